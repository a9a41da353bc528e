/*
 * Receives the ConnectionManager protocol-info result and, whatever the outcome, hands it with the
 * URL being cast to ProtocolInfoTask on the activity's UI thread.
 */
package com.quanevan.tyty.common.customView;

import com.quanevan.tyty.common.tv.GetProtocolInfosAction;

class ProtocolInfoCallback implements GetProtocolInfosAction.GetProtocolInfosCallback {
    final TVControlView view;
    final String url;

    ProtocolInfoCallback(TVControlView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onResult(boolean success, String errorMessage) {
        TVControlView.getActivity(this.view).getActivity2().runOnUiThread(
                new ProtocolInfoTask(this, success, errorMessage));
    }
}
