package com.quanevan.tyty.inst.ui.recordshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** The record show, opened through launchV2, starts on the star works fetched from the service; a tapped work opens its record. */
@RunWith(RobolectricTestRunner.class)
public class RecordShowActivity_V2Test {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        File file = new File(data.getRoot(), "social/share/Recommend.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"shares\":[{\"shareId\":\"w1\",\"title\":\"My Kite\",\"flower\":3,"
                + "\"user\":{\"userId\":\"p1\",\"nickname\":\"Leo\"}}]}").getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        AppContext.flags.groupCount = 0;
        AppContext.flags.singleGroup = null;
        backend.stop();
    }

    @Test
    public void launchV2OpensTheStarWorks() throws Exception {
        ProductionWallActivity wall = Robolectric.buildActivity(ProductionWallActivity.class).get();
        RecordShowActivity.launchV2(wall);
        Intent intent = shadowOf(wall).getNextStartedActivity();
        RecordShowActivity_V2 activity = Robolectric.buildActivity(RecordShowActivity_V2.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 500 && view(root, "My Kite - Leo") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1280, 800);
        }

        assertTrue(backend.getRequests().get(0).query.contains("mediaType=product"));
        ListView list = activity.findViewById(R.id.lv_works);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserRecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aStudentInOneClassGetsTheClassmatesWorks() throws Exception {
        // the home found the student's one class
        com.quanevan.service.social.model.SGroupInfo group = new com.quanevan.service.social.model.SGroupInfo();
        group.id = "g1";
        AppContext.flags.groupCount = 1;
        AppContext.flags.singleGroup = group;
        RecordShowActivity_V2 activity = Robolectric.buildActivity(RecordShowActivity_V2.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(view(activity.getWindow().getDecorView(), activity.getString(R.string.button_txzp)) != null);
        activity.finish();
    }

    private static View view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
