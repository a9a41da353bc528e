package bb;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

/**
 * Tells a user of an institution on the advanced quality plan that live classes are not part of
 * it: the feature stays closed, the dialog only says so.
 */
public class VipPurchaseHelper {

    public static void show(BaseActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.qpinst_live_needs_upgrade)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
