/*
 * Client wrapper for the user, social, login, WeChat and conversion web services. Most request
 * methods build one ServiceCall, ServiceRequest or JsonApiRequest, fill in its path, values, query
 * parameters, headers, extras and JSON body, and hand it to RunInThread or send from BaseService;
 * a few only delegate to another method here. Results never come back as return values; they reach
 * the caller only through the ResponseCallback each method takes. Base URLs are read from
 * GlobalConfig.urls each time a request is built, so a configuration change affects only requests
 * built after it. No request state is kept between calls; every call creates a fresh request
 * object.
 */
package com.quanevan.service.user;

import com.google.gson.Gson;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.user.model.SUserTimeArgu;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.quanevan.common.app.eIndustryType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceCall;
import com.quanevan.service.common.ServiceRequest;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.OrderDetailBaseResponse;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.IntendLogResponse;
import com.quanevan.service.social.model.ParentQRCodelResponse;
import com.quanevan.service.social.model.PayAttentionResponse;
import com.quanevan.service.social.model.StudentsListArgu;
import com.quanevan.service.social.model.StudentsPeriodListArgu;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.social.model.UserListActiveTotalResponse;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.UserPeriodListResponse;
import com.quanevan.service.social.model.WechatProgShemeUrlResponse;
import com.quanevan.service.social.model.eAccountType;
import com.quanevan.service.social.model.eDistributionClass;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.social.model.eQueryIntentionUserType;
import com.quanevan.service.social.model.eSortType;
import com.quanevan.service.social.model.gson_ParentQrCodeArgu;
import com.quanevan.service.social.model.gson_PayAttentionArgu;
import com.quanevan.service.social.model.gson_StudentsListArgu;
import com.quanevan.service.social.model.gson_StudentsPeriodListArgu;
import com.quanevan.service.social.model.gson_WechatProgSchemeUrlArgu;
import com.quanevan.service.user.model.ApplicantResponse;
import com.quanevan.service.user.model.ApprovalListResponse;
import com.quanevan.service.user.model.ApprovalUserArgu;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.CreateSubjectUserArgu;
import com.quanevan.service.user.model.DcpConversionArgu;
import com.quanevan.service.user.model.DcpConversionArguResponse;
import com.quanevan.service.user.model.DeleteStudentMessage;
import com.quanevan.service.user.model.FileUploadOption;
import com.quanevan.service.user.model.GetInstitutionResponse;
import com.quanevan.service.user.model.GetUserResponse;
import com.quanevan.service.user.model.GsonLoginUserArgu;
import com.quanevan.service.user.model.Gson_UserInfo;
import com.quanevan.service.user.model.LoginArgu;
import com.quanevan.service.user.model.LoginUserArgu;
import com.quanevan.service.user.model.MyProfileResponse;
import com.quanevan.service.user.model.NicknameArgu;
import com.quanevan.service.user.model.PasswordArgu;
import com.quanevan.service.user.model.RegisterOption;
import com.quanevan.service.user.model.SApproval;
import com.quanevan.service.user.model.SChangeUserRole;
import com.quanevan.service.user.model.SLocation;
import com.quanevan.service.user.model.SResetPasswordArgu;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.SUserStatusInfoResponse;
import com.quanevan.service.user.model.ServerSubjectResponse;
import com.quanevan.service.user.model.StartupResponse;
import com.quanevan.service.user.model.StudentSubjectResponse;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.service.user.model.UserSubjectArgu;
import com.quanevan.service.user.model.UsersArgu;
import com.quanevan.service.user.model.eApprovalStatus;
import com.quanevan.service.user.model.eRegisterOrigin;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.service.user.model.eSuperSwitchRole;
import com.quanevan.service.user.model.eTimeDurType;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.service.user.model.gson_ApprovalUserArgu;
import com.quanevan.service.user.model.gson_BatchUpdateHomeschoolAccountRequest;
import com.quanevan.service.user.model.gson_ChangePasswordOption;
import com.quanevan.service.user.model.gson_ChangeUserRole;
import com.quanevan.service.user.model.gson_DcpConversionArgu;
import com.quanevan.service.user.model.gson_Location;
import com.quanevan.service.user.model.gson_LoginArgu;
import com.quanevan.service.user.model.gson_MobileBindArgu;
import com.quanevan.service.user.model.gson_NicknameArgu;
import com.quanevan.service.user.model.gson_OAuthLogin;
import com.quanevan.service.user.model.gson_RegisterOption;
import com.quanevan.service.user.model.gson_ResetPasswordArgu;
import com.quanevan.service.user.model.gson_SmsArgu;
import com.quanevan.service.user.model.gson_UpdateUserInfoArgu;
import com.quanevan.service.user.model.gson_UpdateUserNickname;
import com.quanevan.service.user.model.gson_UpdateUsernameOption;
import com.quanevan.service.user.model.gson_UserIdsArgu;
import com.quanevan.service.user.model.gson_UserPhotoUrl;
import com.quanevan.service.utils.LSLogUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserService extends BaseService {

    /**
     * The Handler is handed to BaseService. Most methods below give its mHandler to the request
     * they build; the ones that go through send pass only an option and the callback here.
     */
    public UserService(Handler handler) {
        super(handler);
    }

    /**
     * Static, so it works without a service instance. It appends "/user" to SocialServiceBaseUrl,
     * so a base of X gives X/user.
     */
    public static String getSocialServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/user";
    }

    /**
     * Returns the WeChat base URL as is, with no "/user" suffix, which is why the WeChat requests
     * below spell out their full api/... paths.
     */
    public static String getWechatBaseUrl() {
        return GlobalConfig.urls.WechatBaseUrl;
    }

    /**
     * updateProfile sends the constant's name as the JSON key, because an enum without a toString
     * override returns its name. Renaming a constant therefore changes the field the server
     * receives.
     */
    public static enum eUpdateProfileKey {
        nickname,
        gender,
        birthday,
        wxUsername,
        wxTip,
        phone,
        grade,
        school,
        homeAddress,
        address,
        email
    }

    /**
     * sendSms sends the constant's name as the SMS type. verifySms writes "bind" and "password" as
     * literals, so renaming either of those constants would make the two methods disagree.
     */
    public static enum eSMSType {
        register, bind, password
    }

    /**
     * Builds the startup request against a base URL the caller passes in, not against
     * getServicePath. Its only caller is requestDefaultStartup.
     */
    private void requestStartup(String starupServiceBaseUrl, ResponseCallback<StartupResponse> callback) {
        // A base of X gives X/user, the same "/user" suffix the path helpers below add.
        String baseUrl = starupServiceBaseUrl + "/user";
        LSLogUtils.d("startUp url :" + baseUrl);
        ServiceCall serviceCall = new ServiceCall<>(baseUrl, "Startup", StartupResponse.class);
        serviceCall.setHandler(mHandler);
        serviceCall.setCallback(callback);
        serviceCall.setOption(BooksItemHolder.c());
        // This request ignores errors and has logging on, as getMyProfile does; its option comes
        // from BooksItemHolder.c().
        serviceCall.setIgnoreError(true);
        serviceCall.setLogEnabled(true);

        // The hostAppInstId header is added only when the session holds a non-empty value, so an
        // absent or empty id sends no header at all rather than an empty one.
        if (!TextUtils.isEmpty(GlobalConfig.session.info.hostAppInstId)) {
            serviceCall.addHeader("hostAppInstId", GlobalConfig.session.info.hostAppInstId);
        }
        // AppType travels as an extra, not as a header, and only when the session reports that it
        // has one.
        if (GlobalConfig.session.info.hasAppType()) {
            serviceCall.addExtra("AppType", GlobalConfig.session.info.appType);
        }

        RunInThread(serviceCall);
    }

    /**
     * Prefers LoginServiceBaseUrl. When that is null or empty (TextUtils.isEmpty treats both
     * alike), it falls back to centerUserBaseUrl; either way "/user" is appended.
     */
    public String getLoginUserUrl() {
        if (TextUtils.isEmpty(GlobalConfig.urls.LoginServiceBaseUrl)) {
            return GlobalConfig.urls.centerUserBaseUrl + "/user";
        }
        return GlobalConfig.urls.LoginServiceBaseUrl + "/user";
    }

    /**
     * A plain substring test on the chosen login URL: any URL containing "center" anywhere counts.
     * loginWithPassword picks its API version from this result.
     */
    public boolean isCenterLogin() {
        return getLoginUserUrl().contains("center");
    }

    public void getUserInfos(final String[] idsArr, final int startPos, final int endPos, final ResponseCallback<OrderDetailBaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<OrderDetailBaseResponse>(getServicePath(), "userInfos", OrderDetailBaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        // The window goes as two int parameters, while the ids themselves travel in the JSON body
        // wrapped as gson_UserIdsArgu.
        req.addIntParam("startPos", startPos);
        req.addIntParam("endPos", endPos);

        UserIdsArgu body = new UserIdsArgu(idsArr);
        req.setBody(new gson_UserIdsArgu(body));

        req.setOption(BooksItemHolder.f());
        req.setSecure();
        RunInThread(req);
    }

    public void getParentQrCode(String scene, String companyId, String page, String channelId, gson_ParentQrCodeArgu.Data data, ResponseCallback<ParentQRCodelResponse> callback) {
        ServiceRequest req = new ServiceRequest<ParentQRCodelResponse>(getWechatBaseUrl(), "api/wechat/qrcode/common", ParentQRCodelResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        // All five arguments are packed into one gson_ParentQrCodeArgu body and posted to the
        // common QR-code API under the WeChat base URL.
        req.setBody(new gson_ParentQrCodeArgu(scene, companyId, page, channelId, data));
        req.setOption(BooksItemHolder.f());
        RunInThread(req);
    }

    public void sendSms(String mobile, String appName, eSMSType smsType, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "SMS", BaseResponse.class);
        req.setHandler(mHandler);
        // The type goes in the body as the enum's name, so eSMSType.bind becomes "bind".
        req.setBody(new gson_SmsArgu(mobile, smsType.toString(), appName));
        req.setCallback(callback);
        // Only the bind type is marked secure; register and password requests are sent without
        // setSecure.
        if (smsType == eSMSType.bind) {
            req.setSecure();
        }
        req.setOption(BooksItemHolder.f());
        RunInThread(req);
    }

    /**
     * Asks the server for its date; the client's server clock takes it from the response's Date
     * header. The path is taken from the method's name: no server path for it stands in the tree.
     */
    public void getServerDate(ResponseCallback<BaseResponse> callback) {
//        Get /xxxx/user/ServerDate
        ServiceCall sc = new ServiceCall<>(getServicePath(), "ServerDate", BaseResponse.class, true, true);
        // Uses the constructor with two true flags, as refreshStatus, getServerSubject, the
        // Tencent requests, checkState and getInstRelationsInfo do. loginWithPassword passes its
        // isSecure argument for the same two flags.
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    /**
     * Refreshes the signed-in user's status on the server. The server path is taken from the
     * method's name.
     */
    public void refreshStatus(ResponseCallback<com.quanevan.service.common.StatusResponse> callback) {
        // No option is set on this request, unlike getServerSubject below.
        ServiceCall sc = new ServiceCall<>(getServicePath(), "refreshStatus", com.quanevan.service.common.StatusResponse.class, true, true);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        RunInThread(sc);
    }

    public void getServerSubject(ResponseCallback<ServerSubjectResponse> callback) {
        ServiceCall sc = new ServiceCall<>(getServicePath(), "serverSubject", ServerSubjectResponse.class, true, true);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void getAllSubjectList(String appID , ResponseCallback<StudentSubjectResponse> callback) {
        // The variable is typed ServiceCall but holds a ServiceRequest, as in checkSms,
        // getApproval and listApplicants. It targets the social service path rather than the user
        // path.
        ServiceCall sc = new ServiceRequest<>(getSocialServicePath(), "allSubjectList", StudentSubjectResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // The appID argument is sent under the parameter name "userName".
        sc.addParam("userName", appID);
        sc.setOption(BooksItemHolder.d(20000));
        RunInThread(sc);
    }

    // 获取腾讯云认证的 appkey
    public void getTencentAppKey(ResponseCallback<StartupResponse> callback) {
        // The app key comes back as a StartupResponse, the same type as the startup request, so
        // handlers for both read one model.
        ServiceCall sc = new ServiceCall<>(getServicePath(), "tencent/appKey", StartupResponse.class, true, true);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void getTencentProfile(ResponseCallback<MyProfileResponse> callback) {
        // Decoded as MyProfileResponse, the type getMyProfile and getInstRelationsInfo also
        // return.
        ServiceCall sc = new ServiceCall<>(getServicePath(), "tencent/profile", MyProfileResponse.class, true, true);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void getUserName(final String userid, ResponseCallback<UserInfoResponse> callback) {
        ServiceCall sc = new ServiceCall<>(getServicePath(), "Name", UserInfoResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // The user id is added as a value after "Name", and the request is marked secure.
        sc.addValue(userid);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    public void getUser(final String userId, ResponseCallback<GetUserResponse> callback) {
        ServiceCall sc = new ServiceCall<>(getServicePath(), "GetUser", GetUserResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // Same value layout as getUserName, but under GetUser, decoded as GetUserResponse and sent
        // without setSecure.
        sc.addValue(userId);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void getUserByMethod(final String methodName, ResponseCallback<GetUserResponse> callback){
        // The caller supplies the method name, so any path under getServicePath can be fetched and
        // decoded as GetUserResponse. Errors are flagged to be ignored and the request is marked
        // secure.
        ServiceCall sc = new ServiceCall<>(getServicePath(),methodName, GetUserResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.c());
        sc.setIgnoreError(true);
        sc.setSecure();
        RunInThread(sc);
    }

    // 根据txUnionId获取用户信息
    public void getTxUser(final String txUnionId, ResponseCallback<GetUserResponse> callback) {
        // The method name contains a slash, so the union id value follows "User/TxUser".
        ServiceCall sc = new ServiceCall<>(getServicePath(), "User/TxUser", GetUserResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(txUnionId);
        sc.setOption(BooksItemHolder.c());
        sc.setIgnoreError(true);
        sc.setSecure();
        RunInThread(sc);
    }

    /**
     * A page of the institution's users whose name matches the keyword (all of them without one). The
     * server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void searchUsers(int page, int pageSize, String keyword, ResponseCallback<UserListResponse> callback) {
//        Get /xxxx/user/Users/Search?page=&pageSize=&keyword=
        ServiceRequest<UserListResponse> req = new ServiceRequest<>(getServicePath(), "Users/Search", UserListResponse.class);
        // The paging numbers go as strings through addParam, not through addIntParam as in the
        // other paged requests.
        req.addParam("page", String.valueOf(page));
        req.addParam("pageSize", String.valueOf(pageSize));
        // A null keyword adds no parameter at all, which is how every user is listed. An empty
        // string, by contrast, is still sent.
        if (keyword != null) req.addParam("keyword", keyword);
        // send takes the option and callback in one call, replacing the setHandler/setCallback
        // pairs used elsewhere.
        send(req, BooksItemHolder.c(), callback);
    }

    /**
     * A student's intention records of one kind (1 notes, 2 follow-up log), from startPos to endPos.
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getIntentionRecords(String userId, int recordType, int startPos, int endPos, ResponseCallback<com.quanevan.service.user.model.IntentionRecordsResponse> callback) {
//        Get /xxxx/user/IntentionRecords/{userId}?recordType=&startPos=&endPos=
        ServiceRequest<com.quanevan.service.user.model.IntentionRecordsResponse> req = new ServiceRequest<>(getServicePath(), "IntentionRecords/" + userId, com.quanevan.service.user.model.IntentionRecordsResponse.class);
        // The user id is concatenated into the method path itself rather than added with addValue.
        // For example, user u1 gives IntentionRecords/u1, and the three numbers follow as string
        // parameters.
        req.addParam("recordType", String.valueOf(recordType));
        req.addParam("startPos", String.valueOf(startPos));
        req.addParam("endPos", String.valueOf(endPos));
        send(req, BooksItemHolder.c(), callback);
    }

    public void listStudents(int from, int to, String search, eQueryActiveType status, eQueryIntentionUserType userType,
                             eAccountType accountType, ResponseCallback<UserListResponse> callback) {
        // listStudents and getActivatedStudentTotal fill StudentsListArgu the same way; only the
        // path and the response type differ. A change to the filters belongs in both methods.
        StudentsListArgu arg = new StudentsListArgu(from, to);
        arg.search = search;
        arg.activeType = status;
        arg.queryAccountType = accountType;
        arg.userType = userType;
        // Every query from these two methods asks for allInClass; callers have no argument for the
        // class distribution.
        arg.distributionClass = eDistributionClass.allInClass;

        ServiceRequest req = new ServiceRequest<UserListResponse>(getSocialServicePath(), "student/list", UserListResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        gson_StudentsListArgu gArg = new gson_StudentsListArgu(arg);
        // The argument object is wrapped in gson_StudentsListArgu before becoming the body.
        req.setBody(gArg);

        req.setOption(BooksItemHolder.f());
        req.setSecure();
        RunInThread(req);
    }

    // 获取所有激活用户总数
    public void getActivatedStudentTotal(int from, int to, String search, eQueryActiveType status, eQueryIntentionUserType userType,
                             eAccountType accountType, ResponseCallback<UserListActiveTotalResponse> callback) {
        StudentsListArgu arg = new StudentsListArgu(from, to);
        arg.search = search;
        arg.activeType = status;
        arg.queryAccountType = accountType;
        arg.userType = userType;
        arg.distributionClass = eDistributionClass.allInClass;

        // Same body as listStudents, but posted to activated/student/total and decoded as
        // UserListActiveTotalResponse.
        ServiceRequest req = new ServiceRequest<UserListActiveTotalResponse>(getSocialServicePath(), "activated/student/total", UserListActiveTotalResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        gson_StudentsListArgu gArg = new gson_StudentsListArgu(arg);
        req.setBody(gArg);

        req.setOption(BooksItemHolder.f());
        req.setSecure();
        RunInThread(req);
    }

    public void listStudentPeriods(final int startPos, final int endPos, final String search, final eSortType totalPeriodSort, final eSortType consumePeriodSort, final eSortType residuePeriodSort, final eGoodsSourceType courseGoodsType, ResponseCallback<UserPeriodListResponse> callback) {
        StudentsPeriodListArgu arg = new StudentsPeriodListArgu(startPos, endPos);
        arg.search = search;
        // A sort equal to eSortType.defaultSort is not copied, so that field keeps whatever
        // StudentsPeriodListArgu sets it to. For example, passing defaultSort for the total only
        // and another value for the other two fills just the consume and residue fields.
        if (totalPeriodSort != eSortType.defaultSort)
            arg.totalPeriodSort = totalPeriodSort;
        if (consumePeriodSort != eSortType.defaultSort)
            arg.consumePeriodSort = consumePeriodSort;
        if (residuePeriodSort != eSortType.defaultSort)
            arg.residuePeriodSort = residuePeriodSort;
        // courseGoodsType is copied as given, null included.
        arg.courseGoodsType = courseGoodsType;
        // Distribution, user type and account type are fixed to allInClass, official and all; only
        // the range, search, sorts and goods type come from the caller.
        arg.distributionClass = eDistributionClass.allInClass;
        arg.userType = eQueryIntentionUserType.official;
        arg.queryAccountType = eAccountType.all;

        ServiceRequest req = new ServiceRequest<UserPeriodListResponse>(getSocialServicePath(), "student/record/list", UserPeriodListResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        gson_StudentsPeriodListArgu gArg = new gson_StudentsPeriodListArgu(arg);
        req.setBody(gArg);

        req.setOption(BooksItemHolder.f());
        req.setSecure();
        RunInThread(req);
    }

    public void getUserInfo(String userId, ResponseCallback<UserInfoResponse> callback) {
        // This constructor takes no method name, so only the user id value is added after the
        // service path.
        ServiceCall sc = new ServiceCall<>(getServicePath(), UserInfoResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(userId);
        sc.setSecure();
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void getWechatSchemeUrl(String environment, String appId, String path, String scheme, String query, ResponseCallback<WechatProgShemeUrlResponse> callback) {
        ServiceRequest req = new ServiceRequest<WechatProgShemeUrlResponse>(getWechatBaseUrl(), "api/wechat/scheme/custom", WechatProgShemeUrlResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        // The five scheme arguments form the body. getWechatStudyReportUrl posts the same body to
        // the same path and adds two query parameters.
        req.setBody(new gson_WechatProgSchemeUrlArgu(environment,appId,path,scheme,query ));
        req.setOption(BooksItemHolder.f());
        req.setSecure();
        RunInThread(req);
    }

    public void getWechatStudyReportUrl(String environment, String appId, String path, String scheme, String query, String studyReportDate, ResponseCallback<WechatProgShemeUrlResponse> callback) {
        ServiceRequest req = new ServiceRequest<WechatProgShemeUrlResponse>(getWechatBaseUrl(), "api/wechat/scheme/custom", WechatProgShemeUrlResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setBody(new gson_WechatProgSchemeUrlArgu(environment,appId,path,scheme,query ));
        req.setOption(BooksItemHolder.f());
        // The report type is always "week"; callers have no argument to choose another.
        req.addParam("studyReportType", "week");
        // A null or empty date is sent as given. Otherwise only its first ten characters are kept,
        // so a 19-character value is cut to 10; a non-empty value must be at least ten characters
        // long, because substring(0, 10) throws on anything shorter.
        req.addParam("studyReportDate", TextUtils.isEmpty(studyReportDate) ? studyReportDate : studyReportDate.substring(0, 10));
        req.setSecure();
        RunInThread(req);
    }

    // 查询是否关注公众号
    public void getSubscribeStatus(String unionId, String appId, String openDeviceCode, ResponseCallback<PayAttentionResponse> callback) {
        ServiceRequest req = new ServiceRequest<PayAttentionResponse>(getWechatBaseUrl(), "api/wxop/wxoa_subscribe/subscribeStatus", PayAttentionResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        // unionId, appId and the device code go in a JSON body. getPayAttention returns the same
        // response type but sends its inputs as query parameters.
        req.setBody(new gson_PayAttentionArgu(unionId, appId, openDeviceCode));
        req.setOption(BooksItemHolder.f());
        req.setSecure();
        RunInThread(req);
    }

    public void loginWithPassword(boolean isSecure, String username, String password, ResponseCallback<AuthResponse> callback) {
        // Uses V2/Login when isCenterLogin holds and V3/Login otherwise, against getLoginUserUrl
        // rather than getServicePath.
        String api = isCenterLogin() ? "V2/Login" : "V3/Login";
        // isSecure is passed for both flags that the fixed-path calls above set to true.
        ServiceRequest req = new ServiceRequest<AuthResponse>(getLoginUserUrl(), api, AuthResponse.class, isSecure, isSecure);
        // The only request in this class that enables cookies.
        req.setUseCookie(true);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.h());

        StringBuilder sValue = new StringBuilder(username);
        sValue.append(":");
        sValue.append(password);
        // getBytes uses the platform's default charset, and NO_WRAP keeps the Base64 text on one
        // line. For example, username "ab" and password "cd" give "ab:cd", which encodes to
        // "YWI6Y2Q=".
        String base64Password = Base64.encodeToString(sValue.toString().getBytes(), Base64.NO_WRAP);
        // The encoded text is wrapped between "L" and "S", so the example above sends "LYWI6Y2Q=S"
        // inside LoginArgu.
        LoginArgu arg = new LoginArgu("L" + base64Password + "S");
        gson_LoginArgu gArg = new gson_LoginArgu(arg);
        req.setBody(gArg);
        RunInThread(req);
    }

    public void logout(ResponseCallback<BaseResponse> callback) {
        // Logout carries no body or values; it is marked secure.
        ServiceCall request = new ServiceCall<BaseResponse>(getServicePath(), "Logout", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setOption(BooksItemHolder.h());
        request.setSecure();
        RunInThread(request);
    }

    public void loginByQrCode(String token, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "QrCode/Login", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        // The token is wrapped in LoginUserArgu, the same wrapper loginSecond uses for a user id.
        req.setBody(new GsonLoginUserArgu(new LoginUserArgu(token)));
        req.setOption(BooksItemHolder.h());
        req.setSecure();
        RunInThread(req);
    }

    public void registerByOption(RegisterOption option, ResponseCallback<AuthResponse> callback) {
        // No method name is given: the body goes to the service path plus a trailing slash, as in
        // registerUser and registerWithCredentials. The caller's option is sent as it stands.
        ServiceRequest req = new ServiceRequest<AuthResponse>(getServicePath() + "/",AuthResponse.class);
        gson_RegisterOption gOption = new gson_RegisterOption(option);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.f());
        req.setBody(gOption);
        RunInThread(req);
    }

    public void registerUserSimple(String username, String password, String repassword,
                                   eRegisterType registerType, String regCode, String smsCode,
                                   ResponseCallback<AuthResponse> callback) {
        // Delegates with null time type, end date and duration type and a duration of 0, so no
        // validity period is set.
        registerUser(username, password, repassword, registerType,
        regCode, smsCode, null, null, null, 0, callback);
    }

    public void registerUser(String username, String password, String repassword,
                             eRegisterType registerType, String regCode, String smsCode,
                             eTimeType timeType, String endDate, eTimeDurType timeDurType, int duration,
                             ResponseCallback<AuthResponse> callback) {
        ServiceRequest req = new ServiceRequest<AuthResponse>(getServicePath() + "/", AuthResponse.class);
        gson_RegisterOption gOption = new gson_RegisterOption();
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.f());

        // The option object belongs to gOption, so the fields set in this block end up in the body
        // set below.
        RegisterOption option = gOption.RegisterOption;
        {
            option.username = username;
            option.password = password;
            option.repassword = repassword;
            option.registerType = registerType;
            option.smsCode = smsCode;
            // 注册码注册
            if (!TextUtils.isEmpty(regCode)) {
                option.isTrial = true;
                option.regCode = regCode;
            }

            option.timeType = timeType;
            // startDate is always cleared, so only endDate or the duration fields carry the
            // validity.
            option.startDate = null;
            option.endDate = endDate;
            option.timeDurType = timeDurType;
            // duration is an int, so callers that want no duration pass 0, as registerUserSimple
            // does.
            option.duration = duration;
        }

        req.setBody(gOption);

        RunInThread(req);
    }

    public void registerWithCredentials(final String username, final String password, final String repassword,
                                        final eRegisterType registerType,
                                        final ResponseCallback<AuthResponse> callback) {
        // The request is an anonymous subclass whose initializer block runs inside its
        // constructor. That makes setHandler and setCallback the request's own methods, so the
        // service's handler has to be named UserService.this.mHandler.
        RunInThread(new ServiceRequest<AuthResponse>(getServicePath() + "/", AuthResponse.class) {
            {
                gson_RegisterOption gOption = new gson_RegisterOption();
                setHandler(UserService.this.mHandler);
                setCallback(callback);
                setOption(BooksItemHolder.f());

                // Only the username, the two passwords and the register type are set here;
                // smsCode, regCode and the time fields keep RegisterOption's defaults.
                RegisterOption option = gOption.RegisterOption;
                {
                    option.username = username;
                    option.password = password;
                    option.repassword = repassword;
                    option.registerType = registerType;
                }

                setBody(gOption);
            }
        });
    }

    public void getMyProfile(eIndustryType appType, ResponseCallback<MyProfileResponse> callback) {
        ServiceCall sc = new ServiceCall<>(getServicePath(), "MyProfile", MyProfileResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // appType's enum name is sent as industryType; a null appType throws NullPointerException
        // at toString before any request runs.
        sc.addParam("industryType", appType.toString());
        sc.setOption(BooksItemHolder.c());
        sc.setIgnoreError(true);
        // Errors are ignored and logging is on, the same pair of settings the startup request
        // uses.
        sc.setLogEnabled(true);
        sc.setSecure();
        RunInThread(sc);
    }

    public void loginOAuth(final String authProvider, String accessToken, String openId, boolean isSecure, ResponseCallback<AuthResponse> callback) {
        ServiceRequest req = new ServiceRequest<AuthResponse>(getServicePath(), "OAuthLogin", AuthResponse.class);
        gson_OAuthLogin arg = new gson_OAuthLogin();
        gson_OAuthLogin._OAuthLoginOptions option = arg.OAuthOption;
        {
            // The fields are filled through the reference taken from arg.OAuthOption, so the body
            // set below carries them.
            option.authProvider = authProvider;
            option.accessToken = accessToken;
            option.openId = openId;
        }
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.h());
        req.setBody(arg);
        // The request is marked secure only when the caller asks for it.
        if (isSecure) {
            req.setSecure();
        }
        RunInThread(req);
    }

    public void resetPassword(String userId, String password, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "ResetPassword", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.h());
        // The user id and the new password go in the body; no old password or SMS code is sent.
        SResetPasswordArgu arg = new SResetPasswordArgu();
        arg.userId = userId;
        arg.password = password;
        req.setBody(new gson_ResetPasswordArgu(arg));
        req.setSecure();
        RunInThread(req);
    }

    public void resetPasswordByMobile(String mobile, String smsCode, String password, ResponseCallback<BaseResponse> callback) {
        // Posts the mobile, SMS code and new password to the "Password" method. Unlike
        // resetPassword, it does not call setSecure.
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "Password", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.h());

        PasswordArgu gArg = new PasswordArgu();
        // PasswordArgu is the outer body, and its PasswordArgu field is the inner object filled
        // here.
        PasswordArgu._PasswordArgu arg = gArg.PasswordArgu;
        arg.mobile = mobile;
        arg.smsCode = smsCode;
        arg.password = password;
        req.setBody(gArg);
        RunInThread(req);
    }

    public void setLocation(final SLocation location, ResponseCallback<BaseResponse> callback) {
        // An anonymous subclass like the one in registerWithCredentials; location and callback are
        // captured from the parameters.
        RunInThread(new ServiceRequest<BaseResponse>(getServicePath(), "SetLocation", BaseResponse.class) {
            {
                gson_Location gLocation = new gson_Location();
                // The caller's SLocation becomes the body's Location field directly, without being
                // copied field by field.
                gLocation.Location = location;

                setHandler(UserService.this.mHandler);
                setCallback(callback);
                setOption(BooksItemHolder.f());

                setBody(gLocation);
                setSecure();
            }
        });
    }

    public void updateNickname(NicknameArgu arg, ResponseCallback<GetUserResponse> callback) {
        ServiceRequest request = new ServiceRequest<GetUserResponse>(getServicePath(), "Nickname", GetUserResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        // updateNicknameFields builds a NicknameArgu from four strings and then sends it the same
        // way.
        request.setBody(new gson_NicknameArgu(arg));
        request.setOption(BooksItemHolder.h());
        request.setSecure();
        RunInThread(request);
    }

    public void createSubjectUsers(CreateSubjectUserArgu arg, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "usersSubjectExtension", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.f());
        // The caller's CreateSubjectUserArgu is the body itself, with no gson_ wrapper.
        // updateSubjectUser does the same with UserSubjectArgu on the singular path.
        req.setBody(arg);
        req.setSecure();
        RunInThread(req);
    }

    public void updateSubjectUser(UserSubjectArgu arg, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "userSubjectExtension", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.f());
        req.setBody(arg);
        req.setSecure();
        RunInThread(req);
    }

    public void approveUser(String auditId, eApprovalStatus status, eGroupRole groupRole, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "approvalUser", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.h());
        // The audit id, decision and group role are packed into one body; null values are passed
        // through to the wrapper as they are.
        ApprovalUserArgu arg = new ApprovalUserArgu();
        arg.auditId = auditId;
        arg.status = status;
        arg.groupRole = groupRole;
        req.setBody(new gson_ApprovalUserArgu(arg));
        RunInThread(req);
    }

    public void switchRole(eSuperSwitchRole role, String token, ResponseCallback<AuthResponse> callback) {
        // Posts to getServicePath() plus "/Switch" with no separate method name.
        ServiceRequest req = new ServiceRequest<AuthResponse>(getServicePath() + "/Switch", AuthResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.f());
        SChangeUserRole arg = new SChangeUserRole();
        // A null role leaves arg.role as SChangeUserRole sets it; otherwise the enum's name is
        // sent.
        if(role != null) {
            arg.role = role.toString();
        }
        req.setBody(new gson_ChangeUserRole(arg));
        // The token goes as a header named "token" rather than in the body.
        req.addHeader("token", token);
        RunInThread(req);
    }

    public void loginSecond(String userId, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "second/login", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        // Same wrapper as loginByQrCode, here carrying a user id.
        req.setBody(new GsonLoginUserArgu(new LoginUserArgu(userId)));
        req.setOption(BooksItemHolder.f());
        req.setSecure();
        RunInThread(req);
    }

    public void switchShadowAccount(String subjectDomain, String serverUserId, String subjectInstId, ResponseCallback<AuthResponse> callback) {
        // The base is built from the subject's domain over https, not from GlobalConfig, so the
        // request goes to that domain's user service.
        String baseUrl = "https://" + subjectDomain + "/user/services/rest/user";
        ServiceRequest req = new ServiceRequest<AuthResponse>(baseUrl, "Shadow/Switch", AuthResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);

        // The user id is added first and the institution id second, and the order matters. The
        // user id is also attached as the serverId extra.
        req.addValue(serverUserId);
        req.addValue(subjectInstId);
        req.setOption(BooksItemHolder.h());
        req.setSecure();
        req.addExtra("serverId", serverUserId);

        RunInThread(req);
    }

    public void batchUpdateHomeschoolAccount( List<String> userIdList, String subjectInstId, boolean homeschoolAccount, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getSocialServicePath(), "batchUpdateHomeschoolAccount", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);

        // The id list, institution id and flag are wrapped in the nested request class and then in
        // its outer gson class before becoming the body.
        gson_BatchUpdateHomeschoolAccountRequest.BatchUpdateHomeschoolAccountRequest arg = new gson_BatchUpdateHomeschoolAccountRequest.BatchUpdateHomeschoolAccountRequest(userIdList, subjectInstId, homeschoolAccount);
        req.setBody(new gson_BatchUpdateHomeschoolAccountRequest(arg));

        req.setOption(BooksItemHolder.h());
        req.setSecure();
        RunInThread(req);
    }

    public void switchCourse(String subjectDomain, String courseInstId, String serverUserId, ResponseCallback<AuthResponse> callback) {
        // Same per-domain base as switchShadowAccount. Here the course id goes as a query
        // parameter instead of a value.
        String baseUrl = "https://" + subjectDomain + "/user/services/rest/user";
        ServiceCall req = new ServiceCall<AuthResponse>(baseUrl, "Course/Switch", AuthResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);

        req.addParam("courseInstId", courseInstId);
        req.setOption(BooksItemHolder.h());
        req.setSecure();
        req.addExtra("serverId", serverUserId);

        RunInThread(req);
    }

    public void bindMobile(String mobile, String smsCode, String password, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "Mobile/Bind", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);

        gson_MobileBindArgu gArg = new gson_MobileBindArgu();
        // The mobile, SMS code and password go into the nested _MobileBindArgu of the body, which
        // is marked secure.
        gson_MobileBindArgu._MobileBindArgu arg = gArg.MobileBindArgu;
        arg.mobile = mobile;
        arg.smsCode = smsCode;
        arg.password = password;
        req.setBody(gArg);

        req.setSecure();
        req.setOption(BooksItemHolder.f());
        RunInThread(req);
    }

    public void updateProfile(eUpdateProfileKey key, String value, ResponseCallback<BaseResponse> callback) {
        // The JSON is built by hand. The key is the enum's name, and the value goes through Gson,
        // so quotes and backslashes are escaped and null becomes null. For example, key nickname
        // with value Tom gives {"UserProfile": {"nickname" : "Tom"}} followed by a space.
        String content = "{\"UserProfile\": {\"" + key.toString() + "\" : " + new Gson().toJson(value) + "}} ";
        ServiceCall sc = new ServiceCall<>(getServicePath(), "MyProfile", BaseResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.h());
        sc.setSecure();
        // The string is set as the raw body, with no gson object involved; updateProfileMap sends
        // to the same MyProfile method.
        sc.setRawBody(content);
        RunInThread(sc);
    }

    public void changePassword(String oldPassword, String newPassword, String rePassword, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "ChangePassword", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.h());
        req.setSecure();

        gson_ChangePasswordOption option = new gson_ChangePasswordOption();
        // A null or empty oldPassword leaves that field as gson_ChangePasswordOption sets it; the
        // new and repeated passwords are always copied.
        if (!TextUtils.isEmpty(oldPassword)) {
            option.ChangePasswordOption.oldPassword = oldPassword;
        }
        option.ChangePasswordOption.newPassword = newPassword;
        option.ChangePasswordOption.repeatNewPassword = rePassword;
        req.setBody(option);
        RunInThread(req);
    }

    public void updateProfileMap(Map<String, String> nameAndValues, ResponseCallback<BaseResponse> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"UserProfile\": {");
        // nameAndValues must not be null, since entrySet would throw. Entries are written in the
        // map's iteration order.
        Iterator<Map.Entry<String, String>> it = nameAndValues.entrySet().iterator();
        Gson gson = new Gson();

        while(it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Both key and value go through Gson, so any key can be sent, unlike the fixed enum
            // keys of updateProfile.
            sb.append(gson.toJson(entry.getKey()));
            sb.append(":");
            sb.append(gson.toJson(entry.getValue()));

            // A comma follows an entry only when another entry comes after it, so none trails. For
            // example, nickname=A then gender=1 gives {"UserProfile":
            // {"nickname":"A","gender":"1"}}, and an empty map gives {"UserProfile": {}}.
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}}");

        ServiceCall sc = new ServiceCall<>(getServicePath(), "MyProfile", BaseResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.h());
        sc.setSecure();
        sc.setRawBody(sb.toString());
        RunInThread(sc);
    }

    public void getApplicantStatus(String username, ResponseCallback<ApplicantResponse> callback) {
        // The username value follows the path Status/Name, and the request is marked secure.
        ServiceCall sc = new ServiceCall<>(getServicePath(), "Status/Name", ApplicantResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(username);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    public void updateNicknameFields(String nickname, String companyName, String department, String position, ResponseCallback<GetUserResponse> callback) {
        // The four strings become a NicknameArgu; from there the request matches updateNickname.
        NicknameArgu arg = new NicknameArgu(nickname, companyName, department, position);
        ServiceRequest request = new ServiceRequest<GetUserResponse>(getServicePath(), "Nickname", GetUserResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setBody(new gson_NicknameArgu(arg));
        request.setOption(BooksItemHolder.h());
        request.setSecure();
        RunInThread(request);
    }

    public void checkSms(String username, String smsCode, String deviceUniqueId, ResponseCallback<BaseResponse> callback) {
        ServiceCall request = new ServiceRequest<BaseResponse>(getServicePath(), "checkSms", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);


        // All three values go as query parameters; there is no body and no setSecure.
        request.addParam("username", username);
        request.addParam("smsCode", smsCode);
        request.addParam("deviceUniqueId", deviceUniqueId);
        request.setOption(BooksItemHolder.c());
        RunInThread(request);
    }

    public void updateUserPhoto(final String userId, final String photoUrl, final FileUploadOption.eUploadImage picType, ResponseCallback<BaseResponse> callback) {
        RunInThread(new ServiceRequest<BaseResponse>(getServicePath(), "UserPhoto", BaseResponse.class) {
            {
                gson_UserPhotoUrl gPhotoUrl = new gson_UserPhotoUrl();
                gson_UserPhotoUrl.UserPhotoOption urlOption = gPhotoUrl.UserPhotoOption;
                {
                    urlOption.userId = userId;
                    urlOption.photoUrl = photoUrl;
                    // picType's enum name is sent. A null picType throws inside the initializer,
                    // while the request is being built and before RunInThread is called.
                    urlOption.picType = picType.toString();
                }
                setHandler(UserService.this.mHandler);
                setCallback(callback);
                setOption(BooksItemHolder.h());
                setBody(gPhotoUrl);
                setSecure();
            }
        });
    }

    public void getUserStatus(final String userId, final SSubject subject, ResponseCallback<SUserStatusInfoResponse> callback) {
        // subject must not be null: its domain gives the https base, and its instId follows the
        // user id as the second value.
        String baseUrl = "https://" + subject.domain + "/user/services/rest/user";
        ServiceCall sc = new ServiceCall<>(baseUrl, "status", SUserStatusInfoResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(userId);
        sc.addValue(subject.instId);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    public void updateUserInfo(String userId, gson_UpdateUserInfoArgu gsonUpdateUserInfoArgu, ResponseCallback<GetUserResponse> callback) {
        ServiceRequest request = new ServiceRequest<GetUserResponse>(getServicePath(), "updateUserInfoById", GetUserResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        // The caller's gson_UpdateUserInfoArgu is the whole body.
        request.setBody(gsonUpdateUserInfoArgu);
        request.setOption(BooksItemHolder.h());
        request.setSecure();
        RunInThread(request);
    }

    public void deleteStudents(String userIdList, ResponseCallback<DeleteStudentMessage> callback) {
        ServiceCall request = new ServiceCall<DeleteStudentMessage>(getSocialServicePath(), "delete/students", DeleteStudentMessage.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        // The ids go as one string parameter, userIdListString, in whatever format the caller
        // built. The option is BooksItemHolder.a(), its only use in this class.
        request.addParam("userIdListString", userIdList);
        request.setOption(BooksItemHolder.a());
        request.setSecure();
        RunInThread(request);
    }

    public void updateUserNickname(String nickname, String userId, ResponseCallback<BaseResponse> callback) {
        // The literal 1 is concatenated into the path, so user u1 gives
        // userInner/UserProfile/1/u1.
        String path = "userInner/UserProfile/" + 1 + "/" + userId ;
        // The base is UserServiceBaseUrl without the "/user" suffix that getServicePath adds.
        ServiceRequest request = new ServiceRequest<BaseResponse>(GlobalConfig.urls.UserServiceBaseUrl, path, BaseResponse.class);

        gson_UpdateUserNickname gsonUpdateUserNickname = new gson_UpdateUserNickname();
        // Only the nickname is set on the UserProfile part of the body.
        gsonUpdateUserNickname.UserProfile.nickname = nickname;

        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setOption(BooksItemHolder.h());
        request.setBody(gsonUpdateUserNickname);
        RunInThread(request);
    }

    public void batchDeleteUsers(UsersArgu option, ResponseCallback<BaseResponse> callback) {
        ServiceRequest request = new ServiceRequest<BaseResponse>(getServicePath(), "batchDeleteUsers", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setOption(BooksItemHolder.f());
        // The UsersArgu is the body as it stands, with no gson wrapper.
        request.setBody(option);
        request.setSecure();
        RunInThread(request);
    }

    public void updateUsername(eRegisterType type, String username, String password, String smsCode, ResponseCallback<AuthResponse> callback) {
        ServiceRequest req = new ServiceRequest<AuthResponse>(getServicePath(), "UpdateUsername", AuthResponse.class);
        gson_UpdateUsernameOption arg = new gson_UpdateUsernameOption();
        gson_UpdateUsernameOption._UserOption option = arg.UserOption;
        {
            // The register type goes with the new username as value, alongside the password and
            // SMS code.
            option.type = type;
            option.value = username;
            option.password = password;
            option.smsCode = smsCode;
        }
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.h());
        req.setBody(arg);
        req.setSecure();
        RunInThread(req);
    }

    public void requestDefaultStartup(ResponseCallback<StartupResponse> callback) {
        // The only caller of requestStartup; it reads the startup base URL at call time.
        requestStartup(GlobalConfig.urls.starupServiceBaseUrl, callback);
    }

    /**
     * The signed-in user's state: a reply with code -2 stops what the user was about to do (its
     * message says why). The path is taken from the method's name: no server path for it stands
     * in the tree.
     */
    public void checkState(ResponseCallback<BaseResponse> callback) {
//        Get /xxxx/user/State
        ServiceCall sc = new ServiceCall<>(getServicePath(), "State", BaseResponse.class, true, true);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void pingUserService(ResponseCallback<BaseResponse> callback) {
        String starupServiceBaseUrl = GlobalConfig.urls.starupServiceBaseUrl;
        // Calls userInner with the value doNothing on the startup base URL rather than the user
        // service path; the reply is only decoded as BaseResponse.
        ServiceCall serviceCall = new ServiceCall<BaseResponse>(starupServiceBaseUrl, "userInner", BaseResponse.class);
        serviceCall.addValue("doNothing");
        serviceCall.setHandler(mHandler);
        serviceCall.setCallback(callback);
        serviceCall.setOption(BooksItemHolder.c());
        RunInThread(serviceCall);
    }

    public String getServicePath() {
        // UserServiceBaseUrl with "/user" appended; most requests in this class build on this
        // path.
        return GlobalConfig.urls.UserServiceBaseUrl + "/user";
    }

    public void verifySms(String username, String smsCode, boolean isBindMobile, ResponseCallback<BaseResponse> callback) {
        ServiceCall sc = new ServiceCall<>(getServicePath(), "SMS", BaseResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // The values go in the order Verify, username, type, SMS code. The type is only "bind" or
        // "password", matching two eSMSType names, so a register code is not checked through this
        // method.
        sc.addValue("Verify");
        sc.addValue(username);
        sc.addValue(isBindMobile ? "bind" : "password");
        sc.addValue(smsCode);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void saveUserInfo(Gson_UserInfo gson_userInfo, ResponseCallback<BaseResponse> callback) {
        ServiceRequest req = new ServiceRequest<BaseResponse>(getServicePath(), "userInfo", BaseResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        req.setOption(BooksItemHolder.h());

        // The caller's Gson_UserInfo is the whole body.
        req.setBody(gson_userInfo);
        RunInThread(req);
    }

    // 取用户审核信息
    public void getApproval(String userId, ResponseCallback<SApproval> callback) {
        ServiceCall sc = new ServiceRequest<SApproval>(getServicePath(), "approval", SApproval.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // The user id follows "approval" as a value; the response is decoded straight into
        // SApproval.
        sc.addValue(userId);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void listApplicants(int startPos, int endPos, eApprovalStatus status, eGroupRole role, eRegisterOrigin registerOrigin, ResponseCallback<ApprovalListResponse> callback) {
        ServiceCall sc = new ServiceRequest<ApprovalListResponse>(getServicePath(), "applicantList", ApprovalListResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // status must not be null, because name() would throw. Its name is added as a value ahead
        // of the range parameters.
        sc.addValue(status.name());
        sc.addIntParam("startPos", startPos);
        sc.addIntParam("endPos", endPos);
        // A null role or registerOrigin adds no parameter. listApplicantsByStatus passes null for
        // both, so it filters by status and range only.
        if (role != null)
            sc.addParam("role", role.name());
        if (registerOrigin != null)
            sc.addParam("searchRegisterOrigin", registerOrigin.name());
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void listApplicantsByStatus(eApprovalStatus approvalStatus, int from, int to, ResponseCallback<ApprovalListResponse> callback) {
        // Its from and to map onto listApplicants' startPos and endPos, in that order.
        listApplicants(from, to, approvalStatus, null, null, callback);
    }

    public void listHeadTeacherUsers(String teacherId, int from, int to, String search, eQueryActiveType queryActiveType,
                                     eGroupRole role, ResponseCallback<UserListResponse> callback){
        ServiceCall sc = new ServiceCall<>(getServicePath(), "headTeacher/user/list", UserListResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(teacherId);
        // Unlike listApplicants, a null search, activeType or role is still handed to addParam, as
        // null.
        sc.addParam("search", search);
        sc.addIntParam("startPos", from);
        sc.addIntParam("endPos", to);
        sc.addParam("activeType", queryActiveType!=null?queryActiveType.toString():null);
        sc.addParam("role", role!=null?role.toString():null);
        sc.setSecure();
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    public void getInstRelationsInfo(String search, ResponseCallback<MyProfileResponse> callback) {
        ServiceCall sc = new ServiceCall<>(getServicePath(), "instRelationsInfo", MyProfileResponse.class, true, true);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // The same string is sent twice: as the InstId extra and as the path value.
        sc.addExtra("InstId", search);
        sc.addValue(search);
        sc.setOption(BooksItemHolder.c());
        RunInThread(sc);
    }

    // 获取操作记录
    public void getOperationLog(String content, int startPos, int endPos, ResponseCallback<IntendLogResponse> callback) {
        ServiceCall sc = new ServiceCall<>(getSocialServicePath(), "log/operation", IntendLogResponse.class);
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        // content is the value after log/operation, and the range goes as int parameters on the
        // social service path.
        sc.addValue(content);
        sc.addIntParam("startPos", startPos);
        sc.addIntParam("endPos", endPos);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /**
     * The institution with its extended settings (registration switches among them).
     */
    public void getInstitution(String instId, ResponseCallback<GetInstitutionResponse> callback) {
//        Get /xxxx/institution/Id/{instId}
        ServiceCall sc = new ServiceCall<>(GlobalConfig.urls.SocialServiceBaseUrl + "/institution", "Id", GetInstitutionResponse.class);
        // The base is the social service plus "/institution" rather than "/user", and instId is
        // the value after Id.
        sc.setHandler(mHandler);
        sc.setCallback(callback);
        sc.addValue(instId);
        sc.setOption(BooksItemHolder.c());
        sc.setSecure();
        RunInThread(sc);
    }

    /**
     * Converts each text of the list (e.g. to another script); the reply lists the results in the
     * same order.
     */
    public void convertDcp(DcpConversionArgu argu, ResponseCallback<DcpConversionArguResponse> callback) {
//        Post /xxxx/conversion/Convert
        ServiceRequest req = new ServiceRequest<DcpConversionArguResponse>(GlobalConfig.urls.ConversionServiceBaseUrl + "/conversion", "Convert", DcpConversionArguResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        // The argument is wrapped in gson_DcpConversionArgu and posted under
        // ConversionServiceBaseUrl plus "/conversion".
        req.setBody(new gson_DcpConversionArgu(argu));
        req.setOption(BooksItemHolder.f());
        req.setSecure();
        RunInThread(req);
    }

    /**
     * Sets how long the users stay valid: an end date, or a duration counted from activation.
     */
    public void setUserTime(SUserTimeArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/user/UserTime  {"userIds":[...],"timeType":,"timeDurType":,"duration":,"endDate":}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "UserTime", BaseResponse.class);
        // The SUserTimeArgu is the body itself; send supplies the option and callback.
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Whether the user follows the institution's official account. The server path is taken from
     * the method's name: no path for it stands anywhere in the tree.
     */
    public void getPayAttention(String userId, String instId, String token, ResponseCallback<PayAttentionResponse> callback) {
//        Get /xxxx/PayAttention?userId=&instId=&token=
        ServiceRequest req = new ServiceRequest<PayAttentionResponse>(getWechatBaseUrl(), "PayAttention", PayAttentionResponse.class);
        req.setHandler(mHandler);
        req.setCallback(callback);
        // userId, instId and token travel as query parameters. The token here is not a header as
        // it is in switchRole.
        req.addParam("userId", userId);
        req.addParam("instId", instId);
        req.addParam("token", token);
        req.setOption(BooksItemHolder.c());
        RunInThread(req);
    }
}
