/*
 * Routes a click to one of three static handlers based on the kind fixed at construction. Kind 0
 * goes to the teacher chat-item handler, kind 1 to the teacher audio/video settings handler, and
 * any other value to the student chat-window handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;

public final class O2OClickListener implements View.OnClickListener {
    public final ILiveSuperView view;
    public final int kind;

    public O2OClickListener(ILiveSuperView view, int kind) {
        this.view = view;
        this.kind = kind;
    }
    @Override
    public final void onClick(View v) {
        // The cast follows kind: view must be a TeaO2OView for 0 or 1 and a StuO2OView otherwise,
        // or a ClassCastException is thrown.
        switch (kind) {
            case 0:
                TeaO2OView.dispatchChatItemClick((TeaO2OView) view, v);
                break;
            case 1:
                TeaO2OView.dispatchAudioVideoSettingClick((TeaO2OView) view, v);
                break;
                default:
                    StuO2OView.callShowChatWindow((StuO2OView) view, v);
                    break;
        }
    }
}
