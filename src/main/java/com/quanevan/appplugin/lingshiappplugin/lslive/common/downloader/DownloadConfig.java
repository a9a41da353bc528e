/*
 * Plain holder for a list of CDN URLs, a name and an OSS URL.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import java.util.List;

public class DownloadConfig
{
    public List<String> cdnUrls;
    public String cndName;
    public String ossUrl;
}
