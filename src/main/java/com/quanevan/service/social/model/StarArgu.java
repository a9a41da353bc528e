/*
 * Arguments for a star request on a piece of content.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class StarArgu {
    public String contentId;
    public eContentType contentType;
    public int dictation; //是否点赞TTS ：0 否 1 点赞TTS

    /**
     * Sets dictation to 1. A StarArgu built with new keeps dictation at 0, which per the field
     * comment means not TTS.
     */
    public static StarArgu createDictation(String contentId, eContentType type) {
        StarArgu starArgu = new StarArgu();
        starArgu.contentId = contentId;
        starArgu.contentType = type;
        starArgu.dictation = 1;
        return starArgu;
    }

}
