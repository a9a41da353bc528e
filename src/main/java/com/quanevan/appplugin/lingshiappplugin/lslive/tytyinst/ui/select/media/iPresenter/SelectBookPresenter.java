/*
 * Builds the tabs of a material-selection screen from a Serializable Parameter carried in the
 * launching Intent, the current user's role and the global subject configuration. initBooks reads
 * the extras into the shared fields and then takes one of two paths. In the first, it asks the
 * view for a separate study-room subview and stops. In the second, it adds a few leading tabs,
 * requests the class list asynchronously, and only in that callback runs initSubviews to add the
 * remaining tabs and select tab 0. Tabs appear in the order the view's add methods are called, so
 * reordering calls reorders the screen.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.AreasModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.SubassemblyBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eAreaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainModuleRangeType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceMVPUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param.SGetClassParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.iSelectBookView;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the selection view; every method reaches the view through getView(), and all but
 * the static factories rely on mParameter having been set by initBooks first.
 */
public class SelectBookPresenter extends BasePresenter<iSelectBookView> {

    /**
     * Option set passed through an Intent extra under SHOW_KEY, hence Serializable; any flag a
     * constructor does not set keeps its field initializer value.
     */
    public static class Parameter implements Serializable {
        public Parameter() {
        }

        /**
         * Base constructor that every other constructor chains to; it also forces
         * showSchoolMateral and showBookArea to true, matching their initializers.
         */
        public Parameter(boolean justCategories, boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasDubbing, boolean hasPublicMetrial, boolean hasRecordProduct) {
            this.justCategories = justCategories;
            this.hasClassLesson = hasClassLesson;
            this.removeSchoolBookItem = removeSchoolBookItem;
            this.hasRecordShow = hasRecordShow;
            this.hasSelfmade = hasSelfmade;
            this.isDubbingTask = isDubbingTask;
            this.hasDubbing = hasDubbing;
            this.hasPublicMetrial = hasPublicMetrial;
            this.hasRecordProduct = hasRecordProduct;
            this.showSchoolMateral = true;
            this.showBookArea = true;
        }

        /**
         * hasAgcTypeTab is not touched by the base constructor, so it stays true unless it is
         * passed in here or in a later overload.
         */
        public Parameter(boolean justCategories, boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasDubbing, boolean hasPublicMetrial, boolean hasRecordProduct, boolean hasAgcTypeTab) {
            this(justCategories, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, hasDubbing, hasPublicMetrial, hasRecordProduct);
            this.hasAgcTypeTab = hasAgcTypeTab;
        }

        /**
         * hasRecentHistory defaults to false, so this overload is the constructor route that turns
         * on the recent-use tab.
         */
        public Parameter(boolean justCategories, boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasDubbing, boolean hasPublicMetrial, boolean hasRecordProduct, boolean hasAgcTypeTab, boolean hasRecentHistory) {
            this(justCategories, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, hasDubbing, hasPublicMetrial, hasRecordProduct);
            this.hasAgcTypeTab = hasAgcTypeTab;
            this.hasRecentHistory = hasRecentHistory;
        }

        /**
         * hasMusic and hasMusicTeach are set only by this overload; every other constructor leaves
         * them false.
         */
        public Parameter(boolean justCategories, boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasDubbing, boolean hasPublicMetrial, boolean hasRecordProduct, boolean hasAgcTypeTab, boolean hasMusic, boolean hasMusicTeach) {
            this(justCategories, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, hasDubbing, hasPublicMetrial, hasRecordProduct);
            this.hasAgcTypeTab = hasAgcTypeTab;
            this.hasMusic = hasMusic;
            this.hasMusicTeach = hasMusicTeach;
        }

        /**
         * Short form that fixes justCategories and hasDubbing to false and hasPublicMetrial and
         * hasRecordProduct to true.
         */
        public Parameter(boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask) {
            this(false, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, false, true, true);
        }

        /**
         * Same fixed values as the five-argument form, plus an explicit hasAgcTypeTab.
         */
        public Parameter(boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasAgcTypeTab) {
            this(false, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, false, true, true, hasAgcTypeTab);
        }

        /**
         * Same fixed values again, plus hasAgcTypeTab and hasRecentHistory.
         */
        public Parameter(boolean hasClassLesson, boolean removeSchoolBookItem, boolean hasRecordShow, boolean hasSelfmade, boolean isDubbingTask, boolean hasAgcTypeTab, boolean hasRecentHistory) {
            this(false, hasClassLesson, removeSchoolBookItem, hasRecordShow, hasSelfmade, isDubbingTask, false, true, true, hasAgcTypeTab, hasRecentHistory);
        }

        public boolean hasMusic;
        public boolean hasMusicTeach;
        public boolean justCategories;
        public boolean hasClassLesson;
        public boolean removeSchoolBookItem;
        public boolean hasRecordShow;
        public boolean hasSelfmade;// 自制教材
        public boolean isDubbingTask;
        public boolean hasDubbing;// 我要配音
        public boolean hasPublicMetrial;// 公共素材
        public boolean hasRecordProduct;// 录制作品
        /**
         * Gates the school courseware tab and, for teachers outside dubbing tasks, the lesson tab.
         */
        public boolean hasAgcTypeTab = true;
        public boolean showSchoolMateral = true;// 校本教材
        public boolean showBookArea = true;
        public boolean hasNGbook = true;
        public boolean hasNGbookExplain = false;
        public boolean hasNGbookInterestingGuide = false;
        public boolean hasBigCat = true;
        public boolean HaiMaKnight = true;
        public boolean hasAiReadTogether = true;
        public boolean hasHMBook;
        public boolean hasSelfDubbing;

        /**
         * The flags below start true, so callers hide a tab by clearing its flag rather than
         * enabling it.
         */
        public boolean isShowChimpionWithTaskType = true;
        public boolean isShowHashulalaWithTaskType = true;
        public boolean hasChinese = true;
        public boolean hasEnglish = true;
        public boolean hasMathematical = true;//数学
        public boolean hasAmuseLearnBook = true;
        public boolean hasSmartClassBook = false;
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

        /**
         * Needs both this flag and the configuration to add the exam tab, and defaults to off.
         */
        public boolean hasExaminationPaper = false;// 显示考试

        public boolean hasLiveContent;// 显示直播间
        public boolean hasClassContent = true;// 显示班级

        public boolean hasLectureBook;
        public boolean hasLectureLesson;

        public boolean hasFavorites = true;// 显示我的收藏
        public boolean hasShareToOther = true;
        public boolean hasExpandMaterial = true;// 扩展素材入口
        public boolean hasCustomArea = true;// 自定义板块入口
        /**
         * When true, initBooks forces hasRecentHistory on before deciding whether to add the
         * recent-use tab.
         */
        public boolean fromTeachFlow;
        public String eFrom;
        /**
         * Set by initBooks when the activity origin is listenTrain; while true, the hulala and
         * champion tabs are skipped.
         */
        public boolean fromListen;// 是否是听听入口选择教材
        public boolean hasRecentHistory;// 最近使用

        /**
         * Passed together with workcellEnterType to the study-room subview request.
         */
        public String groupId;

        public String workcellEnterType;
        /**
         * 系列课id
         */
        public String courseId;
        /**
         * 课id
         */
        public String lectureId;

        public String getWorkcellEnterType() {
            return workcellEnterType;
        }

        public void setWorkcellEnterType(String workcellEnterType) {
            this.workcellEnterType = workcellEnterType;
        }

        /**
         * A null or empty value counts as the live-room case, as does the liveroom name. For
         * example, null gives true, while any other non-empty name gives false and sends initBooks
         * down the study-room branch.
         */
        public boolean isLiveRoomStudyRoom() {
            return TextUtils.isEmpty(workcellEnterType) || workcellEnterType.equals(eWorkcellEnterType.liveroom.name());
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        /**
         * Requires both the flag and a non-empty courseId; hasLectureBook true with courseId ""
         * yields false.
         */
        public boolean hasLectureBook() {
            return hasLectureBook && !TextUtils.isEmpty(courseId);
        }

        public void setLectureId(String lectureId) {
            this.lectureId = lectureId;
        }

        /**
         * Like hasLectureBook(), the flag alone is not enough; lectureId must also be non-empty.
         */
        public boolean hasLectureLesson() {
            return hasLectureLesson && !TextUtils.isEmpty(lectureId);
        }

        public void setHasSmartClassBook(boolean hasSmartClassBook) {
            this.hasSmartClassBook = hasSmartClassBook;
        }

        public void setHasLiveContent(boolean hasLiveContent) {
            this.hasLiveContent = hasLiveContent;
        }

        public void setHasLectureBook(boolean hasLectureBook) {
            this.hasLectureBook = hasLectureBook;
        }

        public void setHasLectureLesson(boolean hasLectureLesson) {
            this.hasLectureLesson = hasLectureLesson;
        }

        public void setHasExaminationPaper(boolean hasExaminationPaper) {
            this.hasExaminationPaper = hasExaminationPaper;
        }

        public void setFromTeachFlow(boolean fromTeachFlow) {
            this.fromTeachFlow = fromTeachFlow;
        }
    }

    /**
     * Teacher preset with class lessons, record show and self-made material on, dubbing off.
     * Public material and recording products follow the subject configuration. Recent history is
     * on and the mathematics tab is off.
     */
    public static Parameter teaAddAudioSelectorParam() {
        Parameter param = new Parameter(false, true, true, true, true, false, false, Global.subjectConfig.hasPublicContent(), Global.subjectConfig.hasRecordingWork);
        param.hasRecentHistory = true;
        param.hasMathematical = false;//不展示数学
        return param;
    }

    /**
     * Differs from the teacher preset only in justCategories being true and hasSelfmade being
     * false.
     */
    public static Parameter StuAddAudioSelectorParam() {
        Parameter param = new Parameter(true, true, true, true, false, false, false, Global.subjectConfig.hasPublicContent(), Global.subjectConfig.hasRecordingWork);
        param.hasRecentHistory = true;
        param.hasMathematical = false;//不展示数学
        return param;
    }

    /**
     * Intent extra keys; initBooks reads SHOW_KEY, IS_FROM_SHARE and IS_ONLY_SEARCH_BOOK_KEY.
     */
    public static final String ISFROMADDJC = "isFromAddJc";
    public static final String FROM_ACTIVITY_NAME = "from_activity_name";
    public static final String FROM_LIVE_TYPE = "from_live_type";
    public static final String FROM_LIVE_TYPE_AI_SELF = "FROM_LIVE_TYPE_AI_SELF";
    public static final String SHOW_KEY = "showKey";
    public static final String IS_FROM_SHARE = "isFromShare";
    public static final String IS_DIALOG_STYLE = "isDialogStyle";// 选择的dialog样式
    public static final String IS_ONLY_SEARCH_BOOK_KEY = "isOnlySearchBook";// 只搜索教材

    /**
     * Set from the intent in initBooks and read by every tab-building method afterwards.
     */
    public Parameter mParameter;
    public boolean isOnlySearchBook;// 只搜索教材
    /**
     * Read from the "ActiveOriginKey" extra; may be null when the extra is absent.
     */
    public eActiveOrigin activeOrigin;// 活动来源区分

    private Intent intent;

    /**
     * Forwarded to the expand-material tab in initSubviews.
     */
    public boolean isFromShare;


    /**
     * The intent must carry a Parameter under SHOW_KEY, because it is dereferenced below without a
     * null check. Steps run in a fixed order: read the extras, mark the listen origin, branch on
     * the room type, add the leading tabs, then fetch classes.
     */
    public void initBooks(Intent intent) {
        this.intent = intent;
        isFromShare = intent.getBooleanExtra(IS_FROM_SHARE, false);
        mParameter = (Parameter) intent.getSerializableExtra(SelectBookPresenter.SHOW_KEY);
        isOnlySearchBook = intent.getBooleanExtra(SelectBookPresenter.IS_ONLY_SEARCH_BOOK_KEY, false);
        activeOrigin = (eActiveOrigin) intent.getSerializableExtra("ActiveOriginKey");
        // A listenTrain origin only sets fromListen; every other origin, or none, leaves the flag
        // as the caller sent it.
        if (activeOrigin != null && activeOrigin == eActiveOrigin.listenTrain) {
            mParameter.fromListen = true;
        }
        // The study-room branch returns at once, so none of the tabs below are added on that path.
        if (!mParameter.isLiveRoomStudyRoom()) {
            addAiSelfStudyView();
            return;
        }

        // Has to come before the hasRecentHistory check, otherwise a teach-flow entry would miss
        // the recent-use tab.
        if (mParameter.fromTeachFlow) {
            mParameter.hasRecentHistory = true;
        }

        if (mParameter.hasRecentHistory) {
            getView().addSubviewForRecentUse();
        }
        // Always called; the two derived booleans let the view decide which lecture entries to
        // show, each needing a flag plus a non-empty id.
        getView().addSubviewForSelectLectureBook(mParameter.hasLectureBook(), mParameter.hasLectureLesson());
        if (mParameter.hasLiveContent) {
            getView().addSubviewForSelectLiveContent();
        }
        // The school book tab needs four conditions together: an admin or group-educator role,
        // showSchoolMateral, a non-USA build, and school content in the subject configuration.
        if ((Global.user.amIAdmin() || Global.user.amIGroupEducator())
                && mParameter.showSchoolMateral
                && !Global.isTytyUSA()
                && Global.subjectConfig.hasSchoolContent) {
            getView().addSubviewForBook();
        }

        // initSubviews runs only inside this callback, so every later tab is added after the class
        // request completes and sits after the class tabs.
        addClassContent(mParameter.hasClassLesson, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                initBooksReady();
            }
        });
    }

    private void addAiSelfStudyView() {
        getView().requestAiSelfStudyRoomSubView(mParameter.workcellEnterType, mParameter.groupId);
    }

    /**
     * Alternative class path that adds the class tab through addAgcClassContent and then adds the
     * courseware tab and the record and favourite tabs once the response arrives.
     */
    private void addClassAgcContent() {
        requestClassData((response, e) -> {
            addAgcClassContent(response, e);
            getView().dismissLoading();
            if (Global.subjectConfig.hasSchoolCourseWare && mParameter.hasAgcTypeTab) {
                getView().addSchoolCourseWare();
            }
            addRecordShowMaybe();
        });
    }

    /**
     * The callback always reports true, even when the request failed, so the remaining tabs are
     * still built. When hasClassContent is false, the response is ignored and only loading is
     * dismissed.
     */
    private void addClassContent(final boolean hasClassLesson, final iAsyncCallListener onFinish) {
        requestClassData((response, e) -> {
            getView().dismissLoading();
            if (mParameter.hasClassContent) {
                addClassContent(hasClassLesson, response, e);
            }
            getView().dismissLoading();
            onFinish.onFinish(true);
        });
    }

    /**
     * Uses a fixed SGetClassParameter(0, 19). Admins and group educators get all classes of the
     * group; any other user gets only their own groups.
     */
    public void requestClassData(onServiceListener<GroupsResponse> onServiceListener) {
        SGetClassParameter param = new SGetClassParameter(0, 19);
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
            DCPService.groupService.getAllGroupClass(param, onServiceListener);
        } else {
            DCPService.groupService.GetMyGroupsV2(param, onServiceListener);
        }
    }

    /**
     * Picks the class tab from the response. A failed check adds the class list. A success with
     * exactly one group adds a single-class tab for that group's id, choosing lessons or book by
     * hasClassLesson. A success with several groups, for example three, adds the class list. A
     * success with null or empty groups adds nothing.
     */
    private void addClassContent(boolean hasClassLesson, GroupsResponse response, Exception e) {
        if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqbjsj))) {
            if (response.groups != null && !response.groups.isEmpty()) {
                if (response.groups.size() == 1) {
                    if (hasClassLesson) {
                        getView().addSingleClassContent(response.groups.get(0).id);
                    } else {
                        getView().addSingleClassBook(response.groups.get(0).id);

                    }
                    return;
                } else {
                    getView().addClassList(hasClassLesson);
                }
            }
        } else {
            getView().addClassList(hasClassLesson);
        }
    }

    /**
     * Same decision as the private addClassContent, but with no lesson variant: one group gives
     * addSingleClassBook, a failure or several groups give addClassBookView, and null or empty
     * groups add nothing.
     */
    public void addAgcClassContent(GroupsResponse response, Exception e) {
        if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqbjsj))) {
            if (response.groups != null && !response.groups.isEmpty()) {
                if (response.groups.size() == 1) {
                    getView().addSingleClassBook(response.groups.get(0).id);
                    return;
                } else {
                    getView().addClassBookView();
                }
            }
        } else {
            getView().addClassBookView();
        }
    }

    private void initBooksReady() {
        initSubviews();
    }

    /**
     * Adds the share, favourite, record and lesson tabs in that order; it is called after the
     * other tabs on both class paths.
     */
    private void addRecordShowMaybe() {
        if (Global.user.amITeacher() && Global.subjectConfig.hasShareToOther && mParameter.hasShareToOther) {
            getView().addSubviewForTeacherShares();
        }
        // The favourites subview is built for members or for others before it is known whether it
        // will be added. It is discarded when the configuration or flags leave it out.
        UISubviewBase recordsSubview = null;
        if (Global.user.amIMember()) {
            recordsSubview = getView().createSubviewForSelectStuFav();
        } else {
            recordsSubview = getView().createSubviewForSelectMeida();
        }

        // Without favourite content in the configuration, neither the favourites tab nor the
        // recording tab is added, whatever the flags say.
        if (Global.subjectConfig.hasFavContent) {
            if (mParameter.hasRecordShow) {
                if (mParameter.hasFavorites) {
                    getView().addSubview(SkinResourcesUtils.getString(AppResources.string.button_scnr_shou), recordsSubview);
                }
                if (mParameter.hasRecordProduct) {
                    getView().addSubview(SkinResourcesUtils.getString(AppResources.string.button_lyzp), getView().createSubviewForSelectRecord());
                }
            } else if (mParameter.hasFavorites) {
                getView().addSubview(SkinResourcesUtils.getString(AppResources.string.button_scnr_shou), recordsSubview);
            }
        }

        // The lesson tab is for teachers only and is skipped for dubbing tasks or when
        // hasAgcTypeTab is off.
        if (mParameter.hasAgcTypeTab && !mParameter.isDubbingTask && Global.user.amITeacher()) {
            getView().addSubviewForLesson();
        }
    }

    /**
     * Adds the rest of the tabs after the class request finishes, and ends by registering the tab
     * listener and selecting the first tab.
     */
    private void initSubviews() {

        // Dubbing tasks skip this whole block of book, expand, custom-area and public-material
        // tabs.
        if (!mParameter.isDubbingTask) {
            if (mParameter.hasSmartClassBook && Global.subjectConfig.hasSeriesCourses()) {
                getView().addOpwSubview();
            }
            if (mParameter.showBookArea && Global.subjectConfig.hasReadContent()) {
                getView().addSubviewForReadContent();
            }
            if (mParameter.hasExpandMaterial) {
                getView().addSubViewForExpandMaterial(isFromShare);
            }
            // The custom-area tab shows if any one of the manage, teacher or student custom areas
            // is shown on the main page.
            if (mParameter.hasCustomArea &&
                    (MainDataHelper.showAreaInMainPage(eAreaType.manage_customArea) ||
                            MainDataHelper.showAreaInMainPage(eAreaType.tea_customArea) ||
                            MainDataHelper.showAreaInMainPage(eAreaType.stu_customArea))) {
                getView().addSubviewForCustomArea();
            }
            // Public material needs the flag, either the publicContent item or the syncStudy area
            // on the main page, and public content in the configuration.
            if (mParameter.hasPublicMetrial && (MainDataHelper.showItemInMainPage(eMainItemActionType.publicContent) || MainDataHelper.showAreaInMainPage(eAreaType.syncStudy)) && Global.subjectConfig.hasPublicContent()) {
                getView().addSubviewForPublicMetrial();
            }
        }


        if (Global.subjectConfig.hasExaminationPaper()) {
            if (mParameter.hasExaminationPaper && MainDataHelper.showItemInMainPage(eMainItemActionType.examPaper)) {
                getView().addExamSubview(mParameter.workcellEnterType);
            }
        }

        // In plugin mode the dubbing tab is also suppressed while the helper's arguments mark an
        // add-class-book or add-class-lecture flow.
        if (SelectBookHelper.getInstance().isPlugin()) {
            if (Global.subjectConfig.hasDubbing() && (mParameter.isDubbingTask || mParameter.hasDubbing)) {
                if (!SelectBookHelper.getInstance().argu.isAddClassBook
                        && !SelectBookHelper.getInstance().argu.isAddClassLecture) {
                    getView().addSubviewForSelectDubbing();
                }
            }
        } else {
            if (Global.subjectConfig.hasDubbing() && (mParameter.isDubbingTask || mParameter.hasDubbing)) {
                getView().addSubviewForSelectDubbing();
            }
        }
        //配音秀
        if(!TextUtils.isEmpty(MainDataHelper.getDramaTitle(eMainItemActionType.dramaDubbing.toString()))){
            if(mParameter.isDubbingTask ||mParameter.hasDubbing)
            {
                getView().addSubviewForSelectDramaDubbing();
            }
        }

        // Folder type. A dubbing task with dubbing configured gives 2. Otherwise, self-dubbing
        // with dubbing configured gives 0. Anything else gives 1. For example, isDubbingTask true
        // but no dubbing in the configuration falls through both tests to 1.
        int type = mParameter.isDubbingTask && Global.subjectConfig.hasDubbing() ? 2
                : mParameter.hasSelfDubbing && Global.subjectConfig.hasDubbing() ? 0 : 1;

        getView().createSubviewForSelectMediaFolder(type);

        // hasSelfmadeMedia can only be true when the configuration lacks hasMyContent.
        // lockCheckUseBook blocks the tab for dubbing tasks when the account's adInst lacks
        // dubbing. For example, hasMyContent true, hasSelfmade true, a non-USA build and not
        // locked add the tab.
        boolean hasSelfmadeMedia = Global.subjectConfig.hasMyContent ? false : Global.user.initProxy.hasHomemadeSpecial;
        boolean lockCheckUseBook = mParameter.isDubbingTask && !Global.user.adInst.hasDubbing;
        if ((hasSelfmadeMedia || (mParameter.hasSelfmade && !Global.isTytyUSA() && Global.subjectConfig.hasMyContent)) && !lockCheckUseBook) {
            getView().addSubviewForSelfMadeMedia(SkinResourcesUtils.getString(AppResources.string.button_htzzjc));
        }

        // The listen-origin flag and the task-type flag can each hide this tab even when the
        // configuration has it.
        if (!mParameter.fromListen && Global.subjectConfig.isHasHulala() &&  mParameter.isShowHashulalaWithTaskType) {
            getView().addSubviewForHulala();
        }
        if (!mParameter.fromListen && Global.subjectConfig.hasChampionBook() && mParameter.isShowChimpionWithTaskType) {
            getView().addSubviewForChampionBook();
        }
        if (Global.subjectConfig.hasSchoolCourseWare && mParameter.hasAgcTypeTab) {
            getView().addSchoolCourseWare();
        }


        // Order matters here. Record tabs, custom modules and subject tabs are added first, then
        // the listener is registered, and index 0 is selected last, once all tabs exist.
        addRecordShowMaybe();
        //自定义内容模块填充
        addCustomContentModule();


        // 内嵌小模块查找
        addChildPageData();

        getView().initTabManagerShowItemListener();

        getView().selectTabIndex(0);
    }

    /**
     * Each subject tab needs both its parameter flag and the subject in the configuration;
     * teaAddAudioSelectorParam, for example, clears hasMathematical, so mathematics is skipped.
     */
    private void addChildPageData() {
        // 语选，数选，英选
        if (mParameter.hasChinese && Global.subjectConfig.hasChinese()) {
            getView().addSubviewForChineseContent();
        }
        if (mParameter.hasMathematical && Global.subjectConfig.hasMathematical()) {
            getView().addSubviewForMathematicalBook();
        }
        if (mParameter.hasEnglish && Global.subjectConfig.hasEnglish()) {
            getView().addSubviewForEnglishContent();
        }
    }

    /**
     * 自定义模块
     */
    private void addCustomContentModule() {
        // Under either new UI, the modules come from the novelty template. Otherwise they come
        // from customConfig.modules when customConfig is set. Either source may leave the list
        // empty, and then no tab is added.
        ArrayList<CustomConfigResponse.ModulesBean> customNoveltyConfig = new ArrayList<>();
        CustomNoveltyConfigResponse customNoveltyConfigResponse = Global.var.getCustomNoveltyConfig();
        if (Global.useUI4() || Global.useNewUI()) {
            if (customNoveltyConfigResponse != null && customNoveltyConfigResponse.template != null && customNoveltyConfigResponse.template.areas != null) {
                List<SubassemblyBean> subassemblyBeans = new ArrayList<>();
                // Collects subassemblies only from the five material and expand-material area
                // types, in template order; null or empty subassembly lists are skipped.
                for (int i = 0; i < customNoveltyConfigResponse.template.areas.size(); i++) {
                    AreasModel areasModel = customNoveltyConfigResponse.template.areas.get(i);
                    if (areasModel.areaType == eAreaType.MyMaterial || areasModel.areaType == eAreaType.schoolMaterial
                            || areasModel.areaType == eAreaType.manage_expandMaterial || areasModel.areaType == eAreaType.tea_expandMaterial
                            || areasModel.areaType == eAreaType.stu_expandMaterial) {
                        if (areasModel.subassemblys != null && !areasModel.subassemblys.isEmpty()) {
                            subassemblyBeans.addAll(areasModel.subassemblys);
                        }

                    }
                }
                // Each subassembly becomes a module with the teach range, using the V4 builder
                // under useUI4 and the other builder otherwise.
                for (int i = 0; i < subassemblyBeans.size(); i++) {
                    if (Global.useUI4()) {
                        customNoveltyConfig.add(CustomConfigResponse.ModulesBean.createEduCenterDataWithNewUiDataV4(subassemblyBeans.get(i), eMainModuleRangeType.teach));
                    } else {
                        customNoveltyConfig.add(CustomConfigResponse.ModulesBean.createEduCenterDataWithNewUiData(subassemblyBeans.get(i), eMainModuleRangeType.teach));
                    }
                }
            }

        } else if (Global.var.customConfig != null) {
            customNoveltyConfig.addAll(Global.var.customConfig.modules);
        }
        if (!customNoveltyConfig.isEmpty()) {
            for (CustomConfigResponse.ModulesBean modulesBean : customNoveltyConfig) {
                // Only modules whose action type is one of these ten get an inset tab; all other
                // modules are ignored.
                if (modulesBean.moduleActionType == eMainItemActionType.actionFamousTeacherCourses
                        || modulesBean.moduleActionType == eMainItemActionType.actionSalesStrategy
                        || modulesBean.moduleActionType == eMainItemActionType.actionSellingSkills
                        || modulesBean.moduleActionType == eMainItemActionType.actionTelemarketingSkills
                        || modulesBean.moduleActionType == eMainItemActionType.actionThinkingManagement
                        || modulesBean.moduleActionType == eMainItemActionType.actionCommunicationTechniques
                        || modulesBean.moduleActionType == eMainItemActionType.actionTargetManagement
                        || modulesBean.moduleActionType == eMainItemActionType.actionStressAndNegative
                        || modulesBean.moduleActionType == eMainItemActionType.actionCommunityMarking
                        || modulesBean.moduleActionType == eMainItemActionType.actionMarketingSkills)
                    getView().addInsetContentSubview(modulesBean);
            }
        }
    }
}
