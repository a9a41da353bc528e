/*
 * Ties one run of ViewPager pages, from firstPage to lastPage, to a single audio track that break
 * points cut into per-page segments. When an audio URL exists, the main constructor builds a
 * sequencer with two players: "original" plays the whole track and "pointRead" plays tapped
 * points. It starts on "original". Selecting a page seeks to that page's segment, and taps switch
 * to point reading. Pauses store the original player's time in savedPosition, which page changes
 * and stops reset to -1. Without audio, only a timer that hides the controls on the last page is
 * used. release() detaches the listener and frees the players and the timer.
 */
package com.quanevan.tyty.inst.ui.opw.ui.step;

import lesson.ContentItem;
import lesson.ProcedureData;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import playback.OriginalPlayback;

import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;

import i8.AudioListener;
import i8.PlayerCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import li.AudioSwitch;
import page.PlaybackController;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadBtnListener;

import audio.AudioControlView;
import audio.AudioManager2;
import z8.PageController;

public class PicAudioStep implements PlaybackController, iPointReadBtnListener, PageController, ViewPager.OnPageChangeListener {

    /**
     * When true, selecting a page starts playback, the end of a page does not stop the sequencer,
     * and page requests from the sequencer move the pager. Only the AudioListener constructor sets
     * it.
     */
    boolean autoPlay = false;
    private ViewPager viewPager;
    private PhotoAudioPlayer audioPlayer;
    private AudioManager2<String> audioSequencer;

    /**
     * Break points as AudioInfo gives them; PhotoAudioPlayer receives them scaled by toMillis,
     * while OriginalPlayback receives them unscaled.
     */
    private int[] timePoints;
    /**
     * Inclusive pager positions of this step, e.g. firstPage 4 and pageSize 3 give lastPage 4 + 3
     * - 1 = 6.
     */
    private int firstPage, lastPage;

    /**
     * Point-read item last started by onClickItem, -1 when none; tapping the same index again
     * resets it to -1.
     */
    private int selectedIndex = -1;
    private AudioSwitch callback;

    private AudioControlView controlView;
    private Timer timer;
    private OriginalPlayback pointReadController;
    /**
     * Original player's time captured at a pause, in the units getCurrentTime returns; -1 means
     * resumeAudio restarts the current page from its beginning.
     */
    private int savedPosition = -1;

    /**
     * No AudioListener or AudioSwitch is passed, so callback is null and scheduleHide never arms a
     * timer.
     */
    public PicAudioStep(ViewPager viewPager, int firstPage, int pageSize, AudioInfo audioInfo, List<SPagePointRead> talkInfos, PlayerCallback playerCallback) {
        this(viewPager, firstPage, pageSize, audioInfo, talkInfos, playerCallback, null, null);
    }

    /**
     * Passes a null PlayerCallback; autoPlay is assigned after delegation, so it is still false
     * while the main constructor runs.
     */
    public PicAudioStep(ViewPager viewPager, int firstPage, int pageSize, AudioInfo audioInfo, List<SPagePointRead> talkInfos, AudioListener audioListener, AudioSwitch audioSwitch, boolean autoPlay) {
        this(viewPager, firstPage, pageSize, audioInfo, talkInfos, null, audioListener, audioSwitch);
        this.autoPlay = autoPlay;
    }

    public PicAudioStep(ViewPager viewPager, int firstPage, int pageSize, AudioInfo audioInfo, List<SPagePointRead> talkInfos, PlayerCallback playerCallback, AudioListener audioListener, AudioSwitch audioSwitch) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.firstPage = firstPage;
        this.lastPage = firstPage + pageSize - 1;
        this.callback = audioSwitch;
        String audioUrl;

        // Without a usable URL, audioSequencer, audioPlayer and pointReadController stay null, and
        // the other methods check for that; scheduleHide gets firstPage, so a timer starts only
        // when the step has a single page and an AudioSwitch.
        if (audioInfo == null || TextUtils.isEmpty(audioInfo.getAudioUrl())) {
            scheduleHide(firstPage);
        } else {
            audioSequencer = new AudioManager2<>();
            audioSequencer.setPlayerCallback(playerCallback);
            audioSequencer.setPageController(this);

            audioUrl = audioInfo.getAudioUrl();
            timePoints = audioInfo.getBreakPoints();
            audioPlayer = new PhotoAudioPlayer(audioUrl, toMillis(timePoints), null, 100);
            audioPlayer.setKeepPlaying(true);
            if (audioListener != null) {
                audioPlayer.setAudioListener(audioListener);
            }
            audioSequencer.addPlayer("original", audioPlayer);

            pointReadController = new OriginalPlayback(audioUrl, timePoints, talkInfos);
            audioSequencer.addPlayer("pointRead", pointReadController);

            // Starts in whole-track mode, so page selection and resume act on the original player
            // until a tap switches modes.
            audioSequencer.switchType("original", false);
        }

        // Created whether or not audio exists, so getControlView never returns null after
        // construction.
        controlView = new AudioControlView(viewPager.getContext(), true);
    }

    /**
     * Collects each content item's point-read data in content order; a start index of -1 is logged
     * and yields null, so callers must check the result.
     */
    public static PicAudioStep create(ViewPager viewPager, ProcedureData iProcedureData, PlayerCallback playerCallback) {
        if (iProcedureData.getStartIndex() != -1) {
            List<SPagePointRead> talkInfos = new ArrayList<>();
            for (ContentItem item : iProcedureData.getContents()) {
                talkInfos.add(item.getPagePointRead());
            }
            return new PicAudioStep(viewPager, iProcedureData.getStartIndex(), iProcedureData.getPageCount(), iProcedureData.getAudioInfo(), talkInfos, playerCallback);
        } else {
            LSLogUtils.smartClassroom("iProcedureData 数据异常  IndexInTotal未赋值");
            return null;
        }
    }

    /**
     * Scales each break point by 1000, e.g. {0, 12, 30} becomes {0, 12000, 30000}; null or empty
     * input gives an empty array.
     */
    private int[] toMillis(int[] timePoints) {
        if (timePoints == null || timePoints.length == 0)
            return new int[0];

        int[] result = new int[timePoints.length];
        for (int i = 0; i < timePoints.length; ++i) {
            result[i] = timePoints[i] * 1000;
        }
        return result;
    }

    @Override
    public AudioControlView getControlView() {
        return controlView;
    }

    @Override
    public boolean onClickItem(int index) {
        if (audioSequencer == null)
            return false;

        audioSequencer.switchType("pointRead", false);
        if (pointReadController != null) {
            if (selectedIndex == index) {
                selectedIndex = -1;
                pointReadController.setPlaying(true);
                return false;
            } else {
                pointReadController.playPoint(viewPager.getCurrentItem() - firstPage, index);
                selectedIndex = index;
                return true;
            }
        }
        return false;
    }

    public void pausePlayback() {
        if (audioSequencer != null) {
            // Saves the time only in original mode, so pausing point reading keeps the earlier
            // resume position.
            if ("original".equals(audioSequencer.getCurrentType())) {
                if (audioPlayer != null)
                    savedPosition = audioPlayer.getCurrentTime();
            }
            audioSequencer.pause(false);
        }
    }

    /**
     * Same saving rule as pausePlayback, but only the original player is paused, not the whole
     * sequencer.
     */
    public void pauseAudio() {
        if (audioPlayer != null && audioSequencer != null) {
            if ("original".equals(audioSequencer.getCurrentType()))
                savedPosition = audioPlayer.getCurrentTime();
            audioPlayer.pausePlaying(false);
        }
    }

    /**
     * Forces original mode, then flips between pause and resume; returns true when playback was
     * started and false when there is no audio.
     */
    public boolean toggleOriginalPlayback() {
        if (audioPlayer != null) {
            audioSequencer.switchType("original", false);
            if (audioPlayer.getStatus() == ePlayerStatus.Playing) {
                pauseAudio();
                return false;
            } else {
                resumeAudio();
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        // The listener is removed first so no page event reaches the players after they are
        // released.
        viewPager.removeOnPageChangeListener(this);
        if (audioSequencer != null) {
            audioSequencer.stop();
            audioSequencer.release();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPageFinished(int index) {
        // In autoPlay, page ends are ignored so the track runs on; otherwise playback stops and
        // the resume position is dropped.
        if (autoPlay)
            return;
        savedPosition = -1;
        if (audioSequencer != null)
            audioSequencer.stop();
    }

    @Override
    public void onPlaybackFinished() {
        if (callback != null)
            callback.setControlsVisible(false);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStopped() {
        pausePlayback();
    }

    @Override
    public void onPageActive(int page) {
        savedPosition = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Without audio, only the hide timer is affected.
        if (audioSequencer == null) {
            scheduleHide(position);
            return;
        }

        // Any page change drops the resume position and point selection and returns to original
        // mode. Pages outside firstPage..lastPage stop audio; pages inside seek to their segment,
        // e.g. position 6 with firstPage 4 seeks to page 2.
        savedPosition = -1;
        selectedIndex = -1;
        audioSequencer.switchType("original", false);
        if (position < firstPage || position > lastPage) {
            audioSequencer.stop();
        } else {
            audioSequencer.seekToPage(position - firstPage);
            if (autoPlay)
                audioPlayer.play();
        }
    }

    @Override
    public void onPageChanged(int requestedIndex) {
        // Receives a step-relative index and moves the pager only in autoPlay, skipping the call
        // when that page is already shown.
        if (!autoPlay)
            return;

        if (firstPage + requestedIndex != viewPager.getCurrentItem())
            viewPager.setCurrentItem(firstPage + requestedIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void stopAudio() {
        if (audioSequencer != null) {
            savedPosition = -1;
            audioSequencer.stop();
        }
    }

    public void resumeAudio() {
        if (audioPlayer == null)
            return;

        // With no saved time, the current page is played from its start; otherwise playback seeks
        // to the saved time and plays.
        if (savedPosition < 0) {
            audioPlayer.playPage(viewPager.getCurrentItem() - firstPage);
        } else {
            audioPlayer.seekToTime(savedPosition);
            audioPlayer.play();
        }
    }

    @Override
    public void onPagePaused(int index) {
    }

    // On the last page, hides the controls after 5 seconds; elsewhere cancels a pending hide.
    private void scheduleHide(int page) {
        // A missing AudioSwitch also only cancels; the timer is not nulled here, which is why the
        // branch below replaces it.
        if (callback == null || page != lastPage) {
            if (timer != null) {
                timer.cancel();
            }
            return;
        }

        // A cancelled java.util.Timer cannot schedule again, so any existing timer is cancelled
        // and replaced by a new one.
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view change is posted to the
                // main handler.
                AppContext.flags.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.setControlsVisible(false);
                        }
                    }
                });
            }
        };
        timer.schedule(task, 5000);
    }
}
