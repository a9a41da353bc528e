/*
 * Lets one listener class serve several AdapterViews: kind, fixed at construction, picks which
 * handler on target receives each item click, and all four click arguments are passed through
 * unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.View;
import android.widget.AdapterView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H;

public final class ClickDispatcher implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each branch casts target for its kind, so kind 0 or 1 needs a PulltoRefreshGridSubView
        // and any other value needs a PublicMetrialSubview_H; a mismatch throws ClassCastException
        // on the first click.
        switch (kind) {
            case 0: {
                ((PulltoRefreshGridSubView) target).handleHeaderItemClick(parent, view, position, id); return;
            }
            case 1: {
                ((PulltoRefreshGridSubView) target).handleItemClick(parent, view, position, id); return;
            }
            default: {
                ((PublicMetrialSubview_H) target).onCategorySelected(parent, view, position, id);
            }
        }
    }
}
