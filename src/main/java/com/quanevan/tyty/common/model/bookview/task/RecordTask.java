package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.inst.R;

/**
 * A task to record the reading of a lesson; it opens in the recording view and the recording
 * goes up as a story of the lesson.
 */
public class RecordTask extends BookTask {

    /** The message that asks before a recording is submitted again in place of the one submitted before. */
    public static final int resubmitMessageId = R.string.message_dig_resubmit_record;

    public RecordTask(TaskElement task) {
        super(task);
    }

    @Override
    public eBVShowType defaultShowType() {
        return eBVShowType.Record;
    }
}
