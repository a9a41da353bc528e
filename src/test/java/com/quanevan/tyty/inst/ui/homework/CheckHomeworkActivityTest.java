package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.homework.CheckHomeworkNewActivity;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The homework check screen opens on the teacher's own plan homework; a row opens that homework's check screen; the student
 * completion lists the homework of the teacher's class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class CheckHomeworkActivityTest {

    private static final String SHARES = "social/share/AssignmentsV3/Inst/User/t1";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), SHARES + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"shares\":[{\"id\":\"s1\",\"title\":\"Read lesson 1\",\"date\":\"2026-12-02\",\"workcellType\":\"plan\",\"user\":{\"userId\":\"t1\",\"nickname\":\"Amy\"}}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.userId = "t1";
        AppContext.session.profile.token = "tok";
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
        AppContext.state.singleGroup = null;
        AppContext.state.groupCount = 0;
        backend.stop();
    }

    @Test
    public void listsTheOwnPlanHomeworkFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHomeworkActivity.class).putExtra("selectedTableTag", "taskPlan");
        CheckHomeworkActivity activity = Robolectric.buildActivity(CheckHomeworkActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> shownLists(root).stream().anyMatch(list -> list.getAdapter().getCount() == 1));

        assertEquals("Read lesson 1  2026-12-02", shownLists(root).get(0).getAdapter().getItem(0));
        String query = backend.getRequests().stream().filter(r -> r.path.equals("/" + SHARES)).findFirst().get().query;
        assertTrue(query, query.contains("workcellType=plan") && query.contains("queryScope=onlyMyself"));
    }

    @Test
    public void aRowOpensItsCheckScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHomeworkActivity.class).putExtra("selectedTableTag", "taskPlan");
        CheckHomeworkActivity activity = Robolectric.buildActivity(CheckHomeworkActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> shownLists(root).stream().anyMatch(list -> list.getAdapter().getCount() == 1));

        ListView list = shownLists(root).get(0);
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckHomeworkNewActivity.class.getName(), started.getComponent().getClassName());
        DataItem item = (DataItem) started.getSerializableExtra(CheckHomeworkNewActivity.extraData);
        assertEquals("s1", item.id);
        assertEquals("Read lesson 1", item.title);
        activity.finish();
    }

    @Test
    public void studentCompletionListsTheWorksOfTheUsersClass() throws Exception {
        // the one class the home found for the teacher
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Sunflower Class";
        AppContext.state.groupCount = 1;
        AppContext.state.singleGroup = group;

        File works = new File(data.getRoot(), "social/share/GroupSharesWorkcell/g1/workcell.json");
        works.getParentFile().mkdirs();
        Files.write(works.toPath(), "{\"code\":0,\"shares\":[{\"shareId\":\"w1\",\"title\":\"Read lesson 1\",\"user\":{\"userId\":\"st1\",\"nickname\":\"Lily\"}}]}"
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHomeworkActivity.class).putExtra("selectedTableTag", "taskPlan");
        CheckHomeworkActivity activity = Robolectric.buildActivity(CheckHomeworkActivity.class, intent).setup().get();

        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_xywcd)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ExamineHomeworkActivity_H completion = Robolectric.buildActivity(ExamineHomeworkActivity_H.class, started).setup().get();
        View completionRoot = completion.getWindow().getDecorView();
        waitFor(() -> shownLists(completionRoot).stream().anyMatch(list -> list.getAdapter().getCount() == 1));

        assertEquals("Lily  Read lesson 1", shownLists(completionRoot).get(0).getAdapter().getItem(0));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/GroupSharesWorkcell/g1/workcell")));
        completion.finish();
        activity.finish();
    }

    @Test
    public void studentCompletionWithoutOneClassListsTheWorksOfAllClasses() throws Exception {
        // the home now finds three classes; the one class an earlier home found is kept, but no longer the user's only one
        SGroupInfo earlier = new SGroupInfo();
        earlier.id = "g0";
        AppContext.state.singleGroup = earlier;
        AppContext.state.groupCount = 3;
        File works = new File(data.getRoot(), "social/share/GroupSharesV2/workcell.json");
        works.getParentFile().mkdirs();
        Files.write(works.toPath(), "{\"code\":0,\"shares\":[{\"shareId\":\"w2\",\"title\":\"Sing\",\"user\":{\"userId\":\"st2\",\"nickname\":\"Tom\"}}]}"
                .getBytes(StandardCharsets.UTF_8));
        ExamineHomeworkActivity_H completion = Robolectric.buildActivity(ExamineHomeworkActivity_H.class).setup().get();
        View completionRoot = completion.getWindow().getDecorView();
        waitFor(() -> shownLists(completionRoot).stream().anyMatch(list -> list.getAdapter().getCount() == 1));

        assertEquals("Tom  Sing", shownLists(completionRoot).get(0).getAdapter().getItem(0));
        completion.finish();
    }

    private static View findByText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()) && view.isShown()) {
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

    private static List<ListView> shownLists(View view) {
        List<ListView> out = new ArrayList<>();
        if (view instanceof ListView && view.isShown()) {
            out.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shownLists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
