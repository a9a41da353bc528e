/*
 * Contract for playing video from four sources: a URL in the system player, a URL in the Aliyun
 * player, an Aliyun media id with region and a listener, or a local file path. Every method also
 * takes an animalType string, and the two Aliyun methods take a showLoading flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener.iPlayVideoListener;

/**
 * 播放视频
 */
public interface iVideoPlayer {

    void playUrlVideoBySystem(Context context, String url, String animalType);

    void playUrlVideoByAliyun(BaseActivity context, String url, String animalType, boolean showLoading);

    void playVidVideo(BaseActivity context, String title, String mediaId, String animalType, String aliyunRegion, boolean showLoading, iPlayVideoListener listener);

    void playLocalVideo(Context context, String localPath, String animalType);
}
