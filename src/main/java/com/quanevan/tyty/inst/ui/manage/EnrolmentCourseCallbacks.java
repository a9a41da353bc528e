package com.quanevan.tyty.inst.ui.manage;

import com.quanevan.service.social.model.course.CourseTimesItem;

/**
 * What the cells of an enrolment course row (enrolmentCourse.*View) ask their screen to do.
 */
public class EnrolmentCourseCallbacks {

    public interface Callback {
        /** The beyond (overdue) detail: 0 for class periods, 1 for days. */
        void showBeyondDetail(int type, CourseTimesItem courseTimes);

        /** The classes the course's student is in. */
        void showClasses(CourseTimesItem courseTimes);

        /** Puts the student into a class of the course. */
        void addToClass(CourseTimesItem courseTimes);

        /** Another action of the row (4: the course card's range of courses). */
        void onAction(int action, CourseTimesItem courseTimes);
    }
}
