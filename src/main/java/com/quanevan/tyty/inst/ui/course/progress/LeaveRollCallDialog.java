package com.quanevan.tyty.inst.ui.course.progress;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanevan.service.social.model.course.SConsumePeriod;
import com.quanevan.service.social.model.course.SLectureLeaveArgu;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import upload.ResultCallback2;
import xp.ResourceUtils2;

/**
 * Calls one student in a lecture: the attendance outcome (attended, absent, on leave, leave made
 * up, absence made up), the periods it consumes and a remark, seeded from the student's current
 * record. Confirming with an outcome picked hands the leave/roll-call request to the listener.
 */
public class LeaveRollCallDialog {

    private static final eLectureStatus[] STATUSES = {eLectureStatus.done, eLectureStatus.absent, eLectureStatus.leave,
            eLectureStatus.leave_extra_done, eLectureStatus.absent_extra_done};

    private final Activity activity;
    private final SConsumePeriod consumePeriod;
    private final SUser user;
    private final ResultCallback2<SLectureLeaveArgu> listener;
    private RadioGroup statusGroup;
    private EditText periodEdit;
    private EditText remarkEdit;

    public LeaveRollCallDialog(Activity activity, SConsumePeriod consumePeriod, SUser user, ResultCallback2<SLectureLeaveArgu> listener) {
        this.activity = activity;
        this.consumePeriod = consumePeriod;
        this.user = user;
        this.listener = listener;
    }

    public AlertDialog show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        statusGroup = new RadioGroup(activity);
        for (int i = 0; i < STATUSES.length; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(i + 1);
            button.setText(STATUSES[i].getStatusText());
            statusGroup.addView(button);
            if (STATUSES[i] == consumePeriod.getLectureStatus()) {
                button.setChecked(true);
            }
        }
        content.addView(statusGroup);

        periodEdit = new EditText(activity);
        periodEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        periodEdit.setText(TextUtils.isEmpty(consumePeriod.getConsumePeriod()) ? consumePeriod.getClassPeriod() : consumePeriod.getConsumePeriod());
        content.addView(periodEdit);

        remarkEdit = new EditText(activity);
        remarkEdit.setHint(ResourceUtils2.getString(R.string.ic_leave_remark_hint));
        remarkEdit.setText(consumePeriod.getRecordMessage());
        content.addView(remarkEdit);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(user == null ? ResourceUtils2.getString(R.string.description_cqzt) : user.getShowName())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> onConfirm())
                .create();
        dialog.show();
        return dialog;
    }

    private void onConfirm() {
        int checked = statusGroup.getCheckedRadioButtonId();
        if (checked < 1 || checked > STATUSES.length || listener == null) return;
        SLectureLeaveArgu argu = new SLectureLeaveArgu();
        argu.id = TextUtils.isEmpty(consumePeriod.getLectureId()) ? 0 : Long.parseLong(consumePeriod.getLectureId());
        argu.userId = user == null ? null : user.getID();
        argu.status = STATUSES[checked - 1];
        String period = periodEdit.getText().toString().trim();
        // An emptied field consumes the lecture's own class period.
        argu.classPeriod = TextUtils.isEmpty(period) ? consumePeriod.getClassPeriod() : period;
        argu.comment = remarkEdit.getText().toString().trim();
        listener.onResult(argu);
    }
}
