package com.quanevan.tyty.inst.ui.prize.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Picking a prize to exchange: the shelved prizes are listed; one out of stock keeps the screen
 * open, one in stock goes back to the caller (result 209) with the prize.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/mdse/List.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"mdses\":[{\"id\":\"p0\",\"title\":\"Kite\",\"invt\":{\"quantity\":0}},"
                + "{\"id\":\"p1\",\"title\":\"Pencil\",\"invt\":{\"quantity\":3}}]}").getBytes(StandardCharsets.UTF_8));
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
    public void aPrizeInStockGoesBackToTheCaller() throws Exception {
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findList(root) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = findList(root);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(backend.getRequests().get(0).query.contains("status=shelve"));

        list.performItemClick(null, 0, 0);
        assertFalse("out of stock keeps the screen open", activity.isFinishing());

        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        // A back press on the task's root activity ends it without calling finish() under Robolectric;
        // on a device the picker is opened from another screen and its finish() packs the result.
        activity.finish();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(209, shadow.getResultCode());
        assertEquals("p1", IntentHelper.getExtra(shadow.getResultIntent(), SMdse.class).id);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null
                && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
