package com.quanevan.tyty.inst.ui.homework.custom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import upload.ResultCallback3;

/**
 * Keeps the work (an SAgcContent) being made and puts it on the file server: each file of the
 * work still on the device (the video, its thumbnail, the page files) is uploaded and replaced by
 * its address, then the work itself is written as JSON and uploaded; the upload callback gets
 * whether that worked and the work's address.
 */
public class PageEditor {

    /** One field of the work that holds a file: read and written through it. */
    private interface FileSlot {
        String get();

        void set(String url);

        eUploadFileType type();
    }

    private SAgcContent content;
    private eContentType contentType = eContentType.Agc;
    private ResultCallback3<String> uploadCallback;

    public PageEditor() {
    }

    public PageEditor(SAgcContent content, eContentType contentType) {
        this.content = content;
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public SAgcContent getContent() {
        return content;
    }

    public void setContent(SAgcContent content) {
        this.content = content;
    }

    public eContentType getContentType() {
        return contentType;
    }

    public void setUploadCallback(ResultCallback3<String> callback) {
        this.uploadCallback = callback;
    }

    /** Uploads the work as a new content under the title. */
    public void createContent(String title, BaseActivity activity) {
        if (content == null) {
            content = new SAgcContent();
        }
        content.title = title;
        content.id = null;
        upload();
    }

    /** Uploads the work again in the place of the content contentId. */
    public void updateContent(BaseActivity activity, String contentId) {
        if (content == null) {
            content = new SAgcContent();
        }
        content.id = contentId;
        upload();
    }

    private void upload() {
        uploadFiles(localFiles(), 0);
    }

    private List<FileSlot> localFiles() {
        List<FileSlot> slots = new ArrayList<>();
        if (content.agcVideo != null) {
            final com.quanevan.service.social.model.SAgcVideo video = content.agcVideo;
            addIfLocal(slots, video.srcOssUrl, eUploadFileType.video, url -> video.srcOssUrl = url);
            addIfLocal(slots, video.thumbnailUrl, eUploadFileType.image, url -> {
                if (TextUtils.equals(content.snapshotUrl, video.thumbnailUrl)) {
                    content.snapshotUrl = url;
                }
                video.thumbnailUrl = url;
            });
        }
        addIfLocal(slots, content.snapshotUrl, eUploadFileType.image, url -> content.snapshotUrl = url);
        if (content.pages != null) {
            for (SContentPage page : content.pages) {
                if (page.items == null) {
                    continue;
                }
                for (final SPageItem item : page.items) {
                    addIfLocal(slots, item.contentUrl, typeOf(item.fileType), url -> item.contentUrl = url);
                    addIfLocal(slots, item.thumbnailUrl, eUploadFileType.image, url -> item.thumbnailUrl = url);
                }
            }
        }
        return slots;
    }

    private interface Setter {
        void set(String url);
    }

    private static void addIfLocal(List<FileSlot> slots, final String path, final eUploadFileType type, final Setter setter) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        slots.add(new FileSlot() {
            @Override
            public String get() {
                return path;
            }

            @Override
            public void set(String url) {
                setter.set(url);
            }

            @Override
            public eUploadFileType type() {
                return type;
            }
        });
    }

    static eUploadFileType typeOf(eFileType fileType) {
        if (fileType == null) {
            return eUploadFileType.normalFile;
        }
        switch (fileType) {
            case PagePhoto:
            case PagePhotoMix:
            case PagePhotoDraw:
                return eUploadFileType.image;
            case PageAudio:
                return eUploadFileType.record;
            case PageVideo:
                return eUploadFileType.video;
            default:
                return eUploadFileType.normalFile;
        }
    }

    private void uploadFiles(final List<FileSlot> slots, final int index) {
        if (index >= slots.size()) {
            uploadWork();
            return;
        }
        final FileSlot slot = slots.get(index);
        ServiceApi.uploader.uploadFile(slot.type(), contentType.toString(), slot.get(), null, (success, url) -> {
            if (!success) {
                finish(false, null);
                return;
            }
            slot.set(url);
            uploadFiles(slots, index + 1);
        });
    }

    private void uploadWork() {
        File file = new File(AppContext.global.tempDir, "agc_" + System.currentTimeMillis() + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new Gson().toJson(content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            finish(false, null);
            return;
        }
        ServiceApi.uploader.uploadFile(eUploadFileType.normalFile, contentType.toString(), file.getPath(), null,
                (success, url) -> finish(success, success ? url : null));
    }

    private void finish(boolean success, String url) {
        if (uploadCallback != null) {
            uploadCallback.onResult(success, url);
        }
    }
}
