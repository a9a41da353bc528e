package com.quanevan.tyty.inst.ui.photoshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import b5.AudioTarget;

import b9.AudioPlaybackListener;
import b9.OriginalPlayback;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.bookview.task.StudyTask;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.Oxford.OxfordModuleListActivity;

import i8.ActivityEventListener;

import upload.FinishCallback;
import oi.PageState;
import oi.PhotoPlayerView;

import pi.BookContentHolder;
import pi.BookViewHolder;
import pi.PhotoShowView;
import pi.PointRecorder;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import y9.LoginChecker;

import z8.AgcAudioPlayer;
import z8.AudioEventListener;
import audio.AudioManager2;
import z8.AudioPlayer2;
import z8.AudioTargetHost;
import z8.OriginalPlayAnim;

public class PhotoShowActivity extends BaseActivity implements
        AudioEventListener, AudioTargetHost, PhotoShowView, ActivityHost,
        AudioPlaybackListener, ActivityEventListener,
        RecordBarSubview.RecordBarListener, ShowController.SubviewListener {

    private eBVShowType showType;
    private BookContent bookView;
    private PhotoPlayerView binding;
    private boolean autoNext;
    private String bookPath;
    private boolean isLoading;
    private ShowController bookTitleHelper;
    private boolean exitAllowed;
    private boolean isPointReading;
    private SShow currentShow;
    private SShow pendingShow;
    private SShow show;
    private boolean finishing;
    private SShow myRecordShow;
    private String assetName;
    private Lesson lesson;
    public boolean isLessonLoaded;
    private String lessonName;
    private FinishCallback finishCallback;
    private ValueAnimator progressAnimator;
    public ePhotoShowRecordMode recordMode;
    private BookViewHolder audioState;
    private BookContentHolder contentHolder;
    private PointRecorder pointRecorder;
    private AudioManager2<ePhotoShowAudioType> audioPlayers;
    // 指读音频
    private OriginalPlayback originalPlayback;
    private AudioPlayer2 playbackView;
    private AudioPlayer2 originalAudioTrack;
    /**
     * Applied to the original and replay players in initAudioPlayers.
     */
    private float speed;
    private boolean audioFinished;
    private ePhotoShowPlayMode playMode;
    // 课文录音
    private boolean hasRecord;
    private PageState pageState;
    private RecordWithPauseStatus recordStatus;
    /**
     * Index at the previous record click, compared on the next click.
     */
    private int lastIndex;

    /**
     * Picks the text to score by mode. In point-read mode it is the current item's text. Otherwise
     * it is the page's point-read text when the book has custom point reads, or the page
     * evaluation text if not. Any exception yields null, so callers must treat null as "nothing to
     * evaluate".
     */
    @Override
    public String getEvaluateText() {
        try {
            if (pageState.getMode() == ePointReadMode.pointRead) {
                return bookView.getPointReadEvaluateText(pageState.page, pageState.item);
            } else {
                if (bookView.hasCustomPointRead()) {
                    String text = bookView.getValidPointReadEvaluateText(pageState.page);
                    return text;
                } else {
                    String text = bookView.getPageEvaluate(pageState.page);
                    return text;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mirrors getEvaluateText with the same three-way choice, but returns translations. Any
     * exception also yields null.
     */
    @Override
    public String getEvaluateTransText() {
        try {
            if (pageState.getMode() == ePointReadMode.pointRead) {
                return bookView.getPointReadEvaluateTransText(pageState.page, pageState.item);
            } else {
                if (bookView.hasCustomPointRead()) {
                    String text = bookView.getValidPointReadEvaluateTransText(pageState.page);
                    return text;
                } else {
                    String str = bookView.getPageTransTextEvaluate(pageState.page);
                    return str;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * In point-read mode this is true only for an existing item with non-empty orgText that is not
     * blurred. Page-read mode defers to lesson-evaluate support for the current page.
     */
    @Override
    public boolean hasPointReadContent() {
        if (pageState.getMode() == ePointReadMode.pointRead) {
            if (bookView != null) {
                SPagePointRead pointRead = bookView.getPointReadAtPage(pageState.page);
                SPointReadItem item;
                if (pointRead != null
                        && (item = pointRead.getItemAtIndex(pageState.item)) != null && !TextUtils.isEmpty(item.orgText)
                        && !item.needBlur) {
                    return true;
                }
            }
            return false;
        }
        return suportsLessonEvaluate(binding.getPageIndex());
    }

    /**
     * Text-to-speech is needed only in Play mode when there are texts but no audio.
     */
    @Override
    public boolean needsTextToSpeech() {
        return showType == eBVShowType.Play && bookView.getTexts() != null && bookView.getTexts().size() > 0
                && bookView.getAudio() == null;
    }

    /**
     * Requires Play or Record mode, the session's translation flag, and non-empty lists of both
     * texts and translations.
     */
    @Override
    public boolean hasTranslatedTexts() {
        if (showType == eBVShowType.Play || showType == eBVShowType.Record) {
            if (AppContext.session.lessonFlags.isHasShowLessonTranslation()) {
                if (bookView != null && bookView.getTexts() != null && bookView.getTexts().size() > 0
                        && bookView.getTransTexts() != null && bookView.getTransTexts().size() > 0) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Does nothing unless lastEvaluateView exists. The 0-100 values are never read; the animator
     * only serves as a 2000 ms timer that shows the hint on start and hides it on end.
     */
    @Override
    public void showHint(String text) {
        if (binding.lastEvaluateView != null) {
            binding.evaluateTextView.setText(text);
            // Built once and reused, so only one end listener is ever attached.
            if (progressAnimator == null) {
                progressAnimator = ValueAnimator.ofInt(0, 100);
                progressAnimator.setDuration(2000);
                progressAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        binding.lastEvaluateView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.lastEvaluateView.setVisibility(View.GONE);
                    }
                });
            }
            // On Android, cancelling fires onAnimationEnd and hides the view. The following start
            // shows it again, so a new hint always gets the full 2 seconds.
            if (progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            progressAnimator.start();
        }
    }

    /**
     * recordStatus and lastIndex track the point-read record button. The stop and done animations
     * run only if the user is still on the index where the previous click happened.
     */
    @Override
    public void onRecordClick() {
        if (binding.pointReadController != null) {
            if (pointRecorder.isRecording()) {
                recordStatus = RecordWithPauseStatus.stopRecord;
                if (lastIndex == getCurrentIndex()) {
                    binding.pointReadController.stopRecordAnim(findPointReadLayout());
                    binding.pointReadController.showRecordDone(findPointReadLayout());
                }
            } else {
                binding.pointReadController.setPlayingState(findPointReadLayout());
                binding.pointReadController.showRecording(findPointReadLayout());
                recordStatus = RecordWithPauseStatus.recording;
            }
            // Remembered so the next click can tell whether the page or item has changed since
            // this one.
            lastIndex = getCurrentIndex();
            if (pointRecorder == null) {
                return;
            }
            // Replay is offered only when this click did not start a recording.
            if (isRecordShown() && !isTaskFinished()) {
                binding.pointReadController.setReplayEnabled(findPointReadLayout(),
                        recordStatus != RecordWithPauseStatus.recording);
            }
        }
        pointRecorder.toggle(getActivity2(), null);
    }

    /**
     * Shows the explanation when the subject has video explanations and either the user owns the
     * current show and has finished recording, or the lesson is AgcShow. In all other cases it
     * depends on whether the user has their own recording.
     */
    public boolean canShowExplain() {
        if (AppContext.subjectModel.hasVideoExplain) {
            if (getCurrentShow() != null && AppContext.session.isOwner(getCurrentShow().user) && hasFinishedRecord()) {
                return true;
            }
            if (lesson != null && lesson.getContentType() == eContentType.AgcShow) {
                return true;
            }
        }
        return myRecordShow != null;
    }

    /**
     * Switches to the original type first, so the seek is applied to the original player.
     */
    public void syncOriginalToPage() {
        if (audioPlayers.getCurrentType() != ePhotoShowAudioType.original) {
            setAudioPlayerType(ePhotoShowAudioType.original, false);
        }
        audioPlayers.seekToPage(toValidPageIndex(binding.getPageIndex()));
        audioFinished = false;
    }

    @Override
    public int getPageDuration(int page) {
        if (audioPlayers != null) {
            return audioPlayers.getPageDuration(pageState.page);
        }
        return 0;
    }

    /**
     * Called when the book content changes. It clears the saved point-read path and stops every
     * player, including the shared AppContext.audioPlayer, before new content loads. This keeps
     * old audio from playing over the new pages.
     */
    @Override
    public void onBookViewChanged(BookContent bookView, SShow show, eBVShowType type) {

        if (bookTitleHelper != null) {
            bookTitleHelper.setViewType(type);
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        if (isPointReading && this.bookView != null && !TextUtils.isEmpty(bookPath)) {
            AppContext.kidsSetting.saveByKey(getReadPointPathKey(), "");
        }

        // Both pairs start equal: myRecordShow/pendingShow and show/currentShow.
        // switchToRecordMode clears the first of each pair, and switchToPlayMode restores them
        // from pendingShow and currentShow.
        this.myRecordShow = bookView.getMyShow();
        this.show = show;
        this.pendingShow = this.myRecordShow;
        this.currentShow = show;

        audioPlayers.clear();
        audioPlayers.stop();
        AppContext.audioPlayer.stop();

        audioFinished = false;
        recordMode = null;
        // The holder is reused across book changes, and every field is overwritten here.
        if (audioState == null) {
            audioState = new BookViewHolder();
        }
        audioState.lessonId = bookView.getLessonId();
        audioState.isTask = bookView instanceof StudyTask;
        audioState.validPages = bookView.getValidPages();
        // When there is no picture list, the count is 0.
        audioState.totalPictures = bookView.getTotalPictures() != null ? bookView.getTotalPictures().size() : 0;
        loadContent(bookView, type);
        bindActionButtons(this.bookView);
        binding.refresh();
    }

    /**
     * Any tab change clears exitAllowed. The Read, Listen and Follow tabs require a login check,
     * but the long-press original button does not.
     */
    void onRadioChecked(int id) {
        exitAllowed = false;
        if (id == R.id.player_radio_read) {
            // 阅读
            if (!LoginChecker.check(findViewTyped(id), id)) {
                return;
            }
            binding.setAudioListenMode(false);
            playWithMode(ePhotoShowPlayMode.Read, true);

        } else if (id == R.id.player_radio_listen) {
            // 倾听
            if (!LoginChecker.check(findViewTyped(id), id)) {
                return;
            }
            binding.setAudioListenMode(true);
            // Tapping Listen while already in Listen toggles the original audio instead of
            // restarting the mode.
            if (playMode != ePhotoShowPlayMode.Listen) {
                playWithMode(ePhotoShowPlayMode.Listen, true);

            } else {
                handlePlayAction(ePhotoShowAudioType.original);
                binding.updatePlayMode(showType, playMode, isOriginalEnabled(), false);
            }
        } else if (id == R.id.photoshow_player_original_long) {
            binding.setOriginalPlaying(true);
            handlePlayAction(ePhotoShowAudioType.original);
            binding.updatePlayMode(showType, playMode, isOriginalEnabled(), false);
        } else if (id == R.id.player_radio_follow) {
            if (!LoginChecker.check(findViewTyped(id), id)) {
                return;
            }
            if (isTaskFinished()) {
                ResourceUtils2.setBackground(binding.activity, R.drawable.ls_ox_bg_finish);
            }
            playWithMode(ePhotoShowPlayMode.FollowRead, false);
        }
    }

    /**
     * Ignored while recording. At the last item (index total - 1) nothing changes.
     */
    @Override
    public void onNextClick() {
        if (pointRecorder != null && pointRecorder.isRecording()) {
            return;
        }
        if (pageState.index < pageState.total - 1) {
            pageState.index++;
            pageState.resetForPage();
            // The indicator is 1-based: index 2 of total 5 shows 3/5.
            binding.recordBar.setPageIndicator(pageState.index + 1, pageState.total);
            binding.recordBar.refreshAll();
            // Recording is stopped, and whether recording is allowed is re-checked for the new
            // page and item.
            if (pointRecorder != null) {
                pointRecorder.stopRecording();
                binding.recordBar.setRecordEnabled(canRecordAt(pageState.page, pageState.item));
            }
            // Returns to the original track, and the point-read playback moves to the new page and
            // item.
            setAudioPlayerType(ePhotoShowAudioType.original, false);
            if (originalPlayback != null) {
                originalPlayback.updatePosition(pageState.page, pageState.item);
            }
        }
    }

    /**
     * If playback is running and no finish is already in progress, the audio is marked finished
     * and its state submitted. Otherwise only recordMode is cleared. Either way the view returns
     * to Listen in page-read mode, with recording off and auto-next on.
     */
    public void resetPlayback(boolean stopAllAudios) {
        if (binding.isPlaybackRunning() && !finishing) {
            audioFinished = true;
            handleSubmitState(stopAllAudios, false);
        } else {
            recordMode = null;
        }
        finishing = false;
        switchPlayMode(ePhotoShowPlayMode.Listen, false, false);
        setRecordEnabled(ePointReadMode.pageRead, false);
        binding.setPointReadMode(ePointReadMode.pageRead);
        binding.setAutoNextEnabled(true);
        binding.refreshPage(binding.pageView, true);
    }

    /**
     * handlePlayAction reports whether this click paused or started the original. The layout,
     * recordStatus and record bar are all set to match.
     */
    @Override
    public void onPlayOriginalClick() {
        if (isRecordShown() && !isTaskFinished()) {
            binding.pointReadController.setReplayEnabled(findPointReadLayout(), true);
        }
        ePlayAction action = handlePlayAction(ePhotoShowAudioType.original);
        if (action == ePlayAction.pause) {
            binding.pointReadController.showPaused(findPointReadLayout());
            recordStatus = RecordWithPauseStatus.pause;
        } else {
            binding.pointReadController.setPlayingState(findPointReadLayout());
            recordStatus = RecordWithPauseStatus.playingOriginal;
        }
        binding.recordBar.setRecordStatusUi(action == ePlayAction.pause ? RecordBarSubview.eRecordBarStatus.stop
                : RecordBarSubview.eRecordBarStatus.playingOriginal);
    }

    /**
     * Uploading is refused while loading or in preview mode, and the callback gets false. In
     * preview mode a StepResult event is also posted so the module list can react.
     */
    public void upload(final boolean hasDialog, @Nullable final FinishCallback callback) {
        if (isLoading || eOpenMode.isOxfordPreview(bookView.getOpenMode())) {
            showToastSafely(ResourceUtils2.getString(R.string.title_ylmsxbnsch));
            if (callback != null) {
                callback.onFinish(false);
            }
            LSLogUtils.d("recordLog", "PhotoShowActivity\u9884\u89c8\u6a21\u5f0f\u4e0d\u80fd\u4e0a\u4f20");
            if (eOpenMode.isOxfordPreview(bookView.getOpenMode())) {
                AppContext.hub.eventBus.post(123,
                        new OxfordModuleListActivity.StepResult(getActivity2()));
            }
            return;
        }
        // Record task with a valid answer content id. When continuing a recording, the user must
        // confirm first. Otherwise the upload goes straight through uploadAfterCheck.
        if (bookView instanceof RecordTask) {
            LSLogUtils.d("recordLog", "\u5f55\u97f3\u4f5c\u4e1a\u51c6\u5907\u4e0a\u4f20,BVStoryRecordTask");
            if (((RecordTask) bookView).isAnswerContentIdValid()) {
                if (recordMode == ePhotoShowRecordMode.continueRecord) {
                    ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());

                    // The score appears in the message only when the task is ready and the
                    // recording is long enough. binding's score is used when it is above 0;
                    // otherwise the score view's value is used.
                    if(isTaskReady()) {
                        if(isRecordLongEnough()) {
                            confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_submit_assignment_have_score_tip_s),
                                    binding.getScoreValue() > 0 ? binding.getScoreValue() : binding.scoreHolder.scoreView.getScore()));
                        } else {
                            confirmDialog.setMessage(ResourceUtils2.getString(R.string.message_dig_submit_assignment_no_score_tip_s));
                        }
                    }else {
                        confirmDialog.setMessage(R.string.message_dig_submit_assignment_no_score_tip);
                    }


                    // Cancelling reports false, so the caller knows nothing was uploaded.
                    confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onFinish(false);
                            }
                        }
                    });
                    confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoShowActivity.uploadRecording(PhotoShowActivity.this, hasDialog, callback);
                        }
                    });
                    confirmDialog.show();

                }

                else {
                    uploadAfterCheck(hasDialog, callback);
                }
            } else {
                // The answer content id is not valid. Continuing goes through
                // confirmSubmitAssignment; any other state starts recording.
                if (recordMode == ePhotoShowRecordMode.continueRecord) {
                    confirmSubmitAssignment(hasDialog, callback);
                } else {
                    startRecording(hasDialog, callback);
                }
            }
        } else if (AppContext.session.isLoggedIn() && hasRecord
                && !bookView.willCreateNewStoryWhenUpload()) {
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_cxtjly));
            confirmDialog.setMessage(ResourceUtils2.getString(RecordTask.tipResId));
            confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                    new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onFinish(false);
                            }
                        }
                    });
            confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                    new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoShowActivity.applyRecordingState(PhotoShowActivity.this, hasDialog, callback);
                        }
                    });
            confirmDialog.show();

        } else {
            startRecording(hasDialog, callback);
        }
    }

    /**
     * Restores the shows saved in onBookViewChanged. Saved point-read progress is reset: the path
     * is cleared when there is a bookPath, otherwise the index is set to 0. Audio is stopped
     * before the content reloads, and page 0 is shown.
     */
    public void switchToPlayMode() {
        if (bookTitleHelper != null) {
            bookTitleHelper.setViewType(eBVShowType.Play);
        }
        if (isPointReading && bookView != null) {
            if (!TextUtils.isEmpty(bookPath)) {
                AppContext.kidsSetting.saveByKey(getReadPointPathKey(), "");
            } else {
                AppContext.kidsSetting.saveByKey(getReadPointIndexKey(), 0);

            }
        }
        myRecordShow = pendingShow;
        show = currentShow;
        recordMode = null;
        audioPlayers.clear();
        audioPlayers.stop();
        AppContext.audioPlayer.stop();

        audioFinished = false;
        loadContent(bookTitleHelper.getModel().getContent(), eBVShowType.Play);
        binding.refresh();
        binding.showPage(0);
    }

    /**
     * Clears both shows so record mode starts without an existing recording. The point-read
     * progress reset is the same as in switchToPlayMode, and page 1 is shown.
     */
    public void switchToRecordMode() {
        if (bookTitleHelper != null) {
            bookTitleHelper.setViewType(eBVShowType.Record);
        }
        if (isPointReading && bookView != null) {
            if (!TextUtils.isEmpty(bookPath)) {
                AppContext.kidsSetting.saveByKey(getReadPointPathKey(), "");
            } else {
                AppContext.kidsSetting.saveByKey(getReadPointIndexKey(), 0);

            }
        }
        myRecordShow = null;
        show = null;
        recordMode = null;
        loadContent(bookTitleHelper.getModel().getContent(), eBVShowType.Record);
        binding.refresh();
        binding.showPage(1);
    }

    /**
     * On the last valid page, all audio stops and the method returns early, leaving auto-next and
     * the record bar untouched. For example, with 5 valid pages this happens from page 4 onward.
     */
    @Override
    public void onPageFinished(int page) {
        resetPageState();
        binding.playerControl.setPlayButtonStatus(false);
        boolean stopAutoNext = true;
        if (bookView != null && bookView.getValidPages() != null && audioPlayers != null
                && page >= bookView.getValidPages().length - 1) {
            audioPlayers.stop();
            return;
        }
        // In Play mode, auto-next stops only when the player is not auto-playing. In other modes
        // with autoNext off, auto-next is kept unless the finished page is the last picture. With
        // autoNext on, stopAutoNext stays true.
        if (showType == eBVShowType.Play) {
            stopAutoNext = !audioPlayers.isAutoPlay();
        } else if (!autoNext) {
            if (bookView == null || page != bookView.getPicturesCount() - 1) {
                stopAutoNext = false;
            }
        }
        if (stopAutoNext) {
            binding.setAutoNextEnabled(false);
        }
        // The record bar reflects whether the recorder is still running after the page ends.
        if (pointRecorder != null && pointRecorder.isRecording()) {
            binding.recordBar.setRecordStatusUi(RecordBarSubview.eRecordBarStatus.recording);
        } else {
            binding.recordBar.setRecordStatusUi(RecordBarSubview.eRecordBarStatus.stop);
        }
    }

    /**
     * The book is bound to pageState whether or not the guide appears. Returns true only when the
     * guide was shown, which happens on first use with an English subject.
     */
    public boolean checkFirstReadPoint() {
        pageState.bindBook(bookView);
        if (AppContext.kidsSetting.isFirstUseReadPoint && AppContext.subjectModel.isEnglishSubject()) {
            showReadPointGuide();
            return true;
        }
        return false;
    }

    public void pauseIfPlaying() {
        if (audioPlayers != null) {
            if (audioPlayers.isPlaying()) {
                audioPlayers.pause(false);
            }
        }
    }

    /**
     * Releases the previous recorder before rebuilding players, and resets autoNext.
     */
    void initAudioPlayers() {
        if (pointRecorder != null) {
            pointRecorder.release();
            pointRecorder = null;
        }
        autoNext = false;
        int interval = bookView.getPageInterval();

        // The record player exists only in Record mode with both a recording and its times. It
        // receives 0 where the original players receive the page interval.
        if (showType == eBVShowType.Record && bookView.hasRecord() && bookView.getRecord() != null
                && bookView.getRecordTimes() != null) {
            AudioPlayer2 recordPlayer = new PhotoAudioPlayer(bookView.getRecord(), bookView.getRecordTimes(),
                    bookView.getValidPages(), 0);
            /** 播放过程跟随 */
            recordPlayer.setTarget(new OriginalPlayAnim(binding.recordPlayView));
            audioPlayers.addPlayer(ePhotoShowAudioType.record, recordPlayer);
        }

        bookView.checkStory();
        if (bookView.hasAudio()) {
            // agc课文特殊处理
            if (bookView.getContentType() == eContentType.Agc) {
                if (bookView.getAgcAudioItems() != null && bookView.getAgcAudioItems().size() > 0) {
                    // A single Agc item with a breakpoint string is split into page points. Two
                    // separate instances are built over the same URL, one for replay and one for
                    // original playback.
                    if (bookView.getAgcAudioItems().size() == 1 && bookView.getAgcAudioItems().get(0).singleItemBreakPoint != null) {
                        AgcAudioItem audioItem = bookView.getAgcAudioItems().get(0);
                        int[] pagePoints = IntentUtils.parseIntArray(audioItem.singleItemBreakPoint);
                        playbackView = new PhotoAudioPlayer(audioItem.audioUrl, pagePoints, 0);
                        originalAudioTrack = new PhotoAudioPlayer(audioItem.audioUrl, pagePoints, 0);
                    } else {
                        playbackView = new AgcAudioPlayer(bookView.getAgcAudioItems(), interval);
                        originalAudioTrack = new AgcAudioPlayer(bookView.getAgcAudioItems(), interval);
                    }
                    // Replay waits for an explicit play, while the original auto-plays.
                    playbackView.setAutoPlay(false);
                    playbackView.setTarget(new OriginalPlayAnim(binding.replayView));
                    audioPlayers.addPlayer(ePhotoShowAudioType.replay_original, playbackView);
                    originalAudioTrack.setAutoPlay(true);
                    // Song subjects (sheet music or song library) use the song target in Play mode
                    // and the record target in Record mode. Other subjects use the play target or
                    // an animation on sheetView.
                    originalAudioTrack.setTarget(showType == eBVShowType.Play ? (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary ? binding.songTarget : binding.playTarget):
                            (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary ? binding.recordTarget : (AudioTarget) new OriginalPlayAnim(binding.sheetView)));
                    audioPlayers.addPlayer(ePhotoShowAudioType.original, originalAudioTrack);
                    if (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary) {
                        binding.sheetHint.setVisibility(View.GONE);
                        binding.sheetView.setVisibility(View.GONE);
                        binding.songView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Agc content without items gets only an original player, and only when an
                    // audio URL exists. No replay player is built.
                    if (!TextUtils.isEmpty(bookView.getAudio())) {
                        originalAudioTrack = new PhotoAudioPlayer(bookView.getAudio(), bookView.getAudioTimes(),
                                bookView.getValidPages(), interval);
                        originalAudioTrack.setTarget(showType == eBVShowType.Play ? (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary ? binding.songTarget :  binding.playTarget):
                                (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary ? binding.recordTarget : (AudioTarget) new OriginalPlayAnim(binding.sheetView)));
                        audioPlayers.addPlayer(ePhotoShowAudioType.original, originalAudioTrack);
                        if (AppContext.subjectModel.hasSheetMusicContent || AppContext.subjectModel.hasSongLibrary) {
                            binding.sheetHint.setVisibility(View.GONE);
                            binding.sheetView.setVisibility(View.GONE);
                            binding.songView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                playbackView = new PhotoAudioPlayer(bookView.getAudio(), bookView.getAudioTimes(),
                        bookView.getValidPages(), interval);
                playbackView.setAutoPlay(false);
                playbackView.setTarget(new OriginalPlayAnim(binding.replayView));
                audioPlayers.addPlayer(ePhotoShowAudioType.replay_original, playbackView);

                originalAudioTrack = new PhotoAudioPlayer(bookView.getAudio(), bookView.getAudioTimes(),
                        bookView.getValidPages(), interval);

                /** 播放过程跟随 */
                originalAudioTrack
                        .setTarget(showType == eBVShowType.Play ? binding.playTarget : (AudioTarget) new OriginalPlayAnim(binding.sheetView));
                audioPlayers.addPlayer(ePhotoShowAudioType.original, originalAudioTrack);
            }
            // Speed is applied after construction to whichever players exist.
            if(originalAudioTrack!=null) {
                originalAudioTrack.setSpeed(speed);
            }
            if (playbackView != null) {
                playbackView.setSpeed(speed);
            }
        }
        // Point-read playback is built from the book audio whether or not hasAudio passed, and its
        // animation runs in the record bar.
        if (bookView.hasPointReads()) {
            originalPlayback = new OriginalPlayback(bookView.getAudio(), bookView.getAudioTimes(),
                    bookView.getPagePointReads());
            originalPlayback.setAnimation(binding.recordBar.getOriginalPlayAnim());
        }
    }

    /**
     * 录音暂停播放
     */
    public enum RecordWithPauseStatus {
        /**
         * 原版播放中
         */
        playingOriginal,
        /**
         * 回放播放中
         */
        playingRecord,
        /**
         * 录音
         */
        recording,
        /**
         * 录音停止播放
         */
        stop,
        /**
         * 录音播放暂停
         */
        pause,
        /**
         * 录音结束保存
         */
        stopRecord
    }

}
