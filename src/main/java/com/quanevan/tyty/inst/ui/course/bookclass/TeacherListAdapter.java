package com.quanevan.tyty.inst.ui.course.bookclass;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.bookclass.ReservationListBean;
import com.quanevan.service.social.model.bookclass.ReservationRecordBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.bookclass.eReservationStatus;
import com.quanevan.service.social.model.bookclass.response.ReservationListResponse;
import com.quanevan.service.social.model.bookclass.response.ReservationRecordResponse;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BCTeacherListAdapter;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;

import java.util.ArrayList;
import java.util.List;

import dialog.CancelBookDialog;
import reserve.ReserveStatusUtil;
import subview.ListItem;

/**
 * The signed-in teacher's bookings: the bookable times of the teacher's own booking setting on top,
 * then the lessons booked with the teacher. A time opens the teacher's bookable times, a booking
 * its lesson, its cancel area cancels it. Touches wait while the two lists load.
 */
public class TeacherListAdapter extends ListItem implements BCTeacherListAdapter.OnReservationActionListener {

    private static final int RECORD_COUNT = 20;

    private final BaseActivity activity2;
    private final List<ReserveCourseTime> reserveTimes = new ArrayList<>();
    private final List<ReservationRecordBean> records = new ArrayList<>();
    private BCTeacherListAdapter adapter;
    private String reservationId;
    private int loading;

    public TeacherListAdapter(BaseActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.view_bc_teacher_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity2));
        adapter = new BCTeacherListAdapter(activity2, reserveTimes, records, this);
        recyclerView.setAdapter(adapter);
        load();
        return recyclerView;
    }

    /** The id of the teacher's own booking setting, which the teacher's time screen opens with. */
    public String getTeacherId() {
        return reservationId;
    }

    public boolean isTouchLocked() {
        return loading > 0;
    }

    private void load() {
        String teacherId = GlobalConfig.session.account.userId;
        loading = 2;
        ServiceApi.bookClassService.getReservationList(0, 0, null, teacherId, this::onTimesLoaded);
        ServiceApi.bookClassService.getReservationRecords("", "", 0, RECORD_COUNT, null, null, teacherId, null,
                eReservationStatus.reserved, null, this::onRecordsLoaded);
    }

    private void onTimesLoaded(ReservationListResponse response, Exception e) {
        loading--;
        if (!isValid() || !ResponseChecker2.check(activity2, response, e)) {
            return;
        }
        reserveTimes.clear();
        List<ReservationListBean> list = response.getReservationCourseList();
        if (list != null && !list.isEmpty()) {
            reservationId = list.get(0).getReservationId();
            reserveTimes.addAll(list.get(0).getReserveCourseTimeList());
        }
        adapter.notifyDataSetChanged();
    }

    private void onRecordsLoaded(ReservationRecordResponse response, Exception e) {
        loading--;
        if (!isValid() || !ResponseChecker2.check(activity2, response, e)) {
            return;
        }
        records.clear();
        if (response.getReservationRecords() != null) {
            records.addAll(response.getReservationRecords());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScheduleTimeClick(ReserveCourseTime reserveCourseTime) {
        if (!TextUtils.isEmpty(reservationId)) {
            BCMyTimeActivity.start(activity2, reservationId);
        }
    }

    @Override
    public void onItemClick(ReservationRecordBean bean) {
        if (!TextUtils.isEmpty(bean.getLectureId())) {
            CourseDetailV3Activity.Companion.start(activity2, bean.getLectureId());
        }
    }

    @Override
    public void onTagClick(ReservationRecordBean bean) {
        CancelBookDialog dialog = new CancelBookDialog(activity2, !ReserveStatusUtil.hasStarted(bean.getStartDate()), bean.getReservationRecordId());
        dialog.setOnConfirm(this::load);
        dialog.show();
    }
}
