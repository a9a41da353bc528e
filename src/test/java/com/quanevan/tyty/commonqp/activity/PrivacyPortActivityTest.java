package com.quanevan.tyty.commonqp.activity;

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
import com.quanevan.tyty.common.activity.PrivacyActivity_V2;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** In portrait the privacy agreement opens in the portrait screen, which tells the page it is not in landscape. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class PrivacyPortActivityTest {

    @Test
    public void opensThePrivacyAgreementPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://127.0.0.1:9/");
        GlobalConfig.urls.WeworkBaseUrl = "http://127.0.0.1:9/wework";

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyActivity_V2.launchPrivacyAgreement(caller, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PrivacyPortActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyPortActivity activity = Robolectric.buildActivity(PrivacyPortActivity.class, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.custom_webview)).getLastLoadedUrl();
        String prefix = "http://127.0.0.1:9/wework/#/privacyAgreement?";
        assertTrue(url, url.startsWith(prefix));
        String query = new String(Base64.decode(url.substring(prefix.length()), Base64.NO_WRAP));
        assertTrue(query, query.contains("&isLand=false&"));
    }
}
