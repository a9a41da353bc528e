package com.quanevan.tyty.inst.ui.opw.ui.step;

import androidx.viewpager.widget.ViewPager;

import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

import i8.PlayerInfo;
import audio.AudioPlayerCallbacks;
import i8.PlayerCallback;
import audio.PlayerEvent;

import java.util.List;

import li.AudioSwitch;
import page.PlaybackController;

import audio.AudioControlView;
import z8.PageController;
import audio.AudioPlayer2;

/**
 * Allows for handling the audio in an Agc pic view step
 */
public class AgcPicAudio implements PlaybackController, PageController, ViewPager.OnPageChangeListener {

    private final ViewPager pager;

    private final AudioPlayer2 player;

    private final int pageCount;

    /**
     * Create a new audio player for an agc pic view step
     * @param pager the view pager
     * @param audios the audios
     * @param listener the playback listener
     */
    public AgcPicAudio(ViewPager pager, List<AgcAudioItem> audios, PlayerCallback listener) {
        this.pager = pager;
        // Page changes drive playback, so the pager must be set before any page is selected.
        pager.addOnPageChangeListener(this);

        this.pageCount = audios.size();
        player = new AudioPlayer2(audios, 100);
        player.setCallback(listener);
    }

    @Override
    public void onPageChanged(int index) {
        // Changing the page this way also fires onPageSelected, which starts that page's audio;
        // selecting the page already shown fires nothing.
        pager.setCurrentItem(index, true);
    }

    public void pausePlayback() {
        player.pause(false);
    }

    public void resumePlayback() {
        player.resume();
    }

    @Override
    public void onPageFinished(int index) {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onPageActive(int index) {
        // The index is ignored; whatever item is loaded goes back to its start.
        player.seekTo(0);
    }

    @Override
    public boolean onClickItem(int position) {
        return false;
    }

    @Override
    public void onPagePaused(int newActiveIndex) {
    }

    /**
     * Pause if the media is currently playing or play if the media is currently paused.  NB this may be thought of as 'toggle play and pause'
     *
     * @return the player status after this method is called.
     * True for playing, false for paused
     */
    public boolean togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                pausePlayback();
                return false;
            } else {
                resumePlayback();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // Page position doubles as the audio index, so pages and audio items are expected to be in
        // the same order.
        if (player != null) {
            if (position >= 0 && position < pageCount) {
                player.playAt(position);
            } else {
                player.stop();
            }
        }
    }

    @Override
    public void onPlaybackFinished() {
        // does nothing when finished
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStopped() {
        // Stopping the host only pauses, keeping the current item and position for a later resume;
        // release() is what stops and frees the player.
        pausePlayback();
    }

    @Override
    public void release() {
        if (player != null) {
            // Playback is stopped before the player is released.
            player.stop();
            player.release();
        }
    }

    @Override
    public AudioControlView getControlView() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Handles the pager and it's audio
     * @param pager the pager to handle
     * @param audios the audio
     * @param callback the audio callback
     * @return a new instance of this class
     */
    public static AgcPicAudio create(ViewPager pager, List<AgcAudioItem> audios, PlayerCallback callback) {
        return new AgcPicAudio(pager, audios, callback);
    }

    public static AgcPicAudio createWithCallback(ViewPager pager, List<AgcAudioItem> audios, AudioSwitch callback) {
        // The listener forwards player events, errors and readiness to the shared
        // AudioPlayerCallbacks helpers, passing itself as the source.
        return new AgcPicAudio(pager, audios, new PlayerCallback() {
            @Override
            public void onPlayerEvent(PlayerEvent playerEvent) {
                AudioPlayerCallbacks.notifyEvent(this, playerEvent);
            }

            @Override
            public void onProgress(int index, ePlayerStatus ePlayerStatus, PlayerInfo playerInfo) {

            }

            @Override
            public void onError(int code, int extra) {
                AudioPlayerCallbacks.notifyError(this, code, extra);
            }

            @Override
            public void onPlayStart() {
                AudioPlayerCallbacks.notifyStart(this);
            }

            @Override
            public String onComplete() {
                // Each request for a following source turns the given switch off and supplies
                // none.
                callback.setPlaying(false);
                return null;
            }

            @Override
            public void onPaused() {

            }
        });
    }
}
