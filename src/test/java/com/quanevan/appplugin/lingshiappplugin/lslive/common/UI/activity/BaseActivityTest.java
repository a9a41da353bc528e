package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A plugin screen on BaseActivity: the toast layout with a greeting. */
    public static class GreetingActivity extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.toast);
            ((TextView) findViewById(R.id.text_toast)).setText("Hello");
        }
    }

    @Before
    public void initPluginGlobals() {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
    }

    @Test
    public void startsShowsItsScreenAndLeavesTheStackOnDestroy() {
        ActivityController<GreetingActivity> controller = Robolectric.buildActivity(GreetingActivity.class).setup();
        GreetingActivity activity = controller.get();
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.text_toast)).getText().toString());
        assertSame(activity, CommonGlobal.sInst.activityStack.topActivity());
        controller.pause().stop().destroy();
        assertNull(CommonGlobal.sInst.activityStack.topActivity());
    }

    @Test
    public void registeredMessagesStopWhenTheActivityCloses() {
        GreetingActivity activity = Robolectric.buildActivity(GreetingActivity.class).setup().get();
        List<Object> received = new ArrayList<>();
        activity.registMessage(77, (msgWhat, obj) -> received.add(obj));
        CommonGlobal.sInst.messageHandler.sendMessage(77, "first");
        CommonGlobal.sInst.messageHandler.sendMessage(78, "other");
        shadowOf(Looper.getMainLooper()).idle();
        activity.activityWillClose();
        CommonGlobal.sInst.messageHandler.sendMessage(77, "after close");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("first"), received);
    }

    @Test
    public void registeredMessagesStopWhenTheSystemDestroysTheActivity() {
        ActivityController<GreetingActivity> controller = Robolectric.buildActivity(GreetingActivity.class).setup();
        List<Object> received = new ArrayList<>();
        controller.get().registMessage(77, (msgWhat, obj) -> received.add(obj));
        controller.pause().stop().destroy();
        CommonGlobal.sInst.messageHandler.sendMessage(77, "after destroy");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
    }

    @Test
    public void resultAndPermissionListenersHearTheirAnswersOnce() {
        GreetingActivity activity = Robolectric.buildActivity(GreetingActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, (resultCode, data) -> results.add(resultCode));
        int forResultCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        activity.onActivityResult(forResultCode, Activity.RESULT_OK, new Intent());
        activity.onActivityResult(forResultCode, Activity.RESULT_CANCELED, new Intent());
        assertEquals(Collections.singletonList(Activity.RESULT_OK), results);

        List<int[]> grants = new ArrayList<>();
        List<String> camera = Collections.singletonList(Manifest.permission.CAMERA);
        activity.requestPermission(camera, (permissions, grantResults) -> grants.add(grantResults));
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, grants.size());
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED}, grants.get(0));
    }

    @Test
    public void anEmptyPermissionRequestAnswersAtOnceWithNothing() {
        GreetingActivity activity = Robolectric.buildActivity(GreetingActivity.class).setup().get();
        List<String[]> asked = new ArrayList<>();
        List<int[]> grants = new ArrayList<>();
        activity.requestPermission(Collections.emptyList(), (permissions, grantResults) -> {
            asked.add(permissions);
            grants.add(grantResults);
        });
        assertArrayEquals(new String[0], asked.get(0));
        assertArrayEquals(new int[0], grants.get(0));
    }

    @Test
    public void aPausedScreenIsNotInTheForeground() {
        ActivityController<GreetingActivity> controller = Robolectric.buildActivity(GreetingActivity.class).setup();
        assertTrue(controller.get().isForegroud());
        controller.pause();
        assertFalse(controller.get().isForegroud());
    }
}
