/*
 * Request wrapper for editing a playlist; setMusicPlaylist builds a new inner payload holding the
 * given item on each call.
 */
package com.quanevan.service.social.model.musicplaylist;

/**
 * 功能描述：编辑音频列表接口的参数
 */

public class EditMusicPlaylistArgu {
    public EditMusicPlaylistInnerArgu MusicPlaylistArgu;

    public void setMusicPlaylist(MusicPlaylistItem musicPlaylist) {
        MusicPlaylistArgu = new EditMusicPlaylistInnerArgu();
        MusicPlaylistArgu.musicPlaylist = musicPlaylist;
    }

    public static class EditMusicPlaylistInnerArgu {
        public MusicPlaylistItem musicPlaylist;
    }
}
