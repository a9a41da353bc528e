package gesture;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Watches the touches the home screen gets outside its views. Stand-in: nothing in the tree tells
 * which gesture the home acts on, so it keeps only the last touch's position.
 */
public class GestureDetector {
    private float lastX;
    private float lastY;

    public void onTouch(Activity activity, MotionEvent event) {
        if (event != null) {
            lastX = event.getX();
            lastY = event.getY();
        }
    }

    public float getLastX() {
        return lastX;
    }

    public float getLastY() {
        return lastY;
    }
}
