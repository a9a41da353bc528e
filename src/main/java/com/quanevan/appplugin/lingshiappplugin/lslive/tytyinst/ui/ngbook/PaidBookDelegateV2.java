/*
 * Behaves like PaidBookDelegate in reading history and book opening, but sets BOOKCOUNT to 2
 * instead of 4.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

public class PaidBookDelegateV2 extends PaidBookDelegate {
    public PaidBookDelegateV2(BaseActivity activity) {
        super(activity);
        BOOKCOUNT = 2;
    }
}
