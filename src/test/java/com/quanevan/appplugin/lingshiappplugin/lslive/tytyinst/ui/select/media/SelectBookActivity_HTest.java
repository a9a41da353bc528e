package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.activity.SelectBookPluginActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The book picker that Dart opens to add a class book shows the class tab: the teacher's classes (a teacher
 * of one class sees its books at once), each on its own row, and the books of the class picked. Opened for an
 * offline class, the picker's dialog shows its tab column beside the content, where the teacher can tap a tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectBookActivity_HTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        write(data, "social/services/rest/group/Groups/Mine/V2.json", "{\"code\":0,\"groups\":["
                + "{\"id\":\"g1\",\"groupType\":\"inst_class\",\"role\":\"groupTeacher\",\"title\":\"Sunflower Class\"},"
                + "{\"id\":\"g2\",\"groupType\":\"inst_class\",\"role\":\"groupTeacher\",\"title\":\"Rainbow Class\"}]}");
        write(data, "social/services/rest/folder/Group/Contents/g2/book.json", "{\"code\":0,\"papers\":["
                + "{\"contentId\":\"b5\",\"shareId\":\"s5\",\"title\":\"Rainbow Reader 1\",\"contentType\":\"EduBook\",\"bookType\":\"book\"},"
                + "{\"contentId\":\"b6\",\"shareId\":\"s6\",\"title\":\"Rainbow Reader 2\",\"contentType\":\"EduBook\",\"bookType\":\"book\"}]}");
        backend = BackendServer.start(data);
    }

    @After
    public void tearDown() {
        backend.stop();
        // the start-up data named the start data's theme folders: later tests start without them
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, null);
    }

    @Test
    public void theClassTabListsTheClassesAndTheBooksOfTheClassPicked() throws Exception {
        // the Dart side's set-up: global set-up, the signed-in teacher's start-up data (its services on the
        // backend stand-in), the home page data; then it opens the picker
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        channel.invokeMethod("FPMSyncDataHomePage", dartCall("FPMSyncDataHomePage.json"));
        channel.invokeMethod("ShowNativeWindowV2", Collections.singletonMap("jsonStr",
                "{\"routeKey\":\"/native/SelectBookPage\",\"arguJson\":\"{\\\"isAddClassBook\\\":true}\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity plugin = Robolectric.buildActivity(SelectBookPluginActivity.class, page).setup().get();
        Intent pickerIntent = shadowOf(plugin).getNextStartedActivity();
        ActivityController<SelectBookActivity_H> pickerScreen = Robolectric.buildActivity(SelectBookActivity_H.class, pickerIntent).setup();
        SelectBookActivity_H picker = pickerScreen.get();
        View screen = picker.getWindow().getDecorView();

        // each class on a row of its own: a row as tall as the list lays out the first class only
        waitFor(() -> find(screen, "Sunflower Class") != null && find(screen, "Rainbow Class") != null);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/services/rest/group/Groups/Mine/V2")));
        View row = find(screen, "Rainbow Class");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> find(screen, "Rainbow Reader 1") != null);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/folder/Group/Contents/g2/book")));

        // the teacher backs out: the picker closes (its class list stops listening for class changes),
        // the page answers Dart and lets go of the picker's state
        pickerScreen.pause().stop().destroy();
        shadowOf(plugin).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null);
        assertTrue(plugin.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void theBooksPickedOfAClassComeBackWhenTheTeacherTapsAdd() throws Exception {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        channel.invokeMethod("FPMSyncDataHomePage", dartCall("FPMSyncDataHomePage.json"));
        StringBuilder reply = new StringBuilder();
        channel.invokeMethod("ShowNativeWindowV2", Collections.singletonMap("jsonStr",
                "{\"routeKey\":\"/native/SelectBookPage\",\"arguJson\":\"{\\\"isAddClassBook\\\":true}\"}"), new MethodChannel.Result() {
            @Override public void success(Object result) { reply.append(result); }
            @Override public void error(String code, String message, Object details) { reply.append(code); }
            @Override public void notImplemented() { reply.append("not implemented"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity plugin = Robolectric.buildActivity(SelectBookPluginActivity.class, page).setup().get();
        Intent pickerIntent = shadowOf(plugin).getNextStartedActivity();
        View screen = Robolectric.buildActivity(SelectBookActivity_H.class, pickerIntent).setup().get().getWindow().getDecorView();

        // the teacher opens a class, picks both its books and taps Add
        waitFor(() -> find(screen, "Rainbow Class") != null);
        assertTrue(tap(screen, find(screen, "Rainbow Class")));
        waitFor(() -> find(screen, "Rainbow Reader 2") != null);
        assertTrue(tap(screen, find(screen, "Rainbow Reader 1")));
        assertTrue(tap(screen, find(screen, "Rainbow Reader 2")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tap(screen, find(screen, "Add")));
        waitFor(() -> reply.length() > 0);
        assertTrue(reply.toString(), reply.indexOf("b5") > 0 && reply.indexOf("b6") > 0);
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void theOfflineClassPickerShowsItsTabsBesideTheContent() throws Exception {
        // the offline class opens the picker in its dialog form (as live teaching does)
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        channel.invokeMethod("FPMSyncDataHomePage", dartCall("FPMSyncDataHomePage.json"));
        channel.invokeMethod("ShowNativeWindowV2", Collections.singletonMap("jsonStr",
                "{\"routeKey\":\"/native/SelectBookPage\",\"arguJson\":\"{\\\"isOfflineClass\\\":true}\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity plugin = Robolectric.buildActivity(SelectBookPluginActivity.class, page).setup().get();
        Intent pickerIntent = shadowOf(plugin).getNextStartedActivity();
        ActivityController<SelectBookActivity_H> pickerScreen = Robolectric.buildActivity(SelectBookActivity_H.class, pickerIntent).setup();
        View screen = pickerScreen.get().getWindow().getDecorView();

        // the teacher taps the Class content tab where the dialog shows it
        waitFor(() -> find(screen, "Class content") != null);
        assertTrue("the tab is inside the dialog", tap(screen, find(screen, "Class content")));
        waitFor(() -> find(screen, "Rainbow Class") != null);

        // a class opens its content pane: the list (here empty) shows below the pane's header
        assertTrue(tap(screen, find(screen, "Sunflower Class")));
        waitFor(() -> find(screen, "No books yet") != null && find(screen, "No books yet").getGlobalVisibleRect(new Rect()));

        pickerScreen.pause().stop().destroy();
        shadowOf(plugin).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null);
        assertTrue(plugin.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLiveCoursewareSortMenuAsksTheListByName() throws Exception {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        channel.invokeMethod("FPMSyncDataHomePage", dartCall("FPMSyncDataHomePage.json"));
        channel.invokeMethod("ShowNativeWindowV2", Collections.singletonMap("jsonStr",
                "{\"routeKey\":\"/native/SelectBookPage\",\"arguJson\":\"{\\\"isOfflineClass\\\":true}\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity plugin = Robolectric.buildActivity(SelectBookPluginActivity.class, page).setup().get();
        View screen = Robolectric.buildActivity(SelectBookActivity_H.class, shadowOf(plugin).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        waitFor(() -> find(screen, "Live courseware") != null);
        assertTrue(tap(screen, find(screen, "Live courseware")));
        waitFor(() -> find(screen, "By time") != null && find(screen, "By time").getGlobalVisibleRect(new Rect()));

        // the search button starts after the sort label's text
        TextView sortLabel = (TextView) find(screen, "By time");
        View sortButton = sortLabel;
        while (((View) sortButton.getParent()).getId() != AppResources.id.header_bar_base_btn_container) {
            sortButton = (View) sortButton.getParent();
        }
        ViewGroup headerButtons = (ViewGroup) sortButton.getParent();
        int[] label = new int[2];
        int[] search = new int[2];
        sortLabel.getLocationOnScreen(label);
        headerButtons.getChildAt(headerButtons.indexOfChild(sortButton) + 1).getLocationOnScreen(search);
        float labelEnd = label[0] + sortLabel.getTotalPaddingLeft() + sortLabel.getPaint().measureText("By time");
        assertTrue(labelEnd + " / " + search[0], labelEnd < search[0]);

        // the sort button opens the plugin's sheet menu with both orders; picking one asks the list again in it
        assertTrue(tap(screen, find(screen, "By time")));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> find(menu, "By name") != null && find(menu, "By time") != null);
        assertTrue(tap(menu.getRootView(), find(menu, "By name")));
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.contains("/folder/Lecture/Live/Content/User")
                && r.query != null && r.query.contains("sortType=1")));
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void aChineseBookPickedForTheClassShowsItsMark() throws Exception {
        File data = new File(folders.getRoot(), "data");
        write(data, "social/services/rest/share/Shares/School/Categorys/Child_Chinese.json",
                "{\"code\":0,\"categories\":[{\"id\":\"c1\",\"title\":\"Picture Books\"}]}");
        write(data, "social/services/rest/folder/Category/c1/Papers.json", "{\"code\":0,\"papers\":["
                + "{\"contentId\":\"b7\",\"shareId\":\"s7\",\"title\":\"Little Panda\",\"contentType\":\"EduBook\",\"bookType\":\"book\"}]}");
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.plugin.appplugin")
                .invokeMethod("initGlobalWithPermission", null);
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "com.quanevan.flutter.native");
        channel.invokeMethod("FPMSyncDataUserRegularUpdate", dartCall("FPMSyncDataUserRegularUpdate.json"));
        channel.invokeMethod("FPMSyncDataHomePage", dartCall("FPMSyncDataHomePage.json"));
        // the institution has the Chinese books (the subject's config is shared: later tests start without them)
        Global.subjectConfig.hasChinese = true;
        Global.user.adInst.instExtendConfig.hasChinese = true;
        try {
            channel.invokeMethod("ShowNativeWindowV2", Collections.singletonMap("jsonStr",
                    "{\"routeKey\":\"/native/SelectBookPage\",\"arguJson\":\"{\\\"isAddClassBook\\\":true}\"}"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity plugin = Robolectric.buildActivity(SelectBookPluginActivity.class, page).setup().get();
            View screen = Robolectric.buildActivity(SelectBookActivity_H.class, shadowOf(plugin).getNextStartedActivity())
                    .setup().get().getWindow().getDecorView();

            // the teacher opens the Chinese tab and picks a book: its cell shows the picked mark
            waitFor(() -> find(screen, "Chinese") != null);
            assertTrue(tap(screen, find(screen, "Chinese")));
            waitFor(() -> find(screen, "Little Panda") != null);
            assertTrue(tap(screen, find(screen, "Little Panda")));
            waitFor(() -> {
                View cell = find(screen, "Little Panda");
                while (cell != null && cell.findViewById(AppResources.id.grid_cell_action) == null) {
                    cell = cell.getParent() instanceof View ? (View) cell.getParent() : null;
                }
                return cell != null && cell.findViewById(AppResources.id.grid_cell_action).getVisibility() == View.VISIBLE;
            });
        } finally {
            Global.subjectConfig.hasChinese = false;
        }
    }

    /** Taps the view where the screen shows it; false when it isn't on the screen. */
    private static boolean tap(View screen, View view) {
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) return false;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent tap = MotionEvent.obtain(0, 0, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            screen.dispatchTouchEvent(tap);
            tap.recycle();
        }
        return true;
    }

    /** The arguments of a set-up call as the start command's data folder gives them, on this test's backend. */
    private Object dartCall(String name) throws Exception {
        String json = new String(Files.readAllBytes(new File("src/test/resources/start-data/flutter", name).toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json.replace("${BACKEND}", backend.getAddress()), Map.class);
    }

    private static void write(File data, String path, String json) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The shown TextView with this text, or null. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // lists lay out their rows on the next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
