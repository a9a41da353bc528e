package com.quanevan.tyty.inst.ui.attainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/** An attainment book lists its lessons; the collect button adds it to the favourites and then reads Collected. */
@RunWith(RobolectricTestRunner.class)
public class IntoBookActivityTest {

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
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        SMedia media = new SMedia();
        media.mediaId = "M1";
        media.parentId = "0";
        media.title = "Little Poems";
        media.voiceAssess = eVoiceAssessType.none;
        media.bookType = eBookType.book;
        BookRow book = new BookRow();
        book.fromSMedia(media);
        book.userId = "u1";
        book.saveToDB();
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "M1";
        row.lessonId = "11";
        row.category_index = 0;
        row.category_title = "Unit 1";
        row.lesson_title = "Spring Rain";
        row.isDownloaded = true;
        row.saveToDB();
        File enshrine = new File(data.getRoot(), "media/media/Enshrine/M1.GET.json");
        enshrine.getParentFile().mkdirs();
        Files.write(enshrine.toPath(), "{\"code\":0,\"hasEnshrine\":false}".getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheLessonsAndCollectsTheBook() throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), IntoBookActivity.class)
                .putExtra("MEDIA_ID_KEY", "M1").putExtra("TITLE_KEY", "Little Poems").putExtra("PAID_BOOK_TYPE", "Poem_Book");
        IntoBookActivity activity = Robolectric.buildActivity(IntoBookActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "Spring Rain");
        assertTrue(shows(root, "Spring Rain"));
        // the collect state is asked on start: tap once its reply is in, or the late reply turns the button back
        java.util.concurrent.ThreadPoolExecutor calls = org.robolectric.util.ReflectionHelpers.getStaticField(com.quanevan.service.common.BaseService.class, "sExecutor");
        long end = System.currentTimeMillis() + 10000;
        while ((backend.getRequests().stream().noneMatch(r -> r.path.equals("/media/media/Enshrine/M1")) || calls.getActiveCount() > 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();

        ArrayList<View> collect = new ArrayList<>();
        root.findViewsWithText(collect, activity.getString(R.string.button_s_cang), View.FIND_VIEWS_WITH_TEXT);
        collect.get(0).performClick();
        settle(root, activity.getString(R.string.button_ysc));
        assertEquals(activity.getString(R.string.button_ysc), ((TextView) collect.get(0)).getText().toString());
        boolean added = false;
        for (BackendServer.Request r : backend.getRequests()) {
            added |= r.path.equals("/media/media/Enshrine/M1/0");
        }
        assertTrue(added);
    }

    private static void settle(View root, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !shows(root, text); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }
}
