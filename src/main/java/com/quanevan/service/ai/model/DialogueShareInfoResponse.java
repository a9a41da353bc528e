/*
 * Response carrying what sharing a dialogue needs: id, title, description, photo URL, share URL
 * type and content type.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.eShareUrlType;

public class DialogueShareInfoResponse extends BaseResponse {
    public String id;
    public String title;
    public String desc;
    public String photourl;
    public eShareUrlType shareUrlType;

    public eContentType contentType;
}
