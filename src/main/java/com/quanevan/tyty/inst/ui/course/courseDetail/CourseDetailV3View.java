package com.quanevan.tyty.inst.ui.course.courseDetail;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.course.SArrangedCourse;
import com.quanevan.service.social.model.course.CourseDetailV3;

import java.util.List;

/**
 * The lecture detail screen as its presenter drives it: the loaded lecture, the names of its
 * groups (null hides them), the arranged course and the lectures just cancelled.
 */
public interface CourseDetailV3View extends BaseView {

    void showLectureDetail(CourseDetailV3 lecture);

    void setGroupName(String name);

    void showCourseInfo(SArrangedCourse courseInfo);

    void onStudentCourseSelected(SArrangedCourse courseInfo);

    void onLecturesCancelled(List<String> ids);
}
