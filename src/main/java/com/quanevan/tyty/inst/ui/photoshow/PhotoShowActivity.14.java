package com.quanevan.tyty.inst.ui.photoshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import answer.AnswerListener;

import audio.AudioEventListener;
import audio.AudioManager2;
import audio.AudioTargetHost;

import callback.UploadCallback;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.ActivityResultDispatcher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.Services;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
import com.quanevan.tyty.common.model.bookview.task.BVCustomTask;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.PageTurningPointActivty;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.RecordingVideoActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShowDelegate;
import dialog.ConfirmDialog;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;
import com.quanevan.tyty.inst.ui.homework.custom.HomeworkCustomHelper;
import com.quanevan.tyty.inst.ui.homework.dialog.SelectBgmDialog;

import event.ActivityEventListener;

import java.util.List;

import upload.FinishCallback;
import upload.ResultCallback2;
import photoview.AudioPlayer;
import photoview.AudioRecordHelper;
import photoview.BookContentHolder;
import photoview.BookViewHolder;
import photoview.PageHelper;
import photoview.PhotoShowView;

import playback.AudioPlaybackListener;
import playback.OriginalPlayback;

import player.PageState;
import player.PhotoPlayerView;

import progress.ProgressListener;

import resources.ResourceUtils;
import util.FileUtils;
import a5.PermissionHelper;
public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost,
        PhotoShowView, ActivityHost, AudioPlaybackListener, ActivityEventListener,
        RecordBarSubview.RecordBarListener, ShowController.SubviewListener {

    private eBVShowType showType;
    private SelectBgmDialog bgmDialog;
    private eBVShowType showType2;
    private BookContent bookView;
    private PhotoPlayerView binding;
    private boolean audioEnabled;
    private String bookPath;
    private boolean isCompleted;
    private boolean audioEnabled1;
    private ShowController showController;
    private SShow pendingShow;
    private SShow show;
    private boolean autoNext;
    private SShow myRecordShow;
    private Lesson lesson;
    private Lesson secondLesson;
    private String recordFileName;
    private boolean finishing;
    private FinishCallback finishCallback;
    public ePhotoShowRecordMode recordMode;
    private PageHelper audioController;
    private AudioRecordHelper audioPlayerHelper;
    private BookContentHolder pageRecorder;
    private BookViewHolder audioState;
    private AudioPlayer recorder;
    private AudioManager2<ePhotoShowAudioType> audioPlayers;
    private OriginalPlayback originalPlayback;
    private HomeworkCallbacks homeworkHelper;
    private ShowPercentProgress percentProgress;
    private String assetName;
    private ConfirmDialog confirmDialog;
    private final String logTag = IntentUtils.getTag(PhotoShowActivity.class);
    private float speed;
    private boolean canRecord;
    private Handler handler;
    boolean isPaused;
    private boolean audioFinished;
    private boolean isLoading;
    private ePhotoShowPlayMode playMode;
    private PageState pageState;
    private RecordWithPauseStatus recordStatus;
    private int currentMode;
    private int lastIndex;
    private ResultCallback2<BVLessonResult> lessonResultCallback;

    private static class EvaluateLists {
        private List<String> firstList;
        private List<String> pointResults;
    }

    /**
     * The states of the pause-capable recording flow: playing the original, playing back the
     * recording, recording, and the stopped and paused states.
     */
    public enum RecordWithPauseStatus {
        playingOriginal,
        playingRecord,
        recording,
        stop,
        pause,
        stopRecord
    }

    private enum ePreferOrientation {
        landscape,
        portrait,
        sensor
    }

    /**
     * True when either the main show or the user's own recorded show is an AGC show. The main show
     * is checked first.
     */
    private boolean hasAgcShow() {
        SShow current = show;
        if (current == null || current.contentType != eContentType.AgcShow) {
            SShow other = myRecordShow;
            if (other == null || other.contentType != eContentType.AgcShow) {
                return false;
            }
        }
        return true;
    }

    private void requestRecordPermission() {
        // Recording mode is entered only after the microphone permission is granted.
        PermissionHelper.instance.request(getActivity2(), new String[]{"android.permission.RECORD_AUDIO"}, new FinishCallback() {
            @Override
            public void onFinish(boolean granted) {
                if (granted) {
                    setViewVisible(binding.recordLayout, false);
                    // 8 is View.GONE, so the action and bottom bars take no space while continuous
                    // recording runs.
                    binding.actionLayout.setVisibility(8);
                    binding.bottomLayout.setVisibility(8);
                    switchRecordMode(ePhotoShowRecordMode.continueRecord);
                    // The recorder may not exist yet. In that case only the views and the mode are
                    // switched.
                    if (recorder != null) {
                        recorder.prepare(getActivity2(), null);
                    }
                    // The dialog is closed only when permission is granted. On denial it stays
                    // open and nothing else changes.
                    bgmDialog.dismiss();
                }
            }
        });
    }

    private void selectLocalAudio() {
        pickLocalFile(new HomeworkCustomHelper.AudioSubmitCallback() {
            @Override
            public void onSubmit(SongModel model) {
                // The mode is set before the file is checked, so it stays continueRecord even when
                // the selection fails with a toast.
                recordMode = ePhotoShowRecordMode.continueRecord;
                audioPlayers.stop();
                Log.i("submitAudio", "--fileurl-->" + model.getFileUrl() + "==name-->" + model.getFileName());
                // The path must be non-empty and must also exist on disk. A URL that is not a
                // local file is rejected here.
                if (!TextUtils.isEmpty(model.getFileUrl()) && FileUtils.exists(model.getFileUrl())) {
                    binding.bottomLayout.setVisibility(8);
                    binding.recordLayout.setVisibility(8);
                    // The page list is passed as JSON so the next screen can show each picture
                    // while the user marks where pages turn.
                    if (bookView.getPicturesCount() > 1) {
                        // With several pages the user marks the page-turning points first
                        PageTurningPointActivty.start(getActivity2(), model,
                                new Gson().toJson(bookView.getPictures()),
                                true, new ActivityResultDispatcher.OnResultListener() {
                            @Override
                            public void onResult(int resultCode, Intent data) {
                                // The dialog is closed before the result is checked, so it closes
                                // on success, failure and cancel alike.
                                bgmDialog.dismiss();
                                // -1 is Activity.RESULT_OK. Any other result, including a
                                // cancelled page-turning screen, only closes the music dialog and
                                // shows no toast.
                                if (resultCode == -1) {
                                    SAgcAudio audio = IntentUtils.getExtra(data, SAgcAudio.class);
                                    Log.i("submitAudio", "--" + audio.audioUrl + "--" + audio.breakpoint);
                                    if (!TextUtils.isEmpty(audio.audioUrl)) {
                                        String breakpoint = audio.breakpoint;
                                        // The audio URL must be non-empty and the breakpoint
                                        // string present. Otherwise playback is skipped and the
                                        // failure toast below is shown.
                                        if (breakpoint != null) {
                                            playRecord(audio.audioUrl, IntentUtils.parseBreakpoints(breakpoint));
                                            return;
                                        }
                                    }
                                    showToast(ResourceUtils.getString(R.string.message_tst_select_audio_fail));
                                }
                            }
                        });
                    } else {
                        String fileUrl = model.getFileUrl();
                        // A single page needs no page-turning points. The one breakpoint is the
                        // whole file's duration, so that page stays shown until the audio ends.
                        int[] breakpoints = {IntentUtils.getDuration(fileUrl)};
                        playRecord(fileUrl, breakpoints);
                    }
                    return;
                }
                showToast(ResourceUtils.getString(R.string.message_tst_select_audio_fail));
            }

            @Override
            public void onCancel() {}

            @Override
            public void onDismiss() {}
        });
    }

    private void uploadFile(eUploadFileType fileType, String path, eContentType contentType,
                            ProgressListener progressListener, UploadCallback<String> callback) {
        Services.ossService.uploadFile(fileType, contentType, path, progressListener, callback);
    }

    private boolean isLessonAgcMedia() {
        return lesson != null && lesson.getContentType() == eContentType.AgcShow
                && (lesson.hasAudioOnly() || lesson.hasVideo());
    }

    private boolean hasAgcShowContent() {
        // hasAgcShow runs first, so getAgcShow returns a non-null AGC show here. Only its content
        // id still needs checking.
        return hasAgcShow() && !TextUtils.isEmpty(getAgcShow().contentId);
    }

    private void startRecordingVideo() {
        RecordingVideoActivity.start(getActivity2(), new VideoShowDelegate.Param(buildVideoShow()));
    }

    private void openCamera() {
        // The camera opens only after the camera permission is granted.
        PermissionHelper.instance.request(getActivity2(), new String[]{"android.permission.CAMERA"}, new FinishCallback() {
            @Override
            public void onFinish(boolean granted) {
                if (granted) {
                    CameraActivity.start(getActivity2(), CameraActivity.getCaptureMode(), CameraActivity.getMaxDuration(),
                            new ResultCallback2<String>() {
                        @Override
                        public void onResult(String videoPath) {
                            // A null path means no video came back from the camera, and nothing is
                            // played.
                            if (videoPath != null) {
                                VideoShow videoShow = buildVideoShow();
                                videoShow.videoPath = videoPath;
                                playVideoShow(videoShow, true);
                            }
                        }
                    });
                }
            }
        });
    }

    private void saveRecord(boolean withRecord, FinishCallback callback) {
        // withRecord is passed both to the upload and to the callback, so both act on the same
        // choice.
        uploadStoryRecord(withRecord, new SaveRecordCallback(this, callback, withRecord));
    }

    private boolean isCustomTask() {
        BookContent content = bookView;
        return content != null && content instanceof BVCustomTask;
    }

    private boolean isLandscape() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so portrait and undefined orientations both
        // count as not landscape.
        return getResources().getConfiguration().orientation == 2;
    }

    private void refreshExtraViews() {}

    private void handleSubmitState(boolean flag) {
        handleSubmitState(flag, true);
    }

    private void switchPlayMode(ePhotoShowPlayMode mode, boolean flag) {
        switchPlayMode(mode, flag, true);
    }

    private Lesson getCurrentLesson() {
        Lesson current = lesson;
        // The first lesson takes precedence. Null is returned only when both lessons are null.
        return current == null ? secondLesson : current;
    }

    // The main show when it is an AGC show, otherwise the other one
    private SShow getAgcShow() {
        SShow current = show;
        // This may return null, or a show that is not an AGC show, when neither field holds one.
        // Callers check hasAgcShow first.
        return current == null || current.contentType != eContentType.AgcShow ? myRecordShow : current;
    }

    private void releaseViews() {
        binding.pointReadView.detach(findPointReadLayout());
    }

    private RelativeLayout findPointReadLayout() {
        // Each page view is tagged with its page index, so the current page is found by that tag.
        // The cast result is null when no view has the tag.
        return (RelativeLayout) binding.pageContainer.findViewWithTag(pageState.index);
    }

    private SShow getMyRecordShow() {
        return myRecordShow;
    }

    @Override
    public boolean hasOriginalAudio() {
        return audioPlayers.getPlayer(ePhotoShowAudioType.original) != null;
    }

    public String buildMediaIdKey() {
        // The user id is part of the key, so the same media gets a separate stored value for each
        // user.
        return "Lesson_MediaId_" + AppContext.AppSession.current.userId + bookView.getMediaId();
    }

    @Override
    public boolean isSecondLessonAudioOnly() {
        return (secondLesson != null)
                && (secondLesson.getContentType() == eContentType.AgcShow)
                && secondLesson.hasAudioOnly();
    }

    @Override
    public AnswerListener getAnswerModel() {
        // Answers are addressed by page and sub-page, so the same page can hold several answer
        // models.
        return binding.getAnswer(pageState.index, pageState.subIndex);
    }

    public boolean hasAudioContent() {
        if (bookView.hasAudio()) {
            // The audio flag alone is not enough. There must also be an audio path or at least one
            // AGC audio item.
            if (!TextUtils.isEmpty(bookView.getAudio()) || (bookView.getAgcAudioItems() != null && bookView.getAgcAudioItems().size() > 0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasActiveAudio() {
        return isAudioPlaying();
    }

    @Override
    public boolean hasLessonVideo() {
        return (lesson != null)
                && (lesson.getContentType() == eContentType.AgcShow)
                && lesson.hasVideo();
    }

    @Override
    public boolean isAudioEnabled() {
        return audioEnabled1;
    }

    @Override
    public boolean hasAgcShowId(){
        return (show != null)
                && (show.contentType == eContentType.AgcShow)
                && (show.contentId != null);
    }

    @Override
    public void attachPointReadLayout() {
        binding.pointReadView.attach(findPointReadLayout());
    }

    @Override
    public boolean isBaseTask() {
        return bookView instanceof BVBaseTask;
    }

    @Override
    public boolean canRecordInPhotoshow() {
        // Recording is never offered in the Play show type, even when the content allows
        // recording.
        return  (bookView != null)
                && bookView.showRecordInPhotoshow()
                && showType != eBVShowType.Play;
    }

    @Override
    public ePhotoShowRecordMode getRecordMode() {
        return recordMode;
    }

    public boolean isAudioPlaying(){
        // Each step is null-checked, so this returns false when no recorder or player exists yet.
        return (recorder != null)
                && (recorder.getCurrentPlayer() != null)
                && recorder.getCurrentPlayer().isPlaying();
    }

    @Override
    public int getCurrentIndex() {
        return pageState.index;
    }

    @Override
    public boolean isPointReadMode() {
        return pageState.getPointReadMode() == ePointReadMode.pointRead;
    }

    @Override
    public void onSpeakClick() {
        resetAudio();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the user confirms. A declined dialog leaves everything
        // as it was.
        confirmExit(getActivity2(), new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    finishWithRetryLog();
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean isLoadingNow() {
        return isLoading;
    }

    @Override
    public eBVShowType getShowType() {
        return showType2;
    }

    @Override
    public void onPageSelected(int position) {
        onPageChanged(position);
    }

    @Override
    public boolean canShowRecordBar(){
        // Unlike canRecordInPhotoshow, this does not null-check bookView, so it must only be
        // called once content is loaded.
        return bookView.showRecordInPhotoshow()
                && (show != null)
                && (show.contentType == eContentType.AgcShow);
    }

    @Override
    public void refreshRecordPage(){
        updateRecordPageView();
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public boolean hasCoursewareAudio() {
        return audioPlayers.getPlayer(ePhotoShowAudioType.courseware) != null;
    }

    @Override
    public ePhotoShowPlayMode getPlayMode(){
        return playMode;
    }

    @Override
    public boolean hasLessonAudioOnly() {
        return (lesson != null)
                && (lesson.getContentType() == eContentType.AgcShow)
                && lesson.hasAudioOnly();
    }

    public String buildLessonKey() {
        // The user id is part of the key, so the same lesson gets a separate stored value for each
        // user.
        return "Lesson_" + AppContext.AppSession.current.userId + bookView.getLessonId();
    }
}
