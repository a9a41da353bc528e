package com.quanevan.tyty.common.model.bookview;

import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;

/**
 * The lengths of a task's lesson media, as the lesson gives them ("" before it is loaded).
 */
public class BVTimeHelper {

    public static String getAudioSecond(BVBaseTask task) {
        return task.getBvLesson().getAudioSecond();
    }

    public static String getVideoSecond(BVBaseTask task) {
        return task.getBvLesson().getVideoSecond();
    }
}
