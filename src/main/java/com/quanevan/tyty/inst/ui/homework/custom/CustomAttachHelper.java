package com.quanevan.tyty.inst.ui.homework.custom;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.tyty.common.app.AppContext;

import java.util.Locale;

import upload.AssignedSharesCallback;
import upload.FinishCallback;

/**
 * What the custom-homework screens do with a work's attachments: fit a picture into its area, fetch
 * a remote file to a local one, and show a picture, video or file in the attachment viewer.
 */
public class CustomAttachHelper {

    /**
     * Sizes lp to the largest box of the image's proportions that fits in the area: a 200x100
     * image in a 100x100 area gets 100x50.
     */
    public static void fitLayoutParams(ViewGroup.LayoutParams lp, int areaWidth, int areaHeight, int imageWidth, int imageHeight) {
        if (areaWidth <= 0 || areaHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        if ((long) imageWidth * areaHeight >= (long) imageHeight * areaWidth) {
            lp.width = areaWidth;
            lp.height = (int) ((long) areaWidth * imageHeight / imageWidth);
        } else {
            lp.height = areaHeight;
            lp.width = (int) ((long) areaHeight * imageWidth / imageHeight);
        }
    }

    /**
     * As above, in the area less a margin of marginX on the left and right and marginY on the top
     * and bottom.
     */
    public static void fitLayoutParams(ViewGroup.LayoutParams lp, int areaWidth, int areaHeight, int imageWidth, int imageHeight, int marginX, int marginY) {
        fitLayoutParams(lp, areaWidth - 2 * marginX, areaHeight - 2 * marginY, imageWidth, imageHeight);
    }

    public static void computeLayout(ViewGroup.LayoutParams lp, int areaWidth, int areaHeight, int imageWidth, int imageHeight) {
        fitLayoutParams(lp, areaWidth, areaHeight, imageWidth, imageHeight);
    }

    /** Gives view the layout params, and tells callback after the layout pass that applies them. */
    public static void fitView(ViewGroup.LayoutParams lp, View view, FinishCallback callback) {
        view.setLayoutParams(lp);
        view.post(() -> callback.onFinish(true));
    }

    /** Whether the work is made of pages. */
    public static boolean isPageContent(SAgcContent content) {
        return content != null && content.pages != null && !content.pages.isEmpty();
    }

    /** Whether the page holds something (a picture, text, audio ...). */
    public static boolean isReadingPage(SContentPage page) {
        return page != null && page.items != null && !page.items.isEmpty();
    }

    /** Whether the work's question picture, as far as it is on the device, is taller than wide. */
    public static boolean isVerticalContent(SAgcContent content) {
        if (content == null || TextUtils.isEmpty(content.questionUrl)) {
            return false;
        }
        String path = isLocal(content.questionUrl) ? content.questionUrl : AppContext.downloader.getLocalPath(content.questionUrl);
        if (path == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outHeight > options.outWidth;
    }

    /** Tells callback the local path of the file at url: url itself when it is local, else its download. */
    public static void download(String url, AssignedSharesCallback<Boolean, String> callback) {
        if (isLocal(url)) {
            callback.onResult(true, url);
            return;
        }
        AppContext.downloader.download(url, eDownloadQuene.priority, null, null,
                (success, result) -> callback.onResult(success, result != null ? result.path : null));
    }

    public static void resolveAudio(String url, AssignedSharesCallback<Boolean, String> callback) {
        download(url, callback);
    }

    public static void prepareImage(String url, AssignedSharesCallback<Boolean, String> callback) {
        download(url, callback);
    }

    public static void showImage(String url, ImageView view) {
        if (isLocal(url)) {
            loadLocalImage(url, view);
        } else {
            AppContext.imageLoader.display(url, view);
        }
    }

    public static void loadLocalImage(String path, ImageView view) {
        AppContext.imageLoader.loadLocalImage(path, view, false, false);
    }

    /** Shows the picture at url in the attachment viewer; needBack gives the viewer a back button. */
    public static void showImage(BaseActivity activity, String url, boolean needBack) {
        show(activity, url, eFileType.PagePhoto, needBack);
    }

    /** Shows the file at path in the attachment viewer, as a video, an audio or a picture by its extension. */
    public static void showAttach(BaseActivity activity, String path, boolean needBack) {
        show(activity, path, fileTypeOf(path), needBack);
    }

    /**
     * Plays the work's video in the attachment viewer. A video not yet transcoded is its source
     * file, which is fetched to the device first.
     */
    public static void playVideo(BaseActivity activity, String url, boolean transcodeDone) {
        if (transcodeDone || isLocal(url)) {
            show(activity, url, eFileType.PageVideo, true);
            return;
        }
        download(url, (success, path) -> {
            if (success && !activity.isFinishing()) {
                show(activity, path, eFileType.PageVideo, true);
            }
        });
    }

    /** Opens the attachment a page's comment names (its JSON) in the attachment viewer. */
    public static void openPreview(BaseActivity activity, String attachJson, boolean needBack) {
        SAgcAttach attach = TextUtils.isEmpty(attachJson) ? null : new Gson().fromJson(attachJson, SAgcAttach.class);
        if (attach == null || TextUtils.isEmpty(attach.contentUrl)) {
            return;
        }
        CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
        item.title = attach.title;
        item.url = attach.contentUrl;
        item.thumbnailUrl = attach.thumbnailUrl;
        item.fileType = attach.fileType != null ? attach.fileType : fileTypeOf(attach.contentUrl);
        open(activity, item, needBack);
    }

    private static void show(BaseActivity activity, String url, eFileType fileType, boolean needBack) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
        item.url = url;
        item.fileType = fileType;
        open(activity, item, needBack);
    }

    private static void open(BaseActivity activity, CustomAttachesActivity.AttachItem item, boolean needBack) {
        CustomAttachesActivity.AttachList list = new CustomAttachesActivity.AttachList();
        list.addItem(item);
        CustomAttachesActivity.startWithBackOption(activity, 0, needBack, list, (resultCode, data) -> {
        });
    }

    private static eFileType fileTypeOf(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.US);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        if (name.endsWith(".mp4") || name.endsWith(".mov") || name.endsWith(".3gp") || name.endsWith(".m4v")) {
            return eFileType.PageVideo;
        }
        if (name.endsWith(".mp3") || name.endsWith(".aac") || name.endsWith(".m4a") || name.endsWith(".wav") || name.endsWith(".amr")) {
            return eFileType.PageAudio;
        }
        return eFileType.PagePhoto;
    }

    private static boolean isLocal(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("/") || url.startsWith("file:"));
    }
}
