package com.quanevan.tyty.inst.ui.homework.custom;

import android.app.Activity;
import android.app.AlertDialog;

import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resource.ResourceUtils2;

/**
 * Picks one of the device's songs: a dialog lists the songs' titles. Picking one hands it to the
 * callback; the cancel button reports a cancel; the callback hears onClose whenever the dialog
 * closes, after a pick or a cancel too. The callback can be replaced between showings.
 */
public class HomeworkCustomHelper {

    public interface AudioSubmitCallback {
        void onSongSelected(SongModel song);

        void onCancel();

        void onClose();
    }

    private final Activity activity;
    private final List<SongModel> songs;
    private AudioSubmitCallback callback;

    public HomeworkCustomHelper(Activity activity, List<SongModel> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    public void setCallback(AudioSubmitCallback callback) {
        this.callback = callback;
    }

    public void show() {
        String[] titles = new String[songs == null ? 0 : songs.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = songs.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSongSelected(songs.get(which));
                    }
                })
                .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .setOnDismissListener(dialog -> {
                    if (callback != null) {
                        callback.onClose();
                    }
                })
                .show();
    }
}
