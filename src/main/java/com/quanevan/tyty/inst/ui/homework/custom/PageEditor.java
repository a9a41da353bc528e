package com.quanevan.tyty.inst.ui.homework.custom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.tyty.common.app.AppContext;

import frame.PictureFrameInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import upload.ResultCallback3;

/**
 * Keeps the work (an SAgcContent) being made and puts it on the file server: each file of the
 * work still on the device (the video, its thumbnail, the page files) is uploaded and replaced by
 * its address, then the work itself is written as JSON and uploaded; the upload callback gets
 * whether that worked and the work's address.
 *
 * It also edits the work for its editor (ContentPresenterPort): its pages and their items, its
 * audio and video; and saves it as a content, created on the server or uploaded again in the
 * place of its id, telling the result callback whether that worked and the content's id.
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
    /** Told the end of a save: whether it worked and the content's id. */
    private ResultCallback3<String> resultCallback;
    /** Files the caller uploads itself: a save leaves them to it. */
    private final Set<String> uploading = new HashSet<>();
    private int currentPage;
    private boolean edited;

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

    /** Starts editing the work content of the type. */
    public void init(eContentType contentType, SAgcContent content) {
        this.contentType = contentType != null ? contentType : eContentType.Agc;
        this.content = content;
        edited = false;
    }

    public String getContentId() {
        return content != null ? content.id : null;
    }

    /** The work was changed since editing began. */
    public boolean isEdited() {
        return edited;
    }

    public void setResultCallback(ResultCallback3<String> callback) {
        this.resultCallback = callback;
    }

    // ---- pages ----

    private List<SContentPage> pages() {
        if (content.pages == null) {
            content.pages = new ArrayList<>();
        }
        return content.pages;
    }

    private SContentPage page(int index) {
        List<SContentPage> pages = pages();
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public int getPageCount() {
        return content.pages != null ? content.pages.size() : 0;
    }

    /** What the work is made of: its pages, or its one video. */
    public int getStepCount() {
        return content.agcVideo != null ? 1 : getPageCount();
    }

    /** Adds an empty page at the end and makes it the current one. */
    public SContentPage addPage() {
        SContentPage page = new SContentPage();
        page.items = new ArrayList<>();
        page.pageDuration = SContentPage.DEFAULT_DURATION;
        page.sortIndex = pages().size();
        pages().add(page);
        currentPage = page.sortIndex;
        edited = true;
        return page;
    }

    public void setCurrentPage(int index) {
        currentPage = index;
    }

    public void removePage(int index) {
        if (page(index) == null) {
            return;
        }
        pages().remove(index);
        for (int i = 0; i < pages().size(); i++) {
            pages().get(i).sortIndex = i;
        }
        if (currentPage >= pages().size()) {
            currentPage = pages().size() - 1;
        }
        edited = true;
    }

    /** A page about to go away stops sounding: the shared player stops. */
    public void stopPage(int index) {
        if (page(index) != null && AppContext.mediaPlayer.isPlaying()) {
            AppContext.mediaPlayer.stop();
        }
    }

    /** The work loses its pages, its video and its cover; its id and title stay. */
    public void resetContent() {
        content.pages = new ArrayList<>();
        content.agcVideo = null;
        content.snapshotUrl = null;
        currentPage = 0;
        edited = true;
    }

    /**
     * The page's item of the file type; made (and added, with the pages up to it) when the page has
     * none, if make is set. None for a page before the first (no page is chosen).
     */
    private SPageItem item(int index, eFileType fileType, boolean make) {
        SContentPage page = page(index);
        if (page == null) {
            if (!make || index < 0) {
                return null;
            }
            while (pages().size() <= index) {
                addPage();
            }
            page = page(index);
        }
        if (page.items == null) {
            page.items = new ArrayList<>();
        }
        for (SPageItem item : page.items) {
            if (item.fileType == fileType) {
                return item;
            }
        }
        if (!make) {
            return null;
        }
        SPageItem item = new SPageItem();
        item.fileType = fileType;
        page.items.add(item);
        return item;
    }

    /** Puts the file in the page as its item of the file type (made when the page has none). */
    public void putItemUrl(int index, eFileType fileType, String url) {
        SPageItem item = item(index, fileType, true);
        if (item != null) {
            item.contentUrl = url;
            edited = true;
        }
    }

    public void removeItem(int index, eFileType fileType) {
        SContentPage page = page(index);
        if (page == null || page.items == null) {
            return;
        }
        for (Iterator<SPageItem> it = page.items.iterator(); it.hasNext(); ) {
            if (it.next().fileType == fileType) {
                it.remove();
                edited = true;
            }
        }
    }

    /** The text of the page's writing or page text; a page without either gets a page text. */
    public void setItemText(int index, String text) {
        SPageItem item = item(index, eFileType.WritingText, false);
        if (item == null) {
            item = item(index, eFileType.PageText, true);
        }
        if (item != null) {
            item.content = text;
            edited = true;
        }
    }

    /** The page's frame: its background, corner and side pictures go on its renderings item. */
    public void setFrameInfo(int index, PictureFrameInfo info) {
        SPageItem item = item(index, eFileType.PagePhotoRenderings, true);
        if (item == null) {
            return;
        }
        item.imgBgUrl = info.getBgUrl();
        item.imgBianTop = info.getCornerUrl();
        item.imgBian = info.getSideUrl();
        if (!TextUtils.isEmpty(info.getMixUrl())) {
            item.contentUrl = info.getMixUrl();
        }
        page(index).pluggableUnit = info.getPluggableUnit();
        edited = true;
    }

    /** The page lasts the given milliseconds (kept as seconds, "5.000"). */
    public void setDuration(int index, int duration) {
        SContentPage page = page(index);
        if (page != null) {
            page.pageDuration = String.format(Locale.US, "%.3f", duration / 1000f);
            edited = true;
        }
    }

    // ---- audio and video ----

    /** The audio over all pages; null takes it away. */
    public void setAudio(SAgcAudio audio) {
        content.agcAudio = audio;
        edited = true;
    }

    /** The work's video: the file (or address) url, or none for an empty url. */
    public void setVideoHolder(String url) {
        content.agcVideo = TextUtils.isEmpty(url) ? null : new SAgcVideo(url, null);
        edited = true;
    }

    /** The work's one video, a file on the device until its upload ends. */
    public void setAgcVideo(String path) {
        content.agcVideo = new SAgcVideo(path, null);
        edited = true;
    }

    /** The address the work's video was uploaded to. */
    public void setAgcVideoUrl(String url) {
        if (content.agcVideo == null) {
            content.agcVideo = new SAgcVideo();
        }
        content.agcVideo.srcOssUrl = url;
        edited = true;
    }

    /** A page holding only the video path is added at the end. */
    public void addPageVideo(String path) {
        SContentPage page = SContentPage.createVideoPage(path);
        if (page == null) {
            return;
        }
        page.pageDuration = SContentPage.DEFAULT_DURATION;
        page.sortIndex = pages().size();
        pages().add(page);
        edited = true;
    }

    /** The address the page's video was uploaded to. */
    public void setPageVideoUrl(int index, String url) {
        SPageItem item = item(index, eFileType.PageVideo, false);
        if (item != null) {
            item.contentUrl = url;
            item.srcOssUrl = url;
            edited = true;
        }
    }

    /** The caller uploads the file itself: until unmarked, a save does not upload it again. */
    public void markUploading(String path) {
        uploading.add(path);
    }

    public void unmarkUploading(String path) {
        uploading.remove(path);
    }

    // ---- saving (the result callback gets whether it worked and the content's id) ----

    /** A new work named name, made in the way and of the types, is uploaded and created. */
    public void createWork(BaseActivity activity, String name, boolean isEdit, eWayCreationType wayCreationType, eAgcType agcType,
                           eCoursewareContentType coursewareType) {
        content.title = name;
        if (wayCreationType != null) {
            content.wayCreationType = wayCreationType;
        }
        content.agcType = agcType;
        create(contentType, null, null);
    }

    /** A new work of the content type and agc type named name is uploaded and created. */
    public void createContent(BaseActivity activity, String name, eContentType contentType, eAgcType agcType, String tag) {
        content.title = name;
        content.agcType = agcType;
        create(contentType != null ? contentType : this.contentType, null, null);
    }

    /** The work is uploaded again in the place of its content id. */
    public void updateWork(BaseActivity activity, String id) {
        update(id);
    }

    public void submitWork(BaseActivity activity, String id) {
        update(id);
    }

    /** The work id takes the name: it is uploaded in its place and renamed on the server. */
    public void renameWork(BaseActivity activity, String id, String name) {
        content.title = name;
        upload(id, (success, url) -> {
            if (!success) {
                result(false, null);
                return;
            }
            ServiceApi.socialService.updateAgc(contentType, content.agcType, id, name, false,
                    (response, e) -> result(response != null && response.isSucess(), id));
        });
    }

    /** The work takes the title: saved in its place when it has an id, else created. */
    public void saveTitle(String title, BaseActivity activity) {
        content.title = title;
        save(content.id, false);
    }

    /** The work takes the name and is saved (in its place when it has an id); callback gets the result. */
    public void updateContent(BaseActivity activity, String name, ResultCallback3<String> callback) {
        setResultCallback(callback);
        content.title = name;
        save(content.id, false);
    }

    /** The work of the agc type is saved: created when new or without id, else in the place of id. */
    public void saveContent(BaseActivity activity, String id, String ownerId, eAgcType agcType, String tag, boolean isNew,
                            ResultCallback3<String> callback) {
        setResultCallback(callback);
        content.agcType = agcType;
        save(id, isNew);
    }

    /**
     * A practice's answer work, made for the content lessonId of the type lessonType (the type's
     * name); saved in its own place when isUpdate is set and it has an id, else created. contentUrl,
     * when given, is its cover.
     */
    public void savePractice(BaseActivity activity, String lessonId, String lessonType, eAgcType agcType, String contentUrl,
                             boolean isUpdate, eWayCreationType wayCreationType, eCoursewareContentType coursewareType, String tag) {
        content.agcType = agcType;
        if (wayCreationType != null) {
            content.wayCreationType = wayCreationType;
        }
        if (!TextUtils.isEmpty(contentUrl) && TextUtils.isEmpty(content.snapshotUrl)) {
            content.snapshotUrl = contentUrl;
        }
        if (isUpdate && !TextUtils.isEmpty(content.id)) {
            update(content.id);
        } else {
            create(eContentType.CustomAnswer, lessonId, eContentType.valueOf(lessonType));
        }
    }

    private void save(String id, boolean isNew) {
        if (isNew || TextUtils.isEmpty(id)) {
            create(contentType, null, null);
        } else {
            update(id);
        }
    }

    /** Uploads the work, as a new content or in the place of existingId; the callback gets its address. */
    private void upload(String existingId, ResultCallback3<String> callback) {
        ResultCallback3<String> before = uploadCallback;
        setUploadCallback((success, url) -> {
            uploadCallback = before;
            callback.onResult(success, url);
        });
        if (existingId != null) {
            updateContent(null, existingId);
        } else {
            createContent(content.title, null);
        }
    }

    private void create(eContentType type, String lessonId, eContentType lessonType) {
        upload(null, (success, url) -> {
            if (!success) {
                result(false, null);
                return;
            }
            ServiceApi.mediaService.createContent(url, type, content.title, lessonId, lessonType, (response, e) -> {
                boolean created = response != null && response.isSucess() && response.id != null;
                if (created) {
                    content.id = response.id;
                    edited = false;
                }
                result(created, created ? response.id : null);
            });
        });
    }

    private void update(String id) {
        upload(id, (success, url) -> {
            if (success) {
                edited = false;
            }
            result(success, success ? id : null);
        });
    }

    private void result(boolean success, String contentId) {
        if (resultCallback != null) {
            resultCallback.onResult(success, contentId);
        }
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
        // A file its caller uploads itself gets its address from that upload.
        slots.removeIf(slot -> uploading.contains(slot.get()));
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
            file.delete();
            finish(false, null);
            return;
        }
        ServiceApi.uploader.uploadFile(eUploadFileType.normalFile, contentType.toString(), file.getPath(), null,
                (success, url) -> {
                    file.delete();
                    finish(success, success ? url : null);
                });
    }

    private void finish(boolean success, String url) {
        if (uploadCallback != null) {
            uploadCallback.onResult(success, url);
        }
    }
}
