package com.quanevan.tyty.inst.ui.group.lesson_card;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SCourseArgu;

/**
 * The course list of the V2 course tab; the second line is the course's lecture type.
 */
class CourseV2SelectList extends CourseSelectList {

    CourseV2SelectList(BaseActivity activity, SelectLessonCardActivity.SelectionCallback callback) {
        super(activity, callback);
    }

    @Override
    protected String describe(SCourseArgu item) {
        return item.lectureType == null ? "" : item.lectureType.getTypeName();
    }
}
