/*
 * Puts a numbered badge (an IndexView) on a RelativeLayout cell and reuses it. The first call
 * creates the badge, adds it to the layout and stores it as a keyed tag under the layout's own id;
 * later calls find it by that tag, make it visible and change only the number. addIndex pins a
 * 55-unit badge to the right edge, addIndex2LT a 40-unit badge to the top-left of the cell's child
 * container, and setIndexHidden hides it again.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;

public class IndexViewAttacher {
    private static final String TAG = "IndexViewAttacher";

    public IndexViewAttacher() {
        ;
    }

    /**
     * Shorthand with zero offsets.
     */
    public void addIndex(View container, int index) {
        addIndex(container, index, 0, 0);
    }

    public void addIndex2LT(View container, int index) {
        addIndex2LT(container, index, 0, 0);
    }

    /**
     * Reads the tag from the given view itself, so pass the same layout that holds the badge; a
     * view without one is left untouched.
     */
    public void setIndexHidden(View container) {
        if (container.getTag(container.getId()) != null && container.getTag(container.getId()) instanceof IndexView) {
            final IndexView indexView = (IndexView) container.getTag(container.getId());
            indexView.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts the RelativeLayout directly or a ViewGroup whose first child is one; any other shape
     * only logs an error and adds nothing.
     */
    public void addIndex(View container, int index, int offsetXPx, int offsetYPx) {
        if (container instanceof RelativeLayout) {
            addIndexView(container, index, offsetXPx, offsetYPx);
        } else if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            if (group.getChildAt(0) instanceof RelativeLayout) {
                addIndexView(group.getChildAt(0), index, offsetXPx, offsetYPx);
            } else {
                Log.e(TAG, "container 须要是RelativeLayout");
            }
        } else {
            Log.e(TAG, "container 须要是RelativeLayout");
        }
    }

    public void addIndex2LT(View container, int index, int offsetXPx, int offsetYPx) {
        if (container instanceof RelativeLayout) {
            addIndexViewLT(container, index, offsetXPx, offsetYPx);
        } else if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            if (group.getChildAt(0) instanceof RelativeLayout) {
                addIndexViewLT(group.getChildAt(0), index, offsetXPx, offsetYPx);
            } else {
                Log.e(TAG, "-container 必须要是RelativeLayout");
            }
        } else {
            Log.e(TAG, "-container必须要是RelativeLayout");
        }
    }

    /**
     * The layout's id serves as the tag key, so it must be an application resource id, because
     * View.setTag(int, Object) rejects other keys. Offsets and layout rules take effect only on
     * the first call; a reused badge keeps its original position.
     */
    private void addIndexView(View parentView, int index, int offsetXPx, int offsetYPx) {

        int id = parentView.getId();
        if (parentView.getTag(id) == null) {
            RelativeLayout container = (RelativeLayout) parentView;
            IndexView indexView = new IndexView(parentView.getContext());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Global.var.scale.size().scaleX(55),
                    Global.var.scale.size().scaleX(55));
            // -1 is RelativeLayout.TRUE, which turns the rule on.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            // The horizontal offset is scaled with scaleX and the vertical one with scaleY, each
            // matching its axis.
            layoutParams.leftMargin = Global.var.scale.margin().scaleX(offsetXPx);
            layoutParams.topMargin = Global.var.scale.margin().scaleY(offsetYPx);
            indexView.setLayoutParams(layoutParams);
            indexView.setTextSize(24);
            indexView.setText(String.format("%d", index));
            parentView.setTag(id, indexView);
            container.addView(indexView);
        } else {
            // A tag of another type under the same key is left alone, and no badge is shown.
            if (parentView.getTag(id) instanceof IndexView) {
                final IndexView indexView = (IndexView) parentView.getTag(id);
                indexView.setVisibility(View.VISIBLE);
                indexView.setText(String.format("%d", index));
            }
        }
    }

    private void addIndexView(RelativeLayout container, int index) {
        int id = container.getId();
        if (container.getTag(id) == null) {
            IndexView indexView = new IndexView(container.getContext());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Global.var.scale.size().scaleX(55),
                    Global.var.scale.size().scaleX(55));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            indexView.setLayoutParams(layoutParams);
            indexView.setTextSize(24);
            indexView.setText(String.format("%d", index));
            container.setTag(id, indexView);
            container.addView(indexView);
        } else {
            if (container.getTag(id) instanceof IndexView) {
                final IndexView indexView = (IndexView) container.getTag(id);
                indexView.setVisibility(View.VISIBLE);
                indexView.setText(String.format("%d", index));
            }
        }
    }

    /**
     * Same create-or-reuse flow as addIndexView, but a smaller badge anchored to the cell's child
     * container instead of the parent's right edge.
     */
    private void addIndexViewLT(View parentView, int index, int offsetXPx, int offsetYPx) {

        int id = parentView.getId();
        if (parentView.getTag(id) == null) {
            RelativeLayout container = (RelativeLayout) parentView;
            IndexView indexView = new IndexView(parentView.getContext());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Global.var.scale.size().scaleX(40),
                    Global.var.scale.size().scaleX(40));
            // These rules only resolve if a sibling with id grid_cell_child_container exists in
            // the same RelativeLayout.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.id.grid_cell_child_container);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, AppResources.id.grid_cell_child_container);
            layoutParams.leftMargin = Global.var.scale.margin().scaleX(offsetXPx);
            layoutParams.topMargin = Global.var.scale.margin().scaleY(offsetYPx);
            indexView.setLayoutParams(layoutParams);
            indexView.setTextSize(24);
            indexView.setText(String.format("%d", index));
            parentView.setTag(id, indexView);
            container.addView(indexView);
        } else {
            if (parentView.getTag(id) instanceof IndexView) {
                final IndexView indexView = (IndexView) parentView.getTag(id);
                indexView.setVisibility(View.VISIBLE);
                indexView.setText(String.format("%d", index));
            }
        }
    }
}
