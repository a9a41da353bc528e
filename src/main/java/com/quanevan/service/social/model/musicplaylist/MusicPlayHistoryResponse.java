package com.quanevan.service.social.model.musicplaylist;

import com.quanevan.service.common.BaseResponse;

/**
 * 功能描述：最近播放歌曲记录的Response
 */

public class MusicPlayHistoryResponse extends BaseResponse {
    /**
     * 音频列表信息
     */
    public MusicPlaylistItem musicPlaylist;
    /**
     * 音频信息
     */
    public PlaylistItem music;
}
