/*
 * Process-wide singleton whose init reads the manifest design sizes, gets the screen size from
 * ScreenUtils, orders it so the first value is the longer side, and hands both to UIScale. The
 * screen size used depends on useDeviceSize, so that must be called before init.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.config;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.ScreenUtils;

public class AutoLayoutConifg {
    private static AutoLayoutConifg sInstance = new AutoLayoutConifg();
    /**
     * Doubles as the initialized flag, and is only set true when the measured screen was wider
     * than tall.
     */
    private boolean _landscapeInitialized;
    private boolean useDeviceSize;


    private AutoLayoutConifg() {
    }


    public static AutoLayoutConifg getInstance() {
        return sInstance;
    }


    public void init(Context context) {
        if (!isInitialized()) {
            AuotlayoutMetaData data = new AuotlayoutMetaData();
            if (data.readMetaData(context)) {
                int[] pixels = ScreenUtils.getScreenSize(context, useDeviceSize);
                int w = pixels[0];
                int h = pixels[1];
                boolean isLandscape = w > h ? true : false;
                if (isLandscape) {
                    //横向
                } else {
                    // Portrait swap: for example, 1080x1920 becomes w=1920, h=1080, so UIScale
                    // always gets the longer side as width.
                    int tmp = w;
                    w = h;
                    h = tmp;
                    //竖向
                }
                if (!_landscapeInitialized) {
                    UIScale.inst().updateUIScale(true,w,h, data);
                    // A portrait reading leaves this false, so isInitialized stays false and the
                    // next init call repeats the meta-data read and scale update.
                    _landscapeInitialized = isLandscape;
                }
            }
        }
    }

    public boolean isInitialized() {
        return _landscapeInitialized;
    }


    /**
     * init reads this flag when it measures the screen, so set it beforehand; returns this for
     * chaining.
     */
    public AutoLayoutConifg useDeviceSize() {
        this.useDeviceSize = true;
        return this;
    }
}
