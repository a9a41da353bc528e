package utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Builds property animations and plays them.
 */
public class AnimatorHelper {

    /**
     * An animation of target's float property from one value to another over duration ms; a null
     * interpolator keeps the default. It is not started here.
     */
    public ObjectAnimator animate(View target, String property, float from, float to, long duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, from, to);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    /** Starts the animations together. */
    public AnimatorSet playTogether(ObjectAnimator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
        return set;
    }
}
