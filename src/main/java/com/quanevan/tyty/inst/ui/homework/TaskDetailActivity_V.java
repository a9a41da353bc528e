/*
 * Portrait task detail screen. It has a header with the title, the date range and completion
 * progress, and two tabs: an outline tab holding a plan or serial statistics page, and an intro
 * tab. Each statistics page reports StudentTaskInfo through a listener, which stores the info,
 * sets hasStatistics and redraws the progress. The title icon or menu opens a student statistics
 * dialog built from that stored info. onCreate must call setupHeader before adding tabs, because
 * the tab layout and progress views are bound there.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.commonqp.customview.popupmenuview.LSPopupContainerPort;
import com.quanevan.tyty.commonqp.customview.popupmenuview.LSSheetMenuPort;
import com.quanevan.tyty.commonqp.customview.popupmenuview.SheetPopupMenu;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.LSCalendarView;
import com.quanevan.tyty.inst.ui.group.homework.status.ClassmatesCompletionActivity_V;
import com.quanevan.tyty.inst.ui.homework.TaskDetailActivity_H.TaskDetailArgs;

import skin.BgResource;
import owner.OwnerKey;

import homework.HomeworkListPage;
import pages.PlanStatisticsPage;
import pages.SerialHomeworkPage;
import pages.SerialStatisticsPage;
import stats.StudentTaskInfo;

import resources.ResourceUtils2;

import toast.ToastUtils;

import tracker.ClickTracker;

/**
 * 竖屏使用，显示作业详情
 */
public class TaskDetailActivity_V extends SubviewSplitActivityPort {

    private TaskDetailArgs args;
    /**
     * Bound in setupHeader; onCreate adds both tabs to it afterwards.
     */
    private IndicatorTabLayout tabLayout;
    /**
     * Bound in setupHeader. These three progress views are redrawn each time a statistics page
     * reports.
     */
    private ProgressBar progressBar;
    private TextView percentView;
    private TextView numView;
    /**
     * Last reported info, null until a page reports. If hasStatistics is true while this is null,
     * a page reported nothing, and the dialog shows a toast instead.
     */
    private StudentTaskInfo statistics;
    private boolean hasStatistics;
    /**
     * Set only for serial tasks. Calendar clicks are dropped while it is null.
     */
    private SerialStatisticsPage serialStatistics;

    /**
     * With null statistics, everything shows zero: 0%, 0/0 and the white drawable.
     */
    private void updateProgress(ProgressBar complete_progress, TextView tv_complete_percent, TextView tv_complete_num, StudentTaskInfo statistics) {
        int percent = 0;
        int finished = 0;
        int total = 0;
        if (statistics != null) {
            finished = statistics.finishedCount;
            total = statistics.totalCount;
            // The total falls back to the element count when totalCount is below 1. The percent
            // is taken from that total, so 1 finished of 4 elements shows 25% with 1/4.
            if (total < 1 && statistics.assignment != null && statistics.assignment.elements != null) {
                total = statistics.assignment.elements.size();
            }
            try {
                // The total guard avoids dividing by zero. A zero total gives 0%.
                percent = total > 0 ? finished * 100 / total : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Only exactly 100 picks the green drawable. For example, 3 of 4 gives 75 with white.
        // Integer division truncates, so 2 of 3 gives 66.
        complete_progress.setProgressDrawable(ResourceUtils2.getDrawable(percent == 100 ? R.drawable.student_level_progressbar_green_port : R.drawable.student_level_progressbar_white_port));
        complete_progress.setProgress(percent);
        // The number is followed by a percent sign, for example "75%".
        tv_complete_percent.setText(String.format("%s%s", percent, "%"));
        // Finished and total sit between localized strings as positional integer arguments 2 and
        // 5.
        tv_complete_num.setText(String.format("%1$s%2$d%3$s/%4$s%5$d%6$s", ResourceUtils2.getString(R.string.button_ywc), finished, ResourceUtils2.getString(R.string.description_ge),
                ResourceUtils2.getString(R.string.description_gong), total, ResourceUtils2.getString(R.string.description_ge)));
    }

    /**
     * The two-item sheet is anchored to the view passed in and opens toward the bottom right. Its
     * offset of 5 goes through the screen scaler.
     */
    private void showTaskMenu(View v) {
        new SheetPopupMenu.Builder()
                .addItem(ResourceUtils2.getString(R.string.title_task_data), true, this::onTaskDataMenuClick)
                .addItem(ResourceUtils2.getString(R.string.button_all_situation_in_class), true, this::onClassStatusClick).setOffset(AppContext.app.screenAdapter.getScaler().scale(5))
                .setWidth(220)
                .setGravity(LSSheetMenuPort.PopwindowGravity.Right).attach(getActivity2(), v).show(LSPopupContainerPort.eDirection.eBottomRight);
    }

    public static void launch(BaseActivity activity, eWorkcellType type, String title, String ownerId, String taskId, String date, String extraInfo) {
        // Passes empty group, start date, dateText1 and end date, and false for specified.
        launchWithParams(activity, type, title, ownerId, "", taskId, date, "", "", "", extraInfo, false);
    }

    public static void launchWithParams(BaseActivity activity, eWorkcellType type, String title, String ownerId, String groupId, String taskId, String date, String startDate, String dateText1, String endDate, String extraInfo, boolean specified) {
        Intent intent = new Intent(activity, TaskDetailActivity_V.class);
        // An empty date becomes today, and the same value is also stored as the start date through
        // withStartDate.
        String realDate = TextUtils.isEmpty(date) ? DateUtils.dateFormat.getTodayString() : date;
        // The caller's startDate, or "-" when empty, goes only into the remark. args.startDate
        // gets realDate, so the header range runs from realDate to endDate.
        String realRemark = TextUtils.isEmpty(startDate) ? "-" : startDate;
        // Every launch through here is read-only, so setupActionBar adds no icon. taskId is stored
        // as sourceId, which leaves taskId null and hasTaskId false.
        IntentUtils.putExtraObject(intent, new TaskDetailArgs(type, title, ownerId, realDate, realRemark, extraInfo)
                .withStartDate(realDate)
                .withEndDate(endDate)
                .withReadOnly(true)
                .withSpecified(specified)
                .withGroupId(groupId)
                .withSourceId(taskId)
        );

        activity.startActivity(intent);
    }

    /**
     * Does nothing until some page has reported.
     */
    private void showStudentStatsDialog() {
        if(!hasStatistics){
            return;
        }
        if (statistics == null) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_please_choose_date_has_content));
            return;
        }
        String title = ResourceUtils2.getString(R.string.title_sjtj);
        // When the report has a date, the title gets the short relative date in full-width
        // brackets.
        if (statistics.date != null) {
            title += "（" + DateUtils.dateFormat.formatDateRelativeShort(statistics.date, "-", true, true) + "）";
        }

        // A fragment already registered under the class-name tag is reused and keeps the
        // statistics and title it was built with. Only a newly created one takes the current
        // values.
        DataStatisticsTaskDetailStudentDialogFragment fragment =
                (DataStatisticsTaskDetailStudentDialogFragment) getActivity2().getSupportFragmentManager()
                        .findFragmentByTag(DataStatisticsTaskDetailStudentDialogFragment.class.getName());

        if (fragment == null) {
            fragment = new DataStatisticsTaskDetailStudentDialogFragment(statistics, title);
        }
        // Skipping an added fragment stops the same dialog from being shown twice.
        if (!fragment.isAdded()) {
            fragment.show(getActivity2().getSupportFragmentManager(), DataStatisticsTaskDetailStudentDialogFragment.class.getName());
        }
    }

    private void setupCalendar() {
        // The calendar and divider come from leftLayout, which exists only after setLeftLayout in
        // setupHeader.
        LSCalendarView calendarView = leftLayout.findViewById(R.id.homeworklist_calendar_view);
        calendarView.setVisibility(View.VISIBLE);
        leftLayout.findViewById(R.id.divider).setVisibility(View.VISIBLE);

        // An empty date falls back to today, the same fallback createSerialStats uses, so the
        // calendar and the page start on the same day.
        if (!TextUtils.isEmpty(args.date)) {
            calendarView.setInitialDate(args.date);
        } else {
            calendarView.setInitialDate(DateUtils.dateFormat.getTodayString());
        }
        calendarView.setAdapter(new LSCalendarView.DefaultDayRenderer(getActivity2(), true));
        calendarView.setOnClickItemListener((date, index) -> onCalendarDateClick(date, index));

    }

    private void onCalendarDateClick(String date, int index) {
        if (serialStatistics != null) {
            serialStatistics.onDateSelected(date);
        }
    }

    private void setupActionBar() {
        // A read-only task gets the other title and no icon. Otherwise a teacher with a task id
        // gets the menu icon, and everyone else gets the statistics icon, which opens the dialog
        // directly.
        showTitle(ResourceUtils2.getString(args.isReadOnly ? R.string.title_ylrw : R.string.title_zyxq));

        if (!args.isReadOnly) {
            if (args.hasTaskId() && AppContext.isTeacher()) {
                View bindBtn = addTitleIcon(BgResource.menuIcon);
                // The icon itself is passed along so the menu is anchored to it.
                bindBtn.setOnClickListener(v -> onTaskMenuClick(bindBtn, v));
            } else {
                addTitleIcon(R.drawable.icon_data_statistics_portrait).setOnClickListener(v -> onStatsClick(v));
            }
        }
    }

    private PlanStatisticsPage createPlanStats() {
        PlanStatisticsPage homeworkListPage = new PlanStatisticsPage(getActivity2(), args.ownerId, args.groupId, new OwnerKey(args.ownerId), AppContext.userManager.currentUser.toSUser(),
                new HomeworkListPage.HomeworkListOptions().
                        defaults().readOnly(args.isReadOnly).
                        specified(args.specified).
                        date(args.date));


        // The plan page gets no load call here; only its listener is set.
        homeworkListPage.setOnStatisticsListener((statistics) -> {
            this.statistics = statistics;
            this.hasStatistics = true;
            updateProgress(progressBar, percentView, numView, statistics);
        });
        return homeworkListPage;
    }

    private void createSerialStats() {
        serialStatistics = new SerialStatisticsPage(getActivity2(), args.ownerId, args.groupId, new OwnerKey(args.ownerId), AppContext.userManager.currentUser.toSUser(),
                new SerialHomeworkPage.SerialPageOptions().withDefaults().withBaseConfig()
                        .initialDate(args.date)
                        .statisticsMode(true)
                        .portraitMode(true)
                        .readOnly(args.isReadOnly)
                        .specified(args.specified)
                        .startDate(args.startDate));
        // The listener is set before loadForDate, so a report from that first load reaches it.
        serialStatistics.setStatisticsListener(statistics -> {
            this.statistics = statistics;
            this.hasStatistics = true;
            updateProgress(progressBar, percentView, numView, statistics);
        });

        String date = TextUtils.isEmpty(args.date) ? DateUtils.dateFormat.getTodayString() : args.date;
        serialStatistics.loadForDate(date);
    }

    private void setupHeader() {
        setLeftLayout(R.layout.check_homework_top_view_port);
        // setLeftLayout must come first, because the tab layout and calendar are looked up inside
        // leftLayout.
        tabLayout = leftLayout.findViewById(R.id.tab_layout);

        if (args.title != null) {
            ((TextView) findViewById(R.id.tv_task_title)).setText(args.title);
        }
        // Dashes become slashes and the two dates are joined with " - ". If either date is empty,
        // the text is "-".
        String startDate = !TextUtils.isEmpty(args.startDate) && !TextUtils.isEmpty(args.endDate) ? args.startDate.replace("-", "/") + " - " + args.endDate.replace("-", "/") : "-";
        ((TextView) findViewById(R.id.tv_task_duration)).setText(startDate);

        progressBar = findViewById(R.id.complete_progress);
        percentView = findViewById(R.id.tv_complete_percent);
        numView = findViewById(R.id.tv_complete_num);

        // statistics is still null at this point, so the header starts at 0% until a page reports.
        updateProgress(progressBar, percentView, numView, statistics);

        // Only serial tasks show the calendar, and its clicks go to serialStatistics.
        if (args.type == eWorkcellType.serial) { // 系列课，显示日历
            setupCalendar();
        }
    }

    private void onTaskMenuClick(View v, View view) {
        ClickTracker.onClick(view);
        showTaskMenu(v);
    }

    private void onStatsClick(View view) {
        ClickTracker.onClick(view);
        showStudentStatsDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = IntentUtils.getExtraObject(getIntent(), TaskDetailArgs.class);
        if (args == null) {
            finish();
            return;
        }

        setupActionBar();
        setupHeader();


        // The outline tab is added first and holds the statistics page for the task type. Types
        // other than plan and serial leave it without a page.
        TabLayout.Tab outlineTab = tabLayout.newTab().setText(ResourceUtils2.getString(R.string.title_task_outline));
        tabLayout.addTab(outlineTab);
        if (args.type == eWorkcellType.plan) {
            PlanStatisticsPage planStats = createPlanStats();
            addSubview(outlineTab.view, planStats);
        } else if (args.type == eWorkcellType.serial) {
            createSerialStats();
            addSubview(outlineTab.view, serialStatistics);
        }

        TabLayout.Tab descriptionTab = tabLayout.newTab().setText(ResourceUtils2.getString(R.string.title_jian_jie));
        tabLayout.addTab(descriptionTab);
        // The intro tab shows a TaskIntroView built from the same args.
        addSubview(descriptionTab.view, new TaskIntroView(getActivity2(), args));
        // Tab 0 is selected and styled, and the subview index is set to match, so the outline is
        // shown first.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        tabLayout.updateTabView(tabLayout.getTabAt(0));
        setCurrentIndex(0);
        getSubviewManager().setPadding(0, 0, 0, 0);
    }

    private void onTaskDataMenuClick(View view) {
        ClickTracker.onClick(view);
        showStudentStatsDialog();
    }

    private void onClassStatusClick(View view) {
        ClickTracker.onClick(view);
        // Opens the classmates completion screen for this owner, type, date and args.taskId.
        ClassmatesCompletionActivity_V.start(getActivity2(), args.ownerId, args.type, args.date, args.taskId);
    }
    /**
     * A single-method type, so a lambda can implement it.
     */
    public interface StatisticsListener {
        void onStatisticsLoaded(StudentTaskInfo statistics);
    }
}
