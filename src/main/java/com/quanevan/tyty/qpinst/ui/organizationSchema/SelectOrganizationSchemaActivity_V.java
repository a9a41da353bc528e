/*
 * Organization picker that reads its config from the intent, sets the title, and hosts an
 * AccountService panel as its single content view. The panel receives the title view and config,
 * handles close requests, and is released in onDestroy.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;

import util.ResourceUtils2;

public class SelectOrganizationSchemaActivity_V extends SubviewSplitActivityPort {
    private AccountService selectPanel;
    TextView titleView;
    OrganizationSchemaSelectConfig selectConfig;

    public static void startForResult(BaseActivity activity, OrganizationSchemaSelectConfig selectConfig, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectOrganizationSchemaActivity_V.class);
        intent.putExtra("selectConfig", selectConfig);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The config extra is required, because its title is dereferenced immediately below. An
        // empty title falls back to the default string resource.
        selectConfig = (OrganizationSchemaSelectConfig) getIntent().getSerializableExtra("selectConfig");

        // title
        titleView = setSimpleTitle(TextUtils.isEmpty(selectConfig.title) ? ResourceUtils2.getString(R.string.title_organization_schema) : selectConfig.title);

        // Called after the title is set so the panel gets a non-null titleView.
        initPanel();
    }

    @Override
    public void closeActivity() {
        // Closing is handed entirely to the panel, and super is not called, so the panel decides
        // when the activity actually closes. Before initPanel runs, a close request does nothing.
        if (null != selectPanel) {
            selectPanel.onCloseRequested();
        }
    }

    protected void initPanel() {
        hideLeftLayout();
        selectPanel = new AccountService(getActivity2(), titleView, selectConfig);

        setContent(selectPanel);
        // set margin
        getSubviewManager().setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // The panel is released and nulled before super.onDestroy, so a later closeActivity call
        // finds no panel.
        if (null != selectPanel) {
            selectPanel.release();
            selectPanel = null;
        }
        super.onDestroy();
    }

}
