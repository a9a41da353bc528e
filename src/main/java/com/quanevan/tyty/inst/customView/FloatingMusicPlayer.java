package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.quanevan.tyty.common.ui.doodle.KLTDragScaleViewGroup;

/**
 * The home's small music player that floats over the page while the full player is collapsed: its
 * cover turns while a track plays, and it carries the track's name.
 */
public class FloatingMusicPlayer extends KLTDragScaleViewGroup {

    private String musicName;

    public FloatingMusicPlayer(Context context) {
        super(context);
    }

    public FloatingMusicPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPlaying() {
        startLoading();
    }

    public void hidePlaying() {
        stopRotation();
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
        setContentDescription(musicName);
    }

    public String getMusicName() {
        return musicName;
    }
}
