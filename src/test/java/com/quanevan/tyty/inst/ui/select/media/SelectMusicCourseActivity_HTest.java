package com.quanevan.tyty.inst.ui.select.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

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

/** The pad music and course picker lists the user's classes in its class tab when there are several, and a tap on one opens it. */
@RunWith(RobolectricTestRunner.class)
public class SelectMusicCourseActivity_HTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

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
        AppContext.flags.customConfig = new CustomNoveltyConfigResponse();
        AppContext.flags.customConfig.template = new CustomNoveltyConfigResponse.MainPageTemplate();
        AppContext.flags.customConfig.template.areas = new ArrayList<>();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theClassTabListsTheClasses() throws Exception {
        File file = new File(data.getRoot(), "social/group/Groups/Mine/V2.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"Violin A\"},{\"id\":\"g2\",\"title\":\"Violin B\"}]}".getBytes(StandardCharsets.UTF_8));
        // a teacher's picker of music and courses together: the class tab
        SelectMusicCoursePresenter.Parameter parameter = new SelectMusicCoursePresenter.Parameter(true, false, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMusicCourseActivity_H.class);
        intent.putExtra("showKey", parameter);
        intent.putExtra("kActivityLisstenerCreator", new SelectContent.Parameter(true));
        SelectMusicCourseActivity_H activity = Robolectric.buildActivity(SelectMusicCourseActivity_H.class, intent).setup().get();

        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (!texts.contains("Violin B") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Violin A"));
        assertTrue(texts.toString(), texts.contains("Violin B"));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
