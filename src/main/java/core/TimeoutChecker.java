/*
 * Singleton that checks whether elapsed time minus expected start plus a shared atomic offset is
 * zero.
 */
package core;

import app.codec.ValueBoxes;
import atomic.AtomicValue;

public final class TimeoutChecker {
    public static final TimeoutChecker INSTANCE = new TimeoutChecker();

    public final AtomicValue offset = ValueBoxes.boxObject(0L);

    public boolean matches(long elapsedTime, long expectedStartTime) {
        // With offset 0, matches(500, 500) is true and matches(501, 500) is false.
        return elapsedTime - expectedStartTime + ((Number) offset.value).longValue() == 0L;
    }
}
