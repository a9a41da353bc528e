package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task to answer an examination paper; it opens in the paper's own screen.
 */
public class PractiseItem extends ExamItem {

    public PractiseItem(TaskElement task) {
        super(task);
    }
}
