package pagestate;

import android.view.View;

/**
 * A page-state header that a screen inflates from getLayoutId() into its other-header slot and
 * then binds to the inflated views.
 */
public interface PageState {
    int getLayoutId();

    void bind(View parent);
}
