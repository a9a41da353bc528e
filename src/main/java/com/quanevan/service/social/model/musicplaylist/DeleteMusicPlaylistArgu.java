/*
 * Request wrapper for deleting playlists; setPlaylistIds puts a fresh inner object holding the id
 * list into MusicPlaylistArgu.
 */
package com.quanevan.service.social.model.musicplaylist;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：删除音频列表接口的参数
 */

public class DeleteMusicPlaylistArgu {
    public DeleteMusicPlaylistInnerArgu MusicPlaylistArgu;

    /**
     * MusicPlaylistArgu starts null, so this must run before use; the given list replaces the
     * default empty one as is.
     */
    public void setPlaylistIds(List<Integer> musicPlaylistIds) {
        MusicPlaylistArgu = new DeleteMusicPlaylistInnerArgu();
        MusicPlaylistArgu.musicPlaylistIds = musicPlaylistIds;
    }

    public static class DeleteMusicPlaylistInnerArgu {
        public List<Integer> musicPlaylistIds = new ArrayList<>();
    }
}
