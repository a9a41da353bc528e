/*
 * Wraps either a video or a page photo for a multi-type list, reporting VIDEO_TYPE or PHOTO_TYPE
 * from isVideo.
 */
package com.quanevan.service.social.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SPageItemOrSAgcVideo implements MultiItemEntity {

    public static final int VIDEO_TYPE = 1;
    public static final int PHOTO_TYPE = 2;
    public SAgcVideo videoItem;
    public SPageItem photoItems;
    public boolean isVideo;

    /**
     * The other item stays null.
     */
    public SPageItemOrSAgcVideo(SAgcVideo videoItem, boolean isVideo) {
        this.videoItem = videoItem;
        this.isVideo = isVideo;
    }

    public SPageItemOrSAgcVideo(SPageItem photoItems, boolean isVideo) {
        this.photoItems = photoItems;
        this.isVideo = isVideo;
    }

    /**
     * Videos show a thumbnail, taken from videoItem or, if that is null, from photoItems; photos
     * show photoItems.contentUrl.
     */
    public String getContentUrl() {
        return isVideo ? (videoItem != null ? videoItem.thumbnailUrl : photoItems.thumbnailUrl) : photoItems.contentUrl;
    }

    @Override
    public int getItemType() {
        return isVideo ? VIDEO_TYPE : PHOTO_TYPE;
    }
}
