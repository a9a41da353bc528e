package v4;

import android.view.View;

import helper.GlobalLayoutHelper;

/**
 * The global layout pass of a screen whose lists lay out on their own: the pass goes on to the
 * registered layout listeners as the base screens' does (GlobalLayoutHelper), for the root view
 * and then for each listed view.
 */
public class LayoutHelper {
    private static final LayoutHelper instance = new LayoutHelper();

    private int[] ids = new int[0];

    public static LayoutHelper getInstance() {
        return instance;
    }

    public LayoutHelper setIds(int... ids) {
        this.ids = ids;
        return this;
    }

    public LayoutHelper withId(int id) {
        return setIds(id);
    }

    public void apply(View root) {
        if (root == null) {
            return;
        }
        GlobalLayoutHelper.getInstance().onGlobalLayout(root);
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                GlobalLayoutHelper.getInstance().onGlobalLayout(view);
            }
        }
    }

    public void applyTo(View root) {
        apply(root);
    }
}
