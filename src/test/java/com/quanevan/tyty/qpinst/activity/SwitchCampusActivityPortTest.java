package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.SUser;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** The portrait campus picker lists the user's campuses; a campus of the current institution is entered with the sign-in the picker was given. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class SwitchCampusActivityPortTest {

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
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File profile = new File(data.getRoot(), "user/user/MyProfile.json");
        profile.getParentFile().mkdirs();
        Files.write(profile.toPath(), ("{\"code\":0,\"adInst\":{\"instExtendConfig\":{}},\"userProfile\":{\"userId\":\"u7\","
                + "\"instId\":\"i1\",\"role\":\"groupMember\"},\"schoolsAndCourses\":[],\"courses\":[]}").getBytes(StandardCharsets.UTF_8));
        AppContext.app.account.institutionCode = "i1";
        SSubject subject = new SSubject(app);
        subject.instId = "i1";
        subject.courseName = "Piano";
        SCampus campus = new SCampus(app, new ArrayList<>(Arrays.asList(subject)));
        campus.title = "North campus";
        AppContext.session.profile.schoolsAndCoursesByEducation = new ArrayList<>(Arrays.asList(campus));
        AppContext.session.profile.schoolsAndCoursesByQP = new ArrayList<>();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aCampusOfTheCurrentInstitutionIsEnteredWithTheGivenSignIn() throws Exception {
        AuthResponse auth = new AuthResponse();
        auth.token = "new-token";
        auth.user = new SUser();
        auth.user.userId = "u7";
        auth.user.instId = "i1";
        auth.user.role = eGroupRole.groupMember;
        Intent intent = IntentHelper.putExtra(new Intent(RuntimeEnvironment.getApplication(), SwitchCampusActivityPort.class), auth);
        SwitchCampusActivityPort activity = Robolectric.buildActivity(SwitchCampusActivityPort.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.campus_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("North campus", ((TextView) row.findViewById(R.id.campus_title_tv)).getText().toString());
        assertEquals("Piano", ((TextView) row.findViewById(R.id.subject_title_tv)).getText().toString());

        row.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).getResultCode() != Activity.RESULT_OK && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("new-token", AppContext.session.user.token);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/user/user/MyProfile")));
    }
}
