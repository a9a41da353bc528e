/*
 * A serializable attachment record, identified by contentId, that can be turned into a Paper.
 * Equality needs the same class and an exactly equal contentId. The two constructors fill
 * different subsets: one sets the source ids, the other sets the price type and media flags.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;

import java.io.Serializable;

public class SAgcAttach implements Serializable {

    public String id;
    public eFileType fileType;
    public String contentId;
    public eContentType contentType;
    public String sourceContentId;
    public eContentType sourceContentType;
    public String contentUrl;
    public String thumbnailUrl;
    public String title;
    public String paidBookType;
    public boolean hasVideo;
    public boolean hasAudio;
    public boolean hasPicture;
    public int sortIndex;
    public int attachType;
    public int openWith;//0，放大模式；1，小窗口模式；2，看录音模式; 3,练习模式

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // SAgcAttach.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Without a contentId, two distinct objects are never equal, even if both ids are empty;
        // only the same instance matches. Unlike Paper, the match is case-sensitive.
        if (TextUtils.isEmpty(contentId)) {
            return false;
        }
        SAgcAttach that = (SAgcAttach) o;
        return contentId.equals(that.contentId);
    }


    /**
     * A null contentId hashes to zero, matching the equals rule above.
     */
    @Override
    public int hashCode() {
        return contentId == null ? 0 : contentId.hashCode();
    }

    /**
     * contentId fills both contentId and mediaId, so Paper.toShare sees a non-null mediaId
     * whenever contentId is set. thumbnailUrl becomes snapshotUrl. hasPicture, paidBookType and
     * openWith are not carried over.
     */
    public Paper toPaper() {
        Paper paper = new Paper();
        paper.title = this.title;
        paper.snapshotUrl = this.thumbnailUrl;
        paper.contentId = this.contentId;
        paper.contentType = this.contentType;
        paper.mediaId = contentId;
        paper.hasAudio = this.hasAudio;
        paper.hasVideo = this.hasVideo;
        paper.sourceContentId = this.sourceContentId;
        paper.sourceContentType = this.sourceContentType;
        return paper;
    }

    public SAgcAttach() {
    }

    public SAgcAttach(eFileType fileType, String contentId, eContentType contentType, String sourceContentId, eContentType sourceContentType, String contentUrl, String thumbnailUrl) {
        super();
        // id starts null in both constructors, and sortIndex, attachType and openWith keep their
        // zero default.
        this.id = null;
        this.fileType = fileType;
        this.contentId = contentId;
        this.contentType = contentType;
        this.sourceContentId = sourceContentId;
        this.sourceContentType = sourceContentType;
        this.contentUrl = contentUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public SAgcAttach(eFileType fileType, String contentId, eContentType contentType, String contentUrl, String thumbnailUrl, String paidBookType, boolean hasVideo, boolean hasAudio, boolean hasPicture) {
        super();
        this.id = null;
        this.fileType = fileType;
        this.contentId = contentId;
        this.contentType = contentType;
        this.contentUrl = contentUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.paidBookType = paidBookType;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
        this.hasPicture = hasPicture;
    }

}
