package com.quanevan.tyty.common.tools.screenrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureServicesTest {

    /**
     * The capture permission's result goes to the screenshot service with the start request (the
     * platform here grants no screen capture, so the grab itself is not run).
     */
    @Test
    public void screenshotStartsWithThePermissionResult() {
        Application app = RuntimeEnvironment.getApplication();
        Intent permission = new Intent("capture");
        ScreenshotService.start(app, Activity.RESULT_OK, permission);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotService.class.getName(), started.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, started.getIntExtra("result_code", 0));
        assertEquals("capture", ((Intent) started.getParcelableExtra("result_data")).getAction());
    }

    /**
     * Restarted by the system after being killed, the service gets no intent: it stops instead of
     * crashing, and asks not to be restarted again.
     */
    @Test
    public void screenshotRestartWithoutIntentStops() {
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class).create().get();

        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
    }

    /**
     * Recording ticks once a second and stops after three minutes.
     */
    @Test
    public void recordTimerStopsAfterThreeMinutes() {
        Intent bind = new Intent().putExtra("width", 1281).putExtra("height", 721);
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class, bind).create().bind().get();
        assertTrue(service.onBind(bind) instanceof ScreenRecordService.RecordBinder);

        Message tick = Message.obtain(null, 110);
        assertTrue(service.handleMessage(tick));
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));

        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
