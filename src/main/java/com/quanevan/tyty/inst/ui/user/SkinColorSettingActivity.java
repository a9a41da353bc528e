/*
 * Theme-colour settings screen. It builds a styled title, adds a Save button to the title bar, and
 * hands that button together with the frame container to ColorSettingHelper. Skin locking is
 * switched on after the view is built.
 */
package com.quanevan.tyty.inst.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import oa.LayoutSelector;

import oj.ColorSettingHelper;

import xp.ResourceUtils2;

import y9.FontSpan;
import y9.FontUtils;
import y9.SpanUtils;

public class SkinColorSettingActivity extends ViewBaseActivity {
    private ColorSettingHelper colorHelper;

    public static void launch(Activity activity){

        Intent intent = new Intent(activity, SkinColorSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // setSkinLocked(true) runs after initView, once the title bar and the colour helper are in
        // place.
        setSkinLocked(true);
    }

    private void initView(){
        // The title is the heading, a space, then the subtitle.
        String title = ResourceUtils2.getString(R.string.description_setting_zts ) + " " + ResourceUtils2.getString(R.string.description_setting_szhqxsyyhsx);
        int small = FontUtils.getFontSize(getActivity(), R.dimen.text_content_small_font);

        // The subtitle with its leading space is the span target, so only that part gets the font
        // from fontLoader with 20, the colour LayoutSelector picks between assist and main, and
        // the small content size.
        SpannableString titleSpan = SpanUtils.buildSpannable(title, " " + ResourceUtils2.getString(R.string.description_setting_szhqxsyyhsx)
                , new FontSpan(AppConfig.AppFlags.fontLoader.getInstance().getFont(20)), LayoutSelector.select(ResourceUtils2.getColor(R.color.ls_new_color_assist), ResourceUtils2.getColor(R.color.ls_new_color_main)), small);

        TitleBar titleBar = new TitleBar2(titleSpan);
        setTitleBar(titleBar);
        titleBar.setBackIcon(LayoutSelector.select(R.drawable.ls_new_style_back_btn, R.drawable.ls_new_back_icon));
        // The Save button returned by addButton is passed to the colour helper along with the
        // frame container.
        ColorFiltButton colorFiltButton = titleBar.addButton(R.string.button_b_cun);
        titleBar.setBackClickListener(this::onBack);

        colorHelper = new ColorSettingHelper(getActivity(), colorFiltButton);
        colorHelper.attach(inflateFrameContainer());
    }

    private void onBack(){
        finish();
    }
}
