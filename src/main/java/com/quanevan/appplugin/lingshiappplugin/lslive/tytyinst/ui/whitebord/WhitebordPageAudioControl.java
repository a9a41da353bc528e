/*
 * Plays page-synchronised audio through TrtcHelper and mirrors its progress on a WhiteBoardSeekbar
 * whose range is one page's duration in milliseconds. A SINGLE audio is one track cut into pages
 * by the cumulative end times in blockPoint, so a page turn seeks within that track; a MULTIPLE
 * audio has one entry per page in getAudioList(), and a page whose entry is null is timed by a
 * CountDownTimer instead. Callers start with play(audioInfo, listener, pageExChangeListener), then
 * use playAtPageAudio on page turns, clickPlayBtn for the button and playBySeekTimeAtPage for
 * seekbar drags. The shared playerStatus decides whether a seek restarts, pauses or only filters
 * progress, and how updatePagesProgress draws the bar and the icon.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio.AudioInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.WhiteBoardSeekbar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;

import java.io.File;

public class WhitebordPageAudioControl extends WhitebordPageContorl {
    private static final String TAG = "WBPageAudioControl";
    private ePlayerStatus playerStatus;

    private CountDownTimer timer;
    /**
     * Page boundaries from audioInfo.getTimes(); entry p is read as the end of page p and entry
     * p-1 as its start, so with {3000, 7000, 12000} page 1 runs from 3000 to 7000 ms.
     */
    private int[] blockPoint;
    /**
     * Copy of blockPoint that getCurrentPageNum compares positions against; for MULTIPLE it is
     * rewritten into running sums by the three-argument play.
     */
    private int[] totalPoint;
    public WhiteBoardSeekbar whiteBoardSeekbar;
    public TrtcHelper trtcHelper;
    AudioInfo.AudioType audioType;
    private AudioInfo audioInfo;
    private TRTCCloud.BGMNotify listener;
    private boolean isShow;
    int currentPage = 0;
    private AudioPlayerPageExChangeListener pageExChangeListener;

    /**
     * Set by setBgmPosition while playing, so that progress callbacks arriving within 100 ms
     * (SINGLE) or 50 ms (MULTIPLE) of a seek are dropped instead of moving the bar back to the old
     * position.
     */
    private boolean isNeedFilter = false;
    private long startFilterTime;
    private boolean isTouchedBar = false;
    /**
     * Last position written to the start-time label; starting at -1000 makes the first call with 0
     * differ by exactly 1000 and so pass updatePlayTime's threshold.
     */
    private int prePlayTime = -1000;

    public interface AudioPlayerPageExChangeListener {
        void onPlayedPage(int pageNum);
    }

    //获取当前页音频的长度
    private int getCurrentPageLength() {
        // Page 0 or below has length blockPoint[0] and also resets currentPage to 0; a page past
        // the array gives 0, e.g. page 3 with three boundaries.
        int len = 0;
        if (currentPage <= 0) {
            len = blockPoint[0];
            currentPage = 0;
        } else if (currentPage <= blockPoint.length - 1) {
            len = blockPoint[currentPage] - blockPoint[currentPage - 1];
        }
        return len;
    }

    //当前时间的页面属于第几页
    private int getCurrentPageNum(int currentPos) {
        // Counts boundaries strictly below the position: with {3000, 7000, 12000}, 5000 gives page
        // 1 while exactly 3000 still gives page 0.
        int n = 0;
        for (int point : totalPoint) {
            if (currentPos > point)
                n++;
        }
        return n;
    }

    /**
     * Lighter overload: keeps the previously set listeners, leaves totalPoint as a plain copy, and
     * starts playback only for SINGLE audio.
     */
    public void play(AudioInfo audioInfo, int currentPage) {
        this.currentPage = currentPage;
        this.audioType = audioInfo.getAudioType();
        this.blockPoint = audioInfo.getTimes();
        this.totalPoint = blockPoint.clone();
        this.audioInfo = audioInfo;
        whiteBoardSeekbar.setTotalTime(TimeUtil.formatRoundTime(getCurrentPageLength()));
        whiteBoardSeekbar.setSeekbar(0, getCurrentPageLength());
        whiteBoardSeekbar.setStartTime("00:00");
        if (!TextUtils.isEmpty(audioInfo.getAudioUrl())) {
            Logger.d("audioInfo:" + audioInfo + ", duration" + KidsUtils.getAudioDuration(audioInfo.getAudioUrl()) + ", file exists：" + new File(audioInfo.getAudioUrl()).exists());
        } else {
            Logger.d("audioInfo:" + audioInfo);
        }
        if (audioType == AudioInfo.AudioType.SINGLE) {
            playSingleBGM();
            updatePagesProgress(0);
        }
    }

    //单首
    private void playSingleBGM() {
        if (audioInfo == null) {
            return;
        }
        // Marked Playing before the callbacks arrive, so the seek in onStart takes
        // setBgmPosition's filtering branch rather than restarting the track.
        playerStatus = ePlayerStatus.Playing;
        trtcHelper.playBGM(audioInfo.getAudioUrl(), new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int id, int errCode) {
                Logger.d("onBGMStart: " + errCode);//bgm播放开始，errCode：0表示正常，非零表示错误码
                if (listener != null) {
                    listener.onBGMStart(errCode);
                }
                // The track always starts at 0, so each start is moved to the current page's start
                // time.
                setBgmPosition(getCurrentPageTime(currentPage));
                if (errCode == -1) {
                    playerStatus = ePlayerStatus.Stop;
                    updatePagesProgress(errCode);
                }
            }

            /**
             * bgm播放进度，右边总时长，左边当前进度，单位：ms
             */
            @Override
            public void onPlayProgress(int id, long curPtsMS, long durationMS) {
                if (listener != null) {
                    listener.onBGMProgress(curPtsMS, durationMS);
                }
                Logger.d("onBGMProgress: " + curPtsMS + "currentPage:" + currentPage + "getcurrentPageNum" + getCurrentPageNum((int) curPtsMS) + " isNeedFilter:" + isNeedFilter);
                // A single track has no per-page end, so updatePages checks each position against
                // the page boundaries and clamps playback to the current page.
                if (!isNeedFilter) {
                    updatePages((int) curPtsMS);
                } else {
                    if (System.currentTimeMillis() - startFilterTime > 100)
                        isNeedFilter = false;
                    Log.e(TAG, "onBGMProgress: 过滤一帧，防止seekbar滑动闪烁");
                }
            }

            @Override
            public void onComplete(int id, int errCode) {
                Logger.d("onBGMComplete: " + errCode);//bgm播放结束
                if (listener != null) {
                    listener.onBGMComplete(errCode);
                }
                playerStatus = ePlayerStatus.Stop;
                updatePagesProgress(errCode);
            }
        });
    }

    private void playMultipleBGM() {
        // Cancels any timer from a previous page so that a timer and a track never drive the bar
        // at once.
        stopTimer();
        if (audioInfo == null) {
            return;
        }
        // 当前页没有音频时用计时器走进度
        if (audioInfo.getAudioList().get(currentPage) == null) {
            initTimer(getCurrentPageLength());
            startTimer();
            return;
        }
        playerStatus = ePlayerStatus.Playing;
        trtcHelper.playBGM(audioInfo.getAudioList().get(currentPage), new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int id, int errCode) {
                Logger.d("onBGMStart: " + errCode);//bgm播放开始，errCode：0表示正常，非零表示错误码
                if (listener != null) {
                    listener.onBGMStart(errCode);
                }
                if (errCode == -1) {
                    playerStatus = ePlayerStatus.Stop;
                    updatePagesProgress(errCode);
                }
            }

            /**
             * bgm播放进度，右边总时长，左边当前进度，单位：ms
             */
            @Override
            public void onPlayProgress(int id, long curPtsMS, long durationMS) {
                Logger.d("onBGMProgress: " + curPtsMS);
                if (listener != null) {
                    // Each page file starts at 0, so the listener gets the offset of the page
                    // start added, measured against the whole audio's total time.
                    listener.onBGMProgress(getMultipleTotalProgress(currentPage, curPtsMS), audioInfo.getTotalTime());
                }
                if (!isNeedFilter) {
                    // Progress within a page file already equals the seekbar position, so it goes
                    // straight to updatePagesProgress.
                    updatePagesProgress((int) curPtsMS);
                } else {
                    if (System.currentTimeMillis() - startFilterTime > 50)
                        isNeedFilter = false;
                    Log.e(TAG, "onBGMProgress: 过滤一帧，防止seekbar滑动闪烁");
                }
            }

            @Override
            public void onComplete(int id, int errCode) {
                Logger.d("onBGMComplete: " + errCode);//bgm播放结束
                if (listener != null) {
                    listener.onBGMComplete(errCode);
                }
                playerStatus = ePlayerStatus.Stop;
                // With status Stop, updatePagesProgress ignores the argument and snaps the bar to
                // its maximum.
                updatePagesProgress(0);
            }
        });
    }

    //获取整个音频的进度，以设定totalTime
    private long getMultipleTotalProgress(int currentPage, long curPtsMS) {
        // Adds the previous boundary to an in-page position: on page 2 with blockPoint {3000,
        // 7000, ...}, 1500 ms becomes 8500.
        int lastPageTotalProgress = currentPage == 0 ? 0 : blockPoint[currentPage - 1];
        return ((int) curPtsMS) + lastPageTotalProgress;
    }

    /**
     * seekbar移动至时间点
     *
     * @param selectTime 毫秒值
     */
    private void setBgmPosition(int selectTime) {
        Log.e(TAG, "setBgmPosition: " + selectTime + playerStatus);
        // A stopped track cannot be positioned, so it is restarted first and the status set back
        // to Stop, which makes the branch below pause it; a seek from Stop therefore ends in Pause
        // at the new position.
        if (playerStatus == ePlayerStatus.Stop) {
            if (audioType == AudioInfo.AudioType.SINGLE) {
                playSingleBGM();
            } else if (audioType == AudioInfo.AudioType.MULTIPLE) {
                playMultipleBGM();
            }
            playerStatus = ePlayerStatus.Stop;

        }
        trtcHelper.setBGMPosition(selectTime);
        if (playerStatus == ePlayerStatus.Stop || playerStatus == ePlayerStatus.Pause) {
            trtcHelper.pauseBGM();
            playerStatus = ePlayerStatus.Pause;
        } else {
            // Only while playing: opens the short window in which the playback callbacks ignore
            // progress from before the seek.
            isNeedFilter = true;
            startFilterTime = System.currentTimeMillis();
        }
    }

    private void updatePlayTime(int selectTime, boolean forceUpdate) {
        // The label changes only after a move of at least one second unless forced, which keeps
        // per-tick callbacks from rewriting it constantly.
        if (Math.abs(selectTime - prePlayTime) >= 1000 || forceUpdate) {
            prePlayTime = selectTime;
            whiteBoardSeekbar.setStartTime(TimeUtil.formatRoundTime(selectTime));
        }
    }

    /*多图片使用计时器*/

    private void initTimer(final long totalTimer) {
        stopTimer();
        // Ticks every 100 ms; totalTimer may be only the remaining part of the page when resuming
        // or seeking.
        timer = new CountDownTimer(totalTimer, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                int currentPlayTime = (int) (totalTimer - millisUntilFinished);
                Log.e(TAG, "totalTimer:"+totalTimer+"millisUntilFinished:"+millisUntilFinished);
                if (listener != null) {
                    listener.onBGMProgress(getMultipleTotalProgress(currentPage, currentPlayTime), audioInfo.getTotalTime());
                }
                // Page length minus time left gives the absolute position in the page: a 10000 ms
                // page resumed at 4000 runs a 6000 ms timer, and with 5000 left the bar shows
                // 5000.
                updatePagesProgress(getCurrentPageLength() - (int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onBGMComplete(0);
                }
                // Finishing the timer counts as the end of the page, so the bar is drawn full and
                // the play icon shown.
                playerStatus = ePlayerStatus.Stop;
                updatePagesProgress(0);
            }
        };
    }

    private void resumeTimer() {
        Log.e(TAG, "blockPoint[currentPage]: " + blockPoint[currentPage] + "whiteBoardSeekbar.getCurrentProgress():" + whiteBoardSeekbar.getCurrentProgress());
        // The remaining time is read back from the seekbar, which pauseBGM left at the paused
        // position when it cancelled the timer.
        initTimer(getCurrentPageLength() - whiteBoardSeekbar.getCurrentProgress());
        startTimer();
    }

    private void startTimer() {
        // Requires a prior initTimer; any track is stopped and the timer restarted from its full
        // length before the status becomes Playing.
        if (timer != null) {
            trtcHelper.stopBGM();
            timer.cancel();
            timer.start();
            playerStatus = ePlayerStatus.Playing;
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 获取当前页的起始时间点
     */
    public int getCurrentPageTime(int currentPage) {
        // -1 marks a page outside the boundary array; playAtPageAudio checks for it before
        // switching pages.
        if (currentPage == 0)//第一页直接放第一首首音频
            return 0;
        else if (currentPage < 0 || currentPage > blockPoint.length - 1) {
            return -1;
        }
        Log.e(TAG, currentPage + "getCurrentPageTime: " + blockPoint[currentPage - 1]);
        return blockPoint[currentPage - 1];
    }


    /*控件事件调用*/
    public void clickPlayBtn() {
        // Toggles by playerStatus: Playing pauses, Pause resumes the track or the timer, Stop
        // starts again.
        if (playerStatus == ePlayerStatus.Playing) {
            pauseBGM();
        } else if (playerStatus == ePlayerStatus.Pause) {
            if (audioType == AudioInfo.AudioType.MULTIPLE && audioInfo.getAudioList().get(currentPage) == null) {
                resumeTimer();
            } else {
                trtcHelper.resumeBGM();
            }
            playerStatus = ePlayerStatus.Playing;
            whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice_diabled);
        } else if (playerStatus == ePlayerStatus.Stop) {
            // Set before the calls below so that their setBgmPosition seeks without restarting or
            // pausing.
            playerStatus = ePlayerStatus.Playing;
            // A full bar means the page finished: MULTIPLE replays the current page, while SINGLE
            // asks the page listener to return to page 0 when elsewhere and restarts the track.
            if (whiteBoardSeekbar.getCurrentProgress() == whiteBoardSeekbar.getMax()) {
                if (audioType == AudioInfo.AudioType.MULTIPLE) {
                    playMultipleBGM();
                } else {
                    if (pageExChangeListener != null && currentPage != 0)
                        pageExChangeListener.onPlayedPage(0);
                    if (audioType == AudioInfo.AudioType.SINGLE) {
                        playSingleBGM();

                    } else {
                        playMultipleBGM();
                    }
                }
            } else if (whiteBoardSeekbar.getCurrentProgress() == 0 && AudioInfo.AudioType.MULTIPLE == audioType) {
                playMultipleBGM();
            } else {
                playBySeekTimeAtPage(whiteBoardSeekbar.getCurrentProgress());
            }
            whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice_diabled);
        }
    }

    /**
     * 音频播放
     */
    public void play(AudioInfo audioInfo, TRTCCloud.BGMNotify listener, AudioPlayerPageExChangeListener pageExChangeListener) {
        // A new audio always begins on page 0.
        currentPage = 0;
        this.pageExChangeListener = pageExChangeListener;
        this.audioType = audioInfo.getAudioType();
        this.blockPoint = audioInfo.getTimes();
        this.totalPoint = blockPoint.clone();
        if (AudioInfo.AudioType.MULTIPLE == audioType) {
            // For MULTIPLE, times are page lengths turned into running sums: {3000, 4000, 5000}
            // becomes {3000, 7000, 12000} in totalPoint.
            for (int i = 0; i < blockPoint.length; i++) {
                if (i > 0) {
                    totalPoint[i] = totalPoint[i - 1] + blockPoint[i];
                }
            }
        }
        this.audioInfo = audioInfo;
        this.listener = listener;
        whiteBoardSeekbar.setTotalTime(TimeUtil.formatRoundTime(getCurrentPageLength()));
        whiteBoardSeekbar.setSeekbar(0, getCurrentPageLength());
        whiteBoardSeekbar.setStartTime("00:00");
        if (!TextUtils.isEmpty(audioInfo.getAudioUrl())) {
            Logger.d("audioInfo:" + audioInfo + ", duration" + KidsUtils.getAudioDuration(audioInfo.getAudioUrl()) + ", file exists：" + new File(audioInfo.getAudioUrl()).exists());
        } else {
            Logger.d("audioInfo:" + audioInfo);
        }
        if (audioInfo.getAudioType() == AudioInfo.AudioType.SINGLE) {
            playSingleBGM();
        } else if (audioInfo.getAudioType() == AudioInfo.AudioType.MULTIPLE) {
            playMultipleBGM();
        }
    }

    /**
     * 翻页，切换音频
     */
    public void playAtPageAudio(int page) {
        if (audioType == AudioInfo.AudioType.SINGLE) {
            // Pauses first, so a playing or stopped track ends paused at the new page's start
            // rather than carrying on across the turn.
            pauseBGM();
            if (getCurrentPageTime(page) != -1) {
                currentPage = page;
                setBgmPosition(getCurrentPageTime(page));
                // With status Pause this puts the bar at 0 and forces the label to 00:00 before
                // the bar is rescaled to the new page's length.
                updatePagesProgress(0);
                whiteBoardSeekbar.setTotalTime(TimeUtil.formatRoundTime(getCurrentPageLength()));
                whiteBoardSeekbar.setSeekbar(0, getCurrentPageLength());
            }
        } else if (audioType == AudioInfo.AudioType.MULTIPLE && getCurrentPageTime(page) != -1) {
            currentPage = page;
            stopTimer();
            trtcHelper.pauseBGM();
            setBgmPosition(0);
            stopTimer();
            // Forced to Stop so the new page waits for the button; clickPlayBtn then sees progress
            // 0 and calls playMultipleBGM.
            playerStatus = ePlayerStatus.Stop;
            int mLength = getCurrentPageLength();
            whiteBoardSeekbar.setTotalTime(TimeUtil.formatRoundTime(mLength));
            whiteBoardSeekbar.setSeekbar(0, mLength);
            // A page of zero length has nothing to play, so its seekbar is hidden.
            if (mLength > 0) {
                whiteBoardSeekbar.setVisibility(View.VISIBLE);
            } else {
                whiteBoardSeekbar.setVisibility(View.GONE);
            }
            upDataSeekBar(0);
            updatePlayTime(0, true);
            whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice);
        }
    }

    public boolean isAudioPlaying() {
        return playerStatus == ePlayerStatus.Playing;
    }

    public void pauseBGM() {
        // Does nothing before play() has set up audio or after teardown cleared audioType.
        if (audioInfo == null || audioType == null || trtcHelper == null)
            return;
        if (playerStatus != ePlayerStatus.Pause && playerStatus != ePlayerStatus.Stop) {
            // A page without a file runs on the timer; stopping it leaves the bar at its position
            // for resumeTimer to read.
            if (audioType == AudioInfo.AudioType.MULTIPLE && audioInfo.getAudioList().get(currentPage) == null) {
                stopTimer();
            } else {
                trtcHelper.pauseBGM();
            }
            playerStatus = ePlayerStatus.Pause;
            whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice);
        }
    }

    /**
     * Despite its name, the argument is a millisecond offset within the current page, taken from
     * the seekbar.
     */
    public int playBySeekTimeAtPage(int page) {
        Log.e(TAG, "playBySeekTimeAtPage: " + page + "getMax" + whiteBoardSeekbar.getMax());
        // Seeking to the bar's maximum is treated as finishing the page: the bar is drawn full and
        // both track and timer are halted.
        if (page == whiteBoardSeekbar.getMax()) {
            playerStatus = ePlayerStatus.Stop;
            updatePagesProgress(page);
            trtcHelper.pauseBGM();
            stopTimer();
        } else {
            if (audioType == AudioInfo.AudioType.SINGLE) {
                // A single track needs the page start added: page 1 starting at 3000 with offset
                // 1500 seeks to 4500.
                setBgmPosition(getCurrentPageTime(currentPage) + page);
            } else if (audioType == AudioInfo.AudioType.MULTIPLE) {
                if (audioInfo.getAudioList().get(currentPage) != null) {
                    setBgmPosition(page);
                } else {
                    // A timed page gets a new timer for the remaining length, started only if
                    // audio was already playing.
                    initTimer(getCurrentPageLength() - page);
                    if (playerStatus == ePlayerStatus.Playing) {
                        startTimer();
                    }
                }
            }
        }
        whiteBoardSeekbar.setStartTime(TimeUtil.formatRoundTime(page));
        return currentPage;
    }

    //页数不在该范围的停掉bgm并显示时间
    public void updatePages(int currentPos) {
        //BGM需要自己跳
        if (audioType == AudioInfo.AudioType.SINGLE) {
            // Once the position passes into another page, playback is paused and sent back to the
            // current page's start, so a single track never runs on into the next page.
            if (currentPage != getCurrentPageNum(currentPos)) {
                pauseBGM();//自动停掉bgm
                setBgmPosition(getCurrentPageTime(currentPage));
            } else {
                // Converts the track position to an in-page offset: page 1 starting at 3000 and
                // position 4200 give 1200.
                int curProgress = currentPos - getCurrentPageTime(currentPage);
                updatePagesProgress(curProgress);
            }
        }
    }

    @Override
    public void setPageMode(boolean isPageMode) {
        super.setPageMode(isPageMode);
        // Leaving page mode tears down playback and hides the seekbar.
        if (!isPageMode) {
            onDestory();
        }
    }

    public void setTouchedBar(boolean touchedBar) {
        // While true, upDataSeekBar leaves the bar alone so playback updates do not fight the
        // user's drag.
        isTouchedBar = touchedBar;
    }

    /**
     * 改变一页音频+刷新seekBar
     *
     * @param currentProgress seekbar进度
     */
    public void updatePagesProgress(int currentProgress) {
        Log.e(TAG, "updatePagesProgress: " + currentProgress + playerStatus);
        // Playing moves the bar and throttles the label; Stop ignores the argument and shows a
        // finished page; Pause moves the bar and always refreshes the label. A null status draws
        // nothing.
        if (playerStatus == ePlayerStatus.Playing) {
            upDataSeekBar(currentProgress);
            updatePlayTime(currentProgress, false);
            whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice_diabled);
        } else if (playerStatus == ePlayerStatus.Stop) {//播放完且跳页的过程！
            upDataSeekBar(whiteBoardSeekbar.getSeekbar().getMax());
            updatePlayTime(whiteBoardSeekbar.getSeekbar().getMax(), true);
            whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice);
        } else if (playerStatus == ePlayerStatus.Pause) {
            upDataSeekBar(currentProgress);
            updatePlayTime(currentProgress, true);
            whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice);
        }
    }

    private void upDataSeekBar(int currentProgress) {
        if (!isTouchedBar)
            whiteBoardSeekbar.getSeekbar().setProgress(currentProgress);
    }

    public void isShowWhiteBoardSeekBar(boolean show) {
        this.isShow = show;
        if (whiteBoardSeekbar != null) {
            whiteBoardSeekbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void reset() {
        isShow = false;
        if (whiteBoardSeekbar != null) {
            // Keeps the current maximum but moves the bar to 0 and hides it, since isShow was just
            // cleared.
            whiteBoardSeekbar.setSeekbar(0, whiteBoardSeekbar.getMax());
            whiteBoardSeekbar.setStartTime("00:00");
            whiteBoardSeekbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void onDestory() {
        try {
            // Any exception from stopping the track, including one from a missing trtcHelper, is
            // swallowed so the rest of the teardown still runs.
            trtcHelper.stopBGM();
        } catch (Exception e) {
        }
        stopTimer();
        if (audioType != null) {
            // With audioType null, later pauseBGM calls return early and the type branches
            // elsewhere do nothing until play() is called again.
            audioType = null;
        }
        playerStatus = ePlayerStatus.Stop;
        reset();
    }

    public void setPlayBtnStatus(ePlayerStatus status) {
        // Only changes the icon; playerStatus itself is left as it is.
        if (status == null || whiteBoardSeekbar == null) {
            return;
        }
        switch (status) {
            case Stop:
            case Pause:
                whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice);
                break;
            case Playing:
                whiteBoardSeekbar.getmPlayBtn().setImageResource(AppResources.drawable.icon_textbook_voice_diabled);
                break;
            default:
                break;
        }
    }

}
