package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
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
}
