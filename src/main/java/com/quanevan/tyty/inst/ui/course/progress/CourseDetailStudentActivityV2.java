/*
 * Shows one student's attendance record for a scheduled course: a course header, totals for
 * attendance, leave, absence and deducted lessons, and a paged list with one row per lecture.
 * onCreate reads the course and user id from the intent and fills the header. It then loads the
 * student user, and only after that reply arrives does it create the list controller, so row
 * binding and the deduction summary can see whether the student is a trial account. The controller
 * calls back into loadData for pages and into the cell methods for rows. Teachers get remark rows
 * that open lecture details; other users get leave rows that open a leave dialog, and a successful
 * leave refreshes the list.
 */
package com.quanevan.tyty.inst.ui.course.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ba.ListController;
import ba.PagedCellProvider;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SArrangedCourse;
import com.quanevan.service.social.model.course.SConsumePeriod;
import com.quanevan.service.social.model.course.SLectureLeaveArgu;
import com.quanevan.service.social.model.course.SUserAttendanceRecord;
import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eHandleResult;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.GetUserResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.DateFormatter;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.RemarkDetailWebActivity;
import com.quanevan.tyty.inst.customView.EndTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.customView.TagTextView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.course.LectureApi;
import com.zhy.autolayout.AutoLinearLayout;

import cells.LeaveRecordCell;
import cells.RemarkRecordCell;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ta.ButtonContainer;

import resources.ResourceUtils2;

import utils.UserNameUtils;
import utils.SpanUtils;
import utils.FontUtils;

import titlebar.TitleBar2;

import tracking.ClickTracker;

/**
 * Serves as its own page provider, so the ListController built in initRecordList asks it for data,
 * cell classes, cell views and bindings.
 */
public class CourseDetailStudentActivityV2 extends ViewBaseActivity implements PagedCellProvider<SUserAttendanceRecord> {

    /**
     * Required: onCreate finishes the page when this is null, so every other method can read it
     * without checking.
     */
    private SArrangedCourse course;
    /**
     * The same id is used both to fetch the student user and to query attendance records.
     */
    private String userId;
    private TagTextView tagCourseName;
    private TextView teacherView;
    private TextView assistantView;
    private EndTextView classView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView operationView;
    private PullToRefreshListView recordListView;
    private TextView attendanceView;
    private TextView leaveView;
    private TextView absenceView;
    private TextView deductionView;
    /**
     * Stays null until the user lookup returns, which is why the refresh handlers that run before
     * that check it.
     */
    private ListController<SUserAttendanceRecord, ListView> recordPager;
    private TextView koukeView;
    private AutoLinearLayout deductionLayout;

    /**
     * Null until the user lookup succeeds with a user; null is then read everywhere as "not a
     * trial account".
     */
    private SUser studentUser;

    /**
     * 启动学生上课记录页
     */
    public static void start(Context context, SArrangedCourse data, String userId) {
        // The two extra keys must match the ones onCreate reads, or the page finishes right away.
        Intent intent = new Intent(context, CourseDetailStudentActivityV2.class);
        intent.putExtra("kArrangedCourse", data);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_student_lecture_list_v2);

        course = (SArrangedCourse)getIntent().getSerializableExtra("kArrangedCourse");
        userId = getIntent().getStringExtra("userId");

        // Without a course nothing can be shown, so the page closes before any view or network
        // call touches it.
        if(course==null){
            finish();
            return;
        }

        initViews();

        // 监听刷新事件
        putListener(41,this::onRefreshEvent);
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.button_skjl)));
        tagCourseName = (TagTextView) findViewTyped(R.id.tv_course_name);
        teacherView = (TextView) findViewTyped(R.id.tv_teacher);
        assistantView = (TextView) findViewTyped(R.id.tv_assistant);
        classView = (EndTextView) findViewTyped(R.id.tv_class);
        // Class names can be long, so the text is capped at two lines and the gray color and t6
        // font come from resources.
        classView.setMaxLines(2);
        classView.setFocus(false);
        classView.setTextAttrs(R.color.ls_color_gray, R.color.ls_color_gray, R.dimen.font_text_t6);

        startTimeView = (TextView) findViewTyped(R.id.tv_start_time);
        endTimeView = (TextView) findViewTyped(R.id.tv_end_time);
        operationView = (TextView) findViewTyped(R.id.tv_operation);

        recordListView = (PullToRefreshListView) findViewTyped(R.id.list);

        attendanceView = (TextView) findViewTyped(R.id.tv_attendance);
        leaveView = (TextView) findViewTyped(R.id.tv_leave);
        absenceView = (TextView) findViewTyped(R.id.tv_absence);
        deductionView = (TextView) findViewTyped(R.id.tv_deduction);
        deductionLayout = (AutoLinearLayout) findViewTyped(R.id.ll_deduction);
        koukeView = (TextView)findViewTyped(R.id.tv_kouke);

        // The same view is labelled as a remark column for teachers and as an action column for
        // everyone else, matching the two cell types.
        if(AppContext.session.isTeacher()){
            operationView.setText(ResourceUtils2.getString(R.string.button_khdp));
        }else{
            operationView.setText(ResourceUtils2.getString(R.string.button_c_zuo));
        }

        // When this config call returns true the deduction summary and the deduction column header
        // are shown; otherwise both are removed from layout.
        if(AppContext.subjectConfig.hideNumberOfDeductedClasses()){
            deductionLayout.setVisibility(View.VISIBLE);
            koukeView.setVisibility(View.VISIBLE);
        }else{
            deductionLayout.setVisibility(View.GONE);
            koukeView.setVisibility(View.GONE);
        }

        showCourseInfo();

        loadStudentUser();
    }

    /**
     * 加载学生用户信息
     */
    private void loadStudentUser(){

        // The loading indicator stays up until the first page load finishes, since hideLoading is
        // only called in loadData's callback and in onLeaveFinished.
        showLoading();

        // The reply goes to onUserLoaded, which starts the list whether or not the lookup worked.
        ServiceApi.userService.getUser(userId,this::onUserLoaded);
    }

    private void onUserLoaded(GetUserResponse result, Exception ex){
        // A failed or empty reply leaves studentUser null, and the list still loads, just without
        // the trial-account text.
        if(ResponseChecker2.isSucceeded(getActivity2(), result, ex)){
            if(result.user != null){
                studentUser = result.user;
            }
        }

        // Building the list here, after the user reply, ensures that bindCell and buildWarningText
        // read a settled studentUser.
        initRecordList();
    }

    /**
     * 收到刷新事件时刷新列表
     */
    private void onRefreshEvent(int code, Object data){
        //直接刷新列表
        if(recordPager != null) {
            recordPager.refresh();
        }
    }

    /**
     * 是否不显示助教:1对1课程,老师端无助教时也不显示
     */
    private boolean isOneToOneCourse() {
        // Returns true when the assistant line should be hidden. For teachers it is hidden for
        // one-to-one live courses or when the course has no assistant; for others it is hidden
        // only for one-to-one live courses.
        if(AppContext.session.isTeacher()){
           if(course.lectureType == eLectureType.one_to_one_live){
               return true;
           }else {
               return course.assistant == null;
           }
        }else {
            return  course.lectureType == eLectureType.one_to_one_live;
        }
    }

    private void showAttendanceStats(int attendanceCount, int leaveCount, int absenceCount, BigDecimal consumingPeriod, BigDecimal exceedPeriod,
                                     BigDecimal consumingDuration, BigDecimal exceedDuration) {

        // The three counts are shown as raw integers; the deduction cell combines the four amounts
        // and the counts through buildWarningText.
        attendanceView.setText(String.valueOf(attendanceCount));
        leaveView.setText(String.valueOf(leaveCount));
        absenceView.setText(String.valueOf(absenceCount));
        deductionView.setText(buildWarningText(consumingPeriod, exceedPeriod, consumingDuration, exceedDuration, attendanceCount, leaveCount, absenceCount));
    }

    /**
     * 展示该课程的相关信息
     */
    private void showCourseInfo() {
        List<String> tags = new ArrayList<>();
        // The tag color depends on the label: if it equals the description_x_xia string it uses
        // the 80% theme color, otherwise yellow.
        String arrangedCourseTag = ButtonContainer.labelOf(course.lectureType);
        tags.add(arrangedCourseTag);
        List<Integer> colors = new ArrayList<>();
        if (ResourceUtils2.getString(R.string.description_x_xia).equals(arrangedCourseTag)) {
            colors.add(R.color.ls_color_theme_80);
        } else {
            colors.add(R.color.ls_color_yellow_new);
        }
        tagCourseName.setContentAndTag(course.title, tags, colors);
        // formatLabel puts the "none" string in place of an empty display name, so a missing
        // teacher or assistant still gets a complete line.
        teacherView.setText(formatLabel(R.string.description_host_speaker, UserNameUtils.getDisplayName(course.teacher)));
        assistantView.setText(formatLabel(R.string.description_ass_speake, UserNameUtils.getDisplayName(course.assistant)));
        StringBuilder groupBuilder = new StringBuilder();
        // The label ends with a full-width colon so the group names follow directly after it.
        groupBuilder.append(ResourceUtils2.getString(R.string.description_b_ji_ban)).append("：");
        if (course.groupNameList != null) {
            boolean isFirst = true;
            // Names are joined with "、", with no separator before the first one; for a list of A
            // and B the text becomes label：A、B.
            for (String groupName : course.groupNameList) {
                if (TextUtils.isEmpty(groupBuilder.toString()) || isFirst) {
                    isFirst = false;
                } else {
                    groupBuilder.append("、");
                }
                groupBuilder.append(groupName);
            }
            // The second argument is a suffix showing the group count in parentheses, for example
            // "(2 classes)" built from the count format string.
            classView.setText(groupBuilder.toString(), "(" + String.format(ResourceUtils2.getString(R.string.description_class_count_android), String.valueOf(course.groupNameList.size())) + ")");
        } else {
            // Without a name list the single group title is used, and with no group at all only
            // the label is shown, with an empty suffix.
            if (course.group != null) {
                groupBuilder.append(course.group.title);
            }
            classView.setText(groupBuilder.toString(), "");
        }
        assistantView.setVisibility(isOneToOneCourse() ? View.GONE : View.VISIBLE);

        DateFormatter dateFormatter = new DateFormatter(false);
        // The end date comes from lastCourseDate, and "-" is shown when it is empty; the start
        // date is filled in later by loadData.
        if (!TextUtils.isEmpty(course.lastCourseDate)) {
            endTimeView.setText(ResourceUtils2.getString(R.string.button_course_jk)+"："+ dateFormatter.format(DateUtils.dateFormat, course.lastCourseDate, true));
        } else {
            endTimeView.setText(ResourceUtils2.getString(R.string.button_course_jk)+"："+ "-");
        }
    }

    private void initRecordList(){
        // Pages are 20 rows each, and this activity serves as both the data provider and the cell
        // provider.
        recordPager = new ListController<>(getActivity2(), this, this, recordListView, 20);
        // Tying the controller to the activity lifecycle lets it stop or release work when the
        // page goes away.
        recordPager.bindLifecycle(this);
        recordPager.refresh();
    }

    @Override
    public void loadData(final int skip, int pageSize, final DataCallback<SUserAttendanceRecord> callback) {
        // skip and pageSize go straight to the server, so the first page is skip 0, the next is
        // skip 20, and so on.
        ServiceApi.courseService.getAttendanceRecords(userId, String.valueOf(course.id), skip, pageSize, (result, ex) -> {
            if (ResponseChecker2.isSucceededWithHint(getActivity2(), result, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
                // The callback is handed the records before the header is updated, so the rows
                // show even if the header code fails.
                callback.onData(result.records, null);
                // The header is updated only from the first page, so loading more pages never
                // rewrites the start time or the totals.
                if(skip == 0) {
                    DateFormatter dateFormatter = new DateFormatter(false);
                    if(result.records != null && !result.records.isEmpty()) {
                        // Start time is taken from the first attendance record; if there are none,
                        // from the first lecture on the course; and failing that, from the course
                        // start date, which is formatted without the extra flag.
                        startTimeView.setText(ResourceUtils2.getString(R.string.button_open_class)+"："+ dateFormatter.format(DateUtils.dateFormat, result.records.get(0).lectureStartTime, true));
                    }else if(course.lectures != null && !course.lectures.isEmpty()){
                        startTimeView.setText(ResourceUtils2.getString(R.string.button_open_class)+"："+ dateFormatter.format(DateUtils.dateFormat, course.lectures.get(0).startTime, true));
                    }else {
                        startTimeView.setText(ResourceUtils2.getString(R.string.button_open_class)+"："+ dateFormatter.format(DateUtils.dateFormat, course.startDate));
                    }

                    // The totals in the response cover the whole course for this student, not just
                    // this page, and go to showAttendanceStats.
                    showAttendanceStats(result.attendence, result.leave, result.absenteeism, result.consumingPeriod, result.exceedPeriod,
                            result.consumingDuration, result.exceedDuration);
                }
            } else {
                // Wrapping the exception lets the controller show its error state; a hint message
                // has already been shown by isSucceededWithHint.
                callback.onData(null, new ResponseException(ex));
            }
            // Runs on both success and failure, which closes the indicator opened by
            // loadStudentUser or by a later reload.
            hideLoading();
        });
    }

    @Override
    public void setCellVisible(View cellView, boolean visible) {

    }

    @Override
    public boolean onItemClick(int position, SUserAttendanceRecord schedule) {
        // Returning false leaves row taps to the listeners set in bindCell.
        return false;
    }

    @Override
    public Class<?> getCellClass() {
        // This must pick the same class as createCellView and the tag checks in bindCell; the
        // session role decides all three.
        if(AppContext.session.isTeacher()){
            return RemarkRecordCell.class;
        }
        return LeaveRecordCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {

        if(AppContext.session.isTeacher()){
            return RemarkRecordCell.create(parent);
        }
        return LeaveRecordCell.create(parent);
    }

    @Override
    public void bindCell(int position, View cellView, SUserAttendanceRecord record) {

        // The cell type is taken from the view's tag, which the cell's create method is expected
        // to set, so a view with another tag is left unbound.
        if (cellView.getTag() instanceof RemarkRecordCell) {
            RemarkRecordCell viewHolder = (RemarkRecordCell) cellView.getTag();

            // Row numbers are 1-based: position 0 shows "1".
            viewHolder.indexText.setText(String.valueOf(position + 1));
            // Series courses show the lecture title below a left-aligned time range; other courses
            // hide the title and center a time range that is formatted with a different third
            // flag.
            if (course.openType == eCourseOpenType.seriesCourses) {
                viewHolder.timeText.setGravity(Gravity.START);
                viewHolder.titleText.setVisibility(View.VISIBLE);
                viewHolder.timeText.setText(DateUtils.formatTimeRangeNoWeekday(record.lectureStartTime, record.lectureEndTime, false, true));
                viewHolder.titleText.setText(record.lectureTitle);
            } else {
                viewHolder.timeText.setGravity(Gravity.CENTER);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.timeText.setText(DateUtils.formatTimeRangeNoWeekday(record.lectureStartTime, record.lectureEndTime, true, true));
                viewHolder.titleText.setText("");

            }
            // A record whose handling is still unHandle shows the waiting text instead of the
            // lecture status.
            viewHolder.statusText.setText( eHandleResult.unHandle == record.handlerResult ? ResourceUtils2.getString(R.string.description_waiting) : record.lectureStatus.getStatusText());
            // Teacher rows obey the same deduction-visibility config as the header, while student
            // rows below always show deductions.
            if(AppContext.subjectConfig.hideNumberOfDeductedClasses()){
                viewHolder.deductionText.setVisibility(View.VISIBLE);
                setDeductionText(viewHolder.deductionText,record, studentUser != null && studentUser.isAudition());
            }else {
                viewHolder.deductionText.setVisibility(View.GONE);
            }
            // Listeners are reset on every bind because recycled views may carry a listener for a
            // different record.
            viewHolder.remarkButton.setOnClickListener(v -> onRemarkClick(record, v));
            viewHolder.rootView.setOnClickListener(v -> onCourseDetailClick(record, v));
        }else if (cellView.getTag() instanceof LeaveRecordCell) {

            LeaveRecordCell viewHolder = (LeaveRecordCell) cellView.getTag();

            viewHolder.indexText.setText(String.valueOf(position + 1));
            if (course.openType == eCourseOpenType.seriesCourses) {
                viewHolder.timeText.setGravity(Gravity.START);
                viewHolder.titleText.setVisibility(View.VISIBLE);
                viewHolder.timeText.setText(DateUtils.formatTimeRangeNoWeekday(record.lectureStartTime, record.lectureEndTime, false, true));
                viewHolder.titleText.setText(record.lectureTitle);
            } else {
                viewHolder.timeText.setGravity(Gravity.CENTER);
                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.timeText.setText(DateUtils.formatTimeRangeNoWeekday(record.lectureStartTime, record.lectureEndTime, true, true));
                viewHolder.titleText.setText("");

            }

            viewHolder.statusText.setText( eHandleResult.unHandle == record.handlerResult ? ResourceUtils2.getString(R.string.description_waiting) : record.lectureStatus.getStatusText());

            setDeductionText(viewHolder.deductionText,record, studentUser != null && studentUser.isAudition());

            if (record.hasCourseEnd) {
                viewHolder.leaveButton.setVisibility(View.GONE);
                viewHolder.endedLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.leaveButton.setVisibility(View.VISIBLE);
                viewHolder.endedLabel.setVisibility(View.GONE);
            }
            // Rows for ended courses get no click listener, and the leave button is swapped for
            // the ended label, so no leave can be requested for them.
            viewHolder.rootView.setOnClickListener(record.hasCourseEnd ? null : v -> onLeaveClick(record, v));
        }
    }

    private void onLeaveClick(SUserAttendanceRecord record, View v) {
        // Each click handler records the click with ClickTracker before taking its action.
        ClickTracker.onClick(v);
        requestLeave(record);
    }

    private void onCourseDetailClick(SUserAttendanceRecord record, View v) {
        ClickTracker.onClick(v);
        //跳转课程详情页
        CourseDetailV3Activity.Companion.startForResult(getActivity2().getResultHelper(), record.lectureId, this::onCourseDetailResult);
    }

    private void onCourseDetailResult(int requestCode, Intent data){
        // The request code and data are ignored; every return reloads the list, because the
        // lecture may have changed.
        recordPager.refresh();
    }

    private void onRemarkClick(SUserAttendanceRecord record, View v) {
        ClickTracker.onClick(v);
        // The remark page is opened by record user id, student name, course title, lecture id and
        // lesson index; it is not opened for a result, so the list is not reloaded afterward.
        RemarkDetailWebActivity.start(getActivity2(), false, String.valueOf(record.userId), record.studentName, record.courseTitle, String.valueOf(record.lectureId),record.lessonIndex);
    }

    private SConsumePeriod buildConsumePeriod(SUserAttendanceRecord record) {
        // The leave dialog gets the lecture's deduction settings from this object.
        SConsumePeriod consumePeriod = new SConsumePeriod();
        consumePeriod.setLectureId(record.lectureId);
        consumePeriod.setAutoConsume(record.autoConsume);
        // The flag is true only when the course's assign type is inst.
        consumePeriod.setScheduleCourse2School(course.assignType == eAssignType.inst);
        consumePeriod.setClassPeriod(String.valueOf(record.classPeriod));
        // The consume period is set equal to the class period, so the dialog starts from the
        // record's full period.
        consumePeriod.setConsumePeriod(String.valueOf(record.classPeriod));
        consumePeriod.setLectureStatus(record.lectureStatus);
        consumePeriod.setRecordMessage(record.message);
        consumePeriod.setExceedPeriod(String.valueOf(record.exceedPeriod));
        consumePeriod.setExceedPeriodStatus(record.exceedPeriodStatus);
        return consumePeriod;
    }

    /**
     * 请假确认
     */
    private void requestLeave(SUserAttendanceRecord record) {
        // The dialog calls submitLeave with its arguments when the user confirms; studentUser may
        // still be null here.
        LectureApi.showLeaveDialog(getActivity2(), buildConsumePeriod(record), studentUser, this::submitLeave);
    }

    /**
     * 提交请假
     */
    private void submitLeave(final SLectureLeaveArgu argu) {
        // The indicator is closed in onLeaveFinished, whatever the result.
        showLoading();

        // Two callbacks are passed: onLeaveFinished closes loading and reloads on success, and
        // refreshOnLeave reloads on success only.
        LectureApi.submitLeave(new Handler(), argu, this::onLeaveFinished, this::refreshOnLeave);
    }

    private void onLeaveFinished(boolean result) {
        hideLoading();
        if (result) {
            recordPager.refresh();
        }
    }

    private void refreshOnLeave(boolean isSuccess) {
        if (isSuccess) {
            recordPager.refresh();
        }
    }

    private String formatLabel(int resId, String value) {
        // Label and value are joined with no separator, and an empty or null value shows the
        // "none" string; for example, an empty assistant name gives the assistant label followed
        // by that string.
        return new StringBuilder().append(ResourceUtils2.getString(resId)).append(TextUtils.isEmpty(value) ? ResourceUtils2.getString(R.string.description_wu) : value).toString();
    }

    /**
     * 格式化: 课时 ，天数
     */
    private String formatWarnPart(@StringRes int leftRes, double leftValue, @StringRes int rightRes, double rightValue) {
        // The left part is always shown; the right part is added only when rightValue is greater
        // than zero. For example, left 3 and right 0 gives only the left format filled with "3".
        PriceFormatter.Companion priceFormatter = PriceFormatter.Companion;
        String leftPart = String.format(ResourceUtils2.getString(leftRes), priceFormatter.formatNumber(leftValue));
        if (rightValue > 0) {
            String rightPart = String.format(ResourceUtils2.getString(rightRes), priceFormatter.formatNumber(Double.valueOf(rightValue)));
            return String.format("%s%s", leftPart, rightPart);
        }
        return leftPart;
    }

    /**拼接字符串
     */
    private SpannableString formatWarnText(String text, BigDecimal consumingPeriod, BigDecimal exceedPeriod, BigDecimal consumingDuration, BigDecimal exceedDuration) {
        // Each amount is formatted with the same formatNumber used to build the text, so the
        // strings passed to highlight match the ones inside it.
        PriceFormatter.Companion priceFormatter = PriceFormatter.Companion;
        String consumingPeriodFormat = priceFormatter.formatNumber(consumingPeriod.doubleValue());
        String exceedPeriodFormat = priceFormatter.formatNumber(exceedPeriod.doubleValue());
        String consumingDurationFormat = priceFormatter.formatNumber(consumingDuration.doubleValue());
        String exceedDurationFormat = priceFormatter.formatNumber(exceedDuration.doubleValue());

        // All four amounts must be non-null, since doubleValue is called on each.
        return SpanUtils.highlight(text, ResourceUtils2.getColor(R.color.bottom_text_black_color), consumingPeriodFormat,
                exceedPeriodFormat, consumingDurationFormat, exceedDurationFormat);
    }
    /**
     * 拼接扣课信息
     * @param consumingPeriod 已消耗课时
     * @param exceedPeriod 超出课时
     * @param consumingDuration 已消耗时长
     * @param exceedDuration 超出时长
     */
    private SpannableString buildWarningText(BigDecimal consumingPeriod, BigDecimal exceedPeriod, BigDecimal consumingDuration, BigDecimal exceedDuration,int attendanceCount,int leaveCount,int absenceCount) {

        SpannableString warnSpan;
        // When all four amounts are zero, the summary is a dash if every count is zero, and
        // otherwise the left format with 0; for example, 1 attendance and nothing deducted gives
        // the zero-period text.
        if (consumingPeriod.doubleValue() == 0 && consumingDuration.doubleValue() == 0 && exceedDuration.doubleValue() == 0 && exceedPeriod.doubleValue() == 0) {
            if(attendanceCount==0 && leaveCount==0 && absenceCount==0){
                warnSpan = new SpannableString("—");
            } else {
                String leftPart = formatWarnPart(R.string.description_course_warn_left, 0, R.string.description_chaoshang_x_keshi, 0);
                warnSpan = formatWarnText(leftPart, consumingPeriod, exceedPeriod, consumingDuration, exceedDuration);
            }

        } else {
            // leftPart describes periods and rightPart describes durations, and each adds its
            // "exceeded" half only when that excess is positive.
            String leftPart = formatWarnPart(R.string.description_course_warn_left, consumingPeriod.doubleValue(), R.string.description_chaoshang_x_keshi, exceedPeriod.doubleValue());
            String rightPart = formatWarnPart(R.string.description_course_warn_left_day, consumingDuration.doubleValue(), R.string.description_chaoshang_x_day, exceedDuration.doubleValue());
            String warnText;

            // The two parts are joined with "/" when both excesses are positive. With only one
            // excess, that part is shown, and the other part is added when its consumed value is
            // positive.
            if (exceedPeriod.doubleValue() > 0 && exceedDuration.doubleValue() > 0) {
                // For example, period 3 with excess 1 and duration 5 with excess 2 gives
                // "leftPart/rightPart", and each part includes its exceeded text.
                warnText = String.format("%s/%s", leftPart, rightPart);

            } else if ((exceedPeriod.doubleValue() > 0 && exceedDuration.doubleValue() == 0)) {
                warnText = leftPart;

                if (consumingDuration.doubleValue() > 0) {
                    warnText = String.format("%s/%s", leftPart, rightPart);
                }

            } else if (exceedPeriod.doubleValue() == 0 && exceedDuration.doubleValue() > 0) {
                warnText = rightPart;

                if (consumingPeriod.doubleValue() > 0) {
                    warnText = String.format("%s/%s", leftPart, rightPart);
                }

            } else {
                warnText = leftPart;
                if (consumingDuration.doubleValue() > 0 && consumingPeriod.doubleValue() > 0) {
                    warnText = String.format("%s/%s", leftPart, rightPart);
                } else if (consumingDuration.doubleValue() > 0) {
                    warnText = rightPart;
                }
            }
            warnSpan = formatWarnText(warnText, consumingPeriod, exceedPeriod, consumingDuration, exceedDuration);
        }

        // A trial account always shows the fixed trial text, even though the summary above has
        // already been built.
        return studentUser != null && studentUser.isAudition() ? new SpannableString(ResourceUtils2.getString(R.string.description_stbkks)) : warnSpan;
    }

    /**
     * 设置讲次在超课标签上展示的内容
     *
     * @param exceedPeriodText，用来展示的view
     * @param record                  展示信息实体
     */
    private void setExceedText(TextView exceedPeriodText, SUserAttendanceRecord record) {
        // Only called from setDeductionText after a null check, since a switch on a null enum
        // would throw.
        switch (record.exceedPeriodStatus) {
            case noExceed:
                // Auto-consumed records show the auto-consume text in every status, except that
                // unHandle adds a second hint line.
                if (record.autoConsume) {
                    exceedPeriodText.setText(ResourceUtils2.getString(R.string.description_financial_anzdxh));
                } else {
                    exceedPeriodText.setText(PriceFormatter.Companion.formatPeriod(String.valueOf(record.classPeriod)));
                }
                break;
            case handle:
                if (record.autoConsume) {
                    exceedPeriodText.setText(ResourceUtils2.getString(R.string.description_financial_anzdxh));
                } else {
                    // Parentheses are removed from the formatted exceed text so it can stand as
                    // its own line beneath the period.
                    String tailText = String.format(ResourceUtils2.getString(R.string.description_chaoshang_x_keshi_wubuk_format), record.exceedPeriod).replace("(", "").replace(")", "");
                    String headText = PriceFormatter.Companion.formatPeriod(String.valueOf(record.classPeriod));
                    // startIndex is the length of the first line, which is the position of the
                    // "\n", so both spans cover the line break and the whole second line.
                    int startIndex = headText.length();
                    String costHeadWithExceed = String.format("%s\n%s", headText, tailText);
                    SpannableStringBuilder costHeadWithExceedSpan = new SpannableStringBuilder();
                    costHeadWithExceedSpan.append(costHeadWithExceed);
                    // The second line is drawn in the light color and at the px_24 font size,
                    // which makes it smaller than the period above it.
                    costHeadWithExceedSpan.setSpan(new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_light)), startIndex, costHeadWithExceed.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//第二行文字的颜色
                    costHeadWithExceedSpan.setSpan(new AbsoluteSizeSpan(FontUtils.getFontSize(activity, R.dimen.font_text_px_24)), startIndex, costHeadWithExceed.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//第二行文字的尺寸
                    exceedPeriodText.setText(costHeadWithExceedSpan);
                }
                break;
            case unHandle:
                if (record.autoConsume) {
                    String autoText = ResourceUtils2.getString(R.string.description_financial_anzdxh);
                    String exceedHint = ResourceUtils2.getString(R.string.description_bzcs_bracket);
                    // Parentheses are removed from the whole two-line string after it is joined,
                    // so the first line loses any too.
                    String autoWithExceed = String.format("%s\n%s", autoText, exceedHint).replace("(", "").replace(")", "");
                    SpannableStringBuilder autoWithExceedSpan = new SpannableStringBuilder();
                    autoWithExceedSpan.append(autoWithExceed);
                    // The span start is measured on the auto text from resources, before
                    // parentheses are removed.
                    int startIndex = ResourceUtils2.getString(R.string.description_financial_anzdxh).length();
                    autoWithExceedSpan.setSpan(new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_new_color_red)), startIndex, autoWithExceed.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//第二行文字的颜色
                    autoWithExceedSpan.setSpan(new AbsoluteSizeSpan(FontUtils.getFontSize(activity, R.dimen.font_text_px_24)), startIndex, autoWithExceed.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//第二行文字的尺寸
                    exceedPeriodText.setText(autoWithExceedSpan);
                } else {
                    PriceFormatter.Companion priceFormatter = PriceFormatter.Companion;
                    // With no excess the cell shows only the class period number; classPeriod and
                    // exceedPeriod must be non-null here.
                    String costText = priceFormatter.formatNumber(record.classPeriod.doubleValue());
                    if (record.exceedPeriod.doubleValue() > 0) {
                        String exceedText = String.format(ResourceUtils2.getString(R.string.description_chaoshang_x_keshi), priceFormatter.formatNumber(Double.valueOf(record.exceedPeriod.doubleValue())));
                        // With an excess, the exceeded text becomes a second line; for example,
                        // period 2 with excess 1 gives "2", then a line break, then the exceed
                        // format filled with "1".
                        costText = String.format("%s\n%s", priceFormatter.formatNumber(Double.valueOf(record.classPeriod.doubleValue())), exceedText);
                    }
                    String costWithExceed = costText.replace("(", "").replace(")", "");
                    SpannableStringBuilder costWithExceedSpan = new SpannableStringBuilder();
                    costWithExceedSpan.append(costWithExceed);
                    if (record.exceedPeriod.doubleValue() > 0) {
                        // The span starts at the end of the formatted period, so only the exceeded
                        // line is drawn in red and at the smaller size.
                        int startIndex = priceFormatter.formatNumber(record.classPeriod.doubleValue()).length();
                        costWithExceedSpan.setSpan(new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_new_color_red)), startIndex, costWithExceed.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//第二行文字的颜色
                        costWithExceedSpan.setSpan(new AbsoluteSizeSpan(FontUtils.getFontSize(activity, R.dimen.font_text_px_24)), startIndex, costWithExceed.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//第二行文字的尺寸
                    }
                    exceedPeriodText.setText(costWithExceedSpan);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param deductionCostPeriod 直接在此View中展示
     */
    public void setDeductionText(TextView deductionCostPeriod, SUserAttendanceRecord record, boolean isStudentUserAudition) {
        // Checks run in order: trial account first, then not-started lectures, then records with
        // no excess status, and finally the exceed cases in setExceedText.
        if (isStudentUserAudition) {
            //体验账号
            deductionCostPeriod.setText(ResourceUtils2.getString(R.string.description_stbkks));
        } else {
            //非体验账号
            if (eLectureStatus.not_start == record.lectureStatus) {
                //未开始的课
                deductionCostPeriod.setText("—");
            } else {
                //扣课
                if (record.exceedPeriodStatus == null) {
                    // Records with no excess status show either the auto-consume text or the
                    // formatted class period, with no second line.
                    if (record.autoConsume){
                        //自动扣课逻辑
                        deductionCostPeriod.setText(ResourceUtils2.getString(R.string.description_financial_anzdxh));
                    }else {
                        deductionCostPeriod.setText(PriceFormatter.Companion.formatPeriod(String.valueOf(record.classPeriod)));
                    }
                } else {
                    //超课
                    setExceedText(deductionCostPeriod, record);
                }
            }
        }
    }
    
}
