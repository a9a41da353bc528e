package loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A loading indicator over an activity: a small dialog with a spinner. It is busy while shown.
 */
public class LoadingHelper {

    private Activity activity;
    private final LoadingConfig config;
    private Dialog dialog;

    public LoadingHelper(Activity activity, LoadingConfig config) {
        this.activity = activity;
        this.config = config != null ? config : new LoadingConfig();
    }

    public boolean isBusy() {
        return dialog != null && dialog.isShowing();
    }

    public void setProgressShown(boolean shown) {
        showProgressWithAnim(true, shown);
    }

    /** Shows or hides the spinner; animate false shows it without the window animation. */
    public void showProgressWithAnim(boolean animate, boolean shown) {
        if (!shown) {
            dismiss();
            return;
        }
        if (activity == null || activity.isFinishing() || isBusy()) return;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(config.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!config.dimBehind) window.setDimAmount(0f);
            if (!animate) window.setWindowAnimations(0);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    public void dismissWithListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) dialog.setOnDismissListener(listener);
        dismiss();
    }

    /** Cancelling ends the wait the same way a dismissal does. */
    public void cancel() {
        if (dialog != null && config.cancelable) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void release() {
        dismiss();
        activity = null;
    }
}
