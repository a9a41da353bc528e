/*
 * Opens HTTP connections to an IP resolved through the HTTPDNS resolver instead of system DNS. It
 * rewrites the URL host to that IP and sends the original name in the Host header. init must
 * configure the resolver first; until then, _getIPFromDNS returns null and callers fall back to
 * the plain URL or to null. For HTTPS, the connection gets a custom socket factory and an
 * LSHostNameVerifier, so certificates are still checked against the domain. updateWebDns also
 * sends headers, cookie and body, and follows non-page redirects by calling itself.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.msdk.dns.DnsConfig;
import com.tencent.msdk.dns.DnsService;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class LSHttpDns {

    // HTTPS 连接使用自定义的 SSLSocketFactory 和 HostnameVerifier
    private static void _adpatHttpsConnection(HttpURLConnection conn, String host, String ip) {
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection httpsCon = (HttpsURLConnection) conn;
            try {
                SSLSocketFactoryEx sslSocketFactory = new SSLSocketFactoryEx();
                httpsCon.setSSLSocketFactory(sslSocketFactory);
                // 设置 hostnameVerifier, 按域名或 IP 校验
                httpsCon.setHostnameVerifier(new LSHostNameVerifier(host, ip));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String _getIPFromDNS(String host) {
        if (DnsService.getDnsConfig() == null)
            return null;

        int attampts = 1;
        while (attampts-- > 0) {
            // The answer is split on ';' and used only if it has exactly two parts and the first
            // part is not "0".
            String[] ipArray = MSDKDnsResolver.getInstance().getAddrByName(host).split(";");
            if (ipArray.length == 2 && !"0".equals(ipArray[0]))
                return ipArray[0];
        }
        return null;
    }

    // 寻找IP并替换
    public static String getIp(String host) {
        String ip = _getIPFromDNS(host);
        return ip != null ? ip : host;
    }

    // 初始化
    public static void init(Context context, String... domains) {
        DnsConfig dnsConfig = new DnsConfig.Builder().dnsId("YOUR_DNS_ID").dnsKey("YOUR_DNS_KEY").desHttp().logLevel(Log.ASSERT).preLookupDomains(domains).build();
        MSDKDnsResolver.getInstance().init(context, dnsConfig);
    }

    public static HttpURLConnection updateDns(String url) throws IOException {
        String host = new URL(url).getHost();
        String ip = _getIPFromDNS(host);
        HttpURLConnection httpConn;
        if (ip != null) {
            url = url.replaceFirst(host, ip);
            httpConn = (HttpURLConnection) new URL(url).openConnection();
            httpConn.setRequestProperty("Host", host);
        } else {
            httpConn = (HttpURLConnection) new URL(url).openConnection();
        }

        _adpatHttpsConnection(httpConn, host, ip);

        return httpConn;
    }

    /**
     * Returns null when no IP is resolved, when the status is 206 or 303, or when a redirect has
     * no target. The caller must handle null.
     */
    public static HttpURLConnection updateWebDns(String cookie, String url, Map<String, String> headers, String method, String body) throws IOException {
        String host = new URL(url).getHost();
        String ip = _getIPFromDNS(host);

        if (ip == null)
            return null;

        String connUrl = url.replaceFirst(host, ip);
        System.out.println("connection URL: " + connUrl);
        HttpURLConnection httpConn = (HttpURLConnection) new URL(connUrl).openConnection();

        if(headers!= null) {
            for(Map.Entry<String,String> h:headers.entrySet()){
                httpConn.setRequestProperty(h.getKey(), h.getValue());
            }
        }

        // Set after the caller's headers, so these two values replace any Host or Cookie passed in
        // headers.
        httpConn.setRequestProperty("Host", host);
        httpConn.setRequestProperty("Cookie", cookie);

        httpConn.setRequestMethod(method);
        String redirectLocation;
        // 不允许重定向
        httpConn.setInstanceFollowRedirects(false);

        _adpatHttpsConnection(httpConn, host, ip);

        // A body is written only for a non-empty POST or PUT. The stream is closed even if the
        // write fails.
        if (!TextUtils.isEmpty(body) && ("POST".equals(method) || "PUT".equals(method))) {
            httpConn.setDoOutput(true);
            OutputStream out = httpConn.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
                out.flush();
            } finally {
                out.close();
            }
        }

        int resCode = httpConn.getResponseCode();
        if (!ConnectionUtils.canProcessInWebView(resCode)) {
            httpConn.disconnect();
            return null;
        } else if (ConnectionUtils.needRedirect(resCode)) {
            redirectLocation = ConnectionUtils.getRedirectLocation(httpConn, url);
            if (TextUtils.isEmpty(redirectLocation)) {
                httpConn.disconnect();
                return null;
            }

            // 非页面地址继续通过 HttpDns 请求
            if (!ConnectionUtils.isPageUrl(redirectLocation)) {
                httpConn.disconnect();
                return LSHttpDns.updateWebDns(cookie, redirectLocation, headers, method, body);
            }
        }
        return httpConn;
    }
}
