/*
 * Holds an institution's extended feature switches and settings as public fields, mostly boolean
 * flags plus a few strings and ints. A new instance starts from the field initializers. clear()
 * puts the values back to their defaults, and fromInstExtendConfig pulls values in from another
 * instance one assignment at a time, skipping a non-positive word limit. Both methods name each
 * field by hand. A new field therefore needs an initializer, a reset line in clear() and a copy
 * line in fromInstExtendConfig, or it keeps its old value across a reset or a refresh.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

/**
 * Nothing in this class parses or stores the values; they change only through direct writes to the
 * public fields, clear() and fromInstExtendConfig.
 */
public class InstExtendConfig extends ConfigBase {

    /**
     * Flags with no initializer, such as this one, start false by Java default, and clear() sets
     * them false again.
     */
    public boolean hasChampion;
    public boolean hasHulala;
    public boolean hasShareBooks;
    public boolean optimizedShoppingMall;//优化商城
    public boolean showPreferredShop;//优选商城
    public boolean optimizedStore;//优化门店
    public boolean purchaseLiveCombo;//购买直播套餐
    public boolean hasHaiMaClass;
    public boolean hasAmuseLearn;
    public boolean hasLoveWithWord;
    public boolean hasBigCat;
    public boolean hasShenMaKnightHaiNiMan;
    public boolean hasAttainment;
    public boolean hasChinese;
    public boolean hasEnglish;
    public boolean hasMathematical;
    public boolean hasMentalarithmetic;
    public boolean whetherUseSimpleClear;
    public boolean showInstLogo;
    public boolean hasSmartClassroom;//智慧课堂
    public boolean hasMeasureCenter;//测专中心
    public boolean hasAiAutoRecTask;//ai自动纠错
    public boolean classPush;
    public boolean schoolPush;
    /*
    * 是否可以直播高清，如果为true则允许使用高清，如为false则不允许
    * */
    public boolean hasLiveHD;
    public boolean hasAiComment;//智能评语
    /**
     * Starts at 1 and clear() restores 1. fromInstExtendConfig copies it with no range check, so 0
     * or a negative level from the source passes straight through.
     */
    public int evaluteLevel = 1;//智能评语级别
    public boolean groupNeedBindingCourse = true;//群组关联课程
    public boolean submitWhenRecordNotFinished = true;//录音没完成时是否可以提交作业
    /**
     * Kept as a string because it carries three values, not two. clear() restores "true", and
     * fromInstExtendConfig copies whatever the source holds, null included.
     */
    public String canStudentViewOrder = "true";//"true"  默认过度值,代表学生可以查看订单   false 代表学生不能查看订单   staffCanView 代表只有销管可以查看
    public boolean shouldBuyOrdinaryCourseTime;//是否需要购买常规课时
    public boolean closeWatermelonSpread;
    /**
     * These four strings start null and clear() sets them back to null, so readers must allow for
     * null. fromInstExtendConfig copies the references as they are.
     */
    public String agentId;
    public String companyId;
    public String appSecret;
    public String schema;

    /**
     * Unlike most flags, this group defaults to true and clear() restores true. Copying from a
     * freshly built source therefore turns these features on rather than off.
     */
    public boolean openActivityCenter = true;
    public boolean hasShowLessonTranslation = true;
    public boolean hasPalette = true;
    public boolean hasLoveWordSyncClassroom2C = true;
    public boolean hasGreatPicture = true;
    public boolean hasProfilePic;//是否禁止使用形象照
    public boolean useOrdinaryCourseVersion;//是否使用普通课的版本
    public boolean hasOpenRegistration;//是否开启报名登记
    public boolean hasOpenCodeRegistration;//是否开启扫码报名登记
    public boolean hasOverdueLogin;//是否允许账号过期登陆
    public boolean forbidCodePurchaseEntrance;///返回：是否禁止班级码购买入口
    public boolean needReviewOrder;//是否需要审核订单
    public boolean hasLeaveIndependently;//是否有自主请假功能
    public boolean canAddOrdinaryCourse;//是否可以添加普通课
    public boolean hasAiChinese;//是否支持智能语文
    public boolean hideMainViewAnnualReport;//是否隐藏主页面年度报告
    public boolean hasAllowSharingOutside;//是否显示分享课程
    public boolean hasControlShareApp;//是否管控应用外分享
    /**
     * Null on a new instance but an empty string after clear(), so a missing link can show up as
     * either null or "".
     */
    public String miniProgramLiveRechargeLink;//小程序充值直播入口路径

    public boolean supportAssignExplainAlone;   // 订正/讲解作业，是否支持独立于录课
    public boolean assignmentNeedSpeedAndDrag;  // 订正/讲解作业，是否需要调速和拖动进度条
    public boolean assignmentNeedDrag;
    public boolean normalManagerShowTytyMall;   // 占位是否显示汤圆商城
    public boolean ShowOPWSeriesCourses;    // 是否显示系列课
    public boolean hasWorksShowAudit;   // 返回：是否作品大图展示需要审核
    public boolean hasTeacherLiveNow;   // 返回：学生端直播列表 只需要显示正在直播中的老师
    public boolean memberCanViewOthersClasses = true;    // 成员可以查看别人的班级、学生信息，全员可见还是自己所在教室可见                false表示自己所在教室，true表示全员可见
    /**
     * The initializer 100 equals DEFAULT_WORDS_NUMBER_LIMIT, which clear() uses.
     * fromInstExtendConfig only takes a source value above zero, so a source holding 0 leaves the
     * current value, for example 100, in place.
     */
    public int wordsAssignmentNumLimit = 100;//背单词任务 提前学打开的单词数量    背单词的默认单词数量 100
    public boolean hasPunishmentInRealDialogue; // 返回：真人对话练习完成是否惩罚
    public boolean isHideSensitiveInfoOfReductionPolicyForStu;  // 是否隐藏敏感信息
    public boolean canUseAIPracticeInQP;  // 是否可以在快速练习中使用AI练习
    public boolean hasWaterMark; // 是否具有水印功能
    public boolean hasLoveWordSyncClassexercises2C = true; // 是否展示爱单词同步习题
    /*
     * 是否允许报名登记审核
     * */
    public boolean enableRegistrationReview;
    /*
    * 是否允许二维码报名登记审核
    * */
    public boolean enableCodeRegistrationReview;
    /**
     * Like miniProgramLiveRechargeLink, this is null when constructed but empty after clear().
     */
    public String androidLivingVersion; // android直播底层
    public boolean leaveNeedReviewed;
    /**
     * Defaults to 0 and clear() restores 0. It is copied with no range check, so any int the
     * source holds, negative included, lands here.
     */
    public int requestLeaveMinMinutes;   // 提前请假的时长

    public boolean hasAutoDeduction;

    public boolean wordsCannotManualMastered;

    /**
     * allowUseAIForeign and disableAIForeign are separate flags, and nothing here ties them
     * together, so both can be true at once. clear() brings back the defaults true, false, true
     * and true for these four.
     */
    public boolean allowUseAIForeign = true;
    public boolean disableAIForeign = false;
    public boolean allowAllCampusCanUseAIForeign = true;
    public boolean allowUseChivoxMockExam = true;

    public boolean hideClassHours; //是否隐藏课时
    public boolean hidePurchaseRecord; // 是否隐藏购买记录
    public boolean hideNumberOfDeductedClasses; // 是否隐藏已扣课次
    public boolean showHistoryLectures = true;  // 是否显示历史教材
    public boolean disableAuthorizedContent;    // 是否禁止授权内容
    public boolean hasShowParse = false;  // 作业是否允许查看解析

    //默认true  大小写必须一致   false 忽略大小写
    public boolean examAnswerCaseSensitive = true;

    //是否隐藏任务类型标签
    public boolean isHiddenTaskTypeTag;

    /**
     * The notification and push switches from here on default to true, and clear() restores true,
     * so they are on unless a source turns them off.
     */
    public boolean smsNotification = true; // 是否开启智能短信通知
    public boolean courseWarnPreviousDay = true; // 是否上课前一天提醒
    public boolean courseWarnHalfHour = true; // 是否上课前半小时提醒

    public boolean homeworkPush = true; // 是否作业推送
    public boolean homeworkRedoPush = true; // 是否订正点评推送
    public boolean homeworkRemarkPush = true; // 是否激励评语推送

    public boolean courseExpendPush = true; // 是否课消推送

    public boolean offlineLectureAutoRollCall = true; // 线下课是否自动点名
    public boolean showCompletionCourseRecord = false; // 是否显示结课记录入口
    public boolean showCompletionCourseClassHour = false; // 班级详情页，是否显示结课课时按钮
    public boolean isSeriesCourseDisableScreenshot = false; // 系列课是否禁止截图
    public boolean enableShouyinbao;//开通收银宝记账方式

    /**
     * 不允许修改课节角色开关；
     * 如果值为 false 或者不存在，允许修改课程角色；
     * 如果值为 true，不允许修改课程角色
     */
    public String disallowModifyClassPeriodRole = "";

    /**
     * Java runs super(context) first and the field initializers after it returns. Fields that have
     * initializers therefore end up with those values even if the base constructor wrote to them.
     */
    public InstExtendConfig(Context context) {
        super(context);
    }

    /**
     * Overrides ConfigBase.clear() without calling super, so only the fields listed here are
     * reset. Most go back to their initializer values, while the link and version strings become
     * "" rather than null.
     */
    @Override
    public void clear() {
        hasChampion = false;
        hasHulala = false;
        hasShareBooks = false;
        optimizedShoppingMall = false;
        showPreferredShop = false;
        optimizedStore = false;
        purchaseLiveCombo = false;
        hasHaiMaClass = false;
        hasAmuseLearn = false;
        hasLoveWithWord = false;
        hasBigCat = false;
        hasShenMaKnightHaiNiMan = false;
        hasAttainment = false;
        hasChinese = false;
        hasEnglish = false;
        hasMathematical = false;
        hasMentalarithmetic = false;
        whetherUseSimpleClear = false;
        showInstLogo = false;
        hasSmartClassroom = false;
        hasMeasureCenter = false;
        hasAiAutoRecTask = false;
        classPush = false;
        schoolPush = false;
        hasLiveHD = false;
        hasAiComment = false;
        // This value matches the field initializer; a new default has to be changed in both
        // places.
        evaluteLevel = 1;
        groupNeedBindingCourse = true;
        submitWhenRecordNotFinished = true;
        canStudentViewOrder = "true";
        shouldBuyOrdinaryCourseTime = false;
        closeWatermelonSpread = false;
        agentId = null;
        companyId = null;
        appSecret = null;
        schema = null;
        openActivityCenter = true;
        hasShowLessonTranslation = true;
        hasPalette = true;
        hasLoveWordSyncClassroom2C = true;
        hasGreatPicture = true;
        hasProfilePic = false;
        useOrdinaryCourseVersion = false;
        hasOpenRegistration = false;
        hasOverdueLogin = false;
        forbidCodePurchaseEntrance = false;
        needReviewOrder = false;
        hasLeaveIndependently = false;
        canAddOrdinaryCourse = false;
        hasAiChinese = false;
        hideMainViewAnnualReport = false;
        hasAllowSharingOutside = false;
        hasControlShareApp = false;
        miniProgramLiveRechargeLink = "";
        supportAssignExplainAlone = false;
        assignmentNeedSpeedAndDrag = false;
        assignmentNeedDrag = false;
        ShowOPWSeriesCourses = false;
        hasWorksShowAudit = false;
        hasTeacherLiveNow = false;
        memberCanViewOthersClasses = true;
        // Uses the constant declared below. It has to stay equal to the initializer of
        // wordsAssignmentNumLimit for a cleared instance to match a new one.
        wordsAssignmentNumLimit = DEFAULT_WORDS_NUMBER_LIMIT;
        hasPunishmentInRealDialogue = false;
        isHideSensitiveInfoOfReductionPolicyForStu = false;
        canUseAIPracticeInQP = false;
        hasWaterMark = false;
        hasLoveWordSyncClassexercises2C = true;
        enableRegistrationReview = false;
        enableCodeRegistrationReview = false;
        androidLivingVersion = "";
        leaveNeedReviewed = false;
        requestLeaveMinMinutes = 0;
        hasAutoDeduction = false;
        wordsCannotManualMastered = false;
        allowUseAIForeign = true;
        disableAIForeign = false;
        allowAllCampusCanUseAIForeign = true;
        allowUseChivoxMockExam = true;
        hasOpenCodeRegistration = false;
        hideClassHours = false;
        hidePurchaseRecord = false;
        hideNumberOfDeductedClasses = false;
        showHistoryLectures = true;
        disableAuthorizedContent = false;
        hasShowParse = false;
        examAnswerCaseSensitive = true;
        isHiddenTaskTypeTag = false;

        smsNotification = true;
        courseWarnPreviousDay = true;
        courseWarnHalfHour = true;

        homeworkPush = true;
        homeworkRedoPush = true;
        homeworkRemarkPush = true;

        courseExpendPush = true;

        offlineLectureAutoRollCall = true;
        showCompletionCourseRecord = false;
        showCompletionCourseClassHour = false;
        isSeriesCourseDisableScreenshot = false;
        enableShouyinbao = false;
        disallowModifyClassPeriodRole = "";
    }

    /**
     * Default word count of 100 for the word-learning task. clear() applies it, and no other code
     * shown here reads it.
     */
    private static final int DEFAULT_WORDS_NUMBER_LIMIT = 100;

    /**
     * Overwrites this instance's fields with the source's values one plain assignment at a time,
     * without calling clear() first. The source is only read. String fields are shared by
     * reference, and since Java strings are immutable, neither object can change the other's text.
     * Passing this instance to itself leaves every value unchanged.
     */
    public void fromInstExtendConfig(InstExtendConfig instExtendConfig) {
        // A null source is logged and ignored, so every current value stays as it was; nothing is
        // reset.
        if (instExtendConfig == null) {
            LSLogUtils.dAli("数据异常 instExtendConfig == null");
            return;
        }

        hasChampion = instExtendConfig.hasChampion;
        hasHulala = instExtendConfig.hasHulala;
        hasShareBooks = instExtendConfig.hasShareBooks;
        optimizedShoppingMall = instExtendConfig.optimizedShoppingMall;
        showPreferredShop = instExtendConfig.showPreferredShop;
        optimizedStore = instExtendConfig.optimizedStore;
        purchaseLiveCombo = instExtendConfig.purchaseLiveCombo;
        hasHaiMaClass = instExtendConfig.hasHaiMaClass;
        hasAmuseLearn = instExtendConfig.hasAmuseLearn;
        hasLoveWithWord = instExtendConfig.hasLoveWithWord;
        hasBigCat = instExtendConfig.hasBigCat;
        hasShenMaKnightHaiNiMan = instExtendConfig.hasShenMaKnightHaiNiMan;
        hasAttainment = instExtendConfig.hasAttainment;
        hasChinese = instExtendConfig.hasChinese;
        hasEnglish = instExtendConfig.hasEnglish;
        hasMathematical = instExtendConfig.hasMathematical;
        hasMentalarithmetic = instExtendConfig.hasMentalarithmetic;
        whetherUseSimpleClear = instExtendConfig.whetherUseSimpleClear;
        showInstLogo = instExtendConfig.showInstLogo;
        hasSmartClassroom = instExtendConfig.hasSmartClassroom;
        hasMeasureCenter = instExtendConfig.hasMeasureCenter;
        hasAiAutoRecTask = instExtendConfig.hasAiAutoRecTask;
        classPush = instExtendConfig.classPush;
        schoolPush = instExtendConfig.schoolPush;
        hasLiveHD = instExtendConfig.hasLiveHD;
        hasAiComment = instExtendConfig.hasAiComment;
        evaluteLevel = instExtendConfig.evaluteLevel;
        groupNeedBindingCourse = instExtendConfig.groupNeedBindingCourse;
        submitWhenRecordNotFinished = instExtendConfig.submitWhenRecordNotFinished;
        canStudentViewOrder = instExtendConfig.canStudentViewOrder;
        shouldBuyOrdinaryCourseTime = instExtendConfig.shouldBuyOrdinaryCourseTime;
        closeWatermelonSpread = instExtendConfig.closeWatermelonSpread;
        agentId = instExtendConfig.agentId;
        companyId = instExtendConfig.companyId;
        appSecret = instExtendConfig.appSecret;
        schema = instExtendConfig.schema;
        openActivityCenter = instExtendConfig.openActivityCenter;
        hasShowLessonTranslation = instExtendConfig.hasShowLessonTranslation;
        hasPalette = instExtendConfig.hasPalette;
        hasLoveWordSyncClassroom2C = instExtendConfig.hasLoveWordSyncClassroom2C;
        hasGreatPicture = instExtendConfig.hasGreatPicture;
        hasProfilePic = instExtendConfig.hasProfilePic;
        useOrdinaryCourseVersion = instExtendConfig.useOrdinaryCourseVersion;
        hasOpenRegistration = instExtendConfig.hasOpenRegistration;
        hasOpenCodeRegistration = instExtendConfig.hasOpenCodeRegistration;
        hasOverdueLogin = instExtendConfig.hasOverdueLogin;
        forbidCodePurchaseEntrance = instExtendConfig.forbidCodePurchaseEntrance;
        needReviewOrder = instExtendConfig.needReviewOrder;
        hasLeaveIndependently = instExtendConfig.hasLeaveIndependently;
        canAddOrdinaryCourse = instExtendConfig.canAddOrdinaryCourse;
        hasAiChinese = instExtendConfig.hasAiChinese;
        hideMainViewAnnualReport = instExtendConfig.hideMainViewAnnualReport;
        hasAllowSharingOutside = instExtendConfig.hasAllowSharingOutside;
        hasControlShareApp = instExtendConfig.hasControlShareApp;
        miniProgramLiveRechargeLink = instExtendConfig.miniProgramLiveRechargeLink;
        supportAssignExplainAlone = instExtendConfig.supportAssignExplainAlone;
        assignmentNeedSpeedAndDrag = instExtendConfig.assignmentNeedSpeedAndDrag;
        assignmentNeedDrag = instExtendConfig.assignmentNeedDrag;
        normalManagerShowTytyMall = instExtendConfig.normalManagerShowTytyMall;
        ShowOPWSeriesCourses = instExtendConfig.ShowOPWSeriesCourses;
        hasWorksShowAudit = instExtendConfig.hasWorksShowAudit;
        hasTeacherLiveNow = instExtendConfig.hasTeacherLiveNow;
        memberCanViewOthersClasses = instExtendConfig.memberCanViewOthersClasses;
        // Keeps a non-positive limit from coming in through this path. A source value of 0 or -5
        // leaves the current value, 100 by default, while a source value of 30 sets 30.
        if (instExtendConfig.wordsAssignmentNumLimit > 0) {
            wordsAssignmentNumLimit = instExtendConfig.wordsAssignmentNumLimit;
        }
        hasPunishmentInRealDialogue = instExtendConfig.hasPunishmentInRealDialogue;
        isHideSensitiveInfoOfReductionPolicyForStu = instExtendConfig.isHideSensitiveInfoOfReductionPolicyForStu;
        canUseAIPracticeInQP = instExtendConfig.canUseAIPracticeInQP;
        hasWaterMark = instExtendConfig.hasWaterMark;
        hasLoveWordSyncClassexercises2C = instExtendConfig.hasLoveWordSyncClassexercises2C;
        enableRegistrationReview = instExtendConfig.enableRegistrationReview;
        enableCodeRegistrationReview = instExtendConfig.enableCodeRegistrationReview;
        androidLivingVersion = instExtendConfig.androidLivingVersion;
        leaveNeedReviewed = instExtendConfig.leaveNeedReviewed;
        requestLeaveMinMinutes = instExtendConfig.requestLeaveMinMinutes;
        hasAutoDeduction = instExtendConfig.hasAutoDeduction;
        wordsCannotManualMastered = instExtendConfig.wordsCannotManualMastered;
        hideClassHours = instExtendConfig.hideClassHours;
        hidePurchaseRecord = instExtendConfig.hidePurchaseRecord;
        hideNumberOfDeductedClasses = instExtendConfig.hideNumberOfDeductedClasses;
        allowUseAIForeign = instExtendConfig.allowUseAIForeign;
        allowUseChivoxMockExam = instExtendConfig.allowUseChivoxMockExam;
        disableAIForeign = instExtendConfig.disableAIForeign;
        allowAllCampusCanUseAIForeign = instExtendConfig.allowAllCampusCanUseAIForeign;
        showHistoryLectures = instExtendConfig.showHistoryLectures;
        disableAuthorizedContent = instExtendConfig.disableAuthorizedContent;
        hasShowParse = instExtendConfig.hasShowParse;
        examAnswerCaseSensitive = instExtendConfig.examAnswerCaseSensitive;

        smsNotification = instExtendConfig.smsNotification;
        courseWarnPreviousDay = instExtendConfig.courseWarnPreviousDay;
        courseWarnHalfHour = instExtendConfig.courseWarnHalfHour;

        homeworkPush = instExtendConfig.homeworkPush;
        homeworkRedoPush = instExtendConfig.homeworkRedoPush;
        homeworkRemarkPush = instExtendConfig.homeworkRemarkPush;

        courseExpendPush = instExtendConfig.courseExpendPush;

        offlineLectureAutoRollCall = instExtendConfig.offlineLectureAutoRollCall;
        showCompletionCourseRecord = instExtendConfig.showCompletionCourseRecord;
        showCompletionCourseClassHour = instExtendConfig.showCompletionCourseClassHour;
        isSeriesCourseDisableScreenshot = instExtendConfig.isSeriesCourseDisableScreenshot;
        isHiddenTaskTypeTag = instExtendConfig.isHiddenTaskTypeTag;
        enableShouyinbao = instExtendConfig.enableShouyinbao;
        disallowModifyClassPeriodRole = instExtendConfig.disallowModifyClassPeriodRole;
    }
}
