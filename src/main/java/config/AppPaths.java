package config;

import android.os.Environment;

/**
 * Where the app puts files for the user: saveDir is the shared pictures folder.
 */
public final class AppPaths {
    public static final String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    private AppPaths() {
    }
}
