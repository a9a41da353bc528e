package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

/**
 * One listener class serves two buttons. index 0 is select all, and any other value is finish.
 */
public final class SelectRecordClickListener implements View.OnClickListener {
    public final SelectRecordSubviewHandler owner;
    public final int index ;

    public SelectRecordClickListener(SelectRecordSubviewHandler owner, int index){
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 0, including negative values, goes to onFinishClicked.
        switch( index ) {
            case 0:
                SelectRecordSubviewHandler.onSelectAllClicked(owner, view);
                break;
            default:
                SelectRecordSubviewHandler.onFinishClicked(owner, view);
                break;
        }
    }
}
