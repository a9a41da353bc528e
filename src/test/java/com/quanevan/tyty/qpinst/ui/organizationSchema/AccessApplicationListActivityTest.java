package com.quanevan.tyty.qpinst.ui.organizationSchema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Settle;

/**
 * The join applications list: it shows the institution's applicants; agreeing to an unchecked one
 * in its detail sends the review with the chosen role and marks the row passed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessApplicationListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File dir = new File(data.getRoot(), "u/user");
        dir.mkdirs();
        Files.write(new File(dir, "applicantList.json").toPath(), ("{\"code\":0,\"message\":\"\",\"list\":[{\"auditId\":\"a1\","
                + "\"nickName\":\"Lily\",\"auditStatus\":\"unChecked\",\"role\":\"groupMember\"}]}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void agreeingToAnApplicantSendsTheReviewAndMarksItPassed() throws Exception {
        AccessApplicationListActivity_V activity = Robolectric.buildActivity(AccessApplicationListActivity_V.class).setup().get();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_applicant_name) != null);
        View row = list.getChildAt(0);
        assertEquals("Lily", ((TextView) row.findViewById(R.id.tv_applicant_name)).getText().toString());
        // a page of 20 applicants asks for rows 0 to 19
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.contains("applicantList") && r.query.contains("startPos=0&endPos=19")));

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag(AccessApplicantDetailDialogFragment.class.getName());
        detail.getView().findViewById(R.id.btn_agree).performClick();
        String passed = activity.getString(R.string.description_apply_success);
        waitUntil(() -> passed.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_applicant_status)).getText().toString()));

        BackendServer.Request review = backend.getRequests().stream().filter(r -> r.path.endsWith("/approvalUser")).findFirst().get();
        assertEquals("PUT", review.method);
        assertTrue(review.body, review.body.contains("a1") && review.body.contains("passed") && review.body.contains("groupMember"));
        TextView status = list.getChildAt(0).findViewById(R.id.tv_applicant_status);
        assertEquals(passed, status.getText().toString());
    }

    @Test
    public void recreatingTheScreenClosesTheDetail() throws Exception {
        ActivityController<AccessApplicationListActivity_V> controller = Robolectric.buildActivity(AccessApplicationListActivity_V.class).setup();
        RecyclerView list = find(controller.get().getWindow().getDecorView(), RecyclerView.class);
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_applicant_name) != null);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(AccessApplicantDetailDialogFragment.class.getName()));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
