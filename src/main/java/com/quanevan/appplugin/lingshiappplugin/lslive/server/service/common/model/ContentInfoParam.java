/*
 * Pairs a ServiceParam with a content id for content lookups. Instances come only from the two
 * static factories, which build identical objects, so the book or lesson choice is not stored.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

import java.io.Serializable;

public class ContentInfoParam implements Serializable {
    public ServiceParam serviceParam;
    public String contentId;

    private ContentInfoParam(ServiceParam serviceParam, String contentId) {
        this.serviceParam = serviceParam;
        this.contentId = contentId;
    }

    public static ContentInfoParam getBookContentInfoParam(ServiceParam serviceParam, String contentId) {
        return new ContentInfoParam(serviceParam, contentId);
    }

    public static ContentInfoParam getLessonContentInfoParam(ServiceParam serviceParam, String contentId) {
        return new ContentInfoParam(serviceParam, contentId);
    }

    /**
     * Changes the id in place, so every holder of this instance sees the new value.
     */
    public void resetContentId(String contentId) {
        this.contentId = contentId;
    }
}
