/*
 * Runs one recording screen: it loads a book from the launch intent, plays its original audio page
 * by page, lets the user record, then saves and uploads the recording. All audio goes through one
 * AudioManager2 that holds players keyed by audio type. The AccountService panel, the lazily built
 * AudioRecordHelper and this activity share one PageState for the current page. In page-record
 * mode a finished recording flows onRecordRequested → saveRecord → submitRecording →
 * uploadWithCallback → uploadRecording → onUploadStoryResult, and an UploadResultCallback wraps
 * the caller's callback to offer a retry or post the outcome. onCreate must run loadContent before
 * building the panel, and getHelper needs both content and the panel.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;
import com.quanevan.tyty.common.model.photoshow.ePointReadMode;
import com.quanevan.tyty.common.tools.LayoutConfig;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.photoshow.RecordBarSubview;
import com.quanevan.tyty.inst.ui.photoshow.ePlayAction;

import showpage.AudioRecordHelper;

import i8.PlayerInfo;
import i8.ActivityEventListener;
import i8.PlayerCallback;

import upload.FinishCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import photoplayer.PageState;
import oi.PhotoShowArgs;
import photoshow.RecordBarCallback;

import pi.BookViewHolder;
import bookview.PhotoShowView;

import model.AnswerListener;
import model.DubResult;

import dialog.ConfirmDialog2;

import resources.ResourceUtils2;

import z8.PageController;
import z8.AudioPlayer;
import audio.AudioManager2;
import audio.PageData;
import anim.OriginalPlayAnim;

public class OxfordRecordingActivity extends BaseActivity implements PageController, PhotoShowView, LayoutConfig, RecordBarSubview.PhotoShowCallback, ActivityEventListener {

    /**
     * Built in onCreate after a valid book is loaded and null until then; getScore checks for
     * that.
     */
    private AccountService recordPanel;
    /**
     * Created on the first getHelper call, not in onCreate.
     */
    private AudioRecordHelper helper;
    private ShowPercentProgress progressDialog;
    /**
     * Whether the book already had a recording when it was loaded; submitRecording reads it to
     * decide whether to ask before resubmitting.
     */
    private boolean hadRecord;
    /**
     * canEvaluate returns false unless this is ok.
     */
    private eVoiceAssessType assessType = eVoiceAssessType.ok;
    private eBVShowType showType = eBVShowType.Record;
    private PhotoAudioPlayer originalPlayer;
    public AudioManager2<ePhotoShowAudioType> photoShowPlayer;
    BookContent content;
    /**
     * One PageState object, shared by reference with the record panel through both its pageState
     * and recordPageState; turnPage moves its pageIndex.
     */
    private PageState pageState = new PageState();
    /**
     * Chooses what saveRecord does after a save, and whether onUploadStoryResult prepares the
     * panel's record page again.
     */
    public ePhotoShowRecordMode recordMode = ePhotoShowRecordMode.pageRecord;
    /**
     * Filled by getHelper; its title is used in the save-failure toast and the upload-failure
     * dialog, so those rely on getHelper having run.
     */
    BookViewHolder helperConfig;

    /**
     * Clamps pageIndex into 0..pageCount-1: with 5 pages, 7 becomes 4 and -1 becomes 0. The lower
     * check is tested first, so with 0 pages an index of -1 ends at 0 but an index of 0 ends at
     * -1.
     */
    private void clampPageIndex() {
        if (pageState.pageIndex < 0)
            pageState.pageIndex = 0;
        else if (pageState.pageIndex > pageState.pageCount - 1)
            pageState.pageIndex = pageState.pageCount - 1;
    }

    /**
     * Sums playing time over the valid pages, treating audioTimes as each page's end time. With
     * times {3000, 7000, 12000} and valid pages {0, 2}, page 2 adds 12000-7000 and page 0 adds
     * 3000, giving 8000. Without valid pages it returns the last end time, 12000, and with no
     * times it returns 0. Any exception is swallowed and the sum reached so far is returned.
     * onRecordRequested passes the result to shouldSubmit.
     */
    private int getTotalAudioTime() {
        int totalTime = 0;
        try {
            if (null != content.getValidPages() && null != content.getAudioTimes()) {//使用有效页的时间
                for (int i = content.getValidPages().length - 1; i >= 0; i--) {
                    int page = content.getValidPages()[i];
                    // A page of 0 or below has no earlier entry, so its length is taken as the
                    // first end time.
                    if (page > 0) {
                        totalTime += content.getAudioTimes()[page] - content.getAudioTimes()[page - 1];
                    } else
                        totalTime += content.getAudioTimes()[0];
                }
            } else if (null != content.getAudioTimes() && content.getAudioTimes().length > 0) {
                totalTime = content.getAudioTimes()[content.getAudioTimes().length - 1];
            }
        } catch (Exception e) {
        }
        return totalTime;
    }

    /**
     * True once any text is non-null and not blank after trimming; null content, null texts or
     * all-blank texts give false.
     */
    private boolean hasNonEmptyText() {
        boolean hasText = false;

        if (content != null && null != content.getTexts())
            for (String text : content.getTexts()) {
                if (text != null && !TextUtils.isEmpty(text.trim())) {
                    hasText = true;
                    break;
                }
            }

        return hasText;
    }

    /**
     * Runs when uploadStory reports back. The lock is released first, so a later submit or retry
     * is not refused by uploadRecording.
     */
    private void onUploadStoryResult(boolean createNew, FinishCallback callback, BVLessonResult result) {
        releaseLock();
        // On success the dialog is hidden only after the recording file and answers finish
        // uploading, and the caller's callback gets that result. content must be a BVStoryBook on
        // this path because it is cast. On failure the dialog is hidden and the callback gets false.
        if (result.isSuccess()) {
            // Re-registers the record player from the content's current record before the file
            // upload starts.
            refreshRecordPlayer();

            //如果是分配的任务把任务记录录音状态
            if (content instanceof RecordTask) {
                recordPanel.markRecordUploaded(true);
            }

            if (!createNew) {
                // Reported only when the upload does not create a new story; a null content type
                // is reported as EduLesson.
                AppContext.session.learning.reportPlayed(content.getContentId(), (content.getContentType() == null) ? eContentType.EduLesson : content.getContentType(), null);
            }

            ((BVStoryBook) content).uploadRecordingFileAndAnserRecord(getActivity2(), getProgressDialog(), result.getContentId(), result.getContentType(), new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    callback.onFinish(success);
                    progressDialog.hideDialog();
                }
            });
        } else {
            progressDialog.hideDialog();
            if (callback != null) callback.onFinish(false);
        }

        // This runs for both results, after the handling above, so in page-record mode the panel
        // prepares its record page again even when the upload failed.
        if (recordMode == ePhotoShowRecordMode.pageRecord) {
            recordPanel.prepareRecordPage();
        } else if (recordMode == ePhotoShowRecordMode.followReadRecord) {
            if (result.isSuccess()) {
            }
        }
    }

    /**
     * Builds content from the intent extras. For an invalid book it finishes the activity and
     * returns before photoShowPlayer is set, and onCreate relies on that null to stop.
     */
    private void loadContent() {
        PhotoShowArgs loader = new PhotoShowArgs();
        loader.readFrom(getIntent());
        content = loader.bookSource.createPhotoshow();

        if (!content.isContentValid()) {
            LSLogUtils.dAli("打开一个无效内容");
            finish();
            return;
        }

        // Read before any new recording is saved, so it reflects the book as it was opened.
        hadRecord = content.hasRecord();
        pageState.bindBook(content);
        content.checkValidPage();

        photoShowPlayer = new AudioManager2<>();
        photoShowPlayer.setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onProgress(int totalPages, ePlayerStatus playerStatus, PlayerInfo info) {

                // Only a Stop status changes the bar; all other progress updates are ignored here.
                if( playerStatus == ePlayerStatus.Stop){
                    recordPanel.setRecordBarStatus(RecordBarSubview.eRecordBarStatus.stop);
                }
            }

            @Override
            public String getTag() {
                return null;
            }
        });

        photoShowPlayer.setActivityListener(this);

        // The original audio loops and is registered under the original type, which togglePlay and
        // onRecordRequested look up.
        originalPlayer = new PhotoAudioPlayer(content.getAudio(),content.getAudioTimes(), 100);
        originalPlayer.setLooping(true);
        photoShowPlayer.addPlayer(ePhotoShowAudioType.original, originalPlayer);

    }

    /**
     * Builds a fresh player for the user's recording and adds it under the record type. It is
     * called after a successful save or upload, and after a failed save when an older record
     * exists.
     */
    private void refreshRecordPlayer() {

        int[] validTimes = SElmTask.getValidTimes(content.getRecordTimes(), content.getValidPages());

        PhotoAudioPlayer photoAudioPlayer = new PhotoAudioPlayer(content.getRecord(), validTimes, 0);
        // A recording still waiting for upload drives pendingRecordAnim; otherwise recordAnim is
        // used.
        if (content.isPendingUploadRecord()) {
            photoAudioPlayer.setAudioTarget(new OriginalPlayAnim(recordPanel.pendingRecordAnim));
        } else {
            photoAudioPlayer.setAudioTarget(new OriginalPlayAnim(recordPanel.recordAnim));
        }
        photoAudioPlayer.setPageController(this);
        photoAudioPlayer.setActivityListener(this);
        photoShowPlayer.addPlayer(ePhotoShowAudioType.record, photoAudioPlayer);
    }

    /**
     * Picks one action from the player state and returns it so callers can set the bar. A
     * different audio type switches and seeks to the current page (replayPage). The same type
     * while playing pauses (pause). The same type stopped on another page seeks there
     * (replayPage). Otherwise it resumes (resume). Any recording in progress is stopped first.
     */
    private ePlayAction togglePlay(ePhotoShowAudioType type) {
        ePlayAction action;

        if( getHelper().isRecording())getHelper().stop();

        //切换到新音频
        if (type != photoShowPlayer.getCurrentType()) {
            playAudio(type, false);
            photoShowPlayer.seekToPage(pageState.pageIndex);
            action = ePlayAction.replayPage;
        }
        //播放配音中，暂停
        else if (photoShowPlayer.isPlaying()) {
            photoShowPlayer.pause(false);
            action = ePlayAction.pause;
        }
        //重新开始播放配音
        else if (photoShowPlayer.getCurrentPage() != pageState.pageIndex) {
            photoShowPlayer.seekToPage(pageState.pageIndex);
            action = ePlayAction.replayPage;
        } else {//继续之前的位置播放
            photoShowPlayer.resume();
            action = ePlayAction.resume;
        }


        return action;
    }

    /**
     * Moves one page, clamps the index, and then plays the original audio of the new page.
     * Switching the player to pagerecord first means the current type is not original when
     * onOriginalPlayClick runs, so togglePlay takes its switch-and-seek branch and a page turn
     * restarts playback rather than pausing it. From index 0, a previous turn gives -1 and the
     * clamp brings it back to 0.
     */
    private void turnPage(boolean prev) {
        if (prev)
            pageState.pageIndex--;
        else
            pageState.pageIndex++;

        //翻页复位
        clampPageIndex();

        playAudio(ePhotoShowAudioType.pagerecord, false);

        // Whether the player has audio for the new page; the panel receives this together with the
        // direction of the turn.
        boolean hasPage = photoShowPlayer.hasPage(pageState.pageIndex);

        recordPanel.onPageTurned(prev, hasPage);

        onOriginalPlayClick();
    }

    /**
     * Calling getHelper here also builds the helper and helperConfig if they do not exist yet,
     * before uploadRecording goes on.
     */
    private void notifyCurrentPage() {
        if (getHelper() != null && getHelper().getPageData() != null) {
            onCurrentPage(getHelper().getRecordingPage());
        }
    }

    private void onCurrentPage(int pageIndex) {
    }

    /**
     * Stops playback and any recording and resets the panel; the quit button runs this before
     * showing its confirm dialog.
     */
    private void stopAll() {
        if (photoShowPlayer.isPlaying()) {
            photoShowPlayer.stop();
        }

        if( getHelper().isRecording())getHelper().stop();

        recordPanel.resetAll();
    }

    /**
     * Evaluation is off for a teacher recording a non-task book in Record show type, and whenever
     * the AI Chinese config flag is on. Otherwise it needs the session to allow evaluation, the
     * book to support it and assessType to be ok.
     */
    private boolean canEvaluate() {
        boolean classRecord = (AppContext.session.isTeacher() && showType == eBVShowType.Record && !(content instanceof BVBaseTask));
        if (classRecord) {
            return false;
        }
        boolean aiChinese = AppContext.config.hasAiChinese();
        if (aiChinese) {
            return false;
        }

        boolean evaluable = AppContext.session.canEvaluate() && content.suportEvaluate() && assessType == eVoiceAssessType.ok;
        return evaluable;
    }

    private void playAudio(ePhotoShowAudioType type, boolean immediateStart) {
        if (photoShowPlayer != null) {
            photoShowPlayer.switchType(type, immediateStart);
        }
    }

    /**
     * Stores the finished recording in content, then continues by recordMode. After a good save,
     * continueRecord resumes the panel, followReadRecord stops there, and pageRecord goes straight
     * on to submitRecording with the callback. After a failed save, an older record is still made
     * playable, continueRecord resumes, and a toast shows the formatted helperConfig.title. Only
     * the pageRecord path passes the callback on.
     */
    private void saveRecord(String recordPath, int[] times, List<String> texts, List<String> recordPaths, boolean finish, FinishCallback callback) {

        // The recording is marked as supporting evaluation only when the session can evaluate and
        // canSupportEvaluation holds. The score is 0 whenever canEvaluate is false, while the
        // per-page scores are always passed.
        eEvalutionType evaluationType = (AppContext.session.canEvaluate() && canSupportEvaluation()) ? eEvalutionType.support : eEvalutionType.notSuport;
        boolean success = content.setRecord(activity, recordMode, recordPath, times, texts, recordPaths, evaluationType, canEvaluate() ? recordPanel.evaluation.getScore() : 0, recordPanel.evaluation.getScores(), finish);

        if (success) {
            refreshRecordPlayer();

            if (recordMode == ePhotoShowRecordMode.continueRecord) {
                recordPanel.resumeRecord(false, true);
            } else if (recordMode == ePhotoShowRecordMode.followReadRecord) {

            } else {
                submitRecording(false, callback);
            }
        } else {
            if (content.hasRecord()) {
                refreshRecordPlayer();
            }

            if (recordMode == ePhotoShowRecordMode.continueRecord) {
                recordPanel.resumeRecord(false, true);
            }

            String message = String.format(ResourceUtils2.getString(R.string.message_tst_save_fail_enq_s), helperConfig.title);
            showLongToastSafely(message);
        }

    }

    /**
     * The lock blocks repeated taps: while it is held, a second call reports false to its callback
     * and returns. onUploadStoryResult releases it.
     */
    private void uploadRecording(boolean createNew, @Nullable FinishCallback callback) {

        if (!tryAcquireLock()) {
            if (callback != null) callback.onFinish(false);
            LSLogUtils.d("recordLog", "用户进行了多次点击OxfordRecording-upload");
            return;
        }

        notifyCurrentPage();
        // Called to create the dialog if needed, since the next lines use the field directly.
        getProgressDialog();
        progressDialog.setTexts(R.string.description_scz_so, 0);
        progressDialog.showDelayed();
        progressDialog.showDelayed();

        // createNew is passed to uploadStory and again to onUploadStoryResult, which uses it to
        // decide whether to report the lesson as played.
        content.uploadStory(this, createNew, (BVLessonResult result) -> {
            onUploadStoryResult(createNew, callback, result);
        });
    }

    /**
     * Builds the helper and its config once, from content and the panel, so loadContent and the
     * panel setup in onCreate must have run. isTask is true for any BVBaseTask, and totalPictures
     * is 0 when the book has no picture list. The panel's recordPageState is set to this
     * activity's pageState before the helper is made.
     */
    public AudioRecordHelper getHelper() {
        if (helper == null) {
            helperConfig = new BookViewHolder();
            helperConfig.title = ResourceUtils2.getString(R.string.button_l_yin);
            helperConfig.lessonId = content.getLessonId();
            helperConfig.isTask = content instanceof com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
            helperConfig.validPages = content.getValidPages();
            helperConfig.totalPictures = content.getTotalPictures() != null?content.getTotalPictures().size():0;
            recordPanel.recordPageState = pageState;

            // The recorder records on the page the panel shows.
            helper = new AudioRecordHelper(helperConfig, content, null, showType, recordPanel, recordMode);
        }

        return helper;
    }

    /**
     * Creates one dialog per activity on first use; onUploadStoryResult and the upload callback
     * hide this same instance.
     */
    public ShowPercentProgress getProgressDialog() {

        if (progressDialog == null) {
            progressDialog = new ShowPercentProgress(this);
        }
        return progressDialog;
    }

    /**
     * Ignores pageIndex and returns the panel's single current score, or 0 before the panel
     * exists.
     */
    @Override
    public int getScore(int pageIndex) {
        return recordPanel != null ? recordPanel.getScore() : 0;
    }

    /**
     * Needs at least one non-blank text and canEvaluate, plus either evaluation permission in the
     * session or a teacher in follow-read mode.
     */
    public boolean canSupportEvaluation() {
        return content != null && null != content.getTexts() && content.getTexts().size() > 0 && hasNonEmptyText() && canEvaluate()
                && (AppContext.session.canEvaluate() || (AppContext.session.isTeacher() && recordMode == ePhotoShowRecordMode.followReadRecord));
    }

    /**
     * A pause sets the bar to stop; every other action (switch, replay or resume) shows it as
     * playing the original.
     */
    @Override
    public void onOriginalPlayClick() {
        final ePlayAction action = togglePlay(ePhotoShowAudioType.original);

        recordPanel.setRecordBarStatus(action == ePlayAction.pause ? RecordBarSubview.eRecordBarStatus.stop : RecordBarSubview.eRecordBarStatus.playingOriginal);
    }

    /**
     * Uses the same mapping for the page recording: a pause shows stop, and any other action shows
     * playingRecord.
     */
    @Override
    public void onRecordPlayClick() {
        final ePlayAction action = togglePlay(ePhotoShowAudioType.pagerecord);

        recordPanel.setRecordBarStatus(action == ePlayAction.pause ? RecordBarSubview.eRecordBarStatus.stop : RecordBarSubview.eRecordBarStatus.playingRecord);
    }

    /**
     * Checks and confirms before uploading. In Oxford preview mode nothing is uploaded: a toast
     * shows, the callback gets false, and a StepResult for this activity is posted as event 123.
     * If the session can evaluate, the book had a record when opened, and the upload will not
     * create a new story, a dialog asks first; cancel reports false and confirm uploads. Otherwise
     * it uploads at once.
     */
    public void submitRecording(boolean preview, @Nullable final FinishCallback callback) {

        if(eOpenMode.isOxfordPreview(content.getOpenMode())){
            showToastSafely(ResourceUtils2.getString(R.string.title_ylmsxbnsch));
            if(null != callback){
                callback.onFinish(false);
            }
            LSLogUtils.d("recordLog", "预览模式不能上传");
            AppContext.flags.eventBus.post(123, new OxfordModuleListActivity.StepResult(getActivity2()));
            return;
        }


        if (AppContext.session.canEvaluate() && hadRecord && !content.willCreateNewStoryWhenUpload()) {
            final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
            dialog.setTitle(ResourceUtils2.getString(R.string.title_cxtjly));
            dialog.setMessage(ResourceUtils2.getString(RecordTask.resubmitMessageId));
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onFinish(false);
                    }
                }
            });
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View view) {
                    uploadWithCallback(preview, callback);
                }
            });
            dialog.show();
        } else {
            uploadWithCallback(preview, callback);
        }

    }

    /**
     * Wraps the caller's callback so that a failed upload offers a retry and a successful one is
     * posted as a StepResult. preview is passed both as uploadRecording's createNew and as the
     * wrapper's retry flag, so a retry repeats the same call.
     */
    void uploadWithCallback(boolean preview, FinishCallback callback) {
        uploadRecording(preview, new UploadResultCallback(this, callback, preview));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxford_recording);
        loadContent();
        // loadContent leaves photoShowPlayer null only when it has finished the activity for an
        // invalid book, so the panel is never built in that case.
        if (photoShowPlayer == null) {
            return;
        }

        recordPanel = new AccountService();
        recordPanel.bindActivity(this);
        recordPanel.pageState = pageState;
        recordPanel.setup(this, new RecordBarCallback(this));
        // Quitting stops playback and recording first, then asks for confirmation; confirming
        // sends event 124 and closes the screen.
        recordPanel.quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                stopAll();
                ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_t_shi),
                        ResourceUtils2.getString(R.string.message_quit_has_no_over), ResourceUtils2.getString(R.string.button_q_xiao),
                        ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppContext.flags.eventBus.send(124, null);
                                finish();
                            }
                        });

            }
        });

        recordPanel.bindContent(content);
        // Turning back once clamps the current index into range and starts the original audio for
        // that page.
        onPrevClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that loadContent has already finished.
        if (photoShowPlayer != null) {
            photoShowPlayer.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses only while something is playing, with the same pause(false) call that togglePlay
        // uses.
        if (photoShowPlayer != null && photoShowPlayer.isPlaying()) {
            photoShowPlayer.pause(false);
        }
    }

    /**
     * Shows the recording status only while the current audio type is pagerecord; levels arriving
     * with any other type leave the bar unchanged.
     */
    @Override
    public void onAudioLevel(int level) {
        if( ePhotoShowAudioType.original != photoShowPlayer.getCurrentType() && ePhotoShowAudioType.pagerecord == photoShowPlayer.getCurrentType()){
            recordPanel.setRecordBarStatus(RecordBarSubview.eRecordBarStatus.recording);
        }
    }

    /**
     * Handles two kinds of request. With recordFinished and readyToUpload both true, it checks the
     * recording, collects per-page or per-point paths and texts, hands them to saveRecord and
     * hides the bar. Otherwise it resets the helper, prepares the panel and the original player
     * for the given mode, and reports true to the callback.
     */
    @Override
    public void onRecordRequested(ePhotoShowRecordMode mode, boolean readyToUpload, boolean recordFinished, FinishCallback callback) {

        if (recordFinished && readyToUpload) {

            if (getHelper() == null) return;

            PageData data = getHelper().getPageData();
            int[] times = data.getPageTimes();
            String record = data.getFilePath();

            // Checks the record file and, where the book sets a least score, the page scores. On
            // failure recording resumes and nothing is saved.
            if(!IntentUtils.shouldSubmit(activity, record, data.getScores(), getTotalAudioTime(), helperConfig.scoreLimit)){
                //校验未通过,恢复录制状态
                recordPanel.resumeRecord(false, content.isPendingUploadRecord());
                return;
            }

            // Turns true once any slot holds a real file; while it stays false, null is passed to
            // saveRecord instead of the path list.
            boolean hasPageRecord = false;
            List<String> recordPaths = new ArrayList<>();
            List<String> texts = new ArrayList<>();

            // Point-read mode makes one slot per item of each point-read entry and adds that
            // item's text beside it, so recordPaths and texts keep the same order. An entry
            // without items gets one slot, for item 0, and no text. A slot holds the path only
            // when the entry has a page index and the file exists; otherwise it holds an empty
            // string.
            if (pageState.getPointReadMode() == ePointReadMode.pointRead) {
                if (content.getPagePointReads() != null) {
                    for (int pointReadIndex = 0; pointReadIndex < content.getPagePointReads().size(); pointReadIndex++) {
                        SPagePointRead rd = content.getPagePointReads().get(pointReadIndex);
                        if (rd.getItems() != null) {
                            for (int pointReadItemIndex = 0; pointReadItemIndex < rd.getItems().size(); pointReadItemIndex++) {
                                String filePath = data.getPointRecordPath(pointReadIndex, pointReadItemIndex);
                                texts.add(rd.getItems().get(pointReadItemIndex).orgText);
                                if (!TextUtils.isEmpty(rd.pageIndex) && filePath != null && new File(filePath).exists()) {
                                    recordPaths.add(filePath);
                                    hasPageRecord = true;
                                } else {
                                    recordPaths.add("");
                                }
                            }
                        } else {
                            String filePath = data.getPointRecordPath(pointReadIndex, 0);
                            if (!TextUtils.isEmpty(rd.pageIndex) && filePath != null && new File(filePath).exists()) {
                                recordPaths.add(filePath);
                                hasPageRecord = true;
                            } else {
                                recordPaths.add("");
                            }
                        }
                    }
                }
            } else {
                // Page mode makes one slot per text; a page counts only when its text is non-empty
                // and its file exists. With texts {"a", "", "c"} and files for pages 0, 1 and 2,
                // recordPaths is {p0, "", p2}.
                if (content.getTexts() != null) {
                    for (int i = 0; i < content.getTexts().size(); i++) {
                        String path = data.getPageRecordPath(i);
                        if (!TextUtils.isEmpty(content.getTexts().get(i)) && path != null && new File(path).exists()) {
                            recordPaths.add(path);
                            hasPageRecord = true;
                        } else {
                            recordPaths.add("");
                        }
                    }
                }

                // All texts are kept, including empty ones, so their positions match recordPaths.
                if (content.getTexts() != null) {
                    texts.addAll(content.getTexts());
                }
            }

            saveRecord(record, times, texts, hasPageRecord ? recordPaths : null, true, callback);


            // The bar is hidden as soon as saveRecord returns, whether the save succeeded or not.
            recordPanel.setRecordBarVisible(false);
        } else {

            // Clears the helper before a new recording step begins.
            getHelper().reset();

            // Looked up by the original type registered in loadContent.
            AudioPlayer originalPlayer = photoShowPlayer.getPlayer(ePhotoShowAudioType.original);

            switch (mode) {
                // Page mode: the panel prepares its record step, and the original audio drives
                // originalAnim and plays automatically.
                case pageRecord: {//页面录制模式
                    recordPanel.prepareRecordStep();
                    originalPlayer.setAudioTarget(new OriginalPlayAnim(recordPanel.originalAnim));
                    originalPlayer.setAutoPlay(true);

                    if (null != callback) callback.onFinish(true);
                    break;
                }
                case continueRecord: {
                    //录音已完成待上传
                    if (content.isPendingUploadRecord()) {

                        recordPanel.resumeRecord(false, true);
                    }
                    //其他情况为追加录音前置流程处理
                    else {
                        recordPanel.prepareRecordStep();
                        originalPlayer.setAudioTarget(new OriginalPlayAnim(recordPanel.originalAnim));
                    }
                    originalPlayer.setAutoPlay(true);
                    if (null != callback) callback.onFinish(true);
                    break;
                }
                // Follow-read needs no preparation here; it only reports true.
                case followReadRecord: {
                    if (null != callback) callback.onFinish(true);
                    break;
                }

            }
        }
    }

    /**
     * From here on the overrides return constants or do nothing, except the page-turn, record,
     * page-paused and page-finished callbacks, which reach the record panel or the helper.
     */
    @Override
    public boolean isMultiPage() {
        return false;
    }

    @Override
    public eBVShowType getShowType() {
        return null;
    }

    @Override
    public boolean isRecordShown() {
        return false;
    }

    @Override
    public boolean isEvaluationShown() {
        return false;
    }

    @Override
    public boolean isFoldable() {
        return false;
    }

    @Override
    public void onPageChanged(int index) {

    }

    @Override
    public void onPageActive(int page) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public boolean isCaptionAllowed() {
        return false;
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public void setPointReadMode(ePointReadMode nextMode, boolean resettingRecord) {

    }

    @Override
    public boolean isTranslated() {
        return false;
    }

    @Override
    public boolean isCaptionVisible() {
        return false;
    }

    @Override
    public boolean hasRecord() {
        return false;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public String getLessonText() {
        return null;
    }

    @Override
    public String getRecordText() {
        return null;
    }

    @Override
    public boolean isScoreVisible() {
        return false;
    }

    @Override
    public void onScoreClick() {

    }

    @Override
    public boolean isScorePending() {
        return false;
    }

    @Override
    public boolean isLessonMode() {
        return false;
    }

    @Override
    public boolean isLessonEnabled() {
        return false;
    }

    @Override
    public boolean isRecordVisible() {
        return false;
    }

    /**
     * Starts recording through the helper, which is built on first use.
     */
    @Override
    public void onRecordClick() {
        getHelper().startRecord(getActivity2(), null);
    }

    @Override
    public ePhotoShowPlayMode getPlayMode() {
        return null;
    }

    @Override
    public ePhotoShowRecordMode getRecordMode() {
        return null;
    }

    @Override
    public boolean isPhotoShowReady() {
        return false;
    }

    @Override
    public void onProgressUpdate(int pageIndex, int progressMs, int segmentIndex, ePlayerStatus status, boolean playingNext) {
    }

    @Override
    public void onPlaybackFinished() {

    }

    /**
     * A paused page shows the bar as stopped, the same as onPageFinished.
     */
    @Override
    public void onPagePaused(int index) {
        recordPanel.setRecordBarStatus(RecordBarSubview.eRecordBarStatus.stop);
    }

    @Override
    public boolean isPlayEnabled() {
        return false;
    }

    @Override
    public boolean isSpeakEnabled() {
        return false;
    }

    @Override
    public boolean isUploadEnabled() {
        return false;
    }

    @Override
    public boolean isPrevEnabled() {
        return false;
    }

    @Override
    public boolean isNextEnabled() {
        return false;
    }

    @Override
    public boolean isFirstPage() {
        return false;
    }

    /**
     * Previous and next both go through turnPage, which clamps the index and replays the original
     * audio.
     */
    @Override
    public void onPrevClick() {
        turnPage(true);
    }

    @Override
    public void onNextClick() {
        turnPage(false);
    }

    @Override
    public void onStartRecording() {

    }

    @Override
    public void onPageFinished(int index) {
        recordPanel.setRecordBarStatus(RecordBarSubview.eRecordBarStatus.stop);
    }

    @Override
    public void onReset() {

    }

    @Override
    public AnswerListener getAnswerListener() {
        return null;
    }

    @Override
    public void onSpeakClick() {

    }

    @Override
    public boolean canPlay() {
        return false;
    }

    @Override
    public boolean canRecord() {
        return false;
    }

    @Override
    public boolean isSingleItem() {
        return false;
    }

    @Override
    public String getCurrentText() {
        return null;
    }

    @Override
    public String getTranslationText() {
        return null;
    }

    @Override
    public boolean supportsTranslation() {
        return false;
    }

    @Override
    public boolean isCompactMode() {
        return false;
    }

    @Override
    public boolean isCaptionAlwaysShown() {
        return false;
    }

    @Override
    public DubResult getCurrentResult() {
        return null;
    }
}
