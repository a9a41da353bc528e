/*
 * Arguments for activation with a code. Each instance carries the code and its eActiveOrigin, plus
 * either a content target (contentType, contentId) or share details (type, srcCode). Which pair is
 * filled depends on the constructor used, and the other pair stays null unless the setters fill it
 * later.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.gson.eActiveOrigin;

public class ActiveCodeArgu {
    private eContentType contentType;
    private String contentId;
    private String activeCode;
    private eActiveOrigin activeOrigin;

    private String type;//分享类型
    private String srcCode;//分享编号

    /**
     * Share form: contentType and contentId stay null here.
     */
    public ActiveCodeArgu(String activeCode, eActiveOrigin activeOrigin, String type, String srcCode) {
        this.activeCode = activeCode;
        this.activeOrigin = activeOrigin;
        this.type = type;
        this.srcCode = srcCode;
    }

    /**
     * Content form: type and srcCode stay null here.
     */
    public ActiveCodeArgu(eContentType contentType, String contentId, String activeCode, eActiveOrigin activeOrigin) {
        this.contentType = contentType;
        this.contentId = contentId;
        this.activeCode = activeCode;
        this.activeOrigin = activeOrigin;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public eActiveOrigin getActiveOrigin() {
        return activeOrigin;
    }

    public String getContentId() {
        return contentId;
    }

    public eContentType getContentType() {
        return contentType;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public void setActiveOrigin(eActiveOrigin activeOrigin) {
        this.activeOrigin = activeOrigin;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }
}
