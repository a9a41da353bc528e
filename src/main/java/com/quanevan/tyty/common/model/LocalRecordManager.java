package com.quanevan.tyty.common.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.provider.table.LocalRecordRow;

/**
 * The signed-in user's own recordings of lessons, kept in the local database. A lesson without a
 * stored recording gets a new, empty record to record into.
 */
public class LocalRecordManager {

    private final UserSession session;

    public LocalRecordManager(UserSession session) {
        this.session = session;
    }

    private String userId() {
        return session.profile != null ? session.profile.userId : null;
    }

    /**
     * The user's recording of the lesson, of this content type when one is given; a new record of
     * the lesson (and story) when there is none.
     */
    public LocalRecord get(String mediaId, String lessonId, eContentType contentType, String storyId) {
        LocalRecordRow row = LocalRecordRow.queryLocalRecord(userId(), lessonId, contentType);
        return row != null ? new LocalRecord(row) : new LocalRecord(userId(), mediaId, lessonId, contentType, storyId);
    }

    /** The user's recording of the lesson, whichever story it was made for. */
    public LocalRecord getLatest(String mediaId, String lessonId, eContentType contentType) {
        return get(mediaId, lessonId, contentType, null);
    }

    /** Deletes the stored recordings of the lesson. */
    public void delete(String lessonId) {
        LocalRecordRow.deleteRecord(lessonId);
    }

    public void remove(String lessonId) {
        delete(lessonId);
    }
}
