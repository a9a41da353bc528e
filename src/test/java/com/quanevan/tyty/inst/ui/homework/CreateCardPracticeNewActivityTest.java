package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Publishing a plan template to its preset class asks first, then posts the assignment and closes with OK. */
@RunWith(RobolectricTestRunner.class)
public class CreateCardPracticeNewActivityTest {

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

    @Test
    public void publishesToThePresetClass() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Daily reading";
        workcell.workcellType = eWorkcellType.plan;
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Sunflower Class";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateCardPracticeNewActivity.start(caller, workcell, group, false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CreateCardPracticeNewActivity activity = Robolectric.buildActivity(CreateCardPracticeNewActivity.class, started).setup().get();

        assertEquals("Daily reading", ((TextView) activity.findViewById(R.id.card_title_edit)).getText().toString());
        assertEquals("Sunflower Class", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.description_assign)).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findByText(confirm.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String body = backend.getRequests().stream().filter(r -> r.path.equals("/social/workcell/Assign")).findFirst().get().body;
        assertTrue(body, body.contains("g1") && body.contains("w1"));
    }

    @Test
    public void aClassTheNetworkFailsIsListedAsFailed() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Daily reading";
        workcell.workcellType = eWorkcellType.plan;
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Sunflower Class";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateCardPracticeNewActivity.start(caller, workcell, group, false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CreateCardPracticeNewActivity activity = Robolectric.buildActivity(CreateCardPracticeNewActivity.class, started).setup().get();
        // nothing listens on port 1, so the request fails without a reply
        GlobalConfig.urls.SocialServiceBaseUrl = "http://127.0.0.1:1/social";

        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.description_assign)).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findByText(confirm.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        String title = activity.getString(R.string.message_dia_some_class_assign_failed);
        long end = System.currentTimeMillis() + 10000;
        while (findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
        assertFalse(activity.isFinishing());
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
