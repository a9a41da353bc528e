/*
 * Holds one ShareUrlArgu, set by the constructor and exposed as a public field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class gson_ShareUrlArgu {


    public ShareUrlArgu ShareUrlArgu;


    public gson_ShareUrlArgu(ShareUrlArgu ShareUrlArgu) {
        this.ShareUrlArgu = ShareUrlArgu;
    }
}
