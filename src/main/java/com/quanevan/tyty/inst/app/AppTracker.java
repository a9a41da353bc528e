package com.quanevan.tyty.inst.app;

import android.app.Activity;

import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import a5.ToastUtils;
import j8.PlaylistData;
import upload.FinishCallback;

/**
 * What the app keeps for the whole run on the institution side: the listening playlist that the
 * pickers add to.
 */
public class AppTracker {

    public static final AppTracker instance = new AppTracker();

    public final Playlist playlist = new Playlist();

    /**
     * The listening playlist: a picked share becomes an item of it (its lesson, type and book
     * title), and the user hears that it was added.
     */
    public static class Playlist {
        private final PlaylistData data = new PlaylistData();

        public PlaylistData getData() {
            return data;
        }

        public void addToPlaylist(SShare share, Activity activity, FinishCallback callback) {
            List<PlaylistItem> items = new ArrayList<>();
            items.add(toItem(share));
            data.addItems(null, items, success -> {
                if (success && activity != null) {
                    ToastUtils.show(activity, R.string.description_happy_listening_add_success);
                }
                if (callback != null) {
                    callback.onFinish(success);
                }
            });
        }

        public void addAllToPlaylist(List<SShare> shares, Activity activity) {
            List<PlaylistItem> items = new ArrayList<>();
            for (SShare share : shares) {
                items.add(toItem(share));
            }
            data.addItems(null, items, success -> {
                if (success && activity != null) {
                    ToastUtils.show(activity, R.string.description_happy_listening_add_success);
                }
            });
        }

        private static PlaylistItem toItem(SShare share) {
            PlaylistItem item = new PlaylistItem();
            item.contentId = share.lessonId != null ? share.lessonId : share.mediaId;
            item.contentType = share.contentType;
            item.sourceTitle = share.title;
            item.snapshotUrl = share.snapshotUrl;
            return item;
        }
    }

    /** The home's music: the status loader the player asks and the screen it plays on. */
    public final Music music = new Music();
    /** The screen the playlist's messages show on. */
    private Activity home;

    /** Set up by the home; with restore the playlist's position is kept for the next play. */
    public void init(Activity activity, boolean restore) {
        home = activity;
        if (!restore) {
            playlist.getData().setResumeItem(null);
        }
    }

    public static class Music {
        private music.MusicStatusLoader statusLoader;
        private Activity activity;

        public void bind(music.MusicStatusLoader statusLoader, Activity activity) {
            this.statusLoader = statusLoader;
            this.activity = activity;
        }

        public music.MusicStatusLoader getStatusLoader() {
            return statusLoader;
        }

        public void release() {
            statusLoader = null;
            activity = null;
        }
    }
}
