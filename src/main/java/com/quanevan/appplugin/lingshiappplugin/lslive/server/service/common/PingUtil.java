package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;

/**
 * Checks whether a server answers at all, for the failure log of a request that could not connect.
 */
public class PingUtil {

    /**
     * Tries the url's host up to count times, waiting timeout milliseconds each time. Gives
     * "reachable", "unreachable", or "unknown host" when the name does not resolve.
     */
    public static String getPinResult(String url, int count, int timeout) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            host = url;
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (Exception e) {
            return "unknown host";
        }
        for (int i = 0; i < count; i++) {
            try {
                if (address.isReachable(timeout)) {
                    return "reachable";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "unreachable";
    }
}
