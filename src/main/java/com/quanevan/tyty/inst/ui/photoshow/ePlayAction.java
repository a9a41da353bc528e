package com.quanevan.tyty.inst.ui.photoshow;

/**
 * What a tap on a play button of the picture-book reader did: played the page from its start,
 * paused the sounding audio, or resumed it where it stopped.
 */
public enum ePlayAction {
    replayPage,
    pause,
    resume
}
