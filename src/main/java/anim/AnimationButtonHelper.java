package anim;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import b5.AudioTarget;

/**
 * Shows a frame animation on a button while its player sounds, and the button's still image
 * otherwise.
 */
public class AnimationButtonHelper implements AudioTarget {

    private final ImageView button;
    private final AnimationDrawable animation;
    private final int stillRes;

    public AnimationButtonHelper(ImageView button, AnimationDrawable animation, int stillRes) {
        this.button = button;
        this.animation = animation;
        this.stillRes = stillRes;
        button.setImageResource(stillRes);
    }

    @Override
    public void onPlayStateChanged(boolean isStart) {
        if (isStart && animation != null) {
            button.setImageDrawable(animation);
            animation.start();
        } else {
            if (animation != null) {
                animation.stop();
            }
            button.setImageResource(stillRes);
        }
    }
}
