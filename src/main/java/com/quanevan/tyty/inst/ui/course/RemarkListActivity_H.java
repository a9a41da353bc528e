/*
 * Hosts a RemarkListView for the signed-in user under a titled bar with a filter button. The
 * button is passed into the view, which handles it. When the activity is finishing, onStop clears
 * the app's temp directory.
 */
package com.quanevan.tyty.inst.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.remark.eRemarkFromType;
import com.quanevan.tyty.inst.ui.course.remark.RemarkListView;

import java.io.File;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import resource.ResourceUtils2;

public class RemarkListActivity_H extends ViewBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RemarkListActivity_H.class));
    }

    @Override
    public boolean isSkinEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar title = new TitleBar2(ResourceUtils2.getString(R.string.button_khdp));
        setTitleBar(title);

        // The button gets no listener here; it is handed to RemarkListView below.
        ColorFiltButton shaiBtn = title.addButton(R.string.button_shai_xuan);

        RemarkListView remarkListView = new RemarkListView(getActivity2(),
                AppContext.account.user.userId,
                "",
                ResourceUtils2.getString(R.string.button_khdp),
                eRemarkFromType.fromClass,
                shaiBtn, true);
        remarkListView.attachTo(inflateFrameContainer());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when finishing, so moving to the background keeps the temp files.
        if (isFinishing()) {
            FileUtils.delFile(new File(AppContext.AppFlags.tempDir), false);
        }
    }
}
