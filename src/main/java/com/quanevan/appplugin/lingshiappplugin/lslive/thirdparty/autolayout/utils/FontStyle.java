/*
 * Ties each text style to the asset path of its font and picks a style from a name or a bold flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils;

public enum FontStyle {
    BOLD(FontUtils.applyBoldStylePath),
    NORMAL(FontUtils.applyNormalStylePath);

    private final String fontPath;

    FontStyle(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }

    public static FontStyle fromString(String style) {
        try {
            // Matches names ignoring case, so "bold" gives BOLD; unknown names fall back to
            // NORMAL.
            return FontStyle.valueOf(style.toUpperCase());
        } catch (IllegalArgumentException e) {
            return NORMAL; // 默认返回 NORMAL
        }
    }

    public static FontStyle getStyle(boolean isBold) {
        return isBold ? BOLD : NORMAL;
    }
}
