/*
 * Carries the arguments for creating an order: the buyer, the items bought, the source items they
 * come from, prices, handling details, payments and contract data. copyAndFilter makes a trimmed
 * copy. In both item lists it drops every item that has switchOff set or whose sourceType
 * eOrderSourceType.isFilter accepts.
 */
package com.quanevan.service.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SOrderArgu implements Serializable {
    public String userId;
    public List<SOrderInfo> orderInfos;
    /**
     * 订单来源信息
     */
    public List<SOrderInfo> sourceOrderInfos;
    public double payPrice;
    public double realPrice;
    public String handlingDate; // 订单处理时间
    public String handlingUserId; // 订单办理人
    public String performanceUserId;
    public String desc; // 备注
    public List<PayInfo> payInfos;
    public eOrderSource orderSource;
    public eGeneralOperationType generalOperationType; // 普通操作类型
    public String needReview; // 是否需要审核
    public String orderContractNo; // 订单合同号
    public List<String> orderContractLink; // 订单合同链接地址


    /**
     * Only some fields are copied: needReview, orderContractNo and orderContractLink are left null
     * in the copy. A null item or payment list stays null, while an empty one becomes a new empty
     * list. Kept SOrderInfo and PayInfo objects are shared, not cloned, so editing them in the
     * copy also changes the original.
     */
    public SOrderArgu copyAndFilter() {
        SOrderArgu copy = new SOrderArgu();
        copy.userId = this.userId;
        copy.payPrice = this.payPrice;
        copy.realPrice = this.realPrice;
        copy.handlingDate = this.handlingDate;
        copy.performanceUserId = this.performanceUserId;
        copy.desc = this.desc;
        copy.orderSource = this.orderSource;
        copy.handlingUserId = this.handlingUserId;
        copy.generalOperationType = this.generalOperationType;
        if (this.orderInfos != null) {
            List<SOrderInfo> orderInfos = new ArrayList<>();
            for (SOrderInfo orderInfo : this.orderInfos) {
                if (orderInfo.switchOff || eOrderSourceType.isFilter(orderInfo.sourceType)) { // 跳过禁用或被过滤的商品
                    continue;
                }
                orderInfos.add(orderInfo);
            }
            copy.orderInfos = orderInfos;
        }
        if (this.sourceOrderInfos != null) {
            List<SOrderInfo> orderInfos = new ArrayList<>();
            for (SOrderInfo orderInfo : this.sourceOrderInfos) {
                if (orderInfo.switchOff || eOrderSourceType.isFilter(orderInfo.sourceType)) { // 跳过禁用或被过滤的商品
                    continue;
                }
                orderInfos.add(orderInfo);
            }
            copy.sourceOrderInfos = orderInfos;
        }
        if (this.payInfos != null) {
            copy.payInfos = new ArrayList<>(this.payInfos);
        }
        return copy;
    }
}
