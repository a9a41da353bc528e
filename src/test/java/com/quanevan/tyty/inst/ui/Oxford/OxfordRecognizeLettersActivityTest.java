package com.quanevan.tyty.inst.ui.Oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The letter reading step of an Oxford lesson: it asks for the lesson's words; leaving through the
 * back button asks first, and a confirmed leave tells the module list (event 124) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OxfordRecognizeLettersActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "m";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File file = new File(data.getRoot(), "m/word/Lesson/L2.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"words\":[{\"word\":\"a\"},{\"word\":\"b\"}]}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private OxfordRecognizeLettersActivity open() {
        Intent intent = new Intent(app, OxfordRecognizeLettersActivity.class);
        intent.putExtra("key_lesson_id", "L2");
        return Robolectric.buildActivity(OxfordRecognizeLettersActivity.class, intent).setup().get();
    }

    @Test
    public void theLessonWordsAreAskedFor() throws Exception {
        open();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("GET /m/word/Lesson/L2")).findFirst().get();
        assertEquals("GET /m/word/Lesson/L2", request.method + " " + request.path);
    }

    @Test
    public void confirmedLeaveTellsTheModuleListAndCloses() {
        List<Integer> events = new ArrayList<>();
        AppContext.flags.eventBus.register(124, (id, extra) -> events.add(id));
        OxfordRecognizeLettersActivity activity = open();

        activity.findViewById(R.id.oxford_letter_back).performClick();
        ArrayList<View> views = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(views, activity.getString(R.string.button_q_ding), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(124), events);
        assertTrue(activity.isFinishing());
    }
}
