/*
 * JSON metadata form of a cached response, written beside each cached body file and read back at
 * startup. It carries the same fields as WebViewCacheItem plus the request URL, but not the body
 * path, which is recovered from the metadata file's own path. toItem and the two-argument
 * constructor convert between the two forms.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.webview.cache;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;

import java.util.Map;

import com.google.gson.Gson;

public class WebViewCacheItemFile
{
    public String           url;
    int                     statusCode;
    String                  respMsg;

    public String           mime;
    public String           charset;
    public Map<String, String> responseHeader;
    public long             lastModifyTime;

    public WebViewCacheItemFile()
    {

    }

    public static WebViewCacheItemFile readFromFile(String filePath)
    {
        String strJson = FileUtils.readStrFromSDCard(filePath);
        // Gson yields null for null or empty input, and WebViewFileCache treats a null result as
        // an unreadable entry.
        WebViewCacheItemFile item = new Gson()
                .fromJson(strJson, WebViewCacheItemFile.class);
        return item;
    }

    public void toFile(String filePath, String fileName)
    {
        String content = new Gson().toJson(this);
        FileUtils.saveStrToSDCard(filePath,fileName,content);
    }

    public WebViewCacheItem toItem(String filePath)
    {
        WebViewCacheItem item = new WebViewCacheItem();
        item.statusCode = statusCode;
        item.respMsg = respMsg;
        item.filePath = filePath;
        item.mime = mime;
        item.charset = charset;
        // The header map is shared by reference, not copied.
        item.responseHeader = responseHeader;
        item.lastModifyTime = lastModifyTime;
        return item;
    }

    public WebViewCacheItemFile(String url, WebViewCacheItem item)
    {
        statusCode = item.statusCode;
        respMsg = item.respMsg;

        this.url = url;
        mime = item.mime;
        charset = item.charset;
        responseHeader = item.responseHeader;
        lastModifyTime = item.lastModifyTime;
    }
}
