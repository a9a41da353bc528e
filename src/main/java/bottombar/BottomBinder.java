package bottombar;

import android.view.View;

/**
 * A bottom bar that a screen inflates from getLayoutId() into its bottom slot and then binds to
 * the inflated views.
 */
public interface BottomBinder {
    int getLayoutId();

    void bind(View parent);
}
