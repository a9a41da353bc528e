// Stand-in for the native_device_orientation Flutter plugin's broadcast receiver (com.github.rmtmckenzie): no orientation device here.
package com.github.rmtmckenzie.native_device_orientation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class f_2 extends BroadcastReceiver {

    public f_2(Object owner, int kind) {
    }

    /** No orientation sensor stands behind the plugin, so a broadcast changes nothing. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
