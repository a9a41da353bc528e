package com.quanevan.tyty.inst.ui.course.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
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

import backend.BackendServer;
import resources.ResourceUtils2;

/**
 * Picking the member an order belongs to: the grid lists the users the service finds, and a tapped
 * user, once confirmed, closes the picker with that user.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectUsersActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "api";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aConfirmedUserIsHandedBack() throws Exception {
        File file = new File(data.getRoot(), "api/user/Users/Search.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"u7\",\"nickname\":\"Lily\"}]}".getBytes(StandardCharsets.UTF_8));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUsersActivity.class);
        intent.putExtra("kActivityLisstenerCreator", new SelectUserDelegate.Parameter());
        Activity activity = Robolectric.buildActivity(SelectUsersActivity.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridview_fbr)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("page="));

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        clickText(ResourceUtils2.getString(R.string.button_q_ding));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SUser user = IntentUtils.getExtra(shadowOf(activity).getResultIntent(), SUser.class);
        assertEquals("u7", user.userId);
    }

    private static void clickText(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
