package com.quanevan.common.Utils;

import java.util.ArrayList;

/**
 * A list kept by position, such as one entry per page, filled in any order: reading past the end
 * gives null instead of throwing, and setting past the end first pads the list with nulls.
 */
public class IndexArrary<T> extends ArrayList<T> {

    /** The entry at index; null when the list is shorter or index is negative. */
    public T ensureGet(int index) {
        if (index < 0 || index >= size()) {
            return null;
        }
        return get(index);
    }

    /** Puts value at index, padding the list with nulls up to it. */
    public void ensureSet(int index, T value) {
        while (size() <= index) {
            add(null);
        }
        set(index, value);
    }
}
