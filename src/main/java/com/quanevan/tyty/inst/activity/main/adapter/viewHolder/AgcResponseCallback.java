/*
 * Receives the result of the getAgc lookup made when an AGC opus with a source content id is
 * tapped. On a response that is non-null and came with no error, it hands the owning activity and
 * a new AgcResponseFinishListener to PermissionHelper. An error or a null response ends the chain
 * with no feedback.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.Manifest;

import a5.PermissionHelper;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.SOpus;

class AgcResponseCallback implements ResponseCallback<AgcResponse> {
    /**
     * The adapter, share and opus are kept so the later listeners can reach the page and the opus
     * fields.
     */
    final MiddleStuGrowthFootPrintAdapter adapter;
    final SShare share;
    final SOpus opus;

    AgcResponseCallback(MiddleStuGrowthFootPrintAdapter adapter, SShare share, SOpus opus) {
        this.adapter = adapter;
        this.share = share;
        this.opus = opus;
    }

    @Override
    public void onResponse(AgcResponse agcResponse, Exception e) {
        // Camera permission is requested once a response has arrived; the response is passed on
        // unread.
        if (e != null || agcResponse == null) {
            return;
        }
        PermissionHelper.INSTANCE.request(MiddleStuGrowthFootPrintAdapter.getActivity(adapter), new String[]{Manifest.permission.CAMERA}, new AgcResponseFinishListener(this, agcResponse));

    }
}
