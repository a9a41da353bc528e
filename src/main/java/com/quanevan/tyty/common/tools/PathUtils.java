package com.quanevan.tyty.common.tools;

import android.net.Uri;

/** File paths as the content pages keep them. */
public class PathUtils {

    /** The local file path of a file URI ("file://..."); a plain path or null is returned as it is. */
    public static String toLocalPath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }
}
