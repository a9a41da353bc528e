/*
 * Carries a name beside a boolean completion and forwards both, with the controller, to one of two
 * static LiveSuperController dispatch methods.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

// The type selects which controller handler receives the result.
public final
class LiveSuperNamedBoolListener implements iAsyncCallListener {
    public final int type;
    public final LiveSuperController controller;
    /**
     * Fixed at construction and passed unchanged to whichever handler runs.
     */
    public final String name;

    public LiveSuperNamedBoolListener(LiveSuperController controller, String name, int type){
        this.type = type;
        this.controller = controller;
        this.name = name;
    }

    @Override
    public final void onFinish(boolean success)
    {
        // Only code 0 reaches dispatchReceiveUserEnter. Any other value, such as 1, reaches
        // dispatchUserEnterCheck.
        switch (type){
            case 0:
                LiveSuperController.dispatchReceiveUserEnter(controller, name, success);
                break;
            default:
                LiveSuperController.dispatchUserEnterCheck(controller, name, success);
                break;
        }
    }

}
