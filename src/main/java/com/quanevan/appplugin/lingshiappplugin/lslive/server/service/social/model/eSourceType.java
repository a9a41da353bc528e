/*
 * Names three source kinds: app, ugc and H5.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eSourceType {
    app,
    ugc,
    H5,

}
