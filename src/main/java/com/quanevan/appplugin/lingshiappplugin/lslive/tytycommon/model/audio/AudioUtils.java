package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

/**
 * Audio file helpers.
 */
public class AudioUtils {

    /**
     * The audio's length in milliseconds, read from its downloaded copy when there is one.
     */
    public static long getAudioLength(String audio) {
        return KidsUtils.getAudioDuration(audio);
    }
}
