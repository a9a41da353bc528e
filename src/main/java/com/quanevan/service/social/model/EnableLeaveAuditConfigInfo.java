/*
 * An iConfigInfo flag for whether leave requests need review. It is given at construction.
 */
package com.quanevan.service.social.model;

public class EnableLeaveAuditConfigInfo implements iConfigInfo {
    public boolean leaveNeedReviewed;

    public EnableLeaveAuditConfigInfo(boolean needReviewed) {
        this.leaveNeedReviewed = needReviewed;
    }
}
