package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import da.JsBridge;

/** The study room opens its page for the signed-in user, and the page closes the screen through its bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class AISelfStudyRoomWebActivityTest {

    @Test
    public void opensTheStudyRoomForTheUserAndThePageClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://127.0.0.1:9/");
        GlobalConfig.urls.WeworkBaseUrl = "http://127.0.0.1:9/wework";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.userId = "u1";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.id = "i1";

        AISelfStudyRoomWebActivity activity = Robolectric.buildActivity(AISelfStudyRoomWebActivity.class).setup().get();
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_view_content)).getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:9/wework/studyRoom?") && url.contains("userId=u1")
                && url.contains("instId=i1") && url.contains("token=tok"));

        ((JsBridge) shadowOf(webView).getJavascriptInterface("commentAndroid")).onClose("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
