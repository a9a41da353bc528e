package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.app;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectAudioManager;

/**
 * The institution screens' shared state, next to the plugin's Global: one playlist picker manager
 * for the whole process.
 */
public class InstGlobal {

    public static final InstGlobalVar var = new InstGlobalVar();

    public static class InstGlobalVar {
        public final SelectAudioManager selectAudioManager = new SelectAudioManager();
    }
}
