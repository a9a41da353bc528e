package animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The animations of the real dialogue's matching screen on a screen of the given size: the scan
 * turning while it searches, the background's pulse each second, the two users' avatars moving to
 * the ends of the connecting line (their circles fade out behind them), and the success mark
 * growing in.
 */
public class BoardPageManager {

    private static final long MOVE_MILLIS = 800;

    private final int screenWidth;
    private final int screenHeight;

    public BoardPageManager(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /** Turns the scan image round, again and again, until its animation is cleared. */
    public void animateScan(View scan) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        scan.startAnimation(rotate);
    }

    /** One pulse of the background (dims and comes back within the second), while the activity lives. */
    public void animateBackground(Activity activity, View background) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.85f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(1);
        background.startAnimation(pulse);
    }

    /**
     * Moves a user's group by the given offsets and keeps it there; the avatar and name show, the
     * scan circle stops. The listener (may be null) hears the move.
     */
    public void animateMove(View target, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
                            View photo, View circle, View name, Animation.AnimationListener listener) {
        target.setVisibility(View.VISIBLE);
        photo.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        circle.clearAnimation();
        float fromX = Math.max(-screenWidth, Math.min(screenWidth, fromXDelta));
        float toX = Math.max(-screenWidth, Math.min(screenWidth, toXDelta));
        float toY = Math.max(-screenHeight, Math.min(screenHeight, toYDelta));
        TranslateAnimation move = new TranslateAnimation(fromX, toX, fromYDelta, toY);
        move.setDuration(MOVE_MILLIS);
        move.setFillAfter(true);
        if (listener != null) {
            move.setAnimationListener(listener);
        }
        target.startAnimation(move);
    }

    /** Fades a scan circle's background out and keeps it hidden. */
    public void animateCircleBg(View circleBg) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(MOVE_MILLIS);
        fade.setFillAfter(true);
        circleBg.startAnimation(fade);
    }

    /** Grows the success mark in from its centre. */
    public void animateSuccess(View success) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(MOVE_MILLIS);
        set.setFillAfter(true);
        success.startAnimation(set);
    }
}
