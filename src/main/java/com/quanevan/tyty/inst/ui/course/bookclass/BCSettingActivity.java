/*
 * Opens a page with a titled back bar whose content is a HistoryPlayList view attached to the
 * frame container. The back icon is chosen by LayoutSelector between two drawables, and pressing
 * back finishes the activity.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import layout.LayoutSelector;
import resutils.ResourceUtils2;

public class BCSettingActivity extends ViewBaseActivity {
    private HistoryPlayList settingView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BCSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        TitleBar titleBar2 = new TitleBar2(ResourceUtils2.getString(R.string.description_bc_set));
        setTitleBar(titleBar2);
        titleBar2.setBackIcon(LayoutSelector.select(R.drawable.ls_new_style_back_btn,R.drawable.ls_new_back_icon));
        titleBar2.setBackClickListener(this::onBackClick);
        settingView = new HistoryPlayList(getActivity2());
        // The view is created with the activity and then attached, so it lives inside the frame
        // this activity inflates.
        settingView.attachTo(inflateFrameContainer());
    }

    /**
     * Public so it can be passed as the title bar's back listener; it takes no View argument.
     */
    public void onBackClick() {
        finish();
    }
}
