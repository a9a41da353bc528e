package com.quanevan.appplugin.lingshiappplugin.app_pay.wxpay;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * A WeChat pay order as the Flutter side sends it (JSON, under the WeChat SDK's field names).
 * toPayReq makes the SDK's request from it.
 */
public class LSWxPayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public String getAppId() {
        return appId;
    }

    public PayReq toPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        return req;
    }
}
