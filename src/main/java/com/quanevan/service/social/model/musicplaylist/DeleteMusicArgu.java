/*
 * Request wrapper holding only a list of audio ids under MusicArgu, with no playlist id.
 */
package com.quanevan.service.social.model.musicplaylist;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：移除音频列表里面某一音频
 */

public class DeleteMusicArgu {
    /**
     * Replaces MusicArgu on each call; before the first call MusicArgu is null.
     */
    public void setDeleteMusicIds(List<Integer> musicIds) {
        MusicArgu = new DeleteMusicInnerArgu();
        MusicArgu.musicIds = musicIds;
    }
    DeleteMusicInnerArgu MusicArgu;

    public static class DeleteMusicInnerArgu {
        public List<Integer> musicIds = new ArrayList<>();
    }
}
