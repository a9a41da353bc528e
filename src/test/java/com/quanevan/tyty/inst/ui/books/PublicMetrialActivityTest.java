package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.activity.BookViewActivity;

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

/**
 * The public material library shows one tab per category of the paid book type it was opened for;
 * a tapped book opens in the book screen on its lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicMetrialActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/services/rest/share/Categories.json",
                "{\"code\":0,\"categories\":[{\"id\":\"101\",\"title\":\"Picture books\",\"index\":0},{\"id\":\"102\",\"title\":\"Songs\",\"index\":1}]}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "t1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsCategoryTabsOfThePaidBookType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicMetrialActivity.class);
        intent.putExtra("paidbooktype", "Reading_Book");
        PublicMetrialActivity activity = Robolectric.buildActivity(PublicMetrialActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, "Songs") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasText(root, "Picture books"));
        assertTrue(hasText(root, "Songs"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("share/Categories")));
        assertTrue(backend.getRequests().get(0).query.contains("ct=Reading_Book"));
    }

    @Test
    public void aTappedBookOpensOnItsLessons() throws Exception {
        write("social/services/rest/share/Category/101/Papers.json",
                "{\"code\":0,\"papers\":[{\"contentId\":\"b1\",\"shareId\":\"s1\",\"title\":\"Animals on the Farm\",\"contentType\":\"EduBook\",\"bookType\":\"book\",\"lessonCount\":2}]}");
        write("media/services/rest/media/b1.json",
                "{\"code\":0,\"media\":{\"mediaId\":\"b1\",\"parentId\":\"0\",\"title\":\"Animals on the Farm\",\"contentType\":\"EduBook\",\"bookType\":\"book\",\"lessonCount\":2}}");
        write("media/services/rest/lesson/Lessons/b1.json",
                "{\"code\":0,\"lessons\":[{\"lessonId\":\"l11\",\"title\":\"The Cow\",\"category\":0,\"categoryTitle\":\"Unit 1\",\"number\":1,\"hasPhoto\":true},"
                        + "{\"lessonId\":\"l12\",\"title\":\"The Pig\",\"category\":0,\"categoryTitle\":\"Unit 1\",\"number\":2,\"hasPhoto\":true}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicMetrialActivity.class);
        intent.putExtra("paidbooktype", "Reading_Book");
        PublicMetrialActivity library = Robolectric.buildActivity(PublicMetrialActivity.class, intent).setup().get();
        View root = library.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Animals on the Farm"));
        AbsListView grid = grid(root);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(library).getNextStartedActivity()) != null);
        assertNotNull("the book screen opens", opened[0]);
        assertEquals(BookViewActivity.class.getName(), opened[0].getComponent().getClassName());

        BookViewActivity reader = Robolectric.buildActivity(BookViewActivity.class, opened[0]).setup().get();
        View page = reader.getWindow().getDecorView();
        waitFor(() -> hasText(page, "The Cow"));
        assertTrue("the first lesson's page", hasText(page, "The Cow"));
        reader.finish();
        library.finish();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static AbsListView grid(View view) {
        if (view instanceof AbsListView && ((AbsListView) view).getChildCount() > 0) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = grid(((ViewGroup) view).getChildAt(i));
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

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
