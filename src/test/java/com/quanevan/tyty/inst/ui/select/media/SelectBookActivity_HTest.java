package com.quanevan.tyty.inst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.tyty.inst.ui.opw.ui.SelectBookToOPW;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import selection.MediaSelectListener;

/** The book picker asks for the teacher's classes and shows its tabs: recently used and the classes. */
@RunWith(RobolectricTestRunner.class)
public class SelectBookActivity_HTest {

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

    private SelectBookActivity_H openWithClasses() throws Exception {
        File file = new File(data.getRoot(), "social/group/Groups/Mine/V2.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"A\"},{\"id\":\"g2\",\"title\":\"B\"}]}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBookActivity_H.class);
        intent.putExtra("showKey", SelectBookPresenter.createCategoryParameter());
        intent.putExtra("kActivityLisstenerCreator", new SelectContent.Parameter(true));
        return Robolectric.buildActivity(SelectBookActivity_H.class, intent).setup().get();
    }

    @Test
    public void tabsShowRecentlyUsedAndTheClasses() throws Exception {
        SelectBookActivity_H activity = openWithClasses();

        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (!texts.contains("Class content") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            List<TextView> views = new ArrayList<>();
            collectShown(activity.getWindow().getDecorView(), views);
            texts = textsOf(views);
        }
        // the classes are asked alongside the picker's other requests, in no set order
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/group/Groups/Mine/V2")));
        assertTrue(texts.toString(), texts.contains("Recently used"));
        assertTrue(texts.toString(), texts.contains("Class content"));
    }

    /** The class tab shows the class list alone: the share and folder levels under it stay hidden until a class is picked. */
    @Test
    public void classTabShowsNoDeeperLevelOverTheClassList() throws Exception {
        SelectBookActivity_H activity = openWithClasses();
        List<String> shown = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (!shown.contains("B") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            List<TextView> views = new ArrayList<>();
            collectShown(activity.getWindow().getDecorView(), views);
            List<String> texts = textsOf(views);
            views.stream().filter(v -> !texts.contains("B") && "Class content".contentEquals(v.getText())).findFirst().ifPresent(View::performClick);
            shown = texts;
        }
        assertTrue(shown.toString(), shown.contains("B"));
        assertFalse(shown.toString(), shown.contains("No content shared by teachers"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Class content"));
    }

    /** A book picked a second time opens the lesson picker again, and that picker's result goes to the second pick. */
    @Test
    public void lessonPickerResultGoesToTheLatestPick() throws Exception {
        SelectBookActivity_H activity = openWithClasses();
        MediaSelectListener listener = (MediaSelectListener) new SelectBookToOPW.Parameter().create(activity.getResultHelper());
        SMedia media = new SMedia();
        media.mediaId = "m1";
        List<String> told = new ArrayList<>();

        listener.onMediaSelected(media, ok -> told.add("first " + ok));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        listener.onMediaSelected(media, ok -> told.add("second " + ok));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("first false", "second false"), told);
    }

    private static List<String> textsOf(List<TextView> views) {
        return views.stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    private static void collectShown(View view, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) views.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectShown(((ViewGroup) view).getChildAt(i), views);
        }
    }
}
