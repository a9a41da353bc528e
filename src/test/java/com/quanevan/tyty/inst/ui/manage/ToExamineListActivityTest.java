package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The join requests list the applicants; a request's details show the applicant, and approving it
 * as a teacher sends the audit and closes the details with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class ToExamineListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        write("u/user/applicantList/all.json", "{\"code\":0,\"list\":[{\"auditId\":\"a9\",\"nickName\":\"Lily\",\"mobile\":\"13700000000\","
                + "\"role\":\"groupMember\",\"auditStatus\":\"unChecked\",\"registerOrigin\":\"regCode\"}]}");
        write("u/user/approval/a9.json", "{\"code\":0,\"auditId\":\"a9\",\"nickName\":\"Lily\",\"mobile\":\"13700000000\","
                + "\"role\":\"groupMember\",\"auditStatus\":\"unChecked\",\"instTitle\":\"Sunny School\",\"registerOrigin\":\"regAutonomous\"}");
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRequestOpensItsDetailsAndApprovingSendsTheAudit() throws Exception {
        ToExamineListActivity list = Robolectric.buildActivity(ToExamineListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listview_fbr) instanceof ListView ? list.findViewById(R.id.listview_fbr)
                : ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.listview_fbr)).getRefreshableView();
        // the portrait list has an empty footer row: wait for a row of the list's own
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > listView.getFooterViewsCount());
        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("startPos=0&endPos=19"));

        View row = listView.getAdapter().getView(0, null, listView);
        assertTrue(((TextView) row.findViewById(R.id.tv_approval_name)).getText().toString().startsWith("Lily"));
        row.findViewById(R.id.btn_approval_detail).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ToExamineDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a9", next.getStringExtra("key_auditId"));

        ToExamineDetailsActivity details = Robolectric.buildActivity(ToExamineDetailsActivity.class, next).setup().get();
        TextView name = details.findViewById(R.id.tv_name);
        waitFor(() -> "Lily".contentEquals(name.getText()));
        assertEquals("Sunny School", ((TextView) details.findViewById(R.id.tv_institution_name)).getText().toString());

        details.findViewById(R.id.role_teacher).performClick();
        details.findViewById(R.id.btn_application_approved).performClick();
        waitFor(details::isFinishing);
        BackendServer.Request audit = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.endsWith("/u/user/approvalUser")) audit = request;
        }
        assertTrue("no audit sent", audit != null);
        assertTrue(audit.body, audit.body.contains("a9") && audit.body.contains("passed") && audit.body.contains("groupTeacher"));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }
}
