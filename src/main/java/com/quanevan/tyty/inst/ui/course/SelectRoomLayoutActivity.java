/*
 * Lets the user pick a classroom layout or a colour type. Which one depends on the intent extra
 * the chosen launcher sets. setupViews reads both extras, titles the screen from whichever is
 * present, and adds a help button only for layouts. The picking itself is handed to a
 * SelectRoomPresenter attached to the frame container. Hardware back goes to that presenter while
 * the title-bar back arrow finishes directly.
 */
package com.quanevan.tyty.inst.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.BackClickListener;
import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracker.ClickTracker;

import resource.ResourceUtils2;

/**
 * 选教室布局
 */
public class SelectRoomLayoutActivity extends ViewBaseActivity {

    /**
     * The result arrives through activityResultCallback via the activity's result helper; each
     * launcher sets only one of the two extras.
     */
    public static void launchForLayoutType(BaseActivity activity, eClassLayoutType classLayoutType, ActivityLauncher.ActivityResultCallback activityResultCallback) {
        Intent data = new Intent(activity, SelectRoomLayoutActivity.class);
        data.putExtra(SelectRoomLayoutActivity.CLASS_LAYOUT_TYPE_EXTRA, classLayoutType);
        activity.getResultHelper().startForResult(data, activityResultCallback);
    }

    public static void launchForColorType(BaseActivity activity, eClassColorType classColorType, ActivityLauncher.ActivityResultCallback activityResultCallback) {
        Intent data = new Intent(activity, SelectRoomLayoutActivity.class);
        data.putExtra(SelectRoomLayoutActivity.COLOR_TYPE_EXTRA, classColorType);
        activity.getResultHelper().startForResult(data, activityResultCallback);
    }

    /**
     * Keys shared by the launchers and setupViews; both sides must use the same names.
     */
    public static String CLASS_LAYOUT_TYPE_EXTRA = "classLayoutType";
    public static String COLOR_TYPE_EXTRA = "colorType";

    SelectRoomPresenter presenter10;

    private void setupViews(){
        eClassLayoutType classLayoutType = (eClassLayoutType) getIntent().getSerializableExtra(CLASS_LAYOUT_TYPE_EXTRA);
        eClassColorType classColorType = (eClassColorType) getIntent().getSerializableExtra(COLOR_TYPE_EXTRA);
        // Without a layout extra the colour title is used, even when the colour extra is also
        // missing.
        int title = classLayoutType != null?R.string.description_select_classlayout_mode:R.string.description_select_classcolor_mode;
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(title));
        setTitleBar(titleBar);
        if (classLayoutType != null) {
            titleBar.addButton(R.string.button_layout_bjtj).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Mode 3 makes ShowHelpPicActivity show the live layout help image.
                        ShowHelpPicActivity.start(SelectRoomLayoutActivity.this.getActivity2(), 3);
                    }
                }
            );
        }
        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);
        titleBar.setBackClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Receives both types; normally one of them is null, which tells the presenter which list
        // to show.
        presenter10 = new SelectRoomPresenter(this.activity, classLayoutType, classColorType);
        presenter10.attach(inflateFrameContainer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter10 = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed and left to the presenter, which decides whether to
            // finish.
            presenter10.handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
