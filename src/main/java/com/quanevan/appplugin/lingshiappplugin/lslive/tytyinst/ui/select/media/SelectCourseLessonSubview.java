/*
 * Shows the lessons of one course unit in a pull-to-refresh grid and lets the user pick one lesson
 * or several, then returns the choice to the calling activity as a result intent. initView builds
 * the header buttons the listener asks for, preloads the current selection, binds the grid to this
 * object as both its data requester and its cell adapter, and asks for the first page.
 * onRequesterData gives the grid the unit's whole lesson list in one call. A tap goes through
 * onClickItemAction: a locked lesson opens the activation flow, and any other lesson is checked by
 * the listener and then either toggled in mSelectedLesson or handed to the listener, which may
 * close the screen. mSelectedLesson is the shared state behind each cell's check icon and the done
 * button's enabled state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookOpenerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.SelectLessonCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.BaseSearchSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.HeaderBtnBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectCourseLessonListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择课程包课文
 */
public class SelectCourseLessonSubview extends BaseSearchSubview implements iPageDataRequester<CourseBookListResponse.Units.CourseLesson>, iAdapterItem<CourseBookListResponse.Units.CourseLesson> {

    /**
     * Unit whose lessons fill the grid, replaced by notifyDate; initView reads its title, so it
     * must be non-null by then, and a null unit makes onRequesterData deliver a null list.
     */
    private CourseBookListResponse.Units mUnits;
    /**
     * Supplies the fallback cell image and the course id and title used when activating a locked
     * lesson.
     */
    private CourseBookListResponse mCourseInfo;
    /**
     * Decides which header buttons appear, whether a lesson may be picked, batch or single mode,
     * and writes the result intent.
     */
    private iSelectCourseLessonListener mSelectListener;
    public RefreshRecyclerView<CourseBookListResponse.Units.CourseLesson> mGridDataHelper;
    /**
     * Lessons currently chosen, matched with contains and remove, so it relies on CourseLesson
     * equality; it drives the cell icons and the done button.
     */
    public List<CourseBookListResponse.Units.CourseLesson> mSelectedLesson = new ArrayList<>();

    /**
     * Created only in batch mode without finish-after-select, otherwise null, which
     * setDoneBtnStatus checks for.
     */
    private ColorFiltButton doneBtn;
    private ColorFiltButton mSelectAllBtn;

    public SelectCourseLessonSubview(BaseActivity baseActivity, CourseBookListResponse.Units units, iSelectCourseLessonListener listener, CourseBookListResponse mCourseInfo) {
        super(baseActivity, AppResources.layout.subview_right_select_lessons);

        mUnits = units;
        mSelectListener = listener;
        this.mCourseInfo = mCourseInfo;
    }

    @Override
    public View createCellView(ViewGroup root) {
        try {
            // An inflation failure is logged and null is returned in place of a cell view.
            return SelectLessonCell.createSelectLessonView(getLayoutInflater(), root, AppResources.layout.grid_cell_select_lesson);
        } catch (Exception e) {
            LSLogUtils.d(e);
        }
        return null;
    }

    /**
     * 刷新当前课程教材数据
     * @param units
     */
    public void notifyDate(CourseBookListResponse.Units units) {
        mUnits = units;
        // The grid exists only after initView, so an earlier call just stores the unit for
        // initView to use.
        if (null != mGridDataHelper) {
            mGridDataHelper.resetData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        HeaderBtnBar headerBtnBar = new HeaderBtnBar(getActivity(), "");
        setHeaderResView(headerBtnBar);
        setOtherHeaderResView(new HeaderTitleBar(mUnits.getTitle(), AppResources.layout.header_title_secondary));

        //是否需要全选按钮
        if (mSelectListener.selectAll()) {
            mSelectAllBtn = headerBtnBar.addLongButton(AppResources.string.button_all_selected);
            mSelectAllBtn.setOnClickListener(v -> {
                // The button's selected flag records which mode it is in, and its text switches
                // between the all-selected and cancel strings to match.
                if (mSelectAllBtn.isSelected()) {
                    cancelSelectAll();
                    mSelectAllBtn.setSelected(false);
                    mSelectAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_all_selected));
                } else {
                    selectAll();
                    mSelectAllBtn.setSelected(true);
                    mSelectAllBtn.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
                }

                // Redraw the cells so their check icons follow the new selection.
                mGridDataHelper.reloadData();
            });
        }

        //是否需要批量提交 和选择完成直接完成操作
        if (mSelectListener.batchSubmit() && !mSelectListener.isAfterSelectedFinish()) {
            doneBtn = headerBtnBar.addLongButton(AppResources.string.button_sure_add, AppResources.drawable.bg_button_common, AppResources.color.ls_color_white);
            // Starts disabled unless lessons were preloaded into the selection.
            setDoneBtnStatus();
            doneBtn.setOnClickListener(v -> {
                // A tap with nothing selected shows a toast and returns no result.
                if (mSelectedLesson.isEmpty()) {
                    ToastUtils.toastShort(getActivity(), AppResources.string.message_tst_not_selecte_lesson);
                    return;
                }

                finishSelect();
            });
        }

        // Runs before the first page is requested, so the first binding already shows the
        // preloaded lessons as selected.
        addCurrentCategorySelectedLesson();

        mGridDataHelper = this.getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridDataHelper.bind(this, new DefaultItemCreateAdapter(this));
        // onRequesterData ignores paging and returns the unit's full list in one call.
        mGridDataHelper.setPageSize(-1);

        if (!mIsDialog) {
            // Grid spacing is applied only outside dialog mode, scaled for the screen height.
            mGridDataHelper.setGridDividerHeight(0, Global.var.scale.margin().scaleY(38));
        }

        // The item click returns onClickItemAction's result, which is false on every path.
        mGridDataHelper.setOnClickItem((position, data) -> onClickItemAction(position, data));

        // Triggers the first load, which comes back through onRequesterData.
        mGridDataHelper.nextPage();
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // Views whose tag is not an iCell are left unchanged.
        if (cellView.getTag() instanceof iCell) {
            iCell view = (iCell) cellView.getTag();
            view.setCellVisiable(visible);
        }
    }

    @Override
    public void updateCellView(int position, View cellView, CourseBookListResponse.Units.CourseLesson data) {
        // Only views built by SelectLessonCell can be filled in.
        if (!(cellView.getTag() instanceof SelectLessonCell)) {
            return;
        }

        SelectLessonCell lessonCell = (SelectLessonCell) cellView.getTag();
        // A lesson without its own snapshot shows the course snapshot instead.
        if (!TextUtils.isEmpty(data.getSnapshotUrl())) {
            lessonCell.updatePhoto(data.getSnapshotUrl());
        } else {
            lessonCell.updatePhoto(this.mCourseInfo.getSnapshotUrl());
        }

        lessonCell.bottomTitle.setText(data.getTitle());
        // INVISIBLE keeps the lock's space in the layout, so cells stay aligned whether locked or
        // not.
        lessonCell.mLockView.setVisibility(data.isLock() ? View.VISIBLE : View.INVISIBLE);
        // A tap on the lock overlay takes the same path as a tap on the cell, so it starts
        // activation for a locked lesson.
        lessonCell.mLockView.setOnClickListener(v -> {
            onClickItemAction(position, data);
        });

        lessonCell.action.setVisibility(View.VISIBLE);

        if (mSelectedLesson.contains(data)) {
            SkinResourcesUtils.setImageResource(lessonCell.action, AppResources.drawable.ls_cell_theme_new_selected);
        } else {
            SkinResourcesUtils.setImageResource(lessonCell.action, AppResources.drawable.ls_cell_theme_new_normal);
        }

    }

    /**
     * Locked lessons go to activation and never reach selection. For others the listener decides
     * asynchronously; on approval, batch mode toggles the lesson and single mode passes it on.
     * Both paths return false.
     */
    boolean onClickItemAction(int position, CourseBookListResponse.Units.CourseLesson data) {
        if (data.isLock()) {
            toActivityBook(data);
            return false;
        }

        mSelectListener.canSelectLesson(data, position, canSelect -> {
            if (canSelect) {
                if (mSelectListener.batchSubmit()) {
                    multiSelect(data, position);
                } else {
                    singleSelect(data, position);
                }
            }
        });

        return false;
    }

    private void toActivityBook(CourseBookListResponse.Units.CourseLesson data) {
        // On successful activation, when the host is SelectCourseLessonActivity, its lessons are
        // fetched again so the lock state is refreshed.
        BookOpenerManager.toActiveCourse(BookUtils.getDefaultServiceParam(), mHostActivity,
                data, mCourseInfo.getCourseId(), mCourseInfo.getCourseTitle(), isSuc -> {
                    //当前界面为SelectCourseLessonActivity时重新获取课文数据
                    if (isSuc) {
                        BaseActivity activity = getActivity();
                        if (activity instanceof SelectCourseLessonActivity) {
                            ((SelectCourseLessonActivity) activity).getCourseLessons(true);
                        }
                    }
                });
    }

    private void singleSelect(CourseBookListResponse.Units.CourseLesson data, int position) {
        // The listener records the lesson and reports through the callback whether the screen can
        // close now; only true finishes it.
        mSelectListener.selectLesson(data, position, canSubmit -> {
            if (canSubmit) {
                finishSelect();
            }
        });
    }

    /**
     * 多选状态
     *
     * @param data
     * @param position
     */
    private void multiSelect(CourseBookListResponse.Units.CourseLesson data, int position) {
        // Toggle: tapping a selected lesson removes it, tapping again adds it back at the end of
        // the list.
        if (mSelectedLesson.contains(data)) {
            mSelectedLesson.remove(data);

        } else {
            mSelectedLesson.add(data);
        }

        // The grid is redrawn before the listener is told and the done button is updated, so all
        // three see the same selection.
        mGridDataHelper.reloadData();
        mSelectListener.selectLessons(data, position);
        setDoneBtnStatus();
    }

    private void cancelSelectAll() {

    }

    private void selectAll() {

    }

    /**
     * 设置完成按钮的是否可以点击
     */
    private void setDoneBtnStatus() {
        // No done button exists in single mode or finish-after-select mode.
        if (null == doneBtn) {
            return;
        }

        doneBtn.setCanClickable(!mSelectedLesson.isEmpty());
    }

    /**
     * 返回上一级界面
     */
    private void finishSelect() {
        // The listener fills the intent first; it is then returned with RESULT_OK and the activity
        // closes. Nothing happens if no activity is attached.
        if (getActivity() != null) {
            Intent intent = new Intent();
            mSelectListener.resultToIntent(intent);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onRequesterData(int from, final int pageSize, final iArrayDataReceiver<CourseBookListResponse.Units.CourseLesson> receiver) {
        // Without a unit a toast is shown and a null list with no error is delivered.
        if (null == mUnits) {
            ToastUtils.toastShort(getActivity(), SkinResourcesUtils.getString(AppResources.string.message_tst_whqdc));
            receiver.receiveArray(null, null);
        } else {
            // The from and pageSize arguments are ignored; the whole unit is delivered at once.
            receiver.receiveArray(mUnits.getCourseLessons(), null);
        }

    }

    @Override
    public Class<?> getCellClass() {
        return SelectLessonCell.class;
    }

    public void reloadData() {
        // Nothing to sync until the grid holds data.
        if (null == mGridDataHelper || null == mGridDataHelper.getDataList() || mGridDataHelper.getDataList().isEmpty()) {
            return;
        }

        // Only a SelectCourseCreateHomework listener keeps selected lessons in a map keyed by
        // lesson id; the selection is rebuilt from grid lessons whose id is in it. Example: grid
        // A(id 1), B(2), C(3) with map keys 1 and 3 gives [A, C]. Other listeners leave the
        // selection unchanged.
        if (mSelectListener instanceof SelectCourseCreateHomework) {
            Map<String, CourseBookListResponse.Units.CourseLesson> map = ((SelectCourseCreateHomework) mSelectListener).getSelectLessons();
            mSelectedLesson.clear();
            for (CourseBookListResponse.Units.CourseLesson lesson : mGridDataHelper.getDataList()) {
                if (map.containsKey(lesson.getId())) {
                    mSelectedLesson.add(lesson);
                }
            }

            if (null != mGridDataHelper) {
                mGridDataHelper.reloadData();
            }

            setDoneBtnStatus();

        }
    }

    private void addCurrentCategorySelectedLesson() {
        // Skipped when the unit is missing or empty, or when its id is "all", leaving the
        // selection as it stands.
        if (null == mUnits || mUnits.getCourseLessons() == null || mUnits.getCourseLessons().isEmpty() || mUnits.getId().equals("all")) {
            return;
        }

        // Cleared first, so a listener other than SelectCourseCreateHomework leaves the selection
        // empty.
        mSelectedLesson.clear();
        if (mSelectListener instanceof SelectCourseCreateHomework) {
            Map<String, CourseBookListResponse.Units.CourseLesson> map = ((SelectCourseCreateHomework) mSelectListener).getSelectLessons();
            for (CourseBookListResponse.Units.CourseLesson lesson : mUnits.getCourseLessons()) {
                if (map.containsKey(lesson.getId())) {
                    mSelectedLesson.add(lesson);
                }
            }
        }
    }

}
