/*
 * Holds a task and a preview flag in serializable form and turns them into an AiTask on demand,
 * copying the preview flag onto it.
 */
package com.quanevan.tyty.common.model.bookview;

import com.quanevan.tyty.common.model.bookview.task.AiTask;
import com.quanevan.tyty.common.model.task.TaskElement;

import java.io.Serializable;

public class AIChatParameter implements Serializable {
    private boolean mIsPreviewMode;
    private TaskElement mTask;

    public AIChatParameter(TaskElement task, boolean isInPreview) {
        mTask = task;
        this.mIsPreviewMode = isInPreview;
    }

    public AiTask createPhotoshow() {
        AiTask aiTask = new AiTask(mTask);
        aiTask.mIsPreviewMode = mIsPreviewMode;

        return aiTask;
    }
}
