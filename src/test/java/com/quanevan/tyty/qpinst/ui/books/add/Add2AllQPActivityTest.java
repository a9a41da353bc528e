package com.quanevan.tyty.qpinst.ui.books.add;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The portrait add-to-category picker: a courseware tab (the school's or the user's own) and the
 * self-made content tab, the first one selected.
 */
@RunWith(RobolectricTestRunner.class)
public class Add2AllQPActivityTest {

    @After
    public void tearDown() {
        AppContext.schoolInfo.hasSchoolCourseWare = false;
    }

    private TabLayout open(boolean schoolCourseware) {
        AppContext.schoolInfo.hasSchoolCourseWare = schoolCourseware;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add2AllQPActivity.class);
        intent.putExtra("mCategoryid", "C1");
        Add2AllQPActivity activity = Robolectric.buildActivity(Add2AllQPActivity.class, intent).setup().get();
        return activity.findViewById(R.id.tab_layout);
    }

    @Test
    public void showsOwnCoursewareAndSelfMadeTabs() {
        TabLayout tabs = open(false);
        assertEquals(2, tabs.getTabCount());
        assertEquals("My courseware", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Self-made content", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void schoolWithCoursewareShowsTheSchoolCoursewareTab() {
        TabLayout tabs = open(true);
        assertEquals("School courseware", String.valueOf(tabs.getTabAt(0).getText()));
    }
}
