package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

import java.io.Serializable;

/**
 * Inherits Serializable to every content subclass, carrying the shared id, type and title.
 */
public class SBaseContent implements Serializable {
    public String id;
    public eContentType contentType;
    public String title;
}
