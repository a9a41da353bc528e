package com.quanevan.service.common;

import java.net.URL;
import java.util.List;
import java.util.Map;

import network.RequestEntity;

/**
 * What one LSHttpClient call sent and received, for error logs.
 */
public class HttpCallInfo {
    public String url;
    public String body;
    public String method;
    public Map<String, List<String>> requestProperties;
    public URL connectionUrl;
    public String responseCode;
    public Map<String, List<String>> headerFields;
    public RequestEntity requestEntity;

    public String requestHeader() {
        return format(requestProperties);
    }

    public String responseHeader() {
        return format(headerFields);
    }

    private static String format(Map<String, List<String>> headers) {
        if (headers == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                sb.append(entry.getKey()).append(": ");
            }
            sb.append(entry.getValue()).append("\n");
        }
        return sb.toString();
    }
}
