package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

/**
 * Review on an element; SElement.hasReview counts it only when mediaId is a valid id.
 */
@SuppressWarnings("all")
public class SElmReview implements Serializable {
    public String id;
    public String targetId;
    public SUser reviewer;
    public String mediaId;
    public String reviewDate;
    public String reviewContent;
    public eContentType contentType;
    public int index;
}
