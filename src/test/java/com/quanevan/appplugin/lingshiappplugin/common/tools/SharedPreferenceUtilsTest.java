package com.quanevan.appplugin.lingshiappplugin.common.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilsTest {

    @Test
    public void valuesReadBackByTheTypeOfTheirDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils prefs = new SharedPreferenceUtils(context, "test_prefs");
        prefs.put("count", 3);
        prefs.put("name", "Ann");
        assertEquals(3, prefs.getSharedPreference("count", 0));
        assertEquals("Ann", prefs.getSharedPreference("name", ""));
        // another type is kept as its text
        prefs.put("list", java.util.Arrays.asList(1, 2));
        assertEquals("[1, 2]", prefs.getSharedPreference("list", ""));
    }
}
