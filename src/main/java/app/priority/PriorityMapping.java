/*
 * Keeps a two-way table between Priority constants and integers. A HashMap maps each priority to
 * its number, and a SparseArray filled from that map gives the number back to the priority. Both
 * are filled once in the static block, and a lookup of anything not in them throws.
 */
package app.priority;

import event.Priority;

import android.util.SparseArray;

import com.xiaomi.push.TextUtil;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue = new SparseArray();
    public static final HashMap valuesByPriority = new HashMap();

    static {
        valuesByPriority.put(Priority.DEFAULT, 0);
        valuesByPriority.put(Priority.VERY_LOW, 1);
        valuesByPriority.put(Priority.HIGHEST, 2);
        // The reverse table is built from the forward map, so the two always hold the same pairs.
        // For example, VERY_LOW is stored as 1, so toValue(VERY_LOW) returns 1 and fromValue(1)
        // returns VERY_LOW.
        for (Priority priority : (Set<Priority>) valuesByPriority.keySet()) {
            priorityByValue.append(((Integer) valuesByPriority.get(priority)).intValue(), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = (Integer) valuesByPriority.get(priority);
        // A Priority constant that is not among the three put above, or null, ends here.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value.intValue();
    }

    public static Priority fromValue(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority == null) {
            // Any number other than 0, 1 or 2 has no entry, so fromValue(5) throws
            // IllegalArgumentException.
            throw new IllegalArgumentException(TextUtil.concat(value, "Unknown Priority for value "));
        }
        return priority;
    }
}
