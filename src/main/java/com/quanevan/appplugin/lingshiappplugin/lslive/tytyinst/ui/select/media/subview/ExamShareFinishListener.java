/*
 * Carries an SShare and an ExamChildNewSubview across an asynchronous boolean callback. It then
 * hands all three to a static ExamChildNewSubview dispatcher chosen by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;

public final class ExamShareFinishListener implements iAsyncCallListener {

    public ExamShareFinishListener(int kind, SShare share, ExamChildNewSubview target) {
        this.kind = kind;
        this.target = target;
        this.share = share;
    }

    @Override
    public final void onFinish(boolean ret) {
        // kind 0 goes to dispatchHomeWorkChange, and every other value goes to
        // dispatchInitViewSelect.
        switch (kind) {
        case 0:
            ExamChildNewSubview.dispatchHomeWorkChange(target, share, ret);
            return;
        default:
            ExamChildNewSubview.dispatchInitViewSelect(target, share, ret);
            return;
        }
    }

    public final int kind;
    public final ExamChildNewSubview target;
    public final SShare share;
}
