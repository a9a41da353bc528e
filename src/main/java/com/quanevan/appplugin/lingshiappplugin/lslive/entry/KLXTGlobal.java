package com.quanevan.appplugin.lingshiappplugin.lslive.entry;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

import java.io.File;

/**
 * Sets up the plugin's globals for the KLXT host app: its institution settings come from the
 * app's /assets/config.properties, its caches live in the app's external files folder (the old
 * private files folder is the old cache root).
 */
public class KLXTGlobal {

    static class KLXTInstKidsConfig extends InstKidsConfig {
        KLXTInstKidsConfig() {
            super("/assets/config.properties");
        }
    }

    public static void initInstGlobal(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File external = appContext.getExternalFilesDir(null);
        String oldRootCache = appContext.getFilesDir().getAbsolutePath() + File.separator;
        String rootCache = external != null ? external.getAbsolutePath() + File.separator : oldRootCache;
        Global.initGlobal(appContext, rootCache, oldRootCache, new KLXTInstKidsConfig());
    }
}
