/*
 * Shared click listener that sends a click to one of five handlers on different subview types,
 * chosen by the kind fixed at construction. The stored subview must be of the type that its kind
 * expects.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;

public final class SubviewClickDispatcher implements View.OnClickListener {
    public final int kind ;
    public final RightBaseSubview subview ;
    public SubviewClickDispatcher(RightBaseSubview _subview , int _kind){
        kind = _kind ;
        subview = _subview ;
    }
    @Override
    public final void onClick(View v) {
        // Kind 0 opens AmuseLearnSelectSubview's category menu. Kind 1 searches in
        // ChEnSelectCategoryShareSubview_H, kind 2 finishes ClassContentFolderSubview and kind 3
        // searches in OpwSelectSubview. Any other kind opens SelectDubbingSubview_H's category
        // menu. A mismatch between kind and subview throws ClassCastException on click.
        switch (kind) {
            case 0 :
                ((AmuseLearnSelectSubview) subview).showCategoryMenu(v);
                break;
            case 1:
                ChEnSelectCategoryShareSubview_H.onSearchClick((ChEnSelectCategoryShareSubview_H)subview , v);
                break;
            case 2:
                ClassContentFolderSubview.dispatchFinishClick((ClassContentFolderSubview) subview , v);
                break;
            case 3:
                OpwSelectSubview.onSearchClick((OpwSelectSubview) subview , v);
                break;
            default:
                ((SelectDubbingSubview_H) subview).showCategoryMenu(v);
                break;
        }
        return ;
    }
}
