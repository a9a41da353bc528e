package com.quanevan.tyty.common.app;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;

/**
 * The eye care check shown over a screen: the sum to solve (the calculator screen) with the given
 * text, its close button shown or not; the callback hears how it ended.
 */
public class VerifyDialog {
    public void show(BaseActivity activity, String text, boolean closable, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AppContext.activityRouter.getEyeCareCheckClass());
        intent.putExtra("TEXT", text);
        intent.putExtra("INVISIBLE_BTN", closable);
        activity.startActivityWithCallback(intent, callback);
    }
}
