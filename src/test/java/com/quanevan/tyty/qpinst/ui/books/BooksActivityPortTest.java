package com.quanevan.tyty.qpinst.ui.books;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;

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
import java.util.Collections;

import backend.BackendServer;
import tc.AddToBooksRequest;
import y8.ActionKeys;

/** The portrait books screen: one tab per category, the first category's books listed by title. */
@RunWith(RobolectricTestRunner.class)
public class BooksActivityPortTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/services/rest/share/Categories.json",
                "{\"code\":0,\"categories\":[{\"id\":\"101\",\"title\":\"Picture books\",\"index\":0},{\"id\":\"102\",\"title\":\"Songs\",\"index\":1}]}");
        write("social/services/rest/share/Category/101/Papers.json",
                "{\"code\":0,\"papers\":[{\"contentId\":\"b1\",\"title\":\"Colours\",\"contentType\":\"EduBook\",\"lessonCount\":3}]}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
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
    public void listsTheFirstCategorysBooks() throws Exception {
        BooksActivityPort activity = Robolectric.buildActivity(BooksActivityPort.class).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, "Colours") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasText(root, "Songs"));
        assertTrue(hasText(root, "Colours"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("share/Category/101/Papers")));
    }

    @Test
    public void addedShareGoesIntoTheShownCategoryAtTheTop() throws Exception {
        write("social/services/rest/share/ShareMedia.json", "{\"code\":0,\"share\":{\"shareId\":\"s9\"}}");
        BooksActivityPort activity = Robolectric.buildActivity(BooksActivityPort.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Colours"));

        SShare share = new SShare();
        share.mediaId = "m9";
        share.title = "Shapes";
        share.contentType = eContentType.EduBook;
        AppContext.flags.eventBus.post(ActionKeys.addToCategoryKey, new AddToBooksRequest<>("101", Collections.singletonList(share), null));
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.endsWith("share/Category/101/Share/s9/Sort/0")));

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("share/ShareMedia") && r.body.contains("m9")));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("share/Category/101/Share/s9/Sort/0")));
    }

    private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
