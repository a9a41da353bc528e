/*
 * Presents an editor for a multi-page work: an SAgcContent whose pages hold typed items (photo,
 * drawing, mix image, frame renderings, text, audio) is changed through a PageEditor. Results from
 * pickers, the camera, the drawing board, the frame picker and the recorders are written into the
 * page index the view reports as current. Attachment lists can first be expanded into lesson
 * pictures by a DataLoader, then offered on a selection screen whose picks become new pages. Save,
 * create and rename calls install a result callback on the editor before starting; those callbacks
 * hide loading and forward the result. One AudioPlayer at a time plays voice clips.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.appplugin.lingshiappplugin.common.view.PositionText;
import static android.app.Activity.RESULT_OK;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import upload.FinishCallback;
import upload.ResultCallback3;
import callbacks.SetStateCallback;

import com.arthenica.mobileffmpeg.Config;
import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.apppages.model.PictureBgResponse;
import com.quanevan.service.apppages.model.PictureFrameResponse;
import com.quanevan.service.apppages.model.ePictureContentType;
import com.quanevan.service.apppages.model.eSubassemblyType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.PluggableUnitBean;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.SelectedClassOrStudentParam;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCreateAgcArouterType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags;
import com.quanevan.tyty.common.app.UrlConstants;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.MedialSelector.SmartCropImageActivity;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.common.tools.solvent.RecordingVideoActivity;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.homework.custom.AudioRecordDialog;
import com.quanevan.tyty.inst.ui.homework.custom.LocalImageLoader;
import com.quanevan.tyty.inst.ui.homework.custom.PageEditor;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupUploadForStu;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;

import com.quanevan.tyty.inst.ui.homework.custom.dotask.ClassSelectDialog;

import com.quanevan.tyty.inst.ui.homework.custom.dotask.AudioDownloader;

import ea.DoodleInfo;

import frame.PictureFrameInfo;

import holder.ShowHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import resources.ResourceUtils2;

import strings.StringUtils;

import a5.DataLoader;
import utils.FileUtils;
import utils.JsonHelper;
import a5.PermissionHelper;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.CreateWorksView;

/**
 * agcContent is non-null from construction on, so page lookups can read agcContent.pages directly,
 * and getPages() creates that list when it is null. Every constructor is private, so instances
 * come from createNew and createForAnswer.
 */
public class CreateWorksPresenter extends BasePresenter<CreateWorksView> {

    /**
     * Set only by the seven-argument constructor; createNew passes null for both.
     */
    private String workId, workTitle;

    /**
     * Each constructor replaces a null argument with a new SAgcContent before calling editor.init.
     * Many methods read agcContent.pages by index next to editor calls for the same index.
     */
    private SAgcContent agcContent;

    /**
     * Created in every constructor. Its network results come back through setResultCallback, which
     * each save path overwrites just before starting its editor call.
     */
    private PageEditor editor;
    private boolean newFlag, courseFlag;
    private boolean pending;

    /**
     * CustomAnswer for presenters from createForAnswer; createNew takes it from the caller. Passed
     * to editor.init.
     */
    private eContentType contentType;
    /**
     * Forwarded to the editor's createWork, createClassWork and createAudioWork calls; null for
     * presenters built by createForAnswer.
     */
    private eCoursewareContentType courseType;
    /**
     * Pictures expanded from lesson attachments by download(): null until download runs, then
     * replaced by a new list on each run. Each entry is a PagePhotoMix attach that carries only a
     * contentUrl.
     */
    private List<SAgcAttach> attachments;
    /**
     * Created on first use by saveVideoLocal or saveAudioLocal and reused afterwards;
     * releaseVoicePlayer cancels it.
     */
    private AudioDownloader audioDownloader;
    /**
     * Set when ensurePage or showAudioRecorder has to start from zero pages. While it is set,
     * those methods refresh the page list and show the editor tools. Cleared by clearDirty,
     * cancelEdit and the audio recorder's finish and dismiss paths.
     */
    private boolean dirty;
    /**
     * Attachments given to createForAnswer, possibly null. Its photo-type entries decide
     * hasTaskAttachment, and download() expands its lesson entries.
     */
    private List<SAgcAttach> attachList;
    private boolean shareFlag, previewFlag;
    /**
     * Held in a field so the dialog's own callbacks can push picked classes or students back into
     * it after the picker activity returns.
     */
    ClassSelectDialog classSelectDialog;

    /**
     * Last frame result from onPictureFrameChosen that had a background, corner or side URL.
     */
    private PictureFrameInfo pendingFrame;

    /**
     * Frame and background catalogs copied from AppContext.flags by loadPictureFrames and handed
     * to the frame picker; null before that call.
     */
    private List<PictureFrameResponse.PictureFrameBean> pictureFrames;
    private List<PictureBgResponse.PictureBgBean> pictureBgs;

    /**
     * When non-null, resolveActivity prefers it over the view's activity. createWork and its
     * result handlers also show progress through it.
     */
    private BaseActivity baseActivity;

    /**
     * At most one player is held; each setter releases the previous player before replacing it.
     */
    private AudioPlayer voicePlayer;
    /**
     * Created by showVoiceRecorder on first use and reused for later openings.
     */
    private VoiceRecordPopup voicePopup;

    /**
     * Used by createForAnswer. The content type is fixed to CustomAnswer, and attachList,
     * shareFlag and previewFlag are kept for the answer flow; workId, workTitle and courseType
     * stay null.
     */
    private CreateWorksPresenter(boolean newFlag, boolean courseFlag, boolean shareFlag, List<SAgcAttach> attachList, SAgcContent agcContent, boolean previewFlag) {
        this.newFlag = newFlag;
        this.attachList = attachList;
        this.agcContent = agcContent;
        this.editor = new PageEditor();
        // Replacing null here, before editor.init, keeps agcContent non-null for every later page
        // lookup.
        if (agcContent == null) {
            this.agcContent = new SAgcContent();
        }
        this.contentType = eContentType.CustomAnswer;
        this.courseFlag = courseFlag;
        this.editor.init(contentType, this.agcContent);

        this.shareFlag = shareFlag;
        this.previewFlag = previewFlag;
    }

    private CreateWorksPresenter(boolean newFlag, boolean courseFlag, SAgcContent agcContent, eContentType contentType, eCoursewareContentType courseType) {
        this(null, null, newFlag, courseFlag, contentType, agcContent, courseType);
    }

    /**
     * Main constructor behind createNew. The null check runs before editor.init, so the editor is
     * initialized with the non-null object the presenter keeps.
     */
    private CreateWorksPresenter(String workId, String workTitle, boolean newFlag, boolean courseFlag, eContentType contentType, SAgcContent agcContent, eCoursewareContentType courseType) {
        this.workId = workId;
        this.workTitle = workTitle;
        this.newFlag = newFlag;
        this.agcContent = agcContent;
        this.courseType = courseType;
        this.editor = new PageEditor();

        if (agcContent == null) {
            this.agcContent = new SAgcContent();
        }

        this.contentType = contentType;
        this.courseFlag = courseFlag;
        this.editor.init(contentType, this.agcContent);
    }

    /**
     * Builds a presenter for a new work: newFlag is true and workId and workTitle are null.
     */
    public static CreateWorksPresenter createNew(boolean courseFlag, SAgcContent agcContent, eContentType contentType, eCoursewareContentType courseType) {
        return new CreateWorksPresenter(true, courseFlag, agcContent, contentType, courseType);
    }

    /**
     * Builds a presenter for answering, carrying the attachment list that addAttachments,
     * startRecording and hasContent read.
     */
    public static CreateWorksPresenter createForAnswer(boolean newFlag, boolean courseFlag, boolean shareFlag, List<SAgcAttach> attachList, SAgcContent agcContent, boolean previewFlag) {
        return new CreateWorksPresenter(newFlag, courseFlag, shareFlag, attachList, agcContent, previewFlag);
    }

    /**
     * Dialogs, permission requests and editor network calls here take their activity from this
     * method, so baseActivity, when set, overrides the view's activity.
     */
    private BaseActivity resolveActivity() {
        if (baseActivity != null) {
            return baseActivity.getActivity2();
        }
        return getView().getActivity();
    }

    /**
     * Opens the voice recorder popup for the current page. Playback is stopped first so a playing
     * clip does not overlap the recording. The popup and its listener are built once; later calls
     * only show it, reset it and start the recorder again. A non-empty recorded path is stored as
     * the PageAudio item of the page the view reports when recording ends, then the page is saved
     * and the view told audio exists. The popup is dismissed and the view's voice dialog closed in
     * both the recorded and the cancel path.
     */
    private void showVoiceRecorder() {
        stopVoice();
        if (voicePopup == null) {
            voicePopup = new VoiceRecordPopup(getView().getActivity());
            voicePopup.setFocusable(false);
            voicePopup.setOutsideTouchable(false);

            voicePopup.setListener(new VoiceRecordPopup.OnRecordListener() {
                @Override
                public void onRecorded(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        getView().setLoading(true);
                        // The page type is derived from the file path by IntentUtils before the
                        // audio item is written.
                        setPageType(getCurrentPageIndex(), IntentUtils.getMediaType(path));
                        updatePageItem(getCurrentPageIndex(), eFileType.PageAudio, path);

                        savePage();
                        getView().setHasAudio(true);
                    }
                    voicePopup.dismiss();
                    getView().closeVoiceDialog();
                }

                @Override
                public void cancel() {
                    voicePopup.dismiss();
                    getView().closeVoiceDialog();
                }
            });
        }
        getView().showPopup(voicePopup);
        // reset() runs on every opening, including reuse of the same popup instance, before the
        // recorder is shown.
        voicePopup.reset();
        voicePopup.showRecorder();
        getView().onVoiceRecordOpened();
    }

    /**
     * Releases the current player but keeps the reference, so getVoicePlayer and toggleVoice still
     * see it; releaseVoicePlayer also drops it.
     */
    public void stopVoice() {
        if (voicePlayer != null)
            voicePlayer.release();
    }

    /**
     * Full teardown: releases and clears the player and cancels any media download started by
     * saveVideoLocal or saveAudioLocal.
     */
    public void releaseVoicePlayer() {
        stopVoice();
        voicePlayer = null;
        if (audioDownloader != null)
            audioDownloader.cancel();
    }

    /**
     * Expands lesson attachments into picture attachments and then opens the selection screen. A
     * null list returns at once without showing progress or calling callback. Otherwise
     * attachments is reset, and one DataLoader and one delayed progress dialog are shared by all
     * entries. An entry is downloaded only when it has a contentId and either a contentType or a
     * fileType other than PageVideo. Example: contentId set, contentType null and fileType
     * PagePhoto passes the second test; fileType PageVideo is skipped.
     */
    private void download(List<SAgcAttach> attachList, FinishCallback callback) {
        if (attachList == null) {
            return;
        }

        attachments = new ArrayList<>();

        DataLoader loader = new DataLoader("downloadStory");

        ShowPercentProgress progress = new ShowPercentProgress(resolveActivity());
        progress.showDelayed();

        for (SAgcAttach attach : attachList) {
            if (!TextUtils.isEmpty(attach.contentId) && attach.contentType != null) {
                downloadAttachment(attach, callback, loader, progress);
            } else if (attach.fileType != null && attach.fileType != eFileType.PageVideo && !StringUtils.isEmpty(attach.contentId)) {
                downloadAttachment(attach, callback, loader, progress);
            }
        }

        // Registered after the loop. Tasks are added to the loader only inside loadAttachLesson,
        // after each permission request is granted.
        loader.onAllFinished(success -> onDownloadFinished(progress, callback, success));
    }

    /**
     * Asks PermissionHelper for permission with the resolved activity and continues in
     * loadAttachLesson with the grant result.
     */
    private void downloadAttachment(SAgcAttach attach, FinishCallback callback, DataLoader loader, ShowPercentProgress progress) {
        PermissionHelper.INSTANCE.requestPermission(resolveActivity(), success -> loadAttachLesson(loader, attach, progress, success));
    }

    /**
     * A denied permission returns before loader.addTask, so that attachment adds no task and no
     * pictures. Otherwise a 'waitLesson' task is added, and a ShowHolder collects the loaded
     * Lesson until addLessonPictures completes the task. Agc loads contentId as Agc. AgcShow with
     * attachType 1 loads nothing. Other AgcShow entries load sourceContentId, as EduLesson when
     * the source is EduLesson and otherwise with the source's own type. Every remaining type loads
     * as EduLesson: EduShow by sourceContentId, the others by contentId.
     */
    private void loadAttachLesson(DataLoader loader, SAgcAttach attach, ShowPercentProgress progress, boolean success) {
        if (!success) {
            return;
        }

        ShowHolder<Lesson> h = new ShowHolder<>();
        FinishCallback callback = loader.addTask("waitLesson");
        eContentType type = attach.contentType;
        if (type == eContentType.Agc) {
            AppContext.lessonManager.loadLesson(attach.contentId, eContentType.Agc, null, progress.getProgressManager(), (s, result) -> {
                onAgcLessonLoaded(h, callback, s, result);
            });
            return;
        }

        if (type == eContentType.AgcShow) {
            // attachType 1 skips loading. The holder stays empty, so addLessonPictures adds
            // nothing but still completes the task with success.
            if (attach.attachType == 1) {
                postLessonResult(h, callback, true);
                return;
            }

            eContentType subType = attach.sourceContentType;
            if (subType == eContentType.EduLesson) {
                AppContext.lessonManager.loadLesson(attach.sourceContentId, eContentType.EduLesson, null, progress.getProgressManager(), (s, result) -> {
                    onEduLessonLoaded(h, callback, s, result);
                });
                return;
            }

            AppContext.lessonManager.loadLesson(attach.sourceContentId, subType, null, progress.getProgressManager(), (s, result) -> {
                onShowLessonLoaded(h, callback, s, result);
            });
            return;
        }

        // Example: an EduShow attach with sourceContentId S loads S, while any other remaining
        // type loads its own contentId; both load as EduLesson.
        String showId = type == eContentType.EduShow ? attach.sourceContentId : attach.contentId;
        AppContext.lessonManager.loadLesson(showId, eContentType.EduLesson, null, progress.getProgressManager(), (s, result) -> {
            onEduShowLessonLoaded(h, callback, s, result);
        });
    }

    /**
     * Hides the progress and opens the selection screen whatever flag the loader reports. The
     * caller's callback is settled later by submitAttachments or onPhotosSelected.
     */
    private void onDownloadFinished(ShowPercentProgress progress, FinishCallback callback, boolean success) {
        progress.hideDialog();
        submitAttachments(callback);
    }

    /**
     * Posts onto AppContext.flags.handler, so appending to attachments and completing the loader
     * task run on that handler's thread rather than directly inside the lesson manager callback.
     */
    private void postLessonResult(ShowHolder<Lesson> h, FinishCallback callback, boolean success) {
        AppContext.flags.handler.post(() -> addLessonPictures(h, callback, success));
    }

    /**
     * This and the three handlers below keep the lesson only on success and post the result either
     * way, so the loader task is completed for failed loads too.
     */
    private void onAgcLessonLoaded(ShowHolder<Lesson> h, FinishCallback callback, boolean success, Lesson result) {
        if (success) {
            h.set(result);
        }
        postLessonResult(h, callback, success);
    }

    private void onEduLessonLoaded(ShowHolder<Lesson> h, FinishCallback callback, boolean success, Lesson result) {
        if (success) {
            h.set(result);
        }
        postLessonResult(h, callback, success);
    }

    private void onShowLessonLoaded(ShowHolder<Lesson> h, FinishCallback callback, boolean success, Lesson result) {
        if (success) {
            h.set(result);
        }
        postLessonResult(h, callback, success);
    }

    private void onEduShowLessonLoaded(ShowHolder<Lesson> h, FinishCallback callback, boolean success, Lesson result) {
        if (success) {
            h.set(result);
        }
        postLessonResult(h, callback, success);
    }

    /**
     * Turns each picture URL of the loaded lesson into a PagePhotoMix attach appended to
     * attachments. A failed or skipped load leaves the holder empty and adds nothing. The task is
     * completed with the load's success flag in every case, so a missing lesson does not hold back
     * onAllFinished.
     */
    private void addLessonPictures(ShowHolder<Lesson> h, FinishCallback callback, boolean success) {
        Lesson lesson = h.value;
        if (lesson != null) {
            if (lesson.hasPictures()) {
                for (String imgUrl : lesson.getPictures()) {
                    SAgcAttach attach = new SAgcAttach();
                    attach.fileType = eFileType.PagePhotoMix;
                    attach.contentUrl = imgUrl;
                    attachments.add(attach);
                }
            }
        }

        callback.onFinish(success);
    }

    /**
     * Opens SelectAttachActivity with the candidate pictures; visible is true only when the work
     * has no pages yet. If there are no photo-type entries in attachList and no downloaded
     * pictures, it shows a message and reports false. Without downloaded pictures the whole
     * attachList is offered, non-photo entries included. With them, the downloaded pictures come
     * first, followed only by the PagePhoto, PagePhotoMix and PagePhotoDraw entries of attachList.
     * Example: two lesson pictures plus attachList [PagePhoto, PageAudio] offers three items.
     */
    private void submitAttachments(FinishCallback callback) {

        boolean visible = getPageCount() == 0;
        if (!hasTaskAttachment() && !hasAttachments()) {
            getView().showMessage(ResourceUtils2.getString(R.string.message_tst_no_task_material));
            if (callback != null) {
                callback.onFinish(false);
            }
            return;
        }


        List<SAgcAttach> attachList = new ArrayList<>();
        // attachList is non-null on this branch: getting past the check above without downloaded
        // pictures requires hasTaskAttachment, which requires attachList.
        if (attachments == null || attachments.isEmpty()) {
            attachList.addAll(this.attachList);

        } else {
            attachList.addAll(attachments);
            if (this.attachList != null) {
                for (SAgcAttach attach : this.attachList) {
                    if (attach.fileType == eFileType.PagePhoto ||
                            attach.fileType == eFileType.PagePhotoMix ||
                            attach.fileType == eFileType.PagePhotoDraw) {
                        attachList.add(attach);
                    }
                }
            }
        }

        SelectAttachActivity.startForResult(getView().getLauncher(), visible, attachList, (resultVal) -> onPhotosSelected(callback, resultVal));
    }

    /**
     * Reports whether anything was picked before the pages change. Each picked attach adds a
     * PagePhoto item to editor.getCurrentPage() and sets the PagePhotoMix URL on the last page to
     * the same contentUrl. insertIndex is the page count before the loop, so with 3 pages
     * beforehand the view scrolls to index 3. A null or empty pick leaves the screen unchanged.
     */
    private void onPhotosSelected(FinishCallback callback, List list) {
        if (callback != null) {
            callback.onFinish(list != null && !list.isEmpty());
        }
        List<SAgcAttach> result = list;
        if (result != null && !result.isEmpty()) {
            getView().setPageVisibility(View.VISIBLE, View.VISIBLE);

            int insertIndex = getPageCount();
            for (SAgcAttach attach : result) {
                addPageItem(eFileType.PagePhoto, attach.contentUrl);
                editor.setItemUrl(getPageCount() - 1, eFileType.PagePhotoMix, attach.contentUrl);
            }
            getView().setCurrentPage(getCurrentPageIndex());
            getView().refreshPages();
            getView().refreshState();
            getView().scrollToPage(insertIndex);
        }
    }

    /**
     * A work with an agcVideo is shown as one page, however many pages its content holds.
     */
    public int getDisplayPageCount() {
        if (getAgcVideo() != null) {
            return 1;
        }
        return getPageCount();
    }

    /**
     * Seeds the text dialog from the current page's PageText item. Content that parses as a JSON
     * object is read as a PositionText, which supplies the text and color. Content that is not
     * JSON is shown as it is, with the first palette color. Missing content starts empty with that
     * color. findPageItem returns a new SPageItem rather than null when the page has no text item.
     */
    public void editText() {
        SPageItem textItem = findPageItem(getCurrentPageIndex(), eFileType.PageText);
        TextEditDialog dialog = new TextEditDialog(resolveActivity());
        if (textItem.content != null) {
            try {
                JSONObject jsonObject = new JSONObject(textItem.content);
                PositionText positionText = new Gson().fromJson(textItem.content, PositionText.class);
                dialog.setTextAndColor(positionText.toString(), positionText.getColorInt());
            } catch (JSONException e) {
                dialog.setTextAndColor(textItem.content, Color.parseColor(TextEditDialog.COLORS[0]));
            }
        } else {
            dialog.setTextAndColor(null, Color.parseColor(TextEditDialog.COLORS[0]));
        }
        dialog.setOnConfirmListener((text, color) -> onTextEdited(dialog, text, color));
        dialog.show();
    }

    /**
     * Applies the dialog result to the current page. Non-empty text is stored as PositionText JSON
     * after the frame info is re-applied, when the page has a renderings URL and pluggable units.
     * Empty text with existing PageText content removes that item, re-applying the frame the same
     * way. Empty text without content only shows a prompt. The first two cases save the page and
     * refresh the preview; the dialog is dismissed in all three.
     */
    private void onTextEdited(TextEditDialog dialog, String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            if (findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings) != null && !StringUtils.isEmpty(findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings).contentUrl)) {
                SPageItem item = findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings);
                if (agcContent.pages.get(getCurrentPageIndex()).pluggableUnit != null) {
                    // The frame info is rebuilt from the renderings item's background, corner and
                    // side URLs and the page's pluggable units, with an empty string as the fourth
                    // argument.
                    PictureFrameInfo info = new PictureFrameInfo(item.imgBgUrl, item.imgBianTop, item.imgBian, "", agcContent.pages.get(getCurrentPageIndex()).pluggableUnit);
                    editor.setPictureFrameInfo(getCurrentPageIndex(), info);
                }
            }
            // Text containing '{' is tried as JSON. On success its position and scale are kept and
            // only the color is replaced by the dialog's. On a JSONException the text is stored as
            // plain text at 0,0 with scale 1.0. Example: 'a{b' fails to parse and is saved as text
            // 'a{b', 0, 0, color, 1.0.
            if (text.contains("{")) {
                try {
                    JSONObject jsonObject = new JSONObject(text);

                    PositionText positionText = new Gson().fromJson(text, PositionText.class);
                    PositionText saveText = new PositionText(positionText.text, positionText.perX, positionText.perY, color, positionText.scale);
                    editor.setPositionText(getCurrentPageIndex(), new Gson().toJson(saveText));
                } catch (JSONException e) {
                    PositionText saveText = new PositionText(text, 0, 0, color, 1.0f);
                    editor.setPositionText(getCurrentPageIndex(), new Gson().toJson(saveText));
                }
            } else {
                PositionText saveText = new PositionText(text, 0, 0, color, 1.0f);
                editor.setPositionText(getCurrentPageIndex(), new Gson().toJson(saveText));
            }
            savePage();
            getView().refreshPreview();
        } else if (findPageItem(getCurrentPageIndex(), eFileType.PageText).content != null) {
            editor.removeItem(getCurrentPageIndex(), eFileType.PageText);
            if (findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings) != null && !StringUtils.isEmpty(findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings).contentUrl)) {
                SPageItem item = findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings);
                if (agcContent.pages.get(getCurrentPageIndex()).pluggableUnit != null) {
                    PictureFrameInfo info = new PictureFrameInfo(item.imgBgUrl, item.imgBianTop, item.imgBian, "", agcContent.pages.get(getCurrentPageIndex()).pluggableUnit);
                    editor.setPictureFrameInfo(getCurrentPageIndex(), info);
                }
            }
            savePage();
            getView().refreshPreview();
        } else {
            getView().showMessage(ResourceUtils2.getString(R.string.message_tst_input_word_describe));
        }
        dialog.dismiss();
    }

    /**
     * Collects local file paths for the current page's photo and drawing, then opens the drawing
     * board with them. The two loader tasks run side by side. A local URL is used directly, a
     * remote URL is fetched through LocalImageLoader, and an empty URL completes at once and
     * leaves that slot null.
     */
    public void editPhoto() {
        SPageItem photoItem = findPageItem(getCurrentPageIndex(), eFileType.PagePhoto);
        SPageItem drawingItem = findPageItem(getCurrentPageIndex(), eFileType.PagePhotoDraw);


        // Slot 0 holds the photo path and slot 1 the drawing path; the static fill helpers write
        // into this array from the loader callbacks.
        String[] array = new String[2];
        DataLoader loader = new DataLoader("editPhoto");
        FinishCallback callback0 = loader.addTask("loadPhoto");
        FinishCallback callback1 = loader.addTask("loadPhotoDraw");
        if (FileUtils.isLocalFile(photoItem.contentUrl)) {
            array[0] = photoItem.contentUrl;
            callback0.onFinish(true);
        } else if (!TextUtils.isEmpty(photoItem.contentUrl)) {
            LocalImageLoader.loadImage(photoItem.contentUrl, (s, path) -> fillPhotoPath(array, callback0, s, path));
        } else {
            callback0.onFinish(true);
        }
        if (FileUtils.isLocalFile(drawingItem.contentUrl)) {
            array[1] = drawingItem.contentUrl;
            callback1.onFinish(true);
        } else if (!TextUtils.isEmpty(drawingItem.contentUrl)) {
            LocalImageLoader.loadImage(drawingItem.contentUrl, (s, path) -> fillDrawingPath(array, callback1, s, path));
        } else {
            callback1.onFinish(true);
        }

        loader.onAllFinished(success -> openDrawingBoardFromEdit(array, success));
    }

    /**
     * Writes the loaded path into slot 0 only on success and completes the task with the same
     * flag, so the result reaches onAllFinished.
     */
    private static void fillPhotoPath(String[] holder, FinishCallback callback, Boolean success, String path) {
        if (success) {
            holder[0] = path;
        }
        callback.onFinish(success);
    }

    /**
     * The drawing board opens only when the loader reports success; otherwise nothing is shown.
     */
    private void openDrawingBoardFromEdit(String[] array, boolean success) {
        if (success) {
            openDrawingBoard(array[0], array[1]);
        }
    }

    private static void fillDrawingPath(String[] holder, FinishCallback callback, Boolean success, String path) {
        if (success) {
            holder[1] = path;
        }
        callback.onFinish(success);
    }

    /**
     * Adds one page item per picked photo path. Pages are made visible, and the callback reports
     * whether anything was picked, before the pages change. Unlike onPhotosSelected, the view is
     * refreshed and scrolled even for a null list, and then it scrolls to the current page count.
     */
    private void addSelectedPhotos(FinishCallback callback, List list) {

        getView().setPageVisibility(View.VISIBLE, View.VISIBLE);

        if (callback != null) {
            callback.onFinish(list != null && !list.isEmpty());
        }

        List<String> photos = list;
        int insertIndex = getPageCount();
        if (photos != null) {

            for (String photo : photos) {
                addPageItem(eFileType.PagePhoto, photo);
                editor.setItemUrl(getPageCount() - 1, eFileType.PagePhotoMix, photo);
            }
        }
        getView().setCurrentPage(getCurrentPageIndex());
        getView().refreshPages();
        getView().refreshState();
        getView().scrollToPage(insertIndex);
    }

    /**
     * Crop result for the framed single-photo path. An empty result returns without calling
     * callback. Otherwise the cropped image is added as one page item, as in addCroppedPhoto;
     * resultCode is not consulted.
     */
    private void onSmartCropped(FinishCallback callback, int resultCode, String result) {
        if (!StringUtils.isEmpty(result)) {
            if (callback != null) {
                callback.onFinish(!TextUtils.isEmpty(result));
            }
            getView().setPageVisibility(View.VISIBLE, View.VISIBLE);

            int insertIndex = getPageCount();
            addPageItem(eFileType.PagePhoto, result);
            editor.setItemUrl(getPageCount() - 1, eFileType.PagePhotoMix, result);
            getView().setCurrentPage(getCurrentPageIndex());
            getView().refreshPages();
            getView().refreshState();
            getView().scrollToPage(insertIndex);
        }
    }

    /**
     * Unframed single-photo path. The callback reports whether a path came back, but the item is
     * added and the view scrolled even when the path is empty.
     */
    private void addCroppedPhoto(FinishCallback callback, String path) {
        if (callback != null) {
            callback.onFinish(!TextUtils.isEmpty(path));
        }

        getView().setPageVisibility(View.VISIBLE, View.VISIBLE);

        int insertIndex = getPageCount();
        addPageItem(eFileType.PagePhoto, path);
        editor.setItemUrl(getPageCount() - 1, eFileType.PagePhotoMix, path);
        getView().setCurrentPage(getCurrentPageIndex());
        getView().refreshPages();
        getView().refreshState();
        getView().scrollToPage(insertIndex);
    }

    /**
     * Adds PagePhoto, PagePhotoDraw and WritingText items to editor.getCurrentPage(), skipping
     * null paths and empty text. The mix URL goes to index insertIndex, which is the page count
     * read before any item was added.
     */
    private void addPageItems(String photoPath, String drawingPath, String mixPath, String text) {
        int insertIndex = getPageCount();
        SContentPage page = editor.getCurrentPage();
        if (photoPath != null) {
            SPageItem photoItem = new SPageItem();
            photoItem.contentUrl = photoPath;
            photoItem.fileType = eFileType.PagePhoto;
            page.items.add(photoItem);
        }
        if (drawingPath != null) {
            SPageItem drawingItem = new SPageItem();
            drawingItem.contentUrl = drawingPath;
            drawingItem.fileType = eFileType.PagePhotoDraw;
            page.items.add(drawingItem);
        }
        if (!TextUtils.isEmpty(text)) {
            SPageItem textItem = new SPageItem();
            textItem.content = text;
            textItem.fileType = eFileType.WritingText;
            page.items.add(textItem);
        }
        if (mixPath != null) {
            editor.setItemUrl(insertIndex, eFileType.PagePhotoMix, mixPath);
        }
        getView().setCurrentPage(getCurrentPageIndex());
        getView().refreshPages();
        getView().refreshState();
        getView().scrollToPage(insertIndex);
    }

    /**
     * Variant of addPageItems for a fresh text layer: it adds the photo item and an empty
     * WritingText item and sets an empty mix URL, so the page already has the WritingText item
     * that editWriting and hasWritingText look for.
     */
    private void addEmptyPage(String photoPath) {
        int insertIndex = getPageCount();
        SContentPage page = editor.getCurrentPage();
        SPageItem photoItem = new SPageItem();
        photoItem.contentUrl = photoPath;
        photoItem.fileType = eFileType.PagePhoto;
        page.items.add(photoItem);

        SPageItem textItem = new SPageItem();
        textItem.content = "";
        textItem.fileType = eFileType.WritingText;
        page.items.add(textItem);
        editor.setItemUrl(insertIndex, eFileType.PagePhotoMix, "");

        getView().setCurrentPage(getCurrentPageIndex());
        getView().refreshPages();
        getView().refreshState();
        getView().scrollToPage(insertIndex);
    }

    /**
     * Opens the drawing board with the local photo and drawing paths; onDrawingEdited applies the
     * result to the current page.
     */
    private void openDrawingBoard(String photoPath, String drawingPath) {
        DoodleInfo drawingResult = new DoodleInfo(photoPath, drawingPath);
        DrawingBoardActivity.startFrom(getView().getLauncher(), drawingResult, (i, x) -> onDrawingEdited(i, x));
    }

    /**
     * Accepts the board result only on RESULT_OK with data, and only if the page would keep a
     * photo, a drawing or existing PageText content. The frame info is re-applied as in
     * onTextEdited before the photo and drawing items are replaced. Both items are updated even
     * when one of the paths is empty.
     */
    private void onDrawingEdited(int resultCode, DoodleInfo result) {
        if (resultCode == RESULT_OK && result != null) {
            String textStr = findPageItem(getCurrentPageIndex(), eFileType.PageText).content;
            if (!TextUtils.isEmpty(result.photoPath) || !TextUtils.isEmpty(result.drawingPath) || !TextUtils.isEmpty(textStr)) {
                int insertIndex = getCurrentPageIndex();
                if (findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings) != null && !StringUtils.isEmpty(findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings).contentUrl)) {
                    SPageItem item = findPageItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings);
                    if (agcContent.pages.get(insertIndex).pluggableUnit != null) {
                        PictureFrameInfo info = new PictureFrameInfo(item.imgBgUrl, item.imgBianTop, item.imgBian, "", agcContent.pages.get(insertIndex).pluggableUnit);
                        editor.setPictureFrameInfo(insertIndex, info);
                    }
                }
                editor.updateItem(insertIndex, eFileType.PagePhoto, result.photoPath);
                editor.updateItem(insertIndex, eFileType.PagePhotoDraw, result.drawingPath);
                savePage();
                getView().refreshPreview();
            }
        }
    }

    /**
     * Same path collection as editPhoto, but it ends in the picture-frame screen in edit mode
     * (mode TRUE) instead of the drawing board.
     */
    public void editPhotoAndDraw () {
        SPageItem photoItem = findPageItem(getCurrentPageIndex(), eFileType.PagePhoto);
        SPageItem drawingItem = findPageItem(getCurrentPageIndex(), eFileType.PagePhotoDraw);
        String[] array = new String[2];
        DataLoader loader = new DataLoader("editPhoto");
        FinishCallback callback0 = loader.addTask("loadPhoto");
        FinishCallback callback1 = loader.addTask("loadPhotoDraw");

        if (FileUtils.isLocalFile(photoItem.contentUrl)) {
            array[0] = photoItem.contentUrl;
            callback0.onFinish(true);
        } else if (!TextUtils.isEmpty(photoItem.contentUrl)) {
            LocalImageLoader.loadImage(photoItem.contentUrl, (s, path) -> fillPhotoPathForEdit(array, callback0, s, path));
        } else {
            callback0.onFinish(true);
        }

        if (FileUtils.isLocalFile(drawingItem.contentUrl)) {
            array[1] = drawingItem.contentUrl;
            callback1.onFinish(true);
        } else if (!TextUtils.isEmpty(drawingItem.contentUrl)) {
            LocalImageLoader.loadImage(drawingItem.contentUrl, (s, path) -> fillDrawingPathForEdit(array, callback1, s, path));
        } else {
            callback1.onFinish(true);
        }
        loader.onAllFinished(success -> showPictureFramesFromEdit(array, success));
    }

    private static void fillPhotoPathForEdit(String[] holder, FinishCallback callback, Boolean success, String path) {
        if (success) {
            holder[0] = path;
        }
        callback.onFinish(success);
    }

    private static void fillDrawingPathForEdit(String[] holder, FinishCallback callback, Boolean success, String path) {
        if (success) {
            holder[1] = path;
        }
        callback.onFinish(success);
    }

    private void showPictureFramesFromEdit(String[] array, boolean success) {
        if (success) {
            showPictureFrames(array[0], array[1], Boolean.TRUE);
        }
    }

    /**
     * Opens PictureFrameActivity with the page's pluggable units, or an empty list when there are
     * none, plus the current PageText content and the frame and background catalogs. Those
     * catalogs are null if loadPictureFrames has not run yet.
     */
    private void showPictureFrames(String photo, String drawing, Boolean mode) {
        List<PluggableUnitBean> list = new ArrayList<>();
        List<PluggableUnitBean> beanList = agcContent.pages.get(getCurrentPageIndex()).pluggableUnit;
        if (beanList != null && !beanList.isEmpty()) {
            list = beanList;
        }
        SPageItem textItem = findPageItem(getCurrentPageIndex(), eFileType.PageText);
        PictureFrameActivity.Companion.start(getView().getLauncher(), photo, drawing, textItem.content, mode, list, pictureFrames, pictureBgs, (i, res) -> onPictureFrameChosen(i, res));
    }

    /**
     * On RESULT_OK the page's pluggable units and mix URL are replaced by the result. With no
     * background, corner or side URL, the frame info is applied and the PagePhotoRenderings item
     * removed; otherwise the result is applied and also kept in pendingFrame. In both cases the
     * page is saved and the view redrawn.
     */
    private void onPictureFrameChosen(int resultCode, PictureFrameInfo result) {
        if (resultCode == RESULT_OK && result != null) {
            int insertIndex = getCurrentPageIndex();
            agcContent.pages.get(getCurrentPageIndex()).pluggableUnit = result.getPluggableUnits();

            editor.setItemUrl(insertIndex, eFileType.PagePhotoMix, result.getMixUrl());

            if (StringUtils.isEmpty(result.getBackgroundUrl()) && StringUtils.isEmpty(result.getCornerUrl()) && StringUtils.isEmpty(result.getSideUrl())) {
                editor.setPictureFrameInfo(insertIndex, result);
                editor.removeItem(getCurrentPageIndex(), eFileType.PagePhotoRenderings);

            } else {

                pendingFrame = result;
                editor.setPictureFrameInfo(insertIndex, result);

            }
            savePage();
            getView().refreshState();
            getView().invalidateView();
        }
    }

    /**
     * The player is released only while playing; a paused player is left as it is.
     */
    public void resetAudio() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.release();
        }
        // The audio is removed from the current page and from page 0. The view state is then
        // recomputed from page 0, where recorded audio is kept.
        editor.removeItem(getCurrentPageIndex(), eFileType.PageAudio);
        editor.removeItem(0, eFileType.PageAudio);
        getView().setLoading(false);
        getView().setHasAudio(hasAudioPage());
        getView().setPlayEnabled(!hasAudioPage());
        getView().invalidateView();
        getView().refreshState();
    }

    // Only the first page is checked; recorded audio is stored on page 0.
    private boolean hasAudioPage() {
        // An empty page list or a null first page yields false. An audio item counts when its
        // contentUrl is non-null, even if that string is empty.
        Iterator<SContentPage> iterator = getPages().iterator();
        if (iterator.hasNext()) {
            SContentPage key = iterator.next();
            if (key != null) {
                if(key.items != null && !key.items.isEmpty()){
                    for (SPageItem item : key.items) {
                        if(item.fileType == eFileType.PageAudio && item.contentUrl != null){
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Asks for a work name, then creates or updates a work for chosen classes or students. id is
     * read once when the dialog opens, and that fixes the create-or-update choice for the dialog.
     * Works-list routes use a plain InputDialog with the caller's ids and selected type 1, and
     * createClassWork then only creates. Other routes use ClassSelectDialog, whose own selection
     * and type are sent to the editor. Both dialogs cap the name at 50 characters.
     */
    public void showWorkNameDialog(boolean shareFlag, eWayCreationType eWayCreationType, ResultCallback3<String> callback, eAgcType agcType, eCreateAgcArouterType arouterType, List<String> ids) {

        String id = editor.getWorkInfo().id;
        if (eCreateAgcArouterType.isWorksList(arouterType)) {
            SelectedClassOrStudentParam selectedClassOrStudentParam = new SelectedClassOrStudentParam();
            selectedClassOrStudentParam.setIds(ids);
            selectedClassOrStudentParam.setSelectedType(1);
            selectedClassOrStudentParam.setCreateAgcArouterType(arouterType);
            InputDialog dialog = new InputDialog(getView().getActivity(),
                    ResourceUtils2.getString(R.string.title_t_shi),
                    editor.getWorkInfo().title,
                    ResourceUtils2.getString(R.string.description_set_work_name_num_limit),
                    title -> createClassWork(id, callback, shareFlag, eWayCreationType, agcType, selectedClassOrStudentParam, title));
            dialog.setMaxLength(50)
                    .setTip(ResourceUtils2.getString(R.string.description_zpmcgcqkzz))
                    .show();
        } else {
            classSelectDialog = new ClassSelectDialog(getView().getActivity(), editor.getWorkInfo().title, ResourceUtils2.getString(R.string.description_set_work_name_num_limit), new ClassSelectDialog.Callback() {
                @Override
                public void onPickClasses() {
                    // The class picker allows multiple selection; the chosen groups return as a
                    // JSON list under 'kSelectClass'.
                    Intent it = new Intent(resolveActivity(), SelectMyClassActivity.class);
                    SelectClassConfig config = new SelectClassConfig();
                    config.setSelectGroupListenerCreator(SelectGroupUploadForStu.creator(0));
                    config.setMultipleSelect(true);
                    it.putExtra("kSelectClassConfig", config);

                    resolveActivity().startActivityWithCallback(it, (i, data) -> onClassSelected(i, data));
                }

                // A cancelled picker (null data) or a missing or empty extra leaves the dialog's
                // selection unchanged.
                private void onClassSelected(int i, Intent data) {
                    if (data == null) {
                        return;
                    }

                    String serialized = data.getStringExtra("kSelectClass");
                    if (TextUtils.isEmpty(serialized)) {
                        return;
                    }

                    List<SGroupInfo> result = JsonHelper.parseList(serialized, SGroupInfo.class);
                    classSelectDialog.setSelectedGroups(result);
                }

                @Override
                public void onConfirm(String title) {
                    // An empty title only shows a prompt. Otherwise loading is shown and the
                    // result callback installed before the editor call, so finishCreate or
                    // finishRename hides the loading again. Without an id a class work is created.
                    // With an id, an unchanged title updates the work with the new selection and a
                    // changed title renames it.
                    if (!TextUtils.isEmpty(title)) {
                        getView().showLoading();
                        if (TextUtils.isEmpty(id)) {
                            editor.setResultCallback((res, resId) -> finishCreate(callback, res, resId));
                            SelectedClassOrStudentParam selectedClassOrStudentParam = new SelectedClassOrStudentParam();
                            selectedClassOrStudentParam.setIds(classSelectDialog.getSelectedIds());
                            selectedClassOrStudentParam.setSelectedType(classSelectDialog.getSelectedType());
                            selectedClassOrStudentParam.setCreateAgcArouterType(arouterType);
                            editor.createClassWork(resolveActivity(), title, shareFlag, eWayCreationType, agcType, courseType, selectedClassOrStudentParam);
                        } else {
                            editor.setResultCallback((res, resId) -> finishRename(callback, res, resId));
                            SelectedClassOrStudentParam selectedClassOrStudentParam = new SelectedClassOrStudentParam();
                            selectedClassOrStudentParam.setIds(classSelectDialog.getSelectedIds());
                            selectedClassOrStudentParam.setSelectedType(classSelectDialog.getSelectedType());
                            selectedClassOrStudentParam.setCreateAgcArouterType(arouterType);
                            if (title.equals(editor.getWorkInfo().title)) {
                                editor.updateWorkTitleWithParam(resolveActivity(), id, selectedClassOrStudentParam);
                            } else {
                                editor.renameWorkWithParam(resolveActivity(), id, title, selectedClassOrStudentParam);
                            }
                        }
                    } else {
                        getView().showMessage(ResourceUtils2.getString(R.string.message_tst_input_name));
                    }
                }

                private void finishCreate(ResultCallback3<String> callback, boolean res, String s) {
                    getView().hideLoading();
                    callback.onResult(res, s);
                }

                private void finishRename(ResultCallback3<String> callback, boolean res, String s) {
                    getView().hideLoading();
                    callback.onResult(res, s);
                }

                @Override
                public void onPickStudents() {
                    // The student picker uses creator(1) and sets no multiple-select flag;
                    // students return as a JSON list under 'kSelectedStudents'.
                    Intent it = new Intent(resolveActivity(), SelectMyClassActivity.class);
                    SelectClassConfig config = new SelectClassConfig();
                    config.setSelectGroupListenerCreator(SelectGroupUploadForStu.creator(1));
                    it.putExtra("kSelectClassConfig", config);

                    resolveActivity().startActivityWithCallback(it, (i, data) -> onStudentSelected(i, data));
                }

                private void onStudentSelected(int i, Intent data) {
                    if (data == null) {
                        return;
                    }

                    String serialized = data.getStringExtra("kSelectedStudents");
                    if (TextUtils.isEmpty(serialized)) {
                        return;
                    }

                    List<SUser> result = JsonHelper.parseList(serialized, SUser.class);
                    classSelectDialog.setSelectedStudents(result);
                }
            });
            classSelectDialog.setMaxLength(50)
                    .setTip(ResourceUtils2.getString(R.string.description_zpmcgcqkzz))
                    .show();
        }
    }

    /**
     * Creates a courseware when the editor's work has no id yet and otherwise updates the existing
     * one. The callback is installed first, so notifyAgcDone receives the result.
     */
    public void showNameDialog(String courseType, eContentType contentType, eAgcType agcType, String contentId, ResultCallback3<String> callback) {
        editor.setResultCallback((res, resId) -> notifyAgcDone(callback, res, resId));
        if (TextUtils.isEmpty(editor.getWorkInfo().id)) {
            editor.createCourseware(resolveActivity(), courseType, contentType, agcType, contentId);
        } else {
            editor.updateCourse(resolveActivity(), editor.getWorkInfo().id);
        }
    }

    public void saveWorkTitle(String title, ResultCallback3<String> callback) {
        editor.setResultCallback((res, resId) -> notifyCourseDone(callback, res, resId));
        editor.saveTitle(title, resolveActivity());
    }

    /**
     * Creates an audio work only when title and description are both non-empty and agcType is
     * practice. Otherwise an existing work id leads to a title update alone. Example: music_score
     * with an existing id takes the update branch; with no id, nothing is started.
     */
    public void saveAudioWork(String title, String description, eAgcType agcType, String path, boolean isFile, ResultCallback3<String> callback) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description) && (agcType == eAgcType.practice)) {
            editor.setResultCallback((res, resId) -> notifyAudioDone(callback, res, resId));
            editor.createAudioWork(resolveActivity(), title, description, agcType, path, isFile, eWayCreationType.all, courseType, null);
        } else if (editor.getWorkInfo().id != null) {
            editor.setResultCallback((res, resId) -> notifyLinkDone(callback, res, resId));
            editor.updateWorkTitle(resolveActivity(), editor.getWorkInfo().id);
        }
    }

    private void notifyAudioDone(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    /**
     * Same create-or-update choice as createWork, but it shows the view's loading instead of
     * activity progress. An empty title only prompts. With an id, an unchanged title calls
     * updateWorkTitle and a changed one calls renameWork.
     */
    public void saveAgc(boolean shareFlag, eWayCreationType eWayCreationType, eAgcType agcType, String title, ResultCallback3<String> callback) {
        String id = editor.getWorkInfo().id;
        if (!TextUtils.isEmpty(title)) {
            getView().showLoading();
            if (TextUtils.isEmpty(id)) {
                editor.setResultCallback((res, resId) -> notifyCreateDone(callback, res, resId));
                editor.createWork(resolveActivity(), title, shareFlag, eWayCreationType, agcType, courseType);
            } else {
                editor.setResultCallback((res, resId) -> notifyRenameDone(callback, res, resId));
                if (title.equals(editor.getWorkInfo().title)) {
                    editor.updateWorkTitle(resolveActivity(), id);
                } else {
                    editor.renameWork(resolveActivity(), id, title);
                }
            }
        } else {
            getView().showMessage(ResourceUtils2.getString(R.string.message_tst_input_name));
        }
    }

    /**
     * The prompt label is description_music for music_score, description_course for any other
     * non-null type and description_k_jian for null. When the name limit setting is on, the
     * message is formatted from that label and the limit 50; otherwise a fixed message is used.
     * The work id is captured when the dialog opens and decides create versus update in
     * createWork.
     */
    public void showTitleDialog(boolean shareFlag, eWayCreationType eWayCreationType, ResultCallback3<String> callback, eAgcType agcType) {
        String id = editor.getWorkInfo().id;
        String title = null;
        if (agcType != null) {
            title = ResourceUtils2.getString(agcType == eAgcType.music_score ? R.string.description_music : R.string.description_course);
        } else {
            title = ResourceUtils2.getString(R.string.description_k_jian);
        }
        String message = AppContext.settings.isNameLimitEnabled() ? String.format(ResourceUtils2.getString(R.string.description_pls_input_name),
                title, 50) : ResourceUtils2.getString(R.string.description_set_work_name_num_limit);
        InputDialog dialog = new InputDialog(getView().getActivity(),
                ResourceUtils2.getString(R.string.title_t_shi),
                editor.getWorkInfo().title,
                message,
                title1 -> createWork(id, callback, shareFlag, eWayCreationType, agcType, title1));
        dialog.setMaxLength(50)
                .setTip(ResourceUtils2.getString(R.string.description_zpmcgcqkzz))
                .show();
    }

    /**
     * Resets the layer view and shows activity progress before the editor call. With no id a work
     * is created. With an id, updateWorkTitle runs when the title is unchanged and renameWork when
     * it differs. An empty title only shows a prompt.
     */
    private void createWork(String id, ResultCallback3<String> callback, boolean shareFlag, eWayCreationType eWayCreationType, eAgcType agcType, String title) {
        if (!TextUtils.isEmpty(title)) {
            getView().resetLayerView();
            if (baseActivity != null) {
                baseActivity.showProgressOnUi();
            }
            if (TextUtils.isEmpty(id)) {
                editor.setResultCallback((res, resId) -> finishCreateWithActivity(callback, res, resId));
                editor.createWork(resolveActivity(), title, shareFlag, eWayCreationType, agcType, courseType);
            } else {
                editor.setResultCallback((res, resId) -> finishRenameWithActivity(callback, res, resId));
                if (title.equals(editor.getWorkInfo().title)) {
                    editor.updateWorkTitle(resolveActivity(), id);
                } else {
                    editor.renameWork(resolveActivity(), id, title);
                }
            }
        } else {
            getView().showMessage(ResourceUtils2.getString(R.string.message_tst_input_name));
        }
    }

    private void finishCreateWithActivity(ResultCallback3<String> context, boolean res, String s) {
        if (baseActivity != null) {
            baseActivity.showProgressOnUi();
        }
        context.onResult(res, s);
    }

    private void notifyLinkDone(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    private void notifyCreateDone(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    private void finishRenameWithActivity(ResultCallback3<String> context, boolean res, String s) {
        if (baseActivity != null) {
            baseActivity.showProgressOnUi();
        }
        context.onResult(res, s);
    }

    private void notifyRenameDone(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    /**
     * Only creates: when id is non-empty, nothing happens, with no prompt and no loading.
     */
    private void createClassWork(String id, ResultCallback3<String> callback, boolean shareFlag, eWayCreationType eWayCreationType, eAgcType agcType, SelectedClassOrStudentParam param, String title) {
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(id)) {
                getView().showLoading();
                editor.setResultCallback((res, resId) -> notifyClassWorkCreated(callback, res, resId));
                editor.createClassWork(resolveActivity(), title, shareFlag, eWayCreationType, agcType, courseType, param);
            }
        } else {
            getView().showMessage(ResourceUtils2.getString(R.string.message_tst_input_name));
        }
    }

    private void notifyClassWorkCreated(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    private void notifyWorkCreated(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    private void notifyCourseDone(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    private void notifyAgcDone(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    /**
     * Makes sure the editor has a page to work on. With zero pages it marks the presenter dirty,
     * calls editor.getCurrentPage() and selects index 0. The refresh runs whenever dirty is set,
     * including a flag left from an earlier call that was never cleared. Voice playback is stopped
     * last.
     */
    public void ensurePage() {
        if (getPageCount() == 0) {
            //添加新的PAGE数据
            dirty = true;
            editor.getCurrentPage();
            editor.setPageIndex(0);
        }
        if (dirty) {
            getView().refreshPages();
            getView().showEditorTools();
        }
        stopVoice();
    }

    /**
     * Opens the audio recording dialog after preparing a page as ensurePage does. Recorded audio
     * goes to page 0's PageAudio item, while the page type is set on the view's current page. The
     * finish and dismiss paths both clear dirty. When pages exist, they then lock editing if the
     * current page holds media, or else clear page 0 and reset the selection. Only a finished
     * recording enables saving.
     */
    public void showAudioRecorder() {
        AudioRecordDialog recordPopup = new AudioRecordDialog(getView().getActivity());

        // Editing is enabled only when pages existed before this call.
        if (getPageCount() != 0) {
            getView().setEditEnabled(true);
        }

        if (getPageCount() == 0) {
            //添加新的PAGE数据
            dirty = true;
            editor.getCurrentPage();
            editor.setPageIndex(0);
        }
        if (dirty) {
            getView().refreshPages();
            getView().showEditorTools();
        }
        stopVoice();
        recordPopup.setOnDismissListener(dialog -> onLessonPopupDismissed(dialog));
        recordPopup.setListener(new AudioRecordDialog.Listener() {
            @Override
            public void onRecordFinished(String path) {
                // A null path skips the storage below but still runs the cleanup after it.
                if (path != null) {
                    editor.setItemUrl(0, eFileType.PageAudio, path);
                    editor.setAudioPath(UrlConstants.defaultAudio);
                    setPageType(getCurrentPageIndex(), IntentUtils.getMediaType(path));
                    getView().setHasAudio(true);
                    getView().refreshPages();
                    getView().setAudioVisible(true);
                    getView().refreshEditor();
                }
                clearDirty();
                getView().onDismissed();
                if (getPageCount() != 0) {
                    if (LocalImageLoader.hasMediaItems(getCurrentPage())) {
                        getView().setEditEnabled(false);
                    } else {
                        editor.clearPage(0);
                        editor.resetSelection();
                        getView().refreshEditor();
                    }
                }
                getView().setCanSave(true);
            }
        });
        recordPopup.show();
    }

    /**
     * Runs when the recording dialog is dismissed, with the same cleanup as the end of
     * onRecordFinished.
     */
    private void onLessonPopupDismissed(DialogInterface dialog) {
        clearDirty();
        getView().onDismissed();
        if (getPageCount() != 0) {
            if (LocalImageLoader.hasMediaItems(getCurrentPage())) {
                getView().setEditEnabled(false);
            } else {
                editor.clearPage(0);
                editor.resetSelection();
                getView().refreshEditor();
            }
        }
    }

    /**
     * Refuses a second clip; the view's hasAudio state decides, not the pages.
     */
    public void addVoice() {
        if (getView().hasAudio()) {
            getView().showMessage("已存在音频，不支持重复添加");
        } else {
            showVoiceRecorder();
        }
    }

    public void clearDirty() {
        this.dirty = false;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void markPending() {
        pending = true;
    }

    /**
     * Starts download() over the attachments given at construction; with a null list, callback is
     * not called.
     */
    public void addAttachments(FinishCallback callback) {
        download(attachList, callback);
    }

    public void resetAudioState() {
        pending = false;
    }

    public SAgcAudio getAgcAudio() {
        return agcContent.agcAudio;
    }

    public void setAgcAudio(SAgcAudio agcAudio) {
        editor.setAudio(agcAudio);
    }

    /**
     * Zero when there is no page list.
     */
    public int getPageCount() {
        if (getPages() != null) {
            return getPages().size();
        }
        return 0;
    }

    public String getTitle() {
        return agcContent.title;
    }

    public SPageItem getAudioItem(SContentPage page) {
        return findItem(page, eFileType.PageAudio);
    }

    /**
     * True when the page's PageAudio item has a non-empty URL. An index outside the page list
     * throws from List.get.
     */
    public boolean hasAudio(int index) {
        return !TextUtils.isEmpty(findPageItem(index, eFileType.PageAudio).contentUrl);
    }

    /**
     * flag selects how the captured file is handled: true goes through saveAudioLocal, false
     * through saveVideoLocal.
     */
    public void openCamera(int duration, int maxSize, String label, String sceneId, boolean flag) {
        CameraActivity.startCameraWithBgm(getView().getActivity(), duration, maxSize, label, sceneId, res -> onCameraResult(flag, res));
    }

    private void onCameraResult(boolean flag, String path) {
        if (flag) {
            saveAudioLocal(path);
        } else {
            saveVideoLocal(path);
        }
    }

    public void openDefaultCamera(String label, String sceneId, boolean flag) {
        openCamera(CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), label, sceneId, flag);
    }

    /**
     * Uses CameraActivity's default maximum size as the size limit for pickAudio.
     */
    public void pickPhotoWithSize(boolean recordFlag) {
        pickAudio(CameraActivity.getDefaultMaxSize(), recordFlag);
    }

    public void pickAudio(int maxSize, boolean flag) {
        MediaSelector.getInstance().setAudioType(maxSize).pickAudioFile(getView().getActivity(), (path) -> onAudioPicked(flag, path));
    }

    /**
     * A file whose duration cannot be read, or is not positive, is dropped without a message.
     */
    private void onAudioPicked(boolean flag, String path) {
        if (!probeMediaDuration(path)) {
            return;
        }
        if (flag) {
            saveAudioLocal(path);
        } else {
            saveVideoLocal(path);
        }
    }

    // Runs ffmpeg on the file and reports whether a positive duration was found in its output.
    private boolean probeMediaDuration(String path) {
        // Any exception during the run or the parsing, or output with no Duration line, makes the
        // method return false.
        try {
            com.arthenica.mobileffmpeg.a_2.c(new String[]{"-i", path, "-hide_banner"});
            String output = Config.e();
            Log.d("ffmpeg", "output：" + output);
            // Example: 'Duration: 00:01:30.50' gives (0 × 3600 + 1 × 60 + 30.50) × 1000 = 90500
            // milliseconds, which is positive, so the file is accepted.
            Matcher matcher = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)").matcher(output);
            if (matcher.find()) {
                // Hours and minutes parse as integers and seconds as a float; the product is
                // truncated to an int.
                int duration = (int) ((Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                        + Float.parseFloat(matcher.group(3))) * 1000.0F);
                Log.d("ffmpeg", "获取时长成功，duration：" + duration);
                if (duration > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            LSLogUtils.d(e);
        }
        return false;
    }

    public int getEditorValue() {
        return editor.getSelectedIndex();
    }

    public String getEditorState() {
        return editor.getState();
    }

    /**
     * Stores the text as PositionText JSON on the view's current page, then points both the mix
     * and the renderings items at path.
     */
    public void updateTextPosition(String text, String path, double x, double y, int color, float scale) {
        editor.setPositionText(getCurrentPageIndex(), new Gson().toJson(new PositionText(text, x, y, color, scale)));
        updateMixItems(getCurrentPageIndex(), path);
        getView().invalidateView();
    }

    /**
     * The PagePhotoMix and PagePhotoRenderings items of the page receive the same image URL.
     */
    public void updateMixItems(int pageIndex, String imgUrl) {
        editor.updateItemPosition(pageIndex, eFileType.PagePhotoMix, imgUrl, false);
        editor.updateItemPosition(pageIndex, eFileType.PagePhotoRenderings, imgUrl, false);
    }

    /**
     * resetPage runs before the page's items are replaced.
     */
    public void replacePageItems(int pageIndex, ArrayList<SPageItem> value) {
        editor.resetPage();
        editor.setPageItems(pageIndex, value);
    }

    /**
     * Changes the content of one item type on a page and redraws; used here for audio items and
     * mix images.
     */
    public void updatePageItem(int pageIndex, eFileType itemType, String value) {
        editor.updateItemContent(pageIndex, itemType, value, false);
        getView().invalidateView();
        getView().refreshState();
    }

    /**
     * Delegates to editor.resetPage(); edit paths call this after each change to a page.
     */
    public void savePage() {
        if (editor != null) {
            editor.resetPage();
        }
    }

    public int getEditorPageIndex() {
        return editor.getPageIndex();
    }

    public void setPageType(int pageIndex, int type) {
        editor.setPageType(pageIndex, type);
    }

    /**
     * The current page comes from the view, not from the editor's own page index
     * (getEditorPageIndex); the edit methods here use this value.
     */
    int getCurrentPageIndex() {
        return getView().getPageIndex();
    }

    public SPageItem findPageItem(int index, eFileType type) {
        return findItem(getPage(index), type);
    }

    /**
     * Returns the first item of the given type, or a new detached SPageItem when none matches or
     * the page has no item list, so callers can read fields without a null check. Writes to that
     * detached item do not reach the page. A null page throws.
     */
    public SPageItem findItem(SContentPage page, eFileType eType) {
        if (page.items != null) {
            List<SPageItem> list = new ArrayList<>();
            for (SPageItem item : page.items) {
                if (item.fileType == eType) {
                    list.add(item);
                }
            }
            if (!list.isEmpty()) return list.get(0);
        } else {
            return new SPageItem();
        }
        return new SPageItem();
    }

    /**
     * Throws for an index outside the page list.
     */
    public SContentPage getPage(int index) {
        return getPages().get(index);
    }

    public SContentPage getCurrentPage() {
        return getPage(getCurrentPageIndex());
    }

    public SPageItem getRenderingsItem(SContentPage currentPage) {
        return findItem(currentPage, eFileType.PagePhotoRenderings);
    }

    /**
     * Creates the page list on first access, so presenters built by either factory get a list
     * here.
     */
    public List<SContentPage> getPages() {
        if (agcContent != null) {
            if (agcContent.pages == null) {
                agcContent.pages = new ArrayList<>();
            }
            return agcContent.pages;
        }
        return null;
    }

    /**
     * Copies the frame and background catalogs from AppContext.flags and fills each framed page's
     * renderings item. For each page with pluggable units, an empty renderings URL takes the
     * page's last PagePhotoMix URL. The last PictureFrame unit and the last Background unit are
     * then found. The frame with the matching id gives its corner URL to imgBianTop and its side
     * URL to imgBian, and the matching background gives imgBgUrl. If a page has no renderings
     * item, these URLs go to a detached item and are not stored.
     */
    public void loadPictureFrames(FinishCallback callback) {
        AppFlags flags = AppContext.flags;
        pictureFrames = flags.pictureFrames;
        pictureBgs = flags.pictureBgs;
        for (SContentPage page : agcContent.pages) {
            List<PluggableUnitBean> pluggableUnit = page.pluggableUnit;
            if (pluggableUnit != null && !pluggableUnit.isEmpty()) {
                String mixUrl = "";
                for (SPageItem item : page.items) {
                    if (item.fileType.equals(eFileType.PagePhotoMix)) {
                        mixUrl = item.contentUrl;
                    }
                }
                for (SPageItem item : page.items) {
                    if (item.fileType.equals(eFileType.PagePhotoRenderings) && StringUtils.isEmpty(item.contentUrl)) {
                        item.contentUrl = mixUrl;
                    }
                }
                SPageItem renderings = getRenderingsItem(page);
                PluggableUnitBean frameUnit = null;
                PluggableUnitBean bgUnit = null;
                for (PluggableUnitBean unit : pluggableUnit) {
                    ePictureContentType type = unit.contentType;
                    if (type == ePictureContentType.PictureFrame) {
                        frameUnit = unit;
                    }
                    if (type == ePictureContentType.Background) {
                        bgUnit = unit;
                    }
                }
                for (PictureFrameResponse.PictureFrameBean frame : pictureFrames) {
                    if (frameUnit == null || !frame.id.equals(frameUnit.contentId)) {
                        continue;
                    }
                    for (PictureFrameResponse.PictureFrameBean.PictureFrameSubassembly subassembly : frame.pictureFrameSubassembly) {
                        eSubassemblyType subassemblyType = subassembly.subassemblyType;
                        if (subassemblyType == eSubassemblyType.corner_of_the_frame) {
                            renderings.imgBianTop = subassembly.srcOssUrl;
                        }
                        if (subassemblyType == eSubassemblyType.side_of_the_frame) {
                            renderings.imgBian = subassembly.srcOssUrl;
                        }
                    }
                    break;
                }
                for (PictureBgResponse.PictureBgBean bg : pictureBgs) {
                    if (bgUnit != null && bgUnit.contentId.equals(bg.id)) {
                        renderings.imgBgUrl = bg.srcOssUrl;
                        break;
                    }
                }
                callback.onFinish(true);
            }
        }
        callback.onFinish(false);
    }

    /**
     * With picture frames configured and enabled, the picked photo goes through
     * SmartCropImageActivity before it becomes a page; otherwise it is added directly.
     */
    public void pickPhoto(FinishCallback callback) {
        if (AppContext.config.hasPictureFrame() && AppContext.settings.isEnabled()) {
            MediaSelector.getInstance().pickCropPhoto(getView().getActivity(), (result) -> cropPhotoForLayer(callback, result));
            return;
        }
        MediaSelector.getInstance().pickCropPhoto(getView().getActivity(), (path) -> addCroppedPhoto(callback, path));
    }

    public boolean hasAttachmentList() {
        return attachList != null && !attachList.isEmpty();
    }

    /**
     * Starts smart crop for the picked result; onSmartCropPhotos turns the cropped image into a
     * single page.
     */
    private void cropPhotosForList(FinishCallback callback, String result) {
        SmartCropImageActivity.Companion.start(getView().getActivity().getLauncher(), result, (res, path) -> onSmartCropPhotos(callback, res, path));
    }

    private void cropPhotoForLayer(FinishCallback callback, String result) {
        SmartCropImageActivity.Companion.start(getView().getActivity().getLauncher(), result, (res, path) -> onSmartCropped(callback, res, path));
    }

    /**
     * Wraps the single cropped path in a list and adds it as a page, as addSelectedPhotos does. An
     * empty result does nothing and leaves callback uncalled.
     */
    private void onSmartCropPhotos(FinishCallback callback, int res, String result) {
        if (!StringUtils.isEmpty(result)) {
            List<String> paths = new ArrayList<>();
            paths.add(result);
            getView().setPageVisibility(View.VISIBLE, View.VISIBLE);
            if (callback != null) {
                callback.onFinish(!paths.isEmpty());
            }
            int insertIndex = getPageCount();
            for (String photo : paths) {
                addPageItem(eFileType.PagePhoto, photo);
                editor.setItemUrl(getPageCount() - 1, eFileType.PagePhotoMix, photo);
            }
            getView().setCurrentPage(getCurrentPageIndex());
            getView().refreshPages();
            getView().refreshState();
            getView().scrollToPage(insertIndex);
        }
    }

    /**
     * dirty is cleared and, if pages exist, page 0 is cleared and the selection reset before the
     * editor is redrawn.
     */
    public void cancelEdit() {
        clearDirty();
        if (getPageCount() != 0) {
            editor.clearPage(0);
            editor.resetSelection();
        }
        getView().refreshEditor();
    }

    /**
     * Appends one item to the page returned by editor.getCurrentPage(); that page's items list
     * must be non-null.
     */
    private SContentPage addPageItem(eFileType type, String path) {
        SContentPage page = editor.getCurrentPage();
        SPageItem item = new SPageItem();
        item.contentUrl = path;
        item.fileType = type;
        page.items.add(item);
        return page;
    }

    public SAgcVideo getAgcVideo() {
        return agcContent.agcVideo;
    }

    /**
     * True when attachList has a photo-type entry or download() produced pictures.
     */
    public boolean hasContent() {
        return hasTaskAttachment() || hasAttachments();
    }

    /**
     * Only PagePhoto, PagePhotoMix and PagePhotoDraw entries count.
     */
    public boolean hasTaskAttachment() {
        if (attachList != null) {
            for (SAgcAttach attach : attachList) {
                if (attach.fileType == eFileType.PagePhoto ||
                        attach.fileType == eFileType.PagePhotoMix ||
                        attach.fileType == eFileType.PagePhotoDraw) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasAttachments() {
        if (attachments == null) {
            return false;
        }

        return !attachments.isEmpty();
    }

    public boolean isEditorReady() {
        return editor != null && editor.isReady();
    }

    /**
     * Saves only the question's title; notifyWorkCreated hides loading and forwards the result.
     */
    public void saveQuestion(Question question, ResultCallback3<String> callback) {
        editor.setResultCallback((res, resId) -> notifyWorkCreated(callback, res, resId));
        editor.saveTitle(question.title, resolveActivity());
    }

    /**
     * Replaces any current player with one bound to the given icon and time views.
     */
    public void setVoicePlayer(ImageView audioTag, TextView audioTime, String path) {
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        voicePlayer = new AudioPlayer(audioTag, audioTime, path, R.drawable.ls_icon_annotation_voice_three, R.drawable.animation_picture_mode_playing, true);
    }

    /**
     * Same as setVoicePlayer, but the player is also given columns and colWidth.
     */
    public void setSizedVoicePlayer(ImageView audioTag, TextView audioTime, String path, int columns, int colWidth) {
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        voicePlayer = new AudioPlayer(audioTag, audioTime, path, R.drawable.ls_icon_annotation_voice_three, R.drawable.animation_picture_mode_playing, columns, colWidth, true);
    }

    /**
     * Replacement player with no views, for playback by URL only.
     */
    public void setVoicePlayerByUrl(String path) {
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        voicePlayer = new AudioPlayer(null, path);
    }

    /**
     * setPosition is applied to the player just created, after the previous one has been released.
     */
    public void bindVoicePlayer(ImageView audioTag, TextView audioTime, String path, int columns, int colWidth, boolean flag) {
        setSizedVoicePlayer(audioTag, audioTime, path, columns, colWidth);
        voicePlayer.setPosition(columns, colWidth, flag);
    }

    public AudioPlayer getVoicePlayer() {
        return voicePlayer;
    }

    /**
     * Clicking the same path toggles play and pause on the existing player. A different path, or
     * no player, builds a new player and starts it.
     */
    public void toggleVoice(ImageView audioTag, TextView audioTime, String path) {
        if (voicePlayer != null) {
            if (voicePlayer.getPath().equals(path)) {//当前点击的音频文件与正在播放的其中一个相同
                if (voicePlayer.isPlaying()) {//当前正在播放
                    voicePlayer.pause();//暂停播放
                } else {//当前并未播放，恢复播放
                    voicePlayer.play();
                }
            } else {//当前点击的音频文件与正在播放的音频不相同，播放当前点击的音频
                setVoicePlayer(audioTag, audioTime, path);
                voicePlayer.play();
            }
        } else {
            setVoicePlayer(audioTag, audioTime, path);
            voicePlayer.play();
        }
    }

    /**
     * Same rules as toggleVoice, but a new player is built without views.
     */
    public void toggleVoiceByUrl(String path) {
        if (voicePlayer != null) {
            if (voicePlayer.getPath().equals(path)) {//当前点击的音频文件与正在播放的其中一个相同
                if (voicePlayer.isPlaying()) {//当前正在播放
                    voicePlayer.pause();//暂停播放
                } else {//当前并未播放，恢复播放
                    voicePlayer.play();
                }
            } else {//当前点击的音频文件与正在播放的音频不相同，播放当前点击的音频
                setVoicePlayerByUrl(path);
                voicePlayer.play();
            }
        } else {
            setVoicePlayerByUrl(path);
            voicePlayer.play();
        }
    }

    /**
     * Opens the layer text dialog. For an existing page, WritingText content seeds it: JSON
     * content keeps its PositionText color and is passed as the raw JSON string, and other content
     * uses the first palette color. A white 1280×720 bitmap is saved as the layer image. Its path
     * is built from tempDir, 'layer' and the user id, so each call overwrites the same file for
     * that user.
     */
    public void editWriting(boolean isNew, FinishCallback callback) {
        LayerEditDialog dialog = new LayerEditDialog(resolveActivity());
        if (!isNew && getPageCount() > 0) {
            SPageItem textItem = findPageItem(getCurrentPageIndex(), eFileType.WritingText);
            if (textItem.content != null) {
                try {
                    JSONObject jsonObject = new JSONObject(textItem.content);
                    PositionText positionText = new Gson().fromJson(textItem.content, PositionText.class);
                    dialog.setText(textItem.content, positionText.getColorInt());
                } catch (JSONException e) {
                    dialog.setText(textItem.content, Color.parseColor(LayerEditDialog.COLORS[0]));
                }
            } else {
                dialog.setText(null, Color.parseColor(LayerEditDialog.COLORS[0]));
            }
        } else {

            dialog.setText(null, Color.parseColor(LayerEditDialog.COLORS[0]));
        }

        dialog.setTitleSize(11);
        Bitmap startBitmap = FileUtils.createSolidBitmap(resolveActivity().getResources().getColor(R.color.ls_color_white), 1280, 720);
        String path = AppContext.flags.tempDir + "layer" + AppContext.session.user.userId + ".png";
        String imagePath = FileUtils.saveBitmap(startBitmap, path);
        dialog.setImagePath(imagePath);
        dialog.setOnSaveListener(result -> onLayerSaved(callback, isNew, imagePath, dialog, result));
        dialog.show();
    }

    /**
     * The callback reports whether any text was entered. For a new layer, the blank image becomes
     * the page's photo and the dialog's image its mix. The text is stored as PositionText JSON
     * with result.index in the color position, or the WritingText item is removed when the text is
     * empty. The mix item is then set to the dialog's image and the dialog dismissed.
     */
    private void onLayerSaved(FinishCallback callback, boolean isNew, String imagePath, LayerEditDialog dialog, TextLayer.Info result) {

        if (callback != null) {
            callback.onFinish(!TextUtils.isEmpty(result.text));
        }
        getView().refreshLayers();
        if (isNew) {
            addPageItems(imagePath, null, result.imagePath, result.text);
        }
        int insetIndex = getCurrentPageIndex();
        if (!TextUtils.isEmpty(result.text)) {
            editor.setPositionText(insetIndex, new Gson().toJson(new PositionText(result.text, result.x, result.y, result.index, result.scale)));
        } else {
            editor.removeItem(insetIndex, eFileType.WritingText);
        }
        updatePageItem(insetIndex, eFileType.PagePhotoMix, result.imagePath);

        dialog.dismiss();
    }

    /**
     * With frames enabled, the pick result is sent to smart crop and ends as one page; otherwise
     * any number of photos can be picked and each becomes a page item.
     */
    public void pickPhotos(FinishCallback callback) {
        if (AppContext.config.hasPictureFrame() && AppContext.settings.isEnabled()) {
            MediaSelector.getInstance().pickMultiple(getView().getActivity(), (res) -> cropPhotosForList(callback, res));
            return;
        }
        MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).setMaxCount(Integer.MAX_VALUE).pickMultiple(getView().getActivity(), (list) -> addSelectedPhotos(callback, list));
    }

    /**
     * Removes the page, then decides what else to clear. If page 0 still holds audio, the index is
     * cleared. Else a work with a page video is cleared and its agcVideo dropped; else an existing
     * agcVideo alone is dropped; else the index is cleared. With no pages left, the selection and
     * the audio are reset before saving and redrawing.
     */
    public void deletePage(int insertIndex) {
        stopVoice();
        editor.removePage(insertIndex);
        resetAudioState();
        if (hasAudioPage()) {
            editor.clearPage(insertIndex);
        } else if (editor.getWorkInfo().hasPageVideo()) {
            editor.clearPage(insertIndex);
            editor.getWorkInfo().agcVideo = null;
        } else if (editor.getWorkInfo().agcVideo != null) {
            editor.getWorkInfo().agcVideo = null;
        } else {
            editor.clearPage(insertIndex);
        }

        stopVoice();
        if (getPageCount() == 0) {
            editor.resetSelection();

            editor.setAudio(null);
        }
        savePage();
        getView().refreshEditor();
    }

    /**
     * Hands a captured file to the editor as a remote file and then downloads it; the page count
     * is recorded first as the index to show when the download ends. The path stays marked as
     * downloading until onVoiceDownloaded runs. The downloader is reused so releaseVoicePlayer can
     * cancel it.
     */
    private void saveVideoLocal(String path) {
        if (!TextUtils.isEmpty(path)) {
            getView().showLoading();

            int insetIndex = getPageCount();
            getView().refreshLayers();
            editor.setRemoteFile(path);
            getView().refreshEditor();
            editor.markDownloading(path);
            if (audioDownloader == null) {
                audioDownloader = new AudioDownloader();
            }
            audioDownloader.download(path, (s, resPath) -> onVoiceDownloaded(path, insetIndex, s, resPath));

        }
    }

    /**
     * Adds a recorded video page. isFile chooses a local path with setMediaUrl at the new index,
     * or a remote file with setRemoteUrl. The audio control is shown only in the remote case.
     */
    private void addVideoPage(String path, String photo, boolean isFile) {
        if (!TextUtils.isEmpty(path)) {
            int insertIndex = getPageCount();
            getView().setPageVisibility(View.GONE, View.VISIBLE);
            if (isFile) {
                editor.setLocalPath(path);
            } else {
                editor.setRemoteFile(path);
            }

            getView().refreshEditor();
            if (isFile) {
                editor.setMediaUrl(insertIndex, photo);
            } else {
                editor.setRemoteUrl(photo);
            }
            getView().setShowAudio(!isFile);
            getView().refreshPages();
            getView().refreshState();
            getView().scrollToPage(insertIndex);
        }
    }

    /**
     * Local counterpart of saveVideoLocal: the file is set as the local path, and on success the
     * downloaded path becomes the media URL at the recorded index.
     */
    private void saveAudioLocal(String path) {
        if (!TextUtils.isEmpty(path)) {
            getView().showLoading();

            int insetIndex = getPageCount();
            getView().setPageVisibility(View.GONE, View.VISIBLE);
            editor.setLocalPath(path);
            getView().refreshEditor();
            editor.markDownloading(path);
            if (audioDownloader == null) {
                audioDownloader = new AudioDownloader();
            }
            audioDownloader.download(path, (s, resPath) -> onVoiceSaved(path, insetIndex, s, resPath));
        }
    }

    /**
     * Loading and the downloading mark are cleared whether or not the download succeeded; only
     * success stores the URL and moves to the page.
     */
    private void onVoiceDownloaded(String path, int insertIndex, Boolean s, String res) {
        getView().hideLoading();
        editor.removeDownloading(path);
        if (s) {
            editor.setRemoteUrl(res);
            getView().setCurrentPage(insertIndex);
            getView().refreshPages();
            getView().refreshState();
            getView().scrollToPage(insertIndex);
        }
    }

    /**
     * Loading and the downloading mark are cleared on failure too; success sets the media URL at
     * the recorded index and hides the audio control.
     */
    private void onVoiceSaved(String path, int insertIndex, Boolean s, String res) {
        getView().hideLoading();
        editor.removeDownloading(path);
        if (s) {
            editor.setMediaUrl(insertIndex, res);
            getView().setShowAudio(false);
            getView().refreshPages();
            getView().refreshState();
            getView().scrollToPage(insertIndex);
        }
    }

    /**
     * Same storage as the recorder dialog's finish path: audio on page 0, the page type on the
     * current page, and play disabled afterwards. b sets whether the audio view is visible. A null
     * path changes nothing.
     */
    public void onAudioRecorded(String path, boolean b) {
        if (path != null) {
            editor.setItemUrl(0, eFileType.PageAudio, path);
            editor.setAudioPath(UrlConstants.defaultAudio);
            setPageType(getCurrentPageIndex(), IntentUtils.getMediaType(path));
            getView().refreshPages();

            getView().setAudioVisible(b);
            getView().refreshEditor();
            getView().setHasAudio(true);
            getView().setPlayEnabled(false);
        }
    }

    /**
     * Downloaded pictures are used whenever download() has run, even if it found none; otherwise
     * the constructor's attachments are used. Only their contentUrl values reach the recorder.
     */
    public void startRecording(boolean flag) {
        BaseActivity activity = resolveActivity();
        List<SAgcAttach> list = attachments != null ? attachments : attachList;
        RecordingVideoActivity.startWithUrls(activity, attachUrls(list), (result, intent) -> onVideoRecorded(flag, result, intent));
    }

    /**
     * The video path and thumbnail come from the 'kVideoPath' and 'kThumbnail' extras; flag is
     * passed on as isFile.
     */
    private void onVideoRecorded(boolean flag, int result, Intent intent) {
        if (result == RESULT_OK) {
            String path = intent.getStringExtra("kVideoPath");
            String thumb = intent.getStringExtra("kThumbnail");
            Log.d("zx", "path" + path + " thumbnail = " + thumb);
            addVideoPage(path, thumb, flag);
            savePage();
        }
    }

    /**
     * A null list yields an empty list; null URLs are copied as they are.
     */
    private List<String> attachUrls(List<SAgcAttach> attachList) {
        List<String> urls = new ArrayList<>();
        if (attachList != null) {
            for (SAgcAttach attach : attachList) {
                urls.add(attach.contentUrl);
            }
        }
        return urls;
    }

    /**
     * Starts the board with empty photo and drawing paths.
     */
    public void drawOnBoard(FinishCallback callback) {
        DoodleInfo result = new DoodleInfo(null, null);
        DrawingBoardActivity.startWithoutWorks(getView().getActivity(), result, (i, x) -> onDrawingSaved(callback, i, x));
    }

    /**
     * The callback reports whether the result was RESULT_OK with data. Only then is a page added
     * from the photo, drawing and mix paths, without text.
     */
    private void onDrawingSaved(FinishCallback callback, int resultCode, DoodleInfo result) {
        if (callback != null) {
            callback.onFinish(resultCode == RESULT_OK && result != null);
        }
        if (resultCode == RESULT_OK && result != null) {
            getView().setPageVisibility(View.VISIBLE, View.VISIBLE);
            addPageItems(result.photoPath, result.drawingPath, result.mixPath, null);
        }
    }

    /**
     * Renames by id directly, without comparing against the current title.
     */
    public void renameCourse(String id, String title, ResultCallback3<String> resultCallback) {
        editor.setResultCallback((res, resId) -> notifyBoolDone(resultCallback, res, resId));
        editor.renameWork(resolveActivity(), id, title);
    }

    private void notifyBoolDone(ResultCallback3<String> resultCallback, boolean res, String resId) {
        getView().hideLoading();
        resultCallback.onResult(res, resId);
    }

    /**
     * Stops playback and shows loading. A non-empty agcId saves the file to that existing item;
     * otherwise a new one is created from the given fields. Both results hide loading before they
     * reach callback.
     */
    public void createAgcWork(String title, String description, eAgcType agcType, String agcId, String path, boolean isFile, SetStateCallback<Boolean, String> callback) {
        stopVoice();
        getView().showLoading();
        if (!TextUtils.isEmpty(agcId)) {
            editor.saveAgcFile(resolveActivity(), agcId, (res, resId) -> notifyFileSaved(callback, res, resId));
        } else {
            editor.createAgc(resolveActivity(), title, description, agcType, path, isFile, (res, resId) -> notifyBoolFailed(callback, res, resId));
        }
    }

    private void notifyFileSaved(SetStateCallback<Boolean, String> callback, Boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    /**
     * Updates the course named by id, which need not be the editor's own work.
     */
    public void updateCourse(String id, ResultCallback3<String> callback) {
        editor.setResultCallback((res, resId) -> notifyMetaDone(callback, res, resId));
        editor.updateCourse(resolveActivity(), id);
    }

    private void notifyBoolFailed(SetStateCallback<Boolean, String> callback, Boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    private void notifyMetaDone(ResultCallback3<String> callback, boolean res, String resId) {
        getView().hideLoading();
        callback.onResult(res, resId);
    }

    /**
     * False for a missing or empty current page; otherwise true if any of its items is
     * WritingText.
     */
    public boolean hasWritingText() {
        SContentPage currentPage = getCurrentPage();
        if (currentPage == null || currentPage.items == null || currentPage.items.isEmpty()) {
            return false;
        }
        boolean hasDraw = false;
        for (SPageItem item : currentPage.items) {
            if (item.fileType == eFileType.WritingText) {
                hasDraw = true;
            }
        }
        return hasDraw;
    }

    /**
     * Appends a blank text layer page: a white bitmap saved to the per-user temp path becomes the
     * photo of a page with an empty WritingText item. The text, position, index and scale of a
     * fresh TextLayer.Info are then stored as PositionText JSON on the view's current page. Its
     * image path is set on the mix item before saving.
     */
    public void addTextLayer(View v) {
        getView().resetLayerView();
        TextLayer.Info textLayerInfo = new TextLayer.Info(null, null, 0, 0, ResourceUtils2.getColor(R.color.ls_color_gray), 1);

        getView().refreshLayers();
        Bitmap startBitmap = FileUtils.createSolidBitmap(resolveActivity().getResources().getColor(R.color.ls_color_white), 1280, 720);
        String path = AppContext.flags.tempDir + "layer" + AppContext.session.user.userId + ".png";
        String layerPath = FileUtils.saveBitmap(startBitmap, path);
        addEmptyPage(layerPath);

        int insetIndex = getCurrentPageIndex();
        editor.setPositionText(insetIndex, new Gson().toJson(new PositionText(textLayerInfo.text, textLayerInfo.x, textLayerInfo.y, textLayerInfo.index, textLayerInfo.scale)));

        updatePageItem(insetIndex, eFileType.PagePhotoMix, textLayerInfo.imagePath);

        savePage();

        getView().onLayerAdded();
    }
}
