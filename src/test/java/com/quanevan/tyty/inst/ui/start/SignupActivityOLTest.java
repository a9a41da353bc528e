package com.quanevan.tyty.inst.ui.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import da.JsHandler;

/**
 * The web sign-up loads the form the role picker asked for, and the page's close call ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityOLTest {

    @Test
    public void loadsTheTeacherFormAndClosesWhenThePageSaysSo() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignupActivityOL.class).putExtra("kTeacherView", true);
        SignupActivityOL activity = Robolectric.buildActivity(SignupActivityOL.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.signup_web_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/dcp/share/register?appType=") && url.contains("&type=Teacher&color="));

        ((JsHandler) shadowOf(web).getJavascriptInterface("Jsignup")).onClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
