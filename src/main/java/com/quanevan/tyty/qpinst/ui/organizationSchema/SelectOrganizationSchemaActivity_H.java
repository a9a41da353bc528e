/*
 * Picker variant that hides the status bar after the panel is built.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;

public class SelectOrganizationSchemaActivity_H extends SelectOrganizationSchemaActivity_V {
    public static void startForResult(BaseActivity activity, OrganizationSchemaSelectConfig selectConfig, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectOrganizationSchemaActivity_H.class);
        // The picker reads this key back in onCreate, so the two names must match.
        intent.putExtra("selectConfig", selectConfig);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void initPanel() {
        super.initPanel();
        // Runs after super.initPanel so the panel already exists when the status bar is hidden.
        hideStatusBar();
    }
}
