/*
 * Serializable pair of resource addresses, resolved into a single download address by
 * getDownLoadUrl.
 */
package com.quanevan.service.media.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SContentUtil implements Serializable {

    /**
     * oss下的资源地址，下载时优先使用
     */
    private String ossPhotoUrl;
    /**
     * 资源地址，ossPhotoUrl为空时用于下载
     */
    private String photoUrl;


    /**
     * Falls back to photoUrl when ossPhotoUrl is null or empty, so an empty OSS address is never
     * returned while photoUrl is set; it returns null if both are unset.
     */
    public String getDownLoadUrl() {
        return TextUtils.isEmpty(ossPhotoUrl) ? photoUrl : ossPhotoUrl;
    }

    public String getOssPhotoUrl() {
        return ossPhotoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setOssPhotoUrl(String ossPhotoUrl) {
        this.ossPhotoUrl = ossPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
