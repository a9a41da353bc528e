// Stand-in for smart-swipe's SmartSwipe: wraps a view so swipe consumers can slide it.
package com.billy.android.swipe;

import android.view.View;
import android.view.ViewGroup;

public class SmartSwipe {

    /** Puts the view inside a SmartSwipeWrapper in its place (once; later calls return the same wrapper). */
    public static SmartSwipeWrapper wrap(View view) {
        if (view.getParent() instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) view.getParent();
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(wrapper, index, params);
            } else {
                parent.addView(wrapper, index);
            }
        }
        wrapper.setContentView(view);
        return wrapper;
    }
}
