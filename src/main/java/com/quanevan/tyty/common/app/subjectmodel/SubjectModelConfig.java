/*
 * Holds the feature switches of one subject model and answers, for the current user and
 * institution, whether a feature, area or paid item may be shown or used. The constructor loads a
 * per-subject properties asset and fixes the subject. Most gates then combine a subject flag with
 * a flag on the session institution's extended config and, for menu actions, an ActionTypeChecks
 * test; the subject flag is often read through the global AppConfig.subjectConfig rather than this
 * instance. Paid-book checks look up the session's paid-content maps and apply a fixed order of
 * purchase, enable, authorization and listing rules. Many methods return fixed defaults that a
 * subclass can override.
 */
package com.quanevan.tyty.common.app.subjectmodel;

import android.text.TextUtils;

import com.quanevan.common.config.PropertiesConfigBase;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.media.model.AuthorizedPaidContentResponse;
import com.quanevan.service.media.model.eAuthorizedScope;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.thirdparty.iflytek.common.eSpeechCategory;
import com.quanevan.tyty.common.tools.ActionTypeChecks;

import java.util.List;

import materiallibrary.MaterialLibrary;

/**
 * Gate methods dereference AppConfig.userSession and its institution without null checks, so both
 * must be set before any of them runs. Only the extended config is tested for null, and each
 * method decides for itself what a missing config means.
 */
public class SubjectModelConfig extends PropertiesConfigBase {

    /**
     * Set by the constructor after load runs; the instance isXSubject checks and
     * isPracticeOnlyHasVideoMode compare against it.
     */
    public eSubjectType subjectModel;
    /** The institution settings of the build; read only in proxy mode. */
    public final InstOptions inst = new InstOptions();

    public static class InstOptions {
        /** The agent institution whose campuses proxy mode lists; nothing in the tree gives it, so null. */
        public String agentInstId;
    }
    /**
     * Filled once from getMaterialLibrary during construction and null in this base class;
     * hasSubjectCourseWare treats any non-null value as subject courseware.
     */
    public MaterialLibrary myMaterialLibrary;
    /**
     * The boolean switches carry no initializer, so each starts false; this class's own code never
     * assigns them, and the gates read them either on this instance or on AppConfig.subjectConfig.
     */
    public boolean hasDubbing,hasMeasureCenter;
    public boolean isDubSupportEvaluate,isSimpleHomework,isEvaluteEnglish,isMergeTeaMaterialTab,isSyncMaterial;
    /**
     * Several of these share a name with a method below, such as hasBigCat and hasBigCat(); the
     * field is only the subject's own switch, while the method adds the institution and action
     * checks.
     */
    public boolean hasSchoolCourseWare,hasMyContent,hasSchoolContent,hasAllContent,hasFavContent,hasPublicContent,hasBigCat,hasChampionBook,hasMentalarithmetic,hasMathematical,hasChinese,hasEnglish,hasShareToOther,hasAmuseLearn,hasClassBookContent;
    public boolean isCreationFirst,hasRealDialogue,isVideoModeFirst,isLowVideoResolutionForStu;
    public boolean hasContour,hasHulala;
    public boolean hasPictureFrame;
    public boolean hasPractice,hasLevelTest,hasRAZ,hasSelectLocalMusic;
    public boolean hasPalette;
    public boolean hasQuiz,hasPaper;
    public boolean hasReadContent, hasMergePagerQuiz;
    public boolean hasAchievement, hasAttainment, hasSerialWork, hasRecordingWork, hasSeriesCourses, hasHaiMaKnight, hasNGBook;
    public boolean hasHaiMaClass, hasOnlyVedioAndCustomWork, hasOnlyExaminationPaperAndCustom, hasOnlyExamAndPaperAndVedioAndCustomWork;
    public boolean hasPublicOperate;
    public boolean hasChangeRate,hasClassContentInMaterialManage,hasMaterial,hasSheetMusicContent;
    /**
     * Deprecated; hasReciteWords() below does not read this field and asks the institution's
     * supportRememberWord instead.
     */
    @Deprecated
    public boolean hasReciteWords;

    public boolean hasStuUpMaterialControl,hasSreenRecInCustomWork;
    public boolean hasWholeProgress;
    public boolean hasPersonPracticeShow;
    public boolean hasLoveWithWord,hasAiReadTogether,hasAiAutoComment;
    public boolean hasVideoExplain;
    public boolean replaceBookV2; // replace lecture books through the second version of the call

    /**
     * Plain accessor for replaceBookV2, with no session or institution check added.
     */
    public boolean useReplaceV2() {
        return replaceBookV2;
    }
    public boolean hasListenMusic,hasMetronome,hasNewCustomTask;
    public boolean hasVideoMirroMode,hasAudioMode;
    public boolean hasSolutions,hasWritingMode;//多种编辑模式
    public boolean hasGuideImage,hasSongLibrary,hasGreatPicture;
    public boolean hasBookMark;
    public boolean needHighSoundQuality;
    public boolean hasWorkBGM;
    /**
     * Three-way AND: the extended config must exist, the global subject config must enable
     * attainment, and so must the institution. A null extended config short-circuits to false
     * before its field is read.
     */
    public boolean hasAttainmentByConfig(){
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.subjectConfig.hasAttainment && AppConfig.userSession.institution.instExtendConfig.hasAttainment;
    }
    /**
     * Adds the menu-action switch on top of the config gate. This ByConfig-then-isActionEnabled
     * pair repeats for most features below, so a feature can be hidden by the action list alone.
     */
    public boolean hasAttainment() {
        return hasAttainmentByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.attainment);
    }
    /**
     * Same shape as hasAttainmentByConfig, applied to the bigCat flags.
     */
    public boolean hasBigCatByConfig() {
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.subjectConfig.hasBigCat && AppConfig.userSession.institution.instExtendConfig.hasBigCat;
    }
    /**
     * Pairs the subject's hasAiAutoComment with an institution flag named hasAiComment; the two
     * names differ.
     */
    public boolean hasAiAutoComment() {
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.subjectConfig.hasAiAutoComment && AppConfig.userSession.institution.instExtendConfig.hasAiComment;
    }
    /**
     * Hides the report on any one of four grounds, checked left to right: the user is not a
     * student, the report URL is null or empty, this subject has no achievement, or the
     * institution asks to hide it. Only a student with a URL, achievement enabled and no hide flag
     * sees the report.
     */
    public boolean hideMainViewAnnualReport() {
        return !AppConfig.userSession.isStudent()
                || TextUtils.isEmpty(AppConfig.userSession.extra.annualReportUrl)
                || !isHasAchievement()
                || (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hideMainViewAnnualReport);
    }
    /**
     * Only the watermelon subject has a remembered choice, kept in AppConfig.settings; every other
     * subject reports false.
     */
    public boolean getSubjectShowDocChecked(eSubjectType subjectModel){
        if(subjectModel==eSubjectType.watermelon){
            return AppConfig.settings.whShowDocDialogChecked;
        }else {
            return false;
        }
    }
    /**
     * Free days per subject: 14 for watermelon and 0 for all others.
     */
    public int getFreeDate(eSubjectType subjectModel){
        if(subjectModel==eSubjectType.watermelon){
            return 14;
        }else {
            return 0;
        }
    }

    public boolean isQualitySubject(eSubjectType subjectModel){
        return subjectModel==eSubjectType.watermelon;
    }

    /**
     * True only for watermelon, when the document choice is not yet checked and surplusDay exceeds
     * the free days. With 14 free days, surplusDay 15 gives true and 14 gives false. For other
     * subjects isQualitySubject fails first, so the result is false.
     */
    public boolean checkSubjectNeedShowDoc(eSubjectType subjectModel,int surplusDay){
        return isQualitySubject(subjectModel) && !getSubjectShowDocChecked(subjectModel) && surplusDay>getFreeDate(subjectModel);
    }
    /**
     * Exact negation of checkOldCourseNeedHind, so exactly one of the two is true for any subject.
     */
    public boolean checkNewCourseNeedHind() {
        return !checkOldCourseNeedHind();
    }

    /**
     * True for art, calligraphy and drama, judged on the global AppConfig.subjectConfig rather
     * than on this instance's subjectModel.
     */
    public boolean checkOldCourseNeedHind(){
        return AppConfig.subjectConfig.isArtSubject()||AppConfig.subjectConfig.isCalligraphySubject()||AppConfig.subjectConfig.isDramaSubject();
    }
    /**
     * Needs both a student session and English, Chinese or math as the global subject.
     */
    public boolean checkEngligOldCourseNeedHind() {
        return AppConfig.userSession.isStudent() && (AppConfig.subjectConfig.isEnglishSubject()||AppConfig.subjectConfig.isChineseSubject()||AppConfig.subjectConfig.isMathSubject());
    }

    /**
     * load runs first, with a path built from the enum's toString; a constant whose toString is
     * english gives /assets/subjectmode/english.properties. Only after that are subjectModel and
     * the material library set. getMaterialLibrary is overridable and runs inside this
     * constructor, so an override sees its own class's fields still at their default values.
     */
    public SubjectModelConfig(eSubjectType subjectModel){
        load(String.format("/assets/subjectmode/%s.properties", subjectModel.toString()));
        this.subjectModel = subjectModel;
        this.myMaterialLibrary = getMaterialLibrary();
    }

    //教材库，留给子类使用
    protected MaterialLibrary getMaterialLibrary(){
        return null;
    }

    /**
     * Returns null, not an empty list, in this base class, so callers must handle null.
     */
    public List<eMainItemActionType> getRemoveForExpandLearnActionType() {
        return null;
    }
    /**
     * From here on, many methods return fixed values, and a subclass changes a feature by
     * overriding them.
     */
    public boolean hasCommonMainUI() {
        return true;
    }

    public boolean hasContentManage() {
        return true;
    }

    public boolean hasDictation() {
        return true;
    }

    public boolean hasAttaches() {
        return true;
    }

    public boolean hasBilingualEvaluate() {
        return false;
    }

    public boolean hasMyCollectInMain() {
        return false;
    }

    public int getIndexOfMyContent() {
        return -1;
    }

    public int getIndexOfLearnSattus() {
        return -1;
    }

    /**
     * The base ByConfig versions of these art, drama and calligraphy features return true, so only
     * ActionTypeChecks decides here. A subclass narrows a feature by overriding its ByConfig
     * method.
     */
    public boolean hasAestheticEduClassroom() {
        return hasAestheticEduClassroomByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.AestheticEduClassroom);
    }

    public boolean hasAestheticEduClassroomByConfig() {
        return true;
    }

    public boolean hasArtKnowledge() {
        return hasArtKnowledgeByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.ArtKnowledge);
    }

    public boolean hasArtKnowledgeByConfig() {
        return true;
    }

    public boolean hasChineseAndEnglishScripts() {
        return hasChineseAndEnglishScriptsByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.ChineseAndEnglishScripts);
    }

    public boolean hasChineseAndEnglishScriptsByConfig() {
        return true;
    }

    public boolean hasSynchronousWord() {
        return hasSynchronousWordByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.SynchronousWord);
    }

    public boolean hasSynchronousWordByConfig() {
        return true;
    }

    public boolean hasDramaAppreciation() {
        return hasDramaAppreciationByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.DramaAppreciation);


    }

    public boolean hasDramaAppreciationByConfig() {
        return true;
    }

    public boolean hasCompanionTraining() {
        return hasCompanionTrainingByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.CompanionTraining);
    }

    public boolean hasCompanionTrainingByConfig() {
        return true;
    }

    public boolean hasCalligraphyAppreciation() {
        return hasCalligraphyAppreciationByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.CalligraphyAppreciation);
    }

    public boolean hasCalligraphyAppreciationByConfig() {
        return true;
    }

    public boolean hasDramaGradingTextbooks() {
        return hasDramaGradingTextbooksByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.DramaGradingTextbooks);
    }

    public boolean hasDramaGradingTextbooksByConfig() {
        return true;
    }

    public boolean hasSoftPenCalligraphy() {
        return hasSoftPenCalligraphyByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.SoftPenCalligraphy);
    }

    public boolean hasSoftPenCalligraphyByConfig(){
        return true;
    }

    public boolean hasHardPenCalligraphy() {
        return hasHardPenCalligraphyByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.HardPenCalligraphy);
    }

    public boolean hasHardPenCalligraphyByConfig(){
        return true;
    }

    /**
     * Every subject except attainment can be switched for sale; a null argument also yields true.
     */
    public boolean canSwitchSubjectForSale(eSubjectType subjectModel) {
        return !(subjectModel==eSubjectType.attainment);
    }

    public boolean customReviewSinglePagePlay() {
        return false;
    }

    /**
     * Defaults to true. It is false only when the extended config exists and carries a non-null
     * canStudentViewOrder string other than exactly "true". A null config or null value gives true
     * and "true" gives true, while "false" or "TRUE" gives false, since equals is case-sensitive.
     */
    public boolean canStudentViewOrder() {
        return !(AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.canStudentViewOrder!=null && !AppConfig.userSession.institution.instExtendConfig.canStudentViewOrder.equals("true"));
    }
    /**
     * Unlike canStudentViewOrder, this defaults to false when the extended config is missing.
     */
    public boolean canStudentViewClassSize() {
        return (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasStudentViewClassSize);
    }

    public boolean canUseAIPracticeInQP() {
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.canUseAIPracticeInQP;
    }

    public boolean hiddenSilenceReadAndFollowRead() { return false; }

    /**
     * 校外培训
     */
    public boolean isExternalTraining() {
        return false;
    }
    /**
     * && binds tighter than ||, so this reads as (config present and hideClassHours false) or not
     * a student. Any non-student gets true. A student gets true only when the config exists and
     * its hideClassHours flag is false, so a set flag or a missing config gives false.
     */
    public boolean hideClassHours() {
        UserSession session = AppConfig.userSession;
        return session.institution.instExtendConfig!=null && !session.institution.instExtendConfig.hideClassHours || !session.isStudent();
    }

    public boolean showFrameBackground() { return false; }

    public boolean isMusicalInstruments() {
        return false;
    }

    public boolean priorityProductShow() { return false; }

    public boolean likeBasketball() { return false; }

    public boolean isProgressFollowSubject() { return false; }



    public boolean moveMainPageMallAndWordShowData() {
        return true;
    }

    /**
     * True exactly when the institution does not support RAZ.
     */
    public boolean loadingAppStore() { return !AppConfig.userSession.institution.supportRaz; }

    public boolean isQualityDiscipline() {
        return false;
    }

    //此模型是否为幼儿启蒙？
    public boolean isPreschoolInfant() { return false; }

    //是否显示生产
    public boolean showMainProductionItem() { return false; }
    /**
     * The base showMainProductionItem returns false, so this stays false unless a subclass
     * overrides it; teachers never get it.
     */
    public boolean showNewProduction() {
        return showMainProductionItem() && !AppConfig.userSession.isTeacher();
    }

    //文化班
    public boolean isScienceClassify() {
        return false;
    }

    public boolean isSupportPlaylist() {
        return false;
    }

    //该机构是否显示地址信息
    public boolean hasAddress() { return true; }

    //老师查看录音显示图片的添加背景音
    public boolean recordAddBgm() {
        return true;
    }

    public boolean haveSellPermission() {
        return AppConfig.userSession.hasSellPermission();
    }

    public boolean isPostureStyle() { return false;}
    public boolean isWaterMelonStyle() { return false;}
    public boolean isAttainmentStyle() { return false;}

    /**
     * Same precedence as hideClassHours: every non-student gets true, and a student gets true only
     * when the config is present and its hideNumberOfDeductedClasses is false.
     */
    public boolean hideNumberOfDeductedClasses() {
        UserSession session = AppConfig.userSession;
        return session.institution.instExtendConfig!=null && !session.institution.instExtendConfig.hideNumberOfDeductedClasses || !session.isStudent();
    }

    /**
     * Same shape again, using the hidePurchaseRecord flag.
     */
    public boolean hidePurchaseRecord() {
        UserSession session = AppConfig.userSession;
        return session.institution.instExtendConfig!=null && !session.institution.instExtendConfig.hidePurchaseRecord || !session.isStudent();
    }

    /**
     * A missing extended config means no store.
     */
    public boolean hasShoppingStore() {
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.optimizedStore;
    }

    public boolean hashasHulalaExam() { return false; }

    public boolean hasChampionExam() { return false; }

    public boolean hasOrganizationSchema() { return false; }

    public boolean readAreTo2() { return false; }
    public boolean readAreaTo3() { return false; }

    public boolean isMusicClass() { return false; }
    public boolean isSpeechClass() { return false; }
    /**
     * These subject tests compare this instance's subjectModel, unlike the gates that read
     * AppConfig.subjectConfig.
     */
    public boolean isMusicSubject() {
        return subjectModel == eSubjectType.music;
    }

    public boolean isArtSubject() {
        return subjectModel == eSubjectType.art;
    }

    public boolean isCalligraphySubject(){
        return subjectModel == eSubjectType.calligraphy;
    }

    public boolean isMathSubject() {return subjectModel==eSubjectType.math;}

    public boolean isChineseSubject() {return subjectModel==eSubjectType.chinese;}

    public boolean isWatermelonSubject() {return subjectModel==eSubjectType.watermelon;}

    public boolean isEnglishSubject() {return subjectModel==eSubjectType.english;}

    public boolean isSpanishSubject() { return subjectModel == eSubjectType.spanish; }

    public boolean isSinologySubject() { return subjectModel == eSubjectType.sinology;}

    public boolean isMeHasAgcSpeech() { return false; }

    public boolean isAttainmentSubject() {return subjectModel==eSubjectType.attainment;}

    public boolean isDramaSubject() {return subjectModel==eSubjectType.drama;}

    public boolean isPracticeOnlyHasVideoMode() {return subjectModel==eSubjectType.dance;}

    /**
     * Being static, this can only consult the global AppConfig.subjectConfig; it is true for
     * attainment or watermelon.
     */
    public static boolean isSpecialSubject() {
        return AppConfig.subjectConfig.isAttainmentSubject() || AppConfig.subjectConfig.isWatermelonSubject();
    }

    /**
     * Uses the interesting-guide config gate with the NGBook action, the same pair as
     * hasNGbookInterestingGuide, and not hasNGBookByConfig.
     */
    public boolean hasNGbookExplain() { return hasNGbookInterestingGuideByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.NGBook); }

    /**
     * Reads showNationalGeographic directly on the institution, so it involves no extended-config
     * lookup.
     */
    public boolean hasNGBookByConfig() {
        return AppConfig.subjectConfig.hasNGBook && AppConfig.userSession.institution.showNationalGeographic;
    }

    public boolean hasHaiMa() {
        return hasHaiMaByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.haiMaCourse);
    }

    /**
     * The subject flag is tested first, and the extended config is read only when it is present.
     */
    public boolean hasHaiMaByConfig() {
        return AppConfig.subjectConfig.hasHaiMaClass && (AppConfig.userSession.institution.instExtendConfig != null && AppConfig.userSession.institution.instExtendConfig.hasHaiMaClass);
    }

    public boolean hasHaiMaKnight() {
        return hasHaiMaKnightByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.HaiMaKnight);
    }

    /**
     * Pairs the subject's hasHaiMaKnight with the institution flag hasShenMaKnightHaiNiMan.
     */
    public boolean hasHaiMaKnightByConfig() {
        return AppConfig.subjectConfig.hasHaiMaKnight && (AppConfig.userSession.institution.instExtendConfig != null && AppConfig.userSession.institution.instExtendConfig.hasShenMaKnightHaiNiMan);
    }

    /**
     * Needs the subject NGBook flag plus the institution's supportAssignExplainAlone;
     * hasNGbookExplain and hasNGbookInterestingGuide both build on it.
     */
    public boolean hasNGbookInterestingGuideByConfig() {
        return AppConfig.subjectConfig.hasNGBook && AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.supportAssignExplainAlone;
    }


    /**
     * There is no subject flag here: only the institution's ShowOPWSeriesCourses decides, and
     * hasOxfordCourses adds the oxfordInterestingReadingCourse action.
     */
    public boolean hasOxfordCoursesByConfig() {
        return (AppConfig.userSession.institution.instExtendConfig != null && AppConfig.userSession.institution.instExtendConfig.ShowOPWSeriesCourses);
    }


    public boolean hasNGBook() {
        return hasNGBookByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.NGBook);
    }

    public boolean hasNGbookInterestingGuide() {
        return hasNGbookInterestingGuideByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.NGBook);
    }

    public boolean createClassNeedCourse() {
        return AppConfig.userSession.institution.instExtendConfig!=null&&AppConfig.userSession.institution.instExtendConfig.groupNeedBindingCourse;
    }

    /**
     * Needs the subject's hasSeriesCourses and the institution's hasSmartClassroom.
     */
    public boolean hasSeriesCoursesByConfig() {
        return AppConfig.subjectConfig.hasSeriesCourses && (AppConfig.userSession.institution.instExtendConfig != null && AppConfig.userSession.institution.instExtendConfig.hasSmartClassroom);

    }

    public boolean hasSeriesCourses() {
        return hasSeriesCoursesByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.seriesCourses);

    }
    public boolean hasShareBooks(){
        return AppConfig.userSession.institution.instExtendConfig != null && AppConfig.userSession.institution.instExtendConfig.hasShareBooks;
    }
    /**
     * Needs this instance's achievement flag and the institution store, with no action check.
     */
    public boolean hasPrize(){
        return isHasAchievement() && hasStoreByConfig();
    }

    public boolean hasOxfordCourses() {
        return hasOxfordCoursesByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.oxfordInterestingReadingCourse);
    }

    public boolean hasAmuseLearn() {
        return hasAmuseLearnByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.amuseLearn);
    }

    public boolean hasBigCat() {
        return hasBigCatByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.bigCat);
    }

    public boolean hasChampionBook() {
        return hasChampionBookByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.championBook);
    }

    public boolean hasAmuseLearnByConfig() {
        return AppConfig.subjectConfig.hasAmuseLearn && (AppConfig.userSession.institution.instExtendConfig != null && AppConfig.userSession.institution.instExtendConfig.hasAmuseLearn);
    }

    public boolean hasChampionBookByConfig() {
        return AppConfig.subjectConfig.hasChampionBook && (AppConfig.userSession.institution.instExtendConfig != null && AppConfig.userSession.institution.instExtendConfig.hasChampion);
    }

    public boolean isHasAchievement() {return hasAchievement;}

    /**
     * Combines the institution flag with this instance's hasPaper field, not the global config's.
     */
    public boolean hasExaminationPaper() {
        return AppConfig.userSession.institution.hasExaminationPaper && hasPaper;
    }

    public boolean hasStoreByConfig(){
        return AppConfig.userSession.institution.hasStore;
    }

    /**
     * True when the properties enable school courseware or a material library was supplied at
     * construction; hasGeneralCourseWare is its exact negation.
     */
    public boolean hasSubjectCourseWare() {
        return hasSchoolCourseWare || myMaterialLibrary != null;
    }

    public boolean hasGeneralCourseWare() {
        return !hasSubjectCourseWare();
    }

    //开启提交语音评测
    public boolean supportEvaluate() {
        // Allowed only when appData.evaluateMode is below 2, so 0 or 1 pass and 2 or more fail,
        // the global subject allows dub evaluation, and the institution canEvaluate.
        return AppConfig.appData.evaluateMode < 2 && AppConfig.subjectConfig.isDubSupportEvaluate && AppConfig.userSession.institution.canEvaluate();
    }

    public boolean showPhotoWithPlayAudio() { return false;}

    /**
     * False for attainment, watermelon and career_education, and true for every other value,
     * including null.
     */
    public boolean isShowWorkShow(eSubjectType subjectModel) {
        return subjectModel != eSubjectType.attainment
                && subjectModel != eSubjectType.watermelon
                && subjectModel != eSubjectType.career_education;
    }

    public boolean enableVideoSelectForReadTask() {return false;}

    //老师和学生端能否显示生产
    public boolean hasProductionShow() { return AppConfig.subjectConfig.hasPictureFrame;}

    /**
     * Both hasProductionShow above and this method return the global hasPictureFrame flag.
     */
    public boolean hasPictureFrame() { return AppConfig.subjectConfig.hasPictureFrame;}

    public boolean NoHasSpecialWritingMode(UserSession session) { return true;}//true 作品模型没有特殊板块 false 作品模型有特殊板块

    public boolean hasSpecialWritingModeText(UserSession session) { return false;}

    /**
     * Grants by default: an empty or null code, or a code missing from the session's paid-content
     * map, gives true, and only a listed item goes through canUser. Any exception during the
     * lookup is printed and turns the answer to false.
     */
    public boolean canUserPaidBook(String paidBookCode){
        try{
            if(TextUtils.isEmpty(paidBookCode)){
                return true;//paidBookCode为null，则不会受作品权限控制
            }
            AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent = AppConfig.userSession.getPaidContentMap().get(paidBookCode);
            if(null == authorizedPaidContent){
                return true;//当前授权列表里找不到对应的付费作品，可以使用
            }
            return canUser(authorizedPaidContent,paidBookCode);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null when the code is not in the map or the lookup throws; otherwise the item's own scope.
     */
    public eAuthorizedScope getAuthorizedScope(String paidBookCode){
        try{
            AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent = AppConfig.userSession.getPaidContentMap().get(paidBookCode);
            if(null != authorizedPaidContent){
                return authorizedPaidContent.getAuthorizedScope();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A code absent from the map gives true. A present item that is both enabled and put away
     * gives true when it is unauthorized or its code is active. A disabled or unlisted item gives
     * false, as does any exception.
     */
    public boolean hasListingAndUnAuthorizePaidBook(String paidBookCode){
        try{
            AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent = AppConfig.userSession.getPaidContentMap().get(paidBookCode);
            if(null == authorizedPaidContent){
                return true;
            }
            if(authorizedPaidContent.getEnable() && authorizedPaidContent.getPutaway()){
                return !authorizedPaidContent.getAuthorization() || hasActive(authorizedPaidContent,paidBookCode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Order matters: an active purchase wins first, even over a disabled item. Then disabled means
     * false, and authorized or put away means true, while an item that is neither falls back to
     * the role check. For example, enabled, unauthorized and not put away gives true for a teacher
     * and false for a student who is not whitelisted.
     */
    private boolean canUser(AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent,String paidBookCode){

        if( hasActive(authorizedPaidContent,paidBookCode)){//有购买授权
            return true;
        }
        //以下是没有购买授权
        if( !authorizedPaidContent.getEnable() ){//作品禁用，不能试用
            return false;
        }
        if(authorizedPaidContent.getAuthorization()){//作品已授权，可以使用
            return true;
        }
        if(authorizedPaidContent.getPutaway()){//作品上架,可以使用
            return true;
        }
        //以下是作品没有上架的情况
        if(!AppConfig.userSession.isStudent() || AppConfig.userSession.isWhitelisted()){//非学生或白名单用户,可以使用
            return true;
        }
        return false;
    }

    /**
     * Overload keyed by action type: a missing or empty list lets the action through, and one
     * usable item is enough. canUser gets a null code, so hasActive scans each item's own paid
     * book types instead of the session map.
     */
    public boolean canUserPaidBook(eMainItemActionType actionType){
        try{
            List<AuthorizedPaidContentResponse.AuthorizedPaidContent> authorizedPaidContentList = AppConfig.userSession.getPaidContentListMap().get(actionType);
            //没有对应的付费作品列表时放行
            if(null == authorizedPaidContentList || authorizedPaidContentList.size() == 0){
                return true;
            }
            //只要有一个作品可用即可
            for(AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent:authorizedPaidContentList){
                if(canUser(authorizedPaidContent,null)){
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The branch depends on whether the code is empty. With no code, the result is true if any of
     * the item's paid book types is active. With a code, the session-wide paidBookTypeMap entry
     * for that code decides, and the item itself is not consulted. A missing entry or any
     * exception gives false.
     */
    private boolean hasActive(AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedPaidContent,String paidBookCode){
        try{
            if(TextUtils.isEmpty(paidBookCode)){
                for(AuthorizedPaidContentResponse.PaidBookType paidBookType:authorizedPaidContent.getPaidBookTypes()){
                    if(paidBookType.getHasActive()){
                        return true;
                    }
                }
            }else{
                AuthorizedPaidContentResponse.PaidBookType paidBookType = AppConfig.userSession.getPaidBookTypeMap().get(paidBookCode);
                if(null != paidBookType){
                    return paidBookType.getHasActive();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  false;
    }

    public boolean isLiveCanOpenStaff() {
        return false;
    }

    public boolean hasBookMark(){
        return hasBookMark;
    }
    /**
     * The subject flag, the presence of the extended config and the institution's hasLoveWithWord
     * must all hold.
     */
    public boolean hasLoveWithWordByConfig(){
        return  AppConfig.subjectConfig.hasLoveWithWord &&  AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasLoveWithWord;
    }

    public boolean hasLoveWithWord() {
        return hasLoveWithWordByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.loveWithWord);
    }

    /**
     * Uses only the global subject flag and has no institution gate, unlike
     * hasLoveWithWordByConfig.
     */
    public boolean hasAiReadTogetherByConfig(){
        return AppConfig.subjectConfig.hasAiReadTogether;
    }
    public boolean hasAiReadTogether() {
        return hasAiReadTogetherByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.aiReadTogether);
    }

    /**
     * Simple homework needs the local flag and turns off whenever examination papers are
     * available.
     */
    public boolean isSimpleHomework(){
        return isSimpleHomework && !hasExaminationPaper();
    }

    //文本中含有汉字时不按英文评测
    public boolean isEvaluteEnglish(eSpeechCategory category, String text){
        // Checks run in order: a null category counts as English, read_syllable never does, and
        // empty text counts as English.
        if(category == null){
            return true;
        }
        if(category == eSpeechCategory.read_syllable){
            return false;
        }
        if(TextUtils.isEmpty(text)){
            return true;
        }
        char[] chars = text.toCharArray();
        if(chars != null){
            // Any single character between U+4E00 and U+9FA5 makes the text non-English. For
            // example, hello gives true, while hello followed by an ideograph returns false at the
            // first ideograph.
            for(int i = 0; i < chars.length; i++){
                if(String.valueOf(chars[i]).matches("[\u4e00-\u9fa5]")){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each of these action switches returns false in the base class.
     */
    public boolean hasActionMarketingSkills () {
        return false;
    }

    public boolean hasActionCommunicationTechniques () {
        return false;
    }

    public boolean hasActionSellingSkills () {
        return false;
    }

    public boolean hasActionThinkingManagement () {
        return false;
    }

    public boolean hasActionSalesStrategy () {
        return false;
    }

    public boolean hasActionTargetManagement () {
        return false;
    }

    public boolean hasActionFamousTeacherCourses () {
        return false;
    }

    public boolean hasActionStressAndNegative () {
        return false;
    }

    public boolean hasActionCommunityMarking () {
        return false;
    }

    public boolean hasActionTelemarketingSkills () {
        return false;
    }
    public boolean hasMemberCanViewOthersClasses() {
        return   AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.memberCanViewOthersClasses;
    }
    public boolean isHasHulalaByConfig() {
        return  AppConfig.subjectConfig.hasHulala &&  AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasHulala;

    }
    public boolean isHasHulala() {
        return isHasHulalaByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.hulalaBook);

    }

    public boolean hasReadContentByConfig() {
        return AppConfig.subjectConfig.hasReadContent;
    }
    /**
     * Needs the global read-content flag and at least one of the student, teacher or management
     * read areas enabled; here areas, not menu actions, do the gating.
     */
    public boolean hasReadContent() {
        return hasReadContentByConfig() && (ActionTypeChecks.isAreaEnabled(eAreaType.stu_readArea)
                || ActionTypeChecks.isAreaEnabled(eAreaType.tea_readArea)
                || ActionTypeChecks.isAreaEnabled(eAreaType.manage_readArea));

    }
    public boolean needRemoveForExpandLearn(){
        return false;
    }
    public boolean needReviewOrder() {
        return  AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.needReviewOrder;
    }


    public boolean isAllowShowMount4Preview() { return false;}

    public boolean isNeedTeacherUploadWorkForStu() {return true;}

    public boolean isTeacherHasAllMaterical() { return false;}

    public boolean isShareToAllMaterical() { return false;}

    /**
     * Needs the settings switch isNewReadPoint and an English subject on this instance.
     */
    public boolean isNewPointReadMode() {
        return AppConfig.settings.isNewReadPoint && this.isEnglishSubject(); }

    public boolean isLiveOpenWhiteboardByDefault() { return true; }

    public boolean studyFinishIsNeedTimer() { return false; }
    public boolean achievementDialogIsNeedTimer() { return false; }

    /**
     * Delegates, so overriding isNeedTeacherUploadWorkForStu also changes this result.
     */
    public boolean isAllowTeacherUploadWork4Stu() {return isNeedTeacherUploadWorkForStu();}
    /**
     * Ignores the deprecated hasReciteWords field: only the institution's supportRememberWord
     * decides, and hasReciteWords() then adds the memorizeWords action.
     */
    public boolean hasReciteWordsByConfig(){return AppConfig.userSession.institution.supportRememberWord; }
    public boolean hasReciteWords() {
        return hasReciteWordsByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.memorizeWords);
    }
    public boolean submitRecNotFinished() {
        return  AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.submitWhenRecordNotFinished;
    }
    /**
     * Besides the institution flag, the mall must also be enabled in ActionTypeChecks.
     */
    public boolean hasShoppingMall() {
        return  AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.optimizedShoppingMall && ActionTypeChecks.isMallEnabled();
    }
    public boolean hasParentMall() {
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.showPreferredShop;
    }

    /**
     * True when the app data holds at least one star share; a null list counts as none.
     */
    public boolean hasStarProduction() {
        List<SShare> shares = AppConfig.appData.starShares;
        return shares != null && shares.size() > 0;
    }

    /**
     * A null action type is refused here before the paid-content check runs.
     */
    public boolean hasThisTypePaidBookV4Home(eMainItemActionType actionType) {
        if(null == actionType){
            return false;
        }
        return canUserPaidBook(actionType);
    }

    public boolean hasLiveChargeInstruction() {
        return  AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.purchaseLiveCombo;
    }

    public boolean needPoster() { return false; }
    //是否有模考
    public boolean hasMeasureCenter() {
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasMeasureCenter;
    }
    /**
     * Both LoveWord sync gates reuse the subject's hasLoveWithWord flag, each with its own
     * institution flag.
     */
    public boolean hasLoveWordSyncClassexercises2CByConfig() {
        return AppConfig.subjectConfig.hasLoveWithWord && (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasLoveWordSyncClassexercises2C);
    }
    public boolean hasLoveWordSyncClassexercises2C() {
        return hasLoveWordSyncClassexercises2CByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.LoveWordSyncClassexercises2C);
    }
    public boolean hasLoveWordSyncClassroom2CByConfig() {
        return AppConfig.subjectConfig.hasLoveWithWord && (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasLoveWordSyncClassroom2C);
    }
    public boolean hasLoveWordSyncClassroom2C() {
        return hasLoveWordSyncClassroom2CByConfig() && ActionTypeChecks.isActionEnabled(eMainItemActionType.LoveWordSyncClassroom2C);
    }
    public boolean hasAiAutoRecTask() {
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasAiAutoRecTask;
    }

    public boolean hasAiChinese() {
        return AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasAiChinese;
    }

    /**
     * The mathematical, mental arithmetic, Chinese, English, picture and palette gates below each
     * need a subject flag and the same-named institution flag, with no action check.
     */
    public boolean hasMathematical() {
        return AppConfig.subjectConfig.hasMathematical && (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasMathematical);
    }

    public boolean hasMentalarithmetic() {
        return AppConfig.subjectConfig.hasMentalarithmetic && (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasMentalarithmetic);
    }
    public boolean hasChinese() {
        return AppConfig.subjectConfig.hasChinese && (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasChinese);
    }
    public boolean hasEnglish() {
        return AppConfig.subjectConfig.hasEnglish && (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasEnglish);
    }

    public boolean hasGreatPicture() {
        return AppConfig.subjectConfig.hasGreatPicture && (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasGreatPicture);
    }

    public boolean hasPalette() {
        return AppConfig.subjectConfig.hasPalette && (AppConfig.userSession.institution.instExtendConfig!=null && AppConfig.userSession.institution.instExtendConfig.hasPalette);
    }

    /**
     * The institution side passes when either the dubbing category or dubbing is enabled.
     */
    public boolean hasDubbing() {
        return AppConfig.subjectConfig.hasDubbing && (AppConfig.userSession.institution.hasDubbingCategory || AppConfig.userSession.institution.hasDubbing);
    }

    /**
     * Uses the institution's public textbooks and the global subject flag, with no extended-config
     * lookup.
     */
    public boolean hasPublicContent() {
        return AppConfig.userSession.institution.hasPublicTextbooks && AppConfig.subjectConfig.hasPublicContent ;
    }

    /**
     * Base limits are -1 for art photos and 5 for videos, and both methods are overridable.
     */
    public int homeWorkArtPhotoMaxCount() { return -1; }

    public int homeWorkVideoMaxCount() { return 5; }

    public boolean schoolCommonMaterailInMain() { return false; }

    public boolean stuHasWorkShow() { return true; }


}
