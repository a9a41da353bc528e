package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 评论图片
 */
public class SReviewPhoto {

    /**图片地址*/
    public String photoUrl;
    /**图片index*/
    public int photoIndex;
}
