/*
 * Exposes the assignment routes of the social service in the same pattern as the other services
 * here. Each method builds a runnable from getServicePath() plus a route, sets mHandler, the
 * listener, the token and a GET or POST executor, and passes it to RunInThread. Two paged GETs
 * read recent contents filtered by a use type, a third GET reads the words set for a workcell, and
 * one POST records a recent use.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.WordsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.RecentUseContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eUseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_RecentUseContentArgu;

public class AssignmentService extends ServiceBase {

    /**
     * Joined to the social base URL by getServicePath, giving every route here the assignment
     * prefix.
     */
    private static final String ServiceName = "assignment";

    public AssignmentService(Handler handler) {
        super(handler);
    }

    //region Get
    /**
     * 获取老师最近使用记录列表
     */
    public void getRecentTeacherList(eUseType useType, int so, int co, onServiceListener<PapersResponse> listener) {
        // so and co are sent as startPos and endPos. useType is sent as its toString() text, so a
        // null useType throws a NullPointerException at that call, before RunInThread is reached.
        ServiceRunnable serviceRunnable = new ServiceRunnable<PapersResponse>(getServicePath(), "Recent/teacher/Contents",
                PapersResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("useType", useType.toString());
        serviceRunnable.addParam("startPos", so);
        serviceRunnable.addParam("endPos", co);
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(serviceRunnable);
    }

    /**
     * 获取工作卡的单词
     */
    public void getWorkcellSettingWords(String workcell, onServiceListener<WordsResponse> listener) {
        // The workcell value is the only input and is added as a path segment; the result is
        // parsed into WordsResponse from the media model.
        ServiceRunnable serviceRunnable = new ServiceRunnable<WordsResponse>(getServicePath(), "Workcell/Setting/words",
                WordsResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addServicePathSegment(workcell);
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(serviceRunnable);
    }

    /**
     * 获取最近使用列表
     */
    public void getRecentAssignts(eUseType useType, int so, int co, onServiceListener<PapersResponse> listener) {
        // Takes the same three parameters as getRecentTeacherList, but calls the
        // Recent/Use/Contents route instead of the teacher route.
        ServiceRunnable serviceRunnable = new ServiceRunnable<PapersResponse>(getServicePath(), "Recent/Use/Contents",
                PapersResponse.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        serviceRunnable.addParam("useType", useType.toString());
        serviceRunnable.addParam("startPos", so);
        serviceRunnable.addParam("endPos", co);
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(serviceRunnable);
    }
    //endregion

    //region Post

    /**
     * 设置最近使用记录
     */
    public void setRecentUse(RecentUseContent recentUseContent, onServiceListener<ServiceResponse> listener) {
        // The body is a JSON wrapper with two levels of nesting, built in the steps below.
        JsonServiceRunnable serviceRunnable = new JsonServiceRunnable<>(getServicePath(), "Recent/Use/Content",
                STaskSetting.class);
        serviceRunnable.setHandler(mHandler);
        serviceRunnable.setListener(listener);
        gson_RecentUseContentArgu gson = new gson_RecentUseContentArgu();
        // The inner RecentUseContentArgu is a nested class of the wrapper; it is stored in the
        // wrapper's field of the same name and holds the caller's recentUseContent by reference.
        gson_RecentUseContentArgu.RecentUseContentArgu content = new gson_RecentUseContentArgu.RecentUseContentArgu();
        gson.RecentUseContentArgu = content;
        content.recentUseContent = recentUseContent;
        serviceRunnable.setParameters(gson);
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(serviceRunnable);
    }
    //endregion

    public String getServicePath() {
        // Same construction as in the answer-card service; a base B gives B/assignment, read fresh
        // on each call.
        return ServiceGlobal.urls.SocialServiceBaseUrl + "/" + ServiceName;
    }
}
