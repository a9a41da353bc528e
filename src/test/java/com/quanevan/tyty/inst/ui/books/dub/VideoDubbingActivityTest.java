package com.quanevan.tyty.inst.ui.books.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.tyty.common.model.bookview.book.LessonDB;
import com.quanevan.service.media.model.SDubItem;
import com.quanevan.service.media.model.SUgcTimeline;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The dubbing screen: opened only once recording is allowed; it downloads the video, shows the
 * lesson's title and one page per sentence of the dubbing timeline, Next moves on, and Back asks
 * before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDubbingActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private String server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
    }

    @After
    public void tearDown() {
        backend.stop();
        // the screen kept the lesson in the process-wide lesson store: later tests don't find it there
        AppContext.lessonManager.remove("L1");
    }

    private BVPhotoshowParameter parameter() throws Exception {
        File video = new File(data.getRoot(), "media/v1.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0});
        LessonDB db = new LessonDB();
        db.lessonId = "L1";
        db.mediaId = "M1";
        db.contentType = eContentType.EduLesson;
        db.title = "Farm Song";
        db.ugcTimeline = new SUgcTimeline();
        db.ugcTimeline.items = new ArrayList<>();
        db.ugcTimeline.items.add(sentence("Old MacDonald had a farm.", "0.5", "2.5"));
        db.ugcTimeline.items.add(sentence("And on that farm he had a cow.", "2.5", "5.0"));
        db.saveToDB();
        LessonCoverRow row = new LessonCoverRow();
        row.lessonId = "L1";
        row.mediaId = "M1";
        row.lesson_title = "Farm Song";
        row.video_url = server + "media/v1.mp4";
        return new BVPhotoshowParameter(new LessonCover(row), eContentType.EduLesson, null, null, null, false);
    }

    private static SDubItem sentence(String text, String in, String out) {
        SDubItem item = new SDubItem();
        item.orgText = text;
        item.timelineIn = in;
        item.timelineOut = out;
        return item;
    }

    @Test
    public void startOpensTheScreenOnlyWhenRecordingIsAllowed() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BVPhotoshowParameter parameter = parameter();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VideoDubbingActivity.start(host, parameter);
        Intent asked = shadowOf(host).getNextStartedActivity();
        assertTrue("only the permission is asked for", asked == null || asked.getComponent() == null
                || !VideoDubbingActivity.class.getName().equals(asked.getComponent().getClassName()));
        assertNull(shadowOf(host).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VideoDubbingActivity.start(host, parameter);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDubbingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getSerializableExtra("videoDubbingParam") instanceof BVPhotoshowParameter);
    }

    @Test
    public void showsOnePagePerSentenceAndAsksBeforeLeaving() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDubbingActivity.class);
        intent.putExtra("videoDubbingParam", parameter());
        ActivityController<VideoDubbingActivity> controller = Robolectric.buildActivity(VideoDubbingActivity.class, intent).setup();
        VideoDubbingActivity activity = controller.get();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && activity.findViewById(R.id.pb_dub_loading).getVisibility() == View.VISIBLE) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the video was fetched", View.GONE, activity.findViewById(R.id.pb_dub_loading).getVisibility());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("media/v1.mp4")));
        assertEquals("Farm Song", ((TextView) activity.findViewById(R.id.tv_dub_title)).getText().toString());
        ViewPager pages = activity.findViewById(R.id.vp_dub_pages);
        assertEquals("one page per sentence", 2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_dub_next).getVisibility());
        assertEquals("nothing dubbed yet, not the last page", View.GONE, activity.findViewById(R.id.iv_dub_commit).getVisibility());
        activity.findViewById(R.id.iv_dub_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());

        activity.onBackPressed();
        assertTrue("Back asks first while dubbing", !activity.isFinishing());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), "OK");
        assertTrue(activity.isFinishing());
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
