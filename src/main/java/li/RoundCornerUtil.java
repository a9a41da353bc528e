package li;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.util.Locale;

/**
 * View helpers of the media pages: rounded corners, and times as the players show them.
 */
public final class RoundCornerUtil {

    private RoundCornerUtil() {
    }

    /**
     * Clips the view to a rectangle with corners of the radius (pixels).
     */
    public static void setRoundCorner(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on; 95000 gives "01:35".
     */
    public static String formatTime(int millis) {
        int totalSeconds = Math.max(millis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
