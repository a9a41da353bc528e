/*
 * Runs on the UI thread once transport info is known. On success it builds the SetAVTransportURI
 * request for the cast URL. The metadata comes from DidlBuilder, using the view's title and its
 * duration formatted as text, and the request runs on the shared UPnP control point. On failure it
 * only logs, which ends the cast chain.
 */
package com.quanevan.tyty.common.customView;

import util.TimeFormatter;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tv.DidlBuilder;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;

class TransportInfoTask implements Runnable {
    final TransportInfoCallback callback;
    final boolean success;
    final String errorMessage;

    TransportInfoTask(TransportInfoCallback transportInfoCallback, boolean success, String errorMessage) {
        this.callback = transportInfoCallback;
        this.success = success;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (this.success) {
            Service s = TVControlView.getDevice(this.callback.view).getDevice().findService(new UDAServiceType("AVTransport"));
            SetUriAction setUriAction = new SetUriAction(this, s, this.callback.url,
                    DidlBuilder.build(this.callback.url, "video-item", TVControlView.getTitle(this.callback.view),
                            TimeFormatter.format(TVControlView.getDuration(this.callback.view)), "ls"));

            // With no upnpService, the request is not sent, so neither PlayStartedTask nor
            // PlayFailedTask runs.
            if (AppConfig.upnpService != null) {
                AppConfig.upnpService.getControlPoint().execute(setUriAction);
            }

        } else {
            LSLogUtils.dAli(TVControlView.getTag(this.callback.view) + "getTransportInfo 失败了" + "  errorMessage " + this.errorMessage);
        }
    }
}
