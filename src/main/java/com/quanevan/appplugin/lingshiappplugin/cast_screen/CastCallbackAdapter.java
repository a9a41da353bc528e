/*
 * Adapts two callback interfaces to static handlers by passing the stored owner and flag along
 * with each callback's argument. The owner's runtime type decides which callback may fire:
 * getDeviceDisplay casts it to CastScreenServiceImp and onResult casts it to LiveStuController.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;

import java.util.List;

public final class CastCallbackAdapter implements BrowseRegistryListener.DeviceChangeListner, LiveCallback.EnterRoomCallback {
    public final boolean flag;
    public final Object owner;

    public CastCallbackAdapter(Object owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void getDeviceDisplay(List list) {
        // If owner is not a CastScreenServiceImp, this cast throws ClassCastException.
        CastScreenServiceImp.notifyDeviceList((CastScreenServiceImp) this.owner, this.flag, list);
    }

    @Override
    public void onResult(boolean result) {
        LiveStuController.onRoomInfoEntered((LiveStuController) this.owner, this.flag, result);
    }
}
