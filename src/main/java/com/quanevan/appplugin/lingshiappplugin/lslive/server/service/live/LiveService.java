/*
 * Issues the live-lecture timer calls to the tool server: it reads the timer state for a lecturer
 * and writes a new one. Each method builds a JsonServiceRunnable rooted at getServicePath, wires
 * the shared handler and the caller's listener, adds path segments and a request executor, and
 * passes the runner to RunInThread. Replies are parsed into LiveTimerResponse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.LiveTimerResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.gson_TimerArg;

public class LiveService extends ServiceBase {

    private static final String LECTURE = "lecture";
    private static final String TIMER = "timer";

    private static final String SERVICE_NAME = "live";

    public LiveService(Handler handler) {
        super(handler);
    }

    public String getServicePath() {
        return ServiceGlobal.urls.getToolBaseUrl() + "/index.php/" + SERVICE_NAME;
    }

    /**
     * Sends a GET with the path segments lecture and then lecturerId, in that order; uniqueKey is
     * sent as a query parameter only when it is neither null nor empty.
     */
    public void getTimerData(String lecturerId, String uniqueKey, onServiceListener<LiveTimerResponse> listener) {
        ServiceRunnable<LiveTimerResponse> runner = new JsonServiceRunnable<LiveTimerResponse>(getServicePath(), LiveTimerResponse.class);
        runner.setHandler(mHandler);
        runner.setListener(listener);
        runner.addServicePathSegment(LECTURE);
        runner.addServicePathSegment(lecturerId);
        if (!TextUtils.isEmpty(uniqueKey)) {
            runner.addParam("uniqueKey", uniqueKey);
        }
        runner.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runner);
    }

    /**
     * Sends a PUT to the timer segment, with the TimerArg converted to gson_TimerArg as the
     * request parameters; the runner is fully built before RunInThread starts it.
     */
    public void setTimerData(TimerArg state, onServiceListener<LiveTimerResponse> listener) {
        gson_TimerArg arg = new gson_TimerArg(state);
        JsonServiceRunnable<LiveTimerResponse> runner = new JsonServiceRunnable<LiveTimerResponse>(getServicePath(), LiveTimerResponse.class);
        runner.setHandler(mHandler);
        runner.setListener(listener);
        runner.setParameters(arg);
        runner.addServicePathSegment(TIMER);
        runner.setRequestExcutor(HttpRequest.createPut());

        RunInThread(runner);

    }
}
