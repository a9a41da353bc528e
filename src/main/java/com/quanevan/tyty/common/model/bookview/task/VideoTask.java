package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task to watch a video; it is done once the video has played.
 */
public class VideoTask extends BookTask {

    public VideoTask(TaskElement task) {
        super(task);
    }
}
