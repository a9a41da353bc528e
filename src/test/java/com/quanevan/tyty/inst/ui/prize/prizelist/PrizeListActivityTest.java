package com.quanevan.tyty.inst.ui.prize.prizelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The prizes to exchange: the screen asks for the first page of prizes on the shelf and shows each;
 * a tapped prize in stock goes back to the caller with result 209, one out of stock only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File list = new File(data.getRoot(), "social/mdse/List.json");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), ("{\"code\":0,\"total\":2,\"mdses\":["
                + "{\"id\":\"m1\",\"title\":\"Pencil\",\"invt\":{\"quantity\":3},\"sku\":{\"points\":20}},"
                + "{\"id\":\"m2\",\"title\":\"Ruler\",\"invt\":{\"quantity\":0},\"sku\":{\"points\":5}}]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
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
    public void shelvedPrizesAreListedAndTheTappedOneGoesBack() throws Exception {
        PrizeListActivity activity = Robolectric.buildActivity(PrizeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        String query = backend.getRequests().get(0).query;
        assertTrue(query, query.contains("status=shelve") && query.contains("startPos=0") && query.contains("endPos=10"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(209, shadowOf(activity).getResultCode());
        SMdse picked = IntentHelper.getExtra(shadowOf(activity).getResultIntent(), SMdse.class);
        assertNotNull(picked);
        assertEquals("m1", picked.id);
    }

    @Test
    public void prizeOutOfStockKeepsTheScreenOpen() throws Exception {
        PrizeListActivity activity = Robolectric.buildActivity(PrizeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertFalse(activity.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.quanevan.appplugin.lingshiappplugin.R.id.text_toast);
        assertEquals(activity.getString(R.string.message_dig_low_stock), toast.getText().toString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
