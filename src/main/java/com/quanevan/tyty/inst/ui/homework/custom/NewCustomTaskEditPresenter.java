/*
 * Presenter behind a custom homework-task editor: it turns view events into edits on a PageEditor
 * that holds the task content, and pushes that content back to the view. Media moves in three
 * ways. Audio and images are fetched to local paths before they are shown or drawn on. The drawing
 * board returns photo, drawing and mix paths that are written back to page items. A Verdict's
 * image, audio and video files are copied onto the page before saving. Saving checks the title,
 * description and video uploads, copies the verdict and text, registers an upload callback, then
 * creates, updates or renames the task.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import a5.DataLoader;

import a5.FileUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import c9.BooksItemHolder;

import com.quanevan.common.UI.activity.ActivityResultHelper.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.evaluatecenter.Verdict;
import com.quanevan.service.social.model.evaluatecenter.VerdictImg;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;

import download.DownloadResult;

import ea.DoodleInfo;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback3;
import j5.ResultListener;

import java.util.ArrayList;
import java.util.List;

import callback.UploadCallback;
import nf.NewCustomTaskEditView;

import xp.ResourceUtils;

public class NewCustomTaskEditPresenter extends BasePresenter<NewCustomTaskEditView> implements BooksItemHolder {

    /**
     * Null until initPlayer runs and again after releasePlayer; togglePlayback uses it directly,
     * so initPlayer must run before it.
     */
    private AudioPlayer playButtonHelper;

    /**
     * Page addressed by the per-page calls; nothing in this class reassigns it, so it stays 0 and
     * matches the literal 0 used in applyVerdict and setPageMedia.
     */
    private int pageIndex = 0;

    /**
     * Holds the task content being edited; every change to that content made by this presenter
     * goes through it.
     */
    private PageEditor contentManager = new PageEditor();

    /**
     * Scratch state shared by two pairs of methods. downloadPhotos and handleDrawingResult share
     * the local photo and drawing paths. refreshView and saveContent share the title shown at the
     * last refresh.
     */
    private PhotoUrls photoUrls = new PhotoUrls();

    /**
     * Queues the audio on the app downloader at priority and reports the success flag with the
     * result's local path to the caller.
     */
    private void downloadAudio(final String audioUrl, final AssignedSharesCallback<Boolean, String> callback) {
        AppContext.downloader.download(audioUrl, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
            @Override
            public void onResult(boolean success, DownloadResult result) {
                callback.onResult(success, result.path);
            }
        });
    }

    /**
     * Hands the same callback to LocalImageLoader, so the caller's success flag and path come from
     * there.
     */
    private void downloadImage(final String photoUrl, final AssignedSharesCallback<Boolean, String> callback) {
        LocalImageLoader.loadImage(photoUrl, callback);
    }


    /**
     * A null URL is ignored; otherwise loading is shown and, only on a successful download, the
     * local path is handed to the view.
     */
    private void playAudio(String audioUrl) {
        if (audioUrl == null) return;
        getView().showLoading();
        downloadAudio(audioUrl, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean success, String object) {
                if (success) {
                    getView().setAudioPath(object);
                }
            }
        });
    }

    /**
     * Stops playback before dropping the current page's audio item, so the player does not keep
     * running a file whose item is gone, then redraws the audio area.
     */
    public void clearAudio() {
        if (playButtonHelper != null) {
            playButtonHelper.stop();
        }
        contentManager.removePageItem(pageIndex, eFileType.PageAudio);
        getView().refreshAudio();
    }

    public void clearPageItem() {
        contentManager.clearPageItem(pageIndex);
        getView().refreshPage();
    }

    /**
     * Removes the task video through the editor and redraws the page.
     */
    public void clearVideo() {
        contentManager.clearVideo();
        getView().refreshPage();
    }

    @Override
    public void onAttachesChanged() {

    }

    public void removeAttach(SAgcAttach attach) {
        contentManager.removeAttach(attach);
    }

    @Override
    public void onPageChanged() {

    }

    public void removeVideoAttach(SAgcAttach attach) {
        contentManager.removeVideoAttach(attach);
    }

    public void setVideoUrl(String videoUrl) {
        contentManager.setVideoUrl(videoUrl);
    }

    public void setThumbnailUrl(String imgUrl) {
        contentManager.setThumbnailUrl(imgUrl);
    }

    /**
     * Always writes page 0 regardless of pageIndex, passing false as the last flag like the other
     * setPageItemUrl calls here.
     */
    public void setPageMedia(eFileType fileType, String imgUrl) {
        contentManager.setPageItemUrl(0, fileType, imgUrl, false);
    }

    public void clearMedia() {
        contentManager.clearMedia();
    }

    /**
     * Returns true when some video exists only as a local file that the editor has not marked
     * uploaded; empty or remote URLs never count. Page items are scanned first, and video attaches
     * are checked only if no page item matched. Example: a page video at a local path not yet
     * uploaded makes it return true, and saveContent then stops with a toast.
     */
    private boolean hasPendingVideo() {
        boolean hasUploadedVideo = true;
        if (contentManager.getContent() != null && contentManager.getContent().pages != null) {
            for (SContentPage page : contentManager.getContent().pages) {
                if (page.items == null) continue;
                for (SPageItem item : page.items) {
                    if (item.fileType == eFileType.PageVideo && !TextUtils.isEmpty(item.contentUrl) && FileUtils.isLocalFile(item.contentUrl) && !contentManager.isUploaded(item.contentUrl)) {
                        hasUploadedVideo = false;
                        break;
                    }
                }
            }
        }
        // The flag is still true here only when no pending page video was found.
        if (hasUploadedVideo) {
            for (SAgcAttach attach : contentManager.getVideoAttaches()) {
                if (attach.fileType == eFileType.PageVideo && !TextUtils.isEmpty(attach.contentUrl) && FileUtils.isLocalFile(attach.contentUrl) && !contentManager.isUploaded(attach.contentUrl)) {
                    hasUploadedVideo = false;
                    break;
                }
            }
        }
        return !hasUploadedVideo;
    }

    /**
     * In simple-homework mode the text is a format string filled with the current day of month and
     * month; otherwise it is a fixed resource string.
     */
    public String getDescriptionText() {
        if (AppContext.config.isSimpleHomework()) {
            return String.format(ResourceUtils.getString(R.string.description_practise_desc_sub), DateUtils.getDayOfMonth(), DateUtils.getMonth());
        }
        return ResourceUtils.getString(R.string.description_czzy);
    }

    /**
     * Chooses pause or play from the player's current state, so repeated calls alternate.
     */
    public void togglePlayback() {
        if (playButtonHelper.isPlaying()) {
            playButtonHelper.pause();
        } else {
            playButtonHelper.play();
        }
    }

    /**
     * Stops only a player that is playing, then drops the reference either way, so later playback
     * needs a new initPlayer.
     */
    public void releasePlayer() {
        if (playButtonHelper != null) {
            if (playButtonHelper.isPlaying()) {
                playButtonHelper.stop();
            }
            playButtonHelper = null;
        }
    }


    /**
     * Copies a Verdict's files onto the page. Only the first audio and first video are used, while
     * every image is added. Audio and video are removed when the verdict has none, and page 0
     * photos are cleared first, so the page mirrors the verdict. Example: a verdict with two
     * images and no audio leaves exactly two photos and no audio item.
     */
    public void applyVerdict(Verdict verdict) {
        List<VerdictImg> imgs = verdict.getFilesWithType("image");
        List<VerdictImg> audios = verdict.getFilesWithType("audio");
        List<VerdictImg> videos = verdict.getFilesWithType("video");

        if (audios.size() > 0) {
            contentManager.addPageItem(0, eFileType.PageAudio, audios.get(0).mediaUrl);
            // The same audio URL is also recorded as the page's local file, converted to a file
            // URI.
            contentManager.setLocalFile(pageIndex, IntentHelper.toFileUri(audios.get(0).mediaUrl));
        } else {
            contentManager.removePageItem(pageIndex, eFileType.PageAudio);
        }

        // Clearing before adding keeps photos from piling up when the verdict is applied again on
        // each save.
        contentManager.clearPhotos(0);

        if (imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                contentManager.addPhoto(0, imgs.get(i).imgId, eFileType.PagePhoto, imgs.get(i).mediaUrl, true);
            }
        }

        if (videos.size() > 0) {
            // Both the video URL and its thumbnail come from the first video entry.
            setVideoUrl(videos.get(0).mediaUrl);
            setThumbnailUrl(videos.get(0).thumbnailUrl);
        } else {
            contentManager.clearVideo();
        }

    }


    @Override
    public void onPhotoSelected(String photoUrl) {
        // Shows the chosen photo at once and records it as a local file URI on the current page.
        getView().setPhotoPath(photoUrl);
        contentManager.setLocalFile(pageIndex, IntentHelper.toFileUri(photoUrl));
    }


    /**
     * Resolves the page photo and its drawing layer to local paths, then opens the drawing board.
     * Each path is one DataLoader task. An empty or local URL finishes it at once with the stored
     * value; a remote one finishes it after the download reports.
     */
    public void downloadPhotos(final BaseActivity activity) {
        activity.showProgressOnUi();
        DataLoader dataLoader = new DataLoader("editPagePhotoKind");
        final FinishCallback callback1 = dataLoader.addTask("loadPhoto");
        final FinishCallback callback2 = dataLoader.addTask("loadPhotoDraw");
        SPageItem page_photo = getPageItem(eFileType.PagePhoto);
        SPageItem page_photo_draw = getPageItem(eFileType.PagePhotoDraw);
        // An empty URL is passed on unchanged, so the board can open without a photo.
        if (TextUtils.isEmpty(page_photo.contentUrl) || FileUtils.isLocalFile(page_photo.contentUrl)) {
            photoUrls.photoUrl = page_photo.contentUrl;
            callback1.onFinish(true);
        } else {
            downloadImage(page_photo.contentUrl, new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean success, String object) {
                    // A downloaded path is stored when the download succeeded, replacing any
                    // earlier value.
                    if (success) {
                        photoUrls.photoUrl = object;
                    }
                    callback1.onFinish(success);
                }
            });
        }
        if (TextUtils.isEmpty(page_photo_draw.contentUrl) || FileUtils.isLocalFile(getPageItem(eFileType.PagePhotoDraw).contentUrl)) {
            photoUrls.drawingUrl = page_photo_draw.contentUrl;
            callback2.onFinish(true);
        } else {
            downloadImage(page_photo_draw.contentUrl, new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean success, String object) {
                    if (success) {
                        photoUrls.drawingUrl = object;
                    }
                    callback2.onFinish(success);
                }
            });
        }
        // Progress is dismissed whatever the outcome; only a successful load opens the board,
        // which reads the paths left in photoUrls.
        dataLoader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                activity.dismissLoading();
                if (success) {
                    handleDrawingResult(activity);
                }
            }
        });
    }

    /**
     * Looks up the item of the given type on the current page; callers here read its contentUrl
     * without a null check.
     */
    private SPageItem getPageItem(eFileType fileType) {
        return contentManager.getPageItem(pageIndex, fileType);
    }

    /**
     * Opens the drawing board with the resolved paths and writes back whatever changed. For the
     * photo and the drawing alike, a non-empty new path that differs from the stored URL replaces
     * it. An empty new path clears a stored non-empty URL. Example: stored photo a.jpg and board
     * result b.jpg stores b.jpg and replaces the mix; a result of a.jpg changes nothing. A null
     * result leaves everything as it was.
     */
    private void handleDrawingResult(BaseActivity activity) {
        DrawingBoardActivity.startWithoutWorks(activity, new DoodleInfo(photoUrls.photoUrl, photoUrls.drawingUrl), new ResultListener<DoodleInfo>() {

            @Override
            public void onResult(int requestCode, DoodleInfo info) {
                if (info != null) {
                    boolean hasPhoto = false;
                    photoUrls.photoUrl = info.photoPath;
                    photoUrls.drawingUrl =info.drawingPath;

                    if (!TextUtils.isEmpty(photoUrls.photoUrl)) {
                        if (!photoUrls.photoUrl.equals(getPageItem(eFileType.PagePhoto).contentUrl)) {
                            contentManager.setPageItemUrl(pageIndex, eFileType.PagePhoto, photoUrls.photoUrl, false);
                            hasPhoto = true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(getPageItem(eFileType.PagePhoto).contentUrl)) {
                            // photoUrl is empty on this branch, so the stored photo URL is
                            // overwritten with that empty value.
                            contentManager.setPageItemUrl(pageIndex, eFileType.PagePhoto, photoUrls.photoUrl, false);
                            hasPhoto = true;
                        }
                    }

                    if (!TextUtils.isEmpty(photoUrls.drawingUrl)) {
                        if (!photoUrls.drawingUrl.equals(getPageItem(eFileType.PagePhotoDraw).contentUrl)) {
                            contentManager.setPageItemUrl(pageIndex, eFileType.PagePhotoDraw, photoUrls.drawingUrl, false);
                            hasPhoto = true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(getPageItem(eFileType.PagePhotoDraw).contentUrl)) {
                            // Same clearing rule as for the photo: the empty drawing path replaces
                            // the stored one.
                            contentManager.setPageItemUrl(pageIndex, eFileType.PagePhotoDraw, photoUrls.drawingUrl, false);
                            hasPhoto = true;
                        }
                    }

                    // Any change to the photo or drawing also replaces the mixed image with the
                    // board's mixPath. With no change, the mix item is left untouched.
                    if (hasPhoto) {
                        contentManager.setPageItemUrl(pageIndex, eFileType.PagePhotoMix, info.mixPath, false);
                        getView().setMixPhoto(info.mixPath);
                    }
                }
            }
        });
    }

    // AttachList --> AttachItem
    public void openAttachesPicker(BaseActivity activity, final int type, int differentAttach, boolean isVideoManager) {
        // Builds the picker list from video attaches or ordinary attaches. When attachList.items
        // is non-null and differentAttach is positive, the loop stops once differentAttach items
        // are collected, and it skips every index except type. Otherwise every attach is copied.
        // Example: type 2 and differentAttach 1 under that filter adds only attaches[2].
        CustomAttachesActivity.AttachList attachList = new CustomAttachesActivity.AttachList();
        List<SAgcAttach> attaches;
        if (isVideoManager) {
            attaches = getVideoAttaches();
        } else {
            attaches = getAttaches();
        }
        if (attaches != null) {
            for (int i = 0; i < attaches.size(); i++) {
                SAgcAttach attach = attaches.get(i);
                if (attachList.items != null && differentAttach > 0) {
                    if (attachList.items.size() >= differentAttach) {
                        break;
                    }
                    if (i != type) {
                        continue;
                    }
                }
                // Each picker item carries only the URL, thumbnail and file type of its attach.
                CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
                item.url = attach.contentUrl;
                item.thumbnailUrl = attach.thumbnailUrl;
                item.fileType = attach.fileType;

                attachList.addItem(item);
            }
        }
        // The result callback has an empty body, so nothing chosen in the picker is read back
        // here.
        CustomAttachesActivity.start(activity, type, attachList, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
            }
        });
    }


    public void setContentType(eContentType type) {
        contentManager.setContentType(type);
    }

    public List<SAgcAttach> getAttaches() {
        return contentManager.getAttaches();
    }

    public List<SAgcAttach> getVideoAttaches() {
        return contentManager.getVideoAttaches();
    }

    /**
     * Assumes content is already set; the task-level video may be null.
     */
    public SAgcVideo getAgcVideo() {
        return contentManager.getContent().agcVideo;
    }

    public void setContent(SAgcContent content) {
        contentManager.setContent(eContentType.CustomTask, content);
    }

    public void initPlayer(ImageView imageView, TextView textView, String source, @DrawableRes int playRes, @DrawableRes int pauseRes) {
        playButtonHelper = new AudioPlayer(imageView, textView, source, playRes, pauseRes);
    }


    /**
     * A task-level video takes precedence over a page video in both refreshView and
     * updatePreviewMedia.
     */
    public boolean hasAgcVideo() {
        return contentManager.getContent().agcVideo != null;
    }

    /**
     * Pushes the current content into the view. The title prefers the content's own title, then a
     * fixed string for a new task, then getDescriptionText, and is recorded in photoUrls for
     * saveContent. Page items are sorted by type. Text, audio and page video keep the last match;
     * photos and mix images are collected only when checkValid passes, drawings always.
     */
    public void refreshView(boolean isNewTask) {
        String taskTitle = getDescriptionText();

        if (!TextUtils.isEmpty(contentManager.getContent().title)) {
            taskTitle = contentManager.getContent().title;
        } else if(isNewTask){
            taskTitle = ResourceUtils.getString(R.string.description_spzy);
        }

        getView().setTitleText(taskTitle);
        photoUrls.title = taskTitle;

        // agc
        Verdict verdict = new Verdict();
        // The view binds a Verdict built from the whole content, not from the sorted page items.
        verdict.setContent(contentManager.getContent());
        getView().bindVerdict(verdict);

        SAgcVideo agcVideos = contentManager.getContent().agcVideo;

        if (contentManager.getContent().pages != null && contentManager.getContent().pages.size() > 0) {
            SPageItem text = null, audio = null, pageVideo = null;
            List<SPageItem> photo = new ArrayList<>();
            if (contentManager.getContent().pages.get(0).items != null) {
                for (SPageItem item : contentManager.getContent().pages.get(pageIndex).items) {
                    switch (item.fileType) {
                        case PageText: {
                            text = item;
                            break;
                        }
                        case PageAudio: {
                            audio = item;
                            break;
                        }
                        case PagePhoto: {
                            if (item.checkValid()) {
                                photo.add(item);
                            }
                            break;
                        }
                        case PagePhotoMix: {
                            // 拼接图片
                            if (item.checkValid()) {
                                photo.add(item);
                            }
                            break;
                        }
                        case PagePhotoDraw: {
                            // 白板图片
                            photo.add(item);
                            break;
                        }
                        case PageVideo: {
                            pageVideo = item;
                            break;
                        }
                    }
                }
            }

            // Missing text is shown as empty so stale text does not remain.
            getView().setPageText(text != null ? text.content : "");

            if (audio == null) {
                getView().clearAudioView();
            } else {
                // The view receives a local path only after playAudio downloads it.
                playAudio(audio.contentUrl);
            }

            // 然后是预览视频
            if (agcVideos != null) {
                // A task-level video's thumbnail wins over the page video's.
                getView().setVideoThumbnail(agcVideos.thumbnailUrl);
            } else if (pageVideo != null){
                getView().setVideoThumbnail(pageVideo.thumbnailUrl);
            }
            // 预览
            getView().updateVideoVisibility();
            // Only when neither kind of video exists is the preview hidden and the page redrawn.
            if (agcVideos == null && pageVideo == null) {
                getView().hideVideoPreview();
                getView().refreshPage();
            }
        } else {
            // With no pages, text and audio are cleared and only a task-level video can still
            // supply a thumbnail.
            getView().setPageText("");
            getView().clearAudioView();
            // 准备预览
            if (agcVideos != null) {
                getView().setVideoThumbnail(agcVideos.thumbnailUrl);
            } else {
                getView().hideVideoPreview();
                getView().refreshPage();
            }
        }
        // Buttons and data are refreshed last, after every field above is set.
        getView().updateButtons();
        getView().notifyDataChanged();
    }

    /**
     * Picks one preview in order: the task-level video, then the page video if its URL is
     * non-null, else the photo with its drawing layer. Both video cases also pass whether
     * transcoding is done.
     */
    public void updatePreviewMedia() {
        SPageItem page_agc_photo = getPageItem(eFileType.PagePhoto);
        SPageItem page_agc_draw = getPageItem(eFileType.PagePhotoDraw);
        SPageItem page_degc_video = getPageItem(eFileType.PageVideo);
        SAgcVideo page_agc_video = contentManager.getContent().agcVideo;
        if (page_agc_video != null) {
            getView().setVideoPreview(page_agc_video.getUrl(), page_agc_video.isTranscodeDone());
        } else if (page_degc_video.contentUrl != null) {
            getView().setVideoPreview(page_degc_video.contentUrl, page_degc_video.isTranscodeDone());
        } else {
            String contentUrl = page_agc_photo.contentUrl;
            String contentUrlSub = page_agc_draw.contentUrl;
            getView().setPhotoPreview(contentUrl, contentUrlSub);
        }
    }

    public void setPageItemUrls(int pageIndex, eFileType fileType, String contentUrl, String subUrl) {
        contentManager.setPageItemUrls(pageIndex, fileType, contentUrl, subUrl);
    }

    public void setContentUrls(String contentUrl, String subUrl) {
        contentManager.setContentUrls(contentUrl, subUrl);
    }

    /**
     * A blank or whitespace-only description or title, or a local video not yet uploaded, stops
     * with a toast before anything changes. After that the verdict is copied onto page 0 and the
     * description becomes page 0 text. The upload callback is registered before the task call, and
     * on success it hands the title, id and content JSON to the view.
     */
    public void saveContent(boolean isNewTask, Verdict verdict) {
        final String title = getView().getTitle();
        final String content = getView().getDescription();

        // 字数为零的含有空格的判断
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            getView().showToast(ResourceUtils.getString(R.string.message_tst_input_word_describe));
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            getView().showToast(ResourceUtils.getString(R.string.message_tst_input_title));
            return;
        }

        if (hasPendingVideo()) {
            getView().showToast(ResourceUtils.getString(R.string.message_tst_gain_video_again));
            return;
        }

        // Runs only after every check passes, so a rejected save leaves the page untouched.
        applyVerdict(verdict);

        contentManager.setPageTextAt(0, content);

        contentManager.upload(new ResultCallback3<String>() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    // The id is read when the upload reports success, not when saving starts.
                    String id = contentManager.getContent().id;
                    getView().saveTask(title, id, contentManager.getContentJson());
                }
            }
        });

        // With no id yet the task is created. An existing task is renamed when the title differs
        // from the one recorded by refreshView, and updated otherwise. Example: refreshed as "Week
        // 1" and saved as "Week 2" calls renameTask.
        if (TextUtils.isEmpty(contentManager.getContent().id)) {
            contentManager.createTask(getView().getParentId(), title, isNewTask);
        } else {
            if (photoUrls.title.equals(title)) {
                contentManager.updateTask(getView().getParentId(), contentManager.getContent().id);
            } else {
                contentManager.renameTask(getView().getParentId(), contentManager.getContent().id, title);
            }
        }
    }

    public void setTitle(String title) {
        contentManager.setTitle(title);
    }

    public void setIntroduction(String introduction) {
        contentManager.setIntroduction(introduction);
    }

    public void setLessons(List<SSimpleLesson> lessons) {
        contentManager.setLessons(lessons);
    }

    public void setPhotoItem(eFileType fileType, String photoUrl) {
        contentManager.setPhotoItem(fileType, photoUrl);
    }

    public void setPageFile(eFileType fileType, String localFile, eContentType contentType, String photoUrl, String name, String urlSub) {
        contentManager.setPageFile(fileType, localFile, contentType, photoUrl, name, urlSub);
    }

    public void setPageFileFull(eFileType fileType, String localFile, eContentType contentType, String name, String url, String tId, boolean deleteLocalFile, boolean isAttachPage, boolean isAttachFile) {
        contentManager.setPageFileFull(fileType, localFile, contentType, name, url, tId, deleteLocalFile, isAttachPage, isAttachFile);
    }

    /**
     * Opens an empty drawing board and stores its mixed image as the mix photo. The callback is
     * invoked with true only when the board returns a result, and not at all otherwise.
     */
    public void addMixPhotoThen(final BaseActivity activity, final FinishCallback callback) {
        DrawingBoardActivity.startWithoutWorks(activity, new DoodleInfo(null , null), new ResultListener<DoodleInfo>() {

            @Override
            public void onResult(int requestCode, DoodleInfo info) {
                if (info != null) {
                    String mixUrl = info.mixPath;
                    contentManager.setPhotoItem(eFileType.PagePhotoMix, mixUrl);
                    getView().refreshMixPhoto();
                    callback.onFinish(true);
                }
            }
        });
    }

    // 新建的拼接图片
    public void addMixPhoto(final BaseActivity activity) {
        // Same flow as addMixPhotoThen, but without a completion callback.
        DrawingBoardActivity.startWithoutWorks(activity, new DoodleInfo(null , null), new ResultListener<DoodleInfo>() {

            @Override
            public void onResult(int requestCode, DoodleInfo info) {
                if (info != null) {
                    String mixUrl = info.mixPath;
                    contentManager.setPhotoItem(eFileType.PagePhotoMix, mixUrl);
                    getView().refreshMixPhoto();
                }
            }
        });
    }

    public void setPageSource(eFileType fileType, String localFile, eContentType contentType, String photoUrl, eContentType srcContentType, String name, String urlSub) {
        contentManager.setPageSource(fileType, localFile, contentType, photoUrl, srcContentType, name, urlSub);
    }

    /**
     * Delegates loading to the editor, which reports through the given callback.
     */
    public void loadContent(FinishCallback callback) {
        contentManager.loadContent(callback);
    }
}
