package com.quanevan.tyty.common.app;

import android.net.Uri;
import android.text.TextUtils;

import com.quanevan.service.common.global.GlobalConfig;

/**
 * Marks that the book adapters look for in a cover's address. A cover on the app's own storage, or
 * one of its icon pictures, is loaded straight (Glide); any other through the image loader with
 * its placeholder. The tree names the marks only: CDN_HOST is the host of the start-up's storage
 * server (read when this class is first used, after the start-up), ICON_PREFIX the icon folder
 * of an address.
 */
public final class UrlConstants {

    /** The storage server's host, or a mark no address holds while the start-up gave none. */
    public static final String CDN_HOST = storageHost();

    /** The path part that an icon picture's address holds. */
    public static final String ICON_PREFIX = "/icon/";

    /** The video address of a work that holds no video. */
    public static final String EMPTY_VIDEO = "";

    private UrlConstants() {
    }

    private static String storageHost() {
        String url = GlobalConfig.urls == null ? null : GlobalConfig.urls.StorageServerUrl;
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? "\u0000" : host;
    }
}
