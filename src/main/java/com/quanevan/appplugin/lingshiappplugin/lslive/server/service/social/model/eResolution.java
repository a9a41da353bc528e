/*
 * Video quality: high definition or standard definition.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eResolution {

    HD, // 高清
    SD // 标清

}
