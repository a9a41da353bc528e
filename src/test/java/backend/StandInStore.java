package backend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss.AliOssUploader;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** The file store on the backend stand-in: each upload is a PUT of the file under its key. */
public class StandInStore extends AliOssUploader {

    private final String server;

    /** {@code server} is the backend's base url, ending in a slash. */
    public StandInStore(Context context, String server) {
        super(context, "ak", "sk", "https://oss-stand-in.invalid", "bucket");
        this.server = server;
    }

    @Override
    public void uploadFile(String filePath, String targetPath, iGroupProgressListener progressListener,
                           iLoadingFinishListener<String> finishListener) {
        new Thread(() -> {
            boolean ok;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "files/" + targetPath).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(Files.readAllBytes(new File(filePath).toPath()));
                }
                ok = connection.getResponseCode() == 200;
            } catch (Exception e) {
                ok = false;
            }
            boolean success = ok;
            new Handler(Looper.getMainLooper()).post(() -> finishListener.onFinish(success, server + "files/" + targetPath));
        }).start();
    }
}
