package tl;

import android.content.Context;

import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;

/**
 * The wait spinner of the plan task assignment screen: the common loading dialog.
 */
public class WaitingDialog extends LoadingDialogView {
    public WaitingDialog(Context context) {
        super(context);
    }
}
