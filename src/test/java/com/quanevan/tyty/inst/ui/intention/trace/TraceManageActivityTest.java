package com.quanevan.tyty.inst.ui.intention.trace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** Trace management lists the traces; the staff's list filters them on the customer's intention level. */
@RunWith(RobolectricTestRunner.class)
public class TraceManageActivityTest {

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
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheManagedTraces() throws Exception {
        writeTraces();
        TraceManageActivity activity = Robolectric.buildActivity(TraceManageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> hasText(root, "Tom  Visit"));

        assertTrue("trace row", hasText(root, "Tom  Visit"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("trace/ManageList")));
    }

    /** The staff's list (hosted on a plain screen: the title bar needs the built resource ids). */
    @Test
    public void filterAsksForTheChosenIntentionLevel() throws Exception {
        writeTraces();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        GroupSelectListener list = new GroupSelectListener(activity, false, true);
        list.attachTo(frame);
        waitUntil(() -> backend.getRequests().size() > 0);

        list.openFilter();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        waitUntil(() -> backend.getRequests().size() > 1);

        assertTrue(backend.getRequests().get(1).query, backend.getRequests().get(1).query.contains("intentionLevel=3"));
        assertTrue(backend.getRequests().get(1).query.contains("startPos=0"));
    }

    private void writeTraces() throws Exception {
        File file = new File(data.getRoot(), "s/trace/ManageList.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"data\":{\"total\":1,\"list\":[{\"id\":\"t1\",\"studentName\":\"Tom\","
                + "\"traceStageDesc\":\"Visit\"}]}}").getBytes(StandardCharsets.UTF_8));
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

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
