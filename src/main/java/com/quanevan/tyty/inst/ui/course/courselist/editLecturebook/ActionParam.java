package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;

/**
 * The lecture the book editor shows, carried in its intent: its group, type, times and whether the
 * current user may edit it.
 */
public class ActionParam {
    public String groupId;
    public eLectureType lectureType;
    public eAssignType assignType;
    public String startTime;
    public String endTime;
    public boolean hideTop;
    public eCourseOpenType openType;
    public boolean editLocked;
    public String lectureId;
    public String lessonIndex;
    public boolean isOwnCourse;
    /** Where the book list was opened from; no opener in the tree sets it yet. */
    public String source;
    /** Whether a book list hands its receivers a copy of each page. */
    public boolean copyList;
}
