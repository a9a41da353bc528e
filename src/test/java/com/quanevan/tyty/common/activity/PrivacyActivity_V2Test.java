package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** In landscape the service policy opens in this screen, on the policy route with its query Base64-coded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w891dp-h411dp-land")
public class PrivacyActivity_V2Test {

    @Test
    public void opensTheServicePolicyPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://127.0.0.1:9/");
        GlobalConfig.urls.WeworkBaseUrl = "http://127.0.0.1:9/wework";

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyActivity_V2.launchServicePolicy(caller, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PrivacyActivity_V2.class.getName(), intent.getComponent().getClassName());

        PrivacyActivity_V2 activity = Robolectric.buildActivity(PrivacyActivity_V2.class, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.custom_webview)).getLastLoadedUrl();
        String prefix = "http://127.0.0.1:9/wework/#/servicePolicy?";
        assertTrue(url, url.startsWith(prefix));
        String query = new String(Base64.decode(url.substring(prefix.length()), Base64.NO_WRAP));
        assertTrue(query, query.startsWith("name=" + app.getString(R.string.app_name) + "&code="));

        activity.findViewById(R.id.back_btn).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
