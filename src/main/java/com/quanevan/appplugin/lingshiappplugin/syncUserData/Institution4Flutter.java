/*
 * Mirrors an institution's settings as a serializable object for the Flutter side. The no-argument
 * constructor leaves the declared defaults; fromMyInstitution then copies values from a
 * MyInstitution, adjusting a few on the way, and writes the extended config through the global
 * user's institution.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eCustomerProductType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Campuses;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.InstExtendConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyInstitution;

import java.io.Serializable;
import java.util.List;

public class Institution4Flutter implements Serializable {

    // 店铺/机构id
    public String id;

    // 店铺/机构代码
    public String code;

    // 店铺/机构描述
    public String desc;

    // 店铺/机构名称
    public String title;

    // logo
    public String logoUrl;

    // 主页地址
    public String homeUrl;

    //机构短标题（用于做初始用户名前缀）
    public String shortTitle;

    //广告图片地址（暂只用于机构数字教材）
    public String adImgUrl;

    //广告点击跳转地址（暂只用于机构数字教材）
    public String adUrl;

    // 上级服务机构id
    public String parentId;

    // 班级组id
    public String groupId;

    // 背景地址
    public String bgImgUrl;

    /**
     * Copied from MyInstitution in fromMyInstitution.
     */
    public String instMomentCoverUrl;

    //短地址（用于微信电子发票）
    public String shortUrl;

    //微信小程序页面地址
    public String wechatProgUrl;

    /**
     * Copied from MyInstitution alongside wechatProgUrl.
     */
    public String wechatProgTitle;

    //二维码图片地址
    public String qrCode;

    //管理员用户id（机构时）
    public String adminUserId;

    //机构开关: 是否有试用
    public boolean hasTrial;

    //机构开关: 是否注册码
    public boolean hasRegCode;

    //机构开关: 是否入学申请
    public boolean hasApplicant;

    //是否平台付款机构
    public boolean isTytyPayment;

    //机构是否有在线交费机制
    public boolean isInstPayment;

    //平台付款机构广告地址
    public String tytyPaymentAdUrl;

    //课表允许课程延时结算天数
    public int daysDelayPayment = 7;

    //聊天类型(0聊天自由 1老师和家长聊天 2老师可对学生聊天 3正常聊天)
    public int chatType;

    //是否开放查看在线用户
    public boolean hasOnlineUsers;

    //课件评价奖章, 1表示勾 2表示叉（仅适用于课件评价）
    public int rateStar = 1;
    /**
     * Defaults to 1 like rateStar; fromMyInstitution also turns a source value of 0 into 1.
     */
    public int rateFlower = 1;
    /**
     * Same default and zero handling as rateFlower.
     */
    public int rateThumb = 1;

    //是否使用平台直播，仅视频互动直播时有用，其他没用
    public boolean hasUseTytyLive;

    //开关：是否有应用
    public boolean hasApp;

    //开关：是否使用QQ组件
    public boolean hasShareQq;

    //试用开始日期，格式yyyy-mm-dd, 例如 2017-09-11
    public String trialStartDate;

    //试用结束日期，格式yyyy-mm-dd, 例如 2017-09-11
    public String trialEndDate;

    //[弃用]是否可以使用附加英语
    @Deprecated
    public boolean standByEnglish;

    //国际化服务支持的语言
    public eLan[] lans;

    //开关：是否可以购买教育卡、商城
    public boolean hasStore;

    //开关：是否可以添加好友
    public boolean hasFriend;

    //开关：是否可以使用教师送花、学生送花
    public boolean hasFlower;

    //开关：微课堂具备分享给别的机构时，该机构是否也具备此权利
    public boolean hasShareFlower;

    //开关：学生端是否支持录音听读
    public boolean hasPageAudio;

    //评价方式（0-新分级，1-CEFR）
    public int assessType;

    //是否隐藏账单(0不隐藏，1隐藏)
    public boolean hasHiddenBill;

    //是否可以直播
    public boolean canLive;

    //直播人数上限（注意：如果是直播插班生，人数上限就准确了，如果是班级上课模式，模式上限按直播允许的总人数乘以2展示）
    public int liveStudentUpperLimit;

    //是否展示老师评语
    public boolean showTeacherComment;

    //学科模式：0-单科，1-多科
    public String subjectModel;

    //是否同步公众号信息到小程序
    public boolean hasSmallProgram;

    //是否使用UGC LIVE框口
    public boolean hasUgc;

    //是否使用公共教材（用于英美数字教材）
    public boolean hasPublicTextbooks;

    //是否使用水平测试（测试分级用）
    public boolean hasLevelTest;

    // 公众号信息
    public String wxAppId;

    /**
     * Copied from MyInstitution unchanged.
     */
    public String adQrCodeUrl;

    /**
     * Copied from MyInstitution unchanged.
     */
    public String wcProgAddQrCodeUrl;

    /**
     * Copied from MyInstitution as a plain boolean flag.
     */
    public boolean supportRememberWord;

    /**
     * Copied from MyInstitution as a plain boolean flag.
     */
    public boolean supportRaz;

    //大区总部机构id
    public String branchParentId;

    //大区总部机构名称
    public String branchParentName;

    //大区总部机构logo地址
    public String branchParentLogoUrl;

    //校区数量
    public int campusCount;

    //校区信息(请求MyInstitution时使用)
    public List<Campuses> campuses;

    //是否使用已购电子教材
    public boolean hasPaidBook;

    //是否开放"在线考试"模块
    public boolean hasExaminationPaper;

    //配音服务(机构)
    public InstExtendConfig instExtendConfig;

    //是否有主题配音
    public boolean hasDubbingCategory;

    //配音服务总开关
    public boolean hasDubbing;

    //(直播后台使用)是否禁止直播
    public boolean hasProhibitLive;

    //是否显示外竞教材
    public boolean showNationalGeographic;

    //业务类型
    public eCustomerProductType customerProductType;

    //课程类型
    public String courseType;

    /**
     * Copied from MyInstitution unchanged.
     */
    public boolean hasLogoChange;

    //机构手机
    public String mobile;

    //机构短信手机
    public String smsMobile;

    //机构邮箱
    public String email;

    //对接人姓名
    public String operateName;

    //是否显示机构电话
    public boolean showMobile;

    //是否以机构名称打电话给自己学生
    public boolean showStudentTel;

    //微信公众号提示信息
    public String webPopupMessage;

    //主题色
    public String themeColor;

    /**
     * Leaves every field at its declared default, such as daysDelayPayment 7 and each rate field
     * 1, until fromMyInstitution is called.
     */
    public Institution4Flutter() {
    }

    /**
     * A null argument changes nothing. Otherwise only the fields assigned below are overwritten,
     * so calling it again with another institution replaces those values while the rest keep what
     * they held.
     */
    public void fromMyInstitution(MyInstitution mi) {

        if (mi != null) {
            this.id = mi.id;
            this.code = mi.code;
            this.desc = mi.desc;
            this.title = mi.title;

            this.logoUrl = mi.logoUrl;
            this.homeUrl = mi.homeUrl;
            this.shortTitle = mi.shortTitle;
            this.adImgUrl = mi.adImgUrl;
            this.adUrl = mi.adUrl;
            this.parentId = mi.parentId;

            this.groupId = mi.groupId;
            this.bgImgUrl = mi.bgImgUrl;
            this.wechatProgUrl = mi.wechatProgUrl;
            this.wechatProgTitle = mi.wechatProgTitle;
            this.qrCode = mi.qrCode;
            this.adminUserId = mi.adminUserId;
            this.hasTrial = mi.hasTrial;
            this.hasRegCode = mi.hasRegCode;
            this.hasApplicant = mi.hasApplicant;
            this.isTytyPayment = mi.isTytyPayment;
            this.isInstPayment = mi.isInstPayment;
            this.tytyPaymentAdUrl = mi.tytyPaymentAdUrl;
            // The source value replaces the default of 7 as is, including 0.
            this.daysDelayPayment = mi.daysDelayPayment;
            this.chatType = mi.chatType;
            this.hasOnlineUsers = mi.hasOnlineUsers;
            // A source value of 0 becomes 1, so an institution that sends 0 ends up with the same
            // value as the declared default.
            this.rateStar = mi.rateStar == 0 ? 1 : mi.rateStar;
            this.rateFlower = mi.rateFlower == 0 ? 1 : mi.rateFlower;
            this.rateThumb = mi.rateThumb == 0 ? 1 : mi.rateThumb;
            this.hasApp = mi.hasApp;
            this.hasUseTytyLive = mi.hasUseTytyLive;
            this.hasShareQq = mi.hasShareQq;
            this.trialStartDate = mi.trialStartDate;
            this.trialEndDate = mi.trialEndDate;
            this.standByEnglish = mi.standByEnglish;
            this.lans = mi.lans;
            this.hasStore = mi.hasStore;
            this.hasFriend = mi.hasFriend;
            this.hasFlower = mi.hasFlower;
            this.hasShareFlower = mi.hasShareFlower;
            this.hasPageAudio = mi.hasPageAudio;
            this.assessType = mi.assessType;
            this.hasHiddenBill = mi.hasHiddenBill;
            this.canLive = mi.canLive;
            this.liveStudentUpperLimit = mi.liveStudentUpperLimit;
            this.showTeacherComment = mi.showTeacherComment;
            this.subjectModel = mi.subjectModel;
            this.hasSmallProgram = mi.hasSmallProgram;
            this.hasUgc = mi.hasUgc;
            this.hasPublicTextbooks = mi.hasPublicTextbooks;
            this.hasLevelTest = mi.hasLevelTest;
            // Surrounding whitespace is trimmed; null stays null instead of causing a
            // NullPointerException.
            this.wxAppId = mi.wxAppId != null ? mi.wxAppId.trim() : null;
            this.instMomentCoverUrl = mi.instMomentCoverUrl;
            this.shortUrl = mi.shortUrl;
            // Assigns the field declared below this method; Java fields can be used from any
            // position in the class.
            this.canTeacherArrangeCourse = mi.canTeacherArrangeCourse;
            this.adQrCodeUrl = mi.adQrCodeUrl;
            this.wcProgAddQrCodeUrl = mi.wcProgAddQrCodeUrl;
            this.supportRememberWord = mi.supportRememberWord;
            this.supportRaz = mi.supportRaz;
            this.campusCount = mi.campusCount;
            this.hasPaidBook = mi.hasPaidBook;
            this.hasExaminationPaper = mi.hasExaminationPaper;

            // Without a global user this block is skipped and instExtendConfig keeps its previous
            // value, null on a new object.
            if (Global.user != null) {
                // Only the reference is assigned, so this field and Global.user.adInst point to
                // one object, and the call below acts on that shared object. It also needs adInst
                // and its config to be non-null.
                this.instExtendConfig = Global.user.adInst.instExtendConfig;
                this.instExtendConfig.fromInstExtendConfig(mi.instExtendConfig);
            }

            this.hasDubbing = mi.hasDubbing;
            this.hasDubbingCategory = mi.hasDubbingCategory;
            this.hasProhibitLive = mi.hasProhibitLive;
            this.showNationalGeographic = mi.showNationalGeographic;
            this.customerProductType = mi.customerProductType;
            this.courseType = mi.courseType;
            this.hasLogoChange = mi.hasLogoChange;
            this.mobile = mi.mobile;
            this.smsMobile = mi.smsMobile;
            this.email = mi.email;
            this.operateName = mi.operateName;
            this.showMobile = mi.showMobile;
            this.showStudentTel = mi.showStudentTel;
            // webPopupMessage, campuses, campusCount-related branch fields and similar fields not
            // listed here keep their previous values.
            this.themeColor = mi.themeColor;

        }
    }

    /**
     * Set by fromMyInstitution from the matching MyInstitution field.
     */
    public boolean canTeacherArrangeCourse;

}
