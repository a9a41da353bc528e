package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.task.AssignSerialTaskFastMainActivity_V;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The portrait card practice form, opened by the fast serial task screen for a new task type:
 * once a textbook range is picked, Next creates the serial workcell, adds the setting with its
 * count and period, and opens the task editor with the range's days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class CreateCardPracticeActivity_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/workcell.POST.json", "{\"code\":0,\"workcell\":{\"workcellId\":\"w2\",\"title\":\"Reading\"}}");
        write("social/workcell/w2/TaskSetting.POST.json", "{\"code\":0,\"workcell\":{\"workcellId\":\"w2\",\"title\":\"Reading\","
                + "\"taskSettings\":[{\"id\":\"s9\",\"taskType\":\"read\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void nextCreatesTheWorkcellWithTheRangeAndOpensTheEditor() throws Exception {
        AssignSerialTaskFastMainActivity_V fast = Robolectric.buildActivity(AssignSerialTaskFastMainActivity_V.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignSerialTaskFastMainActivity_V.class)).setup().get();
        fast.presenter.addTaskType(eTaskType.read);
        Intent opened = shadowOf(fast).getNextStartedActivity();
        assertEquals(CreateCardPracticeActivity_V.class.getName(), opened.getComponent().getClassName());
        // The textbook picker's answer: lessons 3 to 7 of a book, two lessons every two days.
        STaskSetting setting = (STaskSetting) opened.getSerializableExtra("tasksetting");
        setting.contentId = "m1";
        setting.mediaTitle = "Book";
        setting.taskTitle = "Lesson 3";
        setting.endLessonTitle = "Lesson 7";
        setting.mStartLessonIndex = 2;
        setting.mEndLessonIndex = 6;
        CreateCardPracticeActivity_V activity = Robolectric.buildActivity(CreateCardPracticeActivity_V.class, opened).setup().get();
        activity.findViewById(R.id.card_practice_count_row).performClick();
        android.app.Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.et_task_days)).setText("2");
        findButton(count.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) activity.findViewById(R.id.card_practice_count)).getText().toString());

        TextView next = findButton(activity.getWindow().getDecorView(), activity.getString(R.string.button_xyb));
        next.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        List<BackendServer.Request> sent = new ArrayList<>();
        for (BackendServer.Request r : backend.getRequests()) if (r.path.startsWith("/social/workcell")) sent.add(r);
        assertEquals("/social/workcell", sent.get(0).path);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"workcellType\":\"serial\"") && sent.get(0).body.contains("\"workcellModel\":\"normal\""));
        assertEquals("/social/workcell/w2/TaskSetting", sent.get(1).path);
        assertTrue(sent.get(1).body, sent.get(1).body.contains("\"taskCount\":2") && sent.get(1).body.contains("\"contentId\":\"m1\""));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTaskActivity_H.class.getName(), editor.getComponent().getClassName());
        // Five lessons, two a time, once every day: three days.
        assertEquals(3, editor.getIntExtra("workcellDuration", 0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEverydayCardCreatesACustomWorkcellAndOpensTheHandEditor() throws Exception {
        write("social/workcell.POST.json", "{\"code\":0,\"workcell\":{\"workcellId\":\"w3\",\"title\":\"Morning reading\"}}");
        write("social/workcell/w3/Days.json", "{\"code\":0,\"days\":[]}");
        AssignSerialTaskFastMainActivity_V host = Robolectric.buildActivity(AssignSerialTaskFastMainActivity_V.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignSerialTaskFastMainActivity_V.class)).setup().get();
        CreateCardPracticeActivity_V.startAutoCreate(host.getActivity2(), new GroupHolder(), null, false, (resultCode, data) -> { });
        CreateCardPracticeActivity_V activity = Robolectric.buildActivity(CreateCardPracticeActivity_V.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView add = findButton(activity.getWindow().getDecorView(), activity.getString(R.string.button_add_everyday_clockin_task));
        assertFalse(add.isEnabled());

        ((EditText) activity.findViewById(R.id.card_practice_title)).setText("Morning reading");
        activity.findViewById(R.id.card_practice_type_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), eTaskType.getTypeName(eTaskType.read)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isEnabled());
        add.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        BackendServer.Request create = null;
        for (BackendServer.Request r : backend.getRequests()) if (r.path.equals("/social/workcell")) create = r;
        assertTrue(create.body, create.body.contains("\"workcellModel\":\"custom\"") && create.body.contains("\"title\":\"Morning reading\"")
                && create.body.contains("\"taskType\":\"read\""));
        assertEquals(CreateCardByHandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the text's view, or its nearest parent that takes clicks (a list row). */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The clickable view showing the text. */
    private static TextView findButton(View view, String text) {
        if (view instanceof TextView && view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
