package pickers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.tyty.inst.R;

import upload.ResultCallback2;
import xp.ResourceUtils2;

/**
 * Shows one student's roll-call row of a lecture (name, attendance and consumed periods) for the
 * user to pick; confirming reports the row to the listener.
 */
public class PickerDialog extends AlertDialog {

    private SUserLecture lecture;
    private ResultCallback2<SUserLecture> onPickedListener;

    public PickerDialog(Context context) {
        super(context);
        setButton(DialogInterface.BUTTON_POSITIVE, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_dig_dialogue_comfirm),
                (dialog, which) -> {
                    if (onPickedListener != null) {
                        onPickedListener.onResult(lecture);
                    }
                });
    }

    public void setLecture(SUserLecture lecture) {
        this.lecture = lecture;
        String name = lecture.getUser() == null ? "" : lecture.getUser().getShowName();
        setTitle(name);
        StringBuilder message = new StringBuilder();
        if (lecture.getLectureStatus() != null) {
            message.append(lecture.getLectureStatus().getStatusText());
        }
        if (lecture.getConsumedPeriod() != null) {
            message.append("  ").append(ResourceUtils2.getString(R.string.description_kexiao)).append(lecture.getConsumedPeriod().toPlainString());
        }
        setMessage(message);
    }

    public void setOnPickedListener(ResultCallback2<SUserLecture> listener) {
        this.onPickedListener = listener;
    }
}
