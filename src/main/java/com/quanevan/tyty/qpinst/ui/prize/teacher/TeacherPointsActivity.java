/*
 * Shows a TeacherPointsView for the user id passed in the intent, under a title bar.
 */
package com.quanevan.tyty.qpinst.ui.prize.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ScreenAdapter.DensityUtils;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import prize.TeacherPointsView;

import util.ResourceUtils2;

public class TeacherPointsActivity extends ViewBaseActivity {

    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, TeacherPointsActivity.class);
        intent.putExtra("extra_user_id", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.description_prize_zsxq), true));
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // view.
        String user_id = getIntent().getStringExtra("extra_user_id");
        TeacherPointsView privilegeView = new TeacherPointsView(getActivity2(), user_id, true);
        // The container gets 20dp margins on the left and right, converted to pixels, and none on
        // the top or bottom.
        privilegeView.attachTo(inflateFrameContainerWithMargins(DensityUtils.dpToPx(20), 0, DensityUtils.dpToPx(20), 0));
    }
}
