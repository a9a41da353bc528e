package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task to read the pictures of a lesson (a read task).
 */
public class PictureTask extends BookTask {

    public PictureTask(TaskElement task) {
        super(task);
    }
}
