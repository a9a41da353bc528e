package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import backend.BackendServer;

/** The plugin's class picker lists the teacher's classes, each on a class row. */
@RunWith(RobolectricTestRunner.class)
public class SelectMyClassActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(folders.getRoot(), "data/social/services/rest/group/Groups/Mine/V2.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"groups\":[{\"id\":\"g1\",\"groupType\":\"inst_class\",\"title\":\"Sunflower Class\"},"
                + "{\"id\":\"g2\",\"groupType\":\"inst_class\",\"title\":\"Rainbow Class\"}]}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(new File(folders.getRoot(), "data"));
    }

    @After
    public void tearDown() {
        backend.stop();
        // the start-up data named the start data's theme folders: later tests start without them
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, null);
    }

    @Test
    public void listsTheTeachersClasses() throws Exception {
        // the Dart side's set-up: global set-up, the signed-in teacher's start-up data (its services on the
        // backend stand-in), the home page data
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        channel.invokeMethod("FPMSyncDataHomePage", dartCall("FPMSyncDataHomePage.json"));
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectMyClassActivity.startThis(host, false, null, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SelectMyClassActivity activity = Robolectric.buildActivity(SelectMyClassActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!(hasText(screen, "Sunflower Class") && hasText(screen, "Rainbow Class")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasText(screen, "Sunflower Class") && hasText(screen, "Rainbow Class"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/services/rest/group/Groups/Mine/V2")));
    }

    /** The arguments of a set-up call as the start command's data folder gives them, on this test's backend. */
    private Object dartCall(String name) throws Exception {
        String json = new String(Files.readAllBytes(new File("src/test/resources/start-data/flutter", name).toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json.replace("${BACKEND}", backend.getAddress()), Map.class);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
