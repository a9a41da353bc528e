package com.quanevan.tyty.inst.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.CoursewareCollectContentActivity;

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
 * The student's personalised home: under the personal centre, the works area shows the student's
 * latest opuses, and a courseware group among them opens the collection's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeWorksTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private MainPersonalizeActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"instName\":\"Sun School\",\"areas\":[{\"areaId\":\"a1\",\"areaTitle\":\"My works\","
                        + "\"areaType\":\"personShow\",\"subassemblys\":[]}]}}");
        write("social/services/rest/share/Opuses/u1.json",
                "{\"code\":0,\"opuses\":[{\"id\":\"g1\",\"title\":\"Class slides\",\"contentType\":\"CoursewareGroup\",\"flower\":3}]}");
        write("user/services/rest/user/MyProfile.json",
                "{\"code\":0,\"adInst\":{\"instExtendConfig\":{}},\"schoolsAndCourses\":[],\"userProfile\":{\"userId\":\"u1\",\"nickname\":\"Lily\",\"role\":\"groupMember\"}}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AppPagesBaseUrl = server + "pages";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.UserServiceBaseUrl = server + "user/services/rest";
        GlobalConfig.urls.MessageServiceBaseUrl = server + "message/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.user.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.userId = "u1";
        AppContext.session.profile.nickname = "Lily";
        AppContext.session.profile.role = eGroupRole.groupMember;
    }

    @After
    public void tearDown() {
        if (activity != null) {
            activity.finish();
        }
        backend.stop();
    }

    @Test
    public void showsTheStudentsWorksAndOpensACoursewareGroup() throws Exception {
        activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.personalize_list);

        View work = null;
        long end = System.currentTimeMillis() + 30000;
        while (work == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1000, 2000);
            list.layout(0, 0, 1000, 2000);
            work = find(list, "Class slides");
        }
        assertNotNull("the work is shown", work);
        assertNotNull("the personal centre is shown", find(list, "Lily"));
        boolean askedWorks = false;
        for (BackendServer.Request request : backend.getRequests()) {
            askedWorks |= request.path.endsWith("/share/Opuses/u1") && request.query.contains("q=all");
        }
        assertTrue(backend.getRequests().toString(), askedWorks);

        while (!work.isClickable() && work.getParent() instanceof View) {
            work = (View) work.getParent();
        }
        work.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CoursewareCollectContentActivity.class.getName(), next.getComponent().getClassName());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
