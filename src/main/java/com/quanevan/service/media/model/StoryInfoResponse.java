/*
 * Response holding a full story and its lessons, with a check for code -5 and a lookup of the
 * first lesson.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class StoryInfoResponse extends BaseResponse {
    public SStoryFull story;
    public ArrayList<SLesson> lessons;


    public boolean isStoryDeleted() {
        return code == -5;
    }

    /**
     * Returns null when lessons is null or empty, so callers must check the result before use.
     */
    public SLesson getFirstLesson() {
        if (lessons != null && lessons.size() > 0) {
            return lessons.get(0);
        }

        return null;
    }

}
