package ca;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import upload.FinishCallback;

/**
 * The background music shipped with the app: applyBgm copies the tracks under the assets' "bgm"
 * folder into the app's files ("bgm"), where the music pickers read them. Tracks already copied are
 * kept; a run without bundled tracks has nothing to do and succeeds.
 */
public class BookUtils {

    private static final String FOLDER = "bgm";
    private static final BookUtils instance = new BookUtils();

    public static BookUtils getInstance() {
        return instance;
    }

    /** The folder the tracks are copied to. */
    public File getBgmDir(Context context) {
        return new File(context.getFilesDir(), FOLDER);
    }

    public void applyBgm(Context context, FinishCallback callback) {
        boolean ok = true;
        try {
            AssetManager assets = context.getAssets();
            String[] names = assets.list(FOLDER);
            File dir = getBgmDir(context);
            if (names != null && names.length > 0 && (dir.isDirectory() || dir.mkdirs())) {
                for (String name : names) {
                    File target = new File(dir, name);
                    if (target.exists()) continue;
                    copy(assets, FOLDER + "/" + name, target);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        if (callback != null) callback.onFinish(ok);
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        File part = new File(target.getPath() + ".part");
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        if (!part.renameTo(target)) throw new IOException("cannot move " + part);
    }
}
