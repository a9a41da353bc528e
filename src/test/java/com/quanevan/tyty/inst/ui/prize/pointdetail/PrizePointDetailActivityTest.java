package com.quanevan.tyty.inst.ui.prize.pointdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The points detail lists the earned points: the awards of the student's summary first, then the
 * point records of the earned type.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizePointDetailActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        write("social/StudentPoints/u1.json", "{\"code\":0,\"achieve\":{\"star\":3,\"flower\":0,\"thumb\":2}}");
        write("social/PointRecords/u1.json", "{\"code\":0,\"pointRecordList\":[{\"points\":\"5\",\"pathWay\":\"Homework\","
                + "\"recordDate\":\"2026-12-01\",\"remark\":\"Well done\",\"pointType\":\"plus\"}]}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void earnedPointsListTheSummaryAwardsThenTheRecords() throws Exception {
        PrizePointDetailActivity activity = Robolectric.buildActivity(PrizePointDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 3) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(backend.getRequests().get(1).query, backend.getRequests().get(1).query.contains("pointType=plus"));

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        View stars = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Stars", ((TextView) stars.findViewById(R.id.way)).getText().toString());
        assertEquals("+3", ((TextView) stars.findViewById(R.id.money)).getText().toString());
        View record = list.getLayoutManager().findViewByPosition(2);
        assertEquals("Homework", ((TextView) record.findViewById(R.id.way)).getText().toString());
        assertEquals("Well done", ((TextView) record.findViewById(R.id.mark)).getText().toString());
    }
}
