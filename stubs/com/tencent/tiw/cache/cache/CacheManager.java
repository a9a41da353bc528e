// Stand-in for the TIW cache engine (which keeps whiteboard courseware on the device, following rules from
// Tencent's servers): a local cache under files/tiw_cache. setConfig unpacks the preset resource archive there;
// getResourcePath maps a URL to its cached file (host + path) when caching is on and the file is there, else it
// answers the URL itself. Preloading needs the courseware server, so it answers false.
package com.tencent.tiw.cache.cache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.tencent.tiw.cache.TIWCacheConfig;
import com.tencent.tiw.cache.TIWCacheListener;
import com.tencent.tiw.cache.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CacheManager {
    private static final String TAG = "TIWCache";
    private volatile boolean enabled = true;
    private TIWCacheListener listener;

    private File rootDir() {
        Context context = Util.getContext();
        return new File(context.getFilesDir(), "tiw_cache");
    }

    private File resourceDir() {
        return new File(rootDir(), "res");
    }

    public void enableCache(boolean enable) {
        enabled = enable;
    }

    public void setListener(TIWCacheListener listener) {
        this.listener = listener;
    }

    public void setConfig(TIWCacheConfig config) {
        if (config.resourcePath != null && config.resourcePath.endsWith(".zip") && new File(config.resourcePath).isFile()) {
            try {
                unzip(new File(config.resourcePath), resourceDir());
            } catch (IOException e) {
                Log.e(TAG, "unpack preset resources failed: " + e.getMessage());
            }
        }
    }

    public String getLogDir() {
        File dir = new File(rootDir(), "log");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getResourcePath(String url) {
        if (!enabled || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null || path.contains("..")) {
            return url;
        }
        File file = new File(new File(resourceDir(), host), path);
        return file.isFile() ? file.getAbsolutePath() : url;
    }

    public boolean preloadCourseware(String url, int encType, String extra) {
        return false;
    }

    public boolean preloadFile(String url, int encType, String extra) {
        return false;
    }

    public void refreshServerConfig() {
    }

    private static void unzip(File zip, File destDir) throws IOException {
        String destPath = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
