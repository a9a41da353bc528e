/*
 * Response describing a bound content item by id, content type, title and snapshot URL.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;

public class BindBookResponse extends BaseResponse {
    public eContentType contentType;
    public String contentId;
    public String title;
    public String snapshotUrl;


    public BindBookResponse() {
    }

    /**
     * The arguments put contentId before contentType, the reverse of the field order; all values
     * are stored as given.
     */
    public BindBookResponse(String contentId, eContentType contentType, String title, String snapshotUrl) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.title = title;
        this.snapshotUrl = snapshotUrl;
    }
}
