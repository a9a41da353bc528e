package com.quanevan.tyty.qpinst.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** One of the user's own folders lists its books; picked books are published to a class through the share dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class SelfMadeFolderBookActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/share/Folder/f1/Papers.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"papers\":[{\"contentId\":\"b1\",\"title\":\"Frog tales\",\"contentType\":\"EduBook\"},"
                + "{\"contentId\":\"b2\",\"title\":\"Moon songs\",\"contentType\":\"EduBook\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.role = eGroupRole.groupTeacher;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pickedBooksArePublishedToAClass() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfMadeFolderBookActivity.class)
                .putExtra("extra_folder_id", "f1").putExtra("extra_book_type", eBookType.book).putExtra("extra_title", "My folder");
        SelfMadeFolderBookActivity activity = Robolectric.buildActivity(SelfMadeFolderBookActivity.class, intent).setup().get();
        AdapterView<?> grid = find(activity.getWindow().getDecorView(), AdapterView.class);
        long end = System.currentTimeMillis() + 10000;
        while ((grid == null || grid.getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            grid = find(activity.getWindow().getDecorView(), AdapterView.class);
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/Folder/f1/Papers")));
        assertEquals(1, count(activity.getWindow().getDecorView(), R.id.title_bar_title));
        ColorFiltButton publish = publishButton(activity.getWindow().getDecorView());
        assertFalse(publish.isEnabled());

        grid.performItemClick(null, 1, 1);
        assertTrue(publish.isEnabled());
        publish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.share_to_class), dialog.getListView().getAdapter().getItem(0).toString());
    }

    private static ColorFiltButton publishButton(View view) {
        if (view instanceof ColorFiltButton && "Publish".contentEquals(((ColorFiltButton) view).getText())) return (ColorFiltButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorFiltButton found = publishButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
