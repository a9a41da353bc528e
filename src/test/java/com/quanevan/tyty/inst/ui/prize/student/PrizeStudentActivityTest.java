package com.quanevan.tyty.inst.ui.prize.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.prize.exchange.PrizeExchangeActivity;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The student's prize screen shows the points left to spend and the prizes on the shelf; a tapped
 * prize opens its exchange page. The exchange records screen lists the student's orders, and its
 * snap tab the snaps the student holds (mall service).
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeStudentActivityTest {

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
        write("social/mdse/List.json", "{\"code\":0,\"mdses\":[{\"id\":\"m1\",\"title\":\"Ball\",\"sku\":{\"points\":30}}]}");
        write("social/Order/List.json", "{\"code\":0,\"orders\":[{\"orderId\":\"o1\",\"title\":\"Kite\",\"points\":20,"
                + "\"requestDate\":\"2026-12-01\",\"orderStatus\":\"done\"}]}");
        write("mall/Product/List.json", "{\"code\":0,\"products\":[{\"productId\":\"p1\",\"productName\":\"Crown\","
                + "\"productPrices\":[{\"point\":50,\"duration\":7}]}]}");
        write("mall/UserProduct/List.json", "{\"code\":0,\"userProducts\":[{\"productId\":\"p1\",\"productName\":\"Crown\","
                + "\"expiringDate\":\"2027-01-01\",\"dressed\":true}]}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.urls.MallServiceBaseUrl = server + "mall";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.nickname = "Amy";
        AppContext.session.profile.role = eGroupRole.groupMember;
        GetAchievementResponse achievement = new GetAchievementResponse();
        achievement.totalPoints = 500;
        achievement.consumedPoints = 120;
        AppContext.session.profile.userAchievement = achievement;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPointsAndOpensTheExchangeOfATappedPrize() throws Exception {
        PrizeStudentActivity activity = Robolectric.buildActivity(PrizeStudentActivity.class).setup().get();
        assertEquals("Amy", ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("380", ((TextView) activity.findViewById(R.id.use_points_tv)).getText().toString());

        idleUntil(() -> activity.findViewById(R.id.lv_student_prizes) != null
                && ((ListView) activity.findViewById(R.id.lv_student_prizes)).getAdapter().getCount() == 1);
        ListView list = activity.findViewById(R.id.lv_student_prizes);
        assertEquals("Ball", row(list, 0, R.id.tv_student_prize_title));
        assertEquals("30 points", row(list, 0, R.id.tv_student_prize_detail));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrizeExchangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("MDSE_ID"));
        assertEquals("PRIZE_EXCHANGE", next.getStringExtra("PRIZE_TYPE"));
    }

    @Test
    public void aSnapIsExchangedAtThePricePicked() throws Exception {
        PrizeStudentActivity activity = Robolectric.buildActivity(PrizeStudentActivity.class).setup().get();
        // The loaded prize list selects the prize tab: the snap tab is picked after it.
        idleUntil(() -> activity.findViewById(R.id.lv_student_prizes) != null
                && ((ListView) activity.findViewById(R.id.lv_student_prizes)).getAdapter().getCount() == 1);
        activity.findViewById(R.id.layout_snap_change).performClick();
        idleUntil(() -> snapList(activity.getWindow().getDecorView()) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.snap_spinner).getVisibility());
        ListView snaps = snapList(activity.getWindow().getDecorView());
        assertEquals("50 points for 7 days", row(snaps, 0, R.id.tv_student_prize_detail));

        snaps.performItemClick(snaps.getAdapter().getView(0, null, snaps), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ChangeSnapNewDialog");
        dialog.getView().findViewById(R.id.sure).performClick();
        idleUntil(() -> backend.getRequests().stream().anyMatch(r -> r.path.endsWith("mall/Product/Exchange")));
        String body = backend.getRequests().stream().filter(r -> r.path.endsWith("mall/Product/Exchange")).findFirst().get().body;
        assertTrue(body, body.contains("\"productId\":\"p1\"") && body.contains("\"point\":50") && body.contains("\"duration\":7"));
    }

    @Test
    public void exchangeRecordsListOrdersAndHeldSnaps() throws Exception {
        StudentChangeDetailActivity activity = Robolectric.buildActivity(StudentChangeDetailActivity.class).setup().get();
        ListView orders = activity.findViewById(R.id.lv_student_prizes);
        idleUntil(() -> orders.getAdapter().getCount() == 1);
        assertEquals("Kite · 20 points", row(orders, 0, R.id.tv_student_prize_title));
        assertEquals("2026-12-01 · Handed out", row(orders, 0, R.id.tv_student_prize_detail));

        activity.findViewById(R.id.layout_snap_change).performClick();
        idleUntil(() -> snapList(activity.getWindow().getDecorView()) != null);
        ListView snaps = snapList(activity.getWindow().getDecorView());
        assertTrue(row(snaps, 0, R.id.tv_student_prize_detail).contains("2027-01-01"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_cate).getVisibility());
    }

    /** The shown page's list once it holds the snap "Crown". */
    private static ListView snapList(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ListView && ((ListView) view).getAdapter().getCount() > 0
                && "Crown".equals(row((ListView) view, 0, R.id.tv_student_prize_title))) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView inner = snapList(((android.view.ViewGroup) view).getChildAt(i));
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
