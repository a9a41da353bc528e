/*
 * Holds an institution's extended feature switches and settings as public fields on top of
 * ConfigBase, which receives the Android Context at construction. clear() puts the fields it lists
 * back to fixed defaults. fromInstExtendConfig copies nearly every field from another instance,
 * and fromProfileInstExtendConfig copies only customerTrainingType and isHiddenTaskTypeTag, the
 * two fields the first copy skips. A full refresh from two sources therefore needs both copy
 * methods, since calling only one leaves the other group as it was. Most settings are booleans;
 * evaluteLevel, wordsAssignmentNumLimit and requestLeaveMinMinutes are ints, and
 * canStudentViewOrder is a String that defaults to "true".
 */
package com.quanevan.service.social.model;

import android.content.Context;

import com.quanevan.common.app.eCustomerTrainingType;
import com.quanevan.common.config.ConfigBase;

/**
 * 机构 可扩展 属性
 */
public class InstExtendConfig extends ConfigBase {
    /**
     * The same 100 serves as the field initializer and as the value clear() restores, so a new
     * instance and a cleared one agree on wordsAssignmentNumLimit.
     */
    private static final int DEFAULT_WORDS_NUMBER_LIMIT = 100;

    /**
     * clear() resets agentId, companyId, appSecret and schema to null; fromInstExtendConfig
     * overwrites them.
     */
    public String agentId;

    public String companyId;

    public String appSecret;
    //是否具备信鸽推送：入班推送
    public boolean classPush;
    ///是否具备信鸽推送：入校推送
    public boolean schoolPush;

    public String schema;

    //冠军号
    public boolean hasChampion;
    //呼啦啦
    public boolean hasHulala;
    //美书吧
    public boolean hasShareBooks;
    //优化的商城模块
    public boolean optimizedShoppingMall;
    public boolean showPreferredShop;
    //优化的店铺页面
    public boolean optimizedStore;
    //是否需要直播套餐购买入口
    public boolean purchaseLiveCombo;
    //海马课
    public boolean hasHaiMaClass;
    //好玩好学
    public boolean hasAmuseLearn;
    //爱暗语
    public boolean hasLoveWithWord;
    //大猫
    public boolean hasBigCat;
    //神码神码骑士
    public boolean hasShenMaKnightHaiNiMan;
    //课堂报告能力组织架构
    public boolean hasAttainment;
    //具备中文权限
    public boolean hasChinese;
    //具备英语权限
    public boolean hasEnglish;
    //具备数学权限
    public boolean hasMathematical;
    //具备心算权限
    public boolean hasMentalarithmetic;
    //只带原音的删除策略
    public boolean whetherUseSimpleClear;

    public boolean showInstLogo;
    //是否是慧教云智能教室
    public boolean hasSmartClassroom;
    //是否有评测中心
    public boolean hasMeasureCenter;
    //是否有AI自动发布任务; 云词汇的权限
    public boolean hasAiAutoRecTask;
    /**
     * Copied by fromInstExtendConfig and reset to false by clear().
     */
    public boolean hasLiveHD;
    public boolean hasAiComment;
    //评分
    public int evaluteLevel = 1;
    //班级是否需要绑定课程
    public boolean groupNeedBindingCourse = true;

    //录制作业未完成可以提交 默认 true
    public boolean submitWhenRecordNotFinished = true;

    //学生订单 是否立即可见
    public String canStudentViewOrder = "true";

    //机构是否具备查看班级人数
    public boolean hasStudentViewClassSize;
    //教师在购买在线课时时，是否同时必须购买点读课时
    public boolean shouldBuyOrdinaryCourseTime;

    //是否具备活动中心
    public boolean openActivityCenter = true;


    /**
     * Starts true and clear() restores true, so it stays on unless a copied config turns it off.
     */
    public boolean hasShowLessonTranslation = true;

    //是否支持画板
    public boolean hasPalette;

    //是否开放了自助注册
    public boolean hasOpenRegistration;
    /**
     * Reset by clear(), like hasOpenRegistration above.
     */
    public boolean hasOpenCodeRegistration;

    //是否支持爱阅读和乐词同步上课老师端小黑板
    public boolean hasLoveWordSyncClassroom2C;

    //是否支持爱亮图
    public boolean hasGreatPicture;

    //是否有base64照片
    public boolean hasProfilePic;
    //是否不具备购买相关
    public boolean useOrdinaryCourseVersion;
    //当用户试听过期后，还能否登陆
    public boolean hasOverdueLogin;
    //当前机构是否僅支持激活碼入口且支持激活碼入口不提供會員卡入口
    public boolean forbidCodePurchaseEntrance;

    //是否需要审核订单(付款码管理员审核)
    public boolean needReviewOrder;
    //是否具备家长销假
    public boolean hasLeaveIndependently;
    //增加体验课时包时是否可以增加普通课时
    public boolean canAddOrdinaryCourse;

    //机构是否支持语文
    public boolean hasAiChinese;

    //普通版首页是否需要隐藏底部年度报告
    public boolean hideMainViewAnnualReport;

    //是否允许 分享/转存 到其他网校
    public boolean hasAllowSharingOutside;
    //是否需要APP名字和课程购买入口需要自定义
    public boolean hasControlShareApp;
    //具备分享微信电商权限后允许自定义配置小程序直播间充值链接
    public String miniProgramLiveRechargeLink;

    //是否单独开启图文pdf布置，不走pdf.jpg混合布置
    public boolean supportAssignExplainAlone;
    //是否支持布置作业——编辑作品是否默认开启倍速和拖动
    public boolean assignmentNeedSpeedAndDrag;

    //是否在扫码课程包页面仅展示中考系列课和初频课程系列
    public boolean ShowOPWSeriesCourses;

    //作品展示页面是否在审核中
    public boolean hasWorksShowAudit;

    //当前是否有老师直播中学生进教室的功能
    public boolean hasTeacherLiveNow;

    //普通管理员是否展示体验课商城
    public boolean normalManagerShowTytyMall;

    //家长方是否支持查看班级成员
    public boolean memberCanViewOthersClasses;

    //单次布置单词的数量限制
    public int wordsAssignmentNumLimit = DEFAULT_WORDS_NUMBER_LIMIT;

    //是否支持真人对话趴下分组惩罚
    public boolean hasPunishmentInRealDialogue;

    //是否隐藏掉机构扣课政策处的敏感字段使其学生不可见
    public boolean isHideSensitiveInfoOfReductionPolicyForStu;

    //支持AI刷题
    public boolean canUseAIPracticeInQP = true;

    //是否具备水印功能
    public boolean hasWaterMark;

    //C端机构培育类型
    public eCustomerTrainingType customerTrainingType;

    //是否支持爱阅读和乐词同步上课学生端小黑板
    public boolean hasLoveWordSyncClassexercises2C;

    //注册是否需要审核
    public boolean enableRegistrationReview;

    //激活码注册是否需要审核
    public boolean enableCodeRegistrationReview;

    /**
     * These three are copied by fromInstExtendConfig; clear() resets androidLivingVersion to an
     * empty string and the other two to false and 0.
     */
    public String androidLivingVersion;
    public boolean leaveNeedReviewed;
    /**
     * Copied with no range check, so 0 or a negative value passes through as-is, unlike
     * wordsAssignmentNumLimit.
     */
    public int requestLeaveMinMinutes;

    //是否有带课程自动抵扣
    public boolean hasAutoDeduction;
    //云词汇是否具备测试时不可手动标记已掌握的能力
    public boolean wordsCannotManualMastered;

    //个人中心-消息 是否隐藏课时
    public boolean hideClassHours;
    // 是否隐藏课程订单记录
    public boolean hidePurchaseRecord;
    // 是否隐藏待扣课
    public boolean hideNumberOfDeductedClasses;
    //是否隐藏课程任务的标签
    public boolean isHiddenTaskTypeTag;

    /**
     * Only hands the Context to ConfigBase; every field starts at its declared initializer, which
     * for some fields is not what clear() assigns.
     */
    public InstExtendConfig(Context context) {
        super(context);
    }

    /**
     * Restores the listed fields to fixed defaults. Fields not assigned here keep their current
     * values.
     */
    @Override
    public void clear() {
        // Several fields get a value here that differs from their initializer:
        // hasStudentViewClassSize, hasPalette, hasLoveWordSyncClassroom2C, hasGreatPicture,
        // memberCanViewOthersClasses and hasLoveWordSyncClassexercises2C start false on a new
        // instance but become true after clear().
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
        classPush = false; ///是否具备信鸽推送：入班推送
        schoolPush = false;///是否具备信鸽推送：入校推送
        hasLiveHD = false;
        hasAiComment = false;
        // evaluteLevel returns to 1 and the next three keep their initializer values;
        // canStudentViewOrder is the String "true", not a boolean.
        evaluteLevel = 1;
        groupNeedBindingCourse = true;
        submitWhenRecordNotFinished = true;
        canStudentViewOrder = "true";
        hasStudentViewClassSize = true;
        shouldBuyOrdinaryCourseTime = false;
        // These four strings go to null, while miniProgramLiveRechargeLink and
        // androidLivingVersion below go to an empty string, so code reading them must handle both
        // null and empty.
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
        // A new instance holds null here, a cleared one an empty string.
        miniProgramLiveRechargeLink = "";
        supportAssignExplainAlone = false;
        assignmentNeedSpeedAndDrag = false;
        ShowOPWSeriesCourses = false;
        hasWorksShowAudit = false;
        hasTeacherLiveNow = false;
        memberCanViewOthersClasses = true;
        // Same constant as the initializer, so the limit is 100 after clear().
        wordsAssignmentNumLimit = DEFAULT_WORDS_NUMBER_LIMIT;
        hasPunishmentInRealDialogue = false;
        isHideSensitiveInfoOfReductionPolicyForStu = false;
        canUseAIPracticeInQP = false;
        hasWaterMark = false;
        // Of this class's methods, only fromProfileInstExtendConfig sets customerTrainingType
        // again after this reset; the same holds for isHiddenTaskTypeTag below.
        customerTrainingType = null;
        hasLoveWordSyncClassexercises2C = true;
        enableRegistrationReview = false;
        enableCodeRegistrationReview = false;
        androidLivingVersion = "";
        leaveNeedReviewed = false;
        requestLeaveMinMinutes = 0;
        hasAutoDeduction = false;
        wordsCannotManualMastered = false;
        hasOpenCodeRegistration = false;
        hideClassHours = false;
        hidePurchaseRecord = false;
        hideNumberOfDeductedClasses = false;
        isHiddenTaskTypeTag = false;
    }

    /**
     * Copies every public field declared in this class from config except customerTrainingType and
     * isHiddenTaskTypeTag, and takes wordsAssignmentNumLimit only when it is positive. config must
     * be non-null or the first read throws NullPointerException. Strings and other object fields
     * are copied by reference.
     */
    public void fromInstExtendConfig(InstExtendConfig config) {
        hasChampion = config.hasChampion;
        hasHulala = config.hasHulala;
        hasShareBooks = config.hasShareBooks;
        optimizedShoppingMall = config.optimizedShoppingMall;
        showPreferredShop = config.showPreferredShop;
        optimizedStore = config.optimizedStore;
        purchaseLiveCombo = config.purchaseLiveCombo;
        hasHaiMaClass = config.hasHaiMaClass;
        hasAmuseLearn = config.hasAmuseLearn;
        hasLoveWithWord = config.hasLoveWithWord;
        hasBigCat = config.hasBigCat;
        hasShenMaKnightHaiNiMan = config.hasShenMaKnightHaiNiMan;
        hasAttainment = config.hasAttainment;
        hasChinese = config.hasChinese;
        hasEnglish = config.hasEnglish;
        hasMathematical = config.hasMathematical;
        hasMentalarithmetic = config.hasMentalarithmetic;
        whetherUseSimpleClear = config.whetherUseSimpleClear;
        showInstLogo = config.showInstLogo;
        hasSmartClassroom = config.hasSmartClassroom;
        hasMeasureCenter = config.hasMeasureCenter;
        hasAiAutoRecTask = config.hasAiAutoRecTask;
        classPush = config.classPush; ///是否具备信鸽推送：入班推送
        schoolPush = config.schoolPush;///是否具备信鸽推送：入校推送
        hasLiveHD = config.hasLiveHD;
        hasAiComment = config.hasAiComment;
        evaluteLevel = config.evaluteLevel;
        groupNeedBindingCourse = config.groupNeedBindingCourse;
        submitWhenRecordNotFinished = config.submitWhenRecordNotFinished;
        canStudentViewOrder = config.canStudentViewOrder;
        hasStudentViewClassSize = config.hasStudentViewClassSize;
        shouldBuyOrdinaryCourseTime = config.shouldBuyOrdinaryCourseTime;
        agentId = config.agentId;
        companyId = config.companyId;
        appSecret = config.appSecret;
        schema = config.schema;
        openActivityCenter = config.openActivityCenter;
        hasShowLessonTranslation = config.hasShowLessonTranslation;
        hasPalette = config.hasPalette;
        hasLoveWordSyncClassroom2C = config.hasLoveWordSyncClassroom2C;
        hasGreatPicture = config.hasGreatPicture;
        hasProfilePic = config.hasProfilePic;
        useOrdinaryCourseVersion = config.useOrdinaryCourseVersion;
        hasOpenRegistration = config.hasOpenRegistration;
        hasOpenCodeRegistration = config.hasOpenCodeRegistration;
        hasOverdueLogin = config.hasOverdueLogin;
        forbidCodePurchaseEntrance = config.forbidCodePurchaseEntrance;
        needReviewOrder = config.needReviewOrder;
        hasLeaveIndependently = config.hasLeaveIndependently;
        canAddOrdinaryCourse = config.canAddOrdinaryCourse;
        hasAiChinese = config.hasAiChinese;
        hideMainViewAnnualReport = config.hideMainViewAnnualReport;
        hasAllowSharingOutside = config.hasAllowSharingOutside;
        hasControlShareApp = config.hasControlShareApp;
        miniProgramLiveRechargeLink = config.miniProgramLiveRechargeLink;
        supportAssignExplainAlone = config.supportAssignExplainAlone;
        assignmentNeedSpeedAndDrag = config.assignmentNeedSpeedAndDrag;
        normalManagerShowTytyMall = config.normalManagerShowTytyMall;
        ShowOPWSeriesCourses = config.ShowOPWSeriesCourses;
        hasWorksShowAudit = config.hasWorksShowAudit;
        hasTeacherLiveNow = config.hasTeacherLiveNow;
        memberCanViewOthersClasses = config.memberCanViewOthersClasses;

        // Only a positive limit replaces the current one: a source value of 0 or -5 keeps the
        // current limit, for example 100 after clear(), while 50 is taken as-is.
        if (config.wordsAssignmentNumLimit > 0) {
            wordsAssignmentNumLimit = config.wordsAssignmentNumLimit;
        }
        hasPunishmentInRealDialogue = config.hasPunishmentInRealDialogue;
        isHideSensitiveInfoOfReductionPolicyForStu = config.isHideSensitiveInfoOfReductionPolicyForStu;
        canUseAIPracticeInQP = config.canUseAIPracticeInQP;
        hasWaterMark = config.hasWaterMark;
        hasLoveWordSyncClassexercises2C = config.hasLoveWordSyncClassexercises2C;
        enableRegistrationReview = config.enableRegistrationReview;
        enableCodeRegistrationReview = config.enableCodeRegistrationReview;
        androidLivingVersion = config.androidLivingVersion;
        leaveNeedReviewed = config.leaveNeedReviewed;
        this.requestLeaveMinMinutes = config.requestLeaveMinMinutes;
        hasAutoDeduction = config.hasAutoDeduction;
        wordsCannotManualMastered = config.wordsCannotManualMastered;
        hideClassHours = config.hideClassHours;
        hidePurchaseRecord = config.hidePurchaseRecord;
        hideNumberOfDeductedClasses = config.hideNumberOfDeductedClasses;
    }

    //存储于profile表中的机构属性
    public void fromProfileInstExtendConfig(InstExtendConfig config) {
        customerTrainingType = config.customerTrainingType;
        isHiddenTaskTypeTag = config.isHiddenTaskTypeTag;
    }
}
