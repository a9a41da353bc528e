/*
 * Wraps a Tencent TXLivePlayer that pulls a live FLV stream into a TXCloudVideoView. createPlayer
 * must run first. Every method except mute returns quietly while no player exists, and release
 * clears both the player and its view so createPlayer can run again.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.player;

import android.app.Activity;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivingPlayer {

    private TXLivePlayer mLivePlayer;
    private TXCloudVideoView mLivePlayerVideo;

    public LivingPlayer() {

    }

    public void createPlayer(Activity activity, TXCloudVideoView livePlayerVideo,ITXLivePlayListener livePlayerListener) {

        // Cache time adapts between 1 and 2, and the connection is retried up to 10 times with an
        // interval of 3 between tries.
        mLivePlayer = new TXLivePlayer(activity);
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1f);
        config.setMaxAutoAdjustCacheTime(2f);
        config.setConnectRetryCount(10);
        config.setConnectRetryInterval(3);
        mLivePlayer.setConfig(config);

        mLivePlayer.setRenderMode(1);
        mLivePlayer.setRenderRotation(270);
        mLivePlayer.setPlayListener(livePlayerListener);

        //设置播放器画面
        mLivePlayer.setPlayerView(livePlayerVideo);

        mLivePlayerVideo = livePlayerVideo;
    }

    public boolean isCreated() {
        return mLivePlayer != null;
    }

    public boolean isPlayerCreated() {
        return mLivePlayerVideo != null;
    }

    public boolean isPlaying(){
        if (mLivePlayer == null) return false;
        return mLivePlayer.isPlaying();
    }

    /**
     * No null check here: call only between createPlayer and release, or this throws
     * NullPointerException.
     */
    public void mute(boolean bMute) {
        mLivePlayer.setMute(bMute);
    }

    public void pauseRemoteVideo() {
        if (mLivePlayer != null) { mLivePlayer.pause(); }
    }

    public void release() {
        if (mLivePlayer == null) return;

        // Detaches the view from the player before destroying it; mLivePlayerVideo is non-null
        // here because createPlayer sets both fields together.
        mLivePlayer.setPlayerView(null);
        mLivePlayerVideo.onDestroy();
        mLivePlayer = null;
        mLivePlayerVideo = null;
    }

    public void resumeRemoteVideo() {
        if (mLivePlayer == null) return;

        mLivePlayer.resume();
    }

    public void startRemoteVideo(String pullUrl) {
        if (mLivePlayer == null) return;

        // Replaces the 270 rotation set in createPlayer before playback starts.
        mLivePlayer.setRenderRotation(0);

        // The startPlay result is only logged, never checked.
        int result = mLivePlayer.startPlay(pullUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);

        LSLogUtils.dAli("player.startRemoteVideo(pullUrl);后" + pullUrl + "code码" + result);
    }

    public void stopRemoteVideo() {
        if (mLivePlayer == null) return;

        mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
    }

}
