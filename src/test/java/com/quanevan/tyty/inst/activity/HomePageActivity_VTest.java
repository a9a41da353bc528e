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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The portrait home page of the institution: it loads the page it is given; an experience (trial)
 * account gets no edit button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivity_VTest {

    @Test
    public void loadsThePageWithoutEditingForATrialAccount() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.isExampleAccount = true;
        Intent intent = new Intent(app, HomePageActivity_V.class);
        intent.putExtra("url", "http://home.page/inst");
        intent.putExtra("canShare", true);
        intent.putExtra("canEdit", true);
        HomePageActivity_V activity = Robolectric.buildActivity(HomePageActivity_V.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.homepage_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://home.page/inst"));
        assertEquals(View.GONE, activity.findViewById(R.id.edit_home_navigation).getVisibility());
    }
}
