package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eReviewType {
    /**
     * 统评
     */
    classic,
    /**
     * 文本
     */
    text,
    /**
     * 音频
     */
    audio,
    /**
     * 照片
     */
    photo,
    /**
     * 链接
     */
    url,
    /**
     * 单节点评
     */
    pageAudio,
    /**
     * 手写批注
     */
    annotations,
}
