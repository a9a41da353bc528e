/*
 * Request editing a content item's attachments: ids listed in delAttachIds, plus SAgcAttach
 * entries in attachs.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

import java.util.List;

public class AgcAttchArgu {
    public String contentId;
    public eContentType contentType;
    public List<String> delAttachIds;
    public List<SAgcAttach> attachs;
}
