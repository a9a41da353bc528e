package downloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one package: into a ".part" file next to the target, renamed to the target when it is
 * complete, then handed to the system installer. The running-download mark of the settings is
 * cleared when it ends either way; a failure is reported to the listener, which may start it again.
 */
public class BooksItemHolder implements Runnable {

    private static final String TAG = "AppDownload";

    private final AccountService request;
    private final Context context;
    private final BoardPageManager listener;

    public BooksItemHolder(AccountService request, Context context, BoardPageManager listener) {
        this.request = request;
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Makes the target's folder and drops what an earlier, broken download left. */
    public void prepare() {
        File dir = request.target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        //noinspection ResultOfMethodCallIgnored
        partFile().delete();
    }

    private File partFile() {
        return new File(request.target.getPath() + ".part");
    }

    @Override
    public void run() {
        boolean ok;
        try {
            fetch();
            ok = true;
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + request.url, e);
            ok = false;
        }
        AppContext.KidsSetting2.setRunningDownloadApp(false);
        if (ok) {
            listener.resetRetryCount();
            install();
        } else {
            listener.resumeDownload();
        }
    }

    private void fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
            File part = partFile();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            //noinspection ResultOfMethodCallIgnored
            request.target.delete();
            if (!part.renameTo(request.target)) throw new IOException("cannot move " + part);
        } finally {
            connection.disconnect();
        }
    }

    /** Opens the system installer on the downloaded package. */
    private void install() {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", request.target);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open the installer for " + request.target, e);
        }
    }
}
