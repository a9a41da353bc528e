package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.user.model.SUser;

import upload.Identifiable;

import java.io.Serializable;

/**
 * Serializable, Identifiable record of one show: ids, open mode, content and target types, title,
 * date, media and lesson ids, user, snapshot, public flag and status.
 */
public class SShow implements Serializable ,Identifiable {

    public String id;

    public eOpenMode openMode;

    public eContentType contentType;

    public eContentType targetContentType;

    public String contentId;

    public String targetContentId;

    public String title;

    public String date;

    public String mediaId;

    public String lessonId;

    public SUser user;

    public String snapshotUrl;

    public boolean isPublic;

    public eMediaStatus status;

    public SShow() {
    }

    /**
     * Copies every field except openMode, which starts null in the copy; user is shared by
     * reference.
     */
    public SShow(SShow show) {
        this.contentType = show.contentType;
        this.id = show.id;
        this.title = show.title;
        this.date = show.date;
        this.lessonId = show.lessonId;
        this.mediaId = show.mediaId;
        this.isPublic = show.isPublic;
        this.snapshotUrl = show.snapshotUrl;
        this.status = show.status;
        this.user = show.user;
        this.contentId = show.contentId;
        this.targetContentId = show.targetContentId;
        this.targetContentType = show.targetContentType;
    }

    /**
     * Identity comes from the id field.
     */
    @Override
    public String getID() {
        return id;
    }
}
