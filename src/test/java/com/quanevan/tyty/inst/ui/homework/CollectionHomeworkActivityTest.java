package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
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

/** The whole-class template sets screen lists the activity templates and sets it reads. */
@RunWith(RobolectricTestRunner.class)
public class CollectionHomeworkActivityTest {

    private static final String BASE = "social/services/rest/workcellCollector/";
    private static final String REPLY = "{\"code\":0,\"workcells\":[{\"workcellId\":\"w1\",\"title\":\"Spring reading\",\"workcellType\":\"serial\"},"
            + "{\"workcellCollectorId\":\"c7\",\"title\":\"Summer set\",\"pubWorkcellType\":\"workcellCollector\"}]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[]{"pub/workcell/list/V2.json", "resource.json"}) {
            File reply = new File(data.getRoot(), BASE + name);
            reply.getParentFile().mkdirs();
            Files.write(reply.toPath(), REPLY.getBytes(StandardCharsets.UTF_8));
        }
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheTemplates() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CollectionHomeworkActivity.launchGroup(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CollectionHomeworkActivity activity = Robolectric.buildActivity(CollectionHomeworkActivity.class, started).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
