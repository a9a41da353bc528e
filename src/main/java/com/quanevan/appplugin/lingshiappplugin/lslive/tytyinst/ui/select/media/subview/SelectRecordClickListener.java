/*
 * A single listener class serves two buttons of SelectRecordSubview_H. The index given at
 * construction decides which owner method every click calls, with 0 standing for the select-all
 * button.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

public final class SelectRecordClickListener implements View.OnClickListener {
    public final SelectRecordSubview_H owner;
    public final int index ;

    public SelectRecordClickListener(SelectRecordSubview_H owner, int index){
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 0, including negative values, goes to finishSelected.
        switch( index ) {
            case 0:
                owner.selectAllbtnClicked(view);
                break;
            default:
                owner.finishSelected(view);
                break;
        }
    }
}
