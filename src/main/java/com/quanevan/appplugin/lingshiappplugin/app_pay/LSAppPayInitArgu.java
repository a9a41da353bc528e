/*
 * Gson target for the initPaySdk JSON; initAppPaySdk reads only wxAppId.
 */
package com.quanevan.appplugin.lingshiappplugin.app_pay;

import java.io.Serializable;

public class LSAppPayInitArgu implements Serializable {
    /**
     * 微信支付 AppId
     */
    public String wxAppId;

    /**
     * 阿里支付 AppId
     */
    public String aliAppId;
}
