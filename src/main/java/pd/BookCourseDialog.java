package pd;

import android.app.Activity;
import android.view.View;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.ReservationDetailBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.bookclass.request.ReservationArgu;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import resutils.ResourceUtils2;

/**
 * The student's booking of one of the teacher's times: asks to book the chosen course at that time
 * and, when confirmed, books it for the signed-in student and reports true.
 */
public class BookCourseDialog {

    public interface OnResultListener {
        void onResult(boolean result);
    }

    private final Activity activity;
    private final ReservationDetailBean detail;
    private final ReserveCourseTime time;
    private final SCourseArgu course;
    private OnResultListener onResultListener;
    private ConfirmDialog2 dialog;

    public BookCourseDialog(Activity activity, View anchor, ReservationDetailBean detail, ReserveCourseTime time, SCourseArgu course) {
        this.activity = activity;
        this.detail = detail;
        this.time = time;
        this.course = course;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showDialog() {
        String message = String.format(ResourceUtils2.getString(R.string.message_bc_book_course_at), course.title, time.getStartTime(), time.getEndTime());
        dialog = ConfirmDialog2.showConfirm(activity, ResourceUtils2.getString(R.string.description_bc_book_course), message,
                ResourceUtils2.getString(R.string.button_bc_book), v -> book());
    }

    private void book() {
        ReservationArgu argu = new ReservationArgu(detail.getReservationId(), AppContext.session.user.userId,
                new ReservationArgu.Courses(course.id, course.lectureType), BookTimes.millis(time.getStartTime()), BookTimes.millis(time.getEndTime()));
        ServiceApi.bookClassService.addReservationRecord(argu, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e) && onResultListener != null) {
                onResultListener.onResult(true);
            }
        });
    }
}
