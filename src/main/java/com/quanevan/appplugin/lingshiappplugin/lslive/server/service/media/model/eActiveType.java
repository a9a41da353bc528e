/*
 * Lists three activation kinds: Level, Category and BindLecture.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public enum eActiveType {
    Level,
    Category,
    BindLecture,
}
