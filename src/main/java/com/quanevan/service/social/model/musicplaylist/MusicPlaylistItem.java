/*
 * Playlist record with owner, type and two flags; its equals compares only the id and the name.
 */
package com.quanevan.service.social.model.musicplaylist;

import android.text.TextUtils;

/**
 * 功能描述：音频列表model
 */

public class MusicPlaylistItem {
    public String instId;
    public String musicPlaylistId;
    /**
     * 列表名称
     */
    public String musicPlaylistName;
    /**
     * 列表类型（system和custom）
     */
    public String musicPlaylistType;
    /**
     * 列表拥有者的id
     */
    public String userId;
    /**
     * 是否包含这首歌曲
     */
    public boolean hasAll;

    public boolean select;

    /**
     * Overloads rather than overrides Object.equals, so collection lookups that take Object ignore
     * it; a null field matches null, and a null item throws NullPointerException.
     */
    public boolean equals(MusicPlaylistItem item) {
        return (TextUtils.equals(musicPlaylistId, item.musicPlaylistId)
                && TextUtils.equals(musicPlaylistName, item.musicPlaylistName));
    }
}
