/*
 * Sends three QR-code login requests to the qrcode service under the global resource base URL:
 * create a code, fetch a code's details, and set a code's status. Each method builds a JSON
 * request runnable, attaches the handler given to the constructor and the caller's listener, picks
 * the HTTP verb, adds the token and passes the runnable to RunInThread. The methods return void,
 * so the outcome reaches the caller only through the listener. The fetch and status calls send the
 * key wrapped as GetCodeInfoInput, then QrCodeArgu, then QrCodeInput.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode;

import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model.GetCodeInfoInput;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model.QRCodeInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model.QrCodeArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model.QrCodeInput;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model.eQrCodeStatus;

import ParamUtils.TextJoiner;

/**
 * 扫码登录
 */
public class ScanCodeLoginService extends ServiceBase {

    private static final String ServiceName = "qrcode";

    public ScanCodeLoginService(Handler mHandler) {
        super(mHandler);
    }

    /**
     * This class has no getServicePath(ServiceUrls), so it always uses the global
     * resource base URL.
     */
    public String getServicePath() {
        return TextJoiner.concat(ServiceGlobal.urls.ResourceServiceBaseUrl, "/" + ServiceName);
    }

    /**
     * 生成二维码
     */
    public void createQRCode(onServiceListener<QRCodeInfo> listener) {
        // PUT with no body set, so only the tag and the token identify the request.
        JsonServiceRunnable<QRCodeInfo> req = new JsonServiceRunnable<>(getServicePath(), "Login/Qrcode", QRCodeInfo.class);
        req.setHandler(mHandler);
        req.setListener(listener);
        req.setRequestExcutor(HttpRequest.createPut());
        req.addToken();
        RunInThread(req);
    }

    /**
     * 获取二维码信息
     */
    public void getQRCodeInfo(String qrCodeKey, onServiceListener<QRCodeInfo> listener) {
        JsonServiceRunnable<QRCodeInfo> req = new JsonServiceRunnable<>(getServicePath(), "GetQrcode", QRCodeInfo.class);
        // needContent=true goes in as a separate parameter, in addition to the JSON body set
        // below.
        req.addParam("needContent", "true");
        req.setHandler(mHandler);
        req.setListener(listener);
        // The one-argument QrCodeInput leaves qrCodeStatus null, so only the key carries meaning
        // in this body.
        req.setParameters(new GetCodeInfoInput(new QrCodeArgu(new QrCodeInput(qrCodeKey))));
        req.setRequestExcutor(HttpRequest.createPost());
        req.addToken();
        RunInThread(req);
    }

    /**
     * 设置二维码状态
     */
    public void setQRCodeStatus(String qrCodeKey, eQrCodeStatus qrCodeStatus, onServiceListener<ServiceResponse> listener) {
        JsonServiceRunnable<ServiceResponse> req = new JsonServiceRunnable<>(getServicePath(), "Qrcode/Status", ServiceResponse.class);
        req.setHandler(mHandler);
        req.setListener(listener);
        // Same wrapper chain as getQRCodeInfo, but built with the two-argument QrCodeInput so the
        // status travels with the key.
        req.setParameters(new GetCodeInfoInput(new QrCodeArgu(new QrCodeInput(qrCodeKey, qrCodeStatus))));
        req.setRequestExcutor(HttpRequest.createPut());
        req.addToken();
        RunInThread(req);
    }
}
