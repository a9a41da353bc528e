/*
 * Forwards each click to one of two SelectSubview search-button dispatchers, chosen by the mode
 * fixed at construction: mode 0 goes to the ugc one, and any other value goes to the general one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

public final class SelectClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectSubview subview;

    public SelectClickListener(SelectSubview subview, int mode) {
        this.mode = mode;
        this.subview = subview;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
        case 0: SelectSubview.dispatchUgcSearchButtonClick(subview, view); break;
        default: SelectSubview.dispatchSearchButtonClick(subview, view); break;
        }
    }
}
