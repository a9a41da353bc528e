/*
 * Receives the AVTransport transport-info result and forwards it, with the cast URL, to
 * TransportInfoTask on the activity's UI thread, where the next step runs.
 */
package com.quanevan.tyty.common.customView;

import com.quanevan.tyty.common.tv.GetTransportInfoAction;

class TransportInfoCallback implements GetTransportInfoAction.GetTransportInfoCallback {
    final TVControlView view;
    final String url;


    TransportInfoCallback(TVControlView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onResult(boolean success, String errorMessage) {
        TVControlView.getActivity(this.view).getActivity2().runOnUiThread(new TransportInfoTask(this, success, errorMessage));
    }
}
