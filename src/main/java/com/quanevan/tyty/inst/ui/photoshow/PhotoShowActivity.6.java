package com.quanevan.tyty.inst.ui.photoshow;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import event.ActionEvent;
import actions.ActionKeys;

import audio.AudioEventListener;
import audio.AudioManager2;
import audio.AudioSource;
import audio.AudioTargetHost;
import audio.OriginalPlayAnim;
import audio.ProgressController;

import callback.UploadCallback;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;
import com.quanevan.tyty.inst.ui.homework.custom.AudioUploader;
import com.quanevan.tyty.inst.ui.homework.custom.HomeworkCustomHelper;

import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;

import events.ActivityEventListener;

import a5.DataLoader;
import files.FileUtils;

import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import photoplayer.EvaluateReporter;
import photoplayer.PageState;
import photoplayer.PhotoPlayerView;
import photoplayer.PlayerTrack;
import photoplayer.RecyclerAdapterCallback;

import playback.AudioPlaybackListener;

import reading.AudioPlayer;
import reading.AudioRecordHelper;
import reading.BookViewHolder;
import reading.PageHelper;
import reading.PhotoShowView;

import resources.ResourceUtils2;

import share.ReportDialogHelper;
import tracking.ClickTracker;

import upload.FinishCallback;

import users.UserNameUtils;

import m7.VideoPlayerListener;

public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost, PhotoShowView, ActivityHost, AudioPlaybackListener, ActivityEventListener, RecordBarSubview.RecordBarListener, ShowController.SubviewListener {

    private eBVShowType showType2;
    private BookContent bookView;
    private PhotoPlayerView binding;
    private boolean autoNext;
    private PlayerTrack readTracker;
    /**
     * Null until recordProgress first saves. submitReadStats treats null as all-zero stats.
     */
    private PlayerTrack lastReadStats;
    private String bookPath;
    private boolean isCompleted;
    private long startTime;
    private ProgressController lessonStore;
    private SShow show;
    private boolean isPlayRecorded;
    public boolean isLessonLoaded;
    private String uploadPath;
    private boolean isSaveScheduled;
    private boolean canRecord;
    public ePhotoShowRecordMode recordMode;
    private BookViewHolder bookViewHolder;
    private AudioRecordHelper playerHelper;
    private PageHelper audioController;
    private AudioPlayer audioPlayer;
    private AudioManager2<ePhotoShowAudioType> audioPlayers;
    private DataLoader dataLoader;
    private LoadingDialogView audioManager;
    private final String logTag = IntentUtils.getTag(PhotoShowActivity.class);
    private final String assetName;
    private boolean audioFinished;
    boolean isPaused;
    private ePreferOrientation preferOrientation;
    private PageState pageState;

    private void initPlayer(final int index) {
        binding = new PhotoPlayerView();
        binding.hasBookPath = !TextUtils.isEmpty(bookPath);
        binding.init(hostActivity, new RecyclerAdapterCallback(this));
        binding.recordBar.setRecordListener(this);
        binding.recordBar.setPageListener(this);
        binding.recordBar.setOnActionListener(() -> onRecordBarAction());
        binding.recordBar.setOnStatusChangedListener((status, canScroll) -> onRecordBarStatusChanged(status, canScroll));
        // Page state is reset before it is handed to the binding, so setupViewPager and
        // setupControls see mode index at position 0, page 0.
        pageState.mode = index;
        pageState.position = 0;
        pageState.pageIndex = 0;
        binding.pageState = pageState;

        setupViewPager();
        setupControls();

        putListener(ActionKeys.LOAD_BOOK, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                // Any other payload, including null, closes the activity.
                if (objContent != null && objContent instanceof BookContent) {
                    playBookTask(PhotoShowActivity.this, (BookContent) objContent, getBvShowType(PhotoShowActivity.this));
                } else {
                    finishActivity(PhotoShowActivity.this);
                }
            }
        });

        putListener(152, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                // Each controller is released and then nulled, so a repeat of this event skips the
                // ones already gone.
                if (shouldResetPage()) {
                    ResourceUtils2.setImage(getBinding(PhotoShowActivity.this).backButton, R.drawable.photoshow_back);
                    getPointReadState(PhotoShowActivity.this).pageIndex = getBookView(PhotoShowActivity.this).getDefaultIndex(getBinding(PhotoShowActivity.this).viewPager.getCurrentItem());
                }

                if (getPageController(PhotoShowActivity.this) != null) {
                    getPageController(PhotoShowActivity.this).release();
                    setPageController(PhotoShowActivity.this, null);
                }

                if (getPlayController(PhotoShowActivity.this) != null) {
                    getPlayController(PhotoShowActivity.this).release();
                    setPlayController(PhotoShowActivity.this, null);
                }

                if (getPlayerHelper(PhotoShowActivity.this) != null) {
                    getPlayerHelper(PhotoShowActivity.this).release();
                    setPlayerHelper(PhotoShowActivity.this, null);
                }

                // Audio state is cleared and page-read mode restored before pages are rebuilt, so
                // initAudioPlayers starts from a clean state.
                setAudioPlayer(PhotoShowActivity.this, null);
                setPointReadMode(ePointReadMode.pageRead, false);
                getBinding(PhotoShowActivity.this).resetPages();
                initAudioPlayers();
                getBinding(PhotoShowActivity.this).refresh();
                // Redraws the page the binding was already on, not the first page.
                getBinding(PhotoShowActivity.this).showPage(getBinding(PhotoShowActivity.this).currentPage, true);
            }
        });

        lessonStore = new ProgressController(hostActivity);
        lessonStore.start();

        putListener(29, new ResultCallback() {
            @Override
            public void onResult(int nResId, final Object objContent) {
                if (getBookView(PhotoShowActivity.this) != null && objContent instanceof ActionEvent) {
                    ActionEvent shareEvent = (ActionEvent) objContent;
                    // A logged-in user with an active show shares that show's content id.
                    // Otherwise the lesson id is used. With neither, the event's activity is
                    // opened instead.
                    if (AppContext.session.isLoggedIn() && getActiveShow(PhotoShowActivity.this) != null) {
                        ReportDialogHelper.showShareDialog(getActivity2(), getActiveShow(PhotoShowActivity.this).contentId, getBookView(PhotoShowActivity.this).getTitle(), getBookView(PhotoShowActivity.this).getCoverUrl(), UserNameUtils.getDisplayName(AppContext.session.user.toSUser()), eContentType.AgcShow, ResourceUtils2.getString(R.string.description_j_jie), AppContext.settings.isHasAchievement(), "");
                    } else if (getLesson(PhotoShowActivity.this) != null) {
                        ReportDialogHelper.showShareDialog(getActivity2(), getLesson(PhotoShowActivity.this).getLessonId(), getBookView(PhotoShowActivity.this).getTitle(), getBookView(PhotoShowActivity.this).getCoverUrl(), UserNameUtils.getDisplayName(AppContext.session.user.toSUser()), eContentType.AgcShow, ResourceUtils2.getString(R.string.description_j_jie), AppContext.settings.isHasAchievement(), "");
                    } else
                        showActivity(PhotoShowActivity.this, shareEvent.activity, getBvShowType(PhotoShowActivity.this) == eBVShowType.Record, true);
                }
            }
        });

        putListener(30, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (getBookView(PhotoShowActivity.this) != null && objContent != null && objContent instanceof ActionEvent) {
                    ActionEvent uploadDataEvent = (ActionEvent) objContent;
                    updateAudioButtons(PhotoShowActivity.this);
                    getBookView(PhotoShowActivity.this).uploadStory(uploadDataEvent.activity, false, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            // The event's callback is optional and gets the upload result
                            // unchanged.
                            if (uploadDataEvent.callback != null)
                                uploadDataEvent.callback.onFinish(success);
                        }
                    });
                }
            }
        });

        putListener(36, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (getBookView(PhotoShowActivity.this) != null) {
                    // Only acts while audio is playing: playback stops and record mode is entered
                    // with the current record mode.
                    if (getAudioPlayer(PhotoShowActivity.this) != null && getAudioPlayer(PhotoShowActivity.this).isPlaying()) {
                        getAudioPlayer(PhotoShowActivity.this).stop();
                        enterRecordMode(getRecordMode(), false, false, null);
                    }
                }
            }
        });

        putListener(60, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (objContent instanceof HomeworkCallbacks) {
                    setHomeworkHelper(PhotoShowActivity.this, (HomeworkCallbacks) objContent);
                    String contentId = getHomeworkHelper(PhotoShowActivity.this).contentId;
                    String id = getHomeworkHelper(PhotoShowActivity.this).agcShowId;
                    // A secondary show is created only when the helper carries a content id, and
                    // an existing one is overwritten in place.
                    if (contentId != null) {
                        if (getSecondaryShow(PhotoShowActivity.this) == null)
                            setOtherShow(PhotoShowActivity.this, new SShow());
                        getSecondaryShow(PhotoShowActivity.this).contentId = contentId;
                        getSecondaryShow(PhotoShowActivity.this).id = id;
                    }

                    SShow activeShow = getActiveShow(PhotoShowActivity.this);
                    // With no active show, both ids are passed as null.
                    shareAgcShow(getActivity2(), activeShow != null ? activeShow.id : null, activeShow != null ? activeShow.contentId : null, true);
                }
            }
        });

        putListener(63, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                finish();
            }
        });

        putListener(82, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (isActivityAlive() && objContent != null && objContent instanceof ActionEvent) {
                    ActionEvent activityEvent = (ActionEvent) objContent;
                    showActivityRedirect(PhotoShowActivity.this, activityEvent.activity);
                }
            }
        });

        putListener(163, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (getSubviewController(PhotoShowActivity.this) != null)
                    getSubviewController(PhotoShowActivity.this).refresh();
                refreshPageMode(PhotoShowActivity.this);
            }
        });

        putListener(164, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                // Ignored after finishing starts or when the payload is not a Boolean.
                if (!isFinishing() && objContent instanceof Boolean)
                    isLessonLoaded = (boolean) objContent;
            }
        });

        putListener(79, new ResultCallback() {
            @Override
            public void onResult(int nResId, Object objContent) {
                if (getSubviewController(PhotoShowActivity.this) != null)
                    getSubviewController(PhotoShowActivity.this).refresh();
                refreshPageMode(PhotoShowActivity.this);
            }
        });
    }

    private void playVideo(String videoUrl, String title, eContentType contentType) {
        // An empty url opens nothing.
        if (!TextUtils.isEmpty(videoUrl))
            TxVideoPLayerActivity.startVideoFull(getActivity2(), null, videoUrl, title, null, false, false, false, new VideoPlayerListener() {
                @Override
                public void onError() {
                    super.onError();
                }
            }, contentType, false);
    }

    private void uploadAudio(String path, AudioUploader audioUploader) {
        // Skipped for an empty path or a missing file. The stored upload path changes only on
        // success, so a failed upload keeps the previous one.
        if (!TextUtils.isEmpty(path) && FileUtils.exists(path)) {
            audioUploader.upload(eUploadFileType.normalFile, path, dataLoader.getPath("AUDIOFILE"), new UploadCallback<String>() {
                @Override
                public void onComplete(boolean success, String o) {
                    if (success) setUploadPath(PhotoShowActivity.this, o);
                }
            });
        }
    }

    private void endReadSession() {
        if (!isCompleted) {
            readTracker.setFinished(false);
            if (bookView != null) {
                // Saved under the content id, whereas recordProgress saves under the lesson id.
                readTracker.save(bookView.getContentId(), bookView.getContentType());
            }
        }
    }

    private void checkEndSession() {
        // Only for Play mode on the last page of a book without audio. Books with audio never end
        // the session here.
        if (showType2 == eBVShowType.Play && binding.isAtEnd() && !bookView.hasAudio() && !isCompleted) {
            endReadSession();
        }
    }

    /**
     * False when there is no show, and true when the book lists no valid pages. Otherwise the
     * first listed valid page must not exceed the last index where filenames change, so with {3,
     * 3, 5, 5} a first valid page of 2 passes and 3 fails.
     */
    private boolean hasValidPage(int[] filenames) {
        if (show == null)
            return false;

        if (bookView.getValidPages() == null || bookView.getValidPages().length == 0)
            return true;

        int maxValidPage = bookView.getValidPages()[0];

        // last index whose page differs from the one before it, or 0
        int effectivePages = 0;
        // Walks from the end and stops at the first change, so {3, 3, 5, 5} gives 2, while an
        // all-equal or one-element array, or an empty one, leaves it at 0.
        for (int i = filenames.length - 1; i >= 0; i--) {
            if (i > 0 && filenames[i] != filenames[i - 1]) {
                effectivePages = i;
                break;
            }
        }

        return maxValidPage <= effectivePages;
    }

    private void restoreProgress() {
        // A no-op without a player or a current track. The track duration is recorded as progress.
        if (audioPlayer != null) {
            if (audioPlayer.getCurrentTrack() != null)
                recordProgress(audioPlayer.getCurrentTrack().getDuration());
        }
    }

    /**
     * Whitespace-only entries do not count, and a null text list gives false.
     */
    private boolean hasText() {
        if (bookView == null || bookView.getTexts() == null) {
            return false;
        }

        for (String text : bookView.getTexts()) {
            if (text != null && !TextUtils.isEmpty(text.trim()))
                return true;
        }

        return false;
    }

    /**
     * Nothing is saved once completed or for values of zero or less. The value goes to
     * setDuration, and callers pass audio durations, not page numbers.
     */
    private void recordProgress(int lastPage) {
        if (!isCompleted) {
            if (lastPage > 0) {
                isSaveScheduled = true;
                readTracker.setDuration(lastPage);
                // Snapshot taken before save. submitReadStats reports these figures, and it falls
                // back to zeros until a positive value has come through here.
                lastReadStats = new PlayerTrack(readTracker.getReadCount(), readTracker.getPageCount(), readTracker.getReadTime(), readTracker.getRecordCount(), readTracker.getRecordTime());
                readTracker.save(bookView.getLessonId(), bookView.getContentType());
            }
        }
    }

    private void updateRecordBar() {
        // With no book path or no book view, existing marks are left untouched.
        if (!TextUtils.isEmpty(bookPath)) {
            if (bookView != null) {
                // Called with -1 first, then once for each completed task.
                binding.markFinished(-1);
                if (bookView.isReaded()) {
                    binding.markFinished(0);
                }

                if (bookView.isRecorded()) {
                    binding.markFinished(1);
                }

                if (bookView.isVideoed()) {
                    binding.markFinished(2);
                }

                if (bookView.isExercised()) {
                    binding.markFinished(3);
                }

                if (bookView.isReadWorded()) {
                    binding.markFinished(4);
                }
            }
        }
    }

    private void submitAgcShow(final String audioPath, final int[] filenames, final boolean permissionFree, final FinishCallback evaluateCallback) {
        // When canRecord is false nothing runs, and evaluateCallback is never called.
        if (canRecord) {
            final int times = IntentUtils.getDuration(audioPath);
            // Progress is recorded before the request, so it is saved whether or not the server
            // call succeeds.
            recordProgress(times);

            String lessonId = getActiveLesson() != null ? getActiveLesson().getLessonId() : null;

            // An existing lesson id updates that AGC; without one a new AGC is created.
            if (!TextUtils.isEmpty(lessonId)) {

                ServiceApi.social.updateAgc(eContentType.AgcShow, eAgcType.common, lessonId, bookView.getTitle(), AppContext.settings.myMaterialLibrary == null, new ResponseCallback<AgcResponse>() {
                    @Override
                    public void onResponse(AgcResponse response, Exception e) {
                        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_c_jian), false, false)) {

                            onAgcCreated(PhotoShowActivity.this, response, audioPath, filenames, permissionFree, evaluateCallback);

                            if (getLesson(PhotoShowActivity.this) == null) {
                                setLesson(PhotoShowActivity.this, new Lesson(response.content.toLesson()));
                            }
                        } else {
                            if (evaluateCallback != null)
                                evaluateCallback.onFinish(false);
                        }
                    }
                });
            } else {
                // In this branch the lesson is set before onAgcCreated runs, so that call already
                // sees it. The update branch above calls onAgcCreated first and sets the lesson
                // afterwards.
                ServiceApi.social.createAgc(eContentType.AgcShow, bookView.getTitle(), AppContext.settings.myMaterialLibrary == null, new ResponseCallback<AgcResponse>() {
                    @Override
                    public void onResponse(AgcResponse response, Exception e) {
                        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_c_jian), false, false)) {

                            if (getLesson(PhotoShowActivity.this) == null) {
                                setLesson(PhotoShowActivity.this, new Lesson(response.content.toLesson()));
                            }

                            onAgcCreated(PhotoShowActivity.this, response, audioPath, filenames, permissionFree, evaluateCallback);
                        } else {
                            if (evaluateCallback != null)
                                evaluateCallback.onFinish(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * The file is deleted before the record is reset, while getRecord still returns its path.
     * Removing the source stops the old record from playing.
     */
    private void deleteRecord() {
        FileUtils.delete(bookView.getRecord());
        bookView.resetRecord();
        audioPlayers.remove(ePhotoShowAudioType.record);
    }

    private void playRecord(final String recordUrl, int[] filenames) {
        // A no-op for an empty url or null filenames. Any earlier record source is replaced.
        if (!TextUtils.isEmpty(recordUrl) && filenames != null) {
            AudioSource audioSource = new PhotoAudioPlayer(recordUrl, filenames, 0);
            audioSource.setAnimation(new OriginalPlayAnim(binding.playAnimView));
            audioSource.setAutoPlay(true);

            audioPlayers.addPlayer(ePhotoShowAudioType.record, audioSource);
            binding.setPlaying(false);
            // Marks the audio finished and turns off auto-advance and recording while the new
            // record is kept.
            audioFinished = true;
            setButtonImage(binding.uploadButton, R.drawable.ls_upload_again_btn);
            saveRecording(recordUrl, filenames, null, null, false, null);
            binding.setRecordEnabled(false);
            autoNext = false;
        }
    }

    private void resetSession() {
        startTime = AppContext.services.time.now();
        bookView.resetGiveStar();
    }

    private void uploadShow(eContentType contentType, final String audioPath, Map<String, String> userData, final FinishCallback evaluateCallback) {
        // Both branches dereference evaluateCallback for BVStoryBook and RecordTask books, so it
        // must be non-null for those types.
        EvaluateReporter.submit(getEvaluateType(), contentType, audioPath, userData, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (!success) {
                    getPercentProgressOf(PhotoShowActivity.this).hide();

                    // For a RecordTask, failure does not reach evaluateCallback. Playback is
                    // cleared and the failure dialog is shown instead.
                    if (getBookView(PhotoShowActivity.this) instanceof RecordTask) {
                        clearPlayback(PhotoShowActivity.this);
                        RecordTask recordTask = (RecordTask) getBookView(PhotoShowActivity.this);
                        recordTask.showUploadFailed(getActivity2(), getResultCallback(PhotoShowActivity.this));
                    }
                    if (getBookView(PhotoShowActivity.this) instanceof BVStoryBook) {
                        evaluateCallback.onFinish(false);
                    }
                } else {
                    if (getBookView(PhotoShowActivity.this) instanceof RecordTask) {
                        // The caller is told of success before the task runs its own success
                        // handling.
                        evaluateCallback.onFinish(true);
                        RecordTask recordTask = (RecordTask) getBookView(PhotoShowActivity.this);
                        recordTask.onUploadSuccess();
                    }
                    if (getBookView(PhotoShowActivity.this) instanceof BVStoryBook) {
                        evaluateCallback.onFinish(true);
                    }
                }
            }
        });
    }

    private void onRecordClick(View view) {
        ClickTracker.onClick(view);
        setMode(1);
    }

    private void submitReadStats() {
        // Only RecordTask books report stats.
        if (bookView instanceof RecordTask) {
            RecordTask recordTask = (RecordTask) bookView;
            recordTask.saveReadStats(bookView.getContentId(), bookViewHolder.id, pageState.getPointReadMode(),
                    lastReadStats != null ? lastReadStats.getReadCount() : 0,
                    lastReadStats != null ? lastReadStats.getPageCount() : 0,
                    lastReadStats != null ? lastReadStats.getReadTime() : 0L,
                    lastReadStats != null ? lastReadStats.getRecordCount() : 0,
                    lastReadStats != null ? lastReadStats.getRecordTime() : 0L);
        }
    }

    private VideoShow createVideoShow() {
        VideoShow videoShow = new VideoShow();
        videoShow.sourceContentId = bookView.getLessonId();
        videoShow.lessonVersion = bookView.getLessonVersion();
        videoShow.title = bookView.getTitle();
        videoShow.sourceContentType = bookView.getContentType();
        // Both casts here and below assume bookView is a BVStoryBook, and any other type throws
        // ClassCastException. A story id means an EduShow, its absence an AgcShow.
        videoShow.showId = getCurrentShow() == null ? ((BVStoryBook) bookView).getStoryId() : getCurrentShow().id;
        videoShow.showContentType = ((BVStoryBook) bookView).getStoryId() == null ? eContentType.AgcShow : eContentType.EduShow;
        if (getCurrentShow() != null) {
            // An EduShow carries no AGC content id, only its show id.
            videoShow.agcShowContentId = getCurrentShow().contentType == eContentType.EduShow ? null : getCurrentShow().contentId;
            videoShow.agcShowId = getCurrentShow().id;
        } else if (bookView instanceof BVStoryBook && ((BVStoryBook) bookView).getStoryId() != null) {
            videoShow.agcShowContentId = ((BVStoryBook) bookView).getStoryId();
        }
        return videoShow;
    }

    private void onPhotoClick(View view) {
        ClickTracker.onClick(view);
        setMode(2);
    }

    private void pickLocalFile(final HomeworkCustomHelper.AudioSubmitCallback callback) {
        List medias = MedialSelector.LocalFiles.getInstance().list(getActivity2());
        Log.d(logTag, "本地文件集合--" + new Gson().toJson(medias));
        HomeworkCustomHelper helper = new HomeworkCustomHelper(getActivity2(), medias);
        helper.setCallback(new HomeworkCustomHelper.AudioSubmitCallback() {
            // Only a selection is forwarded, and cancel or dismiss do nothing. The outer callback
            // may be null.
            @Override
            public void onSelected(SongModel model) {
                if (callback != null)
                    callback.onSelected(model);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        });
        helper.show();
    }

    private void onOptionClick(View view) {
        ClickTracker.onClick(view);
        setMode(6);
    }
}
