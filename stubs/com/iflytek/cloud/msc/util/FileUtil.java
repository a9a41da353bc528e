// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.msc.util.FileUtil): where the SDK keeps the user's files.
package com.iflytek.cloud.msc.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static String getUserPath(Context context) {
        File dir = new File(context.getFilesDir(), "msc");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
