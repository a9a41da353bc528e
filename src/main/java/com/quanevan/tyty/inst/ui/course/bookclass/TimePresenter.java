package com.quanevan.tyty.inst.ui.course.bookclass;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.bookclass.ReservationTeachersBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/** The teachers' bookable times that repeat every day, each a start and an end time. */
public class TimePresenter extends BatchSetPresenter {

    private final List<ReserveCourseTime> cycleTimes = new ArrayList<>();

    public TimePresenter(BaseActivity activity, List<SUser> teachers) {
        super(activity, teachers);
    }

    @Override
    protected int getLabel() {
        return R.string.title_bc_batch_time;
    }

    @Override
    protected int getStartHint() {
        return R.string.hint_bc_batch_start_time;
    }

    @Override
    protected int getEndHint() {
        return R.string.hint_bc_batch_end_time;
    }

    @Override
    protected void addEntry(String start, String end) {
        ReserveCourseTime time = new ReserveCourseTime(0, true, start, end);
        cycleTimes.add(time);
        addEntryLine(time.getTimeStr());
    }

    @Override
    protected void fill(ReservationTeachersBean bean) {
        bean.setCycleTimes(cycleTimes);
    }
}
