/*
 * Shows one course unit's lessons as a grid and turns a tap on a lesson into this screen's result.
 * The activity creates one instance per unit. It passes in the whole course response, the default
 * lesson id, and a course-level snapshot URL used when a lesson has none. initView binds the grid
 * to this object, which is both the data requester and the cell adapter, and starts the load.
 * onRequesterData hands the unit's full lesson list to the grid in one call, and updateCellView
 * fills each reused cell. A tap runs finishSelect, which writes the lesson into the caller's
 * result parameters, then either sets the result and finishes, or goes through
 * SelectContentActivity_H.finishResult. A tap on a lock opens the mall page.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.SelectLessonCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.HeaderTitleBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.utils.SmartCourseMallHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.ui.SelectBookToOPW;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

public class SelectOpwCourseSubview
        extends RightBaseSubview
        implements iPageDataRequester<CourseBookListResponse.Units.CourseLesson>, iAdapterItem<CourseBookListResponse.Units.CourseLesson> {
    /**
     * Not final, because updateData swaps it when the activity reloads the units.
     */
    private CourseBookListResponse.Units units;
    private String defaultCourseLessonId;
    public CourseBookListResponse courseBookListResponse;
    public iSelectLessonListener mSelectLessonListener;
    private final String snapshotUrl;
    public iSelectShareListener mSelectShareListener;
    public RefreshRecyclerView<CourseBookListResponse.Units.CourseLesson> mGridDataHelper;
    private final iActivityListenerCreator selectRecordCreator;

    /**
     * mGridDataHelper is null until initView runs. Before that, the new unit is only stored, and
     * the first request reads it.
     */
    public void updateData(CourseBookListResponse.Units units) {
        this.units = units;
        if (mGridDataHelper != null) {
            mGridDataHelper.resetData();
        }
    }

    public SelectOpwCourseSubview(BaseActivity activity, CourseBookListResponse courseBookListResponse,
                                  iActivityListenerCreator selectRecordCreator, CourseBookListResponse.Units units,
                                  String defaultCourseLessonId, String snapshotUrl, boolean isDialog) {
        super(activity, AppResources.layout.subview_right_select_lessons, isDialog);
        this.units = units;
        this.snapshotUrl = snapshotUrl;
        this.defaultCourseLessonId = defaultCourseLessonId;
        this.selectRecordCreator = selectRecordCreator;
        this.courseBookListResponse = courseBookListResponse;
        // The created object may implement either listener interface or both, and each one it
        // implements is kept.
        Object activityListener = selectRecordCreator.create(activity.getActivityForResult());
        if (activityListener != null) {
            if (activityListener instanceof iSelectLessonListener) {
                this.mSelectLessonListener = (iSelectLessonListener) activityListener;
            }
            if (activityListener instanceof iSelectShareListener) {
                this.mSelectShareListener = (iSelectShareListener) activityListener;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        // The main header bar appears only outside dialog style. The unit title always shows in
        // the secondary header.
        if (!mIsDialog) {
            setHeaderResView(new HeaderTitleBar(""));
        }
        setOtherHeaderResView(new HeaderTitleBar(units.getTitle(),
                AppResources.layout.header_title_secondary));

        mGridDataHelper = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        mGridDataHelper.bind(this, new DefaultItemCreateAdapter(this));
        // onRequesterData ignores startIndex and maxCountPerPage and returns the whole lesson list
        // at once, so no further pages are requested.
        mGridDataHelper.setPageSize(-1);
        mGridDataHelper.setGridDividerHeight(0, Global.var.scale.margin().scaleY(38));
        mGridDataHelper.setOnClickItem((index, courseLesson) -> onClickItemAction(index, courseLesson));
        // Starts the first load, which reaches onRequesterData through the binding made above.
        mGridDataHelper.nextPage();

    }

    @Override
    public void onRequesterData(final int startIndex, int maxCountPerPage,
                                final iArrayDataReceiver<CourseBookListResponse.Units.CourseLesson> dataReceiver) {

        // The toast is shown, and the receiver still gets a null array, so the grid finishes
        // loading with no cells.
        if (units == null) {
            ToastUtils.toastShort(getActivity(), SkinResourcesUtils.getString(AppResources.string.message_tst_whqdc));
            dataReceiver.receiveArray(null, null);
            return;
        }
        dataReceiver.receiveArray(units.getCourseLessons(), null);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
        // Visibility goes to the cell object kept in the view tag. Tags that are not iCell are
        // ignored.
        if (cellView.getTag() instanceof iCell) {
            ((iCell) cellView.getTag()).setCellVisiable(visible);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return SelectLessonCell.class;
    }

    @Override
    public View createCellView(ViewGroup viewGroup) {
        // If inflation fails, the exception is logged and null is returned instead of being
        // thrown.
        try {
            return SelectLessonCell.createSelectLessonView(getLayoutInflater(), viewGroup,
                    AppResources.layout.grid_cell_select_lesson);
        } catch (Exception e) {
            LSLogUtils.d(e);
            return null;
        }
    }

    @Override
    public void updateCellView(int index, View cellView, final CourseBookListResponse.Units.CourseLesson courseLesson) {
        if (cellView.getTag() instanceof SelectLessonCell) {
            final SelectLessonCell selectLessonCell = (SelectLessonCell) cellView.getTag();
            // A lesson without its own snapshot shows the course-level snapshot URL given by the
            // activity.
            if (!TextUtils.isEmpty(courseLesson.getSnapshotUrl())) {
                selectLessonCell.updatePhoto(courseLesson.getSnapshotUrl());
            } else {
                selectLessonCell.updatePhoto(this.snapshotUrl);
            }

            // The lock shows only for lessons that are not available. INVISIBLE keeps its space in
            // the layout. The click listener is set again on every bind because cells are reused,
            // and it must capture the lesson now shown.
            selectLessonCell.mLockView.setVisibility(courseLesson.isAvailable() ? View.INVISIBLE : View.VISIBLE);
            selectLessonCell.mLockView.setOnClickListener(view -> onLockClicked(courseLesson, view));
            selectLessonCell.bottomTitle.setText(courseLesson.getTitle());
            // The lesson whose id matches defaultCourseLessonId is marked with the add action.
            // Every other cell is reset to none, so a reused cell does not keep an old mark.
            if (courseLesson.getId().equals(defaultCourseLessonId)) {
                selectLessonCell.setAction(PhotoWithActionCell.eActionType.add);
            } else {
                selectLessonCell.setAction(PhotoWithActionCell.eActionType.none);
            }
        }
    }

    /**
     * Every tap ends the selection, whatever the index.
     */
    boolean onClickItemAction(final int index, final CourseBookListResponse.Units.CourseLesson courseLesson) {
        finishSelect(courseLesson);
        return false;
    }

    private void finishSelect(CourseBookListResponse.Units.CourseLesson courseLesson) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            // The branch is picked by the creator's runtime type. Each branch stores the tapped
            // lesson on the parameter object, and some also clear share or lesson so earlier
            // values are not carried over. It then creates the listener and writes the result into
            // the intent. The series-course branch calls the listener directly and passes the
            // course id as a string.
            if (selectRecordCreator != null) {
                if (selectRecordCreator instanceof SelectBookToOnlineLive.Parameter) {
                    SelectBookToOnlineLive.Parameter parameter = (SelectBookToOnlineLive.Parameter) selectRecordCreator;
                    parameter.courseLesson = courseLesson;
                    parameter.share = null;
                    parameter.create(getActivity().getActivityForResult()).resultToIntent(intent);
                } else if (selectRecordCreator instanceof SelectContent.Parameter) {
                    SelectContent.Parameter parameter = (SelectContent.Parameter) selectRecordCreator;
                    parameter.courseLesson = courseLesson;
                    parameter.create(getActivity().getActivityForResult()).resultToIntent(intent);
                } else if (selectRecordCreator instanceof SelectAgcMusicCourse.Parameter) {
                    SelectAgcMusicCourse.Parameter parameter = (SelectAgcMusicCourse.Parameter) selectRecordCreator;
                    parameter.courseLesson = courseLesson;
                    parameter.create(getActivity().getActivityForResult()).resultToIntent(intent);
                } else if (selectRecordCreator instanceof SelectBookToOPW.Parameter) {
                    SelectBookToOPW.Parameter parameter = (SelectBookToOPW.Parameter) selectRecordCreator;
                    parameter.courseLesson = courseLesson;
                    parameter.lesson = null;
                    parameter.share = null;
                    parameter.create(getActivity().getActivityForResult()).resultToIntent(intent);
                } else if (selectRecordCreator instanceof SelectContentForSeriesCourse.Parameter) {
                    ((SelectContentForSeriesCourse) mSelectLessonListener).onSelectCourseLesson(courseBookListResponse.getCourseId() + "", courseBookListResponse.getCourseTitle(), units, courseLesson);
                }
            }
            // An empty from_live_type means an ordinary start for result, so the result is set
            // with RESULT_OK and the activity finishes.
            final String sFromLiveType = getActivity().getIntent().getStringExtra("from_live_type");
            if (TextUtils.isEmpty(sFromLiveType)) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                // On the live path, the activity's class name goes into the shared static, which
                // the activity's onDestroy clears again. SELECT_BOOK_NEW_INTENT is reset, and the
                // intent goes to finishResult with the caller name that start recorded.
                SelectBookActivity_H.CLASS_NAME = getActivity().getClass().getName();
                final String fromActivity = getActivity().getIntent().getStringExtra("from_activity_name");
                LSLogUtils.e("fromActivity = " + fromActivity);
                SelectBookActivity_H.SELECT_BOOK_NEW_INTENT = false;
                SelectContentActivity_H.finishResult(getActivity(), sFromLiveType, fromActivity, intent);
            }
        }
    }


    void onLockClicked(CourseBookListResponse.Units.CourseLesson courseLesson, View view) {
        // Nothing happens for lessons without a SourceHelper. Otherwise the lesson's paidBookType
        // serves as the code for the URL and the mall call, and srcCode is passed as the book id.
        if (courseLesson.getSourceHelper() != null) {
            SourceHelper sourceHelper = courseLesson.getSourceHelper();
            final String code = sourceHelper.getLesson().paidBookType;
            final String url = SuperExchangeBase.getWisdomBuyActiveCodeUrl(code, getActivity());
            final String contentId = sourceHelper.getContentId();
            String bookId = sourceHelper.getLesson().srcCode;
            Logger.d("Course Active Code", "url = " + url);
            SmartCourseMallHelper.startMallActivity(getActivity(), contentId, sourceHelper.getContentType(), code,
                    url, bookId);
        }
    }
}
