/*
 * Request argument naming a remark category together with its comment type. The two constructors
 * differ only in whether categoryId is filled.
 */
package com.quanevan.service.social.model.remark;

public class RemarkCategoryArgu {
    public eCommentType commentType;
    public String categoryId;
    public String remarkCategoryName;

    public RemarkCategoryArgu(String categoryId, String remarkCategoryName, eCommentType commentType) {
        this.categoryId = categoryId;
        this.remarkCategoryName = remarkCategoryName;
        this.commentType = commentType;
    }

    /**
     * Leaves categoryId null, for calls where only a name is supplied.
     */
    public RemarkCategoryArgu(String remarkCategoryName, eCommentType commentType) {
        this.remarkCategoryName = remarkCategoryName;
        this.commentType = commentType;
    }
}
