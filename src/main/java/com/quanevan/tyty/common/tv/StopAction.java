package com.quanevan.tyty.common.tv;

import com.quanevan.service.utils.LSLogUtils;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Stop;

/**
 * The AVTransport Stop action. Its outcome is only logged, with whether the stop ends the cast.
 */
public class StopAction extends Stop {

    private final Boolean isStop;

    public StopAction(Service service, Boolean isStop) {
        super(service);
        this.isStop = isStop;
    }

    @Override
    public void success(ActionInvocation invocation) {
        LSLogUtils.d("StopAction", "stopped, isStop = " + isStop);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        LSLogUtils.d("StopAction", "failure: " + defaultMsg + ", isStop = " + isStop);
    }
}
