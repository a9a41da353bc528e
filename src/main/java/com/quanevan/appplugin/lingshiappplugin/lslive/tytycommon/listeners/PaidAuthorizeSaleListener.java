/*
 * Two callbacks, one per choice: onSale or onExchange.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners;

/**
 * 发表，兑换 选择弹窗监听事件
 */
public interface PaidAuthorizeSaleListener {
    void onSale();
    void onExchange();
}
