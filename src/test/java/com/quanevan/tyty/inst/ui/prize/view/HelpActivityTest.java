package com.quanevan.tyty.inst.ui.prize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The prize help screen opens the media server's help page for the signed-in role.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void teacherGetsTheTeacherHelpPage() {
        AppContext.init(RuntimeEnvironment.getApplication());
        GlobalConfig.initGlobal(RuntimeEnvironment.getApplication());
        GlobalConfig.urls.MediaWebServerUrl = "http://media.test";
        AppContext.session.profile.instId = "i1";
        AppContext.session.profile.role = eGroupRole.groupTeacher;

        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.prize_help_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://media.test/ph/index.htm?r=t&d=i&lan=" + AppConfig.kidsSetting.language
                + "&sm=" + AppConfig.kidsSetting.subjectModel, url);
        activity.findViewById(R.id.help_prize_close_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
