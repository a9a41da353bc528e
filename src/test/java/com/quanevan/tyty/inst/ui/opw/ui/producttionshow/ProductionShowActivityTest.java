package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.common.app.UserConfig;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.Supplier;

import backend.BackendServer;
import backend.StandInStore;

/**
 * The production show loads the lecture's students, restores the works kept for the lecture (a
 * work whose file is gone is dropped) and hands the first student's works in: uploaded, then
 * posted to course/LectureProductions.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionShowActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;
    private BackendServer backend;
    private String server;

    @Before
    public void setUp() throws Exception {
        File users = new File(data.getRoot(), "social/course/LectureUsers.json");
        users.getParentFile().mkdirs();
        Files.write(users.toPath(), ("{\"code\":0,\"lectureUsers\":["
                + "{\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\"}},"
                + "{\"user\":{\"userId\":\"s2\",\"nickname\":\"Bob\"}}]}").getBytes(StandardCharsets.UTF_8));
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        CommonGlobal.sInst.initGlobal(app, new Handler(Looper.getMainLooper()));
        CommonGlobal.sInst.aliOss.setAOConfig(Collections.singletonList(new StandInStore(app, server)));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theKeptWorksOfAStudentAreHandedIn() throws Exception {
        File picture = data.newFile("work.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        String gone = new File(data.getRoot(), "gone.jpg").getPath();
        ConfigStore.putString(app, "sp_productionShow", "42", "{\"timestamp\":" + System.currentTimeMillis()
                + ",\"users\":[{\"userId\":\"s1\",\"items\":[{\"type\":\"image\",\"imagePath\":\"" + picture.getPath()
                + "\"},{\"type\":\"image\",\"imagePath\":\"" + gone + "\"}]}]}");

        Intent intent = new Intent(app, ProductionShowActivity.class).putExtra("LECTURE_ID_KEY", "42");
        Activity activity = Robolectric.buildActivity(ProductionShowActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title_user_name);
        waitFor(() -> "Amy".contentEquals(title.getText()));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("course/LectureUsers")
                && r.query.contains("lectureId=42")));

        activity.findViewById(R.id.commit_production).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View share = find(dialog.getWindow().getDecorView(), activity.getString(R.string.button_production_share));
        assertNotNull(share);
        share.performClick();

        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.endsWith("course/LectureProductions")));
        BackendServer.Request post = backend.getRequests().stream()
                .filter(r -> r.path.endsWith("course/LectureProductions")).findFirst().get();
        assertEquals("POST", post.method);
        assertTrue(post.body, post.body.contains("\"lectureId\":\"42\"") && post.body.contains("\"userId\":\"s1\""));
        assertEquals(1, post.body.split("\"mediaUrl\"").length - 1);
        assertEquals(1, backend.getRequests().stream().filter(r -> r.method.equals("PUT")).count());
    }

    @Test
    public void aPictureTakenAndKeptBecomesTheStudentsWork() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";

        Intent intent = new Intent(app, ProductionShowActivity.class).putExtra("LECTURE_ID_KEY", "43");
        Activity activity = Robolectric.buildActivity(ProductionShowActivity.class, intent).setup().get();
        TextView student = activity.findViewById(R.id.title_user_name);
        waitFor(() -> "Amy".contentEquals(student.getText()));
        View shutter = activity.findViewById(R.id.record_video_button);
        waitFor(() -> shutter.getVisibility() == View.VISIBLE);
        shutter.performClick();
        View keep = activity.findViewById(R.id.photo_save);
        waitFor(() -> keep.getVisibility() == View.VISIBLE);
        keep.performClick();
        assertEquals(View.VISIBLE, shutter.getVisibility());

        activity.findViewById(R.id.commit_production).performClick();
        String title = activity.getString(R.string.message_production_share, 1, "Amy");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
    }

    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.get());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
