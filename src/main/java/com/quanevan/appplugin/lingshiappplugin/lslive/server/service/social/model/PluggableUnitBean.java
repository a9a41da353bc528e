/*
 * A serializable pair of a content id and a picture content type, with an optional separate id.
 * The two-argument constructor sets only the pair and leaves id null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.ePictureContentType;

import java.io.Serializable;

public class PluggableUnitBean implements Serializable {
    public String id; //课程id
    public String contentId;//操作id
    public ePictureContentType contentType; //操作类型

    public PluggableUnitBean() {

    }

    public PluggableUnitBean(String contentId, ePictureContentType contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

}
