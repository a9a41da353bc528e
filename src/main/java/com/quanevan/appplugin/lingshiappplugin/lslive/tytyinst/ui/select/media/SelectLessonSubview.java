/*
 * Shows a pageable grid of lessons or exam papers from one category and lets the user pick them
 * for the host screen. A pick can be single, a multi-pick toggle, a select-all that also covers
 * later pages, or a hand-off to a page picker or a task-type picker. initView builds header
 * buttons from what the iSelectLessonListener allows, binds the grid and starts the first load.
 * The grid then calls onRequesterData, which routes to a custom requester, the exam-paper service
 * or the lesson service, and the answers come back through onDataRequested or
 * handleExerciseStructPaperResponse. The selectList of lesson IDs mirrors the current selection
 * for drawing check marks. Results leave through setResult, DataHolder entries or
 * SelectBookHelper.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.CheckedPagesMapExpress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLessonMapExpress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructPaperResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PaidBookTypeConstant;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcAttach;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.ExamQuestionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.task.TaskUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerCompatUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.IndexedOnClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookOpenerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.SelectLessonCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ExamPapersSelectH5ParentActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderBaseBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.MultiSelectTaskTypeWithLessonActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the page data source and the cell adapter for its own grid. As iPageDataRequester
 * it supplies pages through onRequesterData, and as iAdapterItem it creates, binds and hides
 * cells.
 */
public class SelectLessonSubview extends RightBaseSubview implements iPageDataRequester<SSimpleLesson>, iAdapterItem<SSimpleLesson> {

    /**
     * Category ID that means the whole media rather than one chapter. It picks
     * getSimpleLessonsOfMedia in onRequesterData and a loadData(0) start in initView, and it turns
     * on target-lesson index tracking in onDataRequested.
     */
    public static final String ALL_CATEGORY_ID = "-1";
    /**
     * Page size handed to the custom requester only when that requester has no book ID.
     */
    private static final int defaultPageSize = 20;
    public SelectLessonPageDataRequester<SSimpleLesson> mSelectLessonPageDataRequester;
    public RefreshRecyclerView<SSimpleLesson> mGridDataHelper;
    /**
     * IDs of the lessons drawn as selected in this grid. reloadData rebuilds it from the
     * listener's own selection, while multiSelect, selectLessons and handleItemSelectedForList
     * change it directly. Each add is guarded by a contains check, so an ID is held at most once
     * through those paths.
     */
    private final List<String> selectList = new ArrayList<>();
    private OnPageSwitchListener mPageSwitchListener;
    private ServiceParam serviceParam;
    private TextView searchBtn;
    private RefreshRecyclerCompatUtils<SSimpleLesson> utils;
    /**
     * Set by selectAll and cleared by cancelSelectAll, toggleSearch or an empty select-all. While
     * it is true, every page that arrives in onDataRequested is selected as well, so select-all
     * also reaches pages that load later.
     */
    private boolean mSelectAll;
    private String mSearchKey;
    private boolean multiSelect;
    private ColorFiltButton selectAllBtn;
    private ColorFiltButton lessonDoneBtn;
    private ColorFiltButton sureBtn;
    private ColorFiltButton doneBtn;
    private ColorFiltButton chooseTopic;
    private eShowType mShowType = eShowType.eNormal;
    /**
     * True while a typed search key is applied. toggleSearch uses it to choose between clearing
     * the search and opening the search dialog.
     */
    private boolean searchStatus = false;
    private boolean isHomeWork = false;
    /**
     * Set in initView: true only in homework mode, when the source task type is record, read,
     * listen or airecite and the listener is not in its after-selection stage. It gates the
     * page-unsupported check in onClickItemAction and the sure button in onShowTab.
     */
    private boolean isShowPageSwitch = false;
    /**
     * Set only when the listener is a SelectBookCreateHomework and null in every other mode. Code
     * that dereferences it without a check, such as onSelectPagesClick, depends on homework mode.
     */
    private SelectBookCreateHomework.Parameter mCreateHomeworkParameter;
    private String mMediaId;
    private final String mCategoryId;
    private final iSelectLessonShareData mSelectLessonShareData;
    private final String mCategoryName;
    private final iSelectLessonListener mSelectListener;
    /**
     * Offset added to grid positions before they reach the listener. For example, position 3 with
     * a start of 40 is reported as 43. The first constructor leaves it at 0.
     */
    private int mStartLessonIndex;
    private eShowSelectType mShowSelectType;
    private eVoiceAssessType mVoiceAssessType;
    private final iSelectShareListener mSelectShareListener;
    private eActiveOrigin mActiveOrigin;
    /**
     * Taken from the last successful exam-paper list response. getExamUrl builds its URL on this
     * value.
     */
    private String basketPageUrl;

    private eBookType mBookType;

    private eTaskType mFromTaskType;

    /**
     * Builds a subview whose rows come from a caller-supplied requester. The media ID, start
     * index, show and voice types, activation origin, book type and source task type stay null or
     * 0. With a null task type, isSupport accepts every lesson and isShowPageSwitch ends up false.
     */
    public SelectLessonSubview(BaseActivity activity, String mCategoryId, String mCategoryName, iSelectLessonShareData mSelectLessonShareData, iSelectLessonListener selectListener, iSelectShareListener mSelectShareListener, SelectLessonPageDataRequester<SSimpleLesson> pageDataRequester, boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_lessons, isDialog);
        this.mCategoryId = mCategoryId;
        this.mCategoryName = mCategoryName;
        this.mSelectLessonShareData = mSelectLessonShareData;
        this.mSelectListener = selectListener;
        this.mSelectShareListener = mSelectShareListener;
        this.mSelectLessonPageDataRequester = pageDataRequester;
    }

    /**
     * Builds a subview that loads through the lesson or share services. No custom requester is
     * set, so onRequesterData skips its first branch and initView gives the main header an empty
     * title.
     */
    public SelectLessonSubview(BaseActivity activity, eBookType eBookType, String mediaId, String categoryId, String mCategoryName, iSelectLessonShareData mSelectLessonShareData,
                               int start, eVoiceAssessType voiceAssessType, eShowSelectType showSelectType,
                               eActiveOrigin activeOrigin,
                               iSelectLessonListener selectListener, iSelectShareListener selectShareListener, eTaskType fromTaskType, boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_lessons, isDialog);
        this.mMediaId = mediaId;
        this.mCategoryId = categoryId;
        this.mSelectLessonShareData = mSelectLessonShareData;
        this.mCategoryName = mCategoryName;
        this.mSelectListener = selectListener;
        this.mStartLessonIndex = start;
        this.mShowSelectType = showSelectType;
        this.mVoiceAssessType = voiceAssessType;
        this.mSelectShareListener = selectShareListener;
        this.mActiveOrigin = activeOrigin;
        this.mBookType = eBookType;
        this.mFromTaskType = fromTaskType;
    }


    /**
     * Supplied by the host through setPageSwitchListener. checkSelectBtn calls hasCheckedData to
     * enable the sure, done and choose-topic buttons.
     */
    public interface OnPageSwitchListener {
        void clearCheckedMap();

        boolean hasCheckedData();
    }

    /**
     * Clears the key and reloads the grid from the start. Unlike toggleSearch, it leaves
     * searchStatus, mSelectAll and the search button icon as they are.
     */
    public void cancelSearch() {
        this.mSearchKey = "";
        this.mGridDataHelper.resetData();
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // Inflates one lesson cell. An exception here is logged and null is returned to the
        // adapter.
        try {
            return SelectLessonCell.createSelectLessonView(getLayoutInflater(), parent, AppResources.layout.grid_cell_select_lesson);
        } catch (Exception e) {
            LSLogUtils.d(e);
        }
        return null;
    }

    @Override
    public Class<?> getCellClass() {
        return SelectLessonCell.class;
    }

    @Override
    public void initView() {
        // Runs in a fixed order: detect homework mode, build the headers and their buttons, bind
        // the grid, start the first load, register message listeners, and only then work out
        // multiSelect. Any cell drawn before that final assignment reads multiSelect as false.
        super.initView();

        // Homework mode is taken from the listener's runtime type. It sets
        // mCreateHomeworkParameter and isHomeWork, which many later branches check.
        if (mSelectListener instanceof SelectBookCreateHomework) {
            mCreateHomeworkParameter = ((SelectBookCreateHomework) mSelectListener).getParameter();
            isHomeWork = true;
            List<SAgcAttach> sAgcAttacheList = mCreateHomeworkParameter.sAgcAttacheList;
            if (null != sAgcAttacheList && mCreateHomeworkParameter.isSupportDeduplication) {
                for (SAgcAttach attach : sAgcAttacheList) {
                    // With deduplication on, lessons already attached to the homework are
                    // pre-marked before the first draw. Only EduLesson attachments with a
                    // non-empty content ID count.
                    if (!TextUtils.isEmpty(attach.contentId) && attach.contentType == eContentType.EduLesson) {
                        selectList.add(attach.contentId);
                    }
                }
            }
        }

        // headerBaseBar stays null in dialog mode. Every main-header button below is guarded by
        // that null check, so in a dialog only the secondary header with search and select-all is
        // built.
        HeaderBaseBar headerBaseBar = null;
        if (!mIsDialog) {
            // The main title comes from the custom requester. With the second constructor it is an
            // empty string.
            String title = mSelectLessonPageDataRequester != null ? mSelectLessonPageDataRequester.getTitle() : "";
            headerBaseBar = new HeaderTitleBar(title, false);
            setHeaderResView(headerBaseBar);
        }
        HeaderBaseBar otherHeaderBaseBar = new HeaderTitleBar(mCategoryName, AppResources.layout.header_title_secondary);
        setOtherHeaderResView(otherHeaderBaseBar);

        //练口语 练语音才需要单独为课件的增加分页按钮
        isShowPageSwitch = isHomeWork && (eTaskType.record == mFromTaskType || eTaskType.read == mFromTaskType ||
                eTaskType.listen == mFromTaskType || eTaskType.airecite == mFromTaskType) && !mSelectListener.isAfterSelectedFinish();

        // 搜索按钮 其他功能按钮
        searchBtn = otherHeaderBaseBar.addImageBtn(AppResources.drawable.ls_new_style_search_btn, 54, 54);
        searchBtn.setOnClickListener(new SelectLessonClickListener(this, 0));

        // The select-all button appears when the listener supports select-all. It also appears for
        // a homework listener that submits in batches and is not in its after-selection stage.
        if (mSelectListener.selectAll() || (mSelectListener.batchSubmit() && !mSelectListener.isAfterSelectedFinish() && mSelectListener instanceof SelectBookCreateHomework)) {
            selectAllBtn = otherHeaderBaseBar.addSecondaryLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_all_selected), 16);
            selectAllBtn.setOnClickListener(new SelectLessonClickListener(this, 1));
        }

        // Sure, done and choose-topic buttons need batch submit, a listener not in its
        // after-selection stage, and a main header. In dialog mode none of them exist, so
        // onShowTab and checkSelectBtn skip them through their null checks.
        if (mSelectListener.batchSubmit() && !mSelectListener.isAfterSelectedFinish() && headerBaseBar != null) {
            sureBtn = headerBaseBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_fybz), AppResources.dimen.spinner_5_length_w);
            sureBtn.setOnClickListener(new SelectLessonClickListener(this, 2));

            if (SelectBookHelper.getInstance().isLessonShowPageSelectButton()) {
                // Hidden when the helper shows its own page-select button. onShowTab can make it
                // visible again when homework page switching applies.
                sureBtn.setVisibility(View.GONE);
            }
            // The choose-topic button only appears for teaching-material exam-paper homework, as
            // tested by isCreateHomeWorkExamPager.
            if (isCreateHomeWorkExamPager()) {
                chooseTopic = headerBaseBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_select_question));
                chooseTopic.setOnClickListener(new SelectLessonClickListener(this, 3));
            }
            //选择选择类型完成按钮
            if (mFromTaskType == eTaskType.all) {
                // With source task type all, the done button leads to the task-type picker.
                // Otherwise it is a confirm-add button with its own click index.
                doneBtn = headerBaseBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.title_xzlx));
                doneBtn.setOnClickListener(new SelectLessonClickListener(this, 4));
            } else {
                doneBtn = headerBaseBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_sure_add), AppResources.drawable.bg_button_common, AppResources.color.ls_color_white);
                doneBtn.setOnClickListener(new SelectLessonClickListener(this, 5));
            }
            // checkSelectBtn calls mPageSwitchListener.hasCheckedData whenever sure or done
            // exists. setPageSwitchListener must therefore be called before initView in
            // batch-submit mode.
            checkSelectBtn();
        }

        // In multiple-choice lesson mode, a separate confirm button is added outside dialogs. It
        // starts disabled, and checkSelectBtn enables it once the helper's bookPapers is
        // non-empty.
        if (SelectBookHelper.getInstance().isMultipleChoiceLesson()) {
            // headerBaseBar stays null in dialog mode, so the done button is only added outside
            // it.
            if (headerBaseBar != null) {
                lessonDoneBtn = headerBaseBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_sure_add), AppResources.drawable.bg_button_common, AppResources.color.ls_color_white);
                lessonDoneBtn.setCanClickable(false);
                lessonDoneBtn.setOnClickListener(new IndexedOnClickListener(3));
            }
        }

        // The grid calls back into this object for both data and cells. utils wraps the same grid
        // so that selectAll can ask for the remaining pages.
        mGridDataHelper = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridDataHelper.bind(this, new DefaultItemCreateAdapter<>(this));
        utils = new RefreshRecyclerCompatUtils<>(mGridDataHelper);

        if (mSelectLessonPageDataRequester != null) {
            // A custom requester gets the no-paper message and the built-in services get the
            // no-content-for-category message. Both use the same icon.
            mGridDataHelper.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_paper_yet));
        } else {
            mGridDataHelper.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, AppResources.string.nodata_message_header_no_content_for_this_category);
        }

        mGridDataHelper.setOnClickItem(new SelectLessonInputListener(this));

        // The all-lessons category starts with loadData(0), while a chapter starts with
        // nextPage(). Requests then pass serviceParam as it is at that moment, so setServiceParam
        // should come before initView.
        if (ALL_CATEGORY_ID.equals(this.mCategoryId)) {
            mGridDataHelper.loadData(0);
        } else {
            mGridDataHelper.nextPage();
        }

        this.registerMessage(71, new LessonMessageListener(this, 0));
        this.registerMessage(176, new LessonMessageListener(this, 1));

        // && binds tighter than ||, so this means (share listener present and it allows
        // multi-select) or batch submit. updateCellView reads the flag to decide whether
        // unselected cells show an empty check mark.
        multiSelect = mSelectShareListener != null && mSelectShareListener.canMultiSelect() || mSelectListener.batchSubmit();

    }

    @Override
    public void onRequesterData(int start, int count, final iArrayDataReceiver<SSimpleLesson> dataReceiver) {
        if (mSelectLessonPageDataRequester != null) {
            if (mSelectLessonPageDataRequester.getBookId() == null) {
                SelectLessonParam param = new SelectLessonParam();
                // defaultPageSize is set only when the requester has no book ID. With a book ID,
                // the param keeps whatever SelectLessonParam gives it by default.
                param.defaultPageSize = defaultPageSize;
                param.mCategoryId = this.mCategoryId;
                param.mSearchKey = this.mSearchKey;
                mSelectLessonPageDataRequester.onRequesterData(start, count, param, dataReceiver);
            } else {
                SelectLessonParam param = new SelectLessonParam();
                param.mCategoryId = this.mCategoryId;
                param.mSearchKey = this.mSearchKey;
                mSelectLessonPageDataRequester.onRequesterData(start, count, param, dataReceiver);
            }
        } else if (mHostActivity instanceof SelectLessonsActivity
                && ((SelectLessonsActivity) mHostActivity).parameter != null
                && (((SelectLessonsActivity) mHostActivity).parameter.taskType == eTaskType.ExamBook
                || ((SelectLessonsActivity) mHostActivity).parameter.taskType == eTaskType.examinationPaper)) {
            // Exam paper lists come from the share service and return through
            // handleExerciseStructPaperResponse, which stamps book, series and module onto each
            // paper.
            SelectLessonParam param = new SelectLessonParam();
            param.mCategoryId = this.mCategoryId;
            param.mSearchKey = this.mSearchKey;
            getExerciseStructPaperList(start, count, param, dataReceiver);
        } else if (mHostActivity instanceof SelectLessonsActivity
                && ((SelectLessonsActivity) mHostActivity).selectLessonShareToGroupParameter != null
                && (((SelectLessonsActivity) mHostActivity).selectLessonShareToGroupParameter.eContentType == eContentType.ExamBook
                || ((SelectLessonsActivity) mHostActivity).selectLessonShareToGroupParameter.eContentType == eContentType.ExaminationPaper)) {
            SelectLessonParam param = new SelectLessonParam();
            param.mCategoryId = this.mCategoryId;
            param.mSearchKey = this.mSearchKey;
            getExerciseStructPaperList(start, count, param, dataReceiver);
        } else if (mCategoryId == null) {
            // A null category cannot be loaded. The toast is shown and the receiver gets no data
            // and no error, which ends the request.
            ToastUtils.toastShort(getActivity(), SkinResourcesUtils.getString(AppResources.string.message_tst_whqdc));
            dataReceiver.receiveArray(null, null);
        } else if (ALL_CATEGORY_ID.equals(this.mCategoryId)) {
            // The all-lessons view needs a media id. Without one it shows a toast and ends the
            // request with no data.
            if (TextUtils.isEmpty(mMediaId)) {
                ToastUtils.toastShort(getActivity(), "mediaId为空");
                dataReceiver.receiveArray(null, null);
                return;
            }
            // Whole-media requests pass the typed search key and null for the next filter
            // argument. Answers return through SelectLessonResultListener to onDataRequested.
            DCPService.lessonService.getSimpleLessonsOfMedia(serviceParam, start, count, mMediaId, this.mSearchKey, null, new SelectLessonResultListener(this, dataReceiver, 0));
        } else {
            DCPService.lessonService.getSimpleLessonsInCapter(serviceParam, this.mCategoryId, this.mSearchKey, start, count, new SelectLessonResultListener(this, dataReceiver, 1));
        }
    }

    @Override
    public void onShowTab(boolean isShow) {
        // Sure and done are only touched when both exist. Homework page switching shows both and
        // refreshes their enabled state and the select-all label, while any other mode hides sure
        // and keeps done.
        super.onShowTab(isShow);
        if (sureBtn != null && doneBtn != null) {
            if (isHomeWork && isShowPageSwitch) {
                sureBtn.setVisibility(View.VISIBLE);
                doneBtn.setVisibility(View.VISIBLE);
                checkSelectBtn();
                checkSelectAllBtn();
            } else {
                sureBtn.setVisibility(View.GONE);
                doneBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only redraws the current rows. Unlike reloadData, it does not rebuild selectList first.
     */
    public void refreshUI() {
        if (this.mGridDataHelper != null) {
            this.mGridDataHelper.reloadData();
        }
    }

    /**
     * Rebuilds selectList from the listener's selection for the rows already loaded, then redraws
     * and refreshes the buttons. With no rows it does nothing, so selectList keeps its old
     * content.
     */
    public void reloadData() {
        if (mGridDataHelper != null && mGridDataHelper.getDataList() != null && !mGridDataHelper.getDataList().isEmpty()) {
            selectList.clear();
            if (isHomeWork) {
                LinkedHashMap<String, SSimpleLesson> selectedLessonMap = mCreateHomeworkParameter.getSelectLessons();
                for (SSimpleLesson lesson : mGridDataHelper.getDataList()) {
                    // Homework selection is keyed by lesson ID alone.
                    if (selectedLessonMap.containsKey(lesson.lessonId)) {
                        selectList.add(lesson.lessonId);
                    }
                }
            } else if (mSelectListener instanceof SelectContent) {
                SelectContent selectLessonsActivity = (SelectContent) this.mSelectListener;
                HashMap<String, Paper> selectedLessonMap = selectLessonsActivity.getAllSelectedMap();
                for (SSimpleLesson lesson : mGridDataHelper.getDataList()) {
                    // SelectContent keys its map by lesson ID combined with content type through
                    // getKey, so a raw lesson ID would not match.
                    if (selectedLessonMap.containsKey(selectLessonsActivity.getKey(lesson.lessonId, lesson.getContentType()))) {
                        selectList.add(lesson.lessonId);
                    }
                }
            } else if (mSelectListener instanceof SelectLessonsAddToPlayerlist) {
                Map<String, ?> selectedMap = ((SelectLessonsAddToPlayerlist) mSelectListener).getAllSelectedMap();
                for (SSimpleLesson lesson : mGridDataHelper.getDataList()) {
                    if (selectedMap.containsKey(lesson.lessonId)) {
                        selectList.add(lesson.lessonId);
                    }
                }
            }

            // Playlist selection is keyed by lesson ID. Any other listener type leaves selectList
            // empty after the clear above.
            if (mGridDataHelper != null) {
                mGridDataHelper.reloadData();
            }

            checkSelectBtn();
            checkSelectAllBtn();
        }
    }

    public void reloadSelectedData() {

        // Clears both the local mirror and the listener's own selection before redrawing. Clearing
        // only selectList would leave the listener holding lessons that no longer show as
        // selected.
        selectList.clear();
        mSelectListener.resetSelect();
        mGridDataHelper.reloadData();

    }

    public void search(String searchKey) {
        // Stores the key and restarts the grid. The next onRequesterData passes the key on to
        // whichever service is used.
        mSearchKey = searchKey;
        mGridDataHelper.resetData();
    }

    public boolean selectedNotEmpty() {
        return !selectList.isEmpty();
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // Only views whose tag is an iCell can be hidden. Other views are left as they are.
        if (cellView.getTag() instanceof iCell) {
            iCell cell = (iCell) cellView.getTag();
            cell.setCellVisiable(visible);
        }
    }

    public void setPageSwitchListener(OnPageSwitchListener switchListener) {
        this.mPageSwitchListener = switchListener;
    }

    public void setServiceParam(ServiceParam param) {
        this.serviceParam = param;
    }

    /**
     * Hands the lesson to the listener with one item and the absolute index. The finish listener
     * is created with mode 1, which sets it apart from the mode-0 one in
     * handleCanSelectLessonResult.
     */
    public void singleSelect(SSimpleLesson lesson, final int wholeIndex) {
        // 选课件中的所有内容 单选模式
        mSelectListener.onSelectLesson(lesson, SelectType.Def, wholeIndex, 1, new SelectLessonFinishListener(this, lesson, 1));
    }

    @Override
    public void updateCellView(final int pos, final View convertView, final SSimpleLesson lessonData) {

        final Object item = convertView.getTag();
        if (item instanceof SelectLessonCell) {
            final SelectLessonCell cell = (SelectLessonCell) item;

            // A default image ID of 0 means the requester supplies none, so the cell keeps its
            // own.
            if (mSelectLessonPageDataRequester != null && mSelectLessonPageDataRequester.getDefaultImageId() != 0) {
                cell.setDefaultImageId(mSelectLessonPageDataRequester.getDefaultImageId());
            }
            if (lessonData.hasRelated) {
                cell.setRelatedVideoLock(lessonData.isRelatedLock);
                cell.mRelatedLockContainer.setOnClickListener(new SelectTargetClickListener(this, lessonData, 4));
            }
            // The learning-now marker shows on the row whose lesson ID equals the shared selected
            // ID, and is hidden when that ID is empty or absent.
            if (mSelectLessonShareData != null && !TextUtils.isEmpty(mSelectLessonShareData.getSelectedLessonId()) && mSelectLessonShareData.getSelectedLessonId().equals(lessonData.lessonId)) {
                cell.mLearningNow.setVisibility(View.VISIBLE);
            } else {
                cell.mLearningNow.setVisibility(View.GONE);
            }

            cell.mLockView.setVisibility(lessonData.isLock ? View.VISIBLE : View.INVISIBLE);
            // A tap on the lock icon goes through the same path as a tap on the row, so a locked
            // lesson opens activation there.
            cell.mLockView.setOnClickListener(v -> onLockClick(pos, lessonData, v));

            if (!mIsDialog) {
                cell.showEvaluateFlag(lessonData, mVoiceAssessType);

                // Only one content flag is shown, chosen in the order exam, video, word.
                // Evaluation and content flags are skipped in dialog mode.
                if (SelectBookActivity_H.checkShowHasExam(mShowSelectType, cell.canTestView)) {
                    cell.showExerciseFlag(lessonData);
                } else if (SelectBookActivity_H.checkShowHasVideo(mShowSelectType, cell.canTestView)) {
                    cell.showVideoFlag(lessonData);
                } else if (SelectBookActivity_H.checkShowHasWord(mShowSelectType, cell.canTestView)) {
                    cell.showWordFlag(lessonData);
                }
            }

            cell.updatePhoto(lessonData.snapshotUrl);
            cell.bottomTitle.setText(lessonData.title);

            // Selected rows always show the indicator: a send icon in a dialog or a selected mark
            // otherwise. Unselected rows show an empty mark only outside dialogs and only when
            // multiSelect is on.
            if (this.selectList.contains(lessonData.getID())) {
                cell.action.setVisibility(View.VISIBLE);
                SkinResourcesUtils.setImageResource(cell.action, mIsDialog ? AppResources.drawable.ls_icon_send : AppResources.drawable.ls_cell_theme_new_selected);
            } else {
                //状态以mIsDialog为准
                if (mIsDialog) {
                    cell.action.setVisibility(View.INVISIBLE);
                } else {
                    cell.action.setVisibility(multiSelect ? View.VISIBLE : View.INVISIBLE);
                    SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_cell_theme_new_normal);
                }
            }

            // mShowType turns to eShare after the first row tap in share multi-select mode and is
            // never set back. From then on, selected rows in a dialog show the plus icon instead
            // of the send icon.
            if (mShowType == eShowType.eShare) {
                if (this.selectList.contains(lessonData.getID())) {
                    SkinResourcesUtils.setImageResource(cell.action, mIsDialog ? AppResources.drawable.ls_plus_btn : AppResources.drawable.ls_cell_theme_new_selected);
                    cell.action.setVisibility(View.VISIBLE);
                } else {
                    if (mIsDialog) {
                        cell.action.setVisibility(View.INVISIBLE);
                    } else {
                        cell.action.setVisibility(multiSelect ? View.VISIBLE : View.INVISIBLE);
                        SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_cell_theme_new_normal);
                    }
                }
            }

            // Automatic serial homework redraws the indicator with the same rules as the first
            // block. This undoes any eShare icon for those rows.
            if (mCreateHomeworkParameter != null && mCreateHomeworkParameter.workCellType == eWorkcellType.serial && mCreateHomeworkParameter.IsAuto) {
                if (this.selectList.contains(lessonData.getID())) {
                    cell.action.setVisibility(View.VISIBLE);
                    SkinResourcesUtils.setImageResource(cell.action, mIsDialog ? AppResources.drawable.ls_icon_send : AppResources.drawable.ls_cell_theme_new_selected);
                } else {
                    if (mIsDialog) {
                        cell.action.setVisibility(View.INVISIBLE);
                    } else {
                        cell.action.setVisibility(multiSelect ? View.VISIBLE : View.INVISIBLE);
                        SkinResourcesUtils.setImageResource(cell.action, AppResources.drawable.ls_cell_theme_new_normal);
                    }
                }
            }

            if (null != cell.examCount) {
                if (lessonData.contentType == eContentType.ExaminationPaper) {
                    cell.examCount.setVisibility(View.VISIBLE);
                    // Only exam paper rows show a count. lessonCount fills the formatted string,
                    // so a paper with 12 questions shows its format text with 12 filled in.
                    cell.examCount.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_paper_question_count), lessonData.lessonCount));
                } else {
                    cell.examCount.setVisibility(View.GONE);
                }
            }

            // The cell receives false and the content ID of the lesson's Paper form.
            cell.updateSelect(false, lessonData.toPaper().getContentId());

        }
    }

    private boolean canSelectLesson(SSimpleLesson lesson) {
        // Used by select-all. Locked lessons are always skipped. The playlist listener rejects
        // lessons with no audio, and the homework listener decides through
        // selectAllCanSelectLesson with false, which sets it apart from the true passed in
        // reCheckLesson.
        if (lesson.isLock) {
            return false;
        } else {
            boolean canSelect = true;
            if (mSelectListener instanceof SelectLessonsAddToPlayerlist) {
                canSelect = !((SelectLessonsAddToPlayerlist) mSelectListener).hasNoAudio(lesson);
            } else if (mSelectListener instanceof SelectBookCreateHomework) {
                canSelect = ((SelectBookCreateHomework) mSelectListener).selectAllCanSelectLesson(lesson, false);
            }
            return canSelect;
        }
    }

    /**
     * 全部取消
     */
    private void cancelSelectAll() {
        // Clears only the flag and the listener's copy for the loaded rows. toggleSelectAll has
        // already emptied selectList before calling this.
        mSelectAll = false;
        if (mSelectListener instanceof SelectLessonsAddToPlayerlist) {
            if (mGridDataHelper.getDataList() != null) {
                ((SelectLessonsAddToPlayerlist) mSelectListener).removeSelectedLessones(mGridDataHelper.getDataList());
            }
        }
        if (mSelectListener instanceof SelectBookCreateHomework) {
            if (mGridDataHelper.getDataList() != null) {
                ((SelectBookCreateHomework) mSelectListener).removeSelectedLessones(mGridDataHelper.getDataList());
            }
        }
    }

    /**
     * 检查全选按钮的时候更改"全选"为"取消全选"
     */
    private void checkSelectAllBtn() {
        if (selectAllBtn != null) {
            // The label reads deselect-all only when every selectable loaded lesson is selected.
            // For example, with 10 rows of which 7 pass checkAllCanSelectLesson and selectList
            // holding 7, the button becomes selected. With 0 valid rows it stays as select-all.
            int validCount = checkValidLessons();

            //加validCount != 0判断是为了防止没有课件的时候显示出"取消全选"
            if (mGridDataHelper.getDataList() != null && validCount != 0 && selectList.size() == validCount) {
                selectAllBtn.setSelected(true);
                selectAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_deselect_all));
            } else {
                selectAllBtn.setSelected(false);
                selectAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_all_selected));
            }
        }
    }

    /**
     * 检查选择按钮
     */
    private void checkSelectBtn() {
        // hasCheckedData is read from mPageSwitchListener, so the listener must be set whenever
        // sure, done or choose-topic exists.
        if (null != sureBtn) {
            sureBtn.setCanClickable(mPageSwitchListener.hasCheckedData());
        }
        if (null != doneBtn) {
            doneBtn.setCanClickable(mPageSwitchListener.hasCheckedData());
        }
        if (null != lessonDoneBtn) {
            // This button depends on the helper's book papers rather than on this grid's
            // selection.
            lessonDoneBtn.setCanClickable(!SelectBookHelper.getInstance().selectBookActivity.bookPapers.isEmpty());
        }

        if (null != chooseTopic) {
            chooseTopic.setCanClickable(mPageSwitchListener.hasCheckedData());
        }
    }

    /**
     * 校验所有的课件中，有多少符合选择的，只有作业用到了
     *
     * @return 可以选择的个数
     */
    private int checkValidLessons() {
        // Returns 0 when nothing is loaded. Only the homework listener filters with
        // checkAllCanSelectLesson, and every other mode counts all loaded rows.
        if (mGridDataHelper.getDataList() == null) {
            return 0;
        }
        int validCount;
        if (mSelectListener instanceof SelectBookCreateHomework) {
            validCount = 0;
            for (SSimpleLesson lesson : mGridDataHelper.getDataList()) {
                boolean canSelect = ((SelectBookCreateHomework) mSelectListener).checkAllCanSelectLesson(lesson);
                if (canSelect) {
                    validCount++;
                }
            }
        } else {
            validCount = mGridDataHelper.getDataList().size();
        }
        return validCount;

    }

    /**
     * 课件选课添加选中的课件
     *
     * @param item 选中的的lesson
     */
    private void finishBySelectPages(LinkedHashMap<String, SSimpleLesson> item) {
        // Wraps the chosen lessons and opens the page picker. The task type is passed only in
        // homework mode, and the multi flag is always true. The result comes back with mode 1,
        // unlike the mode 0 used by goToSelectPagesActivity.
        SLessonMapExpress lessonMapExpress = new SLessonMapExpress(item);
        eTaskType taskType = null;
        if (mSelectListener instanceof SelectBookCreateHomework) {
            taskType = ((SelectBookCreateHomework) mSelectListener).getTaskType();
        }
        SelectLessonPagesActivity.start(getActivity(), serviceParam, lessonMapExpress, taskType, true, new SelectLessonActivityResultListener(this, 1));
    }

    /**
     * 转入选择作业类型activity,并作处理
     */
    private void finishBySelectTypes() {
        // The current task settings go to the picker through DataHolder under the k_data key,
        // after the old entry is cleared. The picker's answer is read from a different key in
        // handleSelectTypesResult. Outside homework mode this does nothing.
        if (mSelectListener instanceof SelectBookCreateHomework) {
            SelectBookCreateHomework selectLessonActivity = (SelectBookCreateHomework) mSelectListener;
            DataHolder.getInstance().clearData("k_data_MultiSelectTaskTypeWithLessonActivity");
            DataHolder.getInstance().saveData("k_data_MultiSelectTaskTypeWithLessonActivity", selectLessonActivity.getParameter().taskSettings);
            MultiSelectTaskTypeWithLessonActivity.startThisForResult(getActivity(), new ContentActivityResultListener(selectLessonActivity, 1));
        }
    }

    /**
     * 结束选择并把结果返回给前面的界面，试卷布置时去掉fixUpBook的任务
     */
    private void finishSelect() {

        // Builds the result for the screen that opened this one. In homework mode an automatic
        // homework writes the result into the intent, while a manual one stores the whole
        // parameter in DataHolder under taskSettingsOfcheckedPages. Every other mode lets the
        // listener fill the intent.
        Intent intent = new Intent();
        if (mSelectListener instanceof SelectBookCreateHomework) {
            SelectBookCreateHomework selectLessonActivity = (SelectBookCreateHomework) mSelectListener;
            //exambook检查布置
            if (isCreateHomeWorkExamPager()) {
                // Exam-paper homework keeps only the settings that are not fix-up books. An empty
                // or null list becomes an empty list, not null.
                ArrayList<STaskSetting> taskSettingNoFixUpBookList = new ArrayList<>();
                ArrayList<STaskSetting> taskSettingList = selectLessonActivity.getParameter().taskSettings;
                if (null != taskSettingList && !taskSettingList.isEmpty()) {
                    for (STaskSetting taskSetting : taskSettingList) {
                        if (!taskSetting.isFixUpBook) {
                            taskSettingNoFixUpBookList.add(taskSetting);
                        }
                    }
                }
                selectLessonActivity.getParameter().taskSettings = taskSettingNoFixUpBookList;
            }
            if (selectLessonActivity.getParameter().IsAuto) {  //快速布置作业
                mSelectListener.resultToIntent(intent);
            } else {   //非快速布置作业
                DataHolder.getInstance().saveData("taskSettingsOfcheckedPages", selectLessonActivity.getParameter());
            }
        } else {
            mSelectListener.resultToIntent(intent);
        }

        // The static SelectBookActivity_H fields record the finishing activity's class and clear
        // the new-intent flag. finishResult then receives the from_live_type and
        // from_activity_name extras of the launching intent. Without an activity, no result is
        // set.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            SelectBookActivity_H.CLASS_NAME = getActivity().getClass().getName();
            SelectBookActivity_H.SELECT_BOOK_NEW_INTENT = false;
            SelectContentActivity_H.finishResult(getActivity(), getActivity().getIntent().getStringExtra("from_live_type"),
                    getActivity().getIntent().getStringExtra("from_activity_name"), intent);
        }

    }

    //选择exampaper使用
    private String getExamUrl() {
        // Joins the exam IDs and titles of the non-fix-up settings into the URL. For example,
        // settings with IDs e1 and e2 and titles A and B give examIdArray=e1,e2 and title=A,B. The
        // values are joined with commas as they are. Outside homework mode both lists are empty.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (mSelectListener instanceof SelectBookCreateHomework) {
            List<STaskSetting> taskSettingList = ((SelectBookCreateHomework) mSelectListener).getParameter().taskSettings;
            for (int i = 0; i < taskSettingList.size(); i++) {
                if (!taskSettingList.get(i).isFixUpBook) {
                    ids.add(taskSettingList.get(i).examId);
                    names.add(taskSettingList.get(i).title);
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("&examIdArray=").append(TextUtils.join(",", ids))
                .append("&title=").append(TextUtils.join(",", names))
        ;

        // Uses basketPageUrl from the last exam-paper list response, the current token and user
        // server ID from ServiceGlobal, and a fixed preview type with clearQuestionBasket=1.
        String url = basketPageUrl +
                "?type=" +
                "exercisePreview" +
                "&workcellEnterType=" +
                eWorkcellEnterType.webClassroomPracticeEnter + "&clearQuestionBasket=1" +
                "&token=" +
                ServiceGlobal.common.config.token +
                sb.toString() +
                "&serverId=" +
                ServiceGlobal.common.config.serverIdUser;

        return url;
    }

    private void getExerciseStructPaperList(int start, int count, SelectLessonParam param, final iArrayDataReceiver receiver) {
        // The service answer goes through SelectLessonResultListener mode 2 to
        // handleExerciseStructPaperResponse.
        DCPService.shareService.getExerciseStructPaperList(param.mCategoryId, start, count, param.mSearchKey, new SelectLessonResultListener(this, receiver, 2));
    }

    private String getSearchTip() {
        // The custom requester gives its own hint, and the built-in services use the book-name
        // input hint. startSearch also shows this text as a toast when the key is empty.
        if (mSelectLessonPageDataRequester != null) {
            return mSelectLessonPageDataRequester.getSearchTip();
        } else {
            return SkinResourcesUtils.getString(AppResources.string.message_tst_input_bookName);
        }
    }


    /**
     * 跳转到页面精选页面
     */

    private void goToSelectPagesActivity() {
        // The lesson map and the selected-pages map come from the listener. mSelectShareListener
        // is dereferenced here, so this path needs a share listener. The task type is null and the
        // multi flag follows canMultiSelect.
        SLessonMapExpress lessonMapExpress = new SLessonMapExpress(mSelectListener.getLessonMapForSelectPageActivity());
        lessonMapExpress.setSelectLessonPageMap(mSelectListener.getSelectedPagesMapForSelectPageActivity());
        SelectLessonPagesActivity.start(getActivity(), serviceParam, lessonMapExpress, null, mSelectShareListener.canMultiSelect(), new SelectLessonActivityResultListener(this, 0));

    }

    private boolean isCreateHomeWorkExamPager() {
        // True only for homework whose moduleType is teachMaterial and whose task type is
        // examinationPaper. It decides the choose-topic button and the fix-up-book filtering in
        // finishSelect.
        return null != mCreateHomeworkParameter && null != mCreateHomeworkParameter.moduleType && mCreateHomeworkParameter.moduleType.equals("teachMaterial")
                && null != mCreateHomeworkParameter.taskType && mCreateHomeworkParameter.taskType == eTaskType.examinationPaper;
    }

    private boolean isSupport(final SSimpleLesson lesson) {
        // Rejects attainment-type lessons that have audio when the source task type is record,
        // read or watchVideo, showing a different toast for each. For example, an attainment
        // lesson with audio picked for read gives false. Any other task type, or a non-attainment
        // book, returns true.
        if (mFromTaskType == null) {
            return true;
        }
        if (!PaidBookTypeConstant.isAttainmentType(lesson.paidBookType)) {
            return true;
        }
        switch (mFromTaskType) {
            case record:
                if (lesson.hasAudio) {
                    toastShort(AppResources.string.message_tst_this_type_does_not_support_recording);
                }
                return !lesson.hasAudio;
            case read:
                if (lesson.hasAudio) {
                    toastShort(AppResources.string.message_tst_this_type_does_not_support_read);
                }
                return !lesson.hasAudio;
            case watchVideo:
                if (lesson.hasAudio) {
                    toastShort(AppResources.string.description_tip_wspnr);
                }
                return !lesson.hasAudio;
        }
        return true;
    }

    void handleResetCurrentPage(boolean isNext) {
        // Only a true flag resets the current page. False leaves the grid as it is.
        if (isNext) {
            mGridDataHelper.resetCurrentPageData();
        }
    }

    void handleCheckedPagesResult(int result, Intent data) {
        // The page picker hands over its checked pages through DataHolder under checkedPages. The
        // entry is read and cleared at once so it cannot leak into a later pick. When it is
        // present, the host closes with RESULT_OK and an empty intent.
        if (result == Activity.RESULT_OK && null != data) {
            CheckedPagesMapExpress map = (CheckedPagesMapExpress) DataHolder.getInstance().getData("checkedPages");
            DataHolder.getInstance().clearData("checkedPages");
            if (map != null) {
                mSelectListener.setCheckedPages(map.getMap());
                Intent intent = new Intent();
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    }

    void handleCanSelectLessonResult(SSimpleLesson item, int position, boolean can) {
        // A lesson the listener accepts is passed on with its absolute index. A rejected one is
        // dropped without feedback from this class.
        if (can) {
            mSelectListener.onSelectLesson(item, SelectType.Def, mStartLessonIndex + position, 1, new SelectLessonFinishListener(this, item, 0));
        }
    }

    void handleBatchSelectResult(SSimpleLesson item, int position, boolean batchSelect) {
        // Batch-submit listeners toggle the lesson through multiSelect, and other listeners go
        // through singleSelect, both with the absolute index.
        if (batchSelect) {
            if (mSelectListener.batchSubmit()) {
                multiSelect(item, mStartLessonIndex + position);
            } else {
                singleSelect(item, mStartLessonIndex + position);
            }
        }
    }

    void handleExerciseStructPaperResponse(final iArrayDataReceiver receiver, ExerciseStructPaperResponse response, Exception exception) {
        // On success each paper is turned into a simple lesson row. When the host is a
        // SelectLessonsActivity, each row is first given the host's book, series and module. A
        // null papers list gives an empty page rather than an error.
        List<SSimpleLesson> papers = new ArrayList<>();
        if (ServiceUtils.checkServiceResponse(mHostActivity, response, exception, SkinResourcesUtils.getString(AppResources.string.message_tst_get_examparper_list))) {
            if (response.papers != null) {
            for (Paper paper : response.papers) {
                if (mHostActivity instanceof SelectLessonsActivity) {
                    if (((SelectLessonsActivity) mHostActivity).parameter != null) {
                        paper.bookId = ((SelectLessonsActivity) mHostActivity).parameter.bookId;
                        paper.seriesId = ((SelectLessonsActivity) mHostActivity).parameter.seriesId;
                        paper.moduleType = ((SelectLessonsActivity) mHostActivity).parameter.moduleType;
                    }

                    // When both host parameters are set, the share-to-group values are written
                    // last and so replace the task-type values.
                    if (((SelectLessonsActivity) mHostActivity).selectLessonShareToGroupParameter != null) {
                        paper.bookId = ((SelectLessonsActivity) mHostActivity).selectLessonShareToGroupParameter.bookId;
                        paper.seriesId = ((SelectLessonsActivity) mHostActivity).selectLessonShareToGroupParameter.seriesId;
                        paper.moduleType = ((SelectLessonsActivity) mHostActivity).selectLessonShareToGroupParameter.moduleType;
                    }
                }

                papers.add(paper.toSimpleLesson());
            }
            }
            // basketPageUrl is filled only from a successful paper list response, and getExamUrl
            // builds on it.
            basketPageUrl = response.basketPageUrl;

            receiver.receiveArray(papers, null);
        } else {
            // Errors are built from the response when there is one, and from the exception
            // otherwise.
            if (response != null) {
                receiver.receiveArray(null, new LSError(response));
            } else {
                receiver.receiveArray(null, new LSError(exception));
            }
        }
    }

    void handleGoToSelectPagesResult(int resultCode, Intent data) {
        // Does the same as handleCheckedPagesResult: read and clear checkedPages, give the map to
        // the listener, then close the host with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && null != data) {
            CheckedPagesMapExpress map = (CheckedPagesMapExpress) DataHolder.getInstance().getData("checkedPages");
            DataHolder.getInstance().clearData("checkedPages");
            if (map != null) {
                mSelectListener.setCheckedPages(map.getMap());
                Intent intent = new Intent();
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    }

    void handleItemSelectedForList(SSimpleLesson selectedItem, boolean isSelect) {
        // Only adds. A false flag leaves selectList and the buttons unchanged, so deselection does
        // not pass through here.
        if (isSelect) {
            if (!selectList.contains(selectedItem.getID())) {
                selectList.add(selectedItem.getID());
            }
            mGridDataHelper.notifyDataSetChanged();
            checkSelectBtn();
        }
    }

    void handleRequesterData(iArrayDataReceiver<SSimpleLesson> dataReceiver, SimpleLessonResponse response, Exception exception) {
        // Both response handlers forward to onDataRequested, so chapter and whole-media answers
        // are treated the same way.
        onDataRequested(dataReceiver, response, exception);
    }

    void handleRequesterDataResponse(iArrayDataReceiver receiver, SimpleLessonResponse response, Exception exception) {
        onDataRequested(receiver, response, exception);
    }


    void handleSingleSelectResult(SSimpleLesson item, boolean isSingleSelect) {

        // true finishes the selection at once. false opens a page picker: the homework variant
        // when mCreateHomeworkParameter exists, and the share variant otherwise. The shared
        // selected ID is replaced only when it already holds a non-empty value.
        if (isSingleSelect) {
            if (mSelectLessonShareData != null && !TextUtils.isEmpty(mSelectLessonShareData.getSelectedLessonId())) {
                mSelectLessonShareData.setSelectedLessonId(item.lessonId);
            }

            finishSelect();

        } else {
            //跳转到页面精选页面
            if (mCreateHomeworkParameter != null) {
                finishBySelectPages(mCreateHomeworkParameter.getSelectLessons());
            } else {
                goToSelectPagesActivity();
            }
        }
    }

    static void handleSelectTypesResult(SelectBookCreateHomework selectBookCreateHomework, int result, Intent data) {
        // Reads the picker's settings from DataHolder under task_settings and filters them through
        // TaskUtils. An empty or null result leaves the homework settings unchanged and sends
        // nothing to SelectBookHelper.
        if (null != data && result == Activity.RESULT_OK) {
            ArrayList<STaskSetting> taskSettingList = TaskUtils.filterTaskSettings((ArrayList<STaskSetting>) DataHolder.getInstance().getData("task_settings_MultiSelectTaskTypeWithLessonActivity"));
            if (null != taskSettingList && !taskSettingList.isEmpty()) {
                selectBookCreateHomework.getParameter().taskSettings = taskSettingList;
                SelectBookHelper.getInstance().resultData(selectBookCreateHomework.getParameter().toPapers());
            }
        }
    }

    private void onDataRequested(iArrayDataReceiver<SSimpleLesson> receiver, SimpleLessonResponse response, Exception exception) {

        // Sets chapterId on each lesson to this subview's category, so whole-media lessons carry
        // -1. The target lesson index is the index within this one response. For example, if the
        // target is the third lesson of a page, targetLessonIndex becomes 2.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, exception, SkinResourcesUtils.getString(AppResources.string.message_tst_get_content))) {

            if (response.simpleLessons != null && !response.simpleLessons.isEmpty()) {
                for (int i = 0; i < response.simpleLessons.size(); i++) {
                    SSimpleLesson lesson = response.simpleLessons.get(i);
                    lesson.chapterId = mCategoryId;
                    if (mCreateHomeworkParameter != null && ALL_CATEGORY_ID.equals(mCategoryId) && lesson.lessonId.equals(mCreateHomeworkParameter.targetLessonId)) {
                        mCreateHomeworkParameter.targetLessonIndex = i;
                    }
                }
            }

            receiver.receiveArray(response.simpleLessons, null);
            // Under select-all the new page is selected and redrawn. Otherwise reloadData syncs
            // selectList with the listener for all loaded rows, which covers lessons picked on
            // other screens.
            if (mSelectAll && response.simpleLessons != null) {
                selectLessons(response.simpleLessons);
                mGridDataHelper.reloadData();
            } else {
                this.reloadData();
            }
        } else {
            // A failed check gives the receiver an error built from both the response and the
            // exception.
            receiver.receiveArray(null, new LSError(response, exception));
        }
    }

    void onFinishSelectResult(int id, Object object) {
        // Both arguments are ignored, and any call finishes the selection.
        finishSelect();
    }

    void onResetGridResult(int id, Object object) {
        // Both arguments are ignored, and the grid restarts from the first page.
        mGridDataHelper.resetData();
    }

    // 搜索-------------------------------------------------------------
    private void searchAction() {
        // The dialog's text comes back through SelectLessonInputListener, and startSearch checks
        // it for emptiness.
        MInputDialog dialog = new MInputDialog(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_s_suo), "", getSearchTip(), new SelectLessonInputListener(this));
        dialog.show();
    }

    private void selectAll() {
        // Clears the listener's earlier picks for the loaded rows first, so that selectLessons
        // re-adds only the lessons that pass canSelectLesson. It then asks utils to load the
        // remaining pages, which onDataRequested selects because mSelectAll is now true.
        mSelectAll = true;
        if (mSelectListener instanceof SelectLessonsAddToPlayerlist && mGridDataHelper.getDataList() != null) {
            ((SelectLessonsAddToPlayerlist) mSelectListener).clearAll();
        }
        if (mSelectListener instanceof SelectBookCreateHomework && mGridDataHelper.getDataList() != null) {
            ((SelectBookCreateHomework) mSelectListener).removeSelectedLessones(mGridDataHelper.getDataList());
        }
        if (mGridDataHelper.getDataList() != null) {
            selectLessons(mGridDataHelper.getDataList());
            mGridDataHelper.reloadData();
        }
        utils.loadAllData(null);
    }

    private void selectLessons(List<SSimpleLesson> list) {
        // Adds each selectable lesson not yet held to selectList and tells the listener, always
        // with position 0. A null list does nothing.
        if (list != null) {
            for (SSimpleLesson lesson : list) {
                if (canSelectLesson(lesson) && !selectList.contains(lesson.lessonId)) {
                    selectList.add(lesson.getID());
                    mSelectListener.selectLessons(lesson, 0);
                }
            }
        }
    }

    void startSearch(String keyWord) {
        // An empty key only shows the hint. Otherwise the key is applied, the search button turns
        // into a cancel button, and the grid restarts.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.toastShort(getActivity(), getSearchTip());
        } else {
            mSearchKey = keyWord;
            searchStatus = true;
            searchBtn.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_search_cancel_btn));
            mGridDataHelper.resetData();
        }
    }

    void toggleSearch(View v) {
        // A second tap while searching clears the key, switches back to the search icon, also ends
        // select-all so later pages are not auto-selected, and restarts the grid.
        if (searchStatus) {
            searchBtn.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_search_btn));
            mSearchKey = "";
            searchStatus = false;
            mSelectAll = false;
            mGridDataHelper.resetData();
        } else {
            searchAction();
        }
    }

    /**
     * 全选 取消全选
     *
     * @param view：全选按钮
     */
    void toggleSelectAll(View view) {
        // selectList is emptied first, so both branches start from nothing. Cancel clears the
        // listener's copy, while select-all rebuilds from canSelectLesson.
        selectList.clear();
        if (selectAllBtn.isSelected()) {
            // 取消全选
            cancelSelectAll();
            selectAllBtn.setSelected(false);
            selectAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_all_selected));
        } else {
            // 全选
            selectAll();
            // Success is judged by selectList being non-empty after selectAll. A homework pick
            // that covers fewer rows than are loaded shows a toast naming the task type. For
            // example, 7 valid out of 10 loaded rows triggers it.
            if (!selectList.isEmpty()) {
                selectAllBtn.setSelected(true);
                selectAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_deselect_all));
                // 提示全选不是全部选中
                if (mSelectListener instanceof SelectBookCreateHomework && checkValidLessons() < mGridDataHelper.getDataList().size()) {
                    ToastUtils.toastShort(getActivity(), String.format(SkinResourcesUtils.getString(AppResources.string.message_select_all_lesson_but_part), eTaskType.getTypeName(mCreateHomeworkParameter.taskType)));
                }
            } else {
                if (mSelectListener instanceof SelectBookCreateHomework) {
                    // If nothing could be selected, homework mode re-checks lessons one at a time
                    // until the first blocked one, and select-all is switched off so later pages
                    // are not selected.
                    reCheckLesson(mGridDataHelper.getDataList());
                }

                mSelectAll = false;
            }
        }
        mGridDataHelper.reloadData();
        checkSelectBtn();
    }

    /**
     * 逐个重新检查课件是否可选，遇到加锁或不可选的课件就跳出
     */

    private void reCheckLesson(List<SSimpleLesson> dataSets) {
        // Stops at the first locked lesson or the first one that selectAllCanSelectLesson rejects
        // with true. No result is kept, so the effect lies in the listener call.
        for (SSimpleLesson lesson : dataSets) {
            if (lesson.isLock) {
                break;
            }
            if (!((SelectBookCreateHomework) mSelectListener).selectAllCanSelectLesson(lesson, true)) {
                break;
            }
        }
    }


    /**
     * 多选模式下切换课件的选中状态
     *
     * @param item
     * @param position
     */
    private void multiSelect(SSimpleLesson item, int position) {
        // Toggles the lesson's ID. For example, a lesson already held is removed and a new one is
        // added, then the grid redraws.
        if (this.selectList.contains(item.getID())) {
            this.selectList.remove(item.getID());
        } else {
            this.selectList.add(item.getID());
        }
        this.mGridDataHelper.notifyDataSetChanged();

        if (mSelectListener instanceof SelectBookCreateHomework) {

            SelectBookCreateHomework.Parameter selectLessonParams = ((SelectBookCreateHomework) mSelectListener).getParameter();
            List<SAgcAttach> sAgcAttacheList = selectLessonParams.sAgcAttacheList;
            // With deduplication on, tapping a lesson that matches a pre-attached homework item
            // removes that attachment and returns right away. In that case the select-all label,
            // the listener's selectLessons and checkSelectBtn are not run for this tap.
            if (sAgcAttacheList != null && selectLessonParams.isSupportDeduplication) {
                Iterator<SAgcAttach> iterator = sAgcAttacheList.iterator();
                while (iterator.hasNext()) {
                    SAgcAttach attach = iterator.next();
                    if (item.getID().equals(attach.contentId)) {
                        iterator.remove();
                        return;
                    }
                }
            }
            checkSelectAllBtn();
        }
        //多个的批量布置作业
        mSelectListener.selectLessons(item, position);

        checkSelectBtn();
    }

    /**
     * 选择一页
     *
     * @param view :选择按钮
     */
    void onSelectPagesClick(View view) {
        // Homework mode only, because mCreateHomeworkParameter is used without a check. An empty
        // selection shows a toast and does not open the page picker.
        LinkedHashMap<String, SSimpleLesson> map = mCreateHomeworkParameter.getSelectLessons();
        if (map.isEmpty()) {
            ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_not_selecte_lesson);
            return;
        }
        finishBySelectPages(map);
    }

    /***
     * 选择布置作业etaskType
     * @param view
     */
    void onSelectTypesClick(View view) {
        // Outside homework mode, finishBySelectTypes does nothing.
        finishBySelectTypes();
    }

    /**
     * 选择完成
     *
     * @param view
     */
    void onFinishClick(View view) {
        // Finishes straight from the view click, with no further checks.
        finishSelect();
    }

    /**
     * 课本目录多选课件时,点击确定
     */
    public static void onLessonDoneClick(View view) {
        // Static and tied to no grid state. It submits the helper's book papers as they stand.
        SelectBookHelper.getInstance().resultData(SelectBookHelper.getInstance().selectBookActivity.bookPapers);
    }


    /**
     * 选择布置作业exam
     *
     * @param view
     */
    void onChooseTopicClick(View view) {
        // Only homework listeners proceed. A single selected lesson of game question type cancels
        // the whole action with a toast.
        SelectBookCreateHomework selectLessonActivity = null;
        if (mSelectListener instanceof SelectBookCreateHomework) {
            selectLessonActivity = (SelectBookCreateHomework) mSelectListener;
        }
        if (selectLessonActivity != null) {
            for (Map.Entry<String, SSimpleLesson> entry : selectLessonActivity.getParameter().getSelectLessons().entrySet()) {
                if (ExamQuestionType.game == entry.getValue().examQuestionType) {
                    ToastUtils.toastShort(getActivity(), SkinResourcesUtils.getString(AppResources.string.description_exercise_game_notsupport));
                    return;
                }
            }
            // Opens the web exam-paper picker with the URL from getExamUrl. On RESULT_OK the
            // returned homework parameter is copied into a fresh intent, and the host closes with
            // it. The last argument is false.
            ExamPapersSelectH5ParentActivity.selectExamPaper(getExamUrl(), eWorkcellEnterType.webClassroomPracticeEnter, mHostActivity,
                    selectLessonActivity.getParameter(), new ActivityForResult.ResultListener() {
                        @Override
                        public void onActivityForResult(int i, Intent intent) {
                            if (i == Activity.RESULT_OK && null != intent) {
                                Intent result = new Intent();
                                KidsUtils.resultToIntent(result, KidsUtils.resultFromIntent(intent, SelectBookCreateHomework.Parameter.class));
                                mHostActivity.setResult(Activity.RESULT_OK, result);
                                mHostActivity.finish();
                            }
                        }
                    }, false);
        }
    }

    /**
     * 关联内容加锁时进入激活界面
     */
    void onRelatedLockClick(SSimpleLesson lesson, View view) {
        // Activation opens only while the related content is locked. An unlocked tap does nothing.
        if (lesson.isRelatedLock) {
            toActivityBook(lesson);
        }
    }

    /**
     * 点击加锁图标时按点击课件处理
     */
    public void onLockClick(int pos, SSimpleLesson lessonData, View view) {
        // pos is the raw grid position. onClickItemAction adds mStartLessonIndex before calling
        // the listener.
        this.onClickItemAction(pos, lessonData);
    }

    /**
     * @return true：继续向上传递touch事件，false：不向上传递事件了
     */
    boolean onClickItemAction(int rawPos, SSimpleLesson item) {
        // Every path returns false. The work runs only when
        // OnClickUntils.isDispatchClickWithout(200) returns true, and the result of the selection
        // arrives later through SelectLessonCompleteListener.
        if (OnClickUntils.isDispatchClickWithout(200)) {

            //特定任务类型(read、watchVideo、record) 过滤成就体课件中含音频的课件
            if (!isSupport(item)) {
                return false;
            }
            // Locked lessons go to activation instead of selection.
            if (item.isLock) {
                //加锁课件进入激活界面
                toActivityBook(item);
                return false;
            }
            // A known book type is written onto the lesson itself before it reaches the listener.
            if (mBookType != null) {
                item.bookType = mBookType;
            }

            //选课件增加页的选择
            if (isShowPageSwitch && mCreateHomeworkParameter.pageAssign && ((!item.hasPhoto && (item.hasVideo || item.hasAudio)) || item.hasLink)) {
                // With homework page switching and page assignment on, lessons without photos but
                // with video or audio, and any lesson with a link, are refused with a toast.
                ToastUtils.toastShort(getActivity(), AppResources.string.page_lesson_unsupported_message);
                return false;
            } else {
                // In share multi-select mode the listener's answer arrives in mode 0, and
                // otherwise in mode 1. Both use the absolute index mStartLessonIndex + rawPos.
                if (mSelectShareListener != null && mSelectShareListener.canMultiSelect()) {
                    // 选课件 多选模式
                    mShowType = eShowType.eShare;
                    mSelectListener.canSelectLesson(item, mStartLessonIndex + rawPos, new SelectLessonCompleteListener(this, item, rawPos, 0));

                } else {
                    // 选课件中的所有内容 单选模式
                    mSelectListener.canSelectLesson(item, mStartLessonIndex + rawPos, new SelectLessonCompleteListener(this, item, rawPos, 1));
                }

            }
            return false;
        }
        return false;
    }

    /**
     * 激活加锁的课本
     */
    private void toActivityBook(SSimpleLesson lesson) {
        // Starts book activation with the current serviceParam, the host activity and the
        // activation origin given to the constructor. The outcome returns through
        // CourseLessonFinishListener mode 2.
        BookOpenerManager.toActiveBook(serviceParam,
                mHostActivity, lesson, mActiveOrigin, true, new CourseLessonFinishListener(this, 2));
    }
}
