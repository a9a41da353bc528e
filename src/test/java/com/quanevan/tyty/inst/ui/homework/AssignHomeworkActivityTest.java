package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Settle;

/** Homework management opens on the homework the teacher assigned, of every type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class AssignHomeworkActivityTest {

    private static final String SHARES = "social/share/AssignmentsV3/Inst/User/t1";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), SHARES + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"shares\":[{\"id\":\"s1\",\"title\":\"Read daily\",\"date\":\"2026-12-02\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.userId = "t1";
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void opensOnTheAssignedHomework() throws Exception {
        com.quanevan.common.UI.activity.BaseActivity caller = Robolectric.buildActivity(com.quanevan.common.UI.activity.BaseActivity.class).setup().get();
        AssignHomeworkActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        AssignHomeworkActivity activity = Robolectric.buildActivity(AssignHomeworkActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> shownLists(root).stream().anyMatch(list -> list.getAdapter().getCount() == 1));

        assertEquals("Read daily  2026-12-02", shownLists(root).get(0).getAdapter().getItem(0));
        String query = backend.getRequests().stream().filter(r -> r.path.equals("/" + SHARES)).findFirst().get().query;
        assertFalse(query, query.contains("workcellType="));
    }

    @Test
    public void theOperationTemplateTagOpensTheInstitutionTemplates() {
        com.quanevan.common.UI.activity.BaseActivity caller = Robolectric.buildActivity(com.quanevan.common.UI.activity.BaseActivity.class).setup().get();
        AssignHomeworkActivity.startWithTag(caller, "operationTemplate");
        Intent started = shadowOf(caller).getNextStartedActivity();
        AssignHomeworkActivity activity = Robolectric.buildActivity(AssignHomeworkActivity.class, started).setup().get();

        View tab = findText(activity.getWindow().getDecorView(), activity.getString(com.quanevan.tyty.inst.R.string.institutional_template));
        assertTrue(tab.isSelected());
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<ListView> shownLists(View view) {
        List<ListView> out = new ArrayList<>();
        if (view instanceof ListView && view.isShown()) {
            out.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shownLists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
