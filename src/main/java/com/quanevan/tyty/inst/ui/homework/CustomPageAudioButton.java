/*
 * A page audio button that shows a looping frame animation while playing and a static play icon
 * while idle. The animation is loaded once in initViews and reused across play and stop. Switching
 * only happens when the requested state differs from the current one.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

public class CustomPageAudioButton extends CustomTitleWorkButton {
    private AnimationDrawable playAnimation;

    public CustomPageAudioButton(Context context) {
        this(context, null);
    }

    public CustomPageAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getDefaultLayoutRes() {
        return R.layout.custom_page_audio_button;
    }

    @Override
    protected void initViews() {
        super.initViews();
        playAnimation = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animate_audio_play_sound);
    }

    @Override
    public void setPlayStatus(boolean play) {
        // Repeated calls with the same state do nothing, so the animation is not restarted.
        // Stopping sets the static icon back as the background after the animation is halted.
        if (play != playing) {
            this.playing = play;
            if (play) {
                playImg.setBackground(playAnimation);
                playAnimation.start();
            } else {
                if (playAnimation.isRunning()) {
                    playAnimation.stop();
                }
                ResourceUtils2.setBackground(playImg, R.drawable.works_icon_play);
            }
        }
    }
}
