package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/** A student's intention records: notes on the student, or the follow-up log. */
public class IntentionRecordsResponse extends BaseResponse {
    public List<IntentionRecord> records;

    public static class IntentionRecord {
        public String date;
        public String content;
        /** Who wrote the record. */
        public String operatorName;
    }
}
