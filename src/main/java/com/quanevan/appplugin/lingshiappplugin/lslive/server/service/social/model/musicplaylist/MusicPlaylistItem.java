/*
 * Holds one music playlist's ids, name, type and two flags, and compares playlists by id and name
 * alone.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.musicplaylist;

import android.text.TextUtils;

public class MusicPlaylistItem {
    public String instId;
    public String userId;
    public String musicPlaylistId;
    public String musicPlaylistName;
    public String musicPlaylistType;
    public boolean hasAll;
    public boolean select;

    /**
     * Both fields are compared null-safely through TextUtils.equals, so two null ids match, but
     * other itself must be non-null; as an overload, equals(Object) does not route here.
     */
    public boolean equals(MusicPlaylistItem other) {
        if (!TextUtils.equals(musicPlaylistId, other.musicPlaylistId)) {
            return false;
        }
        if (!TextUtils.equals(musicPlaylistName, other.musicPlaylistName)) {
            return false;
        }

        return true;
    }

}
