package com.quanevan.tyty.common.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * App lifecycle events by id (e.g. 188 app to foreground, 153 app to background), kept with the
 * server time they happened at.
 */
public class EventLogger {

    public static class Record {
        public final int eventId;
        public final long time;

        Record(int eventId, long time) {
            this.eventId = eventId;
            this.time = time;
        }
    }

    private final List<Record> records = new ArrayList<>();
    private final ServerClock clock;

    public EventLogger(ServerClock clock) {
        this.clock = clock;
    }

    public synchronized void record(int eventId) {
        records.add(new Record(eventId, clock.currentTimeMillis()));
        Log.d("EventLogger", "event " + eventId);
    }

    /** An event with what came with it (a result, a reason): recorded by id, the detail logged. */
    public synchronized void report(int eventId, Object detail) {
        records.add(new Record(eventId, clock.currentTimeMillis()));
        Log.d("EventLogger", "event " + eventId + " " + detail);
    }

    public synchronized List<Record> getRecords() {
        return new ArrayList<>(records);
    }
}
