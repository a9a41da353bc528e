package cj;

import android.content.Context;

import com.quanevan.tyty.inst.R;

import dialog.ConfirmDialog2;

/**
 * Asks, after a real dialogue's report is sent, whether to match a new partner: continue starts a
 * new match, exit leaves.
 */
public class ContinueDialog {

    public interface ContinueListener {
        void onContinue();

        void onExit();
    }

    private final ConfirmDialog2 dialog;

    public ContinueDialog(Context context, ContinueListener listener) {
        dialog = new ConfirmDialog2(context);
        dialog.setCancelable(false);
        dialog.setMessage(R.string.message_dialogue_report_continue);
        dialog.setNegativeButton(R.string.button_dialogue_exit, v -> listener.onExit());
        dialog.setPositiveButton(R.string.button_dialogue_match_again, v -> listener.onContinue());
    }

    public void show() {
        dialog.show();
    }
}
