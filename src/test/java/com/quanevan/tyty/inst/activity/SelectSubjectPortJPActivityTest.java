package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.selectSubject.SelectSubjectPresenter;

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

import backend.BackendServer;

/**
 * The phone subject picker after a super manager's login (one subject at a time, back hidden):
 * picking the subject the login answer already stands for enters with that answer and opens home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class SelectSubjectPortJPActivityTest {

    public static class Home extends Activity {
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.clear();
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        ActivityRouter.bind(ActivityRouter.HOME, Home.class);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, Home.class);
        File reply = new File(data.getRoot(), "u/user/MyProfile.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"message\":\"\",\"adInst\":{\"instExtendConfig\":{}},"
                + "\"userProfile\":{\"userId\":\"u7\",\"username\":\"boss\",\"instId\":\"i7\",\"role\":\"groupAdmin\"},"
                + "\"schoolsAndCourses\":[],\"courses\":[]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        ActivityRouter.bind(ActivityRouter.HOME, null);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, null);
        backend.stop();
    }

    @Test
    public void pickingTheAnsweredSubjectEntersAndOpensHome() throws Exception {
        AuthResponse auth = new Gson().fromJson("{\"code\":0,\"token\":\"t-jp\",\"user\":{\"userId\":\"u7\",\"username\":\"boss\","
                + "\"instId\":\"i7\",\"role\":\"groupAdmin\"},\"courses\":[{\"instId\":\"i7\",\"courseType\":\"english\","
                + "\"courseName\":\"English\"}]}", AuthResponse.class);
        AppContext.session.user.institutionCode = "i7";
        SelectSubjectPresenter.SubjectParameter parameter = new SelectSubjectPresenter.SubjectParameter();
        parameter.authResponse = auth;
        parameter.subjects = auth.courses;
        parameter.recentKey = "boss";
        parameter.hideBackButton = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSubjectPortJPActivity.class);
        IntentUtils.putExtra(intent, parameter, "key_Parameter");
        SelectSubjectPortJPActivity activity = Robolectric.buildActivity(SelectSubjectPortJPActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.subject_select_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cell_subject_container).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("t-jp", AppContext.session.profile.token);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
    }
}
