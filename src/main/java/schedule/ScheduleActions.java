package schedule;

/**
 * What the host of today's schedule does for a lecture row: open the course, the lecture's
 * reminder, or the class itself.
 */
public interface ScheduleActions {

    void openCourse(String courseId);

    void openLecture(String courseId, String lectureId);

    void openClass(String lectureType, String lectureId, String courseTitle, String assistantName, String groupName, String sourceCourseId);
}
