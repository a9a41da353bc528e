/*
 * Request wrapper that records playback position: the four-argument constructor builds the inner
 * payload in one step from a playlist id, a music id, a progress string and a play mode.
 */
package com.quanevan.service.social.model.musicplaylist;

/**
 * 功能描述：记录播放歌曲的参数
 */

public class PlayRecordArgu {
    /**
     * 音频信息
     */
    public PlayRecordInnerArgu PlayRecordArgu;

    /**
     * Leaves the PlayRecordArgu field null; the caller must assign it before the object is used.
     */
    public PlayRecordArgu() {
    }

    public PlayRecordArgu(String musicPlaylistId, String musicId, String broadcastPace, String playModeType) {
        PlayRecordArgu = new PlayRecordInnerArgu(musicPlaylistId, musicId, broadcastPace, playModeType);
    }

    public static class PlayRecordInnerArgu {
        /**
         * 播放列表id
         */
        public String musicPlaylistId;
        /**
         * 音频id
         */
        public String musicId;
        /**
         * 播放进度（秒数）
         */
        public String broadcastPace;
        /**
         * 播放模式（见PlayModeConstant常量）
         */
        public String playModeType;

        /**
         * Stores the four strings as given; none is checked or parsed here.
         */
        public PlayRecordInnerArgu(String musicPlaylistId, String musicId, String broadcastPace, String playModeType) {
            this.musicPlaylistId = musicPlaylistId;
            this.musicId = musicId;
            this.broadcastPace = broadcastPace;
            this.playModeType = playModeType;
        }
    }

}
