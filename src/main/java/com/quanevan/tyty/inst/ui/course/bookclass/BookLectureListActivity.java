/*
 * Lists every lecture of one course for one user, newest start time first, in pages of 20 through
 * a ListController, with this activity acting as both the cell binder and the paged data source.
 * Each page comes from getCourseLectures. Two batch requests, for lecture books and for
 * attendance, then run in parallel and fill in each lecture before the page is handed back. Cells
 * show the status, a price, a cancel-reservation control and a leave button whose dialog is built
 * from the user's attendance. Submitting a leave or confirming a cancellation refreshes the pager.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import a5.DataLoader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ba.ListController;
import ba.PagedDataSource;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.ArrangedBookCourseResponse;
import com.quanevan.service.social.model.bookclass.LectureBooksBean;
import com.quanevan.service.social.model.bookclass.SLectureBookClass;
import com.quanevan.service.social.model.bookclass.UsersAttendanceBean;
import com.quanevan.service.social.model.bookclass.request.LectureIds;
import com.quanevan.service.social.model.bookclass.request.LectureIdsArg;
import com.quanevan.service.social.model.bookclass.response.BatchLectureBooksResponse;
import com.quanevan.service.social.model.bookclass.response.BatchUsersAttendanceResponse;
import com.quanevan.service.social.model.course.SConsumePeriod;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.service.social.model.course.SLectureLeaveArgu;
import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.course.eHandleResult;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.eSortType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.course.LectureApi;

import titlebar.TitleBar2;
import upload.FinishCallback;
import java.util.List;

import n1.ClickTracker;

import od.LectureViewHolder;

import dialog.CancelBookDialog;

import xp.ResourceUtils2;

/**
 * 已安排课程详情
 */
public class BookLectureListActivity extends HeaderTopMenuActivity implements ListDataSource<SLectureBookClass>, PagedDataSource<SLectureBookClass> {

    /**
     * The lecture the screen was opened from; tapping the row with this id finishes the screen
     * instead of opening another detail page.
     */
    private String lectureId;
    private String courseId;
    /**
     * The user whose attendance is shown; applyAttendance keeps only the entry whose user id
     * equals this value.
     */
    private String userId;
    /**
     * When true, rows hide the price container and show a fixed resource text instead of a price.
     */
    private boolean isAudition;
    /**
     * Created in onCreate; page loads, reloadList and the leave callbacks all go through it.
     */
    private ListController<SLectureBookClass, ListView> pager;

    //加载课程 （课程内所有的lecture）
    private void loadLectureData(List<SLectureBookClass> lectures, com.quanevan.tyty.common.model.DataCallback<SLectureBookClass> dataCallback) {
        // Paired with dismissLoading in onLoadFinished, which only runs when the loader reports a
        // true result.
        showLoading();

        //两个接口全部请求完毕后刷新界面
        DataLoader dataLoader = new DataLoader("getData");
        // Both tasks are registered before either request is sent, so onAllFinished waits for
        // both, whichever answers first.
        FinishCallback getRollCall = dataLoader.addTask("getRollCall");
        FinishCallback getMaterial = dataLoader.addTask("getMaterial");

        // Ids follow list order, and both apply methods map response entries back to lectures by
        // that same position.
        String[] ids = new String[lectures.size()];
        for (int i = 0; i < lectures.size(); ++i) {
            ids[i] = String.valueOf(lectures.get(i).id);
        }
        LectureIdsArg args = new LectureIdsArg();
        LectureIds lectureIds = new LectureIds(ids);
        args.setLectureIdsArgu(lectureIds);

        //获取课本
        fetchLectureBooks(args, lectures, getMaterial);
        //获取出勤签到
        fetchAttendance(args, lectures, getRollCall);

        // Both callbacks write into the same lectures list, which reaches the page callback only
        // after they have finished.
        dataLoader.onAllFinished((finish -> {
            onLoadFinished(dataCallback, lectures, finish);
        }));
    }

    private void fetchAttendance(LectureIdsArg lectureIdsArgu, List<SLectureBookClass> lectures, FinishCallback finishCallback) {
        // The result is written into the shared list by applyAttendance, which also finishes the
        // getRollCall task.
        ServiceApi.bookClassService.getUsersAttendance(lectureIdsArgu, (userLectures, exception1) -> {
            applyAttendance(lectures, finishCallback, userLectures, exception1);

        });
    }

    private void fetchLectureBooks(LectureIdsArg lectureIdsInputArg, List<SLectureBookClass> lectures, FinishCallback finishCallback) {
        // The result is written into the shared list by applyLectureBooks, which also finishes the
        // getMaterial task.
        ServiceApi.bookClassService.getLectureBooks(lectureIdsInputArg, (batchLectureBooksResponse, exception) -> {
            applyLectureBooks(lectures, finishCallback, batchLectureBooksResponse, exception);
        });
    }

    //构建下课参数
    private SConsumePeriod buildConsumePeriod(SLectureBookClass lecture) {
        // Reads the user entry that attendance filled in; onLeaveClick returns early when it is
        // null, so this is only reached with one present.
        final SUserLecture userLecture = lecture.lectureBookUser;
        SConsumePeriod consumePeriod = new SConsumePeriod();
        consumePeriod.setAutoConsume(userLecture.isAutoConsume());
        // True only when the lecture's assign type is eAssignType.inst.
        consumePeriod.setScheduleCourse2School(lecture.assignType == eAssignType.inst);
        consumePeriod.setClassPeriod(lecture.getClassPeriod().toString());
        consumePeriod.setLectureId(String.valueOf(lecture.id));
        java.math.BigDecimal consumedPeriod = userLecture.getConsumedPeriodV2();
        consumePeriod.setConsumePeriod(consumedPeriod.toString());
        consumePeriod.setLectureStatus(userLecture.getLectureStatus());
        consumePeriod.setRecordMessage(userLecture.getComment());
        // A missing exceed period is sent as "0" rather than left null.
        consumePeriod.setExceedPeriod(userLecture.getExceedPeriod() != null ? userLecture.getExceedPeriod().toString() : "0");
        consumePeriod.setExceedPeriodStatus(userLecture.getExceedPeriodStatus());
        consumePeriod.setAutoConsume(userLecture.isAutoConsume());
        return consumePeriod;
    }

    private void updateReservationButton(LectureViewHolder holder, SLecture lecture, boolean isMyCourse) {
        //是否可以预约
        boolean canReserve = reserve.ReserveStatusUtil.canCancel(lecture.startTime, lecture.lectureStatus);
        // A reservation only counts when canCancel allows it, the lecture has reservation users
        // and a record id, and the viewer is not a teacher or teaches this lecture. For example, a
        // teacher viewing a colleague's reserved lecture gets no cancel control.
        boolean hasReserved = false;
        if (canReserve) {
            if (!lecture.reservationUserIdsIsEmpty() && !TextUtils.isEmpty(lecture.getReservationRecordId())) {
                if (!AppContext.session.isTeacher() || isMyCourse) {
                    hasReserved = true;
                }
            }
        }
        // INVISIBLE rather than GONE, so the row keeps the space of both views either way.
        holder.reserveButton.setVisibility(hasReserved ? View.VISIBLE : View.INVISIBLE);
        holder.reserveText.setVisibility(hasReserved ? View.VISIBLE : View.INVISIBLE);
        if (!hasReserved) {
            // Listeners are cleared so that a cell bound earlier to a reserved lecture cannot open
            // the cancel dialog for this one.
            holder.reserveButton.setOnClickListener(null);
            holder.reserveText.setOnClickListener(null);
        } else {
            //该节预约过，弹出取消窗
            View.OnClickListener showCancelListener = v -> showCancelDialog(holder, lecture, v);
            holder.reserveButton.setOnClickListener(showCancelListener);
            holder.reserveText.setOnClickListener(showCancelListener);
        }
    }

    //绑定下课按钮
    private void bindDetailButton(final LectureViewHolder holder, final SLectureBookClass lecture, boolean isMyCourse) {
        // True for admins and for teachers viewing another teacher's lecture. In those cases the
        // button is hidden and made unclickable; every other viewer gets a visible button that
        // starts the leave flow.
        boolean detailButtonVisible = AppContext.session.isAdmin() || (AppContext.session.isTeacher() && !isMyCourse);
        holder.detailButton.setVisibility(detailButtonVisible ? View.INVISIBLE : View.VISIBLE);
        if (detailButtonVisible) {
            holder.detailButton.setOnClickListener(null);
            holder.detailButton.setClickable(false);
        } else {
            holder.detailButton.setOnClickListener(v -> onLeaveClick(lecture, v));
        }
    }

    //绑定课节状显示文本
    private void bindStatusText(final SLectureBookClass lecture, final LectureViewHolder holder) {
        //绑定SUserLecture
        SUserLecture userLecture = lecture.getLectureBookUser();
        //consume_pericd_without_zero
        if (AppContext.config.hideNumberOfDeductedClasses()) {
            // In this mode lessonIndexText carries the status and statusText carries the total
            // class periods plus the unit. A missing attendance entry counts as not_start, so the
            // detail button gets the button_d_ming text rather than description_x_gai.
            if (userLecture == null || userLecture.getLectureStatus() == eLectureStatus.not_start) {
                holder.lessonIndexText.setText(ResourceUtils2.getString(R.string.description_wdm));
                holder.detailButton.setText(ResourceUtils2.getString(R.string.button_d_ming));

                // The status block stays hidden until the lecture has a status; the divider is
                // only changed when the holder is not read-only.
                holder.statusContainer.setVisibility(View.GONE);
                if (!holder.readOnly)
                    holder.statusDivider.setVisibility(View.GONE);
            } else {
                holder.lessonIndexText.setText(userLecture.getLectureStatus().getStatusText());
                holder.detailButton.setText(ResourceUtils2.getString(R.string.description_x_gai));

                holder.statusContainer.setVisibility(View.VISIBLE);
                if (!holder.readOnly)
                    holder.statusDivider.setVisibility(View.VISIBLE);
            }
            String class_period = lecture.getTotalClassPeriodWithoutZero();
            holder.statusText.setText(class_period + ResourceUtils2.getString(R.string.description_k_shi));
        } else {
            // In this mode lessonIndexText shows the lesson number and statusText shows the status
            // text.
            holder.lessonIndexText.setText(ResourceUtils2.formatString(R.string.description_bc_count, lecture.lessonIndex));
            if (userLecture == null || userLecture.getLectureStatus() == eLectureStatus.not_start) {
                holder.statusText.setText(ResourceUtils2.getString(R.string.description_wdm));
                holder.detailButton.setText(ResourceUtils2.getString(R.string.button_d_ming));

                // Unlike the other mode, the status container stays visible before any status is
                // set, showing the not-started text.
                holder.statusContainer.setVisibility(View.VISIBLE);
                if (!holder.readOnly) {
                    holder.statusDivider.setVisibility(View.GONE);
                }
            } else {
                holder.statusText.setText(userLecture.getLectureStatus().getStatusText());
                holder.detailButton.setText(ResourceUtils2.getString(R.string.description_x_gai));

                holder.statusContainer.setVisibility(View.VISIBLE);
                if (!holder.readOnly)
                    holder.statusDivider.setVisibility(View.VISIBLE);
            }
        }

        // Read-only holders stop here, so their price views are never set.
        if (holder.readOnly) {
            return;
        }

        if (isAudition) {
            holder.priceContainer.setVisibility(View.GONE);
            holder.priceText.setText(ResourceUtils2.getString(R.string.description_stbkks));
        } else {
            holder.priceContainer.setVisibility(View.VISIBLE);
            // The lecture's consume-period price is formatted by the shared PriceFormatter and
            // shown with a ¥ prefix.
            holder.priceText.setText("¥" + PriceFormatter.formatter.format(lecture.getConsumePeriodPrice()));
        }
    }

    private void onLoadFinished(com.quanevan.tyty.common.model.DataCallback<SLectureBookClass> dataCallback, List<SLectureBookClass> lectures, boolean result) {
        // On a false result neither dismissLoading nor the page callback runs.
        if (result) {
            dismissLoading();
            dataCallback.onLoaded(lectures, null);
        }
    }

    private void applyAttendance(List<SLectureBookClass> lectures, FinishCallback finishCallback, BatchUsersAttendanceResponse userLectures, Exception exception) {
        // The task is finished with true below whether or not this check passes, so a failed
        // attendance request still lets the page load, just without users attached.
        if (ResponseChecker2.check(getActivity2(), userLectures, exception)) {
            if (userLectures.getBatchLectureUsers() != null && !userLectures.getBatchLectureUsers().isEmpty()) {
                // Stops at the shorter of the two lists; for example, 5 lectures and 3 attendance
                // entries attach users to lectures 0 to 2 only.
                for (int i = 0; i < lectures.size() && userLectures.getBatchLectureUsers().size() > i; ++i) {
                    final UsersAttendanceBean usersAttendanceBean = userLectures.getBatchLectureUsers().get(i);
                    final List<SUserLecture> sUserLectures = usersAttendanceBean.getLectureUsers();
                    for (int j = 0; j < sUserLectures.size(); j++) {
                        //去掉全量的数据
                        if (sUserLectures.get(j).getUser().userId.equals(userId)) {
                            SUserLecture sUserLecture = sUserLectures.get(j);
                            lectures.get(i).setLectureBookUser(sUserLecture);
                            break;
                        }
                    }
                }
            }
        }
        finishCallback.onFinish(true);
    }

    private void applyLectureBooks(List<SLectureBookClass> lectures, FinishCallback finishCallback, BatchLectureBooksResponse batchLectureBooksResponse, Exception exception) {
        if (ResponseChecker2.check(getActivity2(), batchLectureBooksResponse, exception)) {
            if (batchLectureBooksResponse.getBatchLectureBooks() != null && !batchLectureBooksResponse.getBatchLectureBooks().isEmpty()) {
                // Uses the same positional pairing and shorter-list stop as attendance, and a
                // failed check also still finishes with true.
                for (int i = 0; i < lectures.size() && batchLectureBooksResponse.getBatchLectureBooks().size() > i; ++i) {
                    final LectureBooksBean lectureBooksBean = batchLectureBooksResponse.getBatchLectureBooks().get(i);
                    final List<SLectureBook> lectureBookArr = lectureBooksBean.getLectureBookArr();
                    lectures.get(i).setLectureBookClassArr(lectureBookArr);
                }
            }
        }
        finishCallback.onFinish(true);
    }

    private void showCancelDialog(LectureViewHolder holder, SLecture lecture, View view) {
        ClickTracker.onClick(view);
        // The dialog gets the activity from the reserve text's context, whether the lecture has
        // not started yet, and the reservation record id; confirming it reloads the list.
        CancelBookDialog dialog = new CancelBookDialog((BaseActivity) holder.reserveText.getContext(), !reserve.ReserveStatusUtil.hasStarted(lecture.startTime),
                lecture.getReservationRecordId());
        dialog.setOnConfirm(() -> reloadList());
        dialog.show();
    }

    private void onLeaveClick(SLectureBookClass lecture, View view) {
        ClickTracker.onClick(view);
        // Without an attendance entry for this user there is nothing to build the leave arguments
        // from, so the tap does nothing.
        if (lecture.getLectureBookUser() == null) {
            return;
        }
        requestLeave(lecture);
    }

    private void onArrangedCourseLoaded(com.quanevan.tyty.common.model.DataCallback<SLectureBookClass> dataCallback, ArrangedBookCourseResponse response, Exception exception) {
        // On success with both a course and a lecture list, loadLectureData finishes the page
        // later. Every other case ends the page here with a ResponseException around the
        // exception, which may be null when the request succeeded but the course or lectures were
        // absent.
        if (ResponseChecker2.checkWithMessage(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_get_arranged_lectured_info))) {
            if (response.course != null && response.course.lectures != null) {
                // 接口成功，课程不为空 ,课节不为空
                loadLectureData(response.course.lectures, dataCallback);
                return;
            }
        }

        dataCallback.onLoaded(null, new com.quanevan.tyty.common.model.ResponseException(exception));
    }

    private void onLeaveDone(boolean result) {
        // On success the pager reloads the page; on failure dismissLoading is called instead of
        // refreshing.
        if (result) {
            pager.refresh();
        } else {
            dismissLoading();
        }
    }

    private void onLeaveRefresh(boolean result) {
        // Skips the refresh when the pager has not been created.
        if (result && pager != null)
            pager.refresh();
    }

    private void submitLeave(SLectureBookClass lecture, SLectureLeaveArgu lectureLeaveArgument) {

        showProgressOnUi();
        // The local attendance entry is marked unHandle before the request is sent.
        lecture.getLectureBookUser().setHanderResult(eHandleResult.unHandle);

        // The new Handler is tied to the calling thread's looper. onLeaveDone receives the first
        // callback's result and onLeaveRefresh the second's.
        LectureApi.submitLeave(new Handler(), lectureLeaveArgument, result -> onLeaveDone(result), result -> onLeaveRefresh(result));
    }

    private void onItemClick(boolean isMyCourse, SLectureBookClass lecture, View v) {
        ClickTracker.onClick(v);
        // A teacher tapping a lecture taught by someone else gets no navigation.
        if (AppContext.session.isTeacher() && !isMyCourse) {
            return;
        }

        // Tapping the lecture the screen was opened from closes this screen rather than opening
        // another detail page for it.
        if (String.valueOf(lecture.id).equals(lectureId)) {
            getActivity2().finish();
        } else {
            CourseDetailV3Activity.Companion.start(getActivity2(), lecture.id);
        }

    }

    /**
     * Opens the list for one user and course; all four extras are read back in onCreate.
     */
    public static void start(ActivityLauncher launcher, String userId, boolean isAudition,
                             String lectureId, String courseId, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), BookLectureListActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward with
        // the activities above it cleared, instead of a second instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("userId", userId);
        intent.putExtra("isAudition", isAudition);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("courseId", courseId);
        launcher.startActivityForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lectureId = getIntent().getStringExtra("lectureId");
        courseId = getIntent().getStringExtra("courseId");
        userId = getIntent().getStringExtra("userId");
        // A missing isAudition extra means false, so prices are shown.
        isAudition = getIntent().getBooleanExtra("isAudition", false);

        setTitleBar(new TitleBar2(R.string.description_bc_booked_lecture));
        final PullToRefreshListView listView = (PullToRefreshListView) inflatePullToRefreshListView();
        listView.setDividerHeight(0);
        listView.setBackground(ResourceUtils2.getDrawable(R.drawable.top_rec_half_circle_white));

        // Page size 20; refresh starts the first page through loadData.
        pager = new ListController<>(this, this, this, listView, 20);
        pager.refresh();
    }

    @Override
    public void bindCell(int index, View cell, SLectureBookClass dataItem) {
        boolean isMyCourse = false;
        // Cells whose tag is not a LectureViewHolder are left unbound.
        if (!(cell.getTag() instanceof LectureViewHolder)) {
            return;
        }
        LectureViewHolder item = (LectureViewHolder) cell.getTag();
        item.bind(index, dataItem, false);

        // isMyCourse stays false for non-teachers and for lectures without a teacher.
        if (AppContext.session.isTeacher()) {
            if (dataItem.teacher != null) {
                isMyCourse = AppContext.session.user.userId.equals(dataItem.teacher.userId);
            }
        }

        updateReservationButton(item, dataItem, isMyCourse);
        bindStatusText(dataItem, item);
        bindDetailButton(item, dataItem, isMyCourse);

        // Copied into a separate local because the lambda can only capture effectively final
        // variables, and isMyCourse is reassigned above.
        boolean isMyCourseFinal = isMyCourse;
        item.itemClickArea.setOnClickListener(v -> onItemClick(isMyCourseFinal, dataItem, v));
    }

    @Override
    public Class<?> getCellClass() {
        return LectureViewHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // The holder gets true for super admins, teachers and admins, and false for everyone else.
        LectureViewHolder lectureViewHolder = new LectureViewHolder(hasEditPermission() || AppContext.session.isAdmin());
        LayoutInflater layoutInflater = getLayoutInflater();
        return lectureViewHolder.createView(layoutInflater, parent);
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    /**
     * Page number and size come from the pager. Results arrive in onArrangedCourseLoaded, which
     * either starts the batch requests or ends the page with an error.
     */
    @Override
    public void loadData(int pageNumber, int numberPerPage, com.quanevan.tyty.common.model.DataCallback<SLectureBookClass> dataCallback) {
        // 获取指定课程的所有课节(包含我自己的)
        ServiceApi.courseService.getCourseLectures(String.valueOf(courseId),
                pageNumber, numberPerPage, eSortType.lessonStartTimeDesc.name(),
                (response, exception) -> onArrangedCourseLoaded(dataCallback, response, exception));
    }

    private boolean hasEditPermission() {
        return AppContext.session.isSuperAdmin() || AppContext.session.isTeacher();
    }

    private void reloadList() {
        pager.refresh();
    }

    private void requestLeave(SLectureBookClass lecture) {
        // The leave dialog gets the consume period built from the user's attendance and that user;
        // the argument it returns is sent through submitLeave.
        LectureApi.showLeaveDialog(this.getActivity2(), buildConsumePeriod(lecture), lecture.getLectureBookUser().getUser(),
                lectureLeaveArgument -> submitLeave(lecture, lectureLeaveArgument));
    }
}
