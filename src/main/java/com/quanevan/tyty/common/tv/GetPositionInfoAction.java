package com.quanevan.tyty.common.tv;

import com.quanevan.service.utils.LSLogUtils;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Asks a renderer how far it has played. The position is passed on in whole seconds; a failure is
 * only logged.
 */
public class GetPositionInfoAction extends GetPositionInfo {

    private final GetPositionInfoCallback callback;

    public GetPositionInfoAction(Service service, GetPositionInfoCallback callback) {
        super(service);
        this.callback = callback;
    }

    @Override
    public void received(ActionInvocation invocation, PositionInfo positionInfo) {
        callback.onPositionInfo(positionInfo.getTrackElapsedSeconds());
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        LSLogUtils.d("GetPositionInfoAction", "failure: " + defaultMsg);
    }

    public interface GetPositionInfoCallback {
        void onPositionInfo(long position);
    }
}
