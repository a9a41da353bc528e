package a8;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.IOException;

/**
 * Downloads one file for a screen: the screen's loading indicator shows while the file comes in.
 * A failed download hides it again; after a success the caller hides it (with hideLoading) once it
 * has done its own work with the file.
 */
public class DownloadHelper {

    public interface DownloadCallback {
        void onDownloaded(File file);

        void onDownloadFailed(Exception e);
    }

    private final BaseActivity activity;

    private DownloadHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public static DownloadHelper forActivity(BaseActivity activity) {
        return new DownloadHelper(activity);
    }

    /** Fetches url through the app's downloader; the callback hears on the main thread. */
    public void download(String url, DownloadCallback callback) {
        activity.showProgress();
        AppContext.downloader.download(url, eDownloadQuene.priority, null, null, (success, result) -> {
            if (success && result != null && result.path != null) {
                callback.onDownloaded(new File(result.path));
            } else {
                hideLoading();
                callback.onDownloadFailed(new IOException("download failed: " + url));
            }
        });
    }

    public void hideLoading() {
        activity.dismissLoading();
    }
}
