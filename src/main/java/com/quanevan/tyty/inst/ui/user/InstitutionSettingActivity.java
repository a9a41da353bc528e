/*
 * Institution settings screen. It installs a title bar with a back button, then attaches a
 * SettingHelper to the inflated frame container. When the theme changes, the helper is asked to
 * refresh.
 */
package com.quanevan.tyty.inst.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import oa.LayoutSelector;

import oj.SettingHelper;

import xp.ResourceUtils2;

public class InstitutionSettingActivity extends ViewBaseActivity {
    private SettingHelper settingHelper;

    public static void launch(Activity context){
        Intent intent = new Intent(context,InstitutionSettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.description_setting_jgsz));
        setTitleBar(titleBar);
        // LayoutSelector.select picks one of the two back drawables according to the current
        // layout style.
        titleBar.setBackIcon(LayoutSelector.select(R.drawable.ls_new_style_back_btn, R.drawable.ls_new_back_icon));
        // The back click finishes the activity through the onBack method reference.
        titleBar.setBackClickListener(this::onBack);


        settingHelper = new SettingHelper(getActivity());
        // The helper's content is attached to the frame container that inflateFrameContainer()
        // returns.
        settingHelper.attachTo(inflateFrameContainer());
    }

    private void onBack(){
        finish();
    }

    @Override
    protected void onThemeChanged() {
        Log.d("themeColor","InstitutionSettingActivity NotifyThemeColorChange refresh Data");
        // The guard covers a theme change arriving before initView has created the helper.
        if (settingHelper != null){
            settingHelper.refresh();
        }

    }
}
