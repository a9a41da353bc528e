/*
 * Pairs a finished download's file path with whether it counts as newly created, as DLCallback
 * builds it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

/**
 * 已下载文件对象
 */
public class DownloadedItem
{
    public String targetFile;
    public boolean isNewFile;

    public DownloadedItem(String targetFile, boolean isNewFile)
    {
        this.targetFile = targetFile;
        this.isNewFile = isNewFile;
    }
}
