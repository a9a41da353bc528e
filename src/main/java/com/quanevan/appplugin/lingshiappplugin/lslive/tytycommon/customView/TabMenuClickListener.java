/*
 * Turns a click on a tab into an item click on either a TabMenu or a material subview, passing
 * along the tab's position.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H_V2;

public final class TabMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * Unlike the sibling listeners, the argument order here is position, kind, target; kind 0
     * needs a TabMenu and any other kind a PublicMetrialSubview_H_V2.
     */
    public TabMenuClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((TabMenu)target).callOnItemClick(view, position);
                break;
            default:
                ((PublicMetrialSubview_H_V2)target).onTabMenuItemClick(position, view);
                break;
        }
    }
}
