/*
 * Plays one audio track that is split into pages by cumulative end times in milliseconds, and
 * reports page changes to a PageController as playback moves on. The wrapped i8.AudioPlayer sends
 * progress back through onProgress, which, unless the busy flag is set or playback is paused,
 * calls updateStatus. updateStatus compares the current time with the current page's end time and
 * either advances pageIndex, pauses, finishes, or enters a timed delay. A delay is measured in
 * wall-clock time against startTime on each later progress tick. The seek and play methods reset
 * pageIndex and the delay fields while busy is set. Optional contentIndexes map page positions to
 * indexes into the page times.
 */
package com.quanevan.tyty.common.model.photoshow;

import android.util.Log;

import b5.AudioTarget;

import com.quanevan.service.media.model.SElmTask;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.tools.IntentUtils;

import i8.ActivityEventListener;
import i8.AudioListener;
import i8.PlayerCallback;
import i8.PlayerInfo;

import java.util.Date;

import u8.DefaultPageRecorder;
import z8.AudioPlayer;
import z8.PageController;

/**
 * Receives the inner player's events as its PlayerCallback and offers page-based playback to
 * callers through the z8 AudioPlayer interface.
 */
public class PhotoAudioPlayer implements PlayerCallback, AudioPlayer {

    static final String TAG = IntentUtils.getTag(PhotoAudioPlayer.class);

    /**
     * Created by the URL constructors, with this object as its callback; the no-argument
     * constructor leaves it null.
     */
    private i8.AudioPlayer audioPlayer;
    private PlayerCallback callback;
    private ActivityEventListener activityListener;

    /**
     * NotDelay means normal page tracking; either delay value makes updateStatus wait on a timer
     * instead of checking page ends.
     */
    private eDelayType delayType;
    private boolean autoPlay;
    private ePhotoShowPlayMode playMode = ePhotoShowPlayMode.Listen;

    private PageController pageController;

    /**
     * Milliseconds to hold before the next page starts playing; 0 disables the hold.
     */
    private int pageDelay = 0;

    /**
     * Guarded by this object's monitor; onProgress drops updates while it is true.
     */
    private boolean busy;

    /**
     * Optional map from page position to an index into pageTimes; when it is set, pageIndex holds
     * such an index and mapToPage turns it back into a position.
     */
    private int[] contentIndexes;
    /**
     * Cumulative end time of each page in ms, so page i spans pageTimes[i-1] to pageTimes[i], and
     * page 0 starts at 0.
     */
    private int[] pageTimes;
    /**
     * Per-page times that adjustSeekPage tests against 100 ms; it is pageTimes itself when there
     * is no content mapping.
     */
    private int[] validTimes;
    /**
     * Length of each page in ms, used to size the follow-read and read waits.
     */
    private int[] pageDurations;

    private int pageIndex = 0;

    /**
     * Wall-clock ms at which the current delay began.
     */
    private long startTime = 0;
    /**
     * Wall-clock ms of the current pause, or 0 when not paused; onProgress ignores ticks while it
     * is non-zero.
     */
    private long pausedTime = 0;

    /**
     * Gates every call to audioTarget.
     */
    private boolean notifyEnabled = true;
    /**
     * Set once playback has finished, so the controller's finish callbacks fire once; while set,
     * updateStatus only forwards progress.
     */
    private boolean stopped = false;

    /**
     * A page counts as finished once the current time comes within this many ms of its end. The
     * field is static, so the six-argument constructor changes it for every instance.
     */
    static int threshold = 80;

    public boolean started = false;

    /**
     * When true, the end of a before-page delay does not call play() on the inner player.
     */
    private boolean keepPlaying;

    /**
     * Last time reported by the inner player; it is stored even when the tick is dropped, and it
     * feeds the pause and stop reports and the resume in togglePlayPause.
     */
    private int lastTime;

    /**
     * When false, adjustSeekPage returns the requested page unchanged.
     */
    private boolean adjustIndex = true;

    private AudioTarget audioTarget;

    private AudioListener audioListener;

    /**
     * Sets the defaults only: no inner player, page times or durations are created here.
     */
    public PhotoAudioPlayer() {
        delayType = eDelayType.NotDelay;
        autoPlay = true;
        pageController = new DefaultPageRecorder();
        busy = false;
    }

    public PhotoAudioPlayer(String url, int[] timelength, int[] contentIndex, int pageDelay) {
        // A bufferSize of 0 makes the main constructor use 100, and the current static threshold
        // is passed through unchanged.
        this(url, timelength, contentIndex, pageDelay, 0, threshold);
    }

    public PhotoAudioPlayer(String url, int[] timelength, int[] contentIndex, int pageDelay, int bufferSize, int threshold) {
        this.pageDelay = pageDelay;
        this.contentIndexes = contentIndex;
        this.pageTimes = timelength;
        // With no page times, the whole track becomes one page ending at the duration that
        // IntentUtils reads from the URL.
        if (this.pageTimes == null || this.pageTimes.length == 0) {
            this.pageTimes = new int[1];
            this.pageTimes[0] = IntentUtils.getAudioDuration(url);
        }
        this.threshold = threshold;

        // Passing this makes the inner player's progress, pause and complete events come back to
        // this object.
        audioPlayer = new i8.AudioPlayer(url, this, bufferSize == 0 ? 100 : bufferSize);
        delayType = eDelayType.NotDelay;
        autoPlay = true;
        pageController = new DefaultPageRecorder();
        busy = false;

        // validTimes and pageDurations are built from pageTimes, so pageTimes must be final before
        // these steps.
        validTimes = (contentIndex != null) ? SElmTask.getValidTimesByIndexes(pageTimes, contentIndex) : pageTimes;
        computePageDurations();
    }

    public PhotoAudioPlayer(String url, int[] timelength, int pageDelay) {
        // Builds a player with no content mapping.
        this(url, timelength, null, pageDelay);
    }

    /**
     * Differences of consecutive end times: pageTimes {3000, 5000, 9000} gives {3000, 2000, 4000}.
     * An end time smaller than the one before it yields a negative duration.
     */
    private void computePageDurations() {
        pageDurations = new int[pageTimes.length];
        int lastEnd = 0;
        for (int i = 0; i < pageDurations.length; i++) {
            pageDurations[i] = pageTimes[i] - lastEnd;
            lastEnd = pageTimes[i];
        }
    }

    /**
     * Moves a requested page forward past pages that end at or before 100 ms or last 100 ms or
     * less. For validTimes {50, 3000, 3050, 6000}, page 0 moves to 1, and page 2 moves to 3
     * because 3050 - 3000 = 50. If this runs off the end, the first page before the request whose
     * end time is over 100 ms is returned.
     */
    private int adjustSeekPage(int pageIndex) {
        if (!adjustIndex) {
            return pageIndex;
        }

        int index = pageIndex;
        // 向下偏移
        while (index < validTimes.length && validTimes[index] <= 100) {
            index++;
        }

        // 再向上偏移
        if (index > 0) {
            while (index < validTimes.length && (validTimes[index] - validTimes[index - 1]) <= 100) {
                index++;
            }
        }

        // 如果还偏移到了最后,就从前面开始向上偏移
        if (index == validTimes.length) {
            index = 0;
            // When no earlier page qualifies, the loop stops at pageIndex, so the requested page
            // itself is returned.
            while (index < pageIndex) {
                if (validTimes[index] > 100) {
                    break;
                }
                index++;
            }
        }
        return index;
    }



    /**
     * Page position to content index; with contentIndexes {2, 5, 7}, position 1 gives 5. A missing
     * map or an out-of-range position returns the argument unchanged.
     */
    private int mapToContent(int page) {
        if (contentIndexes == null) return page;

        return (page >= 0 && page < contentIndexes.length) ? contentIndexes[page] : page;
    }

    /**
     * Reverse of mapToContent by linear search; the first match wins. With {2, 5, 7}, 5 gives 1,
     * while 4 matches nothing and comes back as 4.
     */
    private int mapToPage(int contentIndex) {
        if (contentIndexes == null) return contentIndex;

        for (int i = 0; i < contentIndexes.length; ++i) {
            if (contentIndexes[i] == contentIndex)
                return i;
        }
        return contentIndex;
    }

    public boolean isBusy() {
        synchronized (this) {
            return busy;
        }
    }

    /**
     * Plays from an offset inside the current page by adding the previous page's end time: with
     * pageTimes {3000, 5000}, pageIndex 1 and seekTime 500, play starts at 3500. The audio
     * listener is told before the range check, so it fires even when nothing plays.
     */
    public void seekInPage(int seekTime) {
        if (audioListener != null) {
            audioListener.onAudioStart();
        }
        if (pageIndex >= 0 && pageIndex < pageTimes.length) {
            if (pageIndex == 0) {
                audioPlayer.playFrom(seekTime);
            } else {
                audioPlayer.playFrom( pageTimes[pageIndex - 1] + seekTime);
            }
            notifyAudioTarget(true);
        }
    }

    public void setBusy(boolean busy) {
        synchronized (this) {
            this.busy = busy;
        }
    }

    /**
     * Returns this so the call can be chained after a constructor.
     */
    public PhotoAudioPlayer setAdjustIndex(boolean b) {
        adjustIndex = b;

        return this;
    }

    public void setKeepPlaying(boolean b) {
        this.keepPlaying = b;
    }

    @Override
    public void setAudioTarget(final AudioTarget audioTarget) {
        this.audioTarget = audioTarget;
    }

    @Override
    public void setNotifyEnabled(boolean b) {
        notifyEnabled = b;
    }

    public void notifyAudioTarget(boolean isStart) {
        if (audioTarget != null && notifyEnabled) {
            audioTarget.onPlayStateChanged(isStart);
        }
    }

    /**
     * 获取当前播放时间
     *
     * @return
     */
    public int getCurrentTime() {
        return (audioPlayer != null) ? audioPlayer.getCurrentTime() : 0;
    }

    //获取音频总时长
    @Override
    public int getDuration() {
        return audioPlayer != null ? audioPlayer.getDuration() : 0;
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(final int currentTime, final ePlayerStatus status, PlayerInfo info) {
        // Stored before the busy and pause checks, so later pause and stop reports carry the
        // newest time.
        lastTime = currentTime;
        if (isBusy()) {
            return;
        }
        if (this.pausedTime > 0) {
            // updates are discarded while paused
            return;
        }

        // Exceptions from page handling are logged here and do not reach the inner player.
        try {
            Log.i("dbg", this.getClass().getSimpleName() + "ori status update" + currentTime);
            updateStatus(currentTime, status, info);
        } catch (Exception e) {
            Log.i("dbg", this.getClass().getSimpleName() + "Exception");
            e.printStackTrace();
        }
    }

    /**
     * Runs once for each accepted progress tick. It reports progress, then either advances a
     * running delay or checks whether the current page has reached its end.
     */
    public void updateStatus(final int currentTime, final ePlayerStatus status, PlayerInfo info) {
        if (stopped || status == ePlayerStatus.Stop) {
            // when stopped the status is only forwarded
            if (callback != null) {
                callback.onProgress(currentTime, status, null);
            }
            return;
        }
        // The callback receives the time within the page, while the activity listener receives
        // both that time and the absolute time.
        if (pageIndex >= 0 && pageIndex < pageTimes.length) {
            pageController.onPageActive(mapToPage(pageIndex));
            if (callback != null) {
                //进度条
                callback.onProgress(getCurrentPageTime(), status, null);
            }
            if (activityListener != null) {
                activityListener.onProgressUpdate(getCurrentPageTime(), currentTime, getDuration(), status, false);
            }
        }
        if (delayType != eDelayType.NotDelay) {
            if (delayType == eDelayType.DelayAfterPage) {
                Log.v(TAG, "updateStatus follow delay");
                long now = new Date().getTime();
                long wait = 0;
                // The wait scales with the page length: a 4000 ms page waits 5200 ms in FollowRead
                // and 1200 ms in Read, and in any other mode the wait is 0, so the next tick ends
                // it.
                if (this.playMode == ePhotoShowPlayMode.FollowRead) {
                    wait = (long) ((double) pageDurations[pageIndex] * 1.3);
                }else if (this.playMode == ePhotoShowPlayMode.Read) {
                    wait = (long) ((double) pageDurations[pageIndex] * 0.3);
                }
                if (now - startTime > wait) {
                    Log.v(TAG, "updateStatus follow end");
                    if (this.playMode == ePhotoShowPlayMode.FollowRead) {
                        // Follow-read stops at the start of the page just heard, and the
                        // controller is told that the page finished and playback stopped.
                        pausePlaying(true);
                        pageController.onPageFinished(mapToPage(pageIndex));
                        pageController.onStopped();
                        notifyAudioTarget(false);
                    } else {
                        if (contentIndexes == null || contentIndexes.length == 0) {
                            pageIndex++;
                        } else {
                            // With contentIndexes {2, 5, 7}, index 5 is position 1, so the next
                            // index is 7; from 7 there is no next position, so pageIndex becomes
                            // pageTimes.length.
                            pageIndex = (mapToPage(pageIndex) + 1 < contentIndexes.length) ? contentIndexes[mapToPage(pageIndex) + 1] : pageTimes.length;
                        }
                        // Goes on unless the index ran past the page times or landed on the last
                        // content index.
                        if (pageIndex != pageTimes.length && (contentIndexes == null||contentIndexes.length <= 0||pageIndex != contentIndexes[contentIndexes.length - 1])) {
                            pageController.onPageChanged(mapToPage(pageIndex));
                            // The audio stays paused; the next ticks count down pageDelay from now
                            // in the branch below.
                            if (pageDelay > 0) {
                                Log.v(TAG, "updateStatus next page delay after follow read");
                                startTime = now;
                                delayType = eDelayType.DelayBeforePageStart;
                            } else {
                                Log.v(TAG, "updateStatus next page after follow read");
                                delayType = eDelayType.NotDelay;
                                audioPlayer.play();
                            }
                        } else {
                            Log.v(TAG, "updateStatus follow end asset: this should not reach!!!!");
                            finishPlayback();
                            delayType = eDelayType.NotDelay;
                        }
                    }
                }
            } else if (delayType == eDelayType.DelayBeforePageStart) {
                Log.v(TAG, "updateStatus delay before page");
                long now = new Date().getTime();
                // Once pageDelay ms have passed, the delay is cleared and playback resumes unless
                // keepPlaying is set.
                if (now - startTime > pageDelay) {
                    delayType = eDelayType.NotDelay;
                    startTime = 0;
                    if (!keepPlaying) {
                        audioPlayer.play();
                    }
                }
            }
        } else if (pageIndex >= 0 && ((contentIndexes != null && contentIndexes.length != 0) ? mapToPage(pageIndex) < contentIndexes.length : pageIndex < pageTimes.length)) {
            Log.v(TAG, String.format("updateStatus check page %d page timelength %s currentTime %s", pageIndex, pageTimes[pageIndex], currentTime));
            // With a page end of 5000 and a threshold of 80, the page finishes on the first tick
            // past 4920.
            if (pageTimes[pageIndex] < (currentTime + threshold)) {
                Log.v(TAG, String.format("updateStatus page finish : %d", pageIndex));
                pageController.onPageFinished(mapToPage(pageIndex));
                // Without auto-play, any page except the last is rewound to its start and
                // pausePlaying leaves pageIndex as it was.
                if (!autoPlay && pageIndex != pageTimes.length - 1) {
                    Log.v(TAG, "updateStatus not autoplay, stop play");
                    pausePlaying(true);
                    pageController.onStopped();
                    notifyAudioTarget(false);
                } else {
                    if (playMode == ePhotoShowPlayMode.FollowRead) {
                        Log.v(TAG, "updateStatus follow start");
                        // Pausing here starts the DelayAfterPage timer, which the delay branch
                        // above checks on later ticks.
                        pauseWithDelay(eDelayType.DelayAfterPage);
                    } else if (pageIndex == pageTimes.length - 1 || ((contentIndexes != null&& contentIndexes.length > 0) && mapToPage(pageIndex) == contentIndexes.length - 1)) {
                        Log.v(TAG, "updateStatus last page, play stop");
                        if (contentIndexes == null || contentIndexes.length == 0) {
                            // pageIndex is moved past the last page before finishPlayback; a
                            // looping track then resets it through playPage(0).
                            pageIndex++;
                        } else {
                            pageIndex = (mapToPage(pageIndex) + 1 < contentIndexes.length) ? contentIndexes[mapToPage(pageIndex) + 1] : pageTimes.length;
                        }
                        finishPlayback();
                    } else {
                        // Advances only when the last page ends later than this one; otherwise
                        // pageIndex stays where it is.
                        if (pageIndex < pageTimes.length - 1 && pageTimes[pageTimes.length - 1] > pageTimes[pageIndex]) {
                            if (contentIndexes == null || contentIndexes.length == 0) {
                                pageIndex++;
                            } else {
                                pageIndex = (mapToPage(pageIndex) + 1 < contentIndexes.length) ? contentIndexes[mapToPage(pageIndex) + 1] : pageTimes.length;
                            }
                            pageController.onPageChanged(mapToPage(pageIndex));
                        }
                        if (pageDelay > 0) {
                            Log.v(TAG, "updateStatus delay before page start");
                            // The new page is announced first, then the audio pauses for pageDelay
                            // ms.
                            pauseWithDelay(eDelayType.DelayBeforePageStart);
                        }
                    }
                }
            }
        } else {
            Log.v(TAG, "updateStatus index out of range, stoped");
            // An index outside the pages ends playback.
            finishPlayback();
        }
    }

    private boolean looping;

    /** The track repeats from its first page when it ends, until it is paused, stopped or switched. */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * stop() always runs, but the controller's finish callbacks run only once until playback
     * restarts; a looping track starts over instead.
     */
    public void finishPlayback() {
        // A looping track starts over from its first page instead of finishing.
        if (looping) {
            // playPage also clears stopped and the delay state, so a later finish can report
            // again.
            playPage(0);
            return;
        }
        // stop() runs before the flag check, so the callback receives a Stop report on every call.
        stop();
        if (!stopped) {
            pageController.onPlaybackFinished();
            pageController.onStopped();
            stopped = true;
        }
    }

    /**
     * Pauses the audio and starts the timer for the chosen delay. pausedTime is not set, so
     * onProgress still passes ticks on to updateStatus for the delay check.
     */
    public void pauseWithDelay(eDelayType _delayType) {
        audioPlayer.pause();
        delayType = _delayType;
        startTime = new Date().getTime();
    }

    @Override
    public void onPaused() {
        notifyPaused();
    }

    /**
     * The track ran out, possibly before the last page's end came within the threshold: playback
     * ends here, and no further track follows.
     */
    @Override
    public String onComplete() {
        finishPlayback();
        return null;
    }

    //设置默认播放控制器
    @Override
    public void setPageController(PageController controller) {
        // A null argument installs a new DefaultPageRecorder rather than leaving no controller.
        if (controller == null) {
            pageController = new DefaultPageRecorder();
        } else {
            pageController = controller;
        }
    }

    @Override
    public void setSpeed(final float speed) {
        if (audioPlayer != null) {
            audioPlayer.setSpeed(speed, null);
        }
    }

    //重播
    @Override
    public void start() {
        if (audioListener != null){
            audioListener.onAudioStart();
        }

        if (null != this.pageController) {
            pageController.onPageActive(mapToPage(pageIndex));
        }
        // busy makes onProgress drop updates while these fields change.
        setBusy(true);
        // The delay start is moved forward by the length of the pause, so the part of the wait
        // already passed is kept: a delay begun at 10000, paused at 11000 and resumed at 15000
        // gets startTime 14000.
        if (delayType != eDelayType.NotDelay && pausedTime != 0) {
            startTime += new Date().getTime() - pausedTime;
        }
        pausedTime = 0;
        stopped = false;
        setBusy(false);

        // A page ending at 100 ms or later resumes from the current position; a shorter page goes
        // through playPage, which re-seeks and may skip ahead. An out-of-range page or a completed
        // track restarts at page 0.
        if (pageIndex >= 0 && pageIndex < pageTimes.length && !audioPlayer.isComplete()) {
            notifyAudioTarget(true);
            if (pageTimes[pageIndex] >= 100) {
                audioPlayer.play();
                if (audioListener != null){
                    audioListener.onAudioStart();
                }
            } else {
                playPage(pageIndex);
            }
        } else {
            playPage(0);
        }
    }

    @Override
    public void play() {
        start();
    }

    /** Plays on from the time given, in milliseconds from the start of the audio. */
    public void playFrom(int time) {
        // seekToTime pauses at the new position and start() then resumes it; a time outside the
        // track is ignored, so playback resumes where it was.
        seekToTime(time);
        play();
    }

    //设置播放模式
    @Override
    public void setPlayMode(ePhotoShowPlayMode mode) {
        // Setting the current mode again returns early without calling the inner player.
        // FollowRead puts the inner player in listen mode, the same as Listen.
        if (mode == playMode) {
            return;
        }

        switch (mode) {
            case Read:
                audioPlayer.enterReadMode();
                break;
            case Listen:
                audioPlayer.enterListenMode();
                break;
            case FollowRead:
                audioPlayer.enterListenMode();
                break;
            default:
                break;
        }
        playMode = mode;
    }

    /**
     * 获取总页数
     *
     * @return
     */
    @Override
    public int getPageCount() {
        // Counts the entries of pageTimes, not content positions.
        return pageTimes.length;
    }

    @Override
    public int getCurrentPage() {
        // Returns the page position when a content map exists and the raw index otherwise.
        return (contentIndexes == null || contentIndexes.length == 0) ? pageIndex : mapToPage(pageIndex);
    }

    @Override
    public int getCurrentPageDuration() {
        return getPageDuration(pageIndex);
    }

    /**
     * 获取对应页的播放时长
     *
     * @param page
     * @return
     */
    @Override
    public int getPageDuration(int page) {
        // The argument is first converted with SElmTask.getContentIndexsPage. The end time is
        // capped at the track duration, and the previous page's end is then taken off without
        // going below 0. Results of 100 ms or less count as 0: with pageTimes {3000, 5000} and a
        // duration of 4500, page 1 gives 4500 - 3000 = 1500.
        page = SElmTask.getContentIndexsPage(contentIndexes, page);
        if (pageTimes == null || page < 0 || page >= pageTimes.length) {
            return 0;
        }
        int val = pageTimes[page];
        if (val < 100) {
            return 0;
        }

        int duration = getDuration();
        if (val > duration && duration != 0) {
            val = duration;
        }

        if (page > 0) {
            val -= (pageTimes[page - 1] > val) ? val : pageTimes[page - 1];
        } else if (page != 0) {
            val = 0;
        }

        if (val > 100) {
            return val;
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPageTime() {
        // Time elapsed inside the current page. It is 0 when the page ends below the threshold or
        // when the time is within the threshold of the page end: with pageTimes {3000, 5000} and
        // page 1, 3700 gives 700, but 4950 gives 0.
        if (pageIndex >= 0 && pageIndex < pageTimes.length) {
            int val = pageTimes[pageIndex];
            int duration = getDuration();
            if (val > duration && duration != 0) {
                val = duration;
            }
            if (val < threshold) {
                return 0;
            }
            int time = audioPlayer.getCurrentTime();
            if (val - time < threshold) {
                return 0;
            }

            int pageEnd = 0;
            if (pageIndex > 0) {
                pageEnd = pageTimes[pageIndex - 1];
            }
            if (time > pageEnd) {
                return time - pageEnd;
            }
        }
        return 0;
    }

    @Override
    public boolean hasPageAudio(int seconds) {
        // True when the page's span is over 100 ms, or when it is page 0 and ends at 100 ms or
        // later; the argument is converted with SElmTask.getContentIndexsPage.
        int page = SElmTask.getContentIndexsPage(contentIndexes, seconds);
        if (pageTimes != null && page >= 0 && page < pageTimes.length) {
            int val = pageTimes[page];
            if (val < 100) {
                return false;
            }
            if (page > 0) {
                return (val - pageTimes[page - 1]) > 100;
            }
            return true;
        }
        return false;
    }

    //获取播放状态
    @Override
    public boolean isPlaying() {
        // Also true during a page delay while the inner player is paused, so toggle and
        // togglePlayPause stop the track in that state.
        return (audioPlayer.getStatus() == ePlayerStatus.Playing || delayType != eDelayType.NotDelay);
    }

    //获取暂停状态
    @Override
    public boolean isPaused() {
        return (audioPlayer != null && audioPlayer.getStatus() == ePlayerStatus.Pause);
    }

    //获取停止状态
    @Override
    public boolean isStopping() {
        return (audioPlayer != null && audioPlayer.getStatus() == ePlayerStatus.Stop);
    }

    //获取是否播放状态
    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isTestVersion() {
        return false;
    }

    //播放当前页
    @Override
    public void playPage(int page) {
        // An out-of-range page falls back to 0. After adjustSeekPage and mapToContent, the seek
        // point is the previous page's end: with pageTimes {3000, 5000, 9000}, page 2 starts at
        // 5000.
        if (page < 0 || page >= pageTimes.length) {
            page = 0;
        }
        notifyAudioTarget(true);
        stopped = false;
        Log.v(TAG, String.format("playPage %d", page));
        setBusy(true);
        int seekTime = 0;
        try {
            int val = adjustSeekPage(page);
            pageIndex = mapToContent(val);
            if (pageIndex == 0) {
                seekTime = 0;
            } else if (pageIndex > 0 && pageIndex < pageTimes.length) {
                seekTime = pageTimes[pageIndex - 1];
            } else if (contentIndexes != null && contentIndexes.length != 0 && (contentIndexes[0] != 0)) {
                seekTime = contentIndexes[0] - 1 < pageTimes.length ? pageTimes[contentIndexes[0] - 1] : pageTimes[pageTimes.length - 1];
            }

            // Clearing the delay and pause state while busy keeps onProgress from acting on
            // half-changed fields.
            delayType = eDelayType.NotDelay;
            startTime = 0;
            pausedTime = 0;
        } finally {
            setBusy(false);
        }

        audioPlayer.playFrom(seekTime);
        if (audioListener != null){
            audioListener.onAudioStart();
        }
        pageController.onPageChanged(mapToPage(pageIndex));
    }

    //跳到指定页并暂停
    @Override
    public boolean seekToPage(int page) {
        // Chooses the page the same way as playPage, but seeks and pauses instead of playing; an
        // out-of-range page returns false and changes nothing.
        if (page >= 0 && page < pageTimes.length) {
            Log.v(TAG, String.format("seekToPage %d", page));
            setBusy(true);
            int seekTime = 0;
            try {
                int val = adjustSeekPage(page);
                pageIndex = mapToContent(val);
                if (pageIndex == 0) {
                    seekTime = 0;
                } else if (pageIndex > 0 && pageIndex < pageTimes.length) {
                    seekTime = pageTimes[pageIndex - 1];
                } else if (contentIndexes != null && contentIndexes.length != 0 && (contentIndexes[0] != 0)) {
                    seekTime = contentIndexes[0] - 1 < pageTimes.length ? pageTimes[contentIndexes[0] - 1] : pageTimes[pageTimes.length - 1];
                }

                delayType = eDelayType.NotDelay;
                startTime = 0;
                pausedTime = 0;
            } finally {
                setBusy(false);
            }

            audioPlayer.seekTo(seekTime);
            audioPlayer.pause();
            if (audioListener != null) {
                audioListener.onAudioPause();
            }
            return true;
        }
        return false;
    }

    /**
     * 在页中移动时间
     *
     * @param currentPagePlayerTime
     */
    @Override
    public void seekToInCurrentPageTime(int currentPagePlayerTime) {
        Log.i("seekToInCurrentPageTime","--seekToInCurrentPageTime--" + currentPagePlayerTime + "--index--"+pageIndex);
        // An index past the last page is clamped to the last page before seeking; the offset
        // itself is not range-checked.
        if (pageIndex >= pageTimes.length){
            pageIndex = pageTimes.length-1;
        }
        if (pageIndex >= 0) {
            if (pageIndex == 0) {
                Log.i("seekToInCurrentPageTime","--seekTime000000--" + currentPagePlayerTime);
                audioPlayer.seekTo(currentPagePlayerTime);
            } else {
                Log.i("seekToInCurrentPageTime","--seekTime--" +  pageTimes[pageIndex - 1] + currentPagePlayerTime);
                audioPlayer.seekTo(pageTimes[pageIndex - 1] + currentPagePlayerTime);
            }
        }
    }

    /**
     * 在文章中移动时间(跳页)
     *
     * @param totalPageSeconds
     */
    @Override
    public void seekToTime(int totalPageSeconds) {
        // Times below 0 or past the last page end are ignored.
        if (totalPageSeconds < 0 || totalPageSeconds > pageTimes[pageTimes.length - 1]) {
            return;
        }

        if (audioPlayer == null) {
            return;
        }

        int seekTime = totalPageSeconds;
        setBusy(true);
        // find page index from time;
        for (int i = 0; i < pageTimes.length; i++) {
            if (seekTime < pageTimes[i]) {
                pageIndex = i;
                break;
            }
        }

        delayType = eDelayType.NotDelay;
        startTime = 0;
        pausedTime = 0;
        setBusy(false);

        // The seek leaves the track paused, and the audio listener hears a pause.
        audioPlayer.seekTo(seekTime);
        audioPlayer.pause();
        if (audioListener != null){
            audioListener.onAudioPause();
        }
    }

    //暂停当前页
    @Override
    public void pausePlaying(final boolean atPageEnd) {
        if (audioListener != null){
            audioListener.onAudioPause();
        }
        if (callback != null) {
            callback.onProgress(lastTime, ePlayerStatus.Pause, null);
        }

        if (pageController != null) {
            pageController.onPagePaused(mapToPage(pageIndex));
        }
        // Only the first pause is timed, and pausedTime stays non-zero until a start, seek or
        // playPage clears it, so onProgress drops ticks until then.
        if (pausedTime == 0) {
            pausedTime = new Date().getTime();
        }
        // Rewinds to the start of the current page, which is 0 for page 0.
        if (atPageEnd && pageIndex < pageTimes.length) {
            int seekTime = 0;
            if (pageIndex > 0) {
                seekTime = pageTimes[pageIndex - 1];
            }

            audioPlayer.seekTo(seekTime);
            audioPlayer.pause();
            stopped = false;
        }

        audioPlayer.pause();
        if (audioListener != null){
            audioListener.onAudioPause();
        }
        notifyAudioTarget(false);
        delayType = eDelayType.NotDelay;
        startTime = 0;
    }

    @Override
    public void notifyPaused() {
        if (callback != null) {
            callback.onProgress(lastTime, ePlayerStatus.Pause, null);
        }
        delayType = eDelayType.NotDelay;
        startTime = 0;
        notifyAudioTarget(false);
    }

    //关闭数据清理
    @Override
    public void release() {
        // Drops the listener and controller references; the inner player is neither stopped nor
        // released.
        audioListener = null;
        pageController = null;
        callback = null;
        activityListener = null;
    }

    @Override
    public void stop() {
        if (audioListener != null) {
            audioListener.onAudioStop();
        }
        notifyAudioTarget(false);
        delayType = eDelayType.NotDelay;
        audioPlayer.stop();
        if (callback != null) {
            callback.onProgress(lastTime, ePlayerStatus.Stop, null);
        }
    }

    /**
     * DelayBeforePageStart holds for pageDelay ms before a new page plays; DelayAfterPage waits a
     * multiple of the page length after a page ends.
     */
    enum eDelayType {
        NotDelay,
        DelayBeforePageStart,
        DelayAfterPage
    }

    /**
     * 播放/停止切换
     */
    @Override
    public void toggle() {
        // A playing track or a pending delay is stopped; anything else is started.
        if (isPlaying()) {
            stop();
        } else {
            start();
        }
    }

    /**
     * 播放  暂停
     */
    @Override
    public void togglePlayPause() {
        // The resume path matches start(), except that an unprepared inner player resumes at
        // lastTime when lastTime lies inside the current page: with pageTimes {3000, 5000}, page 1
        // and lastTime 4200, it seeks to 4200. Otherwise the page replays from its start.
        if (isPlaying()) {
            stop();
        } else {
            if (audioListener != null) {
                audioListener.onAudioStart();
            }
            if (null != this.pageController) {
                pageController.onPageActive(mapToPage(pageIndex));
            }
            setBusy(true);
            if (delayType != eDelayType.NotDelay && pausedTime != 0) {
                startTime += new Date().getTime() - pausedTime;
            }
            pausedTime = 0;
            stopped = false;
            setBusy(false);
            if (!audioPlayer.isPrepared()) {
                int start = 0;
                if (pageIndex > 0) {
                    start = pageTimes[pageIndex - 1];
                }
                if (lastTime > start && pageIndex < pageTimes.length && lastTime < pageTimes[pageIndex]) {
                    audioPlayer.seekTo(lastTime);
                    audioPlayer.play();
                } else {
                    playPage(pageIndex);
                }
            } else if (pageIndex >= 0 && pageIndex < pageTimes.length && !audioPlayer.isComplete()) {
                notifyAudioTarget(true);
                if (pageTimes[pageIndex] >= 100) {
                    audioPlayer.play();
                    if (audioListener != null) {
                        audioListener.onAudioStart();
                    }
                } else {
                    playPage(pageIndex);
                }
            } else {
                playPage(0);
            }
        }
    }

    //跳到最后一页
    @Override
    public String skipToEnd() {
        // Reports the finish once and moves to the last content index or the last page without
        // stopping the inner player; it returns null.
        if (!stopped) {
            pageController.onPlaybackFinished();
            stopped = true;
        }
        if (audioListener != null) {
            audioListener.onAudioStop();
        }
        pageIndex = (contentIndexes != null && contentIndexes.length != 0) ?
                contentIndexes[contentIndexes.length - 1] : pageTimes.length - 1;
        notifyAudioTarget(false);

        return null;
    }

    @Override
    public boolean hasAudio() {
        return true;
    }

    public ePlayerStatus getStatus() {
        return audioPlayer.getStatus();
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public void setActivityListener(ActivityEventListener listener) {
        activityListener = listener;
    }

    public void setAudioListener(AudioListener l) {
        this.audioListener = l;
    }

    @Override
    public void addActivityListener(ActivityEventListener listener) {

    }

    @Override
    public void preloadPage(int index) {

    }
}
