package com.quanevan.tyty.qpinst.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group member picker shows its title and hands the selection back (result 1) through its back button. */
@RunWith(RobolectricTestRunner.class)
public class SelectUserInGroupActivityPortTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/g1/groupMember.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"u1\",\"nickname\":\"Amy\"},{\"userId\":\"u2\",\"nickname\":\"Ben\"}]}".getBytes(StandardCharsets.UTF_8));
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

    /** The group's students load from the server into the list when the picker opens. */
    @Test
    public void listsGroupStudents() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserInGroupActivityPort.class);
        IntentUtils.putObject(intent, new SelectUserParameterQP(SelectUserParameterBase.eSelectorType.eAssignTaskDelegate));
        intent.putExtra("groupId", "g1");
        SelectUserInGroupActivityPort activity = Robolectric.buildActivity(SelectUserInGroupActivityPort.class, intent).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.listview_fbr)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (countUsers(list) < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the stand-in answers every page with the same two, so a next page may already have come
        assertTrue("both students listed", countUsers(list) >= 2);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("group/GetUsers/g1/groupMember")));
    }

    @Test
    public void backReturnsSelection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserInGroupActivityPort.class);
        IntentUtils.putObject(intent, new SelectUserParameterQP(SelectUserParameterBase.eSelectorType.eAssignTaskDelegate));
        intent.putExtra("title", "Pick pupils");
        intent.putExtra("groupId", "g1");
        SelectUserInGroupActivityPort activity = Robolectric.buildActivity(SelectUserInGroupActivityPort.class, intent).setup().get();

        assertEquals("Pick pupils", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.layout_select_all) != null);

        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    private static int countUsers(ListView list) {
        int count = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof com.quanevan.service.user.model.SUser) {
                count++;
            }
        }
        return count;
    }
}
