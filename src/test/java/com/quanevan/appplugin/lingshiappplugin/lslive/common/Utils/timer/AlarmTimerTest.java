package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AlarmTimerTest {

    @Test
    public void eachAlarmTicksTheObserversAndSetsTheNextOneUntilCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        AlarmTimer timer = new AlarmTimer();
        timer.start(app);
        AtomicInteger ticks = new AtomicInteger();
        Runnable observer = ticks::incrementAndGet;
        timer.getObservable().addObserver(observer);

        for (int i = 0; i < 2; i++) {
            ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
            assertNotNull(next);
            next.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ticks.get());

        timer.cancel();
        assertNull(alarms.getNextScheduledAlarm());
    }
}
