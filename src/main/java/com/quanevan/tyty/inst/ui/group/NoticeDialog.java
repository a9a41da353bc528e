package com.quanevan.tyty.inst.ui.group;

import android.content.Context;
import android.view.View;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;

/**
 * A notice with one button and a "don't show again" box: the confirm listener is told when the
 * button is pressed, and the caller reads the box to stop showing the notice.
 */
public class NoticeDialog {

    public interface OnConfirmListener {
        void onClick();
    }

    private final ConfirmDialog2 dialog;
    private OnConfirmListener confirmListener;

    public NoticeDialog(Context context) {
        dialog = new ConfirmDialog2(context);
        dialog.setTitleVisibility(View.GONE);
        dialog.setCheckText(ResourceUtils2.getString(R.string.message_tst_never_show));
        setButtonText(ResourceUtils2.getString(R.string.button_zdl));
    }

    public void setMessage(CharSequence message) {
        dialog.setMessage(message);
    }

    public void setButtonText(CharSequence text) {
        dialog.setSingleButton(text, view -> {
            if (confirmListener != null) {
                confirmListener.onClick();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public boolean isNotShowAgainChecked() {
        return dialog.isChecked();
    }

    public void show() {
        dialog.show();
    }
}
