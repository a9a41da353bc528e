/*
 * Cloud upload providers: Alibaba Cloud or Tencent Cloud.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public enum eUploadSourceType {
    /** 阿里云的 */
    ALI,
    /** 腾讯云的 */
    TENCENT;
}
