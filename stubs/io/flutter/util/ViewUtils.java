// Stand-in for the Flutter embedding's ViewUtils: the view-visitor type and the two view tests the code calls.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {

    public interface ViewVisitor {
        boolean run(View view);
    }

    /** Whether the view has the focus. */
    public static boolean a(View view) {
        return view.hasFocus();
    }

    /** Whether the view is of one of the given classes. */
    public static boolean b(Class<?>[] viewTypes, View view) {
        for (Class<?> type : viewTypes) {
            if (type.equals(view.getClass())) {
                return true;
            }
        }
        return false;
    }
}
