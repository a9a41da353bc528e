package com.quanevan.tyty.inst.ui.course.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SCourseOrder;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.mine.OrderDetailActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.BackendServer;

/**
 * The purchase details list each order's periods, and an order tapped there is loaded for the
 * student and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.OrderServiceBaseUrl = server + "orders";
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aListedOrderOpensItsDetail() throws Exception {
        ArrayList<SCourseOrder.ClassOrderPeriodsBean> list = new ArrayList<>();
        list.add(new Gson().fromJson("{\"orderNo\":\"O1\",\"rollin\":\"10\",\"available\":\"4\",\"rollinPeriodType\":\"ordinary\","
                + "\"giftPeriodType\":\"ordinary\"}", SCourseOrder.ClassOrderPeriodsBean.class));
        SUser user = new SUser();
        user.userId = "s1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailListActivity.class).putExtra("KEY_LIST", list);
        IntentUtils.putExtraObject(intent, user);
        CourseDetailListActivity activity = Robolectric.buildActivity(CourseDetailListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 1200);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("O1", ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());

        row.findViewById(R.id.ll_order).performClick();
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(OrderDetailActivityV2.class.getName(), started.getComponent().getClassName());
        boolean asked = false;
        for (BackendServer.Request request : backend.getRequests()) {
            asked |= request.path.endsWith("/Order/O1/Detail");
        }
        assertTrue(backend.getRequests().toString(), asked);
    }
}
