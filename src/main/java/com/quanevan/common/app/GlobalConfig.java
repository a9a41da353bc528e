/*
 * Global settings stored under this class's name and loaded into the public field by the
 * constructor.
 */
package com.quanevan.common.app;

import android.content.Context;

import com.quanevan.common.config.ConfigBase;

public class GlobalConfig extends ConfigBase {

    public boolean isPortraitApp = false;

    public GlobalConfig(Context context) {
        super(context);
        load();
    }

    @Override
    protected String Name() {
        return getClass().getName();
    }
}
