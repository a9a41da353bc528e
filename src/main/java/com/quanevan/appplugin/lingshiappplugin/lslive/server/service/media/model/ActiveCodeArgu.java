/*
 * Carries an active code and its origin, plus one of two context sets: a content type and id, or a
 * type string and a source code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;

public class ActiveCodeArgu {
    private String activeCode;
    private eActiveOrigin activeOrigin;
    private eContentType contentType;
    private String contentId;
    /**
     * Set only by the second constructor; this class has no accessor for it or for srcCode.
     */
    private String type;
    private String srcCode;

    /**
     * Content-based form. The argument order differs from the field order, and type and srcCode
     * stay null.
     */
    public ActiveCodeArgu(eContentType contentType, String contentId, String activeCode, eActiveOrigin activeOrigin) {
        this.activeCode = activeCode;
        this.activeOrigin = activeOrigin;
        this.contentType = contentType;
        this.contentId = contentId;
    }
    /**
     * Code-based form. contentType and contentId stay null until their setters are called.
     */
    public ActiveCodeArgu(String activeCode, eActiveOrigin activeOrigin, String type, String srcCode) {
        this.activeCode = activeCode;
        this.activeOrigin = activeOrigin;
        this.type = type;
        this.srcCode = srcCode;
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
