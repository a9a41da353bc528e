package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.group.rank.RankActivity;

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

import backend.BackendServer;

/** The task statistics list each class's returned tasks of the last week, sum them up, and open a class's ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class TaskStatisticsActivityTest {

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

    private void answer(String json) throws Exception {
        File file = new File(data.getRoot(), "social/share/taskNumber.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void classesAreListedWithTheTotalAndOpenTheirRanking() throws Exception {
        answer("{\"code\":0,\"recoveryRates\":[{\"completeCount\":3,\"taskCount\":4,\"group\":{\"id\":\"g1\",\"title\":\"Piano A\"}},"
                + "{\"completeCount\":1,\"taskCount\":4,\"group\":{\"id\":\"g2\",\"title\":\"Piano B\"}}]}");
        TaskStatisticsActivity activity = Robolectric.buildActivity(TaskStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskStatisticsActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recy);
        View header = waitForText(activity, R.id.recovery_rate_tv, list);

        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("startPos=0"));
        assertEquals("50%", ((TextView) header.findViewById(R.id.recovery_rate_tv)).getText().toString());
        // the header rows (the totals, the column titles) share the first item, then a row per class
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Piano B", ((TextView) second.findViewById(R.id.title_class)).getText().toString());
        assertEquals("25%", ((TextView) second.findViewById(R.id.complete_count_tv)).getText().toString());

        second.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anEmptyWeekShowsTheNoDataBlock() throws Exception {
        answer("{\"code\":0,\"recoveryRates\":[]}");
        TaskStatisticsActivity activity = Robolectric.buildActivity(TaskStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskStatisticsActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recy);
        waitForText(activity, R.id.empty_state_message, list);
        TextView message = list.findViewById(R.id.empty_state_message);
        assertEquals("No data yet", message.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.empty_state_button).getVisibility());
    }

    private static View waitForText(TaskStatisticsActivity activity, int id, RecyclerView list) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
            View found = list.findViewById(id);
            if (found instanceof TextView && ((TextView) found).getText().length() > 0) {
                return list;
            }
        }
        throw new AssertionError("nothing shown in " + activity.getResources().getResourceEntryName(id));
    }
}
