/*
 * Plain serializable holder of a media item's id, URLs, file type and duration, extended by
 * MediaItem.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;

public class MediaItemBase implements Serializable {
    public String mediaId;
    public String mediaUrl;
    public String thumbnailUrl;
    public String fileType;
    public int duration;
}
