package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import listener.LessonSelectListener;

/**
 * A unit's lessons on the course lesson picker, with the lesson listener built from the caller's
 * creator; lessons without a snapshot show the course's.
 */
public class CourseUnitSubview extends UnitLessonPage {

    public CourseUnitSubview(BaseActivity activity, iActivityListenerCreator creator, CourseBookListResponse.Units unit, String snapshotUrl) {
        super(activity, unit, createListener(activity, creator), snapshotUrl);
    }

    private static LessonSelectListener createListener(BaseActivity activity, iActivityListenerCreator creator) {
        if (creator == null) {
            return null;
        }
        Object listener = creator.create(activity.getResultHelper());
        return listener instanceof LessonSelectListener ? (LessonSelectListener) listener : null;
    }
}
