package dialog;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * Asks to cancel one booking (its reservation record) and cancels it on confirm. Once the lesson
 * has begun (notStarted false) the dialog says the booking counts as taken. The confirm listener
 * runs after the server has cancelled the booking.
 */
public class CancelBookDialog {

    private final BaseActivity activity;
    private final boolean notStarted;
    private final String reservationRecordId;
    private Runnable onConfirm;

    public CancelBookDialog(BaseActivity activity, boolean notStarted, String reservationRecordId) {
        this.activity = activity;
        this.notStarted = notStarted;
        this.reservationRecordId = reservationRecordId;
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.lecture_cancel_booking_title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> cancelBooking())
                .setNegativeButton(android.R.string.cancel, null);
        if (!notStarted) {
            builder.setMessage(R.string.lecture_cancel_booking_late);
        }
        builder.show();
    }

    private void cancelBooking() {
        ServiceApi.bookClassService.cancelReservationRecord(reservationRecordId, (response, e) -> {
            if (ResponseChecker2.checkAndToast(activity, response, e, ResourceUtils2.getString(R.string.lecture_cancel_booking_title))) {
                if (onConfirm != null) onConfirm.run();
            }
        });
    }
}
