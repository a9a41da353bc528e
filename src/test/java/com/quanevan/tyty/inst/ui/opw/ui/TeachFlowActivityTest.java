package com.quanevan.tyty.inst.ui.opw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The blank-whiteboard classroom: the lecture data manager builds the lesson in memory and opens
 * the teaching flow, which shows the whiteboard in front, without a catalog or side entries.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachFlowActivityTest {

    public static class HostActivity extends BaseActivity {
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        LectureDataManager.clear();
    }

    private static Intent openWhiteboard() throws InterruptedException {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        LectureDataManager.getInstance().openWhiteBoardActivity(host);
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(host).getNextStartedActivity();
        }
        return next;
    }

    private static TeachFlowActivity start(Intent intent) throws InterruptedException {
        TeachFlowActivity activity = Robolectric.buildActivity(TeachFlowActivity.class, intent).setup().get();
        // The step pages are prepared on the pool, then the contents load on the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (org.robolectric.util.ReflectionHelpers.getField(activity, "mCatalogPopup") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static ViewGroup bottomMenu(TeachFlowActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.lesson_flow_bottom_menu_layout)).getChildAt(0);
    }

    @Test
    public void whiteboardOpensAloneOnItsOnlyPage() throws Exception {
        Intent intent = openWhiteboard();
        assertNotNull(intent);
        assertEquals(TeachFlowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("-1001", intent.getStringExtra("course_id"));

        TeachFlowActivity activity = start(intent);
        ViewGroup menu = bottomMenu(activity);
        // The catalog button (second) stays hidden for the blank lesson.
        assertEquals(View.INVISIBLE, menu.getChildAt(1).getVisibility());
        // The whiteboard is the one side layer, in front.
        ViewGroup layers = activity.findViewById(R.id.subview_container);
        assertEquals(1, layers.getChildCount());
        assertEquals(View.VISIBLE, layers.getChildAt(0).getVisibility());
        // No video, related lesson or exam: the side entries are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_teach_right_container).getVisibility());
    }

    @Test
    public void eyesHideAndShowTheBars() throws Exception {
        TeachFlowActivity activity = start(openWhiteboard());
        View eyes = activity.findViewById(R.id.teach_eyes);

        eyes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bottomMenu(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tool_container).getVisibility());

        eyes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bottomMenu(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tool_container).getVisibility());
    }

    @Test
    public void aLaunchWithoutLoadedLessonCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeachFlowActivity.class).putExtra("course_id", "c9");
        TeachFlowActivity activity = Robolectric.buildActivity(TeachFlowActivity.class, intent).setup().get();
        assertEquals(true, activity.isFinishing());
    }
}
