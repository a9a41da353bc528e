package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;

import java.util.concurrent.ScheduledFuture;

// Relays the exit-room result; value holds the handler's extra argument.
public final
class LiveTeaResponseRouter implements LiveCallback.ExitRoomCallback
{
    public final int type;
    public final LiveSuperController controller;
    public final Object value;
    public final iAsyncCallListener listener;


    /**
     * value is kept as Object and cast to ScheduledFuture when the exit result arrives.
     */
    public LiveTeaResponseRouter(LiveSuperController controller, Object obj, iAsyncCallListener listener, int type){
        this.type = type;
        this.controller = controller;
        this.value = obj;
        this.listener = listener;
    }

    @Override
    public void onFinish(boolean success)
    {
        // The exit-room callback ignores type and casts value to ScheduledFuture.
        LiveSuperController.cancelExitTimeout(controller, (ScheduledFuture) value, listener, success);
    }
}
