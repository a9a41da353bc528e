/*
 * Static registry that holds one instance of each feature service for the rest of the app to
 * reach. initService must run before any field is read. It first initialises ServiceGlobal with
 * the context, then builds all 24 services. Each service whose constructor takes a Handler gets
 * the same one; AliLogService and LSUploadService are built without it. Every field is null until
 * that call, and calling it again replaces every instance, so references kept by callers keep
 * pointing at the old objects.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import android.content.Context;
import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.AppPagesService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.alilog.AliLogService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.LiveService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.ActiveCodeService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.LessonService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.MediaService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.ScoreService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.WordService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.ScanCodeLoginService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.AchievementsService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.AgcService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.AnserCardService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.AssignmentService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.CourseService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.CoursewareGroupService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.FolderService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.GroupService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.InstitutionService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.ShareService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.storage.LSUploadService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.CenterService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.ProxyService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.UserConversionService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.UserService;

public class DCPService {
    /**
     * All fields here are static, non-final and non-volatile. Reading one before initService
     * returns gives null, and a thread other than the initialising one has no guarantee of seeing
     * the new values without its own synchronisation.
     */
    public static UserService userService;                //用户中心服务
    public static InstitutionService institutionService;      //机构服务
    public static GroupService groupService;              //群服务
    public static MediaService mediaService;              //媒体服务
    public static LessonService lessonService;					//课程服务
    public static ShareService shareService;  //作品分享 测评结果页面接口、分享记录
    public static ScoreService scoreService;
    public static FolderService sFolderService; //文件夹操作
    public static LSUploadService sUploadService;  //上传服务
    public static AssignmentService assignmentService;  //作业库
    public static AchievementsService achievementsService;  //作品
    public static AliLogService aliLogService;  //日志上传阿里云
    public static AgcService agcService;
    public static CourseService courseService;  //课程
    public static ProxyService proxyService;  //代理服务
    public static AnserCardService answerCardService;  //答题卡
    public static CoursewareGroupService coursewareService;  //课件组
    public static CenterService centerService;  //用户中心
    public static ActiveCodeService activeCodeService;  //激活码
    public static WordService wordService;
    public static AppPagesService appPagesService;  //页面配置
    public static UserConversionService userConversionService;
    public static LiveService liveService;
    public static ScanCodeLoginService scanCodeLoginService;

    /**
     * context is used here only for ServiceGlobal.initGlobal. The handler is passed by reference
     * to every service that accepts one, so all of them share it.
     */
    public static void initService(Context context, Handler handler) {
        // Runs before any service constructor, so each service is built after the global state is
        // in place.
        ServiceGlobal.initGlobal(context);
        userService = new UserService(handler);
        centerService = new CenterService(handler);
        institutionService = new InstitutionService(handler);
        mediaService = new MediaService(handler);
        lessonService = new LessonService(handler);
        shareService = new ShareService(handler);
        scoreService = new ScoreService(handler);
        sFolderService = new FolderService(handler);
        groupService = new GroupService(handler);
        assignmentService = new AssignmentService(handler);
        achievementsService = new AchievementsService(handler);
        agcService = new AgcService(handler);
        // These two constructors take no handler, unlike every other service built here.
        aliLogService = new AliLogService();
        sUploadService = new LSUploadService();
        courseService = new CourseService(handler);
        proxyService = new ProxyService(handler);
        answerCardService = new AnserCardService(handler);
        coursewareService = new CoursewareGroupService(handler);
        wordService = new WordService(handler);
        activeCodeService = new ActiveCodeService(handler);
        appPagesService = new AppPagesService(handler);
        userConversionService = new UserConversionService(handler); //用户合并服务
        liveService = new LiveService(handler);
        scanCodeLoginService = new ScanCodeLoginService(handler);

    }
}
