package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;

// The type selects which controller handler receives the service response.
public final
class LiveTeaStartListener implements onServiceListener {

    public final int type;
    public final LiveTeaController controller;
    public final Context context;
    public final boolean flag;
    public final iAsyncCallListener listener;

    /**
     * context and flag are passed unchanged to whichever handler runs.
     */
    public LiveTeaStartListener(LiveTeaController controller, Context context, boolean flag, iAsyncCallListener listener, int type){
        this.type = type;
        this.controller = controller;
        this.context = context;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void onFinish(Object o, Exception e)
    {
        // Type 0 goes to handleRoomHandupable and every other value to
        // handleRoomChatable. Both cast the response to ServiceResponse, so a non-null result
        // of another type throws ClassCastException.
        switch (type){
            case 0:
                controller.handleRoomHandupable(context, flag, this.listener, (ServiceResponse) o, e);
                break;
            default:
                controller.handleRoomChatable(context, flag, this.listener, (ServiceResponse) o, e);
                break;
        }
    }
}
