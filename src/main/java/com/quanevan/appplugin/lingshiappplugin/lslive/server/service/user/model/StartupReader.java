/*
 * Turns the startup response's key/value list into named settings. Each public field here is
 * looked up by the exact key text through reflection, and the matching value is stored in it. Keys
 * with no matching field are skipped. After the list is applied, the version text and server id
 * come straight from the response fields. Fields never matched keep their initial value, which is
 * either an empty string or null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;

import java.lang.reflect.Field;
import java.util.Map;

public class StartupReader implements iNoObfuscateMember {
    /**
     * Fields with an initializer read as "" when the response has no such key; fields without one,
     * such as WeworkBaseUrl, stay null.
     */
    public String MediaServiceBaseUrl = "";
    public String MessageServiceBaseUrl = "";
    public String UserServiceBaseUrl = "";
    public String SocialServiceBaseUrl = "";
    public String CommunityServiceBaseUrl = "";
    public String MomentDetailUrl = "";
    public String TranscodeServiceBaseUrl = "";
    public String UploadMediaUrl = "";
    public String GroupPhotoUplaodUrl = "";
    public String UserPhotoUploadUrl = "";
    public String MediaWebServerUrl = "";
    public String MediaShareServerUrl = "";
    public String appVersion = "";
    public String appVersionDesc = "";
    public String AboutUs = "";
    public String StorageServerUrl = "";
    public String AOKS = "";
    public String TOKS = "";
    public String WYKS = "";
    public String TXKS = "";
    public String KDXF = "";
    public String TXTRTCKS = "";
    public String VOLCENGKS = "";
    public String RAZKS = "";
    public String serverId = "";
    public String OssBaseUrl = "";
    public String OssBaseDomain = "";
    public String OssWebDomain = "";
    public String AppPagesBaseUrl = "";
    public String StoreServiceUrl = "";
    public String WeworkBaseUrl;
    public String WechatMarketingUrl = "";
    public String WechatMarketingAdminUrl = "";
    public String WechatBaseUrl;
    @Deprecated
    public String WechatMallUrl;
    public String SalesUsingHelpUrl;
    public String ManageUsingHelpUrl;
    public String TeacherUsingHelpUrl;
    public String StudentUsingHelpUrl;
    public String AppDownloadPageUrl;
    public String DictionaryServiceBaseUrl = "";
    public String CampusServiceUrl = "";
    public String ConversionServiceBaseUrl = "";
    public String RecommendServiceBaseUrl = "";
    public String EvaluationServiceBaseUrl = "";
    public String OrderServiceBaseUrl = "";
    public String CommentServiceBaseUrl = "";
    public String MobileStationUrl = "";
    public String EvaluateHtmlUrl = "";
    public String AppraisalHtmlUrl = "";
    public String SignUpForUrl = "";
    public String SchoolWechatH5Url;
    public String TaskTypeH5Url;
    public String DimWebUrl;
    public String ExternalServiceBaseUrl = "";
    public String ToolBaseUrl = "";

    /**
     * 商城服务器地址
     */
    public String MallServiceBaseUrl;
    public String ActivityCenterUrl = "";

    public String ARSSecretId;
    public String ARSSecretKey;
    public String ARSAppId;
    public String TTSAppId;
    public String TTSSecretId;
    public String TTSSecretKey;

    public String MarsBaseUrl;

    /**
     * 管家婆/收银宝
     */
    public String ShouyinbaoBaseUrl;
    public String ManagementServiceUrl = "";

    public String SignatureServiceBaseUrl;
    public String XtBaseUrlOrigin = "";
    public String XtBaseUrl= "";
    public String XtExerciseBaseUrl= "";
    public String ResourceServiceBaseUrl;
    public String AiServiceBaseUrl;
    public String WatermelonCourseMapWebUrl = "";
    public String WatermelonCourseWebUrl = "";
    public String WatermelonDissertationWebUrl = "";

    public String aiTalkBaseUrl;
    public String AI_Match_Socket_Connect;
    public String AI_Match_Socket_Port;
    public String AppDownloadOverseasBaseUrl;
    /**
     * 海外服务地址
     */
    public String ForeignServiceBaseUrl = "";

    public String LoginServiceBaseUrl;

    public String BusinessBaseDomain = "";
    public String gatewayServiceBaseUrl;

    public StartupReader(StartupResponse response) {
        // getClass returns the runtime class, so public fields of a subclass would also be
        // matched.
        Class type = StartupReader.this.getClass();
        // A null baseUrls list throws a NullPointerException here; StartupResponse.isValidResponse
        // checks it is non-null and non-empty before a reader is built.
        for (Map<String, String> map : response.baseUrls) {
            String key = map.get("key");
            String value = map.get("value");
            Field field;
            try {
                // getField finds only public fields and matches the name exactly. Example: key
                // "UserServiceBaseUrl" sets that field, while "userServiceBaseUrl" throws
                // NoSuchFieldException and is ignored. A null key makes getField throw a
                // NullPointerException, which is not caught. Renaming a field silently stops it
                // from being filled.
                field = type.getField(key);
                // A null value overwrites the "" default with null. Every field here is a String,
                // so the set cannot fail on type.
                field.set(StartupReader.this, value);
            } catch (NoSuchFieldException e) {
                // 本类中没有的键直接忽略
            } catch (IllegalAccessException e) {
                // An access failure is only printed, and the remaining entries are still applied.
                e.printStackTrace();
            }
        }
        // These lines run after the loop, so they override any same-named entries in baseUrls.
        this.appVersion = response.appVersion;
        this.appVersionDesc = response.appVersionDesc;
        this.serverId = response.serverId;
    }

}
