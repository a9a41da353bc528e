package com.quanevan.tyty.inst.ui.leveltest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.Remind;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.LevelTestWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The level test report: "go test" opens the test page the start-up data names, with the token. */
@RunWith(RobolectricTestRunner.class)
public class LevelTestActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    private LevelTestActivity open() {
        Intent intent = new Intent(app, LevelTestActivity.class).putExtra("kLevelTest", "u1");
        LevelTestActivity activity = Robolectric.buildActivity(LevelTestActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void goTestOpensTheTestPageOfTheLink() {
        Remind remind = new Remind();
        remind.levelTestUrl = "http://exam.test/level?x=1";
        AppContext.session.extra.levelTest = remind;
        LevelTestActivity activity = open();

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_go_test)).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LevelTestWebActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("level_url_web");
        assertEquals("http://exam.test/level?x=1", url);
        assertFalse(next.getBooleanExtra("isneedstart", true));
    }

    @Test
    public void goTestWithoutTestLinkOpensNothing() {
        AppContext.session.extra.levelTest = null;
        LevelTestActivity activity = open();

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_go_test)).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
