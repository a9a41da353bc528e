package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task to listen to a lesson's audio; it opens in the listening view.
 */
public class ListenTask extends BookTask {

    public ListenTask(TaskElement task) {
        super(task);
    }

    @Override
    public eBVShowType defaultShowType() {
        return eBVShowType.Listen;
    }
}
