/*
 * Shows one clock-in assignment passed in through the Intent: a header with cover, title, class,
 * member count, date range and progress, a horizontal strip of every date from start to end, and
 * per-date counts plus a grid of users loaded from the social service. Picking a date, first in
 * renderAssignment by assignment status and later by tapping the strip, goes through selectDate
 * and loadDetails, which blanks the counts, requests that day's details and hands them to
 * bindDetails. bindDetails fills the labels, the user grid, the urge button and the two auto
 * switches, whose changes are then sent to the server. selectedDate and rankPosition hold the
 * chosen day for the refresh, urge, check, poster and reload handlers. Start it through launch,
 * since onCreate reads the extras by the keys launch writes.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ClickGuard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.ListEmptyView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignmentsDetailsModel;
import com.quanevan.service.social.model.CheckWorkcellResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.ShareRankingResponse;
import com.quanevan.service.social.model.eShareUrlType;
import com.quanevan.service.social.model.eToggleStatus;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.manager.CenterLayoutManager;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.common.ui.base.RecyclerViewItemSpacingDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.homework.CheckHomeworkNewActivity;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;
import com.quanevan.tyty.inst.ui.group.homework.OnKeyCheckWorkcellListActivity;
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInActivitiesTimeAdapter;
import com.quanevan.tyty.inst.ui.homework.adapter.ClockInActivitiesUserAdapter;
import com.quanevan.tyty.inst.ui.homework.dialog.AssignmentDetailDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoCardView;
import com.zhy.autolayout.AutoLinearLayout;

import density.DensityUtils;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tracking.ClickTracker;

import share.ReportDialogHelper;

import resources.ResourceUtils2;

import utils.DateFormatUtils;
import utils.FontUtils;
import utils.UserNameUtils;

/**
 * Acts as the pull-to-refresh listener, which reloads the selected date, and as the checked-change
 * listener for the AI review and auto check switches.
 */
public class ClockInActivitiesDetailsActivity extends BaseActivity implements OnRefreshListener, CompoundButton.OnCheckedChangeListener {

    private TextView completeText;
    private TextView commentText;
    private TextView inspectText;
    private TextView titleText;
    private ImageView iconImage;
    private TextView classTipText;
    private TextView classInfoText;
    private TextView posterText;
    private AutoLinearLayout urgeLayout;
    private TextView urgeText;
    private ImageView urgeIcon;
    private TextView userCountText;
    private TextView timeTipText;
    private ProgressBar progressBar;
    private TextView progressText;
    private AutoLinearLayout rightLayout;
    private RecyclerView studentRecycler;
    private TextView cardReplacementText;
    private Switch autoReviewSwitch;
    private Switch autoCheckSwitch;
    private ImageView shareIcon;

    /**
     * Read from the Intent in onCreate; the header and every request use its id, status, dates and
     * counts.
     */
    private SShareAssignment assignment;
    private String classInfo, numInfo;
    /**
     * When above 1, a suffix string is appended to the class info label.
     */
    private int shareUsersSize;
    /**
     * Chooses between the student and class subtitle strings in renderAssignment.
     */
    private boolean isPersonal;
    private ViewGroup cardView;
    private AutoCardView rankCard;
    private AutoCardView carDetailsCard;

    private RecyclerView timeRecycler;
    private ClockInActivitiesTimeAdapter timeAdapter;
    private CenterLayoutManager timeLayoutManager;

    private ClockInActivitiesUserAdapter userAdapter;
    private SmartRefreshLayout refreshLayout;
    private ListEmptyView emptyView;
    /**
     * Seeded with assignment.date, then overwritten by loadDetails with each day that is loaded;
     * isActiveDate, refresh, reload, check and poster all read it.
     */
    private String selectedDate;
    /**
     * Index of the chosen date in the strip; openRankingPoster passes it plus one, so the third
     * date becomes day 3.
     */
    private int rankPosition;
    private TextView dateText;

    /**
     * Writes the five extras under the same keys that onCreate reads back.
     */
    public static void launch(Context context, SShareAssignment shareAssignment, String classInfo, String num, int shareUsersSize, boolean isPersonal) {
        Intent intent = new Intent(context, ClockInActivitiesDetailsActivity.class);
        intent.putExtra("shareAssignment", shareAssignment);
        intent.putExtra("classInfo", classInfo);
        intent.putExtra("num", num);
        intent.putExtra("isPersonal", isPersonal);
        intent.putExtra("shareUsersSize", shareUsersSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in_activities_details);
        assignment = (SShareAssignment) getIntent().getSerializableExtra("shareAssignment");
        classInfo = getIntent().getStringExtra("classInfo");
        numInfo = getIntent().getStringExtra("num");
        // A missing extra gives 0 here and false for isPersonal, so no suffix is shown and the
        // class subtitle is used.
        shareUsersSize = getIntent().getIntExtra("shareUsersSize", 0);
        isPersonal = getIntent().getBooleanExtra("isPersonal", false);
        // Kept aside and set on the user adapter only after the first details response, in
        // loadDetails.
        emptyView = new ListEmptyView(this);
        emptyView.setImage(R.drawable.ls_word_default_teaching_material_icon);
        emptyView.setHeader(R.string.nodata_message_header_no_data_yet);


        dateText = (TextView) findViewTyped(R.id.tv_date);
        iconImage = (ImageView) findViewTyped(R.id.iv_cover);
        ImageView topImage = (ImageView) findViewTyped(R.id.iv_top_arrows);
        ResourceUtils2.setImage(topImage, R.drawable.arrows);
        titleText = (TextView) findViewTyped(R.id.tv_title);
        titleText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        classTipText = (TextView) findViewTyped(R.id.tv_class_tip);
        classInfoText = (TextView) findViewTyped(R.id.tv_class_info);
        posterText = (TextView) findViewTyped(R.id.tv_hai_bao);
        posterText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        urgeLayout = (AutoLinearLayout) findViewTyped(R.id.ll_du_cu);
        urgeText = (TextView) findViewTyped(R.id.tv_du_cu);
        urgeIcon = (ImageView) findViewTyped(R.id.iv_du_cu);
        userCountText = (TextView) findViewTyped(R.id.tv_mum_tip);
        timeTipText = (TextView) findViewTyped(R.id.tv_time_tip);
        progressBar = (ProgressBar) findViewTyped(R.id.progress_bar);
        progressBar.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.clock_in_activities_progressbar_horizontal2));
        progressText = (TextView) findViewTyped(R.id.tv_progress);
        rightLayout = (AutoLinearLayout) findViewTyped(R.id.layout_right);
        studentRecycler = (RecyclerView) findViewTyped(R.id.recycleView_student);
        completeText = (TextView) findViewTyped(R.id.tv_complete);
        cardReplacementText = (TextView) findViewTyped(R.id.tv_card_replacement);
        commentText = (TextView) findViewTyped(R.id.tv_comment);
        inspectText = (TextView) findViewTyped(R.id.tv_inspect);
        rankCard = (AutoCardView) findViewTyped(R.id.layout_rank);
        autoReviewSwitch = (Switch) findViewTyped(R.id.sw_ai_review);
        // Thumb is 38 and track 68 by 38 in layoutScaler units, the same for both switches.
        autoReviewSwitch.setThumbDrawable(FontUtils.createThumbDrawable(AppContext.appFlags.layoutScaler.current().px(38)));
        autoReviewSwitch.setTrackDrawable(FontUtils.createTrackDrawable(AppContext.appFlags.layoutScaler.current().px(68), AppContext.appFlags.layoutScaler.current().px(38)));
        autoCheckSwitch = (Switch) findViewTyped(R.id.sw_automatic_inspection);
        autoCheckSwitch.setThumbDrawable(FontUtils.createThumbDrawable(AppContext.appFlags.layoutScaler.current().px(38)));
        autoCheckSwitch.setTrackDrawable(FontUtils.createTrackDrawable(AppContext.appFlags.layoutScaler.current().px(68), AppContext.appFlags.layoutScaler.current().px(38)));
        carDetailsCard = (AutoCardView) findViewTyped(R.id.layout_car_details);
        shareIcon = (ImageView) findViewTyped(R.id.iv_clock_in_details);
        ResourceUtils2.setImage(shareIcon, R.drawable.ls_icon_share);

        refreshLayout = (SmartRefreshLayout) findViewTyped(R.id.smart_refresh);
        // Only pull-down refresh is on, and this activity's onRefresh reloads selectedDate.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // 横向滚动区域
        cardView = (ViewGroup) findViewTyped(R.id.card_view);
        timeRecycler = (RecyclerView) findViewTyped(R.id.recycleView_time);
        // Horizontal and not reversed; scrollToPosition later moves the chosen date into view.
        timeLayoutManager = new CenterLayoutManager(getActivity2(), LinearLayoutManager.HORIZONTAL, false);
        timeRecycler.setLayoutManager(timeLayoutManager);
        // Starts with no data; renderAssignment fills it through setNewData.
        timeAdapter = new ClockInActivitiesTimeAdapter(null);
        RecyclerView.ItemDecoration itemDecoration = new CommonItemDivider(DensityUtils.scaleWidth(24), DensityUtils.scaleHeight(0));
        timeRecycler.addItemDecoration(itemDecoration);
        timeRecycler.setAdapter(timeAdapter);
        // Must run after timeAdapter is attached, because it fills the date strip, selects a date
        // and starts the first details request.
        renderAssignment();

        // 纵向滚动区域
        studentRecycler.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(20), DensityUtils.scaleHeight(20)));
        studentRecycler.addItemDecoration(new RecyclerViewItemSpacingDivider(true, AppContext.appFlags.layoutScaler.current().px(20)));

        // Not attached to studentRecycler yet; it is set below once the column count can be
        // computed.
        userAdapter = new ClockInActivitiesUserAdapter(null);

        // 获取布局总宽度，计算列数
        rightLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Width is 0 before the first layout pass, so the listener waits for a pass where
                // the layout has been measured.
                if (rightLayout.getWidth() > 0) {
                    // Subtracts px(68) and divides by px(196) with integer division; if those give
                    // 68 and 196, a width of 1048 yields 980 / 196 = 5 columns.
                    int columnCount = (rightLayout.getWidth() - AppContext.appFlags.layoutScaler.current().px(68)) / AppContext.appFlags.layoutScaler.current().px(196);
                    studentRecycler.setLayoutManager(new GridLayoutManager(getActivity2(), columnCount));
                    studentRecycler.setAdapter(userAdapter);
                    // Removing itself keeps the grid manager and adapter from being set again on
                    // later layout passes.
                    rightLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        bindListeners();
    }

    /**
     * Fills the header from assignment, then builds the date strip and selects the first date to
     * load.
     */
    private void renderAssignment() {
        if (assignment != null) {
            // Gives isActiveDate a date to test before any day has been loaded.
            selectedDate = assignment.date;
            // Passing true locks the urge button until bindDetails sets its real state; the text
            // set on the next line replaces whatever text this call wrote.
            updateUrgeButton(true);
            urgeText.setText(ResourceUtils2.getString(R.string.button_du_cu));
            BitmapUtils2.loadImage(assignment.snapshotUrl, 0, R.drawable.ls_check_in_activity_cover, iconImage, this);
            titleText.setText(assignment.title);
            classTipText.setText(ResourceUtils2.getString(isPersonal ? R.string.description_stu_sub : R.string.description_class_sub));
            classInfoText.setText(classInfo + (shareUsersSize > 1 ? ResourceUtils2.getString(R.string.description_deng) : ""));
            //动态获取分享人员的数量
            try {
                // Member count is completed plus undone, so "12" and "3" show 15; if either fails
                // to parse, the label is left unchanged.
                int userNum = Integer.parseInt(assignment.completedNum) + Integer.parseInt(assignment.undoneNum);
                userCountText.setText(ResourceUtils2.getString(R.string.description_class_usercount) + userNum + ResourceUtils2.getString(R.string.description_ren));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //时间
            timeTipText.setText(DateFormatUtils.formatDateRange(assignment.startDateTime, assignment.endDateTime));
            //小车
            if (assignment.workcellStatus == eWorkcellStatus.ongoing) {
                try {
                    double totalDays = Double.parseDouble(assignment.totalDays);
                    double completeDays = Double.parseDouble(assignment.completedDays);
                    // Ratio of completed to total days; "3" of "10" gives 0.3 and a progress of
                    // 30. The cards are made visible only if both values parse.
                    double percent = completeDays / totalDays;
                    progressBar.setProgress((int) (percent * 100));
                    carDetailsCard.setVisibility(View.VISIBLE);
                    rankCard.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setProgress(0);
                }
                progressText.setText(assignment.completedDays + "/" + assignment.totalDays);
            } else if (assignment.workcellStatus == eWorkcellStatus.publishing) {
                progressBar.setProgress(0);
                progressText.setText("0/" + assignment.totalDays);
            } else {   // 结束的 需要展示
                carDetailsCard.setVisibility(View.VISIBLE);
                rankCard.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                progressText.setText(assignment.totalDays + "/" + assignment.totalDays);
            }
        }
        // 时间列表
        List<String> dateList = buildDateList();
        if (dateList != null && dateList.size() > 0) {
            // Position is picked before the data is set; for finished assignments pickPosition
            // also marks it selected in the adapter.
            int selectedPosition = pickPosition(dateList);
            timeAdapter.setNewData(dateList);
            //选择日期
            selectDate(selectedPosition, dateList.get(selectedPosition));
            //滚动到指定位置
            scrollToPosition(selectedPosition);
        }
    }

    /**
     * True only when selectedDate is today; a date that fails to parse gives false.
     */
    private boolean isActiveDate() {
        try {
            return DateUtils.dateFormat.isSameDayAsNow(selectedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The argument means the user has already been urged. On today it chooses the already-urged or
     * urge text and passes the inverse as the enabled state; on any other day the button shows the
     * urge text and is disabled.
     */
    private void updateUrgeButton(boolean enabled) {
        if (isActiveDate()) {
            urgeText.setText(ResourceUtils2.getString(enabled ? R.string.button_yi_du_cu : R.string.button_du_cu));
            FontUtils.setEnabledAlpha(urgeLayout, !enabled, 0.4f);
            urgeLayout.setEnabled(!enabled);
        } else {
            urgeText.setText(ResourceUtils2.getString(R.string.button_du_cu));
            FontUtils.setEnabledAlpha(urgeLayout, false, 0.4f);
            urgeLayout.setEnabled(false);
        }

    }

    /**
     * Steps one calendar day at a time from startDateTime while the calendar is not after
     * endDateTime, adding each non-empty formatted date; a start on the 1st and end on the 3rd at
     * the same time of day gives three entries.
     */
    private List<String> buildDateList() {
        List<String> dateList = new ArrayList<String>();
        try {
            Calendar cal = DateUtils.dateFormat.parseCalendar(assignment.startDateTime);
            Calendar endtime = DateUtils.dateFormat.parseCalendar(assignment.endDateTime);
            while (cal.before(endtime) || cal.equals(endtime)) {
                String date2 = DateFormatUtils.formatDate(cal.getTime());
                if (!TextUtils.isEmpty(date2)) {
                    dateList.add(date2);
                }
                cal.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateList;
    }

    private void bindListeners() {
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when ClickGuard.isFastClick reports true for this view.
                if (ClickGuard.isFastClick(view)) {
                    return;
                }
                AppContext.clickFeedback.play();

                // The adapter's highlight moves first, so later handlers that read
                // getSelectedPosition see the tapped date.
                timeAdapter.selectPositionAndRefresh(position);
                selectDate(position, timeAdapter.getData().get(position));
            }
        });
        findViewTyped(R.id.header_base_btn).setOnClickListener(view -> {
            onBackClick(view);
        });
        urgeLayout.setOnClickListener(view -> {
            onUrgeClick(view);
        });
        findViewTyped(R.id.ll_check).setOnClickListener(view -> {
            onCheckClick(view);
        });
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the date from the strip's selected position rather than selectedDate.
                String date2 = timeAdapter.getData().get(timeAdapter.getSelectedPosition());
                // Always opens the task detail with the serial type, this assignment and the
                // tapped user's id.
                TaskDetailActivity_H.launch(getActivity2(), eWorkcellType.serial, titleText.getText().toString(), assignment.id,
                        userAdapter.getData().get(position).userId, date2);
            }
        });
        findViewTyped(R.id.cl_task_details).setOnClickListener(view -> {
            onDetailsClick(view);
        });
        titleText.setOnClickListener(view -> {
            onInfoClick(view);
        });
        carDetailsCard.setOnClickListener(view -> {
            onCarDetailsClick(view);
        });
        posterText.setOnClickListener(view -> {
            onPosterClick(view);
        });
        // Same view as rankCard; opens the ranking screen for this assignment.
        findViewTyped(R.id.layout_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                RankDetailsActivity.start(ClockInActivitiesDetailsActivity.this, assignment);
            }
        });
        // Registers a callback under code 147; any result delivered for it reloads the current
        // date.
        registerListeners(new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object result) {
                reloadDetails();
            }
        }, 147);
    }

    /**
     * Ongoing selects whatever findTodayPosition returns, publishing selects the first date, and
     * any other status selects the last, so seven dates give 6.
     */
    private int pickPosition(List<String> dateList) {
        int selectedPosition;
        if (assignment.workcellStatus == eWorkcellStatus.ongoing) {
            selectedPosition = timeAdapter.findTodayPosition(dateList);
        } else if (assignment.workcellStatus == eWorkcellStatus.publishing) {
            selectedPosition = 0;
        } else {
            if (dateList.size() > 0) {
                selectedPosition = dateList.size() - 1;
                timeAdapter.setSelectedPosition(selectedPosition);
            } else {
                selectedPosition = 0;
            }
        }
        return selectedPosition;
    }

    /**
     * Jumps first, then scrolls smoothly to the same position; exceptions from either call are
     * caught and printed.
     */
    private void scrollToPosition(int position) {
        try {
            timeRecycler.scrollToPosition(position);
            timeRecycler.smoothScrollToPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the index for the poster before loading that day.
     */
    private void selectDate(int selectedPosition, String day) {
        rankPosition = selectedPosition;
        loadDetails(day);
    }

    private void loadDetails(String day) {
        selectedDate = day;
        // Poster and share icon appear only when the assignment is not publishing and the day
        // matches yyyy-MM-dd.
        if (assignment.workcellStatus != eWorkcellStatus.publishing && DateFormatUtils.checkDate(day, "yyyy-MM-dd")) {
            posterText.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            posterText.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
        }
        // 先清空
        resetStats(day);
        // 加载
        if (assignment != null) {
            showProgressOnUi();
            ServiceApi.socialService.getAssignmentDetails(assignment.id, day, new ResponseCallback<AssignmentsDetailsModel>() {
                @Override
                public void onResponse(AssignmentsDetailsModel m, Exception e) {
                    // Binds only when the response passes verification; otherwise the labels keep
                    // the blanks written by resetStats.
                    if (ResponseChecker2.verify(ClockInActivitiesDetailsActivity.this, m, e, ResourceUtils2.getString(R.string.tst_q_qiu), false)) {
                        bindDetails(m, day);
                    }
                    // The empty view is attached only after the first response, so no placeholder
                    // appears while the first load runs.
                    if (userAdapter.getEmptyView() == null) {
                        userAdapter.setEmptyView(emptyView);
                    }
                    // Runs after both success and failure, ending the refresh animation and the
                    // loading indicator.
                    refreshLayout.finishRefresh();
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Writes the same labels as bindDetails, with a single space in place of every count.
     */
    private void resetStats(String day) {
        dateText.setText(DateFormatUtils.formatDayLabel(day));
        // %S is the upper-case string conversion, so any Latin letters in the label are
        // upper-cased.
        completeText.setText(String.format("%S%S", ResourceUtils2.getString(R.string.description_ywc_sub), " "));
        // Today or a later day uses the in-progress label; a past day uses the unfinished-count
        // format.
        if (isActiveDate() || DateUtils.isAfterToday(day)) {
            cardReplacementText.setText(ResourceUtils2.getString(R.string.description_jxz) + "：" + " ");
        } else {
            cardReplacementText.setText(String.format(ResourceUtils2.getString(R.string.description_task_unfinish_num), " "));
        }
        commentText.setText(String.format("%S%S", ResourceUtils2.getString(R.string.description_to_be_commented_sub), " "));
        inspectText.setText(String.format("%S%S", ResourceUtils2.getString(R.string.description_check_sub), " "));
    }

    /**
     * Mirrors resetStats with real counts, where an empty count still shows as a space, then fills
     * the user grid, urge button and switches.
     */
    private void bindDetails(AssignmentsDetailsModel model, String day) {
        dateText.setText(DateFormatUtils.formatDayLabel(day));
        completeText.setText(String.format("%S%S", ResourceUtils2.getString(R.string.description_ywc_sub), TextUtils.isEmpty(model.share.doneCount) ? " " : model.share.doneCount));
        if (isActiveDate() || DateUtils.isAfterToday(day)) {
            cardReplacementText.setText(ResourceUtils2.getString(R.string.description_jxz) + "：" + (TextUtils.isEmpty(model.share.doingCount) ? " " : model.share.doingCount));
        } else {
            // For a past day the unfinished count is the sum from countUndone, for example 1 + 2 +
            // 0 + 3 = 6.
            cardReplacementText.setText(String.format(ResourceUtils2.getString(R.string.description_task_unfinish_num), countUndone(model.share)));
        }
        commentText.setText(String.format("%S%S", ResourceUtils2.getString(R.string.description_to_be_commented_sub), TextUtils.isEmpty(model.share.noCommentCount) ? " " : model.share.noCommentCount));
        inspectText.setText(String.format("%S%S", ResourceUtils2.getString(R.string.description_check_sub), TextUtils.isEmpty(model.share.noCheckCount) ? " " : model.share.noCheckCount));
        userAdapter.setNewData(model.share.allUsers);
        // The urge state is recomputed only for ongoing assignments; other statuses keep the state
        // renderAssignment set.
        if (assignment.workcellStatus == eWorkcellStatus.ongoing) {
            boolean remindStatus = false;
            // Counts as already urged when an urge date is present and not before today.
            if (model.share.urgeWorkcellDate != null && !TextUtils.isEmpty(model.share.urgeWorkcellDate) && !DateUtils.dateFormat.isBeforeToday(model.share.urgeWorkcellDate)) {
                remindStatus = true;
            }
            updateUrgeButton(remindStatus);
        }

        // Switches are enabled and set before the listener is attached, so setting them on the
        // first bind does not send a request; on later binds the listener is already set and a
        // changed value calls onCheckedChanged.
        autoReviewSwitch.setEnabled(true);
        autoCheckSwitch.setEnabled(true);
        autoReviewSwitch.setChecked(model.share.autoEvaluate);
        autoCheckSwitch.setChecked(model.share.autoCheck);
        // 点击监听
        autoCheckSwitch.setOnCheckedChangeListener(this);
        autoReviewSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Adds the not-started, doing, no-comment and no-check counts; if any of them fails to parse
     * the result is 0.
     */
    private int countUndone(SShare share) {
        try {
            return Integer.parseInt(share.noStartCount) + Integer.parseInt(share.doingCount) + Integer.parseInt(share.noCommentCount) + Integer.parseInt(share.noCheckCount);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.onCheckedChanged(buttonView, isChecked);
        int id = buttonView.getId();
        if (id == R.id.sw_ai_review) {// AI智能评语
            submitAiReview(isChecked);
        } else if (id == R.id.sw_automatic_inspection) {// 自动检查
            submitAutoCheck(isChecked);
        }
    }

    /**
     * Sends on or off for AI evaluation of this assignment; when the result check fails and a
     * response exists, its message is shown.
     */
    private void submitAiReview(boolean isChecked) {
        showProgressOnUi();
        ServiceApi.socialService.setAutoEvaluate(assignment.id, isChecked ? eToggleStatus.on : eToggleStatus.off, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                dismissLoading();
                if (!ResponseChecker2.checkResult(getActivity2(), baseResponse, e, "", false, true) && baseResponse != null) {
                    showToastSafely(baseResponse.message);
                }
            }
        });
    }

    /**
     * Same as submitAiReview but for automatic checking.
     */
    private void submitAutoCheck(boolean isChecked) {
        showProgressOnUi();
        ServiceApi.socialService.setAutoCheck(assignment.id, isChecked ? eToggleStatus.on : eToggleStatus.off, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                dismissLoading();
                if (!ResponseChecker2.checkResult(getActivity2(), baseResponse, e, "", false, true) && baseResponse != null) {
                    showToastSafely(baseResponse.message);
                }
            }
        });
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    /**
     * Sends an urge for this assignment, shows any returned message, and reloads on success so
     * bindDetails recomputes the urge button from the new urge date.
     */
    private void onUrgeClick(View view) {
        ClickTracker.onClick(view);
        AppContext.clickFeedback.play();
        if (assignment == null) {
            return;
        }
        // Only the assignment id is given; the first and third arguments are null.
        ServiceApi.socialService.urgeWorkcell(null, assignment.id, null, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception e) {
                if (r != null) {
                    showToastSafely(r.message);
                }

                if (ResponseChecker2.checkResult(getActivity2(), r, e, "", false, false)) {
                    reloadDetails();
                }
            }
        });
    }

    /**
     * Runs a check for this assignment, refusing when the end date or the relevant day is seven or
     * more days in the past.
     */
    private void onCheckClick(View view) {
        ClickTracker.onClick(view);
        AppContext.clickFeedback.play();
        if (assignment == null) {
            return;
        }
        getActivity2().showProgressOnUi();

        // Blocked when daysUntil of the end date is -7 or less; the loading indicator is dismissed
        // before returning.
        if (DateUtils.dateFormat.daysUntil(assignment.endDateTime) <= -7) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_seven_day_of_homework_overdue));
            getActivity2().dismissLoading();
            return;
        }
        // Serial assignments test the selected date, others test the start of today.
        if (DateUtils.dateFormat.daysUntil(assignment.workcellType == eWorkcellType.serial ? selectedDate : DateUtils.dateFormat.getTodayStart()) <= -7) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_seven_day_of_homework_overdue));
            getActivity2().dismissLoading();
            return;
        }
        // Serial assignments send the selected date; others send null.
        String day = assignment.workcellType == eWorkcellType.serial ? selectedDate : null;
        ServiceApi.socialService.checkWorkcell(assignment.id, day, new ResponseCallback<CheckWorkcellResponse>() {
            @Override
            public void onResponse(CheckWorkcellResponse info, Exception e) {
                getActivity2().dismissLoading();
                // On failure only the response message, if any, is shown.
                if (!ResponseChecker2.checkResult(getActivity2(), info, e, "", false, false)) {
                    if (info != null) {
                        showToastSafely(info.message);
                    }
                    return;
                }
                // A count of 0 or less means nothing new was checked, so the screen reloads;
                // otherwise the checked-list screen opens and reloads this one when it returns.
                int newCount = Integer.parseInt(info.recordCount);
                if (newCount <= 0) {
                    reloadDetails();
                    showToastSafely(ResourceUtils2.getString(R.string.message_new_job_has_been_check));
                } else {
                    showToastSafely(ResourceUtils2.getString(R.string.message_finish_check_homework_please_confirm_score));
                    BaseActivity activity = getActivity2();
                    String shareId = assignment.id;
                    String date = assignment.workcellType == eWorkcellType.serial ? selectedDate : "";
                    OnKeyCheckWorkcellListActivity.launch(activity, shareId, date, (requestCode, result) -> onCheckResultReturned(requestCode, result));
                }
            }
        });
    }

    /**
     * Opens the homework check screen for the strip's selected date; does nothing while the strip
     * is empty.
     */
    private void onDetailsClick(View view) {
        ClickTracker.onClick(view);
        if (timeAdapter.getData() != null && timeAdapter.getData().size() > 0) {
            String currentday = timeAdapter.getData().get(timeAdapter.getSelectedPosition());
            DataItem dataItem = buildDataItem(assignment);
            // Replaces the requestDate that buildDataItem set with the selected date.
            dataItem.requestDate = currentday;
            CheckHomeworkNewActivity.start(getActivity2(), dataItem);

        }

    }

    /**
     * Shows the assignment detail dialog; does nothing without an assignment.
     */
    private void onInfoClick(View view) {
        ClickTracker.onClick(view);
        if (assignment == null) {
            return;
        }
        AssignmentDetailDialog dlg = new AssignmentDetailDialog(this, assignment);
        dlg.show();
    }

    private void onCarDetailsClick(View view) {
        ClickTracker.onClick(view);
        openCardDetails();
    }

    private void openCardDetails() {
        ClockInDetailsActivity.start(this, assignment);
    }

    /**
     * Fetches ranking share data for selectedDate, then shows the share dialog, whose choice opens
     * the ranking poster.
     */
    private void onPosterClick(View view) {
        ClickTracker.onClick(view);
        showProgressOnUi();
        ServiceApi.shareService.getShareRanking(assignment.id, selectedDate, new ResponseCallback<ShareRankingResponse>() {
            @Override
            public void onResponse(ShareRankingResponse response, Exception e) {
                dismissLoading();
                // Returns when the check fails, leaving the dialog unshown.
                if (!ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_hqsj))) {
                    return;
                }

                ReportDialogHelper.showShareDialog(getActivity2(), assignment.id, response.title, response.subtitle, response.snapshotUrl, eShareUrlType.task_ranking_share, selectedDate, assignment.totalDays, assignment.startDateTime, assignment.endDateTime,
                        true, isEasyMode -> openRankingPoster(isEasyMode));
            }
        });
    }

    private void openRankingPoster(boolean isEasyMode) {
        // Passes the one-based day number, for example index 0 as day 1, along with the selected
        // date and range.
        ClockInRankingPosterActivity.startDaily(getActivity2(), assignment.id, assignment.title, rankPosition + 1, selectedDate, assignment.totalDays, assignment.startDateTime, assignment.endDateTime);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the date last passed to loadDetails, keeping the strip selection.
        loadDetails(selectedDate);
    }

    /**
     * 重新加载
     */
    private void reloadDetails() {
        loadDetails(selectedDate);
    }

    /**
     * Builds the item for the homework check screen; the start date is left null for ongoing
     * assignments.
     */
    private DataItem buildDataItem(SShareAssignment shareAssignment) {
        String startDateTime = eWorkcellStatus.ongoing == shareAssignment.workcellStatus ? null : shareAssignment.startDateTime;
        DataItem di = new DataItem(shareAssignment.id, shareAssignment.title, shareAssignment.workcellType, shareAssignment.date, shareAssignment.endDateTime, startDateTime, UserNameUtils.getDisplayName(shareAssignment.user), shareAssignment.user.userId, shareAssignment.completedNum, shareAssignment.undoneNum)
                .withMediaId(shareAssignment.mediaId)
                .withCoverUrl(shareAssignment.snapshotUrl)
                .withDuration(shareAssignment.totalDays)
                .withDesc(shareAssignment.desc);
        di.setHasSupportLateTask(shareAssignment.hasSupportLateTask);
        di.setStartDate(shareAssignment.startDateTime);
        // Expired assignments request their end date; all others request today.
        if (eWorkcellStatus.expired == shareAssignment.workcellStatus) {
            di.requestDate = shareAssignment.endDateTime;
        } else {
            di.requestDate = DateFormatUtils.formatToday("yyyy-MM-dd");
        }
        return di;
    }

    private void onCheckResultReturned(int requestCode, Intent result) {
        // Request code and result are ignored; any return reloads the current date.
        reloadDetails();
    }
}
