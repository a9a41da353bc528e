package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonCoverRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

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
import java.util.Map;

import backend.BackendServer;

/** The plugin's HaiMa book opens on its first unit, each lesson a lockable book cell. */
@RunWith(RobolectricTestRunner.class)
public class HaiMaBookActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(folders.newFolder("data"));
        // the Dart side's set-up: global set-up, the signed-in teacher's start-up data (its services on the
        // backend stand-in), the home page data
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        channel.invokeMethod("FPMSyncDataHomePage", dartCall("FPMSyncDataHomePage.json"));
        // the plugin's own sign-in keeps the user's local records (the Dart side's set-up doesn't)
        AuthResponse auth = new AuthResponse();
        auth.user = new SUser();
        auth.user.userId = "t1";
        Global.login(auth, null);
        BookRow book = new BookRow("s1");
        book.mediaId = "M1";
        book.title = "Knight";
        book.userId = Global.user.profile.userId;
        book.saveToDB();
        for (String[] lesson : new String[][]{{"11", "Farm Animals"}, {"12", "Wild Animals"}}) {
            LessonCoverRow row = new LessonCoverRow("s1");
            row.mediaId = "M1";
            row.lessonId = lesson[0];
            row.category_title = "Unit1 Animals";
            row.lesson_title = lesson[1];
            row.saveToDB();
        }
    }

    @After
    public void tearDown() {
        backend.stop();
        // the start-up data named the start data's theme folders: later tests start without them
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, null);
    }

    @Test
    public void theFirstUnitsLessonsShowAsBookCells() throws Exception {
        Paper paper = new Paper();
        paper.contentId = paper.mediaId = "M1";
        paper.contentType = eContentType.EduBook;
        paper.domain = "d1";
        paper.serverId = "s1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaiMaBookActivity.class).putExtra("KEY_PAPER", paper);
        HaiMaBookActivity activity = Robolectric.buildActivity(HaiMaBookActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 5000;
        while (!hasText(root, "Wild Animals") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasText(root, "Farm Animals") && hasText(root, "Wild Animals"));
        assertFalse(activity.isFinishing());
    }

    /** The arguments of a set-up call as the start command's data folder gives them, on this test's backend. */
    private Object dartCall(String name) throws Exception {
        String json = new String(Files.readAllBytes(new File("src/test/resources/start-data/flutter", name).toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json.replace("${BACKEND}", backend.getAddress()), Map.class);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
