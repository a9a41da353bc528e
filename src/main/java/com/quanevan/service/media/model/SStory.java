package com.quanevan.service.media.model;

import com.quanevan.service.common.model.ContentBase;
import com.quanevan.service.common.model.eContentType;

/**
 * Story content model built on ContentBase, with its parent, page indexes and review record and
 * ids. It also holds red-dot visibility flags for each review kind, and the source content and
 * lesson it came from.
 */
public class SStory extends ContentBase {

    public String parentId;
    public int[] contentIndexs;
    public SElmReview review;
    public eContentType sourceContentType;
    public String sourceContentId;
    public String lessonId;
    public String postilCommentId;

    public String audioReviewId;
    public String textReviewId;

    public boolean audioRedDotShow;
    public boolean postilRedDotShow;
    public boolean textRedDotShow;
    /**
     * Boxed, so it can be null as well as true or false, unlike the primitive flags above.
     */
    public Boolean hasReview;

    public boolean hasEvaluateRecord;

    public int lessonVersion;

}
