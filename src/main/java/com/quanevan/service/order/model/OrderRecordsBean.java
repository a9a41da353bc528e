/*
 * Holds one order record as a serializable bean: amounts and dates are kept as strings, status and
 * type as enums, and the line items are grouped into paired lists by kind (bought, quit,
 * transferred in, transferred out, plus a temporary list). The nested OrderItemBean holds one such
 * item, and its transForm copies it into the top-level OrderItemBean model of the same package.
 * Because payPrice, totalPrice and the other amounts are strings here, unlike the doubles in
 * SOrder, they must be parsed before any arithmetic.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class OrderRecordsBean implements Serializable {

    public String dateCreated;
    public String dateModified;
    public String handlingDate;
    public String createUserNickName;
    public String handlingUserId;
    public String payPrice;
    public String performanceUserId;
    public String performanceUserNickName;
    public String serverId;
    public String userId;
    public String orderId;
    public String orderNo;
    public String instId;
    public String desc;
    public String realPrice;
    public String totalPrice;
    public String discountPrice;
    public String arrearsPrice;
    public String orderTitle;
    public String payDateTime;
    public eOrderSourceType sourceType;
    public eOrderStatus orderStatus;
    public eOrderType orderType;
    public String createUserId;
    public String orderSource;
    public boolean hasProfit;
    public boolean system;
    public SUser userInfo;
    public List<OrderItemBean> buyGoodsSku;
    public List<OrderItemBean> buyGoodsInfos;
    public List<OrderItemBean> quitItemsGoodsInfos;
    public List<OrderItemBean> quitItemGoodsSku;
    public List<OrderItemBean> transferInGoodsSku;
    public List<OrderItemBean> transferInGoodsInfos;
    public List<OrderItemBean> transferOutGoodsSku;
    public List<OrderItemBean> transferOutGoodsInfos;
    public List<OrderItemBean> tempList;

    public static class OrderItemBean implements Serializable {
        public String goodsTitle;
        public String goodsNum;
        public eGoodsSourceType goodsSourceType;
        public String goodsPrice;
        public String goodsTotalPrice;
        public ePeriodType goodsUnitType;
        public String goodsPriceDesc;
        public String goodsGiftNum;
        public ePeriodType goodsGiftUnitType;
        public String discountNum;
        public String discountType;
        public String totalPrice;
        public String payPrice;
        public String profitPrice;
        public String id;
        /**
         * This sits beside goodsSourceType with the same enum type, but transForm copies only
         * goodsSourceType.
         */
        public eGoodsSourceType sourceType;
        public String instId;

        public OrderItemBean() {
        }

        /** Converts to the top-level order item model. */
        public com.quanevan.service.order.model.OrderItemBean transForm() {
            // Fourteen fields are copied one by one. id, sourceType and instId are not carried
            // over, so the result keeps whatever values a new top-level item starts with for them.
            // Copied values are references, so the two items share the same enum and string
            // objects.
            com.quanevan.service.order.model.OrderItemBean item = new com.quanevan.service.order.model.OrderItemBean();
            item.goodsTitle = this.goodsTitle;
            item.goodsSourceType = this.goodsSourceType;
            item.goodsPrice = this.goodsPrice;
            item.goodsTotalPrice = this.goodsTotalPrice;
            item.goodsPriceDesc = this.goodsPriceDesc;
            item.goodsNum = this.goodsNum;
            item.goodsUnitType = this.goodsUnitType;
            item.goodsGiftNum = this.goodsGiftNum;
            item.goodsGiftUnitType = this.goodsGiftUnitType;
            item.discountNum = this.discountNum;
            item.discountType = this.discountType;
            item.totalPrice = this.totalPrice;
            item.payPrice = this.payPrice;
            item.profitPrice = this.profitPrice;
            return item;
        }
    }


}
