/*
 * Persisted global settings; the constructor calls load() at once, and Name() returns the full
 * class name as this config's name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;

public class GlobalConfig extends ConfigBase {
    public boolean isPortraitApp = false;
    @Override
    public String Name() {
        return getClass().getName();
    }
    public GlobalConfig(Context context) {
        super(context);
        load();
    }
}
