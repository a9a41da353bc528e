package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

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
import backend.Settle;

/** Opened on the school's song library, the screen lists the institution's music from the server. */
@RunWith(RobolectricTestRunner.class)
public class MusicCourseActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File file = new File(data, "social/services/rest/coursewareGroup/Inst/V2/Coursewares.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"papers\":[{\"contentId\":\"m1\",\"title\":\"Spring Song\",\"contentType\":\"Agc\",\"user\":{\"nickname\":\"Ms Li\"}}]}"
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);

        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        Global.user.profile.role = eGroupRole.groupTeacher;
        Global.user.profile.initUserPermissionConfig();
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.SocialServiceBaseUrl = server + "social/services/rest";
        // the start-up names the theme folders that the list's covers are drawn from
        LsFlutterThemePathCache.getInstance().updateFromPaths(app, "src/test/resources/start-data/theme/common", null, "src/test/resources/start-data/theme/text");
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, null);
    }

    @Test
    public void listsTheSchoolsMusic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicCourseActivity.class)
                .putExtra("KHeaderTitles", new String[]{"Music"})
                .putExtra("KShowSongLibrary", true);
        MusicCourseActivity activity = Robolectric.buildActivity(MusicCourseActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 5000;
        while (!hasText(root, "Spring Song") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the school's music is listed", hasText(root, "Spring Song"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
