package com.quanevan.tyty.common.tv;

import com.quanevan.service.utils.LSLogUtils;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Seek;

/**
 * The AVTransport Seek action to a time given as "HH:MM:SS". The callback hears only of a done
 * seek; a failure is logged.
 */
public class SeekAction extends Seek {

    private final SeekCallback callback;

    public SeekAction(Service service, String target, SeekCallback callback) {
        super(service, target);
        this.callback = callback;
    }

    @Override
    public void success(ActionInvocation invocation) {
        callback.onSeekDone();
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        LSLogUtils.d("SeekAction", "failure: " + defaultMsg);
    }
}
