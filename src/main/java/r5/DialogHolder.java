package r5;

import android.app.Dialog;

/**
 * Holds the loading dialog that a running evaluation shows, so that the evaluation can close it
 * when it ends.
 */
public class DialogHolder {
    private Dialog dialog;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Closes the held dialog when it is still showing. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
