/*
 * Shows the detail screen of a plan or serial task. It reads TaskDetailArgs from the intent and
 * sets up the title icons. The left header holds the title, the date range, a completion progress
 * block and, for serial tasks only, a calendar. Below it are two tabs: a project-outline tab that
 * hosts either a PlanStatisticsPage or a SerialStatisticsPage, and an intro tab that hosts
 * TaskIntroView. Each loader reports a StudentTaskInfo through its listener, which stores it in
 * selectedDayData, sets hasSelectedDay and redraws the progress block. The statistics dialog and
 * the header menu read that shared state, so the progress views must exist before a loader can
 * call back.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ToastUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.commonqp.customview.popupmenuview.SheetPopupMenu;
import com.quanevan.tyty.commonqp.customview.popupmenuview.LSPopupContainerPort;
import com.quanevan.tyty.commonqp.customview.popupmenuview.LSSheetMenuPort;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.LSCalendarView;
import com.quanevan.tyty.inst.ui.group.homework.status.ClassmatesCompletionActivity_V;

import skin.BgResource;
import n1.ClickTracker;


import owner.OwnerKey;

import xp.ResourceUtils2;

import homework.HomeworkListPage;
import stats.StudentTaskInfo;
import pages.PlanStatisticsPage;
import pages.SerialStatisticsPage;
import pages.SerialHomeworkPage;

public class TaskDetailProjectActivity_V extends SubviewSplitActivityPort {

    /**
     * Parsed in onCreate; when the intent carries none the activity finishes before any other
     * setup runs, so every other method may assume it is non-null.
     */
    private TaskDetailActivity_H.TaskDetailArgs taskArgs;
    private IndicatorTabLayout tabLayout;

    /**
     * Latest day reported by a loader; it can still be null after a report, which
     * showStudentStatisticsDialog treats differently from "no report yet".
     */
    private StudentTaskInfo selectedDayData;
    /**
     * Stays false until the first loader callback, so a statistics tap made before any data
     * arrives does nothing.
     */
    private boolean hasSelectedDay;
    /**
     * Only assigned for serial tasks, which is why onCalendarDateClick checks it for null.
     */
    private SerialStatisticsPage serialLoader;

    private TextView percentView;
    private TextView numView;
    private ProgressBar progressBar;

    /**
     * Works out percent = completed * 100 / total with integer division, so 2 of 3 shows 66%. A
     * null dayData leaves everything at 0, which draws 0% and 0/0.
     */
    private void updateProgress(ProgressBar progressBar, TextView percentView, TextView numView, StudentTaskInfo dayData) {
        int percent = 0;
        int completeNum = 0;
        int totalNum = 0;
        if (dayData != null) {
            completeNum = dayData.finishedCount;
            totalNum = dayData.totalCount;
            // When the server total is 0, the number of assignment elements is used as the total.
            // The percent is taken from that total.
            if (totalNum < 1 && dayData.assignment != null) {
                if (dayData.assignment.elements != null) {
                    totalNum = dayData.assignment.elements.size();
                }
            }
            try {
                // The total > 0 guard keeps a zero or negative total from dividing and shows 0%
                // instead.
                percent = totalNum > 0 ? completeNum * 100 / totalNum : 0;
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        // Only an exact 100 switches to the green bar drawable; any other value, including 99,
        // keeps the white one.
        Drawable resource = ResourceUtils2.getDrawable(percent == 100 ? R.drawable.student_level_progressbar_green_port : R.drawable.student_level_progressbar_white_port);

        progressBar.setProgressDrawable(resource);
        progressBar.setProgress(percent);
        percentView.setText(String.format("%s%s", percent, "%"));
        // Produces: completed label, completed count, unit, '/', total label, total count, unit.
        numView.setText(String.format("%1$s%2$d%3$s/%4$s%5$d%6$s",
                ResourceUtils2.getString(R.string.button_ywc),
                completeNum,
                ResourceUtils2.getString(R.string.description_ge),
                ResourceUtils2.getString(R.string.description_gong),
                totalNum,
                ResourceUtils2.getString(R.string.description_ge)
        ));
    }

    /**
     * Teacher-only popup with two entries, task data and the whole-class situation. It is offset
     * by a scaled 5, 220 wide, right-aligned and opened toward the bottom-right of the tapped
     * view.
     */
    private void showHeaderMenu(View view) {
        SheetPopupMenu.Builder menu = new SheetPopupMenu.Builder();
        menu.addItem(ResourceUtils2.getString(R.string.title_task_data), true, view1 -> onTaskDataClick(view1));
        menu.addItem(ResourceUtils2.getString(R.string.button_all_situation_in_class), true, view1 -> onClassmatesClick(view1))
                .setOffset(AppContext.AppFlags.uiConfig.get().scale(5))
                .setWidth(220)
                .setGravity(LSSheetMenuPort.PopwindowGravity.Right)
                .attach(getActivity2(), view)
                .show(LSPopupContainerPort.eDirection.eBottomRight);
    }

    private void showStudentStatisticsDialog() {
        // Returns silently before the first loader report.
        if (!hasSelectedDay) return;
        if (selectedDayData == null) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_please_choose_date_has_content));
        } else {
            // The loader has reported, so a missing date in the data only drops the date suffix;
            // it never blocks the dialog.
            String title = ResourceUtils2.getString(R.string.title_sjtj);
            if (selectedDayData.date != null) {
                title += "（" + DateUtils.dateFormat.formatDateRelativeShort(selectedDayData.date, "-", true, true) + "）";
            }
            //去重，判断fragment是否添加了
            DataStatisticsTaskDetailStudentDialogFragment dialogFragment = (DataStatisticsTaskDetailStudentDialogFragment) getActivity2().getSupportFragmentManager().findFragmentByTag(DataStatisticsTaskDetailStudentDialogFragment.class.getName());
            if (dialogFragment == null) dialogFragment = new DataStatisticsTaskDetailStudentDialogFragment(selectedDayData, title);
            if (!dialogFragment.isAdded()) dialogFragment.show(getActivity2().getSupportFragmentManager(), DataStatisticsTaskDetailStudentDialogFragment.class.getName());
        }
    }

    /**
     * Called only for serial tasks. It starts on the args date, or on today when that date is
     * empty, which matches the date createSerialLoader loads first.
     */
    private void initCalendar() {
        //日历
        LSCalendarView lsCalendarView = leftLayout.findViewById(R.id.homeworklist_calendar_view);
        lsCalendarView.setVisibility(View.VISIBLE);
        leftLayout.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(taskArgs.date)) {
            lsCalendarView.setInitialDate(taskArgs.date);
        } else {
            lsCalendarView.setInitialDate(DateUtils.dateFormat.getTodayString());
        }
        lsCalendarView.setAdapter(new LSCalendarView.DefaultDayRenderer(getActivity2(), true));
        // The tapped date string is forwarded to the serial loader; the position argument is
        // ignored.
        lsCalendarView.setOnClickItemListener((date, position) -> onCalendarDateClick(date, position));
    }

    /**
     * A read-only task gets the alternate title and no icon. Otherwise, a task with an id opened
     * by a teacher gets the menu icon, and every other case gets a single icon that opens the
     * statistics dialog directly.
     */
    private void setupHeaderAction() {
        showTitle(ResourceUtils2.getString(taskArgs.isReadOnly ? R.string.title_ylrw : R.string.title_zyxq));
        if (!taskArgs.isReadOnly) {
            if (!taskArgs.hasTaskId() || !AppContext.isTeacher()) {
                addTitleIcon(R.drawable.icon_data_statistics_portrait).setOnClickListener(v -> onStatisticsClick(v));
            } else {
                View headerMenu = addTitleIcon(BgResource.headerMenuIcon);
                headerMenu.setOnClickListener(v -> onHeaderMenuClick(headerMenu, v));
            }
        }
    }

    /**
     * The plan loader is returned rather than kept in a field, so only its listener (onPlanLoaded)
     * ties it back to this screen.
     */
    private PlanStatisticsPage createPlanLoader() {
        PlanStatisticsPage planLoader = new PlanStatisticsPage(getActivity2(),
                taskArgs.ownerId, taskArgs.groupId, new OwnerKey(taskArgs.ownerId), AppContext.AppSession.currentUser.toSUser(),
                new HomeworkListPage.HomeworkListOptions()
                        .defaults()
                        .withReadOnly(taskArgs.isReadOnly)
                        .specified(taskArgs.specified)
                        .date(taskArgs.date));
        planLoader.setOnStatisticsListener(data -> onPlanLoaded(data));
        return planLoader;
    }

    /**
     * Must run after initViews, because its listener writes to the progress views that initViews
     * assigns.
     */
    private void createSerialLoader() {
        serialLoader = new SerialStatisticsPage(getActivity2(),
                taskArgs.ownerId,
                taskArgs.groupId,
                new OwnerKey(taskArgs.ownerId),
                AppContext.AppSession.currentUser.toSUser(),
                new SerialHomeworkPage.SerialPageOptions()
                        .withDefaults()
                        .withSource()
                        .initialDate(taskArgs.date)
                        .withAllStudents(true)
                        .withCompletedOnly(true)
                        .withReadOnly(taskArgs.isReadOnly)
                        .specified(taskArgs.specified)
                        .withStartDate(taskArgs.startDate)
        );
        serialLoader.setStatisticsListener(data -> onSerialLoaded(data));

        // Uses the same fallback as initCalendar, so the first load and the highlighted calendar
        // day agree.
        String date = TextUtils.isEmpty(taskArgs.date) ? DateUtils.dateFormat.getTodayString() : taskArgs.date;
        serialLoader.loadForDate(date);
    }

    /**
     * Builds the left header. tabLayout is assigned here, and onCreate needs it right afterward.
     */
    private void initViews() {
        setLeftLayout(R.layout.check_homework_top_view_port);
        tabLayout = leftLayout.findViewById(R.id.tab_layout);

        if (taskArgs.title != null) {
            TextView tvTitle = findViewById(R.id.tv_task_title);
            tvTitle.setText(taskArgs.title);
        }
        TextView taskDuration = findViewById(R.id.tv_task_duration);

        // The range is shown only when both ends are present, with '-' replaced by '/' in each;
        // otherwise a lone "-" is shown.
        if (!TextUtils.isEmpty(taskArgs.startDate) && !TextUtils.isEmpty(taskArgs.endDate)) {
            String startDate = taskArgs.startDate.replace("-", "/");
            String endDate = taskArgs.endDate.replace("-", "/");
            taskDuration.setText(startDate + " - " + endDate);
        } else {
            taskDuration.setText("-");
        }

        //完成配置
        progressBar = findViewById(R.id.complete_progress);
        percentView = findViewById(R.id.tv_complete_percent);
        numView = findViewById(R.id.tv_complete_num);
        // No loader has reported yet, so this draws the empty 0% state until the first callback.
        updateProgress(progressBar, percentView, numView, selectedDayData);

        //日历
        if (taskArgs.type == eWorkcellType.serial) {
            initCalendar();
        }
    }

    private void onCalendarDateClick(String month, int day) {
        if (serialLoader != null) serialLoader.selectDate(month);
    }

    private void onHeaderMenuClick(View view, View v) {
        ClickTracker.onClick(v);
        showHeaderMenu(view);
    }

    private void onStatisticsClick(View v) {
        ClickTracker.onClick(v);

        showStudentStatisticsDialog();
    }

    /**
     * Plan and serial reports are handled the same way: store the day, mark it as chosen and
     * redraw the progress.
     */
    private void onPlanLoaded(StudentTaskInfo dayData) {
        selectedDayData = dayData;
        hasSelectedDay = true;

        updateProgress(progressBar, percentView, numView, dayData);
    }

    private void onSerialLoaded(StudentTaskInfo dayData) {
        selectedDayData = dayData;
        hasSelectedDay = true;

        updateProgress(progressBar, percentView, numView, dayData);
    }

    private void onTaskDataClick(View view) {
        ClickTracker.onClick(view);
        showStudentStatisticsDialog();
    }

    private void onClassmatesClick(View view) {
        ClickTracker.onClick(view);
        ClassmatesCompletionActivity_V.start(getActivity2(),
                taskArgs.ownerId,
                taskArgs.type,
                taskArgs.date,
                taskArgs.taskId);
    }

    /**
     * Order matters: args, then header icons, then views (including tabLayout and the progress
     * views), then the loaders and their tabs. Tab 0 is the project outline and tab 1 is the
     * intro. A type other than plan or serial still gets the project tab, but with no subview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        taskArgs = IntentUtils.getParams(getIntent(), TaskDetailActivity_H.TaskDetailArgs.class);
        if (taskArgs == null) {
            finish();
            return;
        }

        setupHeaderAction();

        initViews();

        TabLayout.Tab projectTab = tabLayout.newTab().setText(ResourceUtils2.getString(R.string.description_project_outline));
        tabLayout.addTab(projectTab);
        if (taskArgs.type == eWorkcellType.plan) {
            PlanStatisticsPage planLoader = createPlanLoader();
            addSubview(projectTab.view, planLoader);
        } else if (taskArgs.type == eWorkcellType.serial) {
            createSerialLoader();
            addSubview(projectTab.view, serialLoader);
        }

        TabLayout.Tab introTab = tabLayout.newTab().setText(ResourceUtils2.getString(R.string.title_jian_jie));
        tabLayout.addTab(introTab);

        TaskIntroView buttonContainer = new TaskIntroView(getActivity2(), taskArgs);
        addSubview(introTab.view, buttonContainer);

        // Selecting tab 0, updating its view and setting the subview index together make the
        // outline the first page shown.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        tabLayout.updateTabView(tabLayout.getTabAt(0));
        setCurrentIndex(0);

        getSubviewManager().setPadding(0, 0, 0, 0);

    }
}
