package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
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
import org.robolectric.shadows.ShadowAlertDialog;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The portrait home page of the institution: it loads the page it is given; an experience (trial)
 * account gets no edit button; a poster the page hands over opens the share dialog.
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

    @Test
    public void aPosterFromThePageBridgeOpensTheShareDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        AppContext.session.profile = new MyProfile(app);
        Intent intent = new Intent(app, HomePageActivity_V.class);
        intent.putExtra("url", "http://home.page/inst");
        HomePageActivity_V activity = Robolectric.buildActivity(HomePageActivity_V.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.homepage_webview);
        HomePageActivity_V.JsBridge bridge = (HomePageActivity_V.JsBridge) shadowOf(webView).getJavascriptInterface("xgWebAndroid");
        Bitmap poster = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.PNG, 100, png);
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        // The web view calls its bridge on a thread of its own.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread bridgeThread = new Thread(() -> {
            try {
                bridge.sharePosterForAndroid(base64);
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(failure.get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
