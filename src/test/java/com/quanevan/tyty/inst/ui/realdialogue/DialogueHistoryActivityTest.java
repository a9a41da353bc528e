package com.quanevan.tyty.inst.ui.realdialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The records button of the real dialogue's entry screen opens the records list, which loads the
 * user's records from the AI service and lists each with its title and whole score. A record not
 * yet reported offers the report of the partner: the picked reason goes to the AI service with the
 * record, and a new match is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogueHistoryActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File dir = new File(data.getRoot(), "ai");
        dir.mkdirs();
        Files.write(new File(dir, "History.json").toPath(), ("{\"code\":0,\"total\":1,\"productions\":["
                + "{\"recordId\":\"r1\",\"scenarioTitle\":\"At the shop\",\"datecreated\":\"2026-12-01 10:00:00\",\"average\":87.9}]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AiServiceBaseUrl = server + "ai";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recordsButtonOpensTheRecordsList() throws Exception {
        RealDialoguectivity entry = Robolectric.buildActivity(RealDialoguectivity.class).setup().get();
        entry.findViewById(R.id.history_btn).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(DialogueHistoryActivity.class.getName(), next.getComponent().getClassName());

        DialogueHistoryActivity history = openFirstPage(next);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().get(0).path.contains("/ai/History"));
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("At the shop", ((TextView) row.findViewById(R.id.tv_history_title)).getText().toString());
        assertEquals("87", ((TextView) row.findViewById(R.id.tv_history_score)).getText().toString());
    }

    @Test
    public void aRecordReportsItsPartnerWithThePickedReason() throws Exception {
        DialogueHistoryActivity history = openFirstPage(new Intent(RuntimeEnvironment.getApplication(), DialogueHistoryActivity.class));
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > 0);
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.iv_history_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(clickText(menu.getContentView(), "Report"));
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog report = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView reasons = report.findViewById(R.id.rv_report_types);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 600, 800);
        reasons.getChildAt(1).performClick();
        ((TextView) report.findViewById(R.id.et_report_reason)).setText("silent");
        report.findViewById(R.id.tv_report_submit).performClick();

        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/ai/ReportRecord")));
        String body = backend.getRequests().stream().filter(r -> r.path.endsWith("/ai/ReportRecord")).findFirst().get().body;
        assertTrue(body, body.contains("\"recordId\":\"r1\"") && body.contains("\"complaintType\":\"2\"")
                && body.contains("\"complaintReason\":\"silent\""));
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != report);
        // The report reloads the list: its first page is back before the test ends.
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    /**
     * The stand-in answers every page with the same record, so the list is kept to its first page
     * (a real server answers the page after the last record with none).
     */
    private static DialogueHistoryActivity openFirstPage(Intent intent) {
        org.robolectric.android.controller.ActivityController<DialogueHistoryActivity> controller =
                Robolectric.buildActivity(DialogueHistoryActivity.class, intent).create();
        controller.get().adapter.setLoadMoreEnabled(false);
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof ListView) {
            ListView menu = (ListView) view;
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                android.view.View item = menu.getAdapter().getView(i, null, menu);
                if (findText(item, text)) {
                    return menu.performItemClick(item, i, menu.getAdapter().getItemId(i));
                }
            }
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick() || true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
