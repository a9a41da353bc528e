/*
 * Shows one teacher's bookable time slots for a chosen day, with a teacher header, an
 * introduction, course tags for students and the day's reserved records, and starts bookings from
 * tapped slots. onCreate reads the teacher id and a yyyy-MM-dd date from the intent and fetches
 * the reservation detail. That response handler then starts the course, time-slot and record
 * requests. Each request is bracketed by beginLoading and onLoadFinished, so the shared
 * loadingTask counter hides the spinner only after the last one returns. Booking dialogs,
 * cancellations and the listener registered in onCreate all call reloadData.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import a5.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.MyTimePkgBean;
import com.quanevan.service.social.model.bookclass.ReservationDetailBean;
import com.quanevan.service.social.model.bookclass.ReservationRecordBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.bookclass.eReservationStatus;
import com.quanevan.service.social.model.bookclass.eReservationTimeStatus;
import com.quanevan.service.social.model.bookclass.response.ReservationDetailResponse;
import com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse;
import com.quanevan.service.social.model.course.CourseSingleResponse;
import com.quanevan.service.social.model.course.LecturesResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLiveLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.DisguiseImageView;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.flowlayout.TagFlowLayout;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCReservationOrderAdapter;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCReservationTimeAdapter;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.custom.RAutoLinearLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import n1.ClickTracker;

import nd.CourseTagAdapter;

import io.reactivex.schedulers.Schedulers;

import pd.BookCourseDialog;
import pd.BookStudentDialog;

import qd.CourseContextMenu;

import dialog.CancelBookDialog;
import dialog.ConfirmDialog2;
import rd.CourseTimeFormat;
import reserve.ReserveStatusUtil;

import xp.ResourceUtils2;

import y9.DateFormatUtils;

/**
 * The role decides the flow throughout: AppContext.session.isStudent() chooses between booking
 * with a selected course and booking on behalf of a picked student.
 */
public class BCDetailActivity extends ViewBaseActivity {
    private ColorFiltImageView mIvBack;
    private DisguiseImageView mIvHead;
    private TextView mTvName;
    private TextView mTvPeriodNum;
    private TextView mTvTime;
    private TextView mTvSelectCourseKey;
    private TextView mTvTimeKey;
    private RecyclerView mRvTime;
    private RecyclerView mRvReservationOrder;
    private TextView mTvTeacherRemark;
    private TextView mTvReservationOrder;
    private RAutoLinearLayout llReservationOrder;
    private TextView mTvRemarkCheck;
    private AutoLinearLayout mLlMoreCourse;
    private TagFlowLayout mTflCourse;
    private AutoLinearLayout mLlMore;
    private TextView mTvMore;
    private ImageView mIvMore;
    private AutoConstraintLayout mClCourse;


    /**
     * Number of server requests still in flight. beginLoading and onLoadFinished must be called in
     * matching pairs, or the spinner stays up or hides early.
     */
    private int loadingTask = 0;
    private String mTeacherId;
    /**
     * The day being viewed, in yyyy-MM-dd form. Requests append 00:00:00 and 23:59:59 to it to
     * cover the whole day, and the header parses it with that pattern.
     */
    private String mSelectedDate;
    /**
     * Set only when the detail request succeeds. Most tap handlers check it for null, because taps
     * can arrive before then.
     */
    private ReservationDetailBean mResDetailBean;
    private BCReservationTimeAdapter mBcReservationTimeAdapter;
    private BCReservationOrderAdapter mBcReservationOrderAdapter;
    private CourseTagAdapter mCourseAdapter;
    /**
     * Slots of the day, filled once from the detail response and afterwards only re-marked in
     * place. The time adapter holds this same list, so notifyDataSetChanged shows the new
     * statuses.
     */
    private List<ReserveCourseTime> mReserveCourseTimeList = new ArrayList<>();
    /**
     * Accumulates pages of reserved records. It is cleared when a load restarts at offset 0, and
     * the order adapter shares it.
     */
    private List<ReservationRecordBean> mReservationRecordList = new ArrayList<>();
    /**
     * The course passed to the student booking dialog. It stays null when the teacher offers no
     * course, and then showClassDialog opens nothing.
     */
    private SCourseArgu mSelectedCourse;
    private CourseContextMenu mCommonConTextMenu;
    /**
     * Kept so dispatchTouchEvent can tell whether the non-student booking dialog is showing.
     */
    private BookStudentDialog studentListDialog;
    private BookCourseDialog mCourseDialog;
    /**
     * Slot taps from the time adapter are routed to onTimeClick.
     */
    private BCReservationTimeAdapter.OnTimeClickListener mOnTimeClickListener = (time) -> onTimeClick(time);
    private BCReservationOrderAdapter.OnOrderActionListener mOnOrderActionListener = new BCReservationOrderAdapter.OnOrderActionListener() {
        @Override
        public void onCancel(ReservationRecordBean recordBean) {
            // The second argument is true while the record's lesson has not begun (canReserve
            // still allows booking it).
            CancelBookDialog reservationDialog = new CancelBookDialog(getActivity2(), ReserveStatusUtil.canReserve(recordBean.getStartDate()), recordBean.getReservationRecordId());
            reservationDialog.setOnConfirm(mReloadListener);
            reservationDialog.show();
        }

        @Override
        public void onItemTap(ReservationRecordBean recordBean) {
            // Only reserved records open the lecture's detail page; taps on records in any other
            // state are ignored.
            if (eReservationStatus.reserved.equals(recordBean.getReservationStatus())) {
                CourseDetailV3Activity.Companion.start(getActivity2(), recordBean.getLectureId());
            }
        }
    };

    private BookStudentDialog.OnResultListener mOnPicker = (data) -> onPickerResult(data);
    private BookCourseDialog.OnResultListener mOnClassDialog = (data) -> onClassResult(data);
    /**
     * The shared reload callback handed to the cancel dialog. The picker and course dialogs reach
     * reloadData through mOnPicker and mOnClassDialog, which ignore their boolean result.
     */
    private Runnable mReloadListener = () -> reloadData();

    /**
     * While the current role's booking dialog is showing, returning false without calling super
     * drops the touch, so nothing on the page underneath reacts. Students are checked against the
     * course dialog, and everyone else against the student dialog.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (AppContext.session.isStudent()) {
            if (mCourseDialog != null && mCourseDialog.isDialogShowing()) {
                return false;
            }
        } else {
            if (studentListDialog != null && studentListDialog.isDialogShowing()) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bc_activity_detail);
        mTeacherId = getIntent().getStringExtra("KEY_TEACHER_ID");
        mSelectedDate = getIntent().getStringExtra("KEY_SELECTED_DATE");

        initViews();
        bindListeners();

        // The detail request must come first, because every later request reads mResDetailBean.
        loadDetail();

        // Any result delivered under key 180 triggers a full reload; the result and value are
        // ignored.
        getActivity2().putListener(180, (result, value) -> onPutResult(result, value));
    }

    private void initViews() {
        mIvBack = (ColorFiltImageView) findViewById(R.id.back_btn);
        mIvHead = (DisguiseImageView) findViewById(R.id.iv_head);
        mIvHead.setMtvBj(View.GONE);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPeriodNum = (TextView) findViewById(R.id.tv_period_num);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvSelectCourseKey = (TextView) findViewById(R.id.tv_select_course_key);
        mTvTimeKey = (TextView) findView(R.id.tv_time_key);
        mRvTime = (RecyclerView) findView(R.id.rv_time);
        mRvReservationOrder = (RecyclerView) findView(R.id.rv_reservation_order);
        mTvTeacherRemark = (TextView) findView(R.id.tv_teacher_remark);
        mTvReservationOrder = (TextView) findView(R.id.tv_reservation_order);
        llReservationOrder = (RAutoLinearLayout) findView(R.id.ll_reservation_order);
        mTvRemarkCheck = (TextView) findView(R.id.tv_remark_check);
        mLlMoreCourse = (AutoLinearLayout) findView(R.id.ll_more_course);
        mTflCourse = (TagFlowLayout) findViewById(R.id.tfl_course);
        mLlMore = (AutoLinearLayout) findViewById(R.id.ll_more);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mClCourse = (AutoConstraintLayout) findViewById(R.id.cl_course);
        AutoConstraintLayout clBottom = (AutoConstraintLayout) findViewById(R.id.cl_bottom);

        mRvTime.setHasFixedSize(true);
        // Four slots per row, with divider gaps scaled to the screen.
        mRvTime.setLayoutManager(new GridLayoutManager(getActivity2(), 4));
        mRvTime.addItemDecoration(new CommonItemDivider(AppContext.app.screen.scaler().scaleWidth(20), AppContext.app.screen.scaler().scaleHeight(25)));

        mRvReservationOrder.setHasFixedSize(true);
        mRvReservationOrder.setLayoutManager(new LinearLayoutManager(getActivity2()));

        // Students get the course picker. The tag layout is INVISIBLE rather than GONE, so it
        // keeps its space until updateCourseMore shows it after the tags are laid out.
        if (AppContext.session.isStudent()) {
            mTvSelectCourseKey.setVisibility(View.VISIBLE);
            mTflCourse.setVisibility(View.INVISIBLE);
        } else {
            // Other roles have no course section, so the bottom block gets a scaled top margin in
            // its place.
            mClCourse.setVisibility(View.GONE);
            AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) clBottom.getLayoutParams();
            layoutParams.topMargin = AppContext.app.screen.scaler().scaleHeight(20);
            clBottom.setLayoutParams(layoutParams);
        }
    }

    /**
     * True only when the text fits on one line without being cut off. A missing layout or more
     * than one line gives false. For a single line, the last line's end offset must reach the full
     * text length; a smaller end means the text was truncated.
     */
    private boolean isSingleLine(TextView showTextView) {
        Layout layout = showTextView.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines > 1) {
            return false;
        }
        return layout.getLineEnd(lines - 1) >= showTextView.getText().length();
    }

    /**
     * The date is widened to midnight to form the request timestamp. onDetailResponse balances
     * this beginLoading with exactly one onLoadFinished on each path.
     */
    private void loadDetail() {
        beginLoading();
        ServiceApi.bookClassService.getReservationDetail(mTeacherId, mSelectedDate + " 00:00:00", (r, e) -> onDetailResponse(r, e));
    }

    private void onDetailResponse(ReservationDetailResponse response, Exception e) {
        // On failure nothing is filled in, and only the counter is released at the end.
        if (ResponseChecker2.check(getActivity2(), response, e)) {
            mResDetailBean = response.getReservationCourse();
            // A missing teacher shows a dash. It also prevents slot loading below and, for
            // non-students, record loading.
            if (mResDetailBean.getTeacher() != null) {
                mIvHead.setSourceUrl(mResDetailBean.getTeacher().photourl);
                mTvName.setText(ResourceUtils2.getString(R.string.description_host_speaker) + mResDetailBean.getTeacher().getShowName());
            } else {
                mTvName.setText(ResourceUtils2.getString(R.string.description_host_speaker) + "-");
            }
            if(AppContext.subjectConfig.hideNumberOfDeductedClasses()) {
                mTvPeriodNum.setVisibility(View.VISIBLE);
                mTvPeriodNum.setText(ResourceUtils2.getString(R.string.description_bc_mjk_sub) + PriceFormatter.Companion.formatNumber(mResDetailBean.getClassPeriod().toString()) + ResourceUtils2.getString(R.string.description_k_shi));
            }else{
                mTvPeriodNum.setVisibility(View.GONE);
            }
            StringBuilder timeStringBuilder = new StringBuilder();
            // Dates in the current year drop the year (MM/dd), other dates get a two-digit year
            // (yy/MM/dd), and the weekday name follows in brackets.
            if (DateFormatUtils.isCurrentYear(mSelectedDate)) {
                timeStringBuilder.append(DateFormatUtils.convert("MM/dd", "yyyy-MM-dd", mSelectedDate));
            } else {
                timeStringBuilder.append(DateFormatUtils.convert("yy/MM/dd", "yyyy-MM-dd", mSelectedDate));
            }
            timeStringBuilder.append("(").append(DateFormatUtils.getWeekdayName(mSelectedDate)).append(") ");
            mTvTime.setText(timeStringBuilder.toString());
            if (TextUtils.isEmpty(mResDetailBean.getIntroduction())) {
                mTvTeacherRemark.setText(ResourceUtils2.getString(R.string.description_bc_detail_no_teacher_introduce));
                mTvTeacherRemark.setVisibility(View.VISIBLE);
            } else {
                mTvTeacherRemark.setText(String.format(ResourceUtils2.getString(R.string.description_j_jie_sub),mResDetailBean.getIntroduction()));
                // Posted so the check runs after layout, when getLayout is no longer null. Text
                // that does not fit is cut to one line, and the check link then shows the full
                // introduction through onIntroClick.
                mTvTeacherRemark.post(() -> {
                    if (!isSingleLine(mTvTeacherRemark)) {
                        mTvTeacherRemark.setMaxLines(1);
                        mTvRemarkCheck.setVisibility(View.VISIBLE);
                    }
                    mTvTeacherRemark.setVisibility(View.VISIBLE);
                });
            }
            // Only students pick a course. With exactly one course it is selected directly; with
            // zero or several, the server is asked which course this student has with the teacher.
            if (mResDetailBean.getCourses() != null && AppContext.session.isStudent()) {
                mTvSelectCourseKey.setVisibility(View.VISIBLE);
                if (mResDetailBean.getCourses().size() == 1) {
                    mSelectedCourse = mResDetailBean.getCourses().get(0);
                    bindCourses();
                } else {
                    loadTeacherCourses();
                }
            }
            // Slots are copied only here; reloads re-mark these same objects instead of adding
            // them again.
            if (mResDetailBean.getAllReserveTimes() != null && mResDetailBean.getTeacher() != null) {
                mReserveCourseTimeList.addAll(mResDetailBean.getAllReserveTimes());
                loadTimeSlots(mResDetailBean.getTeacher().getID());
            }
            // Non-students without a teacher skip records. The early onLoadFinished balances
            // loadDetail's beginLoading, because the call at the end is not reached.
            if (!AppContext.session.isStudent() && mResDetailBean.getTeacher() == null) {
                onLoadFinished();
                return;
            }
            // Fetches the day's reserved records, starting from the first page.
            loadRecords(0);
        }

        // Balances loadDetail's beginLoading; each request started above holds its own count.
        onLoadFinished();
    }

    private void loadTeacherCourses() {
        SUser iTeacher = mResDetailBean.getTeacher();
        // Without a teacher no request is sent and no count is taken, so mSelectedCourse stays
        // null.
        if (iTeacher == null) {
            return;
        }
        beginLoading();
        ServiceApi.bookClassService.getTeacherCourse(iTeacher.getID(), AppContext.session.user.userId, (r, e) -> onCourseResponse(r, e));
    }

    private void onCourseResponse(CourseSingleResponse response, Exception e) {
        if (ResponseChecker2.checkWithMessage(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_get))) {
            mSelectedCourse = response.getCourse();
            if (mSelectedCourse != null) {
                // When both id and lectureType match, the server's course is moved to the front of
                // the course list. bindCourses builds tags in list order, so it becomes the first
                // tag and tag indices still map to list positions.
                Iterator<SCourseArgu> iterator = mResDetailBean.getCourses().iterator();
                while (iterator.hasNext()) {
                    SCourseArgu course = iterator.next();
                    if (course.id.equals(mSelectedCourse.id) && course.lectureType.equals(mSelectedCourse.lectureType)) {
                        iterator.remove();
                        mResDetailBean.getCourses().add(0, course);
                        break;
                    }
                }
            }
        }
        // When no course is selected after the response, whether through failure or no match, the
        // first course (if any) is used.
        if (mSelectedCourse == null) {
            if (mResDetailBean.getCourses() != null && !mResDetailBean.getCourses().isEmpty()) {
                mSelectedCourse = mResDetailBean.getCourses().get(0);
            }
        }
        bindCourses();

        onLoadFinished();
    }

    /**
     * Requests reserved records for the whole selected day. Students are filtered to their own
     * records; others are not filtered by student. The detail's teacher id is used, or the
     * intent's id when the detail has no teacher. The range passed runs from offset to offset +
     * 50.
     */
    private void loadRecords(final int offset) {
        int pageSize = 50;
        beginLoading();
        ServiceApi.bookClassService.getReservationRecords(mSelectedDate + " 00:00:00", mSelectedDate + " 23:59:59", offset, offset + pageSize, "", null, mResDetailBean.getTeacher() != null ? mResDetailBean.getTeacher().getID() : mTeacherId, AppContext.session.isStudent() ? AppContext.session.user.userId : "", eReservationStatus.reserved, "", (r, e) -> onRecordsResponse(offset, r, e));
    }

    private void onRecordsResponse(int offset, ReservationRecordResponse response, Exception e) {
        int pageSize = 50;
        // A null response or record list leaves the current records untouched. The headers below
        // still follow whether the list is empty.
        if (response != null && response.getReservationRecords() != null) {
            // A load from offset 0 replaces the list, so reloads do not duplicate records.
            if (offset == 0 && !mReservationRecordList.isEmpty()) {
                mReservationRecordList.clear();
            }
            mReservationRecordList.addAll(response.getReservationRecords());
            // A full page means more may follow, so the next request starts at offset + pageSize +
            // 1 (for example 0, then 51). Its beginLoading runs before this response's
            // onLoadFinished, keeping the spinner up. The adapter is built or notified only after
            // the final, shorter page.
            if (response.getReservationRecords().size() == pageSize) {
                loadRecords(offset + pageSize + 1);
            } else {
                if (mBcReservationOrderAdapter == null) {
                    mBcReservationOrderAdapter = new BCReservationOrderAdapter(getActivity2(), mReservationRecordList, mOnOrderActionListener);
                    mRvReservationOrder.setAdapter(mBcReservationOrderAdapter);
                } else {
                    mBcReservationOrderAdapter.notifyDataSetChanged();
                }
            }
        }

        onLoadFinished();
        // The heading and the list container both hide when there are no records.
        mTvReservationOrder.setVisibility(mReservationRecordList.isEmpty() ? View.GONE : View.VISIBLE);
        llReservationOrder.setVisibility(mReservationRecordList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // 同时请求老师的课程和自己的课程，两者都返回后再刷新时间段
    private void loadTimeSlots(String teacherId) {
        // Each Observable wraps a callback request that emits one list and completes on the io
        // scheduler. zip waits for both lists, and the result is handled on the main thread. One
        // beginLoading covers the pair and is balanced in onTimeSlotsLoaded or onTimeSlotsError.
        beginLoading();
        Observable<List<SLecture>> teacherLectureObservable = Observable.<List<SLecture>>create(m -> loadTeacherLectures(teacherId, m)).subscribeOn(Schedulers.io());
        Observable<List<SLecture>> courseLectureObservable = Observable.<List<SLecture>>create(m -> loadOwnLectures(m)).subscribeOn(Schedulers.io());
        Observable.zip(teacherLectureObservable, courseLectureObservable, (List<SLecture> teacherLectureList, List<SLecture> courseLectureList) -> zipLists(teacherLectureList, courseLectureList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lectureLists -> onTimeSlotsLoaded(lectureLists), err -> onTimeSlotsError(err));
    }

    /**
     * Packs the two lists into an array: index 0 holds the teacher's lectures and index 1 the
     * student's own.
     */
    private static List<SLecture>[] zipLists(List<SLecture> teacherLectureList, List<SLecture> courseLectureList) throws Exception {
        return new List[]{teacherLectureList, courseLectureList};
    }

    private void onTimeSlotsLoaded(List<SLecture> lectureLists[]) throws Exception {
        // Every slot is reset to DEFAULT first, so a reload drops statuses left from the previous
        // marking.
        for (ReserveCourseTime info : mReserveCourseTimeList) {
            info.setTimeType(eReservationTimeStatus.DEFAULT);
        }
        // Slots are marked against the teacher's lectures. For students, a second pass marks them
        // against the student's own lectures.
        CourseTimeFormat.markLectureTimes(mResDetailBean.getTeacher(), mReserveCourseTimeList, lectureLists[0]);
        if (AppContext.session.isStudent()) {
            CourseTimeFormat.markLectureTimes(mResDetailBean.getTeacher(), mReserveCourseTimeList, lectureLists[1]);
        }
        mTvTimeKey.setVisibility(View.VISIBLE);
        mRvTime.setVisibility(View.VISIBLE);
        // The course menu entry is for non-students only; students choose through the tag layout.
        mLlMoreCourse.setVisibility(AppContext.session.isStudent() ? View.GONE : View.VISIBLE);
        if (mBcReservationTimeAdapter == null) {
            mBcReservationTimeAdapter = new BCReservationTimeAdapter(getActivity2(), mReserveCourseTimeList, mOnTimeClickListener);
            mRvTime.setAdapter(mBcReservationTimeAdapter);
        } else {
            mBcReservationTimeAdapter.notifyDataSetChanged();
        }

        onLoadFinished();
    }

    /**
     * An error in the zip chain still releases the counter, and the slot list keeps its previous
     * statuses.
     */
    private void onTimeSlotsError(Throwable err) throws Exception {
        err.printStackTrace();
        onLoadFinished();
    }

    private void bindListeners() {
        mIvBack.setOnClickListener(v -> onBackClick(v));
        mTvRemarkCheck.setOnClickListener(v -> onIntroClick(v));
        mLlMoreCourse.setOnClickListener(v -> onCourseMoreClick(v));
        mLlMore.setOnClickListener(v -> onMoreToggleClick(v));
        mTflCourse.setOnSelectListener(selectedList -> onCourseSelected(selectedList));
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onIntroClick(View v) {
        ClickTracker.onClick(v);
        // Shows the full introduction, which the header may have cut to one line.
        if (mResDetailBean != null) {
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_jian_jie));
            confirmDialog.setMessage(mResDetailBean.getIntroduction());
            confirmDialog.setMessageGravity(Gravity.START);
            confirmDialog.show();
        }
    }

    private void onCourseMoreClick(View v) {
        ClickTracker.onClick(v);
        if (mResDetailBean != null) {
            // The menu is built once, on the first tap, with the detail's course list and is
            // reused afterwards.
            if (mCommonConTextMenu == null) {
                mCommonConTextMenu = new CourseContextMenu(getActivity2(), mLlMoreCourse, ResourceUtils2.getString(R.string.description_bc_book_course), mResDetailBean.getCourses());
            }
            mCommonConTextMenu.showMenu();
        }
    }

    private void onMoreToggleClick(View v) {
        ClickTracker.onClick(v);
        if (mResDetailBean != null) {
            // The label text holds the toggle state. While it reads the expand label, a tap
            // expands to every tag line and rotates the arrow to -90. Otherwise a tap collapses
            // back to two lines and rotates it to 90. Both heights add a scaled 20 of padding.
            if (ResourceUtils2.getString(R.string.button_z_kai).equals(mTvMore.getText().toString())) {
                mTvMore.setText(ResourceUtils2.getString(R.string.button_s_qi));
                mIvMore.setRotation(-90f);
                mClCourse.setMaxHeight(mTflCourse.getLineHeight() * mTflCourse.getLineSize() + AppContext.app.screen.scaler().scaleHeight(20));
            } else {
                mTvMore.setText(ResourceUtils2.getString(R.string.button_z_kai));
                mIvMore.setRotation(90f);
                mClCourse.setMaxHeight(mTflCourse.getLineHeight() * 2 + AppContext.app.screen.scaler().scaleHeight(20));
            }
        }
    }

    private void onCourseSelected(Set<Integer> selectedList) {
        if (mResDetailBean != null) {
            // Only the first selected index is used. Tags are built in course-list order, so index
            // i maps to getCourses().get(i).
            Iterator<Integer> iterator = selectedList.iterator();
            if (iterator.hasNext()) {
                Integer index = iterator.next();
                if (index != null) {
                    mCourseAdapter.setSelectedPosition(index);
                    mSelectedCourse = mResDetailBean.getCourses().get(index);
                }
            }
        }
    }

    private void onPickerResult(boolean result) {
        reloadData();
    }

    private void onClassResult(boolean result) {
        reloadData();
    }

    private void onTimeClick(ReserveCourseTime courseTime) {
        // Statuses come from the marking in onTimeSlotsLoaded. canReserve is checked again at tap
        // time, because time has passed since that marking.
        switch (courseTime.getTimeType()) {
            // Expired and conflicting slots show students the already-booked message and other
            // roles a role-specific one.
            case EXPIRED:
                if (AppContext.session.isStudent()) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_bc_has_booked));
                } else {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_bc_expired));
                }
                break;
            case DEFAULT:
                if (ReserveStatusUtil.canReserve(courseTime.getStartTime())) {
                    onTimeBooking(courseTime);
                } else {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_bc_expired));
                }
                break;
            case NOT_OPEN:
                if (ReserveStatusUtil.canReserve(courseTime.getStartTime())) {
                    onTimeBooking(courseTime);
                } else {
                    // For a slot that cannot be booked yet, the toast says when booking opens; an
                    // opening time of zero or less shows nothing. Chinese uses MM月dd日 HH:mm and
                    // other languages MM-dd HH:mm. The year is prefixed only when the opening time
                    // falls in a different year from now.
                    long mills = ReserveStatusUtil.getOpenTime(courseTime.getStartTime());
                    if (mills > 0) {
                        String format = AppContext.KidsSetting2.language == eLan.ch ? "MM月dd日 HH:mm" : "MM-dd HH:mm";
                        String yearFormat = AppContext.KidsSetting2.language == eLan.ch ? "yyyy年"+format : "yyyy-"+format;
                        String yearString = DateFormatUtils.format("yyyy", mills);
                        String currentYear = DateFormatUtils.format("yyyy", System.currentTimeMillis());
                        if (!yearString.equals(currentYear)) {
                            format = yearFormat;
                        }
                        ToastUtils.show(getActivity2(), DateFormatUtils.format(format, mills) + ResourceUtils2.getString(R.string.description_bc_open));
                    }
                }
                break;
            case CONFLICT:
                if (AppContext.session.isStudent()) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_bc_has_booked));
                } else {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_bc_conflict_not_can));
                }
                break;
            case OTHER:
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_bc_has_booked));
                break;
            case MYSELF:
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_bc_you_have_time));
                break;
            case ERROR:
                ToastUtils.show(getActivity2(), "Error");
                break;
        }
    }

    private void onTimeBooking(ReserveCourseTime courseTime) {
        // Students book directly with the selected course. Other roles first pick a student from
        // StudentListActivity for this teacher, and the pick returns through onStudentPicked.
        if (AppContext.session.isStudent()) {
            showClassDialog(courseTime);
        } else {
            if (mResDetailBean != null) {
                SUser teacher = mResDetailBean.getTeacher();
                if (teacher != null) {
                    StudentListActivity.launch(getActivity2(), teacher.getID(), (requestCode, data) -> onStudentPicked(courseTime, requestCode, data));
                }
            }
        }
    }

    private void openBooking(SUser student, ReserveCourseTime courseTime) {
        // Stored so dispatchTouchEvent can block touches while it shows; a result reloads the page
        // through mOnPicker.
        studentListDialog = new BookStudentDialog(getActivity2(), mRvTime, student, mResDetailBean, courseTime);
        studentListDialog.setOnResultListener(mOnPicker);
        studentListDialog.showDialog();
    }

    private void updateCourseMore() {
        // Runs after the tags are laid out, so getLineSize counts wrapped lines. Beyond two lines
        // the container is clamped to two and the toggle appears. For example, a line height of 60
        // gives a max height of 120 plus the scaled 20 of padding.
        if (mTflCourse.getLineSize() > 2) {
            mLlMore.setVisibility(View.VISIBLE);
            mClCourse.setMaxHeight(mTflCourse.getLineHeight() * 2 + AppContext.app.screen.scaler().scaleHeight(20));
        } else {
            mLlMore.setVisibility(View.GONE);
        }
        mTflCourse.setVisibility(View.VISIBLE);
    }

    /**
     * showLoading runs on every begin, even when the spinner is already up.
     */
    private void beginLoading() {
        showLoading();
        loadingTask++;
    }

    private void onLoadFinished() {
        loadingTask--;
        // Uses <= rather than ==, so an extra finish still hides the spinner.
        if (loadingTask <= 0) {
            hideLoading();
        }
    }

    /**
     * selectedDate must be in yyyy-MM-dd form, the pattern every date conversion here parses.
     */
    public static void launch(Activity activity, String teacherId, String selectedDate) {
        Intent intent = new Intent(activity, BCDetailActivity.class);
        intent.putExtra("KEY_TEACHER_ID", teacherId);
        intent.putExtra("KEY_SELECTED_DATE", selectedDate);
        activity.startActivity(intent);
    }

    private void onStudentPicked(ReserveCourseTime courseTime, int requestCode, Intent data) {
        // A cancelled pick or missing data does nothing.
        if (Activity.RESULT_OK == requestCode && data != null) {
            // The picked student arrives as a serialized SUser under KEY_STUDENT.
            SUser student = (SUser) data.getSerializableExtra("KEY_STUDENT");
            if (student != null) {
                openBooking(student, courseTime);
            }
        }
    }

    // 请求老师在所选日期的课程
    private void loadTeacherLectures(String teacherId, ObservableEmitter m) throws Exception {
        // The range is just the selected day; the callback turns the response into one emitted
        // list.
        ServiceApi.courseService.getLectures(eArrangeCourseSourseType.all, teacherId, eLiveLectureType.teacherLecture, null, mSelectedDate, mSelectedDate, (r, e) -> lecturesToList2(m, r, e));
    }

    /**
     * The error argument is ignored. A failed request emits an empty list, so zip still completes
     * and slots are marked against nothing instead of reaching onTimeSlotsError.
     */
    private static void lecturesToList2(ObservableEmitter m, LecturesResponse response, Exception e) {
        List<SLecture> lectureList = new ArrayList<>();
        if (response != null && response.lectures != null) {
            lectureList.addAll(response.lectures);
        }
        m.onNext(lectureList);
        m.onComplete();
    }

    private void loadOwnLectures(ObservableEmitter m) throws Exception {
        // Only students have their own lectures loaded, by their user id. Other roles emit an
        // empty list at once, so zip is not held up.
        if (AppContext.session.isStudent()) {
            ServiceApi.courseService.getLectures(eArrangeCourseSourseType.all, AppContext.session.user.userId, eLiveLectureType.teacherLecture, null, mSelectedDate, mSelectedDate, (r, e) -> lecturesToList(m, r, e));
        } else {
            m.onNext(new ArrayList<>());
            m.onComplete();
        }
    }

    /**
     * Same conversion as lecturesToList2, applied to the student's own lectures.
     */
    private static void lecturesToList(ObservableEmitter m, LecturesResponse response, Exception e) {
        List<SLecture> lectureList = new ArrayList<>();
        if (response != null && response.lectures != null) {
            lectureList.addAll(response.lectures);
        }
        m.onNext(lectureList);
        m.onComplete();
    }

    private void bindCourses() {
        List<MyTimePkgBean> bookedTimePkgList = new ArrayList<>();
        MyTimePkgBean taggingTimePkgBean;
        // Creates one tag item per course from its title and lectureType, in course-list order.
        // That order is what ties tag indices to courses.
        for (SCourseArgu course : mResDetailBean.getCourses()) {
            taggingTimePkgBean = new MyTimePkgBean(course.title, course.lectureType);
            bookedTimePkgList.add(taggingTimePkgBean);
        }
        // The first call builds the adapter and posts updateCourseMore so it runs after layout.
        // Later calls only notify the existing adapter and do not repeat the height check.
        if (mCourseAdapter == null) {
            mCourseAdapter = new CourseTagAdapter(getActivity2(), 0, bookedTimePkgList);
            mTflCourse.setAdapter(mCourseAdapter);

            mTflCourse.post(() -> updateCourseMore());
        } else {
            mCourseAdapter.notifyDataChanged();
        }
    }

    private void showClassDialog(ReserveCourseTime reserveCourseTime) {
        // No dialog opens until the detail has loaded and a course is selected. mCourseDialog is
        // kept for dispatchTouchEvent.
        if (mResDetailBean != null && mSelectedCourse != null) {
            mCourseDialog = new BookCourseDialog(getActivity2(), mRvTime, mResDetailBean, reserveCourseTime, mSelectedCourse);
            mCourseDialog.setOnResultListener(mOnClassDialog);
            mCourseDialog.showDialog();
        }
    }

    private void reloadData() {
        // Mirrors the conditions in onDetailResponse: slots need a teacher, and records load for
        // students or whenever a teacher is present. Records restart at offset 0, so the list is
        // replaced rather than appended to.
        if (mResDetailBean.getTeacher() != null) {
            loadTimeSlots(mResDetailBean.getTeacher().getID());
        }

        if (AppContext.session.isStudent() || mResDetailBean.getTeacher() != null) {
            loadRecords(0);
        }
    }

    private void onPutResult(int result, Object value) {
        reloadData();
    }
}
