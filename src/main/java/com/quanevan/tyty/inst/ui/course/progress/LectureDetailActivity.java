/*
 * Shows the roll-call list for one lecture. Students are loaded page by page through loadData into
 * a ListController, with header columns at the top and attendance counters at the bottom. Tapping
 * a row either fetches its consumption detail or opens the leave dialog. The consume-setting
 * button runs a chain of course-service calls that ends in a consume, deduct or buy dialog. Later
 * actions rely on shared fields: lecture, selectedUserId, searchKeyword and lectureUsersResponse.
 * While any loaded row has an unhandled leave, a one-second interval keeps reloading the list;
 * that interval is cleared on every load and on destroy.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import listview.ListViewTypes;
import uikit.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ba.ListController;
import ba.PagedCellProvider;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.UserPeriodArgu;
import com.quanevan.service.social.model.course.ConsumeDetailResp;
import com.quanevan.service.social.model.course.CourseArgResponse;
import com.quanevan.service.social.model.course.CourseConsumptionDetail;
import com.quanevan.service.social.model.course.LectureUsersResponse;
import com.quanevan.service.social.model.course.SConsumePeriod;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SCourseDeductionArgu;
import com.quanevan.service.social.model.course.SCourseDeductionResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureLeaveArgu;
import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.course.eConsumeSourceType;
import com.quanevan.service.social.model.course.eDeductionType;
import com.quanevan.service.social.model.course.eHandleResult;
import com.quanevan.service.social.model.course.eLeaveStatus;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.GetUserResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.deal.way.CourseDealActivity;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardActivity;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam;

import pickers.PickerDialog;

import holders.LectureCellHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import upload.ResultCallback2;
import upload.AssignedSharesCallback;
import upload.FinishCallback;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import cells.RollCallCell;

import dialogs.ActionDialog;
import dialog.ConfirmDialog2;
import layout.LayoutSelector;

import resutil.ResourceUtils2;

import y9.SpanUtils;
import titlebar.TitleBar2;

import tracking.ClickTracker;

import density.DensityUtils;

/**
 * The activity is its own cell provider: loadData, createCellView and bindCell below are called by
 * the ListController built in onCreate.
 */
public class LectureDetailActivity extends ViewBaseActivity implements PagedCellProvider<SUserLecture> {

    /**
     * Passed in order as the size argument to the hint image and the four or five header titles;
     * index 3 goes unused when amounts are hidden.
     */
    private static final float[] labelSizes = new float[]{10, 5, 8, 7, 6};

    private ColorFiltButton signInAllButton;
    private ColorFiltButton batchRollCallButton;
    private ColorFiltButton searchButton;
    private TextView totalCountView, doneCountView, leaveCountView, absentCountView;
    /**
     * Built in onCreate with a page size of 20; the null checks in refreshList, onAutoConsumeDone
     * and submitLeave guard against use before that.
     */
    private ListController<SUserLecture, ListView> listLoader;
    /**
     * Read from the intent with 0 as the default, then sent to the server as a string in every
     * lecture call.
     */
    private long lectureId;
    /**
     * Set from each successful page response, so it stays null until the first load returns a
     * lecture; it supplies course id, title, start time, class period and assign type to the
     * consume flows.
     */
    private SLecture lecture;
    private String startTime;
    private String datePeriod;
    private eLectureType lectureType;
    private eAssignType assignType;
    private ImageView hintIcon;
    /**
     * Together with searchKeyword this forms the search state; searchKeyword stays null whenever
     * searching is false, so loadData sends no filter.
     */
    private boolean searching;
    private String searchKeyword;
    /**
     * Holds the first page's response only (from == 0); it is handed whole to
     * LectureHiddenUserActivity.
     */
    private LectureUsersResponse lectureUsersResponse;
    /**
     * Set by onConsumeSettingClicked before any consume call; onManualConsumeConfirmed,
     * deductByPeriod, loadCourseArgs and loadUser read this field rather than taking a user id
     * argument.
     */
    private String selectedUserId;
    private String groupId;
    /**
     * Holds at most one interval subscription, because onLectureUsersLoaded clears it before
     * adding and stops after the first unhandled row.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The date period is formatted here once from start and end time, so the activity receives
     * only the display string and never the end time. The extra keys must match the ones read back
     * in onCreate.
     */
    public static void start(Context context, String groupId, long lectureID, eLectureType lectureType, eAssignType assignType, String startTime, String endTime) {
        Intent intent = new Intent(context, com.quanevan.tyty.inst.ui.course.progress.LectureDetailActivity.class);
        intent.putExtra("lectureId", lectureID);
        intent.putExtra("startTime", startTime);
        String datePeriod = DateUtils.formatTimeRange(startTime, endTime, false, true);
        intent.putExtra("datePeriod", datePeriod);
        intent.putExtra("groupId", groupId);
        IntentUtils.putExtra(intent, assignType, "kassigntype");
        IntentUtils.putExtra(intent, lectureType, "lecturetype");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before initViews because the title uses datePeriod and the batch
        // button's visibility depends on lectureType.
        groupId = this.getIntent().getStringExtra("groupId");
        startTime = this.getIntent().getStringExtra("startTime");
        lectureId = this.getIntent().getLongExtra("lectureId", 0);
        datePeriod = this.getIntent().getStringExtra("datePeriod");
        lectureType = IntentUtils.getExtra(getIntent(), eLectureType.class, "lecturetype");
        assignType = IntentUtils.getExtra(this.getIntent(), eAssignType.class, "kassigntype");

        initViews();
        // Runs after initViews, so the header items added there already exist.
        applyHeaderItemPadding();

        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) inflatePullToRefreshListView();
        // The height is set again after the divider drawable below, because ListView.setDivider
        // replaces the divider height with the drawable's intrinsic height.
        pullToRefreshListView.setDividerHeight(0);
        pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.ls_color_grayish)));
        pullToRefreshListView.setDividerHeight(getActivity().getResources().getDimensionPixelOffset(R.dimen.list_cell_divider_height_port));
        pullToRefreshListView.setBackgroundColor(ResourceUtils2.getColor(R.color.white));

        // 20 is the page size; loadData later receives the from/count window that the controller
        // asks for.
        listLoader = new ListController<>(this, this, this, pullToRefreshListView, 20);
        listLoader.setEmptyView(ListViewTypes.forType(101), ResourceUtils2.getString(R.string.nodata_message_header_no_member_yet), "");
        // Starts the first load; its response fills lecture, the counters and the hint icon
        // through onLectureUsersLoaded.
        listLoader.refresh();
        listLoader.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and disposing stops the interval refresh so onRefreshTick cannot reach the list
        // after destruction.
        disposables.clear();
        disposables.dispose();
    }

    private void initViews() {
        // Joins the date period and a fixed suffix, with spaces around the dash only in landscape.
        String title = String.format(AppContext.isPortrait() ? "%s-%s" : "%s - %s", datePeriod, ResourceUtils2.getString(R.string.title_dmy));
        TitleBar2 titleBar = new TitleBar2(title);
        setTitleBar(titleBar);

        searchButton = titleBar.addButton(R.string.button_s_suo);
        searchButton.setOnClickListener(v -> onSearchClicked(v));
        titleBar.addButton(R.string.description_p_o_modification_record).setOnClickListener(v -> onModifyHistoryClicked(v));

        int hintIconRes = AppContext.isPortrait() ? R.drawable.ls_icon_userhelp_portrait : R.drawable.ls_icon_userhelp_black;
        // The icon stays hidden until a first page reports hidden users; showHiddenUserTip also
        // checks this visibility before showing anything.
        hintIcon = addHeaderImage(ResourceUtils2.getString(R.string.description_x_yuan), hintIconRes, labelSizes[0], v -> onHintClicked(v));
        hintIcon.setVisibility(View.GONE); // Initially hidden

        addHeaderTitle(ResourceUtils2.getString(R.string.description_cqzt), labelSizes[1]);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_bjhk), labelSizes[2]);
        // The amount column is added only when amounts are shown, which shifts the columns after
        // it.
        if (!AppContext.settings.isAmountHidden()) {
            addHeaderTitle(ResourceUtils2.getString(R.string.description_kxje), labelSizes[3]);
        }
        addHeaderTitle(ResourceUtils2.getString(R.string.description_c_zuo_cao), labelSizes[4]);

        // Portrait passes raw sizes, while landscape reads them from dimension resources and adds
        // a rounded grey background.
        if (AppContext.isPortrait()) {
            setupListHeader(70, 30, 30, 0);
        } else {
            setupListHeader((int) getActivity().getResources().getDimension(R.dimen.list_header_h),
                    (int) getActivity().getResources().getDimension(R.dimen.full_screen_margin_left),
                    (int) getActivity().getResources().getDimension(R.dimen.full_screen_margin_right),
                    0);
            setListHeaderBackground(R.drawable.shape_corner_20_top_half_grey_bg);
        }

        View bottomView = inflateBottomStub(LayoutSelector.select(R.layout.bottom_lecture_detail, R.layout.bottom_lecture_detail_port));
        if (AppContext.isPortrait()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // In portrait, margins come from the width scaler and the side padding from the height
            // scaler, each scaling the base value 30.
            params.leftMargin = AppContext.global.screen.widthScaler().scale(30);
            params.rightMargin = AppContext.global.screen.widthScaler().scale(30);
            params.bottomMargin = AppContext.global.screen.widthScaler().scale(30);
            bottomView.setLayoutParams(params);
            bottomView.setPadding(AppContext.global.screen.heightScaler().scale(30), 0, AppContext.global.screen.heightScaler().scale(30), 0);
        }

        totalCountView = (TextView) bottomView.findViewById(R.id.bottom_detail_total);
        doneCountView = (TextView) bottomView.findViewById(R.id.bottom_detail_done);
        leaveCountView = (TextView) bottomView.findViewById(R.id.bottom_detail_leave);
        absentCountView = (TextView) bottomView.findViewById(R.id.bottom_detail_absent);

        TextView totalLabel = (TextView) bottomView.findViewById(R.id.bottom_lecture_total);
        TextView doneLabel = (TextView) bottomView.findViewById(R.id.bottom_lecture_attend);
        TextView leaveLabel = (TextView) bottomView.findViewById(R.id.bottom_lecture_leave);
        TextView absentLabel = (TextView) bottomView.findViewById(R.id.bottom_lecture_absent);
        ResourceUtils2.setText(totalLabel, R.string.description_zrs_sub);
        ResourceUtils2.setText(doneLabel, R.string.description_c_qin_sub);
        ResourceUtils2.setText(leaveLabel, R.string.description_q_jia_sub);
        ResourceUtils2.setText(absentLabel, R.string.description_k_ke_sub);

        signInAllButton = (ColorFiltButton) findViewTyped(R.id.bottom_lecture_signin_all);
        View bottomSignInContainer = findViewTyped(R.id.bottom_lecture_signin_all_container);
        // The sign-in-all container is always hidden here, yet the button inside it still has its
        // enabled state updated in onLectureUsersLoaded.
        bottomSignInContainer.setVisibility(View.GONE);

        batchRollCallButton = (ColorFiltButton) findViewTyped(R.id.btn_batch_roll_call);
        batchRollCallButton.setOnClickListener(v -> startBatchRollCall(v));
        // Batch roll call is only offered for offline and interactive lectures
        if (lectureType != null && (lectureType.isOffline() || lectureType == eLectureType.interact)) {
            batchRollCallButton.setVisibility(View.VISIBLE);
        } else {
            batchRollCallButton.setVisibility(View.GONE);
        }
    }

    // Method to launch the batch roll call
    private void startBatchRollCall(View v) {
        // The result arrives in onBatchRollCallResult.
        ClickTracker.onClick(v);
        // Pass the current lectureId and date period to the Batch RollCall Activity
        BatchRollCallActivity.start(activity, lectureId, datePeriod, this::onBatchRollCallResult);
    }

    // Callback from BatchRollCallActivity
    private void onBatchRollCallResult(int resultCode, Intent data) {
        // A cancelled or failed batch roll call leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            // Refresh the list to show updated statuses
            listLoader.refresh();
        }
    }

    /**
     * Public entry that reloads with refreshWithoutClean and does nothing while listLoader is not
     * yet built; onSelectDone also goes through here.
     */
    public void refreshList() {
        if (listLoader != null) {
            listLoader.refreshWithoutClean();
        }
    }

    private void onSearchClicked(View v) {
        ClickTracker.onClick(v);
        toggleSearch();
    }

    private void onModifyHistoryClicked(View v) {
        ClickTracker.onClick(v);
        // The modification record needs the lecture from a loaded page; before that, the tap is
        // only logged.
        if (lecture != null) {
            ModifyAttendanceHistoryActivity.start(activity, lecture);
        } else {
            LSLogUtils.d("lecture = null");
        }
    }

    private void onHintClicked(View v) {
        ClickTracker.onClick(v);
        showHiddenUserTip();
    }

    @Override
    public boolean onItemClick(int position, SUserLecture item) {
        // Rows in done, leave, leave_extra_done, absent or absent_extra_done status have a record
        // id, so they open the consumption detail. Any other status opens the leave dialog only if
        // the course has not ended or the user is on audition. For example, a not_start row with
        // hasCourseEnd true and a regular user does nothing. The method always returns false.
        if (eLectureStatus.done.equals(item.getLectureStatus()) ||
                eLectureStatus.leave.equals(item.getLectureStatus()) ||
                eLectureStatus.leave_extra_done.equals(item.getLectureStatus()) ||
                eLectureStatus.absent.equals(item.getLectureStatus()) ||
                eLectureStatus.absent_extra_done.equals(item.getLectureStatus())) {
            loadConsumeDetail(item.getRecordId(), item);
        } else if (!item.hasCourseEnd || item.getUser().isAudition()) {
            openLectureLeave(item);
        }
        return false;
    }


    @Override
    public void bindCell(int position, View cell, SUserLecture suserLecture) {
        // Only cells tagged with a LectureCellHolder are bound; a cell with any other tag is left
        // untouched.
        if (cell.getTag() instanceof LectureCellHolder) {
            LectureCellHolder lectureCellHolder = (LectureCellHolder) cell.getTag();
            boolean portrait = AppContext.isPortrait();
            lectureCellHolder.bind(position, suserLecture, false);

            // Portrait shows a roll icon; landscape uses rollButton, which may be absent from the
            // layout, hence the null checks.
            if (portrait) {
                if (suserLecture.hasCourseEnd) {
                    ResourceUtils2.setImage(lectureCellHolder.rollIcon, R.drawable.icon_roll_disabled_portrait);
                } else {
                    ResourceUtils2.setImage(lectureCellHolder.rollIcon, R.drawable.icon_roll_portrait);
                }
            } else {
                if (lectureCellHolder.rollButton != null) {
                    // For an ended course the button turns grey, is disabled and loses its border.
                    // Its text depends on the status: not_start gets one label and every other
                    // status gets another.
                    if (suserLecture.hasCourseEnd) {
                        lectureCellHolder.rollButton.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
                        lectureCellHolder.rollButton.setEnabled(false);
                        lectureCellHolder.rollButton.getHelper().setBorderWidthNormal(0); // No border for disabled
                        if (eLectureStatus.not_start.equals(suserLecture.getLectureStatus())) {
                            lectureCellHolder.rollButton.setText(ResourceUtils2.getString(R.string.description_finish_not_dot));
                        } else {
                            // Line breaks are removed from the resource text so the label shows on
                            // one line.
                            lectureCellHolder.rollButton.setText(ResourceUtils2.getString(R.string.description_finish_not_update).replace("\n", ""));
                        }
                        lectureCellHolder.rollButton.getHelper().setBorderColorNormal(ResourceUtils2.getColor(R.color.ls_color_gray));
                    } else {
                        // For an open course the button is restored to theme colour, enabled and a
                        // 2dp border, because recycled cells may carry the disabled style.
                        lectureCellHolder.rollButton.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                        lectureCellHolder.rollButton.setEnabled(true);
                        lectureCellHolder.rollButton.getHelper().setBorderWidthNormal(DensityUtils.dpToPx(2));
                        lectureCellHolder.updateRollButton(suserLecture); // This updates button text
                        lectureCellHolder.rollButton.getHelper().setBorderColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme));
                    }
                }
            }

            if (portrait) {
                // In portrait both the icon and its parent row open the leave dialog whatever
                // hasCourseEnd is. In landscape the button gets a listener only for open courses,
                // and null otherwise, which clears a listener left on a recycled cell.
                lectureCellHolder.rollIcon.setOnClickListener(v -> onConsumeIconClicked(suserLecture, v));
                ((ViewGroup) lectureCellHolder.rollIcon.getParent()).setOnClickListener(v -> onConsumeRowClicked(suserLecture, v));
            } else {
                if (lectureCellHolder.rollButton != null) {
                    lectureCellHolder.rollButton.setOnClickListener(!suserLecture.hasCourseEnd ? (v1 -> onConsumeButtonClicked(suserLecture, v1)) : null);
                }
            }

            if (lectureCellHolder.leaveTag != null) {
                // The tag is hidden first so a recycled cell never keeps it; it is shown again
                // below only when the leave record status is passed.
                lectureCellHolder.leaveTag.setVisibility(View.GONE); // Default to hidden
            }

            // The listener is attached only if the view is clickable at this point, after the
            // holder's bind.
            if (lectureCellHolder.consumeSetting.isClickable()) { // Handle setting click
                lectureCellHolder.consumeSetting.setOnClickListener(view -> onConsumeSettingClicked(suserLecture, view));
            }

            if (suserLecture.getLeaveRecord() != null && eLeaveStatus.passed.equals(suserLecture.getLeaveRecord().getStatus())) {
                if (lectureCellHolder.leaveTag != null) {
                    lectureCellHolder.leaveTag.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The icon, row and button handlers each record the click and then open the same leave dialog
     * for their row.
     */
    private void onConsumeIconClicked(SUserLecture suserLecture, View v) {
        ClickTracker.onClick(v);
        openLectureLeave(suserLecture);
    }

    private void onConsumeRowClicked(SUserLecture suserLecture, View v) {
        ClickTracker.onClick(v);
        openLectureLeave(suserLecture);
    }

    private void onConsumeButtonClicked(SUserLecture suserLecture, View v) {
        ClickTracker.onClick(v);
        openLectureLeave(suserLecture);
    }

    private void onConsumeSettingClicked(SUserLecture suserLecture, View view) {
        ClickTracker.onClick(view);
        // This is stored before anything else because the later asynchronous callbacks read the
        // field, not this row.
        selectedUserId = suserLecture.getUser().getID();
        SConsumePeriod consumePeriod = new SConsumePeriod();
        consumePeriod.setFormworkCourseId(this.lecture.sourceCourseId);

        consumePeriod.setLectureId(String.valueOf(lectureId));
        consumePeriod.setCourseTitle(this.lecture.courseTitle);
        // getExceedPeriod is dereferenced here directly, so this path expects the row to carry a
        // value; buildConsumePeriod instead falls back to "0".
        consumePeriod.setExceedPeriod(suserLecture.getExceedPeriod().toString());
        consumePeriod.setStartDate(this.lecture.startTime);
        consumePeriod.setAutoConsume(suserLecture.isAutoConsume());
        // Auto-consume rows go straight to the confirm dialog. Manual rows first fetch the course,
        // then the deduction data, and choose the buy or deduction dialog from the result.
        if (suserLecture.isAutoConsume()) {
            confirmConsume(consumePeriod);
        } else {
            loadCourseForPeriod(consumePeriod, suserLecture.getUser());
        }
    }

    private void showHiddenUserTip() {
        // Acts only while the hint icon is visible, that is, while the first page reported hidden
        // users.
        if (hintIcon.getVisibility() != View.GONE) {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity());
            confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            confirmDialog2.setMessageGravity(Gravity.CENTER);
            String t1 = ResourceUtils2.getString(R.string.description_stu_yzdyckcwksdycxy);
            String t2 = ResourceUtils2.getString(R.string.description_stu_ckbycdxy);
            String message = t1 + "\n\n" + t2;
            // The second paragraph is highlighted in theme colour; tapping the message view, wired
            // below, opens the hidden-user list.
            confirmDialog2.setMessage(SpanUtils.highlight(message, ResourceUtils2.getColor(R.color.ls_color_theme), t2));
            confirmDialog2.setSingleButton(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_dig_dialogue_comfirm), R.drawable.bg_button_common, dlg -> dismissDialog(confirmDialog2, dlg));
            confirmDialog2.show();
            confirmDialog2.getMessageView().setOnClickListener(v -> onHiddenUserTipConfirmed(confirmDialog2, v));
        }
    }

    private static void dismissDialog(ConfirmDialog2 confirmDialog2, View v1) {
        confirmDialog2.dismiss();
    }

    private void onHiddenUserTipConfirmed(ConfirmDialog2 confirmDialog2, View v) {
        ClickTracker.onClick(v);
        openHiddenUserList(confirmDialog2);
    }

    private void openHiddenUserList(ConfirmDialog2 confirmDialog2) {
        confirmDialog2.dismiss();
        // The list opens only if a first page response was stored; progress is shown just around
        // the activity start.
        if (lectureUsersResponse != null) {
            showProgressOnUi();
            LectureHiddenUserActivity.start(this, lectureUsersResponse);
            setProgressVisible(false);
        }
    }

    /**
     * exceedPeriod arrives as the BigDecimal string built in onConsumeSettingClicked and is parsed
     * back to a number through PriceFormatter.
     */
    private void loadDeductionArgu(String courseId, String userId, String exceedPeriod, ResultCallback2<SCourseDeductionArgu> callback2) {
        ServiceApi.courseService.getDeductionArgu(courseId, userId, PriceFormatter.formatter.parse(exceedPeriod), (response, exception) ->
                onDeductionResponse(callback2, response, exception));
    }

    private void onDeductionResponse(ResultCallback2<SCourseDeductionArgu> callback2, SCourseDeductionResponse response, Exception exception) {
        // Code 0 passes the course on. Code -2033 passes null, which onDeductionArguLoaded turns
        // into the buy-course dialog. Any other code shows the server message, and the callback is
        // never called, so the chain stops there.
        if (response.code == 0) {
            callback2.onResult(response.course);
        } else if (-2033 == response.code) {
            callback2.onResult(null);
        } else {
            ToastUtils.show(getActivity(), response.message);
        }
    }

    private void confirmConsume(SConsumePeriod consumePeriod) {
        // The message depends on the auto-consume flag, but both cases end in
        // onManualConsumeConfirmed calling consumePeriod.
        int messageRes = !consumePeriod.isAutoConsume() ? R.string.message_qrhctjlwfzjxbk : R.string.message_qrhjbzdbccsjxtx;
        showConfirmDialog(ResourceUtils2.getString(messageRes), finish -> onManualConsumeConfirmed(consumePeriod, finish));
    }

    private void onManualConsumeConfirmed(SConsumePeriod consumePeriod, boolean finish) {
        if (finish) {
            // Unlike deductByPeriod, this request also carries the lecture start date and goes to
            // consumePeriod; the user comes from selectedUserId.
            UserPeriodArgu argu = new UserPeriodArgu();
            argu.courseId = consumePeriod.getFormworkCourseId();
            argu.lectureId = consumePeriod.getLectureId();
            argu.userId = selectedUserId;
            argu.startDate = consumePeriod.getStartDate();
            argu.deductionType = eDeductionType.lecture;
            ServiceApi.periodService.consumePeriod(argu, (response, exception) -> onCancelConsumeDone(response, exception));
        }
    }

    private void onCancelConsumeDone(BaseResponse response, Exception exception) {
        // After a verified response the list reloads without clearing; on failure nothing is
        // refreshed.
        if (ResponseChecker2.verifyResponse(getActivity(), response, exception)) {
            listLoader.refreshWithoutClean();
        }
    }

    private void showConfirmDialog(String tip, FinishCallback callback) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity());
        // Tapping outside or pressing the negative button dismisses the dialog without calling the
        // callback, so the callback only ever receives true.
        confirmDialog2.setCancelOnTouchOutside(true);
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        confirmDialog2.setMessage(tip);
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmDialog2.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding_confirm), view -> confirmAndFinish(callback, confirmDialog2, view));
        confirmDialog2.show();
    }

    private static void confirmAndFinish(FinishCallback callback, ConfirmDialog2 confirmDialog2, View view) {
        // The callback runs before dismissal, so any dialog it opens appears while this one is
        // still showing.
        callback.onFinish(true);
        confirmDialog2.dismiss();
    }

    private void loadConsumeDetail(String recordId, SUserLecture suserLecture) {
        // Paired with dismissLoading in onConsumeDetailLoaded, which runs on both success and
        // failure.
        showLoading();
        eConsumeSourceType consumeSourceType = eConsumeSourceType.rollCall;
        if (!suserLecture.isAutoConsume() && suserLecture.getExceedPeriod() != null) {
            suserLecture.getExceedPeriod().compareTo(BigDecimal.ZERO);
        }
        // The record id identifies the roll-call entry; the lecture id goes along as a string.
        ServiceApi.courseService.getConsumeDetail(recordId, String.valueOf(lectureId), (response, exception) ->
                onConsumeDetailLoaded(suserLecture, response, exception));
    }

    private void onConsumeDetailLoaded(SUserLecture suserLecture, ConsumeDetailResp response, Exception exception) {
        dismissLoading();
        if (ResponseChecker2.checkWithTip(getActivity(), response, exception, ResourceUtils2.getString(R.string.description_hqsj))) {
            CourseConsumptionDetail detail = response.getCourseConsumptionDetail();
            // An empty show name opens a picker for the row, and picking only dismisses it;
            // otherwise RollCallDetailActivity opens with the detail and the row's auto-consume
            // flag.
            if (TextUtils.isEmpty(detail.getShowName())) {
                PickerDialog pickerDialog = new PickerDialog(LectureDetailActivity.this);
                pickerDialog.setLecture(suserLecture);
                pickerDialog.setOnPickedListener(picked -> dismissPicker(pickerDialog, picked));
                pickerDialog.show();
            } else {
                RollCallDetailActivity.start(getActivity(), detail, suserLecture.isAutoConsume());
            }
        }
    }

    private static void dismissPicker(PickerDialog pickerDialog, SUserLecture suserLecture) {
        pickerDialog.dismiss();
    }

    private void openLectureLeave(SUserLecture suserLecture) {
        SConsumePeriod consumePeriod = buildConsumePeriod(suserLecture);
        // The dialog's result is the leave argument, which submitLeave sends for this row.
        LectureApi.showLeaveDialog(getActivity(), consumePeriod, suserLecture.getUser(), argu -> submitLeave(suserLecture, argu));
    }

    private SConsumePeriod buildConsumePeriod(SUserLecture suserLecture) {
        SConsumePeriod period = new SConsumePeriod();
        period.setAutoConsume(suserLecture.isAutoConsume());
        // The school flag comes from the loaded lecture's assignType, not from the assignType
        // extra passed to start.
        period.setScheduleCourse2School(lecture.assignType == eAssignType.inst);
        // classPeriod and consumedPeriod are converted with toString, so both must be present; a
        // null exceedPeriod becomes "0".
        period.setClassPeriod(lecture.getClassPeriod().toString());
        period.setLectureId(String.valueOf(lectureId));
        period.setConsumePeriod(suserLecture.getConsumedPeriod().toString());
        period.setLectureStatus(suserLecture.getLectureStatus());
        period.setRecordMessage(suserLecture.getComment());
        period.setExceedPeriod(suserLecture.getExceedPeriod() != null ? suserLecture.getExceedPeriod().toString() : "0");
        period.setExceedPeriodStatus(suserLecture.getExceedPeriodStatus());
        period.setAutoConsume(suserLecture.isAutoConsume());
        return period;
    }

    private void submitLeave(SUserLecture suserLecture, SLectureLeaveArgu argu) {
        showProgressOnUi();
        // The row is marked unHandle and redrawn at once, before the server replies; a reloaded
        // page that still reports unHandle rows starts the interval refresh.
        suserLecture.setHanderResult(eHandleResult.unHandle);
        listLoader.notifyDataChanged();
        // onLeaveSaved reloads on success or hides progress on failure. The finish callback, when
        // it gets true, reloads, sends messenger event 110 and hides progress.
        LectureApi.submitLeave(new Handler(), argu, success -> onLeaveSaved(success),
                new FinishCallback() {
                    @Override
                    public void onFinish(boolean finish) {
                        if (finish) {
                            if (listLoader != null) {
                                listLoader.refresh();
                                AppContext.global.messenger.send(110, null);
                                LectureDetailActivity.this.setProgressVisible(false);
                            }
                        }
                    }
                });
    }

    private void onLeaveSaved(boolean success) {
        if (success) {
            listLoader.refresh();
        } else {
            setProgressVisible(false);
        }
    }

    private void showLectureCounts(SLecture lecture) {
        // Each counter shows the lecture's own totals from the response, not a count of the loaded
        // rows.
        totalCountView.setText(String.valueOf(lecture.sdutentNumber));
        doneCountView.setText(String.valueOf(lecture.attendanceNumber));
        leaveCountView.setText(String.valueOf(lecture.leaveNumber));
        absentCountView.setText(String.valueOf(lecture.absentNumber));
    }

    private void onLectureUsersLoaded(int from, DataCallback dataCallback, LectureUsersResponse response, Exception exception) {
        dismissLoading();
        // The true branch reads the response, so true means the response is usable.
        boolean isInfoErrorShown = ResponseChecker2.checkResult(response, exception, ResourceUtils2.getString(R.string.description_hqsj));
        if (isInfoErrorShown) {
            lecture = response.lecture; // Store the lecture object
            if (lecture != null) {
                // Enable/disable signInAllButton based on lecture status
                signInAllButton.setCustomEnable(!eLectureStatus.done.equals(lecture.lectureStatus));
                showLectureCounts(response.lecture);
            }

            // Only the first page (from == 0) shows the hint icon when the lecture hides students,
            // decides whether batch roll call is enabled, and keeps the response for the
            // hidden-user list. Later pages leave these unchanged.
            if (from == 0) {
                hintIcon.setVisibility(response.hideLectureUsers != null && !response.hideLectureUsers.isEmpty() ? View.VISIBLE : View.GONE);
                // Enable/disable batchRollCallButton based on whether there are users loaded
                batchRollCallButton.setCustomEnable(response.lectureUsers != null && !response.lectureUsers.isEmpty());
                lectureUsersResponse = response; // Store the response for potential use in hidden user list
            }

            // Every load cancels the previous interval, and a new one starts only if the page just
            // loaded has an unhandled row. For example, if a page has one unHandle row,
            // refreshWithoutClean runs every 1000 ms until a load returns none. Only rows of the
            // page just loaded are checked.
            disposables.clear();
            for (SUserLecture suserLecture : response.lectureUsers) {
                if (eHandleResult.unHandle.equals(suserLecture.getHanderResult())) {
                    disposables.add(Observable.interval(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onRefreshTick, LectureDetailActivity::ignoreError));
                    break; // One periodic refresh is enough while any leave is unhandled
                }
            }
            dataCallback.onLoaded(response.lectureUsers, null);
        } else {
            // On failure the response and the exception are wrapped together so the controller can
            // show the error state.
            dataCallback.onLoaded(null, new ResponseException(response, exception));
        }
    }

    /**
     * Drops any error from the interval stream so the subscription ends without crashing.
     */
    private static void ignoreError(Throwable t) throws Exception {
    }

    private void onRefreshTick(Long l) throws Exception {
        listLoader.refreshWithoutClean(); // Refresh the list
    }

    /**
     * Switches between two states. When searching, it clears the keyword, restores the search
     * label and reloads everything. Otherwise it asks for a student name and applies it through
     * applySearch.
     */
    public void toggleSearch() {
        if (searching) {
            searchKeyword = null;
            searching = false;
            ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            // The button state is reset after each label change.
            searchButton.resetState();
            listLoader.refreshWithoutClean(); // Refresh list with no search
        } else {
            InputDialog inputDialog = new InputDialog(getActivity(),
                    ResourceUtils2.getString(R.string.button_s_suo),
                    "", // No initial value
                    ResourceUtils2.getString(R.string.message_tst_input_student_name),
                    this::applySearch);
            inputDialog.show();
        }
    }

    private void applySearch(String keyword) {
        // The keyword is stored as typed, even if empty, and the button becomes a cancel button
        // for toggleSearch.
        this.searchKeyword = keyword;
        searching = true;
        ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
        searchButton.resetState();
        listLoader.refreshWithoutClean(); // Refresh list with search keyword
    }

    private void loadCourseForPeriod(SConsumePeriod consumePeriod, SUser lectureUser) {
        // This is the manual-consume chain: course detail, then deduction data, then either the
        // buy dialog or the deduction dialog.
        loadCourseArgu(consumePeriod, argu -> onCourseArgForDeduct(consumePeriod, lectureUser, argu));
    }

    private void onCourseArgForDeduct(SConsumePeriod consumePeriod, SUser lectureUser, SCourseArgu argu) {
        // A null course means the check failed. If the check passes but courseDetail is null, this
        // callback is never reached.
        if (argu == null) {
            return;
        }
        loadDeductionArgu(consumePeriod.getFormworkCourseId(), selectedUserId, consumePeriod.getExceedPeriod(),
                deductionArgu -> onDeductionArguLoaded(consumePeriod, argu, lectureUser, deductionArgu));
    }

    private void onDeductionArguLoaded(SConsumePeriod consumePeriod, SCourseArgu argu, SUser lectureUser, SCourseDeductionArgu deductionArgu) {
        // Null comes only from server code -2033, which leads to the buy dialog; a real deduction
        // argument leads to the choice dialog.
        if (deductionArgu == null) {
            showBuyCourseDialog(consumePeriod, argu, lectureUser);
        } else {
            showDeductionDialog(consumePeriod, deductionArgu);
        }
    }

    private void showBuyCourseDialog(SConsumePeriod consumePeriod, SCourseArgu argu, SUser lectureUser) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity());
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_bkcskc));
        String message = String.format(ResourceUtils2.getString(R.string.message_syksbzqwxybm), consumePeriod.getCourseTitle());
        confirmDialog2.setMessage(message);
        // The negative button consumes without a make-up purchase; the positive button starts
        // buying.
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_wxbk), v -> confirmConsumeOnly(consumePeriod, confirmDialog2, v));
        confirmDialog2.setPositiveButton(ResourceUtils2.getString(R.string.button_ljgm), v -> onBuyAndConsumeClicked(argu, lectureUser, confirmDialog2, consumePeriod, v));
        confirmDialog2.show();
    }

    private void confirmConsumeOnly(SConsumePeriod consumePeriod, ConfirmDialog2 confirmDialog2, View v) {
        confirmConsume(consumePeriod);
        confirmDialog2.dismiss();
    }

    private void onBuyAndConsumeClicked(SCourseArgu argu, SUser lectureUser, ConfirmDialog2 confirmDialog2, SConsumePeriod consumePeriod, View v) {
        // If the course cannot be used, lesson-card selection opens on tab 1 with the user set for
        // purchase. Otherwise the user and the course are loaded together and CourseDealActivity
        // opens.
        if (!argu.isCanUse()) {
            SelectLessonCardParam selectLessonCardParam = new SelectLessonCardParam();
            selectLessonCardParam.setJumpBuyCourse(lectureUser);
            selectLessonCardParam.setTabIndex(1);
            SelectLessonCardActivity.start(getActivity().getResultHelper(), selectLessonCardParam, null);
            confirmDialog2.dismiss();
        } else {
            loadCourseArgs(consumePeriod.getFormworkCourseId(), selectedUserId, (user, assignedCourses) -> openCourseDeal(user, assignedCourses));
            confirmDialog2.dismiss();
        }
    }

    private void showDeductionDialog(SConsumePeriod consumePeriod, SCourseDeductionArgu deductionArgu) {
        ActionDialog confirmDialog = new ActionDialog(getActivity());
        confirmDialog.show();
        confirmDialog.setOutsideCancelable(true);
        confirmDialog.setHeaderText(ResourceUtils2.getString(R.string.title_t_shi));
        confirmDialog.setContentText(ResourceUtils2.getString(R.string.message_please_select_operation));
        // The first button consumes without make-up; the second leads to a second confirmation
        // before deducting.
        confirmDialog.setFirstButton(ResourceUtils2.getString(R.string.button_wxbk),
                v -> onConsumeDialogConfirm(consumePeriod, confirmDialog, v));
        confirmDialog.setSecondButton(ResourceUtils2.getString(R.string.button_bkks),
                v -> onDeductionConsumeClicked(consumePeriod, deductionArgu, confirmDialog, v));
    }

    private void onConsumeDialogConfirm(SConsumePeriod consumePeriod, ActionDialog confirmDialog, View v) {
        ClickTracker.onClick(v);
        confirmConsume(consumePeriod);
        confirmDialog.dismiss();
    }

    private void onDeductionConsumeClicked(SConsumePeriod consumePeriod, SCourseDeductionArgu deductionArgu, ActionDialog confirmDialog, View v) {
        ClickTracker.onClick(v);
        showDeductionConfirmDialog(consumePeriod, deductionArgu);
        confirmDialog.dismiss();
    }

    private void showDeductionConfirmDialog(SConsumePeriod consumePeriod, SCourseDeductionArgu deductionArgu) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity());
        confirmDialog2.setCancelOnTouchOutside(true);
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_bkcskc));
        String messageFormat = ResourceUtils2.getString(R.string.message_xyksczjbkcsdks);
        // Fills the format with the exceed period, the price per period and the available period,
        // in that order, each formatted through PriceFormatter; the order must match the
        // placeholders in the string resource.
        String tip = String.format(
                messageFormat,
                PriceFormatter.formatter.format(deductionArgu.getExceedPeriod().doubleValue()),
                PriceFormatter.formatter.format(deductionArgu.getConsumePeriodPrice().doubleValue()),
                PriceFormatter.formatter.format(deductionArgu.getAvailablePeriod().doubleValue()));
        confirmDialog2.setMessage(tip);
        confirmDialog2.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmDialog2.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding_confirm), v -> onDeductionConfirmed(consumePeriod, confirmDialog2, v));
        confirmDialog2.show();
    }

    private void onDeductionConfirmed(SConsumePeriod consumePeriod, ConfirmDialog2 confirmDialog2, View v) {
        deductByPeriod(consumePeriod);
        confirmDialog2.dismiss();
    }

    private void deductByPeriod(SConsumePeriod consumePeriod) {
        // Unlike onManualConsumeConfirmed, no start date is sent, and the call is deductPeriod.
        UserPeriodArgu argu = new UserPeriodArgu();
        argu.courseId = consumePeriod.getFormworkCourseId();
        argu.lectureId = consumePeriod.getLectureId();
        argu.userId = selectedUserId;
        argu.deductionType = eDeductionType.lecture;
        ServiceApi.periodService.deductPeriod(argu, (response, exception) -> onAutoConsumeDone(response, exception));
    }

    private void onAutoConsumeDone(BaseResponse response, Exception exception) {
        if (ResponseChecker2.checkResponse(getActivity(), response, exception)) {
            if (listLoader != null) { // Check if listLoader is initialized
                // Reloads without clearing, and only when the response check passes and the list
                // exists.
                listLoader.refreshWithoutClean();
            }
        }
    }

    /**
     * Fires two requests at once, the user and the course detail. Whichever returns second finds
     * the other reference set and calls back with a one-element list. If either request fails or
     * yields null, the callback never runs.
     */
    private void loadCourseArgs(String courseId, String userId, AssignedSharesCallback<SUser, List<SCourseArgu>> callback) {
        AtomicReference<SUser> userRef = new AtomicReference<>();
        AtomicReference<SCourseArgu> argsRef = new AtomicReference<>();
        List<SCourseArgu> argsList = new ArrayList<>();

        loadUser(user -> {
            userRef.set(user);
            if (argsRef.get() != null) {
                argsList.add(argsRef.get());
                callback.onResult(userRef.get(), argsList);
            }
        });

        ServiceApi.courseService.getCourseDetail(courseId, (response, exception) -> {
            if (ResponseChecker2.checkResponse(getActivity(), response, exception)) {
                if (response.courseDetail != null) {
                    argsRef.set(response.courseDetail);
                    if (userRef.get() != null) {
                        argsList.add(argsRef.get());
                        callback.onResult(userRef.get(), argsList);
                    }
                }
            }
        });
    }

    private void openCourseDeal(SUser user, List<SCourseArgu> assignedCourses) {
        // When the deal screen returns, the list reloads whatever the selected flag is.
        CourseDealActivity.Launcher.startWithOptions(getActivity(), user, true, assignedCourses, this::onSelectDone);
    }

    private void onSelectDone(boolean selected) {
        refreshList();
    }

    private void loadCourseArgu(SConsumePeriod consumePeriod, ResultCallback2<SCourseArgu> courseArgCallback) {
        ServiceApi.courseService.getCourseDetail(consumePeriod.getFormworkCourseId(), (response, exception) ->
                onCourseArgForSelect(courseArgCallback, response, exception));
    }

    /**
     * A failed check passes null so onCourseArgForDeduct stops; a passed check with no course
     * detail calls nothing.
     */
    private void onCourseArgForSelect(ResultCallback2<SCourseArgu> courseArgCallback, CourseArgResponse response, Exception e) {
        if (ResponseChecker2.checkResponse(getActivity(), response, e)) {
            if (response.courseDetail != null) {
                courseArgCallback.onResult(response.courseDetail);
            }
        } else {
            courseArgCallback.onResult(null);
        }
    }

    private void loadUser(ResultCallback2<SUser> userCallback) {
        // The user is always the one stored in selectedUserId by the last setting click.
        ServiceApi.userService.getUser(selectedUserId, (response, exception) -> onUserLoaded(userCallback, response, exception));
    }

    private void onUserLoaded(ResultCallback2<SUser> userCallback, GetUserResponse response, Exception e) {
        if (ResponseChecker2.checkResponse(getActivity(), response, e)) {
            if (response.user != null) {
                userCallback.onResult(response.user);
            }
        }
    }

    // PagedCellProvider<SUserLecture> implementation
    @Override
    public Class<?> getCellClass() {
        // The controller gets RollCallCell as the cell class, while the cell views themselves come
        // from LectureCellHolder below.
        return RollCallCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // The holder creates the view; bindCell later finds the holder through the view's tag.
        return new LectureCellHolder().createView(getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {
    }

    @Override
    public void loadData(int from, int count, DataCallback<SUserLecture> dataCb) {
        // searchKeyword is null unless a search is active; from and count come from the
        // controller, and from == 0 marks the first page for onLectureUsersLoaded.
        ServiceApi.courseService.getLectureUsers(searchKeyword, String.valueOf(lectureId), from, count,
                (response, exception) -> onLectureUsersLoaded(from, dataCb, response, exception));
    }
}
