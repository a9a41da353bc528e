package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.media.model.eResourcetype;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;
import backend.Settle;
import backend.StandInStore;

/**
 * The card practice settings: saving sends the edited title with the practice's pictures to the
 * workcell, asks for its publish check and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCardPracticeSettingActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/workcell/w1.PUT.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"workcell\":{\"workcellId\":\"w1\",\"title\":\"Reading month\"}}"
                .getBytes(StandardCharsets.UTF_8));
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
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void savingSendsTheTitleAndPicturesThenChecksAndCloses() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Reading week";
        workcell.grade = "G1";
        workcell.difficultyLevel = "Easy";
        workcell.applyAge = "5";
        workcell.resourceList = new ArrayList<>();
        workcell.resourceList.add(new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PagePhoto, "http://cdn/a.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCardPracticeSettingActivity.class);
        IntentUtils.putData(intent, workcell);
        intent.putExtra("isedit", true);
        CreateCardPracticeSettingActivity activity = Robolectric.buildActivity(CreateCardPracticeSettingActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.card_title_edit)).setText("Reading month");
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(activity::isFinishing);

        // this screen's requests (a late one of another test's screen may reach the stand-in too)
        java.util.List<BackendServer.Request> sent = new ArrayList<>();
        for (BackendServer.Request r : backend.getRequests()) if (r.path.startsWith("/social/workcell")) sent.add(r);
        BackendServer.Request save = sent.get(0);
        assertEquals("/social/workcell/w1", save.path);
        assertTrue(save.body, save.body.contains("\"title\":\"Reading month\"") && save.body.contains("http://cdn/a.jpg"));
        assertEquals("/social/workcellCollector/pub/workcell/release/check/V2/w1", sent.get(1).path);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void publishingAgainAfterCancellingSendsEachPictureOnce() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Reading week";
        workcell.grade = "G1";
        workcell.difficultyLevel = "Easy";
        workcell.applyAge = "5";
        workcell.resourceList = new ArrayList<>();
        workcell.resourceList.add(new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PagePhoto, "http://cdn/a.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCardPracticeSettingActivity.class);
        IntentUtils.putData(intent, workcell);
        intent.putExtra("isedit", true);
        CreateCardPracticeSettingActivity activity = Robolectric.buildActivity(CreateCardPracticeSettingActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> saves().size() == 2);

        String body = saves().get(1).body;
        assertEquals(body, body.indexOf("http://cdn/a.jpg"), body.lastIndexOf("http://cdn/a.jpg"));
    }

    private java.util.List<BackendServer.Request> saves() {
        java.util.List<BackendServer.Request> out = new ArrayList<>();
        for (BackendServer.Request r : backend.getRequests()) if (r.path.equals("/social/workcell/w1")) out.add(r);
        return out;
    }

    @Test
    public void aPickedPictureBesideAnUploadedOneIsUploadedBeforeSaving() throws Exception {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        CommonGlobal.sInst.aliOss.setAOConfig(Collections.singletonList(new StandInStore(RuntimeEnvironment.getApplication(), "http://" + backend.getAddress() + "/")));
        File picture = data.newFile("b.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Reading week";
        workcell.grade = "G1";
        workcell.difficultyLevel = "Easy";
        workcell.applyAge = "5";
        workcell.resourceList = new ArrayList<>();
        workcell.resourceList.add(new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PagePhoto, "http://cdn/a.jpg"));
        workcell.resourceList.add(new SWorkcellArgu.ResourceList(eResourcetype.normal, eFileType.PagePhoto, picture.getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCardPracticeSettingActivity.class);
        IntentUtils.putData(intent, workcell);
        intent.putExtra("isedit", true);
        CreateCardPracticeSettingActivity activity = Robolectric.buildActivity(CreateCardPracticeSettingActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_save).performClick();
        waitFor(activity::isFinishing);

        BackendServer.Request save = backend.getRequests().stream().filter(r -> r.path.equals("/social/workcell/w1")).findFirst().get();
        assertTrue(save.body, save.body.contains("http://cdn/a.jpg") && save.body.contains("/files/"));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
