/*
 * Shows the personal centre in one of two forms. In simple mode or either of the two subject
 * styles checked, it sets a titled bar and shows a person-type profile subview in the framed
 * container. Otherwise it shows the personal centre subview in the container without margins.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.user.mine.MyProfileSubview;

import titlebar.TitleBar2;

import resources.ResourceUtils2;

import profile.PersonalCenterSubview;

/**
 * 个人中心页面
 */
public class StuPersonalCenterActivity extends ViewBaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StuPersonalCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any one of the three conditions picks the profile form.
        if (AppContext.isSimpleMode() || AppContext.subjectConfig.isWaterMelonStyle()||AppContext.subjectConfig.isAttainmentStyle()) {
            setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_grxx)));
            new MyProfileSubview(this.getActivity2(), MyProfileSubview.eInfoType.person).attachTo(inflateFrameContainer());
        } else {
            PersonalCenterSubview personnalCenterSubview = new PersonalCenterSubview(getActivity2());
            personnalCenterSubview.attachTo(this.inflateFrameContainerNoMargin());
        }
    }
}
