/*
 * Shows the student-side settings screen: a title bar whose back button finishes the activity,
 * above a SettingView attached to the frame container.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import selector.LayoutSelector;

import resource.ResourceUtils2;

public class SettingForStudentActivity extends ViewBaseActivity {

    private SettingView settingView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingForStudentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.description_student_side_setting));
        setTitleBar(titleBar);
        // LayoutSelector.select picks one of the two back icons.
        titleBar.setBackIcon(LayoutSelector.select(R.drawable.ls_new_style_back_btn,R.drawable.ls_new_back_icon));
        titleBar.setBackClickListener(this::onBackClick);

        // The view is created with the activity and then placed into the container inflated by the
        // base class.
        this.settingView = new SettingView(getActivity2());

        settingView.attachToContainer(inflateFrameContainer());
    }

    public void onBackClick() {
        finish();
    }

}
