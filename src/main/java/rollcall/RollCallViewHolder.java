package rollcall;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.inst.R;

/**
 * One student's row of a roll call: the name, one choice per attendance status (attended, absent,
 * on leave, leave made up, absence made up), the period to consume, and the notices that stand in
 * for the choices (auto consume, or why the student can't be called). A picked status goes to the
 * listener with the old one. The row view keeps the holder as its tag.
 */
public class RollCallViewHolder {
    /** The statuses of the choices, in their column order. */
    private static final eLectureStatus[] STATUSES = {eLectureStatus.done, eLectureStatus.absent, eLectureStatus.leave,
            eLectureStatus.leave_extra_done, eLectureStatus.absent_extra_done};
    private static final int[] BUTTON_IDS = {R.id.roll_call_done, R.id.roll_call_absent, R.id.roll_call_leave,
            R.id.roll_call_leave_extra_done, R.id.roll_call_absent_extra_done};

    /** The period sent with a status picked while the period field is empty. */
    public String defaultPeriod;
    public TextView nameView;
    public EditText periodView;
    public TextView autoConsumeView;
    public RadioGroup statusGroup;
    public TextView noticeView;
    private RollCallListener listener;
    private SUserLecture userLecture;
    private eLectureStatus currentStatus;
    private boolean updating;

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_roll_call, parent, false);
        nameView = view.findViewById(R.id.roll_call_name);
        periodView = view.findViewById(R.id.roll_call_period);
        autoConsumeView = view.findViewById(R.id.roll_call_auto_consume);
        statusGroup = view.findViewById(R.id.roll_call_status_group);
        noticeView = view.findViewById(R.id.roll_call_notice);
        statusGroup.setOnCheckedChangeListener((group, checkedId) -> onStatusPicked(checkedId));
        view.setTag(this);
        return view;
    }

    public void setRollCallListener(RollCallListener listener) {
        this.listener = listener;
    }

    public void bind(int position, SUserLecture userLecture, boolean selected) {
        this.userLecture = userLecture;
        nameView.setText(userLecture.getUser() == null ? "" : userLecture.getUser().getShowName());
        setStatus(userLecture.getLectureStatus());
    }

    /** A member with its class period, bound as that member's roll call. */
    public void bind(int position, com.quanevan.service.user.model.SUserClassPeriod user, boolean selected) {
        SUserLecture userLecture = new SUserLecture();
        userLecture.setUser(user);
        userLecture.setLectureStatus(user.lectureStatus);
        bind(position, userLecture, selected);
    }

    /** The column of the picked status (done, absent, leave, leave made up, absent made up); -1 for none. */
    public int getSelectedIndex() {
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (BUTTON_IDS[i] == statusGroup.getCheckedRadioButtonId()) return i;
        }
        return -1;
    }

    /** Shows the status as picked without telling the listener; a status with no choice picks none. */
    public void setStatus(eLectureStatus status) {
        currentStatus = status;
        updating = true;
        int index = indexOf(status);
        if (index < 0) {
            statusGroup.clearCheck();
        } else {
            ((RadioButton) statusGroup.findViewById(BUTTON_IDS[index])).setChecked(true);
        }
        updating = false;
    }

    private void onStatusPicked(int checkedId) {
        if (updating || userLecture == null || userLecture.getUser() == null) return;
        eLectureStatus picked = null;
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (BUTTON_IDS[i] == checkedId) picked = STATUSES[i];
        }
        if (picked == null || picked == currentStatus) return;
        eLectureStatus old = currentStatus;
        currentStatus = picked;
        String amount = periodView.getText().toString();
        if (TextUtils.isEmpty(amount)) amount = defaultPeriod;
        if (listener != null) {
            listener.onStatusChanged(userLecture.getUser().getID(), old, picked, amount, userLecture.getComment());
        }
    }

    private static int indexOf(eLectureStatus status) {
        for (int i = 0; i < STATUSES.length; i++) {
            if (STATUSES[i] == status) return i;
        }
        return -1;
    }
}
