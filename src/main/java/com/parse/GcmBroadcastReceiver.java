/*
 * Receives push broadcasts and hands them to PushService, keeping the CPU awake while it does so.
 * When enabled, it acquires a partial wake lock, stores it in the shared WakeLockRegistry under a
 * fresh id, and puts that id into the intent as the extra "parseWakeLockId". It then redirects the
 * same intent to PushService. If the service cannot be started, the receiver takes the entry back
 * out of the registry and releases the lock itself. A SecurityException while acquiring turns wake
 * locks off through a static flag.
 */
package com.parse;

import parseutil.ParseLogger;
import parseutil.WakeLockRegistry;
import parseutil.WakeLockWrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Hold a wake lock until the push service has handled the intent
        String reason = intent.toString();
        PowerManager.WakeLock wakeLock = null;
        // Once the flag is cleared, later broadcasts skip acquisition but still register a
        // wrapper, whose lock is null.
        if (WakeLockWrapper.enabled) {
            try {
                PowerManager powerManager = (PowerManager) context.getApplicationContext()
                        .getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    // PARTIAL_WAKE_LOCK keeps the CPU running while
                    // the screen may stay off.
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, reason);
                    if (wakeLock != null) {
                        // Without reference counting, a single release() frees the lock however
                        // often it was acquired. acquire() is given no timeout.
                        wakeLock.setReferenceCounted(false);
                        wakeLock.acquire();
                    }
                }
            } catch (SecurityException e) {
                ParseLogger.log(
                        null,
                        "com.parse.ParseWakeLock",
                        "Failed to acquire a PowerManager.WakeLock. This isnecessary for reliable handling of pushes. Please add this to your Manifest.xml: <uses-permission android:name=\"android.permission.WAKE_LOCK\" /> ");
                // The flag is static, so wake locks stay off for every later broadcast in this
                // process.
                WakeLockWrapper.enabled = false;
                wakeLock = null;
            }
        }

        WakeLockWrapper wakefulIntent = new WakeLockWrapper(wakeLock);
        SparseArray wakeLocks = WakeLockRegistry.wakeLocks;
        // Reading the id, storing the wrapper and incrementing all happen under one lock, so
        // concurrent receivers never share an id. For example, nextId 7 puts extra 7, stores
        // map[7] and leaves nextId at 8.
        synchronized (wakeLocks) {
            intent.putExtra("parseWakeLockId", WakeLockRegistry.nextId);
            wakeLocks.append(WakeLockRegistry.nextId, wakefulIntent);
            WakeLockRegistry.nextId++;
        }

        // Rewrites the target component, so the same intent, with the wake-lock id extra, is
        // delivered to PushService.
        intent.setClass(context, PushService.class);
        // startService returns null when the service cannot be found, which is the failure case
        // handled below.
        boolean serviceStarted = (context.startService(intent) != null);
        if (!serviceStarted) {
            ParseLogger.log(
                    null,
                    "com.parse.ServiceUtils",
                    "Could not start the service. Make sure that the XML tag "
                            + "<service android:name=\""
                            + PushService.class.toString()
                            + "\" /> is in your AndroidManifest.xml "
                            + "as a child of the <application> element.");
        }

        if (!serviceStarted) {
            // The service will not release the wake lock, so release it here
            if (intent.hasExtra("parseWakeLockId")) {
                int wakeLockId = intent.getIntExtra("parseWakeLockId", -1);
                SparseArray registered = WakeLockRegistry.wakeLocks;
                WakeLockWrapper wrapper;
                synchronized (registered) {
                    wrapper = (WakeLockWrapper) registered.get(wakeLockId);
                    // Removing the entry under the lock means a second release attempt for the
                    // same id finds null.
                    registered.remove(wakeLockId);
                }
                // Null means the id was already removed, so there is nothing left to release.
                if (wrapper == null) {
                    ParseLogger.log(
                            null,
                            "com.parse.ServiceUtils",
                            "Got wake lock id of " + wakeLockId
                                    + " in intent, but no such lock found in global map. Was completeWakefulIntent called twice for the same intent?");
                } else {
                    PowerManager.WakeLock heldLock = wrapper.wakeLock;
                    if (heldLock != null) {
                        heldLock.release();
                    }
                }
            }
        }
    }
}
