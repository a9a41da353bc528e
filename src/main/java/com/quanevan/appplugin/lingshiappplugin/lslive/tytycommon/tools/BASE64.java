package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.util.Base64;

public class BASE64 {

    /**
     * Base64 解码
     *
     * @param msg 待解码的数据
     */
    public static String decode(final String msg) {
        // Converts the decoded bytes with the platform default charset.
        return new String(Base64.decode(msg, Base64.DEFAULT));
    }

    /**
     * Base64 编码
     *
     * @param msg 待编码的数据
     */
    public static String encode(final String msg) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(msg.getBytes(), Base64.NO_WRAP);
    }
}
