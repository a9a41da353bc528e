package com.quanevan.tyty.inst.ui.course.remark;

import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.eLectureType;

/** Told by the remark filter (RemarkDialog) when a filter is confirmed and the list must load again. */
public interface RemarkListener {

    /** The filter the user confirmed. */
    void onRemarkSaved(String classId, eLectureType lectureType, String teacherId, String subjectId,
                       String gradeId, String stageId, String semesterId, String bookId,
                       String category, String tag, String startDate, String endDate, eArrangeCourseSourseType sourseType);

    /** The list loads again from its first page with the saved filter. */
    void onReload();

    /** Whether the filter is busy, for the host's loading indicator. */
    void onLoadingChanged(boolean isLoading);
}
