/*
 * Shows one user's homework as a week calendar above an embedded homework list. onCreate reads the
 * user from the launching intent, builds the header buttons and the list, and then wires up the
 * calendar. Tapping a day makes the list show that date, and paging to another week asks the
 * server again for the dates that carry lessons. Lesson dates come back asynchronously and are
 * drawn as flags by the calendar renderer. When late tasks are enabled, a second request marks the
 * dates that allow late submission. Both callbacks use calendarAdapter and calendarView, so those
 * fields are set in onCreate before either request is sent.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SupportLateTaskDateResponse;
import com.quanevan.service.social.model.UserTaskDateResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.LSCalendarView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import params.UserIdRequest;

import res.ResourceUtils2;

import y9.FontUtils;

import homework.HomeworkListPage;

import tracking.ClickTracker;

public class AllTasksActivity extends ViewBaseActivity {

    private HomeworkListPage homeworkList;

    private SUser user;


    /**
     * Builds the embedded list from default options, adds late tasks only when the session enables
     * them, and attaches the list to the frame container. It reads user.userId, so user must
     * already be loaded from the intent.
     */
    private void setupHomeworkList() {

        HomeworkListPage.HomeworkListOptions options = new HomeworkListPage.HomeworkListOptions().defaults();
        if (AppContext.AppSession.isLateTaskEnabled()) {
            options.enableLateTasks();
        }

        options.setEmbedded(true);

        homeworkList = new HomeworkListPage(getActivity2(), ResourceUtils2.getString(R.string.title_jrzy), new UserIdRequest(user.userId), user, options);
        homeworkList.init();

        homeworkList.attachTo(inflateFrameContainer());
    }


    /**
     * Holds the dates from the last successful lesson-date response. The list is reused: each new
     * result clears it and refills it.
     */
    private List<String> lessonDates = new ArrayList<>();

    private LSCalendarView calendarView;

    private LSCalendarView.DefaultDayRenderer calendarAdapter;

    /**
     * The request range is exactly the days the renderer currently holds, from its first day item
     * to its last. The renderer must therefore be attached and its dayItems must be non-empty
     * before this runs. The progress indicator shown here is dismissed in onLessonDatesResponse.
     */
    private void requestLessonDates() {
        String startDate = calendarAdapter.dayItems.get(0).date;
        String endDate = calendarAdapter.dayItems.get(calendarAdapter.dayItems.size() - 1).date;

        showProgressOnUi();
        ServiceApi.social.getUserTaskDates(user.userId, "userId", startDate, endDate, this::onLessonDatesResponse);
    }

    /**
     * The loading indicator is dismissed on every outcome, including errors. Only a checked
     * response with at least one point replaces the stored dates and flags them on the calendar
     * page now shown. A null or empty points array leaves the earlier flags as they were.
     */
    private void onLessonDatesResponse(UserTaskDateResponse response, Exception ex) {
        dismissLoading();
        if (ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils2.getString(R.string.message_tst_get_has_lesson_dates))) {
            if (response.points != null && response.points.length > 0) {
                if (lessonDates != null) {
                    lessonDates.clear();
                }

                lessonDates.addAll(Arrays.asList(response.points));
                if (lessonDates.size() > 0) {
                    calendarAdapter.setFlagDates(lessonDates, calendarView.getCurrentIndex());
                }
            }
        }


    }

    /**
     * REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking a
     * new one. The user travels as an intent object and is read back in onCreate.
     */
    public static void start(Activity context, SUser user) {
        Intent intent = new Intent(context, AllTasksActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        IntentUtils.putObject(intent, user);

        context.startActivity(intent);
    }

    /**
     * Same intent as start, but it goes through the launcher so that the callback receives the
     * result.
     */
    public static void startForResult(ActivityLauncher context, SUser user, ActivityLauncher.ActivityResultCallback callback) {


        Intent intent = new Intent(context.getActivity(), AllTasksActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        IntentUtils.putObject(intent, user);

        context.launch(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because setupHomeworkList and both date requests read user.userId.
        user = IntentUtils.getObject(getIntent(), SUser.class);


        inflateHeader(R.layout.header_homeworklist_new);
        ColorFiltButton btn = findViewById(R.id.homeworklist_backtoday);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Returns the calendar to the current day.
                calendarView.resetToToday();
            }
        });

        findViewTyped(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });

        ColorFiltButton btRandomPractice = (ColorFiltButton) this.findViewTyped(R.id.my_practice);
        btRandomPractice.setTypeface(y9.FontUtils.getTypeface(this));
        btRandomPractice.setWidth(0);
        btRandomPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                MyPracticeDetailActivity_H.launch(getActivity2());
            }
        });

        // The list is created before the day-click listener is registered below, so homeworkList
        // already exists when a tap arrives.
        setupHomeworkList();


        ColorFiltImageView btLastWeek = findViewById(R.id.homeworklist_lastweek_btn);
        ColorFiltImageView btNextWeek = findViewById(R.id.homeworklist_next_week_btn);

        btLastWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The week is changed before the request because requestLessonDates takes its
                // range from the renderer's day items. Reversing the order would fetch the old
                // week's dates.
                calendarView.previousWeek();
                requestLessonDates();
            }
        });

        btNextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                calendarView.nextWeek();
                requestLessonDates();
            }
        });

        LSCalendarView.DefaultDayRenderer renderer = new LSCalendarView.DefaultDayRenderer(getActivity2());
        calendarAdapter = renderer;
        renderer.setShowFlag(true);
        calendarView = findViewById(R.id.homeworklist_calendar_view);
        calendarView.setAdapter(calendarAdapter);
        calendarView.setOnClickItemListener(new LSCalendarView.OnDayClickListener() {
            @Override
            public void onDayClicked(String dateText, int dayIndex) {
                // A null date is ignored, so the list keeps showing its current date.
                if (dateText == null) {
                    return;
                }
                homeworkList.showDate(dateText);
            }
        });

        // Does nothing unless late tasks are enabled.
        loadSupportLateDates();

        // This first request covers the week the calendar starts on.
        requestLessonDates();
    }


    /**
     * 加载支持补交作业的日期
     */
    public void loadSupportLateDates() {
        // On a checked response, passes the returned dates to the renderer as unread dates and
        // then redraws the current page. When the server returns no dates, an empty list is passed
        // rather than null.
        if (AppContext.AppSession.isLateTaskEnabled()) {
            ServiceApi.social.getSupportLateTaskDates(new ResponseCallback<SupportLateTaskDateResponse>() {
                @Override
                public void onResponse(SupportLateTaskDateResponse response, Exception ex) {
                    if (ResponseChecker2.check(getActivity2(), response, ex, ResourceUtils2.getString(R.string.description_s_jian))) {
                        List<String> dateList = new ArrayList<>();
                        if (response.dateList != null && response.dateList.size() > 0) {
                            dateList.addAll(response.dateList);
                        }
                        calendarAdapter.setUnreadDates(dateList);
                        calendarAdapter.refreshUnreadViews(calendarView.getCurrentIndex());
                    }
                }
            });
        }
    }
}
