package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;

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

import backend.BackendServer;

/** The phone's template library opens on the user's own templates of the given type. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkModelLibActivity_VTest {

    private static final String MINE = "social/workcell/Templates/serial/mine";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), MINE + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"workcells\":[{\"workcellId\":\"w1\",\"title\":\"Daily reading\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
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
        backend.stop();
    }

    @Test
    public void opensOnTheOwnSerialTemplates() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkModelLibActivity_V.class)
                .putExtra("groupId", "g1").putExtra("groupName", "Class 1").putExtra("extra_workcell_type", eWorkcellType.serial);
        HomeworkModelLibActivity_V activity = Robolectric.buildActivity(HomeworkModelLibActivity_V.class, intent).setup().get();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.equals("/" + MINE)));
        ListView list = find(activity.getWindow().getDecorView());
        waitFor(() -> list.getAdapter().getCount() == 1);

        assertTrue(list.isShown());
        assertEquals("Daily reading", list.getAdapter().getItem(0));
    }

    private static ListView find(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
