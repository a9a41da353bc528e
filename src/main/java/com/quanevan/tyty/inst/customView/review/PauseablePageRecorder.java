/*
 * Records audio page by page through a PageAudioSession and keeps the number of milliseconds
 * recorded on each page, so the result can be offered as PageData and PageSource. startRecordingAt
 * must run first: once audio permission is granted, it starts the session at a page and sets the
 * segment clock in segmentStartTime. advanceTo, pause and resume add the time since
 * segmentStartTime to the current page's slot. onTick reports the running total and ends recording
 * once currentPage reaches pageCount. finishRecording finishes the session on a background
 * executor, turns the per-page durations into cumulative offsets and reports back on the main
 * thread.
 */
package com.quanevan.tyty.inst.customView.review;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import pageaudio.AudioPage;
import pageaudio.PageAudioSession;
import pageaudio.PageSource;
import pageaudio.SessionListener;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import a5.PermissionHelper;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import segment.SegmentInfo;

import callback.ResultCallback;
import dialog.ConfirmDialog2;

import download.ProgressListener;

import recorder.BaseRecorder;
import recorder.PageData;
import recorder.RecordUiListener;

public class PauseablePageRecorder extends BaseRecorder implements PageData, PageSource {

    public static String AAC_SUFFIX = ".aac";

    /**
     * The value is in the same milliseconds as the per-page durations, and it shifts every later
     * offset, not only the first one.
     */
    private int firstPageOffset = 400; //第一段有效录音前加上的偏移量
    /**
     * One slot per page (ticketCountOfPage), holding the milliseconds recorded on that page;
     * advanceTo sets the slots of skipped pages to zero.
     */
    private int[] pageDurations$Offset;
    /**
     * Set only by updateOffsets to the last cumulative offset, which includes firstPageOffset when
     * any page has time.
     */
    private int totalDuration;
    private boolean showProgress;
    private PageAudioSession pageSession;

    private eStatus status = eStatus.eAvailable;
    /**
     * Counts ticks while recording; onTick reports elapsed time on every eleventh tick, and resets
     * the count to zero whenever status is not eRecording.
     */
    int tickCount = 0;
    private RecordUiListener callback;
    private List<String> pagePaths;
    /**
     * Wall-clock start, in milliseconds, of the stretch being timed; each stretch's length is now
     * minus this value.
     */
    private long segmentStartTime;
    private long pausedElapsed;

    public PauseablePageRecorder(BaseActivity activity, String sourcePath, RecordUiListener listener, boolean autoUpload, int ticketCountOfPage) {
        super(activity, sourcePath, autoUpload, ticketCountOfPage);
        callback = listener;
        pageDurations$Offset = new int[ticketCountOfPage];

        // When the host activity fires listener code 81, onHostEvent runs only while the activity
        // is still alive, so a callback that arrives after teardown does nothing.
        hostActivity.putListener(81, new ResultCallback() {
            @Override
            public void onResult(int code, Object object) {
                if (hostActivity != null && hostActivity.isActivityAlive()) {
                    onHostEvent();
                }
            }
        });
    }

    private void pauseSession() {
        if (pageSession != null) {
            pageSession.pause();
        }
    }

    private void releaseSession() {
        if (pageSession != null) {
            pageSession.release();
        }
    }

    public enum eStatus {
        eAvailable,
        eRecording,
        ePause
    }

    public void release() {
        releaseSession();
    }


    /**
     * Adds the stretch since segmentStartTime to the current page and pauses the session without
     * releasing it; segmentStartTime is left unchanged. Example: a start at 10000 ms and a pause
     * at 13500 ms add 3500 to the page's slot.
     */
    public void pause() {
        if(playbackController!=null){
            playbackController.stopPlayback();
        }
        Date now = new Date();
        pausedElapsed = now.getTime() - segmentStartTime;
        pageDurations$Offset[currentPage] += pausedElapsed;
        pauseSession();
        setRecording(false);
        status = eStatus.ePause;
    }

    /**
     * Returns the page's whole accumulated total, not only the stretch that just ended.
     */
    public int pauseAndGetElapsed() {
        pause();
        return pageDurations$Offset[currentPage];
    }

    /**
     * Closes the current stretch. advanceTo with the array length then zeroes every later page and
     * moves currentPage past the end without a page-changed callback. stop releases the session,
     * and onRecordEnd(true) reports the end with status back at eAvailable.
     */
    public void resume() {
        Date now = new Date();
        pageDurations$Offset[currentPage] += now.getTime() - segmentStartTime;
        segmentStartTime = now.getTime();
        advanceTo(pageDurations$Offset.length);
        stop();
        status = eStatus.eAvailable;
        callback.onRecordEnd(true);
    }

    public eStatus getStatus() {
        return status;
    }

    public void startRecording(int startIndex, SegmentInfo segmentInfo) {
        startRecordingAt(startIndex, segmentInfo);
    }

    public void startRecordingAt(final int startIndex, final SegmentInfo segmentInfo) {
        // The session is created once and reused across calls until clearSession drops it.
        if (pageSession == null) {
            pageSession = new PageAudioSession(basePath);
        }
        // Everything below runs only when the permission callback fires; a refusal only clears the
        // recording flag.
        PermissionHelper.INSTANCE.requestAudioPermission(hostActivity, new FinishCallback() {
            @Override
            public void onFinish(boolean ret) {
                if (ret) {
                    pageSession.setSavePath(savePath);
                    pageSession.setListener(new SessionListener() {
                        @Override
                        public void onPauseFocus(boolean isPauseFocus) {
                            if (isPauseFocus && !hostActivity.isPaused()) { //未被强制暂停的情况下
                                AppContext.resumePending = true;
                            }
                        }

                        @Override
                        public void onAudioFocus(boolean isAudioFocus) {
                            // Losing audio focus releases the session outright instead of pausing
                            // it.
                            if (!isAudioFocus) {
                                releaseSession();
                            }
                        }
                    });
                    // The length already held by the page at startIndex, when the session has that
                    // page, is passed to start; otherwise 0 is passed.
                    int duration = 0;
                    if(pageSession.getPages()!=null && pageSession.getPages().size()-1 >= startIndex && pageSession.getPages().get(startIndex)!=null){
                        duration = pageSession.getPages().get(startIndex).getDuration();
                    }
                    boolean canRecord = pageSession.start(startIndex, duration, segmentInfo);
                    // Status, clock and page change only when the session accepted the start; on
                    // refusal a dialog is shown, and the recording flag is cleared only when the
                    // user clicks it.
                    if (canRecord) {
                        status = eStatus.eRecording;
                        segmentStartTime = new Date().getTime();
                        startTicker();
                        currentPage = startIndex;
                        callback.onPageChanged(startIndex);
                        setRecording(true);
                    } else {
                        showRecordFailedDialog(new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                setRecording(false);
                            }
                        });
                    }
                } else {
                    setRecording(false);
                }
            }
        });
    }

    /**
     * Moves only forward, and only while currentPage is still inside the array. Example with 5
     * pages, currentPage 1 and pageIndex 4: page 1 gets the elapsed stretch, pages 2 and 3 become
     * 0, currentPage becomes 4 and onPageChanged(4) fires. With pageIndex equal to the length, the
     * page moves past the end with no callback. Beyond the length, only the elapsed time is added
     * and currentPage stays.
     */
    @Override
    public void advanceTo(int pageIndex) {
        if (pageIndex > currentPage && currentPage < pageDurations$Offset.length) {
            Date now = new Date();
            pageDurations$Offset[currentPage] += now.getTime() - segmentStartTime;
            if(pageIndex <= pageDurations$Offset.length){
                for(int newIndex = currentPage+1 ; newIndex<pageIndex ; newIndex++){
                    pageDurations$Offset[newIndex] = 0;
                }
                currentPage = pageIndex;
            }
            // For an index past the last page there is no clock restart and no callback, because
            // there is no page left to time.
            if(pageIndex < pageDurations$Offset.length){
                segmentStartTime = now.getTime();
                callback.onPageChanged(pageIndex);
            }
        }
    }

    @Override
    protected void onTick() {
        if (this.pageSession != null) {
            if (currentPage < pageCount) {
                long current = new Date().getTime();
                // segmentInterval counts 100 ms units: elapsed ms divided by 100, modulo the
                // interval, is 0 at each whole multiple. Example: an interval of 50 fires while
                // elapsed is 0 to 99 ms, 5000 to 5099 ms, 10000 to 10099 ms and so on.
                if(segmentInterval>0){
                    long lcm = ((current - segmentStartTime)/100) % segmentInterval;
                    if(lcm==0){
                        onSegmentInterval();
                    }
                }
                if (status == eStatus.eRecording) {
                    tickCount++;
                    if (tickCount > 10) {
                        tickCount = 0;
                        // The reported value adds the open stretch to the page's stored total
                        // without storing it.
                        callback.onElapsed(pageDurations$Offset[currentPage] + (int) (current - segmentStartTime));
                    }
                } else {
                    tickCount = 0;
                }
            }else{
                // Once currentPage reaches pageCount, the ticker ends the recording itself.
                stop();
                callback.onRecordEnd(true);
            }
        }
    }

    /**
     * If lockManager.tryLock fails, the method returns early and finishCallback is never called.
     * The lock is released on the main thread only after finishCallback has run.
     */
    public void finishRecording(final FinishCallback finishCallback) {
        hostActivity.showProgressOnUi();
        if (!AppContext.app.lockManager.tryLock(this)) {
            return;
        }
        final Activity activity = AppContext.app.activityTracker.getTop();
        final ShowPercentProgress progress;
        if (showProgress && activity != null) {
            progress = new ShowPercentProgress(activity);
        } else {
            progress = null;
        }
        if(progress!=null){
            progress.setTexts(R.string.message_hbz, 0);
            progress.showDelayed();
        }
        int waited = 0;
        // Blocks the calling thread while isReady() is true, in 100 ms steps, for at most 5000 ms.
        // waited grows before each sleep, so an interrupted sleep still counts toward the limit.
        while (isReady()) {
            try {
                waited += 100;
                Thread.sleep(100);
                if (waited >= 5000) {
                    break;
                }
            } catch (InterruptedException ex) {
                // 继续等待
            }
        }
        AppContext.flags.executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean successful;
                if (pageSession != null) {
                    // Without a dialog, progress goes only to the debug log.
                    successful = pageSession.finish(progress != null ? progress.getProgressManager() : new ProgressListener() {
                        @Override
                        public void onProgress(String url, long total, long progress) {
                            Log.d("PauseablePageRecorder", "onProgress: " + url + "\t" + total + "\t" + progress);
                        }
                    });
                    // Offsets are rebuilt on the worker thread right after finish, before the
                    // paths are read.
                    updateOffsets();
                    pagePaths = pageSession.getPaths();
                } else {
                    successful = false;
                }
                // Results are posted through the main handler, so the loading, callback and dialog
                // calls run on the main thread.
                AppContext.flags.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hostActivity.dismissLoading();
                        finishCallback.onFinish(successful);
                        AppContext.app.lockManager.unlock(PauseablePageRecorder.this);
                        if (progress != null) {
                            progress.hideDialog();
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getPagePath(int pageIndex) {
        // Same as getSegmentPath with offset 0; null when no session exists.
        if(pageSession!=null){
            return pageSession.getPath(pageIndex,0);
        }else{
            return null;
        }
    }

    @Override
    public String getSegmentPath(int pageIndex,int offset) {
        if(pageSession!=null){
            return pageSession.getPath(pageIndex,offset);
        }else{
            return null;
        }
    }

    /**
     * Releases the session but keeps the reference, so isReady and the getters still query it
     * until clearSession sets it to null.
     */
    public void stop() {
        if(playbackController!=null){
            playbackController.stopPlayback();
        }
        releaseSession();
        setActive(false);
        setRecording(false);
    }

    @Override
    public boolean isReady() {
        return pageSession != null && pageSession.isReady();
    }

    @Override
    public PageSource getPageSource() {
        return this;
    }

    public void clearSession() {
        pageSession = null;
    }

    @Override
    public ArrayList<AudioPage> getPages() {
        if (pageSession != null) {
            return pageSession.getPages();
        } else {
            return null;
        }
    }

    @Override
    public AudioPage getPage(int pageIndex) {
        // Returns null instead of throwing for a negative or too-large index, or when there is no
        // session.
        if(pageSession!=null && pageSession.getPages().size() > pageIndex && pageIndex>=0){
            return pageSession.getPages().get(pageIndex);
        }else{
            return null;
        }
    }

    /**
     * Turns per-page durations into cumulative end offsets, adding firstPageOffset once when the
     * first non-zero duration is reached. Example with [0, 1200, 800]: the offsets become 0, 1600
     * and 2400, and totalDuration is 2400. If every page is 0, every offset and the total stay 0.
     */
    private void updateOffsets() {
        if (pageDurations$Offset != null && pageDurations$Offset.length > 0) {
            int[] newOffsets = new int[pageDurations$Offset.length];
            int currentOffset = 0;
            for (int index = 0; index < pageDurations$Offset.length; index++) {
                int duration = pageDurations$Offset[index];
                if (duration != 0 && currentOffset == 0) {
                    currentOffset = firstPageOffset;
                }
                currentOffset += duration;
                newOffsets[index] = currentOffset;
            }
            totalDuration = currentOffset;
            pageOffsets = newOffsets;
        } else {
            pageOffsets = null;
            totalDuration = 0;
        }
    }

    @Override
    public int getTotalDuration() {
        return totalDuration;
    }
}
