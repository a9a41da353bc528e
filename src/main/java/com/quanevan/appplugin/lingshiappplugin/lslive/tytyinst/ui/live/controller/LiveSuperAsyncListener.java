/*
 * Adapts two callback interfaces onto static LiveSuperController dispatch methods. A service
 * result is cast to UpdateOnlineState and goes to dispatchHeartBeatResult. An array result goes to
 * dispatchUsersUpdated. Both pass the stored controller and listener along unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.UpdateOnlineState;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

import java.util.List;

public final class LiveSuperAsyncListener implements iArrayDataReceiver, onServiceListener {

    public final LiveSuperController controller;
    public final iAsyncCallListener listener;

    public LiveSuperAsyncListener(LiveSuperController controller, iAsyncCallListener listener){
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onFinish(Object o, Exception e) {
        // A non-null result of any other type throws ClassCastException here, while null passes
        // the cast.
        LiveSuperController.dispatchHeartBeatResult(controller, listener, (UpdateOnlineState) o, e);
    }

    @Override
    public void receiveArray(List arrayDatas, LSError error) {
        LiveSuperController.dispatchUsersUpdated(controller, listener, arrayDatas, error);
    }
}
