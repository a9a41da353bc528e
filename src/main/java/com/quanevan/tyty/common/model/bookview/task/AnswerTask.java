package com.quanevan.tyty.common.model.bookview.task;

import android.app.Activity;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A custom task the student answers with their own work (pictures, video, audio or text); the
 * answer, once there, is kept on the task entry.
 */
public class AnswerTask extends BVBaseTask {

    public AnswerTask(TaskElement task, boolean previewMode) {
        super(task);
        mIsPreviewMode = previewMode;
    }

    /** The student's answer; null while there is none. */
    public SElmAnswer getAnswerInfo() {
        return mElement.answer;
    }

    /** A task with an answer is opened as that answer, else as the task itself. */
    public eLocalAgcType getAgcType() {
        return mElement.isAnswerContentIdValid() ? eLocalAgcType.CustomAnswer : eLocalAgcType.CustomTask;
    }

    /** Whether the task lets the answer use video and nothing else (no image, audio or text). */
    public boolean isOnlyVideo() {
        return allows(eWorkcellExtendConfigType.answerCanUseVideo)
                && !allows(eWorkcellExtendConfigType.answerCanUseImage)
                && !allows(eWorkcellExtendConfigType.answerCanUseAudio)
                && !allows(eWorkcellExtendConfigType.answerCanUseText);
    }

    private boolean allows(eWorkcellExtendConfigType type) {
        if (mElement.workcellTaskExtendConfigs != null) {
            for (ExtendConfig config : mElement.workcellTaskExtendConfigs) {
                if (config.workcellExtendConfigType == type) {
                    return "true".equalsIgnoreCase(config.configValue) || "1".equals(config.configValue);
                }
            }
        }
        return false;
    }

    /** Sends the submitted answer to the score screen. */
    public void showScore(Activity activity, String contentId, eContentType contentType, eSCoreType scoreType, boolean isLastPage,
                          boolean hasAnswer, boolean isSerial, String taskId, String answerContentId,
                          eContentType answerContentType, String snapshotUrl) {
        onFinish(activity, contentId, contentType, null, null, null, scoreType, false, isLastPage, eEvalutionType.notSuport, 0,
                null, null, answerContentId, hasAnswer, isSerial, taskId, answerContentType, snapshotUrl);
    }
}
