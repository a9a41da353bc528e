package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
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
import java.util.ArrayList;

import backend.BackendServer;

/** Moving remarks lists the other groups and saves the remarks under the one picked. */
@RunWith(RobolectricTestRunner.class)
public class MoveGroupActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savesRemarksUnderThePickedGroup() throws Exception {
        write("social/remark/Categories.json", "{\"code\":0,\"remarkCategorys\":["
                + "{\"categoryId\":\"g1\",\"categoryName\":\"Praise\"},{\"categoryId\":\"g2\",\"categoryName\":\"Advice\"}]}");
        RecommendRemarkDet remark = new RecommendRemarkDet("g1", null);
        remark.remarkId = "r1";
        ArrayList<RecommendRemarkDet> remarks = new ArrayList<>();
        remarks.add(remark);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveGroupActivity.class);
        intent.putExtra("list", remarks);
        intent.putExtra("id", "g1");
        MoveGroupActivity activity = Robolectric.buildActivity(MoveGroupActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Advice") != null);

        assertTrue("own group is not offered", find(root, "Praise") == null);
        find(root, "Advice").performClick();
        find(root, "OK").performClick();
        waitFor(activity::isFinishing);

        BackendServer.Request put = backend.getRequests().stream().filter(r -> r.path.endsWith("/social/remark/Remarks")).reduce((a, b) -> b).get();
        assertEquals("/social/remark/Remarks", put.path);
        assertTrue(put.body, put.body.contains("\"categoryId\":\"g2\"") && put.body.contains("\"remarkId\":\"r1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void confirmWithoutAPickedGroupSendsNothing() throws Exception {
        write("social/remark/Categories.json", "{\"code\":0,\"remarkCategorys\":[{\"categoryId\":\"g2\",\"categoryName\":\"Advice\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveGroupActivity.class);
        intent.putExtra("list", new ArrayList<RecommendRemarkDet>());
        intent.putExtra("id", "g1");
        MoveGroupActivity activity = Robolectric.buildActivity(MoveGroupActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Advice") != null);

        find(root, "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, backend.getRequests().size());
        assertFalse(activity.isFinishing());
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited too long", condition.met());
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
