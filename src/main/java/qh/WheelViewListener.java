package qh;

import android.view.MotionEvent;

/**
 * Told what happens on a wheel: each touch it receives from the user, and the distance from its
 * top to its centre row once it knows it.
 */
public interface WheelViewListener {
    void onTouch(MotionEvent event);

    void onScroll(float distance);
}
