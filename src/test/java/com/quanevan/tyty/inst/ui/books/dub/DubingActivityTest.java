package com.quanevan.tyty.inst.ui.books.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SDubItem;
import com.quanevan.service.media.model.SUgcTimeline;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.book.LessonDB;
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

import java.util.ArrayList;

import backend.BackendServer;

/** The captions screen before dubbing: one row per sentence, and its dub button opens the dubbing screen. */
@RunWith(RobolectricTestRunner.class)
public class DubingActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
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
    }

    private static SDubItem sentence(String text, String in, String out) {
        SDubItem item = new SDubItem();
        item.orgText = text;
        item.timelineIn = in;
        item.timelineOut = out;
        return item;
    }

    @Test
    public void listsTheSentencesAndOpensDubbing() {
        LessonDB db = new LessonDB();
        db.lessonId = "L7";
        db.mediaId = "M7";
        db.contentType = eContentType.EduLesson;
        db.title = "Farm Song";
        db.ugcTimeline = new SUgcTimeline();
        db.ugcTimeline.items = new ArrayList<>();
        db.ugcTimeline.items.add(sentence("Old MacDonald had a farm.", "0.5", "2.5"));
        db.ugcTimeline.items.add(sentence("And on that farm he had a cow.", "2.5", "5.0"));
        db.saveToDB();
        LessonCoverRow row = new LessonCoverRow();
        row.lessonId = "L7";
        row.mediaId = "M7";
        row.lesson_title = "Farm Song";
        BVPhotoshowParameter parameter = new BVPhotoshowParameter(new LessonCover(row), eContentType.EduLesson, null, null, null, false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DubingActivity.class);
        intent.putExtra("kVideoDubbingParam", parameter);
        DubingActivity activity = Robolectric.buildActivity(DubingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Farm Song", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView captions = activity.findViewById(R.id.activity_dubbing_rcv);
        assertEquals(2, captions.getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.dubbing_go_dub).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started != null && VideoDubbingActivity.class.getName().equals(started.getComponent().getClassName()));
    }
}
