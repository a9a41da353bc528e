/*
 * Queries whether a user's video or audio, or the screen share, is available.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view;

public interface ILiveViewStatus {
    boolean isVideoAvaliable(String userId);
    boolean isAudioAvaliable(String userId);
    boolean isScreenShareAvaliable();
}
