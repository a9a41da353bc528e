/*
 * Serializable base for content items: an id, a title and a content type that subclasses such as
 * SOpus test in their predicates.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

import java.io.Serializable;

public class SBaseContent implements Serializable {
    public String id;
    public String title;
    public eContentType contentType;
}
