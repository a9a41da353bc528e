/*
 * Wraps the answer-card routes of the social service as calls that report back only through a
 * listener. Each public method builds a ServiceRunnable or JsonServiceRunnable from
 * getServicePath() plus a relative route, and gives it the shared mHandler and the caller's
 * listener. It then adds the token and a GET or POST executor and hands the runnable to
 * RunInThread. The reads and the finish call put a room ID in the path, while create and submit
 * send a JSON wrapper object as parameters. No state is kept between calls apart from the handler
 * held by ServiceBase.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social;

import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.AnswerResultResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SQuestionValidResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SStatisticsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SUserAnswerArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SUserAnswerResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.gson_SQuestionArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.gson_UserAnswerArgu;

import java.util.List;

/**
 * 答题卡服务
 */
public class AnserCardService extends ServiceBase {

    /**
     * Last segment of the service path; getServicePath joins it to the social base URL, so
     * changing it moves every request in this class.
     */
    private static final String ServiceName = "answerCard";

    public AnserCardService(Handler handler) {
        super(handler);
    }

    //region Get

    /**
     * 检查房间是否有题目
     * @param roomID 房间ID
     */
    public void checkHasQuestion(String roomID, onServiceListener<SQuestionValidResponse> listener) {
        // The room ID is the only input and is added as a path segment; nothing here checks it for
        // null or empty before the request is built.
        ServiceRunnable serviceRunnable = new ServiceRunnable<SQuestionValidResponse>(getServicePath(), "Question/Check",
                SQuestionValidResponse.class);
        // Every request in this class gets the same mHandler, the Handler the constructor passed
        // to ServiceBase.
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.addServicePathSegment(roomID);
        serviceRunnable.setListener(listener);
        // Each method in this class calls addToken, so none of these requests is built without it.
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        // The method returns void; the listener set above is the caller's only way to see the
        // outcome.
        RunInThread(serviceRunnable);
    }

    /**
     * 获取答题统计信息
     * @param roomID 房间ID
     */
    public void getStastics(String roomID, onServiceListener<SStatisticsResponse> listener) {
        // Same shape as checkHasQuestion, but it uses the room statistics route and parses into
        // SStatisticsResponse.
        ServiceRunnable serviceRunnable = new ServiceRunnable<SStatisticsResponse>(getServicePath(), "Statistics/UsersAnswer/Room",
                SStatisticsResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.addServicePathSegment(roomID);
        serviceRunnable.setListener(listener);
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(serviceRunnable);
    }

    /**
     * 获取答题详细信息
     * @param roomID 房间ID
     */
    public void getAnswerResult(String roomID, int startPos, int endPos, onServiceListener<AnswerResultResponse> listener) {
        // This is a paged read: the room goes in the path, while startPos and endPos go as named
        // parameters passed through unchanged, so 0 and 20 are sent as startPos=0 and endPos=20.
        // Nothing here checks their order or sign.
        ServiceRunnable serviceRunnable = new ServiceRunnable<AnswerResultResponse>(getServicePath(), "Latest/Question/UsersAnswer/Room",
                AnswerResultResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addServicePathSegment(roomID);
        serviceRunnable.addParam("startPos", startPos);
        serviceRunnable.addParam("endPos", endPos);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * 获取最新答题信息
     * @param roomID 房间ID
     */
    public void getLatestQuestion(String roomID, onServiceListener<SQuestionResponse> listener) {
        ServiceRunnable serviceRunnable = new ServiceRunnable<SQuestionResponse>(getServicePath(), "Latest/Question/Room",
                SQuestionResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addServicePathSegment(roomID);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        // Only this call turns on success logging, so among these methods only the latest-question
        // read asks for it.
        serviceRunnable.setLogSuccess(true);
        RunInThread(serviceRunnable);
    }

    //endregion

    //region Post

    /**
     * 创建问题
     * @param questionArgu 题目信息
     */
    public void createQuestion(SQuestionArgu questionArgu, onServiceListener<ServiceResponse> listener) {
        // POST with a body rather than a path segment: a JsonServiceRunnable carries the
        // parameters, and the response is parsed into the plain ServiceResponse.
        JsonServiceRunnable serviceRunnable = new JsonServiceRunnable<ServiceResponse>(getServicePath(), "Question/Create",
                ServiceResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        // The question is placed in the wrapper's QuestionArgu field, and setParameters receives
        // the wrapper rather than the bare SQuestionArgu.
        gson_SQuestionArgu gson = new gson_SQuestionArgu();
        gson.QuestionArgu = questionArgu;
        serviceRunnable.setParameters(gson);
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(serviceRunnable);
    }

    /**
     * 提交答案
     * @param questionId 题目ID
     * @param answers 答案列表
     */
    public void submitAnswer(String questionId, List<String> answers, onServiceListener<SUserAnswerResponse> listener) {
        // Submit nests its data two levels deep: SUserAnswerArgu holds the question ID and
        // answers, and gson_UserAnswerArgu holds that object in its UserAnswerArgu field.
        JsonServiceRunnable serviceRunnable = new JsonServiceRunnable<SUserAnswerResponse>(getServicePath(), "Question/Submit",
                SUserAnswerResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        gson_UserAnswerArgu gson = new gson_UserAnswerArgu();
        SUserAnswerArgu userAnswerArgu = new SUserAnswerArgu();
        gson.UserAnswerArgu = userAnswerArgu;

        // The fields are set after the inner object is linked to the wrapper, which works because
        // gson holds a reference to this same object. The answers list is stored by reference, not
        // copied.
        userAnswerArgu.questionId = questionId;
        userAnswerArgu.userAnswer = answers;
        serviceRunnable.setParameters(gson);
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(serviceRunnable);
    }

    /**
     * 结束问题
     */
    public void finishQuestion(String roomId, onServiceListener<ServiceResponse> listener){
        // Unlike create and submit, finish sends no JSON wrapper: it is a plain ServiceRunnable
        // posted with the room ID in its path.
        ServiceRunnable serviceRunnable = new ServiceRunnable<ServiceResponse>(getServicePath(), "Question/Finish/Room",
                ServiceResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.addServicePathSegment(roomId);
        serviceRunnable.setListener(listener);
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(serviceRunnable);
    }

    //endregion

    public String getServicePath() {
        // The base URL is read on every call, so a change to
        // ServiceGlobal.urls.SocialServiceBaseUrl applies to the next request; a base B gives
        // B/answerCard.
        return ServiceGlobal.urls.SocialServiceBaseUrl + "/" + ServiceName;
    }


}
