/*
 * Order states. all is a filter value declared ahead of created, done and cancel.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 订单状态
 */
public enum eOrderStatus {
    all,
    /**
     * 下单成功
     */
    created,
    /**
     * 订单已支付完成
     */
    done,

    /**
     * 订单已取消
     */
    cancel,
}
