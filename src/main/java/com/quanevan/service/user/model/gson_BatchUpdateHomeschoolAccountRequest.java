package com.quanevan.service.user.model;

import java.util.List;

public class gson_BatchUpdateHomeschoolAccountRequest {
    public BatchUpdateHomeschoolAccountRequest BatchUpdateHomeschoolAccountRequest;

    public gson_BatchUpdateHomeschoolAccountRequest(BatchUpdateHomeschoolAccountRequest request) {
        BatchUpdateHomeschoolAccountRequest = request;
    }

    public static class BatchUpdateHomeschoolAccountRequest {
        public List<String> userIdList;
        public String subjectInstId;
        public boolean homeschoolAccount;

        public BatchUpdateHomeschoolAccountRequest(List<String> userIdList, String subjectInstId, boolean homeschoolAccount) {
            this.userIdList = userIdList;
            this.subjectInstId = subjectInstId;
            this.homeschoolAccount = homeschoolAccount;
        }
    }
}
