/*
 * Request wrapper that nests playlist ids and audio items under a MusicArgu field, built once in
 * the constructor and never replaced.
 */
package com.quanevan.service.social.model.musicplaylist;

import java.util.List;

public class AddMusicArgu {
    /**
     * Package-private, so code outside this package cannot read or set it directly.
     */
    AddMusicInnerArgu MusicArgu;

    public AddMusicArgu(List<Integer> musicPlaylistIds, List<PlaylistItem> musics) {
        MusicArgu = new AddMusicInnerArgu(musicPlaylistIds, musics);
    }

    public static class AddMusicInnerArgu {
        /**
         * 播放列表id
         */
        public List<Integer> musicPlaylistIds;
        /**
         * 音频列表（需要添加加到播放列表的音频）
         */
        public List<PlaylistItem> musics;

        /**
         * Keeps the caller's list references, so later changes to those lists show in the request.
         */
        public AddMusicInnerArgu(List<Integer> musicPlaylistIds, List<PlaylistItem> musics) {
            this.musicPlaylistIds = musicPlaylistIds;
            this.musics = musics;
        }
    }

}
