package com.quanevan.tyty.inst.ui.aisparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * The AI sparring page lists the scenarios; a scenario opens its brief.
 */
@RunWith(RobolectricTestRunner.class)
public class AiActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File dir = new File(data.getRoot(), "ai");
        dir.mkdirs();
        Files.write(new File(dir, "ScenarioList.json").toPath(), ("{\"code\":0,\"scenarios\":[{\"id\":\"s3\",\"title\":\"At the zoo\","
                + "\"desc\":\"Animals\",\"briefIntroduction\":\"Talk with the keeper\"}]}").getBytes(StandardCharsets.UTF_8));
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
    public void scenariosAreListedAndOpenTheirBrief() throws Exception {
        AiActivity activity = Robolectric.buildActivity(AiActivity.class).setup().get();
        RecyclerView list = findList(activity.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.endsWith("/ai/ScenarioList")).findFirst().get();
        assertTrue(request.path.endsWith("/ai/ScenarioList"));
        assertTrue(request.query, request.query.contains("startPos=0"));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("At the zoo", ((TextView) row.findViewById(R.id.scenario_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BriefIntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s3", next.getStringExtra("key_scenario_id"));
        assertEquals("Talk with the keeper", next.getStringExtra("brief"));
    }

    static RecyclerView findList(View view) {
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
