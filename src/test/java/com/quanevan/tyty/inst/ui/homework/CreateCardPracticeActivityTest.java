package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;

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

/**
 * The card practice form: editing a workcell's info saves the edited title and duration to the
 * workcell and closes with the saved workcell.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCardPracticeActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/workcell/w1.PUT.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"workcell\":{\"workcellId\":\"w1\",\"title\":\"Reading month\"}}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savingTheInfoSendsTitleAndDurationAndCloses() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Reading week";
        workcell.duration = 7;
        CacheStore.getInstance().put("workcell", workcell);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCardPracticeActivity.class);
        CreateCardPracticeActivity activity = Robolectric.buildActivity(CreateCardPracticeActivity.class, intent).setup().get();

        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), EditText.class, fields);
        assertEquals("Reading week", fields.get(0).getText().toString());
        fields.get(0).setText("Reading month");
        fields.get(1).setText("30");
        List<Button> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), Button.class, buttons);
        String save = activity.getString(R.string.button_b_cun);
        for (Button b : buttons) if (save.contentEquals(b.getText())) b.performClick();
        waitFor(activity::isFinishing);

        List<BackendServer.Request> sent = new ArrayList<>();
        for (BackendServer.Request r : backend.getRequests()) if (r.path.startsWith("/social/workcell")) sent.add(r);
        assertEquals("/social/workcell/w1", sent.get(0).path);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"title\":\"Reading month\"") && sent.get(0).body.contains("\"duration\":30"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void addingASettingHandsItBackWithTheDurationUnsaved() {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Reading week";
        STaskSetting setting = STaskSetting.initTaskSetting(eTaskType.read, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCardPracticeActivity.class);
        CacheStore.getInstance().put("workcell", workcell);
        intent.putExtra("workcellid", "w1");
        intent.putExtra("tasksetting", setting);
        intent.putExtra("editAction", eEditAction.eAdd);
        CreateCardPracticeActivity activity = Robolectric.buildActivity(CreateCardPracticeActivity.class, intent).setup().get();

        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), EditText.class, fields);
        fields.get(1).setText("12");
        List<Button> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), Button.class, buttons);
        String confirm = activity.getString(R.string.button_q_ding_confirm);
        for (Button b : buttons) if (confirm.contentEquals(b.getText())) b.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(111, shadowOf(activity).getResultCode());
        STaskSetting returned = (STaskSetting) shadowOf(activity).getResultIntent().getSerializableExtra("workcell_update");
        assertEquals(12, returned.duration);
        for (BackendServer.Request r : backend.getRequests()) assertTrue(r.path, !r.path.startsWith("/social/workcell"));
    }

    @Test
    public void theEmptyFieldsSayWhatTheyTake() {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        CacheStore.getInstance().put("workcell", workcell);
        CreateCardPracticeActivity activity = Robolectric.buildActivity(CreateCardPracticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCardPracticeActivity.class)).setup().get();

        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), EditText.class, fields);
        assertEquals("Minutes a day (1-180)", String.valueOf(fields.get(1).getHint()));
        assertEquals("What to practise", String.valueOf(fields.get(2).getHint()));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
