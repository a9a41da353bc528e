/*
 * Lets staff mark one user's selected courses as ended, undo that, and view the course's end log.
 * onCreate reads the intent extras and adds log, cancel and finish buttons to the title bar. It
 * then gives a GroupSelectListener the selection list in the inflated frame container. The finish
 * and cancel clicks filter the selection by hasClassEnd and ask for confirmation in a dialog. They
 * then call setCoursesEnded with true or false, and on success they set resultOk and refresh the
 * controller. The log path fetches getCourseEndLog, turns the entries into text, and shows it in a
 * dialog, or shows a toast when there is nothing. finish reports RESULT_OK if any request
 * succeeded.
 */
package com.quanevan.tyty.inst.ui.course.deal.way.finish;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseEndLogResponse;
import com.quanevan.service.social.model.course.SCourseEndLog;
import com.quanevan.service.social.model.course.SCourseInfoAndState;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;
import upload.ResultCallback2;
import resource.ResourceUtils2;

import courselist.GroupSelectListener;

public class FinishCourseActivity extends ViewBaseActivity {
    /**
     * Intent extra keys, written by start and read back in onCreate.
     */
    public static String          EXTRA_IS_FINISH      = "is_finish";
    public static String          EXTRA_USER_ID        = "user_id";
    public static String          EXTRA_NICKNAME       = "nickname";
    public static String          EXTRA_COURSE_ID      = "course_id";
    public static String          EXTRA_COURSE_TITLE   = "course_title";
    private String                userId;
    private String                nickname;
    private String                courseId;
    private String                courseTitle;
    /**
     * Set after any successful finish or cancel request and never cleared. A later failed request
     * therefore still leaves RESULT_OK to be reported.
     */
    private boolean               resultOk = false;
    private GroupSelectListener   controller;
    private View viewLogButton;
    private View cancelFinishButton;
    private View finishButton;

    private void bindFinishButton(TitleBar2 header) {
        finishButton = header.addButton(R.string.button_course_jk);
        finishButton.setOnClickListener(this::onFinishClick);
    }

    private void bindViewLogButton(TitleBar2 header) {
        viewLogButton = header.addButton(R.string.button_course_jkjl);
        // The log button starts hidden, and nothing in this class makes it visible again.
        viewLogButton.setVisibility(View.GONE);
        viewLogButton.setOnClickListener(this::onViewLogClick);
    }

    private void bindCancelFinishButton(TitleBar2 header) {
        cancelFinishButton = header.addButton(R.string.button_course_cxjk);
        cancelFinishButton.setOnClickListener(this::onCancelFinishClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to true when the extra is missing. The flag is passed to the controller
        // unchanged.
        boolean isFinish = getIntent().getBooleanExtra(EXTRA_IS_FINISH, true);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        courseTitle = getIntent().getStringExtra(EXTRA_COURSE_TITLE);

        TitleBar2 header = new TitleBar2(ResourceUtils2.getString(R.string.button_course_jk));
        setTitleBar(header);
        bindViewLogButton(header);
        bindCancelFinishButton(header);
        bindFinishButton(header);

        controller = new GroupSelectListener(this, isFinish, userId, courseId);
        controller.setOnCourseClickListener(this::onCourseSelected);
        controller.attach(inflateFrameContainer());
        // The handler attached here is empty, so loading the course list causes no change in this
        // activity.
        controller.setOnCoursesLoadedListener(FinishCourseActivity::onCourseListChanged);
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the activity's own teardown.
        controller.release();
        super.onDestroy();
    }

    private void onCourseSelected(SCourseInfoAndState courseInfo) {
        // Selecting a course in the list shows that course's log. The header log button instead
        // uses the course id from the intent.
        loadEndLog(courseInfo.courseId);
    }

    private static void onCourseListChanged(List<SCourseInfoAndState> courses) {
    }

    private void doFinishCourses(List<String> courseList, View view) {
        showProgressOnUi();
        // The ids are sent as an array, and true marks them ended; doCancelFinishCourses sends
        // false through the same call. The view argument is not used.
        ServiceApi.courseService.setCoursesEnded(userId, true, courseList.toArray(new String[0]), (response, e) -> handleFinishResult(response, e));
    }

    private void handleFinishResult(BaseResponse response, Exception e) {
        dismissLoading();
        // The loading indicator is dismissed in every case. Only a response that passes the check
        // sets resultOk, shows the success toast and reloads the list.
        if (ResponseChecker2.checkWithToast(getActivity2(), response, e, ResourceUtils2.getString(R.string.button_course_jk), false, true)) {
            resultOk = true;
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_successfully_jk));
            controller.refresh();
        }
    }

    private void onFinishClick(View view) {
        ClickTracker.onClick(view);
        List<SCourseInfoAndState> checkedCourses = controller.getSelectedCourses();
        // An empty selection stops here with a prompt, and no request is made.
        if(checkedCourses.isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_select_course));
            return;
        }

        List<String> validCourses = new ArrayList<>();
        // Keeps only courses that are not yet ended. For example, selecting A (ended) and B (open)
        // sends only B. If every selected course is already ended, the repeat-submit toast is
        // shown instead.
        for(int index = 0;index < checkedCourses.size();index++) {
            if(!checkedCourses.get(index).hasClassEnd) {
                validCourses.add(checkedCourses.get(index).courseId);
            }
        }

        if(validCourses.isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_finish_course_repeat_submit));
        } else {
            // The lambda captures validCourses, so the request uses the list as it was filtered at
            // click time, even if the selection changes before confirmation.
            showFinishConfirm(getActivity2(), nickname, courseTitle, view1 -> doFinishCourses(validCourses, view1));
        }
    }


    private void onViewLogClick(View view) {
        ClickTracker.onClick(view);
        loadEndLog(courseId);
    }

    private void doCancelFinishCourses(List<String> courseList, View view) {
        showProgressOnUi();
        ServiceApi.courseService.setCoursesEnded(userId, false, courseList.toArray(new String[0]), (response, e) -> handleCancelFinishResult(response, e));
    }

    private void handleCancelFinishResult(BaseResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.checkWithToast(getActivity2(), response, e, ResourceUtils2.getString(R.string.button_course_cxjk), false, true)) {
            resultOk = true;
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_successfully_cxjk));
            controller.refresh();
        }
    }

    private void onCancelFinishClick(View view) {
        ClickTracker.onClick(view);
        List<SCourseInfoAndState> checkedCourses = controller.getSelectedCourses();
        if(checkedCourses.isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_select_course));
            return;
        }

        List<String> validCourses = new ArrayList<>();
        for(int index = 0;index < checkedCourses.size();index++) {
            // This is the mirror of the finish filter: only courses already ended are kept to be
            // reopened.
            if(checkedCourses.get(index).hasClassEnd) {
                validCourses.add(checkedCourses.get(index).courseId);
            }
        }

        if(validCourses.isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_non_finish_course_repeat_submit));
        } else {
            showCancelFinishConfirm(view1 -> doCancelFinishCourses(validCourses, view1));
        }
    }

    private void fetchEndLog(String courseId, ResultCallback2<String> caller) {
        // The raw response is turned into text inside the service callback and handed on as a
        // single string. An empty string stands for both "no entries" and "failed check".
        ServiceApi.courseService.getCourseEndLog(courseId, userId, (response, e) -> buildEndLogText(caller, response, e));
    }

    private void showCourseEndLog(String endLog) {
        dismissLoading();

        // TextUtils.isEmpty treats null and "" alike, so a failed fetch and an empty log both lead
        // to the toast.
        if(TextUtils.isEmpty(endLog))
            ToastUtils.show(this, ResourceUtils2.getString(R.string.message_tst_non_course_end_log));
        else
            showEndLogDialog(endLog);
    }

    private void buildEndLogText(ResultCallback2<String> caller, CourseEndLogResponse response, Exception e) {
        if(ResponseChecker2.check(getActivity2(), response, e)) {
            // A missing or empty list yields "", which showCourseEndLog turns into the "no end
            // log" toast.
            if (response.infoList == null || response.infoList.isEmpty()) {
                caller.onResult("");
            } else {
                StringBuilder builder = new StringBuilder();
                // The text starts with a header line. Each entry then adds a time line, whose
                // label depends on hasCourseEnd (end time or cancel time), followed by an operator
                // line.
                builder.append(ResourceUtils2.getString(R.string.message_alt_course_jkczjl_sub)).append("\n");
                SCourseEndLog endLog;
                for (int index = 0; index < response.infoList.size(); index++) {
                    endLog = response.infoList.get(index);
                    if (endLog.hasCourseEnd) {
                        builder.append(ResourceUtils2.getString(R.string.message_alt_course_attribute_jksj_sub)).append(endLog.dateCreated).append("\n");
                        builder.append(ResourceUtils2.getString(R.string.message_alt_course_attribute_operator)).append(endLog.nickname);
                    } else {
                        builder.append(ResourceUtils2.getString(R.string.message_alt_course_attribute_cxsj_sub)).append(endLog.dateCreated).append("\n");
                        builder.append(ResourceUtils2.getString(R.string.message_alt_course_attribute_operator)).append(endLog.nickname);
                    }
                    // A newline goes between entries but not after the last one. For example, two
                    // entries give five lines: the header, time1, operator1, time2 and operator2,
                    // with no trailing newline.
                    if (index < response.infoList.size() - 1)
                        builder.append("\n");
                }
                caller.onResult(builder.toString());
            }
        } else {
            caller.onResult("");
        }
    }

    private void loadEndLog(String courseId) {
        // The loading indicator shown here is dismissed in showCourseEndLog, which every branch of
        // buildEndLogText reaches through the callback.
        showProgressOnUi();
        fetchEndLog(courseId, this::showCourseEndLog);
    }

    private void showEndLogDialog(String content) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.button_course_jkjl));
        dialog.setMessage(content);
        dialog.setContentMode(0);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_g_bi));
        dialog.show();
    }

    private void showCancelFinishConfirm(ConfirmDialog2.OnViewClickListener onConfirmClick) {
        String contentString = ResourceUtils2.getString(R.string.message_alt_course_cxjk);
        SpannableString span = new SpannableString(contentString);
        String stressString = ResourceUtils2.getString(R.string.message_alt_course_attribute_jk);
        // If the stressed text is not found, indexOf returns -1 and the plain string is shown
        // without a span. Calling setSpan with a negative start would throw.
        int index = contentString.indexOf(stressString);
        int length = stressString.length();
        int color = ResourceUtils2.getColor(R.color.text_stress_color);

        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.subtitle_alt_course_cxjk));
        dialog.setContentMode(1);
        if(index != -1) {
            span.setSpan(new ForegroundColorSpan(color), index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog.setExtraText(span);
        } else {
            dialog.setExtraText(contentString);
        }

        dialog.setExtraGravity(Gravity.START, true);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), onConfirmClick);
        dialog.show();
    }

    public void showFinishConfirm(BaseActivity activity, String nickname, String courseTitle, ConfirmDialog2.OnViewClickListener onConfirmClick) {
        // The nickname and course title are filled into the template first. indexOf then finds the
        // first occurrence of each, so a value that also appears earlier in the message is
        // coloured at that earlier spot.
        String contentString = String.format(ResourceUtils2.getString(R.string.message_alt_course_jk), nickname, courseTitle);
        SpannableString span = new SpannableString(contentString);

        int nicknameStartIndex = contentString.indexOf(nickname);
        int nicknameLength = nickname.length();
        int courseTitleStartIndex = contentString.indexOf(courseTitle);
        int courseTitleLength = courseTitle.length();
        String stressString = ResourceUtils2.getString(R.string.message_alt_course_attribute_jk);
        int stressStartIndex = contentString.indexOf(stressString);
        int stressLength = stressString.length();
        int color = ResourceUtils2.getColor(R.color.text_stress_color);

        span.setSpan(new ForegroundColorSpan(color), nicknameStartIndex, nicknameStartIndex + nicknameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), courseTitleStartIndex, courseTitleStartIndex + courseTitleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), stressStartIndex, stressStartIndex + stressLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(span);
        dialog.setContentMode(0);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), onConfirmClick);
        dialog.show();
    }

    /**
     * Packs the arguments under the EXTRA_ keys that onCreate reads. The launch goes through
     * startActivityWithCallback, so the caller receives the result that finish sets.
     */
    public static void start(BaseActivity activity, boolean isFinish, String userId, String nickname, String courseId, String courseTitle, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, FinishCourseActivity.class);
        intent.putExtra(EXTRA_IS_FINISH, isFinish);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_COURSE_TITLE, courseTitle);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    public void finish() {
        // setResult has to run before super.finish(), or the result is not delivered to the
        // caller.
        if (resultOk)
            setResult(Activity.RESULT_OK);
        super.finish();
    }
}
