package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The programming course page: it loads the given page as the app's browser; back returns the
 * page's result code; the page's own close ends the screen; the store entry shows only for an
 * institution with a store.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermelonCourseWebActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.institution = new MyInstitution(app);
    }

    private WatermelonCourseWebActivity open() {
        Intent intent = new Intent(app, WatermelonCourseWebActivity.class);
        intent.putExtra("webUrl", "http://course/map");
        return Robolectric.buildActivity(WatermelonCourseWebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheCoursePageAsTheAppsBrowser() {
        WatermelonCourseWebActivity activity = open();

        WebView webView = activity.findViewById(R.id.xwvWatermelon);
        assertEquals("http://course/map", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" 51tyty"));
    }

    @Test
    public void backReturnsThePageResult() {
        WatermelonCourseWebActivity activity = open();

        activity.findViewById(R.id.back_iv).performClick();

        assertEquals(43972, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePagesCloseEndsTheScreen() throws Exception {
        WatermelonCourseWebActivity activity = open();
        WebView webView = activity.findViewById(R.id.xwvWatermelon);
        Object bridge = shadowOf(webView).getJavascriptInterface("xgWebAndroid");

        bridge.getClass().getMethod("onClose").invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoreShowsOnlyForAnInstitutionWithAStore() {
        assertEquals(View.GONE, open().findViewById(R.id.cfiv_store).getVisibility());

        AppContext.session.institution.hasStore = true;
        assertEquals(View.VISIBLE, open().findViewById(R.id.cfiv_store).getVisibility());
    }
}
