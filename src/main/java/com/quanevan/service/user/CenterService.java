/*
 * Client for the center user service: each method builds one request for a login, SMS,
 * registration, skin or institution endpoint and hands it to RunInThread, addTask or send. Most
 * methods set the inherited mHandler and the caller's callback and pick a request type from
 * BooksItemHolder. Base URLs are read from GlobalConfig.urls on every call, and the class keeps no
 * fields of its own. Results reach the caller only through the ResponseCallback. Password login,
 * SMS login and the user-server lookup are marked anonymous, while most institution calls attach
 * the token instead.
 */
package com.quanevan.service.user;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.SecureServiceRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceRequest;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.AutonomouslyRegisterResponse;
import com.quanevan.service.social.model.CheckPayBranchInstResponse;
import com.quanevan.service.social.model.Gson_ExtendInstConfigInfo;
import com.quanevan.service.social.model.InstCodeResponse;
import com.quanevan.service.social.model.gson_InstInfo;
import com.quanevan.service.social.model.PromptPackagesResponse;
import com.quanevan.service.social.model.RegCodeResponse;
import com.quanevan.service.social.model.SalesRulesResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.CreateUserArgu;
import com.quanevan.service.user.model.GetInstitutionResponse;
import com.quanevan.service.user.model.InstitutionResponse;
import com.quanevan.service.user.model.GsonLoginUserArgu;
import com.quanevan.service.user.model.InstCreateStateResponse;
import com.quanevan.service.user.model.LanguagePackResponse;
import com.quanevan.service.user.model.LogAssessArgu;
import com.quanevan.service.user.model.LoginArgu;
import com.quanevan.service.user.model.LoginUserArgu;
import com.quanevan.service.user.model.SClueRuleConfigs;
import com.quanevan.service.user.model.SUserLastLoginInfoResponse;
import com.quanevan.service.user.model.SUserThemeColorResponse;
import com.quanevan.service.user.model.UserServerResponse;
import com.quanevan.service.user.model.eAssessType;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.service.user.model.gson_CreateUserArgu;
import com.quanevan.service.user.model.gson_LogAssessArgu;
import com.quanevan.service.user.model.gson_LoginArgu;
import com.quanevan.service.user.model.gson_SClueRuleConfigs;


public class CenterService extends BaseService
{

    /**
     * uiHandler is passed to BaseService; the requests below take their handler from the inherited
     * mHandler.
     */
    public CenterService( Handler uiHandler )
    {
        super( uiHandler );
    }

    // get base url
    public String getCenterUserBaseUrl()
    {
        // This is the bare center base, without the /user suffix; every inst/... endpoint below is
        // resolved against it.
        return GlobalConfig.urls.centerUserBaseUrl;
    }

    public String getServicePath()
    {
        // This is always the center base plus /user, even when LoginServiceBaseUrl is set; only
        // getUserServiceUrl honours that override.
        return GlobalConfig.urls.centerUserBaseUrl + "/user";
    }

    public boolean isCenterUserUrl()
    {
        // The appended /user never contains center, so the result depends only on which base
        // getUserServiceUrl picked.
        String serviceBaseUrl = getUserServiceUrl();
        return serviceBaseUrl.contains( "center" );
    }

    public String getUserServiceUrl()
    {
        // 支持单独配置这一项，优先级高于其他。
        if ( TextUtils.isEmpty( GlobalConfig.urls.LoginServiceBaseUrl ) )
        {
            // TextUtils.isEmpty is true for null and for an empty override, and both fall back to
            // the same URL getServicePath returns.
            return GlobalConfig.urls.centerUserBaseUrl + "/user";
        }
        else
        {
            return GlobalConfig.urls.LoginServiceBaseUrl + "/user";
        }
    }


    /**
     * Password login: picks the host and the API version, then posts the credentials,
     * Base64-encoded and framed, as an anonymous secure request.
     */
    public void loginWithPassword( boolean unencrypted, String username, String password, String loginPathoption,
                                   ResponseCallback<AuthResponse> response )
    {
        String url = null;
        String loginApi = "V3/Login";
        // Only this exact, case-sensitive username is sent to a host taken from loginPathoption,
        // which is formatted into the https URL as the host name; it keeps V3/Login.
        if ( "adminzhihui".equals( username ) )
        {
            url = String.format( "https://%s/user/services/rest/user", loginPathoption );
        }
        else
        {
            url = getUserServiceUrl();
            // Any other user gets V2/Login when the chosen URL contains center, and V3/Login
            // otherwise.
            if ( isCenterUserUrl() )
            {
                loginApi = "V2/Login";
            }
        }

        // The same unencrypted flag fills both boolean arguments of the secure request.
        SecureServiceRequest<AuthResponse> request = new SecureServiceRequest<AuthResponse>( url, loginApi, AuthResponse.class, unencrypted, unencrypted );

        // Marked anonymous, and attachToken is never called here, unlike on the institution calls.
        request.setAnonymous( true );
        request.setHandler( mHandler );
        request.setCallback( response );
        request.setRequestType( BooksItemHolder.securePostType() );

        // Example: username a and password b give a:b, which encodes to YTpi and goes out as
        // LYTpiS. getBytes uses the platform default charset, which decides how non-ASCII
        // characters are encoded.
        String aStr = username + ":" + password;
        // NO_WRAP keeps the Base64 text on one line, with no trailing newline inside the framed
        // value.
        String encodedBase64 = Base64.encodeToString( aStr.getBytes(), Base64.NO_WRAP );
        // loginPathoption also travels in the body, besides choosing the host for the special
        // username above.
        LoginArgu argu = new LoginArgu( "L" + encodedBase64 + "S", loginPathoption );
        request.setBody( new gson_LoginArgu( argu ) );

        // GlobalConfig.session.info is read on every call, so it must exist before login. The
        // header is added only when the key is non-empty.
        if ( !TextUtils.isEmpty( GlobalConfig.session.info.smartEduKey ) )
        {
            request.addHeader( "smartEduKey", GlobalConfig.session.info.smartEduKey );
        }

        // Nothing is returned: the AuthResponse reaches the caller only through the callback.
        RunInThread( request );
    }


    /**
     * sendSms sends the constant's name, so login goes out as the text login, and renaming a
     * constant changes the value sent.
     */
    public enum eSMSType
    {
        login,
    }

    /**
     * Requests an SMS code for the phone. Neither anonymous nor attachToken is set, and the values
     * go out as parameters, not as a body.
     */
    public void sendSms( String phone, String smsType, eSMSType type, String industryType, ResponseCallback<BaseResponse> response )
    {

        ServiceRequest<BaseResponse> request = new SecureServiceRequest<>( getServicePath(), "SMS", BaseResponse.class );

        request.setHandler( mHandler );
        request.setCallback( response );
        // A plain postType, although the request object is a SecureServiceRequest.
        request.setRequestType( BooksItemHolder.postType() );

        request.addParam( "phone", phone );
        // The value is taken from type.name(); for example, eSMSType.login gives login.
        request.addParam( "smsType", type.name() );
        request.addParam( "industryType", industryType );
        RunInThread( request );
    }

    /**
     * Signs in with a phone and an SMS code. Like password login it is anonymous and
     * secure-posted, but it has no API-version choice and always uses getServicePath.
     */
    public void smsLogin( boolean unencrypted, String phone, String smsCode, ResponseCallback<AuthResponse> response )
    {

        SecureServiceRequest request = new SecureServiceRequest<AuthResponse>( getServicePath(), "SMSLogin", AuthResponse.class, unencrypted, unencrypted );

        request.setAnonymous( true );
        request.setHandler( mHandler );
        request.setCallback( response );
        request.setRequestType( BooksItemHolder.securePostType() );

        request.addParam( "phone", phone );
        // Both values are added unchecked; an empty smsCode is still sent.
        request.addParam( "smsCode", smsCode );

        RunInThread( request );
    }

    /**
     * Exchanges a token for a new AuthResponse: the token passed in goes inside the body, and
     * attachToken is called as well.
     */
    public void secondLogin( String token, ResponseCallback<AuthResponse> response )
    {

        SecureServiceRequest<AuthResponse> request = new SecureServiceRequest<AuthResponse>( getServicePath(), "SecondLogin", AuthResponse.class );

        request.setHandler( mHandler );
        request.setCallback( response );

        LoginUserArgu loginUserArgu = new LoginUserArgu( token );
        GsonLoginUserArgu newLoginUserArgu = new GsonLoginUserArgu( loginUserArgu );
        request.setBody( newLoginUserArgu );
        // A plain postType, like sendSms, rather than the securePostType the two other logins use.
        request.setRequestType( BooksItemHolder.postType() );

        request.attachToken();

        RunInThread( request );
    }

    /**
     * Anonymous query for a user's server info. It uses getServicePath, so a LoginServiceBaseUrl
     * override does not apply here.
     */
    public void getUserServer( String username, ResponseCallback<UserServerResponse> response )
    {

        ServiceRequest<UserServerResponse> request = new ServiceRequest<UserServerResponse>( getServicePath(), "userServer", UserServerResponse.class );

        request.setAnonymous( true );
        request.setHandler( mHandler );
        request.setCallback( response );
        request.setRequestType( BooksItemHolder.queryType() );

        // The username becomes a path segment, giving userServer/{username}.
        request.addPath( username );
        RunInThread( request );
    }

    public void getUserLastLogin( String userId, ResponseCallback<SUserLastLoginInfoResponse> response )
    {

        ServiceRequest<SUserLastLoginInfoResponse> request = new ServiceRequest( getServicePath(), "getUserLastlogin", SUserLastLoginInfoResponse.class );

        request.setHandler( mHandler );
        request.setCallback( response );
        // The userId becomes a path segment, giving getUserLastlogin/{userId}; the token is
        // attached below.
        request.addPath( userId );
        request.setRequestType( BooksItemHolder.queryType() );

        request.attachToken();

        RunInThread( request );
    }


    public void registerUser( String username, String password, String realName, String subscription, int age,
                              eGroupRole groupRole, eTimeType timeType, String instCode,
                              ResponseCallback<AutonomouslyRegisterResponse> response )
    {

        // Posted, and no token is attached.
        ServiceRequest request = new ServiceRequest<AutonomouslyRegisterResponse>( getServicePath(), "registerUser", AutonomouslyRegisterResponse.class );
        gson_CreateUserArgu createUserArgu;
        // Any non-null instCode, even an empty one, selects the constructor that takes it and
        // leaves subscription out; a null instCode sends subscription instead.
        if ( null != instCode )
            createUserArgu = new gson_CreateUserArgu( new CreateUserArgu( username, password, realName, age, groupRole, timeType, instCode ) );
        else
            createUserArgu = new gson_CreateUserArgu( new CreateUserArgu( username, password, realName, subscription, age, groupRole, timeType ) );

        request.setHandler( mHandler );
        request.setCallback( response );
        request.setRequestType( BooksItemHolder.postType() );
        request.setBody( createUserArgu );
        RunInThread( request );
    }


    public void checkPayBranchInst( String instId, ResponseCallback<CheckPayBranchInstResponse> responseServiceCallback )
    {
        // Resolved against the bare center base, not the /user path, as are all the inst/... calls
        // below.
        ServiceRequest<CheckPayBranchInstResponse> request = new ServiceRequest<CheckPayBranchInstResponse>( getCenterUserBaseUrl(), "inst/checkPayBranchInst", CheckPayBranchInstResponse.class );
        // instId is appended as a path segment and the token is attached.
        request.addPath( instId );
        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        request.setRequestType( BooksItemHolder.queryType() );
        request.attachToken();
        RunInThread( request );
    }


    /** Adds the user (found by phone or id) to the current institution with the role. */
    public void addUser(String phone, String userId, String role, ResponseCallback<BaseResponse> callback) {
//        Post /inst/addUser?phone=&userId=&role=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getCenterUserBaseUrl(), "inst/addUser", BaseResponse.class);
        // phone, userId and role are all added unconditionally; the method does not check that
        // either phone or userId is set.
        request.addParam("phone", phone);
        request.addParam("userId", userId);
        request.addParam("role", role);
        // No handler, callback or token setter is called here; the request kind and the callback
        // go to send together.
        send(request, BooksItemHolder.f(), callback);
    }

    /** The institution that has the given code; institution stays null when none has it. */
    public void searchByCode(String code, ResponseCallback<InstitutionResponse> callback) {
//        Get /inst/searchByCode?code=
        ApiRequest<InstitutionResponse> request = new ApiRequest<>(getCenterUserBaseUrl(), "inst/searchByCode", InstitutionResponse.class);
        // The code travels as a query parameter, where the older institution lookups put their ids
        // in the path.
        request.addParam("code", code);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * {机构信息 模块GetApi接口}
     */
    public void getInstProfile( String instId, ResponseCallback<GetInstitutionResponse> responseServiceCallback )
    {
        ServiceRequest<GetInstitutionResponse> request = new ServiceRequest( getCenterUserBaseUrl(), "inst/getInstProfile", GetInstitutionResponse.class );
        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );

        // instId becomes the path segment, giving inst/getInstProfile/{instId}.
        request.addPath( instId );

        request.setRequestType( BooksItemHolder.queryType() );

        request.attachToken();

        RunInThread( request );
    }

    /**
     * ｛获取 注册码｝
     */
    public void getRegCode( String instId, ResponseCallback<RegCodeResponse> responseServiceCallback )
    {

        ServiceRequest<RegCodeResponse> request = new ServiceRequest<RegCodeResponse>( getCenterUserBaseUrl(), "inst/RegCode/Code", RegCodeResponse.class );
        // This gives the path inst/RegCode/Code/{instId}; a token is attached.
        request.addPath( instId );
        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        request.setRequestType( BooksItemHolder.queryType() );
        request.attachToken();
        RunInThread( request );
    }

    /**
     * {向中心服务器发送一条用于生成机构 注册码的请求}
     */
    public void getBranchInstCode(String instId , ResponseCallback<InstCodeResponse> responseServiceCallback)
    {
        // Unlike the other institution calls, this one goes to GlobalConfig.urls.BaseUrl with a
        // full path of its own.
        String servicePath = "center/ta/Institution/getBranchInstCode.do";
        ServiceRequest<InstCodeResponse> request = new SecureServiceRequest<InstCodeResponse>(GlobalConfig.urls.BaseUrl, servicePath, InstCodeResponse.class);
        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        // instId goes as a query parameter, and no token is attached.
        request.addParam ( "instId" , instId);
        request.setRequestType(BooksItemHolder.queryType());
        RunInThread( request );
    }

    public void getPromptPackages( String instId, String packageId, ResponseCallback<PromptPackagesResponse> responseServiceCallback )
    {
        ServiceRequest<PromptPackagesResponse> request = new ServiceRequest<PromptPackagesResponse>( getCenterUserBaseUrl(), "inst", PromptPackagesResponse.class );
        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        // path: inst/Prompt/Package/{instId}/{packageId}
        request.addPath( "Prompt" );
        request.addPath( "Package" );
        request.addPath( instId );
        // String.valueOf on a null packageId yields the text null, so that segment is never empty.
        request.addPath( String.valueOf( packageId ) );
        request.attachToken();
        request.setRequestType( BooksItemHolder.queryType() );
        RunInThread( request );
    }

    /**
     * {机构信息接口}
     */
    public String getInstCreateState( String instId, ResponseCallback<InstCreateStateResponse> responseServiceCallback )
    {

        ServiceRequest<InstCreateStateResponse> request = new SecureServiceRequest<InstCreateStateResponse>( getCenterUserBaseUrl(), "inst/getInstCreateState", InstCreateStateResponse.class );

        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        request.addPath( instId );
        request.setRequestType( BooksItemHolder.queryType() );
        request.attachToken();

        // This is the only method that returns a value: whatever addTask gives back for the
        // request, instead of dispatching through RunInThread.
        return addTask( request );
    }

    /**
     * Creates a campus (branch) of the institution parentId from the new campus's information.
     * The server path is taken from the method's name, as its neighbours inst/getInstCreateState
     * and inst/updateExtendConfig: no path for it stands anywhere in the tree.
     */
    public void createBranch(String parentId, gson_InstInfo info, ResponseCallback<BaseResponse> responseServiceCallback) {
        SecureServiceRequest<BaseResponse> request = new SecureServiceRequest<BaseResponse>(getCenterUserBaseUrl(), "inst/createBranch", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(responseServiceCallback);
        // parentId goes in the path and the new campus in the body, giving
        // inst/createBranch/{parentId}.
        request.addPath(parentId);
        request.setBody(info);
        request.setRequestType(BooksItemHolder.securePostType());
        request.attachToken();
        RunInThread(request);
    }

    /**
     * Saves a campus's name and logo. The server path is taken from the method's name, as
     * createBranch's.
     */
    public void updateInstInfo(gson_InstInfo info, ResponseCallback<BaseResponse> responseServiceCallback) {
        SecureServiceRequest<BaseResponse> request = new SecureServiceRequest<BaseResponse>(getCenterUserBaseUrl(), "inst/updateInstInfo", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(responseServiceCallback);
        // There is no id in the path, so the campus is identified only by what info carries.
        request.setBody(info);
        request.setRequestType(BooksItemHolder.securePostType());
        request.attachToken();
        RunInThread(request);
    }

    /**
     * {机构信息 模块PostApi接口}
     */
    public void updateSalesRule( SClueRuleConfigs clueRuleConfig, ResponseCallback<SalesRulesResponse> responseServiceCallback )
    {

        SecureServiceRequest<SalesRulesResponse> request = new SecureServiceRequest<SalesRulesResponse>( getCenterUserBaseUrl(), "inst/updateSalesRule", SalesRulesResponse.class );

        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );

        // The config is wrapped in its gson form before it becomes the body; updateExtendConfig
        // instead receives an already-wrapped object.
        gson_SClueRuleConfigs newClueRuleConfig = new gson_SClueRuleConfigs( clueRuleConfig );
        request.setBody( newClueRuleConfig );
        request.setRequestType( BooksItemHolder.securePostType() );

        request.attachToken();

        RunInThread( request );
    }

    /**
     * Changes one extended setting of the institution (the entry names the institution and carries
     * the one flag): secure post inst/updateExtendConfig.
     */
    public void updateExtendConfig( Gson_ExtendInstConfigInfo configInfo, ResponseCallback<BaseResponse> responseServiceCallback )
    {
        SecureServiceRequest<BaseResponse> request = new SecureServiceRequest<BaseResponse>( getCenterUserBaseUrl(), "inst/updateExtendConfig", BaseResponse.class );

        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        request.setBody( configInfo );
        request.setRequestType( BooksItemHolder.securePostType() );

        request.attachToken();

        RunInThread( request );
    }

    /**
     * {机构信息 模块GetApi接口}
     */
    public void getSalesRules( ResponseCallback<SalesRulesResponse> responseServiceCallback )
    {

        // No id, path segment or parameter is sent; only the attached token goes with this query.
        ServiceRequest<SalesRulesResponse> request = new ServiceRequest( getCenterUserBaseUrl(), "inst/getSalesRules", SalesRulesResponse.class );

        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        request.setRequestType( BooksItemHolder.queryType() );

        request.attachToken();

        RunInThread( request );
    }

    public void getSkinColors( int startPos, int endPos, ResponseCallback<SUserThemeColorResponse> responseServiceCallback )
    {
        ServiceRequest<SUserThemeColorResponse> request = new ServiceRequest( getCenterUserBaseUrl(), "inst/Skin/Colors", SUserThemeColorResponse.class );

        // Both bounds are sent as query parameters exactly as given, without checking that
        // startPos is at most endPos.
        request.addIntParam( "startPos", startPos );
        request.addIntParam( "endPos", endPos );

        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        request.setRequestType( BooksItemHolder.queryType() );

        // No token is attached and the request is not marked anonymous, unlike getSkinPackage
        // below.
        RunInThread( request );
    }

    public void getSkinPackage( eLan lan, int skinId, ResponseCallback<LanguagePackResponse> responseServiceCallback )
    {
        ServiceRequest<LanguagePackResponse> request = new ServiceRequest( getCenterUserBaseUrl(), "inst/Skin/Package", LanguagePackResponse.class );

        // skinId becomes the path segment, giving inst/Skin/Package/{skinId}; the language follows
        // as the Lan parameter.
        request.addPath( String.valueOf( skinId ) );

        request.setHandler( mHandler );
        request.setCallback( responseServiceCallback );
        request.setRequestType( BooksItemHolder.queryType() );

        request.addEnumParam( "Lan", lan );

        request.attachToken();

        RunInThread( request );
    }


    /**
     * {用户数据 模块PostApi接口}
     */
    public void logVoiceAssess( String bookId, int presses, eAssessType assessType,
                                ResponseCallback<BaseResponse> callback )
    {
        SecureServiceRequest<BaseResponse> request = new SecureServiceRequest<BaseResponse>( getCenterUserBaseUrl(), "inst/Log/Voice/Assess", BaseResponse.class );

        request.setHandler( mHandler );

        LogAssessArgu logAssessArgu = new LogAssessArgu();
        // bookId fills lessonId and presses fills count, so the body's field names differ from the
        // parameter names.
        logAssessArgu.lessonId = bookId;
        logAssessArgu.count = presses;
        logAssessArgu.assessType = assessType;

        gson_LogAssessArgu newLogAssessArgu = new gson_LogAssessArgu( logAssessArgu );
        request.setBody( newLogAssessArgu );

        request.setCallback( callback );
        // A plain postType, as in sendSms and secondLogin, although the request is a
        // SecureServiceRequest.
        request.setRequestType( BooksItemHolder.postType() );

        request.attachToken();

        RunInThread( request );
    }



    /**
     * The institution's extended settings. The server path is taken from the method's name, beside
     * inst/updateExtendConfig: no path for it stands anywhere in the tree.
     */
    public void getExtendConfig(ResponseCallback<com.quanevan.service.social.model.ExtendConfigResponse> callback) {
        SecureServiceRequest<com.quanevan.service.social.model.ExtendConfigResponse> request = new SecureServiceRequest<>(getCenterUserBaseUrl(), "inst/getExtendConfig", com.quanevan.service.social.model.ExtendConfigResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        // No request type is set, so the request goes out with whatever type SecureServiceRequest
        // uses by default.
        request.attachToken();
        RunInThread(request);
    }
}
