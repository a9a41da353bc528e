package com.quanevan.tyty.inst.ui.photoshow;

import a5.DataLoader;
import dialog.PendingDialog;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import playback.OriginalPlayback;
import playback.AudioPlaybackListener;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eInComeEnum;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import dialog.ConfirmDialog;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.quanevan.tyty.inst.ui.homework.dialog.SelectBgmDialog;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;

import activityevent.ActivityEventListener;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import photoplayer.PageState;
import photoplayer.PlayerTrack;
import photoplayer.PhotoPlayerView;

import showpage.BookTitleHelper;
import showpage.AudioRecordHelper;
import showpage.PageRecorder;
import showpage.PageHelper;
import showpage.RecordManager;
import showpage.PhotoShowView;
import tracking.ClickTracker;
import res.ResourceUtils2;
import screen.ScreenAdapter;
import answering.AnswerHandler;
import scoring.AnswerListener;
import audiopage.AudioPage;
import audioview.PageView;
import recording.RecordTask;
import store.ShowStore;
import audio.AudioTargetHost;
import audio.AudioEventListener;
import z8.AudioPlayer;
import audio.AudioPlayerGroup;
import audio.PageSet;
import audio.PageData;
import audio.ProgressController;

public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost,
        PhotoShowView, ActivityHost,
        AudioPlaybackListener, ActivityEventListener, RecordBarSubview.PhotoShowCallback, ShowController.SubviewListener {
    private enum ePreferOrientation {
        landscape,
        portrait,
        sensor
    }

    public enum RecordWithPauseStatus {
        playingOriginal,
        playingRecord,
        recording,
        stop,
        pause,
        stopRecord,//停止录音
    }
    private PhotoPlayerView binding;
    private BookTitleHelper bookTitleHelper;
    private ShowController showController;

    private static int createCount;
    private boolean isPageRecordDone;
    private eBVShowType showType2;
    private eBVShowType showType;

    private HomeworkCallbacks homeworkHelper;
    private PageHelper audioController;

    private ConfirmDialog groupController;
    private SelectBgmDialog bgmDialog;

    private eVoiceAssessType voiceAssessType;
    private PageRecorder pageRecorder;
    private final String logTag = IntentUtils.getTag(PhotoShowActivity.class);
    private BookContent bookView;
    private final String cacheKey = "重录";
    private boolean isRecordingStarted;
    private float speed = 1.f;
    private boolean isMuted = false;
    private boolean audioFinished = false;
    private Handler handler = new Handler();
    boolean isPaused = false;
    boolean isFollowStarted = false;
    private boolean isLessonLoaded;
    private int pageCount = 0;
    private boolean autoPlay = false;
    private boolean audioEnabled = true;
    private int pagingIconRes = 0;
    private int currentPageIndex = 0;
    private boolean hasTask = false;
    private ePhotoShowPlayMode playMode = ePhotoShowPlayMode.Listen;

    private ePreferOrientation preferOrientation = ePreferOrientation.sensor;
    private boolean hasRecord = false;
    private PageState pageState = new PageState();
    /**
     * Filled by checkAudioReady: maps an audio page index to its first unrecorded record slot.
     */
    Map<Integer, Integer> pendingPoints = new HashMap<>();
    /**
     * Filled by checkAudioReady: audio indices of the current page with no result yet.
     */
    Map<Integer, Integer> pageReadPages = new HashMap<>();

    private RecordWithPauseStatus recordStatus = RecordWithPauseStatus.stop;

    private int lastIndex = 0;
    private String lastEvaluateText;
    private int currentMode = 999;
    private boolean autoStartFollow = true;
    private int lastAnswerIndex = -1;

    public ePhotoShowRecordMode recordMode;
    private ResultCallback2<BVLessonResult> resultCallback = this::onUploadFinished;
    private boolean isCompleted;
    private boolean isFinished;
    private boolean isPointReading;
    private long startTime;
    private boolean autoNext;
    private AudioRecordHelper audioPlayerHelper;

    private PlayerTrack originalTrack;
    private PlayerTrack recordTrack;
    private String bookPath;
    private boolean needRefresh;
    private boolean isGuideShown;
    private ProgressController progressController;
    private SShow agcShow;
    private SShow lastAgcShow;
    private SShow originalShow;
    private SShow recordShow;
    private boolean isShowChanged;
    private String showId;
    public boolean hasChanges;
    private Lesson lesson;
    private Lesson nextLesson;
    private ShowPercentProgress loadingProgress;
    private String lessonId;
    private boolean isSaveScheduled;
    private boolean isAgcShow;
    private PendingDialog pendingDialog;
    private boolean uploadRetry;
    private FinishCallback finishCallback;
    private ValueAnimator progressAnimator;
    private RecordManager recordManager;
    private AudioPlayerGroup<ePhotoShowAudioType> audioPlayers;
    private OriginalPlayback originalPlayback;
    private AudioPlayer pageReadPlayer;
    private AudioPlayer secondaryReadPlayer;
    private RecordTask recordTask;
    private DataLoader dataLoader;
    private ShowPercentProgress progressDialog;
    private ShowStore showStore;


    /**
     * Works out which parts of the current page still lack follow-read results and stores them in
     * pageReadPages or pendingPoints. It returns true when any remain, meaning more audio is
     * needed.
     */
    private boolean checkAudioReady() {
        boolean needAudio = false;
        eEvaluateType evaluateType = getEvaluateType();
        // Only PageRead and PointRead are checked. Any other evaluation type returns false and
        // leaves both maps unchanged.
        switch (evaluateType) {
            case PageRead:
                SparseIntArray message = binding.followReadBar.evaluation.pageResults;
                Map<Integer, Integer> evaluation = new HashMap<>();
                int msgSize = message.size();
                PageSet pageSet = (PageSet) pageRecorder.getCurrentPage().getContent();
                int audioCount = pageSet.audioCount;

                // Every audio index of the page starts out pending, and each one that already has
                // a result is dropped. For example, audioCount 3 with results for 0 and 2 leaves
                // {1: 1}.
                for (int i = 0; i < audioCount; i++) {
                    evaluation.put(i, 1);
                }

                for (int i = 0; i < msgSize; i++) {
                    evaluation.remove(message.keyAt(i));
                }
                pageReadPages = evaluation;
                needAudio = !evaluation.isEmpty();
                break;
            case PointRead:
                Map<Integer, Integer> pointRead = new HashMap<>();
                ArrayList<AudioPage> datas = new ArrayList<>();
                PageSet ps = null;
                if (recordMode == ePhotoShowRecordMode.pageRecord) {
                    ps = (PageSet) pageRecorder.getCurrentPage().getContent();
                    datas = ps.getAudioGroup().getPages();
                } else {
                    PageData data = audioController.getCurrentPage();
                    // Without a current page nothing is checked. True is returned and
                    // pendingPoints keeps its previous content.
                    if (data == null) {
                        return true;
                    }
                    ps = (PageSet) data.getContent();
                    datas = audioController.getCurrentPage().getContent().getAudioPages();
                }
                SparseIntArray msg = binding.followReadBar.evaluation.pointCounts;

                int dataSize = datas.size();

                for (int i = 0; i < dataSize; i++) {
                    AudioPage data = datas.get(i);
                    // pointCounts returns 0 for an index with no entry, so an audio page with no
                    // counted points is never marked pending.
                    int count = msg.get(i);
                    if (count == 0) {
                        continue;
                    }
                    // With fewer counted points than stored records, the first null record is
                    // pending. If none is null, the pending slot is records.size(), one past the
                    // last stored record. For example, count 2 with records [r, null, r] gives {i:
                    // 1}.
                    if (count < data.getRecords().size()) {
                        boolean partialCompletion = false;
                        for (int k = 0; k < data.getRecords().size(); k++) {
                            if (data.getRecords().get(k)==null) {
                                // containsKey keeps only the first missing slot for each audio
                                // page.
                                if (!pointRead.containsKey(i)) {
                                    pointRead.put(i, k);
                                    partialCompletion = true;
                                }
                            }
                        }
                        if (!partialCompletion && !pointRead.containsKey(i)) {
                            pointRead.put(i, data.getRecords().size());
                        }
                    } else {
                        // Otherwise the pending slot is the first of the first count slots that is
                        // null or lies past the stored records. For example, count 3 with records
                        // [r, r] gives {i: 2}.
                        for (int k = 0; k < count; k++) {
                            if (k < data.getRecords().size()) {
                                if (data.getRecords().get(k)==null) {
                                    if (!pointRead.containsKey(i)) {
                                        pointRead.put(i, k);
                                    }
                                }
                            } else {
                                if (!pointRead.containsKey(i)) {
                                    pointRead.put(i, k);
                                }
                            }
                        }
                    }
                }
                // Audio indices counted in audioCount but absent from the page list have no
                // records at all, so they are pending from slot 0.
                if (ps != null) {
                    if (ps.audioCount != datas.size()) {
                        for (int i = datas.size(); i < ps.audioCount; i++) {
                            if (!pointRead.containsKey(i)) {
                                pointRead.put(i, 0);
                            }
                        }
                    }
                }
                // In resume mode only points that pageState can locate are kept. Entries for which
                // findIndex returns -1 are removed.
                if (isResumeMode()) {
                    Iterator<Map.Entry<Integer, Integer>> iter = pointRead.entrySet().iterator();
                    while(iter.hasNext()) {
                        Map.Entry<Integer, Integer> entry = iter.next();
                        if (pageState.findIndex(entry.getKey(), entry.getValue())==-1) {
                            iter.remove();
                        }
                    }
                }
                pendingPoints = pointRead;
                needAudio = !pointRead.isEmpty();
                break;
        }
        return needAudio;
    }

    /**
     * 统计有效页的音频总时长
     */
    private int getValidAudioTime() {
        int count = 0;
        try {
            if (bookView.getValidPages() != null && bookView.getAudioTimes() != null) {
                // audioTimes is read as cumulative times: a page's length is its entry minus the
                // previous entry, and page 0 is its own entry. For example, times [3, 7, 12] with
                // valid pages [0, 2] gives 3 + 5 = 8.
                for (int index = bookView.getValidPages().length - 1; index >= 0; index--) {
                    int page = bookView.getValidPages()[index];
                    if (page > 0) {
                        count += bookView.getAudioTimes()[page] - bookView.getAudioTimes()[page - 1];
                    } else {
                        count += bookView.getAudioTimes()[0];
                    }
                }
            } else {
                // Without a valid page list, the last cumulative entry is taken as the total. A
                // null or empty array leaves 0.
                if (bookView.getAudioTimes() != null && bookView.getAudioTimes().length > 0)
                    count = bookView.getAudioTimes()[bookView.getAudioTimes().length - 1];
            }
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * 选择讲解模式, 模式5时直接进入
     */
    private void showExplainModeDialog() {
        int mode = currentMode;
        // Mode 5 skips the dialog.
        if (mode == 5) {
            enterMode(mode);
            return;
        }
        ExplainDialog dialog = new ExplainDialog(getActivity2(), ScreenAdapter.scale(676));
        dialog.setHeader(ResourceUtils2.getString(R.string.title_select_explain_mode));
        // The video option replaces the audio option for AGC shows or when video explaining is
        // enabled.
        if (!isAgcShow && !AppContext.flags.hasVideoExplain) {
            addAudioExplainOption(dialog);
        } else {
            addVideoExplainOption(dialog);
        }
        // AGC shows get the AGC option. Oxford-type open modes get neither the AGC nor the
        // standard option.
        if (isAgcShow) {
            addAgcOption(dialog);
        } else if (!eOpenMode.isOxfordType(bookView.getOpenMode())) {
            addStandardOption(dialog);
        }
        dialog.show();
    }

    private boolean isEvaluationEnabled() {

        // && binds before ||, and both bind before ?:. Evaluation is therefore off for a teacher
        // recording a non-task book, and always off with the AI Chinese flag. Otherwise it needs
        // the session to allow evaluation, the book to support it and voiceAssessType to be ok.
        boolean status = AppContext.session.isTeacher() && showType == eBVShowType.Record && !(bookView instanceof BVBaseTask)
                || (AppContext.flags.hasAiChinese())
                ? false : AppContext.session.canEvaluate() && bookView.suportEvaluate() && voiceAssessType == eVoiceAssessType.ok;
        return status;

    }

    /**
     * 考试页面
     */

    private void openExamPage() {
        String examUrl = AppContext.session.isTeacher() ? (ExamUrlUtils.buildTeacherUrl(bookView.getExamUrl(), true))
                : ExamUrlUtils.buildStudentUrl(bookView.getExamUrl());
        examUrl += ExamUrlUtils.getIncomeParam(eInComeEnum.MATERIALS_EXERCISE);
        ActivityLauncher.ActivityResultCallback callback = new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Only result code 10 marks the lesson exam as passed; other results change
                // nothing.
                if (resultCode == 10) {
                    AppContext.lessonService.setExamPassed(PhotoShowActivity.getBookView(PhotoShowActivity.this).getLessonId(), true);
                }
            }
        };

        ExerciseActivity.start(activity.getLauncher(), new ExerciseActivity.Parameter(examUrl, eContentType.Exam), callback);

    }

    /**
     * Playback stops first. Continuous recording is uploaded, with auto-next off for Oxford-type
     * open modes, while other modes only finish the record manager.
     */
    private void stopPlaybackForRecord() {
        audioPlayers.stop();
        if (recordMode == ePhotoShowRecordMode.continueRecord) {
            upload(!eOpenMode.isOxfordType(bookView.getOpenMode()), null);
        } else {
            if (recordManager != null) {
                recordManager.finish(null);
            }
        }
    }

    /**
     * 请求本课的闯关单词
     */
    private void requestGateWords() {
        // The request carries just this lesson's id.
        ArrayList<String> stringArrayList = new ArrayList<>(1);
        stringArrayList.add(bookView.getLessonId());
        ServiceApi.gate.getGateWords(stringArrayList, (gateWordsResponse, e) -> onGateWordsLoaded(gateWordsResponse, e));
    }

    /**
     * Central play/pause toggle. The highlight and any running recording are stopped first, so
     * playback never overlaps a recording. Every path clears audioFinished.
     */
    private ePlayAction handlePlayAction(ePhotoShowAudioType type) {
        binding.stopHighlight();
        if (recordManager != null && recordManager.isRecording()) {
            recordManager.stop();
        }

        // Switching player type always restarts playback. If the previous audio had finished, it
        // starts from page 0's audio index instead of the current page.
        if (type != audioPlayers.getCurrentType()) {
            resumeRecordingIfNeeded();
            setAudioPlayerType(type, false);
            audioPlayers.playPage(toAudioIndex(audioFinished ? 0 : pageState.page));
            audioFinished = false;
            return ePlayAction.replayPage;
        }

        if (audioPlayers.isPlaying()) {
            audioPlayers.pause(false);

            binding.setPlaying(false);
            audioFinished = false;
            onPlaybackPaused();
            return ePlayAction.pause;
        }
        resumeRecordingIfNeeded();
        // 该audio已经暂停了
        if ((audioPlayers.getCurrentPage() == binding.getCurrentPage()) && !audioFinished && !audioPlayers.isFinished()) {
            audioPlayers.resume();
            audioFinished = false;
            return ePlayAction.resume;
        }

        // A finished auto-play run starts again from page 0; otherwise the current page is
        // replayed.
        audioPlayers.playPage(toAudioIndex(audioFinished && audioPlayers.isAutoPlay() ? 0 : pageState.page));
        audioFinished = false;
        return ePlayAction.replayPage;

    }

    /**
     * Speed is reapplied after setType so the selected player runs at the current speed. With
     * audioPlayers null this does nothing.
     */
    private void setAudioPlayerType(ePhotoShowAudioType type, boolean andPlay) {
        if (audioPlayers != null) {
            audioPlayers.switchType(type, andPlay);
            audioPlayers.setSpeed(speed);
        }
    }

    private void playOriginalAudio() {
        AudioPlayer player = audioPlayers.getPlayer(ePhotoShowAudioType.original);
        if (player != null) {
            // Auto-play stays off once isFinished is set.
            player.setAutoPlay(!isFinished);
            handlePlayAction(ePhotoShowAudioType.original);
        }
    }

    /**
     * Installs the player for the given point-read mode in the original slot, wiring the record
     * bar's playback listener first. When no player is picked, the slot keeps its current player.
     */
    private void setPointReadPlayback(ePointReadMode readMode) {
        AudioPlayer player = null;
        if (readMode == ePointReadMode.pointRead) {
            originalPlayback.setListener(binding.recordBar.getPlaybackListener());
            player = originalPlayback;
        } else if (readMode == ePointReadMode.pageRead) {
            if (pageReadPlayer != null) {
                pageReadPlayer.setListener(binding.recordBar.getPlaybackListener());
                player = pageReadPlayer;
            }
        } else {
            if (pageReadPlayer != null) {
                pageReadPlayer.setListener(binding.recordBar.getPlaybackListener());
                player = secondaryReadPlayer;
            }
        }

        if (player != null) {
            audioPlayers.addPlayer(ePhotoShowAudioType.original, player);
        }
    }


    private void bindActionButtons(BookContent bookContent) {
        // Nothing is bound without a book path and content. Each tab and its button share
        // visibility and click handling.
        if (!TextUtils.isEmpty(bookPath) && bookContent != null) {

            if (bookContent.hasPictures()) {
                binding.picturesTab.setVisibility(View.VISIBLE);
                binding.picturesButton.setVisibility(View.VISIBLE);
            } else {
                binding.picturesTab.setVisibility(View.GONE);
                binding.picturesButton.setVisibility(View.GONE);
            }
            binding.picturesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    // Switching to picture play happens only after confirmExit reports true.
                    confirmExit(getActivity2(), new FinishCallback() {
                        @Override
                        public void onFinish(boolean result) {
                            if (result)
                                switchToPlayMode();
                        }
                    });
                }
            });

            binding.picturesTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    confirmExit(getActivity2(), new FinishCallback() {
                        @Override
                        public void onFinish(boolean result) {
                            if (result)
                                switchToPlayMode();
                        }
                    });
                }
            });
            // Recording is offered only when the book allows it and the user is a teacher, in a
            // speech class, or a student with recording work enabled. Teachers get the explain
            // label.
            if (bookContent.canUserRecord() & (AppContext.session.isTeacher() || AppContext.flags.isSpeechClass() || (AppContext.session.isStudent() && AppContext.flags.hasRecordingWork))
            ) {
                binding.recordTab.setVisibility(View.VISIBLE);
                binding.recordButton.setVisibility(View.VISIBLE);
                if (AppContext.session.isTeacher()) {
                    ResourceUtils2.setText(binding.recordTabText, R.string.button_jiang_jie);
                    ResourceUtils2.setText(binding.recordButtonText, R.string.button_jiang_jie);
                } else {
                    ResourceUtils2.setText(binding.recordTabText, R.string.button_ly);
                    ResourceUtils2.setText(binding.recordButtonText, R.string.button_ly);
                }
            } else {
                binding.recordTab.setVisibility(View.GONE);
                binding.recordButton.setVisibility(View.GONE);
            }
            binding.recordTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    switchToRecordMode();
                }
            });
            binding.recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    switchToRecordMode();
                }
            });

            if (bookContent.hasVideo()) {
                binding.videoTab.setVisibility(View.VISIBLE);
                binding.videoButton.setVisibility(View.VISIBLE);
            } else {
                binding.videoTab.setVisibility(View.GONE);
                binding.videoButton.setVisibility(View.GONE);
            }
            binding.videoTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    bookContent.playVideo(activity, null);
                }
            });
            binding.videoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    bookContent.playVideo(activity, null);
                }
            });
            if (bookContent.hasExamine()) {
                binding.examTab.setVisibility(View.VISIBLE);
                binding.examButton.setVisibility(View.VISIBLE);
            } else {
                binding.examTab.setVisibility(View.GONE);
                binding.examButton.setVisibility(View.GONE);
            }
            if (bookContent.hasGate()) {
                binding.gateTab.setVisibility(View.VISIBLE);
                binding.gateButton.setVisibility(View.VISIBLE);
            } else {
                binding.gateTab.setVisibility(View.GONE);
                binding.gateButton.setVisibility(View.GONE);
            }

            binding.examButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    refreshPageState(PhotoShowActivity.this);
                }
            });
            binding.examTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    refreshPageState(PhotoShowActivity.this);
                }
            });

            binding.gateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    updatePlayState(PhotoShowActivity.this);
                }
            });
            binding.gateTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.feedback.playClick();
                    updatePlayState(PhotoShowActivity.this);
                }
            });
        }
    }

    /**
     * Page changes are refused while recording; false tells the caller the page did not change.
     */
    private boolean goToPage(int index) {
        if (recordManager != null && recordManager.isRecording()) {
            return false;
        }
        if (originalPlayback != null) {
            // The original playback is moved to the new page before the view is.
            originalPlayback.setPage(index);
        }
        binding.setCurrentPage(index);
        if (recordManager != null) {
            // Recorder state is reset on each page, and the recorded mark is re-read from
            // pageState.
            recordManager.reset();
            binding.recordBar.setRecorded(isRecorded(pageState.page, pageState.index));
        }


        // Every page change returns to the original audio without starting it.
        setAudioPlayerType(ePhotoShowAudioType.original, false);
        if (originalPlayback != null) {
            originalPlayback.select(pageState.page, pageState.index);
        }
        return true;
    }

    private void saveRecording(String audioFile, int[] rect,
                               List<String> recordTimes, List<String> byteProgresses, boolean success, FinishCallback callback) {
        // Evaluation is marked as supported only for students with a ready task.
        eEvalutionType type = (AppContext.session.isStudent() && isTaskReady()) ? eEvalutionType.support : eEvalutionType.notSuport;

        if (bookView.setRecord(activity, recordMode, audioFile, rect, recordTimes, byteProgresses, type,
                isEvaluationEnabled() ? binding.followReadBar.evaluation.getScore() : 0,
                binding.followReadBar.evaluation.getScores(), success)) {
            playRecord();
            // The audio is marked finished so the next play request starts over rather than
            // resuming.
            audioFinished = true;
            if (recordMode == ePhotoShowRecordMode.continueRecord) {
                binding.setRecording(false, true);
            } else if (recordMode == ePhotoShowRecordMode.followReadRecord) {
                resetPlayback(autoStartFollow);

            } else {
                // Other modes upload immediately; auto-next is on only when no callback was
                // supplied.
                upload(callback==null, callback);
            }

        } else {
            // A failed save still plays an earlier record when one exists, then reports the
            // failure with the book title. Nothing is uploaded.
            if (bookView.hasRecord()) {
                playRecord();
            }

            if (recordMode == ePhotoShowRecordMode.continueRecord) {
                binding.setRecording(false, true);
            } else if (recordMode == ePhotoShowRecordMode.followReadRecord) {
                resetPlayback(autoStartFollow);

            }
            showLongToastSafely(String.format(ResourceUtils2.getString(R.string.message_tst_save_fail_enq_s),
                    bookTitleHelper.title));
        }
    }

    /**
     * Only one upload runs at a time. A repeated call is rejected and its callback receives false.
     */
    private void uploadStoryRecord(final boolean autoNext, @Nullable final FinishCallback finishCallback) {
        if (!tryAcquireLock()) {
            if (finishCallback != null) {
                finishCallback.onFinish(false);
            }
            LSLogUtils.d("recordLog", "PhotoShowActivity用户进行了多次点击upload");
            return;
        }
        if (isAgcShow) {
            // AGC shows are submitted separately and release the lock in their own completion
            // callback.
            submitAgcShow(bookView.getRecord(), bookView.getRecordTimes(), true, new FinishCallback() {
                @Override
                public void onFinish(boolean result) {
                    AppContext.statistics.reporter.report(27, null);
                    releaseLock();
                }
            });
            return;
        }

        // Kept for onUploadFinished, which resultCallback forwards the upload result to.
        uploadRetry = autoNext;
        this.finishCallback = finishCallback;
        // Progress is restored only when no save is already scheduled.
        if (!isSaveScheduled) {
            restoreProgress();
        }

        percentProgress();

        loadingProgress.setProgressText(R.string.description_scz_so, 0);
        loadingProgress.showProgress();
        bookView.uploadStory(this, autoNext, resultCallback);
    }


    /**
     * 录音评测结果返回后更新对应的音频视图
     */
    private void applyRecordResult(int page, int index, AnswerListener answerListener, int duration) {
        // The view is cast to PageView and its recording flag cleared before any result is shown.
        PageView currentAudioView = (PageView) binding.getAudioView(page, index);
        currentAudioView.recording = false;
        if (bookTitleHelper != null) {
            AnswerHandler answerHandler = bookTitleHelper.pageView.answerHandler;
            if (answerHandler != null) {
                // The answer handler only receives results for the page and index currently
                // selected.
                if (page == pageState.page && index == pageState.index) {
                    answerHandler.handle(answerListener);
                }
            }
        }
        if (answerListener != null) {
            // While recording continues, the answer goes to the follow-read bar; otherwise the
            // record bar result is made visible. A null answerListener shows nothing.
            if (recordManager != null && recordManager.isRecording()) {
                binding.followReadBar.showAnswer(page, index, answerListener);
            } else {
                binding.recordBar.setResultVisible(true);
                binding.showAnswer(page, index, answerListener);
            }

        }

    }
}
