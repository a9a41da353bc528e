/*
 * Argument object naming content by id, media id and lesson id, with its agc type, title, content
 * types, and the source content it comes from.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.agc.eCoursewareContentType;

public class AgcArgu {
    public String id;
    public String mediaId;
    public String lessonId;
    public eAgcType agcType;
    public String title;
    public eContentType contentType;
    public boolean onlyVideo;
    /**
     * Defaults to true, so coursePublic stays set unless the caller clears it.
     */
    public boolean coursePublic = true;
    public eCoursewareContentType coursewareContentType;
    public eContentType sourceContentType;
    public String sourceContentId;
    public eWayCreationType wayCreationType;
}
