package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;

// The type selects which controller handler receives the service response.
public final
class LiveTeaResponseListener implements onServiceListener {

    public final int type;
    public final LiveTeaController controller;

    public final iAsyncCallListener listener;


    public LiveTeaResponseListener(LiveTeaController controller, iAsyncCallListener listener, int type){
        this.type = type;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onFinish(Object o, Exception e) {
        // Type 0 goes to handleSpeakingState and every other value to
        // handleHandDownState. Both cast the response to ServiceResponse.
        switch (type) {
            case 0:
                controller.handleSpeakingState(listener, (ServiceResponse) o, e);
                break;
            default:
                controller.handleHandDownState(listener, (ServiceResponse) o, e);
                break;
        }
    }

}
