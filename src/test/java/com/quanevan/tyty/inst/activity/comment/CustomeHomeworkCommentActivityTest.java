package com.quanevan.tyty.inst.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** A pupil's show opened by a teacher to comment on: its pages come from the backend, each a page to draw on. */
@RunWith(RobolectricTestRunner.class)
public class CustomeHomeworkCommentActivityTest {

    private static final String AGC = "social/services/rest/agc/Content/Agc/A1";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private CustomeHomeworkCommentActivity activity;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), AGC + ".json");
        reply.getParentFile().mkdirs();
        // the pages' pictures are on the device already (downloaded copies)
        String[] pictures = new String[2];
        for (int i = 0; i < 2; i++) {
            File picture = data.newFile("p" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures[i] = picture.getAbsolutePath();
        }
        Files.write(reply.toPath(), ("{\"code\":0,\"content\":{\"id\":\"A1\",\"contentType\":\"Agc\",\"title\":\"Spring\",\"user\":{\"userId\":\"u1\"},\"pages\":["
                + "{\"items\":[{\"fileType\":\"PagePhoto\",\"contentUrl\":\"" + pictures[0] + "\"}]},"
                + "{\"items\":[{\"fileType\":\"PagePhoto\",\"contentUrl\":\"" + pictures[1] + "\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";

        SShow show = new SShow();
        show.contentId = "A1";
        show.contentType = eContentType.Agc;
        show.title = "Spring";
        SUser user = new SUser();
        user.userId = "u1";
        Intent intent = new Intent(app, CustomeHomeworkCommentActivity.class).putExtra("SShow", show).putExtra("SUser", user);
        activity = Robolectric.buildActivity(CustomeHomeworkCommentActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theTeacherGetsEveryPageOfTheShowToCommentOn() throws Exception {
        waitFor(() -> findPager(activity.getWindow().getDecorView()) != null);

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/agc/Content/Agc/A1")));
        ViewPager pages = findPager(activity.getWindow().getDecorView());
        assertNotNull(pages);
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void theEnlargeButtonShowsTheShowFullScreen() throws Exception {
        waitFor(() -> findPager(activity.getWindow().getDecorView()) != null);

        activity.findViewById(R.id.homework_custom_enlarge_img).performClick();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1024, 600);

        // the header and the left column give the page the whole screen
        assertEquals(View.GONE, activity.findViewById(R.id.header_base_group_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.split_base_left_container).getVisibility());
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
