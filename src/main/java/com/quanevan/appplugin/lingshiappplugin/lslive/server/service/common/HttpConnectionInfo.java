/*
 * Mutable holder for the details of one HTTP exchange: URL, body, method, status, ping result,
 * headers and multipart entity. It has helpers that flatten header maps into a single log string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart.MultiHttpPart;

import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpConnectionInfo {
    public URL connectionUrl;
    public String url;
    public String request;
    public String methodName;

    public String httpCode;
    public String pingResult;

    public Map<String, List<String>> requestHeader;
    public Map<String, List<String>> responseHeader;

    public MultiHttpPart mpEntity;

    public String getRequestHeaderStr() {
        return headerMapToStr(requestHeader);
    }

    public String getResponseHeaderStr() {
        return headerMapToStr(responseHeader);
    }

    /**
     * Each entry is written as 'key -> value, ' for one value, 'key -> [a,b], ' for several and
     * 'key -> (), ' for an empty list. Entries with a null key or a null list are skipped, and a
     * null map gives an empty string. For example, {Accept=[x,y]} becomes 'Accept -> [x,y], ',
     * keeping the trailing separator.
     */
    public String headerMapToStr(Map<String, List<String>> map) {
        StringBuilder ret = new StringBuilder();

        if (map == null)
            return ret.toString();

        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            ret.append(entry.getKey()).append(" -> ");
            if (entry.getValue().size() > 1) {
                ret.append('[');
                ret.append(entry.getValue().get(0));
                {
                    for (int i = 1; i < entry.getValue().size(); ++i) {
                        String value = entry.getValue().get(i);
                        ret.append(',').append(value);
                    }
                }
                ret.append(']');
            } else if (entry.getValue().size() > 0) {
                ret.append(entry.getValue().get(0));
            } else {
                ret.append("" + "()");
            }
            ret.append(", ");
        }
        return ret.toString();
    }
};
