package com.quanevan.tyty.inst.activity;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;

/**
 * Refreshes the footprint list after a record screen returns.
 */
class RefreshOnResultListener implements ActivityLauncher.ActivityResultCallback {

    final OpusClickListener opusClickListener;

    RefreshOnResultListener(OpusClickListener opusClickListener) {
        this.opusClickListener = opusClickListener;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Only the record screen's re-record result triggers a refresh; any other code leaves the list unchanged.
        if (resultCode == 2578) {
            GrowthFootPrintActivity.getPager(opusClickListener.activity).refresh();
        }
    }
}
