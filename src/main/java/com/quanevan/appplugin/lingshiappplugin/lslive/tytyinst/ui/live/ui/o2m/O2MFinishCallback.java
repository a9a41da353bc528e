/*
 * Adapts a success/failure completion to a dialog button listener. The integer callbackType picks
 * which handler receives the result: 0 goes to AssistantO2mView$1$1.handleFinish, and any other
 * value goes to TeaO2MView$1$1.handleFinish. The listener is cast to the matching type, so it must
 * be an instance of that type or onFinish throws ClassCastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveUserInfoDialog;

/**
 * 按类型把完成结果分发给对应的对话框按钮监听
 */
public final class O2MFinishCallback implements iAsyncCallListener {

    public final LiveUserInfoDialog.iDialogBtnClickListener listener;

    public final int callbackType;

    public O2MFinishCallback(LiveUserInfoDialog.iDialogBtnClickListener listener, int callbackType) {
        this.callbackType = callbackType;
        this.listener = listener;
    }

    @Override
    public final void onFinish(boolean success) {
        switch (callbackType){
            case 0:
                AssistantO2mView$1$1.handleFinish((AssistantO2mView$1$1) listener, success);
                break;
            default:
                TeaO2MView$1$1.handleFinish((TeaO2MView$1$1) listener, success);
                break;
        }
    }
}
