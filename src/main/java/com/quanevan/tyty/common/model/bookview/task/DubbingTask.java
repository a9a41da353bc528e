package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task to dub a lesson's video; it opens in the dubbing view.
 */
public class DubbingTask extends BookTask {

    public DubbingTask(TaskElement task) {
        super(task);
    }

    @Override
    public eBVShowType defaultShowType() {
        return eBVShowType.VideoDubbing;
    }
}
