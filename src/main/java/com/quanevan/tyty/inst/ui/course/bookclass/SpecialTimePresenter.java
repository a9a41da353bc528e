package com.quanevan.tyty.inst.ui.course.bookclass;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.bookclass.ReservationTeachersBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/** The teachers' bookable times on given dates, each a start and an end. */
public class SpecialTimePresenter extends BatchSetPresenter {

    private final List<ReserveCourseTime> calendarTimes = new ArrayList<>();

    public SpecialTimePresenter(BaseActivity activity, List<SUser> teachers) {
        super(activity, teachers);
    }

    @Override
    protected int getLabel() {
        return R.string.title_bc_batch_special_time;
    }

    @Override
    protected int getStartHint() {
        return R.string.hint_bc_batch_start_date_time;
    }

    @Override
    protected int getEndHint() {
        return R.string.hint_bc_batch_end_date_time;
    }

    @Override
    protected void addEntry(String start, String end) {
        calendarTimes.add(new ReserveCourseTime(start, end));
        addEntryLine(start + " - " + end);
    }

    @Override
    protected void fill(ReservationTeachersBean bean) {
        bean.setCalendarTimes(calendarTimes);
    }
}
