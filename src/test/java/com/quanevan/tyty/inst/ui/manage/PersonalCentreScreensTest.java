package com.quanevan.tyty.inst.ui.manage;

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
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SInstitution;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * The personal-centre screens open from their start methods and list what their pages fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreScreensTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.userId = "u1";
        AppContext.session.profile.role = eGroupRole.groupMember;
        AppContext.session.profile.institution = new SInstitution();
        AppContext.session.institution = new MyInstitution(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first shown list that has rows, waited for. */
    private ListView listed(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ListView list = null;
        while ((list == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = find(activity.getWindow().getDecorView());
        }
        return list;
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
    public void exerciseHistoryListsTheMergedHistory() throws Exception {
        write("social/Exercises/History.json", "{\"code\":0,\"data\":{\"list\":[{\"examId\":\"e1\",\"title\":\"Unit 1 quiz\"}]}}");
        AppContext.subjectModelConfig.hasMergePagerQuiz = true;
        ExerciseHistoryActivity.start(host);
        ListView list = listed(open(ExerciseHistoryActivity.class));
        assertEquals("Unit 1 quiz", list.getAdapter().getItem(0));
    }

    @Test
    public void studentCollectionListsTheCollections() throws Exception {
        write("social/coursewareGroup/V2/Mine/CoursewareGroups.json", "{\"code\":0,\"coursewareGroups\":[{\"id\":\"g1\",\"title\":\"Spring songs\"}]}");
        AppContext.subjectConfig.hasFavContent = true;
        StuCollectionActivity.start(host);
        ListView list = listed(open(StuCollectionActivity.class));
        assertEquals("Spring songs", list.getAdapter().getItem(0));
    }

    @Test
    public void teacherFriendsTabListsTheClassGroups() throws Exception {
        write("social/group/Groups/Classes/V2.json", "{\"code\":0,\"groups\":[{\"id\":\"c1\",\"title\":\"Class A\"}]}");
        AppContext.session.institution.hasFriend = true;
        TeaPersonalCenterActivity.start(host, true);
        TeaPersonalCenterActivity activity = open(TeaPersonalCenterActivity.class);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "My friends", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ListView list = listed(activity);
        assertEquals("Class A", list.getAdapter().getItem(0));
    }

    @Test
    public void teacherFriendsTabShowsTheUnreadDot() {
        AppContext.session.institution.hasFriend = true;
        AppContext.flags.dots.friendsDot.setCount(2);
        TeaPersonalCenterActivity.start(host, true);
        View dot = open(TeaPersonalCenterActivity.class).findViewById(com.quanevan.tyty.inst.R.id.tab_reddot_big);
        int shown = dot.getVisibility();
        AppContext.flags.dots.friendsDot.setCount(0);
        assertEquals(View.VISIBLE, shown);
    }

    @Test
    public void studentProductListsTheUsersWorks() throws Exception {
        write("social/share/UserShares/u1.json", "{\"code\":0,\"shares\":[{\"title\":\"My song\"}]}");
        StudentProductActivity.start(host);
        ListView list = listed(open(StudentProductActivity.class));
        assertEquals("My song", list.getAdapter().getItem(0));
    }

    @Test
    public void teacherCollectionBookmarkTabListsTheBookmarkedLessons() throws Exception {
        write("media/lesson/BookMarks.json", "{\"code\":0,\"simpleLessons\":[{\"lessonId\":\"l1\",\"title\":\"Lesson 3\"}]}");
        AppContext.subjectConfig.hasBookMark = true;
        TeaCollectionActivity.start(host);
        TeaCollectionActivity activity = open(TeaCollectionActivity.class);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Reading history", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ListView list = listed(activity);
        assertEquals("Lesson 3", list.getAdapter().getItem(0));
    }

    @Test
    public void readBookmarksRemovesATappedBookmarkInDeleteMode() throws Exception {
        write("media/lesson/BookMarks.json", "{\"code\":0,\"simpleLessons\":[{\"lessonId\":\"l1\",\"title\":\"Lesson 3\"}]}");
        ReadBookMarkActivity.start(host);
        ReadBookMarkActivity activity = open(ReadBookMarkActivity.class);
        ListView list = listed(activity);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Delete", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The tap before delete mode removes nothing; the one in it removes that bookmark.
        assertEquals("DELETE", backend.getRequests().get(1).method);
        assertTrue(backend.getRequests().get(1).path.endsWith("media/lesson/BookMarks/l1"));
    }

    /** Waits until a shown view reads the text. */
    private boolean shows(Activity activity, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ArrayList<View> found = new ArrayList<>();
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    @Test
    public void studentPersonalCentreShowsTheFetchedAchievements() throws Exception {
        write("social/achievements/Achievement.json", "{\"code\":0,\"star\":4321,\"flower\":5,\"thumb\":6}");
        AppContext.subjectConfig.hasAchievement = true;
        StuPersonalCenterActivity.start(host);
        assertTrue(shows(open(StuPersonalCenterActivity.class), "4321"));
    }

    @Test
    public void studentProfileEditorShowsTheFetchedAchievements() throws Exception {
        write("social/achievements/Achievement.json", "{\"code\":0,\"star\":4321,\"flower\":5,\"thumb\":6}");
        AppContext.subjectConfig.hasAchievement = true;
        StuPersonalEditorInfoActivity activity = Robolectric.buildActivity(StuPersonalEditorInfoActivity.class,
                new Intent(host, StuPersonalEditorInfoActivity.class)).setup().get();
        assertTrue(shows(activity, "4321"));
    }

    @Test
    public void myFriendsListsTheFriendRequests() throws Exception {
        write("social/FriendRequests.json", "{\"code\":0,\"reqList\":[{\"requestId\":\"r1\",\"content\":\"Hello\",\"user\":{\"userId\":\"u2\",\"nickname\":\"Amy\"}}]}");
        AppContext.session.institution.hasFriend = true;
        MyFriendActivity.launch(host);
        ListView list = listed(open(MyFriendActivity.class));
        assertEquals("Amy: Hello", list.getAdapter().getItem(0));
    }

    @Test
    public void learningSituationFromMyFeaturesOpensTheNamedTab() throws Exception {
        write("social/achievements/StudyClockRecord.json", "{\"code\":0,\"learnDays\":1,\"dates\":[\"2026-12-01\"]}");
        AppContext.subjectModelConfig.hasMergePagerQuiz = true;
        StuLearnSituactionActivity.startWithTab(host, "study_status");
        ListView list = listed(open(StuLearnSituactionActivity.class));
        assertEquals("2026-12-01", list.getAdapter().getItem(0));
    }

    @Test
    public void myFeaturesFriendPageIsTitledMyFriends() throws Exception {
        AppContext.session.institution.hasFriend = true;
        MyFeaturesPageActivity.launch(host, "MY_FRIEND");
        MyFeaturesPageActivity activity = open(MyFeaturesPageActivity.class);
        assertEquals("My friends", ((TextView) activity.getMenuModel().getTabMenu().getTabTextView(0)).getText().toString());
        activity.finish();
    }

    @Test
    public void myFeaturesFriendPageListsTheFetchedFriends() throws Exception {
        write("social/Friends.json", "{\"code\":0,\"users\":[{\"userId\":\"u2\",\"nickname\":\"Amy\"}]}");
        AppContext.session.institution.hasFriend = true;
        MyFeaturesPageActivity.launch(host, "MY_FRIEND");
        ListView list = listed(open(MyFeaturesPageActivity.class));
        assertEquals("Amy", list.getAdapter().getItem(0));
    }
}
