/*
 * Shows the style-settings screen: a header titled by a text menu, a SettingContentView as the
 * body, and a header button that opens an explanatory alert. The alert highlights one phrase of
 * its message in the theme colour, and both of its buttons only record the click.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracker.ClickTracker;

import r7.AlertDialogWrapper;

import resources.ResourceUtils2;

import util.SpanUtils;

public class PersonaliseSettingActivity extends HeaderTopMenuActivity {

    /**
     * Adds the button to the header menu model; its click opens the alert.
     */
    private void initSettingButton() {
        PersonaliseSettingActivity me = this;
        getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_ming), R.dimen.spinner_2_length_w)
                .setOnClickListener(view->me.showSettingDialog(view));
    }

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, PersonaliseSettingActivity.class);
        activity.startActivity(intent);
    }

    private void showSettingDialog(View view) {
        ClickTracker.onClick(view);
        // The second string is the part of the message drawn in the theme colour.
        SpannableString message = SpanUtils.highlightText(ResourceUtils2.getString(R.string.message_more_module_setting),
                ResourceUtils2.getString(R.string.message_more_model_alert_highlight),
                ResourceUtils2.getColor(R.color.ls_color_theme));

        new AlertDialogWrapper.AlertDialogBuilder(getActivity2())
                .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                .setMessage(message)
                .setStyle(3)
                .setCancelable(true)
                .setPositiveButton(v->onDialogPositiveClick(v))
                .setNegativeButton((v-> onDialogNegativeClick(v)))
                .create().show();
    }

    /**
     * Both dialog buttons only report the click to ClickTracker and do nothing else here.
     */
    private static void onDialogPositiveClick(View v) {
        ClickTracker.onClick(v);
    }

    private static void onDialogNegativeClick(View v) {
        ClickTracker.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header text menu is created first, then the content view, then the button that goes
        // onto the header's menu model.
        createTextMenu(ResourceUtils2.getString(R.string.title_style_change));
        initTopMenu();
        initSettingButton();
    }

    private void initTopMenu() {
        // Uses the activity reference that the base class holds in its activity field.
        SettingContentView contentView = new SettingContentView(this.activity);
        applyContentView(contentView);
    }
}
