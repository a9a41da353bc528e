package com.quanevan.tyty.inst.ui.select.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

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
 * The picker of the classes a user is in: it lists that user's classes from the backend and hands
 * the tapped class to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectOnlyHasMeClassesActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    static final List<SGroupInfo> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        picked.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheUsersClassesAndHandsOnTheTappedOne() throws Exception {
        write("social/group/Groups/Mine/V2.json",
                "{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"Piano A\"},{\"id\":\"g2\",\"title\":\"Piano B\"}]}");
        SUser user = new SUser();
        user.userId = "u7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectOnlyHasMeClassesActivity.class);
        IntentHelper.putExtra(intent, user, "kUserId");
        intent.putExtra("kActivityLisstenerCreator", new Recorder());

        SelectOnlyHasMeClassesActivity activity = Robolectric.buildActivity(SelectOnlyHasMeClassesActivity.class, intent).setup().get();
        ListView list = awaitRows(activity.getWindow().getDecorView(), 2);
        shadowOf(list).performItemClick(1);

        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("GET /social/group/Groups/Mine/V2")).findFirst().get();
        assertEquals("GET /social/group/Groups/Mine/V2", request.method + " " + request.path);
        assertTrue(request.query, request.query.contains("u7"));
        assertEquals(1, picked.size());
        assertEquals("g2", picked.get(0).id);
    }

    static class Recorder implements iActivityListenerCreator<GroupSelectListener> {
        @Override
        public GroupSelectListener create(ActivityLauncher launcher) {
            return new GroupSelectListener() {
                @Override
                public void onSelectGroup(SGroupInfo groupInfo) {
                    picked.add(groupInfo);
                }

                @Override
                public void onSelectGroupList(List<SGroupInfo> groupInfos) {
                    picked.addAll(groupInfos);
                }
            };
        }
    }

    private static ListView awaitRows(View root, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = findList(root);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() >= rows) {
                return list;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the classes were not listed");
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
