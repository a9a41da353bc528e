package com.quanevan.tyty.inst.ui.select.media.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.apppages.model.CustomNoveltyConfigResponse;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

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
 * The book picker dialog, opened for a lecture's content, lists the recently used course content,
 * and a picked book goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectBookDialogActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/assignment/Recent/Use/Contents.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"papers\":[{\"mediaId\":\"m1\",\"title\":\"Red Hen\",\"contentType\":\"Agc\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile = new MyProfile(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.flags.customConfig = new CustomNoveltyConfigResponse();
        AppContext.flags.customConfig.template = new CustomNoveltyConfigResponse.MainPageTemplate();
        AppContext.flags.customConfig.template.areas = new ArrayList<>();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aRecentlyUsedBookIsPickedForTheCourse() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectBookDialogActivity.launchFromActivity(caller, new SelectContent.Parameter(true), SelectBookPresenter.createCategoryParameter(), null, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectBookDialogActivity activity = Robolectric.buildActivity(SelectBookDialogActivity.class, started).setup().get();

        TextView book = null;
        long end = System.currentTimeMillis() + 10000;
        while (book == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            book = find(activity.getWindow().getDecorView(), "Red Hen");
        }
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream()
                .anyMatch(r -> r.path.endsWith("/assignment/Recent/Use/Contents") && r.query.contains("useType=course")));
        assertTrue(book != null);

        View grid = book;
        while (!(grid instanceof AbsListView)) grid = (View) grid.getParent();
        int position = ((AbsListView) grid).getPositionForView(book);
        ((AbsListView) grid).performItemClick(book, position, position);
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectContent.Parameter picked = IntentUtils.getObject(shadowOf(activity).getResultIntent(), SelectContent.Parameter.class);
        assertEquals("Red Hen", picked.getAllSelectedMap().get("m1_Agc").title);
    }

    /** Opened with no listener, which the launcher allows, the dialog still lists the recently used content. */
    @Test
    public void withoutAListenerTheRecentlyUsedContentIsListed() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectBookDialogActivity.launchFromActivity(caller, null, SelectBookPresenter.createCategoryParameter(), null, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectBookDialogActivity activity = Robolectric.buildActivity(SelectBookDialogActivity.class, started).setup().get();

        TextView book = null;
        long end = System.currentTimeMillis() + 10000;
        while (book == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            book = find(activity.getWindow().getDecorView(), "Red Hen");
        }
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream()
                .anyMatch(r -> r.path.endsWith("/assignment/Recent/Use/Contents") && r.query.contains("useType=workcell")));
        assertTrue(book != null);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
