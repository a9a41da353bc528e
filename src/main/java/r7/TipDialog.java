package r7;

import android.content.Context;

import dialog.ConfirmDialog2;

/**
 * A tip: a message, an optional line under it and one button that closes it. The app's confirm
 * dialog with the names the tip screens call.
 */
public class TipDialog extends ConfirmDialog2 {

    public interface OnTipClickListener extends OnViewClickListener {
    }

    public interface ButtonClickListener extends OnViewClickListener {
    }

    public TipDialog(Context context) {
        super(context);
    }

    public static TipDialog create(Context context) {
        return new TipDialog(context);
    }

    @Override
    public TipDialog setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public TipDialog setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    public TipDialog setContent(CharSequence message) {
        return setMessage(message);
    }

    public TipDialog setTipText(CharSequence message) {
        return setMessage(message);
    }

    /** The line shown under the message. */
    public TipDialog setCancelText(CharSequence text) {
        setExtraText(text);
        return this;
    }

    /** 1 shows the line under the message, any other mode the message alone. */
    public TipDialog setType(int mode) {
        setContentMode(mode);
        return this;
    }

    public TipDialog setMode(int mode) {
        return setType(mode);
    }

    /** The single button, with its listener. */
    public TipDialog setConfirmButton(CharSequence text, OnViewClickListener listener) {
        setSingleButton(text, listener);
        return this;
    }

    public TipDialog setButton(int textRes, OnViewClickListener listener) {
        setSingleButton(getContext().getString(textRes), listener);
        return this;
    }
}
