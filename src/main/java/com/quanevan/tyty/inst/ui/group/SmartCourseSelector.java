package com.quanevan.tyty.inst.ui.group;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.customView.ColorFiltButton;

import listener.ItemClickListener;

/**
 * The course list for a smart classroom: the courses of the given lecture type, with no class
 * behind the choice.
 */
public class SmartCourseSelector extends CourseSelector {

    public SmartCourseSelector(BaseActivity activity, ColorFiltButton searchButton, eLectureType lectureType, ItemClickListener<SCourseArgu> listener) {
        super(activity, searchButton, null, lectureType, false, listener);
    }
}
