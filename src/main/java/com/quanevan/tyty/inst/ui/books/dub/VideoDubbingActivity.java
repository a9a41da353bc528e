/*
 * Runs a video dubbing session. Each content item is a time segment of one shared video, shown as
 * a pager page, and the user records a voice take for each segment. A PlaybackTimer loops the
 * original for the current segment. The helper classes in this package start and stop recording
 * around a countdown bar, and saveResult stores each take or skip in dubResults by index. When the
 * user is done, prepareMerge re-times the takes in the background, mixes them onto the video,
 * shows the result and lets the user commit it, which reports scores, stars and usage.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import a5.DataLoader;
import a5.PermissionHelper;
import a5.ToastUtils;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c9.RecorderListeners;
import c9.SessionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.SDubItem;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.SUsageArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.CountdownProgressBar;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.dub.tools.ZoomOutPageTransformer;

import download.DownloadResult;

import fd.PromptHelper;

import h8.AudioMixer;
import h8.RecordingInfo;

import wc.AudioListener;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.UploadCallback;
import m9.AnswerCollection;
import m9.AnswerListener;
import m9.EvaluateScoreUtil;

import n1.ClickTracker;
import n9.AnswerSheet;
import o9.AnswerItem;
import o9.AnswerSection;
import oi.EvaluateReporter;

import callback.ResultCallback;
import dialog.ConfirmDialog2;
import r9.PageView;

import t8.MediaSaver;

import vc.DubItemHolder;
import vc.DubSession;
import vc.DubbingListener;

import wc.AudioPlayer;
import wc.AudioRecorder;
import wc.PlaybackTimer;
import wc.PlayerCallbacks;
import wc.RecordItem;

import xp.ResourceUtils2;

import event.ActionEvent;
import y8.ActionKeys;

import y9.FontUtils;
import y9.LoginChecker;

/**
 * 配音
 */
public class VideoDubbingActivity extends BaseActivity implements DubbingListener,PlayerCallbacks{

    /**
     * Created in setupItems once both downloads have reported. It holds one page per entry in
     * dubItems.
     */
    public BoardPageManager pagerAdapter;
    /**
     * Built in initViews from the intent's parameter. It supplies segment times, texts and the
     * per-item audio paths and scores.
     */
    private DubSession dubData;
    /**
     * Created in onCreate together with a player over the same recorder, so takes are played back
     * by index.
     */
    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;
    private DubbingViewHolder ui;
    private String localFilePath;
    /**
     * Fixed at 1, so the start and end helpers return unscaled positions.
     */
    private final double playSpeed = 1;
    /**
     * Set by onPause or onStop when a countdown bar exists, and cleared by onRecordStart. While it
     * is set, saveResult and stopRecord drop the take.
     */
    private boolean previewOnly = false;
    private List<DubItemHolder> dubItems = new ArrayList<>();
    private MediaSaver mediaSaver = new MediaSaver(this);
    /**
     * Slot length in ms per segment index, written when a countdown ends and summed by
     * reportUsage.
     */
    private SparseIntArray recordDurations = new SparseIntArray();
    /**
     * Keyed by segment index. A skipped or discarded segment is stored with a null value, and its
     * key still counts in isAllDubbed.
     */
    private SparseArray<AnswerListener> dubResults = new SparseArray<>();
    private AudioMixer dubMerger;
    private String contentId;
    /**
     * Stays null when the content has no background audio or its download failed; mergeDubbing
     * then adds no background.
     */
    private String backgroundAudioPath;
    private PlaybackTimer playbackTimer = new PlaybackTimer();
    private ColorFiltImageView playIcon;
    private ColorFiltImageView replayIcon;
    private int currentIndex = 0;
    /**
     * True while the merged video is shown; onCompletion acts only then, and resetDubbing clears
     * it.
     */
    private boolean hasStarted = false;
    /**
     * Once a merged video has been shown, back returns to dubbing instead of asking to quit.
     */
    private boolean hasDubbed = false;
    /**
     * Reused by prepareMerge as long as hasVideoFile stays false.
     */
    private String mergedVideoPath;
    /**
     * Holds the extend flag of the take being started; while it is true, updatePlayback slows the
     * original.
     */
    public boolean isRecordStarting = false;
    /**
     * Set to true when a take starts and to false after a merge succeeds, so a new take forces a
     * new merge.
     */
    private boolean hasVideoFile;
    private int dubMode = 0;    // 0 = dubbing, 1 = merged video
    /**
     * Only clickrecord and recording count as busy; the other values track playback.
     */
    private eState state = eState.normal;
    private CountdownProgressBar countdownBar;
    public boolean showTranslate = true;
    protected VideoDubbingTopItemAdapter topAdapter;
    int retryCount = 0;
    /**
     * Computed in prepareMerge and sent with the commit; it stays 0 when scoring is off.
     */
    private int score;
    private boolean isPlayingRecord;
    /**
     * A one-shot override that forces speed 1 on the next updatePlayback.
     */
    private boolean skipSpeedOnce;
    /**
     * Set first in onDestroy, so late callbacks into saveResult and stopRecord return early.
     */
    private boolean isFinished;

    enum eState {
        normal, clickrecord, recording, playOriginal, pauseOriginal, playRecord
    }

    /**
     * Used throughout as the segment's start position in ms. The tick loop rewinds to it, and
     * mergeDubbing passes it as the track's start time.
     */
    private long getOriginalDurationAt(int index) {
        return getOriginalDuration(index, playSpeed);
    }


    /**
     * Seconds from the session times speed, in ms; for example, 2.5 s at speed 1 gives 2500. An
     * empty session gives 0.
     */
    private long getOriginalDuration(int index, double speed) {
        if (dubData.getCount() == 0) {
            return 0;
        }
        double sec = dubData.getOriginalSeconds(index);
        return (long) (sec* speed * 1000);
    }

    /**
     * Used as the segment's end position in ms. End minus start gives the recording slot, for
     * example 6000 − 2000 = 4000.
     */
    private long getDubDurationAt(int index) {
        return getDubDuration(index, playSpeed);
    }

    private long getDubDuration(int index, double speed) {
        if (dubData.getCount() == 0) {
            // With no items the end is the total length reported by the view, so the single slot
            // runs from 0 to the end of the video.
            return ui.getTotalDuration();
        }
        double sec = dubData.getDubSeconds(index);
        return (long) (sec* speed * 1000);
    }

    /**
     * Prepares the takes for mixing. A first pass on the calling thread counts the items that have
     * audio and are flagged slow or extend; if there are none, it reports success right away.
     * Otherwise a background task writes a processed wav for each such item into the temp dir and
     * sets its processedPath. The result passes through MergeFinishCallback to the main thread and
     * reports success only if every counted item succeeded.
     */
    private void extendAudioTracks(final ResultCallback2<String> callback) {
        int doCount = 0;
        boolean needTask = false;
        final FinishCallback finishCallback = new MergeFinishCallback(this, callback);

        for (int i = 0; i < audioRecorder.getItems().size(); i++) {
            RecordItem recordItem = audioRecorder.getItem(i);
            if (recordItem.hasAudio()) {
                if (recordItem.slow || recordItem.extend) {
                    needTask = true;
                    doCount++;
                }
            }
        }
        if (!needTask) {
            finishCallback.onFinish(true);
            return;
        }

        final int finalDoCount = doCount;
        AppContext.app.executor.execute(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                for (int i = 0; i < audioRecorder.getItems().size(); i++) {
                    RecordItem recordItem = audioRecorder.getItem(i);
                    // Start, end and slot length in ms. audioDuration is the take's measured
                    // length, which the branches below compare against the slot.
                    long duration = getOriginalDurationAt(i);
                    long endTime = getDubDurationAt(i);
                    long realDuration = endTime - duration;
                    int audioDuration = IntentUtils.getDuration(recordItem.path);
                    if (recordItem.hasAudio()) {
                        // Slow only: the take is re-speeded by a factor of 1.3 into a _slow file,
                        // after any earlier processed file and any stale output are deleted.
                        if (recordItem.slow && !recordItem.extend) {
                            File file = new File(recordItem.path);
                            if (recordItem.processedPath != null) {
                                File file1 = new File(recordItem.processedPath);
                                if (file1 != null && file1.exists()) {
                                    file1.delete();
                                }
                            }
                            String newPath = AppContext.app.tempDir + file.getName() + "_slow.wav";
                            File newfile = new File(newPath);
                            if (newfile != null && newfile.exists()) {
                                newfile.delete();
                            }
                            int result = AppContext.app.audioTool.muxSpeed(recordItem.path, newPath, 1.3);
                            if (result == 0) {
                                count++;
                                recordItem.processedPath = newPath;
                            } else {
                                //计算失败
                                LSLogUtils.d("视频配音", "muxSilentExtensionWAV失败了1 code:" + result);

                            }
                        } else if (recordItem.slow && recordItem.extend) {
                            File file = new File(recordItem.path);
                            if (recordItem.processedPath != null) {
                                File file1 = new File(recordItem.processedPath);
                                if (file1 != null && file1.exists()) {
                                    file1.delete();
                                }
                            }
                            // The take is shorter than the slot, so the missing seconds are
                            // padded; for example, a 4000 ms slot and a 3000 ms take pass "1.0".
                            if (audioDuration < realDuration) {
                                String newPath = AppContext.app.tempDir + file.getName() + "_E_slow.wav";
                                File newfile = new File(newPath);
                                if (newfile != null && newfile.exists()) {
                                    newfile.delete();
                                }
                                //录音长度不够  延长到拖拽时间
                                int result = AppContext.app.audioTool.muxDuration(recordItem.path, newPath, String.valueOf((realDuration - audioDuration) / 1000d));
                                if (result == 0) {
                                    count++;
                                    recordItem.processedPath = newPath;
                                } else {
                                    //计算失败
                                    LSLogUtils.d("视频配音", "muxSilentExtensionWAV失败了2 code:" + result);
                                }
                            } else {
                                //录音超过时间限制了  变速
                                String newPath = AppContext.app.tempDir + file.getName() + "_E2_slow.wav";
                                File newfile = new File(newPath);
                                if (newfile != null && newfile.exists()) {
                                    newfile.delete();
                                }
                                // The take fills or exceeds the slot, so the speed factor is take
                                // over slot; for example, 5000 / 4000 gives 1.25.
                                double d = (double) audioDuration / (double) realDuration;
                                int result = AppContext.app.audioTool.muxSpeed(recordItem.path, newPath, d);
                                if (result == 0) {
                                    count++;
                                    recordItem.processedPath = newPath;
                                } else {
                                    //计算失败
                                    LSLogUtils.d("视频配音", "muxExtendWAV失败了2 code:" + result);
                                }
                            }
                        } else if (recordItem.extend) {
                            File file = new File(recordItem.path);
                            String newPath = AppContext.app.tempDir + file.getName() + "_E.wav";
                            File newfile = new File(newPath);
                            if (newfile != null && newfile.exists()) {
                                newfile.delete();
                            }
                            // Extend only: the pad in seconds is (slot − take) / 1000; for
                            // example, 4000 and 3200 give 0.8.
                            double delayTime = (realDuration - audioDuration) / 1000d;
                            // The take already runs past the slot, so it is used unchanged and
                            // still counted. mergeDubbing reads processedPath for extend items, so
                            // the path must be set even here.
                            if (delayTime < 0) {
                                LSLogUtils.d("视频配音", "正常操作 提前借束duration：" + realDuration + "audioDuration：" + audioDuration);
                                recordItem.processedPath = recordItem.path;
                                count++;
                            } else {
                                int result = AppContext.app.audioTool.muxDuration(recordItem.path, newPath, String.valueOf((delayTime)));
                                if (result == 0) {
                                    count++;
                                    recordItem.processedPath = newPath;
                                } else {
                                    //计算失败
                                    LSLogUtils.d("视频配音", "muxSilentExtensionWAV失败了4 code:" + result);
                                }
                            }
                        }
                    }
                }
                // The counts are equal only when every item counted in the first pass got a
                // processed path. A single tool failure fails the whole preparation.
                if (finalDoCount == count) {
                    finishCallback.onFinish(true);
                } else {
                    finishCallback.onFinish(false);
                }
            }
        });
    }

    /**
     * True only when the recorder has an item at index with a non-empty path, meaning a take
     * exists there. A null recorder or list, an empty list or an out-of-range index gives false.
     */
    private boolean hasOrgText(int index) {
        boolean hasOrgTxet = true;
        if (audioRecorder == null
                || audioRecorder.getItems() == null
                || ((audioRecorder.getItems().size() - 1 < index) || audioRecorder.getItems().size() <= 0)
                || audioRecorder.getItems().get(index) == null
                || TextUtils.isEmpty(audioRecorder.getItems().get(index).path)) {

            hasOrgTxet = false;
        }

        return hasOrgTxet;
    }

    /**
     * True when the recorder holds at least one item and dubMode is not 2. The recorder is sized
     * only in setupItems, so this is false before loading ends.
     */
    private boolean hasDubItems() {
        if (dubMode != 2 && audioRecorder != null && audioRecorder.getItems() != null && audioRecorder.getItems().size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Runs after the one-time prompt. It builds the view holder, registers the share action, reads
     * the session from the intent, sets up the optional top list, starts both downloads and wires
     * the playback timer. The items and pages are built only later, in setupItems.
     */
    private void initViews() {
        ui = new DubbingViewHolder(this, this);
        ui.init();
        // Action 41 shares the story (preview content) or the dubbing (otherwise) when the event
        // carries an activity. A null payload closes the page.
        putListener(41, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object data) {
                if (data != null) {
                    BaseActivity activity = ((ActionEvent) data).activity;
                    if (activity != null && dubData != null && dubData.getContent() != null) {
                        if (dubData.isPreview()) {
                            dubData.getContent().shareStory(activity, false);
                        } else {
                            ((BVStoryBook) dubData.getContent()).shareDubbing(activity);
                        }
                    }
                } else {
                    finish();
                }

            }
        });


        Intent intent = getIntent();
        // Put there by start(); the cast expects a BVPhotoshowParameter.
        BVPhotoshowParameter parameter = (BVPhotoshowParameter) intent.getSerializableExtra("videoDubbingParam");



        BookContent content = parameter.createPhotoshow();
        ui.titleView.setText(content.getTitle());
        dubData = new DubSession(content);

        contentId = parameter.getContentId();

        if (ui.topList != null) {
            topAdapter = new VideoDubbingTopItemAdapter(this.dubData.getItems());
            ui.topList.setAdapter(topAdapter);
            ui.topList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            int margin = AppContext.app.screenAdapter.baseDimen().px(8);
            // The first item gets a leading inset, and every item gets the same right margin.
            ui.topList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    outRect.set(itemPosition == 0 ? AppContext.app.screenAdapter.landDimen().px(34) : 0, 0, margin, 0);
                }
            });
            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {

                    // Taps on the top list move the pager only while scrolling is allowed, so they
                    // do nothing during a recording.
                    if (ui.pager.canScroll()) {
                        ui.pager.setCurrentItem(position);
                    }

                }
            });
        }

        ui.setupBar();

        /**
         * 全部加载完再显示 这里用dataloader
         */
        DataLoader loader = new DataLoader("loadLocalFile");
        // onAllFinished runs after both tasks have reported.
        FinishCallback bgAudioLoadedCallback = loader.addTask("waitBgAudio");
        FinishCallback videoLoadedCallback = loader.addTask("waitVideo");

        if (dubData.getContent().getUgcTimeline() == null ||
                TextUtils.isEmpty(dubData.getContent().getUgcTimeline().backgroundAudioUrl)) {
            // With no background audio URL, the task is marked done at once.
            bgAudioLoadedCallback.onFinish(true);
        } else {
            AppContext.downloader.download(dubData.getContent().getUgcTimeline().backgroundAudioUrl,
                    false,
                    eDownloadQuene.priority,
                    null,
                    null,
                    new UploadCallback<DownloadResult>() {
                        @Override
                        public void onResult(boolean businessSucceed, DownloadResult file) {
                            if (businessSucceed) {
                                backgroundAudioPath = file.path;
                            } else {
                                backgroundAudioPath = null;
                            }
                            // Reports true even when the download failed, so a missing background
                            // never blocks loading; it only leaves the path null.
                            bgAudioLoadedCallback.onFinish(true);
                        }
                    });
        }

        AppContext.downloader.download(
                dubData.getCoverUrl(),
                false,
                eDownloadQuene.priority,
                null,
                null,
                new UploadCallback<DownloadResult>() {
                    @Override
                    public void onResult(boolean businessSucceed, DownloadResult file) {
                        // This file becomes localFilePath, the view's source and the mixer's base.
                        // Its success flag alone can make loading fail.
                        localFilePath = file.path;
                        videoLoadedCallback.onFinish(businessSucceed);
                    }
                });

        // ui.onLoaded runs in both cases. On success, setupItems is posted only if the page is
        // still alive; on failure, the page finishes.
        loader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                ui.onLoaded();
                if (success) {
                    AppContext.app.eventBus.post(new Runnable() {
                        @Override
                        public void run() {
                            if (VideoDubbingActivity.this.isActivityAlive() && activity != null) {
                                setupItems();
                            }
                        }
                    });
                } else {
                    if (VideoDubbingActivity.this.isActivityAlive() && activity != null) {
                        finish();
                    }

                }
            }
        });


        // Loops the current segment. Once the position reaches the segment end and no take is
        // playing, refreshProgress rewinds to the start, shows idle and stops the timer. Then, if
        // the view is interactive and nothing is busy, after 500 ms it sets playOriginal and runs
        // updatePlayback the same way the play toggle does.
        playbackTimer.setListener(new PlaybackTimer.TickListener() {
            @Override
            public void onTick() {
                long position = ui.getPosition();
                long end = getDubDurationAt(currentIndex);
                if (position >= end) {
                    if (!isRecordPlaying()) {
                        refreshProgress();

                        if (ui.interactive) {
                            if (!isBusy()) {
                                playbackTimer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPlayback();
                                        state = eState.playOriginal;
                                        updatePlayback(false, false);
                                    }
                                }, 500);

                            }
                        }

                    }
                }
            }

            @Override
            public void onStop() {

            }
        });

    }


    /**
     * Builds the views once PromptHelper has handled the one-time prompt.
     */
    private void onPromptDone(boolean finished){
        initViews();
    }


    /**
     * Runs on the event bus after both downloads succeed. It wraps each session item in a holder,
     * sets up the translate button and the indicator, sizes the recorder, creates the page manager
     * with its page-change handling, then resets playback to the first segment.
     */
    private void setupItems() {
        boolean hasTranslate = false;
        for (SDubItem dubItem : dubData.getItems()) {
            // A translation counts only if it is not blank and not a lone newline. A single such
            // item is enough to show the translate button.
            if (dubItem.transText != null && !TextUtils.isEmpty(dubItem.transText.trim()) && !dubItem.transText.trim().equals("\n")) {
                hasTranslate = true;
            }
            dubItems.add(new DubItemHolder(dubItem, null));
        }
        ui.translateButton.setVisibility(hasTranslate ? View.VISIBLE : View.GONE);


        if (ui.indicator != null) {
            ui.indicator.setMax(dubItems.size());
            ui.indicator.setIndicatorIndex(currentIndex);
            ui.indicator.setVisibility(View.VISIBLE);
        }

        ResourceUtils2.setImage(ui.translateButton, showTranslate ? R.drawable.ls_dub_record_translate_s : R.drawable.ls_dub_record_translate_n);
        ui.translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showTranslate = !showTranslate;
                pagerAdapter.setTranslateVisible(showTranslate);
                ResourceUtils2.setImage(ui.translateButton, showTranslate ? R.drawable.ls_dub_record_translate_s : R.drawable.ls_dub_record_translate_n);
            }
        });


        updateButtons();

        // Gives the recorder one item per segment, so recorder indices match page indices.
        audioRecorder.setCount(dubItems.size());
        pagerAdapter = new BoardPageManager(getActivity2(), ui.pager, dubItems, new DubbingPageListener(this));
        pagerAdapter.setTranslateVisible(showTranslate);

        if(FontUtils.isPad(this)) {
            // 视频配音 板式
            // 添加配音板式的页面切换效果
            // 设置预加载的页面数目

            ui.pager.setOffscreenPageLimit(3);
            // On tablets three pages stay loaded on each side, with a margin and a zoom-out
            // transformer between pages.
            ui.pager.setGracePageMargin(AppContext.app.screenAdapter.dimen().px(5));

            ui.pager.setGracePageTransformer(false, new ZoomOutPageTransformer(pagerAdapter.getPageAdapter()));
        }

        ui.pageManager = pagerAdapter;
        pagerAdapter.setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tracks the new index, centres and selects it in the top list, updates the indicator,
            // stops any take and the loop timer, rewinds to the new segment's start and updates
            // the buttons.
            @Override
            public void onPageSelected(final int position) {

                currentIndex = position;

                if (ui.topList != null) {
                    smoothScrollTo(ui.topList, position);

                    ui.topList.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so the selection changes after the list has handled the
                            // scroll request.
                            topAdapter.setSelectedPosition(position);
                        }
                    });
                }

                if (ui.indicator != null) {
                    ui.indicator.setIndicatorIndex(currentIndex);
                }
                stopPlayback();
                playbackTimer.stop();
                refreshCurrent(false);

                updateButtons();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        resetPlayback();

    }

    /**
     * Points the view at the downloaded file, starts the loop timer unless the merged video is
     * showing, and moves to the first segment.
     */
    private void resetPlayback() {
        ui.setLocalFile(localFilePath);
        if (!hasStarted) {
            playbackTimer.start();
        }
        ui.refreshViews();
        resetToFirst();
    }

    /**
     * With no pages, it refreshes directly; start and end then fall back to the empty-session
     * values.
     */
    private void resetToFirst() {
        currentIndex = 0;
        if (pagerAdapter.getCount() != 0) {
            pagerAdapter.setCurrentPage(0);
        } else {
            refreshCurrent(false);
        }
    }

    /**
     * The flag goes to ui.setPlaying and turns interactive off when true. The progress is always
     * rewound to the segment start.
     */
    private void refreshCurrent(boolean playOriginal) {
        updatePlayback(playOriginal, true);
    }


    /**
     * Sets the state to recording and records at the current index. In scoring mode, recordAt
     * records the take, which is then uploaded with the segment's texts; the evaluation or a null
     * (on record failure) goes to saveResult. Otherwise tryRecord starts the take, and a false
     * return shows a microphone permission dialog. The caller's callback runs only when the
     * session reports success; a failure shows a toast.
     */
    private void startRecording(final boolean extend, final FinishCallback callback) {
        state = eState.recording;
        audioRecorder.addListener(new SessionListener() {
            @Override
            public void onRecordState(boolean start) {
            }

            @Override
            public void onRecordResult(boolean success) {
                if(!success){

                    showToastSafely(ResourceUtils2.getString(R.string.message_tst_record_failed));
                }else {

                    callback.onFinish(true);
                }
            }
        });
        if (ui.isScoring()) {
            audioRecorder.selectIndex(currentIndex);
            final RecordingInfo recordingInfo = new RecordingInfo();
            audioRecorder.recordAt(
                    currentIndex, extend, recordingInfo, new FinishCallback() {
                        @Override
                        public void onFinish(boolean result) {
                            if (!result) {
                                saveResult(null);
                                return;
                            }

                            mediaSaver.uploadRecord(
                                    dubData.getContent().getLessonId(),
                                    dubData.getItem(currentIndex).orgText,
                                    dubData.getItem(currentIndex).transText,
                                    recordingInfo,
                                    new ResultCallback2<AnswerListener>() {
                                        @Override
                                        public void onResult(AnswerListener result) {

                                            saveResult(result);
                                        }
                                    });
                        }
                    });
        } else {
            boolean isStart = audioRecorder.tryRecord(
                    currentIndex, extend, new RecorderListeners.ItemListener() {
                        // When the recorder moves to another index and a take exists at the
                        // current one, skipCurrentRecord may store it as a result-less entry.
                        @Override
                        public void onIndexChanged(int newIndex) {
                            if (hasOrgText(currentIndex)) {
                                skipCurrentRecord();
                            }
                        }
                    });
            if (!isStart) {
                final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
                dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_kqlyqx));

                dialog.setMessage(String.format(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_dig_has_no_permission_try_it_to_set), AppContext.app.appName));
                dialog.setPositiveButton(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_wzdl_le), null);
                dialog.show();
            }
        }
    }

    /**
     * Stores a null result for the current segment only when there are items, the segment has
     * original text, no result is stored yet and nothing is busy. In scoring mode it only updates
     * the buttons, because results arrive from the evaluation upload.
     */
    public void skipCurrentRecord() {
        if (dubData.getItems().size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(dubData.getItem(currentIndex).orgText)) {
            return;
        }
        if (dubResults.get(currentIndex) != null) {
            return;
        }
        if (isBusy()) {
            return;
        }

        updateButtons();

        if (!ui.isScoring()) {
            saveResult(null);
        }
    }

    /**
     * Toggles playback of the current segment's take. A playing take is stopped and the progress
     * rewound.
     */
    public void onRecordClick() {
        retryCount = 0;
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                stopAll();
            } else {
                playRecord(currentIndex);
            }
        }
    }

    /**
     * Requires login. If every segment is handled, it merges. Preview content jumps to the first
     * unhandled segment with a toast. Other content asks for confirmation, showing the number of
     * missing segments: confirming merges, cancelling jumps to the first unhandled segment.
     */
    @Override
    public void onPlayOriginalClick() {
        if(!LoginChecker.isLoggedIn())
            return;

        stopPlayback();
        state = eState.pauseOriginal;

        refreshProgress();
        if (isAllDubbed()) {
            prepareMerge();
        } else {
            if (dubData.isPreview()) {
                //筛选第一个未评测句子
                int findIndex = -1;
                // The first unhandled segment is one with a null evaluation in scoring mode, or an
                // item whose isAudio is false otherwise.
                for (int i = 0; i < dubItems.size(); i++) {
                    if (ui.isScoring()) {
                        if (dubItems.get(i).result == null) {
                            findIndex = i;
                            break;
                        }
                    } else {
                        if (!dubItems.get(i).item.isAudio()) {
                            findIndex = i;
                            break;
                        }
                    }
                }
                currentIndex = findIndex;
                ui.pager.setCurrentItem(findIndex);
                ToastUtils.showLongToast(getActivity2(), ResourceUtils2.getString(R.string.description_xyqbpwcnylo));
            } else {
                // For example, 5 segments with 3 stored entries give 2. Skipped segments count as
                // stored because their keys exist.
                int noDubCount = dubItems.size() - dubResults.size();
                String labelString = String.format(ResourceUtils2.getString(R.string.description_hyjwpyqdysczpm), noDubCount);
                final ButtonContainer optionsProvider = new ButtonContainer(getActivity2(), labelString);
                optionsProvider.setCallback(new ButtonContainer.Callback() {
                    @Override
                    public void onConfirm() {
                        optionsProvider.dismiss();

                        prepareMerge();
                    }

                    @Override
                    public void cancel() {
                        optionsProvider.dismiss();

                        //获取第一个未阅读句子  （未配音句子）
                        int findIndex = -1;
                        for (int i = 0; i < dubItems.size(); i++) {
                            if (ui.isScoring()) {
                                if (dubItems.get(i).result == null) {
                                    findIndex = i;
                                    break;
                                }
                            } else {
                                if (!dubItems.get(i).item.isAudio()) {
                                    findIndex = i;
                                    break;
                                }
                            }
                        }
                        currentIndex = findIndex;
                        ui.pager.setCurrentItem(findIndex);
                    }
                });
                optionsProvider.show();
            }
        }
    }

    /**
     * Leaves the merged-video view and returns to dubbing mode with the loop timer running and the
     * current segment rewound. Recorded takes and results are kept.
     */
    public void resetDubbing() {
        dubMode = 0;
        hasStarted = false;
        hasDubbed = false;
        ui.reset();
        ui.setLocalFile(localFilePath);
        // hasStarted was just cleared, so the timer always restarts here.
        if (!hasStarted) {
            playbackTimer.start();
        }
        ui.refreshViews();
        refreshCurrent(false);
    }

    /**
     * In scoring mode it sums the evaluation scores and shows their average; otherwise the score
     * is 0 and the score layout is hidden. It then shows the previous merged video if no new take
     * exists. Otherwise it shows a loading dialog and chains extendAudioTracks,
     * MergeFinishCallback, the main handler and mergeDubbing, which returns the merged path or
     * null.
     */
    private void prepareMerge() {
        AnswerCollection answers = new AnswerCollection();
        int totalScores = 0;
        if (ui.isScoring()) {
            if (isAllDubbed()) {
                for (AnswerListener answerListener : getDubResults()) {
                    if (answerListener != null) {
                        answers.add(answerListener);
                        int dubScore = EvaluateScoreUtil.getScore(answerListener.getResult());
                        totalScores += dubScore;
                    }

                }
            } else {
                // Not every segment is handled, so each segment without an evaluation counts as
                // 30.
                for (DubItemHolder itemHolder : dubItems) {
                    AnswerListener answer = itemHolder.result;
                    if (answer != null) {
                        if (answer != null) {
                            answers.add(answer);
                            int dubScore = EvaluateScoreUtil.getScore(answer.getResult());
                            totalScores += dubScore;
                        }
                    } else {
                        //不配音的都算30分
                        totalScores += 30;
                    }
                }
            }

            // Integer mean before averageScore; for example, 90 + 70 + 30 over 3 segments gives
            // 63.
            score = EvaluateScoreUtil.averageScore(totalScores * 1 / dubItems.size());


            ui.score.setText(String.valueOf(score));
            ui.scoreLayout.setVisibility(View.VISIBLE);


        } else {
            score = 0;
            ui.scoreLayout.setVisibility(View.GONE);
        }

        // A merge exists and no take has started since, so the last merged video is reused.
        if (!hasVideoFile && mergedVideoPath != null) {
            showMergedVideo();
        } else {
            com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView loadingDialog = new com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView(getActivity2(), R.layout.dialog_login_layout);
            loadingDialog.show();
            loadingDialog.setMessage(ResourceUtils2.getString(R.string.description_jzz_so));
            extendAudioTracks(new ResultCallback2<String>() {
                @Override
                public void onResult(String result) {
                    loadingDialog.dismiss();
                    if (result != null) {
                        mergedVideoPath = result;
                        hasVideoFile = false;
                        showMergedVideo();
                    } else {
                        ToastUtils.toastShort(getActivity2(), R.string.message_tst_merge_video_dub_failed);
                    }
                }
            });
        }
    }

    /**
     * Next shows only when not every segment is handled and a later page exists. Commit shows when
     * every segment is handled, or on the last page once at least one segment has an evaluation
     * (scoring) or an audio path (otherwise).
     */
    public void updateButtons() {
        if (ui.nextButton != null) {
            boolean hasNext = dubItems.size() > 1 && (currentIndex < dubItems.size() - 1);
            boolean isLast = isAllDubbed();
            if (isLast) {
                ui.nextButton.setVisibility(View.INVISIBLE);
            } else {
                ui.nextButton.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
            }
        }

        if (isAllDubbed()) {
            ui.commitButton.setVisibility(View.VISIBLE);
        } else {
            boolean isLast = currentIndex == dubItems.size() - 1;

            if (isLast) {
                int count = 0;
                for (DubItemHolder obj : dubItems) {
                    boolean hasResult = ui.isScoring() ? obj.result != null : obj.item.audio != null;
                    if (hasResult) {
                        count++;
                    }
                }
                isLast = count <= 0 ? false : true;
            }
            ui.commitButton.setVisibility(isLast ? View.VISIBLE : View.GONE);
        }
    }

    // Scrolls the top list so that the given item ends up centred
    public void smoothScrollTo(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // The distance that moves the view's centre onto the box's centre; for
                    // example, a box of 0..1000 and a view of 100..300 give 500 − 200 = 300.
                    return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    // Ten times the default duration, so the centring scroll is slower.
                    return super.calculateTimeForScrolling(dx) * 10;
                }
            };
            scroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(scroller);
        }
    }


    /**
     * Stores the outcome of the current segment, which may be a null result for a skip. If the
     * page was paused mid-recording, it discards the take's result and file. It mirrors the
     * recorder path and score into the session item, cancels a running countdown and recording
     * when the result carries audio, records the entry in dubResults and re-enables the controls
     * that onRecordStart turned off.
     */
    private void saveResult(AnswerListener result) {
        if (isFinished) {
            LSLogUtils.d("页面退出终止操作");
            return;
        }
        dubItems.get(currentIndex).dirty = false;
        mediaSaver.save(result);
        dubItems.get(currentIndex).result = result;
        // While previewOnly is on, nothing is kept: the holder's result goes back to null, the
        // take file is deleted and the recorder item is cleared.
        if (previewOnly) {
            dubItems.get(currentIndex).result = null;
            File file = new File(audioRecorder.getItem(currentIndex).path);
            if (file.exists()) {
                file.delete();
            }
            audioRecorder.getItem(currentIndex).clear();
        }

        // Mirrors the recorder's path into the session item; onDestroy later deletes the files
        // named there.
        dubData.getItem(currentIndex).audio = audioRecorder.getItem(currentIndex).path;

        if (result != null) {
            // A result with audio ends any countdown or recording still running for this segment.
            if (result.getAudio() != null) {
                if (countdownBar != null) {
                    countdownBar.cancelCountdown();
                }

                if (audioRecorder != null && audioRecorder.isRecording()) {
                    audioRecorder.cancelRecording();
                }
            }


            if (previewOnly) {
                dubData.getItem(currentIndex).scores = 0;
            } else {
                dubData.getItem(currentIndex).scores = EvaluateScoreUtil.getScore(result.getResult());
            }
        }

        if (topAdapter != null) {
            topAdapter.notifyDataSetChanged();
        }


        if (countdownBar != null) {
            countdownBar.setVisibility(View.GONE);
        }
        // Stored even when result is null, so a skipped or discarded segment still counts as
        // handled in isAllDubbed.
        dubResults.put(currentIndex, result);
        pagerAdapter.refresh();
        LSLogUtils.d("页面允许滑动录音等操作");
        updateButtons();
        // These match the controls disabled in onRecordStart, so every recording flow ends with
        // the page unlocked here.
        ui.translateButton.setClickableNoAlpha(true);
        ui.pager.setCanScroll(true);
        if (ui.nextButton != null) {
            ui.nextButton.setClickableNoAlpha(true);
        }
        ui.commitButton.setClickableNoAlpha(true);
    }

    /**
     * Returns one entry per session item in index order, with null where nothing was stored;
     * SparseArray.get returns null for a missing key.
     */
    public List<AnswerListener> getDubResults() {
        List<AnswerListener> dubResults = new ArrayList<>();
        for (int i = 0; i < this.dubData.getCount(); i++) {
            AnswerListener item = this.dubResults.get(i);
            dubResults.add(item);
        }
        return dubResults;
    }

    /**
     * Compares stored keys with item count, so null entries from skips count as done.
     */
    public boolean isAllDubbed() {
        return dubResults.size() == dubItems.size();
    }

    @Override
    public void onTitleBack() {
        onBackPressed();
    }


    /**
     * Ignored while busy. If the original is playing, whether or not a take is also playing, it
     * stops the take, turns interactive off so the tick loop won't restart the original, and
     * rewinds. Otherwise it sets playOriginal and calls updatePlayback without rewinding.
     */
    @Override
    public void onPlayOriginalToggle() {
        if (isBusy()) {
            return;
        }
        if (ui.isOriginalPlaying() && isRecordPlaying()) {
            ui.interactive = false;
            stopPlayback();
            state = eState.pauseOriginal;
            refreshProgress();

        } else if (ui.isOriginalPlaying() && !isRecordPlaying()) {
            ui.interactive = false;
            stopPlayback();
            state = eState.pauseOriginal;
            refreshProgress();
        } else {
            stopPlayback();
            state = eState.playOriginal;
            updatePlayback(false, false);
        }
    }

    /**
     * Closes the page only when the returned actiontype names BackToBookView. Enum valueOf throws
     * on a name it does not know.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String actionType = data.getStringExtra("actiontype");
        if (actionType == null) {
            return;
        }
        if (eScoreActionType.valueOf(actionType) == eScoreActionType.BackToBookView) {
            finish();
        }
    }

    /**
     * Requires login. Preview users on preview content get a toast and nothing is submitted.
     */
    @Override
    public void onCommit() {
        if(!LoginChecker.isLoggedIn())
            return;
        ui.onStop();
        if (AppContext.session.isPreviewUser() && dubData.isPreview()) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
            return;
        }

        submitDubbing();

    }

    /**
     * Hands the merged video, results, source info and recordings to the content. When the content
     * reports back, it marks the lesson opened, counts good sentences and paragraphs, requests the
     * star award, shows the done dialog, posts event 136 and uploads the evaluation records.
     */
    private void submitDubbing() {
        LSLogUtils.d("视频配音开始提交");
        if(dubData.getContent() instanceof  BVStoryBook){
            ((BVStoryBook) dubData.getContent()).setScore( score );
        }

        dubData.getContent().setDubbed(activity, mergedVideoPath, contentId, true, new ArrayList<>(getDubResults()), dubData.getSourceInfo()
                , audioRecorder.getRecordings(), (lessonId, evaluateType) -> {


                AppContext.lessonStore.markLessonOpened(dubData.getContent().getLessonId(), true);
                int sentenceGoodCount = 0;
                for (AnswerListener answerItem : getDubResults()) {
                    if (answerItem instanceof PageView) {
                        AnswerSheet answerSheet = ((PageView) answerItem).getAnswerSheet();
                        if (answerSheet != null && !answerSheet.getSections().isEmpty()) {
                            for (AnswerSection section : ((PageView) answerItem).getAnswerSheet().getSections()) {

                                if (section != null && !section.getItems().isEmpty()) {
                                    for (AnswerItem answerItem1 : section.getItems()) {

                                        // A sentence counts as good at an item score of 3.5 or
                                        // more.
                                        if (answerItem1 != null && (answerItem1.score >= 3.5)) {
                                            sentenceGoodCount++;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                int paragraphGoodCount = 0;

                for (DubItemHolder obj : dubItems) {
                    if (obj == null) {
                        continue;
                    }
                    // A paragraph counts as good when its item score is 80 or more, using the
                    // scores saveResult stored.
                    if (obj.item != null && obj.item.scores >= 80) {
                        paragraphGoodCount++;
                    }
                }
                final int finalSentenceGoodCount = sentenceGoodCount;
                final int finalParagraphGoodCount = paragraphGoodCount;
                showProgressOnUi();
                SStarArgu sStarArgu = SStarArgu.createDubbing(dubData.getContent().getLessonId(), eContentType.Dubbing, dubData.isPreview(), eSCoreType.Dubbing);
                ServiceApi.socialApi.setStar(sStarArgu, (SetStarResponse res, Exception e) -> {
                    dismissLoading();

                    // Users with achievements get the response checked with a message that is then
                    // cleared. Others start with a completion message. The checks below can
                    // replace either message.
                    String message = "";
                    if (AppContext.userInfo.isHasAchievement()) {
                        message = ResourceUtils2.getString(R.string.description_tjfs);
                        ResponseChecker2.check(activity, res, e, message);

                        message = "";
                    } else {
                        message = ResourceUtils2.getString(R.string.description_pywc);
                    }
                    if (res != null) {

                        if (res.isSucess()) {

                            message = String.format(ResourceUtils2.getString(R.string.description_get_star_s), 30);
                        }
                        // Already-scored and day-limit replies override the star message set just
                        // above.
                        if (res.isScored()) {
                            message = ResourceUtils2.getString(R.string.description_bzpnyjhdgx);

                        } else if (res.isExceedDayLimit()) {
                            message = ResourceUtils2.getString(R.string.description_jrxxydsx);
                        }

                        // The done dialog appears only when a response arrived.
                        VideoDubbingDoneDialog.start(getActivity2(), finalSentenceGoodCount,finalParagraphGoodCount, score,message,ui.isScoring());
                    }

                });
                AppContext.app.eventBus.send(136, null);
                //测评上传
                uploadRecordings(evaluateType, lessonId);
        });

        // Runs right after setDubbed returns, independent of its callback.
        reportUsage();
    }

    /**
     * Uploads the evaluation records for the lesson, then reports them through logUploadCount.
     */
    private void uploadRecordings(eEvaluateType evaluateType, String contentId) {
        LSLogUtils.d("视频配音开始上传测评记录文件contentId："+contentId+"，evaluateType:"+evaluateType.toString());
        EvaluateReporter.uploadRecords(dubData.getContent().getLessonId(), evaluateType, eContentType.Dubbing, map -> logUploadCount(evaluateType, contentId, map));
    }

    /**
     * Logs −1 for a null map. It reports only when the map has at least one entry.
     */
    private static void logUploadCount(eEvaluateType evaluateType, String contentId, Map map) {

        LSLogUtils.d("视频配音开始上传测评记录文件结束文件上传成功数："+(map==null?-1:map.size()));
        if (map != null && map.size() > 0) {

            EvaluateReporter.report(evaluateType, eContentType.Dubbing, contentId, map);
        }
    }


    /**
     * Sums the slot lengths for indices 0..count−1; missing keys read as 0. It then clears them
     * and sends whole seconds: 4000 + 3500 = 7500 ms gives 7.
     */
    private void reportUsage() {
        int totleRecordDuartion = 0;
        ServiceApi.logService.logEvent(eLogTopic.infoCollection, getClass().getSimpleName(), "API_/Usage",
                "--Item.size-->" + dubData.getCount() + "--times--" + recordDurations.size() + "-->" +
                        recordDurations.toString() + "-lessonId->" + (dubData.getContent() == null ? "story为空" : dubData.getContent().getLessonId()));
        for (int i = 0; i < dubData.getCount(); i++) {
            totleRecordDuartion += recordDurations.get(i);
        }
        recordDurations.clear();

        SUsageArgu argu = new SUsageArgu();
        argu.contentId = dubData.getContent().getLessonId();
        argu.dubbingDur = totleRecordDuartion / 1000;
        argu.contentType = dubData.getContent().getContentType();

        ServiceApi.socialApi.reportListenUsage(argu, (BaseResponse res, Exception e) -> {
            ResponseChecker2.check(getActivity2(), res, e, ResourceUtils2.getString(R.string.tst_q_qiu));
            if (res != null && res.isSucess()) {
                AppContext.app.eventBus.send(ActionKeys.REFRESH, null);
            }
        });
    }

    /**
     * Marks a take as playing, sets playRecord state and plays the recorder item at index.
     */
    private void playRecord(int index) {
        isPlayingRecord = true;
        state = eState.playRecord;
        // The listener is installed on the first playback only and kept for all later ones.
        if (audioPlayer.listener == null) {
            audioPlayer.setListener(new AudioListener() {

                @Override
                public void onPlayStart() {
                    // Rewinds to the segment start and passes true to ui.setPlaying, which turns
                    // interactive off so the tick loop won't replay the original over the take.
                    refreshCurrent(true);

                    if (playIcon != null) {
                        ResourceUtils2.setImage(playIcon, R.drawable.ls_dub_record_pause_icon);
                    }
                }

                @Override
                public void onPlayEnd() {
                    if (playIcon != null) {

                        // Restores the play icon only if no take is playing by then.
                        if (!isRecordPlaying()) {
                            ResourceUtils2.setImage(playIcon, R.drawable.ls_dub_record_play_icon);

                            if (ui.isOriginalPlaying()) {
                                if (!isBusy()) {
                                    refreshProgress();
                                }
                            }
                        }

                    }
                }

                @Override
                public void onPlayCancel() {
                }
            });
        }
        if (audioPlayer != null) {
            audioPlayer.play(index);
        }
    }

    /**
     * Builds a mixer over the downloaded video and adds each take with audio, placed at its
     * segment's start with the slot length. It sets the background audio if there is one, then
     * merges; the callback receives the merged path.
     */
    private void mergeDubbing(final ResultCallback2<String> callback) {
        dubMerger = new AudioMixer(localFilePath);
        for (int i = 0; i < audioRecorder.getItems().size(); i++) {
            RecordItem recordItem = audioRecorder.getItem(i);
            if (recordItem.hasAudio()) {
                // Items flagged extend or slow use the file that extendAudioTracks wrote, so that
                // step must run first.
                String dubAudioPath = recordItem.extend || recordItem.slow ? recordItem.processedPath : recordItem.path;
                int duration = IntentUtils.getDuration(dubAudioPath);
                long realDuration = getDubDurationAt(i) - getOriginalDurationAt(i);
                long startTime = getOriginalDurationAt(i);
                long realStartTime = 0;
                // A take longer than its slot passes the excess as the first offset; for example,
                // 5000 ms in a 4000 ms slot gives 1000.
                if (duration > realDuration) {
                    //录音文件大于视频 那么真实的开始时间需要延后了
                    realStartTime = duration - realDuration;
                }
                dubMerger.addTrack(dubAudioPath, realStartTime,
                        startTime, realDuration);
            }
        }
        if (backgroundAudioPath != null) {
            dubMerger.setBackground(backgroundAudioPath);
        }
        LSLogUtils.d("视频配音","mDubMerger.doMerg");
        dubMerger.merge(callback);
    }

    /**
     * Switches to merged-video mode: dubMode 1, loop timer stopped, controls hidden, and the
     * merged file played from position 0.
     */
    private void showMergedVideo() {
        dubMode = 1;
        hasStarted = true;
        playbackTimer.stop();
        ui.hideControls();
        hasDubbed = true;

        ui.showIdle();
        ui.showVideo(mergedVideoPath);
        ui.seekVideo(0);
        ui.startVideo();
    }

    /**
     * Clears the take-playing flag even when nothing is playing.
     */
    private void stopPlayback() {
        isPlayingRecord = false;
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    private void stopAll() {
        stopPlayback();
        refreshProgress();
    }

    /**
     * Stops the recorder, and in scoring mode finishes the take. It then sets the state to normal
     * and mirrors the take's path into the session item.
     */
    private void stopRecord() {
        if (isFinished) {
            LSLogUtils.d("stopRecord mState:" + state.name() + ",isFinish:" + isFinished);
            return;
        }
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            if (ui.isScoring()) {
                audioRecorder.finishRecording();
            }
        }
        state = eState.normal;
        // In preview-only mode, or with an index past either list, it returns before the page
        // refresh and the auto-play.
        if (!previewOnly && dubData.getCount() > currentIndex && audioRecorder.getItems().size() > currentIndex) {
            dubData.getItem(currentIndex).audio = audioRecorder.getItem(currentIndex).path;
            pagerAdapter.refresh();
        } else {
            return;
        }

        // After 500 ms it plays the take back, but only if the view's autoPlayRecord is on and no
        // new recording has begun.
        ui.pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ui.autoPlayRecord && !isBusy()) {
                    playRecord(currentIndex);
                }
            }
        }, 500);

    }

    private boolean isRecordPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    private boolean isBusy() {
        return (state == eState.clickrecord || state == eState.recording);
    }

    private boolean isPreviewMode() {
        return AppContext.session.isPreviewUser() && dubData.isPreview();
    }

    /**
     * Rewinds the progress to the segment start, shows idle and stops the loop timer.
     */
    private void refreshProgress() {
        ui.setProgress(getOriginalDurationAt(currentIndex));
        ui.showIdle();
        playbackTimer.stop();
    }

    /**
     * The first flag goes to ui.setPlaying and sets interactive to its inverse. The second rewinds
     * to the segment start unless the user is seeking. The speed is then chosen from the slow and
     * record-start flags.
     */
    private void updatePlayback(boolean startPlayback, boolean resetProgress) {

        ui.interactive = !startPlayback;
        if (!hasStarted) {
            playbackTimer.start();
        }

        ui.setPlaying(startPlayback);

        if (resetProgress) {
            ui.setProgress(getOriginalDurationAt(currentIndex));
            if (!ui.isSeeking()) {
                ui.seekTo(getOriginalDurationAt(currentIndex) / 1000f);
            }
        }

        boolean slow = false;

        try {
            // An out-of-range index leaves slow false instead of failing.
            slow = dubItems.get(currentIndex).slow;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 1/1.3 is 0.769…; formatted in US locale with at most two fraction digits it becomes
        // "0.77", so slowed segments play at 0.77.
        float speed = 1;
        if (isRecordStarting || slow) {
            NumberFormat nf = java.text.NumberFormat.getNumberInstance(java.util.Locale.US);
            nf.setMaximumFractionDigits(2);
            speed = Float.parseFloat(nf.format(1 / 1.3));
        }
        // Used up once: the call after a record-ready or a countdown end runs at speed 1.
        if (skipSpeedOnce) {
            skipSpeedOnce = false;
            speed = 1;
        }

        ui.setSpeed(speed);
    }

    /**
     * Outside preview mode, once the recorder has items, back returns from the merged video to
     * dubbing, or otherwise asks before quitting. In every other case it goes back as usual.
     */
    @Override
    public void onBackPressed() {

        if (!isPreviewMode() && hasDubItems()) {
            if (hasDubbed) {
                resetDubbing();
            } else {
                confirmQuit();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The message depends on whether the user is dubbing or viewing a merged video. Confirming
     * finishes the page.
     */
    private void confirmQuit() {
        String message = ResourceUtils2.getString(dubMode == 0 ?
                R.string.message_quit_while_dubbing :
                R.string.message_quit_while_video_dubbing_merged);
        final BookUtils dialog = new BookUtils(getActivity2(), message);
        dialog.setCallback(new BookUtils.Callback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();

            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }

        });
        dialog.show();
    }


    @Override
    public void onItemChanged(int index) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onPlayerReady() {

    }

    /**
     * Resets the view at the end of playback only while the merged video is shown.
     */
    @Override
    public void onCompletion() {
        if (hasStarted) {
            ui.setPlaying(false);
            ui.showIdle();
            ui.setProgress(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the app-wide media player, then picks the tablet or phone layout.
        AppContext.mediaPlayer.stop();
        if(FontUtils.isPad(this)){
            setContentView(R.layout.activity_video_dubbing_pad);
        }else {
            setContentView(R.layout.activity_video_dubbing);
        }

        // initViews runs later, from onPromptDone. The recorder and player below already exist
        // before it.
        PromptHelper.showOnce(getActivity2(), "promptDubbing", this::onPromptDone);

        audioRecorder = new AudioRecorder(true, this);
        audioPlayer = new AudioPlayer(audioRecorder, null);


    }
    @Override
    protected void onDestroy() {
        // Set before anything else, so late recorder callbacks return early in saveResult and
        // stopRecord.
        isFinished = true;
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            if (ui.isScoring()) {
                audioRecorder.finishRecording();
            }
        }
        state = eState.normal;


        //删掉创建的文件
        for (SDubItem item : dubData.getItems()) {
            item.scores = 0;

            if (item.audio != null) {
                File file = new File(item.audio);
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
            item.audio = null;
        }

        for (int i = 0; i < audioRecorder.getItems().size(); i++) {
            RecordItem item = audioRecorder.getItems().get(i);
            if (item != null) {

                if (item.backupPath != null) {
                    File file = new File(item.backupPath);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
                if (item.processedPath != null) {
                    File file = new File(item.processedPath);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
                if (item.path != null) {
                    File file = new File(item.path);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        stopPlayback();

        if (ui != null) {
            ui.release();
        }
        playbackTimer.stop();

        super.onDestroy();
    }

    /**
     * Stops any recording and take playback, sets the state to normal and pauses the view and the
     * loop timer.
     */
    @Override
    protected void onPause() {
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            if (ui.isScoring()) {
                audioRecorder.finishRecording();
            }
        }
        state = eState.normal;
        stopPlayback();

        // A countdown bar exists once a recording flow has begun. previewOnly makes saveResult
        // drop the interrupted take.
        if (countdownBar != null) {
            previewOnly = true;
            countdownBar.cancelCountdown();
            refreshProgress();
        }

        if (ui != null) {
            ui.onPause();
            playbackTimer.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the page if the downloaded video file was removed while the page was away.
        if (localFilePath != null) {
            File file = new File(localFilePath);
            if (!file.exists()) {
                finish();
            }
        }
        if (ui != null) {
            ui.onResume();
        }
    }

    /**
     * Same as onPause, but without rewinding the progress; the view gets onStop instead of
     * onPause.
     */
    @Override
    protected void onStop() {
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
            if (ui.isScoring()) {
                audioRecorder.finishRecording();
            }
        }

        state = eState.normal;
        stopPlayback();

        if (countdownBar != null) {
            previewOnly = true;
            countdownBar.cancelCountdown();
        }

        if (ui != null) {
            ui.onStop();
            playbackTimer.stop();
        }
        super.onStop();
    }

    /**
     * Asks for microphone permission, then opens this page with the parameter as the
     * videoDubbingParam extra. If the feature is unsupported, it shows a message instead; if
     * permission is denied, nothing happens.
     */
    public static void start(BaseActivity activity, BVPhotoshowParameter parameter) {
        PermissionHelper.instance.request(activity, new String[]{"android.permission.RECORD_AUDIO"}, new FinishCallback() {
            @Override
            public void onFinish(boolean granted) {
                if (granted) {
                    if (!AppContext.app.dubbingSupported) {
                        ConfirmDialog2.showMessage(activity, "", ResourceUtils2.getString(R.string.message_unsupport_function), ResourceUtils2.getString(R.string.button_q_ding), null);
                        return;
                    }
                    Intent intent = new Intent(activity, VideoDubbingActivity.class);
                    intent.putExtra("videoDubbingParam", parameter);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Package-level accessors and forwarders that let the listener classes in this package read
     * and change this activity's private state and call its private steps.
     */
    static int getCurrentIndex(VideoDubbingActivity owner) {
        return owner.currentIndex;
    }

    static ColorFiltImageView getPlayIcon(VideoDubbingActivity owner) {
        return owner.playIcon;
    }

    static CountdownProgressBar getCountdownBar(VideoDubbingActivity owner) {
        return owner.countdownBar;
    }

    static SparseIntArray getDurations(VideoDubbingActivity owner) {
        return owner.recordDurations;
    }

    static AudioRecorder getRecorder(VideoDubbingActivity owner) {
        return owner.audioRecorder;
    }

    static eState getState(VideoDubbingActivity owner) {
        return owner.state;
    }

    static DubbingViewHolder getUi(VideoDubbingActivity owner) {
        return owner.ui;
    }

    static void setPreviewOnly(VideoDubbingActivity owner, boolean previewOnly) {
        owner.previewOnly = previewOnly;
    }

    static void setPlayIcon(VideoDubbingActivity owner, ColorFiltImageView playIcon) {
        owner.playIcon = playIcon;
    }

    static void setCountdownBar(VideoDubbingActivity owner, CountdownProgressBar countdownBar) {
        owner.countdownBar = countdownBar;
    }

    static void setReplayIcon(VideoDubbingActivity owner, ColorFiltImageView replayIcon) {
        owner.replayIcon = replayIcon;
    }

    static void setHasVideoFile(VideoDubbingActivity owner, boolean hasVideoFile) {
        owner.hasVideoFile = hasVideoFile;
    }

    static void setState(VideoDubbingActivity owner, eState state) {
        owner.state = state;
    }

    static void setSkipSpeedOnce(VideoDubbingActivity owner, boolean skipSpeedOnce) {
        owner.skipSpeedOnce = skipSpeedOnce;
    }

    static long getOriginalDurationOf(VideoDubbingActivity owner, int index) {
        return owner.getOriginalDurationAt(index);
    }

    static long getDubDurationOf(VideoDubbingActivity owner, int index) {
        return owner.getDubDurationAt(index);
    }

    static boolean isBusyOf(VideoDubbingActivity owner) {
        return owner.isBusy();
    }

    static void startRecordingOf(VideoDubbingActivity owner, boolean extend, FinishCallback callback) {
        owner.startRecording(extend, callback);
    }

    static void mergeDubbingOf(VideoDubbingActivity owner, ResultCallback2<String> callback) {
        owner.mergeDubbing(callback);
    }

    static void stopPlaybackOf(VideoDubbingActivity owner) {
        owner.stopPlayback();
    }

    static void stopRecordOf(VideoDubbingActivity owner) {
        owner.stopRecord();
    }

    static void refreshProgressOf(VideoDubbingActivity owner) {
        owner.refreshProgress();
    }

    static void refreshCurrentOf(VideoDubbingActivity owner, boolean playOriginal) {
        owner.refreshCurrent(playOriginal);
    }


}
