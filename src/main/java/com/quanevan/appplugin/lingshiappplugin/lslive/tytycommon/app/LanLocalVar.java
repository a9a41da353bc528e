/*
 * Records, for one language, the theme color and the core, main, picture and text version numbers
 * of its locally loaded resources.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;

// 单个语言的本地资源版本配置
public class LanLocalVar {
    public String themeColor;// 本地已加载的资源对应的颜色
    public long coreVersion;
    public eLan language;
    public int mainVersion;
    public int picVersion;
    public int textVersion;

    /**
     * Only color and language are set here; every version number starts at 0.
     */
    public LanLocalVar(String _color, eLan _language) {
        themeColor = _color;
        language = _language;
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" for a null language, such as the "fake" value ThemeLocalVar
        // creates.
        return String.format("color:%s, coreversion:%d, lan:%s, mainv:%d, picv:%d, textv:%d",
                themeColor, coreVersion, String.valueOf(language), mainVersion, picVersion, textVersion);
    }
}
