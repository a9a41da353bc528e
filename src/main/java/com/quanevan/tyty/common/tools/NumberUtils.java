package com.quanevan.tyty.common.tools;

import android.text.TextUtils;

/**
 * Checks and conversions of numbers the user types: whole numbers written in digits only.
 */
public class NumberUtils {

    /** Whether text is one or more digits and nothing else ("12" yes; "", "-1", "1.5" no). */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }

    /** Whether text is digits only and above zero ("3" yes; "0", "00" no). */
    public static boolean isPositiveInteger(String text) {
        return isNumber(text) && !text.matches("0+");
    }

    /** text as an int; 0 when it is no int. */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
