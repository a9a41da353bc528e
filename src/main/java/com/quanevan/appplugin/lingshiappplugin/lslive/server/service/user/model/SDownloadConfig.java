/*
 * Download settings: an OSS URL, a cndName value and a list of CDN URLs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import java.util.List;

public class SDownloadConfig {
    public String ossUrl;
    public String cndName;
    public List<String> cdnUrls;

}
