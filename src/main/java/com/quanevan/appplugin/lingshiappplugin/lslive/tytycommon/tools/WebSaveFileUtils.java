/*
 * Saves images and downloaded files to the device through one shared instance whose context, url,
 * progress dialog and executor carry over between calls. saveImage asks for storage permission,
 * then picks a path by the url's prefix. http(s) images are decoded on a background thread, file
 * and content URIs are copied, and data:image URLs are Base64-decoded. Images that decode or copy
 * successfully go into tempFolder and on to saveImageAndRefreshGallery. The saveXFromHttp methods
 * instead go through start, which shows a percent dialog, asks permission and downloads into the
 * public Downloads folder on a single-thread executor, reporting back on the main thread through
 * OnSaveSuccess.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission.DefaultRationale;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Permission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebSaveFileUtils {
    public static WebSaveFileUtils webSaveFileUtils;
    /**
     * Replaced on every getInstance call and used for toasts, permissions, content resolution and
     * the main looper, so work runs against the most recently set Activity.
     */
    private Activity context;
    /**
     * Rebuilt by each start call; the notify methods and dismiss act on whichever dialog is
     * current.
     */
    private ShowPercentProgress showPercentProgress;
    /**
     * Set by saveImage and start; downloadFileFromUrl reads this field rather than a parameter,
     * and the progress listener receives it as the key.
     */
    private String url;
    /**
     * Created on the first download and then reused; with one thread, downloads run one at a time
     * in the order submitted.
     */
    private ExecutorService executorService;

    /**
     * Always returns the same instance, created on first use, and overwrites its context with the
     * caller's Activity each time.
     */
    public static WebSaveFileUtils getInstance(Activity context) {
        if (webSaveFileUtils == null) {
            webSaveFileUtils = new WebSaveFileUtils();
        }
        webSaveFileUtils.setContext(context);
        return webSaveFileUtils;
    }

    //图片保存权限申请错误
    void onSaveImageDenied(List<String> permisson) {
        //权限获取失败
        ToastUtils.showToast(context, R.string.description_xyccqx, Toast.LENGTH_SHORT).show();
    }

    //权限申请逻辑回调
    void onSaveImageGranted(List<String> permisson) {
        onSaveGranted();
    }

    //文件保存权限申请错误
    void onStartDenied(List<String> permisson) {
        //权限获取失败
        ToastUtils.showToast(context, R.string.description_xyccqx, Toast.LENGTH_SHORT).show();
    }

    //权限申请逻辑回调
    private void onStartGranted(OnSaveSuccess listener, List<String> permisson) {
        //下载文件
        downloadAndSaveFile(listener);
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    //下载图片到相册
    public void saveImage(String url) {
        // Stored before the empty check, so an empty url still replaces the previous value.
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toastShort(context, R.string.message_tst_invalid_url);
            return;
        }

        //文件操作权限申请逻辑
        PermissionUtils.inst.buildAndPermission(context).permission(Permission.getStoragePermission(1))
                .rationale(new DefaultRationale()) .onDenied(permissions -> onSaveImageDenied(permissions)) .onGranted(permissions -> onSaveImageGranted(permissions)).start();
    }

    /**
     * A null url does nothing, and an unknown prefix only shows a toast. Only the http(s) branch
     * leaves the calling thread; file, content and data URLs are handled synchronously.
     */
    private void onSaveGranted() {
        if (url != null) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                downloadAndSaveImage(url);
            } else if (url.startsWith("file://") || url.startsWith("content://")) {
                saveLocalFile(url);
            } else if (url.startsWith("data:image")) {
                saveBase64Image(url);

            } else {
                ToastUtils.makeText(context, "无法识别的图片链接格式", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void saveImageFromHttp(String url) {
        start(url, new OnSaveSuccess() {
            @Override
            public void onSuccess(File file) {
                // The success toast depends only on insertImageIntoMediaStore returning non-null
                // for the downloaded file's path.
                if (BitmapUtils.insertImageIntoMediaStore(context, file.getAbsolutePath()) != null) {
                    ToastUtils.showToast(context, R.string.message_tst_successfully_saved_to_album, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void saveVideoFromHttp(String url) {
        start(url, new OnSaveSuccess() {
            @Override
            public void onSuccess(File file) {
                // Unlike the image variant, the success toast does not depend on any result here.
                MediaScannerUtils.notifyMediaStore(context, file.getAbsolutePath());
                ToastUtils.showToast(context, R.string.message_tst_successfully_saved_to_album, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void saveFileFromHttp(String url, OnSaveSuccess listener) {
        // The caller's listener handles both outcomes; the progress dialog is still dismissed
        // before it runs.
        start(url, listener);
    }

    public void saveFileFromHttp(String url) {
        start(url, new OnSaveSuccess() {
            @Override
            public void onSuccess(File file) {
                ToastUtils.showToast(context, R.string.message_tst_save_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void downloadAndSaveFile(final OnSaveSuccess listener) {
        // The progress listener is taken before the dialog is shown and handed to the background
        // task, which feeds byte counts into it.
        final iGroupProgressListener progressListener = showPercentProgress.getProgressListener();
        showPercentProgress.show();
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(() -> downloadFileFromUrl(progressListener, listener));
    }

    private void downloadFileFromUrl(iGroupProgressListener progressListener,final OnSaveSuccess listener) {
        try {
            URL fileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();

            String urlPath = fileUrl.getPath();
            // The extension is the text after the last dot of the last path segment:
            // /media/clip.mp4 gives "mp4", and a segment with no dot such as /media/clip gives
            // "clip".
            String urlFormat[] = urlPath.substring(urlPath.lastIndexOf('/') + 1).split("\\.");
            String urlType = urlFormat[urlFormat.length - 1];

            InputStream is = conn.getInputStream();
            final File file;
            try {
                // The file is named MD5 of url plus that extension, so the same url maps to the
                // same Downloads file; the stream and connection are closed even if the copy
                // throws.
                file = saveInputStreamToFile(progressListener, is, KidsUtils.getMD5(url) + "." + urlType, conn.getContentLength());
            } finally {
                is.close();
                conn.disconnect();
            }

            // Both outcomes are posted to the main thread because the callbacks dismiss the dialog
            // and show toasts.
            Global.var.mainthreadHandler.post(() -> notifySaveSuccess(listener, file));

        } catch (final Exception e) {
            e.printStackTrace();
            Global.var.mainthreadHandler.post(() -> notifySaveFailure(listener, e));
        }
    }

    private void downloadAndSaveImage(String url) {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        // Uses the url argument, not the field, so a later saveImage or start call does not change
        // a queued task.
        executorService.execute(() -> downloadImageBitmap(url));
    }

    private void downloadImageBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();

            Bitmap bitmap;
            try (InputStream is = conn.getInputStream()) {
                // decodeStream gives null for undecodable data, which saveImageToLocal reports
                // with the failure toast.
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                conn.disconnect();
            }
            // Saving and toasting run on the context's main looper, not on the executor thread.
            new Handler(context.getMainLooper()).post(() -> saveBitmapToLocal(bitmap));

        } catch (Exception e) {
            e.printStackTrace();
            new Handler(context.getMainLooper()).post(() -> showSaveFailure());
        }
    }

    public void dismiss(){
        // Does nothing if start has never built a dialog.
        if(showPercentProgress != null){
            showPercentProgress.dismiss();
        }
    }

    private void saveBase64Image(String base64Image) {
        try {
            // Keeps only the text after the first comma, dropping the data URL header; with no
            // comma, indexOf gives -1 and the whole string is decoded.
            String base64Data = base64Image.substring(base64Image.indexOf(",") + 1);
            byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);
            // Bad Base64 throws into the catch below, while valid Base64 that is not an image
            // yields a null bitmap, which saveImageToLocal rejects.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            saveImageToLocal(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
        }
    }

    public void saveLocalFile(String filePath) {
        try {
            Uri fileUri = Uri.parse(filePath);
            // Both schemes are read through ContentResolver.openInputStream and copied into
            // tempFolder; any other scheme only shows a toast.
            if ("content".equals(fileUri.getScheme())) {
                saveContentUriFile(fileUri);
            } else if ("file".equals(fileUri.getScheme())) {
                saveFileUriFile(fileUri);
            } else {
                ToastUtils.makeText(context, "不支持的 URI 类型", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveContentUriFile(Uri contentUri) {
        //content 文件格式保存到手机缓存中
        ContentResolver contentResolver = context.getContentResolver();
        try (InputStream inputStream = contentResolver.openInputStream(contentUri)) {
            // A null stream is skipped with no toast.
            if (inputStream != null) {
                saveInputStreamToFile(inputStream);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveFileUriFile(Uri fileUri) {
        //file 文件格式保存到手机缓存中
        try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
            if (inputStream != null) {
                saveInputStreamToFile(inputStream);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
        }
    }

    private File saveInputStreamToFile(iGroupProgressListener progressListener, InputStream inputStream, String fileName, long totalSize) throws IOException {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs();
        }
        File file = new File(downloadsDir, fileName);
        // An existing file whose length equals totalSize is returned without reading, so the
        // listener gets no progress calls. When the server sends no length, getContentLength gives
        // -1, which never matches, and the file is written again.
        if (file.exists() && file.length() == totalSize) {
            return file;
        }
        try (OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
                total += len;
                // Reports the running byte total against totalSize after each read of up to 1024
                // bytes; read returns -1 at end of stream, which ends the loop.
                progressListener.onProgress(url, total, totalSize);
            }
            outputStream.flush();
        }
        return file;
    }

    private void saveInputStreamToFile(InputStream inputStream) {
        File cacheDir = new File(Global.var.tempFolder);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // A random UUID name keeps repeated saves from overwriting each other in tempFolder.
        UUID uuid = UUID.randomUUID();
        File cacheFile = new File(cacheDir, (uuid + ".png"));

        try (OutputStream outputStream = new FileOutputStream(cacheFile)) {
            int len;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            saveImageAndRefreshGallery(cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
        }
    }

    private void start(String url, OnSaveSuccess listener){
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toastShort(context, R.string.message_tst_invalid_url);
            return;
        }
        // The previous dialog is dismissed before a new one replaces it, so it does not stay on
        // screen; downloading waits for the permission grant.
        if(showPercentProgress != null){
            showPercentProgress.dismiss();
        }
        showPercentProgress = new ShowPercentProgress(context);

        PermissionUtils.inst.buildAndPermission(context).permission(Permission.getStoragePermission(0))
                .rationale(new DefaultRationale()) .onDenied(permissions -> onStartDenied(permissions)) .onGranted(permissions -> onStartGranted(listener, permissions)).start();
    }

    private void saveBitmapToLocal(Bitmap bitmap) {
        saveImageToLocal(bitmap);
    }

    private void saveImageToLocal(Bitmap bitmap) {
        // A null bitmap from a failed decode ends here with the failure toast.
        if (bitmap == null) {
            //bitmap为null
            ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
            return;
        }
        File cacheDir = new File(Global.var.tempFolder);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        UUID uuid = UUID.randomUUID();
        File cacheFile = new File(cacheDir, uuid + ".png");

        try (FileOutputStream out = new FileOutputStream(cacheFile)) {
            // Writes JPEG data at quality 100, though the cached file is named .png.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            saveImageAndRefreshGallery(cacheFile);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
        }
    }

    private void notifySaveSuccess(OnSaveSuccess listener,File file){
        // Both notify methods dismiss the dialog first and rely on start having created it.
        showPercentProgress.dismiss();
        listener.onSuccess(file);
    }

    private void notifySaveFailure(OnSaveSuccess listener,Exception e){
        showPercentProgress.dismiss();
        listener.onFailure(e);
    }

    private void showSaveFailure(){
        ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
    }

    //将保存到本地缓存的图片保存到相册
    public void saveImageAndRefreshGallery(File file) {
        //保存到本地相册
        if (BitmapUtils.getImageContentUri(context, file.getAbsolutePath()) != null) {
            // Success means getImageContentUri returned a non-null URI for the cached file's path;
            // a null result shows the failure toast instead.
            ToastUtils.showToast(context, R.string.message_tst_successfully_saved_to_album, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showToast(context, R.string.description_bcsb, Toast.LENGTH_SHORT).show();
        }
    }

   /**
    * Callback for start's downloads; in that flow both methods run on the main thread after the
    * progress dialog is dismissed.
    */
   public interface OnSaveSuccess {
        void onSuccess(File file);
        void onFailure(Exception e);
    }
}
