/*
 * Request for a user-written remark, carrying its type, category type and comment type.
 */
package com.quanevan.service.social.model.remark;

import codec.TextEncoder;

public class RemarkUserReq {
    public eRemarkType remarkType;
    public eRemarkCategoryType categoryType;
    public eCommentType commentType;

    public String content;

    /**
     * content is encoded once here, so pass plain text. Passing already-encoded text would encode
     * it twice.
     */
    public RemarkUserReq(String content, eRemarkType remarkType, eRemarkCategoryType categoryType, eCommentType commentType) {
        this.content = TextEncoder.encode(content);
        this.remarkType = remarkType;
        this.categoryType = categoryType;
        this.commentType = commentType;
    }
}
