package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.EvaluateUtils;

/**
 * Small string checks.
 */
public class StringUtil {

    /**
     * True for null and the empty string.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The evaluation text without its "words::" or syllable prefix, as it is shown. Text without a
     * prefix comes back unchanged.
     */
    public static String removePrefix(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        for (String prefix : new String[]{"words::", EvaluateUtils.kSyllPrefix}) {
            if (trimmed.regionMatches(true, 0, prefix, 0, prefix.length())) {
                return trimmed.substring(prefix.length()).trim();
            }
        }
        return text;
    }
}
