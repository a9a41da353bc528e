package com.quanevan.tyty.inst.ui.photoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.book.LessonDB;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.task.TaskElement;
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
import java.util.Arrays;

import backend.BackendServer;
import oi.PhotoShowArgs;

/** The picture-book reader opens a lesson's pages from the backend and turns to the next page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShowActivityTest {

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
        AppContext.lessonManager.remove("L1");
    }

    @Test
    public void opensTheLessonPagesAndTurnsToTheNext() throws Exception {
        SLesson lesson = new SLesson();
        lesson.lessonId = "L1";
        lesson.mediaId = "M1";
        lesson.title = "Farm Day";
        lesson.photoUrls = new ArrayList<>(Arrays.asList(server + "media/p1.png", server + "media/p2.png"));
        lesson.texts = new ArrayList<>(Arrays.asList("The cow says moo.", "The duck says quack."));
        LessonDB db = new LessonDB(lesson);
        db.contentType = eContentType.EduLesson;
        db.title = "Farm Day";
        db.saveToDB();
        LessonCoverRow row = new LessonCoverRow();
        row.lessonId = "L1";
        row.mediaId = "M1";
        row.lesson_title = "Farm Day";

        PhotoShowArgs args = new PhotoShowArgs();
        args.bookSource = new BVPhotoshowParameter(new LessonCover(row), eContentType.EduLesson, null, null, null, false);
        args.showType = eBVShowType.Play;
        Intent intent = args.writeTo(new Intent().setClassName(RuntimeEnvironment.getApplication(), PhotoShowArgs.PHOTO_SHOW_ACTIVITY));
        PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("The cow says moo.", activity.getEvaluateText());
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The duck says quack.", activity.getEvaluateText());
    }

    @Test
    public void aTaskWhoseLessonIsNotStoredClosesTheReader() {
        SElement element = new SElement();
        element.task = new SElmTask();
        element.task.taskType = eTaskType.read;
        element.task.lessonId = "L9";

        PhotoShowArgs args = new PhotoShowArgs();
        args.bookSource = new BVPhotoshowParameter(new TaskElement(element, "A1"));
        args.showType = eBVShowType.Play;
        Intent intent = args.writeTo(new Intent().setClassName(RuntimeEnvironment.getApplication(), PhotoShowArgs.PHOTO_SHOW_ACTIVITY));
        PhotoShowActivity activity = Robolectric.buildActivity(PhotoShowActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
    }
}
