package com.quanevan.service.social.model;

public class gson_ShareAuditArgu {
    public ShareAuditArgu ShareAuditArgu = new ShareAuditArgu();

    public static class ShareAuditArgu {
        public String shareId;
        public eAuditStatusType auditStatusType;
        public String instId;
        public String userId;

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public void setAuditStatusType(eAuditStatusType auditStatusType) {
            this.auditStatusType = auditStatusType;
        }

        public void setInstId(String instId) {
            this.instId = instId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
