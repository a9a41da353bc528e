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

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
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

/** A template collection lists its templates; tapping one opens it in the template editor. */
@RunWith(RobolectricTestRunner.class)
public class TaskTemplateCollectionActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/workcell/Templates/plan/mine.GET.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"workcells\":[{\"workcellId\":\"w1\",\"title\":\"Daily reading\",\"workcellType\":\"plan\"},"
                + "{\"workcellId\":\"w2\",\"title\":\"Weekend listening\",\"workcellType\":\"plan\"}]}").getBytes(StandardCharsets.UTF_8));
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
    public void listsTheCollectionAndOpensATemplate() throws Exception {
        SWorkcell collection = new SWorkcell();
        collection.collectionId = "c1";
        collection.title = "Reading set";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TaskTemplateCollectionActivity.start(caller, collection, eWorkcellType.plan, eWorkcellSource.mine, GroupHolder.getInstance(), null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        TaskTemplateCollectionActivity activity = Robolectric.buildActivity(TaskTemplateCollectionActivity.class, started).setup().get();

        ListView list = findList(activity.findViewById(R.id.frame_container));
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Weekend listening", list.getAdapter().getItem(1));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.startsWith("/social/workcell/Templates/plan/mine")
                && r.query != null && r.query.contains("collectionId=c1")));

        list.performItemClick(list, 1, 1);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTaskModelActivity_H.class.getName(), editor.getComponent().getClassName());
        assertEquals("w2", ((SWorkcell) editor.getSerializableExtra("workcell")).workcellId);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
