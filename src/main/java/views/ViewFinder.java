package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a child of a view binding's root by id, in the (id, root) order the generated bindings
 * call it with: null when the root has no such child.
 */
public class ViewFinder {
    protected ViewFinder() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T find(View rootView, int id) {
        return findChildViewById(id, rootView);
    }
}
