package com.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parseutil.WakeLockRegistry;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {

    /** A push is handed on to PushService under a registered wake lock id, which the service releases. */
    @Test
    public void pushIsHandedToPushServiceWhichReleasesItsWakeLock() {
        Application app = RuntimeEnvironment.getApplication();
        new GcmBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        int id = started.getIntExtra("parseWakeLockId", -1);
        synchronized (WakeLockRegistry.wakeLocks) {
            assertEquals(1, WakeLockRegistry.wakeLocks.size());
        }

        Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        synchronized (WakeLockRegistry.wakeLocks) {
            assertNull(WakeLockRegistry.wakeLocks.get(id));
        }
    }
}
