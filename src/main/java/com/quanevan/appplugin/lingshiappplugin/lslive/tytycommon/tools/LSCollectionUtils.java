package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class LSCollectionUtils {

    /**
     * A new list with the same elements in the same order, so the copy can be sorted or changed
     * without touching the source list. A null source gives an empty list.
     */
    public static <T> List<T> depCopy(List<T> source) {
        return source == null ? new ArrayList<>() : new ArrayList<>(source);
    }

    /**
     * Whether the list holds an element equal to the object (by its equals). A null list holds
     * nothing.
     */
    public static <T> boolean contains(List<T> list, T object) {
        return list != null && list.contains(object);
    }

    /**
     * Removes every element equal to the object (by its equals) from the list.
     */
    public static <T> void delObject(List<T> list, T object) {
        if (list != null) {
            list.removeIf(item -> item != null ? item.equals(object) : object == null);
        }
    }
}
