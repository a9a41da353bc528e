/*
 * Hosts ReadPointModeSettingSubview under a titled bar. The screen closes only through the
 * subview's returnResult, whether the title back button or the hardware back key is used. Callers
 * open it with start, which hands the callback to the caller's result helper.
 */
package com.quanevan.tyty.inst.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import layout.LayoutSelector;
import res.ResourceUtils2;

public class ReadPointModeSettingActivity extends ViewBaseActivity
{
    ReadPointModeSettingSubview subview;

    private void initSubview(){
        TitleBar titleBar=new TitleBar2(ResourceUtils2.getString(R.string.title_pointread_set));
        setTitleBar(titleBar);
        titleBar.setBackIcon(LayoutSelector.select(R.drawable.ls_new_style_back_btn, R.drawable.ls_new_back_icon));
        titleBar.setBackClickListener(this::onSubviewBack);

        // The subview is built on this activity and attached to the frame container inflated by
        // the base class.
        subview=new ReadPointModeSettingSubview(this.activity);
        ViewGroup frameContainer = inflateFrameContainer();
        subview.attachTo(frameContainer);
    }


    public static void start(BaseActivity activity, ActivityLauncher.ActivityResultCallback callback){

        Intent intent = new Intent(activity, ReadPointModeSettingActivity.class);
        activity.getResultHelper().startForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run after super.onCreate so the base activity is set up before the title bar and
        // container are used.
        initSubview();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        subview=null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and replaced by returnResult, so leaving always sets RESULT_OK
        // with the current mode. Other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                subview.returnResult();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void onSubviewBack() {
        subview.returnResult();
    }

}
