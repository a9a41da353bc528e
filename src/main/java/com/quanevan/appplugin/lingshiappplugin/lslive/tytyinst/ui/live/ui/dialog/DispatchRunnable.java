/*
 * Wraps one deferred call in a Runnable. The constructor stores a target, an argument and a kind,
 * and run later casts both objects to the types that kind's case needs. A mismatched pairing
 * throws ClassCastException only when run executes, not at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.AbsTEduBoardCallback;
import com.quanevan.appplugin.lingshiappplugin.recorder.asr.TxAsrManage;
import com.tencent.aai.model.AudioRecognizeRequest;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Kind is the last parameter although it is the first field, so callers pass target, then
     * argument, then kind.
     */
    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        // kind selects which deferred action runs with target and argument
        switch (kind) {
            case 0:
                CourseHistoryDialog.dispatchUploadFile((CourseHistoryDialog) target, (String) argument);
                return;
            case 1:
                TEduBoardPresenter.dispatchRetryInitEduBoard((TEduBoardPresenter) target, (AbsTEduBoardCallback) argument);
                return;
            // Kinds 2 and 3, like any value other than 0, 1 or 4, match no case, so run returns
            // without doing anything.
            case 4:
                TxAsrManage.runNextAsrRequest((TxAsrManage) target, (AudioRecognizeRequest) argument);
                return;
        }
    }
}
