package k9;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags;
import com.quanevan.tyty.common.update.UpdateAppService;

import java.io.File;

import dialog.ConfirmDialog2;
import resources.ResourceUtils2;
import upload.FinishCallback;
import utils.AppVersion;

/**
 * The startup's update step. When the start-up server offers a newer version than this app and a
 * package to download, the user is asked to update; the download then runs in UpdateAppService.
 * Below the server's required version the update cannot be skipped: declining it ends the start
 * (the step reports false), as does starting it, since the app must be replaced. Otherwise the
 * start goes on whatever the user chose.
 */
public class UpdateChecker {

    public void check(Activity activity, FinishCallback callback) {
        AppFlags flags = AppContext.flags;
        AppVersion current = new AppVersion(flags.appInfo.appVersion);
        AppVersion offered = new AppVersion(flags.serverVersion);
        boolean required = !new AppVersion(flags.versionOption).isEmpty()
                && current.compareTo(new AppVersion(flags.versionOption)) < 0;
        boolean newer = !offered.isEmpty() && current.compareTo(offered) < 0;
        if (!(newer || required) || TextUtils.isEmpty(flags.downloadUrl) || activity.isFinishing()) {
            callback.onFinish(true);
            return;
        }
        String version = newer ? flags.serverVersion : flags.versionOption;
        String message = String.format(ResourceUtils2.getString(R.string.message_new_version_found), version);
        if (!TextUtils.isEmpty(flags.serverVersionDesc)) message += "\n" + flags.serverVersionDesc;
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setCancelable(false);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_new_version))
                .setMessage(message)
                .setNegativeButton(ResourceUtils2.getString(required ? R.string.button_exit_app : R.string.button_update_later),
                        v -> callback.onFinish(!required))
                .setPositiveButton(ResourceUtils2.getString(R.string.button_update_now), v -> {
                    startDownload(activity, flags.downloadUrl, version);
                    callback.onFinish(!required);
                })
                .show();
    }

    /** Starts the package download into the app's download folder. */
    public static void startDownload(Activity activity, String url, String version) {
        Intent intent = new Intent(activity, UpdateAppService.class);
        intent.putExtra(UpdateAppService.fileUrlKey, url);
        intent.putExtra(UpdateAppService.targetKey, new File(AppContext.flags.downloadDir, "app-" + version + ".apk").getPath());
        intent.putExtra(UpdateAppService.versionKey, version);
        activity.startService(intent);
    }
}
