/*
 * Forwards a boolean completion to an instance handler on the stored LiveTeaController. Each
 * handler receives the flag and the listener to report to.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

// The type selects which controller handler receives the result.
public final
class LiveTeaBoolListener implements iAsyncCallListener {
    public final int type;
    public final LiveTeaController controller;
    /**
     * This class never calls the listener itself; it is handed unchanged to either whiteboard
     * handler.
     */
    public final iAsyncCallListener listener;

    /**
     * The type is read on every callback but never changed, so one instance always reaches the
     * same handler.
     */
    public LiveTeaBoolListener(LiveTeaController controller, iAsyncCallListener listener, int type){
        this.type = type;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onFinish(boolean success)
    {
        // Type 0 goes to handleInitWhiteBoard and every other value to handleCloseWhiteBoard.
        switch (type){
            case 0:
                controller.handleInitWhiteBoard(listener, success);
                break;
            default:
                controller.handleCloseWhiteBoard(listener, success);
                break;
        }
    }
}
