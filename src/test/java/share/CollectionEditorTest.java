package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eCategoryType;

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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The courseware collection editor the creation screens open: create, rename, empty name. */
@RunWith(RobolectricTestRunner.class)
public class CollectionEditorTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;
    private String savedTitle;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void createsAMusicCollectionInMyUploads() throws Exception {
        ShareHelper.showCollectionEditor(activity, null, null, null, (title, cover) -> savedTitle = title,
                eCategoryType.music_inst_all, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "New Music collection"));
        type(dialog, "Songs");
        click(dialog, "OK");
        await();

        assertEquals("Songs", savedTitle);
        assertFalse(dialog.isShowing());
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/coursewareGroup")).findFirst().get();
        assertEquals("POST", request.method);
        assertEquals("/social/coursewareGroup", request.path);
        assertTrue(request.body, request.body.contains("\"title\":\"Songs\""));
        assertTrue(request.body, request.body.contains("\"categoryType\":\"music_inst_all\""));
        assertTrue(request.body, request.body.contains("\"coursewareGroupType\":\"myFolder\""));
        assertTrue(request.body, request.body.contains("\"coursePublic\":false"));
    }

    @Test
    public void renamesTheGivenCollection() throws Exception {
        ShareHelper.showCollectionEditor(activity, "g7", "Old", "http://files/c.png", (title, cover) -> savedTitle = title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, "New");
        click(dialog, "OK");
        await();

        assertEquals("New", savedTitle);
        BackendServer.Request request = backend.getRequests().get(0);
        assertEquals("PUT", request.method);
        assertTrue(request.body, request.body.contains("\"id\":\"g7\""));
        assertTrue(request.body, request.body.contains("\"snapshoturl\":\"http://files/c.png\""));
    }

    @Test
    public void anEmptyNameSendsNothing() throws Exception {
        ShareHelper.showCollectionEditor(activity, null, null, null, (title, cover) -> savedTitle = title,
                eCategoryType.courseware_inst_all, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "OK");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(find(ShadowToast.getLatestToast().getView(), "Please enter a Course collection name."));
        assertTrue(dialog.isShowing());
        assertTrue(backend.getRequests().isEmpty());
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (savedTitle == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Dialog dialog, String text) {
        EditText edit = (EditText) findType(dialog.getWindow().getDecorView(), EditText.class);
        edit.setText(text);
    }

    private static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
