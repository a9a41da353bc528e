package com.quanevan.tyty.inst.ui.aisparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The sparring history opens on the learning records; a record opens its playback with its rounded
 * average score.
 */
@RunWith(RobolectricTestRunner.class)
public class SparringHistoryListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File dir = new File(data.getRoot(), "ai");
        dir.mkdirs();
        Files.write(new File(dir, "SparringHistory.json").toPath(), ("{\"code\":0,\"count\":1,\"total\":1,\"productions\":["
                + "{\"recordId\":\"r7\",\"scenarioTitle\":\"At the zoo\",\"average\":87.5}]}").getBytes(StandardCharsets.UTF_8));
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
    public void learningRecordsAreListedAndOpenTheirPlayback() throws Exception {
        SparringHistoryListActivity activity = Robolectric.buildActivity(SparringHistoryListActivity.class).setup().get();
        RecyclerView list = findList(activity.getWindow().getDecorView());
        assertNotNull(list);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.endsWith("/ai/SparringHistory")).findFirst().get();
        assertTrue(request.path.endsWith("/ai/SparringHistory"));
        assertTrue(request.query, request.query.contains("type=LearningModel"));
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("At the zoo", ((TextView) row.findViewById(R.id.sparring_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SparringHistoryReviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r7", next.getStringExtra("KRecordId"));
        assertEquals(88, next.getIntExtra("KScore", 0));
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
