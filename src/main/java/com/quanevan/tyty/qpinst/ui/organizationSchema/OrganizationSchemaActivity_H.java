/*
 * Portrait organization screen variant that also hides the status bar once the inherited views are
 * set up.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;

public class OrganizationSchemaActivity_H extends OrganizationSchemaActivity_V {
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, OrganizationSchemaActivity_H.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        hideStatusBar();
    }

}
