/*
 * Result listener for the dubbing exam screen opened from the list; it ignores every result, so
 * the list is not reloaded.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;

class IgnoreResultListener implements ActivityLauncher.ActivityResultCallback {
    final OpusClickListener opusClickListener;

    IgnoreResultListener(OpusClickListener opusClickListener) {
        this.opusClickListener = opusClickListener;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {

    }
}
