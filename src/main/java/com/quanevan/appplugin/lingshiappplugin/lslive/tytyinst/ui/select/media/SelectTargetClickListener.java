/*
 * Holds an owner and a target object and, on a click, casts both to the types the kind code
 * expects before calling the matching handler. Owners include a text item, a classes subview and
 * several select subviews; targets are read items, folder subviews, lesson assets or lessons.
 * Kind, owner and target must agree, because the casts are checked only when the click happens.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.SelectClassesSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ClassContentFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassBookFolderSubview;

public final class SelectTargetClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Receives the call in kinds 3 to 5 and is the first argument to the static handlers in kinds
     * 0 to 2.
     */
    public final Object owner;

    /**
     * Passed to every handler just before the clicked view.
     */
    public final Object target;

    public SelectTargetClickListener(Object owner, Object target, int i) {
        this.kind = i;
        this.owner = owner;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PagesItemTextItem.onPlayButtonClick((PagesItemTextItem) this.owner, (SPointReadItem) this.target, view);
                return;
            case 1:
                // Kinds 1 and 2 go back to the class list, from a content folder or from a book
                // folder.
                SelectBookActivity_H.dispatchBackToClassListFromContent((SelectClassesSubview_H) this.owner, (ClassContentFolderSubview) this.target, view);
                return;
            case 2:
                SelectBookActivity_H.dispatchBackToClassListFromBooks((SelectClassesSubview_H) this.owner, (SelectClassBookFolderSubview) this.target, view);
                return;
            case 3:
                ((SelectLessonPagesSubview) this.owner).handleCellClick((LessonAssets) this.target, view);
                return;
            case 4:
                ((SelectLessonSubview) this.owner).onRelatedLockClick((SSimpleLesson) this.target, view);
                return;
            // Any kind above 4 or below 0 handles a lock click on a course lesson.
            default:
                ((SelectOpwCourseSubview) this.owner).onLockClicked((CourseBookListResponse.Units.CourseLesson) this.target, view);
                return;
        }
    }
}
