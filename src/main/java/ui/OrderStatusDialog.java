package ui;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eOrderStatus;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * Picks which exchange records the teacher's prize screen lists: all of them, those waiting to be
 * handed out, those handed out or those cancelled. The choice stays for the rest of the run (the
 * records page reads it when it loads) and goes to statusListener.
 */
public class OrderStatusDialog {

    public interface StatusListener {
        void onStatusSelected(eOrderStatus status);
    }

    private static eOrderStatus selected = eOrderStatus.all;

    private final BaseActivity activity;
    public StatusListener statusListener;

    public OrderStatusDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public static eOrderStatus getSelected() {
        return selected;
    }

    public static String getStatusName(eOrderStatus status) {
        switch (status) {
            case created:
                return ResourceUtils2.getString(R.string.description_order_status_created);
            case done:
                return ResourceUtils2.getString(R.string.description_order_status_done);
            case cancel:
                return ResourceUtils2.getString(R.string.description_order_status_cancel);
            default:
                return ResourceUtils2.getString(R.string.description_q_bu);
        }
    }

    public void show() {
        eOrderStatus[] statuses = eOrderStatus.values();
        String[] names = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            names[i] = getStatusName(statuses[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.description_order_status_title)
                .setSingleChoiceItems(names, selected.ordinal(), (dialog, which) -> {
                    selected = statuses[which];
                    dialog.dismiss();
                    if (statusListener != null) {
                        statusListener.onStatusSelected(selected);
                    }
                })
                .show();
    }
}
