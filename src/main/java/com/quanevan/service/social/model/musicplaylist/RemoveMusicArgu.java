/*
 * Request wrapper naming one playlist and the audio ids to take out of it.
 */
package com.quanevan.service.social.model.musicplaylist;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：移除音频列表里面某一音频
 */

public class RemoveMusicArgu {
    public RemoveMusicInnerArgu MusicArgu;

    /**
     * Builds a new payload on each call; a null id list overwrites the default empty list with
     * null.
     */
    public void setMusicArgu(String musicPlaylistId, List<Integer> musicIds) {
        MusicArgu = new RemoveMusicInnerArgu();
        MusicArgu.musicPlaylistId = musicPlaylistId;
        MusicArgu.musicIds = musicIds;
    }

    public static class RemoveMusicInnerArgu {
        public String musicPlaylistId;
        public List<Integer> musicIds = new ArrayList<>();
    }
}
