/*
 * Rewrites resource URLs whose host is a known origin host into one URL per mapped CDN host, and
 * classifies URLs by their host. One map from origin host to a CDN host list is filled by the
 * constructor and can be replaced by initHostUrls. swapToCDNList, isOss, isCDN and
 * canUseOssProcess all read that map. A host is the text between the first "//" and the next '/',
 * and a URL with nothing after that slash counts as having no host.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import ParamUtils.TextJoiner;

import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class URLHelper {
    /**
     * Keyed by origin host. Lookups trim and lowercase the host first, so a key matches only if it
     * is stored in lowercase.
     */
    private Map<String, List<String>> mOssToCDNHostMap = new HashMap<>();

    public URLHelper() {
        initMap();
    }

    private void addHostMap(String ossHost, List<String> cdnHostList) {
        mOssToCDNHostMap.put(ossHost, cdnHostList);
    }

    private List<String> checkOssUrl(String ossUrl, Map<String, List<String>> hostMap) {
        List<String> urlList = new ArrayList<>();
        if (TextUtils.isEmpty(ossUrl)) {
            urlList.add(ossUrl);
            return urlList;
        }
        int hostStart = ossUrl.indexOf("//") + 2;
        String protocol = ossUrl.substring(0, hostStart);
        int findSlashIndex = ossUrl.indexOf('/', hostStart);
        if (!(findSlashIndex > hostStart && findSlashIndex < ossUrl.length() - 1)) {
            urlList.add(ossUrl);
            return urlList;
        }
        String host = ossUrl.substring(hostStart, findSlashIndex);
        host = host.trim().toLowerCase();
        List<String> cdnHostList = hostMap.get(host);
        if (cdnHostList != null) {
            for (String cdnHost : cdnHostList) {
                if (cdnHost == null) {
                    continue;
                }
                urlList.add(TextJoiner.concatToBuilder(protocol, cdnHost).append(ossUrl.substring(findSlashIndex)).toString());
            }
        } else {
            urlList.add(ossUrl);
        }
        return urlList;
    }

    /**
     * All three origin hosts share one list instance holding the two CDN hosts.
     */
    private void initMap() {
        List<String> cdnHostList = new ArrayList<>();
        cdnHostList.add("cdn-a.example");
        cdnHostList.add("cdn-b.example");

        addHostMap("res-a.example", cdnHostList);
        addHostMap("res-b.example", cdnHostList);
        addHostMap("oss-bucket.example", cdnHostList);
    }

    private List<String> swapHost(String originUrl, Map<String, List<String>> hostMap) {
        return checkOssUrl(originUrl, hostMap);
    }

    public boolean canUseOssProcess(String url) {
        return (url.indexOf('?') == -1 && (isOss(url) || isCDN(url)));
    }

    public String getHost(String url) {
        int hostStart = url.indexOf("//") + 2;
        int findSlashIndex = url.indexOf('/', hostStart);
        if (findSlashIndex > hostStart && findSlashIndex < url.length() - 1) {
            return url.substring(hostStart, findSlashIndex);
        } else {
            return null;
        }
    }
    /**
     * A null list leaves the map unchanged; any other list clears the map first, so only the given
     * configs remain. A config whose origin URL or any CDN URL is malformed is logged and left
     * out, because addHostMap runs only after every CDN URL has parsed.
     */
    public void initHostUrls(List<DownloadConfig> downloadConfigs) {
        if (downloadConfigs != null) {
            mOssToCDNHostMap.clear();

            for (DownloadConfig downloadConfig : downloadConfigs) {
                try {
                    URL url = new URL(downloadConfig.ossUrl);
                    String host = url.getHost();

                    List<String> hostList = new ArrayList<>();
                    for (String u : downloadConfig.cdnUrls) {
                        url = new URL(u);
                        hostList.add(url.getHost());
                    }
                    addHostMap(host, hostList);
                }
                catch (MalformedURLException e) {
                    Log.e("OSSInitializer", "updateSDK: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Matches when the trimmed, lowercased host appears in any origin's CDN list.
     */
    public boolean isCDN(String url) {
        String host = getHost(url);
        if (host != null) {
            for (List<String> cdnHosts : mOssToCDNHostMap.values()) {
                String dnsHost = host.trim().toLowerCase();
                if (cdnHosts.contains(dnsHost)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOss(String url) {
        String host = getHost(url);
        return (host != null && mOssToCDNHostMap.containsKey(host.trim().toLowerCase()));
    }

    public List<String> swapToCDNList(String url) {
        return swapHost(url, mOssToCDNHostMap);
    }

}
