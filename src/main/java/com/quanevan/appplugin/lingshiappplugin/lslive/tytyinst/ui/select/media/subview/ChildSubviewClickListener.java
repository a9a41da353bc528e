/*
 * Sends a button click to one of two handlers on the owning child subview, chosen by the kind
 * fixed when the listener is built.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

public final class ChildSubviewClickListener implements View.OnClickListener {
    public final int kind ;
    public final SelectTeacherSharesChildSubview_H owner ;
    public ChildSubviewClickListener(SelectTeacherSharesChildSubview_H _owner , int _kind){
        kind = _kind ;
        owner = _owner ;
    }
    @Override
    public final void onClick(View v) {
        // Kind 0 is the confirm button and calls onSureBtnClick. Every other kind calls
        // onSearchBtnClick, including the kind 1 that setSearchBtn uses.
        switch (kind) {
            case 0 :
                this.owner.onSureBtnClick(v);
                break;
            default:
                this.owner.onSearchBtnClick(v);
                break;
        }
    }
}
