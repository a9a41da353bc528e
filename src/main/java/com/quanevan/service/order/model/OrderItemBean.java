/*
 * One goods line of an order, with prices, counts and discounts all held as strings, unit and gift
 * unit as ePeriodType, and links to a source order. The nested OrderStandardBean holds the
 * predefined standard price, unit and count for the goods and is attached through goodsSku.
 */
package com.quanevan.service.order.model;

import java.io.Serializable;

public class OrderItemBean implements Serializable {
    public String         serverId;
    public String         orderId;
    public eBuyType       orderInfoType;                    // 订单信息类型
    public eGoodsSourceType goodsSourceType;                // 商品来源类型
    public String         createUserId;
    public String         dateCreated;
    public String         dateModified;
    public String         goodsTitle;
    public String         goodsPrice;
    public String         goodsPriceDesc;
    public String         goodsNum;
    public String         totalPrice;
    public String         discountType;
    public String         discountNum;
    public String         payPrice;
    public String         profitPrice;
    public ePeriodType goodsUnitType;                     // 商品单位
    public String         goodsTotalPrice;                  // 商品总金额
    public OrderStandardBean goodsSku;                    // 商品信息（预定义）

    public String         goodsGiftNum;
    /**
     * The gift count and its unit are kept apart from goodsNum and goodsUnitType.
     */
    public ePeriodType     goodsGiftUnitType;
    public String         orderNo;
    public String         sourceOrderId;
    public String         sourceOrderNo;

    /**
     * Serializable like its parent, which is needed because OrderItemBean stores one in goodsSku
     * and is itself Serializable.
     */
    public static class OrderStandardBean implements Serializable {
        public String          id;
        public String          instId;
        public String          goodsPrice;        // 标准单价（计算用）
        public String          goodsPriceDesc;    // 标准单价（展示用）
        public ePeriodType goodsUnitType;     // 标准课程单位
        public String          goodsNum;          // 标准课程数
        public String          goodsTotalPrice;   // 总价（计算用）
        public eGoodsSourceType sourceType;

    }
}
