package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task done by talking with the AI partner about a lesson.
 */
public class AiTask extends BVBaseTask {

    public AiTask(TaskElement task) {
        super(task);
    }
}
