package com.quanevan.tyty.qpinst.ui.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The portrait web sign-up, opened without a role, loads the student form in its own layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class SignupPortActivityOLTest {

    @Test
    public void withoutARoleItLoadsTheStudentForm() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignupPortActivityOL.class);
        SignupPortActivityOL activity = Robolectric.buildActivity(SignupPortActivityOL.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.signup_web_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("&type=Student&color="));
    }
}
