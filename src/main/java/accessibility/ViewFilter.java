/*
 * Single-method predicate that decides whether a View matches; AccessibilityActionCompat holds one
 * per action, which may be null.
 */
package accessibility;

import android.view.View;

public interface ViewFilter {
    boolean matches(View view);
}
