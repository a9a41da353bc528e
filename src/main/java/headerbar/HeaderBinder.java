package headerbar;

import android.view.View;

import titlebar.BackClickListener;

/**
 * A screen header that the screen inflates from getLayoutId() into its header slot and then binds
 * to the inflated views; its back button reports to the attached listener.
 */
public interface HeaderBinder {
    int getLayoutId();

    void attachBackClickListener(BackClickListener listener);

    void bind(View parent);
}
