package com.quanevan.tyty.inst.ui.course.bookclass;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.bookclass.ReservationTeachersBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/** The teachers' rest periods, each from a start date to an end date, when nothing can be booked. */
public class RestTimePresenter extends BatchSetPresenter {

    private final List<ReserveCourseTime> restTimes = new ArrayList<>();

    public RestTimePresenter(BaseActivity activity, List<SUser> teachers) {
        super(activity, teachers);
    }

    @Override
    protected int getLabel() {
        return R.string.title_bc_batch_rest_time;
    }

    @Override
    protected int getStartHint() {
        return R.string.hint_bc_batch_start_date;
    }

    @Override
    protected int getEndHint() {
        return R.string.hint_bc_batch_end_date;
    }

    @Override
    protected void addEntry(String start, String end) {
        ReserveCourseTime time = new ReserveCourseTime();
        time.setRestStartTime(start);
        time.setRestEndTime(end);
        restTimes.add(time);
        addEntryLine(start + " - " + end);
    }

    @Override
    protected void fill(ReservationTeachersBean bean) {
        bean.setRestTimes(restTimes);
    }
}
