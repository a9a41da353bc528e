package com.quanevan.tyty.inst.ui.select.media.iPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import views.SelectBookView;

/** The class tab follows the teacher's classes: one class opens directly, several give the list. */
@RunWith(RobolectricTestRunner.class)
public class SelectBookPresenterTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile = new MyProfile(app);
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
    public void oneClassOpensItsTeachingContent() throws Exception {
        groups("{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"Class A\"}]}");
        open(new SelectBookPresenter.Parameter(true, false, false, false, false));
        assertTrue(calls.toString(), calls.contains("selectTeachGroup g1"));
        assertTrue(calls.toString(), calls.indexOf("selectTeachGroup g1") < calls.indexOf("refreshTabs"));
    }

    @Test
    public void severalClassesGiveTheClassList() throws Exception {
        groups("{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"A\"},{\"id\":\"g2\",\"title\":\"B\"}]}");
        open(new SelectBookPresenter.Parameter(false, false, false, false, false));
        assertTrue(calls.toString(), calls.contains("showGroups false"));
        assertEquals("selectTab 0", calls.get(calls.size() - 1));
    }

    private void groups(String json) throws Exception {
        File file = new File(data.getRoot(), "social/group/Groups/Mine/V2.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void open(SelectBookPresenter.Parameter parameter) throws Exception {
        SelectBookView view = (SelectBookView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SelectBookView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args.length == 1 ? " " + args[0] : ""));
                    return null;
                });
        SelectBookPresenter presenter = new SelectBookPresenter();
        presenter.attachView(view);
        Intent intent = new Intent();
        intent.putExtra("showKey", parameter);
        presenter.initWithIntent(intent);
        long end = System.currentTimeMillis() + 10000;
        while (!calls.contains("selectTab 0") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
