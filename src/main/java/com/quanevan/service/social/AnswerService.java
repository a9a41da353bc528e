package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.social.model.ProductionWithTaskResponse;

/**
 * A homework task's answers: handing one in and reading back the works already handed in for the
 * task. No server path for these calls stands anywhere in the tree: each path is taken from its
 * method's name.
 */
public class AnswerService extends BaseService {

    public AnswerService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/answer";
    }

    /** Hands in the answer (answer.taskId, its content and recording). Path from the method's name. */
    public void submitAnswer(SElmAnswer answer, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/answer/SubmitAnswer
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "SubmitAnswer", BaseResponse.class);
        request.setBody(answer);
        send(request, BooksItemHolder.f(), callback);
    }

    /** The works already handed in for the task. Path from the method's name. */
    public void getTaskPapers(String taskId, ResponseCallback<ProductionWithTaskResponse> callback) {
//        Get /xxxx/answer/TaskPapers/{taskId}
        ApiRequest<ProductionWithTaskResponse> request = new ApiRequest<>(getServicePath(), "TaskPapers", ProductionWithTaskResponse.class);
        request.addPathPart(taskId);
        send(request, BooksItemHolder.c(), callback);
    }
}
