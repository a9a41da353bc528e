package com.quanevan.tyty.common.app;

import android.content.Context;

import com.mob.tools.utils.ResHelper;

import java.io.File;

/**
 * The images the share SDK keeps for shares in progress (its "images" cache folder).
 */
public class ShareCache {

    /** Deletes the cached share images. */
    public void clear() {
        Context context = AppContext.context;
        if (context == null) return;
        File[] files = new File(ResHelper.getCachePath(context, "images")).listFiles();
        if (files == null) return;
        for (File file : files) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }
}
