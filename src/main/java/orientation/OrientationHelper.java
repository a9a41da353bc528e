package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held, once enabled, and reports each change between portrait,
 * landscape and reverse landscape (upside-down portrait is not reported).
 */
public class OrientationHelper {

    public interface Callback {
        void onReverseLandscape();

        void onPortrait();

        void onLandscape();
    }

    private static final int PORTRAIT = 0, LANDSCAPE = 1, REVERSE_LANDSCAPE = 2, NONE = -1;

    private final OrientationEventListener listener;
    private final Callback callback;
    private int current = NONE;
    private boolean enabled;

    public OrientationHelper(Context context, Callback callback) {
        this.callback = callback;
        this.listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                onDegrees(degrees);
            }
        };
    }

    /** degrees as the sensor gives them: 0 upright, 90 turned right (reverse landscape), 270 turned left. */
    void onDegrees(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int next;
        if (degrees >= 315 || degrees < 45) {
            next = PORTRAIT;
        } else if (degrees >= 45 && degrees < 135) {
            next = REVERSE_LANDSCAPE;
        } else if (degrees >= 225 && degrees < 315) {
            next = LANDSCAPE;
        } else {
            return;
        }
        if (next == current) {
            return;
        }
        current = next;
        if (next == PORTRAIT) {
            callback.onPortrait();
        } else if (next == LANDSCAPE) {
            callback.onLandscape();
        } else {
            callback.onReverseLandscape();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void disable() {
        enabled = false;
        listener.disable();
    }
}
