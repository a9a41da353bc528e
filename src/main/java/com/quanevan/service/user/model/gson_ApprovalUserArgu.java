package com.quanevan.service.user.model;

/**
 * The field name ApprovalUserArgu is the JSON key.
 */
public class gson_ApprovalUserArgu {
    public ApprovalUserArgu ApprovalUserArgu;

    public gson_ApprovalUserArgu(ApprovalUserArgu ApprovalUserArgu) {
        this.ApprovalUserArgu = ApprovalUserArgu;
    }
}
