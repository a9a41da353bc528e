package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.remarklist.GroupRemarkListActivity;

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

/** The remark group settings list the groups, open a group's remarks, and add a group by name. */
@RunWith(RobolectricTestRunner.class)
public class SetRecommendRemarkGroupActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private SetRecommendRemarkGroupActivity activity;
    private View root;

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
        File file = new File(data.getRoot(), "social/remark/Categories.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"remarkCategorys\":[{\"categoryId\":\"g1\",\"categoryName\":\"Praise\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(SetRecommendRemarkGroupActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Praise") != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aGroupOpensItsRemarks() {
        find(root, "Praise").performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupRemarkListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", ((SRecommendRemark) next.getSerializableExtra("group_data")).categoryId);
    }

    @Test
    public void addsANamedGroupAndMarksTheListChanged() throws Exception {
        find(root, "Comment add new group").performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("Manners");
        find(dialog.getWindow().getDecorView(), "OK").performClick();
        waitFor(() -> backend.getRequests().size() >= 3);

        BackendServer.Request put = backend.getRequests().get(1);
        assertEquals("PUT", put.method);
        assertEquals("/social/remark/Category", put.path);
        assertTrue(put.body, put.body.contains("\"remarkCategoryName\":\"Manners\""));
        assertFalse(put.body, put.body.contains("categoryId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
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

    private static View find(View view, String text) {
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
