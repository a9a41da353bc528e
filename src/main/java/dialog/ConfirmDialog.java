package dialog;

import android.content.Context;

/**
 * The confirm dialog under its other name, with the names its no-argument click listeners go
 * by.
 */
public class ConfirmDialog extends ConfirmDialog2 {

    public interface ClickListener extends OnConfirmListener {
    }

    public interface ConfirmClickListener extends OnConfirmListener {
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
    }

    /**
     * A dialog showing message, and extra under it when that is not empty.
     */
    public ConfirmDialog(Context context, CharSequence message, CharSequence extra) {
        super(context);
        setMessage(message);
        setExtraText(extra);
    }
}
