/*
 * Shows one leave request for a lecture in one of two modes, chosen by the leave_type extra. In
 * create mode it shows the lecture from the intent and limits the reason box to 200 characters.
 * Its header button submits the leave only if the lecture starts more than requestLeaveMinMinutes
 * from now. In update mode the reason box is read-only, and the detail is fetched by leave_id and
 * then bound to the lecture, applicant and approver views. If the request is still toBeReviewed,
 * students get a retract button and other users get pass and refuse buttons. A successful submit
 * or action sets RESULT_OK and closes the screen.
 */
package com.quanevan.tyty.inst.ui.course.timetable;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureLeaveArgu;
import com.quanevan.service.social.model.course.SLectureLeaveDetail;
import com.quanevan.service.social.model.course.eLeaveStatus;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.custom.RNestedScrollView;

import titlebar.TitleBar2;
import ee.LeaveActionDialog;

import java.text.ParseException;

import n1.ClickTracker;

import r7.TextLimitBuilder;

import xp.ResourceUtils2;

import y9.DateFormatUtils;
import y9.UserNameUtils;

public class LeaveDetailActivity extends ViewBaseActivity {

    /**
     * Created in onCreate before either init method runs, because initCreateLeave adds its submit
     * button here and both modes set the title through it.
     */
    private TitleBar2 headerHelper;
    /**
     * Read from the intent in both modes. In update mode it is replaced by the lecture in the
     * fetched detail before bindLectureInfo runs.
     */
    private SLecture lecture;

    // 课程信息
    private RTextView courseTypeTv;
    private TextView lectureTitleTv;
    private TextView timeTv;
    private TextView groupTv;
    private TextView teacherTv;
    private EditText reasonEdit;
    private TextView wordCountTv;
    private ImageView groupIv, tagIv;
    private RTextView lectureStatusTv;

    // 申请人信息
    private AutoConstraintLayout sponsorLayout;
    private TextView sponsorNameTv;
    private TextView sponsorTimeTv;
    private ImageView sponsorHeadIv;

    // 审批人信息
    private Group approveGroup;
    private TextView approveNameTv;
    private TextView approveStatusTv;
    private TextView approveTimeTv;
    private ImageView approveHeadIv;
    private ImageView approveStatusIv;
    private TextView approveReasonTv;
    private RNestedScrollView approveReasonScroll;

    // 老师审批操作
    private RTextView refuseTv;
    private RTextView confirmTv;

    // 学生操作
    private RTextView cancelTv;

    /**
     * Made visible only by bindTeacherActions, which runs for non-students when the request is
     * toBeReviewed.
     */
    private Group teacherActionGroup;
    
    /**
     * 定义一个跳转detail 的方法
     * @param baseActivity 关联的activity
     * @param requestLeaveId 如果是修改请假，有请假申请Id
     * @param callback 返回的回调方法
     */
    public static void startLeaveDetail(BaseActivity baseActivity, String requestLeaveId, SLecture lecture, ActivityResultCallback callback){
        Intent intent = new Intent(baseActivity, LeaveDetailActivity.class);
        // A null or empty id means create mode. Otherwise the leave_id extra is added, and
        // fetchLeaveDetail needs it in update mode.
        if(TextUtils.isEmpty(requestLeaveId)){
            // 新建请假
            intent.putExtra("leave_type", "create_leave");
        }else{
            // 修改请假
            intent.putExtra("leave_type", "update_leave").putExtra("leave_id", requestLeaveId);
        }
        // The lecture is attached only when non-null. Both modes read it back by class, and create
        // mode calls bindLectureInfo on it right away.
        if(lecture != null){
            IntentUtils.putExtra(intent, lecture);
        }

        baseActivity.startActivityWithCallback(intent, callback);
    }

    // 请假功能 --------- start-------------

    public static void startCreateLeave(BaseActivity baseActivity, SLecture lecture, ActivityResultCallback callback){
        // Passing a null id always selects create mode.
        startLeaveDetail(baseActivity, null, lecture, callback);
    }

    private void trySubmitLeave() {
        try {
            // The result is milliseconds until the lecture starts, compared with the limit in
            // minutes times 60,000. With a limit of 120, the bound is 7,200,000 ms, so a lecture
            // 90 minutes away gets the toast and one 3 hours away is submitted. The toast shows
            // the limit divided by 60 with integer division, so 120 gives 2 and 90 gives 1.
            long lectureTimeDiff = DateUtils.dateTimeFormat.parseCalendar(lecture.startTime).getTimeInMillis()-System.currentTimeMillis();
            if(lectureTimeDiff>AppContext.session.config.instExtendConfig.requestLeaveMinMinutes*60*1000L){
                // 可以操作
                submitLeave();
            }else{
                ToastUtils.show(this, String.format(ResourceUtils2.getString(R.string.description_lessthan_before_not_leave_android), AppContext.session.config.instExtendConfig.requestLeaveMinMinutes/60));
            }
        } catch (ParseException e) {
            // If the start time cannot be parsed, the leave is submitted without the time check.
            e.printStackTrace();
            submitLeave();
        }
    }

    // 请假功能 --------- end-------------

    /**
     * 初始化申请人信息
     */
    private void initSponsorViews() {
        // Called only in update mode, so these fields stay null in create mode.
        lectureStatusTv = findViewTyped(R.id.tv_lecture_status);
        sponsorLayout = findViewTyped(R.id.cl_sponsor);
        sponsorHeadIv = findViewTyped(R.id.iv_sponsor_head);
        sponsorNameTv = findViewTyped(R.id.tv_sponsor_name);
        sponsorTimeTv = findViewTyped(R.id.tv_sponsor_time);
        approveGroup = findViewTyped(R.id.group_approve);
        approveNameTv = findViewTyped(R.id.tv_approve_name);
        approveTimeTv = findViewTyped(R.id.tv_approve_time);
        approveHeadIv = findViewTyped(R.id.iv_approve_head);
        approveStatusTv = findViewTyped(R.id.tv_approve_status);
        approveStatusIv = findViewTyped(R.id.iv_approve_status);
        approveReasonTv = findViewTyped(R.id.tv_approve_reason);
        approveReasonScroll = findViewTyped(R.id.scroll_approve_reason);
        refuseTv = findViewTyped(R.id.tv_refuse);
        confirmTv = findViewTyped(R.id.tv_confirm);
        cancelTv = findViewTyped(R.id.tv_cancel);
        teacherActionGroup = findViewTyped(R.id.group_teacher_action);
    }

    /**
     * Called in both modes, before bindLectureInfo needs these views.
     */
    private void initCourseViews(){
        courseTypeTv = findViewTyped(R.id.tv_course_type);
        lectureTitleTv = findViewTyped(R.id.tv_lecture_title);
        timeTv = findViewTyped(R.id.tv_time);
        groupTv = findViewTyped(R.id.tv_group);
        groupIv = findViewTyped(R.id.iv_group);
        teacherTv = findViewTyped(R.id.tv_teacher);
        reasonEdit = findViewTyped(R.id.et_reason);
        wordCountTv = findViewTyped(R.id.tv_word_count);
        tagIv = findViewTyped(R.id.iv_tag);
    }

    /**
     * 获取请假详情
     */
    private void fetchLeaveDetail(){
        // Without a leave id the screen closes and no request is sent.
        String leaveId = getIntent().getStringExtra("leave_id");
        if(TextUtils.isEmpty(leaveId)){
            finish();
            return;
        }
        // onLeaveDetailLoaded runs when the detail arrives and does all the update-mode binding.
        LectureApi.getLeaveDetail(leaveId, this::onLeaveDetailLoaded);
    }

    private void bindApproveInfo(SLectureLeaveDetail.LeaveInfo leaveInfo) {
        //基本情况
        if (leaveInfo.getApprove() == null && leaveInfo.getStatus() != eLeaveStatus.retracted) {
            return;
        }
        approveGroup.setVisibility(View.VISIBLE);
        SUser approveUser = leaveInfo.getApprove();
        if (leaveInfo.getStatus() == eLeaveStatus.retracted) {
            approveUser = leaveInfo.getStudent();
        }
        AppContext.imageLoader.display(approveUser.photourl, approveHeadIv, R.drawable.ls_head);
        approveNameTv.setText(UserNameUtils.getDisplayName(approveUser));
        // The server time in yyyy-MM-dd HH:mm:ss is shown as MM.dd HH:mm.
        approveTimeTv.setText(DateFormatUtils.convert("MM.dd HH:mm", "yyyy-MM-dd HH:mm:ss", leaveInfo.getOperateDate()));

        // 审批结果描述
        if (TextUtils.isEmpty(leaveInfo.getOperateRemark())) {
            approveReasonTv.setVisibility(View.GONE);
            approveReasonScroll.setVisibility(View.GONE);
        } else {
            approveReasonTv.setText(leaveInfo.getOperateRemark());
            // Posting waits until the text view has been laid out, because
            // limitApproveReasonHeight needs its measured height and line count.
            approveReasonTv.post(LeaveDetailActivity.this::limitApproveReasonHeight);
        }

        // For any status other than the three listed, the approver group that was just made
        // visible is hidden again. Retracted keeps its default text color.
        switch (leaveInfo.getStatus()) {
            case passed:
                approveStatusTv.setText(ResourceUtils2.getString(R.string.button_t_yi));
                approveStatusTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_passed_txt));
                break;
            case retracted:
                approveStatusTv.setText(ResourceUtils2.getString(R.string.button_course_back));
                break;
            case failed:
                approveStatusTv.setText(ResourceUtils2.getString(R.string.button_j_jue));
                approveStatusTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_failed_txt));
                break;
            default:
                approveGroup.setVisibility(View.GONE);
                break;
        }
    }


    private void initCreateLeave(){
        // In create mode the header button submits the leave. Whether it can be clicked is then
        // driven by the word-count callback.
        ColorFiltButton confirmBtn = headerHelper.addButton(R.string.title_comment_content);
        confirmBtn.setOnClickListener(this::onSubmitClick);

        // 获取课程信息
        lecture = IntentUtils.getExtra(getIntent(), SLecture.class);

        // 显示课程信息
        initCourseViews();
        // This depends on initCourseViews having run just before, and on the lecture extra being
        // present.
        bindLectureInfo();

        bindWordCountWatcher(confirmBtn);
    }

    private void bindLectureInfo() {
        // Offline lectures get the theme color, and every other type gets yellow.
        courseTypeTv.setText(lecture.lectureType.getTypeName());
        courseTypeTv.getHelper().setCornerRadius(AppContext.flags.theme.getScaler().scale(8));
        if(eLectureType.offline.equals(lecture.lectureType)){
            courseTypeTv.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
        }else{
            courseTypeTv.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
        }

        // The course title is used when the lecture title is empty.
        lectureTitleTv.setText(TextUtils.isEmpty(lecture.title) ? lecture.courseTitle : lecture.title);

        String dateStr = DateFormatUtils.convert("yyyy/MM/dd", "yyyy-MM-dd HH:mm:ss", lecture.startTime);
        String startTime = DateUtils.hourMinuteFormat.formatDateWithPattern(DateUtils.hourMinuteFormat.parseDate(lecture.startTime), "HH:mm");
        String endTime = DateUtils.hourMinuteFormat.formatDateWithPattern(DateUtils.hourMinuteFormat.parseDate(lecture.endTime), "HH:mm");

        // The time line is the date, then the weekday name in parentheses, then the start and end
        // clock times joined by a dash.
        timeTv.setText(dateStr + "(" + DateFormatUtils.getWeekdayName(DateFormatUtils.convert("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", lecture.startTime)) + ")" + " " + startTime + "-" + endTime);
        // 预约单按老师显示
        if (lecture.isReservationForTimeTable()) {
            if (lecture.getReservationStudents() != null && !lecture.getReservationStudents().isEmpty()) {
                groupTv.setText(UserNameUtils.getDisplayName(lecture.getReservationStudents().get(0)));
            }
            groupIv.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_bc_teacher));
        } else {
            groupIv.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_lecture_group));
            groupTv.setText(lecture.groupName);
        }
        teacherTv.setText(UserNameUtils.getDisplayName(lecture.teacher));
        //显示预约单标志
        bindReservationTag(lecture);
    }

    private void bindSponsorInfo(SLectureLeaveDetail.LeaveInfo leaveInfo) {
        // 发起人信息
        sponsorLayout.setVisibility(View.VISIBLE);
        // The applicant is always the leave's student, so the student must be present.
        AppContext.imageLoader.display(leaveInfo.getStudent().photourl, sponsorHeadIv, R.drawable.ls_head);
        sponsorNameTv.setText(UserNameUtils.getDisplayName(leaveInfo.getStudent()));
        sponsorTimeTv.setText(DateFormatUtils.convert("MM.dd HH:mm", "yyyy-MM-dd HH:mm:ss", leaveInfo.getCreatedDate()));
    }

    private void bindApproveStatusIcon(SLectureLeaveDetail.LeaveInfo leaveInfo){
        // Statuses not listed here hide the icon.
        switch (leaveInfo.getStatus()) {
            case passed:
                ResourceUtils2.setImage(approveStatusIv, R.drawable.ls_leave_pass);
                break;
            case retracted:
                ResourceUtils2.setImage(approveStatusIv, R.drawable.ls_leave_rescinded);
                break;
            case failed:
                ResourceUtils2.setImage(approveStatusIv, R.drawable.ls_leave_not_pass);
                break;
            case toBeReviewed:
                ResourceUtils2.setImage(approveStatusIv, R.drawable.ls_leave_pending_review);
                break;
            default:
                approveStatusIv.setVisibility(View.GONE);
                break;
        }
    }

    private void bindRetractButton(SLectureLeaveDetail.LeaveInfo leaveInfo){
        // 学生，显示可撤回按钮
        cancelTv.setVisibility(View.VISIBLE);
        // Stays 0 if the start time cannot be parsed. With 0, the comparison in onRetractClick is
        // false for any non-negative limit.
        long lectureTimeDiff = 0;
        try {
            lectureTimeDiff = DateUtils.dateTimeFormat.parseCalendar(leaveInfo.getLecture().startTime).getTimeInMillis()-System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The time left is measured once, when the detail loads, and is not measured again when
        // the button is clicked.
        long finalLectureTimeDiff = lectureTimeDiff;
        cancelTv.setOnClickListener((v) -> onRetractClick(leaveInfo, finalLectureTimeDiff,v));
    }

    private void bindTeacherActions(SLectureLeaveDetail.LeaveInfo leaveInfo){
        // Pass and refuse both open the dialog with isEarly false.
        confirmTv.setOnClickListener((v)->onPassClick(leaveInfo, v));
        refuseTv.setOnClickListener((v)->onRefuseClick(leaveInfo, v));
        teacherActionGroup.setVisibility(View.VISIBLE);
    }

    private void initUpdateLeave(){
        // Students get a fixed title here. Other users get a title with the student's name once
        // the detail loads.
        if (AppContext.session.isStudent()) {
            headerHelper.setTitle(ResourceUtils2.getString(R.string.title_student_leave_record_detail));
        }
        lecture = IntentUtils.getExtra(getIntent(), SLecture.class);
        // 显示课程信息
        initCourseViews();
        // 显示申请人以及审批人的信息
        initSponsorViews();
        // The reason is shown but cannot be edited in this mode, and the word count is hidden.
        reasonEdit.setClickable(false);
        reasonEdit.setEnabled(false);
        wordCountTv.setVisibility(View.GONE);

        fetchLeaveDetail();
    }

    private void onLeaveDetailLoaded(SLectureLeaveDetail lectureLeaveDetail){
        // The lecture from the server replaces the one from the intent, so the views show the
        // stored lecture.
        lecture = lectureLeaveDetail.getLeaveRecordVo().getLecture();
        if (!AppContext.session.isStudent()) {
            headerHelper.setTitle(String.format(ResourceUtils2.getString(R.string.title_student_leave_record), UserNameUtils.getDisplayName(lectureLeaveDetail.getLeaveRecordVo().getStudent())));
        }
        bindLectureInfo();
        reasonEdit.setText(lectureLeaveDetail.getLeaveRecordVo().getLeaveReason());
        //课程状态（如果是未开课，则不显示）
        if (lectureLeaveDetail.getLeaveRecordVo().getUserLecture() == null || lectureLeaveDetail.getLeaveRecordVo().getUserLecture().getLectureStatus() == eLectureStatus.not_start) {
            lectureStatusTv.setVisibility(View.GONE);
        } else {
            lectureStatusTv.setVisibility(View.VISIBLE);
            lectureStatusTv.setText(ResourceUtils2.getString(R.string.description_cqzt_sub) + lectureLeaveDetail.getLeaveRecordVo().getUserLecture().getLectureStatus().getStatusText());
        }
        bindSponsorInfo(lectureLeaveDetail.getLeaveRecordVo());
        bindApproveInfo(lectureLeaveDetail.getLeaveRecordVo());
        bindApproveStatusIcon(lectureLeaveDetail.getLeaveRecordVo());
        // Only requests that still await review get action buttons. Every other status stops after
        // display.
        if (lectureLeaveDetail.getLeaveRecordVo().getStatus() != eLeaveStatus.toBeReviewed) {
            return;
        }
        if (AppContext.session.isStudent()) {
            bindRetractButton(lectureLeaveDetail.getLeaveRecordVo());

        } else {
            bindTeacherActions(lectureLeaveDetail.getLeaveRecordVo());
        }
    }

    private void limitApproveReasonHeight() {
        // The height of one line is the measured height divided by the number of lines. For
        // example, 120 px over 4 lines gives 30 px, so the scroll view is capped at 99 px plus its
        // vertical padding, which is about 3.3 lines.
        double everyLineHeight = (double) approveReasonTv.getMeasuredHeight() / approveReasonTv.getLineCount();
        approveReasonScroll.setMaxHeight((int) (everyLineHeight * 3.3) + (approveReasonScroll.getPaddingTop() + approveReasonScroll.getPaddingBottom()));
    }

    private void updateWordCount(ColorFiltButton confirmBtn,int MaxLength,int aLen){
        // Shows the current length over the maximum, for example 12/200.
        wordCountTv.setText(String.format("%d/%d",aLen,MaxLength));
        // The submit button is clickable only while the reason is non-empty.
        confirmBtn.setCanClickable(!TextUtils.isEmpty(IntentUtils.getText(reasonEdit)));
    }


    private void onSubmitClick(View view){
        ClickTracker.onClick(view);
        trySubmitLeave();
    }

    private void onRetractClick(SLectureLeaveDetail.LeaveInfo leaveInfo, long time,View view){
        ClickTracker.onClick(view);
        // isEarly is true when more than requestLeaveMinMinutes remain before the lecture starts,
        // using the value measured in bindRetractButton.
        showLeaveConfirm(leaveInfo, eLeaveStatus.retracted, time > AppContext.session.config.instExtendConfig.requestLeaveMinMinutes*60*1000L);
    }

    private void onPassClick(SLectureLeaveDetail.LeaveInfo leaveInfo, View view){
        ClickTracker.onClick(view);
        showLeaveConfirm(leaveInfo, eLeaveStatus.passed, false);
    }

    //老师：拒绝
    private void onRefuseClick(SLectureLeaveDetail.LeaveInfo leaveInfo, View view){
        ClickTracker.onClick(view);
        showLeaveConfirm(leaveInfo, eLeaveStatus.failed, false);
    }

    private void onLeaveSubmitted(boolean result){
        // A false result is ignored and the screen stays open. On success the toast depends on
        // whether leaves need review.
        if (!result) return;
        setResult(RESULT_OK);
        if (AppContext.session.config.instExtendConfig.leaveNeedReviewed) {
            ToastUtils.toastShort(this, R.string.message_submit_awaiting_review);
        } else {
            ToastUtils.toastShort(this, R.string.description_q_jia);
        }
        finish();
    }

    /**
     * Used as the callback of doLeaveAction. The screen closes with RESULT_OK only when
     * ResponseChecker2.check returns true.
     */
    private void onLeaveError(BaseResponse response,Exception e){
        // 通用的错误处理
        if (ResponseChecker2.check(this, response, e, ResourceUtils2.getString(R.string.button_c_zuo), false)) {
            // 需要刷新数据
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 显示审批操作对话框
     */
    private void showLeaveConfirm(final SLectureLeaveDetail.LeaveInfo leaveinfo, eLeaveStatus status, boolean isEarly) {
        // Confirming sends the action with the typed remark, the current user as approver and the
        // original leave reason, then closes the dialog. Cancelling does nothing.
        LeaveActionDialog dialog = new LeaveActionDialog(getActivity2(), status, isEarly);
        dialog.setListener(new LeaveActionDialog.LeaveActionListener() {
            @Override
            public void onConfirm(String remark) {
                requestLeaveAction(leaveinfo.getId(), remark, AppContext.session.user.userId, leaveinfo.getLeaveReason(), status);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show();
    }

    private void requestLeaveAction(String leaveId,String operateRemark,String approveId,String remark,eLeaveStatus status){
        ServiceApi.socialService.doLeaveAction(leaveId,operateRemark,approveId,remark,status,this::onLeaveError);
    }

    private void submitLeave(){
        //发起请求:
        SLectureLeaveArgu leaveArgu = new SLectureLeaveArgu();
        // The lecture id goes in the id field. classPeriod and groupId are fixed to 0, the reason
        // is trimmed, and the status is always leave.
        leaveArgu.userId = AppContext.session.user.userId;
        leaveArgu.id = lecture.id;
        leaveArgu.classPeriod = "0";
        leaveArgu.groupId = 0;
        leaveArgu.comment = reasonEdit.getText().toString().trim();
        leaveArgu.status = eLectureStatus.leave;
        LectureApi.submitLeave(leaveArgu,LeaveDetailActivity.this::onLeaveSubmitted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startLeaveDetail always sets leave_type. Any value other than the two shown leaves only
        // the header and the layout.
        String leaveType = getIntent().getStringExtra("leave_type");
        headerHelper = new TitleBar2(ResourceUtils2.getString(R.string.description_q_jia));
        setTitleBar(headerHelper);
        // The layout must be in place before either init method looks up views.
        setContentLayout(R.layout.lecture_leave_detail);
        if (leaveType.equals("create_leave")) {
            initCreateLeave();
        } else if (leaveType.equals("update_leave")) {
            initUpdateLeave();
        }
    }

    private void bindReservationTag(SLecture lectureTimeTable){
        // The reservation tag shows only for reservation lectures and is hidden otherwise.
        if(lectureTimeTable.isReservation()){
            tagIv.setVisibility(View.VISIBLE);
        }else{
            tagIv.setVisibility(View.GONE);
        }
    }

    private void bindWordCountWatcher(ColorFiltButton confirmBtn){
        // Empty input is not allowed and the limit is 200. Each change calls updateWordCount with
        // the limit and the current length.
        TextLimitBuilder.with(reasonEdit)
                .setAllowEmpty(false)
                .setMaxLength(200,(MaxLength,aLen)-> this.updateWordCount(confirmBtn,MaxLength,aLen));
    }
}
