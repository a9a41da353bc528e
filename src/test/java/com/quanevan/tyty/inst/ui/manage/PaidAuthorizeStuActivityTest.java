package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * With authorized students, the check opens their list for the book type; the list shows them and
 * its search icon opens the search for the same type.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidAuthorizeStuActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "media/media/PaidUsers.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"total\":1,\"authorizedUserContents\":[{\"userId\":\"s1\",\"nickname\":\"Amy\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCheckOpensTheListOfAuthorizedStudents() throws Exception {
        PaidDescribeActivity caller = Robolectric.buildActivity(PaidDescribeActivity.class).setup().get();
        PaidAuthorizeStuActivity.checkAndOpen(caller, "raz");
        idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(PaidAuthorizeStuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("raz", next.getStringExtra("paidBookType"));

        PaidAuthorizeStuActivity activity = Robolectric.buildActivity(PaidAuthorizeStuActivity.class, next).setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> findList(root) != null);
        assertEquals("Amy", findList(root).getAdapter().getItem(0));
        String query = backend.getRequests().stream().filter(r -> r.path.endsWith("media/media/PaidUsers")).reduce((a, b) -> b).get().query;
        assertTrue(query, query.contains("paidBookType=raz"));

        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaidAuthorizeStuSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("raz", search.getStringExtra("paidBookType"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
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
}
