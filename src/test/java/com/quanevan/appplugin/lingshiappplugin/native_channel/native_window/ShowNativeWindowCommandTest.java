package com.quanevan.appplugin.lingshiappplugin.native_channel.native_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.CallbackHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.PermissionActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;
import com.quanevan.start.ShadowImManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Entering a class from Dart: after the lecture's set-up requests the entry asks for the camera,
 * microphone and phone; a user who continues and allows them goes on to join the lecture's room.
 * The IM login comes next: the start-up's Tencent keys stay encoded, so the IM SDK has no app id
 * and was never initialised, and the entry ends with the join-room error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowImManager.class)
public class ShowNativeWindowCommandTest {

    private static final String DATA = "src/test/resources/start-data";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(new File(DATA));
    }

    @After
    public void tearDown() {
        backend.stop();
        CallbackHolder.getInstance().clearListener();
        // the start-up data named the start data's theme folders: later tests start without them
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, null);
    }

    @Test
    public void enterClassJoinsTheLecturesRoomThenFailsTheImLoginWithoutAnAppId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getActivityControlSurface().attachToActivity(host);
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        channel.invokeMethod("ShowNativeWindowV2", dartCall("EnterClass.json"));

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // the user allows what the system asks for
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        waitFor(() -> backend.getRequests().stream()
                .anyMatch(r -> r.method.equals("POST") && r.path.equals("/social/services/rest/course/V2/Live/Room/Join/501")));
        assertTrue(screen.isFinishing());

        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        String shown = ((TextView) toast.getView().findViewById(R.id.text_toast)).getText().toString();
        assertTrue(shown, shown.startsWith("joined the live room: failed, code: 6017, "));
    }

    /** A page this build does not know is still answered, with the default page result, so Dart does not wait forever. */
    @Test
    public void anUnknownPageIsAnsweredWithTheDefaultResult() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.getActivityControlSurface().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
        List<Object> replies = new ArrayList<>();
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native").invokeMethod("ShowNativeWindowV2",
                Collections.singletonMap("jsonStr", "{\"routeKey\":\"/native/NoSuchPage\"}"), new MethodChannel.Result() {
                    public void success(Object result) {
                        replies.add(result);
                    }

                    public void error(String code, String message, Object details) {
                        replies.add(code);
                    }

                    public void notImplemented() {
                        replies.add("notImplemented");
                    }
                });

        waitFor(() -> !replies.isEmpty());
        Map<?, ?> page = new Gson().fromJson((String) replies.get(0), Map.class);
        assertEquals(0.0, page.get("code"));
        assertEquals(false, page.get("pageOpened"));
    }

    /** The arguments of a Dart call as the start command's data folder gives them, on this test's backend. */
    private Object dartCall(String name) throws Exception {
        String json = new String(Files.readAllBytes(new File(DATA + "/flutter", name).toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json.replace("${BACKEND}", backend.getAddress()), Map.class);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
