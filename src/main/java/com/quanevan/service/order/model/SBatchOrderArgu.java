/*
 * Extends the single-order argument with a list of user ids, so one set of items and payments can
 * be applied to several users. copyAndFilter builds one from any SOrderArgu: it copies the scalar
 * fields, drops items that are switched off or whose source type is filtered, and copies the
 * payment list into a new list.
 */
package com.quanevan.service.order.model;

import java.util.ArrayList;
import java.util.List;

public class SBatchOrderArgu extends SOrderArgu {
    public List<String> userIds = new ArrayList<>();

    /**
     * userId is not copied, unlike in SOrderArgu.copyAndFilter, and userIds starts empty, so the
     * target users must be added with addUserId afterwards. Kept items and PayInfo objects are
     * shared with the source, not cloned.
     */
    public static SBatchOrderArgu copyAndFilter(SOrderArgu argu) {
        SBatchOrderArgu copy = new SBatchOrderArgu();
        copy.payPrice = argu.payPrice;
        copy.realPrice = argu.realPrice;
        copy.handlingDate = argu.handlingDate;
        copy.performanceUserId = argu.performanceUserId;
        copy.desc = argu.desc;
        copy.orderSource = argu.orderSource;
        copy.handlingUserId = argu.handlingUserId;
        copy.generalOperationType = argu.generalOperationType;
        if (argu.orderInfos != null) {
            List<SOrderInfo> orderInfos = new ArrayList<>();
            for (SOrderInfo orderInfo : argu.orderInfos) {
                if (orderInfo.switchOff || eOrderSourceType.isFilter(orderInfo.sourceType)) { // 跳过禁用或被过滤的商品
                    continue;
                }
                orderInfos.add(orderInfo);
            }
            copy.orderInfos = orderInfos;
        }
        if (argu.sourceOrderInfos != null) {
            List<SOrderInfo> orderInfos = new ArrayList<>();
            for (SOrderInfo orderInfo : argu.sourceOrderInfos) {
                if (orderInfo.switchOff || eOrderSourceType.isFilter(orderInfo.sourceType)) { // 跳过禁用或被过滤的商品
                    continue;
                }
                orderInfos.add(orderInfo);
            }
            copy.sourceOrderInfos = orderInfos;
        }
        if (argu.payInfos != null) {
            copy.payInfos = new ArrayList<>(argu.payInfos);
        }
        return copy;
    }

    public void addUserId(String userId) {
        // userIds is public and can be set to null from outside, so it is recreated when needed
        // before the add.
        if (userIds == null) {
            userIds = new ArrayList<>();
        }
        userIds.add(userId);
    }
}
