package com.quanevan.tyty.common.model.bookview;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;

/**
 * How a task is played: whether it is a watch-the-video task, and the book mode of its score
 * screen.
 */
public class BVPlaybackHelper {

    public static boolean isWatchVideo(BVBaseTask task) {
        return task.getElement().task.taskType == eTaskType.watchVideo;
    }

    public static void setBookModel(BVBaseTask task) {
        task.setScoreShowCloseBtn(true);
    }
}
