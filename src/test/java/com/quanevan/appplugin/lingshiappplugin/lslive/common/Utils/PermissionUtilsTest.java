package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivityTest;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void aDeclinedPopupReportsDeniedAndAHeldPermissionReportsGranted() {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        BaseActivityTest.GreetingActivity activity = Robolectric.buildActivity(BaseActivityTest.GreetingActivity.class).setup().get();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();

        PermissionUtils.inst.buildAndPermission(activity).permission(Manifest.permission.CAMERA)
                .onGranted(granted::addAll).onDenied(denied::addAll).start();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Turn on Camera", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        popup.findViewById(R.id.tv_cancel).performClick();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), denied);
        assertTrue(screen.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.inst.hasPermission(activity, Manifest.permission.CAMERA));
        PermissionUtils.inst.buildAndPermission(activity).permission(Manifest.permission.CAMERA)
                .onGranted(granted::addAll).onDenied(denied::addAll).start();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), granted);
    }

    /** With the permission always denied, pressing the settings button still reports denied. */
    @Test
    public void theSettingsButtonOfTheAlwaysDeniedDialogReportsDenied() {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        BaseActivityTest.GreetingActivity activity = Robolectric.buildActivity(BaseActivityTest.GreetingActivity.class).setup().get();
        List<Boolean> results = new ArrayList<>();

        PermissionUtils.inst.checkPermissions(activity, new String[]{Manifest.permission.CAMERA}, results::add);
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(false), results);
    }
}
