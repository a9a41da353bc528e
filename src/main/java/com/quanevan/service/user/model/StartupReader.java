/*
 * Builds a flat settings object from a StartupResponse. Each baseUrls entry is a map with "key"
 * and "value", and the constructor writes the value into the public field whose name equals the
 * key, found by reflection on the runtime class. Keys with no matching field are skipped without
 * error, and a repeated key leaves the last value. After the loop, appVersion, appVersionDesc and
 * serverId are copied straight from the response, so those three fields end up with the response's
 * own values even if a baseUrls entry used the same name.
 */
package com.quanevan.service.user.model;

import com.quanevan.common.cominterface.iNoObfuscateMember;

import java.lang.reflect.Field;
import java.util.Map;

public class StartupReader implements iNoObfuscateMember {

    /**
     * Fields without an initializer, such as this one or DimWebUrl, stay null when no entry names
     * them; the others stay the empty string.
     */
    public String LoginServiceBaseUrl;
    public String MediaServiceBaseUrl = "";
    public String UserServiceBaseUrl = "";
    public String SocialServiceBaseUrl = "";
    public String CommunityServiceBaseUrl = "";
    public String MessageServiceBaseUrl = "";

    public String MomentDetailUrl = "";

    public String TranscodeServiceBaseUrl = "";
    public String UploadMediaUrl = "";
    public String GroupPhotoUplaodUrl = "";
    public String UserPhotoUploadUrl = "";
    public String MediaWebServerUrl = "";
    public String MediaShareServerUrl = "";
    /**
     * Overwritten from response.appVersion at the end of the constructor, whatever baseUrls holds.
     */
    public String appVersion = "";
    public String appVersionDesc = "";

    public String AboutUs = "";
    public String DimWebUrl;

    public String StorageServerUrl = "";             // 上传图片到云存储服务器
    public String AOKS = "";
    public String WYKS = "";
    public String TXKS = "";
    public String KDXF = "";
    public String TXTRTCKS = "";
    public String VOLCENGKS = "";
    public String RAZKS = "";
    public String serverId = "";
    public String OssBaseUrl = "";
    public String OssBaseDomain = "";          // 阿里云直播回放播放域名
    public String OssWebDomain = ""; //阿里云主页点播域名
    public String AppPagesBaseUrl = "";
    public String StoreServiceUrl = "";          // 线上商城服务
    public String MarsBaseUrl;               // 商品帐号服务
    public String MallServiceBaseUrl;
    public String ResourceServiceBaseUrl;

    public String WechatMarketingUrl = "";          // 微信营销服务
    public String WechatMarketingAdminUrl = "";
    public String DictionaryServiceBaseUrl = "";          // 词典服务
    public String CampusServiceUrl = "";
    // 转化分析
    public String ConversionServiceBaseUrl = "";

    public String RecommendServiceBaseUrl = "";                     //推荐服务
    public String EvaluationServiceBaseUrl = "";                    //测评服务
    public String AiServiceBaseUrl;                //ai语音服务
    public String OrderServiceBaseUrl = "";
    public String CommentServiceBaseUrl = "";                      //点评服务
    //NPS调查的登陆链接
    public String MobileStationUrl = "";
    public String EvaluateHtmlUrl = "";
    public String AppraisalHtmlUrl = "";
    public String SignUpForUrl = "";

    public String ExternalServiceBaseUrl = "";

    //ai对话
    public String AI_Match_Socket_Connect;
    public String AI_Match_Socket_Port;

    public String WatermelonCourseMapWebUrl = "";                    //课程地图Web
    public String WatermelonCourseWebUrl = "";                    //选课Web
    public String WatermelonDissertationWebUrl = "";              //论文Web

    public String ToolBaseUrl = "";         //工具服务地址
    public String ActivityCenterUrl ="";    //活动中心服务地址
    public String ManagementServiceUrl = ""; //运营资源服务

    //营销服务
    public String WechatBaseUrl;//微信小程序配置服务
    public String WeworkBaseUrl;//微信服务商配置服务
    public String SignatureServiceBaseUrl;//计算签名服务
    public String XtBaseUrlOrigin = "";
    public String XtBaseUrl = "";
    //国际版APP下载页地址
    public String AppDownloadPageUrl;
    //国际版APP下载图片地址
    public String AppDownloadOverseasBaseUrl;

    public String TaskTypeH5Url;                    //练习入口h5服务

    public String TeacherUsingHelpUrl;              //教师端使用教程
    public String StudentUsingHelpUrl;              //学生端使用教程
    public String ManageUsingHelpUrl;               //管理端使用教程
    public String SalesUsingHelpUrl;
    public String SchoolWechatH5Url;          //分校网页版
    @Deprecated
    public String WechatMallUrl;

    /**
     * response.baseUrls must be non-null or the loop throws NullPointerException;
     * StartupResponse.isValidResponse checks that it is non-null and non-empty.
     */
    public StartupReader(StartupResponse response) {
        // Uses getClass rather than StartupReader.class, so public fields that a subclass declares
        // can also be filled.
        Class type = this.getClass();
        // 按名称把每个 key 对应的地址写入同名的公共字段
        for (Map<String, String> baseUrl : response.baseUrls) {
            String key = baseUrl.get("key");
            String value = baseUrl.get("value");
            try {
                // getField matches names exactly and case-sensitively: key "MediaServiceBaseUrl"
                // with value "X" sets MediaServiceBaseUrl to "X", while "mediaServiceBaseUrl"
                // matches nothing and is skipped.
                Field field = type.getField(key);
                field.set(this, value);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
                // Only this failure is printed; the missing-field case above is ignored without
                // output.
                e.printStackTrace();
            }
        }

        // Placed after the loop, so these three response fields win over any same-named key.
        this.appVersion = response.appVersion;
        this.appVersionDesc = response.appVersionDesc;
        this.serverId = response.serverId;
    }
}
