package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import com.quanevan.appplugin.lingshiappplugin.opencc.LsOpenCCConverterManager;

/**
 * Small object helpers, and the simplified/traditional Chinese conversion of skin texts.
 */
public class SkinObjectUtils {

    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual != null && actual.equals(expected));
    }

    public static Long[] transformLongArray(long[] source) {
        Long[] destin = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] destin = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    /**
     * Simplified to traditional characters; the text is returned unchanged when the converter is
     * not ready.
     */
    public static String getComplexFontString(String text) {
        String converted = LsOpenCCConverterManager.getInstance().convertS2T(text);
        return converted != null ? converted : text;
    }

    /**
     * Traditional to simplified characters; the text is returned unchanged when the converter is
     * not ready.
     */
    public static String getSimplifiedString(String text) {
        String converted = LsOpenCCConverterManager.getInstance().convertT2S(text);
        return converted != null ? converted : text;
    }
}
