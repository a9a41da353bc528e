package com.quanevan.tyty.inst.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.HomePageActivity;
import com.quanevan.tyty.inst.ui.homework.AllTasksActivity;
import com.quanevan.tyty.inst.ui.homework.CheckHomeworkActivity;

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
import backend.Settle;

/**
 * The personalised home: it shows the module areas the institution configured for the user's
 * role, and a system homework tile opens the student's homework or, on a teacher's page with the
 * user's card, the homework to check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPersonalizeActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private MainPersonalizeActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"instName\":\"Sun School\",\"areas\":[{\"areaId\":\"a1\",\"areaTitle\":\"Study\","
                        + "\"subassemblys\":[{\"id\":\"s1\",\"moduleId\":\"m1\",\"sourceType\":\"system\",\"moduleActionType\":\"homework\","
                        + "\"moduleShapeType\":\"square\",\"subassemblyTitle\":[{\"title\":\"Homework\"}]}]}]}}");
        write("user/services/rest/user/MyProfile.json",
                "{\"code\":0,\"adInst\":{\"instExtendConfig\":{}},\"schoolsAndCourses\":[],\"userProfile\":{\"userId\":\"u1\"}}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AppPagesBaseUrl = server + "pages";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.UserServiceBaseUrl = server + "user/services/rest";
        GlobalConfig.urls.MessageServiceBaseUrl = server + "message/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.user.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.userId = "u1";
        AppContext.session.profile.role = eGroupRole.groupMember;
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        // the home closes: it stops listening on the process-wide event bus for the class changes later tests make
        if (activity != null) {
            activity.finish();
        }
        backend.stop();
    }

    @Test
    public void showsTheConfiguredModulesAndOpensHomework() throws Exception {
        activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.personalize_list);
        TextView title = activity.findViewById(R.id.personalize_tv_title);

        View tile = null;
        long end = System.currentTimeMillis() + 30000;
        while (tile == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1000, 2000);
            list.layout(0, 0, 1000, 2000);
            tile = find(list, "Homework");
        }
        assertNotNull("the homework tile is shown", tile);
        assertEquals("Sun School", title.getText().toString());
        // the personal centre, then the one area
        assertEquals(2, list.getAdapter().getItemCount());

        while (!tile.isClickable() && tile.getParent() instanceof View) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AllTasksActivity.class.getName(), next.getComponent().getClassName());
        boolean askedRole = false;
        for (BackendServer.Request request : backend.getRequests()) {
            askedRole |= request.path.endsWith("/getUsingTemplateInfo") && request.query.contains("role=groupMember");
        }
        assertTrue(backend.getRequests().toString(), askedRole);
    }

    /** The floating music player, shown once a track plays, is a strip with its close mark: the home stays free to tap. */
    @Test
    public void theFloatingMusicPlayerLeavesTheHomeFree() throws Exception {
        activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().visible().get();
        View player = activity.findViewById(R.id.personalize_floating_player);
        // as the player's prepared callback shows it (MainPersonalizeActivity.onShareClick)
        player.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.findViewById(R.id.iv_close).getHeight() > 0);
        assertTrue(player.getHeight() < activity.getWindow().getDecorView().getHeight() / 2);
    }

    @Test
    public void theTodaysLessonsTileAsksForTodaysLessons() throws Exception {
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"instName\":\"Sun School\",\"areas\":[{\"areaId\":\"a1\",\"areaTitle\":\"Study\","
                        + "\"subassemblys\":[{\"id\":\"s1\",\"moduleId\":\"m1\",\"sourceType\":\"system\",\"moduleActionType\":\"course\","
                        + "\"moduleShapeType\":\"verticalTableRectangle\",\"subassemblyTitle\":[{\"title\":\"Today's lessons\"}]}]}]}}");
        try {
            activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.personalize_list);

            View tile = null;
            boolean askedLessons = false;
            long end = System.currentTimeMillis() + 30000;
            while ((tile == null || !askedLessons) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(1000, 2000);
                list.layout(0, 0, 1000, 2000);
                tile = find(list, "Today's lessons");
                for (BackendServer.Request request : backend.getRequests()) {
                    askedLessons |= request.path.endsWith("/course/Lectures") && request.query.contains("userId=u1");
                }
            }
            // the tile is built with its loading picture and shows its title
            assertNotNull("the today's lessons tile is shown", tile);
            assertTrue(backend.getRequests().toString(), askedLessons);
        } finally {
            // the tile is kept across the home's lists
            MainPagePresenter.courseHolder = null;
        }
    }

    @Test
    public void eachOfTodaysLessonsReadsInOneRow() throws Exception {
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"areas\":[{\"areaId\":\"a1\",\"subassemblys\":[{\"id\":\"s1\",\"moduleId\":\"m1\",\"sourceType\":\"system\","
                        + "\"moduleActionType\":\"course\",\"moduleShapeType\":\"verticalTableRectangle\",\"subassemblyTitle\":[{\"title\":\"Today's lessons\"}]}]}]}}");
        write("social/services/rest/course/Lectures.json",
                "{\"code\":0,\"lectures\":[{\"id\":1,\"title\":\"Piano\",\"lectureType\":\"offline\",\"groupName\":\"Sunflower Class\",\"startTime\":\"2099-01-02 10:00:00\",\"endTime\":\"2099-01-02 11:00:00\"},"
                        + "{\"id\":2,\"title\":\"Scales\",\"lectureType\":\"offline\",\"groupName\":\"Rose Class\",\"startTime\":\"2099-01-02 12:00:00\",\"endTime\":\"2099-01-02 13:00:00\"}]}");
        try {
            activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.personalize_list);
            View name = null;
            long end = System.currentTimeMillis() + 30000;
            while ((name == null || name.getWidth() == 0) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(1000, 2000);
                list.layout(0, 0, 1000, 2000);
                name = find(list, "Piano");
            }
            assertNotNull("the lesson is shown", name);
            View row = (View) name.getParent();
            // the name, the class, the time and the open button side by side, on the name's line
            View[] fields = {name, find(row, "Sunflower Class"), find(row, "10:00-11:00"), row.findViewById(R.id.cftv_open)};
            for (int i = 1; i < fields.length; i++) {
                assertTrue("field " + i + " follows the one before it", fields[i].getLeft() >= fields[i - 1].getRight());
                assertTrue("field " + i + " is on the name's line", fields[i].getTop() < name.getBottom() && fields[i].getBottom() > name.getTop());
            }
        } finally {
            MainPagePresenter.courseHolder = null;
        }
    }

    @Test
    public void aTeachersTodaysLessonsTileFitsBesideTheUserCard() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"areas\":[{\"areaId\":\"a0\",\"areaType\":\"manager_tea_addLocalInfo\",\"subassemblys\":[]},{\"areaId\":\"a1\",\"subassemblys\":[{\"id\":\"s1\","
                        + "\"moduleId\":\"m1\",\"sourceType\":\"system\",\"moduleActionType\":\"course\",\"moduleShapeType\":\"verticalTableRectangle\",\"subassemblyTitle\":[{\"title\":\"Today's lessons\"}]},"
                        + "{\"id\":\"s2\",\"moduleId\":\"m2\",\"sourceType\":\"system\",\"moduleActionType\":\"homework\",\"moduleShapeType\":\"square\",\"subassemblyTitle\":[{\"title\":\"Homework\"}]}]}]}}");
        try {
            activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
            ViewGroup page = activity.findViewById(R.id.personalize_teacher_page);
            View go = null;
            View homework = null;
            long end = System.currentTimeMillis() + 30000;
            while ((go == null || go.getWidth() == 0 || homework == null) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
                page.layout(0, 0, 1000, 600);
                go = page.findViewById(R.id.cfb_go);
                homework = find(page, "Homework");
            }
            assertNotNull("the go-to-the-schedule button is shown", go);
            Rect bounds = new Rect();
            go.getDrawingRect(bounds);
            page.offsetDescendantRectToMyCoords(go, bounds);
            assertTrue("the schedule button ends at " + bounds.right + ", inside the page", bounds.right <= page.getWidth());
            // the homework tile, after the lessons tile in the area, is laid out beside it
            assertNotNull("the homework tile is shown", homework);
            Rect tile = new Rect();
            homework.getDrawingRect(tile);
            page.offsetDescendantRectToMyCoords(homework, tile);
            assertTrue("the homework tile starts at " + tile.left + ", after the lessons tile's " + bounds.right, tile.left >= bounds.right && tile.right <= page.getWidth());
        } finally {
            MainPagePresenter.courseHolder = null;
        }
    }

    @Test
    public void aTeachersHomeOpensWithATemplateWithoutAreas() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json", "{\"code\":0,\"template\":{\"instName\":\"Sun School\"}}");
        activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.personalize_tv_title);

        long end = System.currentTimeMillis() + 30000;
        while (!"Sun School".contentEquals(title.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Sun School", title.getText().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.personalize_teacher_page));
    }

    @Test
    public void aTeachersHomeShowsTheUserCardAndOpensTheHomeworkToCheck() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        // the signed-in teacher's profile is in the session from the sign-in; the card is bound with it
        AppContext.session.profile.nickname = "Ann";
        write("user/services/rest/user/MyProfile.json",
                "{\"code\":0,\"adInst\":{\"instExtendConfig\":{}},\"schoolsAndCourses\":[],\"userProfile\":{\"userId\":\"u1\",\"nickname\":\"Ann\",\"role\":\"groupTeacher\"}}");
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"instName\":\"Sun School\",\"areas\":[{\"areaId\":\"a0\",\"areaType\":\"manager_tea_addLocalInfo\","
                        + "\"subassemblys\":[]},{\"areaId\":\"a1\",\"areaTitle\":\"Teach\",\"subassemblys\":[{\"id\":\"s1\",\"moduleId\":\"m1\","
                        + "\"sourceType\":\"system\",\"moduleActionType\":\"homework\",\"moduleShapeType\":\"square\","
                        + "\"subassemblyTitle\":[{\"title\":\"Homework\"}]}]}]}}");
        activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
        View page = activity.findViewById(R.id.personalize_teacher_page);

        View tile = null;
        long end = System.currentTimeMillis() + 30000;
        while ((tile == null || find(page, "Ann") == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            page.measure(3000, 1500);
            page.layout(0, 0, 3000, 1500);
            tile = find(page, "Homework");
        }
        assertNotNull("the homework tile is shown", tile);
        assertNotNull("the user's card is shown", find(page, "Ann"));

        while (!tile.isClickable() && tile.getParent() instanceof View) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CheckHomeworkActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closingTheInstitutionsHomePageClearsTheCardsDots() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        AppContext.session.profile.nickname = "Ann";
        write("user/services/rest/user/MyProfile.json",
                "{\"code\":0,\"adInst\":{\"instExtendConfig\":{}},\"schoolsAndCourses\":[],\"userProfile\":{\"userId\":\"u1\",\"nickname\":\"Ann\",\"role\":\"groupTeacher\"}}");
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"instName\":\"Sun School\",\"areas\":[{\"areaId\":\"a0\",\"areaType\":\"manager_tea_addLocalInfo\",\"subassemblys\":[]}]}}");
        write("message/services/rest/message/UnreadCount.json", "{\"code\":0,\"friendsCount\":1,\"workcellCount\":2,\"otherInfoCount\":0}");
        activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
        View page = activity.findViewById(R.id.personalize_teacher_page);
        View dot = null;
        long end = System.currentTimeMillis() + 30000;
        while ((dot == null || dot.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page.measure(3000, 1500);
            page.layout(0, 0, 3000, 1500);
            dot = page.findViewById(R.id.tv_option_messages_dot);
        }
        assertNotNull("the card's options are shown", dot);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // the institution's home page is opened and closed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("url", "http://home.page/inst");
        Robolectric.buildActivity(HomePageActivity.class, intent).setup().pause().stop().destroy();

        assertEquals(backend.getRequests().toString(), View.GONE, dot.getVisibility());
    }

    @Test
    public void aTapOnATilesWordsReachesTheTilesClick() throws Exception {
        StringBuilder books = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            books.append(i > 1 ? "," : "").append("{\"id\":\"b").append(i).append("\",\"moduleId\":\"b").append(i)
                    .append("\",\"sourceType\":\"system\",\"moduleActionType\":\"homework\",\"moduleShapeType\":\"square\",\"subassemblyTitle\":[{\"title\":\"Book ")
                    .append(i).append("\"}]}");
        }
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"areas\":[{\"areaId\":\"a1\",\"subassemblys\":[{\"id\":\"s1\",\"moduleId\":\"m1\",\"sourceType\":\"system\","
                        + "\"moduleActionType\":\"learn_situaction\",\"moduleShapeType\":\"achievement\",\"subassemblyTitle\":[{\"title\":\"Achievements\"}]}]},"
                        + "{\"areaId\":\"a2\",\"areaType\":\"stu_readArea\",\"areaTitle\":\"Reading\",\"subassemblys\":[" + books + "]}]}}");
        activity = Robolectric.buildActivity(MainPersonalizeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.personalize_list);
        View words = null;
        View more = null;
        long end = System.currentTimeMillis() + 30000;
        while ((words == null || more == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1000, 4000);
            list.layout(0, 0, 1000, 4000);
            words = list.findViewById(R.id.tv_achievement);
            more = list.findViewById(R.id.tv_more);
        }
        assertNotNull("the achievement card is shown", words);
        assertNotNull("the reading area is shown", more);

        // the card's words lie inside the card that takes the tap, as does the reading area's "more"
        View card = clickTarget(words);
        assertEquals(R.id.ac_achievement, card.getId());
        assertEquals(R.id.arl_more, clickTarget(more).getId());
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.quanevan.tyty.inst.ui.manage.StuLearnSituactionActivity.class.getName(), next.getComponent().getClassName());
        clickTarget(more).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.quanevan.tyty.inst.ui.books.NewReadAreaActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The view a tap on this one reaches: the first of it and its ancestors with a click listener. */
    private static View clickTarget(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
