/*
 * Builds a tabbed view of a class group's music, course and, when its conditions hold, exam-paper
 * content, and drives the title buttons shared by those tabs. A Parameter given at construction
 * decides which tabs are offered, and its fields are copied into each child subview's own
 * parameter. Outside selection mode the add, remove and sort buttons switch the current child
 * between view modes 0, 1 and 6; when a lesson-selection listener is given, close, search and
 * confirm buttons are shown instead. Most helpers find their target child by checking whether both
 * the music and course subviews exist (then going by tab index) or only one does.
 */
package com.quanevan.tyty.inst.ui.group.content;

import android.content.Intent;
import android.view.View;

import presenter.ReleasablePresenter;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ModuleEmptyDataChecker;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.tyty.inst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcMusicCourse;
import com.quanevan.tyty.inst.ui.select.media.SelectMusicCourseActivity_H;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

import listener.SelectLessonListener;
import selection.SelectionListener;

import java.io.Serializable;

import subview.ListItem;
import u4.ContentSwitcher;

import groupui.GroupTabHost;
import groupui.ExamPaperSubview;
import groupui.ExamPaperSource;

import resource.ResourceUtils2;

import tracker.ClickTracker;

import state.AppState;

public class MusicCourseGroupTabSubview extends ReleasablePresenter implements GroupTabHost {
    /**
     * Options set by the caller before construction; onCreateTabs copies the shared fields into
     * each child's parameter and reads the rest to decide which tabs and buttons to add.
     */
    public static class Parameter implements Serializable {

        /**
         * The music tab is offered only when a material library is configured and holds music.
         * The course tab is always offered by default.
         */
        public Parameter() {
            mShowMusicTab = AppContext.config.myMaterialLibrary != null && !AppContext.config.myMaterialLibrary.isCourseMaterial();
            mShowCourseTab = true;
        }

        /**
         * false表示隐藏隔离数据tab
         */
        public boolean mIsShowClassData = true;

        public boolean mShowMusicTab;

        public boolean mShowCourseTab;

        /**
         * Group whose content is shown; the exam-paper tab is only added when it is non-null, and
         * it is also handed to the selection activity opened by the add button.
         */
        public SGroupInfo mClassGroupInfo;

        /**
         * Stack of content views; in selection mode the close button pops its top entry.
         */
        public ContentSwitcher mSubviewStock;
        public boolean mShowStockBackBtn;

        public boolean mShowSearchBtn;  // 是否显示搜索按钮,默认隐藏

        /**
         * A non-null listener puts this host in selection mode: initButtons then skips the add,
         * remove and sort buttons, and onCreateTabs skips the exam-paper tab.
         */
        public SelectLessonListener mSelectLessonListener;

        public boolean mCanAddFolder;

        public String eFrom;

        public String categoryId;

        public SelectionListener mSelectContentListener;
    }

    private Parameter parameter;

    private SchoolCommonCourseSubview courseSubview;
    private SchoolCommonMusicSubview musicSubview;
    private ExamPaperSubview examPaperSubview;
    /**
     * One of the conditions for adding the exam-paper tab in onCreateTabs.
     */
    private boolean showExamPaper = false;

    /**
     * Only applied inside onCreateTabs through setSelectable, so setSelectMode must be called
     * before the tabs are created to have any effect.
     */
    private boolean selectMode;

    /**
     * These three stay null in selection mode, which is why refreshButtons checks for null before
     * touching them.
     */
    private ColorFiltButton addButton;
    private ColorFiltButton removeButton;
    private ColorFiltButton sortButton;

    public MusicCourseGroupTabSubview(BaseActivity activity, Parameter parameter) {
        super(activity);
        this.parameter = parameter;
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        initButtons();
    }

    @Override
    public void onCreateTabs() {

        // A tab also needs its module to be present. When both tabs are added, the code below
        // assumes music is tab 0, course is tab 1 and exam paper is tab 2, so this creation order
        // must stay.
        if (parameter.mShowMusicTab && ModuleEmptyDataChecker.getInstance().haveShowMusic()) {
            // The create item is hidden in each child; every other field is passed through
            // unchanged from this host's parameter.
            SchoolCommonMusicSubview.Parameter pp = new SchoolCommonMusicSubview.Parameter();
            pp.mShowCreateItem = false;
            pp.mShowClassData = parameter.mIsShowClassData;
            pp.mClassGroupInfo = parameter.mClassGroupInfo;
            pp.mSubviewStock = parameter.mSubviewStock;
            pp.mSelectLessonListener = parameter.mSelectLessonListener;
            pp.mCanAddFolder = parameter.mCanAddFolder;
            pp.eFrom = parameter.eFrom;
            pp.categoryId = parameter.categoryId;
            musicSubview = new SchoolCommonMusicSubview(getActivity2(), pp);
            addTab(ResourceUtils2.getString(R.string.description_music), musicSubview);
        }

        if (parameter.mShowCourseTab && ModuleEmptyDataChecker.getInstance().haveShowTutorial()) {
            SchoolCommonCourseSubview.Parameter pp = new SchoolCommonCourseSubview.Parameter();
            pp.mShowCreateItem = false;
            pp.mShowClassData = parameter.mIsShowClassData;
            pp.mClassGroupInfo = parameter.mClassGroupInfo;
            pp.mSubviewStock = parameter.mSubviewStock;
            pp.mSelectLessonListener = parameter.mSelectLessonListener;
            pp.mCanAddFolder = parameter.mCanAddFolder;
            pp.eFrom = parameter.eFrom;
            pp.categoryId = parameter.categoryId;
            courseSubview = new SchoolCommonCourseSubview(getActivity2(), pp);
            addTab(ResourceUtils2.getString(R.string.description_course), courseSubview);
        }

        // The exam tab needs a non-selection host, the exam feature enabled in the app config,
        // showExamPaper set, and a group whose id and title the paper source can load.
        if (parameter.mSelectLessonListener == null && AppContext.config.hasExaminationPaper() && showExamPaper && parameter.mClassGroupInfo != null) {

            ExamPaperSource paperSource = new ExamPaperSource(getActivity2(),parameter.mClassGroupInfo.id,parameter.mClassGroupInfo.title);
            examPaperSubview = new ExamPaperSubview(getActivity2(), parameter.mClassGroupInfo, paperSource,false);
            // The subview gets this host, and the source reports loaded papers to the subview's
            // data listener, so both links must be set before the tab is shown.
            examPaperSubview.setHost(this);
            paperSource.setDataListener(examPaperSubview.getDataListener());
            addTab(ResourceUtils2.getString(R.string.title_exampaper), examPaperSubview);
        }

        // Applies the select mode stored before tab creation to whichever music or course child
        // exists.
        setSelectable(selectMode);

        // Each tab switch re-labels the buttons and pushes that tab's mode into its child.
        setOnTabChangedListener((view, index) -> refreshButtons(view, index));
    }

    @Override
    public void refresh() {
        super.refresh();
        // With both tabs, only the visible one reloads; any other index, such as the exam tab at
        // 2, gets nothing beyond super.refresh().
        if (musicSubview != null && courseSubview != null) {
            int currentTab = getCurrentTabIndex();
            if (currentTab == 0) {
                musicSubview.onRefresh();
            } else if (currentTab == 1) {
                courseSubview.refreshGrid();
            }
        } else if (musicSubview != null || courseSubview != null) {
            if (musicSubview != null) {
                musicSubview.onRefresh();

            } else {
                courseSubview.refreshGrid();
            }
        }
    }

    /**
     * Registered for request code 67 by startSelectActivity; the code and data are ignored and the
     * current tab just reloads.
     */
    private void onSubviewResult(int requestCode, Object data) {
        refresh();
    }

    /**
     * Close button in selection mode; without a view stack the click is only tracked.
     */
    private void onStockBackClick(View button) {
        ClickTracker.onClick(button);
        if (parameter.mSubviewStock != null) {
            parameter.mSubviewStock.pop();
        }
    }

    private void onSearchClick(ColorFiltButton searchButton, View button) {
        ClickTracker.onClick(button);
        openSearch(searchButton);
    }

    private void onConfirmClick(View button) {
        ClickTracker.onClick(button);
        confirmSelected();
    }

    /**
     * Makes the button labels match the new tab's current mode, then re-applies that mode to the
     * child. Example: moving to the course tab while it is in sort mode 6 labels sort as cancel
     * and remove as delete, then calls setSubviewMode(6).
     */
    private void refreshButtons(View subview, int index) {

        // True in selection mode, where these buttons are never created.
        if (sortButton == null || removeButton == null) return;

        ListItem viewData = this.getCurrentSubview();
        // Exam papers have no sort. With both music and course present, getCurrentMode returns 0
        // on tab 2, so this branch normally ends in setSubviewMode(0).
        if (viewData instanceof ExamPaperSubview) {
            setButtonVisible(sortButton, false);
            if (getCurrentMode() == 1) {
                ResourceUtils2.setText(sortButton, R.string.button_p_xu);
                ResourceUtils2.setText(removeButton, R.string.button_q_xiao);
                setSubviewMode(1);
            } else {
                setSubviewMode(0);
                ResourceUtils2.setText(sortButton,R.string.button_p_xu);
                ResourceUtils2.setText(removeButton, R.string.button_s_chu);

            }
        } else {
            // Guest sessions never see the sort button on the music and course tabs.
            setButtonVisible(sortButton, AppContext.AppSession.canEdit() && !(AppContext.AppSession.isGuest()));
            if (getCurrentMode() == 6) {
                ResourceUtils2.setText(sortButton, R.string.button_q_xiao);
                ResourceUtils2.setText(removeButton, R.string.button_s_chu);
                setSubviewMode(6);
            } else if (getCurrentMode() == 1) {
                ResourceUtils2.setText(sortButton, R.string.button_p_xu);
                ResourceUtils2.setText(removeButton, R.string.button_q_xiao);
                setSubviewMode(1);
            } else {
                setSubviewMode(0);
                ResourceUtils2.setText(sortButton,R.string.button_p_xu);
                ResourceUtils2.setText(removeButton, R.string.button_s_chu);

            }
        }
    }

    // 模式：0 普通，1 删除，6 排序
    private void setSubviewMode(int mode) {
        if (musicSubview != null && courseSubview != null) {
            int currentTab = getCurrentTabIndex();
            switch (currentTab) {
                case 0: {
                    musicSubview.setViewMode(mode);
                } break;
                case 1: {
                    courseSubview.setViewMode(mode);
                } break;
                case 2: {
                    if (mode == 1) {
                        if (examPaperSubview != null) {
                            examPaperSubview.enterDeleteMode();
                        }
                    }
                } break;
                default:
                    break;
            }
        } else if (musicSubview != null || courseSubview != null) {
            if (musicSubview != null) {
                musicSubview.setViewMode(mode);
            } else {
                courseSubview.setViewMode(mode);
            }
        }

    }

    /**
     * Search is only wired for music and course children; each shows its own search UI anchored on
     * the button and reports a found flag that the handlers here ignore.
     */
    private void openSearch(ColorFiltButton searchButton) {
        ListItem viewData = this.getCurrentSubview();

        if (viewData instanceof SchoolCommonMusicSubview) {
            SchoolCommonMusicSubview sub = (SchoolCommonMusicSubview) viewData;
            sub.onTitleButtonClick(searchButton, (isFind) -> onMusicSelectionChanged(isFind));
        } else if (viewData instanceof SchoolCommonCourseSubview) {
            ((SchoolCommonCourseSubview) viewData).onLockButtonClick(searchButton, (isFind) -> onCourseSelectionChanged(isFind));
        }
    }

    private void setSelectable(boolean selectable) {
        if (musicSubview != null && courseSubview != null) {
            // Being selectable is expressed by showing the user's own uploads.
            musicSubview.setShowMyUpload(selectable);
            courseSubview.setShowMyUpload(selectable);
        } else if (musicSubview != null || courseSubview != null) {
            if (musicSubview != null) {
                musicSubview.setShowMyUpload(selectable);
            } else {
                courseSubview.setShowMyUpload(selectable);
            }
        }
    }

    /**
     * Opens the picker on the tab matching initTab for this group, then listens for request code
     * 67 so that a returned result reloads the list. The activity's own result callback does
     * nothing.
     */
    private void startSelectActivity(eAgcType initTab) {
        iActivityListenerCreator agcParameter = SelectAgcMusicCourse.createForGroup(initTab, false, parameter.mClassGroupInfo);
        SelectMusicCoursePresenter.Parameter presenterParams = new SelectMusicCoursePresenter.Parameter(initTab, parameter.mClassGroupInfo, true);
        SelectMusicCourseActivity_H.start(getActivity2().getResultHelper(), true, agcParameter, presenterParams, (resultCode, data) -> onSelectActivityResult(resultCode, data));
        this.addResultListener(67, (requestCode, result) -> this.onSubviewResult(requestCode, result));
    }

    /**
     * Music ends selection by finishing with its result while course confirms its selection; with
     * both present, any tab index other than 0 or 1 does nothing.
     */
    private void confirmSelected() {
        if (musicSubview != null && courseSubview != null) {
            int currentTab = getCurrentTabIndex();
            switch (currentTab) {
                case 0: {
                    musicSubview.finishWithResult();
                } break;
                case 1: {
                    courseSubview.onConfirmSelection();
                } break;
            }
        } else if (musicSubview != null || courseSubview != null) {
            if (musicSubview != null) {
                musicSubview.finishWithResult();
            } else {
                courseSubview.onConfirmSelection();
            }
        }
    }

    /**
     * Returns the visible music or course child's mode, or 0 (normal) when the exam tab is current
     * with both present or when neither child exists.
     */
    private int getCurrentMode() {
        if (musicSubview != null && courseSubview != null) {
            int currentTab = getCurrentTabIndex();
            if (currentTab == 0) {
                return musicSubview.getViewMode();
            } else if (currentTab == 1) {
                return courseSubview.getViewMode();
            }
        } else if (musicSubview != null || courseSubview != null) {
            if (musicSubview != null) {
                return musicSubview.getViewMode();
            } else {
                return courseSubview.getViewMode();
            }
        }
        return 0;
    }

    /**
     * Returns null in the same cases in which getCurrentMode falls back to 0, and that null is
     * passed as the initial tab when the add button starts the picker.
     */
    private eAgcType getCurrentAgcType() {
        if (musicSubview != null && courseSubview != null) {
            int currentTab = getCurrentTabIndex();
            if (currentTab == 0) {
                return eAgcType.music_score;
            } else if (currentTab == 1) {
                return eAgcType.tutorial;
            }
        } else if (musicSubview != null || courseSubview != null) {
            if (musicSubview != null) {
                return eAgcType.music_score;
            } else {
                return eAgcType.tutorial;
            }
        }
        return null;
    }

    /**
     * Editors see remove and sort, and see add only when AppState.canShare() also holds; other
     * sessions see none of the three.
     */
    private void updateButtonState() {
        if (AppContext.AppSession.canEdit()) {
            setButtonVisible(removeButton, true);
            setButtonVisible(addButton, AppState.canShare());
            setButtonVisible(sortButton, true);
        } else {
            setButtonVisible(removeButton, false);
            setButtonVisible(addButton, false);
            setButtonVisible(sortButton, false);
        }
    }

    private void initButtons() {
        // Selection mode is decided solely by the presence of a lesson-selection listener.
        if (parameter.mSelectLessonListener == null) {//非选择模式
            addButton = addTitleButton(R.string.button_t_jia);
            removeButton = addTitleButton(R.string.button_s_chu);
            sortButton = addTitleButton(R.string.button_p_xu);
            updateButtonState();

            removeButton.setOnClickListener((button) -> onRemoveClick(button));
            addButton.setOnClickListener((button) -> onAddClick(button));
            sortButton.setOnClickListener((button) -> onSortClick(button));
        } else {//选择模式
            if (parameter.mShowStockBackBtn)
                addImageButton(R.drawable.ls_close_chat_btn).setOnClickListener((button) -> onStockBackClick(button));
            if (parameter.mSelectLessonListener != null && parameter.mShowSearchBtn) {
                ColorFiltButton searchButton = addSizedTitleButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
                searchButton.setOnClickListener((button) -> onSearchClick(searchButton, button));
            }
            // The confirm button is added only when the listener asks for confirmation; its click
            // finishes or confirms through confirmSelected.
            if (parameter.mSelectLessonListener != null && parameter.mSelectLessonListener.needConfirm()) {
                addTitleButton(R.string.button_q_ding).setOnClickListener((button) -> onConfirmClick(button));
            }
        }
    }

    /**
     * Toggles delete mode: from 1 back to 0, otherwise (from 0 or from sort mode 6) into 1,
     * resetting the sort label so an active sort is left. Example: in mode 6, a tap labels remove
     * as cancel and sort as sort, then sets mode 1.
     */
    private void onRemoveClick(View button) {
        ClickTracker.onClick(button);
        if (getCurrentMode() == 1) {
            setSubviewMode(0);
            ResourceUtils2.setText(removeButton, R.string.button_s_chu);
        } else {
            ResourceUtils2.setText(removeButton, R.string.button_q_xiao);
            ResourceUtils2.setText(sortButton, R.string.button_p_xu);
            setSubviewMode(1);
        }
    }

    /**
     * On the exam tab the subview adds a paper itself; every other tab opens the music or course
     * picker for the current content type.
     */
    private void onAddClick(View button) {
        ClickTracker.onClick(button);
        ListItem viewData = this.getCurrentSubview();
        if (viewData instanceof ExamPaperSubview) {
            examPaperSubview.addPaper();
        } else {
            startSelectActivity(getCurrentAgcType());
        }
    }

    /**
     * Mirror of onRemoveClick for sort mode 6: leaves it back to 0, or enters it from 0 or 1 and
     * resets the remove label.
     */
    private void onSortClick(View button) {
        ClickTracker.onClick(button);
        if (getCurrentMode() == 6) {
            setSubviewMode(0);
            ResourceUtils2.setText(sortButton, R.string.button_p_xu);
        } else {
            ResourceUtils2.setText(removeButton, R.string.button_s_chu);
            ResourceUtils2.setText(sortButton, R.string.button_q_xiao);
            setSubviewMode(6);
        }
    }

    private static void onMusicSelectionChanged(boolean isFind) {
    }

    private static void onCourseSelectionChanged(boolean isFind) {

    }

    private static void onSelectActivityResult(int resultCode, Intent data) {
    }

    /**
     * Only the exam-paper subview is disposed here, and only if it was created.
     */
    @Override
    public void onRelease() {
        if(examPaperSubview!=null){
            examPaperSubview.dispose();
        }
    }

    public void setSelectMode(boolean mode){
        selectMode = mode;
    }
}
