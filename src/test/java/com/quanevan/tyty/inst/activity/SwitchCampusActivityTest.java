package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.app.UserConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The campus picker opens on the first campus, shows another campus's subjects (and its name in
 * the title) when that campus is chosen, and a subject of the current institution with no sign-in reply to reuse
 * closes the picker unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchCampusActivityTest {

    @Test
    public void choosesACampusAndItsSubject() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.institutionCode = "i1";
        AppContext.session.userConfig = AppContext.session.user;
        AppContext.session.profile.schoolsAndCourses = new Gson().fromJson(
                "[{\"instId\":\"i1\",\"title\":\"North\",\"courses\":[{\"instId\":\"i1\",\"courseType\":\"english\",\"courseName\":\"English\"}]},"
                        + "{\"instId\":\"i2\",\"title\":\"South\",\"courses\":[{\"instId\":\"i2\",\"courseType\":\"music\",\"courseName\":\"Music\"}]}]",
                new TypeToken<java.util.List<com.quanevan.service.user.model.SCampus>>() {
                }.getType());

        SwitchCampusActivity activity = Robolectric.buildActivity(SwitchCampusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView campuses = activity.findViewById(R.id.rv_campus);
        RecyclerView subjects = activity.findViewById(R.id.rv_subject);
        assertEquals("North - 1", activity.getMenuModel().getTitleView().getText().toString());
        assertEquals("English", subjectAt(subjects));

        campuses.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Music", subjectAt(subjects));
        assertEquals("South - 1", activity.getMenuModel().getTitleView().getText().toString());

        campuses.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("English", subjectAt(subjects));
        subjects.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void opensEmptyForAUserWithNoCampusList() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.schoolsAndCourses = null;

        SwitchCampusActivity activity = Robolectric.buildActivity(SwitchCampusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_campus)).getAdapter().getItemCount());
    }

    private static String subjectAt(RecyclerView subjects) {
        subjects.measure(0, 0);
        subjects.layout(0, 0, 400, 800);
        return ((TextView) subjects.getChildAt(0).findViewById(R.id.campus_title_tv)).getText().toString();
    }
}
