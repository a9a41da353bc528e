/*
 * Records which skin resource helper class to use. Two lazily created shared instances exist: one
 * points at LiveSkinResourceUtils for the live skin and one at SkinResourcesUtils for the normal
 * skin.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class SkinSetting {

    public static volatile SkinSetting sSkinSetting;
    public Class mSkinUtilClazz;

    public static volatile SkinSetting sLiveSkinSetting;


    public static SkinSetting getLiveSetting() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance. The second check inside the lock stops two threads from creating
        // separate instances. Both getters share the SkinSetting.class lock.
        if (sLiveSkinSetting == null) {
            synchronized (SkinSetting.class) {
                if (sLiveSkinSetting == null) {
                    SkinSetting setting = new SkinSetting();
                    setting.mSkinUtilClazz = LiveSkinResourceUtils.class;
                    sLiveSkinSetting = setting;
                }
            }

        }
        return sLiveSkinSetting;
    }


    public static SkinSetting getSetting() {

        if (sSkinSetting == null) {
            synchronized (SkinSetting.class) {
                if (sSkinSetting == null) {
                    // The instance is filled in before it is published to the volatile field, so
                    // no reader sees a null mSkinUtilClazz.
                    SkinSetting setting = new SkinSetting();
                    setting.mSkinUtilClazz = SkinResourcesUtils.class;
                    sSkinSetting = setting;
                }
            }

        }
        return sSkinSetting;
    }


}
