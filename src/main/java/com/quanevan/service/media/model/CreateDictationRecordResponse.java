/*
 * Reply to creating a dictation record. It carries the new record's content id and its content
 * type through plain getters and setters with no checks.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;

public class CreateDictationRecordResponse extends BaseResponse {

    private String contentId;
    private eContentType contentType;

    public String getContentId() {
        return contentId;
    }

    public eContentType getContentType() {
        return contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }
}
