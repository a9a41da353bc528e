package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.task.TaskElement;

import upload.FinishCallback;

/**
 * A lecture task (a course lesson to go through). Once the lecture screen reports it went
 * through, the task is handed in as done.
 */
public class LectureTask extends BVStoryPractiseTask {

    public LectureTask(TaskElement task) {
        super(task);
    }

    @Override
    public void setLectureDone(BaseActivity activity, FinishCallback callback) {
        boolean hasAnswer = mElement.isAnswerContentIdValid();
        onFinish(activity, null, getLessonContentType(), null, null, null, eSCoreType.Play, false, true, eEvalutionType.notSuport, 0,
                null, null, hasAnswer ? mElement.answer.contentId : "0", hasAnswer, mElement.isSerial(), mElement.task.taskId,
                hasAnswer ? mElement.answer.contentType : com.quanevan.service.common.model.eContentType.None, mElement.task.snapShotUrl);
        if (callback != null) {
            callback.onFinish(true);
        }
    }
}
