/*
 * Holds cndName, a list of cdnUrls and an ossUrl string.
 */
package com.quanevan.service.user.model;

import java.util.List;

/**
 * 校验资源文件完整性时使用(Downloader)。
 * 从服务器获取cdn地址和文件下载地址，用于切换cdn地址后的cdn刷新处理。
 *
 */
public class SDownloadConfig {

    public String cndName;
    public List<String> cdnUrls;
    public String ossUrl;


}
