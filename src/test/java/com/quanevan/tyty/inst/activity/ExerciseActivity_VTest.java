package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.common.app.UserConfig;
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

import backend.BackendServer;
import java.io.File;
import java.nio.file.Files;
import web.ResourceUtils;

/** The exercise web page: an empty address closes it; a serial task's share asks for the product share. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivity_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ExerciseActivity_V open(ExerciseActivity.Parameter parameter) {
        Intent intent = new Intent(app, ExerciseActivity_V.class).putExtra(".kParameter", parameter);
        return Robolectric.buildActivity(ExerciseActivity_V.class, intent).setup().get();
    }

    @Test
    public void anEmptyAddressClosesTheScreen() {
        ExerciseActivity_V activity = open(new ExerciseActivity.Parameter("", eContentType.Exam, "t1", eWorkcellType.serial, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSerialTaskSharesItsProduct() throws Exception {
        ExerciseActivity_V activity = open(new ExerciseActivity.Parameter("http://exam.local/p1", eContentType.Exam, "t1", eWorkcellType.serial, null));
        WebView web = activity.findViewById(R.id.web_view_content);
        ResourceUtils bridge = (ResourceUtils) shadowOf(web).getJavascriptInterface("exercise");
        File share = new File(data.getRoot(), "social/services/rest/share");
        share.mkdirs();
        Files.write(new File(share, "Workcell.json").toPath(), "{\"code\":0,\"productShare\":{\"shareTitle\":\"Work\"}}".getBytes());
        Files.write(new File(share, "StudyClockRecordShare.json").toPath(), "{\"code\":0,\"dataInfo\":{\"id\":\"s1\"}}".getBytes());
        bridge.onShare("p1");

        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("GET /social/services/rest/share/Workcell/Product/Exam/p1/t1")).findFirst().get();
        assertEquals("GET /social/services/rest/share/Workcell/Product/Exam/p1/t1", request.method + " " + request.path);
    }
}
