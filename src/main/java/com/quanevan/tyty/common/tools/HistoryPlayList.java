package com.quanevan.tyty.common.tools;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.SharePictureUtils;

/**
 * Saves what a view shows as a picture to share; the callers name this one step three ways. Each
 * returns the PNG's path, or null when the view has no size yet or the file cannot be written.
 */
public class HistoryPlayList extends SharePictureUtils {

    public static String saveLayoutAsImage(View view) {
        return shotView(view);
    }

    public static String captureView(View view) {
        return shotView(view);
    }

    public static String saveViewAsImage(View view) {
        return shotView(view);
    }
}
