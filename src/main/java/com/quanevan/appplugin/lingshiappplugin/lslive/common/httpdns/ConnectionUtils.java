/*
 * Static helpers that decide how HTTP responses fetched for a WebView are handled: which status
 * codes to drop, which to follow as redirects, and how to build an absolute redirect target.
 * LSHttpDns.updateWebDns calls them in order: canProcessInWebView, then needRedirect, then
 * getRedirectLocation, then isPageUrl.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ConnectionUtils {
    static Set<String> _resFileExt = new HashSet<>(Arrays.asList(".js", ".png", ".jpg", ".jpeg", ".xml", ".json", ".mp3", ".mp4", ".exml", ".cfg", ".cfg", ".css", ".ico", ".svg", ".otf", ".gif"));
    /**
     * The empty extension is included, so a URL without a file extension counts as a page.
     */
    static Set<String> _pageFileExt = new HashSet<>(Arrays.asList("", ".html", ".htm"));

    // 获取重定向地址
    public static String getRedirectLocation(HttpURLConnection conn, String url) {
        // The lowercase header name is tried only when "Location" returns null.
        String location = conn.getHeaderField("Location");
        if (location == null) {
            location = conn.getHeaderField("location");
        }
        if (location != null && !location.startsWith("http://") && !location.startsWith("https://")) {
            URL orignUrl;
            try {
                orignUrl = new URL(url);
            } catch (MalformedURLException e) {
                return null;
            }
            location = orignUrl.getProtocol() + "://" + orignUrl.getHost() + (orignUrl.getPort() != -1 ? ":" + orignUrl.getPort() : "") + location;
        }
        return location;
    }

    // 是否为自定义页面url
    public static boolean isPageUrl(String url) {
        String ext = FileUtils.getURLExtension(url);
        // 是否为自定义页面网址
        return _pageFileExt.contains(ext);
    }

    // 是否需要重新定向
    public static boolean needRedirect(int resCode) {
        // resCode 限制在300~400中间，并且WebView不能从缓存加载
        return (resCode >= 300 && resCode < 400 && !isCachedInWebView(resCode));
    }

    // 判断 WevView 是否能处理这个响应码
    public static boolean canProcessInWebView(int resCode) {
        // 206 and 303 responses are excluded.
        return resCode != HttpURLConnection.HTTP_PARTIAL && resCode != HttpURLConnection.HTTP_SEE_OTHER;
    }

    // 判断 WebView 的 http 缓存是否命中
    public static boolean isCachedInWebView(int resCode) {
        return resCode == HttpURLConnection.HTTP_NOT_MODIFIED;
    }
}
