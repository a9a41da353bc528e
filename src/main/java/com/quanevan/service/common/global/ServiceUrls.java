/*
 * Keeps the app's service endpoint URLs as public string fields on a ConfigBase subclass, using
 * its inherited load() and save(). The constructor calls load() and then derives the start-up and
 * center URLs from BaseUrl. initFromStartup copies each endpoint from a StartupReader, builds the
 * share-page format templates and saves unless in debug mode. reset, resetStartupServer and
 * updateUserStartupServer move the start-up point and clear or rewrite the URLs that depend on it.
 * The remaining helpers pull hosts out of URLs and check whether key fields are filled.
 */
package com.quanevan.service.common.global;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.common.config.ConfigBase;
import com.quanevan.service.user.model.StartupReader;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The constructor is protected, so instances come from this package or subclasses; the static
 * isTestUrl reads the instance held in GlobalConfig.urls.
 */
public class ServiceUrls extends ConfigBase {

    public String BaseUrl = "";
    /**
     * Falls back to BaseUrl when empty after load(); reset and both reset methods copy BaseUrl
     * into it, and updateUserStartupServer builds it from a bare host.
     */
    public String startUpBaseUrl = "";
    public String centerUserBaseUrl = "";
    /**
     * Derived start-up endpoint; initFromStartup replaces it with the reader's user service URL,
     * and isTestUrl scans it for test markers.
     */
    public String starupServiceBaseUrl = "";
    public String AppPagesBaseUrl = "";
    public String DictionaryServiceBaseUrl = "";
    public String CampusServiceUrl = "";
    public String MediaServiceBaseUrl = "";
    public String MessageServiceBaseUrl = "";
    public String UserServiceBaseUrl = "";
    public String SocialServiceBaseUrl = "";
    public String UploadMediaUrl = "";
    public String GroupPhotoUplaodUrl = "";
    public String UserPhotoUploadUrl = "";
    public String ConversionServiceBaseUrl = "";
    public String RecommendServiceBaseUrl = "";
    public String MediaWebServerUrl = "";
    public String MediaWebServerUrlShare = "";
    public String MediaShareServerUrl = "";
    public String MallServiceBaseUrl = "";
    public String ShareStoryPageBase = "";
    public String ShareStoryPageForiegnBase = "";
    public String SharePunchCardProduction = "";
    public String SharePunchCardProductionForiegn = "";
    public String ShareLessonPageBase = "";
    public String ShareLessonPageForiegnBase = "";
    public String ShareStoryCommmentBase = "";
    public String ShareStoryCommmentForiegnBase = "";
    public String ShareReCodePageBase = "";
    public String ShareReCodePageForiegnBase = "";
    public String StorageServerUrl = "";
    public String AppDownloadPageUrl = "";
    /**
     * Declared without an initializer, so it starts as null rather than ""; the same holds for
     * LoginServiceBaseUrl and the fields from ManageUsingHelpUrl onward. TextUtils.isEmpty treats
     * null as empty, but string concatenation would produce "null".
     */
    public String AppDownloadOverseasBaseUrl;
    public String ShareStudyClockRecordUrl = "";
    public String ShareStudyClockRecordForiegnUrl = "";
    public String CommunityServiceBaseUrl = "";
    public String MomentDetailUrl = "";
    public String ShareCommunityDetailUrl = "";
    public String ShareCommunityDetailForiegnUrl = "";
    public String AiServiceBaseUrl = "";

    public String OssBaseUrl = "";
    public String OssBaseDomain = ""; //阿里资源域名
    public String OssWebDomain = ""; //阿里资源域名

    public String StoreServiceUrl = "";
    public String WechatMarketingUrl = "";
    public String WechatMarketingAdminUrl = "";

    public String LoginServiceBaseUrl;

    /*注册跳转网页地址*/
    public String SignUpForUrl = "";

    public String ExternalServiceBaseUrl = "";
    public String WatermelonCourseMapWebUrl = "";
    public String WatermelonCourseWebUrl = "";
    public String WatermelonDissertationWebUrl = "";

    public String ToolBaseUrl = "";
    public String MarsBaseUrl = "";
    public String ActivityCenterUrl = "";
    public String ManagementServiceUrl = "";
    //提分项目
    public String XtBaseUrlOrigin = "";//原始的域名
    public String XtBaseUrl = "";
    //宫格提分项目
    public String DimWebUrl = "";
    //任务页
    public String TaskTypeH5Url = "";
    public String ManageUsingHelpUrl;// 管理使用帮助、
    public String TeacherUsingHelpUrl;// 教师使用帮助、
    public String StudentUsingHelpUrl;// 学生使用帮助、
    public String SalesUsingHelpUrl;// 销售使用帮助、

    public String EvaluationServiceBaseUrl;

    public String OrderServiceBaseUrl;

    public String CommentServiceBaseUrl;


    public String SignatureServiceBaseUrl;

    public String MobileStationUrl;//移动端站点
    public String EvaluateHtmlUrl;//测评
    public String AppraisalHtmlUrl;//测评

    public String WechatMallUrl;//微信商城
    public String SchoolWechatH5Url;//学校微信H5

    public String WeworkBaseUrl;//企微域名
    public String ResourceServiceBaseUrl;//资源商店域名
    public String WechatBaseUrl;//微信域名

    public String AI_Match_Socket_Connect;//人声评测socket地址

    public String AI_Match_Socket_Port;//人声评测socket端口
    //提供线路选择
    private String[] startUpLineUrls = {
            String.format("https://%s/user/services/rest", "line-a.example"),
            String.format("https://%s/user/services/rest", "line-b.example"),
            String.format("https://%s/user/services/rest", "line-c.example"),
            String.format("https://%s/user/services/rest", "line-d.example"),
    };

    /**
     * Markers that isTestUrl looks for as substrings of starupServiceBaseUrl of the
     * GlobalConfig.urls instance.
     */
    private String[] testServicesUrls = {
            "stage", "vs", "pre", "preff", "hf", "kf"
    };

    public String qipeiServicesUrls = "https://service.example/";//企陪

    /**
     * load() runs first so that BaseUrl and startUpBaseUrl hold their loaded values before the
     * derived URLs are built; the two derived fields are recomputed on every construction,
     * overwriting any loaded value.
     */
    protected ServiceUrls(Context context) {
        super(context);
        load();
        // isEmpty also catches null, so a missing start-up root falls back to BaseUrl.
        if (TextUtils.isEmpty(startUpBaseUrl)) {
            startUpBaseUrl = BaseUrl;
        }
        starupServiceBaseUrl = startUpBaseUrl + "user/services/rest";
        centerUserBaseUrl = BaseUrl + "center/services/rest";
    }

    private void initShareUrlPrefix(StartupReader sreader, String accessType) {
        //包含媒体播放分享页面配置
        MediaWebServerUrlShare = sreader.MediaWebServerUrl;
        MediaShareServerUrl = sreader.MediaShareServerUrl;
        // The "Foriegn" variants differ only in using MediaShareServerUrl as the prefix. Slot
        // counts: story 4, punch card 5 (adds taskId), lesson 3, comment 4, re-code 1.
        ShareStoryPageBase = MediaWebServerUrlShare + "/ss/index.do?at=" + accessType + "&i=%s&cid=%s&ct=%s&u=%s";
        ShareStoryPageForiegnBase = MediaShareServerUrl + "/ss/index.do?at=" + accessType + "&i=%s&cid=%s&ct=%s&u=%s";
        SharePunchCardProduction = MediaWebServerUrlShare + "/ss/index.do?at=" + accessType + "&i=%s&cid=%s&ct=%s&u=%s&taskId=%s";
        SharePunchCardProductionForiegn = MediaShareServerUrl + "/ss/index.do?at=" + accessType + "&i=%s&cid=%s&ct=%s&u=%s&taskId=%s";
        ShareLessonPageBase = MediaWebServerUrlShare + "/ss/index.do?at=" + accessType + "&i=%s&p=%s&u=%s";
        ShareLessonPageForiegnBase = MediaShareServerUrl + "/ss/index.do?at=" + accessType + "&i=%s&p=%s&u=%s";
        ShareStoryCommmentBase = MediaWebServerUrlShare + "/ss/cmt.do?at=" + accessType + "&m=%s&i=%s&t=%s&u=%s";
        ShareStoryCommmentForiegnBase = MediaShareServerUrl + "/ss/cmt.do?at=" + accessType + "&m=%s&i=%s&t=%s&u=%s";
        ShareReCodePageBase = MediaWebServerUrlShare + "/ss/rc.do?p=%s&at=" + accessType;
        ShareReCodePageForiegnBase = MediaShareServerUrl + "/ss/rc.do?p=%s&at=" + accessType;

        // These four get the bare share hosts with no path or query attached.
        ShareStudyClockRecordUrl = MediaWebServerUrlShare;
        ShareStudyClockRecordForiegnUrl = MediaShareServerUrl;

        ShareCommunityDetailUrl = MediaWebServerUrlShare;
        ShareCommunityDetailForiegnUrl = MediaShareServerUrl;


        AppDownloadPageUrl = sreader.AppDownloadPageUrl;
        AppDownloadOverseasBaseUrl = sreader.AppDownloadOverseasBaseUrl;

    }


    /**
     * Reads the global GlobalConfig.urls instance, not this object. Any marker found
     * anywhere in the URL counts, path included, since this is a plain substring test.
     */
    public static boolean isTestUrl() {
        boolean contains = false;
        String[] TestServicesUrls = GlobalConfig.urls.testServicesUrls;
        for (String url : TestServicesUrls) {
            if (GlobalConfig.urls.starupServiceBaseUrl.contains(url)) {
                contains = true;
                break;
            }
        }
        return contains;
    }


    /**
     * 返回服务器地址
     */
    public String getServer() {
        String[] arrs = BaseUrl.split("/");
        if (arrs.length >= 3) {
            return arrs[2];
        }
        return null;
    }


    /**
     * Same split as getServer but on startUpBaseUrl; after updateUserStartupServer it can differ
     * from getServer.
     */
    public String getStartUpServer() {
        String[] arrs = startUpBaseUrl.split("/");
        if (arrs.length >= 3) {
            return arrs[2];
        }
        return null;
    }


    /**
     * getHost() excludes the port. A string java.net.URL rejects, such as one without a scheme,
     * prints the stack trace and returns "".
     */
    public String getUrlHost(String url) {
        try {
            URL absUrl = new URL(url);
            String host = absUrl.getHost();
            return host;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getUrlProtocolHost(String url) {
        try {
            URL absUrl = new URL(url);
            String host = absUrl.getProtocol() + "://" + absUrl.getHost();
            return host;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 根据启动点返回的url进行初始化
     */
    void initFromStartup(StartupReader sreader, String accessType, boolean useDebug) {
        // Start-up requests are redirected to the user service URL the reader reports.
        starupServiceBaseUrl = UserServiceBaseUrl = sreader.UserServiceBaseUrl;
        MediaServiceBaseUrl = sreader.MediaServiceBaseUrl;
        MessageServiceBaseUrl = sreader.MessageServiceBaseUrl;
        SocialServiceBaseUrl = sreader.SocialServiceBaseUrl;
        CommunityServiceBaseUrl = sreader.CommunityServiceBaseUrl;
        MomentDetailUrl = sreader.MomentDetailUrl;

        UploadMediaUrl = sreader.UploadMediaUrl;
        UserPhotoUploadUrl = sreader.UserPhotoUploadUrl;
        GroupPhotoUplaodUrl = sreader.GroupPhotoUplaodUrl;

        MediaWebServerUrl = sreader.MediaWebServerUrl;
        MediaShareServerUrl = sreader.MediaShareServerUrl;
        StorageServerUrl = sreader.StorageServerUrl;
        MallServiceBaseUrl = sreader.MallServiceBaseUrl;

        AiServiceBaseUrl = sreader.AiServiceBaseUrl;
        AI_Match_Socket_Connect = sreader.AI_Match_Socket_Connect;
        AI_Match_Socket_Port = sreader.AI_Match_Socket_Port;

        OssBaseUrl = sreader.OssBaseUrl;
        OssBaseDomain = sreader.OssBaseDomain;
        OssWebDomain = sreader.OssWebDomain;

        AppPagesBaseUrl = sreader.AppPagesBaseUrl;
        StoreServiceUrl = sreader.StoreServiceUrl;
        WechatMarketingUrl = sreader.WechatMarketingUrl;
        WechatMarketingAdminUrl = sreader.WechatMarketingAdminUrl;

        //登录相关单独处理
        LoginServiceBaseUrl = sreader.LoginServiceBaseUrl;

        DictionaryServiceBaseUrl = sreader.DictionaryServiceBaseUrl;

        CampusServiceUrl = sreader.CampusServiceUrl;

        ConversionServiceBaseUrl = sreader.ConversionServiceBaseUrl;//积分兑换域名
        RecommendServiceBaseUrl = sreader.RecommendServiceBaseUrl;

        //常规教育类型
        EvaluationServiceBaseUrl = sreader.EvaluationServiceBaseUrl;
        OrderServiceBaseUrl = sreader.OrderServiceBaseUrl;
        CommentServiceBaseUrl = sreader.CommentServiceBaseUrl;

        MobileStationUrl = sreader.MobileStationUrl;
        EvaluateHtmlUrl = sreader.EvaluateHtmlUrl;
        AppraisalHtmlUrl = sreader.AppraisalHtmlUrl;

//        活动配置
        SignUpForUrl = sreader.SignUpForUrl;

        ExternalServiceBaseUrl = sreader.ExternalServiceBaseUrl;
        WatermelonCourseMapWebUrl = sreader.WatermelonCourseMapWebUrl;
        WatermelonCourseWebUrl = sreader.WatermelonCourseWebUrl;
        WatermelonDissertationWebUrl = sreader.WatermelonDissertationWebUrl;

//        工具
        ToolBaseUrl = sreader.ToolBaseUrl;

        ActivityCenterUrl = sreader.ActivityCenterUrl;
        ManagementServiceUrl = sreader.ManagementServiceUrl;
        ManageUsingHelpUrl = sreader.ManageUsingHelpUrl;
        TeacherUsingHelpUrl = sreader.TeacherUsingHelpUrl;
        StudentUsingHelpUrl = sreader.StudentUsingHelpUrl;
        SalesUsingHelpUrl = sreader.SalesUsingHelpUrl;
        MarsBaseUrl = sreader.MarsBaseUrl;

        XtBaseUrl = sreader.XtBaseUrl;
        XtBaseUrlOrigin = sreader.XtBaseUrlOrigin;


        SignatureServiceBaseUrl = sreader.SignatureServiceBaseUrl;

        WechatMallUrl = sreader.WechatMallUrl;
        SchoolWechatH5Url = sreader.SchoolWechatH5Url;

        WeworkBaseUrl = sreader.WeworkBaseUrl;

        ResourceServiceBaseUrl = sreader.ResourceServiceBaseUrl;

        WechatBaseUrl = sreader.WechatBaseUrl;

        DimWebUrl = sreader.DimWebUrl;
        TaskTypeH5Url = sreader.TaskTypeH5Url;

        initShareUrlPrefix(sreader, accessType);

        if (!useDebug) {
            save();
        }
    }


    /**
     * Changes only the login URL and, unlike initFromStartup, always calls save().
     */
    void initLoginFromStartUp(StartupReader sreader) {
        //登录相关单独处理
        LoginServiceBaseUrl = sreader.LoginServiceBaseUrl;
        save();
    }


    /**
     * Only these six fields are required; the other endpoints may be empty and this still returns
     * true.
     */
    public boolean isUrlValid() {
        return !TextUtils.isEmpty(UserServiceBaseUrl)
                && !TextUtils.isEmpty(MediaServiceBaseUrl)
                && !TextUtils.isEmpty(SocialServiceBaseUrl)
                && !TextUtils.isEmpty(StorageServerUrl)
                && !TextUtils.isEmpty(MediaWebServerUrl)
                && !TextUtils.isEmpty(CommunityServiceBaseUrl);
    }


    /**
     * Replaces the host of UserServiceBaseUrl with addr in seven fields. String.replace changes
     * every occurrence anywhere in each string, and fields on a different host stay unchanged. The
     * share templates built earlier keep the old host. If UserServiceBaseUrl has no parseable
     * host, host is "" and replace inserts addr between every character.
     */
    public void modifyHostForMark(String addr) {
        String host = getUrlHost(UserServiceBaseUrl);
        UserServiceBaseUrl = UserServiceBaseUrl.replace(host, addr);
        MediaServiceBaseUrl = MediaServiceBaseUrl.replace(host, addr);
        MessageServiceBaseUrl = MessageServiceBaseUrl.replace(host, addr);
        SocialServiceBaseUrl = SocialServiceBaseUrl.replace(host, addr);
        MediaWebServerUrl = MediaWebServerUrl.replace(host, addr);
        MediaWebServerUrlShare = MediaWebServerUrlShare.replace(host, addr);
        MediaShareServerUrl = MediaShareServerUrl.replace(host, addr);
    }

    /**
     * 重置所有地址
     */
    public void reset(String BaseUrl) {
        this.BaseUrl = BaseUrl;
        this.startUpBaseUrl = BaseUrl;
        // Plain concatenation, so the argument needs a trailing "/" just as in the constructor.
        starupServiceBaseUrl = BaseUrl + "user/services/rest";
        centerUserBaseUrl = BaseUrl + "center/services/rest";

        UserServiceBaseUrl = "";
        MediaServiceBaseUrl = "";
        MediaWebServerUrlShare = "";
        MessageServiceBaseUrl = "";
        SocialServiceBaseUrl = "";
        UploadMediaUrl = "";
        UserPhotoUploadUrl = "";
        GroupPhotoUplaodUrl = "";

        MediaWebServerUrl = "";

        ShareStoryPageBase = "";
        ShareStoryPageForiegnBase = "";
        ShareLessonPageBase = "";
        ShareLessonPageForiegnBase = "";
        ShareStoryCommmentBase = "";
        ShareStoryCommmentForiegnBase = "";
        ShareReCodePageBase = "";
        ShareReCodePageForiegnBase = "";

        ShareCommunityDetailUrl = "";
        ShareStudyClockRecordUrl = "";
        ShareStudyClockRecordForiegnUrl = "";
        CommunityServiceBaseUrl = "";
        MomentDetailUrl = "";

        MallServiceBaseUrl = "";
        AiServiceBaseUrl = "";
        AI_Match_Socket_Connect = "";
        AI_Match_Socket_Port = "";
        OssBaseUrl = "";
        OssBaseDomain = "";
        OssWebDomain = "";
        StoreServiceUrl = "";
        WechatMarketingUrl = "";
        WechatMarketingAdminUrl = "";

        AppPagesBaseUrl = "";
        LoginServiceBaseUrl = "";

        DictionaryServiceBaseUrl = "";

        CampusServiceUrl = "";

        ConversionServiceBaseUrl = "";
        EvaluationServiceBaseUrl = "";
        OrderServiceBaseUrl = "";

        MobileStationUrl = "";
        EvaluateHtmlUrl = "";
        AppraisalHtmlUrl = "";

        ToolBaseUrl = "";
        MarsBaseUrl = "";
        WechatMallUrl = "";
        SchoolWechatH5Url = "";
    }


    /**
     * 重置启动点地址
     */
    public void resetStartupServer() {
        // Touches only the two start-up fields; UserServiceBaseUrl and the other endpoints stay as
        // they are.
        this.startUpBaseUrl = BaseUrl;
        starupServiceBaseUrl = startUpBaseUrl + "user/services/rest";
    }

    /**
     * 重置启动点+用户模块地址
     */
    public void resetUserStartupServer() {
        this.startUpBaseUrl = BaseUrl;
        starupServiceBaseUrl = startUpBaseUrl + "user/services/rest";
        // Points the user module at the start-up endpoint just derived from BaseUrl.
        UserServiceBaseUrl = starupServiceBaseUrl;
    }

    /**
     * 重置启动点+用户模块地址
     */
    public void updateUserStartupServer(String host) {
        this.startUpBaseUrl = "https://" + host + "/";
        starupServiceBaseUrl = startUpBaseUrl + "user/services/rest";
        UserServiceBaseUrl = starupServiceBaseUrl;
    }

    public String getToolBaseUrl() {
        return ToolBaseUrl;
    }

    /**
     * Checks only that BaseUrl is non-empty, not that it parses or ends in "/".
     */
    public boolean isBaseUrlValid() {
        return !TextUtils.isEmpty(BaseUrl);
    }


}
