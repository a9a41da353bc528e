package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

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

    public String getDownLoadUrl() {
        return TextUtils.isEmpty(ossPhotoUrl) ? photoUrl : ossPhotoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setOssPhotoUrl(String ossPhotoUrl) {
        this.ossPhotoUrl = ossPhotoUrl;
    }
}
