package com.quanevan.tyty.inst.ui.group;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.CreateAndUpdateCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Picking a course: a course without prices does nothing (no price tip asked), a priced one goes
 * back to the caller as JSON under "Course".
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCourseActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/Courses.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"courses\":[{\"id\":\"c1\",\"title\":\"Piano\"},"
                + "{\"id\":\"c2\",\"title\":\"Violin\",\"coursePrices\":[{}]}]}").getBytes(StandardCharsets.UTF_8));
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
        AppContext.session.profile.role = null;
        AppContext.session.profile.userFunctionPermission = null;
        backend.stop();
    }

    @Test
    public void aPricedCourseGoesBackToTheCaller() throws Exception {
        SelectCourseActivity activity = Robolectric.buildActivity(SelectCourseActivity.class).setup().get();
        RecyclerView list = findList(activity.findViewById(R.id.rl_container));
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/course/Courses")));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(activity.isFinishing());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getStringExtra("Course").contains("Violin"));
    }

    @Test
    public void aCourseCreatedFromThePickerIsListed() throws Exception {
        // an admin may create courses
        AppContext.session.profile.role = eGroupRole.groupAdmin;
        AppContext.session.profile.initUserPermissionConfig();
        SelectCourseActivity activity = Robolectric.buildActivity(SelectCourseActivity.class).setup().get();
        RecyclerView list = findList(activity.findViewById(R.id.rl_container));
        waitForRows(list, 2);
        Files.write(new File(data.getRoot(), "social/course/Courses.json").toPath(), ("{\"code\":0,\"courses\":[{\"id\":\"c1\",\"title\":\"Piano\"},"
                + "{\"id\":\"c2\",\"title\":\"Violin\",\"coursePrices\":[{}]},{\"id\":\"c3\",\"title\":\"Drums\"}]}").getBytes(StandardCharsets.UTF_8));

        View create = activity.findViewById(R.id.create);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateAndUpdateCourseActivity.class.getName(), form.getComponent().getClassName());
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, new Intent());

        waitForRows(list, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        activity.finish();
    }

    @Test
    public void aTitleSearchListsTheFoundCourses() throws Exception {
        SelectCourseActivity activity = Robolectric.buildActivity(SelectCourseActivity.class).setup().get();
        RecyclerView list = findList(activity.findViewById(R.id.rl_container));
        waitForRows(list, 2);
        Files.write(new File(data.getRoot(), "social/course/Courses.json").toPath(),
                "{\"code\":0,\"courses\":[{\"id\":\"c2\",\"title\":\"Violin\",\"coursePrices\":[{}]}]}".getBytes(StandardCharsets.UTF_8));

        activity.findViewById(R.id.search).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) findEditText(dialog)).setText("Vio");
        findText(dialog, activity.getString(R.string.button_q_ding)).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/course/Courses")
                && r.query.contains("startPos=0") && r.query.contains("search=Vio")));
        activity.finish();
    }

    private static View findEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForRows(RecyclerView list, int rows) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < rows) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
