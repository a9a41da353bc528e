package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The creation screen: it opens a saved work from the server; a question's answer needs a picture before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateAgcActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user = new UserConfig(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensASavedWorkForEditing() throws Exception {
        File file = new File(data.getRoot(), "social/agc/Content/Source/c1/Agc.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"message\":\"\",\"content\":{\"id\":\"c1\",\"title\":\"Spring song\",\"contentType\":\"Agc\"}}"
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, CreateAgcActivity.class).putExtra(".ContentId", "c1");
        Activity activity = Robolectric.buildActivity(CreateAgcActivity.class, intent).setup().get();

        EditText title = await(activity, () -> find(activity.getWindow().getDecorView(), EditText.class, "Spring song"));
        assertNotNull(title);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/agc/Content/Source/c1/Agc")));
    }

    @Test
    public void anAnswerWithoutPicturesIsNotSent() throws Exception {
        Question question = new Question();
        question.questionId = "q1";
        question.title = "Sum";
        Intent intent = new Intent(app, CreateAgcActivity.class);
        IntentUtils.putObject(intent, new CreateAgcActivity.AgcSource(question));
        Activity activity = Robolectric.buildActivity(CreateAgcActivity.class, intent).setup().get();
        // The page comes once the user's answer for the question has been asked for.
        await(activity, () -> find(activity.getWindow().getDecorView(), EditText.class, null));
        int requests = backend.getRequests().size();

        find(activity.getWindow().getDecorView(), TextView.class, activity.getString(R.string.button_submit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(find(ShadowToast.getLatestToast().getView(), TextView.class,
                activity.getString(R.string.message_tst_please_add_the_picture_first)));
        assertEquals(requests, backend.getRequests().size());
        assertTrue(backend.getRequests().get(0).path.startsWith("/social/agc/Solvent/q1"));
    }

    @Test
    public void backWhileTheAnswerStillLoadsLeavesTheScreen() throws Exception {
        // A server that takes the request and never answers: the page is still loading.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            GlobalConfig.urls.SocialServiceBaseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/social";
            Question question = new Question();
            question.questionId = "q1";
            question.title = "Sum";
            Intent intent = new Intent(app, CreateAgcActivity.class);
            IntentUtils.putObject(intent, new CreateAgcActivity.AgcSource(question));
            CreateAgcActivity activity = Robolectric.buildActivity(CreateAgcActivity.class, intent).setup().get();

            activity.onBackClick();

            assertTrue(activity.isFinishing());
        }
    }

    private interface Probe<T> {
        T get();
    }

    private static <T> T await(Activity activity, Probe<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T found = null;
        while (found == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            found = probe.get();
        }
        return found;
    }

    /** The first view of the type, with the text when one is given. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
