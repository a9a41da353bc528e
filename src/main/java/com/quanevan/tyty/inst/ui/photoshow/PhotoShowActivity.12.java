package com.quanevan.tyty.inst.ui.photoshow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import playback.OriginalPlayback;
import playback.AudioPlaybackListener;
import playback.PointReadPlayback;

import action.ActionKeys;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.provider.table.TaskStoryRow;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.dialog.SelectBgmDialog;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;

import event.ActivityEventListener;

import fileutil.FileUtils;
import y9.DateFormatUtils;
import java.util.ArrayList;

import media.AudioTarget;

import photoview.PageState;
import photoview.PlayerTrack;
import photoview.PhotoPlayerView;

import recording.AudioRecordHelper;
import recording.AudioStateHolder;
import recording.PageAudioController;
import recording.PageRecorder;
import recording.PhotoShowView;
import recording.RecorderStore;

import resource.ResourceUtils;

import dialog.ConfirmDialog;
import player.AudioTargetHost;
import player.AudioEventListener;
import z8.AudioPlayer;
import player.AudioPlayerGroup;

public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost, PhotoShowView, ActivityHost, AudioPlaybackListener, ActivityEventListener, RecordBarSubview.IRecordBarListener, ShowController.ISubview {

    private RecorderStore pageRecorder;
    private PageAudioController audioController;
    private AudioStateHolder audioState;
    private AudioRecordHelper audioPlayerHelper;
    private HomeworkCallbacks homeworkHelper;

    private final String cacheKey;
    private PhotoPlayerView binding;
    private OriginalPlayback originalPlayback;
    private AudioPlayerGroup<ePhotoShowAudioType> audioPlayers;
    private PageRecorder recorder;
    private PlayerTrack playerTrack;
    private PlayerTrack extraPlayerTrack;
    private ShowController bookTitleHelper;

    private float speed;
    public ePhotoShowRecordMode recordMode;
    public boolean isLessonLoaded;
    private boolean audioEnabled;
    private String assetName;
    private boolean autoNext;
    private ePhotoShowPlayMode playMode;
    private boolean hasTask;

    private boolean audioFinished;

    private boolean isPointReading;
    private boolean exitAllowed;
    private boolean recordStarted;

    private eBVShowType showType;
    private eBVShowType showType2;
    private String lastEvaluateText;

    private PageState pageState;
    private ValueAnimator progressAnimator;

    private upload.FinishCallback finishCallback;
    private SelectBgmDialog bgmDialog;
    private BookContent bookView;

    /**
     * Stops all playback and any running recording first, then replays the current audio type
     * through its replay_ counterpart. Types other than original, courseware and record are kept
     * as they are. With no current type nothing is played.
     */
    public void replayAudio(AudioTarget target) {
        binding.stopAll();

        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording();
        }

        ePhotoShowAudioType replayAudioType = audioPlayers.getCurrentType();
        if (replayAudioType != null) {
            switch (replayAudioType) {
                case original:
                    replayAudioType = ePhotoShowAudioType.replay_original;
                    break;

                case courseware:
                    replayAudioType = ePhotoShowAudioType.replay_courseware;
                    break;

                case record:
                    replayAudioType = ePhotoShowAudioType.replay_record;
                    break;

            }
            AudioPlayer audioPlayer = audioPlayers.getPlayer(replayAudioType);
            audioPlayer.setTarget(target);
            audioPlayer.setAutoPlay(false);

            // Falls back only when the replay player has no audio on this page and none at all.
            // Original audio wins over courseware; with neither, the replay type is kept.
            if (!audioPlayer.hasAudioAt(binding.getCurrentPage()) && !audioPlayer.hasAnyAudio()) {
                // 如果录音播放器没有那一页的录音，就使用第一个
                if (hasOriginalAudio()) {
                    replayAudioType = ePhotoShowAudioType.replay_original;
                }
                else if (hasCoursewareAudio()) {
                    replayAudioType = ePhotoShowAudioType.replay_courseware;
                }
            }

            setAudioPlayerType(replayAudioType, false);
            audioPlayers.playPage(binding.getCurrentPage());
        }
    }

    /**
     * Resumes point reading only when it can be resumed and is not already active, so an active
     * session is never resumed twice.
     */
    public void resumeAudioIfNeeded() {
        if (canResumePointRead() && !isPointReadActive()) {
            binding.pointReadView.resume();
        }
    }

    /**
     * 绘本阅读，播放原音
     */
    void startPlayback(ePhotoShowAudioType type) {

        //重置语音组件
        if (showType2 != eBVShowType.Play) {
            showType2 = eBVShowType.Play;
            initAudioPlayers();
            binding.showPlayMode();
        }

        audioFinished = false;
        setAudioPlayerType(type, false);
        audioPlayers.playPage(0);

        playerTrack.setPlaying(true);
    }

    @Override
    public void updateControlBars(boolean show) {
        if (binding != null) {
            binding.pointReadContainer.setVisibility(View.GONE);
            binding.topBar.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.bottomBar.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.sideBar.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.pageBar.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * False for a null book, an empty text list, no text, or evaluation turned off.
     */
    public boolean isEvaluable() {
        return bookView != null
                && (bookView.getTexts() != null && bookView.getTexts().size() > 0)
                && hasText()
                && isEvaluationEnabled();
    }

    /**
     * Finishes at once when there is no task, no book, a done book, or a book that is not a
     * BVBaseTask. Only spell, read and watchVideo tasks in Play mode can be reported unfinished.
     */
    public void checkTaskBeforeFinish(final BaseActivity activity, final upload.FinishCallback callback) {

        if (!hasTask || bookView == null || bookView.isDone() || !com.quanevan.tyty.common.model.bookview.task.BVBaseTask.class.isInstance(bookView)) {
            callback.onFinish(true);
            return;
        }

        boolean unfinished = false;
        int leftTimes = 0;
        com.quanevan.tyty.common.model.bookview.task.BVBaseTask task = (com.quanevan.tyty.common.model.bookview.task.BVBaseTask) bookView;
        if (showType2 == eBVShowType.Play
                && (task.getTaskType() == eTaskType.spell || task.getTaskType() == eTaskType.read
                || task.getTaskType() == eTaskType.watchVideo)) {
            int doneTimes = 0;

            if (TaskStoryRow.exist(task.getID())) {
                doneTimes = TaskStoryRow.getDoneTiems(task.getID());
            }

            // 没有录音的任务听完一遍就算完成一次
            if (!task.hasAudio() && binding.isListenDone()) {
                doneTimes += 1;
                int requestTimes = task.getElement().task.cycle;
                TaskStoryRow.updateLeftCycle(task.getID(), doneTimes);

                AppContext.managers.eventCenter.post(ActionKeys.TASK_CYCLE_UPDATED, null);
                unfinished = false;
            }
            else {
                unfinished = true;
            }

            // Remaining cycles are the task cycle minus the done count. With a cycle of 3 and 1
            // stored, 2 are left and the count message is shown. With 1 or fewer left, the plain
            // unfinished message is used.
            leftTimes = task.getElement().task.cycle - doneTimes;
        }
        else {
            unfinished = false;
        }
        if (unfinished) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle(ResourceUtils.getString(R.string.title_t_shi));
            if (leftTimes > 1) {
                dialog.setMessage(String.format(ResourceUtils.getString(R.string.message_task_no_all_done), leftTimes));
            }
            else {
                dialog.setMessage(ResourceUtils.getString(R.string.description_unfinished_task_outtip));
            }
            dialog.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding), new ConfirmDialog.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving anyway stops any recording before reporting success. The negative
                    // button reports false so the caller stays.
                    if (PhotoShowActivity.getRecorder(PhotoShowActivity.this) != null) {
                        PhotoShowActivity.getRecorder(PhotoShowActivity.this).stopRecording();
                    }
                    callback.onFinish(true);
                }
            });
            dialog.setNegativeButton(ResourceUtils.getString(AppContext.settings.hasPractice ? R.string.description_watch_again : R.string.description_read_again), new ConfirmDialog.OnViewClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onFinish(false);
                }
            });
            dialog.show();
        }
        else {
            callback.onFinish(true);
        }
    }

    @Override
    public void onPrevClick() {
        // Page changes are ignored while recording. On the first page, index 0, nothing happens.
        if (recorder != null && recorder.isRecording()) {
            return;
        }

        if (pageState.index > 0) {
            pageState.index--;
            // Committed before bookIndex and pageIndex are read below. The indicator is 1-based,
            // so index 0 shows page 1 of total.
            pageState.commit();
            binding.recordBar.setPageIndicator(pageState.index + 1, pageState.total);
            binding.recordBar.refreshAll();

            // The recorder is reset on every page change, and recording is re-enabled or disabled
            // for the new page.
            if (recorder != null) {
                recorder.reset();
                binding.recordBar.setRecordEnabled(isRecordEnabled(pageState.bookIndex, pageState.pageIndex));
            }

            setAudioPlayerType(ePhotoShowAudioType.original, false);
            if (originalPlayback != null) {
                originalPlayback.playPoint(pageState.bookIndex, pageState.pageIndex);
            }
        }
    }

    public void shareAgcShow(Activity activity, String hisText, String title, boolean hisIsBook) {
        // Does nothing without a score launcher. bookView must be non-null here. Event 60 is
        // posted before the score screen opens.
        if (AppContext.modules.scoreLauncher != null) {
            evaluation.EvaluationParam params = new evaluation.EvaluationParam();
            params.scoreType = eSCoreType.AgcShow;
            params.contentType = eContentType.AgcShow;
            params.lessonId = bookView.getLessonId();
            params.hisText = hisText;
            params.hisTitle = title;
            params.title = bookView.getTitle();
            params.canShare = false;
            params.hisIsBook = hisIsBook;
            params.evaluationType = eEvalutionType.notSuport;
            params.showRanking = false;
            params.fromTask = false;

            AppContext.managers.eventCenter.post(60, "");
            AppContext.modules.scoreLauncher.open(activity, params);
        }
    }

    public boolean isItemVisible(int pageIndex, int itemIndex) {

        // An item is hidden only when its page entry in a custom point read list has needBlur.
        // pageIndex must lie inside that list, or get throws.
        if (bookView.hasCustomPointRead()) {
            ArrayList<SPagePointRead> pagePointReads = bookView.getPagePointReads();
            if (pagePointReads != null) {
                SPagePointRead pageRead = pagePointReads.get(pageIndex);
                if (pageRead != null) {
                    return !pageRead.getItemAtIndex(itemIndex).needBlur;
                }
            }
        }

        return true;
    }

    @Override
    public boolean isPointReadActive() {
        // In the old point read mode point reading never counts as active.
        if (AppContext.settings.isNewPointReadMode()) {
            return pageState != null && pageState.isActive();
        }
        else {
            return false;
        }
    }

    @Override
    public void finish() {

        AppContext.audioManager.stop();

        // Recording is left running while point reading.
        if (!isPointReading) {
            AppContext.audioManager.stopRecord();
        }

        // Helpers are nulled after release, so a repeated finish skips them.
        if (audioState != null) {
            audioState.release();
            audioState = null;
        }

        if (audioPlayerHelper != null) {
            audioPlayerHelper.release();
            audioPlayerHelper = null;
        }

        if (audioController != null) {
            audioController.release();
            audioController = null;
        }

        // The activity is closed only when the book exists and its content is valid. Otherwise
        // only the audio helpers above are released.
        if (bookView != null && bookView.isContentValid()) {

            pageRecorder.release();
            recorder = null;

            // In preview, a record still pending upload is deleted locally and the record state is
            // reset, so a preview keeps no record.
            if (AppContext.session.isPreview() && bookView != null && bookView.hasRecord()) {
                if (bookView instanceof BVStoryBook && bookView.isPendingUploadRecord()) {
                    ((BVStoryBook) bookView).delLocalRecord();
                }
                bookView.resetRecord();
            }

            // Event 32 is posted only if something was played.
            if (playerTrack.hasPlayed()) {
                AppContext.managers.eventCenter.post(32, null);
            }

            if (AppContext.session.isPreview() && bookView.hasRecord()) {
                if (bookView.isPendingUploadRecord()) {
                    FileUtils.delete(bookView.getRecord());
                }
                bookView.resetRecord();
            }

            super.finish();
        }
    }

    @Override
    public boolean hasCoursewareAudioAtPage() {
        AudioPlayer audioPlayer = audioPlayers.getPlayer(ePhotoShowAudioType.courseware);
        if (audioPlayer != null) {
            return audioPlayer.hasAudioAt(binding.getCurrentPage());
        }
        return false;

    }

    @Override
    public boolean hasRecord() {
        AudioPlayer audioPlayer = null;
        // In page and follow-read record modes the recorder's own player is checked first. The
        // group's record player is the fallback.
        if (recordMode == ePhotoShowRecordMode.pageRecord || recordMode == ePhotoShowRecordMode.followReadRecord) {
            audioPlayer = (recorder != null ? recorder.getRecordPlayer() : null);
        }

        if (audioPlayer == null) {
            audioPlayer = (audioPlayers != null ? audioPlayers.getPlayer(ePhotoShowAudioType.record) : null);
        }

        if (audioPlayer != null && audioPlayer.hasAudio()) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // In dynamic point read mode the page is not moved here. The record bar still shows
        // recording or stop for the new page.
        if (pageIndex != binding.getCurrentPage()) {
            // 非动态点读模式，则直接调整当前的页码并刷新
            if (!isPointReadActive() || pageState.getPointReadMode() != ePointReadMode.pointRead) {
                binding.setCurrentPage(pageIndex);
                binding.refreshPage();
            }

            if (recorder != null && recorder.isRecording()) {
                binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.recording);
            }
            else {
                binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
            }
        }

        binding.playerBar.setPlayButtonStatus(true);
    }

    @Override
    public void onPlayProgress(int index, int currTime, int totalTime, ePlayerStatus status, boolean canSet) {
        if (bookView != null) {
            boolean hasBookRecord = bookView.isPendingUploadRecord();
            if (AppContext.settings.hasWholeProgress && (hasAudioContent() || hasBookRecord || hasAgcLessonMedia() || hasVideoContent())) {

                boolean visible = true;
                // In portrait, with audio and lesson media but no pending record, the progress bar
                // stays hidden.
                if (!isLandscape() && hasAudioContent() && hasAgcLessonMedia() && !hasBookRecord) {
                    // 竖屏且只有音频和课程媒体时不显示进度条
                    visible = false;
                }

                setViewVisible(binding.playerBar, visible);
                if (visible) {
                    // When canSet is true the seek bar and times are left untouched.
                    if (!canSet) {
                        binding.playerBar.setSeekbar(currTime, totalTime);
                        // The shown start time is clamped to the total: 65000 of 60000 shows
                        // 60000.
                        binding.playerBar.setStartTime(DateFormatUtils.formatTime(currTime > totalTime ? totalTime : currTime));
                        binding.playerBar.setTotalTime(DateFormatUtils.formatTime(totalTime));
                    }
                }
            }
        }
        else {
            setViewVisible(binding.playerBar, false);
        }

        if (status == ePlayerStatus.Pause) {
            // 音频播放暂停
            if (bgmDialog != null) {
                bgmDialog.onAudioPaused();
            }

        }
        else if (status == ePlayerStatus.Stop) {
            // 音频播放结束
            if (bgmDialog != null) {
                bgmDialog.onAudioStopped();
            }
        }
    }

    @Override
    public boolean hasRecordAtPoint() {
        AudioPlayer recordPlayer = (recorder != null ? recorder.getRecordPlayer() : null);
        if (recordPlayer != null) {
            // Outside point read mode records are looked up by book index. In point read mode a
            // PointReadPlayback must hold audio for the exact book and page index.
            if (pageState.getPointReadMode() != ePointReadMode.pointRead) {
                return recordPlayer.hasAudioAt(pageState.bookIndex);
            }
            else {
                if (recordPlayer instanceof PointReadPlayback) {
                    PointReadPlayback pointPlayer = (PointReadPlayback) recordPlayer;
                    return pointPlayer.hasPointAudio(pageState.bookIndex, pageState.pageIndex);
                }
            }
        }

        return false;
    }

    @Override
    public boolean hasOriginalAudioAtPage() {
        if (audioPlayers == null) {
            return false;
        }

        AudioPlayer audioPlayer = audioPlayers.getPlayer(ePhotoShowAudioType.original);
        if (audioPlayer != null) {
            return audioPlayer.hasAudioAt(pageState.bookIndex);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, even one without data.
        updateRecordBar();

        if (data == null) return;
        String status = data.getStringExtra("actiontype");
        if (status == null) return;
        // valueOf throws for a name that is not an eScoreActionType constant.
        final eScoreActionType action = eScoreActionType.valueOf(status);
        if (action == null) return;

        switch (action) {
            case PlayLesson:
                isLessonLoaded = false;
                resetSession();
                // Follow-read restarts from the first page and returns before the normal playback
                // below.
                if (playMode == ePhotoShowPlayMode.FollowRead) {
                    if (recorder != null) recorder.pause();
                    int index = 0;
                    binding.followReadView.reset(true, pageState.getPointReadMode() == ePointReadMode.pointRead);
                    binding.setFollowReadVisible(false);
                    binding.setCurrentPage(index);
                    binding.startFollowRead();
                    return;
                }

                startPlayback(ePhotoShowAudioType.original);
                binding.showPlayMode();
                break;

            case LoopPlay:
                //循环听读
                isLessonLoaded = false;
                resetSession();
                // Loop play allows exiting, switches to continuous reading and listens from the
                // first page with the record bar hidden.
                exitAllowed = true;
                if (playMode == ePhotoShowPlayMode.FollowRead) {
                    binding.followReadView.reset(true, pageState.getPointReadMode() == ePointReadMode.pointRead);
                }
                if (recorder != null) recorder.pause();

                setPointReadPlayback(ePointReadMode.continueRead);

                int pageIndex = 0;
                binding.setCurrentPage(pageIndex);
                playWithMode(ePhotoShowPlayMode.Listen, true);
                binding.recordBar.setBarVisibility(View.GONE);
                break;
            case ShareRecord:
                shareRecord(hostActivity, true, true);
                break;
            case GoNext:
                resetSession();
                // Posts the last evaluation text when it is non-empty, otherwise this activity,
                // before finishing.
                AppContext.managers.eventCenter.post(ActionKeys.GO_NEXT, !TextUtils.isEmpty(lastEvaluateText) ? lastEvaluateText : this);
                finish();
                break;
            case BackToBookView:
                if (homeworkHelper != null) {
                    AppContext.managers.eventCenter.post(27, null);
                    AppContext.managers.eventCenter.post(64, homeworkHelper);
                }

                // Finishing is left to the task check callback, which may keep the activity open.
                checkTaskBeforeFinish(hostActivity, success -> onTaskCheckFinished(data, success));

                break;

            case Record:
                isLessonLoaded = false;

                // 录制新的作品
                showType = eBVShowType.Record;
                resetSession();
                if (recorder != null) recorder.pause();
                // 录制回来之后，滚动页面至第一页
                int pageIndex2 = 0;
                binding.setCurrentPage(pageIndex2);
                // Players are rebuilt and continuous point reading set only when entering Record
                // mode.
                if (showType2 != eBVShowType.Record) {
                    showType2 = eBVShowType.Record;

                    initAudioPlayers();

                    setPointReadMode(ePointReadMode.continueRead, true);
                    binding.showRecordMode();
                }

                playerTrack.setPlaying(false);
                if (bookTitleHelper != null) bookTitleHelper.updateShowType(getShowType(), true);

                // showType2 is always Record at this point, so playType is always 1.
                int playType = showType2 == eBVShowType.Play ? 0 : 1;
                binding.setShowMode(playType);
                break;

            case UploadRecord:
                upload(false, null);
                break;
            case PlayRecord:
                // A record is played only in Record mode, starting from page 0.
                if (showType2 == eBVShowType.Record && audioPlayers != null) {
                    setAudioPlayerType(ePhotoShowAudioType.record, false);
                    audioPlayers.playPage(0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape is set before the bars and progress are laid out again. The point read view is
        // then reattached to the layout for the new orientation.
        binding.setLandscape(isLandscape);

        layoutBottomBar();
        layoutWholeProgress();

        if (binding.pointReadContainer != null) {
            binding.pointReadView.attach(findPointReadLayout());
        }
    }

}
