/*
 * Plays an on-demand video URL in a looping TXVodPlayer and publishes its audio and video into a
 * TRTC room. The close button, play/pause toggle, seek bar, time label and loading spinner all
 * come from the hosting activity's layout. Call setTRTCCloud and setLivingVodPlayerListener before
 * startPlay: without the TRTCCloud startPlay does nothing, and startPlay and stopPlay call the
 * listener without a null check. Player events reach handlePlayEvent, which updates the label,
 * seek bar and spinner.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.player;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.ClickDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.SettingCheckListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

public class LivingVodPlayer {

    private View mContainer;
    private TXVodPlayer mVodPlayer;
    private TXCloudVideoView mVideoView;
    private TextView tvMediaTime;
    private SeekBar mSeekBar;
    private ProgressBar mProgressBar;
    private TRTCCloud mTRTCCloud;
    private ILivingVodPlayerListener mListener;

    /**
     * onStart runs after playback begins in startPlay; onStop gets true when the close path
     * stopped playback and false when release did.
     */
    public interface ILivingVodPlayerListener {
        void onStart();
        void onStop(boolean isClick);
    }

    public LivingVodPlayer(BaseActivity activity) {
        mVodPlayer = new TXVodPlayer(activity);
        // The activity's layout must contain every view looked up in init, or later calls on those
        // views will throw.
        init(activity);
    }

    private void init(final BaseActivity activity) {
        mVodPlayer.setRenderMode(1);
        mVodPlayer.setLoop(true);

        mContainer = activity.findViewById(AppResources.id.include_living_vod_player_view);

        ColorFiltImageView iv_close_video = (ColorFiltImageView) activity.findViewById(AppResources.id.iv_close_video);
        mVideoView = (TXCloudVideoView) activity.findViewById(AppResources.id.tx_cloud_video_view);
        ToggleButton tbPlayerSwitch = (ToggleButton) activity.findViewById(AppResources.id.tb_player_switch);
        tvMediaTime = (TextView) activity.findViewById(AppResources.id.tv_media_time);
        mSeekBar = (SeekBar) activity.findViewById(AppResources.id.seek_bar_player);
        mProgressBar = (ProgressBar) activity.findViewById(AppResources.id.progress_bar_living_vod_player);

        iv_close_video.setOnClickListener(new ClickDispatcher(this, 12));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max and progress come from getDuration and getCurrentPlaybackTime
                // truncated to int, so the dropped thumb position goes back to seek in that same
                // unit; for example, a duration of 125.7 gives a max of 125.
                mVodPlayer.seek(seekBar.getProgress());
                resume();
            }
        });
        tbPlayerSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 2));
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                handlePlayEvent(txVodPlayer, i);
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            }
        });
    }

    public static void onViewClick(LivingVodPlayer presenter, View view) {
        // Stops with isClickClose true, so the listener can tell a user close from a release.
        presenter.stopPlay(true);
    }

    public static void onPlaySwitchChanged(LivingVodPlayer presenter, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            presenter.resume();
        } else {
            presenter.pause();
        }
    }

    /**
     * Each listed event code maps to one UI update, and other codes are ignored. One case fills
     * the label and progress, one sets the label and the bar's max, two show and hide the spinner,
     * and one stops the player directly, which leaves the container visible and does not notify
     * the listener.
     */
    private void handlePlayEvent(TXVodPlayer txVodPlayer, int event) {
        switch (event) {
            case 2005: {
                setMediaTime(txVodPlayer.getCurrentPlaybackTime(), txVodPlayer.getDuration());
                mSeekBar.setProgress((int) txVodPlayer.getCurrentPlaybackTime());
                break;
            }
            case 2007: {
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            }
            case 2014: {
                mProgressBar.setVisibility(View.GONE);
                break;
            }
            case 2013: {
                setMediaTime(txVodPlayer.getCurrentPlaybackTime(), txVodPlayer.getDuration());
                mSeekBar.setMax((int) txVodPlayer.getDuration());
                break;
            }
            case 2006: {
                txVodPlayer.stopPlay(true);
                break;
            }
            default:
                break;
        }
    }

    private void setMediaTime(float currentTime, float videoLength) {
        // Both times are truncated to ints before formatting; for example, 65.9 and 125.2 become
        // 65 and 125.
        String text = TimeUtil.formatSecondTime((int) currentTime) + "/" + TimeUtil.formatSecondTime((int) videoLength);
        tvMediaTime.setText(text);
    }

    public void pause() {
        mVodPlayer.pause();
    }

    public void release() {
        // A second release returns here. After release, pause, resume, startPlay and stopPlay
        // would use the null player, so none of them may be called.
        if (mVodPlayer == null) return;

        stopPlay(false);
        mVodPlayer = null;
    }

    public void resume() {
        mVodPlayer.resume();
    }

    public void setLivingVodPlayerListener(ILivingVodPlayerListener livingVodPlayerListener) {
        mListener = livingVodPlayerListener;
    }

    public void setTRTCCloud(TRTCCloud trtcCloud) {
        mTRTCCloud = trtcCloud;
    }

    public void startPlay(String url) {
        // Shows the container, attaches to TRTC and sets the view before publishing and starting
        // playback.
        if (mTRTCCloud == null) return;

        mContainer.setVisibility(View.VISIBLE);
        mVodPlayer.attachTRTC(mTRTCCloud);
        mVodPlayer.setPlayerView(mVideoView);
        mVodPlayer.publishVideo();
        mVodPlayer.publishAudio();
        mVodPlayer.startPlay(url);

        mListener.onStart();
    }

    public void stopPlay(boolean isClickClose) {
        // Undoes startPlay: hides the container, stops playback and clears the frame, unpublishes,
        // detaches from TRTC, then destroys the video view.
        mContainer.setVisibility(View.GONE);
        mVodPlayer.stopPlay(true);
        mVodPlayer.unpublishVideo();
        mVodPlayer.unpublishAudio();
        mVodPlayer.detachTRTC();
        mVideoView.onDestroy();

        mListener.onStop(isClickClose);
    }

}
