package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The class's material screen lists the books shared to the class; its creator deletes one in
 * delete mode and the tab asks for the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassMetrialActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/share/GroupShares/g1/book.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"shares\":[{\"shareId\":\"s1\",\"mediaId\":\"m1\",\"title\":\"Book One\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "t1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        AppContext.session.profile.userId = "t1";
        AppContext.session.profile.token = "tok";
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void addOnTheTextbookTabOpensTheBookPicker() throws Exception {
        View root = open().getWindow().getDecorView();
        waitFor(root, "Book One");
        find(root, "Add").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectBookActivity_H.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCreatorDeletesABookOfTheClass() throws Exception {
        View root = open().getWindow().getDecorView();
        waitFor(root, "Book One");
        assertTrue("the class's books are listed", find(root, "Book One") != null);

        find(root, "Delete").performClick();
        ListView list = (ListView) find(root, "Book One").getParent().getParent();
        list.performItemClick(list.getChildAt(0), 0, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, "OK").performClick();
        long end = System.currentTimeMillis() + 10000;
        int asked = 0;
        boolean removed = false;
        while ((!removed || asked < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            asked = 0;
            for (BackendServer.Request request : backend.getRequests()) {
                removed |= request.path.endsWith("share/Remove/s1");
                if (request.path.endsWith("share/GroupShares/g1/book")) asked++;
            }
        }
        assertTrue("the book is taken out of the class", removed);
        assertTrue("the tab asks for its books again", asked >= 2);
    }

    private static ClassMetrialActivity open() {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Class A";
        group.creator = new SUser();
        group.creator.userId = "t1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassMetrialActivity.class)
                .putExtra(ClassMetrialActivity.EXTRA_GROUP, group);
        return Robolectric.buildActivity(ClassMetrialActivity.class, intent).setup().get();
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (find(root, text) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
