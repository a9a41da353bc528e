package com.quanevan.tyty.inst.ui.Oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.model.user.MyProfile;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The Oxford lesson report shows the lesson and counts the lesson's words from the server; the
 * placeholder lesson "-1" shows no words and asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OxfordReportActivityTest {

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
        AppContext.session.profile = new MyProfile(app);
        AppContext.app.instConfig.institutionCode = "i1";
        SSubject school = new SSubject(app);
        school.instId = "i1";
        school.title = "Sunshine School";
        AppContext.session.profile.courses = new ArrayList<>(List.of(school));
        File file = new File(data.getRoot(), "m/word/Lesson/L3.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"words\":[{\"word\":\"a\"},{\"word\":\"b\"},{\"word\":\"c\"}]}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private OxfordReportActivity open(String lessonId) {
        Intent intent = new Intent(app, OxfordReportActivity.class);
        intent.putExtra("k_parameter", new OxfordReportActivity.Parameter(null, "Lesson 3", lessonId, "Oxford", "Colours"));
        return Robolectric.buildActivity(OxfordReportActivity.class, intent).setup().get();
    }

    @Test
    public void theLessonWordsAreCounted() throws Exception {
        OxfordReportActivity activity = open("L3");
        TextView count = activity.findViewById(R.id.report_word_count_tv);
        long end = System.currentTimeMillis() + 10000;
        while (!"3".contentEquals(count.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("3", count.getText().toString());
        assertEquals("Sunshine School", ((TextView) activity.findViewById(R.id.inst_name)).getText().toString());
        assertEquals("Lesson 3", ((TextView) activity.findViewById(R.id.report_lesson_index_tv)).getText().toString());
        assertEquals(activity.getString(R.string.description_bcxxkc, "Colours"),
                ((TextView) activity.findViewById(R.id.report_study_lesson_name)).getText().toString());
    }

    @Test
    public void thePlaceholderLessonShowsNoWords() {
        OxfordReportActivity activity = open(OxfordReportActivity.Parameter.DEFAULT_LESSON_ID);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ((TextView) activity.findViewById(R.id.report_word_count_tv)).getText().toString());
        assertTrue(backend.getRequests().isEmpty());
    }
}
