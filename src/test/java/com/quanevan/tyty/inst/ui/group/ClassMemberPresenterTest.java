package com.quanevan.tyty.inst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupMemberInfo;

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
import presenter.ContentPresenter;

/**
 * The members tab a teacher sees on a class's main screen: the students of the class with the
 * count of activated accounts; a tap on a student goes to the screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberPresenterTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private SGroupMemberInfo shown;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
    public void listsTheStudentsAndHandsATappedOneToTheListener() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/c1/groupMember.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"activated\":1,\"unactivated\":1,\"users\":["
                + "{\"userId\":\"u1\",\"nickname\":\"Ann\"},{\"userId\":\"u2\",\"nickname\":\"Bob\"}]}").getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SGroupInfo group = new SGroupInfo();
        group.id = "c1";
        ClassMemberPresenter presenter = new ClassMemberPresenter(activity, group);
        presenter.setListener(new ContentPresenter.Listener() {
            @Override
            public void onLoadDone(ContentPresenter p) {
            }

            @Override
            public boolean onDisplayStudent(ContentPresenter p, SGroupMemberInfo student) {
                shown = student;
                return true;
            }

            @Override
            public void onCloseSubview(ContentPresenter p) {
            }
        });

        presenter.attachTo(container);
        ViewGroup root = (ViewGroup) presenter.getView();
        ListView list = (ListView) root.getChildAt(2);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((TextView) root.getChildAt(0)).getText().toString().contains("1"));
        list.performItemClick(null, 1, 1);
        assertEquals("u2", shown.user.userId);
        assertEquals("GET /social/group/GetUsers/c1/groupMember", backend.getRequests().get(0).method + " " + backend.getRequests().get(0).path);
    }
}
