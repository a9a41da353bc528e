package com.quanevan.tyty.inst.ui.aisparring;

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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Playback of a task record: it shows the score, loads the record and, when asked to, checks the
 * record's content on the AI service.
 */
@RunWith(RobolectricTestRunner.class)
public class SparringHistoryReviewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AiServiceBaseUrl = server + "ai";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aCheckedTaskRecordIsLoadedAndItsContentChecked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SparringHistoryReviewActivity.class)
                .putExtra("KRecordId", "r9").putExtra("KScore", 76).putExtra("KIsTask", true)
                .putExtra("KHasCheck", true).putExtra("KUserId", "u2");
        SparringHistoryReviewActivity activity = Robolectric.buildActivity(SparringHistoryReviewActivity.class, intent).setup().get();
        assertEquals("76 points", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());

        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> paths = new ArrayList<>();
        for (BackendServer.Request r : backend.getRequests()) paths.add(r.path + "?" + r.query);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/ai/DialogueDetail/r9")));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/ai/Content/r9?") && p.contains("contentType=ChatProduction")));
    }
}
