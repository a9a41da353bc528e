package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * A lesson comment's web page: it opens the evaluation page for the lecture and student of the
 * institution, signed with the user's token; the page's close goes back with the page's result.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkDetailWebActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.MobileStationUrl = "http://station/";
        GlobalConfig.urls.EvaluateHtmlUrl = "evaluate.html";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        MyInstitution institution = new MyInstitution(app);
        institution.id = "I1";
        AppContext.session.institution = institution;
    }

    private RemarkDetailWebActivity open() {
        Intent intent = new Intent(app, RemarkDetailWebActivity.class);
        intent.putExtra("showClassReport", true);
        intent.putExtra("student_id", "S2");
        intent.putExtra("lecture_id", "L1");
        return Robolectric.buildActivity(RemarkDetailWebActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheEvaluationPageOfTheLectureAndStudent() {
        RemarkDetailWebActivity activity = open();

        WebView webView = activity.findViewById(R.id.xwvRemarkDetail);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://station/evaluate.html?lectureId=L1&studentId=S2&instId=I1&showClassReport=true&token=tok"));
    }

    @Test
    public void thePagesCloseGoesBackWithTheResult() throws Exception {
        RemarkDetailWebActivity activity = open();
        WebView webView = activity.findViewById(R.id.xwvRemarkDetail);
        Object bridge = shadowOf(webView).getJavascriptInterface("commentAndroid");

        Method close = bridge.getClass().getMethod("onClose");
        close.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(43971, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
