/*
 * Holds one subject's feature switches, which the constructor loads from a per-subject properties
 * file, and answers the app's questions about what to show or allow. Most answers combine up to
 * three sources: subject flags read from Global.subjectConfig (the shared active instance, not
 * necessarily this object), institution switches on Global.user.adInst and its instExtendConfig,
 * and MainDataHelper's check that an item or area is on the main page. Many features come in
 * pairs: an xxxByConfig method checks subject and institution flags, and xxx adds the main-page
 * check. A separate group decides whether paid content may be used or opened, using the user's
 * authorization maps keyed by type string or main-item action. Many other methods return fixed
 * values, and since neither they nor the class are final, a subclass can override them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eAreaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AuthorizedPaidContentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eAuthorizedScope;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.InstExtendConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.eSpeechCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;

import java.util.List;

/**
 * 学科模块化设计：App支持多种学科样式，每个学科都有个相应的设定，这些设定放到配置文件中（/assets/subjectmode/学科.properties），
 * 程序可以通过读取该配置文件里的信息来决定自己该如何展示。
 */

public class SubjectModelConfig extends PropertiesConfigBase {
    /**
     * Assigned by the constructor after loading and compared by the isXxxSubject methods; the
     * getFreeDate and isShowWorkShow style methods take a subject as a parameter instead of
     * reading this field.
     */
    public eSubjectType subjectModel; //区分学科
    public boolean hasMyContent; // 学科是否有我的内容界面
    public boolean hasAllContent; // 学科是否有全部内容界面
    public boolean hasPractice; // 学科是否有练习界面
    public boolean hasFavContent;
    /**
     * Read by hasExaminationPaper together with the institution's hasExaminationPaper flag, so
     * both must be true for papers to count.
     */
    public boolean hasPaper;

    public boolean hasLevelTest;
    public boolean hasShareToOther;                 // 用户是否可以将内容分享出去
    public boolean hasEnglish;
    public boolean hasChinese;
    public boolean hasMathematical;
    public boolean hasMentalarithmetic;
    public boolean hasQuiz;
    public boolean hasGuideImage;
    public boolean hasRAZ;
    public boolean hasNGBook;
    public boolean hasSelectLocalMusic;
    public boolean hasListenMusic;
    public boolean hasBigCat;
    public boolean hasMetronome;
    public boolean hasChampionBook;
    public boolean hasAiReadTogether;
    public boolean hasAmuseLearn;
    public boolean hasSeriesCourses;
    public boolean hasGreatPicture;
    public boolean hasPictureFrame;
    public boolean hasVideoExplain;
    public boolean hasWholeProgress;
    public boolean hasContour;
    public boolean hasPalette;
    public boolean hasDubbing;
    public boolean hasPublicOperate;
    public boolean hasWritingMode; // 学科是否开启写字模式
    public boolean hasChangeRate; // 是否有变声
    public boolean hasStuUpMaterialControl;
    public boolean hasRecordingWork;
    public boolean hasSerialWork;
    public boolean hasSchoolContent; // 学科是否有校本课件
    public boolean hasPersonPracticeShow;
    public boolean hasReadContent;
    public boolean hasSchoolCourseWare;
    public boolean hasHulala;
    /**
     * Read only through isHasAchievement, which feeds hideMainViewAnnualReport and hasPrize.
     */
    public boolean hasAchievement;

    public boolean hasClassBookContent;             // 添加班级课本
    public boolean hasNewCustomTask;


    public boolean hasLoveWithWord;
    /**
     * Exposed unchanged by hasBookMark().
     */
    public boolean hasBookMark;
    public boolean hasAttainment;
    @Deprecated
    public boolean hasReciteWords;
    @Deprecated
    public boolean hasSongLibrary;
    @Deprecated
    public boolean hasMaterial;
    @Deprecated
    public boolean hasSheetMusicContent;
    public boolean hasAiAutoComment;                 // 学科是否有AI自动批改文本作业
    public boolean hasSolutions;                    // 是否有解决方案
    public boolean hasOnlyExamAndPaperAndVedioAndCustomWork;
    public boolean hasOnlyExaminationPaperAndCustom;
    public boolean isVideoModeFirst; // 是否视频录制为先
    public boolean isDubSupportEvaluate;
    public boolean needHighSoundQuality;
    public boolean hasVideoMirroMode;// 是否有视频镜像模式
    public boolean hasMergePagerQuiz;
    public boolean hasClassContentInMaterialManage;
    public boolean isMergeTeaMaterialTab;
    public boolean isSyncMaterial;
    public boolean hasOnlyVedioAndCustomWork;
    /**
     * Not read by the hasMeasureCenter() method, which looks only at the institution's
     * instExtendConfig.
     */
    public boolean hasMeasureCenter;
    public boolean hasAudioMode;
    /**
     * Not read by isEvaluteEnglish(category, text), which decides from its arguments alone.
     */
    public boolean isEvaluteEnglish;
    /**
     * Read by isSimpleHomework(), which also requires that examination papers are unavailable.
     */
    public boolean isSimpleHomework;
    public boolean hasSreenRecInCustomWork;
    public boolean isCreationFirst;
    public boolean isLowVideoResolutionForStu;
    /**
     * Checked on Global.subjectConfig by hasHaiMaByConfig before the institution's own
     * hasHaiMaClass switch is consulted.
     */
    public boolean hasHaiMaClass;
    public boolean hasWorkBGM;
    public boolean hasHaiMaKnight;

    // 限制用户直接选择该学科
    public boolean canSwitchSubjectForSale(eSubjectType subjectModel) {
        // Every subject except attainment can be chosen; for example, english returns true and
        // attainment returns false.
        return subjectModel != eSubjectType.attainment;
    }
    // 学科是否判断需要显示doc文档
    public boolean checkSubjectNeedShowDoc(eSubjectType subjectModel, int sharetype) {
        return false;
    }
    // 是否为新业务-----> 开放课
    public boolean isExternalTraining() {
        return false;
    }

    public boolean isQualitySubject(eSubjectType subjectModel) {
        // Only watermelon counts here; the argument is used, not this object's subjectModel.
        return subjectModel == eSubjectType.watermelon;
    }

    /**
     * Returns 14 for watermelon and 0 for every other subject, including null.
     */
    public int getFreeDate(eSubjectType subjectModel) {
        if (subjectModel == eSubjectType.watermelon)
            return 14;
        return 0;
    }

    public static boolean isSpecialSubject() {
        // Static, so it reads the shared Global.subjectConfig; it fails if that has not been
        // assigned yet.
        return Global.subjectConfig.isAttainmentSubject() || Global.subjectConfig.isWatermelonSubject();
    }


    public SubjectModelConfig(eSubjectType subjectModel) {
        // The path is built from subjectModel.toString(), so a null subject throws before anything
        // is loaded.
        super();
        //加载学科配置文件
        load("/assets/subjectmode/" + subjectModel.toString() + ".properties");
        // Set after load, so the constructor argument wins over any value of this field set while
        // loading.
        this.subjectModel = subjectModel;
    }

    // 模式选择， 是否隐藏写模式的Icon
    public boolean NoHasSpecialWritingMode(User adInst) {
        return true;
    }

    public int getIndexOfMyContent() {//index 为 -1 》》》 不显示
        return -1;
    }

    // 我的表现    学习情况
    public int getIndexOfLearnSattus() {//index 为 -1 》》》 不显示
        return -1;
    }

    public boolean readAreTo2() {
        return false;
    }

    public boolean readAreaTo3() {
        return false;
    }

    //教务系统 创建班级及编辑
    public boolean checkOldCourseNeedHind() {
        // Reads the shared Global.subjectConfig rather than this object, so the answer follows the
        // active subject: true for art, calligraphy or drama.
        return Global.subjectConfig.isArtSubject() || Global.subjectConfig.isCalligraphySubject()
                || Global.subjectConfig.isDramaSubject();
    }

    //教务系统 创建班级及编辑
    public boolean checkNewCourseNeedHind() {//取反
        // Always the exact opposite of checkOldCourseNeedHind, so the two can never both hide or
        // both show.
        return !checkOldCourseNeedHind();
    }

    //教务系统 创建班级及编辑
    public boolean checkEngligOldCourseNeedHind() {
        // True only for members whose active subject is english, chinese or math; non-members
        // always get false.
        return Global.user.amIMember() &&
                (Global.subjectConfig.isEnglishSubject()
                        || Global.subjectConfig.isChineseSubject()
                        || Global.subjectConfig.isMathSubject());
    }

    public boolean isQualityDiscipline() {
        return false;
    }

    public boolean isPostureStyle() {
        return false;
    }

    public boolean likeBasketball() {
        return false;
    }

    // 是否隐藏首页的年度报告
    public boolean hideMainViewAnnualReport() {
        // Any one condition hides the report: the user is not a member, the report URL is empty,
        // the achievement setting is off, or the institution's hide flag is set. The flag is read
        // last; a missing instExtendConfig leaves the report shown.
        return !Global.user.amIMember() ||
                TextUtils.isEmpty(Global.user.initProxy.annualReportUrl) ||
                !isHasAchievement() ||
                (Global.user.adInst.instExtendConfig != null && Global.user.adInst.instExtendConfig.hideMainViewAnnualReport);
    }

    // 是否允许查看其他班级
    public boolean hasMemberCanViewOthersClasses() {

        // False when the institution has no extended config.
        return Global.user.adInst.instExtendConfig != null && Global.user.adInst.instExtendConfig.memberCanViewOthersClasses;
    }

    // 是否允许老师为学生上传作业
    public boolean isAllowTeacherUploadWork4Stu() {
        // Delegates, so overriding isNeedTeacherUploadWorkForStu changes this answer as well.
        return isNeedTeacherUploadWorkForStu();
    }

    public boolean hasAestheticEduClassroomByConfig() {

        return true;
    }

    public boolean hasAestheticEduClassroom() {

        // The config half is fixed to true here, so by default the main-page check alone decides.
        return hasAestheticEduClassroomByConfig() &&
                MainDataHelper.showItemInMainPage(eMainItemActionType.AestheticEduClassroom);
    }

    public boolean hashasHulalaExam() {

        return false;
    }

    public boolean hasChampionExam() {

        return false;
    }

    public boolean hasAudioInSelfMade() {

        return true;
    }

    public boolean hiddenSilenceReadAndFollowRead() {

        return false;
    }

    public boolean isAttainmentStyle() {
        return false;
    }

    // 成就弹框是否需要计时器
    public boolean achievementDialogIsNeedTimer() {

        return false;
    }

    //  隐藏 我已扣课节数
    public boolean hideNumberOfDeductedClasses() {
        User user = Global.user;
        InstExtendConfig config = user.adInst.instExtendConfig;
        // By && over || precedence this is (config present and its hideNumberOfDeductedClasses
        // flag false) or not a member. A member with the flag true gets false, and so does a
        // member with no config; a non-member always gets true.
        return config != null && !config.hideNumberOfDeductedClasses || !user.amIMember();
    }

    //隐藏 购买记录
    public boolean hidePurchaseRecord() {
        User user = Global.user;
        InstExtendConfig config = user.adInst.instExtendConfig;
        // Same shape as hideNumberOfDeductedClasses: true when the config exists with
        // hidePurchaseRecord false, or when the user is not a member.
        return config != null && !config.hidePurchaseRecord || !user.amIMember();

    }

    //隐藏 课时记录
    public boolean hideClassHours() {
        User user = Global.user;
        InstExtendConfig config = user.adInst.instExtendConfig;
        // Same shape again with hideClassHours: a member whose config is missing or whose flag is
        // true gets false.
        return config != null && !config.hideClassHours || !user.amIMember();
    }

    //学习结束  是否需要计时器
    public boolean studyFinishIsNeedTimer() {

        return false;
    }

    public boolean hasOrganizationSchema() {

        return false;
    }

    //是否显示个人练习秀
    public boolean isShowWorkShow(eSubjectType subjectModel) {

        // Three subjects are excluded: watermelon, attainment and career_education; every other
        // value, including null, returns true.
        return subjectModel != eSubjectType.watermelon && subjectModel != eSubjectType.attainment
                && subjectModel != eSubjectType.career_education;
    }

    //是否开放检测成绩
    public boolean hasMeasureCenter() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        // Ignores the hasMeasureCenter field of this class and reads only the institution config.
        return config != null && config.hasMeasureCenter;
    }

    public boolean isMeHasAgcSpeech() {

        return false;
    }

    public boolean isPreschoolInfant() {

        return false;
    }

    public boolean isMusicClass() {

        return false;
    }

    public boolean isSupportPlaylist() {

        return false;
    }

    public boolean isLiveCanOpenStaff() {

        return false;
    }

    public boolean isLiveOpenWhiteboardByDefault() {

        return true;
    }

    // 是否需要老师为学生上传作业
    public boolean isNeedTeacherUploadWorkForStu(){
        return true;
    }

    public boolean isNewPointReadMode(){
        return true;
    }


    public boolean isSpeechClass() {

        return false;
    }

    public boolean hasSpecialWritingModeText(User user) {
        return false;
    }
    // 是否支持外教老师
    public boolean isSupportForeignTeach() {
        return false;
    }


    public boolean isMusicalInstruments() {

        return false;
    }

    // 我的模块，其中我的收藏功能是否存在
    public boolean hasMyCollectInMain() {
        return false;
    }

    public boolean supportEvaluate() {
        //根据测评类型、学科配置及机构是否开启测评功能
        return Global.var.assessType < 2 && Global.subjectConfig.isDubSupportEvaluate
                && Global.user.adInst.canEvaluate();
    }

    public boolean moveMainPageMallAndWordShowData() {

        return true;
    }

    public boolean schoolCommonMaterailInMain() {

        return false;
    }

    public boolean recordAddBgm() {
        return true;
    }

    // 判断学科及机构是否有海马课程
    public boolean hasHaiMaByConfig() {
        // The subject flag is checked first, so the institution config is not read at all for
        // subjects without HaiMa classes.
        if (Global.subjectConfig.hasHaiMaClass) {
            InstExtendConfig extendConfig = Global.user.adInst.instExtendConfig;
            return (extendConfig != null && extendConfig.hasHaiMaClass);
        }

        return false;
    }

    // 判断机构及学科是否有海马骑士
    public boolean hasHaiMaKnightByConfig() {
        if (Global.subjectConfig.hasHaiMaKnight) {
            InstExtendConfig extendConfig = Global.user.adInst.instExtendConfig;
            // The institution switch for this feature is hasShenMaKnightHaiNiMan; a missing config
            // means false.
            return (extendConfig != null && extendConfig.hasShenMaKnightHaiNiMan);
        }

        return false;
    }

    // 判断是否有海马骑士
    public boolean hasHaiMaKnight() {
        // hasHaiMaKnightByConfig is evaluated first, so the main page is consulted only when
        // subject and institution both allow it.
        return hasHaiMaKnightByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.HaiMaKnight);
    }
    // 是否有AI钢琴房
    public boolean hasAiPianoRoom() {

        return false;
    }

    public boolean needRemoveForExpandLearn(){
        return false;
    }

    public List<eMainItemActionType> getRemoveForExpandLearnActionType(){

        // Returns null, not an empty list, so callers must check for null before iterating.
        return null ;
    }


    public boolean hasHaiMa() {
        // Subject flag, institution switch and the haiMaCourse main-page item must all be present.
        return hasHaiMaByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.haiMaCourse);
    }

    public boolean loadingAppStore() {
        // True exactly when the institution does not support RAZ.
        return !Global.user.adInst.supportRaz;
    }

    // 获取付费内容的授权范围
    public eAuthorizedScope getAuthorizedScope (String type) {
        // Returns null both when the user has no entry for type and when the lookup throws, so
        // callers cannot tell these apart.
        try {
            AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent = Global.user.getPaidTypeAuthorizeMap().get(type);
            if(authorizedPaidContent != null){
                return authorizedPaidContent.getAuthorizedScope();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 判断是否有权限
    public boolean hasListingAndUnAuthorizePaidBook(String type) {
        try {
            boolean canUser = false;
            AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent = Global.user.getPaidTypeAuthorizeMap().get(type);
            // A type with no authorization entry is treated as freely usable.
            if(authorizedPaidContent == null){
                canUser = true;
            } else if(authorizedPaidContent.getEnable() && authorizedPaidContent.getPutaway()){ // 是否设置好了 是否上架
                // Passes when no authorization is required, or when hasActive finds the type
                // active in the user's paid-type map.
                if(!authorizedPaidContent.getAuthorization() || hasActive(authorizedPaidContent,type)){ // 是否需要授权  激活状态
                    canUser = true;
                }
            }
            return canUser;
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws; a failure counts as no permission.
        return false;
    }

    private boolean canClickPaidBookImp(AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent,String type) {
        //激活状态
        if(hasActive(authorizedPaidContent,type)){
            return true;
            // 是否需要授权
        } else if(!authorizedPaidContent.getAuthorization() && (!Global.user.isSampleStudentOrTeacher() || !authorizedPaidContent.getEnable())){
            return true;
        } else {
            // instExtendConfig is not null-checked here; if this throws, the catch in
            // canClickPaidBook swallows it and the listener is not run.
            if(Global.user.adInst.instExtendConfig.disableAuthorizedContent) {
                // The toast is the only feedback on refusal; canClickPaidBook then returns without
                // calling the listener.
                ToastUtils.toastShort(Global.context, AppResources.string.description_nryty);
                return false;
            }
        }
        // Falls through to allowed when the institution has not disabled authorized content.
        return true;
    }

    /**
     * Runs clickListener.onClick(null) when the click may proceed and does nothing otherwise, so
     * the listener must accept a null view. Only the first authorization entry for the action is
     * considered.
     */
    public void canClickPaidBook(BaseActivity currentActivity, eMainItemActionType actionType, View.OnClickListener clickListener) {
        try {
            List<AuthorizedPaidContentResponse.AuthorizedPaidContent> authorizedPaidContents =  Global.user.getPaidContentMainItemActionMap().get(actionType);
            // Actions with no paid content attached proceed immediately.
            if(authorizedPaidContents == null || authorizedPaidContents.size() == 0){
                clickListener.onClick(null);
                return;
            }
            AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent= authorizedPaidContents.get(0);
            if(authorizedPaidContent == null){
                clickListener.onClick(null);
                return;
            } else {
               // Non-members always proceed, whatever the content's state.
               if(!Global.user.amIMember()) {
                   clickListener.onClick(null);
                   return;
               }
               // Passes a null type, so activation is judged from the content's paid book type
               // list rather than the user's type map.
               if(canClickPaidBookImp(authorizedPaidContent, null)) {
                   clickListener.onClick(null);
                   return;
               }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean canUserPaidBook(String type){
        try {
            // An empty or null type means nothing to authorize, so it is allowed.
            if(TextUtils.isEmpty(type)){
                return true;
            }
            AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent = Global.user.getPaidTypeAuthorizeMap().get(type);
            if(authorizedPaidContent == null){
                return true;
            }else{
                // Delegates to canUser; a false result falls through to the final return false.
                if(canUser(authorizedPaidContent, type)){
                    return true;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean canUserPaidBook(eMainItemActionType actionType){
        try {
            List<AuthorizedPaidContentResponse.AuthorizedPaidContent> authorizedPaidContents =  Global.user.getPaidContentMainItemActionMap().get(actionType);
            // No entries for the action means the action is unrestricted.
            if(authorizedPaidContents == null || authorizedPaidContents.size() == 0){
                return true;
            }
            // One usable entry is enough: the loop returns on the first one canUser accepts, and
            // false is returned only if none pass.
            for(AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent : authorizedPaidContents){
               if(canUser(authorizedPaidContent,null)){
                   return true;
               }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 是否显示三方机构入口
    public boolean hasFamousLecturesV4Home(eMainItemActionType actionType){
        // A null action is rejected before any lookup; otherwise the result is exactly
        // canUserPaidBook(actionType).
        if (actionType == null) return false;
        if (canUserPaidBook(actionType)){
            return true;
        }
        return false;
    }

    public boolean hasThisTypePaidBookV4Home(eMainItemActionType actionType){
        // Same logic as hasFamousLecturesV4Home.
        if (actionType == null) return false;
        if (canUserPaidBook(actionType)){
            return true;
        }
        return false;
    }

    public boolean hasBookMark(){
        return hasBookMark;
    }

    private boolean canUser(AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent,String type) {
        boolean canUser = false;
        // Order of checks: activation first, then the enable flag. Disabled content that is not
        // active is always refused.
        if (hasActive(authorizedPaidContent,type)) { // 激活状态
            canUser = true;
        } else if(authorizedPaidContent.getEnable()) {// 是否设置好了
            // 是否需要授权
            if(authorizedPaidContent.getAuthorization()){
                canUser = true;
            } else if(authorizedPaidContent.getPutaway() || !Global.user.amIMember() || Global.user.isSampleStudentOrTeacher()){
                canUser = true;
            }
        }
        return canUser;
    }

    private boolean hasActive(AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent,String type) {
        boolean hasActive = false;
        try {
            // With an empty type, the content counts as active when any of its paid book types is
            // active. A null type list throws inside the try and yields false.
            if (TextUtils.isEmpty(type)) {
                List<AuthorizedPaidContentResponse.PaidBookType> paidBookTypes = authorizedPaidContent.getPaidBookTypes();
                for (AuthorizedPaidContentResponse.PaidBookType paidBookType : paidBookTypes) {
                    if (paidBookType.getHasActive()) {
                        hasActive = true;
                        break;
                    }
                }
            } else {
                // With a type, the user's paid-type map decides; an unknown type leaves the result
                // false.
                AuthorizedPaidContentResponse.PaidBookType pt = Global.user.getPaidTypeMap().get(type);
                if (pt != null) {
                    hasActive = pt.getHasActive();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions are printed and treated as not active.
        return hasActive;
    }

    //是否为简单作业（无试卷）
    public boolean isSimpleHomework() {
        // hasExaminationPaper needs both the institution flag and this subject's hasPaper. So a
        // simple-homework subject at an institution with papers enabled returns false.
        return isSimpleHomework && !hasExaminationPaper();
    }

    public boolean showPhotoWithPlayAudio(){
        return false;
    }

    // 拍照作业最大选择数量（-1 为不限制）
    public int homeWorkArtPhotoMaxCount(){
        return -1;
    }

    // 视频作业最大选择数量
    public int homeWorkVideoMaxCount(){
        // Fixed cap of 5 videos, with no unlimited value like the photo count's -1.
        return 5;
    }

    public boolean priorityProductShow(){
        return false;
    }

    // 购物中心
    public boolean hasShoppingMall(){
        InstExtendConfig extendConfig = Global.user.adInst.instExtendConfig;

        // Requires the institution's optimizedShoppingMall switch and also a mall item on the main
        // page; a missing config means false.
        return extendConfig != null && extendConfig.optimizedShoppingMall &&
                MainDataHelper.mainPageHasMallItem();

    }

    // 购物中心
    public boolean hasShoppingStore(){
        InstExtendConfig extendConfig = Global.user.adInst.instExtendConfig;

        // Unlike hasShoppingMall, there is no main-page check here.
        return extendConfig != null && extendConfig.optimizedStore;

    }

    public boolean isShowEnglishDrama() {

        return false;
    }

    // 测评是否支持双语
    public boolean hasBilingualEvaluate(){
        return false;
    }

    // 是否支持听写
    public boolean hasDictation() {
        return true;
    }

    public boolean canStudentViewOrder() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        if (config != null) {
            String canStudentViewOrder = config.canStudentViewOrder;
            // Only an explicit value other than the exact string "true" blocks viewing. For
            // example, "false" or "TRUE" gives false, while a null value or a missing config gives
            // true.
            if (canStudentViewOrder != null && !canStudentViewOrder.equals("true")) {
                return false;
            }
        }
        return true;
    }

    public boolean canUseAIPracticeInQP() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        return config != null && config.canUseAIPracticeInQP;
    }

    // 创建班级是否需要绑定课程
    public boolean createClassNeedCourse() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        return config != null && config.groupNeedBindingCourse;
    }

    public boolean hasAiAutoComment() {
        // Reads the active subject's flag on Global.subjectConfig, then requires the institution's
        // hasAiComment switch.
        if (Global.subjectConfig.hasAiAutoComment) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasAiComment) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAiAutoRecTask() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        return config != null && config.hasAiAutoRecTask;
    }

    public boolean hasAiChinese() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        return config != null && config.hasAiChinese;
    }

    public boolean hasAiReadTogether() {
        return hasAiReadTogetherByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.aiReadTogether);
    }

    public boolean hasAiReadTogetherByConfig() {
        // Subject flag only; no institution switch is consulted for this feature.
        return Global.subjectConfig.hasAiReadTogether;
    }

    public boolean hasAmuseLearn() {
        return hasAmuseLearnByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.amuseLearn);
    }

    public boolean hasAmuseLearnByConfig() {
        // Both the subject flag and the institution's hasAmuseLearn must be set; a missing config
        // means false.
        if (Global.subjectConfig.hasAmuseLearn) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasAmuseLearn) {
                return true;
            }
        }
        return false;
    }

    public boolean hasArtKnowledge() {
        // hasArtKnowledgeByConfig always returns true here, so the main-page item decides.
        return hasArtKnowledgeByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.ArtKnowledge);
    }

    public boolean hasAttainment() {
        return hasAttainmentByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.attainment);
    }

    public boolean hasAttainmentByConfig() {
        if (Global.subjectConfig.hasAttainment) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasAttainment) {
                return true;
            }
        }
        return false;
    }

    public boolean hasBigCat() {
        return hasBigCatByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.bigCat);
    }

    public boolean hasBigCatByConfig() {
        // Same two-level check as hasAmuseLearnByConfig, using the bigCat flags.
        if (Global.subjectConfig.hasBigCat) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasBigCat) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCalligraphyAppreciation() {
        return hasCalligraphyAppreciationByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.CalligraphyAppreciation);
    }

    public boolean hasChampionBook() {
        return hasChampionBookByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.championBook);
    }

    public boolean hasChampionBookByConfig() {
        // The institution switch for this feature is hasChampion rather than hasChampionBook.
        if (Global.subjectConfig.hasChampionBook) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasChampion) {
                return true;
            }
        }
        return false;
    }

    public boolean hasChinese() {
        // Unlike most pairs, there is no main-page check; subject and institution flags alone
        // decide.
        if (Global.subjectConfig.hasChinese) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasChinese) {
                return true;
            }
        }
        return false;
    }

    public boolean hasChineseAndEnglishScripts() {
        return hasChineseAndEnglishScriptsByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.ChineseAndEnglishScripts);
    }

    public boolean hasCompanionTraining() {
        return hasCompanionTrainingByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.CompanionTraining);
    }

    public boolean hasDramaAppreciation() {
        return hasDramaAppreciationByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.DramaAppreciation);
    }

    public boolean hasDramaGradingTextbooks() {
        return hasDramaGradingTextbooksByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.DramaGradingTextbooks);
    }

    public boolean hasDubbing() {
        MyInstitution adInst = Global.user.adInst;
        // Depends only on the institution: either of its two dubbing flags is enough. This class's
        // hasDubbing field is not read.
        return adInst.hasDubbingCategory || adInst.hasDubbing;
    }

    public boolean hasEnglish() {
        if (Global.subjectConfig.hasEnglish) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasEnglish) {
                return true;
            }
        }
        return false;
    }

    public boolean hasExaminationPaper() {
        // The institution flag is read first, then this subject's hasPaper field.
        return Global.user.adInst.hasExaminationPaper && hasPaper;
    }

    public boolean hasGeneralCourseWare() {
        // The inverse of hasSchoolCourseWare, so exactly one of the general and subject courseware
        // answers is true.
        return !hasSubjectCourseWare();
    }

    public boolean hasGreatPicture() {
        if (Global.subjectConfig.hasGreatPicture) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasGreatPicture) {
                return true;
            }
        }
        return false;
    }

    public boolean hasHardPenCalligraphy() {
        return hasHardPenCalligraphyByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.HardPenCalligraphy);
    }

    public boolean hasLiveChargeInstruction() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        return config != null && config.purchaseLiveCombo;
    }

    public boolean hasLoveWithWord() {
        return hasLoveWithWordByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.loveWithWord);
    }

    public boolean hasLoveWithWordByConfig() {
        if (Global.subjectConfig.hasLoveWithWord) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasLoveWithWord) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLoveWordSyncClassexercises2C() {
        return hasLoveWordSyncClassexercises2CByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.LoveWordSyncClassexercises2C);
    }

    public boolean hasLoveWordSyncClassexercises2CByConfig() {
        // Gated by the hasLoveWithWord subject flag, then by the institution's own
        // hasLoveWordSyncClassexercises2C switch.
        if (Global.subjectConfig.hasLoveWithWord) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasLoveWordSyncClassexercises2C) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLoveWordSyncClassroom2C() {
        return hasLoveWordSyncClassroom2CByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.LoveWordSyncClassroom2C);
    }

    public boolean hasLoveWordSyncClassroom2CByConfig() {
        // Also gated by the hasLoveWithWord subject flag, with the hasLoveWordSyncClassroom2C
        // institution switch.
        if (Global.subjectConfig.hasLoveWithWord) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasLoveWordSyncClassroom2C) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMathematical() {
        if (Global.subjectConfig.hasMathematical) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasMathematical) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMentalarithmetic() {
        if (Global.subjectConfig.hasMentalarithmetic) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasMentalarithmetic) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNGBook() {
        return hasNGBookByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.NGBook);
    }

    public boolean hasNGBookByConfig() {
        // Needs the subject's hasNGBook flag and the institution's showNationalGeographic.
        return Global.subjectConfig.hasNGBook && Global.user.adInst.showNationalGeographic;
    }

    public boolean hasNGbookExplain() {
        // Identical check to hasNGbookInterestingGuide, including the shared NGBook main-page
        // item.
        return hasNGbookInterestingGuideByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.NGBook);
    }

    public boolean hasNGbookInterestingGuide() {
        return hasNGbookInterestingGuideByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.NGBook);
    }

    public boolean hasNGbookInterestingGuideByConfig() {
        // Requires the subject's hasNGBook flag and the institution config's
        // supportAssignExplainAlone; a missing config means false.
        return Global.subjectConfig.hasNGBook && Global.user.adInst.instExtendConfig != null && Global.user.adInst.instExtendConfig.supportAssignExplainAlone;
    }

    public boolean hasOxfordCourses() {
        return hasOxfordCoursesByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.oxfordInterestingReadingCourse);
    }

    public boolean hasOxfordCoursesByConfig() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        // No subject flag involved; only the institution's ShowOPWSeriesCourses switch.
        return config != null && config.ShowOPWSeriesCourses;
    }

    public boolean hasPalette() {
        if (Global.subjectConfig.hasPalette) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasPalette) {
                return true;
            }
        }
        return false;
    }

    public boolean hasParentMall() {
        return Global.user.adInst.instExtendConfig != null && Global.user.adInst.instExtendConfig.showPreferredShop;
    }

    public boolean hasPictureFrame() {
        return Global.subjectConfig.hasPictureFrame;
    }

    public boolean hasPrize() {
        // Needs this subject's achievement setting and the institution's store flag.
        return isHasAchievement() && hasStoreByConfig();
    }

    public boolean hasProductionShow() {
        // Reads the hasPictureFrame subject flag, so it always matches hasPictureFrame().
        return Global.subjectConfig.hasPictureFrame;
    }

    public boolean hasPublicContent() {
        return Global.user.adInst.hasPublicTextbooks;
    }

    public boolean hasReadContent() {
        // Shown when the subject allows it and any one of the student, teacher or manage read
        // areas is on the main page.
        return hasReadContentByConfig() && (MainDataHelper.showAreaInMainPage(eAreaType.stu_readArea)
                || MainDataHelper.showAreaInMainPage(eAreaType.tea_readArea)
                || MainDataHelper.showAreaInMainPage(eAreaType.manage_readArea));
    }

    public boolean hasReadContentByConfig() {
        return Global.subjectConfig.hasReadContent;
    }

    public boolean hasReciteWords() {
        return hasReciteWordsByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.memorizeWords);
    }

    public boolean hasReciteWordsByConfig() {
        // Depends only on the institution's supportRememberWord; the deprecated hasReciteWords
        // field is not read.
        return Global.user.adInst.supportRememberWord;
    }

    public boolean hasSeriesCourses() {
        return hasSeriesCoursesByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.seriesCourses);
    }

    public boolean hasSeriesCoursesByConfig() {
        if (Global.subjectConfig.hasSeriesCourses) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            // The institution switch for series courses is hasSmartClassroom.
            if (config != null && config.hasSmartClassroom) {
                return true;
            }
        }
        return false;
    }

    public boolean hasShareBooks() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        return config != null && config.hasShareBooks;
    }

    public boolean hasSoftPenCalligraphy() {
        return hasSoftPenCalligraphyByConfig()
                && MainDataHelper.showItemInMainPage(eMainItemActionType.SoftPenCalligraphy);
    }

    public boolean hasStoreByConfig() {
        return Global.user.adInst.hasStore;
    }

    public boolean hasSubjectCourseWare() {
        // Returns the hasSchoolCourseWare field, which also drives hasGeneralCourseWare by
        // negation.
        return hasSchoolCourseWare;
    }

    public boolean hasSynchronousWord() {
        return hasSynchronousWordByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.SynchronousWord);
    }

    public boolean haveSellPermission() {
        // Only super admins may sell.
        return Global.user.amISuperAdmin();
    }

    public boolean isArtSubject() {
        return subjectModel == eSubjectType.art;
    }

    public boolean isAttainmentSubject() {
        return subjectModel == eSubjectType.attainment;
    }

    public boolean isCalligraphySubject() {
        return subjectModel == eSubjectType.calligraphy;
    }

    public boolean isChineseSubject() {
        return subjectModel == eSubjectType.chinese;
    }

    public boolean isDramaSubject() {
        return subjectModel == eSubjectType.drama;
    }

    public boolean isEnglishSubject() {
        return subjectModel == eSubjectType.english;
    }

    // 文本中含有汉字时不按英文测评
    public boolean isEvaluteEnglish(eSpeechCategory category, String text) {
        // A missing category defaults to English evaluation.
        if (category == null) {
            return true;
        }
        // Syllable reading is never evaluated as English, whatever the text.
        if (category == eSpeechCategory.read_syllable) {
            return false;
        }
        // Empty or null text has no Chinese characters, so it counts as English.
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        char[] chars = text.toCharArray();
        if (chars != null) {
            for (int i = 0; i < chars.length; i++) {
                // Each char is tested against the CJK ideograph range U+4E00 to U+9FA5. For
                // example, "Hi 好" returns false at the fourth char, while "Hello!" scans to the
                // end and returns true.
                if (String.valueOf(chars[i]).matches("[\u4e00-\u9fa5]")) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isHasAchievement() {
        return hasAchievement;
    }

    public boolean isHasHulala() {
        return isHasHulalaByConfig() && MainDataHelper.showItemInMainPage(eMainItemActionType.hulalaBook);
    }

    public boolean isHasHulalaByConfig() {
        // Subject flag first, then the institution's hasHulala switch; a missing config means
        // false.
        if (Global.subjectConfig.hasHulala) {
            InstExtendConfig config = Global.user.adInst.instExtendConfig;
            if (config != null && config.hasHulala) {
                return true;
            }
        }
        return false;
    }

    public boolean isMathSubject() {
        return subjectModel == eSubjectType.math;
    }

    public boolean isMusicSubject() {
        return subjectModel == eSubjectType.music;
    }

    public boolean isSinologySubject() {
        return subjectModel == eSubjectType.sinology;
    }

    public boolean isSpanishSubject() {
        return subjectModel == eSubjectType.spanish;
    }

    public boolean isWatermelonSubject() {
        return subjectModel == eSubjectType.watermelon;
    }

    public boolean needReviewOrder() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        // A missing extended config means orders are not reviewed.
        return config != null && config.needReviewOrder;
    }

    // 录音未完成时是否可提交
    public boolean submitRecNotFinished() {
        InstExtendConfig config = Global.user.adInst.instExtendConfig;
        // Off unless the institution config exists and enables it.
        return config != null && config.submitWhenRecordNotFinished;
    }

    /**
     * From here to the end, every method returns a fixed value and reads no state.
     */
    public boolean customReviewSinglePagePlay() {
        return false;
    }

    public boolean enableVideoSelectForReadTask() {
        return false;
    }

    public boolean hasActionCommunicationTechniques() {
        return false;
    }

    public boolean hasActionCommunityMarking() {
        return false;
    }

    public boolean hasActionFamousTeacherCourses() {
        return false;
    }

    public boolean hasActionMarketingSkills() {
        return false;
    }

    public boolean hasActionSalesStrategy() {
        return false;
    }

    public boolean hasActionSellingSkills() {
        return false;
    }

    public boolean hasActionStressAndNegative() {
        return false;
    }

    public boolean hasActionTargetManagement() {
        return false;
    }

    public boolean hasActionTelemarketingSkills() {
        return false;
    }

    public boolean hasActionThinkingManagement() {
        return false;
    }

    public boolean hasAddress() {
        return true;
    }

    public boolean hasArtKnowledgeByConfig() {
        return true;
    }

    public boolean hasAttaches() {
        return true;
    }

    public boolean hasCalligraphyAppreciationByConfig() {
        return true;
    }

    public boolean hasChineseAndEnglishScriptsByConfig() {
        return true;
    }

    public boolean hasCommonMainUI() {
        return true;
    }

    public boolean hasCompanionTrainingByConfig() {
        return true;
    }

    public boolean hasContentManage() {
        return true;
    }

    public boolean hasDramaAppreciationByConfig() {
        return true;
    }

    public boolean hasDramaGradingTextbooksByConfig() {
        return true;
    }

    public boolean hasHardPenCalligraphyByConfig() {
        return true;
    }

    public boolean hasSoftPenCalligraphyByConfig() {
        return true;
    }

    public boolean hasSynchronousWordByConfig() {
        return true;
    }

    public boolean isAllowShowMount4Preview() {
        return false;
    }

    public boolean isProgressFollowSubject() {
        return false;
    }

    public boolean isScienceClassify() {
        return false;
    }

    public boolean isShareToAllMaterical() {
        return false;
    }

    public boolean isTeacherHasAllMaterical() {
        return false;
    }

    public boolean isWaterMelonStyle() {
        return false;
    }

    public boolean needPoster() {
        return false;
    }

    public boolean showFrameBackground() {
        return false;
    }

    public boolean showMainProductionItem() {
        return false;
    }

    public boolean stuHasWorkShow() {
        return true;
    }

}
