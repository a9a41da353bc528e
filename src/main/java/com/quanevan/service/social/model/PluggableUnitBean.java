/*
 * Serializable unit made of a content id, a picture content type and a separate id. The
 * two-argument constructor fills the first two and leaves id null.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.apppages.model.ePictureContentType;

import java.io.Serializable;

/**
 * 游学点插件化单元信息
 */
public class PluggableUnitBean implements Serializable {
    public String contentId;
    public ePictureContentType contentType;

    public String id;

    public PluggableUnitBean(){

    }

    public PluggableUnitBean(String contentId, ePictureContentType contentType){
        this.contentId = contentId;
        this.contentType = contentType;
    }
}
