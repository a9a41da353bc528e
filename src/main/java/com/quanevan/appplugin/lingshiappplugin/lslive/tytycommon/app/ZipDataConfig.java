/*
 * Holds three string values that ZipDataConfigUtils.save writes as properties.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

/**
 * 配置信息对象
 */
public class ZipDataConfig {
    public String ossAccessKeyId;
    public String ossAccessKeySecret;
    public String iflyAppid;
}
