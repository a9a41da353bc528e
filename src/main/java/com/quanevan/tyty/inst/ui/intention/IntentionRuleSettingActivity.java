/*
 * Shows the intention rule settings page under a title bar, with a back button that closes the
 * screen and a confirm button that saves the page.
 */
package com.quanevan.tyty.inst.ui.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import clicktrack.ClickTracker;

import pages.RuleSettingPage;

import resutil.ResourceUtils2;

import selector.LayoutSelector;

import titlebar.TitleBar;
import titlebar.TitleBar2;

public class IntentionRuleSettingActivity extends ViewBaseActivity {

    private RuleSettingPage rulePage;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, IntentionRuleSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
    }

    private void setupToolbar() {
        TitleBar toolbar = new TitleBar2(ResourceUtils2.getString(R.string.button_gzsz));
        setTitleBar(toolbar);

        // LayoutSelector picks one of the two back drawables.
        toolbar.setBackIcon(LayoutSelector.select(R.drawable.ls_new_style_back_btn, R.drawable.ls_new_back_icon));
        toolbar.setBackClickListener(() -> onBackClick());

        // The listener reads rulePage only at click time, after it has been assigned below.
        toolbar.addButton(R.string.button_q_ding).setOnClickListener(v -> onSaveClick(v));

        rulePage = new RuleSettingPage(getActivity2());
        rulePage.attachTo(inflateFrameContainer());
    }

    public void onBackClick() {
        IntentionRuleSettingActivity.this.finish();
    }

    private void onSaveClick(View v) {
        ClickTracker.onClick(v);
        rulePage.save();
    }
}
