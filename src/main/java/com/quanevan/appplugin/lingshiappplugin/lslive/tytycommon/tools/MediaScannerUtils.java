package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a saved file, so galleries list it.
 */
public class MediaScannerUtils {

    public static void notifyMediaStore(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
