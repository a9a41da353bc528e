package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.dialog.NumberInputDialog;

import dialog.ConfirmDialog2;
import resource.ResourceUtils2;
import tf.InputDialogs;
import upload.FinishCallback;
import upload.ResultCallback2;
import utils.StringUtils;

/**
 * The card practice form's helper for a textbook range: the names of the task type, the number
 * picker for the count and period, the check that an exam or video range holds such lessons, and
 * the days the range lasts (one lesson group of taskCount lessons every period days).
 */
public class LessonSelector {
    private final BaseActivity activity;
    private final TaskTypeFormatter taskTypeFormatter;
    private STaskSetting taskSetting;

    public LessonSelector(BaseActivity activity, TaskTypeFormatter taskTypeFormatter) {
        this.activity = activity;
        this.taskTypeFormatter = taskTypeFormatter;
    }

    /** The setting whose range getWorkcellDuration counts; the form hands on each one it shows. */
    public void setTaskSetting(STaskSetting taskSetting) {
        this.taskSetting = taskSetting;
    }

    public String getTitle(eTaskType taskType) {
        return taskType == null ? "" : taskTypeFormatter.getName(taskType);
    }

    public String getEditTitle(eTaskType taskType) {
        return getTitle(taskType);
    }

    public String getWorkcellTitle(SWorkcell workcell) {
        return getTitle(workcell.taskType);
    }

    /**
     * The days of the setting's range: the lessons from start to end, taskCount a time, one time
     * every period days. 0 while no range is picked.
     */
    public int getWorkcellDuration() {
        if (taskSetting == null || taskSetting.mStartLessonIndex < 0 || taskSetting.mEndLessonIndex < taskSetting.mStartLessonIndex) {
            return 0;
        }
        int lessons = taskSetting.mEndLessonIndex - taskSetting.mStartLessonIndex + 1;
        int count = Math.max(1, taskSetting.taskCount);
        int period = Math.max(1, taskSetting.period);
        return (lessons + count - 1) / count * period;
    }

    /** Asks for a whole number from 1; a confirmed one goes to the callback. */
    public void pickNumber(ResultCallback2<Integer> callback) {
        NumberInputDialog dialog = new NumberInputDialog(activity, ResourceUtils2.getString(R.string.title_input_number));
        dialog.setListener(new InputDialogs.Listener() {
            @Override
            public void onConfirm(String s) {
                String text = s.trim();
                int value = StringUtils.isDigits(text) ? NumberUtils.toInt(text) : 0;
                if (value > 0) {
                    dialog.dismiss();
                    callback.onResult(value);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * An exam or video range passes when one of its lessons holds an exam (or a video); the lessons
     * are fetched from the book. Any other type passes at once.
     */
    public void checkTaskSetting(STaskSetting setting, FinishCallback callback, eTaskType taskType) {
        this.taskSetting = setting;
        if ((taskType != eTaskType.exam && taskType != eTaskType.watchVideo) || setting == null || TextUtils.isEmpty(setting.contentId)) {
            callback.onFinish(true);
            return;
        }
        int start = Math.max(0, setting.mStartLessonIndex);
        int end = Math.max(start, setting.mEndLessonIndex);
        activity.showProgress();
        ServiceApi.mediaService.getMediaSimpleLessons(setting.contentId, null, 0, end + 1, (response, e) -> onLessonsLoaded(response, e, start, end, taskType, callback));
    }

    private void onLessonsLoaded(SimpleLessonResponse response, Exception e, int start, int end, eTaskType taskType, FinishCallback callback) {
        activity.dismissLoading();
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_hqkbxsykw))) {
            return;
        }
        if (response.simpleLessons == null) {
            callback.onFinish(false);
            return;
        }
        int found = 0;
        for (int i = start; i <= end && i < response.simpleLessons.size(); i++) {
            SSimpleLesson lesson = response.simpleLessons.get(i);
            if (lesson != null && (taskType == eTaskType.exam ? lesson.hasExam : lesson.hasVideo)) {
                found++;
            }
        }
        callback.onFinish(found > 0);
    }

    /**
     * Tells that the range holds none of the type's lessons (count is how many it holds), so
     * another range is to be picked; the callback is told when the message closes.
     */
    public void showOptions(int count, eTaskType taskType, FinishCallback callback) {
        String message = ResourceUtils2.getString(taskType == eTaskType.exam ? R.string.message_range_no_exam : R.string.message_range_no_video);
        ConfirmDialog2.showMessage(activity, message, ResourceUtils2.getString(R.string.button_q_ding), () -> callback.onFinish(count > 0));
    }
}
