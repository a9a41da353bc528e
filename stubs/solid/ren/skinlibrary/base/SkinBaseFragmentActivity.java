// Stand-in for the skin library's base activity (solid.ren.skinlibrary, not served): a FragmentActivity that keeps the views registered for skin changes and re-applies the skin to them when the theme changes.
package solid.ren.skinlibrary.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SkinBaseFragmentActivity extends FragmentActivity {

    private final List<View> skinViews = new ArrayList<>();
    private boolean skinChangeable = true;

    public void dynamicAddView(View view) {
        if (view != null && !skinViews.contains(view)) skinViews.add(view);
    }

    public final void removeSkinView(View view) {
        skinViews.remove(view);
    }

    public void setSkinChangeable(boolean changeable) {
        skinChangeable = changeable;
    }

    public boolean isSkinChangeable() {
        return skinChangeable;
    }

    /** Redraws the registered views so they pick up the current skin. */
    public void onThemeUpdate() {
        if (!skinChangeable) return;
        for (View v : skinViews) v.invalidate();
    }
}
