/*
 * Stream progress stages, declared from STARTED to COMPLETE, with an entries list built once and
 * shared.
 */
package core;

import entries.EntryLists;
import enums.EntryList;

public enum StreamState {
    STARTED,
    FRAME_INFO_COMPLETE,
    STREAM_RESULTS_COMPLETE,
    COMPLETE;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
