package com.quanevan.inst.klxt.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.EventLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KidsApplicationTest {

    /** The app comes to the foreground with its first started screen (188) and goes to the background when the last one stops (153). */
    @Test
    public void foregroundAndBackgroundEventsFollowTheStartedScreens() {
        int before = AppContext.flags.eventLogger.getRecords().size();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        second.pause().stop();

        List<EventLogger.Record> records = AppContext.flags.eventLogger.getRecords();
        List<Integer> events = new ArrayList<>();
        for (EventLogger.Record record : records.subList(before, records.size())) {
            events.add(record.eventId);
        }
        assertEquals(List.of(188, 153), events);
    }
}
