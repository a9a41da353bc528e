package com.quanevan.tyty.inst.ui.select.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;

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

import backend.BackendServer;

/** The classmate picker lists the institution's students; the picked ones go back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SelectClassmateActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/user/student/list.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"users\":[{\"userId\":\"u7\",\"nickname\":\"Amy\"},{\"userId\":\"u8\",\"nickname\":\"Ben\"}]}")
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
    public void thePickedStudentGoesBackToTheCaller() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectClassmateActivity.start(caller, null, new SelectUserParameter(SelectUserParameterBase.eSelectorType.eAssignTaskDelegate), false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectClassmateActivity activity = Robolectric.buildActivity(SelectClassmateActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        ListView list = find(root, ListView.class);
        waitFor(() -> list.getAdapter().getCount() == 2);

        assertEquals("Ben", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        ViewGroup page = (ViewGroup) list.getParent();
        page.getChildAt(page.getChildCount() - 1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserGroupList picked = IntentHelper.getExtra(shadowOf(activity).getResultIntent(), UserGroupList.class);
        assertEquals(1, picked.getUsers().size());
        assertEquals("u8", picked.getUsers().get(0).userId);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
