/*
 * Relays a boolean completion to one of three static LiveSuperController dispatch methods, passing
 * the stored controller and listener along with the flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

// The type selects which controller handler receives the result.
public final
class LiveSuperChainedListener implements iAsyncCallListener {

    public final int type;
    public final LiveSuperController controller;
    /**
     * This class never calls the listener itself; it is handed unchanged to whichever dispatch
     * runs.
     */
    public final iAsyncCallListener listener;

    public LiveSuperChainedListener(LiveSuperController controller, iAsyncCallListener listener, int type){
        this.type = type;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onFinish(boolean success)
    {
        // Code 0 reaches dispatchInitWhiteBoardResult and 1 reaches dispatchCloseWhiteBoard. Code
        // 2 or any other value reaches dispatchExitCheckFinish.
        switch (type){
            case 0:
                LiveSuperController.dispatchInitWhiteBoardResult(controller, listener, success);
                break;
            case 1:
                LiveSuperController.dispatchCloseWhiteBoard(controller, listener, success);
                break;
            default:
                LiveSuperController.dispatchExitCheckFinish(controller, listener, success);
                break;
        }
    }
}
