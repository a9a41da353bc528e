package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The booking records load a page at a time; a search asks again from the first page for the keyword,
 * and the own records' filter for the chosen status.
 */
@RunWith(RobolectricTestRunner.class)
public class BCRecordsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/reservation/ReservationRecords.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"reservationRecords\":[{\"reservationRecordId\":\"r1\",\"lectureId\":\"5\","
                + "\"startDate\":\"2026-12-20 10:00:00\",\"endDate\":\"2026-12-20 11:00:00\",\"reservationStatus\":\"reserved\","
                + "\"student\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},\"teacher\":{\"userId\":\"t1\",\"nickname\":\"Ann\"},"
                + "\"course\":{\"id\":3,\"title\":\"Piano\",\"lectureType\":\"offline\"}}]}").getBytes(StandardCharsets.UTF_8));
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
    public void listsTheRecordsAndSearchesByKeyword() throws Exception {
        BCRecordsActivity activity = Robolectric.buildActivity(BCRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BCRecordsActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_bc_records);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/reservation/ReservationRecords")));

        int before = backend.getRequests().size();
        View search = find(activity.getWindow().getDecorView(), activity.getString(R.string.button_s_suo));
        search.performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("Amy");
        find(dialog.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        waitFor(() -> backend.getRequests().size() > before);
        String query = backend.getRequests().get(before).query;
        assertTrue(query, query.contains("keyword=Amy") && query.contains("startPos=0"));
        // The button now clears the search.
        assertEquals(activity.getString(R.string.button_q_xiao), ((TextView) search).getText().toString());
    }

    @Test
    public void theOwnRecordsFilterAsksForTheChosenStatus() throws Exception {
        BCTeacherAndStudentRecordsActivity activity = Robolectric.buildActivity(BCTeacherAndStudentRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BCTeacherAndStudentRecordsActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_bc_records);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        int before = backend.getRequests().size();

        find(activity.getWindow().getDecorView(), activity.getString(R.string.button_shai_xuan)).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = findList(menu);
        // All, booked, cancelled.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        waitFor(() -> backend.getRequests().size() > before);
        String query = backend.getRequests().get(before).query;
        assertTrue(query, query.contains("status=cancelReserved") && query.contains("startPos=0"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited too long", condition.met());
    }
}
