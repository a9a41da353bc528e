package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The time manager hands the teachers ticked in batch mode to the batch setting, which saves the rest
 * periods typed there for all of them at once and closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class BookBatchSetActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/reservation/ReservationList.json", "{\"code\":0,\"reservations\":[{\"reservationId\":\"r9\","
                + "\"teacher\":{\"userId\":\"7\",\"nickname\":\"Ann\"},\"reservedCount\":2}]}");
        write("social/reservation/TeachersReservation.json", "{\"code\":0}");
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void savesTheRestPeriodForTheTickedTeachers() throws Exception {
        BCTimeManagerActivity manager = Robolectric.buildActivity(BCTimeManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BCTimeManagerActivity.class)).setup().get();
        RecyclerView list = find(manager.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        java.lang.reflect.Field field = BCTimeManagerActivity.class.getDeclaredField("batchButton");
        field.setAccessible(true);
        ((View) field.get(manager)).performClick();
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        findText(manager.getWindow().getDecorView(), manager.getString(R.string.button_bc_batch_set)).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(2);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals("REST_TIME", intent.getStringExtra("key_type"));

        BookBatchSetActivity activity = Robolectric.buildActivity(BookBatchSetActivity.class, intent).setup().get();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_bc_batch_teachers)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_bc_batch_start)).setText("2026-12-24");
        ((EditText) activity.findViewById(R.id.et_bc_batch_end)).setText("2026-12-26");
        activity.findViewById(R.id.btn_bc_batch_add).performClick();
        activity.findViewById(R.id.btn_bc_batch_save).performClick();
        waitFor(activity::isFinishing);
        BackendServer.Request put = backend.getRequests().stream().filter(r -> "PUT".equals(r.method) && r.path.endsWith("TeachersReservation")).reduce((a, b) -> b).get();
        assertEquals("PUT /social/reservation/TeachersReservation", put.method + " " + put.path);
        assertTrue(put.body, put.body.contains("\"teacherIds\":[7]") && put.body.contains("\"restStartDate\":\"2026-12-24\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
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

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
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
