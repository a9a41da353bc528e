/*
 * Completes the one-lesson shortcut that starts in startLessonSelection. On success it writes the
 * reply's only lesson into the player list's Parameter, creating one with batchSubmit false if
 * none exists, sets the total to one and reports true to the caller's callback.
 */
package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.service.media.model.LessonResponse;
import com.quanevan.service.media.model.SSimpleLesson;

import upload.FinishCallback;
/**
 * Runs after checkLesson on the single lesson of a one-lesson media. On failure nothing is stored
 * and the caller's callback gets false.
 */
class AddFirstLessonCallback implements FinishCallback {
    final LessonResponseCallback parent;
    final LessonResponse response;

    AddFirstLessonCallback(LessonResponseCallback parent, LessonResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            // get(0) cannot go out of range: LessonResponseCallback builds this object only when
            // the reply holds exactly one lesson.
            SSimpleLesson lesson = response.lessons.get(0);
            if (SelectLessonsAddToPlayerlist.getParameter(parent.playerlist) == null){
                SelectLessonsAddToPlayerlist.setParameter(parent.playerlist, new SelectLessonsAddToPlayerlist.Parameter(false));
            }
            SelectLessonsAddToPlayerlist.getParameter(parent.playerlist).bookId = parent.selection.mediaId;
            SelectLessonsAddToPlayerlist.getParameter(parent.playerlist).bookTitle = parent.selection.title;
            SelectLessonsAddToPlayerlist.getParameter(parent.playerlist).mTotalLessons = 1;
            SelectLessonsAddToPlayerlist.getParameter(parent.playerlist).mLessons.put(lesson.lessonId, lesson);
            parent.callback.onFinish(true);
        } else {
            parent.callback.onFinish(false);
        }
    }
}
