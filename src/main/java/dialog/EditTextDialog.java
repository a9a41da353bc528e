package dialog;

import android.content.Context;

import com.quanevan.tyty.common.customView.InputDialog;

/**
 * A dialog with a title and one text field under a hint; confirm hands the text and the dialog to
 * the listener.
 */
public class EditTextDialog extends InputDialog implements DialogHandle {

    /** Told the text confirmed. */
    public interface OnConfirmListener {
        void onConfirm(String content, DialogHandle dialogHandle);
    }

    private OnConfirmListener confirmListener;

    public EditTextDialog(Context context, String title, String hint) {
        this(context, title, hint, new Holder());
    }

    private EditTextDialog(Context context, String title, String hint, Holder holder) {
        super(context, title, null, hint, text -> holder.onInput(text));
        holder.dialog = this;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /** The text the field starts with. */
    public void setContent(String content) {
        setText(content);
    }

    private static class Holder {
        EditTextDialog dialog;

        void onInput(String text) {
            if (dialog != null && dialog.confirmListener != null) {
                dialog.confirmListener.onConfirm(text, dialog);
            }
        }
    }
}
