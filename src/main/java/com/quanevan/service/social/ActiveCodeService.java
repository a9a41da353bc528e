package com.quanevan.service.social;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.NgActiveResponse;
import com.quanevan.service.media.model.NgCodeInfoResponse;
import com.quanevan.service.media.model.NgCodeResponse;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.media.model.gson.gson_CreateActiveCodeArgu;
import com.quanevan.service.social.model.CheckActiveCourseResponse;

/**
 * Client for the activation-code endpoints.
 */
public class ActiveCodeService extends BaseService {

    public ActiveCodeService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/activeCode";
    }

    /**
     * The courses the user has activated with a code.
     */
    public void checkActiveCourse(ResponseCallback<CheckActiveCourseResponse> callback) {
//        Get /xxxx/activeCode/checkActiveCourse
        ApiRequest<CheckActiveCourseResponse> request = new ApiRequest<>(getServicePath(), "checkActiveCourse", CheckActiveCourseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The codes the user holds for the content, not yet used. contentType must not be null; an
     * empty srcCode is left out.
     */
    public void getActiveCode(String contentId, eContentType contentType, String srcCode, ResponseCallback<NgCodeResponse> callback) {
//        Get /xxxx/activeCode/Mine/UnusedCodes?contentId=&contentType=&srcCode=
        ApiRequest<NgCodeResponse> request = new ApiRequest<>(getServicePath(), "Mine/UnusedCodes", NgCodeResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("contentId", contentId);
        request.addParam("contentType", contentType.toString());
        if (!TextUtils.isEmpty(srcCode)) {
            request.addParam("srcCode", srcCode);
        }
        request.setSigned();

        RunInThread(request);
    }

    /**
     * What the server knows of a code: the service root with the code, the content and its type
     * as parameters. Nothing is redeemed.
     */
    public void queryNgCode(String activeCode, eContentType contentType, String contentId, ResponseCallback<NgCodeInfoResponse> callback) {
//        Get /xxxx/activeCode?activeCode=&contentId=&contentType=
        ApiRequest<NgCodeInfoResponse> request = new ApiRequest<>(getServicePath(), null, NgCodeInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("activeCode", activeCode);
        request.addParam("contentId", contentId);
        request.addEnumParam("contentType", contentType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Redeems the code for the content; the reply names the contents it unlocked.
     */
    public void exchangeCode(eContentType contentType, String contentId, String activeCode, eActiveOrigin activeOrigin, ResponseCallback<NgActiveResponse> callback) {
//        Put /xxxx/activeCode/Active
        JsonApiRequest<NgActiveResponse> request = new JsonApiRequest<>(getServicePath(), "Active", NgActiveResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.setBody(gson_CreateActiveCodeArgu.createArgu(contentType, contentId, activeCode, activeOrigin));
        request.setSigned();

        RunInThread(request);
    }
}
