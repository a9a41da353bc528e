package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSExamPapersSelectH5;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ExamPapersSelectH5ParentActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.SelectMyClassActivity;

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

/** The exam paper web picker: "assign to class" on a paper fetches it and opens the class page. */
@RunWith(RobolectricTestRunner.class)
public class ExamPapersSelectH5ActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File share = new File(data, "social/services/rest/share");
        share.mkdirs();
        Files.write(new File(share, "getExamByIds.json").toPath(),
                "{\"code\":0,\"shares\":[{\"mediaId\":\"e1\",\"title\":\"Unit test\"}]}".getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.SocialServiceBaseUrl = server + "social/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void assignToClassOpensTheClassPageForThePaper() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPapersSelectH5Activity.class)
                .putExtra(ExamPapersSelectH5ParentActivity.ENTERURL, "http://exam.local/list")
                .putExtra(ExamPapersSelectH5ParentActivity.ENTRANCE, eWorkcellEnterType.webClassroomPracticeEnter);
        ExamPapersSelectH5Activity activity = Robolectric.buildActivity(ExamPapersSelectH5Activity.class, intent).setup().get();
        X5WebView x5 = activity.findViewById(R.id.examin_webview);
        WebView web = (WebView) x5.getView();
        assertEquals("http://exam.local/list", shadowOf(web).getLastLoadedUrl());

        ((JSExamPapersSelectH5) shadowOf(web).getJavascriptInterface("exercise")).examAssignToClass("e1");
        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SelectMyClassActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra(SelectMyClassActivity.kSelectClassConfig));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/share/getExamByIds")));
        assertTrue(backend.getRequests().get(0).body.contains("e1"));
    }

    @Test
    public void completingAPaperWithoutAHomeworkPickerClosesWithOk() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPapersSelectH5Activity.class)
                .putExtra(ExamPapersSelectH5ParentActivity.ENTERURL, "http://exam.local/list");
        ExamPapersSelectH5Activity activity = Robolectric.buildActivity(ExamPapersSelectH5Activity.class, intent).setup().get();
        X5WebView x5 = activity.findViewById(R.id.examin_webview);
        WebView web = (WebView) x5.getView();

        ((JSExamPapersSelectH5) shadowOf(web).getJavascriptInterface("exercise")).exercisesComplete("e1");
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
