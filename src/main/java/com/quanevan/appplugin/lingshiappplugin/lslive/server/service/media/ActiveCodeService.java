/*
 * Sends activation-code requests to the social service under the activeCode path: checking
 * courses, redeeming codes, and fetching unused codes or a code's details. Each method builds a
 * ServiceRunnable or JsonServiceRunnable, attaches the shared mHandler and the caller's listener,
 * sets an HTTP verb, adds the token and hands the runnable to RunInThread. Results therefore reach
 * the caller through the listener, not as return values. Methods that take a ServiceParam build
 * their request inside a SwitchServiceUtilsV2 callback and use the ServiceUrls it supplies. The
 * others go through getShareServicePath() and so always use the global URLs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgActiveResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgCodeInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgCodeResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.gson_CreateActiveCodeArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CheckActiveCourseResponse;

import ParamUtils.TextJoiner;

/**
 * 激活码服务接口
 */

public class ActiveCodeService extends ServiceBase {

    /**
     * Suffix that getShareServicePath appends to the social base URL; every request in this class
     * starts from it.
     */
    private static final String ServiceName = "activeCode";

    public ActiveCodeService(Handler handler) {
        super(handler);
    }

    /**
     * 检测 含有激活码的课程
     */
    public void checkActiveCourse( onServiceListener<CheckActiveCourseResponse> listener) {
        // Uses the no-argument path, so the base always comes from ServiceGlobal.urls; no
        // parameters are added, only the token.
        ServiceRunnable<CheckActiveCourseResponse> runnable = new ServiceRunnable<>(getShareServicePath(), "checkActiveCourse", CheckActiveCourseResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(listener);

        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();
        RunInThread(runnable);
    }

    /**
     * 兑换激活码
     */
    public void exchangeCode(ServiceParam serviceParam, final eContentType contentType,final String contentId, final String activeCode,
                             final eActiveOrigin activeOrigin, final onServiceListener<NgActiveResponse> listener) {
        // The runnable is created only inside the callback, so it uses whichever ServiceUrls the
        // callback passes. A null value, or one with an empty SocialServiceBaseUrl, falls back to
        // the global base.
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                JsonServiceRunnable<NgActiveResponse> runnable = new JsonServiceRunnable<>(getShareServicePath(urls), "Active", NgActiveResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);
                // The body comes from gson_CreateActiveCodeArgu.createArgu with all four inputs
                // and is sent with PUT, unlike the GET lookups below.
                runnable.setParameters(gson_CreateActiveCodeArgu.createArgu(contentType, contentId, activeCode, activeOrigin));

                runnable.setRequestExcutor(HttpRequest.createPut());

                runnable.addToken();
                runnable.resetServerId(serviceParam);
                RunInThread(runnable);
            }
        });
    }

    /**
     * 兑换西瓜激活码
     */
    public void exchangeWatermelonCode(final String activeCode, final eActiveOrigin activeOrigin,
                                  final String categoryCode,final String industryCode,final onServiceListener<NgActiveResponse> listener){
                // Unlike exchangeCode, this method is not wrapped in SwitchServiceUtilsV2 and
                // takes no ServiceParam. It therefore always targets the global social base and
                // never calls resetServerId.
                JsonServiceRunnable<NgActiveResponse> runnable = new JsonServiceRunnable<>(getShareServicePath(), "Active", NgActiveResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);
                // Builds the body with createWatermelonReq, which takes category and industry
                // codes in place of a content type and id.
                runnable.setParameters(gson_CreateActiveCodeArgu.createWatermelonReq(activeCode, activeOrigin, categoryCode, industryCode));

                runnable.setRequestExcutor(HttpRequest.createPut());

                runnable.addToken();

                RunInThread(runnable);

    }

    /**
     * 根据 contentId取激活码
     */
    public void getActiveCode(ServiceParam serviceParam, final String contentId, final eContentType contentType, final String srcCode,
                              final onServiceListener<NgCodeResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                // Declared as ServiceRunnable but created as JsonServiceRunnable, with
                // "Mine/UnusedCodes" passed alongside the activeCode path.
                ServiceRunnable<NgCodeResponse> runnable = new JsonServiceRunnable<>(getShareServicePath(urls), "Mine/UnusedCodes", NgCodeResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);
                runnable.addParam("contentId", contentId);
                // contentType must not be null here, because toString() is called on it while the
                // request is built.
                runnable.addParam("contentType", contentType.toString());
                // TextUtils.isEmpty is true for both null and "", so srcCode is sent only when it
                // has at least one character.
                if (!TextUtils.isEmpty(srcCode)) {
                    runnable.addParam("srcCode", srcCode);
                }
                runnable.setRequestExcutor(HttpRequest.createGet());

                runnable.addToken();
                runnable.resetServerId(serviceParam);
                RunInThread(runnable);
            }
        });
    }

    /**
     * 取激活码的信息
     */
    public void getActiveCodeInfo(ServiceParam serviceParam, final String activeCode, final eContentType contentType, final String contentId,
                                  final onServiceListener<NgCodeInfoResponse> listener) {
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(final ServiceUrls urls) {
                // Passes an empty string as the second constructor argument, where exchangeCode
                // passes "Active". It sends activeCode, contentId and contentType as GET
                // parameters, and contentType must be non-null for the same toString() reason.
                ServiceRunnable<NgCodeInfoResponse> runnable = new JsonServiceRunnable<>(getShareServicePath(urls), "", NgCodeInfoResponse.class);
                runnable.setHandler(mHandler);
                runnable.setListener(listener);
                runnable.addParam("activeCode", activeCode);
                runnable.addParam("contentId", contentId);
                runnable.addParam("contentType", contentType.toString());
                runnable.setRequestExcutor(HttpRequest.createGet());

                runnable.addToken();
                runnable.resetServerId(serviceParam);
                RunInThread(runnable);
            }
        });
    }

    /**
     * Shortcut for the global social base: passing null forces the fallback branch below.
     */
    public String getShareServicePath() {
        return getShareServicePath(null);
    }

    public String getShareServicePath(ServiceUrls urls) {
        // Falls back to ServiceGlobal.urls when urls is null or its SocialServiceBaseUrl is null
        // or empty. In both branches the chosen base is passed with "/activeCode" to
        // TextJoiner.concat.
        if (urls==null|| TextUtils.isEmpty(urls.SocialServiceBaseUrl))
        return TextJoiner.concat(ServiceGlobal.urls.SocialServiceBaseUrl, "/" + ServiceName);
        else return TextJoiner.concat(urls.SocialServiceBaseUrl, "/" + ServiceName);
    }
}
