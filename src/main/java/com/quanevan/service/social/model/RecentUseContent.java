/*
 * Record of a content use: user and inst ids, the content's type and id, a use type, and the
 * source content's type and id.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class RecentUseContent {
    public String userId;

    public String instId;

    public eContentType contentType;

    public String contentId;

    public eUseType useType;

    public eContentType sourceContentType;

    public String sourceContentId;
}
