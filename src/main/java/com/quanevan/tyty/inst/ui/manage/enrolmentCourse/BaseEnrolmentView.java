/*
 * Abstract base for enrolment cells that adds the course-times item and the callback that
 * subclasses read in refreshView and in their click handlers. Both setters return this so they can
 * be chained, as EnrolmentCourseView does while laying out cells. Subclasses use both fields
 * without null checks, so both must be set before a refresh or a click.
 */
package com.quanevan.tyty.inst.ui.manage.enrolmentCourse;

import android.content.Context;
import android.util.AttributeSet;

import com.quanevan.service.social.model.course.CourseTimesItem;
import com.quanevan.tyty.inst.ui.course.courselist.courseHour.BaseCommodityView;
import com.quanevan.tyty.inst.ui.manage.EnrolmentCourseCallbacks;

public abstract class BaseEnrolmentView extends BaseCommodityView {

    protected CourseTimesItem courseTimes;
    protected EnrolmentCourseCallbacks.Callback callback;

    public BaseEnrolmentView(Context context) {
        super(context);
    }


    public BaseEnrolmentView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public BaseEnrolmentView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
    }

    public BaseEnrolmentView setCourseTimes(CourseTimesItem courseTimesItem) {
        this.courseTimes = courseTimesItem;
        return this;
    }

    public BaseEnrolmentView setCallback(EnrolmentCourseCallbacks.Callback callback) {
        this.callback = callback;
        return this;
    }


}
