package com.quanevan.tyty.inst.ui.books.dub;

import android.content.Context;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

/**
 * Asks the user to confirm a step of the dubbing screen: the message with OK and Cancel. The
 * callback hears which button was pressed; it dismisses the dialog itself.
 */
public class BookUtils {

    public interface Callback {
        void onConfirm();

        void cancel();
    }

    private final ConfirmDialog2 dialog;
    private Callback callback;

    public BookUtils(Context context, String message) {
        dialog = new ConfirmDialog2(context);
        dialog.setMessage(message);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            if (callback != null) {
                callback.onConfirm();
            }
        });
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> {
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
