package com.quanevan.inst.klxt.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import androidx.core.content.FileProvider;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.inst.klxt.BaseFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Dart's calls on the app channel of the Flutter host, each answered by its command. */
@RunWith(RobolectricTestRunner.class)
public class AppNativeChannelInteractionTest {

    private final List<Object> replies = new ArrayList<>();
    private BaseFlutterActivity host;
    private MethodChannel dart;

    @Before
    public void openTheHost() throws Exception {
        // FileProvider keeps each authority's roots for the process; Robolectric gives each test its own data dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("klxt://open?action=course"));
        host = Robolectric.buildActivity(BaseFlutterActivity.class, launch).setup().get();
        dart = new MethodChannel(host.getFlutterEngine().getDartExecutor().getDartMessenger(),
                "com.quanevan.flutter.native.app");
    }

    @Test
    public void launchUriIsTheLinkThatOpenedTheHost() {
        call("GetLaunchIntentUri", "");
        assertEquals("klxt://open?action=course", replies.get(0));
    }

    /** The plugin's globals, set up when the engine attached it, take the store channel. */
    @Test
    public void preInitUmengKeepsTheChannel() {
        call("PreInitUmeng", "{\"appKey\":\"key\",\"channel\":\"store\"}");
        assertEquals("", replies.get(0));
        assertEquals("store", Global.var.umeng_channel);
        assertEquals("store", Global.common.app.umeng_channel);
    }

    @Test
    public void installPackageAnswersWithTheInstallersResult() throws Exception {
        File apk = new File(host.getFilesDir(), "update.apk");
        assertTrue(apk.createNewFile());
        call("installpackage", "{\"packagePath\":\"" + apk.getPath() + "\"}");
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        shadowOf(host).receiveResult(install, Activity.RESULT_FIRST_USER,
                new Intent().putExtra("android.intent.extra.INSTALL_RESULT", -4));
        assertEquals("{\"code\":-4}", replies.get(0));
    }

    @Test
    public void goToAppStoreDetailOpensThisAppsStorePage() {
        call("goToAppStoreDetail", "{}");
        assertEquals("market://details?id=" + host.getPackageName(),
                shadowOf(host).getNextStartedActivity().getDataString());
        assertEquals("{\"code\":0}", replies.get(0));
    }

    @Test
    public void killProcessKillsThisProcess() {
        call("KillProcess", "{}");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private void call(String method, String json) {
        dart.invokeMethod(method, Collections.singletonMap("jsonStr", json), new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add("error " + code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
    }
}
