package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Text that may hold emoji travels URL-encoded as UTF-8: encoded before it is sent, decoded after
 * it is received.
 */
public class EmojiUtil {

    public static String getUTF8FromStr(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String getStrFromUTF8(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return str;
        }
    }
}
