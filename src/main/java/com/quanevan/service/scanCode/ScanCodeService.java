package com.quanevan.service.scanCode;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.scanCode.model.GetCodeInfoInput;
import com.quanevan.service.scanCode.model.QRCodeInfo;
import com.quanevan.service.scanCode.model.QrCodeArgu;
import com.quanevan.service.scanCode.model.QrCodeInput;
import com.quanevan.service.scanCode.model.eQrCodeStatus;

/**
 * Client for the QR-code login: a device without a login shows a code, a signed-in device scans
 * and confirms it, and the first device polls the code's status.
 */
public class ScanCodeService extends BaseService {

    public ScanCodeService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.ResourceServiceBaseUrl + "/qrcode";
    }

    /**
     * A new login code; the reply carries its key.
     */
    public void createCode(ResponseCallback<QRCodeInfo> callback) {
//        Put /xxxx/qrcode/Login/Qrcode
        ApiRequest<QRCodeInfo> request = new ApiRequest<>(getServicePath(), "Login/Qrcode", QRCodeInfo.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.setSecure();

        RunInThread(request);
    }

    /**
     * The code's status and, once scanned, the scanning user's photo.
     */
    public void getCodeInfo(String qrCodeKey, ResponseCallback<QRCodeInfo> callback) {
//        Post /xxxx/qrcode/GetQrcode?needContent=true
        ApiRequest<QRCodeInfo> request = new ApiRequest<>(getServicePath(), "GetQrcode", QRCodeInfo.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addParam("needContent", "true");
        request.setBody(new GetCodeInfoInput(new QrCodeArgu(new QrCodeInput(qrCodeKey))));
        request.setSecure();

        RunInThread(request);
    }

    /**
     * Sets the code's status (a confirmed, cancelled or expired login).
     */
    public void updateStatus(String qrCodeKey, eQrCodeStatus status, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/qrcode/Qrcode/Status
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Qrcode/Status", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.setBody(new GetCodeInfoInput(new QrCodeArgu(new QrCodeInput(qrCodeKey, status))));
        request.setSecure();

        RunInThread(request);
    }
}
