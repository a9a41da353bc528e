/*
 * Builds and sends requests to the central user service. Each request method builds a
 * ServiceRunnable or JsonServiceRunnable on a base URL read from ServiceGlobal.urls at call time.
 * It attaches the handler from ServiceBase and the listener, adds path segments, params, headers
 * and usually a token, and picks the HTTP verb. RunInThread is called last, after all
 * configuration. The path helpers choose the host and the "/user" suffix, and login_V2 relies on
 * isCenterLogin to pick the login method version.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user;

import ParamUtils.TextJoiner;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.LanguagePackResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.LoginArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SCampusAndSubjectResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SMainSchoolInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUserLastLoginInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUserThemeColorResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SchoolsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.gson_LoginArgu;


public class CenterService extends ServiceBase {
    /**
     * Suffix used by getServicePath and getLoginServicePath, giving paths of the form base +
     * "/user".
     */
    private static final String ServiceName = "user";


    public CenterService(Handler handler) {
        super(handler);
    }


    /**
     * Center base with no "/user" suffix; the language-pack and theme-color calls append their
     * method names directly to it.
     */
    public String getBaseServicePath() {
        return ServiceGlobal.urls.centerUserBaseUrl;
    }

    public String getCenterBaseServicePath() {
        return ServiceGlobal.urls.centerUserBaseUrl;
    }


    /**
     * Center base plus "/user", so base B gives "B/user"; the course, school and last-login calls
     * use this path.
     */
    public String getServicePath() {
        return TextJoiner.concat(ServiceGlobal.urls.centerUserBaseUrl, "/" + ServiceName);
    }

    /**
     * Sends phoneOrEmail and then password as path segments after Login, with clientType as the
     * "server" query param, over PUT and without a token. The async flag fills both boolean
     * constructor arguments.
     */
    public void login(boolean async, String phoneOrEmail, String password, String clientType, onServiceListener<AuthResponse> listener) {
        String svcPath = getLoginServicePath();
        ServiceRunnable runnable = new ServiceRunnable(svcPath, "Login", AuthResponse.class, async, async);
        runnable.setLogLogicError(true);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createPut());
        runnable.addServicePathSegment(phoneOrEmail);
        runnable.addServicePathSegment(password);
        runnable.addParam("server", clientType);

        RunInThread(runnable);
    }

    /**
     * Uses LoginServiceBaseUrl when it is non-empty and otherwise falls back to the center base;
     * "/user" is appended in both cases. A null or empty login base with center base B gives
     * "B/user".
     */
    public String getLoginServicePath() {
        if (TextUtils.isEmpty(ServiceGlobal.urls.LoginServiceBaseUrl)) {
            return TextJoiner.concat(ServiceGlobal.urls.centerUserBaseUrl, "/" + ServiceName);
        } else {
            return TextJoiner.concat(ServiceGlobal.urls.LoginServiceBaseUrl, "/" + ServiceName);
        }
    }

    /**
     * True whenever the login path contains "center" anywhere, including in the host name.
     */
    public boolean isCenterLogin() {
        String loginSvcPath = getLoginServicePath();

        return loginSvcPath.contains("center");
    }

    /**
     * The id is a path segment, the eLan value itself is passed as the Lan header, and a token is
     * added.
     */
    public void getLanguagePackage(eLan lan, int id, onServiceListener<LanguagePackResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getBaseServicePath(), "inst/Skin/Package", LanguagePackResponse.class);
        runnable.addServicePathSegment(String.valueOf(id));
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addHeader("Lan", lan);

        runnable.addToken();
        RunInThread(runnable);
    }


    /**
     * startPos and endPos are sent as query params; unlike the other center calls, no token is
     * attached.
     */
    public void getPageThemeColors(int startPos, int endPos, onServiceListener<SUserThemeColorResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getBaseServicePath(), "inst/Skin/Colors", SUserThemeColorResponse.class);
        runnable.addParam("startPos", startPos);
        runnable.addParam("endPos", endPos);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);

    }

    /**
     * rootBrandId follows inst/getMainInstInfo on the base without "/user"; both logic errors and
     * successes are logged.
     */
    public void getMainInstInfo(String rootBrandId, onServiceListener<SMainSchoolInfoResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getCenterBaseServicePath(), "inst/getMainInstInfo", SMainSchoolInfoResponse.class);
        runnable.addServicePathSegment(rootBrandId);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setLogLogicError(true);
        runnable.setLogSuccess(true);
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    public void getSCampusAndSubjectList(String instId, onServiceListener<SCampusAndSubjectResponse> listener) {
        // Unlike getMainInstInfo, this call uses the "/user" path, with instId as a path segment
        // after course/list.
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), "course/list", SCampusAndSubjectResponse.class);
        runnable.addServicePathSegment(instId);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setLogLogicError(true);
        runnable.setLogSuccess(true);
        runnable.addToken();
        //较长的超时 10秒 2次连接
        runnable.setRequestExcutor(HttpRequest.createGet(10000, 2));
        RunInThread(runnable);
    }

    //获取学校列表
    public void getSchoolList(onServiceListener<SchoolsResponse> listener)
    {
        // Takes no path segments or params, only the token and the longer timeout.
        ServiceRunnable runnable=new ServiceRunnable(getServicePath(),"school/list",SchoolsResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setLogLogicError(true);
        runnable.setLogSuccess(true);
        runnable.addToken();
        //较长的超时 10秒 2次连接
        runnable.setRequestExcutor(HttpRequest.createGet(10000, 2));
        RunInThread(runnable);
    }

    /**
     * 获取登录成功之后的信息
     *
     * @param userId
     * @param listener
     */
    public void getUserLastLogin(String userId, onServiceListener<SUserLastLoginInfoResponse> listener) {
        ServiceRunnable runnable = new ServiceRunnable(getServicePath(), "getUserLastlogin", SUserLastLoginInfoResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment(userId);
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();
        RunInThread(runnable);
    }

    public void login_V2(boolean async, String phoneOrEmail, String password, String clientType, onServiceListener<AuthResponse> listener) {
        String svcPath = phoneOrEmail.equals("adminzhihui")?TextJoiner.concat("https://",clientType,"/user/services/rest/user"):getLoginServicePath();
        String methodName = "V3/Login";
        // isCenterLogin checks the login path, not svcPath, so the inner check is what keeps
        // "adminzhihui" on V3.
        if(isCenterLogin()){
            methodName = phoneOrEmail.equals("adminzhihui")?"V3/Login":"V2/Login";
        }
        JsonServiceRunnable runnable = new JsonServiceRunnable(svcPath, methodName, AuthResponse.class, async, async);
        runnable.setLogLogicError(true);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.setRequestExcutor(HttpRequest.createPut());
        // The credential is phoneOrEmail + ":" + password, Base64-encoded on one line because of
        // NO_WRAP, then wrapped as "L" + encoded + "S". getBytes uses the platform default
        // charset.
        String mAccount = phoneOrEmail + ":" + password;
        String mAccount1 = "L" + Base64.encodeToString(mAccount.getBytes(), Base64.NO_WRAP) + "S";
        LoginArgu loginArgu = new LoginArgu(mAccount1, clientType);
        runnable.setParameters(new gson_LoginArgu(loginArgu));
        // The smartEduKey header is sent only when the global key is non-empty.
        if (!TextUtils.isEmpty(ServiceGlobal.common.app.smartEduKey)) {
            runnable.addHeader("smartEduKey", ServiceGlobal.common.app.smartEduKey);
        }
        RunInThread(runnable);
    }


}
