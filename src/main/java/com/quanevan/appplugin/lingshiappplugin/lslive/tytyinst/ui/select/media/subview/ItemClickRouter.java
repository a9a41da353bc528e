/*
 * Dispatches AdapterView item clicks to the category-menu handler of one of four subview types.
 * The target is stored as the common UIResSubview base and cast per kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;
import android.widget.AdapterView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;

public final class ItemClickRouter implements AdapterView.OnItemClickListener {

    public ItemClickRouter(int kind, UIResSubview target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The target must match its kind: 0 AmuseLearnSelectSubview, 1
        // ChEnSelectCategoryShareSubview_H, 3 OpwSelectSubview, 4 SelectCategoryShareSubview;
        // otherwise the cast throws ClassCastException. Kind 2 and any unlisted value match no
        // case, so the click goes unhandled.
        switch (kind) {
        case 0:
            ((AmuseLearnSelectSubview) target).forwardCategoryMenuItemClick(parent, view, position, id);
            return;
        case 1:
            ChEnSelectCategoryShareSubview_H.onCategoryItemSelected((ChEnSelectCategoryShareSubview_H) target, parent, view, position, id);
            return;
        case 3:
            OpwSelectSubview.onCategoryItemSelected((OpwSelectSubview) target, parent, view, position, id);
            return;
        case 4:
            ((SelectCategoryShareSubview) target).onCategoryMenuSelected(parent, view, position, id);
            return;
        }
    }

    public final int kind;
    public final UIResSubview target;
}
