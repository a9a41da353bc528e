package com.quanevan.tyty.common.app;

import android.app.Activity;
import android.content.Context;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.R;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

/**
 * The user's media lists on the device and on the server: how far each lesson of a media item
 * was played, and removing an item from the favourites.
 */
public class MediaManager {

    private static final String PROGRESS_PREFS = "media_play_progress";

    public interface RemoveCallback {
        void onRemoved(boolean success, BaseResponse response);
    }

    public interface ConfirmCallback {
        void onConfirm(boolean confirmed);
    }

    /** Keeps the percentage played of a lesson of the media item. */
    public void saveProgress(String mediaId, String lessonId, int progress) {
        AppContext.context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(mediaId + "/" + lessonId, progress).apply();
    }

    /**
     * Removes a favourite: with askFirst the user confirms on the top screen, and confirmed hears
     * the answer; with removeHere the item is removed from the server after a yes, and removed
     * hears how that went.
     */
    public void confirmRemove(String mediaId, boolean removeHere, boolean askFirst, RemoveCallback removed, ConfirmCallback confirmed) {
        Activity top = AppContext.AppFlags.activityTracker.getTop();
        if (!askFirst || top == null) {
            onAnswer(mediaId, true, removeHere, removed, confirmed);
            return;
        }
        ConfirmDialog2.showConfirm(top, null, ResourceUtils2.getString(R.string.mcplayers_remove_favourite),
                ResourceUtils2.getString(R.string.button_q_xiao), v -> onAnswer(mediaId, false, removeHere, removed, confirmed),
                ResourceUtils2.getString(R.string.button_q_ding), v -> onAnswer(mediaId, true, removeHere, removed, confirmed));
    }

    private void onAnswer(String mediaId, boolean yes, boolean removeHere, RemoveCallback removed, ConfirmCallback confirmed) {
        confirmed.onConfirm(yes);
        if (yes && removeHere) {
            ServiceApi.mediaService.removeEnshrine(mediaId, (response, e) -> removed.onRemoved(e == null && response != null && response.code == 0, response));
        }
    }
}
