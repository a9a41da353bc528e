package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

/**
 * Told when a lecture of the editor gains its first book or loses its last one, and the new count
 * of lectures that hold books out of all lectures.
 */
public interface LectureCountListener {
    void setHasContent(int lectureIndex, boolean hasContent);

    void updateCount(int contentCount, int lectureCount);
}
