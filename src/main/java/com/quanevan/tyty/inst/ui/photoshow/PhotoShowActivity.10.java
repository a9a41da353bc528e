package com.quanevan.tyty.inst.ui.photoshow;

import a5.DataLoader;
import android.text.TextUtils;
import android.view.View;

import playback.AudioPlaybackListener;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.provider.table.TaskStoryRow;
import com.quanevan.tyty.common.tools.ActivityHost;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.SyncLearningSwitchBookActivity;

import events.ActivityEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import photoplayer.PageState;
import photoplayer.PhotoPlayerView;

import showmodel.AudioPlayer;
import showmodel.BookViewHolder;
import showmodel.PhotoShowView;
import dialog.ConfirmDialog2;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;

import upload.FinishCallback;

import resources.ResourceUtils2;

import actions.ActionKeys;

import audio.AudioEventListener;
import audio.AudioManager2;
import audio.AudioTargetHost;
import audio.AudioTrackPlayer;
import audio.OriginalPlayAnim;
import audio.PageData;

/**
 * Activity that shows a picture book with original audio playback, recording, point-read and
 * evaluation. It also decides what leaving the screen requires.
 */
public class PhotoShowActivity extends BaseActivity implements AudioEventListener, AudioTargetHost, PhotoShowView, ActivityHost, AudioPlaybackListener, ActivityEventListener, RecordBarSubview.RecordBarListener, ShowController.SubviewListener {

    private PhotoPlayerView binding;

    public ePhotoShowRecordMode recordMode;

    private BookViewHolder audioState;
    private boolean isMuted;
    private boolean audioFinished;
    private FinishCallback finishCallback;

    private String assetName;
    private String bookPath;
    private int currentMode;

    private boolean isRecordingStarted;

    private SShow show;
    private SShow pendingShow;
    private SShow currentShow;
    private BookContent bookView;
    private boolean hasTask;
    private eBVShowType showType;

    private DataLoader dataLoader;

    private AudioPlayer recorder;
    private AudioManager2<ePhotoShowAudioType> audioPlayers;

    private final String cacheKey;
    private PageState pageState;

    private boolean exitAllowed;

    private boolean autoStartFollow;

    private LoadingDialogView loadingDialog;
    private float displayScale;
    private boolean pendingRefresh;
    private boolean readOnLastPage;
    private boolean autoNext;
    private boolean isLoading;
    private ShowController bookTitleHelper;
    private ePreferOrientation preferOrientation;


    @Override
    public void onPlayComplete(int page) {
        // In Play mode, auto-playing stops when the player is not set to auto-play. Otherwise it
        // stops when autoNext is set or the finished page is the last picture; for example, with
        // 10 pictures that is page 9. If bookView is null, only autoNext decides.
        boolean targetRecord2 =
                showType == eBVShowType.Play ?
                        !this.audioPlayers.isAutoPlay()
                        : autoNext || (this.bookView != null && page == this.bookView.getPicturesCount() - 1);

        if (targetRecord2) {
            binding.setAutoPlaying(false);
        }

        // The record bar follows the recorder, so a recording still running keeps the bar in its
        // recording state after playback ends.
        if (this.recorder != null && this.recorder.isRecording()) {
            this.binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.recording);
        } else {
            this.binding.recordBar.updateStatus(RecordBarSubview.eRecordBarStatus.stop);
        }
        binding.playBar.setPlayButtonStatus(false);
    }

    /**
     * Tracks the record/playback state; onRecordPlayClick switches it between playingRecord and
     * pause.
     */
    public enum RecordWithPauseStatus {
        playingOriginal, playingRecord, recording, stop, pause,stopRecord;
    }
    private RecordWithPauseStatus recordStatus;


    /**
     * Audio players are deactivated first so nothing keeps playing behind a confirmation dialog.
     * callback receives true to leave and false to stay.
     */
    public void confirmExit(BaseActivity activity, final FinishCallback callback) {
        if (audioPlayers != null) {
            audioPlayers.pause(false);
        }

        checkEndSession();

        boolean isFinished = false;
        int leftNum = 0;
        // Set when the task still has cycles left and leaving needs a confirmation
        boolean isPendingTaskDoneUpload = false;
        // bookView is read by the pending-upload check further down whatever hasTask is, so it
        // must be set before confirmExit runs. Only spell, read and watchVideo tasks in Play mode
        // count cycles here.
        if (hasTask && !bookView.isDone() && bookView instanceof BVBaseTask) {
            BVBaseTask task = (BVBaseTask) bookView;
            if (showType == eBVShowType.Play && (task.getTaskType() == eTaskType.spell
                    || task.getTaskType() == eTaskType.read
                    || task.getTaskType() == eTaskType.watchVideo)) {
                int cycleDone = TaskStoryRow.exist(task.getID()) ?
                        TaskStoryRow.getDoneTiems(task.getID()) : 0;

                // A cycle is counted on exit only when the task has no audio and the book was read
                // to the end. For example, with cycle 3 and 2 done, this makes 3, marks the task
                // finished and leaves leftNum at 0. Any other case is left for a confirmation with
                // leftNum = cycle - done.
                if (!task.hasAudio() && this.binding.isReadToEnd()) {
                    cycleDone++;
                    if (cycleDone >= task.getElement().task.cycle) {
                        isFinished = true;
                    }
                    TaskStoryRow.updateLeftCycle(task.getID(), cycleDone);
                    // The row is updated before the event is posted, so listeners see the new
                    // count.
                    AppContext.AppFlags.eventCenter.post(ActionKeys.TASK_DONE_UPDATED, null);
                } else {
                    isPendingTaskDoneUpload = true;
                }
                leftNum = task.getElement().task.cycle - cycleDone;
            }
        }

        boolean hasUnSubmitRec = false;
        boolean hasUnSubmitPageRec = false;
        if (recorder != null) {
            hasUnSubmitRec = (this.recorder.getPageData() != null
                    && this.recorder.getPageData().hasUnsubmitted());

            // A page recording only counts when there is no unsubmitted continuous recording, so
            // at most one of the two recorder flags is set. It also requires a logged-in session
            // and no load in progress.
            hasUnSubmitPageRec = this.recorder.getPageRecord() != null
                    && this.recorder.getPageRecord().hasAudio()
                    && recordMode == ePhotoShowRecordMode.pageRecord
                    && !hasUnSubmitRec
                    && AppContext.Session.isLoggedIn()
                    && !isLoading;
        }

        // A pending upload replaces the page-recording flag even without a recorder. It can also
        // clear the flag when logged out or while loading.
        if (bookView.isPendingUploadRecord()) {
            hasUnSubmitPageRec = AppContext.Session.isLoggedIn()
                    && !isLoading;
        }

        // The branches are checked in order and only the first match acts: continuous recording,
        // then page recording, then unfinished task cycles, then a finished task. If nothing is
        // pending, the activity exits at once.
        if (hasUnSubmitRec) {
            // Homework in Record mode with submitRecNotFinished off gets its own dialogs. With no
            // recorder, no dialog is shown and callback is not invoked.
            boolean needClothPage = this.isHomework()
                    && this.getShowType() == eBVShowType.Record
                    && (!AppContext.Settings.submitRecNotFinished());
            if (needClothPage) {
                if (recorder != null) {
                    if (recorder.isRecording()) {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_alt_warning_recording_enq),
                                ResourceUtils2.getString(R.string.button_l_yin)));

                        // Confirm here calls finish() directly rather than the callback. Cancel
                        // only dismisses, so callback is never invoked on this path.
                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();

                    } else {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit),
                                ResourceUtils2.getString(R.string.button_l_yin)
                        ));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                }
            } else if (isLoading) {
                // While loading, the recording is discarded and the exit goes ahead without
                // asking.
                if (this.recorder != null) {
                    this.recorder.discard();
                }
                callback.onFinish(true);
            } else {
                // Cancel reports false so the caller stays. Confirm discards the player returned
                // by getAudioPlayer, if any, before reporting true.
                final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                // The title comes from audioState, so audioState must be set whenever an
                // unsubmitted recording exists.
                dialog.setMessage(
                        String.format(
                                ResourceUtils2.getString(R.string.message_dig_doing_confirm_exit_enq_s),
                                this.audioState.title));

                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onFinish(false);
                            }
                        });

                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PhotoShowActivity.getAudioPlayer(PhotoShowActivity.this) != null) {
                                    PhotoShowActivity.getAudioPlayer(PhotoShowActivity.this).discard();
                                }
                                callback.onFinish(true);
                            }
                        });
                dialog.show();
            }
        } else if (hasUnSubmitPageRec) {

            boolean needClothPage = this.isHomework()
                    && this.getShowType() == eBVShowType.Record
                    && (!AppContext.Settings.submitRecNotFinished());
            if (needClothPage) {
                if (recorder != null) {
                    if (recorder.isRecording()) {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_alt_warning_recording_enq),
                                ResourceUtils2.getString(R.string.button_l_yin)));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();

                    } else {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit),
                                ResourceUtils2.getString(R.string.button_l_yin)
                        ));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                }
            } else if (isLoading) {
                if (this.recorder != null) {
                    this.recorder.discard();
                }
                callback.onFinish(true);
            } else {
                final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                dialog.setMessage(
                        String.format(
                                ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit),
                                this.audioState.title));

                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                PhotoShowActivity.getAudioPlayer(PhotoShowActivity.this);
                                callback.onFinish(false);
                            }
                        });

                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unlike the continuous-recording branch, confirm reports true
                                // without discarding anything, so the page recording is left in
                                // place.
                                callback.onFinish(true);
                            }
                        });
                dialog.show();
            }

        } else if (isPendingTaskDoneUpload) {
            boolean needClothPage = this.isHomework()
                    && this.getShowType() == eBVShowType.Record
                    && (!AppContext.Settings.submitRecNotFinished());
            if (needClothPage) {
                if (recorder != null) {
                    if (recorder.isRecording()) {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_alt_warning_recording_enq),
                                ResourceUtils2.getString(R.string.button_l_yin)));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();

                    } else {
                        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));

                        dialog.setMessage(String.format(
                                ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit),
                                ResourceUtils2.getString(R.string.button_l_yin)
                        ));

                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        PhotoShowActivity.this.finish();
                                    }
                                });

                        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                                new ConfirmDialog2.OnViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                }
            } else if (isLoading) {
                if (this.recorder != null) {
                    this.recorder.discard();
                }
                callback.onFinish(true);
            } else {
                final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                // A count greater than 1 is shown in the message; with 1 or fewer left, the
                // generic text is used. For example, leftNum 2 shows "2", while leftNum 1 shows
                // the generic text.
                if (leftNum > 1) {
                    dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_task_no_all_done), leftNum));
                } else {
                    dialog.setMessage(ResourceUtils2.getString(R.string.description_unfinished_task_outtip));
                }

                dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PhotoShowActivity.getAudioPlayer(PhotoShowActivity.this) != null) {
                                    PhotoShowActivity.getAudioPlayer(PhotoShowActivity.this).discard();
                                }
                                callback.onFinish(true);
                            }
                        });

                dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                callback.onFinish(false);
                            }
                        });
                dialog.show();
            }
        } else if (isFinished) {
            // The cast below holds because isFinished is only set after the instanceof BVBaseTask
            // check. On the last page (current == count - 1, e.g. page 9 of 10), setReaded marks
            // the book, and this path does not call callback itself.
            if (readOnLastPage && this.binding.getCurrentPage() == this.binding.getPageCount() - 1) {
                this.bookView.setReaded(this.activity, autoStartFollow);
            } else {
                ((BVBaseTask) this.bookView)
                        .updateSimpleDone(activity, callback);
            }
        } else {
            callback.onFinish(true);
        }
    }

    /**
     * Toggles playback of the page recording. A pause shows the paused point-read layout, records
     * the pause status and sets the record bar to stop.
     */
    @Override
    public void onRecordPlayClick(){
        if(isPointReadEnabled() && !isPointReadHidden() ) binding.pointReadBar.showLayout(this.findPointReadLayout(),true);
        ePlayAction action = handlePlayAction(ePhotoShowAudioType.pagerecord);
        if(action == ePlayAction.pause ){
            binding.pointReadBar.pauseLayout(this.findPointReadLayout());
            recordStatus = RecordWithPauseStatus.pause;
        }else{
            binding.pointReadBar.playLayout(this.findPointReadLayout());
            recordStatus = RecordWithPauseStatus.playingRecord;
        }
        RecordBarSubview.eRecordBarStatus status = action == ePlayAction.pause ? RecordBarSubview.eRecordBarStatus.stop : RecordBarSubview.eRecordBarStatus.playingRecord;

        binding.recordBar.updateStatus(status);
    }

    /**
     * Does nothing unless there is point-read content or a translation mode. A translation toggles
     * the translation view. Otherwise the evaluation dialog opens only for a finished, evaluable
     * recording with page text, and every other case toggles the caption.
     */
    @Override
    public void onScoreClick() {
        if (!hasPointReadContent() && !binding.recordBar.hasTranslationMode()){
            return;
        }

        RecordBarSubview recordMusicPage = binding.recordBar;
        if (binding.getTranslation()!=null) {
            recordMusicPage.toggleTrans();
        }else{
            if (recorder!= null && recorder.getPageData() != null && !recorder.isRecording()  && canEvaluate() && hasPageText()) {
                showEvaluateDialog();
            }else{
                recordMusicPage.toggleCaption();
            }
        }
    }

    /**
     * Called when a recording ends. It either finishes an evaluation, submits a continuous
     * recording with its per-item audio, or stops the recorder and resets according to the mode.
     */
    @Override
    public void onRecordFinished(ePhotoShowRecordMode recordMode, boolean hasRecord, boolean continueEvaluate, FinishCallback callback) {
        this.updateRecordPageView();

        // Scores are reloaded only for a ready task finishing a continuous recording that produced
        // audio.
        if (isTaskReady()) {
            if (hasRecord && recordMode == ePhotoShowRecordMode.continueRecord) {
                this.binding.loadScores(this.bookView);
            }
        }

        // With no recording, AgcShow content shows its panel. Other content may offer the previous
        // show, but only outside homework, in Record mode and when recording is allowed.
        if (!hasRecord) {
            if (this.show != null && this.show.contentType == eContentType.AgcShow) {
                this.binding.agcPanel.setVisibility(View.VISIBLE);
            } else {
                BookContent bookView = this.bookView;
                if (this.audioState.canRecord && this.showType == eBVShowType.Record && bookView.showRecordInPhotoshow()) {
                    if (this.getPreviousShow() != null) {
                        if (!isHomework()) {
                            this.binding.previousShowView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        this.binding.setAutoPlaying(false);
        this.audioFinished = true;
        this.setButtonImage(this.binding.recordAgainButton, R.drawable.ls_record_again_btn);

        // The evaluation path only clears the recording state and shows the score. It never
        // submits or calls callback.
        if (this.binding.inEvaluation) {
            this.binding.setRecording(false);
            if (isEvaluationEnabled()) {
                this.binding.loadScores(this.bookView);
                this.binding.showScore(this.binding.evaluator.result.getScore());
            }
            this.autoNext = false;
        } else if (continueEvaluate && hasRecord) {
            // Without a recorder, this returns before submitting, and callback is not invoked.
            if (this.recorder == null) {
                return;
            }

            PageData pageData = this.recorder.getPageData();
            int[] score = pageData.getScores();
            String recFilePath = pageData.getFilePath();
            // If shouldSubmit rejects the recording by file, scores, valid audio time or score
            // limit, the record bar is reset and callback is not invoked.
            boolean doSubmit = IntentUtils.shouldSubmit(this.activity, recFilePath, score,
                    this.getValidAudioTime(), this.audioState.scoreLimit);
            if (!doSubmit) {
                this.binding.resetRecordBar(false,bookView.isPendingUploadRecord());
                return;
            }

            // audioPaths holds one slot per item, with "" where no recording file exists, so each
            // path stays at the same index as its text. The lists are only passed on if at least
            // one real file was found.
            List<String> audioPaths = new ArrayList<>();
            List<String> audioTexts = new ArrayList<>();

            boolean hasPointRead = false;
            if (this.pageState.getPointReadMode() == ePointReadMode.pointRead) {
                if (bookView.getPagePointReads() == null) {
                } else {
                    for (int i = 0; i < bookView.getPagePointReads().size(); i++) {
                        SPagePointRead pr = bookView.getPagePointReads().get(i);

                        if (pr.getItems() != null) {
                            for (int j = 0; j < pr.getItems().size(); j++) {
                                SPointReadItem pv = pr.getItems().get(j);
                                // Items with needBlur are skipped in both lists.
                                if (!pv.needBlur) {
                                    String path = pageData.getItemPath(i, j);
                                    audioTexts.add(pv.orgText);
                                    // A path counts only if the page has a pageIndex and the file
                                    // exists on disk.
                                    if(!TextUtils.isEmpty(pr.pageIndex) && path !=null && new File(path).exists()) {
                                        audioPaths.add(path);
                                        hasPointRead = true;
                                    }else{
                                        audioPaths.add("");
                                    }
                                }
                            }
                        } else {
                            // A page without items adds one path slot, taken from item 0, and no
                            // text.
                            String path = pageData.getItemPath(i, 0);
                            if(!TextUtils.isEmpty(pr.pageIndex) && path !=null && new File(path).exists()) {
                                audioPaths.add(path);
                                hasPointRead = true;
                            }else{
                                audioPaths.add("");
                            }
                        }
                    }
                }
            } else {
                if (bookView.getTexts() == null) {
                } else {
                    for (int i = 0; i < bookView.getTexts().size(); i++) {
                        String path = pageData.getTextPath(i);
                        // In text mode, each text gets a path slot, and an empty text always gets
                        // "". All texts, empty ones included, are added afterwards so indices
                        // match.
                        if(!TextUtils.isEmpty(bookView.getTexts().get(i)) && path !=null && new File(path).exists()) {
                            audioPaths.add(path);
                            hasPointRead = true;
                        }else{
                            audioPaths.add("");
                        }
                    }
                }
                audioTexts.addAll(bookView.getTexts());
            }

            // Paths are passed only when hasPointRead is true; otherwise null is sent with the
            // whole recording file.
            this.saveRecording(recFilePath, score, audioTexts, hasPointRead ? audioPaths : null, true, callback);
            this.binding.setRecording(false);

            this.autoNext = false;
        } else {
            if (this.recorder != null) {
                this.recorder.stop();
            }

            AudioTrackPlayer autoStartPlayer = this.audioPlayers.getPlayer(ePhotoShowAudioType.original);

            switch (recordMode) {
                case pageRecord:
                    this.binding.resetPage();

                    if (autoStartPlayer != null) {
                        autoStartPlayer.setAnimation(new OriginalPlayAnim(binding.playAnimView));
                        autoStartPlayer.setAutoPlay(true);
                    }

                    // callback is optional in every record mode and is checked before use.
                    if (callback != null) {
                        callback.onFinish(true);
                    }
                    break;
                case continueRecord:
                    // With a pending upload, the record bar is kept rather than the page reset.
                    // The animation is only attached when the page is reset, but auto-play is
                    // turned on in both cases.
                    if(bookView.isPendingUploadRecord()){
                        this.binding.resetRecordBar(false, true);
                    }else {
                        this.binding.resetPage();
                        if (autoStartPlayer != null) {
                            autoStartPlayer.setAnimation(new OriginalPlayAnim(binding.playAnimView));
                        }
                    }
                    if (autoStartPlayer != null) {
                        autoStartPlayer.setAutoPlay(true);
                    }
                    if (callback != null) {
                        callback.onFinish(true);
                    }
                    break;
                case followReadRecord:
                    // autoStartFollow is honoured only when there is no callback; a caller with a
                    // callback always gets false.
                    this.resetPlayback(callback == null ? autoStartFollow : false);

                    if (callback != null) {
                        callback.onFinish(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The ShowController and everything tied to the title, bars and pager are set up only when
     * bookPath is non-empty. The controller is created once and reused, with its show type
     * refreshed on every call.
     */
    public void initViews() {
        if (!TextUtils.isEmpty(bookPath)) {
            if (bookTitleHelper == null) {
                bookTitleHelper = new ShowController(this.getShowType(), this);
            }
            bookTitleHelper.setShowType(getShowType());
            bookTitleHelper.init(this, audioState.mediaId, bookPath, binding.titleContainer);
            // The menu button gets a listener only when the controller resolved a current book.
            if (bookTitleHelper.getCurrentBook() != null) {
                if (binding.menuButton != null) {
                    binding.menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            PhotoShowActivity.getBinding(PhotoShowActivity.this).closePanels();
                            PhotoShowActivity.getSubviewController(PhotoShowActivity.this).toggleMenu();
                        }
                    });
                }
            }

            if (binding.titleText != null) {
                binding.titleText.setText(getBookTitle());
            }
            if (binding.switchBookButton != null) {
                // The button is visible only after recording has started, though its listener is
                // attached either way.
                binding.switchBookButton.setVisibility(isRecordingStarted ? View.VISIBLE : View.GONE);
                binding.switchBookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        SyncLearningSwitchBookActivity.start(PhotoShowActivity.this.getActivity2(),
                                PhotoShowActivity.getSessionId(PhotoShowActivity.this),
                                PhotoShowActivity.getCurrentFileName(PhotoShowActivity.this));
                    }
                });
            }
            // In landscape the portrait bar is INVISIBLE and so keeps its layout space, while the
            // landscape bar in portrait is GONE.
            if (isLandscape()) {
                binding.portraitBar.setVisibility(View.INVISIBLE);
                binding.landscapeBar.setVisibility(View.VISIBLE);
            } else {
                binding.landscapeBar.setVisibility(View.GONE);
                binding.portraitBar.setVisibility(View.VISIBLE);
            }
            // Show mode is 0 for Play and 1 for every other show type.
            binding.setShowMode(showType == eBVShowType.Play ? 0 : 1);
            // The bar controller is bound to the portrait bar in both orientations.
            binding.barController.bind(binding.portraitBar);
            binding.viewPager.setEnableListening(true);
            // Swipes past the first or last page are passed on to the subview controller when it
            // exists.
            binding.viewPager.setOnLastSlidingListener(new HackyViewPager.OnLastSlidingListener() {
                @Override
                public void onFirstSliding(HackyViewPager viewPager) {
                    if (PhotoShowActivity.getSubviewController(PhotoShowActivity.this) != null) {
                        PhotoShowActivity.getSubviewController(PhotoShowActivity.this).slideBack(viewPager);
                    }
                }

                @Override
                public void onLastSliding(HackyViewPager viewPager) {
                    if (PhotoShowActivity.getSubviewController(PhotoShowActivity.this) != null) {
                        PhotoShowActivity.getSubviewController(PhotoShowActivity.this).slideForward(viewPager);
                    }
                }
            });
        }

        // Unlike the button above, this title listener does not depend on bookPath. It is attached
        // only after recording has started.
        if(binding.switchBookTitle != null && isRecordingStarted) {
            binding.switchBookTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    SyncLearningSwitchBookActivity.start(PhotoShowActivity.this.getActivity2(),
                            PhotoShowActivity.getSessionId(PhotoShowActivity.this),
                            PhotoShowActivity.getCurrentFileName(PhotoShowActivity.this));
                }
            });
        }

        // The controller exists only if an earlier or current call had a bookPath; without it, no
        // paging barriers are set.
        if (bookTitleHelper != null) {
            binding.viewPager.setBarrier(
                    this.bookTitleHelper.getLeftBarrier(),
                    this.bookTitleHelper.getRightBarrier()
            );
        }
    }

}
