package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Moving a folder to a new position: the dialog asks for a position above zero, rejects anything
 * else with a toast, and sends an accepted one to the folder service on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SortBookOrFolderUtilsTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(folders.newFolder("data"));
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.SocialServiceBaseUrl = server + "social/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void folderPositionMustBeAboveZeroAndGoesToTheFolderService() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SortBookOrFolderUtils utils = new SortBookOrFolderUtils(activity);
        List<Boolean> results = new ArrayList<>();

        utils.sortFolder("f1", 2, results::add);
        accept("0");
        assertEquals("Enter a valid position.", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getRequests().isEmpty());
        assertTrue(results.isEmpty());

        utils.sortFolder("f1", 2, results::add);
        accept(" 4 ");
        waitFor(() -> !results.isEmpty());
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/services/rest/folder/f1/Sort/4")).findFirst().get();
        assertEquals("PUT", request.method);
        assertEquals("/social/services/rest/folder/f1/Sort/4", request.path);
        assertEquals(List.of(true), results);
    }

    /** Types the text into the latest input dialog and presses its accept button. */
    private static void accept(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(AppResources.id.dialog_input_edit);
        input.setText(text);
        dialog.findViewById(AppResources.id.dialog_input_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
