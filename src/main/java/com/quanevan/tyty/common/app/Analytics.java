package com.quanevan.tyty.common.app;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import analytics.EventData;

/**
 * Page analytics: page start and resume events, and durations measured between the first event of
 * a name and endEvent. Page names can be mapped to the names reported.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private final Map<String, String> pageNames = new HashMap<>();
    private final Map<String, Long> startTimes = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();

    public void setPageName(String page, String reportedName) {
        pageNames.put(page, reportedName);
    }

    /** The reported name of a page, or null when it has none. */
    public String mapPageName(String pageName) {
        return pageNames.get(pageName);
    }

    public void sendPageStart(EventData.Builder builder) {
        Log.d(TAG, "page start " + builder.build());
    }

    public void sendPageResume(EventData.Builder builder) {
        Log.d(TAG, "page resume " + builder.build());
    }

    /** Starts timing the event; endEvent stops it. */
    public void sendDuration(String eventName, EventData.Builder builder) {
        if (!startTimes.containsKey(eventName)) {
            startTimes.put(eventName, System.currentTimeMillis());
        }
        Log.d(TAG, eventName + " " + builder.build());
    }

    public void endEvent(String eventName) {
        Long start = startTimes.remove(eventName);
        if (start != null) {
            durations.put(eventName, System.currentTimeMillis() - start);
        }
    }

    public Long getLastDuration(String eventName) {
        return durations.get(eventName);
    }

    public void report(int eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public void track(int eventId) {
        report(eventId);
    }

    /** An event reported with its parameters. */
    public void track(EventData.Builder builder) {
        Log.d(TAG, "event " + builder.build());
    }

    /** An action reported without an event id. */
    public void track() {
        Log.d(TAG, "action");
    }

    /** One use of a feature, reported like an action without an event id. */
    public void record() {
        track();
    }

    /** A page about to be opened. */
    public void recordPage(Class<?> page) {
        Log.d(TAG, "page " + page.getSimpleName());
    }

    /** A tapped menu item, reported with the screen it was tapped on. */
    public void trackMenuClick(android.app.Activity activity, String item) {
        Log.d(TAG, "menu " + (activity != null ? activity.getClass().getSimpleName() : "") + " " + item);
    }
}
