package com.quanevan.common.Utils.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AlarmTimerTest {

    @Test
    public void eachAlarmRunsTheTaskAndSchedulesTheNextTick() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        AlarmTimer timer = new AlarmTimer();
        timer.start(app);
        AtomicInteger ticks = new AtomicInteger();
        Runnable observer = ticks::incrementAndGet;
        timer.getTask().addObserver(observer);
        assertNotNull(shadowAlarms.getNextScheduledAlarm());

        app.sendBroadcast(new Intent("com.example.performance.alarm"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ticks.get());
        assertNotNull("the next tick is scheduled again", shadowAlarms.getNextScheduledAlarm());

        timer.stop();
        assertEquals(0, shadowAlarms.getScheduledAlarms().size());
    }
}
