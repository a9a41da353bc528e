package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.remarklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.TextBookAreaModel;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.service.social.model.remark.eRemarkCategoryType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.addnewremark.EditRecommendRemarkActivity;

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

/** A remark group's screen lists that group's remarks; adding opens the editor on a new remark of the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupRemarkListActivityTest {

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
        File file = new File(data.getRoot(), "social/remark/Categories.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"remarkCategorys\":["
                + "{\"categoryId\":\"g1\",\"categoryName\":\"Praise\",\"remarkList\":[{\"remarkId\":\"r1\",\"content\":\"Welldone\"}]},"
                + "{\"categoryId\":\"g2\",\"categoryName\":\"Advice\",\"remarkList\":[{\"remarkId\":\"r2\",\"content\":\"Practise\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheGroupsRemarksAndAddsToTheGroup() throws Exception {
        GroupRemarkListActivity activity = start(eRemarkCategoryType.useRemark);
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Welldone");
        assertNull("other groups' remarks are not listed", find(root, "Practise"));

        find(root, "Add remark").performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditRecommendRemarkActivity.class.getName(), next.getComponent().getClassName());
        RecommendRemarkDet det = (RecommendRemarkDet) next.getSerializableExtra("remark_data");
        assertEquals("g1", det.categoryId);
        assertNull(det.remarkId);
    }

    @Test
    public void recommendedGroupsHideTheAddButton() throws Exception {
        GroupRemarkListActivity activity = start(eRemarkCategoryType.recommendRemark);
        assertEquals(View.GONE, find(activity.getWindow().getDecorView(), "Add remark").getVisibility());
    }

    private GroupRemarkListActivity start(eRemarkCategoryType type) {
        SRecommendRemark group = new SRecommendRemark(TextBookAreaModel.TYPE_GROUP);
        group.categoryId = "g1";
        group.setCategoryName("Praise");
        group.categoryType = type;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupRemarkListActivity.class);
        intent.putExtra("group_data", group);
        return Robolectric.buildActivity(GroupRemarkListActivity.class, intent).setup().get();
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (find(root, text) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text + " shown", find(root, text) != null);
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
