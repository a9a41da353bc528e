package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

/**
 * Reads HTTP content types and status codes.
 */
public class LSHttpUtils {

    /**
     * The MIME type of a Content-Type value, without its parameters: "text/html" for
     * "text/html; charset=utf-8".
     */
    public static String getMime(String contentType) {
        if (contentType == null) {
            return null;
        }
        int semicolon = contentType.indexOf(';');
        return (semicolon >= 0 ? contentType.substring(0, semicolon) : contentType).trim();
    }

    /**
     * The charset parameter of a Content-Type value, or null when it has none.
     */
    public static String getCharset(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                return p.substring(8).replace("\"", "").trim();
            }
        }
        return null;
    }

    /**
     * Text types (text/*, JSON, JavaScript, XML) are not binary; every other type is.
     */
    public static boolean isBinaryRes(String mimeType) {
        if (mimeType == null) {
            return true;
        }
        String m = mimeType.toLowerCase();
        return !(m.startsWith("text/") || m.contains("json") || m.contains("javascript") || m.contains("xml"));
    }

    /**
     * The standard reason phrase of a status code, or null for a code without one.
     */
    public static String getHttpResponseByCode(int code) {
        switch (code) {
            case 200: return "OK";
            case 201: return "Created";
            case 202: return "Accepted";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 304: return "Not Modified";
            case 307: return "Temporary Redirect";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 408: return "Request Timeout";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            case 503: return "Service Unavailable";
            case 504: return "Gateway Timeout";
            default: return null;
        }
    }
}
