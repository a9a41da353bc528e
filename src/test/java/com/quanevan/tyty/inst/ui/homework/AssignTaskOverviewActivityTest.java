package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.user.model.GroupUserListMode;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.BackendServer.Request;
import selector.ButtonContainer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The task preview's assign button opens the overview for its class; Confirm assigns the workcell to that class once, from today to 23:59.
 * Without a class, Classes opens the class picker, and the class picked there is the one the assignment goes to.
 * A member picked reads after the "Selected member: " label.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignTaskOverviewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void assignsTheWorkcellToItsClass() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Daily reading";
        workcell.workcellType = eWorkcellType.plan;
        workcell.days = 1;
        workcell.validDays = 1;
        workcell.taskSettingsCount = 2;
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Sunflower Class";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AssignTaskOverviewActivity.launchWithWorkcellPreview(caller, workcell, group, false, false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        AssignTaskOverviewActivity activity = Robolectric.buildActivity(AssignTaskOverviewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.btn_confirm_assign)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).getResultCode() != Activity.RESULT_OK && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The class picked by the caller gets the workcell once.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Request> assigns = backend.getRequests().stream().filter(r -> r.path.equals("/social/workcell/Assign")).collect(Collectors.toList());
        assertEquals(1, assigns.size());
        assertTrue(assigns.get(0).body, assigns.get(0).body.contains("g1") && assigns.get(0).body.contains("w1") && assigns.get(0).body.contains("23:59"));
        // the screen stays on its result dialog; closing it takes its class listener off the global events
        activity.finish();
    }

    @Test
    public void assignsTheWorkcellToTheClassPicked() throws Exception {
        File classes = new File(data.getRoot(), "social/group/Groups/Mine/V2.json");
        classes.getParentFile().mkdirs();
        Files.write(classes.toPath(), ("{\"code\":0,\"groups\":[{\"id\":\"g1\",\"groupType\":\"inst_class\",\"title\":\"Sunflower Class\"},"
                + "{\"id\":\"g2\",\"groupType\":\"inst_class\",\"title\":\"Rainbow Class\"}]}").getBytes(StandardCharsets.UTF_8));
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Daily reading";
        workcell.workcellType = eWorkcellType.plan;
        workcell.days = 1;
        workcell.validDays = 1;
        workcell.taskSettingsCount = 2;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AssignTaskOverviewActivity.launchWithWorkcellPreview(caller, workcell, null, false, false, null);
        AssignTaskOverviewActivity activity = Robolectric.buildActivity(AssignTaskOverviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Classes: the picker lists the teacher's classes; Rainbow Class is marked and confirmed
        activity.findViewById(R.id.layout_select_target).performClick();
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        SelectMyClassActivity picker = Robolectric.buildActivity(SelectMyClassActivity.class, pickerIntent).setup().get();
        ListView classList = find(picker.getWindow().getDecorView(), ListView.class);
        waitFor(() -> classList.getAdapter().getCount() == 2);
        classList.performItemClick(classList.getChildAt(1), 1, 1);
        findByText(picker.getWindow().getDecorView(), picker.getString(R.string.button_q_ding)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());

        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.btn_confirm_assign)).performClick();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/workcell/Assign")));

        Request assign = backend.getRequests().stream().filter(r -> r.path.equals("/social/workcell/Assign")).findFirst().get();
        assertTrue(assign.body, assign.body.contains("\"teamId\":\"g2\"") && assign.body.contains("w1") && !assign.body.contains("g1"));
        picker.finish();
        activity.finish();
    }

    @Test
    public void theMemberPickedReadsAfterItsLabel() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.workcellType = eWorkcellType.plan;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AssignTaskOverviewActivity.launchWithWorkcellPreview(caller, workcell, null, false, false, null);
        AssignTaskOverviewActivity activity = Robolectric.buildActivity(AssignTaskOverviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        SUser ben = new SUser();
        ben.userId = "s2";
        ben.nickname = "Ben";
        GroupUserListMode picked = new GroupUserListMode();
        picked.groupId = "g1";
        picked.userList = new ArrayList<>(Collections.singletonList(ben));

        AppContext.app.eventCenter.post(ButtonContainer.EVENT_GROUP_USERS_SELECTED, picked);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Selected member: Ben", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        activity.finish();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
