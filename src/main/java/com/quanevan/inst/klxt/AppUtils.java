package com.quanevan.inst.klxt;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;

import java.io.File;

/**
 * The app's own installs and store page, for the commands Flutter sends on the app channel.
 */
public class AppUtils {

    private static final int REQUEST_INSTALL_PACKAGE = 1001;

    /**
     * Opens this app's page in the app store. False when no store app can show it.
     */
    public static boolean gotoAppStoryDetail(BaseFlutterActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the package file to the system installer and reports its outcome: 0 installed, -1
     * cancelled, else the installer's failure code (INSTALL_FAILED_*).
     */
    public static void installApk(BaseFlutterActivity activity, String packagePath, IAsyncCallP1Listener<Integer> listener) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(packagePath));
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, REQUEST_INSTALL_PACKAGE, (resultCode, data) -> listener.onFinish(
                resultCode == Activity.RESULT_OK ? 0
                        : data != null ? data.getIntExtra("android.intent.extra.INSTALL_RESULT", -1) : -1));
    }
}
