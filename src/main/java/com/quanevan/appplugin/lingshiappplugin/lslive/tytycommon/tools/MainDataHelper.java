/*
 * Decides which home-page areas, function items and shortcuts the signed-in user sees, and keeps
 * the derived lists in static caches. Two layouts are built from server templates held in
 * Global.var: customNoveltyConfig feeds the plain builders, customNoveltyConfig_V4 feeds the _V4
 * ones, and Global.useUI4 or Global.useNewUI choose between them; the oldest layout reads the flat
 * customConfig items and modules. Each list is built on first request, filtered through
 * checkLocalConfigItemVisible (role checks plus subject configuration), and kept until clearAll or
 * clearV4Data nulls it. Sub-module data is fetched through DCPService and cached by bean id, and
 * initSubModule loads it in two dependent stages. The user's shortcut order is stored as JSON in
 * preferences, keyed per institution and user.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eIndustryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.AreasModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.MainAreasBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.MainDataBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.MainWorkTableResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.ManagerModuleSubDataResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.SubassemblyBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eAreaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemRoleType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainModuleRoleType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eModuleShapeType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.iMainModuleDataBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.GlobalVar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.FunctionPermissionConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyCustomConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * Every member is static, so the caches below are shared by all callers in the process and live
 * until clearAll (or clearV4Data for the V4 lists) resets them.
 */
public class MainDataHelper {

    /**
     * Middle areas of the non-V4 template after role and visibility filtering; null means "not
     * built yet", and getMiddleAreasModel fills it on the next call.
     */
    private static List<AreasModel> middleAreasModels;
    /**
     * Beans of the template's top area that passed checkLocalConfigItemVisible; built lazily by
     * getTopSubassemblyBeans and searched by getSubassemblyInLocationCache after the middle areas.
     */
    private static List<SubassemblyBean> topSubassemblyBeans;
    /**
     * V4 counterpart of middleAreasModels, built from customNoveltyConfig_V4; clearV4Data can
     * reset it without touching the non-V4 caches.
     */
    private static List<AreasModel> middleAreasModels_V4;
    /**
     * Visible beans of the V4 topFunction area; getTopSubassemblyBeans_V4 leaves it empty for
     * users who are neither members nor salers.
     */
    private static List<SubassemblyBean> topSubassemblyBeans_V4;


    /**
     * Ordered shortcut ("common function") list; null means getCommonFunctionBeans rebuilds it,
     * and saveCommonBeanLocation replaces it with the caller's list.
     */
    public static List<MainDataBean> commonFunctionBeans;
    /**
     * In-memory copy of the persisted shortcut order, loaded from preferences on first use and
     * rewritten whenever the order is saved.
     */
    private static LinkedList<eMainItemActionType> H_CommonFunctionOrder;
    /**
     * Suffix of the preference key; getCommonFunctionKey prefixes it with institution and user
     * ids.
     */
    private static String H_COMMON_FUNCTION_BEANS_KEY = "H_CommonFunctionOrder_key";
    /**
     * Passed to ConfigUtil as the name under which the shortcut order is read and written.
     */
    private static String Name = MainDataHelper.class.getSimpleName();

    /**
     * Resolved display names per action type; an entry holding an empty string is recomputed on
     * each call because getMainDataName tests with TextUtils.isEmpty.
     */
    private static Map<eMainItemActionType, String> mMainDataNameCache = new HashMap<>();
    /**
     * Legacy-layout lookups; a miss is stored as a fake placeholder bean so later calls for an
     * absent type skip the scan of customConfig.
     */
    private static Map<eMainItemActionType, CustomConfigResponse.ItemsBean> mMainItemBeansCache = new HashMap<>();
    private static Map<eMainItemActionType, CustomConfigResponse.ModulesBean> mMainModuleBeansCache = new HashMap<>();

    /**
     * Area name that getDramaTitle resolves by searching the drama area types rather than parsing
     * it as an action type.
     */
    public static String DRAMA_AREA = "dramaArea";
    /**
     * Cached drama title; null or empty makes getDramaTitle search the area caches again, and it
     * is forced to "" when the subject config hides the English drama.
     */
    public static String DRAMA_AREA_TITLE = null;
    /**
     * Sub-module responses keyed by the id of the home-page bean they were fetched for;
     * getBeanFromCacheResponse searches across all of them.
     */
    private static Map<String, ManagerModuleSubDataResponse> cacheSubModuleResponse = new HashMap<>();
    /**
     * True only after both stages of initSubModule succeeded; initSubModule drops it back to false
     * whenever the response cache is empty.
     */
    private static boolean init = false;
    /**
     * Action types loaded in the first stage of initSubModule, resolved to beans on the home page
     * itself.
     */
    private static eMainItemActionType[] secondMenu = new eMainItemActionType[]{eMainItemActionType.educationalCentre, eMainItemActionType.marketCentre};
    /**
     * Action types loaded in the second stage; their beans are looked up inside the first stage's
     * responses, so this stage must run after secondMenu is cached.
     */
    private static eMainItemActionType[] thirdMenu = new eMainItemActionType[]{eMainItemActionType.teachOrLearn};

    /**
     * Wrapped in a new ArrayList because Arrays.asList alone is fixed-size; this copy lets callers
     * add or remove entries.
     */
    public static List<eMainItemActionType> shouldShowBeanActionTypes = new ArrayList<>(Arrays.asList(new eMainItemActionType[]{eMainItemActionType.creationCourseware,
            eMainItemActionType.backgroundMakeCourse, eMainItemActionType.teacherShareContent,
            eMainItemActionType.allContent, eMainItemActionType.schoolCourseware,
            eMainItemActionType.school_common_course, eMainItemActionType.school_common_materail,
            eMainItemActionType.mineCommonMaterail, eMainItemActionType.mineCommonCourse}));
    /**
     * Upper bound on how many default beans getCommonFunctionBeans takes when no saved order
     * exists.
     */
    public static int COMMON_FUNCTION_BEAN_SIZE = 10;
    /**
     * Shape types laid out in fixed-width rows; fillEmptyForAreasModel pads their runs, and each
     * entry's row width sits at the same index in mShapeTypesLengths, so both lists must be
     * extended together.
     */
    private static List<eModuleShapeType> mNeedFillEmptyShapeTypes = Arrays.asList(new eModuleShapeType[]{eModuleShapeType.bigSquare,
            eModuleShapeType.horizontalRectangle, eModuleShapeType.verticalMinRectangle, eModuleShapeType.square,
            eModuleShapeType.horizontalMinRectangle2});
    // items per row for each entry of mNeedFillEmptyShapeTypes
    private static List<Integer> mShapeTypesLengths = Arrays.asList(2, 2, 2, 3, 2);
    /**
     * Action types findBean passes over when choosing a replacement bean; one is used only when a
     * list contains nothing else.
     */
    public static List<eMainItemActionType> lowPriorityActions = Arrays.asList(new eMainItemActionType[]{eMainItemActionType.listenMusic,
            eMainItemActionType.contour, eMainItemActionType.palette, eMainItemActionType.metronome,
            eMainItemActionType.memorizeWords, eMainItemActionType.messageCenter, eMainItemActionType.dubing,
            eMainItemActionType.realDialogue, eMainItemActionType.dictation, eMainItemActionType.mall});


    /**
     * Visibility of one bean in an area. A bean with no action type is shown only when its
     * sourceType is custom. Any exception from the detailed check, including the one thrown for an
     * action type the switch does not handle, is logged and the bean is treated as visible, so a
     * new type appears rather than silently disappearing.
     */
    public static boolean checkLocalConfigItemVisible(eAreaType areaType, SubassemblyBean subassemblyBean, boolean useNewUI) {
        if (subassemblyBean.getModuleActionType() == null) {
            return subassemblyBean.sourceType == eSourceType.custom;
        }
        try {
            // The bean is passed along so advanceJudgmentHindBySubassemblyBean can inspect its
            // actual action type, which may differ from the module action type.
            return checkLocalConfigItemVisible(areaType, subassemblyBean.getModuleActionType(), useNewUI, subassemblyBean);
        } catch (Exception e) {
            LSLogUtils.d("checkLocalConfigItemVisible", e);
            return true;
        }
    }

    /**
     * Rule table for a single action type. It first removes expand-learn items the subject config
     * lists for removal (new UI only), then applies the course-hiding checks on the bean, then
     * dispatches on the type's ordinal. Most cases combine the user's role with a subject or
     * institution flag; types without a case throw. Passing null for areaType and the bean, as
     * checkApplyToAllItemVisible does, skips the first two steps.
     */
    public static boolean checkLocalConfigItemVisible(eAreaType areaType, eMainItemActionType itemActionType, boolean useNewUI, SubassemblyBean subassemblyActionType) throws Exception {
        // The removal list applies only to the two expand-learn area types; a null areaType never
        // matches either.
        if(useNewUI && Global.subjectConfig.needRemoveForExpandLearn()){
            if((areaType == eAreaType.manage_expandLearn
                    || areaType == eAreaType.tea_expandLearn)){
                List<eMainItemActionType> removeList = Global.subjectConfig.getRemoveForExpandLearnActionType();
                if(removeList!=null && removeList.contains(itemActionType)){
                    return false;
                }
            }
        }
        // A null bean makes this false, so callers without a bean go straight to the switch.
        if(advanceJudgmentHindBySubassemblyBean(subassemblyActionType)){
            return false;
        }

        // the cases are eMainItemActionType ordinals
        switch (itemActionType.ordinal()) {
            case 140:
                return true;
            case 130:
            case 134:
            case 129:
                // Under the V4 layout a member's visibility follows stuHasWorkShow; every other
                // user or layout shows these types.
                if(Global.useUI4() && Global.user.amIMember()){
                    return Global.subjectConfig.stuHasWorkShow();
                }
                return true;
            case 184:
                // Admins and group educators additionally need hasTeacherContent; teachers who are
                // also head teachers need only the series-courses config; everyone else is hidden.
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasSeriesCoursesByConfig();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasSeriesCoursesByConfig();
                } else {
                    return false;
                }
            case 261:
            case 254:
                // The new UI shows these unconditionally; in the old UI the three role branches
                // reduce to "manager or teacher-and-head-teacher".
                if (useNewUI) {
                    return true;
                }
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return true;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return true;
                } else {
                    return false;
                }
            case 226:
                // Visibility follows the user's ability to start a live session.
                return Global.user.canUserLiveNow();
            case 259:
                return Global.user.adInst.hasFriend;
            case 255:
                return Global.subjectConfig.hasMyCollectInMain();
            case 256:
            case 257:
            case 260:
            case 223:
            case 262:
            case 263:
            case 264:
            case 198:
            case 119:
            case 120:
            case 199:
                return true;
            case 200:
                // Shown only to teachers who also hold the arrange-course permission from
                // FunctionPermissionConfig.
                if (Global.user.amITeacher()) {
                    return FunctionPermissionConfig.canArrangeCourse();
                }
                return false;
            case 121:
            case 122:
                return true;
            case 124:
                return Global.subjectConfig.hasListenMusic;
            case 125:
                // Admins and group educators need hasTeacherContent as well as the subject flag;
                // every other role gets the flag alone. The same split recurs in many cases below
                // with different flags.
                if (Global.user.amIAdmin() ||
                        Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasContour;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasContour;
                } else {
                    return Global.subjectConfig.hasContour;
                }
            case 126:
                return Global.subjectConfig.hasPalette();
            case 127:
                return Global.subjectConfig.hasLoveWordSyncClassroom2CByConfig();
            case 265:
                return Global.subjectConfig.hasLoveWordSyncClassexercises2CByConfig();
            case 268:
                return Global.subjectConfig.hasArtKnowledgeByConfig();
            case 269:
                return Global.subjectConfig.hasCalligraphyAppreciationByConfig();
            case 270:
                return Global.subjectConfig.hasCompanionTrainingByConfig();
            case 271:
                return Global.subjectConfig.hasSynchronousWordByConfig();
            case 274:
                return Global.subjectConfig.hasHardPenCalligraphyByConfig();
            case 275:
                return Global.subjectConfig.hasSoftPenCalligraphyByConfig();
            case 276:
                return Global.subjectConfig.hasChineseAndEnglishScriptsByConfig();
            case 277:
                return Global.subjectConfig.hasDramaAppreciationByConfig();
            case 278:
                return Global.subjectConfig.hasDramaGradingTextbooksByConfig();
            case 279:
                return Global.subjectConfig.hasAestheticEduClassroomByConfig();
            case 128:
                if (Global.user.amIAdmin() ||
                        Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasMetronome;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasMetronome;
                } else {
                    return Global.subjectConfig.hasMetronome;
                }
            case 133:
                // Members under V4 follow the work-show rule; otherwise the type needs both the
                // achievement and store configuration.
                if(Global.useUI4() && Global.user.amIMember()){
                    return Global.subjectConfig.stuHasWorkShow();
                }
                return Global.subjectConfig.isHasAchievement() && Global.subjectConfig.hasStoreByConfig();
            case 273:
                return Global.subjectConfig.isHasAchievement() && Global.subjectConfig.hasStoreByConfig();
            case 136:
                // Delegates to mainPageHasMallItem, so only salers are hidden.
                return mainPageHasMallItem();
            case 293:
                return Global.user.amIAdmin();
            case 144:
                // The inverse of the check that hides the next case, so at most one of these two
                // types shows depending on hasAiChinese.
                return !Global.subjectConfig.hasAiChinese();
            case 138:
                if (useNewUI) {
                    return true;
                }
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher()) {
                    return true;
                } else {
                    Global.user.amITeacherOnly();
                    return false;
                }
            case 143:
                // With AI Chinese enabled this type is hidden; otherwise it falls through to the
                // shared rule of the following cases.
                if (Global.subjectConfig.hasAiChinese()) {
                    return false;
                }
                // fall through
            case 142:
            case 153:
            case 154:
            case 155:
                // New UI shows these always; in the old UI managers, group head teachers and
                // salers see them and all other users do not.
                if (useNewUI) {
                    return true;
                }
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher()) {
                    return true;
                } else if (Global.user.amISaler()) {
                    return true;
                } else {
                    Global.user.amITeacherOnly();
                    return false;
                }
            case 139:
                // In the old UI managers and teacher-and-head-teachers see it only when they are
                // not also salers.
                if(useNewUI){
                    return true;
                }
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return !Global.user.amISaler();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return !Global.user.amISaler();
                } else {
                    return false;
                }
            case 146:
                if (useNewUI) {
                    return true;
                }
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    // Old-UI admins and group educators see it only when needUserManager holds,
                    // which excludes super admins.
                    return needUserManager();
                } else {
                    Global.user.amITeaAndHeadTeacher();
                    return false;
                }
            case 147:
                return true;
            case 148:
            case 149:
            case 150:
                // These three types are always hidden, whatever the role or layout.
                return false;
            case 152:
                if (useNewUI) {
                    return true;
                }
                // In the old UI non-managers are hidden; managers fall through to the next case
                // and are shown.
                if (!Global.user.amIAdmin() && !Global.user.amIGroupEducator()
                        && !Global.user.amIGroupHeadTeacher()) {
                    Global.user.amITeaAndHeadTeacher();
                    return false;
                }
                // fall through
            case 151:
                return true;
            case 306:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    // Gated by the institution's supportRememberWord flag, with the extra
                    // hasTeacherContent requirement for admins and group educators.
                    return hasTeacherContent() && Global.user.adInst.supportRememberWord;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.user.adInst.supportRememberWord;
                } else {
                    return Global.user.adInst.supportRememberWord;
                }
            case 156:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasDubbing();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasDubbing();
                } else {
                    return Global.subjectConfig.hasDubbing();
                }
            case 157:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    // Admins and group educators need hasTeacherContent; all other users see it.
                    return hasTeacherContent();
                } else {
                    Global.user.amITeaAndHeadTeacher();
                    return true;
                }
            case 220:
                return FunctionPermissionConfig.hasAiChat();
            case 159:
                return Global.subjectConfig.hasExaminationPaper();
            case 160:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    // Requires both the institution's supportRaz and the subject's hasRAZ, plus
                    // hasTeacherContent for admins and group educators.
                    return hasTeacherContent() && Global.user.adInst.supportRaz && Global.subjectConfig.hasRAZ;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.user.adInst.supportRaz && Global.subjectConfig.hasRAZ;
                } else {
                    return Global.user.adInst.supportRaz && Global.subjectConfig.hasRAZ;
                }
            case 161:
                // Paid-book types pass their own action type so the subject config can decide per
                // book type.
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 209:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 162:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 166:
                if (useNewUI) {
                    // Hidden in the new UI; in the old UI it falls through to the following case
                    // and is shown.
                    return false;
                }
                // fall through
            case 165:
                return true;
            case 201:
                // Hidden in the new UI; in the old UI every role branch returns hasReadContent.
                if (useNewUI) {
                    return false;
                }
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return Global.subjectConfig.hasReadContent;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasReadContent;
                } else {
                    return Global.subjectConfig.hasReadContent;
                }
            case 167:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasPublicContent();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasPublicContent();
                } else {
                    return false;
                }
            case 168:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return true;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return true;
                } else {
                    // Managers and teachers always see it; others need public content and must not
                    // be on the USA build reported by Global.isTytyUSA.
                    return Global.subjectConfig.hasPublicContent() && !Global.isTytyUSA();
                }
            case 169:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    // Unlike most cases, admins are checked with hasTeacherContentManage, and
                    // teachers with isTeacherHasAllMaterical; users in neither group see it
                    // unconditionally.
                    return !Global.isTytyUSA() && Global.subjectConfig.hasAllContent && hasTeacherContentManage();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return !Global.isTytyUSA() && Global.subjectConfig.hasAllContent && Global.subjectConfig.isTeacherHasAllMaterical();
                } else {
                    return true;
                }
            case 170:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasDictation();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasDictation();
                } else {
                    return Global.subjectConfig.hasDictation();
                }
            case 171:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasChampionBookByConfig();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasChampionBookByConfig();
                } else {
                    return Global.subjectConfig.hasChampionBookByConfig();
                }
            case 172:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.isHasHulalaByConfig();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.isHasHulalaByConfig();
                } else {
                    return Global.subjectConfig.isHasHulalaByConfig();
                }
            case 174:
                // Visible only to admins, group educators and teacher-and-head-teachers.
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return true;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return true;
                } else {
                    return false;
                }
            case 173:
                return true;
            case 175:
                // The reverse grouping: visible only to users who are none of admin, group
                // educator or teacher-and-head-teacher.
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return false;
                } else {
                    // amITeaAndHeadTeacher is negated, so a plain member sees this type while a
                    // teacher-and-head-teacher does not.
                    return !Global.user.amITeaAndHeadTeacher();
                }
            case 176:
                return false;
            case 177:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return Global.subjectConfig.hasSchoolCourseWare;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasSchoolCourseWare;
                } else {
                    return false;
                }
            case 178:
                // Hidden for managers and teachers; others need both the subject's and the
                // institution's level-test flags.
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return false;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return false;
                } else {
                    return Global.subjectConfig.hasLevelTest && Global.user.adInst.hasLevelTest;
                }
            case 179:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 180:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasChinese();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasChinese();
                } else {
                    return Global.subjectConfig.hasChinese();
                }
            case 181:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasMathematical();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasMathematical();
                } else {
                    return Global.subjectConfig.hasMathematical();
                }
            case 182:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasEnglish();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasEnglish();
                } else {
                    return Global.subjectConfig.hasEnglish();
                }
            case 183:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasMentalarithmetic();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasMentalarithmetic();
                } else {
                    return Global.subjectConfig.hasMentalarithmetic();
                }
            case 185:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 188:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 189:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 190:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasMeasureCenter();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasMeasureCenter();
                } else {
                    return Global.subjectConfig.hasMeasureCenter();
                }
            case 191:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 192:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 193:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return hasTeacherContent() && Global.subjectConfig.hasGreatPicture();
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return Global.subjectConfig.hasGreatPicture();
                } else {
                    return Global.subjectConfig.hasGreatPicture();
                }
            case 194:
            case 195:
            case 196:
            case 197:
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    return true;
                } else if (Global.user.amITeaAndHeadTeacher()) {
                    return true;
                } else {
                    return false;
                }
            case 258:
                return Global.subjectConfig.hasBookMark();
            case 210:
                return Global.subjectConfig.hasActionFamousTeacherCourses();
            case 211:
                return Global.subjectConfig.hasActionSellingSkills();
            case 212:
                return Global.subjectConfig.hasActionSalesStrategy();
            case 213:
                return Global.subjectConfig.hasActionTelemarketingSkills();
            case 214:
                return Global.subjectConfig.hasActionThinkingManagement();
            case 215:
                return Global.subjectConfig.hasActionTargetManagement();
            case 216:
                return Global.subjectConfig.hasActionCommunicationTechniques();
            case 217:
                return Global.subjectConfig.hasActionStressAndNegative();
            case 218:
                return Global.subjectConfig.hasActionCommunityMarking();
            case 219:
                return Global.subjectConfig.hasActionMarketingSkills();
            case 308:
                // Shown to everyone except group head teachers.
                return !Global.user.amIGroupHeadTeacher();
            case 164:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 163:
                return Global.subjectConfig.hasThisTypePaidBookV4Home(itemActionType);
            case 112:
                return Global.subjectConfig.hasFamousLecturesV4Home(itemActionType);
            case 114: {
                User user = Global.user;
                // Requires the institution's enableShouyinbao extended flag and a super admin or
                // campus admin; the braces scope the local user variable to this case.
                return user.adInst.instExtendConfig.enableShouyinbao
                        && (user.amISuperAdminNew() || Global.user.amICampusAdmin());
            }
            default:
                // Throws for any ordinal without a case; the message names the type. The bean
                // overload and checkApplyToAllItemVisible both catch it and treat the item as
                // visible.
                throw new Exception("没有" + itemActionType + "的判断,需要单独检查");
        }
    }

    /**
     * Hides a bean when its actual action type is one of three course kinds and the subject config
     * marks that kind for hiding. The chain compares the actual type, not the module type, so a
     * bean labelled with a generic module type can still be hidden; a null bean is never hidden
     * here.
     */
    private static boolean advanceJudgmentHindBySubassemblyBean(SubassemblyBean subactionType) {
        if(subactionType!=null){
            if (subactionType.getActualModuleActionType() == eMainItemActionType.v2_course) {
                if (Global.subjectConfig.checkOldCourseNeedHind()) {
                    return true;
                }
            }else if (subactionType.getActualModuleActionType() == eMainItemActionType.v2_course_new) {
                if (Global.subjectConfig.checkNewCourseNeedHind()) {
                    return true;
                }
            }else if (subactionType.getActualModuleActionType() == eMainItemActionType.v2_workShow) {
                if (Global.subjectConfig.checkEngligOldCourseNeedHind()) {
                    return true;
                }
            }
        }
        return  false;
    }

    /**
     * True when the non-V4 template contains a bean of this type or a cached sub-module response
     * does; failing that, two types are always accepted and three depend recursively on course
     * being present. The recursion ends because course itself has no case in the switch.
     */
    private static boolean checkActionTypeInUI3Response(eMainItemActionType actionType) {
        if (actionType == null) {
            return false;
        }
        CustomNoveltyConfigResponse response = Global.var.customNoveltyConfig;
        if (response != null) {
            CustomNoveltyConfigResponse.MainPageTemplate template = response.template;
            if (template != null) {
                SubassemblyBean get = template.getSubassemblyByActionType(actionType);
                if (get != null) {
                    return true;
                }
                if (showItemInMainPageSubModule(actionType)) {
                    return true;
                }
            }
        }
        // The null check above matters here: switching on a null enum would throw
        // NullPointerException.
        switch (actionType) {
            case messageCenter:
            case mainSetting:
                return true;
            case liveNow:
            case offline_start_course:
            case lecture_remark:
                return checkActionTypeInUI3Response(eMainItemActionType.course);
        }
        return false;
    }

    /**
     * Visibility of an item that can be applied to all. Enterprise-training data and items without
     * an action type are never shown. The item must first pass the local rule table (an exception
     * counts as passing); then, for the listed ordinals, the related type must also be on the
     * current home page and the user must hold a suitable role. Other types keep the local result,
     * which is true at that point.
     */
    public static boolean checkApplyToAllItemVisible(iMainModuleDataBase moduleDataBase) {
        if (moduleDataBase.getIndustryType() == eIndustryType.EnterpriseTraining) {
            return false;
        }
        eMainItemActionType actionType = moduleDataBase.getMainItemActionType();
        if (actionType == null) {
            return false;
        }
        boolean result;
        try {
            // Null area and bean skip the expand-learn removal and bean-based hiding, and useNewUI
            // false forces the old-UI role branches of the table.
            result = MainDataHelper.checkLocalConfigItemVisible(null, actionType, false, null);
        } catch (Exception e) {
            result = true;
            LSLogUtils.d("checkApplyToAllItemVisible", e);
        }
        // A local "hidden" answer is final; the switch below can only narrow a visible result
        // further.
        if (!result) {
            return result;
        }
        // the cases are eMainItemActionType ordinals
        switch (actionType.ordinal()) {
            case 130:
                if (showItemInMainPage_V3(eMainItemActionType.instMoment)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 134:
                if (showItemInMainPage_V3(eMainItemActionType.workShow)) {
                    SubjectModelConfig subjectConfig = Global.subjectConfig;
                    return subjectConfig.isShowWorkShow(subjectConfig.subjectModel) && (Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly());
                } else {
                    return false;
                }
            case 184:
                if (showItemInMainPage_V3(eMainItemActionType.seriesCourses)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 226:
                if (showItemInMainPage_V3(eMainItemActionType.liveNow)) {
                    return Global.user.canUserLiveNow() && (Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly());
                } else {
                    return false;
                }
            case 253:
            case 245:
            case 246:
                if (showItemInMainPage_V3(eMainItemActionType.course)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 207:
                if (showItemInMainPage_V3(eMainItemActionType.lecture_remark)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 205:
                if (showItemInMainPage_V3(eMainItemActionType.course_progress)) {
                    return Global.user.amITeacher();
                } else {
                    return false;
                }
            case 208:
                if (showItemInMainPage_V3(eMainItemActionType.member_period)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 140:
                if (showItemInMainPage_V3(eMainItemActionType.studentCount)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 223:
                if (showItemInMainPage_V3(eMainItemActionType.course)) {
                    return Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 254:
                if (showItemInMainPage_V3(eMainItemActionType.cloud_space)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 119:
                if (showItemInMainPage_V3(eMainItemActionType.classes)) {
                    return Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 199:
                if (showItemInMainPage_V3(eMainItemActionType.classesManage)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupHeadTeacher() || Global.user.amIGroupEducator();
                } else {
                    return false;
                }
            case 133:
                if (showItemInMainPage_V3(eMainItemActionType.prize)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 293:
                if (showItemInMainPage_V3(eMainItemActionType.eMainActionType_activityEvents)) {
                    return Global.user.amIAdmin();
                } else {
                    return false;
                }
            case 152:
                // Needs the renewal-warning item on the page and a manager role; teachers without
                // a management role are excluded.
                return showItemInMainPage_V3(eMainItemActionType.renewWarning) && (Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher());
            case 159:
                if (showItemInMainPage_V3(eMainItemActionType.examPaper)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 165:
                // Accepts the class-book bean either on the page or inside a cached sub-module
                // response.
                if (showItemInMainPage_V3(eMainItemActionType.classBook) || showItemInMainPageSubModule(eMainItemActionType.classBook)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 167:
                if (showItemInMainPage_V3(eMainItemActionType.publicContent)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 169:
                if (showItemInMainPage_V3(eMainItemActionType.cloud_space)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator();
                } else {
                    return false;
                }
            case 190:
                if (showItemInMainPage_V3(eMainItemActionType.evaluationCenter)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 194:
                if (showItemInMainPage_V3(eMainItemActionType.backgroundMakeCourse)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 153:
                if (showItemInMainPage_V3(eMainItemActionType.cluesManage)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                } else {
                    return false;
                }
            case 154:
                if (showItemInMainPage_V3(eMainItemActionType.followToday)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                } else {
                    return false;
                }
            case 155:
                if (showItemInMainPage_V3(eMainItemActionType.followManage)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                } else {
                    return false;
                }
            case 139:
                if (showItemInMainPage_V3(eMainItemActionType.employeeCount)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                } else {
                    return false;
                }
            case 203:
                if (showItemInMainPage_V3(eMainItemActionType.course)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                } else {
                    return false;
                }
            case 247:
                if (showItemInMainPage_V3(eMainItemActionType.course)) {
                    if (FunctionPermissionConfig.canArrangeCourse() && Global.subjectConfig.hasSeriesCoursesByConfig()) {
                        return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                    }
                    return false;
                } else {
                    return false;
                }
            case 242:
                // Teachers who cannot arrange courses see it regardless of the page; everyone else
                // needs course on the page plus the arrange-course permission from
                // FunctionPermissionConfig.
                if (Global.user.amITeacher()) {
                    if (!Global.user.canArrangeCourse()) {
                        return true;
                    }
                }
                if (showItemInMainPage_V3(eMainItemActionType.course)) {
                    if (FunctionPermissionConfig.canArrangeCourse()) {
                        return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                    }
                    return false;
                } else {
                    return false;
                }
            case 227:
            case 228:
            case 230:
            case 231:
                // Needs the homework item on the page and an institution that is not
                // quality-advanced, plus a manager or teacher-only role.
                if (showItemInMainPage_V3(eMainItemActionType.homework) && !Global.user.adInst.isQualityAdvanced()) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 311:
            case 131:
            case 132:
                // Admin-only with no home-page requirement.
                return Global.user.amIAdmin();
            case 221:
                if (showItemInMainPage_V3(eMainItemActionType.organizationStructure) || showItemInMainPageSubModule(eMainItemActionType.organizationStructure)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                } else {
                    return false;
                }
            case 243:
                if (showItemInMainPage_V3(eMainItemActionType.course)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 244:
                if (showItemInMainPage_V3(eMainItemActionType.cluesManage)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                } else {
                    return false;
                }
            case 248:
                // Teacher-only users need just the course-progress item on the page; other users
                // need it plus a manager role.
                if (Global.user.amITeacherOnly()) {
                    return showItemInMainPage_V3(eMainItemActionType.course_progress);
                }
                if (showItemInMainPage_V3(eMainItemActionType.course_progress)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                } else {
                    return false;
                }
            case 249:
                if (showItemInMainPage_V3(eMainItemActionType.creationCourseware)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 250:
                // Hidden for salers and for the attainment style of subject config; the next case
                // does the same for the watermelon style.
                return !Global.user.amISaler() && !Global.subjectConfig.isAttainmentStyle();
            case 251:
                return !Global.user.amISaler() && !Global.subjectConfig.isWaterMelonStyle();
            case 280:
                return Global.user.amIAdmin() || Global.user.amIGroupEducator();
            case 283:
                return Global.user.amIAdmin() || Global.user.amIGroupEducator();
            case 294: {
                // Users who can open registration always see it; otherwise only admins, and only
                // when the institution enables hasLeaveIndependently.
                if (Global.user.canOpenRegister()) {
                    return true;
                }
                User user = Global.user;
                if (user.adInst.instExtendConfig.hasLeaveIndependently) {
                    return user.amIAdmin();
                }
                return false;
            }
            case 295:
                if (showItemInMainPage_V3(eMainItemActionType.course) && FunctionPermissionConfig.canArrangeCourse()) {
                    return Global.user.amITeacher();
                } else {
                    return false;
                }
            case 297:
            case 298:
            case 299:
                if (showItemInMainPage_V3(eMainItemActionType.assignTask)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 301:
            case 300:
            case 303:
                if (showItemInMainPage_V3(eMainItemActionType.checkTask)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            case 296:
            case 304:
                if (showItemInMainPage_V3(eMainItemActionType.clockInActivity_new)) {
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                } else {
                    return false;
                }
            default:
                // result is always true here because a false result returned earlier.
                return result;
        }
    }

    /**
     * Linear search of the non-V4 middle areas; calling it builds that cache if needed. The first
     * area with the given type wins, and a null type or absent area gives null.
     */
    public static AreasModel getAreaInLocationCache(eAreaType areaType) {
        if (areaType == null) {
            return null;
        }
        List<AreasModel> areaModels = MainDataHelper.getMiddleAreasModel();
        if (areaModels != null) {
            for (AreasModel areasModel : areaModels) {
                if (areasModel.areaType == areaType) {
                    return areasModel;
                }
            }
        }
        return null;
    }

    /**
     * Same search over the V4 middle areas, building them if needed.
     */
    private static AreasModel getAreaInLocationCache_V4(eAreaType areaType) {
        if (areaType == null) {
            return null;
        }
        List<AreasModel> areaModels = MainDataHelper.getMiddleAreasModels_V4();
        if (areaModels != null) {
            for (AreasModel areasModel : areaModels) {
                if (areasModel.areaType == areaType) {
                    return areasModel;
                }
            }
        }
        return null;
    }

    /**
     * Searches every cached sub-module response for a bean of this type. The map is a HashMap, so
     * if two responses contain the type, which one is returned depends on iteration order.
     */
    public static SubassemblyBean getBeanFromCacheResponse(eMainItemActionType subactionType) {
        if (subactionType == null) {
            return null;
        }
        SubassemblyBean retSubassemblyBean;
        Iterator<String> it = cacheSubModuleResponse.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            ManagerModuleSubDataResponse result = cacheSubModuleResponse.get(key);
            retSubassemblyBean = result.getBeanWithActionType(subactionType);
            if (retSubassemblyBean != null) {
                return retSubassemblyBean;
            }
        }
        return null;
    }


    /**
     * Takes a replacement from course, or from levelTest when course yields none. Because findBean
     * removes what it returns, each call hands out a different bean until both lists run dry,
     * after which it returns null.
     */
    public static CustomConfigResponse.ItemsBean getBeansToMiddle(List<CustomConfigResponse.ItemsBean> course,
                                                                  List<CustomConfigResponse.ItemsBean> schoolCourse,
                                                                  List<CustomConfigResponse.ItemsBean> levelTest) {
        CustomConfigResponse.ItemsBean target = findBean(course);
        if (target == null) {
            target = findBean(levelTest);
        }
        return target;
    }

    /**
     * Picks the first item whose original action type is not low priority, or the first item when
     * all are, and removes it from the list. Example: types [listenMusic, course, mall] return the
     * course item and leave [listenMusic, mall]. A null or empty list gives null.
     */
    public static CustomConfigResponse.ItemsBean findBean(List<CustomConfigResponse.ItemsBean> course) {
        CustomConfigResponse.ItemsBean bean = null;
        if (course != null && course.size() > 0) {
            for (int i = 0; i < course.size(); i++) {
                CustomConfigResponse.ItemsBean itemBean = course.get(i);
                eMainItemActionType actionType = eMainItemActionType.getOriginalType(itemBean.itemActionType);
                if (!lowPriorityActions.contains(actionType)) {
                    bean = itemBean;
                    break;
                }
            }
            if (bean == null) {
                bean = course.get(0);
            }
        }
        // The removal also runs when nothing was picked; on an empty list it removes nothing.
        if (course != null) {
            course.remove(bean);
        }
        return bean;
    }

    /**
     * Replaces, in place, each schoolCourse entry whose module would be hidden for lack of data
     * with a bean drawn from course or levelTest. The list size never changes because set
     * overwrites the slot; when no replacement is left the hidden entry stays.
     */
    public static void realignAreasModelBeans(
            List<CustomConfigResponse.ItemsBean> course,
            List<CustomConfigResponse.ItemsBean> schoolCourse,
            List<CustomConfigResponse.ItemsBean> levelTest) {
        if (schoolCourse != null) {
            int size = schoolCourse.size();
            for (int i = 0; i < size; i++) {
                CustomConfigResponse.ItemsBean itemsBean = schoolCourse.get(i);
                if (isStudentHideModeType(eMainItemActionType.getOriginalType(itemsBean.itemActionType))) {
                    LSLogUtils.d("移除了" + itemsBean.itemName + " : " + itemsBean.itemActionType);
                    CustomConfigResponse.ItemsBean newBean = getBeansToMiddle(course, schoolCourse, levelTest);
                    if (newBean != null) {
                        LSLogUtils.d("添加了" + newBean.itemName + " : " + newBean.itemActionType);
                        // The replacement keeps the slot's card image so the layout does not
                        // change; this modifies the drawn bean itself.
                        newBean.itemCardPhoneUrl = itemsBean.itemCardPhoneUrl;
                        schoolCourse.set(i, newBean);
                    }
                }
            }
        }
    }

    /**
     * Scopes the saved order to one user in one institution; ids 12 and 34 give
     * "12_34_H_CommonFunctionOrder_key". Global.user with its adInst and profile must be set.
     */
    private static String getCommonFunctionKey() {
        return Global.user.adInst.id + "_" + Global.user.profile.userId + "_" + H_COMMON_FUNCTION_BEANS_KEY;
    }

    /**
     * True when a module has no content for the user according to the ModuleEmptyDataChecker
     * singleton, so it should be dropped. The type is normalised with getOriginalType first; types
     * without a case, and null, are never hidden.
     */
    public static boolean isStudentHideModeType(eMainItemActionType originalActionType) {
        if (originalActionType == null) {
            return false;
        }
        switch (eMainItemActionType.getOriginalType(originalActionType)) {
            case instMoment:
                return !ModuleEmptyDataChecker.getInstance().haveCommunityMoment();
            case course_report: {
                // A course report stays visible when either my_course or course is on the home
                // page; this lookup may build the area caches.
                boolean shownInMainPage = showItemInMainPage_V3(eMainItemActionType.my_course)
                        || showItemInMainPage_V3(eMainItemActionType.course);
                return !ModuleEmptyDataChecker.getInstance().haveGrowthDiary() && !shownInMainPage;
            }
            case classes:
            case classBook:
                return !ModuleEmptyDataChecker.getInstance().haveGroup();
            case course:
                return !ModuleEmptyDataChecker.getInstance().haveAnyLecture();
            case homework:
                return !ModuleEmptyDataChecker.getInstance().haveTask();
            case prize:
                return !ModuleEmptyDataChecker.getInstance().havePrize();
            case v2_stu_comment_center:
                return !ModuleEmptyDataChecker.getInstance().haveCommentCenter();
            default:
                return false;
        }
    }

    /**
     * When the subject has an AI piano room, inserts a retitled, retyped copy of the first
     * metronome bean just before it. The list must be mutable. The early return is required: after
     * insertion the metronome sits at i + 1 and would be copied again on every later step.
     */
    public static void copySubassemblyBeanForTest(List<SubassemblyBean> beans) {
        if (Global.subjectConfig.hasAiPianoRoom() && beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                SubassemblyBean bean = beans.get(i);
                if (eMainItemActionType.metronome == bean.getModuleActionType()) {
                    SubassemblyBean pianoRoomBean = bean.copy();
                    pianoRoomBean.setItemTitle("AI琴房");
                    pianoRoomBean.setModuleActionType(eMainItemActionType.v2_ai_piano_room);
                    beans.add(i, pianoRoomBean);
                    return;
                }
            }
        }
    }

    /**
     * Pads each run of row-laid-out shapes with empty placeholder beans so its last row is full.
     * Works on a copy and returns it; null or empty input comes back unchanged. Example: three
     * bigSquare beans (row width 2) then a verticalRectangle: at index 2 the run ends with
     * runLength 3, remainder 1, so one empty bigSquare goes in at index 3, giving five beans.
     */
    public static List<SubassemblyBean> fillEmptyForAreasModel(List<SubassemblyBean> beans) {
        if (beans != null && beans.size() != 0) {
            ArrayList<SubassemblyBean> filledBeans = new ArrayList<>();
            filledBeans.addAll(beans);
            int runLength = 0;
            for (int i = 0; i < filledBeans.size(); i++) {
                eModuleShapeType shapeType = filledBeans.get(i).getModuleShapeType();
                // Shapes outside the list are passed over; runLength still resets at the end of
                // every run because a run ends wherever the next shape differs.
                if (mNeedFillEmptyShapeTypes.contains(shapeType)) {
                    runLength++;
                    // at the end of a run of the same shape, pad the last row with empty beans
                    if (i == filledBeans.size() - 1
                            || i < filledBeans.size() - 1 && filledBeans.get(i + 1).getModuleShapeType() != shapeType) {
                        // A run also ends at the end of the list; two separate runs of the same
                        // shape are padded independently.
                        int shapeIndex = mNeedFillEmptyShapeTypes.indexOf(shapeType);
                        int rowLength = mShapeTypesLengths.get(shapeIndex).intValue();
                        int remainder = runLength % rowLength;
                        if (remainder != 0) {
                            int missing = rowLength - remainder;
                            for (int j = 1; j < missing + 1; j++) {
                                filledBeans.add(i + j, SubassemblyBean.createEmptyBean(shapeType));
                            }
                            // Skips the inserted placeholders so they are not counted as the start
                            // of a new run.
                            i += missing;
                        }
                        runLength = 0;
                    }
                }
            }
            return filledBeans;
        }
        return beans;
    }

    /**
     * Returns a new list without modules that isStudentHideModeType would hide; null input yields
     * an empty list and the input is not changed.
     */
    public static List<SubassemblyBean> filterModule(List<SubassemblyBean> beans) {
        ArrayList<SubassemblyBean> result = new ArrayList<>();
        if (beans != null) {
            for (SubassemblyBean bean : beans) {
                if (!isStudentHideModeType(bean.getModuleActionType())) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /**
     * Builds the non-V4 middle areas once. It keeps middle areas that have a type and at least one
     * bean, and remembers the mySchool area even if it was not kept. For salers it merges
     * everything into that single area; then it fills a missing title and drops invisible beans.
     * Objects from the template are modified in place. If the response or template is missing, the
     * empty list stays cached until clearAll.
     */
    public static List<AreasModel> getMiddleAreasModel() {
        if (middleAreasModels == null) {
            middleAreasModels = new ArrayList<AreasModel>();
            CustomNoveltyConfigResponse response = Global.var.customNoveltyConfig;
            AreasModel areasModel = null;
            if (response != null) {
                CustomNoveltyConfigResponse.MainPageTemplate template = response.template;
                if (template != null) {
                    List<AreasModel> areasModels = response.template.areas;
                    if (areasModels != null && areasModels.size() != 0) {
                        for (int i = 0; i < areasModels.size(); i++) {
                            AreasModel model = areasModels.get(i);
                            if (model.areaType != null) {
                                if (model.subassemblys != null && model.subassemblys.size() > 0) {
                                    if (model.isMiddleArea()) {
                                        middleAreasModels.add(model);
                                    }
                                }
                            }
                            // Runs for every area regardless of the filter above, so mySchool is
                            // found even when it is empty or not a middle area.
                            if (model.areaType == eAreaType.mySchool) {
                                areasModel = model;
                            }
                        }
                    }
                    if (Global.user.amISaler()) {
                        if (areasModel == null) {
                            areasModel = new AreasModel();
                            areasModel.areaType = eAreaType.mySchool;
                        }
                        if (areasModel.subassemblys == null) {
                            areasModel.subassemblys = new ArrayList<>();
                        }
                        // Saler layout: schoolManagement beans are prepended and the others
                        // appended, so school-management items end up first; mySchool itself is
                        // skipped to avoid copying its beans into itself.
                        for (int i = 0; i < middleAreasModels.size(); i++) {
                            if (middleAreasModels.get(i).areaType == eAreaType.mySchool) {
                                continue;
                            } else if (middleAreasModels.get(i).areaType == eAreaType.schoolManagement) {
                                areasModel.subassemblys.addAll(0, middleAreasModels.get(i).subassemblys);
                            } else {
                                areasModel.subassemblys.addAll(middleAreasModels.get(i).subassemblys);
                            }

                        }
                        // All merged beans are forced into the vertical-rectangle shape, the
                        // single shape used for the saler layout.
                        for (SubassemblyBean subassemblyBean : areasModel.subassemblys) {
                            if (subassemblyBean.getModuleShapeType() != eModuleShapeType.verticalRectangle) {
                                subassemblyBean.setModuleShapeType(eModuleShapeType.verticalRectangle);
                            }
                        }
                        // The cache is replaced by the single merged area.
                        middleAreasModels.clear();
                        middleAreasModels.add(areasModel);
                    }
                    // Applies to the mySchool area for any role; the template's institution name
                    // becomes the default heading.
                    if (areasModel != null && TextUtils.isEmpty(areasModel.areaTitle)) {
                        areasModel.areaTitle = template.getInstName();
                    }

                    if (middleAreasModels.size() > 0) {
                        for (int i = 0; i < middleAreasModels.size(); i++) {
                            AreasModel model = middleAreasModels.get(i);
                            List<SubassemblyBean> subassemblies = model.subassemblys;
                            if (subassemblies != null) {
                                // Iterates backwards so removing index j does not shift beans that
                                // have not been checked yet.
                                for (int j = subassemblies.size() - 1; j >= 0; j--) {
                                    if (!checkLocalConfigItemVisible(model.areaType, subassemblies.get(j), false)) {
                                        subassemblies.remove(j);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        return middleAreasModels;
    }


    /**
     * Builds the V4 middle areas once from customNoveltyConfig_V4 and drops beans that fail the
     * new-UI visibility rules. When the response or template is missing, debuggable builds throw;
     * the field is already an empty list by then, so later calls return it without throwing.
     * Release builds only log which part was missing.
     */
    public static List<AreasModel> getMiddleAreasModels_V4() {
        if (middleAreasModels_V4 == null) {
            middleAreasModels_V4 = new ArrayList<AreasModel>();
            GlobalVar var = Global.var;
            CustomNoveltyConfigResponse response = var.customNoveltyConfig_V4;
            if (response != null && response.template != null) {
                CustomNoveltyConfigResponse.MainPageTemplate template = response.template;
                List<AreasModel> areasModels = template.areas;
                if (areasModels != null && areasModels.size() != 0) {
                    for (int i = 0; i < areasModels.size(); i++) {
                        AreasModel model = areasModels.get(i);
                        if (model.isMiddleArea4()) {
                            // The courseLearn area is kept with an empty list even when the
                            // template gives it no beans, so lookups still find the area.
                            if (model.areaType == eAreaType.courseLearn && model.subassemblys == null) {
                                model.subassemblys = new ArrayList<>();
                            }
                            middleAreasModels_V4.add(model);
                        }
                    }
                }

                if (middleAreasModels_V4.size() > 0) {
                    for (int i = 0; i < middleAreasModels_V4.size(); i++) {
                        AreasModel model = middleAreasModels_V4.get(i);
                        List<SubassemblyBean> subassemblies = model.subassemblys;
                        if (subassemblies != null) {
                            for (int j = subassemblies.size() - 1; j >= 0; j--) {
                                SubassemblyBean bean = subassemblies.get(j);
                                if (!checkLocalConfigItemVisible(model.areaType, bean, true)) {
                                    subassemblies.remove(j);
                                }
                            }
                        }

                    }
                }
            }else {
                if(var.isApkDebuggable){
                    throw new NullPointerException("没有获取到 3.0 数据");
                }
                if(var.customNoveltyConfig_V4==null){
                    LSLogUtils.dAli("Global.var.customNoveltyConfig_V4 == null");
                }else{
                    LSLogUtils.dAli("Global.var.customNoveltyConfig_V4.template == null");
                }

            }
        }
        return middleAreasModels_V4;
    }


    /**
     * First custom-config item with this action type whose page type matches the user's role; null
     * when the config or its items are missing.
     */
    private static CustomConfigResponse.ItemsBean getMainItemBean(eMainItemActionType actionType) {
        MyCustomConfig customConfig = Global.var.customConfig;
        if (customConfig != null && customConfig.items != null) {
            for (CustomConfigResponse.ItemsBean item : customConfig.items) {
                if (item.itemActionType == actionType && matchItemRoleType(item.pageType)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * First custom-config module with this action type whose module role matches the user; null
     * when absent.
     */
    private static CustomConfigResponse.ModulesBean getModuleBean(eMainItemActionType actionType) {
        MyCustomConfig customConfig = Global.var.customConfig;
        if (customConfig != null && customConfig.modules != null) {
            for (CustomConfigResponse.ModulesBean item : customConfig.modules) {
                if (item.moduleActionType == actionType && matchModuleRoleType(item.moduleType)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Roles are tested in order member, admin, saler, then anyone else as teacher; admins accept
     * both management and teacher pages.
     */
    private static boolean matchItemRoleType(eMainItemRoleType itemRoleType) {
        if (Global.user.amIMember()) {
            return itemRoleType == eMainItemRoleType.studentPage;
        } else if (Global.user.amIAdmin()) {
            return itemRoleType == eMainItemRoleType.managementPage || itemRoleType == eMainItemRoleType.teacherPage;
        } else if (Global.user.amISaler()) {
            return itemRoleType == eMainItemRoleType.salerPage;
        } else {
            return itemRoleType == eMainItemRoleType.teacherPage;
        }
    }

    /**
     * There is no saler branch, so salers and all other non-admin staff match teacher modules.
     */
    private static boolean matchModuleRoleType(eMainModuleRoleType moduleRoleType) {
        if (Global.user.amIMember()) {
            return moduleRoleType == eMainModuleRoleType.student;
        } else if (Global.user.amIAdmin()) {
            return moduleRoleType == eMainModuleRoleType.manage;
        } else {
            return moduleRoleType == eMainModuleRoleType.teacher;
        }
    }


    /**
     * UI4 is checked before the new UI; in the oldest layout no area is reported as shown.
     */
    public static boolean showAreaInMainPage(eAreaType areaType) {
        if (Global.useUI4()) {
            return getAreaInLocationCache_V4(areaType) != null;
        } else if (Global.useNewUI()) {
            return getAreaInLocationCache(areaType) != null;
        }
        return false;
    }

    /**
     * Mall visibility is decided by role alone. In UI4 or the new UI the area caches are searched;
     * otherwise the legacy item list is tried, then the module list, with fake beans cached for
     * misses so the answer holds until clearAll.
     */
    public static boolean showItemInMainPage(eMainItemActionType actionType) {
        if (actionType == eMainItemActionType.mall) {
            return mainPageHasMallItem();
        }

        if (Global.useUI4()) {
            return getSubassemblyInLocationCache_V4(actionType) != null;
        } else if (Global.useNewUI()) {
            return getSubassemblyInLocationCache(actionType) != null;
        } else {
            CustomConfigResponse.ItemsBean itemsBean = mMainItemBeansCache.get(actionType);
            if (itemsBean == null) {
                itemsBean = getMainItemBean(actionType);
                if (itemsBean == null) {
                    // A fake bean marks "not configured" so the lookup is not repeated.
                    itemsBean = CustomConfigResponse.ItemsBean.getFakeItemBean();
                }
                mMainItemBeansCache.put(actionType, itemsBean);
            }
            if (itemsBean.isFakeItemBean()) {
                CustomConfigResponse.ModulesBean modulesBean = mMainModuleBeansCache.get(actionType);
                if (modulesBean == null) {
                    modulesBean = getModuleBean(actionType);
                    if (modulesBean == null) {
                        modulesBean = CustomConfigResponse.ModulesBean.getFakeModuleBean();
                    }
                    mMainModuleBeansCache.put(actionType, modulesBean);
                }
                return !modulesBean.isFakeModuleBean();
            } else {
                return true;
            }
        }
    }

    public static boolean showItemInMainPage_V3(eMainItemActionType actionType) {
        return showItemInMainPage_V3(actionType,false);
    }
    /**
     * Outside UI4 this always searches the non-V4 caches, without consulting Global.useNewUI.
     */
    public static boolean showItemInMainPage_V3(eMainItemActionType actionType,boolean useTheActualType) {
        if (Global.useUI4()) {
            return getSubassemblyInLocationCache_V4(actionType,useTheActualType) != null;
        }
        return getSubassemblyInLocationCache(actionType,useTheActualType) != null;
    }

    public static SubassemblyBean getSubassemblyInLocationCache(eMainItemActionType actionType) {
        return getSubassemblyInLocationCache(actionType,false);
    }

    public static SubassemblyBean getSubassemblyInLocationCache_V4(eMainItemActionType actionType) {
        return getSubassemblyInLocationCache_V4(actionType,false);
    }

    /**
     * Searches middle-area beans by actual or module action type, as chosen, then top-area beans
     * by module type only; useTheActualType does not affect the top-area search. The first match
     * is returned and a null type gives null.
     */
    public static SubassemblyBean getSubassemblyInLocationCache(eMainItemActionType actionType,boolean useTheActualType) {
        if (actionType == null) {
            return null;
        }
        List<AreasModel> areasModels = MainDataHelper.getMiddleAreasModel();

        if (areasModels != null) {
            for (AreasModel areasModel : areasModels) {
                List<SubassemblyBean> subassemblies = areasModel.subassemblys;
                if (subassemblies != null) {
                    for (SubassemblyBean bean : subassemblies) {
                        if(useTheActualType){
                            if (actionType == bean.getActualModuleActionType()) {
                                return bean;
                            }
                        }else{
                            if (actionType == bean.getModuleActionType()) {
                                return bean;
                            }
                        }
                    }
                }
            }
        }
        List<SubassemblyBean> allTop = getTopSubassemblyBeans();
        if(allTop != null){
            for (SubassemblyBean bean: allTop){
                if(bean.getModuleActionType() == actionType){
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * V4 counterpart with the same search order and the same module-type-only top-area match.
     */
    public static SubassemblyBean getSubassemblyInLocationCache_V4(eMainItemActionType actionType,boolean useTheActualType) {
        if (actionType == null) {
            return null;
        }
        List<AreasModel> areasModels = MainDataHelper.getMiddleAreasModels_V4();

        if (areasModels != null) {
            for (AreasModel areasModel : areasModels) {
                List<SubassemblyBean> subassemblies = areasModel.subassemblys;
                if (subassemblies != null) {
                    for (SubassemblyBean bean : subassemblies) {
                        if(useTheActualType){
                            if (actionType == bean.getActualModuleActionType()) {
                                return bean;
                            }
                        }else{
                            if (actionType == bean.getModuleActionType()) {
                                return bean;
                            }
                        }
                    }
                }
            }
        }
        List<SubassemblyBean> allTop = getTopSubassemblyBeans_V4();
        if(allTop != null){
            for (SubassemblyBean bean: allTop){
                if(bean.getModuleActionType() == actionType){
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * True when any cached sub-module response holds a bean of this type.
     */
    public static boolean showItemInMainPageSubModule(eMainItemActionType actionType) {
        SubassemblyBean result = getBeanFromCacheResponse(actionType);
        return result != null;
    }

    /**
     * The mall is visible to every user who is not a saler, whichever UI is in use.
     */
    public static boolean mainPageHasMallItem() {
        if (Global.useNewUI() && !Global.user.amISaler()) {
            return true;
        }
        return !Global.user.amISaler();
    }

    /**
     * Only beans flagged as default common applications can qualify; the role required depends on
     * the type's ordinal, and unlisted types are never common applications.
     */
    public static boolean checkIsCommonApplications(MainDataBean bean) {
        if (bean.isDefaultInCommonUse()) {
            // the cases are eMainItemActionType ordinals
            switch (bean.moduleActionType.ordinal()) {
                case 134:
                case 223:
                case 190:
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                case 152:
                    return Global.user.amIAdmin();
                case 205:
                    return Global.user.amITeacher();
                case 208:
                    return Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                case 140:
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher() || Global.user.amITeacherOnly();
                case 203:
                case 245:
                case 246:
                case 247:
                    return Global.user.amIAdmin() || Global.user.amIGroupEducator() || Global.user.amIGroupHeadTeacher();
                case 242:
                case 227:
                case 228:
                case 230:
                case 231:
                    return Global.user.amITeacherOnly();
                case 311:
                    return false;
                default:
                    break;
            }
        }

        return false;
    }

    public static boolean isSuperAdminManager() {
        return Global.user.amISuperAdmin();
    }

    /**
     * Admins, group head teachers and group educators count as managers.
     */
    public static boolean isManager() {
        return Global.user.amIAdmin()
                || Global.user.amIGroupHeadTeacher()
                || Global.user.amIGroupEducator();
    }

    /**
     * Managers other than super admins.
     */
    public static boolean needUserManager() {
        return isManager() && !isSuperAdminManager();
    }


    /**
     * True for super admins, subject admins and group educators; used to tighten many rules for
     * admins.
     */
    public static boolean hasTeacherContent() {
        return isSuperAdminManager() || otherRoleTeacher();
    }

    public static boolean hasTeacherContentManage() {
        return isSuperAdminManager() || Global.user.amIAdminSubject() || Global.user.amIGroupEducator();
    }

    public static boolean otherRoleTeacher() {
        return Global.user.amIAdminSubject() || Global.user.amIGroupEducator();
    }

    /**
     * Builds the non-V4 top-area beans once, keeping those visible under the old-UI rules; a
     * missing response or template leaves an empty list cached until clearAll.
     */
    public static List<SubassemblyBean> getTopSubassemblyBeans() {
        if (topSubassemblyBeans == null) {
            topSubassemblyBeans = new ArrayList<>();
            CustomNoveltyConfigResponse response = Global.var.customNoveltyConfig;
            if (response != null && response.template != null) {
                List<SubassemblyBean> topBeans = response.template.getSubassemblyListByAreaType(eAreaType.top);

                if (topBeans != null && topBeans.size() > 0) {

                    for (SubassemblyBean bean : topBeans) {
                        if (checkLocalConfigItemVisible(eAreaType.top, bean, false)) {
                            topSubassemblyBeans.add(bean);
                        }
                    }
                }
            }
        }
        return topSubassemblyBeans;
    }

    /**
     * For users who are neither members nor salers, the empty list is cached and returned at once,
     * so it stays empty until clearV4Data or clearAll.
     */
    public static List<SubassemblyBean> getTopSubassemblyBeans_V4() {
        if (topSubassemblyBeans_V4 == null) {
            topSubassemblyBeans_V4 = new ArrayList<>();

            if(!Global.user.amIMember() && !Global.user.amISaler()){
                return topSubassemblyBeans_V4;
            }

            CustomNoveltyConfigResponse response = Global.var.customNoveltyConfig_V4;
            if (response != null && response.template != null) {
                List<SubassemblyBean> topBeans = response.template.getSubassemblyListByAreaType(eAreaType.topFunction);

                if (topBeans != null && topBeans.size() > 0) {

                    for (SubassemblyBean bean : topBeans) {
                        if (checkLocalConfigItemVisible(eAreaType.topFunction, bean, true)) {
                            topSubassemblyBeans_V4.add(bean);
                        }
                    }
                }
            }
        }
        return topSubassemblyBeans_V4;
    }


    /**
     * Fetches sub-module data for a bean using the user's role and the non-V4 template type, and
     * caches it under the bean id. A null bean reports false when a listener is given. The
     * callback calls the listener without a null check, and the non-V4 template must be loaded.
     */
    public static void gotoEduCenterOrSellPage(final SubassemblyBean subassemblyBean, final iAsyncCallListener listener) {
        if (subassemblyBean == null) {
            if (listener != null) {
                listener.onFinish(false);
            }
            return;
        }
        DCPService.appPagesService.getModuleSubData(subassemblyBean.id, Global.user.profile.role.toString(), Global.var.customNoveltyConfig.template.templateType, new onServiceListener<ManagerModuleSubDataResponse>() {
            @Override
            public void onFinish(ManagerModuleSubDataResponse result, Exception ex) {
                if (ex != null || result == null) {
                    listener.onFinish(false);
                    return;
                }
                // Cached before notifying so the listener, and the second stage of initSubModule,
                // can read it.
                cacheSubModuleResponse.put(subassemblyBean.id, result);
                listener.onFinish(true);
            }
        });
    }

    /**
     * Resolves each action type to a bean on the non-V4 home page and requests data only for bean
     * ids not cached yet, registering one waiting object per request with the helper; types
     * without a bean are skipped.
     */
    private static void getSubModuleResponseFromLocation(eMainItemActionType[] actionTypes, final iAsyncCallListener listener) {
        WaitAllFinishHelper startHelper = new WaitAllFinishHelper("从本地加载子模块数据");
        List<SubassemblyBean> beans = new ArrayList<>();
        if (actionTypes != null && actionTypes.length > 0) {
            for (eMainItemActionType actionType : actionTypes) {
                beans.add(MainDataHelper.getSubassemblyInLocationCache(actionType));
            }
        }
        for (final SubassemblyBean subactionType : beans) {
            if (subactionType == null) {
                continue;
            }
            ManagerModuleSubDataResponse resultBean = cacheSubModuleResponse.get(subactionType.id);
            if (resultBean == null) {
                gotoEduCenterOrSellPage(subactionType, startHelper.newWaitingObj("wait_" + subactionType.id));
            }
        }
        // The outer listener is attached after every request has been issued, and the helper
        // reports the combined result.
        startHelper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        });
    }

    /**
     * Same as the previous loader, but beans come from already cached responses, so it finds
     * nothing before the first stage has stored its data.
     */
    private static void getSubModuleResponseFromHashCache(eMainItemActionType[] actionTypes, final iAsyncCallListener listener) {
        WaitAllFinishHelper helper = new WaitAllFinishHelper("从返回结果中查找 子模块数据");
        List<SubassemblyBean> beans = new ArrayList<>();
        if (actionTypes != null && actionTypes.length > 0) {
            for (eMainItemActionType actionType : actionTypes) {
                beans.add(MainDataHelper.getBeanFromCacheResponse(actionType));
            }
        }
        for (SubassemblyBean subassemblyBean : beans) {
            if (subassemblyBean == null) {
                continue;
            }
            ManagerModuleSubDataResponse resultBean = cacheSubModuleResponse.get(subassemblyBean.id);
            if (resultBean == null) {
                gotoEduCenterOrSellPage(subassemblyBean, helper.newWaitingObj("wait_" + subassemblyBean.id));
            }
        }

        helper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        });
    }

    /**
     * Two-stage load: secondMenu beans from the home page, then thirdMenu beans found inside those
     * responses. init becomes true only if the second stage succeeds, and an empty cache always
     * forces a reload.
     */
    public static void initSubModule(final iAsyncCallListener listener) {
        if (cacheSubModuleResponse.size() == 0) {
            init = false;
        }
        if (init) {
            if (listener != null) {
                listener.onFinish(true);
            }
            return;
        }
        getSubModuleResponseFromLocation(secondMenu, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success1) {
                if (success1) {
                    getSubModuleResponseFromHashCache(thirdMenu, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean success2) {
                            // The flag records the second stage's outcome, so a failed run is
                            // retried on the next call.
                            init = success2;
                            if (listener != null) {
                                listener.onFinish(init);
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onFinish(false);
                    }
                }
            }
        });
    }

    /**
     * Gives area and item titles only when Global.var.isBugDrameCourse is set, otherwise null. For
     * the drama area it uses the cached title or searches the three drama area types in the active
     * layout's cache; any other name is parsed as an eMainItemActionType constant and resolved by
     * getMainDataName. Parse failures, including a null name, are caught and return null.
     */
    public static String getDramaTitle(String areaName) {
        if (!Global.subjectConfig.isShowEnglishDrama()) {
            // This reset happens before the early return, so it applies even when no title is
            // produced.
            DRAMA_AREA_TITLE = "";
        }
        if (!Global.var.isBugDrameCourse) {
            return null;
        }

        String title = null;
        try {
            if (DRAMA_AREA.equals(areaName)) {
                title = DRAMA_AREA_TITLE;
                if (TextUtils.isEmpty(title)) {
                    eAreaType[] areaTypes = new eAreaType[]{eAreaType.stu_dramaArea, eAreaType.tea_dramaArea, eAreaType.manage_dramaArea};
                    for (eAreaType areaType : areaTypes) {
                        AreasModel areasModel = null;
                        if (Global.useUI4()){
                            areasModel = getAreaInLocationCache_V4(areaType);
                        }else if (Global.useNewUI()) {
                            areasModel = getAreaInLocationCache(areaType);
                        }
                        // The first drama area with a non-empty title wins and is cached for later
                        // calls.
                        if (areasModel != null && !TextUtils.isEmpty(areasModel.areaTitle)) {
                            title = areasModel.areaTitle;
                            DRAMA_AREA_TITLE = title;
                            return title;
                        }

                    }
                }
                return title;
            } else {
                return getMainDataName(eMainItemActionType.valueOf(areaName));
            }
        } catch (Exception e) {
            return title;
        }

    }

    /**
     * Reads the saved order once per cache lifetime; a missing or empty value gives an empty list,
     * otherwise Gson parses the stored JSON array of enum names.
     */
    private static LinkedList<eMainItemActionType> getLocationCommonFunctionBeanOrder(Context context) {
        if (H_CommonFunctionOrder == null) {
            String result = ConfigUtil.getStringValueByKey(context, Name, getCommonFunctionKey());
            LinkedList<eMainItemActionType> list;
            if (!TextUtils.isEmpty(result)) {
                list = (LinkedList<eMainItemActionType>) new Gson().fromJson(result, new TypeToken<LinkedList<eMainItemActionType>>() {
                }.getType());
            } else {
                list = new LinkedList<>();
            }
            H_CommonFunctionOrder = list;
            return list;
        } else {
            return H_CommonFunctionOrder;
        }
    }

    /**
     * Builds the shortcut list once. With a saved order, it collects matching beans from all areas
     * (a later duplicate overwrites an earlier one) and emits them in saved order, skipping types
     * no longer offered: saved [A, B, C] with only C and A available gives [A, C]. Without one, it
     * takes up to COMMON_FUNCTION_BEAN_SIZE default beans and saves their order. A null response
     * leaves an empty list cached.
     */
    public static List<MainDataBean> getCommonFunctionBeans(Context context, MainWorkTableResponse mainWorkTableResponse) {
        if (commonFunctionBeans == null) {
            commonFunctionBeans = new ArrayList<>();
            Map<eMainItemActionType, MainDataBean> mainDataBeanMap = new HashMap<>();
            if (mainWorkTableResponse != null) {
                LinkedList<eMainItemActionType> orderList = getLocationCommonFunctionBeanOrder(context);
                if (orderList != null && orderList.size() > 0) {
                    List<MainAreasBean> areasBeanList = mainWorkTableResponse.areasBeanList;
                    if (areasBeanList != null && areasBeanList.size() > 0) {
                        for (MainAreasBean areasBean : mainWorkTableResponse.areasBeanList) {
                            if (areasBean.items != null && areasBean.items.size() > 0) {
                                for (MainDataBean bean : areasBean.items) {
                                    if (orderList.contains(bean.moduleActionType)) {
                                        mainDataBeanMap.put(bean.moduleActionType, bean);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    List<MainDataBean> defaultLists = mainWorkTableResponse.getCommonModuleBeans();
                    if (orderList == null) {
                        orderList = new LinkedList<>();
                    }
                    if(defaultLists != null && defaultLists.size() > 0){
                        for (int i = 0; i < COMMON_FUNCTION_BEAN_SIZE && i < defaultLists.size(); i++) {
                            // orderList is empty on this path, so inserting at i appends in
                            // default order.
                            orderList.add(i, defaultLists.get(i).moduleActionType);
                            commonFunctionBeans.add(defaultLists.get(i));
                        }
                    }
                    H_CommonFunctionOrder = orderList;
                    saveOrderToSharePreference(context);
                }

                // On the default path the map is always empty, so the list built from defaults is
                // returned here; on the saved path it means no saved type is still available.
                if (mainDataBeanMap.size() == 0) {
                    return commonFunctionBeans;
                }
                for (eMainItemActionType actionType : orderList) {
                    MainDataBean mainDataBean = mainDataBeanMap.get(actionType);
                    if (mainDataBean != null) {
                        commonFunctionBeans.add(mainDataBean);
                    }
                }
            }
        }

        return commonFunctionBeans;
    }

    /**
     * Keeps the caller's list as the cache rather than a copy and saves its order. A null or empty
     * list clears the in-memory reference but leaves the previously saved order untouched.
     */
    public static void saveCommonBeanLocation(Context context, List<MainDataBean> commonBeans) {
        commonFunctionBeans = commonBeans;
        if (commonBeans != null && commonBeans.size() > 0) {
            LinkedList<eMainItemActionType> newCommonItemOrder = new LinkedList<>();
            for (MainDataBean dataBean : commonBeans) {
                newCommonItemOrder.add(dataBean.moduleActionType);
            }
            H_CommonFunctionOrder = newCommonItemOrder;
            saveOrderToSharePreference(context);
        }
    }


    /**
     * Forces getCommonFunctionBeans to rebuild. clear also empties a list a caller passed to
     * saveCommonBeanLocation, since that list is the cached object.
     */
    public static void resetCommFunctionBeans() {
        if (commonFunctionBeans != null) {
            commonFunctionBeans.clear();
            commonFunctionBeans = null;
        }
    }

    /**
     * Resets every cache and flag so the next calls rebuild from Global.var; the saved shortcut
     * order in preferences is kept and reloaded on demand.
     */
    public static void clearAll() {
        if (middleAreasModels != null) {
            middleAreasModels.clear();
            middleAreasModels = null;
        }
        if (topSubassemblyBeans != null) {
            topSubassemblyBeans.clear();
            topSubassemblyBeans = null;
        }
        clearV4Data();
        if (commonFunctionBeans != null) {
            commonFunctionBeans.clear();
            commonFunctionBeans = null;
        }
        if (H_CommonFunctionOrder != null) {
            H_CommonFunctionOrder.clear();
            H_CommonFunctionOrder = null;
        }
        mMainDataNameCache.clear();
        mMainItemBeansCache.clear();
        mMainModuleBeansCache.clear();
        cacheSubModuleResponse.clear();
        init = false;
    }

    /**
     * Clears only the two V4 lists; names, legacy lookups and sub-module responses stay cached.
     */
    public static void clearV4Data() {
        if (middleAreasModels_V4 != null) {
            middleAreasModels_V4.clear();
            middleAreasModels_V4 = null;
        }
        if (topSubassemblyBeans_V4 != null) {
            topSubassemblyBeans_V4.clear();
            topSubassemblyBeans_V4 = null;
        }
    }

    /**
     * A shortcut is valid when the bean for its superModuleType is on the non-V4 home page; four
     * course-related types also need the arrange-course permission, and dim is never valid.
     */
    public static boolean checkCommonFunctionItemValid(MainDataBean bean) {
        eMainItemActionType actionType = bean.moduleActionType;
        boolean subassemblyInLocationCache = getSubassemblyInLocationCache(bean.superModuleType) != null;
        if(actionType != null) {
            switch (actionType) {
                case arrange_course:
                case member_period:
                case course_progress:
                case lecture_remark:
                    return subassemblyInLocationCache && FunctionPermissionConfig.canArrangeCourse();
                case dim:
                    return false;
            }
        }
        return subassemblyInLocationCache;
    }

    /**
     * Stores the current in-memory order as JSON under the per-user key.
     */
    private static void saveOrderToSharePreference(Context context) {
        ConfigUtil.savePreferences(context, Name, getCommonFunctionKey(), JsonUtils.objToJson(H_CommonFunctionOrder));
    }

    /**
     * Resolves a display name once and caches it. The UI4 cache is consulted only inside the
     * new-UI branch; the old UI tries the item name and then the module name. When everything is
     * empty, the built-in default is used, and an empty default is cached but looked up again next
     * time.
     */
    public static String getMainDataName(eMainItemActionType actionType) {
        String result = mMainDataNameCache.get(actionType);
        if (TextUtils.isEmpty(result)) {
            if (Global.useNewUI()) {
                SubassemblyBean subassemblyBean = null;
                if (Global.useUI4()){
                    subassemblyBean = getSubassemblyInLocationCache_V4(actionType);
                }else{
                    subassemblyBean = getSubassemblyInLocationCache(actionType);
                }

                if (subassemblyBean != null) {
                    result = subassemblyBean.getItemTitle();
                }
            } else {
                CustomConfigResponse.ItemsBean itemsBean = getMainItemBean(actionType);
                if (itemsBean != null) {
                    result = itemsBean.itemName;
                } else {
                    CustomConfigResponse.ModulesBean modulesBean = getModuleBean(actionType);
                    if (modulesBean != null) {
                        result = modulesBean.moduleName;
                    }
                }
            }

            if (TextUtils.isEmpty(result)) {
                result = getDefaultName(actionType);
            }
            mMainDataNameCache.put(actionType, result);
        }
        return result;
    }

    /**
     * Title from the non-V4 home-page bean, falling back to the default name; null gives "".
     */
    private static String getSubassemblyListTitle(eMainItemActionType actionType) {
        if (actionType == null) {
            return "";
        }
        SubassemblyBean subassemblyBean = getSubassemblyInLocationCache(actionType);
        if (subassemblyBean != null) {
            return subassemblyBean.getItemTitle();
        }
        return getDefaultName(actionType);
    }

    /**
     * Legacy item name with the default name as fallback; null gives "".
     */
    private static String getMainItemBeanName(eMainItemActionType actionType) {
        if (actionType == null) {
            return "";
        }
        CustomConfigResponse.ItemsBean itemsBean = getMainItemBean(actionType);
        if (itemsBean != null) {
            return itemsBean.itemName;
        }
        return getDefaultName(actionType);
    }

    /**
     * Legacy module name with the default name as fallback; null gives "".
     */
    private static String getModuleBeanName(eMainItemActionType actionType) {
        if (actionType == null) {
            return "";
        }
        CustomConfigResponse.ModulesBean modulesBean = getModuleBean(actionType);
        if (modulesBean != null) {
            return modulesBean.moduleName;
        }
        return getDefaultName(actionType);
    }

    /**
     * Only three types have built-in names, read through SkinResourcesUtils so they follow the
     * active skin; every other type gets "".
     */
    private static String getDefaultName(eMainItemActionType actionType) {
        switch (actionType) {
            case workShow:
                Global.isTytyAppAndUser();
                return SkinResourcesUtils.getString(AppResources.string.description_record_show_online);
            case seriesCourses:
                return SkinResourcesUtils.getString(AppResources.string.title_series_zhkt);
            case instMoment:
                return SkinResourcesUtils.getString(AppResources.string.title_school_moment);
            default:
                return "";
        }
    }

}
