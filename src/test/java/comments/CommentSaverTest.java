package comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.PostilBean;
import com.quanevan.tyty.common.ui.doodle.DoodleItemParam;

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
import doodle.DoodleParam;

/** Sending a teacher's annotated pages: the postil the review is committed with. */
@RunWith(RobolectricTestRunner.class)
public class CommentSaverTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;
    private Boolean success;
    private String reviewId;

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
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void commitsTheAnnotatedPagesWithTheEarlierOnes() throws Exception {
        write("social/review/Commit.json", "{\"code\":0,\"reviewId\":\"r9\"}");
        PostilBean.PagesBean earlier = new PostilBean.PagesBean();
        earlier.index = 3;
        earlier.content = "{}";
        List<PostilBean.PagesBean> pages = new ArrayList<>();
        pages.add(earlier);
        DoodleParam page0 = new DoodleParam();
        page0.layer = "http://files/layer0.png";
        DoodleItemParam mark = new DoodleItemParam();
        mark.type = DoodleItemParam.CHECKMARK_TYPE;
        page0.addItem(mark);

        CommentSaver saver = new CommentSaver();
        saver.setPostilPages(pages);
        saver.putPageParam(0, page0);
        assertTrue(saver.hasChanges());
        saver.submit(activity, "c1", eContentType.AgcShow, true, (ok, id) -> {
            success = ok;
            reviewId = id;
        });
        await();

        assertTrue(success);
        assertEquals("r9", reviewId);
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/review/Commit")).findFirst().get();
        assertEquals("/social/review/Commit", request.path);
        // page 0 goes out as postil page 1, before the earlier page 3
        assertTrue(request.body, request.body.matches("(?s).*\"index\":1,.*Checkmark.*layer0\\.png.*\"index\":3.*"));
        assertTrue(request.body, request.body.contains("\"openSystemScore\":true"));
        assertTrue(request.body, request.body.contains("\"contentId\":\"c1\""));
    }

    @Test
    public void aFailedCommitKeepsThePages() throws Exception {
        write("social/review/Commit.json", "{\"code\":-1,\"message\":\"no\"}");
        CommentSaver saver = new CommentSaver();
        saver.putPageParam(1, new DoodleParam());
        saver.submit(activity, "c1", eContentType.AgcShow, false, (ok, id) -> success = ok);
        await();

        assertEquals(Boolean.FALSE, success);
        assertTrue(saver.hasChanges());
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (success == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback not called", success != null);
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
