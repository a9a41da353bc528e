package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task to listen to, read or record a lesson of a book.
 */
public class BookTask extends BVBaseTask {

    public BookTask(TaskElement task) {
        super(task);
    }
}
