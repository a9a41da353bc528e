package y9;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Lets a repeating rotation (a spinning record cover) pause and go on from the same angle: it
 * follows the animator's play time, pause() keeps it, resume() starts again from there.
 */
public class RotateAnimHelper implements ValueAnimator.AnimatorUpdateListener {

    private final ObjectAnimator animator;
    private long playTime;
    private boolean paused;

    public RotateAnimHelper(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!paused) {
            playTime = animation.getCurrentPlayTime();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (paused) {
            return;
        }
        playTime = animator.getCurrentPlayTime();
        paused = true;
        animator.cancel();
    }

    public void resume() {
        paused = false;
        animator.start();
        animator.setCurrentPlayTime(playTime);
    }

    /** Stops the rotation and turns the view back to its start angle. */
    public void reset() {
        paused = false;
        playTime = 0;
        animator.cancel();
        Object target = animator.getTarget();
        if (target instanceof android.view.View) {
            ((android.view.View) target).setRotation(0f);
        }
    }

    public void stop() {
        reset();
    }
}
