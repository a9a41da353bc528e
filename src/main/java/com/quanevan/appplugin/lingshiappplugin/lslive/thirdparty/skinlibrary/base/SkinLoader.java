/*
 * Initialises the SkinManager singleton with the stored context, then switches off status bar
 * recoloring, font changing and debug mode in SkinConfig.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.SkinConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinManager;

public class SkinLoader {
    private Context context;

    public SkinLoader(Context context) {
        this.context = context;
    }

    /**
     * The SkinConfig switches are written after the manager's init, so their values are the ones
     * left in place.
     */
    public void init() {
        SkinManager.getInstance().init(context);
        SkinConfig.setCanChangeStatusColor(false);
        SkinConfig.setCanChangeFont(false);
        SkinConfig.setDebug(false);
    }
}
