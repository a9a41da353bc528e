/*
 * Request wrapper that places audio items under MusicArgu after filling each item's sourceTitle
 * from its bookTitle.
 */
package com.quanevan.service.social.model.musicplaylist;

import android.text.TextUtils;

import java.util.List;

/**
 * 同步oss老数据请求参数
 */
public class SyncOldMusicArgu {
    public SyncOldMusicInnerArgu MusicArgu;

    /**
     * Changes the caller's items in place, turning a null or empty bookTitle into ""; a null list
     * or a null element throws NullPointerException.
     */
    public void setOldMusics(List<PlaylistItem> musics) {
        MusicArgu = new SyncOldMusicInnerArgu();
        for (PlaylistItem item : musics) {
            item.sourceTitle = TextUtils.isEmpty(item.bookTitle) ? "" : item.bookTitle;
        }
        MusicArgu.musics = musics;
    }

    public static class SyncOldMusicInnerArgu {
        public List<PlaylistItem> musics;
    }
}
