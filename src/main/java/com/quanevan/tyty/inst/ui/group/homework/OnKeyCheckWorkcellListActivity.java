/*
 * Shows a check page for one share and date under a header with a submit button, and hands a
 * result back to the caller. launch passes shareId and date as extras. onCreate builds the menu,
 * creates the WorkcellCheckPage and attaches it to the layout. The submit button forwards to that
 * page.
 */
package com.quanevan.tyty.inst.ui.group.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import workcellcheck.WorkcellCheckPage;

public class OnKeyCheckWorkcellListActivity extends HeaderTopMenuActivity {
    private WorkcellCheckPage checkPage;
    private String shareId;
    private String date;

    public static void launch(BaseActivity activity, String shareId, String date,
                              ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, OnKeyCheckWorkcellListActivity.class);
        intent.putExtra("shareId", shareId);
        intent.putExtra("date", date);
        // With a null callback the activity is started normally and the caller receives no result.
        if (null != resultCallback) {
            activity.startActivityWithCallback(intent, resultCallback);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the back handling in super runs, because a result set after the
        // activity finishes is not delivered. Leaving by back therefore always reports RESULT_OK.
        finishWithOk();
        super.onBackPressed();
    }

    private void finishWithOk() {
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        shareId = intent.getStringExtra("shareId");
        date = intent.getStringExtra("date");

        ViewGroup layout = createTextMenu(ResourceUtils2.getString(R.string.title_yjjcyxtpfdzy));
        getMenuModel().addButton(ResourceUtils2.getString(R.string.button_submit),
                R.dimen.spinner_2_length_w).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        checkPage.submit();
                    }
                });
        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);
        checkPage = new WorkcellCheckPage(activity, shareId, date);
        checkPage.attach(layout);
    }

    @Override
    protected void onDestroy() {
        // The page is destroyed once and the reference cleared, so a later pass here does nothing.
        if (null != checkPage) {
            checkPage.destroy();
            checkPage = null;
        }
        super.onDestroy();
    }
}
