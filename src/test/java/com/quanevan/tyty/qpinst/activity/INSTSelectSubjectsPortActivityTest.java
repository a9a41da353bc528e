package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.InstSubject;
import com.quanevan.service.social.model.InstSubjectsInfoRes;
import com.quanevan.tyty.common.app.AppContext;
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
import java.util.Base64;

import backend.BackendServer;

/**
 * The portrait subject picker of a new registrant: the picked subject is registered with the
 * phone and password it was given, and on success it signs in with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class INSTSelectSubjectsPortActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File refusal = new File(data.getRoot(), "center/services/rest/user/V2/Login.json");
        refusal.getParentFile().mkdirs();
        Files.write(refusal.toPath(), "{\"code\":500,\"message\":\"stop here\"}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void thePickedSubjectIsRegisteredThenSignedIn() throws Exception {
        InstSubjectsInfoRes res = new InstSubjectsInfoRes();
        res.subjects = new ArrayList<>();
        InstSubject subject = new InstSubject();
        subject.subject = "Music";
        subject.enumSubjectType = "music";
        res.subjects.add(subject);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), INSTSelectSubjectsPortActivity.class)
                .putExtra("InstSubjectsInfoRes", res).putExtra("phone", "13800138000").putExtra("pwd", "pw1234");
        INSTSelectSubjectsPortActivity activity = Robolectric.buildActivity(INSTSelectSubjectsPortActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rvSubjectsList);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cftvSubject).performClick();
        activity.findViewById(R.id.cfbtnSubmit).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().stream().noneMatch(r -> r.path.endsWith("/user/V2/Login")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/s/AutonomouslyRegister")).findFirst().get();
        assertEquals("POST", request.method);
        assertTrue(request.body, request.body.contains("13800138000") && request.body.contains("pw1234") && request.body.contains("\"music\""));
        BackendServer.Request login = backend.getRequests().stream().filter(r -> r.path.endsWith("/user/V2/Login")).findFirst().get();
        String credentials = Base64.getEncoder().encodeToString("13800138000:pw1234".getBytes(StandardCharsets.UTF_8)).replace("=", "");
        assertTrue(login.body, login.body.contains("L" + credentials + "S"));
    }
}
