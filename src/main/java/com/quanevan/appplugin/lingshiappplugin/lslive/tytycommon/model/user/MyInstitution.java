/*
 * Holds one institution's settings as a ConfigBase, filled from a server SInstitution by
 * fromSInstitution and from a CampusesResponse, reset by clear, and persisted by save and load.
 * Both save and load also persist the nested InstExtendConfig created in the constructor. Several
 * feature checks combine these fields with Global.subjectConfig, and loading an institution also
 * pushes its title into the global custom novelty template.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eCustomerProductType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Campuses;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CampusesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.InstExtendConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.syncUserData.Institution4Flutter;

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
    public String adminUserId;
    public boolean canTeacherArrangeCourse;//机构教师是否可以排课
    /**
     * Cached admin user; fromSInstitution drops it whenever the admin user id changes.
     */
    public transient SUser admin;
    public boolean hasTrial;
    public boolean hasRegCode;
    public boolean hasApplicant;
    public boolean isTytyPayment;
    public boolean isInstPayment;
    public String tytyPaymentAdUrl;
    /**
     * Stays 7 unless the server sends a non-empty unpayDuration; clear does not reset it.
     */
    public int daysDelayPayment = 7;// 延迟付费天数
    public int chatType;
    public boolean hasOnlineUsers;
    /**
     * The three rate fields start at 1, and fromSInstitution turns a server value of 0 into 1, so
     * they are not 0 after a load.
     */
    public int rateStar = 1;
    public int rateFlower = 1;
    public int rateThumb = 1;
    @Deprecated
    public boolean standByEnglish;
    public eLan lans[];
    public String trialStartDate;
    public String trialEndDate;
    public boolean hasPageAudio;
    public int assessType;
    public boolean hasHiddenBill;
    public boolean hasUseTytyLive; // 机构是否使用直播
    public boolean hasShareQq; // 机构是否可以使用QQ分享
    public boolean canLive;
    public int liveStudentUpperLimit;
    public boolean showTeacherComment;
    public String instMomentCoverUrl;
    public boolean hasApp;
    public String subjectModel;
    public boolean hasUgc;
    public boolean hasPublicTextbooks;
    public boolean hasLevelTest;
    public boolean hasSmallProgram;
    public String wxAppId;// 微信小程序ID
    public String shortUrl;
    public boolean showStudentTel;
    public String adQrCodeUrl;
    public String wcProgAddQrCodeUrl;
    public boolean supportRememberWord;
    public boolean supportRaz;
    public int campusCount; // 校区个数
    public boolean hasPaidBook;
    public String qrCode;
    public String wechatProgUrl;
    public String wechatProgTitle;
    public boolean hasExaminationPaper;
    public List<Campuses> campuses;
    public boolean hasDubbing;
    public boolean hasDubbingCategory;
    public boolean hasProhibitLive;
    public boolean showNationalGeographic;
    public InstExtendConfig instExtendConfig;
    public eCustomerProductType customerProductType; //机构产品类型
    public String courseType;
    public boolean hasStore;           // 积分商城模块
    public boolean hasFriend;          // 好友模块
    public boolean hasFlower;          // 送花模块
    public boolean hasShareFlower;      // 是否分享送花
    public boolean hasLogoChange;
    public String mobile;
    public String smsMobile;
    public String email;
    public String operateName;
    public boolean showMobile;
    public String webPopupMessage;
    public String themeColor;
    public String branchParentLogoUrl;
    public String branchParentName;
    public String branchParentId;
    /**
     * False when there is no extended config.
     */
    public boolean hasProfilePic() {
        if (instExtendConfig != null) {
            return instExtendConfig.hasProfilePic;
        }
        return false;
    }

    public MyInstitution(Context context) {
        super(context);
        // fromSInstitution calls into instExtendConfig without a null check, so it relies on this
        // being set here.
        instExtendConfig = new InstExtendConfig(context);
    }

    public boolean canEvaluate() {
        // assessType 为 2 或 AI 语文时不可评测
        return assessType != 2 && !Global.subjectConfig.hasAiChinese();
    }

    public boolean isInstToZhiHui() {
        return code.equals("zhihui");
    }

    public boolean isSpecialInst(){
        // A null or empty code gives false, and the match is exact and case-sensitive.
        return !TextUtils.isEmpty(code) && code.equals("pxxx");
    }

    public boolean isHasShowLessonTranslation() {
        // Returns false whatever the fields hold.
        return false;
    }

    public boolean isOpenActivityCenter(){
        // Needs both an extended config and no AI Chinese subject; otherwise false.
        if(instExtendConfig != null && !Global.subjectConfig.hasAiChinese()){
          return   instExtendConfig.openActivityCenter;
        }
        return false;
    }

    @Override
    public String Name() {
        // A fixed string, independent of this class's own package name.
        return "com.quanevan.tyty.common.model.user.MyInstitution";
    }

    @Override
    public void clear() {
        id = "";
        code = "";
        desc = "";
        title = "";
        logoUrl = "";
        homeUrl = "";
        shortTitle = "";
        adImgUrl = "";
        adUrl = "";
        parentId = "";
        groupId = "";
        bgImgUrl = "";
        adminUserId = "";
        admin = null;
        hasTrial = false;
        hasRegCode = false;
        hasApplicant = true;
        isTytyPayment = false;
        isInstPayment = false;
        tytyPaymentAdUrl = "";
        chatType = 0;
        hasOnlineUsers = false;
        rateStar = 1;
        rateFlower = 1;
        rateThumb = 1;
        standByEnglish = false;
        lans = null;
        trialStartDate = "";
        trialEndDate = "";
        hasPageAudio = false;
        assessType = 2;
        canLive = false;
        liveStudentUpperLimit = 6;
        showTeacherComment = false;
        hasApp = false;
        subjectModel = eSubjectType.english.toString();
        hasUgc = false;
        hasPublicTextbooks = false;
        hasSmallProgram = false;
        instMomentCoverUrl = "";
        shortUrl = "";
        adQrCodeUrl = "";
        wcProgAddQrCodeUrl = "";
        supportRememberWord = false;
        supportRaz = false;
        campusCount = 0;
        hasPaidBook = false;
        // The list is emptied in place before being dropped. Because fromCampusesResponse stores
        // the response's list itself, that response list is emptied too.
        if (campuses != null) {
            campuses.clear();
            campuses = null;
        }
        if (instExtendConfig != null) {
            // The nested config is cleared, not replaced, so the reference from the constructor
            // survives.
            instExtendConfig.clear();
        }
        hasProhibitLive = false;
        showNationalGeographic = false;
        customerProductType = null;
        hasStore = false;
        hasFriend = false;
        hasFlower = false;
        hasShareFlower = false;
        hasExaminationPaper = false;
        hasLogoChange = false;
        mobile = "";
        smsMobile = "";
        email = "";
        operateName = "";
        showMobile = false;
        themeColor = "";
        clearWebPopupMessage();
        // The superclass clear runs after all the fields here have been reset.
        super.clear();
    }
    public void clearWebPopupMessage() {
        webPopupMessage = "";
    }
    public void fromSInstitution(SInstitution value) {
        if (null != value) {
            // Pushes the new title into the shared template before any field is copied. This
            // happens only when both the config and its template are non-null.
            if(Global.var.getCustomNoveltyConfig() != null && Global.var.getCustomNoveltyConfig().template != null){
                Global.var.getCustomNoveltyConfig().template.setInstName(value.title);
            }
            id = value.id;
            code = value.code;
            desc = value.desc;
            title = value.title;
            logoUrl = value.logoUrl;
            homeUrl = value.homeUrl;
            shortTitle = value.shortTitle;
            adImgUrl = value.adImgUrl;
            adUrl = value.adUrl;
            parentId = value.parentId;
            groupId = value.groupId;
            bgImgUrl = value.bgImgUrl;
            wechatProgUrl = value.wechatProgUrl;
            wechatProgTitle = value.wechatProgTitle;
            qrCode = value.qrCode;


            // The admin is kept only when the incoming userId equals the stored one. A stored null
            // or a different id drops it. For example, a change from "a1" to "b2" clears admin.
            if (null == adminUserId || !adminUserId.equals(value.userId)) {
                admin = null;
            }
            adminUserId = value.userId;
            hasTrial = value.hasTrial;
            hasRegCode = value.hasRegCode;
            hasApplicant = value.hasApply;
            isTytyPayment = value.isTytyPayment;
            isInstPayment = value.isInstPayment;
            tytyPaymentAdUrl = value.tytyPaymentAdUrl;
            if (!TextUtils.isEmpty(value.unpayDuration)) {
                // An empty value keeps the previous day count. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException, which leaves every field after
                // this line unassigned.
                daysDelayPayment = Integer.parseInt(value.unpayDuration);
            }
            chatType = value.chatType;
            hasOnlineUsers = value.hasOnlineUsers;
            // A server value of 0 becomes 1 and any other value, such as 3, is kept.
            rateStar = value.rateStar == 0 ? 1 : value.rateStar;
            rateFlower = value.rateFlower == 0 ? 1 : value.rateFlower;
            rateThumb = value.rateThumb == 0 ? 1 : value.rateThumb;
            hasApp = value.hasApp;
            hasUseTytyLive = value.hasUseTytyLive;
            hasShareQq = value.hasShareQq;
            trialStartDate = value.trialStartDate;
            trialEndDate = value.trialEndDate;
            standByEnglish = value.standByEnglish;
            lans = value.lans;
            hasStore = value.hasStore;
            hasFriend = value.hasFriend;
            hasFlower = value.hasFlower;
            hasShareFlower = value.hasShareFlower;
            hasPageAudio = value.hasPageAudio;
            assessType = value.assessType;
            hasHiddenBill = value.hasHiddenBill;
            canLive = value.canLive;
            liveStudentUpperLimit = value.liveStudentUpperLimit;
            showTeacherComment = value.showTeacherComment;
            subjectModel = value.subjectModel;
            hasSmallProgram = value.hasSmallProgram;
            hasUgc = value.hasUgc;
            hasPublicTextbooks = value.hasPublicTextbooks;
            hasLevelTest = value.hasLevelTest;
            // Surrounding whitespace is trimmed, and a null id stays null.
            wxAppId = null != value.wxAppId ? value.wxAppId.trim() : null;
            instMomentCoverUrl = value.instMomentCoverUrl;
            shortUrl = value.shortUrl;
            canTeacherArrangeCourse = value.canTeacherArrangeCourse;
            adQrCodeUrl = value.adQrCodeUrl;
            wcProgAddQrCodeUrl = value.wcProgAddQrCodeUrl;
            supportRememberWord = value.supportRememberWord;
            supportRaz = value.supportRaz;
            campusCount = value.campusCount;
            hasPaidBook = value.hasPaidBook;
            hasExaminationPaper = value.hasExaminationPaper;
            // The extended settings are merged into the existing nested object rather than
            // assigned, so save and load still see the same instance.
            instExtendConfig.fromInstExtendConfig(value.instExtendConfig);
            hasDubbing = value.hasDubbing;
            hasDubbingCategory = value.hasDubbingCategory;
            hasProhibitLive = value.hasProhibitLive;
            showNationalGeographic = value.showNationalGeographic;
            customerProductType = value.customerProductType;
            courseType = value.courseType;
            hasLogoChange = value.hasLogoChange;
            mobile = value.mobile;
            smsMobile = value.smsMobile;
            email = value.email;
            operateName = value.operateName;
            showMobile = value.showMobile;
            showStudentTel = value.showStudentTel;
            themeColor = value.themeColor;
        }
    }

    public void fromCampusesResponse(CampusesResponse value) {
        // Stores the response's list reference itself, and a null response throws
        // NullPointerException.
        this.campuses = value.campuses;
    }

    public void setWebPopupMessage(String webPopupMessage) {
        this.webPopupMessage = webPopupMessage;
    }

    @Override
    public void save() {
        // The superclass fields are saved first, then the nested config. load uses the same order.
        super.save();
        if (instExtendConfig != null) {
            instExtendConfig.save();
        }
    }

    @Override
    public void load() {
        super.load();
        if (instExtendConfig != null) {
            instExtendConfig.load();
        }
    }

    @Override
    public MyInstitution clone() {
        try {
            return (MyInstitution) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            Log.i("mli", "clone failed");
        }
        return this;
    }

    public boolean showInstLogo() {
        // False when there is no extended config.
        return instExtendConfig != null && instExtendConfig.showInstLogo;
    }

    public boolean isQualityAdvanced() {
        // False when the product type is unset, as it is after clear.
        return customerProductType != null && customerProductType.isQualityAdvanced();
    }

    public Institution4Flutter toFlutterInstitution() {
        Institution4Flutter flutter = new Institution4Flutter();
        // The Flutter model reads its values from this instance at the moment of the call.
        flutter.fromMyInstitution(this);
        return flutter;
    }

    public boolean hasPaymentUrl() {
        // False for both null and empty URLs.
        return !TextUtils.isEmpty(tytyPaymentAdUrl);
    }

    public void saveThemeColor(String value) {
        themeColor = value;
        // Each call persists the whole configuration, including the nested extended config, not
        // just the colour.
        this.save();
    }
}
