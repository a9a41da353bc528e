/*
 * Receives the AGC details fetched for a tapped opus and asks for camera permission before any
 * review screen opens, handing itself and the response to CameraPermissionCallback, which reads
 * the share and opus kept here.
 */
package com.quanevan.tyty.inst.activity;

import a5.PermissionHelper;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.SOpus;

class AgcResponseCallback implements ResponseCallback<AgcResponse> {
    final OpusClickListener opusClickListener;
    final SShare share;
    final SOpus opus;

    AgcResponseCallback(OpusClickListener opusClickListener, SShare share, SOpus opus) {
        this.opusClickListener = opusClickListener;
        this.share = share;
        this.opus = opus;
    }

    @Override
    public void onResponse(AgcResponse agcResponse, Exception e) {
        // A failed or empty fetch ends the flow silently, with no permission request.
        if (e != null || agcResponse == null) {
            return;
        }
        PermissionHelper.instance.requestPermissions(opusClickListener.activity.getActivity2(), new String[]{"android.permission.CAMERA"}, new CameraPermissionCallback(this,agcResponse));
    }
}
