/*
 * Presents one editable piece of task or courseware content to a ContentView. It keeps an
 * SAgcContent whose pages hold typed items (photo, drawing, mix, audio, text, renderings), and
 * most changes to those pages go through a PageEditor that each constructor builds over that same
 * content object. User actions such as picking photos, recording, writing or shooting video first
 * store a media mode. That mode later decides how pages are grouped for display, whether editing
 * is blocked and which courseware type is sent when saving. Downloads, picture-frame lists,
 * uploads and create/rename/submit calls run asynchronously; their callbacks hide loading UI and
 * then pass the result on. A view must be attached through BasePresenter before most public
 * methods run, and getActivity() needs either an activity or a listener.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.appplugin.lingshiappplugin.common.view.PositionText;
import a5.DataLoader;
import helper.FileUtils;
import a5.PermissionHelper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.apppages.model.PictureBgResponse;
import com.quanevan.service.apppages.model.PictureFrameResponse;
import com.quanevan.service.apppages.model.ePictureContentType;
import com.quanevan.service.apppages.model.eSubassemblyType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.PluggableUnitBean;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags;
import com.quanevan.tyty.common.app.UrlConstants;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.quanevan.tyty.inst.ui.homework.custom.PageEditor;
import com.quanevan.tyty.inst.ui.homework.custom.SelectMediaDialog;
import com.quanevan.tyty.inst.ui.homework.dialog.CommonGroupGridSelectDialog;
import com.quanevan.tyty.qpinst.ui.homework.custom.RecordDialog;

import upload.FinishCallback;
import upload.AssignedSharesCallback;
import upload.ResultCallback3;
import contract.ContentView;

import ea.DoodleInfo;

import frame.PictureFrameInfo;

import holder.ShowHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import res.ResourceUtils2;

import skin.BgResource;
import text.StringUtils;

import da.ResourceLoader;


/**
 * BasePresenter supplies getView(), which nearly every method here calls without a null check, so
 * the view has to stay attached for as long as calls and asynchronous callbacks can arrive.
 */
public class ContentPresenterPort extends BasePresenter<ContentView> {

    /**
     * Set by setMediaMode from the select, capture, palette, write and attach entry points.
     * isAudioOnlyMode, isAudioPage and isEditBlocked read it, and getCoursewareTypeForMode
     * switches on it, so a mode must be set before that call.
     */
    private SelectMediaDialog.eSelectMediaMode mediaMode;
    /**
     * Player built by the bind methods; any new bind replaces it. stopPlayer pauses it while it is
     * playing, and cliearReCall releases it and sets it back to null.
     */
    private AudioPlayer audioPlayView;
    private boolean isEditable;
    /**
     * audioName and audioPath are set together by setPathNames, and each path that starts video
     * capture (onNext, onPageLoad, continueAfterCheck) hands them to startCaptureVideo.
     */
    private String audioName;
    private String audioPath;
    private String taskId;
    /**
     * Built from the pictures of a downloaded lesson. While it is null, refreshAttachList and
     * chooseAttach fall back to initialAttaches.
     */
    private List<SAgcAttach> pictureAttaches;
    /**
     * Raw selected page. getPageIndex clamps it before use, but setPageItemUrl,
     * applyRenderingsAndPhotos and isCurrentPageFilled read this field directly, unclamped.
     */
    private int pageIndex;
    public boolean isDirty;
    private boolean isNew;
    /**
     * Defaults to all. Only the mode constructor overwrites it; onNext checks it for paint-only
     * creation and saveNamedWork passes it to createWork.
     */
    private eWayCreationType creationType = eWayCreationType.all;
    /**
     * Second source for getActivity() when no activity was given. cliearReCall sets it to null.
     */
    private DoTaskPage listener;
    /**
     * Set when startRecord or clearAndStop had to create a first page. While it is set, those
     * methods refresh the pages and show the record view, and it stays set across calls until
     * clearRecord clears it.
     */
    private boolean needsRefresh;
    /**
     * Once true, buildMenuGroups drops the picture and video groups, and onNext and onBack open
     * the writing dialog instead of the media selector or the text input.
     */
    private boolean isWritten;
    private PageEditor contentEditor;
    /**
     * Set only by the mode constructor, so it is null for the other two constructors.
     * resolveCoursewareType replaces a value of none with the type derived from the media mode.
     */
    private eCoursewareContentType coursewareType;
    /**
     * Created on the first upload and reused after that. cliearReCall cancels it.
     */
    private ResourceLoader contentLoader;
    private eContentType contentType;
    private boolean isAnswerOnly;
    /**
     * Never null after construction, because each constructor swaps a null argument for an empty
     * SAgcContent.
     */
    private SAgcContent content;
    /**
     * Set only by the activity constructor. getActivity() prefers it over the listener.
     */
    private BaseActivity activity;
    /**
     * One list object cleared and refilled by every getPageItems call. getRecordCount reports its
     * size as of the last fill.
     */
    private List<BoardPageManager> cachedItems = new ArrayList<>();
    /**
     * pictureFrames and pictureBackgrounds are local references to the lists cached in
     * AppContext.globalData. The sync methods refresh them once a fetch completes.
     */
    private List<PictureFrameResponse.PictureFrameBean> pictureFrames;
    private List<PictureBgResponse.PictureBgBean> pictureBackgrounds;
    private PictureFrameInfo pendingPicture;
    private boolean hasVideoStep;
    /**
     * Copied from hasVideoStep in the task constructor. When true, buildMenuGroups returns only
     * the video group.
     */
    private boolean isVideoOnly;
    private boolean isSubmitted;
    private boolean audioChanged;
    /**
     * Chooses the upload path in submitPhotoUrlLater: true adds a page video, false sets the
     * agcVideo.
     */
    private boolean useOnlineUpload;
    private AudioPlayer audioPlayer;
    /**
     * Starts true. onPageLoad sets it false when existing pages have no writing item, and the
     * writing menu group needs it (or isWritten) to appear.
     */
    private boolean writingEnabled = true;
    /**
     * setLocked can only raise it; once it is true, only unlockEdit clears it. While it is set,
     * buildMenuGroups hides the camera and writing groups.
     */
    private boolean isLocked;
    private boolean inEditMode;
    /**
     * Set only by the task constructor. It lets setPathNames start downloading initialAttaches.
     */
    private boolean isInitialized;
    private List<SAgcAttach> initialAttaches;
    private boolean isAudioEditing;
    private String ownerId;
    private String ownerName;
    private boolean isOnlineTask;

    /**
     * Uses the public constructor with isNew fixed to true, so getActivity() resolves through the
     * given activity and not through a listener.
     */
    public static ContentPresenterPort create(boolean isAnswerOnly, SAgcContent content, eContentType contentType, BaseActivity activity) {
        return new ContentPresenterPort(true, isAnswerOnly, content, contentType, activity);
    }

    /**
     * Mode constructor with isNew fixed to true. This is the only factory that sets
     * coursewareType, mediaMode and creationType, and it marks the presenter editable.
     */
    public static ContentPresenterPort createForMode(boolean isAnswerOnly, SAgcContent content, eContentType contentType, eCoursewareContentType coursewareType, SelectMediaDialog.eSelectMediaMode mode, eWayCreationType types, DoTaskPage listener) {
        return new ContentPresenterPort(true, isAnswerOnly, content, contentType, coursewareType, mode, types, listener);
    }

    /**
     * Task constructor: the content type is always CustomAnswer and the given attaches become
     * initialAttaches, which setPathNames later downloads.
     */
    public static ContentPresenterPort createForTask(boolean isNew,
                                                     boolean isAnswerOnly,
                                                     boolean hasVideoStep,
                                                     List<SAgcAttach> attaches,
                                                     SAgcContent content,
                                                     DoTaskPage listener,
                                                     boolean isSubmitted,
                                                     boolean useOnlineUpload) {
        return new ContentPresenterPort(isNew, isAnswerOnly, hasVideoStep, attaches, content, listener, isSubmitted, useOnlineUpload);
    }

    /**
     * Returns getBaseActivity() of the stored activity when there is one, and otherwise asks the
     * listener. After cliearReCall has cleared the listener, this works only for presenters built
     * with an activity.
     */
    private BaseActivity getActivity() {
        if (activity != null)
            return activity.getBaseActivity();
        return listener.getBaseActivity();
    }

    /**
     * Public entry that forwards to the activity constructor with no owner id or name.
     */
    public ContentPresenterPort(boolean isNew, boolean isAnswerOnly, SAgcContent content, eContentType contentType, BaseActivity activity) {
        this(null, null, isNew, isAnswerOnly, contentType, content, activity);
    }

    private ContentPresenterPort(boolean isNew, boolean isAnswerOnly, SAgcContent content, eContentType contentType, eCoursewareContentType coursewareType, SelectMediaDialog.eSelectMediaMode mediaMode, eWayCreationType creationType, DoTaskPage listener) {
        this(null, null, isNew, isAnswerOnly, contentType, content, coursewareType, mediaMode, creationType, listener);
    }

    /**
     * Mode constructor. It is the only one that sets isEditable to true, and in buildMenuGroups
     * that hides the attach entry for presenters built this way.
     */
    private ContentPresenterPort(String ownerId, String ownerName, boolean isNew, boolean isAnswerOnly, eContentType contentType, SAgcContent content, eCoursewareContentType coursewareType, SelectMediaDialog.eSelectMediaMode mediaMode, eWayCreationType creationType, DoTaskPage listener) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.isNew = isNew;
        this.content = content;
        this.coursewareType = coursewareType;
        this.mediaMode = mediaMode;
        this.creationType = creationType;
        this.isEditable = true;
        this.listener = listener;
        this.contentEditor = new PageEditor();
        // A null content is replaced with an empty one before the editor is initialised, so the
        // editor and getPages() work on the same object.
        if (content == null) {
            this.content = new SAgcContent();
        }
        this.contentType = contentType;
        this.isAnswerOnly = isAnswerOnly;
        // Initialised with this.content and not the parameter, so a null argument still gives the
        // editor the new empty instance.
        contentEditor.init(contentType, this.content);
    }

    private ContentPresenterPort(String ownerId, String ownerName, boolean isNew, boolean isAnswerOnly, eContentType contentType, SAgcContent content, BaseActivity activity) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.isNew = isNew;
        this.content = content;
        this.activity = activity;
        this.contentEditor = new PageEditor();
        if (content == null) {
            this.content = new SAgcContent();
        }
        this.contentType = contentType;
        this.isAnswerOnly = isAnswerOnly;
        contentEditor.init(contentType, this.content);
    }

    /**
     * Task constructor. isVideoOnly mirrors hasVideoStep, and isInitialized is set last so that
     * setPathNames downloads the attaches given here.
     */
    private ContentPresenterPort(boolean isNew, boolean isAnswerOnly, boolean hasVideoStep, List<SAgcAttach> attaches, SAgcContent content, DoTaskPage listener, boolean isSubmitted, boolean useOnlineUpload) {
        this.isNew = isNew;
        this.initialAttaches = attaches;
        this.content = content;
        this.listener = listener;
        this.contentEditor = new PageEditor();
        if (content == null) {
            this.content = new SAgcContent();
        }
        this.contentType = eContentType.CustomAnswer;
        this.isAnswerOnly = isAnswerOnly;
        contentEditor.init(contentType, this.content);

        this.hasVideoStep = hasVideoStep;
        this.isVideoOnly = hasVideoStep;
        this.isSubmitted = isSubmitted;
        this.useOnlineUpload = useOnlineUpload;

        this.isInitialized = true;
    }

    /**
     * Returns this so it can be chained after a factory. isOnlineTask and taskId steer onNext,
     * onPageLoad and checkRemoteState.
     */
    public ContentPresenterPort setSource(boolean isOnlineTask, String taskId) {
        this.isOnlineTask = isOnlineTask;
        this.taskId = taskId;
        return this;
    }

    /**
     * An attach is fetched when it has both a content id and a content type. Otherwise it is
     * fetched only when it has a file type other than PageVideo and a non-empty id, which, since
     * the first test failed, means its content type is null. A null list does nothing.
     */
    private void downloadAttaches(List<SAgcAttach> attaches) {
        if (attaches == null)
            return;

        for (SAgcAttach attach : attaches) {
            if (!TextUtils.isEmpty(attach.contentId) && attach.contentType != null) {
                fetchAttach(attach);
            } else if (attach.fileType != null && attach.fileType != eFileType.PageVideo) {

                if (!StringUtils.isEmpty(attach.contentId))
                    fetchAttach(attach);
            }
        }
    }

    /**
     * Asks for permission first; the download runs inside the permission callback with the granted
     * flag.
     */
    private void fetchAttach(SAgcAttach attach) {
        PermissionHelper.INSTANCE.request(getActivity(), success -> downloadAttachContent(attach, success));
    }

    /**
     * Nothing happens when permission is refused. One loader task is registered, and each
     * loadLesson callback finishes it only when loaded is true, after storing the lesson in the
     * holder.
     */
    private void downloadAttachContent(SAgcAttach attach, boolean success) {
        if (success) {
            DataLoader loader = new DataLoader("downloadStory");
            new ShowHolder<>();
            ShowHolder<Lesson> agc = new ShowHolder<>();

            ShowPercentProgress progressDialog = new ShowPercentProgress(getActivity());

            progressDialog.showDelayed();

            FinishCallback downloadContent = loader.addTask("waitLesson");

            // Picks the id and type to load. Agc loads by the attach's own id. AgcShow loads the
            // source lesson by source id and source type. Any other type loads an EduLesson, using
            // the source id for EduShow and the attach's own id otherwise.
            eContentType attachType = attach.contentType;
            if (attachType == eContentType.Agc) {
                AppContext.lessonManager.loadLesson(attach.contentId, eContentType.Agc, null, progressDialog.getProgressManager(), (loaded, result) -> {
                    if (loaded) {
                        agc.set(result);
                        downloadContent.onFinish(true);
                    }
                });
            } else if (attachType == eContentType.AgcShow) {
                eContentType sourceContentType = attach.sourceContentType;
                if (sourceContentType == eContentType.EduLesson) {
                    AppContext.lessonManager.loadLesson(attach.sourceContentId, eContentType.EduLesson, null, progressDialog.getProgressManager(), (loaded, result) -> {
                        if (loaded) {
                            agc.set(result);
                            downloadContent.onFinish(true);
                        }
                    });
                } else {
                    AppContext.lessonManager.loadLesson(attach.sourceContentId, sourceContentType, null, progressDialog.getProgressManager(), (loaded, result) -> {
                        if (loaded) {
                            agc.set(result);
                            downloadContent.onFinish(true);
                        }
                    });
                }
            } else {
                String smallCourseId = attachType == eContentType.EduShow ? attach.sourceContentId : attach.contentId;
                AppContext.lessonManager.loadLesson(smallCourseId, eContentType.EduLesson, null, progressDialog.getProgressManager(), (loaded, result) -> {
                    if (loaded) {
                        agc.set(result);
                        downloadContent.onFinish(true);
                    }
                });
            }

            // Once the loader completes, the progress dialog closes and the conversion is posted
            // to the global handler, so the view callback runs on that handler's thread.
            loader.onAllFinished(done -> {
                progressDialog.hideDialog();
                AppContext.globalData.handler.post(() -> loadAttachesFromLesson(agc));
            });
        }
    }

    /**
     * Reads the holder filled by the load callback. Each lesson picture becomes a PagePhotoMix
     * attach, replacing any earlier pictureAttaches; the view is notified only when the lesson has
     * pictures.
     */
    private void loadAttachesFromLesson(ShowHolder<Lesson> agc) {

        Lesson lesson = agc.value;
        if (lesson.hasPictures()) {
            pictureAttaches = new ArrayList<>();

            for (String picture : lesson.getPictures()) {
                SAgcAttach attach = new SAgcAttach();
                attach.fileType = eFileType.PagePhotoMix;
                attach.contentUrl = picture;
                pictureAttaches.add(attach);
            }

            getView().onAttachesLoaded();
        }
    }

    /**
     * Stateless default menu with the same item ids that buildMenuGroups uses: 0–2 for picture,
     * camera and palette, 5–6 for shooting and video, and 4 and 10 for recording and audio.
     */
    public static List<CommonGroupGridSelectDialog.GroupItem> buildDefaultMenuGroups() {
        List<CommonGroupGridSelectDialog.GroupItem> result = new ArrayList<>();
        List<CommonGroupGridSelectDialog.GridItem> pictureItems = new ArrayList<>();
        pictureItems.add(new CommonGroupGridSelectDialog.GridItem(0, R.drawable.ls_icon_choose_picture_portrait, ResourceUtils2.getString(R.string.button_t_pian)));
        pictureItems.add(new CommonGroupGridSelectDialog.GridItem(1, R.drawable.ls_icon_choose_takephoto_portrait, ResourceUtils2.getString(R.string.button_p_zhao)));
        pictureItems.add(new CommonGroupGridSelectDialog.GridItem(2, R.drawable.ls_icon_choose_palette_portrait, ResourceUtils2.getString(R.string.description_h_ban)));
        result.add(new CommonGroupGridSelectDialog.GroupItem(pictureItems, ResourceUtils2.getString(R.string.title_audio_ppt)));

        List<CommonGroupGridSelectDialog.GridItem> videoItems = new ArrayList<>();
        videoItems.add(new CommonGroupGridSelectDialog.GridItem(5, R.drawable.ls_icon_choose_shoot_portrait, ResourceUtils2.getString(R.string.description_p_she)));
        int videoTitle;
        // videoTitle is assigned inside the argument so that the video group title reuses the
        // string resource of the video item; soundTitle does the same for the sound group.
        videoItems.add(new CommonGroupGridSelectDialog.GridItem(6, R.drawable.ls_icon_choose_msvideo_portrait, ResourceUtils2.getString(videoTitle = R.string.button_s_pin)));
        result.add(new CommonGroupGridSelectDialog.GroupItem(videoItems, ResourceUtils2.getString(videoTitle)));

        List<CommonGroupGridSelectDialog.GridItem> soundItems = new ArrayList<>();
        soundItems.add(new CommonGroupGridSelectDialog.GridItem(4, R.drawable.ls_icon_choose_record_portrait, ResourceUtils2.getString(R.string.button_l_yin)));
        int soundTitle;
        soundItems.add(new CommonGroupGridSelectDialog.GridItem(10, R.drawable.ls_icon_choose_mssound_portrait, ResourceUtils2.getString(soundTitle = R.string.button_yin_pin)));
        result.add(new CommonGroupGridSelectDialog.GroupItem(soundItems, ResourceUtils2.getString(soundTitle)));
        return result;
    }

    /**
     * Stops the page and leaves edit mode, then picks what to drop. With audio on the first page,
     * only the page is removed. With a page video, the page and agcVideo are both removed. With
     * only an agcVideo, that video is cleared and the pages stay. Otherwise the page is removed.
     * When no page is left, the content and audio are reset.
     */
    public void deletePage(int pageIndex) {
        contentEditor.stopPage(pageIndex);
        disableRecord();
        if (isAudioOnFirstPage()) {
            contentEditor.removePage(pageIndex);
        } else {
            if (contentEditor.getContent().hasPageVideo()) {
                contentEditor.removePage(pageIndex);
                contentEditor.getContent().agcVideo = null;
            } else if (contentEditor.getContent().agcVideo != null)
                contentEditor.getContent().agcVideo = null;
            else
                contentEditor.removePage(pageIndex);
        }
        // Playback stops before the refresh so the player does not keep playing media from a
        // removed page.
        stopPlayer();
        if (getPageSize() == 0) {
            contentEditor.resetContent();
            contentEditor.setAudio(null);
        }
        getView().refresh();
    }

    /**
     * Pauses the bound player only while it is playing; audioPlayer is stopped whenever it is set.
     */
    public void stopPlayer() {
        if (audioPlayView != null && audioPlayView.isPlaying()) {
            audioPlayView.pause();
        }

        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Teardown: releases the player, cancels any upload in progress and drops the listener. Upload
     * callbacks that still arrive afterwards would call getView() and getActivity().
     */
    public void cliearReCall() {
        if (audioPlayView != null) {
            audioPlayView.release();
            audioPlayView = null;
        }
        if (contentLoader != null) {
            contentLoader.cancel();
        }
        listener = null;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Clamps against the display items from getPageItems(), not the raw pages, and rebuilds
     * cachedItems as a side effect. For example, in audio-only mode with audio there is one item,
     * so any stored index of 1 or more becomes 0; with 3 items an index of 4 becomes 2.
     */
    public int getPageIndex() {
        if (pageIndex + 1 > getPageItems().size()) {
            pageIndex = getPageItems().size() - 1;
        }
        return pageIndex;
    }

    public SContentPage getCurrentPage() {
        return getPage(getPageIndex());
    }

    /**
     * 课程上的图片和音频组合
     */
    public List<BoardPageManager> getPageItems() {
        // The first matching case wins. With audio, audio-only mode gives one item holding just
        // the audio, and otherwise each page is paired with the audio. Without audio, a page video
        // on the first page lists every page; a lone agcVideo becomes one item; otherwise there is
        // one item per page. The same list object is returned each time, so earlier results change
        // with later calls.
        cachedItems.clear();
        if (getAudio() != null) {
            if (isAudioOnlyMode()) {
                cachedItems.add(new BoardPageManager(null, null, getAudio()));
            } else {
                for (SContentPage page : getPages()) {
                    cachedItems.add(new BoardPageManager(null, page, getAudio()));
                }
            }
        } else if (getPageSize() > 0 && getPage(0).hasPageVideo()) {
            for (SContentPage page : getPages()) {
                cachedItems.add(new BoardPageManager(null, page));
            }
        } else if (getAgcVideo() != null) {
            cachedItems.add(new BoardPageManager(getAgcVideo(), null));
        } else {
            for (SContentPage page : getPages()) {
                cachedItems.add(new BoardPageManager(null, page));
            }
        }
        return cachedItems;
    }

    /**
     * Not recomputed; it reflects the last getPageItems call, and isAudioComplete compares it with
     * the number of breakpoints.
     */
    public int getRecordCount() {
        return cachedItems.size();
    }

    /**
     * Uses the clamped current page. Like every lookup built on findItemByType, it returns a
     * detached empty item when the type is missing, so the result is never null for an existing
     * page.
     */
    public SPageItem getPageItem(eFileType type) {
        return findItemByType(getPage(getPageIndex()), type);
    }

    public SPageItem getPageItemOfType(int index, eFileType type) {
        return findItemByType(getPage(index), type);
    }

    public SPageItem getAudioItem(SContentPage page) {
        return findItemByType(page, eFileType.PageAudio);
    }

    public SPageItem getPhotoItem(SContentPage page) {
        return findItemByType(page, eFileType.PagePhoto);
    }

    public SPageItem getPhotoDrawItem(SContentPage page) {
        return findItemByType(page, eFileType.PagePhotoDraw);
    }

    public SPageItem getRenderingItem(SContentPage page) {
        return findItemByType(page, eFileType.PagePhotoRenderings);
    }

    /**
     * Builds frame info from the current renderings item's background, corner and side urls, plus
     * the page's pluggable units, with the view's frame key as the photo. That key also becomes
     * the page's PagePhotoMix url before the preview refreshes.
     */
    public void saveRenderings(PictureFrameView rendering) {
        SPageItem renderingItem = getPageItemOfType(getPageIndex(), eFileType.PagePhotoRenderings);
        int pageIndex = getPageIndex();
        String photoUrl = rendering.getPhotoFrameKey();
        PictureFrameInfo info = new PictureFrameInfo(renderingItem.imgBgUrl, renderingItem.imgBianTop, renderingItem.imgBian, photoUrl, content.pages.get(pageIndex).pluggableUnit);
        contentEditor.putItemUrl(pageIndex, eFileType.PagePhotoMix, photoUrl);
        contentEditor.setFrameInfo(pageIndex, info);

        getView().refreshPreview();
    }

    /**
     * Switches to the luzhi_video mode, then shows the urls of the lesson pictures, or of
     * initialAttaches when no lesson pictures were loaded.
     */
    public void refreshAttachList() {
        setMediaMode(SelectMediaDialog.eSelectMediaMode.luzhi_video);
        getView().showAttachVideos(collectAttachUrls(pictureAttaches == null ? initialAttaches : pictureAttaches));
    }

    /**
     * A null list gives an empty url list; attach urls are copied as they are, nulls included.
     */
    private List<String> collectAttachUrls(List<SAgcAttach> attaches) {
        List<String> urls = new ArrayList<>();
        if (attaches != null) {
            for (SAgcAttach attach : attaches) {
                urls.add(attach.contentUrl);
            }
        }
        return urls;
    }

    /**
     * Stores the frame's pluggable units and mix url on the current page. When the background,
     * corner and side urls are all empty, the frame info is applied and the renderings item is
     * removed; otherwise the info is applied and also kept in pendingPicture.
     */
    public void updatePageUnit(PictureFrameInfo info) {
        int pageIndex = getPageIndex();
        content.pages.get(getPageIndex()).pluggableUnit = info.getPluggableUnit();
        contentEditor.putItemUrl(pageIndex, eFileType.PagePhotoMix, info.getMixUrl());

        if (StringUtils.isEmpty(info.getBgUrl()) && StringUtils.isEmpty(info.getCornerUrl()) && StringUtils.isEmpty(info.getSideUrl())) {
            contentEditor.setFrameInfo(pageIndex, info);
            contentEditor.removeItem(getPageIndex(), eFileType.PagePhotoRenderings);
        } else {
            pendingPicture = info;
            contentEditor.setFrameInfo(pageIndex, info);
        }
    }

    /**
     * Content with nothing to save (see isEditBlocked) fails at once with a toast and a false
     * result. Practice types save directly, and every other type asks for a name first.
     */
    public void submitOrSave(final String contentId, String agcContentType, eAgcType type, String contentUrl, boolean isUpdate, eCoursewareContentType coursewareType, final ResultCallback3<String> callback) {
        if (isEditBlocked()) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_please_add_the_picture_first));
            callback.onResult(false, null);
        } else if (type == eAgcType.practice) {
            submitPracticeTask(contentId, agcContentType, type, contentUrl, isUpdate, callback);
        } else {
            showCreateNameDialog(isUpdate, coursewareType, callback, type);
        }
    }

    /**
     * Saves as practice when the id, content type and practice type are all present. Otherwise it
     * submits the existing work when it has an id. When neither holds, the callback is not
     * invoked.
     */
    private void submitPracticeTask(final String contentId, String agcContentType, eAgcType type, String contentUrl, boolean isUpdate, final ResultCallback3<String> callback) {
        if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(agcContentType) && type == eAgcType.practice) {
            contentEditor.setResultCallback((success, descriptor) -> {
                getView().hideLoading();
                callback.onResult(success, descriptor);
            });
            // The courseware type is resolved here, so a value of none becomes the type implied by
            // the current media mode.
            contentEditor.savePractice(getActivity(), contentId, agcContentType, type, contentUrl, isUpdate, eWayCreationType.all, resolveCoursewareType(coursewareType), null);
        } else if (contentEditor.getContent().id != null) {
            contentEditor.setResultCallback((success, descriptor) -> {
                getView().hideLoading();
                callback.onResult(success, descriptor);
            });
            contentEditor.submitWork(getActivity(), contentEditor.getContent().id);
        }
    }

    public String getContentId() {
        return contentEditor.getContentId();
    }

    /**
     * True in local-audio mode or when no page has a photo or mix url; empty content therefore
     * counts as audio-only, which makes getPageItems collapse to a single audio item once audio
     * exists.
     */
    public boolean isAudioOnlyMode() {
        return (mediaMode != null && mediaMode == SelectMediaDialog.eSelectMediaMode.local_audio)
                || hasNoPhotos();
    }

    /**
     * Skips null pages and pages without items; only PagePhoto and PagePhotoMix items with a
     * non-null url count as photos.
     */
    private boolean hasNoPhotos() {
        for (SContentPage page : getPages()) {
            if (page != null) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PagePhoto && item.contentUrl != null
                                || item.fileType == eFileType.PagePhotoMix && item.contentUrl != null) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 只录制本地音频（点读绘本）
     *
     * @return true：只录音 false：照片+录音
     */
    public boolean isLocalAudioMode() {
        return (mediaMode != null && mediaMode == SelectMediaDialog.eSelectMediaMode.local_audio);
    }

    /**
     * 选图片
     */
    public void selectPhoto() {
        setMediaMode(SelectMediaDialog.eSelectMediaMode.photo);

        // The frame picker is used only when the subject has picture frames and the user may use
        // them; otherwise the plain picker opens. capturePhoto applies the same rule.
        boolean showPicFrame = AppContext.subjectConfig.hasPictureFrame() && AppContext.user.canUseFrame();
        if (showPicFrame) {
            getView().pickFramePhoto();
        } else {
            getView().pickPhoto();
        }
    }

    public void setInEditModeOn() {
        inEditMode = true;
    }

    public void capturePhoto() {
        setMediaMode(SelectMediaDialog.eSelectMediaMode.capture_photo);

        boolean showPicFrame = AppContext.subjectConfig.hasPictureFrame() && AppContext.user.canUseFrame();
        if (showPicFrame) {
            getView().captureFramePhoto();
        } else {
            getView().capturePhoto();
        }
    }

    /**
     * The palette starts from a DoodleInfo with no photo and no drawing path.
     */
    public void startPalette() {
        setMediaMode(SelectMediaDialog.eSelectMediaMode.pallete);

        getView().openPalette(new DoodleInfo(null, null));
    }

    /**
     * Opens the audio-only recorder and shows the record panel only if pages already existed. With
     * no pages, it adds and selects a first page and sets needsRefresh, which triggers the page
     * refresh and the record view. A flag left from an earlier call triggers them too, until
     * clearRecord.
     */
    public void startRecord() {
        getView().openRecorder(RecordDialog.RecordModel.OnlyAudio);

        if (getPageSize() != 0)
            getView().showRecordPanel(true);

        if (getPageSize() == 0) {
            needsRefresh = true;
            contentEditor.addPage();
            contentEditor.setCurrentPage(0);
        }

        if (needsRefresh) {
            getView().refreshPages();
            getView().showRecordView();
        }

        stopPlayer();
    }

    /**
     * Photo, capture and palette modes give audioPPT; capture_video and video give video; audio
     * and local_audio give audio; any other mode gives none. Switching on an enum dereferences it,
     * so a null mode throws here.
     */
    public eCoursewareContentType getCoursewareTypeForMode() {
        switch (mediaMode) {
            case capture_photo:
            case photo:
            case pallete:
                return eCoursewareContentType.audioPPT;
            case capture_video:
            case video:
                return eCoursewareContentType.video;
            case audio:
            case local_audio:
                return eCoursewareContentType.audio;
            default:
                return eCoursewareContentType.none;
        }
    }

    /**
     * Example: none with the photo mode gives audioPPT. Any other value, null included, is
     * returned unchanged.
     */
    public eCoursewareContentType resolveCoursewareType(eCoursewareContentType coursewareType) {
        return coursewareType == eCoursewareContentType.none ? getCoursewareTypeForMode() : coursewareType;
    }

    /**
     * Records the capture mode, then opens the camera with the configured maximum and recording
     * durations plus the audio to accompany the video.
     */
    public void startCaptureVideo(String audioPath, String audioName) {
        setMediaMode(SelectMediaDialog.eSelectMediaMode.capture_video);

        openCamera(CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration(), audioPath, audioName);
    }

    /**
     * Opens the camera without changing the media mode and without accompanying audio.
     */
    public void openDefaultCamera() {
        openCamera(CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration(), null, null);
    }

    public void openCamera(int maxDurationInSec, int recordingDuration, String audioPath, String audioName) {
        getView().recordVideo(maxDurationInSec, recordingDuration, audioPath, audioName);
    }

    public void startVideo() {
        setMediaMode(SelectMediaDialog.eSelectMediaMode.video);

        startVideoRecord(CameraActivity.getRecordDuration());
    }

    public void startVideoRecord(int recordingDuration) {
        getView().pickVideo(recordingDuration);
    }

    /**
     * Replaces audioPlayView with a new player and prepares it. The tag, status and showPlayAll
     * arguments do not affect the result.
     */
    public void bindRecordView(ImageView ivPlay, TextView tvPlayDuration, String duration, int tag, int status, boolean showPlayAll) {
        bindAudioPlayerWithSize(ivPlay, tvPlayDuration, duration, tag, status);
        audioPlayView.prepare();
    }

    public void bindAudioPlayerWithSize(ImageView ivPlay, TextView tvPlayDuration, String duration, int tag, int status) {
        audioPlayView = new AudioPlayer(ivPlay, tvPlayDuration, duration, R.drawable.icon_agc_record_play_portrait, BgResource.DEFAULT, true);
    }

    /**
     * Same as bindAudioPlayer followed by prepare().
     */
    public void bindPlayView(ImageView ivPlay, TextView tvPlayDuration, String duration) {
        bindAudioPlayer(ivPlay, tvPlayDuration, duration);
        audioPlayView.prepare();
    }

    /**
     * 绑定音频播放器
     */
    public void bindAudioPlayer(ImageView ivPlay, TextView tvPlayDuration, String duration) {
        audioPlayView = new AudioPlayer(ivPlay, tvPlayDuration, duration,
                R.drawable.icon_agc_record_play_portrait, BgResource.DEFAULT, true);
    }

    /**
     * Empty content fails at once with a toast and FALSE. Otherwise playback stops and loading
     * shows. A non-empty name only updates the content under that name; an empty name saves with
     * the id, owner, type, tag and new flag. Both callbacks hide loading before forwarding the
     * result.
     */
    public void saveTaskContent(String id, String ownerId, eAgcType type, String name, String tag, boolean isNew, AssignedSharesCallback<Boolean, String> callback) {

        if (isEditBlocked()) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_edit_task_content_first));
            callback.onResult(Boolean.FALSE, null);
            return;
        }
        stopPlayer();
        getView().showLoading();

        if (!TextUtils.isEmpty(name)) {
            contentEditor.updateContent(getActivity(), name, (success, descriptor) -> {
                getView().hideLoading();
                callback.onResult(success, descriptor);
            });
        } else {
            contentEditor.saveContent(getActivity(), id, ownerId, type, tag, isNew, (success, descriptor) -> {
                getView().hideLoading();
                callback.onResult(success, descriptor);
            });
        }
    }

    /**
     * The result callback is installed before the editor call so it is in place when the editor
     * reports. Content without an id is created, and content with an id is updated.
     */
    public void saveTask(String name, eContentType contentType, eAgcType type, String contentTag, final ResultCallback3<String> callback) {
        if (isEditBlocked()) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_please_add_the_picture_first));
            callback.onResult(false, null);
            return;
        }
        contentEditor.setResultCallback((success, descriptor) -> {
            getView().hideLoading();
            callback.onResult(success, descriptor);
        });

        if (TextUtils.isEmpty(contentEditor.getContent().id)) {
            contentEditor.createContent(getActivity(), name, contentType, type, contentTag);
        } else {
            contentEditor.updateWork(getActivity(), contentEditor.getContent().id);
        }
    }

    /**
     * The attach mode is recorded before the material check, so it stays set even when the toast
     * returns early. isFirst is read before any page changes.
     */
    public void chooseAttach() {
        setMediaMode(SelectMediaDialog.eSelectMediaMode.attach);

        boolean isFirst = getPageSize() == 0;

        if (!hasAttachOrPhotosFlag()) {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_no_task_material));
            return;
        }
        getView().showAttachSelector(getPageSize(), isFirst, pictureAttaches == null ? initialAttaches : pictureAttaches);
    }

    /**
     * Takes the globally cached frame and background lists and starts a fetch for any that is
     * missing. Then, for each page with pluggable units, it fills an empty renderings url with the
     * page's mix url and copies the corner, side and background urls of the matching frame and
     * background onto the renderings item.
     */
    public void loadPictureFrameData() {
        AppFlags globalData = AppContext.globalData;
        pictureFrames = globalData.pictureFrames;
        pictureBackgrounds = globalData.pictureBgs;

        if (pictureFrames == null || pictureFrames.isEmpty()) {
            loadPictureFrames(success -> syncPictureFrames(success));
        }

        if (pictureBackgrounds == null || pictureBackgrounds.isEmpty()) {
            loadBackgrounds(success -> syncPictureBackgrounds(success));
        }

        // The fetches above are asynchronous; this loop uses the lists as they stand at this
        // point, and a list not cached yet is skipped.
        for (SContentPage page : content.pages) {

            // Pages without pluggable units are left untouched.
            if (page.pluggableUnit != null && page.pluggableUnit.size() > 0) {
                // If a page has several PagePhotoMix items, the last one's url is used.
                String photoImg = "";
                for (SPageItem item : page.items) {
                    if (item.fileType.equals(eFileType.PagePhotoMix)) {
                        photoImg = item.contentUrl;
                    }
                }
                for (SPageItem item : page.items) {
                    if (item.fileType.equals(eFileType.PagePhotoRenderings)) {
                        //判断是否为空，为空则复制为PagePhotoMix
                        if (StringUtils.isEmpty(item.contentUrl)) {
                            item.contentUrl = photoImg;
                        }
                    }
                }

                // For each unit type, the last matching unit on the page wins.
                SPageItem _renderings = getRenderingItem(page);
                PluggableUnitBean nPicture = null, bgPicture = null;
                for (PluggableUnitBean un : page.pluggableUnit) {
                    if (un.contentType == ePictureContentType.PictureFrame) {
                        nPicture = un;
                    }

                    if (un.contentType == ePictureContentType.Background) {
                        bgPicture = un;
                    }
                }
                // Only the first frame whose id matches is applied, then the loop stops. Corner
                // subassemblies fill imgBianTop and side subassemblies fill imgBian.
                if (pictureFrames != null) {
                    for (PictureFrameResponse.PictureFrameBean frameBean : pictureFrames) {
                        if (!frameBean.id.equals(nPicture.contentId)) {
                            continue;
                        }

                        for (PictureFrameResponse.PictureFrameBean.PictureFrameSubassembly subassembly : frameBean.pictureFrameSubassembly) {
                            if (subassembly.subassemblyType == eSubassemblyType.corner_of_the_frame) {
                                _renderings.imgBianTop = subassembly.srcOssUrl;
                            }
                            if (subassembly.subassemblyType == eSubassemblyType.side_of_the_frame) {
                                _renderings.imgBian = subassembly.srcOssUrl;
                            }
                        }

                        break;
                    }
                }
                // The first background whose id matches supplies imgBgUrl.
                if (pictureBackgrounds != null) {
                    for (PictureBgResponse.PictureBgBean bgBean : pictureBackgrounds) {
                        if (bgPicture.contentId.equals(bgBean.id)) {
                            _renderings.imgBgUrl = bgBean.srcOssUrl;
                            break;
                        }
                    }
                }
                // The view gets fresh items after each framed page and once more after the loop,
                // so it is updated even when no page has units.
                getView().setPageItems(getPageItems());
            }
        }

        getView().setPageItems(getPageItems());
    }

    /**
     * Picks up the list that loadPictureFrames just stored globally; the success flag is not
     * consulted. syncPictureBackgrounds does the same for backgrounds.
     */
    private void syncPictureFrames(boolean success) {
        pictureFrames = AppContext.globalData.pictureFrames;
    }

    private void syncPictureBackgrounds(boolean success) {
        pictureBackgrounds = AppContext.globalData.pictureBgs;
    }

    /**
     * Calls the service with both numeric arguments set to 0. Only a response that passes
     * ResponseChecker2 replaces the global cache and fires the callback, so after a failed fetch
     * the local list stays as it was.
     */
    private void loadPictureFrames(final FinishCallback callback) {
        ServiceApi.appPagesService.getPictureFrames(0, 0, (response, e) -> {
            if (ResponseChecker2.check(getActivity(), response, e)) {
                AppContext.globalData.pictureFrames = response.pictureFrame;
                if (callback != null) {
                    callback.onFinish(true);
                }
            }
        });
    }

    private void loadBackgrounds(final FinishCallback callback) {
        ServiceApi.appPagesService.getBackgrounds(0, 0, (response, e) -> {
            if (ResponseChecker2.check(getActivity(), response, e)) {
                AppContext.globalData.pictureBgs = response.background;
                if (callback != null) {
                    callback.onFinish(true);
                }
            }
        });
    }

    /**
     * The audio url is always written to page 0 and the duration to the current page. The video
     * holder is reset to the empty video, the record button is hidden and audioChanged is set.
     */
    public void setAudioAndRefresh(String path) {
        if (path == null)
            return;

        contentEditor.putItemUrl(0, eFileType.PageAudio, path);
        contentEditor.setVideoHolder(UrlConstants.EMPTY_VIDEO);
        setDuration(getPageIndex(), IntentUtils.getAudioDuration(path));
        getView().setRecordButtonVisible(false);
        getView().refreshPages();
        audioChanged = true;
        getView().refresh();
    }

    /**
     * The url goes to page 0 and the duration to pageIndex. audioChanged becomes true only when
     * isAudioPage() is false and the mode is not local_audio; for example, one page holding one
     * photo item in photo mode gives true.
     */
    public void setPageAudioAt(int pageIndex, String path) {
        if (path != null) {
            contentEditor.putItemUrl(0, eFileType.PageAudio, path);
            contentEditor.setVideoHolder(UrlConstants.EMPTY_VIDEO);
            setDuration(pageIndex, IntentUtils.getAudioDuration(path));
            getView().refreshPages();
            audioChanged = !isAudioPage() && (mediaMode == null || mediaMode != SelectMediaDialog.eSelectMediaMode.local_audio);
            getView().refresh();
            getView().setRecordButtonVisible(false);
        }
    }

    public void setPageAudio(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Writes to the current page through putItemUrl; unlike setPageAudioAt() it does
            // not touch the video holder or audioChanged.
            setDuration(getPageIndex(), IntentUtils.getAudioDuration(path));
            setPageTextUrl(getPageIndex(), eFileType.PageAudio, path);
        }
    }

    /**
     * Installs the usual hide-and-forward callback, then passes name where saveTask passes the
     * content id to updateWork.
     */
    public void searchTask(String name, ResultCallback3<String> callback) {
        contentEditor.setResultCallback((success, descriptor) -> {
            getView().hideLoading();
            callback.onResult(success, descriptor);
        });
        contentEditor.updateWork(getActivity(), name);
    }

    public boolean isEditFlag() {
        return contentEditor != null && contentEditor.isEdited();
    }

    /**
     * Checks only the first item of the first page; an empty page list or an empty item list gives
     * false.
     */
    public boolean isVideoPage() {
        return (getPages() != null && getPages().size() > 0 && getPage(0).items != null && getPage(0).items.size() > 0 && getPage(0).items.get(0).fileType == eFileType.PageVideo);
    }

    /**
     * Clears needsRefresh first. When pages exist, a reading current page only hides the record
     * panel; otherwise page 0 is removed and the content reset. With no pages, nothing else
     * happens.
     */
    public void clearPages() {
        clearRecord();

        if (getPageSize() != 0) {
            if (CustomAttachHelper.isReadingPage(getCurrentPage())) {
                getView().showRecordPanel(false);
            } else {
                contentEditor.removePage(0);
                contentEditor.resetContent();
                getView().refresh();
            }
        }
    }

    /**
     * Same steps as clearPages, run only while inEditMode is set.
     */
    public void clearPagesIfEditing() {
        if (inEditMode) {
            clearRecord();

            if (getPageSize() != 0) {
                if (CustomAttachHelper.isReadingPage(getCurrentPage())) {
                    getView().showRecordPanel(false);
                } else {
                    contentEditor.removePage(0);
                    contentEditor.resetContent();
                    getView().refresh();
                }
            }
        }
    }

    /**
     * Unlike clearPages, page 0 is always removed when pages exist, and the view refreshes even
     * when there were none.
     */
    public void clearPagesAndRefresh() {
        clearRecord();

        if (getPageSize() != 0) {
            contentEditor.removePage(0);
            contentEditor.resetContent();
        }

        getView().refresh();
    }

    public void disableRecord() {
        inEditMode = false;
    }

    public boolean isRecordPendingFlag() {
        return needsRefresh;
    }

    /**
     * A CustomAnswer that is not answer-only gets the video-homework text with the maximum and
     * recording durations; everything else gets the practice text with only the maximum duration.
     */
    public String getStepDesc() {
        if (contentType == eContentType.CustomAnswer && !isAnswerOnly) {
            return String.format(ResourceUtils2.getString(R.string.description_do_video_homework_step_desc_port)
                    , CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration());
        } else {
            return String.format(ResourceUtils2.getString(R.string.description_do_practise_step_desc_port)
                    , CameraActivity.getMaxDuration());
        }
    }

    /**
     * The format takes four values in order: maximum video count, maximum duration, maximum video
     * count again and recording duration.
     */
    public String getMultiVideoDesc() {
        return String.format(ResourceUtils2.getString(R.string.description_do_video_homework_multi_video_step_desc_port)
                , AppContext.subjectConfig.homeWorkVideoMaxCount()
                , CameraActivity.getMaxDuration()
                , AppContext.subjectConfig.homeWorkVideoMaxCount()
                , CameraActivity.getRecordDuration());
    }

    public String getMultiVideoStepDesc() {
        String desc = "";
        // The screen-recording text is used when the subject allows screen recording in custom
        // work and lesson pictures or photo attaches exist; both texts take the same four values.
        if (AppContext.subjectConfig.hasSreenRecInCustomWork && (hasAttaches() || hasAttachOrPhotos())) {
            desc = String.format(ResourceUtils2.getString(R.string.description_do_create_homework_multi_video_contain_record_step_desc_port)
                    , AppContext.subjectConfig.homeWorkVideoMaxCount()
                    , CameraActivity.getMaxDuration()
                    , AppContext.subjectConfig.homeWorkVideoMaxCount()
                    , CameraActivity.getRecordDuration());
        } else {
            desc = String.format(ResourceUtils2.getString(R.string.description_do_create_homework_multi_video_step_desc_port)
                    , AppContext.subjectConfig.homeWorkVideoMaxCount()
                    , CameraActivity.getMaxDuration()
                    , AppContext.subjectConfig.homeWorkVideoMaxCount()
                    , CameraActivity.getRecordDuration());
        }

        return desc;
    }

    /**
     * Paint-only creation goes straight to the palette. For online tasks with a task id,
     * practice-only-video subjects start capture and others continue. Without a task id the remote
     * check runs first. Offline tasks continue directly.
     */
    public void onNext() {
        if (eWayCreationType.isOnlyPaint(creationType)) {
            startPalette();
        } else if (isOnlineTask) {

            boolean isPractice = AppContext.subjectConfig.isPracticeOnlyHasVideoMode();
            if (!TextUtils.isEmpty(taskId)) {
                if (isPractice) {
                    startCaptureVideo(audioPath, audioName);
                } else {
                    continueWithContent();
                }
            } else {
                // This branch runs only for online tasks, so checkRemoteState finishes at once
                // with true, and the result is decided by continueAfterCheck.
                checkRemoteState(success -> continueAfterCheck(isPractice, success));
            }
        } else {
            continueWithContent();
        }
    }

    /**
     * While editing audio, a reading current page in edit mode restarts recording, and anything
     * else discards the audio. When not editing audio, playback stops and editing finishes.
     */
    public void onSave() {
        if (isAudioEditingFlag()) {
            if (CustomAttachHelper.isReadingPage(getCurrentPage()) && inEditMode) {
                startRecord();
            } else {
                resetAudioSetting();
            }
        } else {
            stopAndRefresh();
        }
    }

    /**
     * In writing mode the write dialog opens on the existing page without adding one; otherwise
     * the page text input opens.
     */
    public void onBack() {
        if (isWritten) {
            showWriteDialog(false, false);
        } else {
            showTextInput();
        }
    }

    /**
     * True as soon as any non-null page has a PageAudio item with a non-null url.
     */
    public boolean hasAnyAudio() {
        for (SContentPage page : getPages()) {
            if (page != null) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageAudio && item.contentUrl != null) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Only the first page is checked.
     */
    public boolean isAudioOnFirstPage() {
        // The iterator reads only the first page and copes with an empty list without indexing.
        Iterator<SContentPage> iterator = getPages().iterator();
        if (iterator.hasNext()) {
            SContentPage page = iterator.next();
            if (page != null) {
                if (page.items != null && page.items.size() > 0) {
                    for (SPageItem item : page.items) {
                        if (item.fileType == eFileType.PageAudio && item.contentUrl != null) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public boolean hasAttachOrPhotosFlag() {
        return hasAttachOrPhotos() || hasAttaches();
    }

    /**
     * Looks only at initialAttaches and counts photo, mix and drawing file types; lesson pictures
     * are covered by hasAttaches.
     */
    public boolean hasAttachOrPhotos() {
        if (initialAttaches == null || initialAttaches.isEmpty())
            return false;

        for (SAgcAttach attach : initialAttaches) {
            if (attach.fileType == eFileType.PagePhoto
                    || attach.fileType == eFileType.PagePhotoMix
                    || attach.fileType == eFileType.PagePhotoDraw)
                return true;
        }

        return false;
    }

    /**
     * Counts only the pictures built from a downloaded lesson.
     */
    public boolean hasAttaches() {
        if (pictureAttaches == null)
            return false;

        return pictureAttaches.size() > 0;
    }

    /**
     * Looks at the current page only; a missing page or one without items gives false.
     */
    public boolean hasWritingPage() {

        SContentPage page = getCurrentPage();
        if (page != null) {
            if (page.items != null && page.items.size() > 0) {
                for (SPageItem item : page.items) {
                    if (item.fileType == eFileType.WritingText) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing audio item comes back as a detached empty item from findItemByType, so its url is
     * read without a null check.
     */
    public boolean hasPageAudio(int pageIndex) {
        SPageItem audioItem = getPageItemOfType(pageIndex, eFileType.PageAudio);
        return !TextUtils.isEmpty(audioItem.contentUrl);
    }

    /**
     * Order matters. Online practice-only-video tasks without a task id start capture first. Then
     * items are produced, through the frame data when frames are enabled. Empty or video content
     * hides the empty view. Otherwise a writing page enters writing mode, and a page without
     * writing turns writing off. Last, the preset mode opens its tool.
     */
    public void onPageLoad() {
        if (AppContext.subjectConfig.isPracticeOnlyHasVideoMode() && isOnlineTask && (TextUtils.isEmpty(taskId))) {
            startCaptureVideo(audioPath, audioName);
        }

        if (AppContext.subjectConfig.hasPictureFrame()) {
            loadPictureFrameData();
        } else {
            getView().setPageItems(getPageItems());
        }
        if (getPageSize() == 0 || isVideoPage()) {
            getView().setEmptyViewVisible(false);
        } else {
            if (hasWritingPage()) {
                isWritten = true;
                getView().showWritingMode();
            } else {
                writingEnabled = false;
            }
        }
        if (mediaMode == SelectMediaDialog.eSelectMediaMode.audio) {
            setInEditModeOn();
            startRecord();
        } else if (mediaMode == SelectMediaDialog.eSelectMediaMode.write) {
            showWriteDialog(true, true);
        } else if (mediaMode == SelectMediaDialog.eSelectMediaMode.local_audio) {
            getView().pickLocalAudio();
        }
    }

    /**
     * A single page holding exactly one item decides outright: true only when that item is
     * PageAudio. Otherwise the audio or local_audio mode decides. For example, one page with one
     * photo in audio mode gives false.
     */
    public boolean isAudioPage() {
        if (getPages().size() == 1) {
            SContentPage page = getPages().get(0);
            if (page.items != null && page.items.size() == 1) {
                return page.items.get(0).fileType == eFileType.PageAudio;
            }
        }
        return (mediaMode != null && (mediaMode == SelectMediaDialog.eSelectMediaMode.local_audio || mediaMode == SelectMediaDialog.eSelectMediaMode.audio));
    }

    /**
     * Per page, the mix url is preferred over the photo url, and pages with neither add nothing.
     * Both lookups rely on findItemByType never returning null.
     */
    public List<String> getPhotoUrls() {
        List<String> urls = new ArrayList<>();
        for (SContentPage page : getPages()) {
            SPageItem photoMixItem = findItemByType(page, eFileType.PagePhotoMix);
            SPageItem photoItem = findItemByType(page, eFileType.PagePhoto);

            if (!TextUtils.isEmpty(photoMixItem.contentUrl)) {
                urls.add(photoMixItem.contentUrl);
            } else if (!TextUtils.isEmpty(photoItem.contentUrl)) {
                urls.add(photoItem.contentUrl);
            }
        }

        return urls;
    }

    public void unlockEdit() {
        isLocked = false;
    }

    /**
     * Sticky: it can only move from false to true; unlockEdit is the way back.
     */
    public void setLocked(boolean v) {
        if (!isLocked)
            isLocked = v;
    }

    public boolean isAudioEditingFlag() {
        return isAudioEditing;
    }

    public void setAudioEditing(boolean audioEditing) {
        isAudioEditing = audioEditing;
    }

    public void setUploadMode(boolean v) {
        useOnlineUpload = v;
    }

    public void setWriting(boolean v) {
        isWritten = v;
    }

    public void setWritingEnabled(boolean v) {
        writingEnabled = v;
    }

    /**
     * Each call re-downloads the initial attaches for a task presenter, so calling it twice
     * fetches them twice.
     */
    public void setPathNames(String audioPath, String audioName) {
        this.audioPath = audioPath;
        this.audioName = audioName;

        if (isInitialized)
            downloadAttaches(initialAttaches);
    }

    /**
     * Writes any item type's url through the editor, then refreshes the preview and the current
     * page.
     */
    public void setPageTextUrl(int currentPageIndex, eFileType pageType, String url) {
        contentEditor.putItemUrl(currentPageIndex, pageType, url);
        getView().refreshPreview();
        getView().refreshCurrentPage();
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    /**
     * Chooses between adding a page video (online upload) and setting the agcVideo (with a
     * blocking dialog).
     */
    public void submitPhotoUrlLater(String photoUrl) {
        if (useOnlineUpload) {
            submitPhotoUrl(photoUrl);
        } else {
            uploadPhotoWithLoading(photoUrl);
        }
    }

    /**
     * Shows the local path as the agcVideo at once and marks it uploading. On success the remote
     * url replaces it, agc video mode is switched on and the page at the old page count is
     * selected. On failure only the dialog closes and the mark is removed; the local entry stays.
     */
    private void uploadPhotoWithLoading(String photoUrl) {
        if (!TextUtils.isEmpty(photoUrl)) {
            final LoadingDialogView loadingDialogView = new LoadingDialogView(getActivity());
            loadingDialogView.show();
            // The page count before any change is used as the page to select after upload.
            final int index = getPageSize();
            getView().setEmptyViewVisible(false);
            contentEditor.setAgcVideo(photoUrl);
            getView().refresh();
            contentEditor.markUploading(photoUrl);

            if (contentLoader == null) {
                contentLoader = new ResourceLoader();
            }

            contentLoader.upload(photoUrl, (success, url) -> {
                loadingDialogView.dismiss();
                contentEditor.unmarkUploading(photoUrl);
                if (success) {
                    contentEditor.setAgcVideoUrl(url);
                    getView().setAgcVideoMode(true);
                    getView().refreshPages();
                    getView().refreshCurrentPage();
                    getView().selectPage(index);
                }
            });
        }
    }

    /**
     * The page video is added before the upload starts, so index, which is the old page count,
     * addresses that new page; for example, with 2 pages the video lands at index 2 and gets its
     * url there on success.
     */
    private void submitPhotoUrl(String photoUrl) {
        if (!TextUtils.isEmpty(photoUrl)) {
            getView().showLoading();
            final int index = getPageSize();
            getView().setEmptyViewVisible(false);
            contentEditor.addPageVideo(photoUrl);
            getView().refresh();
            contentEditor.markUploading(photoUrl);

            if (contentLoader == null) {
                contentLoader = new ResourceLoader();
            }

            contentLoader.upload(photoUrl, (success, url) -> {
                getView().hideLoading();
                contentEditor.unmarkUploading(photoUrl);
                if (success) {
                    contentEditor.setPageVideoUrl(index, url);
                    getView().setAgcVideoMode(false);
                    getView().refreshPages();
                    getView().refreshCurrentPage();
                    getView().selectPage(index);
                }
            });
        }
    }

    /**
     * Online tasks pass at once. Otherwise the user-state call passes unless the response is null
     * or its code is -2, and with -2 the server's message is shown as a toast.
     */
    private void checkRemoteState(final FinishCallback callback) {
        if (isOnlineTask) {
            callback.onFinish(true);
        } else {
            ServiceApi.userService.checkState((response, e) -> {
                callback.onFinish(response != null && response.code != -2);
                if (response != null && response.code == -2) {
                    getView().showToast(response.message);
                }
            });
        }
    }

    /**
     * Writing mode reopens the write dialog with a new page; otherwise the media selector opens
     * for the courseware type.
     */
    private void continueWithContent() {
        if (isWritten) {
            showWriteDialog(true, false);
            return;
        }
        getView().showMediaSelector(coursewareType);
    }

    /**
     * A failed check does nothing, so the flow simply stops.
     */
    private void continueAfterCheck(boolean isPractice, boolean success) {
        if (success) {
            if (isPractice) {
                startCaptureVideo(audioPath, audioName);
            } else {
                continueWithContent();
            }
        }
    }

    /**
     * Keeps only the last breakpoint; for example, the array [1200, 3400, 5000] is stored back as
     * [5000].
     */
    public void trimAudioBreakpoint() {
        if (getAudio() != null) {
            int[] breakpoints = IntentUtils.stringToIntArray(getAudio().breakpoint);
            if (breakpoints != null)
                getAudio().breakpoint = IntentUtils.intArrayToString(new int[]{breakpoints[breakpoints.length - 1]});
        }
    }

    public void clearRecordIfLocalAudio() {
        if (isLocalAudioMode()) {
            clearRecord();
        }
    }

    /**
     * When the current page has a renderings url, its frame info is applied again with an empty
     * photo. Then the doodle's photo and drawing paths are written to the page at the raw
     * pageIndex field.
     */
    public void applyRenderingsAndPhotos(DoodleInfo result) {
        SPageItem renderingItem = getPageItem(eFileType.PagePhotoRenderings);
        if (renderingItem != null && !StringUtils.isEmpty(renderingItem.contentUrl)) {
            PictureFrameInfo info = new PictureFrameInfo(renderingItem.imgBgUrl, renderingItem.imgBianTop, renderingItem.imgBian, "", content.pages.get(pageIndex).pluggableUnit);
            contentEditor.setFrameInfo(pageIndex, info);
        }

        setPageItemUrl(eFileType.PagePhoto, result.photoPath);
        setPageItemUrl(eFileType.PagePhotoDraw, result.drawingPath);
    }

    public void savePhotoAndRefresh(String photoUrl, String photoDrawUrl, String mixUrl) {
        addPagePhotos(photoUrl, photoDrawUrl, mixUrl, null);
    }

    /**
     * index is the page count before adding, so it is the new page. Photo and drawing items go
     * straight into that page's item list, non-empty text becomes a WritingText item and the mix
     * url goes through the editor. The content parameter here is text, not the field.
     */
    private void addPagePhotos(String photoUrl, String photoDrawUrl, String mixUrl, String content) {
        int index = getPageSize();

        SContentPage page = contentEditor.addPage();
        if (photoUrl != null) {
            SPageItem item = new SPageItem();
            item.contentUrl = photoUrl;
            item.fileType = eFileType.PagePhoto;
            page.items.add(item);
        }
        if (photoDrawUrl != null) {
            SPageItem item = new SPageItem();
            item.contentUrl = photoDrawUrl;
            item.fileType = eFileType.PagePhotoDraw;
            page.items.add(item);
        }
        if (!TextUtils.isEmpty(content)) {
            SPageItem item = new SPageItem();
            item.content = content;
            item.fileType = eFileType.WritingText;
            page.items.add(item);
        }
        if (mixUrl != null) {
            contentEditor.putItemUrl(index, eFileType.PagePhotoMix, mixUrl);
        }

        // Scrolls to the clamped selection but selects the new page.
        getView().scrollToPage(getPageIndex());
        getView().refreshPages();
        getView().refreshCurrentPage();
        getView().selectPage(index);
    }

    /**
     * The same url serves as the photo and the mix; getPageSize() - 1 is the page just added.
     */
    public void addPhotoUrl(String photoA) {
        final int index = getPageSize();
        addPageItem(eFileType.PagePhoto, photoA);

        contentEditor.putItemUrl(getPageSize() - 1, eFileType.PagePhotoMix, photoA);

        getView().scrollToPage(getPageIndex());
        getView().refreshPages();
        getView().refreshCurrentPage();
        getView().selectPage(index);
    }

    /**
     * One page is added per url and the first new page is selected; for example, with 3 pages and
     * 2 urls, pages 3 and 4 are added and page 3 is selected.
     */
    public void addPhotoUrls(List<String> photoUrls) {
        if (photoUrls != null && !photoUrls.isEmpty()) {
            final int index = getPageSize();
            for (String photoUrl : photoUrls) {
                addPageItem(eFileType.PagePhoto, photoUrl);
                contentEditor.putItemUrl(getPageSize() - 1, eFileType.PagePhotoMix, photoUrl);
            }

            getView().scrollToPage(getPageIndex());
            getView().refreshPages();
            getView().refreshCurrentPage();
            getView().selectPage(index);
        }
    }

    /**
     * Adds one photo page per attach, using its url as both photo and mix, without refreshing the
     * view.
     */
    public void addAttachPhotos(List<SAgcAttach> attaches) {
        if (attaches != null && !attaches.isEmpty()) {
            for (SAgcAttach attach : attaches) {
                addPageItem(eFileType.PagePhoto, attach.contentUrl);
                putPageItemUrl(getPageSize() - 1, eFileType.PagePhotoMix, attach.contentUrl);
            }
        }
    }

    public void putPageItemUrl(int pageIndex, eFileType type, String url) {
        contentEditor.putItemUrl(pageIndex, type, url);
    }

    public void setAgcAudio(SAgcAudio audio) {
        contentEditor.setAudio(audio);
    }

    /**
     * True adds a page video at the old page count and gives it tag as its url. False sets url as
     * the agcVideo with tag as its url. The view's agc mode is the opposite of the flag.
     */
    public void updateContent(String url, String tag, boolean isPhotoOrVideo) {
        if (!TextUtils.isEmpty(url)) {
            int index = getPageSize();
            getView().setEmptyViewVisible(false);
            if (isPhotoOrVideo) {
                contentEditor.addPageVideo(url);
            } else {
                contentEditor.setAgcVideo(url);
            }
            getView().refresh();
            if (isPhotoOrVideo) {
                contentEditor.setPageVideoUrl(index, tag);
            } else {
                contentEditor.setAgcVideoUrl(tag);
            }

            getView().setAgcVideoMode(!isPhotoOrVideo);
            getView().refreshPages();
            getView().refreshCurrentPage();
            getView().selectPage(index);
        }
    }

    /**
     * Callback for mixPhoto: stores the mixed image as the current page's mix and hides the
     * loading that onTextEdited showed.
     */
    private void savePhotoMix(String url) {
        setPageTextUrl(getPageIndex(), eFileType.PagePhotoMix, url);
        getView().hideLoading();
    }

    public void showTextInput() {
        // Constructing a JSONObject only checks that the text is JSON; JSON text is read as
        // PositionText, while plain text or no text uses the first colour.
        final SPageItem textItem = getPageItemOfType(getPageIndex(), eFileType.PageText);

        final TextEditDialog textEditDialog = new TextEditDialog(getActivity());
        if (textItem.content != null) {
            try {
                new JSONObject(textItem.content);
                PositionText positionText = new Gson().fromJson(textItem.content, PositionText.class);

                textEditDialog.setText(positionText.toString(), positionText.getColorInt());
            } catch (JSONException e) {
                textEditDialog.setText(textItem.content, Color.parseColor(TextEditDialog.COLORS[0]));
            }
        } else {
            textEditDialog.setText(null, Color.parseColor(TextEditDialog.COLORS[0]));
        }
        textEditDialog.setOnTextListener((text, color) -> onTextEdited(textEditDialog, text, color));

        textEditDialog.show();
    }

    /**
     * Non-empty text opens the photo editor with it. Empty text removes an existing PageText item,
     * applies the frame info again if there are renderings, and re-mixes the photo when the
     * renderings item has no frame. With no existing text it only shows a toast. The dialog closes
     * in every case.
     */
    private void onTextEdited(TextEditDialog textEditDialog, String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            editPageText(getPageIndex(), text, color, true);
        } else {
            if (getPageItemOfType(getPageIndex(), eFileType.PageText).content != null) {
                contentEditor.removeItem(getPageIndex(), eFileType.PageText);
                SPageItem pageItem = getPageItemOfType(getPageIndex(), eFileType.PagePhotoRenderings);
                if (pageItem != null && !StringUtils.isEmpty(pageItem.contentUrl)) {
                    PictureFrameInfo info = new PictureFrameInfo(pageItem.imgBgUrl, pageItem.imgBianTop, pageItem.imgBian, "", content.pages.get(getPageIndex()).pluggableUnit);
                    contentEditor.setFrameInfo(getPageIndex(), info);
                }
                getView().refreshCurrentPage();

                if (pageItem != null && !pageItem.hasFrame()) {
                    getView().showLoading();
                    getView().mixPhoto(url -> savePhotoMix(url));
                }
            } else {
                getView().showToast(ResourceUtils2.getString(R.string.message_tst_input_word_describe));
            }
        }

        textEditDialog.dismiss();
    }

    /**
     * Passes the PagePhoto item first and the PagePhotoDraw item second; editText's textItem and
     * photoItem parameters take them in that order.
     */
    private void editPageText(int pageIndex, String text, int color, boolean canCrop) {
        SPageItem photoItem = getPageItemOfType(pageIndex, eFileType.PagePhoto);
        SPageItem photoDrawItem = getPageItemOfType(pageIndex, eFileType.PagePhotoDraw);
        editText(getActivity(), pageIndex, photoItem, photoDrawItem, text, color, canCrop);
    }

    /**
     * Resolves both images to local paths: local files are used as they are, remote urls are
     * downloaded, and null urls are skipped. The editor dialog opens only when onAllFinished
     * reports success.
     */
    public void editText(final BaseActivity activity, final int pageIndex, final SPageItem textItem, final SPageItem photoItem, final String path, final int color, final boolean canCrop) {
        final PhotoEditDialog dialog = new PhotoEditDialog(activity);
        final DataLoader dataLoader = new DataLoader("editText");

        final FinishCallback loadPhoto = dataLoader.addTask("loadPhoto");
        final FinishCallback loadPhotoDraw = dataLoader.addTask("loadPhotoDraw");

        // A one-element-per-image array lets the download lambdas write back: slot 0 for the first
        // item, slot 1 for the second.
        final String[] effectUrls = new String[2];
        if (FileUtils.isLocalFile(textItem.contentUrl)) {
            effectUrls[0] = textItem.contentUrl;
            loadPhoto.onFinish(true);
        } else if (textItem.contentUrl != null) {
            CustomAttachHelper.download(textItem.contentUrl, (success, result) -> {
                if (success) {
                    effectUrls[0] = result;
                }

                loadPhoto.onFinish(success);
            });
        } else {
            loadPhoto.onFinish(true);
        }

        if (FileUtils.isLocalFile(photoItem.contentUrl)) {
            effectUrls[1] = photoItem.contentUrl;
            loadPhotoDraw.onFinish(true);
        } else if (photoItem.contentUrl != null) {
            CustomAttachHelper.download(photoItem.contentUrl, (success, result) -> {
                if (success) {
                    effectUrls[1] = result;
                }

                loadPhotoDraw.onFinish(success);
            });
        } else {
            loadPhotoDraw.onFinish(true);
        }

        dataLoader.onAllFinished(success -> {
            if (success) {
                dialog.setData(effectUrls[0], effectUrls[1], path, color, canCrop);
                // On confirm: frame info is applied again when the current page has renderings,
                // the text is stored as JSON PositionText or the item removed (PageText when
                // canCrop, WritingText otherwise), and the mixed image becomes the page's mix url.
                dialog.setOnEditListener(result -> {
                    SPageItem renderingItem = getPageItemOfType(getPageIndex(), eFileType.PagePhotoRenderings);
                    if (renderingItem != null && !StringUtils.isEmpty(renderingItem.contentUrl)) {
                        PictureFrameInfo info = new PictureFrameInfo(renderingItem.imgBgUrl, renderingItem.imgBianTop, renderingItem.imgBian, "", content.pages.get(pageIndex).pluggableUnit);
                        contentEditor.setFrameInfo(pageIndex, info);
                    }
                    if (!TextUtils.isEmpty(result.text)) {
                        PositionText textInfo = new PositionText(result.text, result.x, result.y, result.color, result.size);
                        contentEditor.setItemText(pageIndex, new Gson().toJson(textInfo));
                    } else {
                        contentEditor.removeItem(pageIndex, canCrop ? eFileType.PageText : eFileType.WritingText);
                    }
                    setPageTextUrl(pageIndex, eFileType.PagePhotoMix, result.mixUrl);

                    dialog.dismiss();
                });
                dialog.show();
            }
        });
    }

    /**
     * Resolves the current photo and drawing like editText, but an empty url also counts as
     * missing. It then opens the doodle editor when both tasks succeed.
     */
    public void editPhoto() {
        SPageItem photoItem = getPageItemOfType(getPageIndex(), eFileType.PagePhoto);
        SPageItem photoDrawItem = getPageItemOfType(getPageIndex(), eFileType.PagePhotoDraw);

        final String[] effectUrls = new String[2];
        DataLoader loader = new DataLoader("editPhoto");
        FinishCallback loadPhoto = loader.addTask("loadPhoto");
        FinishCallback loadPhotoDraw = loader.addTask("loadPhotoDraw");

        if (FileUtils.isLocalFile(photoItem.contentUrl)) {
            effectUrls[0] = photoItem.contentUrl;
            loadPhoto.onFinish(true);
        } else if (!TextUtils.isEmpty(photoItem.contentUrl)) {
            CustomAttachHelper.download(photoItem.contentUrl, (success, result) -> {
                if (success) {
                    effectUrls[0] = result;
                }

                loadPhoto.onFinish(success);
            });
        } else {
            loadPhoto.onFinish(true);
        }

        if (FileUtils.isLocalFile(photoDrawItem.contentUrl)) {
            effectUrls[1] = photoDrawItem.contentUrl;
            loadPhotoDraw.onFinish(true);
        } else if (!TextUtils.isEmpty(photoDrawItem.contentUrl)) {
            CustomAttachHelper.download(photoDrawItem.contentUrl, (success, result) -> {
                if (success) {
                    effectUrls[1] = result;
                }

                loadPhotoDraw.onFinish(success);
            });
        } else {
            loadPhotoDraw.onFinish(true);
        }

        loader.onAllFinished(success -> {
            if (success) {
                getView().editDoodle(new DoodleInfo(effectUrls[0], effectUrls[1]));
            }
        });
    }

    /**
     * Same image resolution as editPhoto, followed by the text-frame editor with cropping allowed.
     */
    public void editPhotoFrame() {
        SPageItem photoItem = getPageItemOfType(getPageIndex(), eFileType.PagePhoto);
        SPageItem photoDrawItem = getPageItemOfType(getPageIndex(), eFileType.PagePhotoDraw);

        final String[] effectUrls = new String[2];
        DataLoader loader = new DataLoader("editPhoto");
        FinishCallback loadPhoto = loader.addTask("loadPhoto");
        FinishCallback loadPhotoDraw = loader.addTask("loadPhotoDraw");

        if (FileUtils.isLocalFile(photoItem.contentUrl)) {
            effectUrls[0] = photoItem.contentUrl;
            loadPhoto.onFinish(true);
        } else if (!TextUtils.isEmpty(photoItem.contentUrl)) {
            CustomAttachHelper.download(photoItem.contentUrl, (success, result) -> {
                if (success) {
                    effectUrls[0] = result;
                }

                loadPhoto.onFinish(success);
            });
        } else {
            loadPhoto.onFinish(true);
        }

        if (FileUtils.isLocalFile(photoDrawItem.contentUrl)) {
            effectUrls[1] = photoDrawItem.contentUrl;
            loadPhotoDraw.onFinish(true);
        } else if (!TextUtils.isEmpty(photoDrawItem.contentUrl)) {
            CustomAttachHelper.download(photoDrawItem.contentUrl, (success, result) -> {
                if (success) {
                    effectUrls[1] = result;
                }

                loadPhotoDraw.onFinish(success);
            });
        } else {
            loadPhotoDraw.onFinish(true);
        }

        loader.onAllFinished(success -> {
            if (success) {
                showTextFrameEditor(effectUrls[0], effectUrls[1], true);
            }
        });
    }

    /**
     * Prefills from the current page's WritingText only when no page is to be added and pages
     * exist; JSON text is read as PositionText, and anything else uses the first colour.
     */
    public void showWriteDialog(boolean addPage, boolean markWritten) {
        setMediaMode(SelectMediaDialog.eSelectMediaMode.write);
        final PhotoEditDialog dialog = new PhotoEditDialog(getActivity());
        if (!addPage && getPageSize() > 0) {
            final SPageItem textItem = getPageItemOfType(getPageIndex(), eFileType.WritingText);
            if (textItem.content != null) {
                try {
                    new JSONObject(textItem.content);
                    PositionText positionText = new Gson().fromJson(textItem.content, PositionText.class);

                    dialog.setText(positionText.toString(), positionText.getColorInt());
                } catch (JSONException e) {
                    dialog.setText(textItem.content, Color.parseColor(PhotoEditDialog.COLORS[0]));
                }
            } else {
                dialog.setText(null, Color.parseColor(PhotoEditDialog.COLORS[0]));
            }
        } else {
            dialog.setText(null, Color.parseColor(PhotoEditDialog.COLORS[0]));
        }
        dialog.setFontSize(11);

        // white background image the writing is drawn on
        final String path = FileUtils.saveBitmap(FileUtils.createColorBitmap(getActivity().getResources().getColor(R.color.ls_color_white), 1280, 720),
                AppContext.globalData.cacheDir + "layer" + AppContext.Session.idGenerator.nextId() + ".png");

        // Each call writes a new background file whose name comes from the session id generator,
        // so earlier files are not overwritten.
        dialog.setBackgroundPath(path);

        // On confirm, writing mode is recorded when markWritten is set, and a new page built on
        // the white background is added when addPage is set. Then the text and mix url are stored
        // on the clamped current index read after that page was added.
        dialog.setOnEditListener(info -> {
            if (markWritten) {
                isWritten = true;
            }
            getView().showWritingMode();

            if (addPage) {
                addPagePhotos(path, null, info.mixUrl, info.text);
            }

            final int index = getPageIndex();
            if (!TextUtils.isEmpty(info.text)) {
                PositionText textInfo = new PositionText(info.text, info.x, info.y, info.color, info.size);
                contentEditor.setItemText(index, new Gson().toJson(textInfo));
            } else {
                contentEditor.removeItem(index, eFileType.WritingText);
            }

            setPageTextUrl(index, eFileType.PagePhotoMix, info.mixUrl);

            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Saves the question's title as the content title and forwards the editor's result after
     * hiding loading.
     */
    public void saveQuestionTitle(Question question, final ResultCallback3<String> callback) {
        contentEditor.setResultCallback((success, descriptor) -> {
            getView().hideLoading();
            callback.onResult(success, descriptor);
        });
        contentEditor.saveTitle(question.title, getActivity());
    }

    /**
     * Stores title and desc as the agcVideo and its url, switches to agc video mode, and selects
     * the old page count.
     */
    public void setTaskTitle(String title, String desc) {
        int index = getPageSize();
        getView().setEmptyViewVisible(false);
        contentEditor.setAgcVideo(title);
        contentEditor.setAgcVideoUrl(desc);
        getView().setAgcVideoMode(true);

        getView().refresh();
        getView().selectPage(index);
    }

    /**
     * Adds a page through the editor and appends one item with the given type and url; the page is
     * returned for further items.
     */
    private SContentPage addPageItem(eFileType type, String url) {
        SContentPage page = contentEditor.addPage();
        SPageItem item = new SPageItem();
        item.contentUrl = url;
        item.fileType = type;
        page.items.add(item);
        return page;
    }

    /**
     * The page-creating and refresh part of startRecord, without opening the recorder or showing
     * the record panel.
     */
    public void clearAndStop() {
        if (getPageSize() == 0) {
            needsRefresh = true;
            contentEditor.addPage();
            contentEditor.setCurrentPage(0);
        }

        if (needsRefresh) {
            getView().refreshPages();
            getView().showRecordView();
        }

        stopPlayer();
    }

    public void setMediaMode(SelectMediaDialog.eSelectMediaMode mediaMode) {
        this.mediaMode = mediaMode;
    }

    /**
     * Uses the raw pageIndex field, not the clamped getPageIndex().
     */
    public void setPageItemUrl(eFileType photoMix, String userAttributeUrl) {
        contentEditor.putItemUrl(pageIndex, photoMix, userAttributeUrl);
    }

    public boolean isAudioReady() {
        return audioChanged;
    }

    public List<CommonGroupGridSelectDialog.GroupItem> buildMenuGroups() {
        List<CommonGroupGridSelectDialog.GroupItem> result = new ArrayList<>();

        // Video-only presenters get just the video group; its items appear only for empty or video
        // content while not writing and not locked, so the group can be empty.
        if (isVideoOnly) {
            List<CommonGroupGridSelectDialog.GridItem> videoItems = new ArrayList<>();

            // Content counts as video when it has an agcVideo or its first item is a page video.
            if ((isPageEmpty() || getAgcVideo() != null || isVideoPage()) && !isWritten && !isLocked) {
                videoItems.add(new CommonGroupGridSelectDialog.GridItem(5, R.drawable.ls_icon_choose_shoot_portrait, ResourceUtils2.getString(R.string.description_p_she)));
                videoItems.add(new CommonGroupGridSelectDialog.GridItem(6, R.drawable.ls_icon_choose_msvideo_portrait, ResourceUtils2.getString(R.string.button_s_pin)));
            }
            result.add(new CommonGroupGridSelectDialog.GroupItem(videoItems, ResourceUtils2.getString(R.string.description_spms)));

            return result;
        }

        // The picture group is offered only when not writing and with no video of either kind.
        if (!isWritten && getAgcVideo() == null && !isVideoPage()) {
            List<CommonGroupGridSelectDialog.GridItem> pictureItems = new ArrayList<>();
            pictureItems.add(new CommonGroupGridSelectDialog.GridItem(0, R.drawable.ls_icon_choose_picture_portrait, ResourceUtils2.getString(R.string.button_t_pian)));
            pictureItems.add(new CommonGroupGridSelectDialog.GridItem(1, R.drawable.ls_icon_choose_takephoto_portrait, ResourceUtils2.getString(R.string.button_p_zhao)));
            pictureItems.add(new CommonGroupGridSelectDialog.GridItem(2, R.drawable.ls_icon_choose_palette_portrait, ResourceUtils2.getString(R.string.description_h_ban)));

            // The attach entry (id 3) appears only for offline presenters that were not built by
            // the mode constructor and are not answer-only.
            if (!isOnlineTask && !isEditable && !isAnswerOnly) {
                pictureItems.add(new CommonGroupGridSelectDialog.GridItem(3, R.drawable.ls_icon_choose_attaches_portrait, ResourceUtils2.getString(R.string.description_zysc)));
            }

            result.add(new CommonGroupGridSelectDialog.GroupItem(pictureItems, ResourceUtils2.getString(R.string.description_hbms)));
        }

        // Camera entries require empty or video content, no writing and no lock, so photo content
        // hides them.
        if ((isPageEmpty() || getAgcVideo() != null || isVideoPage()) && !isWritten && !isLocked) {
            List<CommonGroupGridSelectDialog.GridItem> cameraItems = new ArrayList<>();
            cameraItems.add(new CommonGroupGridSelectDialog.GridItem(5, R.drawable.ls_icon_choose_shoot_portrait, ResourceUtils2.getString(R.string.description_p_she)));
            cameraItems.add(new CommonGroupGridSelectDialog.GridItem(6, R.drawable.ls_icon_choose_msvideo_portrait, ResourceUtils2.getString(R.string.button_s_pin)));
            result.add(new CommonGroupGridSelectDialog.GroupItem(cameraItems, ResourceUtils2.getString(R.string.description_spms)));
        }

        // Sound entries appear only when there is no page and no agcVideo.
        if (isPageEmpty()) {
            List<CommonGroupGridSelectDialog.GridItem> soundItems = new ArrayList<>();
            soundItems.add(new CommonGroupGridSelectDialog.GridItem(4, R.drawable.ls_icon_choose_record_portrait, ResourceUtils2.getString(R.string.button_l_yin)));
            soundItems.add(new CommonGroupGridSelectDialog.GridItem(10, R.drawable.ls_icon_choose_mssound_portrait, ResourceUtils2.getString(R.string.button_yin_pin)));
            result.add(new CommonGroupGridSelectDialog.GroupItem(soundItems, ResourceUtils2.getString(R.string.description_ypms)));
        }

        SubjectModelConfig config = AppContext.subjectConfig;
        // Writing needs subject support, a user without the special writing mode, writing enabled
        // or already active, no video and no lock.
        if (config.hasWritingMode && config.NoHasSpecialWritingMode(AppContext.user) && (writingEnabled || isWritten) && getAgcVideo() == null && !isVideoPage() && !isLocked) {
            List<CommonGroupGridSelectDialog.GridItem> writingItem = new ArrayList<>();
            writingItem.add(new CommonGroupGridSelectDialog.GridItem(7, R.drawable.ls_icon_choose_writing_portrait, ResourceUtils2.getString(R.string.description_write)));
            result.add(new CommonGroupGridSelectDialog.GroupItem(writingItem, ResourceUtils2.getString(R.string.description_write_mode)));
        }

        // Screen recording (id 9) needs subject support plus either existing video or, with no
        // pages yet, lesson pictures or photo attaches.
        if (AppContext.subjectConfig.hasSreenRecInCustomWork && (getAgcVideo() != null
                || isVideoPage()
                || (getPageSize() == 0 && (hasAttaches() || hasAttachOrPhotos())))) {
            List<CommonGroupGridSelectDialog.GridItem> mediaItems = new ArrayList<>();
            mediaItems.add(new CommonGroupGridSelectDialog.GridItem(9, R.drawable.ls_icon_choose_screencap_portrait, ResourceUtils2.getString(R.string.button_bblz)));
            result.add(new CommonGroupGridSelectDialog.GroupItem(mediaItems, ResourceUtils2.getString(R.string.description_lpms)));
        }

        return result;
    }

    /**
     * An agcVideo counts as one page. For example, no pages and no video gives 0 < 1, so true; a
     * video with no pages gives 1, so false.
     */
    public boolean isPageEmpty() {
        return (getAgcVideo() != null ? 1 : getPageSize()) < 1;
    }

    /**
     * Pages without pluggable units pass an empty list so the editor never gets null units; the
     * cached frame and background lists are passed as they are.
     */
    private void showTextFrameEditor(String photoPath, String drawPath, boolean canCrop) {
        ArrayList<PluggableUnitBean> pluggableUnit = new ArrayList<>();

        List<PluggableUnitBean> units = content.pages.get(getPageIndex()).pluggableUnit;
        if (units == null || units.size() <= 0) {
            units = pluggableUnit;
        }
        SPageItem pageItem = getPageItemOfType(getPageIndex(), eFileType.PageText);

        getView().showTextFrameEditor(photoPath, drawPath, pageItem.content, canCrop, units, pictureFrames, pictureBackgrounds);
    }

    /**
     * The view shows the name dialog prefilled with the content title; the dialog's result later
     * reaches one of the save methods.
     */
    public void showCreateNameDialog(boolean isEdit, eCoursewareContentType coursewareType, final ResultCallback3<String> callback, eAgcType type) {
        getView().showNameDialog(contentEditor.getContent().title, ResourceUtils2.getString(R.string.description_set_work_name_num_limit), isEdit, type, coursewareType, callback);
    }

    /**
     * The type label is the music text for music_score, the course text for any other type, and a
     * third string when type is null. Teachers see it in a prompt limited to 50 characters, and
     * the input is capped at 50 as well.
     */
    public void showNameInputDialog(boolean isEdit, eAgcType type, LoadingDialogView loadingDialog, BaseActivity activity, String name,
                                    ResultCallback3<String> callback, InputDialog.OnCancelListener cancelListener) {
        String id = contentEditor.getContent().id;
        String typeName = type != null
                ? ResourceUtils2.getString(type == eAgcType.music_score ? R.string.description_music : R.string.description_course)
                : ResourceUtils2.getString(R.string.description_k_jian);
        InputDialog dialog = new InputDialog(activity, ResourceUtils2.getString(R.string.title_t_shi),
                TextUtils.isEmpty(name) ? contentEditor.getContent().title : name,
                AppContext.user.isTeacher()
                        ? String.format(ResourceUtils2.getString(R.string.description_pls_input_name), typeName, 50)
                        : ResourceUtils2.getString(R.string.description_set_work_name_num_limit),
                input -> onNameInput(loadingDialog, id, callback, activity, isEdit, type, input));
        InputDialog limitedDialog = dialog.setMaxLength(50).setTip(ResourceUtils2.getString(R.string.description_zpmcgcqkzz));
        limitedDialog.setOnCancelListener(cancelListener);
        limitedDialog.show();
    }

    /**
     * An empty name only shows a toast and never calls back. Without an id the work is created
     * with the presenter's resolved courseware type. With an id, an unchanged name submits and a
     * new name renames.
     */
    private void onNameInput(LoadingDialogView loadingDialog, String id, ResultCallback3<String> callback, BaseActivity activity,
                             boolean isEdit, eAgcType type, String name) {
        if (!TextUtils.isEmpty(name)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            if (TextUtils.isEmpty(id)) {
                contentEditor.setResultCallback((success, descriptor) -> {
                    if (loadingDialog != null) {
                        Log.i("presenter", "2");
                        loadingDialog.dismiss();
                    }
                    callback.onResult(success, descriptor);
                });
                contentEditor.createWork(activity, name, isEdit, eWayCreationType.all, type, resolveCoursewareType(coursewareType));
            } else {
                contentEditor.setResultCallback((success, descriptor) -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    callback.onResult(success, descriptor);
                });
                if (name.equals(contentEditor.getContent().title)) {
                    contentEditor.submitWork(activity, id);
                } else {
                    contentEditor.renameWork(activity, id, name);
                }
            }
        } else {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_input_name));
        }
    }

    /**
     * Saves the given text as the content title through the editor.
     */
    public void saveWorkFromText(String result, final ResultCallback3<String> callback) {
        contentEditor.setResultCallback((success, descriptor) -> {
            getView().hideLoading();
            callback.onResult(success, descriptor);
        });
        contentEditor.saveTitle(result, getActivity());
    }

    public void clearRecord() {
        needsRefresh = false;
    }

    public void setDuration(int pageIndex, int duration) {
        contentEditor.setDuration(pageIndex, duration);
    }

    /**
     * Creates and stores an empty list on the content when it has none, so callers can iterate
     * without null checks.
     */
    public List<SContentPage> getPages() {
        if (content.pages == null) {
            content.pages = new ArrayList<>();
        }
        return content.pages;
    }

    public String getTitle() {
        return content.title;
    }

    public int getPageSize() {
        if (getPages() != null) {
            return getPages().size();
        }
        return 0;
    }

    public int getPageCount() {
        return contentEditor.getPageCount();
    }

    public int getStepCount() {
        return contentEditor.getStepCount();
    }

    /**
     * Returns the first item of the type, or a new detached SPageItem when there is none or the
     * page has no items, so callers can read fields freely; writes to that detached item do not
     * reach the page. The page itself must not be null.
     */
    public SPageItem findItemByType(SContentPage page, eFileType type) {
        if (page.items == null) {
            return new SPageItem();
        }
        List<SPageItem> items = new ArrayList<>();
        for (SPageItem item : page.items) {
            if (item.fileType == type) {
                items.add(item);
            }
        }

        if (items.size() > 0) {
            return items.get(0);
        } else {
            return new SPageItem();
        }
    }

    /**
     * Removes the current page's audio item and the content audio, leaves audio editing, and shows
     * the record button again unless the first page still holds audio.
     */
    public void resetAudioSetting() {
        stopPlayer();
        contentEditor.removeItem(getPageIndex(), eFileType.PageAudio);
        contentEditor.setAudio(null);
        setAudioEditing(false);
        getView().setRecording(false);
        getView().setRecordButtonVisible(!isAudioOnFirstPage());
        getView().refreshPreview();
        getView().refreshCurrentPage();
    }

    public void resetVideoHolder() {
        contentEditor.setVideoHolder(UrlConstants.EMPTY_VIDEO);
    }

    public void stopAndRefresh() {
        stopPlayer();
        getView().finishEditing();
    }

    /**
     * Same flow as onNameInput, with the view's loading indicator and the given creation type. An
     * empty name only shows a toast, and the callback is never invoked.
     */
    public void saveWorkByName(boolean isEdit, eWayCreationType wayCreationType, eAgcType type, String name, final ResultCallback3<String> callback) {
        final String id = contentEditor.getContent().id;

        if (!TextUtils.isEmpty(name)) {
            getView().showLoading();
            if (TextUtils.isEmpty(id)) {
                contentEditor.setResultCallback((success, descriptor) -> {
                    getView().hideLoading();
                    callback.onResult(success, descriptor);
                });
                contentEditor.createWork(getActivity(), name, isEdit, wayCreationType, type, resolveCoursewareType(coursewareType));
            } else {
                contentEditor.setResultCallback((success, descriptor) -> {
                    getView().hideLoading();
                    callback.onResult(success, descriptor);
                });
                // same name: submit without renaming
                if (name.equals(contentEditor.getContent().title)) {
                    contentEditor.submitWork(getActivity(), id);
                } else {
                    contentEditor.renameWork(getActivity(), id, name);
                }
            }
        } else {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_input_name));
        }
    }

    /**
     * Renames directly without a name check or a loading indicator of its own; the callback still
     * hides loading.
     */
    public void renameWork(String id, String name, final ResultCallback3<String> callback) {
        contentEditor.setResultCallback((success, descriptor) -> {
            getView().hideLoading();
            callback.onResult(success, descriptor);
        });
        contentEditor.renameWork(getActivity(), id, name);
    }

    /**
     * Like saveWorkByName, but takes the creation type from the presenter and resolves the given
     * courseware type.
     */
    public void saveNamedWork(String name, boolean isEdit, eAgcType type, eCoursewareContentType coursewareContentType, final ResultCallback3<String> callback) {
        final String id = contentEditor.getContent().id;

        if (!TextUtils.isEmpty(name)) {
            getView().showLoading();
            if (TextUtils.isEmpty(id)) {
                contentEditor.setResultCallback((success, descriptor) -> {
                    getView().hideLoading();
                    callback.onResult(success, descriptor);
                });
                contentEditor.createWork(getActivity(), name, isEdit, creationType, type, resolveCoursewareType(coursewareContentType));
            } else {
                contentEditor.setResultCallback((success, descriptor) -> {
                    getView().hideLoading();
                    callback.onResult(success, descriptor);
                });
                // same name: submit without renaming
                if (name.equals(contentEditor.getContent().title)) {
                    contentEditor.submitWork(getActivity(), id);
                } else {
                    contentEditor.renameWork(getActivity(), id, name);
                }
            }
        } else {
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_input_name));
        }
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Uses the raw pageIndex and checks the bounds first, so a stale index gives false and does
     * not throw.
     */
    public boolean isCurrentPageFilled() {
        return pageIndex >= 0 && getPageSize() > pageIndex && CustomAttachHelper.isReadingPage(getPage(pageIndex));
    }

    /**
     * Indexes past the end give null.
     */
    public SContentPage getPage(int index) {
        if (getPages().size() > index) {
            return getPages().get(index);
        }
        return null;
    }

    public SAgcAudio getAudio() {
        return content.agcAudio;
    }

    public SAgcVideo getAgcVideo() {
        return content.agcVideo;
    }

    /**
     * Duration is the last breakpoint; for example, breakpoints [1200, 3400] give 3400. The result
     * is null without audio or without breakpoints.
     */
    public SongModel getSongModel() {
        if (getAudio() != null) {
            SongModel songModel = new SongModel();
            songModel.setFileUrl(getAudio().audioUrl);
            int[] breakpoint = IntentUtils.stringToIntArray(getAudio().breakpoint);
            if (breakpoint != null) {
                songModel.setDuration(breakpoint[breakpoint.length - 1]);
                return songModel;
            }
        }

        return null;
    }

    public String getWriteModeStepDesc() {
        return String.format(ResourceUtils2.getString(R.string.description_do_creation_has_write_mode_step_desc_port)
                , CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration());
    }

    /**
     * True without audio, false for audio with no breakpoints, and otherwise true only when the
     * number of breakpoints equals the item count from the last getPageItems; for example, 3
     * breakpoints and 3 items give true.
     */
    public boolean isAudioComplete() {
        if (getAudio() != null) {
            int[] breakpoint = IntentUtils.stringToIntArray(getAudio().breakpoint);
            if (breakpoint != null) {
                return breakpoint.length == getRecordCount();
            }
            return false;
        }
        return true;
    }

    public String getSolutionStepDesc() {
        if (AppContext.user.isTeacher()) {
            String desc = String.format(ResourceUtils2.getString(R.string.description_do_create_solution_teacher_step_desc_port)
                    , CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration());
            return desc;
        } else {
            String desc = String.format(ResourceUtils2.getString(R.string.description_do_create_solution_student_step_desc_port)
                    , CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration());
            return desc;
        }
    }

    /**
     * Video CustomAnswer content that is not answer-only gets the video text. Otherwise the
     * courseware type chooses; none, null and unknown types all fall back to the general homework
     * text.
     */
    public String getCreateStepDesc() {
        String desc = "";
        if (contentType == eContentType.CustomAnswer && !isAnswerOnly && hasVideoStep) {
            desc = String.format(ResourceUtils2.getString(R.string.description_do_video_homework_step_desc_port)
                    , CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration());
        } else {
            if (coursewareType == eCoursewareContentType.none) {
                desc = String.format(ResourceUtils2.getString(R.string.description_do_create_homework_step_desc_port)
                        , CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration());
            } else if (coursewareType == eCoursewareContentType.audioPPT) {
                desc = ResourceUtils2.getString(R.string.description_do_create_agc_step_desc);
            } else if (coursewareType == eCoursewareContentType.video) {
                desc = String.format(ResourceUtils2.getString(R.string.description_do_video_homework_step_desc_port)
                        , CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration());
            } else if (coursewareType == eCoursewareContentType.audio) {
                desc = ResourceUtils2.getString(R.string.description_do_audio_homework_step_desc_port);
            } else {
                desc = String.format(ResourceUtils2.getString(R.string.description_do_create_homework_step_desc_port)
                        , CameraActivity.getMaxDuration(), CameraActivity.getRecordDuration());
            }
        }
        return desc;
    }

    public boolean hasAudioUrl() {
        return (getAudio() != null && !TextUtils.isEmpty(getAudio().audioUrl));
    }

    /**
     * Blocked when there is no page and no agcVideo. With content, blocked only in edit mode with
     * an audio mode while audio editing is off; for example, 1 page, inEditMode, mode audio and
     * isAudioEditing false give true.
     */
    public boolean isEditBlocked() {
        if (getPageSize() != 0 || getAgcVideo() != null) {
            if (inEditMode) {
                if ((mediaMode == SelectMediaDialog.eSelectMediaMode.audio || mediaMode == SelectMediaDialog.eSelectMediaMode.local_audio)
                        && !isAudioEditingFlag()) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }
}
