package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookToOnlineLive;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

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
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The live screen's course history: the lecture's last book progress and its lesson. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseHistoryDetailManageTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/services/rest/course/Arrangement/last/lec1/progress.json",
                "{\"code\":0,\"progress\":{\"lessonId\":\"les1\",\"pageIndex\":\"2\"}}");
        // the lesson has two page photos, the record names the third page
        write("media/services/rest/lesson/les1.json",
                "{\"code\":0,\"lessons\":[{\"id\":\"les1\",\"photoUrls\":[\"p0.png\",\"p1.png\"]}]}");
        backend = BackendServer.start(new File(folders.getRoot(), "data"));
    }

    @After
    public void tearDown() {
        backend.stop();
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, null);
    }

    @Test
    public void aRecordPastTheLessonsPhotosStillOpensTheLesson() throws Exception {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShareData shareData = (ShareData) Proxy.newProxyInstance(ShareData.class.getClassLoader(),
                new Class<?>[]{ShareData.class}, (proxy, method, args) -> "getLectureId".equals(method.getName()) ? "lec1" : null);

        List<SelectBookToOnlineLive.Parameter> results = new ArrayList<>();
        new LiveCourseHistoryDetailManage().getCourseHistoryDetail(activity, shareData, results::add);
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, results.size());
        assertNotNull(results.get(0));
        assertEquals("les1", results.get(0).mCourseBookRecord.lessonId);
        assertNull(results.get(0).mCourseBookRecord.pageSnapshotUrl);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/services/rest/lesson/les1")));
    }

    private void write(String path, String json) throws Exception {
        File file = new File(folders.getRoot(), "data/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private Object dartCall(String name) throws Exception {
        String json = new String(Files.readAllBytes(new File("src/test/resources/start-data/flutter", name).toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json.replace("${BACKEND}", backend.getAddress()), Map.class);
    }
}
