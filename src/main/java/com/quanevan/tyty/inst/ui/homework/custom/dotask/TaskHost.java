package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.inst.ui.homework.custom.PageEditor;

import java.util.ArrayList;
import java.util.Iterator;

import upload.ResultCallback3;

/**
 * The work a task page makes or shows, without its views: the screen it runs on, whether the
 * work is new, and the editor that keeps the work and uploads it.
 */
public class TaskHost {

    private final BaseActivity activity;
    private final boolean isNew;
    private final PageEditor editor;

    public TaskHost(boolean isNew, SAgcContent content, eContentType contentType, BaseActivity activity) {
        this.activity = activity;
        this.isNew = isNew;
        this.editor = new PageEditor(content, contentType);
    }

    public static TaskHost create(boolean isNew, SAgcContent content, eContentType contentType, BaseActivity activity) {
        return new TaskHost(isNew, content, contentType, activity);
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public boolean isNew() {
        return isNew;
    }

    public PageEditor getEditor() {
        return editor;
    }

    public SAgcContent getContent() {
        return editor.getContent();
    }

    public eContentType getContentType() {
        return editor.getContentType();
    }

    // ---- the work's pages, and saving it (for callers that make a work without a task page) ----

    /** Puts the file in the page as its item of the file type (made when the page has none). */
    public void setPageFile(int pageIndex, eFileType fileType, String file) {
        SAgcContent content = getContent();
        if (content.pages == null) {
            content.pages = new ArrayList<>();
        }
        while (content.pages.size() <= pageIndex) {
            content.pages.add(new SContentPage());
        }
        SContentPage page = content.pages.get(pageIndex);
        if (page.items == null) {
            page.items = new ArrayList<>();
        }
        for (SPageItem item : page.items) {
            if (item.fileType == fileType) {
                item.contentUrl = file;
                return;
            }
        }
        SPageItem item = new SPageItem();
        item.fileType = fileType;
        item.contentUrl = file;
        page.items.add(item);
    }

    /** The page's audio, a file on the device. */
    public void setPageAudioPath(int pageIndex, String path) {
        setPageFile(pageIndex, eFileType.PageAudio, path);
    }

    /** Readies the work for saving: pages that hold no item are dropped. */
    public void prepare() {
        SAgcContent content = getContent();
        if (content.pages == null) {
            return;
        }
        for (Iterator<SContentPage> it = content.pages.iterator(); it.hasNext(); ) {
            SContentPage page = it.next();
            if (page == null || page.items == null || page.items.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Saves the work under the title as a work of the type: its files and the work are uploaded,
     * then the work's content is updated in place when it has an id, else created. The loading
     * dialog shows meanwhile; the callback gets whether it worked and the content's id, and a
     * failed save also runs onFailed (the callers offer their picker again there).
     */
    public void save(boolean isHasVideo, eAgcType agcType, LoadingDialogView loadingDialog, BaseActivity activity, String title,
                     ResultCallback3<String> callback, Runnable onFailed) {
        SAgcContent content = getContent();
        content.agcType = agcType;
        content.title = title;
        content.onlyVideo = isHasVideo;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String existingId = content.id;
        editor.setUploadCallback((success, url) -> {
            if (!success) {
                finishSave(loadingDialog, false, null, callback, onFailed);
            } else if (existingId != null) {
                finishSave(loadingDialog, true, existingId, callback, onFailed);
            } else {
                ServiceApi.mediaService.createContent(url, getContentType(), title, null, null, (response, e) -> {
                    boolean created = response != null && response.isSucess() && response.id != null;
                    finishSave(loadingDialog, created, created ? response.id : null, callback, onFailed);
                });
            }
        });
        if (existingId != null) {
            editor.updateContent(activity, existingId);
        } else {
            editor.createContent(title, activity);
        }
    }

    private static void finishSave(LoadingDialogView loadingDialog, boolean success, String contentId,
                                   ResultCallback3<String> callback, Runnable onFailed) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (callback != null) {
            callback.onResult(success, contentId);
        }
        if (!success && onFailed != null) {
            onFailed.run();
        }
    }
}
