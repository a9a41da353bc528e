package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

/**
 * 媒体状态.
 * 1. creating   文件声明
 * 2. uploaded  文件上传完毕
 * 3. publishing   正在生成发布文件(异步)
 * 4. done   文件发布完毕
 */
public enum eMediaStatus {
    /**
     * Declared in lifecycle order, from declared to published.
     */
    creating,
    uploaded,
    publishing,
    done,
}
