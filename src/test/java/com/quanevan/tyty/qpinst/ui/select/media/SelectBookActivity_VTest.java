package com.quanevan.tyty.qpinst.ui.select.media;

import static org.junit.Assert.assertEquals;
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
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** The portrait book picker asks for the teacher's classes and shows its tabs: recently used and the classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class SelectBookActivity_VTest {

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
        // the home page's template, as start-up loads it
        AppContext.flags.customConfig = new CustomNoveltyConfigResponse();
        AppContext.flags.customConfig.template = new CustomNoveltyConfigResponse.MainPageTemplate();
        AppContext.flags.customConfig.template.areas = new ArrayList<>();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tabsShowRecentlyUsedAndTheClasses() throws Exception {
        File file = new File(data.getRoot(), "social/group/Groups/Mine/V2.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"A\"},{\"id\":\"g2\",\"title\":\"B\"}]}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBookActivity_V.class);
        intent.putExtra("showKey", SelectBookPresenter.createCategoryParameter());
        intent.putExtra("kActivityLisstenerCreator", new SelectContent.Parameter(true));
        SelectBookActivity_V activity = Robolectric.buildActivity(SelectBookActivity_V.class, intent).setup().get();

        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (!texts.contains("Class content") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
        }
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/group/Groups/Mine/V2")));
        assertTrue(texts.toString(), texts.contains("Recently used"));
        assertTrue(texts.toString(), texts.contains("Class content"));
    }

    /** A course content picked on the single-pick screen closes it, and the caller hears of it once. */
    @Test
    public void aPickedCourseContentClosesThePickerAndTellsTheCallerOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBookActivity_V.class);
        intent.putExtra("showKey", SelectBookPresenter.createCategoryParameter());
        intent.putExtra("kActivityLisstenerCreator", new SelectContent.Parameter(true));
        SelectBookActivity_V activity = Robolectric.buildActivity(SelectBookActivity_V.class, intent).setup().get();
        SMedia media = new SMedia();
        media.mediaId = "m1";
        media.contentType = eContentType.Agc;
        List<Boolean> told = new ArrayList<>();

        activity.onMediaSelected(media, told::add);

        assertEquals(Collections.singletonList(true), told);
        assertTrue(activity.isFinishing());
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
