/*
 * Carries the arguments for submitting a review of a piece of content; createText fills contentId,
 * contentType and comment, sets reviewType to text, and leaves id null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

/**
 * 提交一个评论的参数
 */
public class SReviewArgu {

    public String id;
    /**内容id*/
    public String contentId;
    /**内容类型*/
    public eContentType contentType;
    /**标注评论*/
    public String comment;
    /**批注类型*/
    public eReviewType reviewType;

    public static SReviewArgu createText(String contentId, eContentType contentType, String comment){
        SReviewArgu argu = new SReviewArgu();
        argu.contentId = contentId;
        argu.contentType = contentType;
        argu.comment = comment;
        argu.reviewType = eReviewType.text;
        return argu;
    }
}
