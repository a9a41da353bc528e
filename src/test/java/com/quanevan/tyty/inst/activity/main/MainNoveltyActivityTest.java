package com.quanevan.tyty.inst.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.ClockInActivitiesActivity;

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
 * The novelty home: the institution's name from its home configuration, the school's works a page
 * at a time (a full page offers more, a short one ends the list) and the unread notices on the
 * message badge, and the prompt to follow the institution's account while the user has not.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNoveltyActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private MainNoveltyActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"instName\":\"Sun School\",\"areas\":[]}}");
        StringBuilder shares = new StringBuilder("{\"code\":0,\"shares\":[");
        for (int i = 0; i < NoveltyMainPresenter.WORKS_PAGE; i++) {
            shares.append(i > 0 ? "," : "").append("{\"id\":\"s").append(i).append("\",\"title\":\"Work ").append(i).append("\"}");
        }
        write("social/services/rest/share/Shares/School.json", shares.append("]}").toString());
        write("message/services/rest/message/UnreadCount.json", "{\"code\":0,\"friendsCount\":1,\"workcellCount\":2,\"otherInfoCount\":0}");
        write("user/services/rest/user/MyProfile.json",
                "{\"code\":0,\"adInst\":{\"instExtendConfig\":{}},\"schoolsAndCourses\":[],\"userProfile\":{\"userId\":\"u1\"}}");
        write("wechat/PayAttention.json", "{\"code\":0,\"data\":{\"subscribe\":false}}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AppPagesBaseUrl = server + "pages";
        GlobalConfig.urls.WechatBaseUrl = server + "wechat";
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
    public void showsTheInstitutionWorksAndUnreadNotices() throws Exception {
        activity = Robolectric.buildActivity(MainNoveltyActivity.class).setup().get();
        LinearLayout works = activity.findViewById(R.id.novelty_works_list);
        TextView title = activity.findViewById(R.id.novelty_tv_title);
        View more = activity.findViewById(R.id.novelty_btn_more_works);
        View subscribe = activity.findViewById(R.id.novelty_tv_subscribe);
        TextView badge = activity.getBadgeTarget();

        waitFor(() -> works.getChildCount() == NoveltyMainPresenter.WORKS_PAGE && "3".contentEquals(badge.getText())
                && "Sun School".contentEquals(title.getText()) && subscribe.getVisibility() == View.VISIBLE);
        assertEquals("Work 0", ((TextView) works.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The next page is short: the list ends and the button goes.
        StringBuilder shares = new StringBuilder("{\"code\":0,\"shares\":[");
        for (int i = 0; i < NoveltyMainPresenter.WORKS_PAGE; i++) {
            shares.append("{\"id\":\"s").append(i).append("\",\"title\":\"Work ").append(i).append("\"},");
        }
        write("social/services/rest/share/Shares/School.json", shares + "{\"id\":\"x\",\"title\":\"Last work\"}]}");
        more.performClick();
        waitFor(() -> works.getChildCount() == NoveltyMainPresenter.WORKS_PAGE + 1);
        assertEquals(View.GONE, more.getVisibility());
        boolean askedSecondPage = false;
        for (BackendServer.Request request : backend.getRequests()) {
            askedSecondPage |= request.path.endsWith("/Shares/School") && request.query.contains("startPos=" + NoveltyMainPresenter.WORKS_PAGE);
        }
        assertTrue(backend.getRequests().toString(), askedSecondPage);
    }

    @Test
    public void aTappedModuleOpensItsScreen() throws Exception {
        write("pages/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json",
                "{\"code\":0,\"template\":{\"instName\":\"Sun School\",\"areas\":[{\"areaId\":\"a1\",\"areaTitle\":\"Teach\","
                        + "\"subassemblys\":[{\"id\":\"s1\",\"moduleId\":\"m1\",\"sourceType\":\"system\",\"moduleActionType\":\"clockInActivity_new\","
                        + "\"moduleShapeType\":\"square\",\"subassemblyTitle\":[{\"title\":\"Clock in\"}]}]}]}}");
        activity = Robolectric.buildActivity(MainNoveltyActivity.class).setup().get();
        RecyclerView modules = activity.findViewById(R.id.novelty_module_list);
        View[] tile = new View[1];
        waitFor(() -> {
            modules.measure(1000, 2000);
            modules.layout(0, 0, 1000, 2000);
            return (tile[0] = find(modules, "Clock in")) != null;
        });
        while (!tile[0].isClickable() && tile[0].getParent() instanceof View) {
            tile[0] = (View) tile[0].getParent();
        }
        tile[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockInActivitiesActivity.class.getName(), next.getComponent().getClassName());
        waitForHomeLoads();
    }

    @Test
    public void theMusicButtonOpensThePlayerPanel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainNoveltyActivity.class).setup().get();
        ViewGroup panel = activity.findViewById(R.id.home_music_container);
        activity.findViewById(R.id.novelty_btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the player is built into the closed panel
        assertTrue(panel.getChildCount() > 0);
        waitForHomeLoads();
    }

    /** The home's own start-up requests have all been answered. */
    private void waitForHomeLoads() throws InterruptedException {
        LinearLayout works = activity.findViewById(R.id.novelty_works_list);
        View subscribe = activity.findViewById(R.id.novelty_tv_subscribe);
        TextView badge = activity.getBadgeTarget();
        waitFor(() -> works.getChildCount() == NoveltyMainPresenter.WORKS_PAGE && "3".contentEquals(badge.getText())
                && subscribe.getVisibility() == View.VISIBLE);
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

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
