package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.social.model.eGroupRole;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The record review screen opened on a share: a shared show is asked of the server; a teacher may
 * send a flower once, a second tap is refused without asking the server again, and a flower the
 * server refuses is not recorded; a share opened for auditing hides its share button.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRecordActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File owner = new File(data.getRoot(), "user/user/GetUser/u2.json");
        owner.getParentFile().mkdirs();
        Files.write(owner.toPath(), "{\"code\":0,\"user\":{\"userId\":\"u2\",\"nickname\":\"Bo\"}}".getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "me";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "me";
        AppContext.session.profile.role = eGroupRole.groupTeacher;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SShare share(eContentType type) {
        SShare share = new SShare();
        share.shareId = "sh1";
        share.mediaId = "m1";
        share.contentType = type;
        share.title = "A story";
        share.user = new SUser();
        share.user.userId = "u2";
        return share;
    }

    private UserRecordActivity open(SShare share, boolean canAddFlower, boolean reviewed) {
        Intent intent = new Intent(app, UserRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", share);
        bundle.putBoolean("CanAddFlower", canAddFlower);
        bundle.putBoolean("kReviewed", reviewed);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(UserRecordActivity.class, intent).setup().get();
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (BackendServer.Request request : backend.getRequests()) {
            paths.add(request.method + " " + request.path);
        }
        return paths;
    }

    private void waitFor(String pathPart, int count) throws InterruptedException {
        waitUntil(() -> paths().stream().filter(p -> p.contains(pathPart)).count() >= count);
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("not in time: " + paths(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSharedShowIsAskedOfTheServer() throws Exception {
        open(share(eContentType.EduShow), false, false);

        waitFor("Content/EduShow/m1", 1);
        assertTrue(paths().toString(), paths().stream().anyMatch(p -> p.startsWith("GET ") && p.endsWith("Content/EduShow/m1")));
    }

    @Test
    public void aTeacherSendsOneFlowerOnly() throws Exception {
        UserRecordActivity activity = open(share(eContentType.EduStory), true, false);
        waitFor("GetUser", 1);
        View flower = activity.findViewById(R.id.layout_send_flower);

        flower.performClick();
        waitFor("Flowered/m1/EduStory", 1);
        // the second tap comes once the first flower is recorded
        waitUntil(() -> ReflectionHelpers.getField(activity, "hasSentFlower"));
        flower.performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, paths().stream().filter(p -> p.contains("Flowered/m1/EduStory")).count());
    }

    @Test
    public void aRefusedFlowerIsNotRecorded() throws Exception {
        File refused = new File(data.getRoot(), "social/share/Flowered/m1/EduStory.json");
        refused.getParentFile().mkdirs();
        Files.write(refused.toPath(), "{\"code\":500,\"message\":\"refused\"}".getBytes(StandardCharsets.UTF_8));
        UserRecordActivity activity = open(share(eContentType.EduStory), true, false);
        waitFor("GetUser", 1);

        activity.findViewById(R.id.layout_send_flower).performClick();
        waitFor("Flowered/m1/EduStory", 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);

        assertFalse(paths().toString(), paths().stream().anyMatch(p -> p.endsWith("/share/Like")));
    }

    @Test
    public void aShareOpenedForAuditingHidesSharing() {
        UserRecordActivity activity = open(share(eContentType.EduStory), false, true);

        assertEquals(View.GONE, activity.findViewById(R.id.tv_share_btn).getVisibility());
    }
}
