// Stands for: Meizu push SDK (com.meizu.cloud.pushsdk.MzPushMessageReceiver): the receiver of Meizu push
// messages. No Meizu push service runs on this machine, so it receives nothing and handles nothing.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
