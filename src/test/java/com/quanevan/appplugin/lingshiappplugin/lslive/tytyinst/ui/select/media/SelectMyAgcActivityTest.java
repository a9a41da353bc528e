package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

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

/** The plugin's courseware picker asks for the coursewares of the given collection under its title, and closes without one. */
@RunWith(RobolectricTestRunner.class)
public class SelectMyAgcActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File group = new File(data, "social/services/rest/coursewareGroup/g1");
        group.mkdirs();
        Files.write(new File(group, "Coursewares.json").toPath(),
                "{\"code\":0,\"message\":\"\",\"coursewares\":[]}"
                        .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.SocialServiceBaseUrl = server + "social/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void asksForTheCollectionsCoursewares() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMyAgcActivity.class)
                .putExtra(SelectMyAgcActivity.kCoursewareGroupId, "g1")
                .putExtra(SelectMyAgcActivity.kCoursewareGroupTitle, "Songs")
                .putExtra(SelectMyAgcActivity.kActivityListenerCreator, SelectAgcCourseware.create());
        SelectMyAgcActivity activity = Robolectric.buildActivity(SelectMyAgcActivity.class, intent).setup().get();

        long end = System.currentTimeMillis() + 5000;
        while (request("/social/services/rest/coursewareGroup/g1/Coursewares") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request list = request("/social/services/rest/coursewareGroup/g1/Coursewares");
        assertTrue(String.valueOf(backend.getRequests()), list != null && list.query.contains("startPos=0"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Songs"));
    }

    private BackendServer.Request request(String path) {
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals(path)) return request;
        }
        return null;
    }

    @Test
    public void withoutACollectionItCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMyAgcActivity.class)
                .putExtra(SelectMyAgcActivity.kActivityListenerCreator, SelectAgcCourseware.create());
        assertTrue(Robolectric.buildActivity(SelectMyAgcActivity.class, intent).setup().get().isFinishing());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
