/*
 * Holds the mutable state of one download request, which FileDownloadRunable reads and updates in
 * place. It carries two mirror lists with a retry index, the target path, the timeout, the resume
 * offset and the total size.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import java.util.List;

/**
 * 下载请求参数类
 */
public class DLParameter
{
    public List<String> orginalUrlDownloadList;
    public List<String> urlDownloadList;
    public int urlDownloadRetryIndex;
    public String md5_64;
    public String target;
    public String orgUrl;
    public int timeout;
    public long startTime;
    public DLCallbackList dlCallback;
    public long fileSize = 0;
    public long downloadedByte = 0;
    public int retryCont;
    public String tempDlFile;
    public boolean urlWithParam;
    public String urlKey;
}
