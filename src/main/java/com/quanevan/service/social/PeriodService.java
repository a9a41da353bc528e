package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.UserPeriodArgu;

/**
 * A user's class periods against a course or a lecture: consuming them, deducting them and settling
 * periods used beyond those bought. No server path for these calls stands anywhere in the tree: each
 * path is taken from its method's name.
 */
public class PeriodService extends BaseService {

    public PeriodService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/period";
    }

    /** Consumes the user's periods for the lecture (argu.deductionType). Path from the method's name. */
    public void consumePeriod(UserPeriodArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/period/ConsumePeriod
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "ConsumePeriod", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** Deducts the user's periods for the lecture or course. Path from the method's name. */
    public void deductPeriod(UserPeriodArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/period/DeductPeriod
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "DeductPeriod", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** Settles the user's periods of the course after a purchase. Path from the method's name. */
    public void updateUserPeriod(UserPeriodArgu argu, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/period/UserPeriod
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "UserPeriod", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.h(), callback);
    }
}
