/*
 * Variant of the add-user-info screen that runs the parent's view setup and then hides the status
 * bar view.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.view.View;

import com.quanevan.tyty.inst.R;

public class AddUserInfoActivityNew_H extends AddUserInfoActivityNew_V {
    @Override
    protected void initViews() {
        super.initViews();

        View statusBar = findViewTyped(R.id.status_bar);
        statusBar.setVisibility(View.GONE);
    }
}
