/*
 * Builds a user's read-lesson state and listened-review state from the same user id at
 * construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

public class LocalUsage {
    public ReadedLesson readedLesson;
    public ListenedStoryReview listendStoryReview;

    public LocalUsage(String userId) {
        readedLesson = new ReadedLesson(userId);
        listendStoryReview = new ListenedStoryReview(userId);
    }

}
