/*
 * Turns a boolean completion into a call on one of four static LiveSuperController dispatch
 * methods, each given the stored controller and the success flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

// The type selects which controller handler receives the result.
public final
class LiveSuperBoolListener implements iAsyncCallListener {
    public final int type;
    public final LiveSuperController controller;

    public LiveSuperBoolListener(LiveSuperController liveSuperController, int type){
        this.type = type;
        this.controller = liveSuperController;
    }

    @Override
    public final void onFinish(boolean success)
    {
        // Codes 0, 1 and 2 pick online-manager failure, whiteboard start and room state. Code 3
        // and any other value, including negatives, fall through to dispatchInitForceExit.
        switch (type){
            case 0:
                LiveSuperController.dispatchOnlineManagerFailure(controller, success);
                break;
            case 1:
                LiveSuperController.dispatchBeginLiveShowWhiteBoard(controller, success);
                break;
            case 2:
                LiveSuperController.dispatchRoomState(controller, success);
                break;
            default:
                LiveSuperController.dispatchInitForceExit(controller, success);
                break;
        }
    }
}
