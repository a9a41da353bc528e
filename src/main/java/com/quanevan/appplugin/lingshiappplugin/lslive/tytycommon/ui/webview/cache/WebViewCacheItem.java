/*
 * In-memory record of one cached response: status, reason, body file path, MIME type, charset,
 * headers and server last-modified time.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.webview.cache;

import java.util.Map;

public class WebViewCacheItem
{
    public int              statusCode;
    public String           respMsg;
    public String           filePath;
    public String           mime;
    public String           charset;
    public Map<String, String> responseHeader;
    public long             lastModifyTime;
}
