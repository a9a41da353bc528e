package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSPreview;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The second exam preview closes when its page calls the "exercise" bridge's go-back. */
@RunWith(RobolectricTestRunner.class)
public class ExamPreviewH5Activity_VTest {

    @Test
    public void thePagesGoBackClosesThePreview() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        Intent intent = new Intent(app, ExamPreviewH5Activity_V.class).putExtra("enterUrl", "http://exam.local/paper?id=p1");
        ExamPreviewH5Activity_V activity = Robolectric.buildActivity(ExamPreviewH5Activity_V.class, intent).setup().get();

        X5WebView x5 = activity.findViewById(R.id.priview_webview);
        WebView web = (WebView) x5.getView();

        ((JSPreview) shadowOf(web).getJavascriptInterface("exercise")).onGoBack();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
