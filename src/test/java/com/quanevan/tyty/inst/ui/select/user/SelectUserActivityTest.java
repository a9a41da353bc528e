package com.quanevan.tyty.inst.ui.select.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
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
 * The user picker: with friends turned on, its first tab lists the friends; the tapped friend goes
 * to the caller's listener, and the picker closes once the listener is done.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectUserActivityTest {

    static final List<String> picked = new ArrayList<>();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/group/GetUsers/g1/friend.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"u7\",\"nickname\":\"Amy\"},{\"userId\":\"u8\",\"nickname\":\"Ben\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.institution.hasFriend = true;
        AppContext.session.institution.groupId = "g1";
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
    public void theTappedFriendGoesToTheListener() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserActivity.class);
        intent.putExtra("kActivityLisstenerCreator", new Recorder());
        SelectUserActivity activity = Robolectric.buildActivity(SelectUserActivity.class, intent).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Ben", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/group/GetUsers/g1/friend")));
        assertEquals(List.of("u8"), picked);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    static class Recorder implements iActivityListenerCreator<SelectUserListener> {
        @Override
        public SelectUserListener create(ActivityLauncher launcher) {
            return (user, callback) -> {
                picked.add(user.userId);
                callback.onFinish(true);
                return true;
            };
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
