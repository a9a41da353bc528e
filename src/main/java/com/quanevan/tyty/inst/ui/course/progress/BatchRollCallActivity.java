/*
 * Shows one lecture's students in a paged list so staff can mark each student's attendance status
 * and consumed period, then sends all marks in one batch. start() puts the lecture id and batch
 * title in the Intent, and onCreate reads them, builds the title bar, column header and bottom
 * totals, then lets ListController fetch users through loadData. The first page's lecture summary
 * seeds four count strings. The shared RollCallListener records each cell edit in rollCallMap,
 * keyed by user id, and moves the counts. Submitting first asks the server which users exceed
 * their periods, shows a confirm dialog naming any, then saves and finishes with RESULT_OK.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import listview.ListViewTypes;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import density.DensityUtils;

import ba.ListController;
import ba.PagedCellProvider;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.BatchRollCallArgu;
import com.quanevan.service.social.model.course.CourseScheduleListByDimensionalResp;
import com.quanevan.service.social.model.course.ExceedUsersResponse;
import com.quanevan.service.social.model.course.LectureUsersResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;

import rollcall.RollCallViewHolder;
import rollcall.RollCallListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cells.RollCallCell;

import dialog.ConfirmDialog2;

import resutils.ResourceUtils2;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracking.ClickTracker;

import watcher.SimpleTextWatcher;

/**
 * 课消批量点名页面
 */
public class BatchRollCallActivity extends ViewBaseActivity
        implements PagedCellProvider<SUserLecture> {

    private TextView totalView, doneView, leaveView, absentView; //总人数、已点名人数、请假、缺课 view
    private ColorFiltButton searchButton;   //搜索按钮

    private ListController<SUserLecture, ListView> userListAdapter; //用户列表适配器

    private SLecture lecture;   //课程
    private String batchTitle;  //批次名称
    private long lectureId;     //课程ID
    private String searchKeyword;   //搜索关键字
    private boolean searching;      //是否在搜索中

    private boolean attendanceMatches;  //实际出勤人数是否跟计算出来的一致

    /**
     * Counts are kept as decimal strings and changed through BigDecimal, so each must parse as a
     * number or updateStatusCount throws NumberFormatException.
     */
    private String totalCount = "0", doneCount = "0", leaveCount = "0", absentCount = "0";  //总人数、已点名人数、请假人数、缺课人数

    /**
     * Pending edits keyed by user id. Nothing in this class clears the map, so edits outlive
     * paging and search reloads, and bindCell uses them to restore a student's edit when that
     * student's cell is bound again.
     */
    private Map<String, BatchRollCallArgu.UserRollCall> rollCallMap = new HashMap<>();

    private void initViews() {
        // String.format puts the batch title before the resource text, joined by " - "; a null
        // title prints as "null".
        TitleBar titleBar = new TitleBar2(String.format("%s - %s", batchTitle, ResourceUtils2.getString(R.string.title_dmy)));
        setTitleBar(titleBar);

        searchButton = titleBar.addButton(R.string.button_s_suo);
        searchButton.setOnClickListener(v -> onSearchClick(v));

        // Seven header columns are added in order; the first and last pass 2 as the second
        // argument and the rest pass 1.
        addHeaderTitle(ResourceUtils2.getString(R.string.description_x_yuan), 2);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_c_qin), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_k_ke), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_q_jia), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_qjyb), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_kkyb), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_bjkks), 2);

        // Header height and side margins come from dimension resources, cast to int, which drops
        // any fractional pixel.
        setupListHeader((int) getActivity2().getResources().getDimension(R.dimen.list_header_h),
                (int) getActivity2().getResources().getDimension(R.dimen.full_screen_margin_left),
                (int) getActivity2().getResources().getDimension(R.dimen.full_screen_margin_right), 0);
        setListHeaderBackground(R.drawable.shape_corner_20_top_half_grey_bg);

        View bottomView = inflateBottomStub(R.layout.bottom_roll_call_activity_batch);
        totalView = (TextView) bottomView.findViewById(R.id.bottom_detail_total);
        doneView = (TextView) bottomView.findViewById(R.id.bottom_detail_done);
        leaveView = (TextView) bottomView.findViewById(R.id.bottom_detail_leave);
        absentView = (TextView) bottomView.findViewById(R.id.bottom_detail_absent);
        TextView totalLabel = (TextView) bottomView.findViewById(R.id.bottom_lecture_total);
        TextView doneLabel = (TextView) bottomView.findViewById(R.id.bottom_lecture_attend);
        TextView leaveLabel = (TextView) bottomView.findViewById(R.id.bottom_lecture_leave);
        TextView absentLabel = (TextView) bottomView.findViewById(R.id.bottom_lecture_absent);
        ResourceUtils2.setText(totalLabel, R.string.description_zrs_sub);
        ResourceUtils2.setText(doneLabel, R.string.description_c_qin_sub);
        ResourceUtils2.setText(leaveLabel, R.string.description_q_jia_sub);
        ResourceUtils2.setText(absentLabel, R.string.description_k_ke_sub);

        ColorFiltButton submitButton = (ColorFiltButton) findViewTyped(R.id.btn_sure_roll_call);
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onSubmitClick(View v) {
        ClickTracker.onClick(v);
        submitRollCall();
    }

    private void onSearchClick(View v) {
        ClickTracker.onClick(v);
        toggleSearch();
    }

    /**
     * One listener instance is shared by every cell holder through bindCell. It keeps rollCallMap
     * and the bottom totals in step with what the user marks.
     */
    private RollCallListener rollCallListener = new RollCallListener() {
        @Override
        public void onStatusChanged(String userId, eLectureStatus oldStatus, eLectureStatus newStatus, String amount, String comment) {
            // A first change for a user creates the entry with all four values. A later change
            // updates only status and period, so the comment stays as first stored.
            BatchRollCallArgu.UserRollCall userRollCall = rollCallMap.get(userId);
            if (null == userRollCall) {
                userRollCall = new BatchRollCallArgu.UserRollCall(userId, newStatus, amount, comment);
                rollCallMap.put(userId, userRollCall);
            } else {
                userRollCall.setStatus(newStatus);
                userRollCall.setActualClassPeriod(amount);
            }

            // One is moved from the old status bucket to the new one. For example, absent to leave
            // with absentCount "2" and leaveCount "1" gives "1" and "2", while totalCount is only
            // shown again.
            updateStatusCount(oldStatus, true);
            updateStatusCount(newStatus, false);

            totalView.setText(totalCount);
            doneView.setText(doneCount);
            leaveView.setText(leaveCount);
            absentView.setText(absentCount);
        }

        @Override
        public void onPeriodChanged(String userId, eLectureStatus status, String amount, String comment) {
            BatchRollCallArgu.UserRollCall userRollCall = rollCallMap.get(userId);
            if (null == userRollCall) {
                userRollCall = new BatchRollCallArgu.UserRollCall(userId, status, amount, comment);
                rollCallMap.put(userId, userRollCall);
            } else {
                userRollCall.setActualClassPeriod(amount);
            }
        }
    };

    /**
     * Maps statuses to three buckets: absent and absent_extra_done count as absent, leave and
     * leave_extra_done count as leave, and every other status, done included, counts as done. When
     * reduce is true one is subtracted, otherwise one is added.
     */
    private void updateStatusCount(eLectureStatus status, boolean reduce) {
        switch (status) {
            case absent:
            case absent_extra_done:
                if (reduce) {
                    absentCount = new BigDecimal(absentCount).subtract(new BigDecimal("1")).toString();
                } else {
                    absentCount = new BigDecimal(absentCount).add(new BigDecimal("1")).toString();
                }
                break;
            case leave:
            case leave_extra_done:
                if (reduce) {
                    leaveCount = new BigDecimal(leaveCount).subtract(new BigDecimal("1")).toString();
                } else {
                    leaveCount = new BigDecimal(leaveCount).add(new BigDecimal("1")).toString();
                }
                break;
            default:
                if (reduce) {
                    doneCount = new BigDecimal(doneCount).subtract(new BigDecimal("1")).toString();
                } else {
                    doneCount = new BigDecimal(doneCount).add(new BigDecimal("1")).toString();
                }
                break;
        }
    }

    private void submitRollCall() {
        // Returns without feedback until a page load has set lecture.
        if (null == lecture) {
            return;
        }
        // If the server's counts agreed and nothing was edited, the activity closes with RESULT_OK
        // and makes no request. If the counts disagreed, the request is still sent even when the
        // map is empty.
        if (attendanceMatches) {
            if (rollCallMap.isEmpty()) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        }

        showLoading();

        BatchRollCallArgu argu = new BatchRollCallArgu();
        argu.setLectureId(String.valueOf(lecture.id));
        argu.setNeedCheckRemainUser(true);
        // Copies the map values into a list, so the users go into the request in HashMap iteration
        // order, not in list order.
        Iterator<BatchRollCallArgu.UserRollCall> iterator = rollCallMap.values().iterator();
        List<BatchRollCallArgu.UserRollCall> userList = new ArrayList<>();
        while (iterator.hasNext()) {
            userList.add(iterator.next());
        }
        argu.setUserList(userList);

        // The same argu object travels through the exceed check, the optional dialog and the final
        // save.
        ServiceApi.courseService.checkExceedUsers(argu, (resp, e) -> onExceedUsersChecked(argu, resp, e));
    }

    private void onExceedUsersChecked(BatchRollCallArgu argu, ExceedUsersResponse resp, Exception e) {

        String exceedUsers = null;
        // Names are collected only when the check passes. They are joined with a full-width comma
        // and none follows the last, so users A, B and C give "A，B，C".
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            if (null != resp.exceedUsers && !resp.exceedUsers.isEmpty()) {
                StringBuilder exceedUserBuilder = new StringBuilder();
                for (int i = 0; i < resp.exceedUsers.size(); i++) {
                    exceedUserBuilder.append(resp.exceedUsers.get(i).getUser().getShowName()).append(i != resp.exceedUsers.size() - 1 ? "，" : "");
                }
                exceedUsers = exceedUserBuilder.toString();
            }
        }
        if (!TextUtils.isEmpty(exceedUsers)) {
            hideLoading();
            showExceedDialog(exceedUsers, argu);
        } else {
            saveRollCall(argu);
        }
    }

    private void saveRollCall(BatchRollCallArgu argu) {
        // The loading indicator shown by submitRollCall or onExceedConfirmed stays visible across
        // this request.
        ServiceApi.courseService.batchRollCall(argu, (resp, e) -> onRollCallSaved(resp, e));
    }

    private void onRollCallSaved(CourseScheduleListByDimensionalResp resp, Exception e) {
        // Loading is hidden whatever the result. Only on success does the activity finish with
        // RESULT_OK, so the caller's callback can react. On failure it stays open and rollCallMap
        // is kept for another submit.
        hideLoading();
        if (ResponseChecker2.checkAndToast(getActivity2(), resp, e, ResourceUtils2.getString(R.string.button_c_zuo), false)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showExceedDialog(String exceedUsers, final BatchRollCallArgu argu) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
        confirmDialog.setCancelable(true);
        confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_chaoshang_remand));
        // The message is a resource text, then a blank line, then the joined names. The negative
        // button is given no handler here.
        confirmDialog.setMessage(String.format("%1$s\n\n%2$s", ResourceUtils2.getString(R.string.description_yxxybcjcsshjxwtmdm), exceedUsers));
        confirmDialog.setMessageGravity(Gravity.LEFT);
        confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_jxdm), view -> onExceedConfirmed(argu, view));
        confirmDialog.show();
    }

    private void onExceedConfirmed(final BatchRollCallArgu argu, View v) {
        // Loading is shown again because onExceedUsersChecked hid it before opening the dialog.
        showLoading();
        saveRollCall(argu);
    }

    /**
     * Entry point for callers. The extra keys must match the ones onCreate reads, and the result
     * reaches the caller through the callback.
     */
    public static void start(BaseActivity activity, long lectureId, String titleName, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, BatchRollCallActivity.class);
        intent.putExtra("LECTURE_ID", lectureId);
        intent.putExtra("BATCH_TITLE", titleName);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing LECTURE_ID extra gives 0.
        lectureId = getIntent().getLongExtra("LECTURE_ID", 0);
        batchTitle = getIntent().getStringExtra("BATCH_TITLE");

        initViews();
        // Called after initViews, once the header titles have been added.
        applyHeaderItemPadding();

        PullToRefreshListView listView = (PullToRefreshListView) inflatePullToRefreshListView();
        listView.setDividerHeight(0);
        listView.getRefreshableView().setDivider(new ColorDrawable(ContextCompat.getColor(getActivity2(), R.color.ls_color_grayish)));
        // The height is set after setDivider because ListView.setDivider resets the divider height
        // to the drawable's intrinsic height.
        listView.setDividerHeight(DensityUtils.scale(getActivity2().getResources().getDimensionPixelOffset(R.dimen.list_cell_divider_height_port)));
        listView.setBackgroundColor(ResourceUtils2.getColor(R.color.white));
        // The activity is passed in several roles, including cell provider, and pages hold 20
        // users. refresh() then loads page 0 through loadData.
        userListAdapter = new ListController<>(this, this, this, listView, 20);
        userListAdapter.setEmptyView(ListViewTypes.forType(101), ResourceUtils2.getString(R.string.nodata_message_header_no_member_yet), "");

        userListAdapter.refresh();
        userListAdapter.bindLifecycle(BatchRollCallActivity.this);
    }

    @Override
    public void loadData(int page, int pageSize, DataCallback<SUserLecture> callback) {
        // searchKeyword is null when no search is active. The page index is passed on as
        // ListController gives it.
        ServiceApi.courseService.getLectureUsers(searchKeyword, String.valueOf(lectureId), page, pageSize, (resp, e) -> onUsersLoaded(page, callback, resp, e));
    }

    private void onUsersLoaded(int page, DataCallback<SUserLecture> callback, LectureUsersResponse resp, Exception e) {
        // Every successful page replaces lecture, and this happens before the users reach the
        // list, so bindCell sees the lecture of the latest page. A failure goes to the callback as
        // a ResponseException.
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            lecture = resp.lecture;
            if (null != lecture) {
                // The counters are reset from the server only on the first page. If later pages
                // did this too, they would wipe the counts changed locally. A reload or search
                // starts at page 0 again and resets them only while rollCallMap holds no edits.
                if (page == 0 && rollCallMap.isEmpty()) { // first page
                    showLectureSummary(lecture);
                }
            }
            callback.onLoaded(resp.lectureUsers, null);
        } else {
            callback.onLoaded(null, new ResponseException(resp, e));
        }
    }

    private void showLectureSummary(SLecture lectureDetail) {
        // The done count is derived, not read. With 30 students, leave "2" and absent "3" it is
        // "25". attendanceMatches is true only if the server's attendanceNumber gives the same
        // string, so scale matters: "25" and "25.0" differ.
        totalCount = String.valueOf(lectureDetail.sdutentNumber);
        leaveCount = lectureDetail.leaveNumber;
        absentCount = lectureDetail.absentNumber;
        doneCount = new BigDecimal(totalCount).subtract(new BigDecimal(leaveCount)).subtract(new BigDecimal(absentCount)).toString();
        if (doneCount.equals(new BigDecimal(lectureDetail.attendanceNumber).toString())) {
            attendanceMatches = true;
        } else {
            attendanceMatches = false;
        }

        totalView.setText(totalCount);
        doneView.setText(doneCount);
        leaveView.setText(leaveCount);
        absentView.setText(absentCount);
    }

    public void toggleSearch() {
        // Leaving search clears the keyword and reloads the full list. Entering search only opens
        // the input dialog, and the search state changes when the dialog confirms. Edits in
        // rollCallMap survive either reload.
        if (searching) {
            searchKeyword = null;
            searching = false;
            ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            searchButton.applyFilter();
            userListAdapter.refresh();
        } else {
            InputDialog inputDialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.message_tst_input_student_name),
                    text -> onSearchConfirmed(text));
            inputDialog.show();
        }
    }

    private void onSearchConfirmed(String keyword) {
        // The keyword is stored as the dialog gives it. The button text switches to the cancel
        // label so the next click goes through the leaving branch of toggleSearch.
        this.searchKeyword = keyword;
        searching = true;
        ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
        searchButton.applyFilter();
        userListAdapter.refresh();
    }

    @Override
    public boolean onItemClick(int intType, SUserLecture data) {
        // Returns false for every item, so taps are not consumed here.
        return false;
    }

    @Override
    public Class<?> getCellClass() {
        return RollCallCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // bindCell handles only views whose tag is a RollCallViewHolder and skips all others.
        RollCallViewHolder viewHolder = new RollCallViewHolder();
        return viewHolder.createView(getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View view, boolean visible) {

    }

    @Override
    public void bindCell(final int position, View view, final SUserLecture user) {
        if (view.getTag() instanceof RollCallViewHolder) {
            final RollCallViewHolder holder = (RollCallViewHolder) view.getTag();

            // The period is formatted from the current lecture. lecture is assigned in
            // onUsersLoaded before the page's users reach the list.
            holder.defaultPeriod = PriceFormatter.instance.format(lecture.getClassPeriod().toString());
            holder.setRollCallListener(rollCallListener);
            holder.bind(position, user, false);

            // The old watcher is removed before any setText below. Otherwise it would fire for the
            // user this recycled view showed before and store this user's period under that user.
            if (null != holder.periodView.getTag()) { //删除上一次的文本监听
                TextWatcher textWatcher = (TextWatcher) holder.periodView.getTag();
                holder.periodView.removeTextChangedListener(textWatcher);
            }

            // Without a local edit, users already marked show consumed plus exceed period (1.5 and
            // 0.5 give "2.0"), and unmarked users show the lecture's class period. With an edit,
            // the stored period is shown and the stored status is applied if it differs from the
            // server's.
            BatchRollCallArgu.UserRollCall userRollCall = rollCallMap.get(user.getUser().getID());
            if (null == userRollCall) {
                switch (user.getLectureStatus()) {
                    case absent:
                    case leave:
                    case absent_extra_done:
                    case leave_extra_done:
                    case done:
                        holder.periodView.setText(user.getConsumedPeriodV2().add(user.getExceedPeriodV2()).toString());
                        break;
                    default:
                        holder.periodView.setText(lecture.getClassPeriod().toString());
                        break;
                }
            } else {
                holder.periodView.setText(userRollCall.getActualClassPeriod());
                if (!userRollCall.getStatus().equals(user.getLectureStatus())) { //有改变
                    holder.setStatus(userRollCall.getStatus());
                }
            }

            // Runs before the new watcher is attached, so when it sets the class period for
            // auto-consume users no rollCallMap entry is made.
            updateCellState(holder, user);

            //监听消课课时改变
            TextWatcher textWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (user.getUser() == null) return;
                    String amount = holder.periodView.getText().toString();
                    if (TextUtils.isEmpty(amount)) amount = "0";
                    switch (user.getLectureStatus()) {
                        case absent:
                        case leave:
                        case absent_extra_done:
                        case leave_extra_done:
                        case done:
                            break;
                        default:
                            user.setLectureStatus(eLectureStatus.done); // 设为已点名
                            break;
                    }
                    rollCallListener.onPeriodChanged(user.getUser().getID(), user.getLectureStatus(), amount, user.getComment());
                }
            };
            holder.periodView.addTextChangedListener(textWatcher);
            // The watcher is kept in the view's tag so the next bind of this view can find and
            // remove it.
            holder.periodView.setTag(textWatcher);
        }
    }

    /**
     * Checks run in order: audition users first, then courses that have ended, then the
     * auto-consume flag. Only the last branch, a manual user, shows the status controls. An
     * audition user whose course has ended still gets the audition notice.
     */
    private void updateCellState(RollCallViewHolder holder, SUserLecture userLecture) {
        if (userLecture.getUser().isAudition()) {
            holder.autoConsumeView.setVisibility(View.GONE);
            holder.statusGroup.setVisibility(View.GONE);
            holder.noticeView.setVisibility(View.VISIBLE);
            holder.noticeView.setText(ResourceUtils2.getString(R.string.description_stbkks));
        } else if (userLecture.hasCourseEnd) {
            holder.autoConsumeView.setVisibility(View.GONE);
            holder.statusGroup.setVisibility(View.GONE);
            holder.noticeView.setVisibility(View.VISIBLE);
            if (eLectureStatus.not_start.equals(userLecture.getLectureStatus())) {
                holder.noticeView.setText(ResourceUtils2.getString(R.string.description_finish_not_dot));
            } else {
                // Line breaks in the resource text are removed before it is shown.
                holder.noticeView.setText(ResourceUtils2.getString(R.string.description_finish_not_update).replace("\n", ""));
            }
        } else {
            if (userLecture.isAutoConsume()) {
                holder.autoConsumeView.setVisibility(View.VISIBLE);
                holder.statusGroup.setVisibility(View.GONE);
                holder.noticeView.setVisibility(View.GONE);
                holder.autoConsumeView.setText(ResourceUtils2.getString(R.string.description_financial_anzdxh));
                // Auto-consume users always show the lecture's class period, replacing any value
                // set earlier in bindCell.
                holder.periodView.setText(lecture.getClassPeriod().toString());
            } else {
                holder.autoConsumeView.setVisibility(View.GONE);
                holder.statusGroup.setVisibility(View.VISIBLE);
                holder.noticeView.setVisibility(View.GONE);
            }
        }
    }
}
