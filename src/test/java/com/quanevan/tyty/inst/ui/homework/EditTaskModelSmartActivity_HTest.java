package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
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

import backend.BackendServer;

/** Distributing an activity template from its page opens the publish screen with the template. */
@RunWith(RobolectricTestRunner.class)
public class EditTaskModelSmartActivity_HTest {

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
    public void distributesTheTemplate() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Spring reading";
        workcell.workcellType = eWorkcellType.serial;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditTaskModelSmartActivity_H.start(caller, workcell, false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        EditTaskModelSmartActivity_H activity = Robolectric.buildActivity(EditTaskModelSmartActivity_H.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Spring reading", ((EditText) activity.findViewById(R.id.et_smart_title)).getText().toString());
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_distribute)).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateCardPracticeNewActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("w1", IntentHelper.getModel(publish, SWorkcell.class).workcellId);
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
