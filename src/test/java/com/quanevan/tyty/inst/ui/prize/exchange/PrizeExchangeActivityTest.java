package com.quanevan.tyty.inst.ui.prize.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.GetAchievementResponse;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The exchange page shows the prize and the points left; exchanging asks first, then orders the
 * prize, counts its points as spent and closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeExchangeActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File mdse = new File(data.getRoot(), "social/mdse/m1.json");
        mdse.getParentFile().mkdirs();
        Files.write(mdse.toPath(), "{\"code\":0,\"data\":{\"id\":\"m1\",\"title\":\"Pencil\",\"sku\":{\"points\":20}}}".getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.current = AppContext.session.profile;
        AppContext.session.profile.userAchievement = new GetAchievementResponse();
        AppContext.session.profile.userAchievement.totalPoints = 100;
        AppContext.session.profile.userAchievement.consumedPoints = 30;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static android.view.View findByText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void exchangingOrdersThePrizeAndSpendsItsPoints() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeExchangeActivity.class)
                .putExtra("MDSE_ID", "m1").putExtra("PRIZE_TYPE", "PRIZE_EXCHANGE");
        PrizeExchangeActivity activity = Robolectric.buildActivity(PrizeExchangeActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        idleUntil(() -> "Pencil".contentEquals(title.getText()));
        assertTrue(((TextView) activity.findViewById(R.id.bottomText)).getText().toString().endsWith("70"));

        activity.findViewById(R.id.post).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        findByText(confirm.getWindow().getDecorView(), activity.getString(R.string.button_points_exchange)).performClick();
        idleUntil(activity::isFinishing);
        BackendServer.Request order = backend.getRequests().stream().filter(r -> r.path.endsWith("/social/Order")).reduce((a, b) -> b).get();
        assertTrue(order.path, order.path.endsWith("/social/Order"));
        assertTrue(order.body, order.body.contains("m1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(50, AppContext.session.profile.userAchievement.consumedPoints);
    }
}
