package com.quanevan.tyty.inst.ui.intention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import selector.SelectDialog;

/** The clue list's Add opens the clue form; the filled form is sent as a new clue and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class AddIntentionStudentsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "s";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupAdmin;
        AppContext.session.profile.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void addFromTheClueListSendsTheFilledForm() throws Exception {
        List<SSubject> courses = new ArrayList<>();
        courses.add(new Gson().fromJson("{\"instId\":\"c7\",\"courseName\":\"Piano\",\"courseType\":\"music\"}", SSubject.class));
        AppContext.flags.subjects = courses;
        ClueManageActivity clues = Robolectric.buildActivity(ClueManageActivity.class).setup().get();
        findShown(clues.getWindow().getDecorView(), "Add").performClick();
        Intent intent = shadowOf(clues).getNextStartedActivity();
        AddIntentionStudentsActivity activity = Robolectric.buildActivity(AddIntentionStudentsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        ((EditText) activity.findViewById(R.id.etStudentAccount)).setText("Tom");
        activity.findViewById(R.id.tvSelectIntentionSubject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View pianoRow = findShown(picker.getWindow().getDecorView(), "Piano");
        while (!(pianoRow.getParent() instanceof RecyclerView)) {
            pianoRow = (View) pianoRow.getParent();
        }
        pianoRow.performClick();
        findShown(picker.getWindow().getDecorView(), "OK").performClick();
        activity.findViewById(R.id.user_role_manager).performClick();
        activity.findViewById(R.id.rl_user_girl).performClick();
        ((EditText) activity.findViewById(R.id.etAddRemark)).setText("Likes music");
        ((EditText) activity.findViewById(R.id.etPhoneNum)).setText("13800001111");
        findShown(root, "OK").performClick();

        BackendServer.Request sent = null;
        long end = System.currentTimeMillis() + 10000;
        while ((sent == null || !activity.isFinishing()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                if (request.path.endsWith("intendUser/AddIntentionStudent") && request.method.equals("POST")) {
                    sent = request;
                }
            }
        }
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"studentName\":\"Tom\"") && sent.body.contains("\"phone\":\"13800001111\"")
                && sent.body.contains("\"subjectList\":\"c7\"") && sent.body.contains("\"remark\":\"Likes music\""));
        assertTrue(sent.body, sent.body.contains("\"gender\":2") && sent.body.contains("\"intentionLevel\":3"));
        assertEquals(AddIntentionStudentsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A form the check turns back (no name yet) sends nothing; the form sent once filled is the only clue added. */
    @Test
    public void aFormTheCheckTurnsBackIsNotSent() throws Exception {
        List<SSubject> courses = new ArrayList<>();
        courses.add(new Gson().fromJson("{\"instId\":\"c7\",\"courseName\":\"Piano\",\"courseType\":\"music\"}", SSubject.class));
        AppContext.flags.subjects = courses;
        AddIntentionStudentsActivity activity = Robolectric.buildActivity(AddIntentionStudentsActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        findShown(root, "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.etStudentAccount)).setText("Tom");
        ((EditText) activity.findViewById(R.id.etPhoneNum)).setText("13800001111");
        activity.findViewById(R.id.tvSelectIntentionSubject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View pianoRow = findShown(picker.getWindow().getDecorView(), "Piano");
        while (!(pianoRow.getParent() instanceof RecyclerView)) {
            pianoRow = (View) pianoRow.getParent();
        }
        pianoRow.performClick();
        findShown(picker.getWindow().getDecorView(), "OK").performClick();
        findShown(root, "OK").performClick();

        List<BackendServer.Request> sent = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while ((sent.isEmpty() || !activity.isFinishing()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sent.clear();
            for (BackendServer.Request request : backend.getRequests()) {
                if (request.path.endsWith("intendUser/AddIntentionStudent") && request.method.equals("POST")) {
                    sent.add(request);
                }
            }
        }
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"studentName\":\"Tom\""));
        activity.finish();
    }

    /** An introduced student (source 1003) names its introducer, from the introducers the form loaded. */
    @Test
    public void theIntroducedSourceAsksForTheIntroducer() throws Exception {
        write("s/intendUser/EnrollSources.json", "{\"code\":0,\"data\":[{\"id\":\"1001\",\"title\":\"Walk-in\"},{\"id\":\"1003\",\"title\":\"Introduced\"}]}");
        write("s/intendUser/Introducers.json", "{\"code\":0,\"data\":{\"list\":[{\"introducerId\":\"31\",\"introducerName\":\"Lily Chen\",\"serverId\":2}]}}");
        AppContext.flags.enrollSources = null;
        AppContext.flags.introducers = null;
        AddIntentionStudentsActivity activity = Robolectric.buildActivity(AddIntentionStudentsActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (AppContext.flags.introducers == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.tvStudentFrom).performClick();
        while (!(ShadowDialog.getLatestDialog() instanceof SelectDialog) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pick((SelectDialog) ShadowDialog.getLatestDialog(), 1);
        pick((SelectDialog) ShadowDialog.getLatestDialog(), 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llIntroducer).getVisibility());
        assertEquals("Lily Chen", ((TextView) activity.findViewById(R.id.tvIntroducer)).getText().toString());
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void pick(SelectDialog dialog, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findShown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
