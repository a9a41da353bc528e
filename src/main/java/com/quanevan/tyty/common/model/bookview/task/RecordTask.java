package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task to record the reading of a lesson; it opens in the recording view and the recording
 * goes up as a story of the lesson.
 */
public class RecordTask extends BookTask {

    public RecordTask(TaskElement task) {
        super(task);
    }

    @Override
    public eBVShowType defaultShowType() {
        return eBVShowType.Record;
    }
}
