/*
 * Bridges two styles of asynchronous completion to one iArrayDataReceiver. The service-style
 * onFinish sends a PapersResponse to one of two static SelectAgcGroupsSubview handlers, chosen by
 * kind. The two-argument form hands a list and an LSError straight to the receiver.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

import java.util.List;

public final class ArrayReceiverCallback implements iAsyncCallP2Listener, onServiceListener {

    public ArrayReceiverCallback(iArrayDataReceiver dataReceiver, int kind) {
        this.kind = kind;
        this.receiver = dataReceiver;
    }

    @Override
    public void onFinish(Object tSender, Exception e) {
        // kind 1 selects the group handler, and any other kind selects the folder handler; both
        // handlers get the stored receiver along with the response and exception.
        switch (kind) {
        case 1:
            SelectAgcGroupsSubview.onGroupDataResponse(receiver, (PapersResponse) tSender, e);
            return;
        default:
            SelectAgcGroupsSubview.onFolderDataResponse(receiver, (PapersResponse) tSender, e);
            return;
        }
    }

    @Override
    public void onFinish(Object tSender, Object arg) {
        final List list = (List) tSender;
        LSError error = (LSError) arg;
        receiver.receiveArray(list, error);
    }

    public final int kind;
    public final iArrayDataReceiver receiver;
}
