package rd;

import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.bookclass.eReservationTimeStatus;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;

import java.util.List;

/**
 * Marks the bookable times ("yyyy-MM-dd HH:mm:ss") that lectures overlap: a lecture the signed-in
 * user is booked into marks MYSELF, another lecture booked with the teacher OTHER, any other
 * lecture CONFLICT. A time already marked keeps its mark.
 */
public class CourseTimeFormat {

    public static void markLectureTimes(SUser teacher, List<ReserveCourseTime> times, List<SLecture> lectures) {
        if (times == null || lectures == null) {
            return;
        }
        for (SLecture lecture : lectures) {
            String start = fullTime(lecture.startTime, lecture.startDateTime);
            String end = fullTime(lecture.endTime, lecture.startDateTime);
            if (start == null || end == null) {
                continue;
            }
            for (ReserveCourseTime time : times) {
                if (time.getTimeType() != eReservationTimeStatus.DEFAULT || time.getStartTime() == null || time.getEndTime() == null) {
                    continue;
                }
                // The times share one format, so they compare as text.
                if (start.compareTo(time.getEndTime()) < 0 && time.getStartTime().compareTo(end) < 0) {
                    time.setTimeType(statusOf(teacher, lecture));
                }
            }
        }
    }

    private static eReservationTimeStatus statusOf(SUser teacher, SLecture lecture) {
        if (lecture.getReservationStudents() != null && AppContext.session.user != null) {
            for (SUser student : lecture.getReservationStudents()) {
                if (AppContext.session.user.userId != null && AppContext.session.user.userId.equals(student.userId)) {
                    return eReservationTimeStatus.MYSELF;
                }
            }
        }
        SUser lectureTeacher = lecture.getReservationTeacher() != null ? lecture.getReservationTeacher() : lecture.teacher;
        if (teacher != null && lectureTeacher != null && teacher.getID() != null && teacher.getID().equals(lectureTeacher.getID())) {
            return eReservationTimeStatus.OTHER;
        }
        return eReservationTimeStatus.CONFLICT;
    }

    /** A time of day takes the date of the lecture's startDateTime. */
    private static String fullTime(String time, String startDateTime) {
        if (time == null) {
            return null;
        }
        if (time.length() > 8 || startDateTime == null || startDateTime.length() < 10) {
            return time;
        }
        return startDateTime.substring(0, 10) + " " + time;
    }
}
