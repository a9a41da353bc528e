package pd;

import android.app.Activity;
import android.view.View;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.ReservationDetailBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.bookclass.request.ReservationArgu;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import resutils.ResourceUtils2;

/**
 * The staff's booking of a picked student into one of the teacher's times: the student's course
 * with the teacher (or else the teacher's first course) is booked once confirmed, and true is
 * reported.
 */
public class BookStudentDialog {

    public interface OnResultListener {
        void onResult(boolean result);
    }

    private final Activity activity;
    private final SUser student;
    private final ReservationDetailBean detail;
    private final ReserveCourseTime time;
    private OnResultListener onResultListener;
    private ConfirmDialog2 dialog;

    public BookStudentDialog(Activity activity, View anchor, SUser student, ReservationDetailBean detail, ReserveCourseTime time) {
        this.activity = activity;
        this.student = student;
        this.detail = detail;
        this.time = time;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showDialog() {
        ServiceApi.bookClassService.getTeacherCourse(detail.getTeacher().getID(), student.userId, (response, e) -> {
            SCourseArgu course = response != null && response.getCourse() != null ? response.getCourse()
                    : detail.getCourses() == null || detail.getCourses().isEmpty() ? null : detail.getCourses().get(0);
            if (course == null) {
                ResponseChecker2.check(activity, response, e);
                return;
            }
            String message = String.format(ResourceUtils2.getString(R.string.message_bc_book_student_at), student.getShowName(), course.title,
                    time.getStartTime(), time.getEndTime());
            dialog = ConfirmDialog2.showConfirm(activity, ResourceUtils2.getString(R.string.description_bc_book_course), message,
                    ResourceUtils2.getString(R.string.button_bc_book), v -> book(course));
        });
    }

    private void book(SCourseArgu course) {
        ReservationArgu argu = new ReservationArgu(detail.getReservationId(), student.userId,
                new ReservationArgu.Courses(course.id, course.lectureType), BookTimes.millis(time.getStartTime()), BookTimes.millis(time.getEndTime()));
        ServiceApi.bookClassService.addReservationRecord(argu, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e) && onResultListener != null) {
                onResultListener.onResult(true);
            }
        });
    }
}
