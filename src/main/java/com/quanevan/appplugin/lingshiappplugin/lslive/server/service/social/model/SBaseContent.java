/*
 * Common id, content type and title fields, inherited by content models such as SAgcContent, which
 * reads contentType and copies all three into lessons.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

import java.io.Serializable;

public class SBaseContent implements Serializable {
    public String id;
    public eContentType contentType;
    public String title;
}
