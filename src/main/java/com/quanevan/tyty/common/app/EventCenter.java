package com.quanevan.tyty.common.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.EventRegistration;
import callback.ResultCallback;
/**
 * The app's event bus. Events are int ids with an optional object; listeners register per id and
 * are called on the main thread, in the order they registered.
 */
public class EventCenter {

    private final Map<Integer, List<ResultCallback>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registers the callback for the event id; the registration removes it again.
     */
    public EventRegistration create(final int eventId, final ResultCallback callback) {
        synchronized (listeners) {
            List<ResultCallback> list = listeners.get(eventId);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventId, list);
            }
            list.add(callback);
        }
        return new EventRegistration() {
            @Override
            public int getEventId() {
                return eventId;
            }

            @Override
            public void unregister() {
                synchronized (listeners) {
                    List<ResultCallback> list = listeners.get(eventId);
                    if (list != null) {
                        list.remove(callback);
                        if (list.isEmpty()) listeners.remove(eventId);
                    }
                }
            }
        };
    }

    public EventRegistration register(int eventId, ResultCallback callback) {
        return create(eventId, callback);
    }

    /**
     * Delivers at once when called on the main thread, otherwise posts the delivery to it.
     */
    public void post(final int eventId, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(eventId, data);
        } else {
            mainHandler.post(() -> deliver(eventId, data));
        }
    }

    public void postEmpty(int eventId) {
        post(eventId, null);
    }

    public void postEvent(final int eventId, final Object data, long delayMillis) {
        mainHandler.postDelayed(() -> deliver(eventId, data), delayMillis);
    }

    public void send(int eventId, Object data) {
        post(eventId, data);
    }

    public void sendSignal(int eventId) {
        post(eventId, null);
    }

    public void sendDelayed(int eventId, Object data, long delayMillis) {
        postEvent(eventId, data, delayMillis);
    }

    public void dispatch(int eventId, Object data) {
        post(eventId, data);
    }

    public void sendEvent(int eventId, Object data) {
        post(eventId, data);
    }

    public boolean hasListener(int eventId) {
        synchronized (listeners) {
            return listeners.containsKey(eventId);
        }
    }

    private void deliver(int eventId, Object data) {
        List<ResultCallback> copy;
        synchronized (listeners) {
            List<ResultCallback> list = listeners.get(eventId);
            if (list == null) return;
            copy = new ArrayList<>(list);
        }
        for (ResultCallback callback : copy) {
            callback.onResult(eventId, data);
        }
    }

    public void postDelayed(int eventId, Object data, long delayMillis) {
        postEvent(eventId, data, delayMillis);
    }

    public void dispatchDelayed(int eventId, Object data, long delayMillis) {
        postEvent(eventId, data, delayMillis);
    }

    /** Runs the task on the main thread. */
    public void post(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task on the main thread after the delay. */
    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** Posts the event with the activity that sends it. */
    public void sendEventWithActivity(int eventId, android.app.Activity activity) {
        post(eventId, activity);
    }
}
