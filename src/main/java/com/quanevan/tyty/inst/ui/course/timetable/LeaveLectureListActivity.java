/*
 * Shows a week calendar with per-day lesson counts and, below it, the lessons of the selected day
 * that can be taken leave for. The shared calendar field holds the selected date. loadStatistics
 * fetches counts for the Sunday-to-Saturday week around that date, and onStatisticsLoaded fills
 * the adapter and points the LeaveLecturePresenter at that single day. Date changes reported by
 * the adapter either just refresh the presenter or reload the week, depending on the dataLoaded
 * flag. The calendar is set up only after layout, and the presenter is created on the first
 * statistics response, so both start out absent.
 */
package com.quanevan.tyty.inst.ui.course.timetable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import screen.DensityUtils;

import com.quanevan.common.app.AppContext;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.StatisticsCourseScheduleResp;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.LSCalendarView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoConstraintLayout;

import popup.DatePickerPopup;

import presenter.LeaveLecturePresenter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tracker.ClickTracker;

import calendar.CalendarAdapter;

import resource.ResourceUtils2;

import y9.DateFormatUtils;
public class LeaveLectureListActivity extends ViewBaseActivity implements View.OnClickListener {
    private LSCalendarView calendarView;
    private TextView warningText, leaveRecordsText;
    private AutoConstraintLayout calendarContainer;
    private TextView calendarTitle;
    private ColorFiltImageView backButton;
    private RTextView todayButton;
    private ImageView warningIcon;

    /**
     * Start date from the intent in epoch milliseconds; 0 means none was passed, and the calendar
     * then stays at the current time.
     */
    private long chooseDate = 0;
    /**
     * Whether this screen shows its link to leave records; the records screen is opened with the
     * opposite value for its own leave button.
     */
    private boolean hasLeaveRecords;
    /**
     * True only from the first statistics response, which creates the adapter, until the next
     * adapter date change; later responses clear it again, so from then on each date change
     * reloads the week's statistics.
     */
    private boolean dataLoaded = false;

    private SGroupInfo groupInfo;

    private LeaveLecturePresenter leavePresenter;

    private CalendarAdapter calendarAdapter;
    /**
     * Selected date in the app's time zone, read for the title, the statistics week, the
     * presenter's day and the picker's initial value.
     */
    private Calendar calendar;
    /**
     * Lesson count per day for the loaded week, keyed by the date string from the response;
     * cleared and refilled on each response, and left empty on failure.
     */
    private Map<String, Integer> statisticsMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        calendar = Calendar.getInstance();
        // Uses the app-wide time zone instead of the device default, so day boundaries and
        // formatted yyyy-MM-dd strings follow that zone.
        calendar.setTimeZone(AppContext.instance.timeZone);

        groupInfo = (SGroupInfo) getIntent().getSerializableExtra("KEY_GROUP_INFO");
        chooseDate = getIntent().getLongExtra("KEY_CHOOSE_DATE", 0);
        hasLeaveRecords = getIntent().getBooleanExtra("key_HasLeaveRecords", false);
        // A missing or zero extra keeps the current time.
        if (chooseDate > 0) {
            calendar.setTimeInMillis(chooseDate);
        }

        // 返回
        backButton = (ColorFiltImageView) findViewById(R.id.header_base_btn);
        // 日历选择
        calendarContainer = (AutoConstraintLayout) findViewById(R.id.cl_calendar);
        calendarTitle = (TextView) findViewById(R.id.tv_calendar);
        // 今天
        todayButton = (RTextView) findViewById(R.id.tv_today);
        // 请假记录
        leaveRecordsText = (TextView) findViewById(R.id.tv_leave_records);
        // 日历
        calendarView = (LSCalendarView) findViewById(R.id.homeworklist_calendar_view);
        warningIcon = (ImageView) findViewById(R.id.iv_warning);
        warningText = (TextView) findViewById(R.id.tv_warning);

        leaveRecordsText.setVisibility(hasLeaveRecords ? View.VISIBLE : View.GONE);

        // The hint shows only when a minimum is configured, and minutes are shown as whole
        // hours, so 150 becomes 2.
        if (AppConfig.session.instInfo.instExtendConfig.requestLeaveMinMinutes > 0) {
            warningIcon.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(String.format(ResourceUtils2.getString(R.string.description_lessthan_before_hours_cannnot_leave), String.valueOf(AppConfig.session.instInfo.instExtendConfig.requestLeaveMinMinutes / 60)));
        } else {
            warningIcon.setVisibility(View.GONE);
            warningText.setVisibility(View.GONE);
        }

        calendarTitle.setText(DateFormatUtils.format(ResourceUtils2.getString(R.string.description_yy_mm), calendar.getTimeInMillis()));

        // Deferred until the calendar view is laid out, because setupCalendar divides its measured
        // width into seven columns and the width is zero before layout.
        calendarView.post(this::setupCalendar);

        backButton.setOnClickListener(this);
        calendarContainer.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        leaveRecordsText.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.course_activity_leave_lecture_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter exists only once the first statistics response has arrived, hence the null
        // check.
        if (leavePresenter != null) {
            leavePresenter.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.header_base_btn) {
            finish();
        } else if (id == R.id.cl_calendar) {
            showDatePicker();
        } else if (id == R.id.tv_today) {
            // Moves the shared date to now before resetting the view, so later reads of calendar
            // see today.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendarView.resetToDate(true);
        } else if (id == R.id.tv_leave_records) {
            // Passes the inverse flag, so the records screen offers its leave button only when
            // this screen hides the records link; on return the callback refreshes the list.
            LeaveRecordsActivity.start(getActivity2(), !hasLeaveRecords, this::onLeaveRecordsResult);
        }
    }

    /**
     * Ignores the result code and data and refreshes the lesson list whenever the presenter
     * already exists.
     */
    private void onLeaveRecordsResult(int resultCode, Intent data) {
        if (leavePresenter != null) {
            leavePresenter.refresh();
        }
    }

    private void setupCalendar() {
        // One seventh of the width per day, e.g. a 1080-pixel-wide view gives 154-pixel cells, as
        // integer division drops the remainder.
        calendarView.setItemViewWith(calendarView.getWidth() / 7);
        calendarView.setItemViewMargin(0);
        loadStatistics();
        calendarView.setOnClickItemListener(LeaveLectureListActivity::onCalendarItemClick);
    }

    /* --- 统计 --- */

    private void loadStatistics() {
        // Works on a copy so the selected date in calendar is not moved. With Sunday as first day,
        // DAY_OF_WEEK is set to Sunday and then to Sunday + 6, which is Saturday, so a Wednesday
        // selection queries Sunday through Saturday of that week; the time of day is kept but only
        // the date is formatted.
        Calendar weekCalendar = Calendar.getInstance();
        weekCalendar.setTimeZone(AppContext.instance.timeZone);
        weekCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        weekCalendar.setTimeInMillis(calendar.getTimeInMillis());
        weekCalendar.set(Calendar.DAY_OF_WEEK, weekCalendar.getFirstDayOfWeek());
        long startDate = weekCalendar.getTimeInMillis();
        weekCalendar.set(Calendar.DAY_OF_WEEK, weekCalendar.getFirstDayOfWeek() + 6);
        long endDate = weekCalendar.getTimeInMillis();

        // The group id is sent when a group was passed; the user id is sent only when there is no
        // group and the session is not an admin. Admins get counts grouped by user, others by
        // time, always over one week; the reply goes to onStatisticsLoaded.
        ServiceApi.courseService.statisticsCourseSchedule(eArrangeCourseSourseType.arrange, "", eLectureType.all, groupInfo == null ? "" : groupInfo.id,
                "", groupInfo == null && !AppConfig.session.isAdmin() ? AppConfig.session.user.userId : "",
                AppConfig.session.isAdmin() ? "user" : "time", "week",
                DateFormatUtils.format("yyyy-MM-dd", startDate), DateFormatUtils.format("yyyy-MM-dd", endDate), this::onStatisticsLoaded);
    }

    private void onStatisticsLoaded(StatisticsCourseScheduleResp resp, Exception e) {
        // A failed or empty response leaves the map empty, so the calendar shows no counts rather
        // than the previous week's.
        statisticsMap.clear();
        if (resp != null && resp.getStatistics() != null) {
            for (StatisticsCourseScheduleResp.StatisticsDTO statisticsDTO : resp.getStatistics()) {
                statisticsMap.put(statisticsDTO.getDate(), statisticsDTO.getLecture());
            }
        }

        dataLoaded = true;

        String currentDateStr = DateFormatUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());
        // The first response creates the adapter and jumps the view to the selected date; later
        // ones only swap in the new counts and clear dataLoaded, so the next date change fetches
        // statistics again.
        if (calendarAdapter == null) {
            calendarAdapter = new CalendarAdapter(getActivity2());
            calendarAdapter.setStatistics(statisticsMap);
            calendarAdapter.setDateChangeListener(dateChangeListener);

            calendarView.setInitialDateV2(currentDateStr);
            calendarView.setAdapter(calendarAdapter);
        } else {
            calendarAdapter.setStatistics(statisticsMap);
            calendarAdapter.notifyChanged();
            dataLoaded = false;
        }

        // Created after the adapter, so a date change reported while the adapter is being set up
        // finds no presenter yet. The range is always the single selected day.
        if (leavePresenter == null) {
            leavePresenter = new LeaveLecturePresenter(getActivity2(), groupInfo);
            leavePresenter.setDateRange(currentDateStr, currentDateStr);
            leavePresenter.attachTo(inflateFrameContainer());
        } else {
            leavePresenter.setDateRange(currentDateStr, currentDateStr);
            leavePresenter.refresh();
        }
    }

    private CalendarAdapter.DateChangeListener dateChangeListener = new CalendarAdapter.DateChangeListener() {
        @Override
        public void onDateChanged(long date) {
            // Keeps the shared calendar in step with the view before any range is computed from
            // it.
            calendar.setTimeInMillis(date);
            calendarTitle.setText(DateFormatUtils.format(ResourceUtils2.getString(R.string.description_yy_mm), date));

            // Right after the first response the counts are current, so only the day's list is
            // refreshed; otherwise the week's statistics are fetched again, and onStatisticsLoaded
            // then moves the presenter to the new day.
            if (dataLoaded) {
                String currentDate = DateFormatUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());
                if (leavePresenter != null) {
                    leavePresenter.setDateRange(currentDate, currentDate);
                    leavePresenter.refresh();
                }
                dataLoaded = false;
            } else {
                loadStatistics();
            }
        }

        @Override
        public void onDateReset(long date) {
        }
    };

    private void showDatePicker() {
        PopupWindow datePickerPopup = new DatePickerPopup(getActivity2(), DateFormatUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()), groupInfo, true, this::onDateSelected);
        int[] location = new int[2];
        calendarContainer.getLocationOnScreen(location);
        // Places the popup 15 scaled pixels from the left, just below the header and overlapping
        // it by 5 scaled pixels; getLocationOnScreen fills x then y, and only y is used.
        datePickerPopup.showAtLocation(calendarContainer, Gravity.NO_GRAVITY, DensityUtils.scaleWidth(15), location[1] + calendarContainer.getHeight() - DensityUtils.scaleHeight(5));
    }

    private void onDateSelected(long date) {
        // Updates the shared date first so the calendar view and any later range use the picked
        // day.
        calendar.setTimeInMillis(date);
        String currentDateStr = DateFormatUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());

        // 更新日历展示日期和日期索引
        calendarView.setInitialDateV2(currentDateStr);
        calendarView.setSelectDate(date);
    }

    private static void onCalendarItemClick(String date, int statistics) {
    }

    public static void start(Activity activity, boolean hasLeaveRecords, SGroupInfo groupInfo, long dateMills) {
        Intent intent = new Intent(activity, LeaveLectureListActivity.class);
        // Extras are added only for a non-null group and a positive date; otherwise the screen
        // falls back to no group and the current time.
        if (groupInfo != null) {
            intent.putExtra("KEY_GROUP_INFO", groupInfo);
        }
        if (dateMills > 0) {
            intent.putExtra("KEY_CHOOSE_DATE", dateMills);
        }
        intent.putExtra("key_HasLeaveRecords", hasLeaveRecords);
        activity.startActivity(intent);
    }
}
