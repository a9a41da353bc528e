package com.quanevan.tyty.qpinst.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.EditTaskActivityNew_V;
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The plan task screen, opened on a workcell of a class, loads the workcell, takes a date range
 * and the class as its target, and assigning sends the workcell to that class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class AssignTaskMainActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File file = new File(data.getRoot(), "social/workcell/w1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"workcell\":{\"workcellId\":\"w1\",\"title\":\"Week plan\",\"desc\":\"\",\"remark\":\"\",\"workcellType\":\"plan\","
                + "\"taskSettings\":[{\"id\":\"s1\",\"taskType\":\"read\",\"mediaTitle\":\"Book\"}]}}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        // The sheet drops a pick of the item picked less than half a second before; its record
        // outlives a test, and each test's clock starts again.
        java.lang.reflect.Field lastUse = guard.ShareGuard.class.getDeclaredField("lastUse");
        lastUse.setAccessible(true);
        ((java.util.Map<?, ?>) lastUse.get(null)).clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private AssignTaskMainActivity openLoadedWorkcell() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignTaskMainActivity.class)
                .putExtra("key_workcell_id_extra", "w1").putExtra("key_workcell_can_sync", false)
                .putExtra("key_group_id_extra", "g1").putExtra("key_group_name_extra", "Piano A");
        AssignTaskMainActivity activity = Robolectric.buildActivity(AssignTaskMainActivity.class, intent).setup().get();
        Wait.until(() -> "Week plan".equals(((TextView) activity.findViewById(R.id.et_task_name)).getText().toString()));
        return activity;
    }

    @Test
    public void assigningWithoutDatesAsksForTheStartDateAndSendsNothing() throws Exception {
        AssignTaskMainActivity activity = openLoadedWorkcell();
        int sent = workcellRequests().size();

        activity.findViewById(R.id.btn_assign).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(hasText(ShadowToast.getLatestToast().getView(), activity.getString(R.string.message_tst_select_task_start_date)));
        assertEquals(sent, workcellRequests().size());
    }

    @Test
    public void assigningSendsTheWorkcellToTheClass() throws Exception {
        AssignTaskMainActivity activity = openLoadedWorkcell();

        activity.findViewById(R.id.tv_start_date).performClick();
        AlertDialog dates = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_add_assign_target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(CommonBottomSheetDialogFragment.class.getName());
        clickText(sheet.getView(), activity.getString(R.string.button_xzbj));
        assertEquals("Piano A", ((TextView) activity.findViewById(R.id.btn_add_assign_target)).getText().toString());

        activity.findViewById(R.id.btn_assign).performClick();
        Wait.until(activity::isFinishing);

        BackendServer.Request assign = workcellRequests().get(workcellRequests().size() - 1);
        assertTrue(assign.path, assign.path.endsWith("/workcell/Assign"));
        assertTrue(assign.body, assign.body.contains("\"workcellId\":\"w1\"") && assign.body.contains("g1"));
    }

    @Test
    public void addingContentCreatesTheWorkcellWithThePickedTypeAndOpensItsEditor() throws Exception {
        write("social/workcell.POST.json", "{\"code\":0,\"workcell\":{\"workcellId\":\"w2\",\"title\":\"Untitled\"}}");
        write("social/workcell/w2/TaskSetting.POST.json", "{\"code\":0,\"workcell\":{\"workcellId\":\"w2\",\"title\":\"Untitled\","
                + "\"taskSettings\":[{\"id\":\"s9\",\"taskType\":\"read\"}]}}");
        AssignTaskMainActivity activity = Robolectric.buildActivity(AssignTaskMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignTaskMainActivity.class)).setup().get();

        activity.findViewById(R.id.select_task_type_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), eTaskType.getTypeName(eTaskType.read)));
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(EditTaskActivityNew_V.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        BackendServer.Request create = workcellRequests().get(0);
        assertTrue(create.body, create.path.endsWith("/workcell") && create.body.contains("\"workcellType\":\"plan\""));
        BackendServer.Request add = workcellRequests().get(1);
        assertTrue(add.body, add.path.endsWith("/workcell/w2/TaskSetting") && add.body.contains("\"taskType\":\"read\""));
    }

    @Test
    public void aSettingWithoutTaskTypeIsSkippedWhenTheWorkcellLoads() throws Exception {
        write("social/workcell/w3.json", "{\"code\":0,\"workcell\":{\"workcellId\":\"w3\",\"title\":\"Mixed plan\",\"desc\":\"\",\"remark\":\"\",\"workcellType\":\"plan\","
                + "\"taskSettings\":[{\"id\":\"s1\",\"taskType\":\"read\",\"mediaTitle\":\"Book\"},{\"id\":\"s2\",\"mediaTitle\":\"Old\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignTaskMainActivity.class)
                .putExtra("key_workcell_id_extra", "w3").putExtra("key_workcell_can_sync", false)
                .putExtra("key_group_id_extra", "g1").putExtra("key_group_name_extra", "Piano A");
        AssignTaskMainActivity activity = Robolectric.buildActivity(AssignTaskMainActivity.class, intent).setup().get();

        Wait.until(() -> "Mixed plan".equals(((TextView) activity.findViewById(R.id.et_task_name)).getText().toString()));
        assertEquals("Mixed plan", ((TextView) activity.findViewById(R.id.et_task_name)).getText().toString());
    }

    /** The screen's own requests (screens left open by other tests may ask for their lists meanwhile). */
    private java.util.List<BackendServer.Request> workcellRequests() {
        java.util.List<BackendServer.Request> own = new java.util.ArrayList<>();
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.contains("/workcell")) own.add(r);
        }
        return own;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static final class Wait {
        static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(condition.getAsBoolean());
        }
    }
}
