package com.quanevan.tyty.common.provider.table;

/**
 * What a play-list entry plays.
 */
public enum ePlayListAudioType {
    lesson
}
