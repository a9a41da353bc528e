package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SCourseArrangeArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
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

/** Batch roll call: the class's members come from the backend, and marking one absent moves the counts. */
@RunWith(RobolectricTestRunner.class)
public class BatchRollCallActivityV2Test {

    private static final String MEMBERS = "social/services/rest/group/GetUsers/Period/g1/groupMember";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), MEMBERS + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"total\":2,\"userClassPeriods\":["
                + "{\"userId\":\"u1\",\"nickname\":\"Ann\"},{\"userId\":\"u2\",\"nickname\":\"Bob\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheMembersAndCountsAnAbsence() throws Exception {
        SCourseArrangeArgu argu = new SCourseArrangeArgu();
        argu.destId = "g1";
        argu.classPeriod = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchRollCallActivityV2.class);
        intent.putExtra("BATCH_TITLE", "Piano");
        IntentUtils.putExtraObject(intent, argu);
        BatchRollCallActivityV2 activity = Robolectric.buildActivity(BatchRollCallActivityV2.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        ListView list = find(root, ListView.class);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null || list.getAdapter().getCount() < 2 + list.getHeaderViewsCount() + list.getFooterViewsCount()) {
            if (System.currentTimeMillis() > end) break;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView total = root.findViewById(R.id.bottom_detail_total);
        TextView done = root.findViewById(R.id.bottom_detail_done);
        TextView absent = root.findViewById(R.id.bottom_detail_absent);
        assertEquals("2", total.getText().toString());
        assertEquals("2", done.getText().toString());

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View bobRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.roll_call_name);
            if (name != null && "Bob".contentEquals(name.getText())) bobRow = list.getChildAt(i);
        }
        bobRow.findViewById(R.id.roll_call_absent).performClick();

        assertEquals("1", done.getText().toString());
        assertEquals("1", absent.getText().toString());
    }

    @Test
    public void anAbsenceStaysCountedWhenTheFirstPageLoadsAgain() throws Exception {
        SCourseArrangeArgu argu = new SCourseArrangeArgu();
        argu.destId = "g1";
        argu.classPeriod = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchRollCallActivityV2.class);
        intent.putExtra("BATCH_TITLE", "Piano");
        IntentUtils.putExtraObject(intent, argu);
        BatchRollCallActivityV2 activity = Robolectric.buildActivity(BatchRollCallActivityV2.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ListView list = find(root, ListView.class);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null || list.getAdapter().getCount() < 2 + list.getHeaderViewsCount() + list.getFooterViewsCount()) {
            if (System.currentTimeMillis() > end) break;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View bobRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.roll_call_name);
            if (name != null && "Bob".contentEquals(name.getText())) bobRow = list.getChildAt(i);
        }
        bobRow.findViewById(R.id.roll_call_absent).performClick();
        TextView done = root.findViewById(R.id.bottom_detail_done);
        TextView absent = root.findViewById(R.id.bottom_detail_absent);

        // A search or a refresh asks for the first page again; Bob is still marked absent.
        boolean[] loaded = {false};
        activity.loadData(0, 20, (items, error) -> loaded[0] = true);
        end = System.currentTimeMillis() + 10000;
        while (!loaded[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", done.getText().toString());
        assertEquals("1", absent.getText().toString());

        bobRow.findViewById(R.id.roll_call_done).performClick();
        assertEquals("2", done.getText().toString());
        assertEquals("0", absent.getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
