/*
 * String values that the playModeType fields of PlaylistItem and PlayRecordInnerArgu hold.
 */
package com.quanevan.service.social.model.musicplaylist;

public class PlayModeConstant {

    /**
     * 单曲循环
     */
    public static final String SINGLE = "single";
    /**
     * 列表循环
     */
    public static final String TABULATION = "tabulation";
}
