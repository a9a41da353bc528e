package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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
 * The roll-call screen lists the lectures not called yet, a status choice asks for the called ones,
 * and a tapped lecture opens its detail, where its students are called.
 */
@RunWith(RobolectricTestRunner.class)
public class RollCallActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/course/RollCallLectures.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"lectures\":[{\"id\":7,\"courseTitle\":\"Piano\",\"groupId\":\"g1\",\"groupName\":\"C1\","
                + "\"lectureType\":\"offline\",\"startTime\":\"2030-01-02 10:00:00\",\"endTime\":\"2030-01-02 11:00:00\","
                + "\"rollCallStatus\":\"not_yet\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupMember;
        MyInstitution institution = new MyInstitution(app);
        AppContext.session.instInfo = AppContext.session.institution = institution;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pendingLecturesAreListedAndOpenTheirRollCall() throws Exception {
        RollCallActivity activity = Robolectric.buildActivity(RollCallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RollCallActivity.class)).setup().get();
        View row = waitForRow(activity, 1);

        assertTrue(lectures().get(0).body, lectures().get(0).body.contains("\"rollCallStatus\":\"nameless\""));
        assertEquals("Piano", ((TextView) row.findViewById(R.id.tv_roll_call_lecture_title)).getText().toString());
        assertEquals("C1", ((TextView) row.findViewById(R.id.tv_roll_call_lecture_group)).getText().toString());
        assertEquals(activity.getString(R.string.description_wdm), ((TextView) row.findViewById(R.id.tv_roll_call_lecture_status)).getText().toString());

        activity.findViewById(R.id.rb_roll_call_called).performClick();
        waitForRow(activity, 2);
        assertTrue(lectures().get(1).body, lectures().get(1).body.contains("\"rollCallStatus\":\"called\""));

        waitForRow(activity, 2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LectureDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("lectureId", 0));
        assertEquals("g1", started.getStringExtra("groupId"));
    }

    /** This screen's own list requests: a screen of an earlier test may still ask this backend for its next page. */
    private java.util.List<BackendServer.Request> lectures() {
        return backend.getRequests().stream().filter(r -> r.path.equals("/social/services/rest/course/RollCallLectures")).collect(java.util.stream.Collectors.toList());
    }

    private View waitForRow(RollCallActivity activity, int requests) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = findRecycler(activity.getWindow().getDecorView());
            if (list != null && lectures().size() >= requests) {
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 1200);
                if (list.findViewHolderForAdapterPosition(0) != null) {
                    return list.findViewHolderForAdapterPosition(0).itemView;
                }
            }
        }
        throw new AssertionError("no lecture row");
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
