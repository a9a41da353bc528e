package com.parse;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import parseutil.ParseLogger;
import parseutil.WakeLockRegistry;

/**
 * Handles the push intents that GcmBroadcastReceiver hands on. No push server is set up for this app,
 * so an intent carries nothing to show: the service releases the wake lock the receiver took
 * for it and stops.
 */
public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("parseWakeLockId")) {
            int id = intent.getIntExtra("parseWakeLockId", -1);
            if (!WakeLockRegistry.release(id)) {
                ParseLogger.log(null, "com.parse.ServiceUtils",
                        "Got wake lock id of " + id + " in intent, but no such lock found in global map.");
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
