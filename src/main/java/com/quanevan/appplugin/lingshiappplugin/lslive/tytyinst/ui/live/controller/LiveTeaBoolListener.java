package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

// The type selects which controller handler receives the result.
public final
class LiveTeaBoolListener implements iAsyncCallListener {
    public final int type;
    public final LiveTeaController controller;
    public final iAsyncCallListener listener;

    public LiveTeaBoolListener(LiveTeaController controller, iAsyncCallListener listener, int type){
        this.type = type;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onFinish(boolean success)
    {
        // Here success comes before listener in the handler arguments. Type 0 goes to
        // initWhiteBoardCallback and every other value to closeWhiteBoardCallback.
        switch (type){
            case 0:
                LiveTeaController.initWhiteBoardCallback(controller, success, listener);
                break;
            default:
                LiveTeaController.closeWhiteBoardCallback(controller, success, listener);
                break;
        }
    }
}
