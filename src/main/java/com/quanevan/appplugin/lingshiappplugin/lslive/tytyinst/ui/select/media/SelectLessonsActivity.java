/*
 * Shows a lesson picker as a column of tab buttons on the left, each tab backed by a
 * SelectLessonSubview for one chapter or category. onCreate reads the intent extras and builds
 * listeners and a page-data requester from serializable creators. It then fills the tabs from one
 * of three sources: the requester's local chapters, exercise-structure categories from the share
 * service, or chapters from the lesson service with an extra "all" tab in front. The selected
 * lesson id and each subview's checked items are shared through the iSelectLessonShareData
 * methods. The static BACK flag, SelectBookActivity_H.NEW_INTENT and the SelectBookHelper
 * singleton link this screen to the book-selection screen.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import androidx.core.view.WindowInsetsControllerCompat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChaptersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SChapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructCategoryResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScrollButtonsView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * activity 媒体列表
 */
public class SelectLessonsActivity extends SubviewSplitActivity implements SelectLessonSubview.OnPageSwitchListener, iSelectLessonShareData {
    /**
     * Keys of the intent extras read in onCreate; the page-data requester creator is read under
     * this key, while the listener creator is read under its own literal key.
     */
    public static final String kPageDataRequesterCreator = "kPageDataRequesterCreator";
    public static final String kActiveOrigin = "kActiveOrigin";
    public static final String kServiceParam = "kServiceParam";
    public static final String kMEDIAID = "mediaId";
    public static final String kLessonID = "lessonId";
    public static final String kBOOKTYPE = "bookType";
    public static final String kChapterID = "chapterId";
    public static final String kVoiceAssessType = "kVoiceAssessType";
    public static final String kShowSelectTypes = "kShowSelectTypes";

    /**
     * Result code that onBackClick sets only when the kBACKTOSELECT extra was true.
     */
    public static final int KBACKRESULTCODE = 110;
    public static final String kBACKTOSELECT = "kBackToSelect";
    /**
     * Static, so it outlives this instance; set true by onBackClick only while
     * SelectBookActivity_H.NEW_INTENT is true, and reset to false in both onCreate and onDestroy.
     */
    public static boolean BACK;
    private boolean mIsNeedback = false;
    /**
     * Taken from the object the listener creator builds; either listener may stay null, and both
     * are handed to every subview.
     */
    public iSelectLessonListener mSelectLessonListener;

    public iSelectShareListener mSelectShareListener;
    /**
     * When non-null, decides whether tabs come from local chapters or from "teachMaterial"
     * categories instead of the lesson service.
     */
    public SelectLessonPageDataRequester<SSimpleLesson> mSelectLessonPageDataRequester;

    /**
     * Set only when the listener creator is itself a homework parameter; its taskType and bookId
     * pick the exam-category path.
     */
    public SelectBookCreateHomework.Parameter parameter;
    public SelectLessonShareToGroup.Parameter selectLessonShareToGroupParameter;

    private ScrollButtonsView mLeftScrollView;
    private List<SelectLessonSubview> mLessonSubviewList;
    private eShowSelectType mShowSelectType;

    public void handleCloseClick(View btn) {
        finish();
    }

    private eActiveOrigin activeOrigin;
    private boolean isDialogStyle;
    /**
     * Starts from the kLessonID extra and is replaced through setSelectedLessonId, which also
     * refreshes the subviews.
     */
    public String mSelectedLessonId;

    private eTaskType taskType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this instance with the helper; onDestroy clears the reference only if it still
        // points here, so a newer instance is not unset.
        SelectBookHelper.getInstance().selectLessonsActivity = this;
        // In dialog style the NoActionBar style and the dialog layout are chosen, both before
        // super.onCreate runs.
        isDialogStyle = getIntent().getBooleanExtra("isDialogStyle", false);
        if(isDialogStyle){
            getTheme().applyStyle(AppResources.style.NoActionBar, true);
        }
        setLayoutId(isDialogStyle ? AppResources.layout.activity_split_select_lessons_dialog : AppResources.layout.activity_split_select_lessons);
        super.onCreate(savedInstanceState);

        TextView tv_title = (TextView) findViewById(AppResources.id.tv_title);
        // The title view is looked up with a null check, since either layout may lack it.
        if(tv_title!=null){
            SkinResourcesUtils.setText(tv_title, isDialogStyle ? AppResources.string.title_xzkw : AppResources.string.title_please_selectlesson);
        }
        BACK = false;
        setLeftView_H();
        mLeftScrollView = (ScrollButtonsView) findView(AppResources.id.scrollview);
        // Vertical padding of 16 scaled units with clipToPadding off lets the tab buttons scroll
        // through the padded area.
        mLeftScrollView.getScrollView().setPadding(0, Global.var.scale.margin().scaleY(16),0,Global.var.scale.margin().scaleY(16));
        mLeftScrollView.getScrollView().setClipToPadding(false);
        mLessonSubviewList = new ArrayList<>();
        mIsNeedback = getIntent().getBooleanExtra(kBACKTOSELECT, false);
        // A missing origin extra falls back to eActiveOrigin.other.
        activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra(kActiveOrigin);

        iActivityListenerCreator pageDataRequesterCreator = (iActivityListenerCreator) getIntent().getSerializableExtra(kPageDataRequesterCreator);
        if (activeOrigin == null)
            activeOrigin = eActiveOrigin.other;

        Object listener = null;
        // The creator is given mActivityForResult; the object it returns may implement either
        // listener interface, both, or neither.
        iActivityListenerCreator activityCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (activityCreator != null) {
            listener = activityCreator.create(mActivityForResult);
        }
        if (null != listener) {
            if (listener instanceof iSelectLessonListener)
                mSelectLessonListener = (iSelectLessonListener) listener;
            if (listener instanceof iSelectShareListener)
                mSelectShareListener = (iSelectShareListener) listener;
        }
        if(pageDataRequesterCreator!=null){
            Object requesterCreator = pageDataRequesterCreator.create(mActivityForResult);
            // Any other object type is ignored, leaving the requester null so the service paths
            // are used.
            if (requesterCreator  instanceof SelectLessonPageDataRequester) {
                mSelectLessonPageDataRequester = (SelectLessonPageDataRequester<SSimpleLesson>) requesterCreator;
            }
        }

        // For homework, taskType is copied from taskSetting, which must be non-null; a serial,
        // auto work cell with no lesson id yet shows a toast asking the user to pick a starting
        // point.
        if (activityCreator instanceof SelectBookCreateHomework.Parameter) {
            parameter = (SelectBookCreateHomework.Parameter) activityCreator;
            STaskSetting taskSetting = ((SelectBookCreateHomework.Parameter) activityCreator).taskSetting;
            taskType = taskSetting.taskType;
            if (parameter.workCellType == eWorkcellType.serial && parameter.IsAuto && TextUtils.isEmpty(taskSetting.lessonId)) {
                ToastUtils.toastLong(mThisActivity, AppResources.string.message_tst_select_start_book);
            }
        }

        if (activityCreator instanceof SelectLessonShareToGroup.Parameter) {
            selectLessonShareToGroupParameter = (SelectLessonShareToGroup.Parameter) activityCreator;
        }

        String mediaId = getIntent().getStringExtra(kMEDIAID);
        String chapterID = getIntent().getStringExtra(kChapterID);
        mSelectedLessonId = getIntent().getStringExtra(kLessonID);

        String type = getIntent().getStringExtra(kBOOKTYPE);
        // valueOf throws IllegalArgumentException on a name with no matching constant; an empty or
        // missing string leaves bookType null.
        eBookType bookType = null;
        if (type != null && !TextUtils.isEmpty(type))
            bookType = eBookType.valueOf(type);

        String voiceAssessTypeStr = getIntent().getStringExtra(kVoiceAssessType);
        String mShowSelectTypesStr = getIntent().getStringExtra(kShowSelectTypes);
        // An unmatched name is swallowed, leaving mShowSelectType null.
        if (mShowSelectTypesStr != null) {
            try {
                mShowSelectType = eShowSelectType.valueOf(mShowSelectTypesStr);
            } catch (Exception e) {
            }
        }
        ServiceParam mServiceParam = (ServiceParam) getIntent().getSerializableExtra(kServiceParam);
        // Without a ServiceParam extra the default from BookUtils is used.
        if (mServiceParam == null) {
            mServiceParam = BookUtils.getDefaultServiceParam();
        }

        // voiceAssessType stays none unless the extra names a constant; an unmatched name throws.
        eVoiceAssessType voiceAssessType = eVoiceAssessType.none;
        if (voiceAssessTypeStr != null) {
            voiceAssessType = eVoiceAssessType.valueOf(voiceAssessTypeStr);
        }

        // Branch order matters: local chapter data wins; then a "teachMaterial" requester loads
        // categories for its own book without page switching; otherwise exam-type parameters load
        // categories with page switching, or chapters are fetched.
        if (mSelectLessonPageDataRequester != null && mSelectLessonPageDataRequester.isLocalChapter()) {
            setChaptersWithLocalData(mServiceParam);
        } else if(mSelectLessonPageDataRequester!=null&&mSelectLessonPageDataRequester.getModuleType()!=null&&mSelectLessonPageDataRequester.getModuleType().equals("teachMaterial")) {
            getExerciseStructBookCategory(mSelectLessonPageDataRequester.getBookId(), false);
        }else{
            String bookId = isNeedGetExerciseStructBookCategory();
            if (!TextUtils.isEmpty(bookId)) {
                getExerciseStructBookCategory(bookId, true);
            } else {
                getChapters(mServiceParam, mediaId, bookType, voiceAssessType, taskType, chapterID);
            }
            // Only this branch installs the show listener, so only these tabs reload their data
            // each time they are shown.
            getTabManager().setItemShowListener((requestId, subview) -> reloadSubviewData(requestId, subview));
        }



        // The close button goes through onBackClick so the back result and the BACK flag are set
        // before finishing.
        mCloseBtn.setOnClickListener(v -> onBackClick(v));
        if(isDialogStyle){
            SkinResourcesUtils.setImageResource(mCloseBtn, AppResources.drawable.icon_offline_dialog_back);
            // In dialog style the right-hand close view finishes directly, without setting a
            // result or BACK.
            View mCloseRigntView = findView(AppResources.id.activity_right_close);
            if(mCloseRigntView!=null){
                mCloseRigntView.setOnClickListener(v -> handleCloseClick(v));
            }

        }

        registerMessage();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared class name and BACK so the book-selection screen does not see stale
        // state.
        SelectBookActivity_H.CLASS_NAME = "";
        BACK = false;
        if (SelectBookHelper.getInstance().selectLessonsActivity == this) {
            SelectBookHelper.getInstance().selectLessonsActivity = null;
        }
        LSLogUtils.d(getClass().getName() + " onDestroy CLASS_NAME = null");
    }

    /**
     * Returns a book id, not a flag: the homework parameter is checked first for examinationPaper
     * or ExamBook, then the share parameter for ExaminationPaper or ExamBook; null means the
     * chapter service should be used.
     */
    private String isNeedGetExerciseStructBookCategory() {
        if (parameter != null) {
            if (parameter.taskType == eTaskType.examinationPaper
                    || parameter.taskType == eTaskType.ExamBook) {
                return parameter.bookId;
            }
        }
        if (selectLessonShareToGroupParameter != null) {
            if (selectLessonShareToGroupParameter.eContentType == eContentType.ExaminationPaper
                    || selectLessonShareToGroupParameter.eContentType == eContentType.ExamBook) {
                return selectLessonShareToGroupParameter.bookId;
            }
        }
        return null;
    }

    private void getExerciseStructBookCategory(String bookId, Boolean withPageSwitch) {
        // The callback carries withPageSwitch into the handler, which decides whether each
        // category tab reports page switches.
        DCPService.shareService.getExerciseStructBookCategory(bookId, 0, 999, (response, e) -> handleExerciseStructCategoryResponse(withPageSwitch, response, e));
    }

    private void getChapters(ServiceParam mServiceParam, String mediaId, eBookType bookType, eVoiceAssessType voiceAssessType, eTaskType taskType, String chapterID) {
        // mediaId is passed to the handler as the book id for every chapter subview.
        DCPService.lessonService.getChapters(mServiceParam, mediaId, 0, 100, (response, e) -> handleChaptersResponse(bookType, mediaId, voiceAssessType, taskType, mServiceParam, chapterID, response, e));
    }


    /**
     * Any message registered here, currently only 139, closes the screen.
     */
    public void handleMessage(int messageId, Object msgObj) {
        finish();
    }


    /**
     * Only subviews holding a selection are refreshed, so untouched tabs keep their current UI.
     */
    public void reloadAllSubviewUI() {
        if (mLessonSubviewList != null) {
            for (SelectLessonSubview subview : mLessonSubviewList) {
                if (subview.selectedNotEmpty()) {
                    subview.refreshUI();
                }
            }
        }
    }

    /**
     * Static and type-checked: other subview types shown in the tab manager are ignored.
     */
    private static void reloadSubviewData(String requestId, UISubviewBase subview) {
        if (subview instanceof SelectLessonSubview) {
            ((SelectLessonSubview) subview).reloadData();
        }
    }

    /**
     * Result code and BACK are set independently before finishing; BACK only matters after the
     * book screen received a new intent.
     */
    public void onBackClick(View btn) {
        if (mIsNeedback)
            setResult(KBACKRESULTCODE);
        if (SelectBookActivity_H.NEW_INTENT) {
            BACK = true;
        }
        finish();
    }

    // 注册消息
    private void registerMessage() {
        // Message 139 is handled by finishing this activity.
        registMessage(139, (messageId, msgObj) -> handleMessage(messageId, msgObj));
    }

    /**
     * 用本地章节数据创建标签页
     */
    private void setChaptersWithLocalData(ServiceParam serviceParam) {
        // One tab per local chapter, in requester order, with no page-switch listener; the first
        // tab is selected even if no chapter was added.
        for (int i = 0; i < mSelectLessonPageDataRequester.getChapterSize(); i++) {
            SelectLessonSubview subview = new SelectLessonSubview(getActivity(), mSelectLessonPageDataRequester.getChapterId(i), mSelectLessonPageDataRequester.getChapterName(i), this, mSelectLessonListener, mSelectShareListener, mSelectLessonPageDataRequester, isDialogStyle);
            mLessonSubviewList.add(subview);
            subview.setServiceParam(serviceParam);
            addSubview(mLeftScrollView.createSimpleTabButton(getActivity(), null, AppResources.layout.tab_button_select_lessons), mSelectLessonPageDataRequester.getChapterName(i), SkinResourcesUtils.getColor(AppResources.color.ls_color_white),
                    SkinResourcesUtils.getColor(AppResources.color.ls_color_gray), AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview);
        }

        selectTab(0);
    }

    private void handleChaptersResponse(eBookType bookType, String bookId, eVoiceAssessType voiceAssessType, eTaskType taskType, ServiceParam serviceParam, String chapterID,ChaptersResponse response, Exception e) {
        // On a failed response the service helper handles the error and no tabs are built; an
        // empty chapter list also builds none.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e , SkinResourcesUtils.getString(AppResources.string.message_tst_hqnrzjlb))) {
            if (response.chapters != null && !response.chapters.isEmpty()) {
                // The "all" tab uses chapter id "-1" and start offset 0, and always sits at tab
                // index 0.
                SelectLessonSubview allMediaSubview = new SelectLessonSubview(getActivity(), bookType, bookId, "-1", SkinResourcesUtils.getString(AppResources.string.button_q_bu), this, 0, voiceAssessType, mShowSelectType, activeOrigin, mSelectLessonListener, mSelectShareListener, taskType, isDialogStyle);
                allMediaSubview.setPageSwitchListener(this);
                allMediaSubview.setServiceParam(serviceParam);
                mLessonSubviewList.add(allMediaSubview);
                addSubview(mLeftScrollView.createSimpleTabButton(getActivity(), null, AppResources.layout.tab_button_select_lessons), SkinResourcesUtils.getString(AppResources.string.button_q_bu), SkinResourcesUtils.getColor(AppResources.color.ls_color_white),
                        SkinResourcesUtils.getColor(AppResources.color.ls_color_gray), AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg,
                        allMediaSubview);
                int index = 0;
                int pages = 0;
                // Each chapter's start offset is the sum of lessonCount over the chapters before
                // it; counts 5, 3, 4 give offsets 0, 5 and 8.
                for (int i = 0; i < response.chapters.size(); i++) {
                    SChapter chapter = response.chapters.get(i);
                    if(i>0){
                        pages+=response.chapters.get(i-1).lessonCount;
                    }
                    SelectLessonSubview subview = new SelectLessonSubview(getActivity(), bookType, bookId, chapter.chapterId, chapter.title, this, pages, voiceAssessType, mShowSelectType, activeOrigin, mSelectLessonListener, mSelectShareListener, taskType, isDialogStyle);
                    subview.setPageSwitchListener(this);
                    subview.setServiceParam(serviceParam);
                    mLessonSubviewList.add(subview);

                    addSubview(mLeftScrollView.createSimpleTabButton(getActivity(), null, AppResources.layout.tab_button_select_lessons), chapter.title, SkinResourcesUtils.getColor(AppResources.color.ls_color_white),
                            SkinResourcesUtils.getColor(AppResources.color.ls_color_gray), AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg,
                            subview);
                    // Tab index is i+1 because the "all" tab comes first; the last chapter
                    // matching chapterID wins, and no match selects the "all" tab.
                    index = chapter.chapterId.equals(chapterID)? i+1:index;
                }
                selectTab(index);
            }
        }
    }


    /**
     * One tab per category in response order; page switching is wired only when requested, and
     * these subviews get no ServiceParam.
     */
    void handleExerciseStructCategoryResponse(Boolean withPageSwitch, ExerciseStructCategoryResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e , SkinResourcesUtils.getString(AppResources.string.message_tst_hqnrzjlb))) {
            if (response.categories != null && !response.categories.isEmpty()) {
                for (int i = 0; i < response.categories.size(); i++) {
                    SelectLessonSubview subview = new SelectLessonSubview(getActivity(), response.categories.get(i).id, response.categories.get(i).title, this, mSelectLessonListener, mSelectShareListener, mSelectLessonPageDataRequester, isDialogStyle);
                    if (withPageSwitch) {
                        subview.setPageSwitchListener(this);
                    }
                    mLessonSubviewList.add(subview);
                    addSubview(mLeftScrollView.createSimpleTabButton(getActivity(), null, AppResources.layout.tab_button_select_lessons), response.categories.get(i).title, SkinResourcesUtils.getColor(AppResources.color.ls_color_white),
                            SkinResourcesUtils.getColor(AppResources.color.ls_color_gray), AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg,
                            subview);
                }
                selectTab(0);
            }
        }
    }

    @Override
    public void setSelectedLessonId(String mSelectedLessonId) {
        this.mSelectedLessonId = mSelectedLessonId;
        reloadAllSubviewUI();
    }

    @Override
    public String getSelectedLessonId() {
        return mSelectedLessonId;
    }

    @Override
    public void clearCheckedMap() {
        for (SelectLessonSubview subview :
                mLessonSubviewList) {
            if (subview.selectedNotEmpty())
                subview.reloadSelectedData();
        }
    }

    @Override
    public boolean hasCheckedData() {
        for (SelectLessonSubview subview :
                mLessonSubviewList) {
            if (subview.selectedNotEmpty())
                return true;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        if (isDialogStyle) {
            SelectBookActivity_H.setWindowWidth(getWindow(), mThisActivity);
        } else {
            SelectBookHelper.getInstance().hide(new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SelectBookActivity_H.NEW_INTENT = true;
    }
}
