package com.quanevan.service.recommend;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.recommend.model.SingleEvaluateResponse;
import com.quanevan.service.social.model.eReviewType;

/**
 * Client for the AI comments on students' works: a suggested comment text and flower count for
 * one work.
 */
public class EvaluateService extends BaseService {

    public EvaluateService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/review";
    }

    /**
     * The AI comment of a work, written in the teacher's name. No server path for it is in the
     * tree: the path, review/Evaluate, is taken from the method's name.
     */
    public void evaluate(String teacherName, String contentId, eContentType contentType, eReviewType reviewType,
                         ResponseCallback<SingleEvaluateResponse> callback) {
        ApiRequest<SingleEvaluateResponse> request = new ApiRequest<>(getServicePath(), "Evaluate", SingleEvaluateResponse.class);
        request.addParam("teacherName", teacherName);
        request.addParam("contentId", contentId);
        request.addEnumParam("contentType", contentType);
        request.addEnumParam("reviewType", reviewType);
        send(request, BooksItemHolder.c(), callback);
    }
}
