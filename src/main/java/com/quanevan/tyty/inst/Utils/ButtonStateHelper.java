package com.quanevan.tyty.inst.Utils;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import y9.FontUtils;

/**
 * The action buttons of a list header that are switched on and off together, for example while a
 * search result is shown.
 */
public class ButtonStateHelper {

    private final List<View> views = new ArrayList<>();

    /** Replaces the group with these views; null entries are skipped. */
    public void setViews(View... buttons) {
        views.clear();
        for (View view : Arrays.asList(buttons)) {
            track(view);
        }
    }

    /** Adds one view to the group. */
    public void track(View view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    public void enableAll() {
        for (View view : views) {
            FontUtils.setEnabled(view, true);
        }
    }

    public void disableAll() {
        for (View view : views) {
            FontUtils.setEnabled(view, false);
        }
    }
}
