/*
 * Shows one reservation's bookable times for a teacher, fetched by the reservation id that start()
 * puts in the Intent. onCreate binds the views, wires the back button and calls loadDetail, which
 * either shows an empty message at once or asks the book-class service for the detail. The reply
 * arrives in onDetailLoaded, which hands the bean to showDetail. showDetail fills the header and
 * up to four two-column lists (regular, special, rest times and courses) plus the remark. Each
 * failure or missing-data case goes through showEmptyMessage instead.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.MyTimePkgBean;
import com.quanevan.service.social.model.bookclass.ReservationDetailBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.bookclass.response.ReservationDetailResponse;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.DisguiseImageView;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCMyTimeAdapter;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.course.dialog.PickScheduleCourseTime;

import java.util.ArrayList;
import java.util.List;

import tracker.ClickTracker;

import schedule.CourseTimeFormat;

import resutils.ResourceUtils2;

import screenadapter.DensityUtils;

public class BCMyTimeActivity extends ViewBaseActivity {
    private ColorFiltImageView backButton;
    private DisguiseImageView headImage;
    private TextView teacherName;
    private TextView periodNum;
    private RecyclerView conventionTimeList;
    private Group conventionTimeGroup;
    private RecyclerView specialTimeList;
    private Group specialTimeGroup;
    private RecyclerView restTimeList;
    private Group restTimeGroup;
    private RecyclerView courseList;
    private Group courseGroup;
    private TextView remarkText;
    private NestedScrollView bodyScroll;
    private TextView emptyText;
    private Group remarkGroup;

    /**
     * Read once in onCreate from the Intent extra; may be null or empty if the caller passed none,
     * which loadDetail handles.
     */
    private String reservationId;

    /**
     * The extra key here must match the one onCreate reads back.
     */
    public static void start(Activity activity, String reservationId) {
        Intent intent = new Intent(activity, BCMyTimeActivity.class);
        intent.putExtra("KEY_RESERVATION_ID", reservationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bc_activity_my_time);
        reservationId = getIntent().getStringExtra("KEY_RESERVATION_ID");
        // Views must be bound before loadDetail, because even its early empty-id path writes to
        // bodyScroll and emptyText.
        initViews();
        initListeners();
        loadDetail();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_btn);
        headImage = findViewById(R.id.iv_head);
        headImage.setMtvBj(View.GONE);
        teacherName = findViewById(R.id.tv_name);
        periodNum = findViewById(R.id.tv_period_num);
        conventionTimeList = findViewById(R.id.rv_convention_time);
        conventionTimeGroup = findViewById(R.id.group_convention_time);
        specialTimeList = findViewById(R.id.rv_special_time);
        specialTimeGroup = findViewById(R.id.group_special_time);
        restTimeList = findViewById(R.id.rv_rest_time);
        restTimeGroup = findViewById(R.id.group_rest_time);
        courseList = findViewById(R.id.rv_course);
        courseGroup = findViewById(R.id.group_course);
        remarkText = findViewById(R.id.tv_remark);
        bodyScroll = findViewById(R.id.nsv_body);
        emptyText = findViewById(R.id.tv_empty);
        remarkGroup = findViewById(R.id.group_remark);
        // All four lists share one setup: a two-column grid with the same spacing, so for example
        // five entries fill three rows.
        conventionTimeList.setHasFixedSize(true);
        conventionTimeList.setLayoutManager(new GridLayoutManager(getActivity2(), 2));
        conventionTimeList.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(50), DensityUtils.scaleHeight(16)));
        specialTimeList.setHasFixedSize(true);
        specialTimeList.setLayoutManager(new GridLayoutManager(getActivity2(), 2));
        specialTimeList.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(50), DensityUtils.scaleHeight(16)));
        restTimeList.setHasFixedSize(true);
        restTimeList.setLayoutManager(new GridLayoutManager(getActivity2(), 2));
        restTimeList.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(50), DensityUtils.scaleHeight(16)));
        courseList.setHasFixedSize(true);
        courseList.setLayoutManager(new GridLayoutManager(getActivity2(), 2));
        courseList.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(50), DensityUtils.scaleHeight(16)));
    }

    private void initListeners() {
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    private void loadDetail() {
        // With no id there is nothing to request, so the empty message shows and no loading
        // indicator is started.
        if (TextUtils.isEmpty(reservationId)) {
            showEmptyMessage(R.string.description_bc_no_anything_and_to_set);
            return;
        }
        showLoading();
        // The service answers through onDetailLoaded, which hides the loading indicator started
        // just above.
        ServiceApi.bookClassService.getReservationDetail(reservationId, this::onDetailLoaded);
    }

    private void onDetailLoaded(ReservationDetailResponse rsp, Exception e) {
        hideLoading();
        // A failed check covers both an exception and an unsuccessful response. Either way the
        // page falls back to the same empty message as a missing id.
        if (!ResponseChecker2.checkSuccess(getActivity2(), rsp, e)) {
            showEmptyMessage(R.string.description_bc_no_anything_and_to_set);
            return;
        }
        showDetail(rsp.getReservationCourse());
    }

    private void showDetail(ReservationDetailBean bean) {
        // The page needs at least one regular or calendar time. If both lists are null or empty,
        // only the "no time" message shows, even when courses exist.
        if ((bean.getCycleTimes() == null || bean.getCycleTimes().isEmpty())
                && (bean.getCalendarTimes() == null || bean.getCalendarTimes().isEmpty())) {
            showEmptyMessage(R.string.description_bc_no_time_and_to_set);
            return;
        }

        // Time is checked first, so with neither times nor courses the user sees the time message,
        // not the course message.
        if (bean.getCourses() == null || bean.getCourses().isEmpty()) {
            showEmptyMessage(R.string.description_bc_no_course_and_to_set);
            return;
        }

        headImage.setVisibility(View.VISIBLE);
        teacherName.setVisibility(View.VISIBLE);
        periodNum.setVisibility(View.VISIBLE);
        // Without a teacher the avatar and name views are made visible but keep their layout
        // defaults.
        if (bean.getTeacher() != null) {
            headImage.setSourceUrl(bean.getTeacher().photourl);
            teacherName.setText(bean.getTeacher().getShowName());
        }
        // The class period is turned into a string before formatting and is appended after a fixed
        // label.
        periodNum.setText(ResourceUtils2.getString(R.string.description_mjhk_sub) + PriceFormatter.Companion.format(String.valueOf(bean.getClassPeriod())));

        if (!(bean.getCycleTimes() == null || bean.getCycleTimes().isEmpty())) {
            conventionTimeGroup.setVisibility(View.VISIBLE);
            // CourseTimeFormat groups the cycle times. Each inner list is read from index 0, so
            // every group must hold at least one entry.
            ArrayList<List<ReserveCourseTime>> ts = CourseTimeFormat.groupCycleTimes(bean.getCycleTimes());
            List<MyTimePkgBean> timeS = new ArrayList<>();
            // One entry per group: its days followed by the time range the group shares.
            for (int i = 0; i < ts.size(); ++i) {
                // Only the first entry's start and end times are used, so all entries in a group
                // are treated as sharing one time range.
                ReserveCourseTime first = ts.get(i).get(0);
                String timeText = String.format("%s-%s"
                        , PickScheduleCourseTime.trimSeconds(first.getStartTime())
                        , PickScheduleCourseTime.trimSeconds(first.getEndTime())
                );
                // The second argument is null because time rows carry no lecture type, unlike the
                // course rows below.
                timeS.add(new MyTimePkgBean(CourseTimeFormat.formatDays(ts.get(i)) + timeText, null));
            }
            BCMyTimeAdapter adapter = new BCMyTimeAdapter(getActivity2(), timeS);
            conventionTimeList.setAdapter(adapter);
        }

        if (!(bean.getCalendarTimes() == null || bean.getCalendarTimes().isEmpty())) {
            specialTimeGroup.setVisibility(View.VISIBLE);
            List<MyTimePkgBean> timeS = new ArrayList<>();
            // Calendar (special) times use the reserve start and end fields, one row per entry, in
            // the order the server sent them.
            for (int i = 0; i < bean.getCalendarTimes().size(); ++i) {
                ReserveCourseTime crt = bean.getCalendarTimes().get(i);
                String tStr = CourseTimeFormat.formatTimeRange(crt.getReserveStartTime(), crt.getReserveEndTime());
                timeS.add(new MyTimePkgBean(tStr, null));
            }
            BCMyTimeAdapter adapter = new BCMyTimeAdapter(getActivity2(), timeS);
            specialTimeList.setAdapter(adapter);
        }

        // Rest times are optional: an empty list just leaves this group hidden and does not
        // trigger any empty message.
        if (!(bean.getRestTimes() == null || bean.getRestTimes().isEmpty())) {
            restTimeGroup.setVisibility(View.VISIBLE);
            List<MyTimePkgBean> timeS = new ArrayList<>();
            for (int i = 0; i < bean.getRestTimes().size(); ++i) {
                ReserveCourseTime crt = bean.getRestTimes().get(i);
                // Rest rows read the rest start and end fields, not the reserve fields used for
                // calendar times.
                String tStr = CourseTimeFormat.formatTimeRange(crt.getRestStartTime(), crt.getRestEndTime());
                timeS.add(new MyTimePkgBean(tStr, null));
            }
            BCMyTimeAdapter adapter = new BCMyTimeAdapter(getActivity2(), timeS);
            restTimeList.setAdapter(adapter);
        }

        if (!(bean.getCourses() == null || bean.getCourses().isEmpty())) {
            courseGroup.setVisibility(View.VISIBLE);
            List<MyTimePkgBean> courseS = new ArrayList<>();
            for (int i = 0; i < bean.getCourses().size(); ++i) {
                // Course rows pair each title with its lecture type, for the adapter to use as the
                // second field.
                courseS.add(new MyTimePkgBean(bean.getCourses().get(i).title, bean.getCourses().get(i).lectureType));
            }
            BCMyTimeAdapter adapter = new BCMyTimeAdapter(getActivity2(), courseS);
            courseList.setAdapter(adapter);
        }

        // An empty introduction is replaced by a placeholder string rather than leaving the remark
        // blank.
        if (TextUtils.isEmpty(bean.getIntroduction())) {
            remarkText.setText(ResourceUtils2.getString(R.string.description_bc_temp_empty));
        } else {
            remarkText.setText(bean.getIntroduction());
        }

        remarkGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole scrolling body and shows only the given message. The same view serves the
     * missing-id, failed-load, no-time and no-course cases.
     */
    private void showEmptyMessage(@StringRes int strId) {
        bodyScroll.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(ResourceUtils2.getString(strId));
    }
}
