package com.quanevan.appplugin.lingshiappplugin.app_pay;

/**
 * @ClassName ePayType
 * @Description 支付类型
 */
public enum ePayType {

    // 微信支付
    wxPay,
    // 阿里支付
    aliPay
}
