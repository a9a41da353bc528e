/*
 * Dispatches an activity result code and its Intent to one of ten static result handlers, selected
 * by the id given at construction; id 0 drops the result. Id 1 goes to MusicCourseGroupTabSubview,
 * and every id from 2 up goes to a handler on SelectBookPluginActivity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.activity.SelectBookPluginActivity;

public final class BookActivityResultListener implements ActivityForResult.ResultListener {
    /**
     * Fixed for the listener's lifetime, so one instance always routes to the same handler.
     */
    public final int id;

    public BookActivityResultListener(int i) {
        this.id = i;
    }

    @Override
    public final void onActivityForResult(int i, Intent intent) {
        switch (this.id) {
            case 0:
                // The book subview ignores the result.
                return;
            case 1:
                MusicCourseGroupTabSubview.addActionResult(i, intent);
                return;
            case 2:
                SelectBookPluginActivity.onGoToSelectExamResult(i, intent);
                return;
            case 3:
                SelectBookPluginActivity.onAddContentLessonResult(i, intent);
                return;
            case 4:
                SelectBookPluginActivity.onSelectLessonByCardResult(i, intent);
                return;
            case 5:
                SelectBookPluginActivity.onSelectLessonForAppointStudyProgressResult(i, intent);
                return;
            case 6:
                SelectBookPluginActivity.onSelectLessonForAttachResult(i, intent);
                return;
            case 7:
                SelectBookPluginActivity.onAddTaskWithTypeListResult(i, intent);
                return;
            case 8:
                SelectBookPluginActivity.onSeriesCourseResult(i, intent);
                return;
            case 9:
                SelectBookPluginActivity.onDoAddLectureBookResult(i, intent);
                return;
            // Ids above 9 or below 0 end up in onSelectNewResult.
            default:
                SelectBookPluginActivity.onSelectNewResult(i, intent);
                return;
        }
    }
}
