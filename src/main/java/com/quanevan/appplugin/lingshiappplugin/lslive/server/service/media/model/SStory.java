/*
 * Carries one story item on top of ContentBase: links to three kinds of review with their update
 * red-dot flags, the lesson and source content it belongs to, and the content indexes and version
 * it refers to. It holds data only, with no behaviour.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

public class SStory extends ContentBase {
    public SElmReview review;  // 点评内容 : 智慧课堂，语音点评
    public String audioReviewId;  // 语音点评
    public String textReviewId;  // 文本点评

    public String lessonId;
    /**
     * Boxed Boolean, so besides true and false it can also be null.
     */
    public Boolean hasReview;

    public String sourceContentId;
    public eContentType sourceContentType;
    public String parentId; // 打开故事的相关课程他的mediaId ,故事中用到相关课程进入重点讲解是都是传的该id
    public String postilCommentId; // 批注评语点评


    public boolean hasEvaluateRecord;  // 是否有 评测记录
    public boolean textRedDotShow;  // 文本点评是否有更新
    public boolean audioRedDotShow;  // 语音点评是否有更新
    public boolean postilRedDotShow; //  批注评语是否有更新

    public int[] contentIndexs;
    public int lessonVersion;

}
