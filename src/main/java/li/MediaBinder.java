package li;

import android.view.View;

/**
 * Binds what a screen adds to a classroom media page (its own controls) once the page's view is
 * bound.
 */
public interface MediaBinder {
    void onBind(View view);

    /**
     * Binds the view with the binder; nothing without one.
     */
    static void bind(View view, MediaBinder binder) {
        if (binder != null && view != null) {
            binder.onBind(view);
        }
    }
}
