package com.quanevan.tyty.common.app;

import com.quanevan.common.app.eLan;

/**
 * The versions of one language's downloaded theme resources, and the theme they belong to. Kept
 * as JSON by ThemeLocalVar.
 */
public class PermissionHelper {
    public String theme;
    public eLan language;
    public int mainVersion;
    public int picVersion;
    public int textVersion;

    public PermissionHelper(String theme, eLan language) {
        this.theme = theme;
        this.language = language;
    }

    @Override
    public String toString() {
        return String.format("theme:%s, lan:%s, mainv:%d, picv:%d, textv:%d", theme, language, mainVersion, picVersion, textVersion);
    }
}
