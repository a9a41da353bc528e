// Stands for: MobSDK tools (com.mob.tools.utils.ResHelper): the SDK's cache folders.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class ResHelper {
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), category == null ? "" : category);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
