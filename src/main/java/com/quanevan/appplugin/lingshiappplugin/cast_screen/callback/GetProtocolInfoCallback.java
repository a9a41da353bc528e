/*
 * Adapts the Cling GetProtocolInfo action to a simple success flag. When the renderer's connection
 * manager answers, the listener gets true and no message. When the action fails, the failure is
 * logged and the listener gets false with the error text.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen.callback;

import android.util.Log;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.connectionmanager.callback.GetProtocolInfo;
import org.fourthline.cling.support.model.ProtocolInfos;

public class GetProtocolInfoCallback extends GetProtocolInfo {

    private String TAG = "GetProtocolInfoCallback";
    GetProtocolListener getProtocolListener;

    public GetProtocolInfoCallback(Service service, ControlPoint controlPoint,
                                   GetProtocolListener listener) {
        super(service, controlPoint);
        this.getProtocolListener = listener;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse response,
                        String s) {
        Log.e("DMC", "GetProtocolInfo  failure");
        getProtocolListener.getProtocol(false,s);
    }

    @Override
    public void received(ActionInvocation invocation, ProtocolInfos sink,
                         ProtocolInfos source) {
        // The sink and source protocol lists are not passed on, so callers learn only that the
        // query succeeded.
        getProtocolListener.getProtocol(true,null);
    }

    public interface GetProtocolListener{
        void getProtocol(boolean isSuccess,String msg);
    }
}
