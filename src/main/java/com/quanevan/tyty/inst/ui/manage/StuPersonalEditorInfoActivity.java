/*
 * Hosts the profile editor subview in a margin-free frame container; it is opened through
 * startForResult so the caller's callback gets the result.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import profile.EditorInfoSubview;

public class StuPersonalEditorInfoActivity extends ViewBaseActivity {

    /**
     * The callback is handed to the launching BaseActivity's startActivityWithCallback together
     * with the intent.
     */
    public static void startForResult(BaseActivity fromActivity, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(fromActivity, StuPersonalEditorInfoActivity.class);
        fromActivity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new EditorInfoSubview(this.getActivity2()).attachTo(this.inflateFrameContainerNoMargin());
    }
}
