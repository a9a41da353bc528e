/*
 * Three resource kinds, with an entries list built once from values() and shared.
 */
package core;

import entries.EntryLists;
import enums.EntryList;

public enum ResourceType {
    CAMERA,
    SCOPE,
    THREAD;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
