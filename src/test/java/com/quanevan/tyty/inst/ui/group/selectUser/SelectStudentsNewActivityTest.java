package com.quanevan.tyty.inst.ui.group.selectUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;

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
 * The student picker of the schedule form: official students first, intention students on the
 * second tab; the tapped student goes back to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectStudentsNewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        File list = new File(data.getRoot(), "s/user/student/list.json");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"u7\",\"nickname\":\"Amy\",\"username\":\"amy07\"}]}"
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsOfficialThenIntentionStudentsAndReturnsThePickedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(SelectStudentsNewActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ListView list = waitForRows(root, 1);
        assertEquals("/s/user/student/list", lists().get(0).path);
        assertTrue(lists().get(0).body, lists().get(0).body.contains("\"official\""));

        findText(root, activity.getString(R.string.button_stxy)).performClick();
        list = waitForRows(root, 2);
        assertTrue(lists().get(1).body, lists().get(1).body.contains("\"intention\""));

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ScheduleCourseParam picked = IntentUtils.readExtra(shadowOf(activity).getResultIntent(), ScheduleCourseParam.class);
        assertEquals("u7", picked.userInfo.userId);
    }

    private java.util.List<BackendServer.Request> lists() {
        return backend.getRequests().stream().filter(r -> r.path.equals("/s/user/student/list")).collect(java.util.stream.Collectors.toList());
    }

    private ListView waitForRows(View root, int requests) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ListView list = null;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = find(root, ListView.class);
            if (lists().size() >= requests && list != null && list.getCount() > 0) {
                break;
            }
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        return list;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
