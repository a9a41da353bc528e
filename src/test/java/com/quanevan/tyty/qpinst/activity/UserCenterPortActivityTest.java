package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SInstitution;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;
import backend.Settle;

/** The portrait personal centre: an open tag shows its one page; the full list follows the user's role. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class UserCenterPortActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.userId = "u1";
        AppContext.session.profile.institution = new SInstitution();
        AppContext.session.institution = new MyInstitution(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    private UserCenterPortActivity open() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UserCenterPortActivity.class.getName(), intent.getComponent().getClassName());
        // The window gains focus as on a device: an open tag selects its page then.
        return Robolectric.buildActivity(UserCenterPortActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    private static ListView find(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void studyRecordTagListsTheReadingHistory() throws Exception {
        File file = new File(data.getRoot(), "media/lesson/BookMarks.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"simpleLessons\":[{\"lessonId\":\"l1\",\"title\":\"Little star\"}]}".getBytes(StandardCharsets.UTF_8));
        AppContext.session.profile.role = eGroupRole.groupMember;
        UserCenterPortActivity.start(host, UserCenterPortActivity.eOpenTag.studyRecord);
        UserCenterPortActivity activity = open();
        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while (list == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = find(activity.getWindow().getDecorView());
        }
        assertEquals("Little star", list.getAdapter().getItem(0));
    }

    @Test
    public void aTeacherGetsTheOwnContentTabAndAGuestOnlyItsInfo() {
        AppContext.kidsSetting.enterMainSuccess = true;
        AppContext.session.institution.hasUgc = true;
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        UserCenterPortActivity.start(host, null);
        ArrayList<View> found = new ArrayList<>();
        open().getWindow().getDecorView().findViewsWithText(found, "Made by myself", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        AppContext.session.profile.role = eGroupRole.groupGuest;
        UserCenterPortActivity.start(host, null);
        found.clear();
        UserCenterPortActivity guest = open();
        guest.getWindow().getDecorView().findViewsWithText(found, "My works", View.FIND_VIEWS_WITH_TEXT);
        guest.getWindow().getDecorView().findViewsWithText(found, "Made by myself", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.isEmpty());
    }

    @Test
    public void refreshReloadsTheShownOwnContentAtIndexOne() throws Exception {
        File file = new File(data.getRoot(), "media/media/MyMedias.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"medias\":[{\"title\":\"First\"}]}".getBytes(StandardCharsets.UTF_8));
        AppContext.setSubjectType(eSubjectType.career_education);
        AppContext.kidsSetting.enterMainSuccess = true;
        AppContext.session.institution.hasUgc = true;
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        UserCenterPortActivity.start(host, null);
        UserCenterPortActivity activity = open();
        ArrayList<View> tab = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(tab, "Made by myself", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        waitForRow(activity, "First");

        Files.write(file.toPath(), "{\"code\":0,\"medias\":[{\"title\":\"Second\"}]}".getBytes(StandardCharsets.UTF_8));
        activity.refresh();
        waitForRow(activity, "Second");
    }

    private static void waitForRow(Activity activity, String row) throws InterruptedException {
        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || !row.equals(list.getAdapter().getItem(0))) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = find(activity.getWindow().getDecorView());
        }
        assertEquals(row, list.getAdapter().getItem(0));
    }
}
