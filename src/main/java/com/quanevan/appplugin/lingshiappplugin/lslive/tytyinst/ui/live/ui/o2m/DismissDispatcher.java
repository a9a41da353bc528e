/*
 * Routes a popup's dismissal to one of two static view handlers, picked by the int type fixed at
 * construction. Values other than 1 are not checked, so 0 or a negative also reaches the
 * public-view handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.widget.PopupWindow;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.TeaO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView;

public final class DismissDispatcher implements PopupWindow.OnDismissListener {
    public final int type;

    public DismissDispatcher(int type) {
        this.type = type;
    }


    @Override
    public final void onDismiss() {
        // 1 goes to TeaO2OView and any other type to TeaPublicView. No handler receives an
        // instance.
        switch (type){
            case 1:
                TeaO2OView.dispatchMicPopupDismiss();
                break;
            default:
                TeaPublicView.callShowWindowEmptyThree();
        }
    }
}
