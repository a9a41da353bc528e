package com.quanevan.tyty.common.app;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import callback.FileInfo;
import callback.UploadCallback;
import w8.LoadCallback;

/**
 * Loads images from URLs and files into image views with Glide. A placeholder (resource id or
 * drawable) shows while loading and when the address is empty or fails.
 */
public class ImageLoader {

    private String cachePath;
    private String cacheKey;

    /**
     * Asks the server for the size of the file at url (a HEAD request) and reports on the main
     * thread. A failed request reports false with the size unknown (-1).
     */
    public void getFileInfo(String url, UploadCallback<FileInfo> listener) {
        AppContext.app.threadPool.execute(() -> {
            FileInfo info = new FileInfo(url);
            boolean ok = false;
            java.net.HttpURLConnection connection = null;
            try {
                connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() / 100 == 2) {
                    info.size = connection.getContentLengthLong();
                    ok = true;
                }
            } catch (Exception e) {
                ok = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            boolean success = ok;
            AppContext.app.uiHandler.post(() -> listener.onResult(success, info));
        });
    }

    public void setCache(String cachePath, String cacheKey) {
        this.cachePath = cachePath;
        this.cacheKey = cacheKey;
    }

    public String getCachePath() {
        return cachePath;
    }

    private static Object source(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if (url.startsWith("/")) return new File(url);
        return url;
    }

    /** The picture at url (an address or a file), fetched and decoded on the calling worker thread; null when it can't be had. */
    public Bitmap getBitmap(String url) {
        Object src = source(url);
        if (src == null || AppContext.context == null) return null;
        try {
            return Glide.with(AppContext.context).asBitmap().load(src).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean usable(ImageView view) {
        return view != null && view.getContext() != null;
    }

    private void show(String url, ImageView view, int placeholderRes, Drawable placeholder, boolean circle, boolean cache) {
        if (!usable(view)) return;
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) options = options.placeholder(placeholderRes).error(placeholderRes);
        if (placeholder != null) options = options.placeholder(placeholder).error(placeholder);
        if (circle) options = options.circleCrop();
        if (!cache) options = options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Object src = source(url);
        if (src == null) {
            Glide.with(view.getContext()).clear(view);
            if (placeholderRes != 0 && circle) Glide.with(view.getContext()).load(placeholderRes).apply(options).into(view);
            else if (placeholderRes != 0) view.setImageResource(placeholderRes);
            else view.setImageDrawable(placeholder);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(src).apply(options);
        request.into(view);
    }

    public void display(String url, ImageView view) { show(url, view, 0, null, false, true); }
    public void display(String url, ImageView view, int placeholderRes) { show(url, view, placeholderRes, null, false, true); }
    public void display(String url, ImageView view, Drawable placeholder) { show(url, view, 0, placeholder, false, true); }
    public void displayImage(String url, ImageView view) { display(url, view); }
    public void displayImage(String url, ImageView view, int placeholderRes) { display(url, view, placeholderRes); }
    public void displayImage(String url, ImageView view, Drawable placeholder) { display(url, view, placeholder); }
    public void displayUrl(String url, ImageView view) { display(url, view); }
    public void displayWithDefault(String url, ImageView view, int placeholderRes) { display(url, view, placeholderRes); }
    public void load(String url, ImageView view) { display(url, view); }
    public void load(String url, ImageView view, int placeholderRes) { display(url, view, placeholderRes); }
    /** cache false loads the image anew each time. */
    public void load(String url, ImageView view, boolean cache) { show(url, view, 0, null, false, cache); }
    public void loadImage(String url, ImageView view) { display(url, view); }
    public void loadImage(String url, ImageView view, int placeholderRes) { display(url, view, placeholderRes); }
    public void loadImageWithOption(String url, ImageView view, boolean cache) { load(url, view, cache); }
    public void displayFile(String path, ImageView view, boolean cache) { load(path, view, cache); }
    public void displayLocalImage(String path, ImageView view, boolean cache) { load(path, view, cache); }
    public void displayLocalImage(String path, ImageView view, boolean cache, boolean circle) { show(path, view, 0, null, circle, cache); }
    public void loadCircleImage(String url, ImageView view) { show(url, view, 0, null, true, true); }
    public void displayAvatar(String url, ImageView view) { loadCircleImage(url, view); }
    public void loadAvatar(String url, ImageView view) { loadCircleImage(url, view); }
    public void loadAvatar(String url, ImageView view, int placeholderRes) { show(url, view, placeholderRes, null, true, true); }
    public void loadAvatar(String url, ImageView view, LoadCallback callback) { show(url, view, true, callback); }
    public void loadImage(String url, ImageView view, LoadCallback callback) { show(url, view, false, callback); }
    public void displayDisguise(String url, ImageView view) { display(url, view); }
    public void displaySource(String url, ImageView view) { display(url, view); }
    public void displaySourceWithDisguise(String sourceUrl, ImageView view, String disguiseUrl) {
        display(TextUtils.isEmpty(sourceUrl) ? disguiseUrl : sourceUrl, view);
    }
    public void displayImageWithPlaceholder(String url, ImageView view, String name) { loadCircleImage(url, view); }
    public void showAvatar(String url, ImageView view, String name) { loadCircleImage(url, view); }
    public void displayUser(String url, ImageView view, String name) { loadCircleImage(url, view); }
    public void displayDefaultHead(String url, ImageView view, String name) { loadCircleImage(url, view); }
    /** A user's head picture in the given style (round, or as it is). */
    public void displayHead(String url, ImageView view, String name, imagestyle.HeadImageStyle style) { show(url, view, 0, null, style == null || style.circle, true); }
    public void displayDefault(String url, ImageView view, int placeholderRes) { show(url, view, placeholderRes, null, true, true); }
    public void loadSource(String url, ImageView view) { display(url, view); }
    public void loadLocalImage(String path, ImageView view, boolean cache, boolean circle) { displayLocalImage(path, view, cache, circle); }
    public void displayLocal(String path, ImageView view) { display(path, view); }
    public void displayLocal(String path, ImageView view, boolean cache, boolean circle) { displayLocalImage(path, view, cache, circle); }
    public void displayCached(String path, ImageView view, boolean cache, boolean circle) { displayLocalImage(path, view, cache, circle); }
    /** Glide takes a video's first frame as its picture. */
    public void loadVideoFrame(String path, ImageView view, boolean cache, boolean circle) { displayLocalImage(path, view, cache, circle); }
    public void displayLocalVideo(String path, ImageView view, boolean cache, boolean circle) { displayLocalImage(path, view, cache, circle); }
    public void displayImageRes(String url, ImageView view, int placeholderRes) { display(url, view, placeholderRes); }
    public void loadFolderCover(String url, ImageView view) { display(url, view); }
    public void loadFolder(String url, ImageView view) { display(url, view); }
    public void loadCoursewareGroup(String url, ImageView view) { display(url, view); }

    public void displayImage(String url, ImageView view, LoadCallback callback) { loadImage(url, view, callback); }

    /** Shows the default image alone, round when circle. */
    public void showDefault(ImageView view, int defaultRes, boolean circle) { show(null, view, defaultRes, null, circle, true); }

    /** As displayImageWithDefault, round when circle. */
    public void load(String url, ImageView view, boolean circle, int defaultRes, LoadCallback callback) {
        show(url, view, circle, defaultRes, callback);
    }

    /** As loadImage with a callback; defaultRes shows while loading and where the image fails. */
    public void displayImageWithDefault(String url, ImageView view, int defaultRes, LoadCallback callback) {
        show(url, view, false, defaultRes, callback);
    }

    /**
     * Shows the image and keeps a copy of it at cachePath, so the file can be used once shown (the
     * callback, when given, hears whether the copy was written).
     */
    public void loadAndCache(String url, String cachePath, ImageView view, LoadCallback callback) {
        display(url, view);
        Object src = source(url);
        if (!usable(view) || src == null) {
            if (callback != null) callback.onFinish(false);
            return;
        }
        Glide.with(view.getContext()).downloadOnly().load(src).into(new com.bumptech.glide.request.target.CustomTarget<File>() {
            @Override
            public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                boolean ok;
                try {
                    java.nio.file.Files.copy(resource.toPath(), new File(cachePath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    ok = true;
                } catch (java.io.IOException e) {
                    ok = false;
                }
                if (callback != null) callback.onFinish(ok);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) callback.onFinish(false);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void show(String url, ImageView view, boolean circle, LoadCallback callback) {
        show(url, view, circle, 0, callback);
    }

    /** Tells the callback when the load starts, then whether the image showed. */
    private void show(String url, ImageView view, boolean circle, int defaultRes, LoadCallback callback) {
        callback.onStart();
        Object src = source(url);
        if (!usable(view) || src == null) {
            if (usable(view)) Glide.with(view.getContext()).clear(view);
            if (usable(view) && defaultRes != 0 && circle) Glide.with(view.getContext()).load(defaultRes).apply(new RequestOptions().circleCrop()).into(view);
            else if (usable(view) && defaultRes != 0) view.setImageResource(defaultRes);
            callback.onFinish(false);
            return;
        }
        RequestOptions options = circle ? new RequestOptions().circleCrop() : new RequestOptions();
        if (defaultRes != 0) options = options.placeholder(defaultRes).error(defaultRes);
        Glide.with(view.getContext()).load(src).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onFinish(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onFinish(true);
                return false;
            }
        }).into(view);
    }
}
