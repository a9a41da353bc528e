package d7;

import android.content.Context;

/**
 * Picks the portrait (phone) form of the app's screens: a device narrower than a tablet (smallest
 * width under 600dp) runs the portrait screens.
 */
public class FirstRunChecker {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
