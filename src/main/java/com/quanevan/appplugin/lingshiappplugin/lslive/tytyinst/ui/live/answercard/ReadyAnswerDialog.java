/*
 * Shows a brief ready prompt that closes after 2000 ms or at the first touch the dialog receives,
 * then reports true to the caller's listener from the dismiss callback. The dialog is its own
 * Runnable, posted on the shared message handler in onCreate.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonDialog;

public class ReadyAnswerDialog extends CommonDialog implements Runnable {

    private ReadyAnswerDialog(BaseActivity context) {
        super(context, AppResources.style.common_dialog_style);
    }

    public static void show(BaseActivity activity, iAsyncCallListener listener) {
        ReadyAnswerDialog dlg = new ReadyAnswerDialog(activity);

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener gets true whatever closed the dialog: touch, timeout or any other
                // dismiss.
                listener.onFinish(true);
            }
        });
        dlg.show();
    }

    @Override
    public void dismiss() {
        // Removing the pending Runnable stops a dialog already closed by touch from being
        // dismissed a second time when the timer fires.
        Global.var.messageHandler.removeCallbacks(this);
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dialog_live_ready_answer);
        Global.var.messageHandler.postDelayed(this, 2000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void run() {
        dismiss();
    }
}
