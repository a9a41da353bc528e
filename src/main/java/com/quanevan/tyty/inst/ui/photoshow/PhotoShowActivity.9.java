package com.quanevan.tyty.inst.ui.photoshow;

import android.text.TextUtils;
import android.view.View;

import callback.UploadCallback;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.adapter.ImageViewPagerAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.common.model.bookview.task.PictureTask;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.dialog.PointReadSearchWordsDialog;
import com.quanevan.tyty.inst.ui.group.OutTimeReviewDialog;
import com.quanevan.tyty.inst.ui.homework.custom.HomeworkUploadTask;

import events.ActivityEventListener;

import gesture.ActivityHelper;

import upload.FinishCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.PlayerHost;
import listener.ScaleListener;

import photoplayer.PageState;
import photoplayer.PlayerTrack;
import photoplayer.PhotoPlayerView;

import playback.AudioPlaybackListener;
import playback.OriginalPlayback;
import playback.PageLimitedPlayback;

import reader.AudioPlayer;
import reader.BookContentHolder;
import reader.BookViewHolder;
import reader.PageHelper;
import reader.PhotoShowView;

import dialog.ConfirmDialog2;

import res.ResourceUtils2;

import tracking.ClickTracker;

import utils.FileUtils;
import utils.ToastUtils;

import audio.AudioEventListener;
import audio.AudioManager2;
import audio.AudioTargetHost;
import audio.OriginalPlayAnim;
import audio.PageData;
import audio.ProgressController;
import audio.RecordEntity;

/**
 * Shows a book's pages with play and record modes, point reading, audio players and homework
 * submission.
 */
public class PhotoShowActivity extends BaseActivity implements
        AudioEventListener,
        AudioTargetHost,
        PhotoShowView,
        ActivityHost,
        AudioPlaybackListener,
        ActivityEventListener,
        RecordBarSubview.RecordBarListener,
        ShowController.SubviewListener {

    private static int createCount;
    private boolean isPageRecordDone;
    private eBVShowType showType;
    private eBVShowType showType2;
    private BookContent bookView;
    private PhotoPlayerView binding;
    private boolean isFinished;
    private PlayerTrack bookPagerAdapter;
    private PlayerTrack lastReadStats;
    private String bookPath;
    private boolean isPreviewing;
    private boolean isLoading;
    private ShowController bookTitleHelper;
    private boolean exitAllowed;
    private boolean isPointReading;
    private long startTimeMillis;
    private ProgressController lessonStore;
    private SShow show;
    private boolean audioEnabled;
    private SShow myRecordShow;
    private Lesson lesson;
    private Lesson secondLesson;
    private String cacheKey;
    private boolean canRecord;
    private FinishCallback finishCallback;
    public ePhotoShowRecordMode recordMode;
    private BookViewHolder audioState;
    private BookContentHolder pageRecorder;
    private PageHelper audioController;
    private AudioPlayer recorder;
    private AudioManager2<ePhotoShowAudioType> audioPlayers;
    private OriginalPlayback originalPlayback;
    private RecordEntity recordEntity;
    private ShowPercentProgress loadingProgress;
    private OutTimeReviewDialog groupController;
    private final String logTag = IntentHelper.getTag(PhotoShowActivity.class);
    private final String contentKey;
    private float speed;
    private boolean finishing;
    boolean isPaused;
    private boolean autoPlay;
    private boolean audioFinished;
    private boolean hasTask;
    private ePhotoShowPlayMode playMode;
    private ePreferOrientation preferOrientation;
    private boolean hasRecord;
    private PageState pageState;

    /** Recorded files per page or point (null when none exists) and the matching texts. */
    private static class EvaluateLists {
        private List<String> firstList;
        private List<String> pointResults;

        static List getFirstList(EvaluateLists lists) {
            return lists.firstList;
        }

        static List getPointResults(EvaluateLists lists) {
            return lists.pointResults;
        }

        static void setFirstList(EvaluateLists lists, List firstList) {
            lists.firstList = firstList;
        }

        static void setPointResults(EvaluateLists lists, List pointResults) {
            lists.pointResults = pointResults;
        }
    }

    /**
     * Collects, per page or per point depending on the point-read mode, the recorded file paths
     * and the matching texts for evaluation.
     */
    private EvaluateLists buildPageContent() {

        PageData paint = recorder.getPageData();

        List<String> recordFiles = new ArrayList<>();
        List<String> textList = new ArrayList<>();

        boolean hasImage = false;
        if (pageState.getPointReadMode() == ePointReadMode.pointRead) {
            if (bookView.getPagePointReads() != null) {
                for (int i = 0; i < bookView.getPagePointReads().size(); i++) {
                    SPagePointRead pointRead = bookView.getPagePointReads().get(i);
                    if (pointRead.getItems() != null) {
                        for (int j = 0; j < pointRead.getItems().size(); j++) {
                            SPointReadItem item = pointRead.getItems().get(j);
                            // Blurred items add neither a text nor a record slot.
                            if (item.needBlur) continue;
                            String file = paint.getPointRecordPath(i, j);
                            textList.add(item.orgText);
                            // An empty string keeps the slot, so each entry stays at the same
                            // position as its point. A point counts as recorded only when its page
                            // index is set and the file exists on disk.
                            if (TextUtils.isEmpty(pointRead.pageIndex) || file == null || !(new File(file)).exists()) {
                                recordFiles.add("");
                            } else {
                                recordFiles.add(file);
                                hasImage = true;
                            }
                        }
                    } else {
                        // A point read with no items still takes one record slot, looked up as
                        // item 0.
                        String file = paint.getPointRecordPath(i, 0);
                        if (TextUtils.isEmpty(pointRead.pageIndex) || file == null || !(new File(file)).exists()) {
                            recordFiles.add("");
                        } else {
                            recordFiles.add(file);
                            hasImage = true;
                        }
                    }
                }
            }
        } else {
            if (bookView.getTexts() != null) {
                for (int i = 0; i < bookView.getTexts().size(); i++) {
                    String file = paint.getPageRecordPath(i);
                    if (TextUtils.isEmpty(bookView.getTexts().get(i)) || file == null || !(new File(file)).exists()) {
                        recordFiles.add("");
                    } else {
                        recordFiles.add(file);
                        hasImage = true;
                    }
                }

                textList.addAll(bookView.getTexts());
            }
        }
        // Null, rather than a list of empty strings, tells callers that not one recording exists.
        if (!hasImage) {
            recordFiles = null;
        }

        EvaluateLists evaluateLists = new EvaluateLists();
        EvaluateLists.setFirstList(evaluateLists, recordFiles);
        EvaluateLists.setPointResults(evaluateLists, textList);
        return evaluateLists;
    }

    /**
     * Shows a loading indicator until the show's audio is ready or the download fails.
     */
    private void loadShowAudio(SShow show) {
        final BookLoadingProgress progress = new BookLoadingProgress(getActivity2());
        progress.showLoading();

        // AGC shows download no audio here; only their button is shown.
        if (show.contentType == eContentType.AgcShow) {
            binding.agcShowButton.setVisibility(View.VISIBLE);
            progress.hideLoading();
        } else {
            AppContext.lessonAudioCache.loadAudio(eLessonAudioType.EduShow, show.id, show.date, progress.getProgressListener(), new UploadCallback<LessonAudioRow>() {
                @Override
                public void onResult(boolean success, final LessonAudioRow row) {
                    progress.hideLoading();
                    if (success) {
                        // Player setup runs through the app handler rather than inside the
                        // download callback.
                        AppContext.app.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String file = AppContext.mediaPaths.getLocalPath(row.audio_url);
                                int[] times = IntentHelper.parseTimes(row.audio_times);
                                // Without stored segment times, the whole file is one segment. A
                                // file of duration 42000 gives {42000}, in the units getDuration
                                // returns.
                                if (times == null || times.length == 0) {
                                    times = new int[]{IntentHelper.getDuration(file)};
                                }
                                // When the ids check fails, no player is added and the play or
                                // record mode is not switched.
                                if (!checkAudioIds(PhotoShowActivity.this, times)) return;

                                // Two players share one file and one set of times. Courseware may
                                // auto-play, while the replay player waits to be started. Each
                                // drives its own animation view.
                                PhotoAudioPlayer original = new PhotoAudioPlayer(file, times,
                                        getBookView(PhotoShowActivity.this).getValidPages(), 0);
                                original.setAnimation(new OriginalPlayAnim(getBinding(PhotoShowActivity.this).coursewareAnimView));
                                original.setAutoPlay(true);
                                getAudioManager(PhotoShowActivity.this).addPlayer(ePhotoShowAudioType.courseware, original);

                                PhotoAudioPlayer replay = new PhotoAudioPlayer(file, times,
                                        getBookView(PhotoShowActivity.this).getValidPages(), 0);
                                replay.setAnimation(new OriginalPlayAnim(getBinding(PhotoShowActivity.this).replayAnimView));
                                replay.setAutoPlay(false);
                                getAudioManager(PhotoShowActivity.this).addPlayer(ePhotoShowAudioType.replay_courseware, replay);

                                if (isAutoPlay(PhotoShowActivity.this)) {
                                    playAudioType(PhotoShowActivity.this, ePhotoShowAudioType.courseware, false);
                                    getAudioManager(PhotoShowActivity.this).playFrom(0);
                                    getBinding(PhotoShowActivity.this).onPlayStarted();
                                }
                                if (getBvShowType(PhotoShowActivity.this) == eBVShowType.Play) {
                                    getBinding(PhotoShowActivity.this).showPlayMode();
                                } else {
                                    getBinding(PhotoShowActivity.this).showRecordMode();
                                }
                            }
                        });

                    } else {
                        ToastUtils.makeText(PhotoShowActivity.this.getActivity2(), ResourceUtils2.getString(R.string.message_tst_download_explain_fail), 0).show();
                    }
                }
            });
        }
    }

    private void uploadHomeworkFiles(HomeworkUploadTask homework, eContentType contentType) {
        for (final HomeworkUploadTask.UploadItem task : homework.getUploadItems()) {
            // Every file is registered with its size before any upload starts, so the progress
            // total covers the whole batch from the first byte.
            loadingProgress.getUploadProgress().addFile(task.path, 0L, FileUtils.getFileSize(new File(task.path)));
        }
        for (final HomeworkUploadTask.UploadItem task : homework.getUploadItems()) {
            uploadFiles(task.fileType, task.path, contentType, homework.getUploadCallback(task.path));
        }
    }

    private String getCurrentMediaKey() {
        if (bookTitleHelper != null && bookTitleHelper.getCurrentItem() != null) {
            return bookTitleHelper.getCurrentItem().getMediaKey();
        }
        // An empty key is returned when there is no current item.
        return "";
    }

    private void playRecord() {
        // Record times are limited to the valid pages before building the player.
        int[] times = SElmTask.getValidTimes(bookView.getRecordTimes(), bookView.getValidPages());
        PhotoAudioPlayer record = new PhotoAudioPlayer(bookView.getRecord(), times, 0);
        // Recordings still waiting for upload animate a separate view.
        if (bookView.isPendingUploadRecord()) {
            record.setAnimation(new OriginalPlayAnim(binding.pendingRecordAnimView));
        } else {
            record.setAnimation(new OriginalPlayAnim(binding.recordAnimView));
        }
        record.setPlaybackListener(this);
        record.setProgressListener(this);
        audioPlayers.addPlayer(ePhotoShowAudioType.record, record);
    }

    private void submitAgcResponse(AgcResponse response, String cardId, int[] trackTimes, boolean published, FinishCallback callback) {
        // Published responses are uploaded first. The response is handled only after a successful
        // upload, and a failure reports false to the callback when there is one.
        if (published) {
            uploadAgcShow(cardId, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        handleUploadResponse(PhotoShowActivity.this, response, cardId, trackTimes, callback);
                    } else if (callback != null) {
                        callback.onFinish(false);
                    }
                }
            });
        } else {
            saveAgcContent(response, cardId, trackTimes, callback);
        }
    }

    private void finishWithRetryLog() {
        // createCount is static, so it counts across activity instances. It is logged and reset
        // only once it exceeds 2.
        if (createCount > 2) {
            LSLogUtils.dTagAli("PhotoShowActivity重建", "count：" + createCount);
            createCount = 0;
        }

        finish();
    }

    private void loadContent(BookContent bookView, eBVShowType bvShowType) {
        showType = bvShowType;

        // Previews never restore a saved page.
        if (isPreviewing) {
            isPointReading = false;
        } else {
            // Restoring the last page applies when a book path is set, when not opened from a
            // task, or when the content is not a BookTaskItem.
            isPointReading = !TextUtils.isEmpty(bookPath) || !audioState.fromTask || !(bookView instanceof BookTaskItem);
        }

        hasRecord = bookView.hasRecord();
        exitAllowed = false;

        // Counts as a reload only when the lesson id and content id both match the previous
        // content. A reload keeps the existing pager adapter and leaves the ViewPager's adapter as
        // it is.
        boolean reload = this.bookView != null && this.bookView.getLessonId().equals(bookView.getLessonId()) && this.bookView.getContentId().equals(bookView.getContentId());

        this.bookView = bookView;

        // Restore the last viewed page stored for this media or lesson
        int defaultIndex = 0;
        if (isPointReading) {
            if (!TextUtils.isEmpty(bookView.getMediaId())) {
                String cacheId = AppContext.preferences.getStringValueByKey(buildMediaIdKey());
                // The cached value has the form "lessonId,index". For example, "L7,3" restores
                // page 3, but only when the current lesson id is "L7". Integer.valueOf throws on a
                // non-numeric index.
                if (cacheId.contains(",")) {
                    String[] sArray = cacheId.split(",");
                    if (sArray.length > 1 && sArray[0].equals(this.bookView.getLessonId())) {
                        defaultIndex = Integer.valueOf(sArray[1]);
                    }
                }
            } else if (AppContext.preferences.geIntValueByKey(buildLessonKey()) > 0) {
                defaultIndex = AppContext.preferences.geIntValueByKey(buildLessonKey());
            }
        }

        // jumpToLast overrides any restored index with the last picture. With 5 pictures it gives
        // index 4, and with no pictures it gives 0. The flag is cleared near the end of this
        // method.
        if (bookTitleHelper != null && bookTitleHelper.jumpToLast) {
            if (this.bookView.getPicturesBitmap() != null) {
                defaultIndex = this.bookView.getPicturesBitmap().size() - 1;
            } else {
                defaultIndex = 0;
            }
        }

        if (!TextUtils.isEmpty(bookPath)) {
            this.bookView.setBookModel();
        }

        if (this.bookView instanceof BVStoryBook) {
            ((BVStoryBook) this.bookView).setMyRecordShow(myRecordShow);
        }
        showType2 = bvShowType;
        binding.bindContent(this.bookView);

        pageState.pointReadEnabled = this.bookView.hasPointReads();
        // In limited mode, point reading is turned off for record shows unless content is loading.
        if (AppContext.userSession.isLimitedMode() && !isLoading) {
            pageState.pointReadEnabled &= (showType2 != eBVShowType.Record);
        }
        // Every load starts in page-read mode, whatever mode was active before.
        setPointReadMode(ePointReadMode.pageRead, false);
        pageState.pageCount = this.bookView.getPicturesCount();
        pageState.startIndex = 0;
        pageState.defaultIndex = this.bookView.getDefaultIndex(0);
        binding.resetPages();

        if (this.bookView != null) {
            lessonStore.setLessonId(this.bookView.getLessonId());
        }

        if (BVBaseTask.class.isInstance(bookView)) {
            BookTaskItem pictureTask = (BVBaseTask) this.bookView;

            // Loading puts the task into preview mode, and a task counts as active only when it is
            // not in preview.
            hasTask = !(pictureTask.mIsPreviewMode = isLoading);

            setButtonImage(binding.submitButton, R.drawable.ls_submit_btn);
            binding.setSubmitEnabled(pictureTask.isAnswerValid());
        } else {
            binding.setSubmitEnabled(false);
            hasTask = false;
            setButtonImage(binding.submitButton, R.drawable.ls_upload_btn);
        }

        initAudioPlayers();

        binding.setEvaluationEnabled(isEvaluationEnabled());

        if (!reload) {
            binding.pagerAdapter = new ImageViewPagerAdapter(activity, this, this.bookView.getPicturesBitmap() == null ? new ArrayList() : this.bookView.getPicturesBitmap(),
                    this.bookView.getPagePointReads(), this);
        }
        // Listeners are set again on every load, including reloads, so they act on the current
        // content.
        binding.pagerAdapter.setScaleListener(new ScaleListener() {
            @Override
            public void onWordSelected(String word) {
                PointReadSearchWordsDialog.showFor(PhotoShowActivity.this.getActivity2(), word);
            }
        });
        binding.pagerAdapter.setTapListener(new ActivityHelper() {
            @Override
            public void onViewTap(View view, float fromX, float fromY) {
                getBinding(PhotoShowActivity.this).toggleControls();
            }
        });
        binding.pagerAdapter.setPointBtnListener(new PlayerHost() {
            @Override
            public boolean onPointClick(int showIndex) {
                setProgressIndex(PhotoShowActivity.this, PhotoShowActivity.this.getCurrentIndex());
                // A point tap is refused when the page is outside the visible range starting at
                // the point-read start index.
                if (!PhotoShowActivity.this.isItemVisible(getPointReadState(PhotoShowActivity.this).startIndex, showIndex)) {
                    return false;
                }
                return checkPageAvailable(PhotoShowActivity.this, showIndex);
            }
        });

        binding.pagerAdapter.setFullscreen(this.bookView.hasCustomPointRead());
        if (!reload) {
            binding.viewPager.setAdapter(binding.pagerAdapter);
        }

        binding.viewPager.setCurrentItem(defaultIndex, false);

        binding.refreshControls();

        binding.videoExplainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                openVideoExplain(PhotoShowActivity.this);
            }
        });

        // Only non-AGC shows fetch audio. AGC shows get their button below instead.
        if (show != null && show.contentType != eContentType.AgcShow)
            loadShowAudio(show);

        if (secondLesson != null || lesson != null) {
            setupAgcShowButtons();
        }

        setupListeners();

        if (show != null && show.contentType == eContentType.AgcShow) {
            binding.agcShowButton.setVisibility(View.VISIBLE);
            binding.agcShowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setUploadFileName(PhotoShowActivity.this, getActiveShow(PhotoShowActivity.this).contentId);
                }
            });
        } else {
            binding.agcShowButton.setVisibility(View.GONE);
        }

        if (audioState.isHomework && bvShowType == eBVShowType.Record) {
            if (AppContext.config.hasVideoExplain) {
                binding.videoExplainButton.setVisibility(View.VISIBLE);
            } else {
                binding.videoExplainButton.setVisibility(View.GONE);
            }

            // For homework records, the record-show button takes the place of the AGC show button.
            if (this.bookView.showRecordInPhotoshow() && hasContentId()) {
                binding.recordShowButton.setVisibility(View.VISIBLE);
                binding.agcShowButton.setVisibility(View.GONE);
                binding.recordShowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        setUploadFileName(PhotoShowActivity.this, getActiveShow(PhotoShowActivity.this).contentId);
                    }
                });
            }
            if (hasContentId() && AppContext.userSession.isCurrentUser(getCurrentShow().user)) {
                binding.recordActionButton.setVisibility(View.VISIBLE);
            } else if (lesson != null && lesson.getContentType() == eContentType.AgcShow) {
                binding.recordActionButton.setVisibility(View.VISIBLE);
            }
        }

        if (bvShowType == eBVShowType.Play) {
            bookPagerAdapter.setPlaySpeed(AppContext.session.playSettings.getPlaySpeed());
            if (autoPlay && show != null) {
                binding.showPlayMode();
            } else {
                binding.setPlayState(true);
                binding.showPlayMode();
                // The courseware player is used once the page recording is done; otherwise the
                // original player is used. Autoplay happens only when that player exists.
                if (audioPlayers.getPlayer(this.isPageRecordDone ? ePhotoShowAudioType.courseware : ePhotoShowAudioType.original) != null) {
                    setAudioPlayerType(this.isPageRecordDone ? ePhotoShowAudioType.courseware : ePhotoShowAudioType.original, false);
                    if (this.bookView instanceof BVStoryBook) {
                        // Out-of-time story books do not start playing while the group dialog is
                        // showing.
                        if (((BVStoryBook) this.bookView).getOpenMode() != eOpenMode.outTime ||
                                groupController == null || !groupController.isShowing()) {
                            // The pager is moved before playback, so the audio and the visible
                            // page start on the same index.
                            if (defaultIndex > 0) {
                                binding.viewPager.setCurrentItem(defaultIndex, false);
                            }
                            audioPlayers.playPage(defaultIndex);
                        }
                    } else {
                        if (defaultIndex > 0) {
                            binding.viewPager.setCurrentItem(defaultIndex, false);
                        }
                        audioPlayers.playPage(defaultIndex);
                    }
                    binding.onPlayStarted();
                } else if (bookView instanceof PictureTask) {
                    BookTaskItem pictureTask = (PictureTask) bookView;
                    isFinished = eTaskType.read == pictureTask.getTaskType() || eTaskType.read == pictureTask.getTaskType();
                }
            }
        } else {
            binding.showRecordPage(defaultIndex);
            binding.refreshControls();
            binding.showRecordMode();

            // Users who can record do not need the entry button.
            if (canRecord) {
                binding.recordEntryButton.setVisibility(View.GONE);
            }
        }

        audioState.evaluationEnabled = isEvaluationEnabled();
        audioState.audioTimes = this.bookView.getAudioTimes();

        // A pending upload is handled only while online. An offline recording asks whether to
        // submit now; any other pending recording is deleted and the record view reset.
        if (this.bookView.isPendingUploadRecord() && AppContext.session.isOnline()) {
            if (this.bookView.isRecordOffline()) {
                ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_find_offline_confirm_submit_now_enq_s), audioState.recordLabel));
                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling, like a failed submit, refreshes the background music before
                        // the layout is updated.
                        refreshBgm(PhotoShowActivity.this);
                        updateLayout(PhotoShowActivity.this);
                    }
                });
                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyRecordingState(PhotoShowActivity.this, false, new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    updateLayout(PhotoShowActivity.this);
                                } else {
                                    refreshBgm(PhotoShowActivity.this);
                                    updateLayout(PhotoShowActivity.this);
                                }
                            }
                        });
                    }
                });
                dialog.show();
            } else {
                deleteRecord();
                resetRecordView();
            }

        }
        if (binding.viewPager.getVisibility() == View.GONE) {
            binding.viewPager.setVisibility(View.VISIBLE);
        }
        if (binding.bottomBar.getVisibility() == View.GONE) {
            binding.bottomBar.setVisibility(View.VISIBLE);
        }

        if (binding != null) {
            binding.topBar.setVisibility(View.VISIBLE);
            binding.controlBar.setVisibility(View.VISIBLE);
        }

        if (binding.recordHint != null && !isLandscape() && binding.showRecordHint) {
            binding.recordHint.setVisibility(View.VISIBLE);
        }

        // Loading is dismissed and the swipe barrier set only when a title helper exists. Clearing
        // jumpToLast stops the next load from jumping to the end again.
        if (bookTitleHelper != null) {
            dismissLoading();
            binding.viewPager.setBarrier(bookTitleHelper.getBarrierStart(), bookTitleHelper.getBarrierEnd());
            bookTitleHelper.jumpToLast = false;
        }

        updateRecordBar();
    }

    private void confirmSubmitAssignment(boolean needRecord, FinishCallback callback) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        // A score is shown only for ready tasks with a long enough recording. The binding's score
        // is used when positive, otherwise the evaluator's.
        if (isBookViewTask() && isTaskReady()) {
            if (isRecordLongEnough()) {
                dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_submit_assignment_have_score_tip_s),
                        Integer.valueOf(binding.getScore() > 0 ? binding.getScore() : binding.evaluator.result.getScore())));
            } else {
                dialog.setMessage(ResourceUtils2.getString(R.string.message_dig_submit_assignment_no_score_tip_s));
            }
        } else {
            dialog.setMessage(R.string.message_dig_submit_assignment_no_score_tip);
        }
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling reports false so the caller can stop its flow.
                if (callback != null) {
                    callback.onFinish(false);
                }
            }
        });
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                applyRecordingState(PhotoShowActivity.this, needRecord, callback);
            }
        });
        dialog.show();
    }

    @Override
    public boolean isPageChangeAllowed(int from, int to) {
        // A page change is allowed only when the current entity is a page-limited playback that
        // permits it; every other case refuses.
        AudioPlayer player = recorder;
        if (player != null) {
            RecordEntity entity = player.getCurrentEntity();
            if (entity != null && entity instanceof PageLimitedPlayback) {
                return ((PageLimitedPlayback) entity).allowsPageChange(from, to);
            }
        }
        return false;
    }
}
