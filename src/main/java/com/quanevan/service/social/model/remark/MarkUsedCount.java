/*
 * Packs a list of remark ids and a comment type into one request value. Both fields are
 * package-private and assigned in the constructor.
 */
package com.quanevan.service.social.model.remark;

import java.util.List;

public class MarkUsedCount {
    List<String> remarkIds;
    eCommentType commentType;

    public MarkUsedCount(List<String> remarkIds, eCommentType commentType) {
        this.remarkIds = remarkIds;
        this.commentType = commentType;
    }
}
