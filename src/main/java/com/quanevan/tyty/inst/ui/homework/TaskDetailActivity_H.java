/*
 * Reads TaskDetailArgs from the intent and shows one of two views, chosen by task type: a plan
 * homework list, or a serial homework page under a week calendar. In the serial view, the week
 * buttons and the today button move the calendar and then call loadTaskDates for the visible day
 * range. onDatesLoaded turns the reply into flags on the days that have tasks. Clicking a day
 * selects that date in the serial page. calendarAdapter must exist before loadTaskDates runs,
 * because the request range comes from its day items.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserTaskDateResponse;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.LSCalendarView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import owner.OwnerKey;

import homework.HomeworkListPage;
import pages.SerialHomeworkPage;

import resources.ResourceUtils2;

import titlebar.TitleBar2;

import tracker.ClickTracker;

public class TaskDetailActivity_H extends ViewBaseActivity {

    /**
     * Holds the task dates of the last loaded range. It is cleared and refilled only when a reply
     * has points, so an empty reply leaves the earlier flags in place.
     */
    private List<String> datePoints = new ArrayList<>();
    /**
     * Set in onCreate from the intent. If it is missing, the activity finishes before either setup
     * method runs.
     */
    private TaskDetailArgs args;
    private LSCalendarView calendarView;
    /**
     * Created only in setupSerialView, and loadTaskDates reads its dayItems. For that reason date
     * loading belongs to the serial view alone.
     */
    private LSCalendarView.DefaultDayRenderer calendarAdapter;

    private void setupPlanView() {
        setTitleBar(new TitleBar2(R.string.title_zyxq));

        // The plan view has no calendar and never loads task dates. The list page gets the title,
        // the owner key and the current user.
        HomeworkListPage homeworkListPage = new HomeworkListPage(getActivity2(), args.title, new OwnerKey(args.ownerId), AppContext.userManager.currentUser.toSUser(), new HomeworkListPage.HomeworkListOptions().defaults().withoutSkin(!supportsSkin()));
        homeworkListPage.attachTo(inflateFrameContainer());
    }

    private void setupSerialView() {
        inflateHeader(R.layout.header_homeworklist);
        bindBackButton(R.id.back_btn);

        // Both extras default to false when they are absent. launch always sets both to true.
        boolean hideToday = getIntent().getBooleanExtra("kHideToday", false);
        boolean isSpecifyUser = getIntent().getBooleanExtra("kisSpecifyUser", false);

        TextView todayButton = (TextView) findViewById(R.id.homeworklist_backtoday);
        todayButton.setText(R.string.button_j_ri);
        if (hideToday) {
            todayButton.setVisibility(View.GONE);
        }

        // These views are looked up after inflateHeader, which adds the layout that holds these
        // ids.
        calendarView = (LSCalendarView) findViewTyped(R.id.homeworklist_calendar_view);

        View lastWeekView = findViewTyped(R.id.homeworklist_lastweek_btn);
        View nextWeekView = findViewTyped(R.id.homeworklist_next_week_btn);
        // This id is the same one as todayButton, so the listener is still attached even when
        // hideToday has hidden the button.
        View todayView = findViewTyped(R.id.homeworklist_backtoday);

        // The page starts at args.date and is told whether a specific user is shown, with
        // args.userId as that user. initView is called before the page is attached.
        SerialHomeworkPage homeworkListPage = new SerialHomeworkPage(getActivity2(), args.title, new OwnerKey(args.ownerId), AppContext.userManager.currentUser.toSUser(), new SerialHomeworkPage.SerialPageOptions().withDefaults().withBaseConfig().initialDate(args.date).statisticsMode(false).specifyUser(isSpecifyUser).userId(args.userId));
        homeworkListPage.initView();
        homeworkListPage.attachTo(inflateFrameContainer());

        calendarAdapter = new LSCalendarView.DefaultDayRenderer(getActivity2());
        // The flag display is turned on so that setFlagDates in onDatesLoaded can mark days that
        // have tasks.
        calendarAdapter.setShowFlag(true);
        calendarView.setInitialDate(args.date);
        calendarView.setAdapter(calendarAdapter);
        // A day click only forwards the date to the page. It does not reload dates, because the
        // visible week stays the same.
        calendarView.setOnClickItemListener((date, index) -> onItemClick(homeworkListPage, date, index));
        lastWeekView.setOnClickListener(v -> onLastWeekClick(v));
        nextWeekView.setOnClickListener(v -> onNextWeekClick(v));
        todayView.setOnClickListener(v -> onBackTodayClick(v));

        // The first load runs only after the adapter is set on the calendar, because loadTaskDates
        // reads the adapter's day items.
        loadTaskDates();
    }

    /**
     * Reply handler for getUserTaskDates. Loading is dismissed first, whatever the outcome. Flags
     * change only when ResponseChecker2.check passes and points is non-empty. For example, a reply
     * with two dates replaces the list and flags those two at the calendar's current index.
     */
    private void onDatesLoaded(UserTaskDateResponse response, Exception exception) {
        dismissLoading();
        if (ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_get_has_lesson_dates))) {
            if (response.points != null && response.points.length > 0) {
                if (datePoints != null) {
                    datePoints.clear();
                }
                datePoints.addAll(Arrays.asList(response.points));
                if (datePoints.size() > 0) {
                    calendarAdapter.setFlagDates(datePoints, calendarView.getCurrentIndex());
                }
            }
        }
    }

    /**
     * Only the date reaches the page; the index is ignored.
     */
    private static void onItemClick(SerialHomeworkPage homeworkListPage, String date, int index) {
        homeworkListPage.selectDate(date);
    }

    /**
     * Each navigation handler logs the click, moves the calendar, then reloads dates. The reload
     * comes after the move, so the range is read from the calendar's new position.
     */
    private void onLastWeekClick(View view) {
        ClickTracker.onClick(view);
        calendarView.previousWeek();
        loadTaskDates();
    }

    private void onNextWeekClick(View view) {
        ClickTracker.onClick(view);
        calendarView.nextWeek();
        loadTaskDates();
    }

    private void onBackTodayClick(View view) {
        ClickTracker.onClick(view);
        calendarView.resetToToday();
        loadTaskDates();
    }

    /**
     * launch takes userId before date, but the constructor takes date before userId, and the call
     * passes them in the constructor's order.
     */
    public static void launch(BaseActivity activity, eWorkcellType taskType, String title, String ownerId, String userId, String date) {
        Intent intent = new Intent(activity, TaskDetailActivity_H.class);
        intent.putExtra("kHideToday", true);
        intent.putExtra("kisSpecifyUser", true);
        IntentUtils.putExtraObject(intent, new TaskDetailArgs(taskType, title, ownerId, date, userId));
        activity.startActivity(intent);
    }

    /**
     * 加载任务日期
     */
    private void loadTaskDates() {
        // The request covers the first through the last adapter day item. An empty dayItems list
        // would throw on get(0).
        String startDate = calendarAdapter.dayItems.get(0).date;
        String endDate = calendarAdapter.dayItems.get(calendarAdapter.dayItems.size() - 1).date;
        showProgressOnUi();
        // The reply goes to onDatesLoaded, which dismisses the progress shown just above.
        ServiceApi.social.getUserTaskDates(args.ownerId, "shareId", startDate, endDate, (response, exception) -> onDatesLoaded(response, exception));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = IntentUtils.getExtraObject(getIntent(), TaskDetailArgs.class);
        if (args == null) {
            finish();
            return;
        }
        // Task types other than plan and serial get no content view at all.
        if (args.type == eWorkcellType.plan) {
            setupPlanView();
        } else if (args.type == eWorkcellType.serial) {
            setupSerialView();
        }
    }

    /**
     * Task parameters carried through the intent by IntentUtils. The launchers fill different
     * subsets, so any field may be null.
     */
    public final static class TaskDetailArgs {

        public String title;
        public String ownerId;
        public eWorkcellType type;
        public String date;
        public String remark;
        public String extraInfo;
        public String startDate, endDate;
        public String groupId;
        public boolean isReadOnly;
        public boolean specified;
        public String sourceId;
        public String taskId;
        public String userId;

        /**
         * Used by the portrait launcher; userId stays null here.
         */
        public TaskDetailArgs(eWorkcellType type, String title, String ownerId, String date, String remark, String extraInfo) {
            this.type = type;
            this.title = title;
            this.ownerId = ownerId;
            this.date = date;
            this.remark = remark;
            this.extraInfo = extraInfo;
        }

        /**
         * Used by launch above; remark and extraInfo stay null here.
         */
        public TaskDetailArgs(eWorkcellType type, String title, String ownerId, String date, String userId) {
            this.type = type;
            this.userId = userId;
            this.title = title;
            this.ownerId = ownerId;
            this.date = date;
        }

        /**
         * True only for a taskId that is neither null nor empty.
         */
        public boolean hasTaskId() {
            return !TextUtils.isEmpty(taskId);
        }

        /**
         * Each with* setter changes this instance and returns it, so calls can be chained after a
         * constructor.
         */
        public TaskDetailArgs withSpecified(boolean specified) {
            this.specified = specified;
            return this;
        }

        public TaskDetailArgs withSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public TaskDetailArgs withEndDate(String endDate) {
            this.endDate = endDate;
            return this;
        }

        public TaskDetailArgs withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public TaskDetailArgs withReadOnly(boolean readOnly) {
            this.isReadOnly = readOnly;
            return this;
        }

        public TaskDetailArgs withStartDate(String startDate) {
            this.startDate = startDate;
            return this;
        }
    }
}
