package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The custom task editor saves the new task and hands back its id and thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class CustomTaskActivity_HTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/agc/Save/CustomTask.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"content\":{\"id\":\"a5\",\"snapshotUrl\":\"http://x/s.png\"}}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.token = "tok";
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        AppContext.session.profile.token = null;
        backend.stop();
    }

    @Test
    public void savingANewTaskSendsItAndReturnsTheSavedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomTaskActivity_H.class);
        IntentUtils.putObject(intent, new CustomTaskParams(null, false, eLocalAgcType.CustomTask));
        Activity activity = Robolectric.buildActivity(CustomTaskActivity_H.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        firstEdit(root).setText("Read aloud");
        find(root, activity.getString(R.string.button_b_cun)).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        BackendServer.Request save = backend.getRequests().stream().filter(r -> r.path.endsWith("/agc/Save/CustomTask")).reduce((a, b) -> b).get();
        assertTrue(save.path, save.path.endsWith("/agc/Save/CustomTask"));
        assertTrue(save.body, save.body.contains("\"title\":\"Read aloud\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CustomTaskService.TaskResult result = IntentUtils.getObject(shadowOf(activity).getResultIntent(), CustomTaskService.TaskResult.class);
        assertEquals("a5", result.pageAgcId);
        assertEquals("http://x/s.png", result.pageAgcThumbnailUrl);
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
