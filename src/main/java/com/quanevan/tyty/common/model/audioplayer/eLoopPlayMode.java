package com.quanevan.tyty.common.model.audioplayer;

/**
 * What a player does at the end of an item: go on through the whole list, or repeat the item.
 */
public enum eLoopPlayMode {
    LoopAll,
    loopPlaySingle
}
