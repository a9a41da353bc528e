/*
 * A community post as returned by the server, with media links, like and comment counters, author,
 * group name and permission flags. The helpers report whether description text, images or a video
 * are present.
 */
package com.quanevan.service.community.model;

import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class Moment extends BaseResponse implements Serializable {
    public String id;
    public String date;
    public String title;
    public String description;
    public String content;
    public String audioUrl;
    public String videoUrl;
    public String snapshortUrl;
    public List<String> pictureUrls;
    public boolean like;
    public int likeCounts;
    public int commentCounts;
    public SUser user;
    public String groupName;
    public boolean hasDeletePermission;
    public boolean own;
    public boolean showAllContent;

    public boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }

    public boolean hasImgs() {
        // A null list and an empty list both mean no images; null entries inside the list are not
        // checked.
        return pictureUrls != null && pictureUrls.size() > 0;
    }

    public boolean hasVideo() {
        // Only videoUrl is checked; null and "" both mean no video.
        return !TextUtils.isEmpty(videoUrl);
    }
}
