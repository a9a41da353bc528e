package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader;

/**
 * Picks which ThemeParam a lookup reads. Any other value reads the base theme.
 */
public enum eTheme {
    eBase,              // Prototype value to obtain, for size, image
    eTextTheme,         // Text to get color
    eImageTheme         // Image to get
}
