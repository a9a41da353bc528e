/*
 * Status callbacks for a play item. A status update with the current time, an item finish that
 * returns a String, and a pause by another player are required. Every other hook defaults to an
 * empty body, so implementers override only what they need.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;

public interface iPlayerStatusListener {

    default void onPrepared(iSafePlayer mediaPlayer) {
    }

    void onUpdateStatus(int currentTime, ePlayerStatus playerStatus, iPlayItem playItem);

    String onFinishPlayItem();

    void onPauseByOtherPlayer();

    default void stopAudioService() {
    }

    default void onError(int what, int extra) {
    }

    default void onDisconnect() {
    }

    default void onPlayNetAbnormal() {
    }

    default void onDuration(PlaylistItem playItem, int duration) {
    }

    default void onPlayerStart() {
    }
}
