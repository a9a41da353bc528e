package com.quanevan.tyty.inst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;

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
import selection.SelectionListener;

/**
 * Sharing picked books into a class: a confirmed lesson goes to the class by its lesson id, a
 * picked creation (Agc) is refused without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectBookShareToGroupTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private SelectionListener listener;
    private final List<Boolean> finished = new ArrayList<>();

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
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        listener = SelectBookShareToGroup.createListenerCreator("g9", "Class 9").create(activity.getResultHelper());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void confirmedLessonIsSharedToTheClassByItsLessonId() throws Exception {
        SShare share = new SShare();
        share.contentType = eContentType.EduLesson;
        share.lessonId = "L1";
        share.mediaId = "M1";

        listener.onShareChosen(share, finished::add);
        await();

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/share/ShareMedia")).findFirst().get();
        assertEquals("/social/share/ShareMedia", request.path);
        assertTrue(request.body, request.body.contains("\"L1\"") && request.body.contains("\"g9\""));
        assertTrue(finished.get(0));
    }

    @Test
    public void pickedCreationIsRefused() throws Exception {
        SShare share = new SShare();
        share.contentType = eContentType.Agc;
        share.mediaId = "A1";

        listener.onShareSelected(share, finished::add);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backend.getRequests().isEmpty());
        assertTrue(finished.isEmpty());
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (finished.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the share did not finish", !finished.isEmpty());
    }
}
