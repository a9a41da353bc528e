package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RadioButton;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The style-change screen: picking the classic home page makes it the session's choice. */
@RunWith(RobolectricTestRunner.class)
public class PersonaliseSettingActivityTest {

    @Test
    public void pickingTheClassicHomeSetsTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.classicHome = false;
        PersonaliseSettingActivity activity = Robolectric.buildActivity(PersonaliseSettingActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.style_setting_subject_home)).isChecked());

        activity.findViewById(R.id.style_setting_classic_home).performClick();

        assertTrue(AppContext.session.useClassicHome());
        activity.findViewById(R.id.style_setting_subject_home).performClick();
        assertFalse(AppContext.session.useClassicHome());
    }
}
