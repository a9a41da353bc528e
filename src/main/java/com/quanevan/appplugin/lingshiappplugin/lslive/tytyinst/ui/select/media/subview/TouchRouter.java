/*
 * Sends menu touch events to the handler of one of four subview types. It returns that handler's
 * boolean, which View.OnTouchListener treats as whether the event was consumed.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.MotionEvent;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;

public final class TouchRouter implements View.OnTouchListener {

    public TouchRouter(int kind, UIResSubview target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // kind 0 expects ChEnSelectCategoryShareSubview_H, 1 ExpandMaterialSubview, 2
        // OpwSelectSubview, and anything else SelectCategoryShareSubview; a mismatched target
        // throws ClassCastException.
        switch (kind) {
        case 0:
            return ChEnSelectCategoryShareSubview_H.onMenuTouch((ChEnSelectCategoryShareSubview_H) target, v, event);
        case 1:
            return ((ExpandMaterialSubview) target).dispatchMenuTouch(v, event);
        case 2:
            return OpwSelectSubview.onBookMenuTouch((OpwSelectSubview) target, v, event);
        default:
            return ((SelectCategoryShareSubview) target).onMenuViewTouchAction(v, event);
        }
    }

    public final int kind;
    public final UIResSubview target;
}
