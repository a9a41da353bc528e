/*
 * Client for the achievements endpoints of the social service: reading records, a paid-type
 * deadline check, lecture stars, recent study marks, usage reports and share types. Every call
 * builds a request runnable on the path from getServicePath(), adds path segments or a JSON body,
 * the handler, a listener, the HTTP verb and the token, then passes it to RunInThread; results
 * come back only through listeners. setUsage differs: it validates its argument, drops calls that
 * repeat too fast, and hands its listener to RetryPoolMananger instead of setting it directly.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.apicache.RetryPoolMananger;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SUsageArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.DrameCourseBuyResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_UsageArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.musicplaylist.gson_UserRecentStudyContentArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.FastCallIUtils;

import ParamUtils.TextJoiner;

public class AchievementsService extends ServiceBase {

    /**
     * Appended as "/achievements" to the social base URL by both getServicePath overloads.
     */
    private static final String ServiceName = "achievements";

    public AchievementsService(Handler mHandler) {
        super(mHandler);
    }

    public String getServicePath() {
        return getServicePath(null);
    }

    /**
     * A null argument or one with an empty SocialServiceBaseUrl falls back to the global URL;
     * otherwise the given base is used. With base B in either case, the result is B joined with
     * "/achievements".
     */
    public String getServicePath(ServiceUrls serviceParam) {
        if (serviceParam == null || TextUtils.isEmpty(serviceParam.SocialServiceBaseUrl)) {
            return TextJoiner.concat(ServiceGlobal.urls.SocialServiceBaseUrl, "/" + ServiceName);
        }
        return TextJoiner.concat(serviceParam.SocialServiceBaseUrl, "/" + ServiceName);
    }


    public void createReadHistory(String id, final onServiceListener<ServiceResponse> listener) {
        String tag = "UsageRecord";
        ServiceRunnable<ServiceResponse> try2createBb = new ServiceRunnable<>(getServicePath(), tag, ServiceResponse.class);
        try2createBb.setHandler(mHandler);
        try2createBb.setListener(listener);
        // The id goes into the URL path, not a body; no parameters are set for this POST.
        try2createBb.addServicePathSegment(id);
        try2createBb.setRequestExcutor(HttpRequest.createPost());
        try2createBb.addToken();
        RunInThread(try2createBb);
    }


    public void getActivationDeadlineByPaymentType(String userId, String paidType, final onServiceListener<DrameCourseBuyResponse> listener) {
        String tag = "checkUser/paidType/validDate";
        ServiceRunnable<DrameCourseBuyResponse> try2createBb = new ServiceRunnable<>(getServicePath(), tag, DrameCourseBuyResponse.class);
        try2createBb.setHandler(mHandler);
        try2createBb.setListener(listener);
        // userId is added before paidType; keep this order, since path segments are positional.
        try2createBb.addServicePathSegment(userId);
        try2createBb.addServicePathSegment(paidType);
        try2createBb.setRequestExcutor(HttpRequest.createGet());
        try2createBb.addToken();
        RunInThread(try2createBb);
    }

    /**
     * GET keyed only by the lecture id in the path; the reply is read as a plain ServiceResponse.
     */
    public void getLiveStar(String lectureId, final onServiceListener<ServiceResponse> listener) {
        String tag = "LectureStar";
        ServiceRunnable<ServiceResponse> runnable = new ServiceRunnable<>(getServicePath(), tag, ServiceResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment(lectureId);
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    public void markRecentStudyContent(String userId, eContentType eContentType, String recordId, int seconds, String scopeId, final onServiceListener<ServiceResponse> listener) {

        // All five values travel in one JSON body instead of as path segments.
        gson_UserRecentStudyContentArgu argu = new gson_UserRecentStudyContentArgu(userId, eContentType, recordId, seconds, scopeId);
        String tag = "mark/recentStudyContent";
        JsonServiceRunnable<ServiceResponse> setMarkReq = new JsonServiceRunnable<>(getServicePath(), tag, ServiceResponse.class);
        setMarkReq.setHandler(mHandler);
        setMarkReq.setListener(listener);
        setMarkReq.setParameters(argu);
        setMarkReq.setRequestExcutor(HttpRequest.createPost());
        setMarkReq.addToken();
        RunInThread(setMarkReq);
    }

    public void setUsage(final SUsageArgu usageArgu, final onServiceListener<ServiceResponse> listener) {
        // Validation runs before the throttle check, so it happens even for calls that are then
        // dropped.
        usageArgu.checkUsage();
        // The throttle key is the full path plus "Usage": with base B it is B +
        // "/achievementsUsage". A call judged too soon after the last one returns here without
        // ever calling the listener.
        if (FastCallIUtils.isFastDoubleCallback(getServicePath() + "Usage")) {
            return;
        }
        JsonServiceRunnable<ServiceResponse> freeTimeReq = new JsonServiceRunnable<>(getServicePath(), "Usage", ServiceResponse.class);
        freeTimeReq.setHandler(mHandler);
        // The listener is registered through the retry pool rather than through setListener, so
        // the result is delivered by way of RetryPoolMananger.
        RetryPoolMananger.getInstance().setRetryListener(freeTimeReq, listener);
        freeTimeReq.setParameters(new gson_UsageArgu(usageArgu));
        freeTimeReq.setRequestExcutor(HttpRequest.createPost());
        freeTimeReq.addToken();
        RunInThread(freeTimeReq);


    }

    public void submitShareType(String activityId, String accountNumber, final onServiceListener<ServiceResponse> listener) {
        String tag = "ShareType";
        ServiceRunnable<ServiceResponse> runnable = new ServiceRunnable<>(getServicePath(), tag, ServiceResponse.class);
        runnable.setHandler(mHandler);
        // activityId, then accountNumber, both added as path segments of a PUT with no body.
        runnable.addServicePathSegment(activityId);
        runnable.addServicePathSegment(accountNumber);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createPut());
        runnable.addToken();
        RunInThread(runnable);
    }

}
