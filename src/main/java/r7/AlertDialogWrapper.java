package r7;

import android.content.Context;
import android.view.View;

import dialog.ConfirmDialog2;

/**
 * An alert put together step by step: AlertDialogBuilder fills the app's confirm dialog (title,
 * message, the two buttons with their listeners) and create() hands it over to be shown.
 */
public class AlertDialogWrapper {

    public static class AlertDialogBuilder {
        private final ConfirmDialog2 dialog;

        public AlertDialogBuilder(Context context) {
            dialog = new ConfirmDialog2(context);
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /** The content mode of the dialog: 1 shows the extra line under the message. */
        public AlertDialogBuilder setStyle(int style) {
            dialog.setContentMode(style);
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            dialog.setPositiveButton(text, listener == null ? null : listener::onClick);
            return this;
        }

        /** The positive button keeps its default text. */
        public AlertDialogBuilder setPositiveButton(View.OnClickListener listener) {
            return setPositiveButton(dialog.getContext().getString(com.quanevan.tyty.common.R.string.button_q_ding), listener);
        }

        public AlertDialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            dialog.setNegativeButton(text, listener == null ? null : listener::onClick);
            return this;
        }

        public AlertDialogBuilder setNegativeButton(View.OnClickListener listener) {
            return setNegativeButton(dialog.getContext().getString(com.quanevan.tyty.common.R.string.button_q_xiao), listener);
        }

        public ConfirmDialog2 create() {
            return dialog;
        }
    }
}
