package viewutils;

import android.view.View;

/**
 * Shows a view that a screen keeps hidden until its content is set (the prize form's picture
 * mark once the picture area holds a picture or its placeholder).
 */
public class AccountService {
    public static void updateVisibility(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
