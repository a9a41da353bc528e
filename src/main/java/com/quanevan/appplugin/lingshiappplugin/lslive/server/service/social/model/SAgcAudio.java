/*
 * An audio URL with a breakpoint string. hasAudio is true only when the URL is non-null and
 * non-empty.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SAgcAudio implements Serializable {
    public String audioUrl;
    public String breakpoint;

    public boolean hasAudio() {
        return !TextUtils.isEmpty(audioUrl);
    }
}
