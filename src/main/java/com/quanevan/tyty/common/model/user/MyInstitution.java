/*
 * Holds the current institution's settings as a ConfigBase config with a nested InstExtendConfig
 * that is saved, loaded and cleared along with it. fromSInstitution copies a server SInstitution
 * into the fields, turning zero rates into 1 and parsing the payment delay days. clear resets the
 * fields to the values the app treats as defaults. The query methods derive feature switches from
 * these fields, the nested config and AppContext.mainConfig.
 */
package com.quanevan.tyty.common.model.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.common.app.eCustomerProductType;
import com.quanevan.common.app.eLan;
import com.quanevan.common.config.ConfigBase;
import com.quanevan.service.social.model.Campuses;
import com.quanevan.service.social.model.CampusesResponse;
import com.quanevan.service.social.model.InstExtendConfig;
import com.quanevan.service.user.model.SInstitution;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.List;

public class MyInstitution extends ConfigBase implements Cloneable {
    public String id;
    public String code;
    public String desc;
    public String title;
    public String logoUrl;
    public String homeUrl;
    public String shortTitle;
    public String adImgUrl;
    public String adUrl;
    public String parentId;
    public String groupId;
    public String bgImgUrl;
    public int chatType;

    /**
     * fromSInstitution replaces this only when unpayDuration is non-empty, and clear does not
     * reset it.
     */
    public int daysDelayPayment = 7; // 设置延期支付的时间（缺省一周）

    public String adminUserId;
    /**
     * transient, so Java serialization skips it. Set to null by clear and whenever
     * fromSInstitution sees a different admin user id.
     */
    public transient SUser admin;
    public boolean hasTrial;
    public boolean hasRegCode;
    public boolean hasApplicant;
    public boolean isTytyPayment;
    public boolean isInstPayment;
    public String tytyPaymentAdUrl;// 缴费页面url
    public boolean hasOnlineUsers;// 是否支持获取在线用户列表
    /**
     * The three rates start at 1. fromSInstitution maps a server value of 0 to 1, and clear sets
     * them back to 1.
     */
    public int rateStar = 1;
    public int rateFlower = 1;
    public int rateThumb = 1;

    public boolean hasPublicTextbooks;// 是否有公共课本，如果没有机构绘本就不显示

    public eLan[] lans; // 配置的可选语言（第一个为缺省语言），如果不填表示不控制。

    public String qrCode; // 机构关注微信公众号二维码

    public String trialStartDate;
    public String trialEndDate;

    public boolean hasPageAudio; // 是否有按页朗读功能

    public boolean hasFriend; // 是否有配对功能(加徽章，成长记录，喇叭，礼物、礼物记录)

    public boolean hasFlower; // 是否有送花功能
    public boolean hasShareFlower;

    /**
     * A value of 2 makes canEvaluate return false, and clear sets this value.
     */
    public int assessType;

    public boolean showAi; // 是否展示AI开关

    public boolean hasHiddenBill; // 是否需要隐藏掉账单及发票中的培训内容

    public boolean canLive; // 是否有在线直播教育功能

    /**
     * 直播人数上限
     */
    public int liveStudentUpperLimit;
    public boolean canTeacherArrangeCourse;

    public boolean hasStore;

    public boolean showTeacherComment; // 是否显示老师评论

    /**
     * Set only by fromCampusesResponse. clear empties the list and drops it.
     */
    public List<Campuses> campuses;// 校区数组

    public String instMomentCoverUrl;// 朋友圈的背景图
    public String shortUrl;
    public String wxAppId;

    public boolean supportRememberWord;// 是否有记单词相关功能
    public boolean supportRaz; // 是否支持RAZ绘本功能
    public String adQrCodeUrl; // 联系顾问二维码
    public String wcProgAddQrCodeUrl; // 小助手微信二维码

    public int campusCount; // 校区个数
    public boolean hasPaidBook; // 标记是否包含付费课外绘本
    public boolean hasExaminationPaper;// 标记是否含有习题报告功能
    /**
     * Created in the constructor. save, load and clear pass their call on to it, and
     * fromSInstitution calls it without a null check.
     */
    public InstExtendConfig instExtendConfig; // 学校机构的配置
    public boolean hasDubbing; // 是否包含配音套件
    public boolean hasDubbingCategory;
    public boolean hasLogoChange; // 能否切换logo

    public String courseType; // 外教类型
    public boolean showMobile;// 是否在教师详情页展示老师电话，默认false

    /**
     * 学生管理的根据身份证搜索是否显示学生电话，默认false
     */
    public boolean showStudentTel;

    public boolean hasProhibitLive; // 是否开启历史互动的直播功能

    public boolean showNationalGeographic; // 是否显示国家地理头像框

    /**
     * 获取服务端设置（客户产品）
     */
    public eCustomerProductType customerProductType; // 客户产品配置

    public String operateName;// 管理成团名称
    public String mobile;// 管理成员手机号
    public String smsMobile;// 短信发送的手机号
    public String email;// 管理邮箱
    public String wechatProgUrl; // 微信公众平台url
    public String wechatProgTitle; // 微信公众平台的标题
    public String subjectModel; // 产品模块+机构有哪些课程,english:英文课程,chinese:中文,ai_english:机构里的AI英文课程,ai_language:机构里的AI 普通话课程
    public boolean hasUgc; // 机构设置--是否拥有社区版本数据权限
    public String webPopupMessage;// web弹窗消息
    @Deprecated
    public boolean standByEnglish; // 【废弃】是否是中国人的常态
    public boolean hasShareQq; // 是否有QQ分享功能（MOBILE_QQ_APIS）
    public boolean hasApp;
    public boolean hasUseTytyLive;
    public boolean hasSmallProgram; // 是否有微信小程序（非微应用）
    public boolean hasLevelTest;// 是否要进入等级考试的入口

    /**
     * The nested config gets the same context, so it is ready before any load or fromSInstitution
     * call.
     */
    public MyInstitution(Context context) {
        super(context);

        instExtendConfig = new InstExtendConfig(context);
    }

    @Override
    public void save() {
        // Saves this object first, then the nested config.
        super.save();

        if (instExtendConfig != null) {
            instExtendConfig.save();
        }
    }

    @Override
    public void load() {
        // Loads this object first, then the nested config.
        super.load();

        if (instExtendConfig != null) {
            instExtendConfig.load();
        }
    }

    /**
     * Reset values are not all zero: hasApplicant becomes true, assessType 2,
     * liveStudentUpperLimit 6, the rates 1, and subjectModel english. Fields not listed here, such
     * as daysDelayPayment and the branchParent fields, keep their values.
     */
    @Override
    public void clear() {
        this.id = "";
        this.code = "";
        this.desc = "";
        this.title = "";
        this.logoUrl = "";
        this.homeUrl = "";
        this.shortTitle = "";
        this.adImgUrl = "";
        this.adUrl = "";
        this.parentId = "";
        this.groupId = "";
        this.bgImgUrl = "";
        this.adminUserId = "";
        this.admin = null;

        this.hasTrial = false;
        this.hasRegCode = false;
        this.hasApplicant = true;
        this.isTytyPayment = false;
        this.isInstPayment = false;
        this.tytyPaymentAdUrl = "";
        this.chatType = 0;
        this.hasOnlineUsers = false;

        this.rateStar = 1;
        this.rateFlower = 1;
        this.rateThumb = 1;

        this.standByEnglish = false;
        this.lans = null;

        this.trialStartDate = "";
        this.trialEndDate = "";

        this.hasPageAudio = false;

        this.assessType = 2;

        this.canLive = false;
        this.liveStudentUpperLimit = 6;
        this.showTeacherComment = false;
        this.hasApp = false;

        this.subjectModel = eSubjectType.english.toString();

        // 机构设置中是否拥有社区版本数据权限
        this.hasUgc = false;

        this.hasPublicTextbooks = false;
        // 是否开启了设置中的小程序
        this.hasSmallProgram = false;
        this.instMomentCoverUrl = "";
        this.shortUrl = "";
        this.adQrCodeUrl = "";
        this.wcProgAddQrCodeUrl = "";

        this.supportRememberWord = false;
        this.supportRaz = false;
        this.showAi = false;
        this.campusCount = 0;
        this.hasPaidBook = false;

        if (campuses != null) {
            // Emptying the list before dropping it also empties it for any other holder of the
            // same list, such as the CampusesResponse it was taken from.
            campuses.clear();
            campuses = null;
        }

        if (instExtendConfig != null) {
            // The nested config object is kept and only its contents are cleared. fromSInstitution
            // relies on the object still being there.
            instExtendConfig.clear();
        }

        this.hasProhibitLive = false;

        this.showNationalGeographic = false;

        this.customerProductType = null;
        this.hasStore = false;
        this.hasFriend = false;
        this.hasFlower = false;
        this.hasShareFlower = false;
        this.hasExaminationPaper = false;
        this.hasLogoChange = false;
        this.mobile = "";
        this.smsMobile = "";
        this.email = "";
        this.operateName = "";
        this.showMobile = false;
        this.themeColor = "";

        this.clearWebPopupMessage();

        // Runs after this class's own fields have been reset.
        super.clear();
    }

    /**
     * A null inst changes nothing. The institution title is also pushed into the login user's
     * template when both exist. Fields not copied here, such as hasHiddenBill's neighbours in
     * clear or the branchParent fields, keep their values.
     */
    public void fromSInstitution(SInstitution inst) {
        if (inst != null) {
            if (AppContext.flags.getLoginUser() != null && AppContext.flags.getLoginUser().template != null) {
                AppContext.flags.getLoginUser().template.setInstName(inst.title);
            }

            this.id = inst.id;
            this.code = inst.code;
            this.desc = inst.desc;
            this.title = inst.title;
            this.logoUrl = inst.logoUrl;
            this.homeUrl = inst.homeUrl;
            this.shortTitle = inst.shortTitle;
            this.adImgUrl = inst.adImgUrl;
            this.adUrl = inst.adUrl;
            this.parentId = inst.parentId;
            this.groupId = inst.groupId;
            this.bgImgUrl = inst.bgImgUrl;
            this.wechatProgUrl = inst.wechatProgUrl;
            this.wechatProgTitle = inst.wechatProgTitle;
            this.qrCode = inst.qrCode;
            // A null current adminUserId also drops admin. So does any change of user id, and a
            // cached SUser never outlives its id.
            if (this.adminUserId == null || !this.adminUserId.equals(inst.userId)) {
                this.admin = null; // 如果变了清空admin
            }
            this.adminUserId = inst.userId;

            // set properties
            this.hasTrial = inst.hasTrial;
            this.hasRegCode = inst.hasRegCode;
            this.hasApplicant = inst.hasApply;
            this.isTytyPayment = inst.isTytyPayment;
            this.isInstPayment = inst.isInstPayment;
            this.tytyPaymentAdUrl = inst.tytyPaymentAdUrl;
            String unpayDur = inst.unpayDuration;
            // An empty or null duration keeps the previous value. For example, "3" becomes 3 days,
            // while non-numeric text makes Integer.parseInt throw NumberFormatException, which
            // propagates.
            if (!TextUtils.isEmpty(unpayDur)) {
                this.daysDelayPayment = Integer.parseInt(unpayDur);
            }

            this.chatType = inst.chatType;
            this.hasOnlineUsers = inst.hasOnlineUsers;

            // For example, a server rateStar of 0 becomes 1, and 3 stays 3.
            this.rateStar = inst.rateStar == 0 ? 1 : inst.rateStar;
            this.rateFlower = inst.rateFlower == 0 ? 1 : inst.rateFlower;
            this.rateThumb = inst.rateThumb == 0 ? 1 : inst.rateThumb;

            this.hasApp = inst.hasApp;
            this.hasUseTytyLive = inst.hasUseTytyLive;
            this.hasShareQq = inst.hasShareQq;

            this.trialStartDate = inst.trialStartDate;
            this.trialEndDate = inst.trialEndDate;

            this.standByEnglish = inst.standByEnglish;
            this.lans = inst.lans;

            this.hasStore = inst.hasStore;
            this.hasFriend = inst.hasFriend;
            this.hasFlower = inst.hasFlower;
            this.hasShareFlower = inst.hasShareFlower;

            this.hasPageAudio = inst.hasPageAudio;

            this.assessType = inst.assessType;

            this.hasHiddenBill = inst.hasHiddenBill;

            this.canLive = inst.canLive;
            this.liveStudentUpperLimit = inst.liveStudentUpperLimit;
            this.showTeacherComment = inst.showTeacherComment;
            // 产品模块+机构有哪些课程
            this.subjectModel = inst.subjectModel;
            // 是否开启了设置中的小程序
            this.hasSmallProgram = inst.hasSmallProgram;
            this.hasUgc = inst.hasUgc;
            this.hasPublicTextbooks = inst.hasPublicTextbooks;
            this.hasLevelTest = inst.hasLevelTest;

            // Surrounding spaces are removed, so " wx1 " becomes "wx1". A null value stays null.
            this.wxAppId = inst.wxAppId != null ? inst.wxAppId.trim() : null;
            this.instMomentCoverUrl = inst.instMomentCoverUrl;
            this.shortUrl = inst.shortUrl;
            this.canTeacherArrangeCourse = inst.canTeacherArrangeCourse;
            this.adQrCodeUrl = inst.adQrCodeUrl;
            this.wcProgAddQrCodeUrl = inst.wcProgAddQrCodeUrl;

            this.supportRememberWord = inst.supportRememberWord;
            this.supportRaz = inst.supportRaz;
            this.showAi = inst.showAi;
            this.campusCount = inst.campusCount;
            this.hasPaidBook = inst.hasPaidBook;
            this.hasExaminationPaper = inst.hasExaminationPaper;

            // No null check here, because the constructor always creates instExtendConfig and
            // clear keeps it.
            this.instExtendConfig.fromInstExtendConfig(inst.instExtendConfig);

            this.hasDubbing = inst.hasDubbing;
            this.hasDubbingCategory = inst.hasDubbingCategory;
            this.hasProhibitLive = inst.hasProhibitLive;
            this.showNationalGeographic = inst.showNationalGeographic;
            this.customerProductType = inst.customerProductType;

            this.courseType = inst.courseType;

            this.hasLogoChange = inst.hasLogoChange;

            this.mobile = inst.mobile;
            this.smsMobile = inst.smsMobile;
            this.email = inst.email;
            this.operateName = inst.operateName;
            this.showMobile = inst.showMobile;

            this.showStudentTel = inst.showStudentTel;
            this.themeColor = inst.themeColor;
        }
    }

    public boolean canEvaluate() {
        // 如果是课堂AI模式，则不能评测
        return assessType != 2 && !AppContext.mainConfig.hasAiChinese();
    }

    public boolean hasPaymentUrl() {
        // A null or empty payment URL gives false.
        return !TextUtils.isEmpty(tytyPaymentAdUrl);
    }

    public boolean hasProfilePic() {
        return instExtendConfig != null && instExtendConfig.hasProfilePic;
    }

    /**
     * 是在机构的主校
     */
    public boolean isMainSchool() {
        // id must not be null, or this throws. A null branchParentId simply gives false.
        return id.equals(branchParentId);
    }

    public boolean isHasShowLessonTranslation() {
        // With no nested config, lesson translation is shown by default. Otherwise its own flag
        // decides.
        if (instExtendConfig == null) {
            return true;
        }
        return instExtendConfig != null && instExtendConfig.hasShowLessonTranslation;
    }

    /**
     * Neither clear nor fromSInstitution writes these three fields.
     */
    public String branchParentId; // 父机构Id
    public String branchParentName; // 父机构名称（学校机构）
    public String branchParentLogoUrl; // 父机构logo地址


    public boolean isInstToZhiHui() {
        // code must not be null here, unlike isSpecialInst, which checks for emptiness before
        // comparing.
        return code.equals("zhihui");
    }

    @Override
    public MyInstitution clone() {
        try {
            // Any cloning done by ConfigBase or Object applies. If cloning is refused, the method
            // logs it and returns this same instance, so callers may receive the original rather
            // than a copy.
            MyInstitution clone = (MyInstitution) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            Log.i("mli", "clone failed");
            return this;
        }
    }

    public void clearWebPopupMessage() {
        this.webPopupMessage = "";
    }

    public void setWebPopupMessage(String webPopupMessage) {
        this.webPopupMessage = webPopupMessage;
    }

    public void fromCampusesResponse(CampusesResponse response) {
        // Keeps the response's list object itself. response must not be null.
        this.campuses = response.campuses;
    }

    public String themeColor;

    public void saveThemeColor(String themeColor) {
        // Persists right away through save, which also saves the nested config.
        this.themeColor = themeColor;
        save();
    }

    /**
     * 特殊机构
     */
    public boolean isSpecialInst() {
        // TextUtils.isEmpty guards against a null code before the comparison.
        return !TextUtils.isEmpty(code) && code.equals("pxxx");
    }

    /**
     * 判断是否开启活动中心
     */
    public boolean isOpenActivityCenter() {
        // AI Chinese mode turns the activity center off whatever openActivityCenter says.
        if (instExtendConfig == null || AppContext.mainConfig.hasAiChinese()) {
            return false;
        }
        return instExtendConfig.openActivityCenter;
    }

    /**
     * 是否是优质进阶的客户
     */
    public boolean isQualityAdvanced() {
        // With no product type set, as after clear, this gives false.
        return customerProductType != null && customerProductType.isQualityAdvanced();
    }

    /**
     * 是否显示机构LOGO
     */
    public boolean showInstLogo() {
        // With no nested config, the logo is not shown.
        return instExtendConfig != null && instExtendConfig.showInstLogo;
    }
}
