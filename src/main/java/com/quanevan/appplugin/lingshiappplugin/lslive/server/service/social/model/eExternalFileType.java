/*
 * External document formats: ppt, pdf and word.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eExternalFileType {
    ppt,
    pdf,
    word
}
