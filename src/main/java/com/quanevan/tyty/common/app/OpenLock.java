package com.quanevan.tyty.common.app;

import com.quanevan.tyty.common.model.bookview.BookItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the same lesson from being opened twice while one open is in flight: an open takes the
 * lesson (tryAcquire) and gives it back when it ends (release); canOpen only asks whether no open
 * of the lesson is running. A lesson is known by its lesson id.
 */
public class OpenLock {

    /** The one lock of the app, under the names the screens use (openLock, lessonGuard). */
    public static final OpenLock shared = new OpenLock();

    private final Set<Object> opening = new HashSet<>();

    private static Object keyOf(Object lesson) {
        if (lesson instanceof BookItem && ((BookItem) lesson).getLessonId() != null) {
            return ((BookItem) lesson).getLessonId();
        }
        return lesson;
    }

    public synchronized boolean canOpen(Object lesson) {
        return lesson != null && !opening.contains(keyOf(lesson));
    }

    /** Takes the lesson for an open; false when an open of it is already running. */
    public synchronized boolean tryAcquire(Object lesson) {
        return lesson != null && opening.add(keyOf(lesson));
    }

    public synchronized void release(Object lesson) {
        if (lesson != null) {
            opening.remove(keyOf(lesson));
        }
    }
}
