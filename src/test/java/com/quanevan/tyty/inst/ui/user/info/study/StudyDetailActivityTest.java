package com.quanevan.tyty.inst.ui.user.info.study;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eQueryUsageParam;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;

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

/** A period's study details: the user's study records of the period, a row each, under the period as title. */
@RunWith(RobolectricTestRunner.class)
public class StudyDetailActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        File file = new File(data.getRoot(), "s/achievements/UsageDetails.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"usages\":[{\"date\":\"2026-12-03\",\"lessonTitle\":\"The little bear\","
                + "\"bookTitle\":\"Reading A\",\"listenDur\":90,\"readDur\":30}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsThePeriodsStudyRecords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyDetailActivity.class);
        IntentHelper.putParam(intent, "December 2026");
        IntentHelper.putParam(intent, new eQueryUsageParam("u1", "2026-12-01", "2026-12-31"));
        StudyDetailActivity activity = Robolectric.buildActivity(StudyDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !hasText(root, "The little bear")) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(hasText(root, "December 2026"));
        assertTrue(hasText(root, "The little bear"));
        assertTrue(hasText(root, "Reading A"));
        BackendServer.Request request = backend.getRequests().stream()
                .filter(r -> r.path.equals("/s/achievements/UsageDetails")).findFirst().orElse(null);
        assertNotNull(request);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
