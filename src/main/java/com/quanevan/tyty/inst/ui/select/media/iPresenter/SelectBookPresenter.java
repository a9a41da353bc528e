/*
 * Builds the list of material sources and tabs on a book-selection screen. Each entry is decided
 * from a serializable Parameter carried in the launching intent, together with the current account
 * and the subject configuration in AppContext. initWithIntent must be called first: it stores the
 * intent and parameter, adds the entries that need no network data, then requests the user's class
 * groups. Only after that response does addBookItems add the remaining book, dubbing, share,
 * favourite, module and subject entries. The Parameter flags act as a per-caller filter, and
 * nearly every entry needs both its flag and the matching configuration switch to be on. All
 * output goes through calls on the attached SelectBookView, so the order of those calls is the
 * order in which entries are added.
 */
package com.quanevan.tyty.inst.ui.select.media.iPresenter;

import android.content.Intent;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eMainModuleRangeType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonsAddToPlayerlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import views.SelectBookView;

import subview.ListItem;

import utils.ResourceUtils2;

import upload.FinishCallback;

/**
 * State is filled by initWithIntent; the private builders below read parameter and intent and use
 * getView() directly, so they depend on that call and on an attached view.
 */
public class SelectBookPresenter extends BasePresenter<SelectBookView> {

    /**
     * Kept so addBookItems can still read the "kActivityLisstenerCreator" extra after the group
     * request has returned.
     */
    private Intent intent;
    /**
     * Read from "isFromAddJc" with default false; ORed with onlySearchBook to form the single
     * argument of addBookCategories.
     */
    private boolean fromAddJc;
    public boolean onlySearchBook;
    /**
     * Read from the "showKey" extra; initWithIntent reads its fields without a null check, so the
     * launching intent must carry a Parameter under that key.
     */
    public Parameter parameter;
    public eActiveOrigin activeOrigin;//listenTrain 时标记 parameter.fromListen

    /**
     * Preset with justCategories, hasClassLesson, removeSchoolBookItem and hasRecordShow on, and
     * hasSelfmade, isDubbingTask and hasDubbing off; public material and record product follow the
     * subject config. The 9-argument chain leaves hasAgcTypeTab true and hasRecentHistory false,
     * which is why recent history is switched on afterwards. The math tab is switched off.
     */
    public static Parameter createDefaultParameter() {
        Parameter parameter = new Parameter(true, true, true, true, false, false, false, AppContext.subjectConfig.hasPublicContent(), AppContext.subjectConfig.hasRecordingWork);
        parameter.hasRecentHistory = true;
        parameter.hasMathematical = false;

        return parameter;
    }

    /**
     * Same as createDefaultParameter except justCategories is false and hasSelfmade is true, so
     * the self-made item can appear when the config has my-content and the app is not restricted.
     */
    public static Parameter createCategoryParameter() {
        Parameter parameter = new Parameter(false, true, true, true, true, false, false, AppContext.subjectConfig.hasPublicContent(), AppContext.subjectConfig.hasRecordingWork);
        parameter.hasRecentHistory = true;
        parameter.hasMathematical = false;

        return parameter;
    }

    /**
     * Serializable so it can travel as the "showKey" intent extra. No constructor touches the
     * fields initialised to true, so they stay on unless a caller clears them; every other flag
     * starts false.
     */
    public static class Parameter implements Serializable {
        public boolean justCategories;
        public boolean hasClassLesson;
        public boolean removeSchoolBookItem;
        public boolean hasRecordShow;
        public boolean hasSelfmade;
        public boolean isDubbingTask;
        public boolean hasDubbing;
        public boolean hasSelfDubbing;
        public boolean hasPublicMetrial;
        public boolean hasRecordProduct;
        public boolean hasRecentHistory;
        public boolean hasMusic;
        public boolean hasMusicTeach;
        public boolean fromTeachFlow;
        public boolean hasLiveContent;
        public boolean showSchoolMateral = true;//是否显示[校本教材]
        public boolean showBookArea = true;//是否显示书本区域
        public boolean hasLectureBook;//是否显示讲次
        public String lectureId;//讲次id
        public boolean fromListen;// 是否来自听力特训
        /**
         * Gates both the AGC tab and the school courseware entry; the 5- and 9-argument
         * constructors set it to true.
         */
        public boolean hasAgcTypeTab = true;
        public boolean hasHMBook;
        public boolean hasSmartClassBook;
        public boolean hasNGbook = true;
        public boolean hasNGbookExplain = false;
        public boolean hasNGbookInterestingGuide = false;
        public boolean hasBigCat = true;
        public String eFrom;
        public boolean HaiMaKnight = true;
        public boolean hasAiReadTogether = true;
        public boolean hasExaminationPaper = false;
        public boolean isShowChimpionWithTaskType = true;
        public boolean isShowHashulalaWithTaskType = true;
        public boolean hasChinese = true;
        public boolean hasEnglish = true;
        public boolean hasMathematical = true;
        public boolean hasAmuseLearnBook = true;
        public boolean hasLoveWithWord = true;
        public boolean hasArtKnowledge = true;
        public boolean hasCalligraphyAppreciation = true;
        public boolean hasCompanionTraining = true;
        public boolean hasSynchronousWord = true;
        public boolean hasHardPenCalligraphy = true;
        public boolean hasSoftPenCalligraphy = true;
        public boolean hasChineseAndEnglishScripts = true;
        public boolean hasDramaAppreciation = true;
        public boolean hasDramaGradingTextbooks = true;
        public boolean hasAestheticEduClassroom = true;
        public boolean hasAttainment = true;

        public Parameter() {
        }

        /**
         * Delegates to the 11-argument constructor with hasRecentHistory false.
         */
        public Parameter(boolean justCategories, boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasDubbing, boolean hasPublicMetrial, boolean hasRecordProduct, boolean hasAgcTypeTab) {
            this(justCategories, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, hasDubbing, hasPublicMetrial, hasRecordProduct, hasAgcTypeTab, false);
        }

        /**
         * Passes hasAgcTypeTab true, and through the 10-argument form also ends with
         * hasRecentHistory false.
         */
        public Parameter(boolean justCategories, boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasDubbing, boolean hasPublicMetrial, boolean hasRecordProduct) {
            this(justCategories, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, hasDubbing, hasPublicMetrial, hasRecordProduct, true);
        }

        /**
         * Only constructor that sets hasMusic and hasMusicTeach, which select the sheet-music
         * layout in addBookItems; hasRecentHistory stays false here.
         */
        public Parameter(boolean justCategories, boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasDubbing, boolean hasPublicMetrial, boolean hasRecordProduct, boolean hasAgcTypeTab, boolean hasMusic, boolean hasMusicTeach) {
            this.justCategories = justCategories;
            this.hasClassLesson = hasClassLesson;
            this.removeSchoolBookItem = removeSchoolBookItem;
            this.hasRecordShow = hasRecordShow;
            this.hasSelfmade = hasSelfmade;
            this.isDubbingTask = isDubbingTask;
            this.hasDubbing = hasDubbing;
            this.hasPublicMetrial = hasPublicMetrial;
            this.hasRecordProduct = hasRecordProduct;
            this.hasAgcTypeTab = hasAgcTypeTab;
            this.hasMusic = hasMusic;
            this.hasMusicTeach = hasMusicTeach;
        }

        /**
         * End of most constructor chains; hasMusic and hasMusicTeach stay false on this path.
         */
        public Parameter(boolean justCategories, boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasDubbing, boolean hasPublicMetrial, boolean hasRecordProduct, boolean hasAgcTypeTab, boolean hasRecentHistory) {
            this.justCategories = justCategories;
            this.hasClassLesson = hasClassLesson;
            this.removeSchoolBookItem = removeSchoolBookItem;
            this.hasRecordShow = hasRecordShow;
            this.hasSelfmade = hasSelfmade;
            this.isDubbingTask = isDubbingTask;
            this.hasDubbing = hasDubbing;
            this.hasPublicMetrial = hasPublicMetrial;
            this.hasRecordProduct = hasRecordProduct;
            this.hasAgcTypeTab = hasAgcTypeTab;
            this.hasRecentHistory = hasRecentHistory;
        }

        /**
         * Example: new Parameter(true, false, true, false, false) goes to the 6-argument form with
         * hasAgcTypeTab true. That form calls the 10-argument one with justCategories false,
         * hasDubbing false, hasPublicMetrial true and hasRecordProduct true, and the chain ends
         * with hasRecentHistory false.
         */
        public Parameter(boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask) {
            this(hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, true);
        }

        public Parameter(boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasAgcTypeTab) {
            this(false, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, false, true, true, hasAgcTypeTab);
        }

        /**
         * Same fixed values as the 6-argument form, but the caller's hasRecentHistory is passed
         * through.
         */
        public Parameter(boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasAgcTypeTab, boolean hasRecentHistory) {
            this(false, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, false, true, true, hasAgcTypeTab, hasRecentHistory);
        }

        /**
         * Read only in initWithIntent, so it must be set before that call to have any effect.
         */
        public void setHasLiveContent(boolean set) {
            this.hasLiveContent = set;
        }

        /**
         * A true value makes initWithIntent force hasRecentHistory on.
         */
        public void setFromTeachFlow(boolean set) {
            this.fromTeachFlow = set;
        }

        public void setHasExaminationPaper(boolean set) {
            this.hasExaminationPaper = set;
        }

        /**
         * The lecture entry also needs a non-null lectureId; either one alone adds nothing.
         */
        public void setHasLectureBook(boolean set) {
            this.hasLectureBook = set;
        }

        public void setLectureId(String lectureId) {
            this.lectureId = lectureId;
        }

        /**
         * The smart class book also needs series courses in the config and is never added for a
         * dubbing task.
         */
        public void setHasSmartClassBook(boolean set) {
            this.hasSmartClassBook = set;
        }
    }

    /**
     * Reads the extras and derives fromListen and hasRecentHistory. It then adds the entries that
     * depend only on the parameter, account and config, and starts the group request; the rest of
     * the screen is built in the request's callback.
     */
    public void initWithIntent(final Intent intent) {
        this.intent = intent;
        this.parameter = (Parameter) intent.getSerializableExtra("showKey");
        this.fromAddJc = intent.getBooleanExtra("isFromAddJc", false);
        this.onlySearchBook = intent.getBooleanExtra("isOnlySearchBook", false);
        activeOrigin = (eActiveOrigin) intent.getSerializableExtra("ActiveOriginKey");
        // fromListen is only ever set here, never cleared, so a Parameter that already carries
        // true keeps it; later it keeps the Hulala and champion entries off.
        if (activeOrigin != null && activeOrigin == eActiveOrigin.listenTrain) {
            parameter.fromListen = true;
        }
        // Must come before the hasRecentHistory test below, so a teach-flow caller gets the
        // recent-history entry even if it passed false.
        if (parameter.fromTeachFlow) {
            parameter.hasRecentHistory = true;
        }
        if (parameter.hasRecentHistory) {
            getView().addRecentHistory();
        }
        if (parameter.hasLectureBook && parameter.lectureId != null) {
            getView().addLectureBook();
        }
        if (parameter.hasLiveContent) {
            getView().addLiveContent();
        }
        // School material is added only for school managers or admins, when the caller left
        // showSchoolMateral on, the app is not restricted and the subject has school content.
        if ((AppContext.account.isSchoolManager() || AppContext.account.isAdmin()) && parameter.showSchoolMateral && !AppContext.isRestricted() && AppContext.subjectConfig.hasSchoolContent) {
            getView().addSchoolMaterial();
        }
        // hasClassLesson is passed as areaTeach and decides, in handleGroupsResult, between
        // teach-group and ordinary group selection. The ok argument is ignored, so the book items
        // are added whether or not the groups loaded.
        loadGroupsAndFinish(parameter.hasClassLesson, new FinishCallback() {
            @Override
            public void onFinish(boolean ok) {
                addBookItems();
            }
        });
    }

    /**
     * Chooses between two exclusive layouts. Sheet-music subjects get only the music sections. The
     * shared tail (school courseware, share and favourites, teach modules, subject tabs,
     * refreshTabs and selectTab(0)) runs only in the other branch. In the music branch, courseware
     * and share/favourite items come from loadGroupsThenCourseware's callback instead.
     */
    private void addBookItems() {

        if (AppContext.subjectConfig.hasSheetMusicContent) {
            // Each music block issues its own group request. With both hasMusic and hasMusicTeach
            // on, the callback work, including addShareAndFavItems, runs once per response.
            if (parameter.hasMusic) {
                getView().addSectionTitle(ResourceUtils2.getString(R.string.button_school_muisc));
                loadGroupsThenCourseware();
                // Called right after the request is started, without waiting for its callback.
                getView().addSectionTitle(ResourceUtils2.getString(R.string.button_my_muisc));
            }
            if (parameter.hasMusicTeach) {
                getView().addSectionTitle(ResourceUtils2.getString(R.string.button_school_course));
                loadGroupsThenCourseware();
                getView().addSectionTitle(ResourceUtils2.getString(R.string.button_my_course));
            }
        } else {
            // Dubbing tasks skip this whole book block but still reach the examination paper,
            // dubbing and later checks below.
            if (!parameter.isDubbingTask) {
                if (parameter.hasSmartClassBook) {
                    if (AppContext.subjectConfig.hasSeriesCourses()) {
                        getView().addSmartClassBook();
                    }
                }
                if (parameter.showBookArea) {
                    if (AppContext.subjectConfig.hasReadContent()) {
                        getView().addBookArea();
                    }
                }
                // Always added in this branch; the argument is true when either fromAddJc or
                // onlySearchBook came in the intent.
                getView().addBookCategories(this.fromAddJc || this.onlySearchBook);
                // With extended books, the caller flags pick from many entries. Without them, only
                // public material can appear, under the same condition used in the extended list.
                if (AppContext.showsExtendedBooks()) {
                    if (AppContext.subjectConfig.hasAiReadTogether() && parameter.hasAiReadTogether) {
                        getView().addAiReadTogether();
                    }
                    if (AppContext.subjectConfig.hasBigCat() && parameter.hasBigCat) {
                        getView().addBigCat();
                    }
                    if (AppContext.subjectConfig.hasHaiMaKnight() && parameter.HaiMaKnight) {
                        getView().addHaiMaKnight();
                    }
                    if (parameter.hasHMBook && AppContext.subjectConfig.hasHaiMa()) {
                        getView().addHaiMaBook();
                    }
                    // Needs the caller flag, then either the public-content action or the
                    // sync-study area enabled, and finally public content in the config.
                    if (parameter.hasPublicMetrial && (ActionTypeChecks.isActionEnabled(eMainItemActionType.publicContent) || ActionTypeChecks.isAreaEnabled(eAreaType.syncStudy)) && AppContext.subjectConfig.hasPublicContent()) {
                        getView().addPublicMaterial();
                    }
                    // Hidden when the screen was opened to add lessons to a player list, which is
                    // detected from the type of the "kActivityLisstenerCreator" extra.
                    if (parameter.hasAmuseLearnBook && AppContext.subjectConfig.hasAmuseLearn() && !(intent.getSerializableExtra("kActivityLisstenerCreator") instanceof SelectLessonsAddToPlayerlist.Parameter)) {
                        getView().addActionItem(eMainItemActionType.amuseLearn);
                    }
                    // hasLoveWithWord gates three entries: this action item and the two config
                    // items below, each with its own config switch.
                    if (parameter.hasLoveWithWord && AppContext.subjectConfig.hasLoveWithWord()) {
                        getView().addActionItem(eMainItemActionType.loveWithWord);
                    }
                    if (parameter.hasLoveWithWord && AppContext.subjectConfig.hasLoveWordSyncClassroom2C()) {
                        getView().addConfigItem("LoveWordSyncClassroom2C");
                    }
                    if (parameter.hasLoveWithWord && AppContext.subjectConfig.hasLoveWordSyncClassexercises2C()) {
                        getView().addConfigItem("LoveWordSyncClassexercises2C");
                    }
                    if (parameter.hasArtKnowledge && AppContext.subjectConfig.hasArtKnowledge()) {
                        getView().addConfigItem("ArtKnowledge");
                    }
                    if (parameter.hasCalligraphyAppreciation && AppContext.subjectConfig.hasCalligraphyAppreciation()) {
                        getView().addConfigItem("CalligraphyAppreciation");
                    }
                    if (parameter.hasCompanionTraining && AppContext.subjectConfig.hasCompanionTraining()) {
                        getView().addConfigItem("CompanionTraining");
                    }
                    if (parameter.hasSynchronousWord && AppContext.subjectConfig.hasSynchronousWord()) {
                        getView().addConfigItem("SynchronousWord");
                    }
                    if (parameter.hasHardPenCalligraphy && AppContext.subjectConfig.hasHardPenCalligraphy()) {
                        getView().addConfigItem("HardPenCalligraphy");
                    }
                    if (parameter.hasSoftPenCalligraphy && AppContext.subjectConfig.hasSoftPenCalligraphy()) {
                        getView().addConfigItem("SoftPenCalligraphy");
                    }
                    if (parameter.hasChineseAndEnglishScripts && AppContext.subjectConfig.hasChineseAndEnglishScripts()) {
                        getView().addConfigItem("ChineseAndEnglishScripts");
                    }
                    if (parameter.hasDramaAppreciation && AppContext.subjectConfig.hasDramaAppreciation()) {
                        getView().addConfigItem("DramaAppreciation");
                    }
                    if (parameter.hasDramaGradingTextbooks && AppContext.subjectConfig.hasDramaGradingTextbooks()) {
                        getView().addConfigItem("DramaGradingTextbooks");
                    }
                    if (parameter.hasAestheticEduClassroom && AppContext.subjectConfig.hasAestheticEduClassroom()) {
                        getView().addConfigItem("AestheticEduClassroom");
                    }

                    // Stays null unless the extra is a homework-creation Parameter.
                    SelectBookCreateHomework.Parameter selectBookCreateHomeworkParameter = null;
                    if (intent.getSerializableExtra("kActivityLisstenerCreator") instanceof SelectBookCreateHomework.Parameter) {
                        selectBookCreateHomeworkParameter = (SelectBookCreateHomework.Parameter) intent.getSerializableExtra("kActivityLisstenerCreator");
                    }
                    // Example: with no homework parameter the result is true. A homework parameter
                    // whose taskType is record or exam gives false. Any other taskType, including
                    // null because equals is called on the constant, gives true.
                    boolean takeHomeWorkVisible = selectBookCreateHomeworkParameter == null ||
                            (!eTaskType.record.equals(selectBookCreateHomeworkParameter.taskType)
                                    && !eTaskType.exam.equals(selectBookCreateHomeworkParameter.taskType));

                    if (parameter.hasAttainment && AppContext.subjectConfig.hasAttainment() && takeHomeWorkVisible) {
                        getView().addActionItem(eMainItemActionType.attainment);
                    }
                } else {
                    if (parameter.hasPublicMetrial && (ActionTypeChecks.isActionEnabled(eMainItemActionType.publicContent) || ActionTypeChecks.isAreaEnabled(eAreaType.syncStudy)) && AppContext.subjectConfig.hasPublicContent()) {
                        getView().addPublicMaterial();
                    }
                }
            }

            // Does not depend on isDubbingTask; it needs the config switch, the caller flag and
            // the exam-paper action enabled.
            if (AppContext.subjectConfig.hasExaminationPaper() && parameter.hasExaminationPaper && ActionTypeChecks.isActionEnabled(eMainItemActionType.examPaper)) {
                getView().addExaminationPaper();
            }

            if (AppContext.subjectConfig.hasDubbing()) {
                // A dubbing task always shows dubbing when the config has it; other callers also
                // need hasDubbing.
                if (parameter.isDubbingTask || parameter.hasDubbing) {
                    getView().addDubbing();
                }
            }

            // Example: a dubbing task with dubbing in the config selects 2. Otherwise,
            // hasSelfDubbing with dubbing selects 0. Every other case, including a dubbing task
            // whose config lacks dubbing, keeps 1; isDubbingTask wins when both flags are set.
            int defaultSelectType = 1;
            if (parameter.isDubbingTask && AppContext.subjectConfig.hasDubbing()) {
                defaultSelectType = 2;
            } else if (parameter.hasSelfDubbing && AppContext.subjectConfig.hasDubbing()) {
                defaultSelectType = 0;
            }
            getView().setDefaultSelectType(defaultSelectType);
            // Despite its name, a true value here causes the self-made item to be added at the
            // check below. It is false whenever hasMyContent is on; otherwise it follows
            // hasHomemadeSpecial.
            boolean shouldHideMyContent = AppContext.subjectConfig.hasMyContent ? false : AppContext.account.extra.hasHomemadeSpecial;

            // A dubbing task for an institution without dubbing never gets the self-made item,
            // whatever the other checks say.
            boolean shouldHideAddContent = parameter.isDubbingTask && !AppContext.account.institution.hasDubbing;
            // Example: with hasMyContent on, the first term is false, so the item needs
            // hasSelfmade and an unrestricted app. With hasMyContent off, the second term is
            // false, so the item appears exactly when hasHomemadeSpecial is true.
            if ((shouldHideMyContent || (parameter.hasSelfmade && !AppContext.isRestricted() && AppContext.subjectConfig.hasMyContent)) && !shouldHideAddContent) {
                getView().addSelfMadeItem(ResourceUtils2.getString(R.string.button_htzzjc));
            }

            // Each of the two entries also needs its config switch and its task-type flag.
            if (!parameter.fromListen){
                if (AppContext.subjectConfig.isHasHulala() && parameter.isShowHashulalaWithTaskType){
                    getView().addHulala();
                }
                if (AppContext.subjectConfig.hasChampionBook() && parameter.isShowChimpionWithTaskType){
                    getView().addChampionBook();
                }
            }

            // Uses the same condition that loadGroupsThenCourseware checks in the music layout.
            if (AppContext.subjectConfig.hasSchoolCourseWare && parameter.hasAgcTypeTab) {
                getView().addSchoolCourseWare();
            }
            addShareAndFavItems();
            addTeachModules();
            showSubjectTabs();
            // Runs after every add above and before selectTab(0), so selection happens only once
            // the tab list is complete.
            getView().refreshTabs();
            getView().selectTab(0);
        }
    }

    /**
     * Adds at most three subject tabs, in the order Chinese, math, English. Both factory presets
     * turn hasMathematical off, so screens built from them never get the math tab.
     */
    private void showSubjectTabs() {
        if (parameter.hasChinese && AppContext.subjectConfig.hasChinese()) {
            getView().addChineseTab();
        }
        if (parameter.hasMathematical && AppContext.subjectConfig.hasMathematical()) {
            getView().addMathTab();
        }
        if (parameter.hasEnglish && AppContext.subjectConfig.hasEnglish()) {
            getView().addEnglishTab();
        }
    }

    /**
     * Gathers module beans from one of two sources and passes on only the ten action types listed
     * below; modules of any other type from either source are dropped.
     */
    private void addTeachModules() {
        List<CustomConfigResponse.ModulesBean> modulesBeanList = new ArrayList<>();
        CustomNoveltyConfigResponse customNoveltyConfigResponse = AppContext.flags.customConfig;
        // The new UI, in either version, takes modules from the custom template areas; a null
        // custom config, template or area list yields none. Otherwise they come from
        // userData.teachConfig.
        if (AppContext.useNewUiV4() || AppContext.useNewUi()) {
            if (customNoveltyConfigResponse != null) {
                if (customNoveltyConfigResponse.template != null && customNoveltyConfigResponse.template.areas != null) {
                    List<SubassemblyBean> subassemblyBeanList = new ArrayList<>();
                    for (int i = 0; i < customNoveltyConfigResponse.template.areas.size(); i++) {
                        AreasModel areasModel = customNoveltyConfigResponse.template.areas.get(i);
                        // Only the five material area types with a non-empty subassembly list
                        // contribute, and their subassemblys are appended in area order.
                        if ((areasModel.areaType == eAreaType.MyMaterial || areasModel.areaType == eAreaType.schoolMaterial
                                || areasModel.areaType == eAreaType.manage_expandMaterial || areasModel.areaType == eAreaType.tea_expandMaterial
                                || areasModel.areaType == eAreaType.stu_expandMaterial) && areasModel.subassemblys != null && !areasModel.subassemblys.isEmpty()) {
                            subassemblyBeanList.addAll(areasModel.subassemblys);
                        }
                    }
                    for (int i = 0; i < subassemblyBeanList.size(); i++) {
                        // When both UI flags are on, V4 takes priority and picks the V4 factory;
                        // both factories get the teach range type.
                        if (AppContext.useNewUiV4()) {
                            modulesBeanList.add(CustomConfigResponse.ModulesBean.createEduCenterDataWithNewUiDataV4(subassemblyBeanList.get(i), eMainModuleRangeType.teach));
                        } else {
                            modulesBeanList.add(CustomConfigResponse.ModulesBean.createEduCenterDataWithNewUiData(subassemblyBeanList.get(i), eMainModuleRangeType.teach));
                        }
                    }
                }
            }
        } else {
            // A null teachConfig leaves the list empty.
            if (AppContext.userData.teachConfig != null) {
                modulesBeanList.addAll(AppContext.userData.teachConfig.modules);
            }
        }

        // Each listed action type gets the same call, so supporting another module type means
        // adding a branch here.
        for (CustomConfigResponse.ModulesBean modulesBean : modulesBeanList) {
            if (modulesBean.moduleActionType == eMainItemActionType.actionFamousTeacherCourses) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionSalesStrategy) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionSellingSkills) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionTelemarketingSkills) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionThinkingManagement) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionCommunicationTechniques) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionTargetManagement) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionStressAndNegative) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionCommunityMarking) {
                getView().addModuleItem(modulesBean);
            } else if (modulesBean.moduleActionType == eMainItemActionType.actionMarketingSkills) {
                getView().addModuleItem(modulesBean);
            }
        }
    }

    private void addShareAndFavItems() {
        // The share item needs both the account's share right and the subject's share-to-other
        // switch.
        if (AppContext.account.canShare() && AppContext.subjectConfig.hasShareToOther) {
            getView().addShareItem();
        }
        ListItem favitem;
        // The favourite item is created even when favourites are off; members get the alternate
        // item. It is only added when hasFavContent is on.
        if (AppContext.account.isMember()) {
            favitem = getView().createAltFavItem();
        } else {
            favitem = getView().createFavItem();
        }
        if (AppContext.subjectConfig.hasFavContent) {
            // Both branches add the same favourite entry. hasRecordShow only decides whether the
            // record-product entry may follow, which also needs hasRecordProduct.
            if (this.parameter.hasRecordShow) {
                getView().addFavItem(ResourceUtils2.getString(R.string.button_scnr_shou), favitem);
                if (this.parameter.hasRecordProduct) {
                    getView().addFavItem(ResourceUtils2.getString(R.string.button_lyzp), getView().createRecordProductItem());
                }
            } else {
                getView().addFavItem(ResourceUtils2.getString(R.string.button_scnr_shou), favitem);
            }
        }
        // The AGC tab needs the caller flag, a non-dubbing task and an account that can share.
        if (parameter.hasAgcTypeTab && !parameter.isDubbingTask && AppContext.account.canShare()) {
            getView().addAgcTab();
        }
    }

    /**
     * Used only in the sheet-music layout. It always requests groups with areaTeach false, then
     * selects or lists groups through onGroupsLoaded, hides loading, and adds school courseware
     * and the share and favourite items.
     */
    private void loadGroupsThenCourseware() {
        loadGroups(false, new ResponseCallback<GroupsResponse>() {
            @Override
            public void onResponse(GroupsResponse response, Exception e) {
                onGroupsLoaded(response, e);
                getView().hideLoading();
                if (AppContext.subjectConfig.hasSchoolCourseWare && parameter.hasAgcTypeTab) {
                    getView().addSchoolCourseWare();
                }
                addShareAndFavItems();
            }
        });
    }

    private void loadGroupsAndFinish(final boolean areaTeach, final FinishCallback finishCallback) {
        // Wraps the callback so finishLoadGroups receives the original areaTeach and finish
        // callback together with the response.
        loadGroups(areaTeach, (response, exception) -> finishLoadGroups(areaTeach, finishCallback, response, exception));
    }

    /**
     * On success, a single group is selected directly, several groups show the full list, and a
     * null or empty list does nothing. On failure, ResponseChecker.check is given the view and the
     * error text, and the full list is shown anyway.
     */
    private void onGroupsLoaded(GroupsResponse response, Exception e) {
        if (ResponseChecker.check(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_hqbjsj))) {
            if (response.groups != null && response.groups.size() > 0) {
                if (response.groups.size() == 1) {
                    getView().selectGroup(response.groups.get(0).id);
                } else {
                    getView().showAllGroups();
                }
            }
        } else {
            getView().showAllGroups();
        }
    }


    /**
     * Like onGroupsLoaded, but the teaching flag is used. Example: teaching true with one group
     * selects its id as a teach group; three groups call showGroups(true); zero groups do nothing;
     * a failed check also calls showGroups(true).
     */
    private void handleGroupsResult(boolean teaching, GroupsResponse response, Exception e) {
        if (ResponseChecker.check(getView(), response, e, ResourceUtils2.getString(R.string.message_tst_hqbjsj))) {
            if (response.groups != null && response.groups.size() > 0) {
                if (response.groups.size() == 1) {
                    if (teaching) {
                        getView().selectTeachGroup(response.groups.get(0).id);
                    } else {
                        getView().selectGroup(response.groups.get(0).id);
                    }
                } else if (response.groups.size() > 1) {
                    getView().showGroups(teaching);
                }
            }
        } else {
            getView().showGroups(teaching);
        }
    }

    /**
     * Managers and admins request all class groups, while other accounts request only their own.
     * Both pass 0 and 19 and hand the caller's callback over unchanged.
     */
    public void loadGroups(boolean areaTeach, ResponseCallback<GroupsResponse> callback) {
        if (AppContext.account.isSchoolManager() || AppContext.account.isAdmin()) {
            ServiceApi.social.getAllGroupClass(0, 19, "", null, callback);
        } else {
            ServiceApi.social.getMyGroupsV2(0, 19, null, null, callback);
        }
    }

    /**
     * hideLoading is called both before and after the result is handled. The finish callback
     * always receives true, whatever the response held.
     */
    private void finishLoadGroups(boolean areaTeach, FinishCallback finishCallback, GroupsResponse response, Exception e) {
        getView().hideLoading();
        handleGroupsResult(areaTeach, response, e);

        getView().hideLoading();
        finishCallback.onFinish(true);
    }

}
