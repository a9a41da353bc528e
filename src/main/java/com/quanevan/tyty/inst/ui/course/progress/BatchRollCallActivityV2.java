/*
 * Runs a batch roll call for one scheduled course. It pages the group's members into a list and
 * lets each row's attendance status and class period be edited. A bottom bar keeps running totals
 * of attended, on-leave and absent members. On confirm it creates the course, then submits the
 * roll call for its first lecture. Row edits reach the shared userRollCalls map only through
 * rollCallListener, and both that listener and loadData update the count strings the bottom bar
 * shows. Submission is a chain of callbacks ending in onRollCallSubmitted, which returns RESULT_OK
 * and closes the screen; a title-bar search narrows the member query and reloads from the first
 * page.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import listview.ListViewTypes;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ba.ListController;
import ba.PagedCellProvider;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.ArrangedCourseResponse;
import com.quanevan.service.social.model.course.BatchRollCallArgu;
import com.quanevan.service.social.model.course.CourseScheduleListByDimensionalResp;
import com.quanevan.service.social.model.course.ExceedUsersResponse;
import com.quanevan.service.social.model.course.SCourseArrangeArgu;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.social.model.eSearchUserType;
import com.quanevan.service.user.model.SUserClassPeriod;
import com.quanevan.service.user.model.UsersPeriodResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import display.DensityUtils;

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
import resources.ResourceUtils2;

import textstyle.SpanUtils;
import textstyle.FontUtils;

import watcher.SimpleTextWatcher;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracking.ClickTracker;

/**
 * Acts as the cell and data provider for its own ListController, which calls createCellView,
 * bindCell and loadData as pages are fetched and rows are shown.
 */
public class BatchRollCallActivityV2 extends ViewBaseActivity implements PagedCellProvider<SUserClassPeriod> {

    private boolean isSearching;
    private SCourseArrangeArgu courseArrangeArgu;
    private ColorFiltButton searchButton;

    /**
     * The title and course argument travel in the intent and are read back in onCreate under the
     * same key. The callback receives the result set in onRollCallSubmitted.
     */
    public static void start(BaseActivity activity, String title, SCourseArrangeArgu courseArrangeArgu,
                             ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, BatchRollCallActivityV2.class);
        intent.putExtra("BATCH_TITLE", title);
        IntentUtils.putExtraObject(intent, courseArrangeArgu);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initViews, because the title bar text is built from title
        // and later handlers use courseArrangeArgu.
        courseArrangeArgu = IntentUtils.getExtraObject(getIntent(), SCourseArrangeArgu.class);
        title = getIntent().getStringExtra("BATCH_TITLE");
        initViews();
        applyHeaderItemPadding();

        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) inflatePullToRefreshListView();
        pullToRefreshListView.setDividerHeight(0);
        pullToRefreshListView.getRefreshableView().setDivider(new android.graphics.drawable.ColorDrawable(ContextCompat.getColor(getActivity2(), R.color.ls_color_grayish)));
        pullToRefreshListView.setDividerHeight(DensityUtils.scale(getActivity2().getResources().getDimensionPixelOffset(R.dimen.list_cell_divider_height_port)));
        pullToRefreshListView.setBackgroundColor(ResourceUtils2.getColor(R.color.white));
        // Pages of 20 members; this activity is passed in each provider role the controller needs.
        pagedListHelper = new ListController<>(this, this, this, pullToRefreshListView, 20);
        // Shown when the member query returns no rows, including a search with no match.
        pagedListHelper.setEmptyView(ListViewTypes.forType(101), ResourceUtils2.getString(R.string.nodata_message_header_no_member_yet), "");
        // The first refresh asks loadData for index 0, which also resets the leave and absent
        // counts.
        pagedListHelper.refresh();
        pagedListHelper.bindLifecycle(this);
    }

    private ListController<SUserClassPeriod, ListView> pagedListHelper;
    private String title;
    /**
     * Keyed by user ID, and filled only by rollCallListener, so it holds just the members whose
     * status or period was touched. Rows without an entry show the defaults, and only the entries
     * here are sent with the roll call.
     */
    private Map<String, BatchRollCallArgu.UserRollCall> userRollCalls = new HashMap<>();
    /**
     * Counts are kept as decimal strings and changed through BigDecimal. doneCount is derived from
     * the other three in updateCountViews.
     */
    private String totalCount = "0", doneCount = "0", leaveCount = "0", absentCount = "0";
    private TextView totalView, doneView, leaveView, absentView;
    /**
     * Null means no filter; set by onSearchKeyword and cleared by toggleSearch.
     */
    private String searchKeyword;

    private RollCallListener rollCallListener = new RollCallListener() {
        @Override
        public void onStatusChanged(String userId, eLectureStatus oldStatus, eLectureStatus status, String classPeriod, String absentClassPeriodReason) {
            // An existing entry keeps the absence reason it was created with; only status and
            // period are overwritten.
            BatchRollCallArgu.UserRollCall userRollCall = userRollCalls.get(userId);

            if (userRollCall == null) {
                userRollCalls.put(userId, new BatchRollCallArgu.UserRollCall(userId, status, classPeriod, absentClassPeriodReason));
            } else {
                userRollCall.setStatus(status);
                userRollCall.setActualClassPeriod(classPeriod);
            }

            // Moves one member between buckets. For example, done 28 and leave 1 changed from done
            // to leave gives done 27 and leave 2, with the total unchanged.
            adjustCount(oldStatus, true);
            adjustCount(status, false);
            totalView.setText(totalCount);
            doneView.setText(doneCount);
            leaveView.setText(leaveCount);
            absentView.setText(absentCount);
        }

        // Records a period edit without touching the counts, since the status is passed through
        // unchanged.
        @Override
        public void onPeriodChanged(String userId, eLectureStatus status, String classPeriod, String absentClassPeriodReason) {
            BatchRollCallArgu.UserRollCall userRollCall = userRollCalls.get(userId);

            if (userRollCall == null) {
                userRollCalls.put(userId, new BatchRollCallArgu.UserRollCall(userId, status, classPeriod, absentClassPeriodReason));
            } else {
                userRollCall.setStatus(status);
                userRollCall.setActualClassPeriod(classPeriod);
            }
        }
    };

    @Override
    public View createCellView(ViewGroup parent) {
        return new RollCallViewHolder().createView(getLayoutInflater(), parent);
    }

    @Override
    public void bindCell(int position, View cell, final SUserClassPeriod item) {
        Object tag = cell.getTag();
        if (tag instanceof RollCallViewHolder) {
            final RollCallViewHolder holder = (RollCallViewHolder) tag;
            holder.setRollCallListener(rollCallListener);
            holder.bind(position, item, false);

            // A recycled cell still carries the previous item's watcher in the period view's tag.
            // It is detached before the text is reset, or that watcher would write this row's text
            // into the previous member's entry.
            if (holder.periodView.getTag() != null) {
                TextWatcher editTextWatcher = (TextWatcher) holder.periodView.getTag();
                holder.periodView.removeTextChangedListener(editTextWatcher);
            }

            // The text is restored while no watcher is attached, so binding a row never creates a
            // map entry by itself.
            BatchRollCallArgu.UserRollCall rollCall = userRollCalls.get(item.getID());
            if (rollCall == null) {
                // An untouched member shows the course's default class period and the done status.
                holder.periodView.setText(courseArrangeArgu.classPeriod);
                holder.setStatus(eLectureStatus.done);
            } else {
                holder.periodView.setText(rollCall.getActualClassPeriod());
                holder.setStatus(rollCall.getStatus());
            }

            TextWatcher textWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String text = holder.periodView.getText().toString();
                    // Empty input is recorded as period "0" rather than an empty string.
                    if (TextUtils.isEmpty(text))
                        text = "0";
                    // maps the selected status option to the lecture status
                    eLectureStatus status = eLectureStatus.done;
                    // Selected option 1 is absent, 2 leave, 3 absent_extra_done and 4
                    // leave_extra_done; any other index keeps done.
                    switch (holder.getSelectedIndex()) {
                        case 1:
                            status = eLectureStatus.absent;
                            break;
                        case 2:
                            status = eLectureStatus.leave;
                            break;
                        case 3:
                            status = eLectureStatus.absent_extra_done;
                            break;
                        case 4:
                            status = eLectureStatus.leave_extra_done;
                            break;
                        default:
                            break;
                    }
                    rollCallListener.onPeriodChanged(item.getID(), status, text, "");
                }
            };
            holder.periodView.addTextChangedListener(textWatcher);
            // Kept in the tag so the next bindCell on this recycled view can remove it.
            holder.periodView.setTag(textWatcher);
        }
    }

    @Override
    public Class<?> getCellClass() {
        return RollCallCell.class;
    }

    @Override
    public boolean onItemClick(int viewType, SUserClassPeriod item) {
        return false;
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    private void initViews() {
        TitleBar titleBar = new TitleBar2(String.format("%s - %s", title, ResourceUtils2.getString(R.string.title_dmy)));
        setTitleBar(titleBar);

        // The same button both opens the search prompt and cancels an active search; toggleSearch
        // swaps its label.
        searchButton = titleBar.addButton(R.string.button_s_suo);
        searchButton.setOnClickListener((view) -> {
            ClickTracker.onClick(view);
            toggleSearch();
        });

        // Seven column titles for the list header, one per field of a roll-call row.
        addHeaderTitle(ResourceUtils2.getString(R.string.description_x_yuan), 2);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_c_qin), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_k_ke), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_q_jia), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_qjyb), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_kkyb), 1);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_bjkks), 2);
        setupListHeader((int) getActivity2().getResources().getDimension(R.dimen.list_header_h),
                (int) getActivity2().getResources().getDimension(R.dimen.full_screen_margin_left),
                (int) getActivity2().getResources().getDimension(R.dimen.full_screen_margin_right), 0);
        setListHeaderBackground(R.drawable.shape_corner_20_top_half_grey_bg);


        // The four count views are cached in fields, because the listener and updateCountViews
        // rewrite them after every change.
        View bottomView = inflateBottomStub(R.layout.bottom_roll_call_activity_batch);
        totalView = bottomView.findViewById(R.id.bottom_detail_total);
        doneView = bottomView.findViewById(R.id.bottom_detail_done);
        leaveView = bottomView.findViewById(R.id.bottom_detail_leave);
        absentView = bottomView.findViewById(R.id.bottom_detail_absent);

        TextView totalLectureView = bottomView.findViewById(R.id.bottom_lecture_total);
        TextView attendLectureView = bottomView.findViewById(R.id.bottom_lecture_attend);
        TextView leaveLectureView = bottomView.findViewById(R.id.bottom_lecture_leave);
        TextView absentLectureView = bottomView.findViewById(R.id.bottom_lecture_absent);
        ResourceUtils2.setText(totalLectureView, R.string.description_zrs_sub);
        ResourceUtils2.setText(attendLectureView, R.string.description_c_qin_sub);
        ResourceUtils2.setText(leaveLectureView, R.string.description_q_jia_sub);
        ResourceUtils2.setText(absentLectureView, R.string.description_k_ke_sub);

        ColorFiltButton onSure = (ColorFiltButton) findViewTyped(R.id.btn_sure_roll_call);
        // Confirm starts the submission chain with the course argument read in onCreate.
        onSure.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            arrangeCourse(courseArrangeArgu);
        });
    }

    @Override
    public void loadData(int index, int pageSize, DataCallback<SUserClassPeriod> callback) {
        // The search keyword and the page index and size from the controller define each page of
        // members.
        ServiceApi.groupService.queryUsersPeriod(courseArrangeArgu.destId, eGroupQueryType.groupMember, eQueryActiveType.all, eSearchUserType.all,
                false, null, searchKeyword,
                index, pageSize, (UsersPeriodResponse usersTimesResponse, Exception e) -> {
                    if (ResponseChecker2.check(usersTimesResponse, e, ResourceUtils2.getString(R.string.description_hqsj))) {
                        // The server's total is taken on every page. Leave and absent restart at
                        // "0" on the first page, and each loaded page adds the marks already
                        // saved for its members, so the bottom counts match the rows shown.
                        totalCount = String.valueOf(usersTimesResponse.total);
                        // Example: on index 0 with a server total of 30, leave and absent start at
                        // "0". If that page holds two saved leave members and one absent member,
                        // the counts become 2 and 1, and done becomes 27.
                        if (index == 0) {
                            leaveCount = absentCount = "0";
                        }
                        if (usersTimesResponse.userClassPeriods != null) {
                            for (SUserClassPeriod user : usersTimesResponse.userClassPeriods) {
                                BatchRollCallArgu.UserRollCall saved = userRollCalls.get(user.getID());
                                if (saved != null) {
                                    adjustCount(saved.getStatus(), false);
                                }
                            }
                        }
                        updateCountViews();
                        callback.onLoaded(usersTimesResponse.userClassPeriods, null);
                    } else {
                        callback.onLoaded(null, new ResponseException(usersTimesResponse, e));
                    }
                });
    }

    private void updateCountViews() {
        // Done is always recomputed as total minus leave minus absent. Increments that adjustCount
        // makes to doneCount during loadData are therefore overwritten here.
        doneCount = new BigDecimal(totalCount).subtract(new BigDecimal(leaveCount)).subtract(new BigDecimal(absentCount)).toString();
        totalView.setText(totalCount);
        doneView.setText(doneCount);
        leaveView.setText(leaveCount);
        absentView.setText(absentCount);
    }

    public void toggleSearch() {
        // Cancelling a search clears the keyword and reloads every member from the first page;
        // edits already in userRollCalls are kept.
        if (isSearching) {
            searchKeyword = null;
            isSearching = false;
            ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            searchButton.refresh();
            pagedListHelper.refresh();
        } else {
            // onSearchKeyword runs only when the dialog returns a keyword; dismissing it leaves
            // the current search state unchanged.
            new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo),
                    "", ResourceUtils2.getString(R.string.message_tst_input_student_name), (keyword) -> onSearchKeyword(keyword)).show();
        }
    }

    private void onSearchKeyword(String keyword) {
        searchKeyword = keyword;
        isSearching = true;
        ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
        searchButton.refresh();
        pagedListHelper.refresh();
    }

    public void arrangeCourse(SCourseArrangeArgu courseArrangeArgu) {
        // The loading indicator stays up across the arrange and check requests, until
        // onExceedUsersLoaded or a failure branch here hides it.
        showLoading();
        ServiceApi.courseService.arrangeCourse(courseArrangeArgu,
                (ArrangedCourseResponse course, Exception e) -> {
                    if (ResponseChecker2.checkWithOptions(getActivity2(), course, e, ResourceUtils2.getString(R.string.message_tst_schedule_course), false, true)) {
                        // These messages are posted as soon as the course is arranged, before the
                        // roll call is sent, so they go out even if the roll call later fails.
                        AppConfig.instance.messenger.sendDelayed(40, null, 1000);
                        if (DateUtils.dateFormat.isToday(courseArrangeArgu.startDate)) {
                            AppConfig.instance.messenger.sendDelayed(42, Boolean.TRUE, 2000);
                        }

                        // Only the first returned lecture ID gets the roll call; with no lecture
                        // IDs the chain stops after arranging the course.
                        if (course.course != null && course.course.lecturesIds != null && !course.course.lecturesIds.isEmpty()) {
                            String lectureId = String.valueOf(course.course.lecturesIds.get(0));
                            submitRollCallForLecture(lectureId);
                        } else {
                            hideLoading();
                        }
                    } else {
                        hideLoading();
                    }
                });
    }

    private void submitRollCallForLecture(String lectureId) {
        BatchRollCallArgu batchRollCallArgu = new BatchRollCallArgu();
        batchRollCallArgu.setLectureId(lectureId);
        batchRollCallArgu.setNeedCheckRemainUser(true);
        // The map's current entries are copied into a new list. Members whose rows were never
        // edited are not sent.
        Iterator<BatchRollCallArgu.UserRollCall> iterator = userRollCalls.values().iterator();
        List<BatchRollCallArgu.UserRollCall> userList = new ArrayList<>();
        while (iterator.hasNext()) {
            userList.add(iterator.next());
        }
        batchRollCallArgu.setUserList(userList);

        // The server is asked about members over their limit before anything is saved; the answer
        // decides between a confirm dialog and a direct submit.
        ServiceApi.courseService.checkExceedUsers(batchRollCallArgu, (resp, e) -> {
            onExceedUsersLoaded(batchRollCallArgu, resp, e);
        });
    }

    private void onExceedUsersLoaded(BatchRollCallArgu argu, ExceedUsersResponse resp, Exception e) {
        hideLoading();
        String msg = null;
        // Names are joined with commas and no trailing separator. For example, three members give
        // "A,B,C".
        if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.description_hqsj))
                && resp.exceedUsers != null && !resp.exceedUsers.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < resp.exceedUsers.size(); i++) {
                stringBuilder.append(resp.exceedUsers.get(i).getUser().getShowName());
                stringBuilder.append(i != resp.exceedUsers.size() - 1 ? "," : "");
            }
            msg = stringBuilder.toString();
        }
        // If the check fails or finds no members, msg stays null and the roll call is submitted
        // without a prompt.
        if (!TextUtils.isEmpty(msg)) {
            showExceedDialog(msg, argu);
        } else {
            submitRollCall(argu);
        }
    }

    private void showExceedDialog(String users, BatchRollCallArgu batchRollCallArgu) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setCancelable(true);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_chaoshang_remand));
        String conString = ResourceUtils2.getString(R.string.description_yxxybcjcsshjxwtmdm);
        // The fixed warning is highlighted in black at the normal content size, followed by a
        // blank line and the name list.
        dialog.setMessage(SpanUtils.highlight(String.format("%1$s\n\n%2$s", conString, users),
                conString, ResourceUtils2.getColor(R.color.ls_color_black),
                FontUtils.getFontSize(getActivity2(), R.dimen.text_content_normal_font)));
        // The cancel button has no action, so cancelling leaves the screen open and sends nothing.
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_jxdm), (v) -> {
            onContinueClick(batchRollCallArgu, v);
        });
        dialog.show();
    }

    private void onContinueClick(BatchRollCallArgu batchRollCallArgu, View v) {
        submitRollCall(batchRollCallArgu);
    }

    private void submitRollCall(BatchRollCallArgu batchRollCallArgu) {
        ServiceApi.courseService.batchRollCall(batchRollCallArgu,
                (type, e) -> {
                    onRollCallSubmitted(type, e);
                });
    }

    /**
     * Success broadcasts signal 167 and returns RESULT_OK to the callback passed to start(), then
     * closes the screen. On failure the screen stays open for another attempt.
     */
    private void onRollCallSubmitted(CourseScheduleListByDimensionalResp type, Exception e) {
        hideLoading();
        if (com.quanevan.service.common.ResponseChecker2.checkWithContext(getActivity2(), type, e, ResourceUtils2.getString(R.string.button_c_zuo), false)) {
            AppConfig.instance.messenger.sendSignal(167);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Absent and absent_extra_done count as absent, and leave and leave_extra_done count as leave.
     * Every other status counts as done. The status must be non-null, since a switch on a null
     * enum throws NullPointerException.
     */
    private void adjustCount(eLectureStatus status, boolean isReduce) {
        switch (status) {
            case absent:
            case absent_extra_done: {
                if (isReduce)
                    absentCount = new BigDecimal(absentCount).subtract(new BigDecimal("1")).toString();
                else
                    absentCount = new BigDecimal(absentCount).add(new BigDecimal("1")).toString();
                break;
            }
            case leave:
            case leave_extra_done: {
                if (isReduce)
                    leaveCount = new BigDecimal(leaveCount).subtract(new BigDecimal("1")).toString();
                else
                    leaveCount = new BigDecimal(leaveCount).add(new BigDecimal("1")).toString();
                break;
            }
            default: {
                if (isReduce)
                    doneCount = new BigDecimal(doneCount).subtract(new BigDecimal("1")).toString();
                else
                    doneCount = new BigDecimal(doneCount).add(new BigDecimal("1")).toString();
            }
        }
    }
}
