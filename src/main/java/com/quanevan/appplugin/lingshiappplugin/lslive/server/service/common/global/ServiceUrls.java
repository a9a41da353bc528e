/*
 * Holds the app's service endpoint URLs and a few key values as one settings object built on
 * ConfigBase. The constructor calls load() and then derives the start-up and center REST addresses
 * from BaseUrl. initFromStartup later copies most endpoints from a StartupReader and builds
 * share-link templates, saving unless told not to. reset moves to a new base and blanks many of
 * the endpoints, while the startup-server methods repoint only the start-up address. Per-id
 * ServiceUrls copies can be kept in an in-memory map that is left out of serialization.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupReader;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ServiceUrls extends ConfigBase implements Serializable {
    public String BaseUrl = "";

    /**
     * Base used only for start-up calls. It falls back to BaseUrl when empty and can be pointed at
     * another host by updateStartupServer without touching BaseUrl.
     */
    public String startUpBaseUrl = "";
    public String centerUserBaseUrl = "";
    private String[] startUpLineUrls = {
            "https://line1.tutor.example/user/services/rest",
            "https://line2.tutor.example/user/services/rest",
            "https://line3.tutor.example/user/services/rest",
            "https://line1.mirror.example/user/services/rest",
    };

    private String[] testServicesUrls = {
            "stage",
            "vs",
            "pre",  "preff",
            "hf",
            "kf",
    };
    /**
     * Full start-up REST address derived from startUpBaseUrl. After initFromStartup it is
     * overwritten with the reader's UserServiceBaseUrl instead.
     */
    public String starupServiceBaseUrl = "";
    public String AppPagesBaseUrl = "";
    public String DictionaryServiceBaseUrl = "";

    public String LoginServiceBaseUrl;

    public String SignatureServiceBaseUrl;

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
    public String EvaluationServiceBaseUrl;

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

    public String AppDownloadOverseasBaseUrl;

    public String ShareStudyClockRecordUrl = "";

    public String ShareStudyClockRecordForiegnUrl = "";
    public String CommunityServiceBaseUrl = "";
    public String MomentDetailUrl = "";
    public String ShareCommunityDetailUrl = "";

    public String ShareCommunityDetailForiegnUrl = "";

    public String AiServiceBaseUrl = "";
    public String AI_Match_Socket_Connect;
    public String AI_Match_Socket_Port;
    public String OssBaseUrl = "";
    public String OssBaseDomain = "";

    public String OssWebDomain = "";

    public String StoreServiceUrl = "";

    public String WechatMarketingUrl = "";

    public String WechatMarketingAdminUrl = "";
    public String SignUpForUrl = "";
    public String ExternalServiceBaseUrl = "";

    public String WatermelonCourseMapWebUrl = "";

    public String WatermelonCourseWebUrl = "";
    public String WatermelonDissertationWebUrl = "";
    public String ToolBaseUrl = "";


    public String MarsBaseUrl = "";


    public String ActivityCenterUrl = "";


    public String ManagementServiceUrl = "";


    public String ManageUsingHelpUrl;


    public String TeacherUsingHelpUrl;


    public String StudentUsingHelpUrl;

    public String SalesUsingHelpUrl;

    public String XtBaseUrlOrigin = "";

    public String XtBaseUrl = "";
    public String XtExerciseBaseUrl = "";
    public String DimWebUrl = "";
    public String TaskTypeH5Url = "";

    public String ForeignServiceBaseUrl = "";

    public String BusinessBaseDomain = "";
    public String aiTalkBaseUrl = "";
    public String aiTeachBaseUrl = "";
    public String MobileStationUrl;
    public String EvaluateHtmlUrl;
    public String AppraisalHtmlUrl;

    public String WechatMallUrl;

    public String SchoolWechatH5Url;
    public String OrderServiceBaseUrl;

    public String WeworkBaseUrl;

    public String ResourceServiceBaseUrl;

    public String CommentServiceBaseUrl;
    public String WechatBaseUrl;

    public String TTSAppId;//腾讯TTS

    public String TTSSecretId;//腾讯TTS

    public String TTSSecretKey;//腾讯TTS

    public String ARSAppId;//腾讯语音评测AppId

    public String ARSSecretId;//腾讯语音评测SecretId

    public String ARSSecretKey;//腾讯语音评测SecretKey
    public String ShouyinbaoBaseUrl = "";

    /**
     * transient, so Java serialization skips it and a deserialized copy gets null here; reset
     * checks for null before clearing for that reason.
     */
    public transient HashMap<String, ServiceUrls> cacheServiceUrls;

    public String getToolBaseUrl() {
        return ToolBaseUrl;
    }

    /**
     * load() runs before the derivations below, so the start-up and center addresses are built
     * from whatever BaseUrl and startUpBaseUrl hold once it returns. The cache map is created
     * last, after load().
     */
    public ServiceUrls(Context context) {
        super(context);
        load();
        if (TextUtils.isEmpty(startUpBaseUrl)) {
            startUpBaseUrl = BaseUrl;
        }
        starupServiceBaseUrl = startUpBaseUrl + "user/services/rest";
        centerUserBaseUrl = BaseUrl + "center/services/rest";
        cacheServiceUrls = new HashMap<>();
    }

    /**
     * Switches every base to startUpUrl and empties the endpoint fields listed below so they must
     * be filled again, for example by initFromStartup. Some fields, such as StorageServerUrl and
     * MediaShareServerUrl, keep their old values. Because UserServiceBaseUrl is blanked,
     * isUrlValid returns false afterwards. save() is not called here.
     */
    public void reset(String startUpUrl) {
        BaseUrl = startUpUrl;

        // 作为启动访问使用

        startUpBaseUrl = startUpUrl;
        starupServiceBaseUrl = startUpUrl + "user/services/rest";
        centerUserBaseUrl = startUpUrl + "center/services/rest";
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
        ShouyinbaoBaseUrl = "";

        if (cacheServiceUrls != null) {
            cacheServiceUrls.clear();
        }
    }

    /**
     * Looks up a ServiceUrls stored under id; returns null when none was stored. It uses the map
     * directly, so it needs the map created by the constructor.
     */
    public ServiceUrls getCacheServiceUrls(String id) {
        return cacheServiceUrls.get(id);
    }

    public void setCacheServiceUrls(String id, ServiceUrls serviceUrls) {
        cacheServiceUrls.put(id, serviceUrls);
    }

    /**
     * Copies only the login address from the reader and saves at once, apart from the full
     * initFromStartup copy.
     */
    public void initLoginFromStartUp(StartupReader reader) {
        LoginServiceBaseUrl = reader.LoginServiceBaseUrl;
        save();
    }

    /**
     * Copies the reader's endpoints field by field into this object and then builds the share
     * templates from the media addresses and dec. The chained assignment on the first line makes
     * the start-up REST address equal to the user service address. aiTeachBaseUrl takes the
     * reader's gatewayServiceBaseUrl rather than a same-named field. With ismodify true, save() is
     * skipped and the new values exist only in memory.
     */
    public void initFromStartup(StartupReader reader, String dec, boolean ismodify) {
        starupServiceBaseUrl = UserServiceBaseUrl = reader.UserServiceBaseUrl;
        MediaServiceBaseUrl = reader.MediaServiceBaseUrl;
        MessageServiceBaseUrl = reader.MessageServiceBaseUrl;
        SocialServiceBaseUrl = reader.SocialServiceBaseUrl;
        CommunityServiceBaseUrl = reader.CommunityServiceBaseUrl;
        MomentDetailUrl = reader.MomentDetailUrl;
        UploadMediaUrl = reader.UploadMediaUrl;
        UserPhotoUploadUrl = reader.UserPhotoUploadUrl;
        GroupPhotoUplaodUrl = reader.GroupPhotoUplaodUrl;
        MediaWebServerUrl = reader.MediaWebServerUrl;

        MediaShareServerUrl = reader.MediaShareServerUrl;
        StorageServerUrl = reader.StorageServerUrl;

        MallServiceBaseUrl = reader.MallServiceBaseUrl;
        AiServiceBaseUrl = reader.AiServiceBaseUrl;
        AI_Match_Socket_Connect = reader.AI_Match_Socket_Connect;
        AI_Match_Socket_Port = reader.AI_Match_Socket_Port;
        OssBaseUrl = reader.OssBaseUrl;
        OssBaseDomain = reader.OssBaseDomain;
        OssWebDomain = reader.OssWebDomain;

        AppPagesBaseUrl = reader.AppPagesBaseUrl;
        StoreServiceUrl = reader.StoreServiceUrl;
        WechatMarketingUrl = reader.WechatMarketingUrl;
        WechatMarketingAdminUrl = reader.WechatMarketingAdminUrl;
        LoginServiceBaseUrl = reader.LoginServiceBaseUrl;
        DictionaryServiceBaseUrl = reader.DictionaryServiceBaseUrl;
        CampusServiceUrl = reader.CampusServiceUrl;

        ConversionServiceBaseUrl = reader.ConversionServiceBaseUrl;
        RecommendServiceBaseUrl = reader.RecommendServiceBaseUrl;

        EvaluationServiceBaseUrl = reader.EvaluationServiceBaseUrl;
        OrderServiceBaseUrl = reader.OrderServiceBaseUrl;
        CommentServiceBaseUrl = reader.CommentServiceBaseUrl;
        MobileStationUrl = reader.MobileStationUrl;
        EvaluateHtmlUrl = reader.EvaluateHtmlUrl;
        AppraisalHtmlUrl = reader.AppraisalHtmlUrl;

        SignUpForUrl = reader.SignUpForUrl;
        ExternalServiceBaseUrl = reader.ExternalServiceBaseUrl;
        WatermelonCourseMapWebUrl = reader.WatermelonCourseMapWebUrl;
        WatermelonCourseWebUrl = reader.WatermelonCourseWebUrl;
        WatermelonDissertationWebUrl = reader.WatermelonDissertationWebUrl;
        ToolBaseUrl = reader.ToolBaseUrl;
        ActivityCenterUrl = reader.ActivityCenterUrl;

        ManagementServiceUrl = reader.ManagementServiceUrl;

        ManageUsingHelpUrl = reader.ManageUsingHelpUrl;


        TeacherUsingHelpUrl = reader.TeacherUsingHelpUrl;


        StudentUsingHelpUrl = reader.StudentUsingHelpUrl;


        SalesUsingHelpUrl = reader.SalesUsingHelpUrl;

        MarsBaseUrl = reader.MarsBaseUrl;
        XtBaseUrl = reader.XtBaseUrl;
        XtExerciseBaseUrl = reader.XtExerciseBaseUrl;
        XtBaseUrlOrigin = reader.XtBaseUrlOrigin;
        SignatureServiceBaseUrl = reader.SignatureServiceBaseUrl;
        WechatMallUrl = reader.WechatMallUrl;

        SchoolWechatH5Url = reader.SchoolWechatH5Url;

        WeworkBaseUrl = reader.WeworkBaseUrl;

        ResourceServiceBaseUrl = reader.ResourceServiceBaseUrl;

        WechatBaseUrl = reader.WechatBaseUrl;

        DimWebUrl = reader.DimWebUrl;
        TaskTypeH5Url = reader.TaskTypeH5Url;
        aiTalkBaseUrl = reader.aiTalkBaseUrl;
        aiTeachBaseUrl = reader.gatewayServiceBaseUrl;
        ForeignServiceBaseUrl = reader.ForeignServiceBaseUrl;
        BusinessBaseDomain = reader.BusinessBaseDomain;

        TTSAppId = reader.TTSAppId;
        TTSSecretId = reader.TTSSecretId;
        TTSSecretKey = reader.TTSSecretKey;
        ARSAppId = reader.ARSAppId;
        ARSSecretId = reader.ARSSecretId;
        ARSSecretKey = reader.ARSSecretKey;

        ShouyinbaoBaseUrl = reader.ShouyinbaoBaseUrl;

        // Runs after the copies above because it reads reader fields and overwrites
        // MediaWebServerUrlShare and MediaShareServerUrl itself.
        initShareUrlPrefix(reader, dec);
        if (!ismodify) {
            save();
        }
    }

    private void initShareUrlPrefix(StartupReader reader, String dec) {
        // The non-"Foriegn" templates are built on MediaWebServerUrl and the "Foriegn" ones on
        // MediaShareServerUrl. The two sets differ only in host.
        MediaWebServerUrlShare = reader.MediaWebServerUrl;
        MediaShareServerUrl = reader.MediaShareServerUrl;

        // 默认的地址
        String shareStoryPageFmt = MediaWebServerUrlShare + "/ss/index.do?at=" + dec + "&i=%s&cid=%s&ct=%s&u=%s";

        String shareStoryPageForiegnFmt = MediaShareServerUrl + "/ss/index.do?at=" + dec + "&i=%s&cid=%s&ct=%s&u=%s";

        String punchCardProduction = MediaWebServerUrlShare + "/ss/index.do?at=" + dec + "&i=%s&cid=%s&ct=%s&u=%s&taskId=%s";

        String punchCardProductionForiegn = MediaShareServerUrl + "/ss/index.do?at=" + dec + "&i=%s&cid=%s&ct=%s&u=%s&taskId=%s";

        String shareLessonPageFmt = MediaWebServerUrlShare + "/ss/index.do?at=" + dec + "&i=%s&p=%s&u=%s";
        String shareLessonPageForiegnFmt = MediaShareServerUrl + "/ss/index.do?at=" + dec + "&i=%s&p=%s&u=%s";

        String shareStoryCommentFmt = MediaWebServerUrlShare + "/ss/cmt.do?at=" + dec + "&m=%s&i=%s&t=%s&u=%s";
        String shareStoryCommentForiegnFmt = MediaShareServerUrl + "/ss/cmt.do?at=" + dec + "&m=%s&i=%s&t=%s&u=%s";

        // The invite template puts its single %s slot before "at", unlike the other templates, so
        // it takes one argument.
        String shareInvitePageFmt = MediaWebServerUrlShare + "/ss/rc.do" + "?p=%s&at=" + dec;
        String shareInvitePageForiegnFmt = MediaShareServerUrl + "/ss/rc.do" + "?p=%s&at=" + dec;

        ShareStoryPageBase = shareStoryPageFmt;
        ShareStoryPageForiegnBase = shareStoryPageForiegnFmt;

        SharePunchCardProduction = punchCardProduction;

        SharePunchCardProductionForiegn = punchCardProductionForiegn;

        ShareLessonPageBase = shareLessonPageFmt;
        ShareLessonPageForiegnBase = shareLessonPageForiegnFmt;

        ShareStoryCommmentBase = shareStoryCommentFmt;
        ShareStoryCommmentForiegnBase = shareStoryCommentForiegnFmt;

        ShareReCodePageBase = shareInvitePageFmt;
        ShareReCodePageForiegnBase = shareInvitePageForiegnFmt;

        // 学习打卡记录
        ShareStudyClockRecordUrl = MediaWebServerUrlShare;

        ShareStudyClockRecordForiegnUrl = MediaShareServerUrl;

        // 社区动态
        ShareCommunityDetailUrl = MediaWebServerUrlShare;

        ShareCommunityDetailForiegnUrl = MediaShareServerUrl;

        AppDownloadPageUrl = reader.AppDownloadPageUrl;

        AppDownloadOverseasBaseUrl = reader.AppDownloadOverseasBaseUrl;
    }

    public String getUrlProtocolHost(String url) {
        String uhost = "";
        try {
            URL baseUrl = new URL(url);
            uhost = baseUrl.getProtocol() + "://" + baseUrl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return uhost;
    }

    public String getUrlHost(String url) {
        String uhost = "";
        try {
            URL baseUrl = new URL(url);
            uhost = baseUrl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return uhost;
    }

    public void modifyHostForMark(String replaceUrl) {
        String host = getUrlHost(UserServiceBaseUrl);
        UserServiceBaseUrl = UserServiceBaseUrl.replace(host, replaceUrl);
        MediaServiceBaseUrl = MediaServiceBaseUrl.replace(host, replaceUrl);
        MessageServiceBaseUrl = MessageServiceBaseUrl.replace(host, replaceUrl);
        SocialServiceBaseUrl = SocialServiceBaseUrl.replace(host, replaceUrl);
        MediaWebServerUrl = MediaWebServerUrl.replace(host, replaceUrl);
        MediaWebServerUrlShare = MediaWebServerUrlShare.replace(host, replaceUrl);
        MediaShareServerUrl = MediaShareServerUrl.replace(host, replaceUrl);
    }

    /**
     * Checks only that BaseUrl is non-empty. It says nothing about the service endpoints.
     */
    public boolean isBaseUrlValid() {
        return !TextUtils.isEmpty(BaseUrl);
    }

    /**
     * True only when all six listed endpoints are non-empty, which in practice means a start-up
     * copy has happened since the last reset.
     */
    public boolean isUrlValid() {
        return !TextUtils.isEmpty(UserServiceBaseUrl)
                && !TextUtils.isEmpty(MediaServiceBaseUrl)
                && !TextUtils.isEmpty(SocialServiceBaseUrl)
                && !TextUtils.isEmpty(StorageServerUrl)
                && !TextUtils.isEmpty(MediaWebServerUrl)
                && !TextUtils.isEmpty(CommunityServiceBaseUrl);
    }

    public void updateStartupServer(String server) {
        startUpBaseUrl = "https://" + server + "/";
        starupServiceBaseUrl = startUpBaseUrl + "user/services/rest";
    }

    /**
     * Also points the user service at the new start-up address, so user requests go to that server
     * as well.
     */
    public void updateUserStartupServer(String server) {
        updateStartupServer(server);
        UserServiceBaseUrl = starupServiceBaseUrl;
    }

    /**
     * Undoes updateStartupServer by deriving both start-up fields from BaseUrl again. The user
     * service address is not changed.
     */
    public void resetStartupServer() {
        startUpBaseUrl = BaseUrl;
        starupServiceBaseUrl = startUpBaseUrl + "user/services/rest";
    }

    /**
     * Undoes updateUserStartupServer by rebuilding the start-up fields from BaseUrl and then
     * pointing UserServiceBaseUrl at the rebuilt address.
     */
    public void resetUserStartupServer() {
        startUpBaseUrl = BaseUrl;
        starupServiceBaseUrl = startUpBaseUrl + "user/services/rest";
        UserServiceBaseUrl = starupServiceBaseUrl;
    }

    public String getStartUpServer() {
        String server = null;
        String[] starupServer = startUpBaseUrl.split("/");
        if(starupServer.length >= 3) {
            server = starupServer[2];
        }
        return server;
    }

    /**
     * Same split as getStartUpServer but applied to BaseUrl, so it keeps the original server after
     * a startup-server switch.
     */
    public String getServer() {
        String server = null;
        String[] starupServer = BaseUrl.split("/");
        if(starupServer.length >= 3) {
            server = starupServer[2];
        }
        return server;
    }

    /**
     * Fixed identifier handed to ConfigBase. It does not match this class's real package, so it
     * does not follow the class if the class is moved.
     */
    @Override
    public String Name() {
        return "com.quanevan.service.common.global.ServiceUrls";
    }
}
