package com.quanevan.tyty.inst.ui.Oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.Oxford.items.OxfordModuleListViewHolder;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import backend.BackendServer;

/**
 * The step guide, opened from a module list step: the step's guide video is fetched from its
 * address and the guide starts on the local copy. The guide itself plays at once in onCreate
 * through the player SDK's native code, so it is not opened here.
 */
@RunWith(RobolectricTestRunner.class)
public class OxfordGuideActivityTest {

    public static class HostActivity extends BaseActivity {
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private String format;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String root = data.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        OxfordCoureseListActivity.autoPlayEffect = false;
        format = OxfordModuleListViewHolder.videoUrlFormat;
        OxfordModuleListViewHolder.videoUrlFormat = server + "media/opw/%s/video.mp4";
        String board = "{\"contentId\":\"ID\",\"contentType\":\"None\",\"openType\":\"whiteBoard\"}";
        File file = new File(data.getRoot(), "social/services/rest/course/Course/Lesson/L1/Lecture.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"courseLesson\":{\"id\":\"L1\",\"title\":\"Hello\",\"sourceHelper\":" + board.replace("ID", "L1")
                + ",\"stepList\":[{\"stepId\":\"11\",\"stepTitle\":\"Listen\",\"procedureList\":[{\"sourceHelper\":" + board.replace("ID", "p1") + "}]},"
                + "{\"stepId\":\"12\",\"stepTitle\":\"Read\",\"procedureList\":[{\"sourceHelper\":" + board.replace("ID", "p2") + "}]}]}}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        OxfordModuleListViewHolder.videoUrlFormat = format;
        OxfordCoureseListActivity.autoPlayEffect = true;
        backend.stop();
    }

    @Test
    public void stepCardFetchesItsGuideVideoAndOpensTheGuide() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Object[] loaded = new Object[1];
        LectureDataManager.getInstance().openLessonInstance(host, "L1", eContentType.Lecture, true, false, info -> loaded[0] = info);
        await(() -> loaded[0]);
        OxfordModuleListActivity.launch(host, new ModuleParam("S1", "Oxford", "C1", "U1", "L1"), (code, result) -> { });
        OxfordModuleListActivity modules = Robolectric.buildActivity(OxfordModuleListActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = modules.findViewById(R.id.rv_module_list);
        RecyclerView.ViewHolder first = await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 2000, 1000);
            return rows.findViewHolderForAdapterPosition(0);
        });
        first.itemView.findViewById(R.id.oxford_module_card_bg).performClick();

        // the guide opens once the step's video has been fetched from its address
        ShadowActivity.IntentForResult started = await(() -> shadowOf(modules).getNextStartedActivityForResult());
        assertTrue(backend.getRequests().stream().anyMatch(r -> "GET".equals(r.method) && "/media/opw/Listen/video.mp4".equals(r.path)));
        assertEquals(OxfordGuideActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue("the guide plays the local copy", new File(started.intent.getStringExtra("key_video_url")).exists());
        modules.finish();
    }

    private static <T> T await(Supplier<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value = probe.get();
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            value = probe.get();
        }
        assertNotNull(value);
        return value;
    }
}
