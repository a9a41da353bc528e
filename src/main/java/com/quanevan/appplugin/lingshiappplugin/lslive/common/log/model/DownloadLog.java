/*
 * Download log record on topic infoCollection with source download. It holds the URL, an isGetSize
 * flag stored only when true, an optional error item and a positive duration.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model;

/**
 * 下载相关日志上传
 */

public class DownloadLog extends AliLogBase {


    /**
     * 下载日志
     *
     * @param downloadUrl 文件下载地址
     * @param isGetSize   是否获取文件大小
     * @see AliLogTag#kDownloadTag
     */

    public DownloadLog(String downloadUrl, boolean isGetSize) {
        super(eLogTopic.infoCollection, "download");
        addLog("downloadUrl", downloadUrl);
        if (isGetSize) {
            addLog("isGetSize", "true");
        }
    }

    /**
     * 添加下载错误信息
     */
    public void setError(Throwable throwable, boolean isGetSize) {
        addLogItem(new ThrowableLogItem(throwable));
    }

    /**
     * 添加下载耗时
     */
    public void setTime(long milliseconds) {
        // Zero or negative durations are dropped, so no downloadTime field is written for them.
        if (milliseconds > 0) {
            addLog("downloadTime", String.valueOf(milliseconds));
        }
    }


}
