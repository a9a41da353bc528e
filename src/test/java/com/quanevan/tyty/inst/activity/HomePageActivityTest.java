package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The institution's home page: it loads the page it is given, and offers editing to the
 * institution's users, but not to an experience (trial) account.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.instId = "I1";
    }

    private HomePageActivity open() {
        Intent intent = new Intent(app, HomePageActivity.class);
        intent.putExtra("url", "http://home.page/inst");
        intent.putExtra("canShare", true);
        intent.putExtra("canEdit", true);
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageAndOffersEditingToTheInstitutionsUser() {
        HomePageActivity activity = open();

        WebView webView = activity.findViewById(R.id.homepage_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://home.page/inst"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_home_navigation).getVisibility());
    }

    @Test
    public void anExperienceAccountCannotEdit() {
        AppContext.session.profile.isExampleAccount = true;

        HomePageActivity activity = open();

        assertEquals(View.GONE, activity.findViewById(R.id.edit_home_navigation).getVisibility());
    }
}
