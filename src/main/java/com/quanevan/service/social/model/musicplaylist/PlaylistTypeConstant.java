/*
 * Holds the two playlist type strings used in MusicPlaylistItem.musicPlaylistType.
 */
package com.quanevan.service.social.model.musicplaylist;

public class PlaylistTypeConstant {
    /**
     * 系统
     */
    public static final String SYSTEM = "system";
    /**
     * 自定义
     */
    public static final String CUSTOM = "custom";

}
