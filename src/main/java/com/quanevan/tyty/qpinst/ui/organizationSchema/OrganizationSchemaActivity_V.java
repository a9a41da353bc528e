/*
 * Portrait screen that shows the current institution's title, opens the access-application list,
 * and shows a reminder dot for join requests. The parent calls initViews from onCreate, and
 * subclasses extend it. The header back button and the hardware back key both lead to goBack.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import clicktrack.ClickTracker;

public class OrganizationSchemaActivity_V extends ViewBaseActivityPort {
    TextView titleView;

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, OrganizationSchemaActivity_V.class);
        activity.startActivity(intent);
    }


    protected void initViews() {
        // The header layout must be inflated first, because every findViewById call below looks up
        // views inside it.
        inflateHeader(R.layout.header_organization_schema_port);

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackClicked(v));
        titleView = findViewById(R.id.tv_title);
        // Reads the title from the global session, so the session and its institution must already
        // be set when this screen opens.
        titleView.setText(AppContext.session.institution.title);
        ((TextView) findViewById(R.id.tv_join_apply)).setOnClickListener(v -> onJoinApplyClicked(v));

        TextView tv_reminder_rdt = findViewById(R.id.tv_reminder_rdt);
        // Ties the join_inst reminder dot to this text view so the dot manager can update it.
        AppContext.managers.dots.typeDots.bind(eDotType.join_inst, tv_reminder_rdt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base activity is ready before the header is inflated
        // into it.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps super.onKeyDown from handling the back key, so the key does not
        // finish this activity by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        goBack();
    }

    private void onJoinApplyClicked(View v) {
        ClickTracker.onClick(v);
        // The click is tracked before the application list is started for this activity.
        AccessApplicationListActivity_V.start(getActivity2());
    }

    // Back key and back button are consumed without further action.
    public void goBack() {
    }


}
