/*
 * Sends user-account requests to several hosts. Most calls go to UserServiceBaseUrl plus "/user";
 * startup goes to a caller-given base, the invite and QR-code calls to WechatBaseUrl, and the
 * status and school-switch calls to a host taken from their arguments. Each method sets up a
 * ServiceRunnable or JsonServiceRunnable with the ServiceBase handler, the listener, path
 * segments, params, headers and verb before RunInThread queues it. Whether a token is attached
 * differs per method, and startUpAction adjusts headers from global app settings.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eIndustryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.IntroduceInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ParentQRCodelResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_ParentQrCodeArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.GetUserResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.MyProfileResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SSubject;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUserStatusInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import ParamUtils.TextJoiner;

public class UserService extends ServiceBase {

    private static final String ServiceName = "user";

    public UserService(Handler handler) {
        super(handler);
    }

    public String getServicePath() {

        return TextJoiner.concat(ServiceGlobal.urls.UserServiceBaseUrl, "/" + ServiceName);
    }

    /**
     * Static and without a suffix; the invite and QR-code calls append their full route to this
     * base.
     */
    public static String getWechatProgPath() {
        return ServiceGlobal.urls.WechatBaseUrl;
    }

    /**
     * Logs the URL, then GETs Startup under baseUrl plus "/user" without a token. The
     * hostAppInstId header is added only when that global is non-empty. For a store institution
     * app, AppType is set to storeInstAppType through resetHeader.
     */
    public void startUpAction(String baseUrl, onServiceListener<StartupResponse> listener) {
        String startUpServicePath = TextJoiner.concat(baseUrl, "/" + ServiceName);
        LSLogUtils.d("startUp url :" + startUpServicePath);
        ServiceRunnable runnable = new ServiceRunnable(startUpServicePath, "Startup", StartupResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.setLogSuccess(true);
        runnable.setHasAllJson(true);
        if (!TextUtils.isEmpty(ServiceGlobal.common.app.hostAppInstId)) {
            runnable.addHeader("hostAppInstId", ServiceGlobal.common.app.hostAppInstId);
        }
        if (ServiceGlobal.common.app.isStoreInstApp()) {
            runnable.resetHeader("AppType", ServiceGlobal.common.app.storeInstAppType);
        }


        RunInThread(runnable);
    }

    /**
     * Runs startUpAction against the starupServiceBaseUrl global.
     */
    public void startUp(onServiceListener<StartupResponse> listener) {
        startUpAction(ServiceGlobal.urls.starupServiceBaseUrl, listener);
    }

    public void getUserProfile(String userId, onServiceListener<UserInfoResponse> listener) {
        // Built without a method name, so userId is the only thing after the service path.
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), UserInfoResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment(userId);
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    // app邀请好友信息
    public void getIntroduceInfo(onServiceListener<IntroduceInfoResponse> listener){
        // Authenticates with addDCPToken instead of addToken and always sends platform=app.
        ServiceRunnable runnable = new ServiceRunnable(getWechatProgPath(),"marketing/v2/introduce/introduce/getRule", IntroduceInfoResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addParam("platform","app");
        runnable.addDCPToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    //app用户家长二维码
    public void getParentQRCode(String parentId, String schoolId, String studentId, String platformId,
                                gson_ParentQrCodeArgu.Data data, onServiceListener<ParentQRCodelResponse> listener){
        // POSTs all five arguments as one gson_ParentQrCodeArgu JSON body, with no token attached.
        JsonServiceRunnable runnable = new JsonServiceRunnable(getWechatProgPath(), "api/wechat/qrcode/common", ParentQRCodelResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setParameters(new gson_ParentQrCodeArgu(parentId,schoolId,studentId,platformId,data));
        runnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(runnable);
    }

    public void getUserInfoByTxImId(String txImId,onServiceListener<GetUserResponse> listener){
        // Looks up a user by txImId as a path segment after User/TxUser, with a token, and logs
        // successes.
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(),"User/TxUser",GetUserResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment(txImId);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.setLogSuccess(true);
        runnable.addToken();
        RunInThread(runnable);
    }

    public void getUserFromHXChater(String chatUserId, onServiceListener<GetUserResponse> listener) {
        // Returns the same GetUserResponse as getUserInfoByTxImId, but is keyed by chatUserId
        // under GetUser and sent without a token.
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), "GetUser", GetUserResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment(chatUserId);
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    // get my profile.
    public void GetMyProfile(eIndustryType type, onServiceListener<MyProfileResponse> listener) {
        // industryType is the enum's toString value, so a null type throws before anything is
        // queued; setHasAllJson(true) and success logging are set as in startUpAction.
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), "MyProfile", MyProfileResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addParam("industryType", type.toString());
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.setLogSuccess(true);
        runnable.setHasAllJson(true);
        runnable.addToken();
        RunInThread(runnable);
    }

    public void getTencentProfile(onServiceListener<MyProfileResponse> listener) {
        // Both tencent calls pass true for the two boolean constructor arguments and add no token.
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), "tencent/profile", MyProfileResponse.class, true, true);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    public void getTencentAppKey(onServiceListener<StartupResponse> listener) {
        // Reuses StartupResponse as the result type for the app key.
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), "tencent/appKey", StartupResponse.class, true, true);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    public void logout(onServiceListener<ServiceResponse> listener) {
        // Logout is a PUT with a token and returns the plain ServiceResponse.
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), "Logout", ServiceResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createPut());
        runnable.addToken();
        RunInThread(runnable);
    }

    public void checkUserStatusOnInst(String login, SSubject subject, onServiceListener<SUserStatusInfoResponse> listener) {
        // Uses the subject's own domain instead of a configured base. login and then
        // subject.instId follow status as path segments, and isRemoveRole=true is sent. A null
        // subject throws here.
        String subjectSvcPath = TextJoiner.concat("https://", subject.domain, "/user/services/rest/user");
        ServiceRunnable runnable = new ServiceRunnable(subjectSvcPath, "status", SUserStatusInfoResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment(login);
        runnable.addServicePathSegment(subject.instId);
        runnable.addParam("isRemoveRole", "true");
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();
        RunInThread(runnable);

    }

    public void switchSchool(String domain, String newSchoolKey, String schoolId, onServiceListener<AuthResponse> listener) {
        // Builds the host from the domain argument as checkUserStatusOnInst does; newSchoolKey and
        // then schoolId follow Shadow/Switch.
        String svcPath = "https://" + domain + "/user/services/rest/user";
        JsonServiceRunnable runnable = new JsonServiceRunnable(svcPath, "Shadow/Switch", AuthResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment(newSchoolKey);
        runnable.addServicePathSegment(schoolId);
        runnable.setRequestExcutor(HttpRequest.createPut());
        runnable.addToken();

        // Uses resetHeader, not addHeader, to set serverId to newSchoolKey for this request.
        runnable.resetHeader("serverId", newSchoolKey);

        RunInThread(runnable);
    }

    /**
     * Three SMS purposes; each constant's ordinal follows declaration order.
     */
    public enum eSMSType {
        register,
        bind,
        password
    }


}
