/*
 * Reads app-wide settings from three bundled asset files in its constructor: config.properties,
 * the UI skin file and the background music file. Each file is read through its own
 * PropertiesUtil, with a default for every key.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.PropertiesUtilBase;

public class KidsConfig {

    /**
     * 512 * 1024 * 1024 = 536,870,912, which still fits in an int. It is used only as the fallback
     * for maxCacheSize.
     */
    private static final int kMaxFileSize = 512 * 1024 * 1024;  //512M

    public boolean isDebug;

    public int maxCacheSize;

    public int logoVersion;

    // 是否禁用快速登录
    public boolean disableQuickLogin;

    //---- 以下属性从 uiskin.cfg 装载而来 ----
    public int coreResVersion;
    public int minSkinVersion;
    public String themeColor; // 配色
    //------------------

    //---- 以下属性从 appBgm.cfg 装载而来 ----
    public int coreBgmVersion;
    public int minBgmVersion;
    //------------------


    public KidsConfig() {
        PropertiesUtilBase lc = new PropertiesUtil("/assets/config.properties");

        isDebug = lc.readBoolean("isDebug", false);
        maxCacheSize = lc.readInt("maxCacheSize", kMaxFileSize);
        logoVersion = lc.readInt("logoVersion", 0);
        disableQuickLogin = lc.readBoolean("disableQuickLogin", false);

        //------- 从 uiskin.cfg 装载
        PropertiesUtilBase uslc = new PropertiesUtil("/assets/uiskin.cfg");
        // Keys in the skin file differ from the field names: "coreversion" fills coreResVersion
        // and "revision" fills minSkinVersion.
        coreResVersion = uslc.readInt("coreversion", 0);
        minSkinVersion = uslc.readInt("revision", 0);
        themeColor = uslc.readString("themeColor", "");
        //-----------------------

        //------- 从 appBgm.cfg 装载
        PropertiesUtilBase bgmlc = new PropertiesUtil("/assets/appBgm/main/appBgm.cfg");
        coreBgmVersion = bgmlc.readInt("coreversion", 0);
        // The music file reuses the key name "coreversion", and its revision is read from
        // "appBgmJson_revision".
        minBgmVersion = bgmlc.readInt("appBgmJson_revision", 0);
        //--------------------------
    }

}
