package com.quanevan.tyty.inst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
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
 * The courseware collection picker (as SelectAgc2CoursewareStore opens it for a collection) lists
 * the collection's coursewares; confirm turns usable once one is picked and hands the picks back
 * under code 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMyAgcActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/coursewareGroup/k1/Coursewares.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"coursewares\":[{\"contentId\":\"w1\",\"title\":\"Shapes\"},"
                + "{\"contentId\":\"w2\",\"title\":\"Colours\"}]}").getBytes(StandardCharsets.UTF_8));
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
    public void pickedCoursewareIsConfirmedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMyAgcActivity.class)
                .putExtra("kCoursewareGroupId", "k1")
                .putExtra("kCoursewareGroupTitle", "Maths")
                .putExtra("kSelectMyAgcActivityListenerCreator", SelectAgcCourseware.createDefaultParameter());
        SelectMyAgcActivity activity = Robolectric.buildActivity(SelectMyAgcActivity.class, intent).setup().get();

        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getAdapter() == null || list.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
        }
        assertTrue(list.getAdapter().getCount() >= 2);

        View confirm = findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding));
        assertFalse(confirm.isEnabled());
        shadowOf(list).performItemClick(1);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(AgcView.RESULT_SELECTED, shadowOf(activity).getResultCode());
        SelectAgcCourseware.Parameter picked = IntentHelper.getExtra(shadowOf(activity).getResultIntent(), SelectAgcCourseware.Parameter.class);
        assertEquals(1, picked.mCoursewaresList.size());
        assertEquals("w2", picked.mCoursewaresList.get(0).contentId);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
