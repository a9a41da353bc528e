/*
 * Request wrapper holding one playlist item under MusicPlaylistArgu, which stays null until
 * setMusicPlaylist builds it.
 */
package com.quanevan.service.social.model.musicplaylist;

/**
 * 功能描述：添加新的音频列表参数
 */

public class AddMusicPlayListArgu {
    public AddMusicPlaylistInnerArgu MusicPlaylistArgu;

    public AddMusicPlayListArgu() {

    }

    /**
     * Each call discards the previous inner payload and makes a new one.
     */
    public void setMusicPlaylist(MusicPlaylistItem musicPlaylist) {
        MusicPlaylistArgu = new AddMusicPlaylistInnerArgu();
        MusicPlaylistArgu.musicPlaylist = musicPlaylist;
    }

    public static class AddMusicPlaylistInnerArgu {
        public MusicPlaylistItem musicPlaylist;
    }
}
