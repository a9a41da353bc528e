/*
 * Media entry that adds upload state, a rotation value, pluggable units and an original URL to the
 * base media fields. A fixed sentinel mediaId marks a placeholder entry made by createLocalData,
 * and isLocalData recognises that entry by comparing mediaId with the same sentinel.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PluggableUnitBean;

import java.io.Serializable;
import java.util.List;

public class MediaItem extends MediaItemBase implements Serializable {
    /**
     * Sentinel mediaId shared by createLocalData and isLocalData; both must use this one constant
     * for the check to match.
     */
    private static final String LOCAL_DATA = "local_add";

    public float rotate;
    public boolean cancelUpload;
    public List<PluggableUnitBean> pluggableUnit;
    public String originalMediaUrl;

    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isLocalData() {
        // Calls equals on mediaId, so an item whose mediaId is null throws NullPointerException
        // here instead of returning false.
        return this.mediaId.equals(LOCAL_DATA);
    }

    public MediaItem(String mediaId, String mediaUrl, String fileType) {
        // The thumbnail defaults to an empty string, not null.
        this(mediaId, mediaUrl, "", fileType);
    }

    public MediaItem(String mediaId, String mediaUrl, String thumbnailUrl, String fileType) {
        this.mediaId = mediaId;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.fileType = fileType;
    }

    public static MediaItem createLocalData() {
        return new MediaItem(LOCAL_DATA, "", "");
    }
}
