package dialogs;

import android.content.Context;

import dialog.ConfirmDialog2;

/**
 * A dialog with a header, a text and two action buttons, the first on the left; it is
 * dialog.ConfirmDialog2 under the names its callers use.
 */
public class ActionDialog extends ConfirmDialog2 {

    public ActionDialog(Context context) {
        super(context);
    }

    public ActionDialog setOutsideCancelable(boolean cancelable) {
        setCancelOnTouchOutside(cancelable);
        return this;
    }

    public ActionDialog setHeaderText(CharSequence text) {
        setTitle(text);
        return this;
    }

    public ActionDialog setContentText(CharSequence text) {
        setMessage(text);
        return this;
    }

    public ActionDialog setFirstButton(CharSequence text, OnViewClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public ActionDialog setSecondButton(CharSequence text, OnViewClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }
}
