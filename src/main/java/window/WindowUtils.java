package window;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up of the text-entry screens: the window fills the screen's width and resizes above
 * the soft keyboard, which shows as soon as the screen opens.
 */
public class WindowUtils {

    public static void setup(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
