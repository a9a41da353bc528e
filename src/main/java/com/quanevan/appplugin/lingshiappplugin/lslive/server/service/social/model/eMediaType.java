/*
 * Media kinds: story, show or book.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eMediaType {
    story,
    show,
    book
}
