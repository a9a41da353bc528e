package com.quanevan.tyty.inst.ui.homework.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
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

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** Creating and editing a clock-in set: confirm sends the typed title to the backend, a set without a name is not sent. */
@RunWith(RobolectricTestRunner.class)
public class ClockInSetDialogTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void confirmCreatesTheSetWithItsTitle() throws Exception {
        CreateClockInSetDialog dialog = new CreateClockInSetDialog(activity);
        AtomicInteger finished = new AtomicInteger();
        dialog.setOnFinishListener(d -> finished.incrementAndGet());
        dialog.show();

        // No name: nothing is sent.
        dialog.findViewById(R.id.tv_que_ding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.getRequests().size());

        ((EditText) dialog.findViewById(R.id.et_clock_in_set_title)).setText("Spring reading");
        ((EditText) dialog.findViewById(R.id.et_clock_in_set_desc)).setText("Ten days");
        dialog.findViewById(R.id.tv_que_ding).performClick();
        waitFor(() -> finished.get() > 0);

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/services/rest/workcellCollector/createWorkcellCollector")).findFirst().get();
        assertEquals("/social/services/rest/workcellCollector/createWorkcellCollector", request.path);
        assertTrue(request.body, request.body.contains("Spring reading") && request.body.contains("Ten days"));
        assertEquals(1, finished.get());
    }

    @Test
    public void editUpdatesTheSetItWasOpenedFor() throws Exception {
        EditClockInSetDialog dialog = new EditClockInSetDialog(activity, "Spring", "http://img/c.png", "c7", "old");
        dialog.show();
        EditText title = dialog.findViewById(R.id.et_clock_in_set_title);
        assertEquals("Spring", title.getText().toString());
        title.setText("Summer");
        dialog.findViewById(R.id.tv_que_ding).performClick();
        waitFor(() -> !backend.getRequests().isEmpty());

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/services/rest/workcellCollector/updateWorkcellCollector")).findFirst().get();
        assertEquals("/social/services/rest/workcellCollector/updateWorkcellCollector", request.path);
        assertTrue(request.body, request.body.contains("c7") && request.body.contains("Summer") && request.body.contains("http://img/c.png"));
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
