/*
 * Holds one video's source and transcoded addresses, its cover and its media status, and picks
 * which address to play.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMediaStatus;

import java.io.Serializable;

/**
 * 小作品视频信息
 */
public class SAgcVideo implements Serializable {
    public String srcOssUrl;        // 视频原文件地址
    private String outOssUrl;       // 转码后视频地址
    public String thumbnailUrl;     // 视频封面
    public eMediaStatus status;     // 状态

    public SAgcVideo() {
    }

    public SAgcVideo(String srcUrl, String txt) {
        srcOssUrl = srcUrl;
        thumbnailUrl = txt;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * 获取视频链接
     *
     * @return 视频链接
     */
    public String getUrl() {
        // Returns the transcoded address only when outOssUrl is non-empty and status is done;
        // otherwise it returns the source address, which may itself be null.
        return isTranscodeDone() ? outOssUrl : srcOssUrl;
    }

    public boolean isTranscodeDone() {
        return !TextUtils.isEmpty(outOssUrl) && status != null && status == eMediaStatus.done;
    }
}
