package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;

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
import java.util.List;

import backend.BackendServer;

/** The clue rules page shows the institution's rules and sends the edited ones back. */
@RunWith(RobolectricTestRunner.class)
public class RuleSettingPageTest {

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
        GlobalConfig.urls.centerUserBaseUrl = server + "c";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsAndSavesTheRules() throws Exception {
        File file = new File(data.getRoot(), "c/inst/getSalesRules.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"configs\":{\"publicPondSwitch\":\"y\",\"changeDays\":\"7\","
                + "\"cluesRecyclingSwitch\":\"n\",\"followDays\":\"3\",\"cluesNumberSwitch\":\"n\",\"cluesNumber\":\"20\"}}")
                .getBytes(StandardCharsets.UTF_8));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        RuleSettingPage page = new RuleSettingPage(activity);
        page.attachTo(frame);
        List<Switch> switches = views(frame, Switch.class);
        List<EditText> edits = views(frame, EditText.class);
        waitUntil(() -> "7".contentEquals(edits.get(0).getText()));

        assertTrue("public pool on", switches.get(0).isChecked());
        assertEquals("3", edits.get(1).getText().toString());
        edits.get(0).setText("10");
        switches.get(1).setChecked(true);
        page.save();
        waitUntil(() -> backend.getRequests().size() > 1);

        BackendServer.Request sent = backend.getRequests().get(1);
        assertTrue(sent.path.endsWith("inst/updateSalesRule"));
        assertTrue(sent.body, sent.body.contains("\"changeDays\":\"10\"") && sent.body.contains("\"cluesRecyclingSwitch\":\"y\""));
    }

    private interface Check {
        boolean ok();
    }

    private static void waitUntil(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
