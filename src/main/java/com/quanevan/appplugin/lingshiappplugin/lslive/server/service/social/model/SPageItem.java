/*
 * Describes one page of content with its image, frame and transcoding data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMediaStatus;

import java.io.Serializable;

public class SPageItem implements Serializable {
    public String thumbnailUrl;//缩略图oss地址（更新）
    public String srcOssUrl;//src oss url
    private String outOssUrl;//out oss url
    public String id;
    public String content;
    public String contentUrl;
    public String imgBianTop;
    public String imgBian;
    public String imgBgUrl;
    public eFileType fileType;
    public eMediaStatus status;

    /**
     * Photo and mixed photo pages are valid only with a non-empty contentUrl. Every other file
     * type, including a null one, counts as valid.
     */
    public boolean checkValid() {
        if (fileType == eFileType.PagePhoto) {
            return contentUrl != null && !TextUtils.isEmpty(contentUrl);
        } else if (fileType == eFileType.PagePhotoMix) {
            return contentUrl != null && !TextUtils.isEmpty(contentUrl);
        }
        return true;
    }

    public boolean isTranscodeDone() {
        // Counts as done only when the output URL is set and the status is done, so a done status
        // without an output URL still reads as not done.
        return !TextUtils.isEmpty(outOssUrl) && status != null && status == eMediaStatus.done;
    }

    //转码完成时返回输出地址，否则返回源地址
    public String getUrl() {
        return isTranscodeDone() ? outOssUrl : srcOssUrl;
    }

    public boolean hasFrame() {
        // True if either frame image or the background image is set.
        return !TextUtils.isEmpty(imgBian) || !TextUtils.isEmpty(imgBianTop) || !TextUtils.isEmpty(imgBgUrl);
    }
}
