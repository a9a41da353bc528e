package ee;

import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.eLeaveStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

/**
 * Asks for the remark that goes with passing, refusing or revoking a leave request. Revoking within
 * the institution's minimum leave time (not early) warns that leave can't be asked again for the
 * lecture. The caller dismisses the dialog from onConfirm.
 */
public class LeaveActionDialog extends InputDialog {

    public interface LeaveActionListener {
        void onConfirm(String remark);

        void onCancel();
    }

    private static class Relay implements InputDialog.SearchCallback, InputDialog.OnCancelListener {
        LeaveActionListener listener;

        @Override
        public void onInput(String text) {
            if (listener != null) listener.onConfirm(text);
        }

        @Override
        public void onCancel() {
            if (listener != null) listener.onCancel();
        }
    }

    private final Relay relay;

    public LeaveActionDialog(BaseActivity activity, eLeaveStatus status, boolean isEarly) {
        this(activity, status, isEarly, new Relay());
    }

    private LeaveActionDialog(BaseActivity activity, eLeaveStatus status, boolean isEarly, Relay relay) {
        super(activity, ResourceUtils2.getString(titleOf(status)), "", ResourceUtils2.getString(R.string.ic_leave_remark_hint), relay);
        this.relay = relay;
        setAutoDismiss(false);
        setOnCancelListener(relay);
        if (status == eLeaveStatus.retracted && !isEarly) {
            TextView warning = new TextView(activity);
            warning.setText(String.format(ResourceUtils2.getString(R.string.description_lessthan_before_hours_cannnot_leave),
                    AppContext.session.config.instExtendConfig.requestLeaveMinMinutes / 60));
            addUnderInput(warning);
        }
    }

    private static int titleOf(eLeaveStatus status) {
        switch (status) {
            case passed:
                return R.string.button_agree_apply;
            case failed:
                return R.string.button_refuse_apply;
            default:
                return R.string.button_revoke_leave;
        }
    }

    public void setListener(LeaveActionListener listener) {
        relay.listener = listener;
    }
}
