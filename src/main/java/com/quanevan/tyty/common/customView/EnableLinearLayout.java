/*
 * Layout whose setEnabled carries the enabled and clickable state through its whole child tree and
 * to extra views registered from outside, skipping children marked as excluded. The registration
 * methods return this so calls can be chained.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class EnableLinearLayout extends AutoLinearLayout {

    /**
     * Checked at every depth. An excluded group is skipped together with all its descendants,
     * because the recursion stops there.
     */
    private List<View> excludedViews = new ArrayList<>();
    private List<View> controlledViews = new ArrayList<>();

    public EnableLinearLayout(Context context) {
        super(context);
    }

    public EnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No null or duplicate check; a second add has no further effect.
     */
    public EnableLinearLayout excludeView(View view) {
        excludedViews.add(view);
        return this;
    }

    /** A view outside this layout that is enabled and disabled along with it. */
    public EnableLinearLayout addControlledView(View view) {
        if (view != null) {
            controlledViews.add(view);
        }
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // This layout's own state is set first, then its children and the controlled views.
        super.setEnabled(enabled);

        applyEnabledToChildren(this, enabled);
        for (View view : controlledViews) {
            view.setEnabled(enabled);
            view.setClickable(enabled);
        }
    }

    /**
     * Walks the tree depth first and sets clickable along with enabled, so disabled children also
     * stop taking clicks.
     */
    private void applyEnabledToChildren(ViewGroup vg, boolean enabled) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (excludedViews.contains(child)) {
                continue;
            }

            child.setEnabled(enabled);
            child.setClickable(enabled);

            if (child instanceof ViewGroup) {
                applyEnabledToChildren((ViewGroup) child, enabled);
            }
        }
    }
}
