/*
 * Reads five integer design sizes from the application's manifest meta-data into public fields,
 * which AutoLayoutConifg.init then passes to UIScale.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoLayoutLog;

public class AuotlayoutMetaData {
    /**
     * Each field is 0 when its key is absent, because Bundle.getInt defaults to 0, and all stay 0
     * when the manifest has no meta-data block at all.
     */
    public int design_width,design_height,design_width_4_3,design_height_4_3,design_ratio_4_3;

    public boolean readMetaData(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            // GET_META_DATA is needed; without that flag info.metaData comes back null and every
            // field keeps its default.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(info != null && info.metaData != null){
                design_width = info.metaData.getInt("design_width");
                design_height = info.metaData.getInt("design_height");
                design_width_4_3 = info.metaData.getInt("design_width_4_3");
                design_height_4_3 = info.metaData.getInt("design_height_4_3");
                design_ratio_4_3 = info.metaData.getInt("design_ratio_4_3");
            }


        } catch (PackageManager.NameNotFoundException e) {
            // Only a failed package lookup becomes this unchecked exception; missing or misspelled
            // keys are not detected here.
            throw new RuntimeException("you must set design_width and design_height  in your manifest file.", e);
        }
        AutoLayoutLog.logError(String.format("designWidth = %d, design_height = %d,design_width_4_3 = %d,design_height_4_3 = %d,design_ratio_4_3 = %d,", design_width, design_height,design_width_4_3,design_height_4_3,design_ratio_4_3));
        // Every path that does not throw returns true, whether or not any key was found, so the
        // caller's check never skips the scaling step.
        return true;
    }
}
