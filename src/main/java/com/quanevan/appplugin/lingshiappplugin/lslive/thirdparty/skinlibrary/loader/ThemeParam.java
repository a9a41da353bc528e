/*
 * One theme slot: package name, skin path and Resources, all null until assigned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader;

import android.content.res.Resources;

public class ThemeParam {
    public String skinPackageName;     // package
    public String skinPath;            // path
    public Resources resources;        // resource value
}
