package com.quanevan.tyty.inst.customView.review;

/**
 * What a review screen's player is playing: the user's own recording, the story's audio, or the
 * original audio of a lesson or of an uploaded work (Agc).
 */
public enum ePlayAudioType {
    MyRecord,
    StoryAudio,
    OriginalAudio,
    OriginalAudio_Agc
}
