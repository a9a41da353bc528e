package com.quanevan.tyty.inst.ui.homework.custom;

/**
 * How a piece of audio stopped playing: it played to its end, it was paused, or it was stopped.
 */
public enum ePlayAudioActionType {
    onFinishPlayItem,
    pause,
    stop
}
