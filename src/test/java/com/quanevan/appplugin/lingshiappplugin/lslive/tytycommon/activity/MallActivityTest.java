package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSMall;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The plugin's mall, opened without an address, opens the shop for the signed-in user; the page
 * sets the title and, on a purchase, closes the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    @Test
    public void opensTheUsersShopAndThePageSetsTheTitleAndCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        ServiceGlobal.resetUrls("http://127.0.0.1:9/");
        ServiceGlobal.urls.WechatMallUrl = "http://127.0.0.1:9/mall";
        ServiceGlobal.common.config.token = "tok";
        Global.user.profile.username = "amy";
        Global.user.adInst.code = "S1";

        MallActivity activity = Robolectric.buildActivity(MallActivity.class, new Intent(app, MallActivity.class)).setup().get();
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.mall_webview)).getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:9/mall?m=yb_shopv2_video&"));
        assertTrue(url, url.contains("&username=amy&token=tok&") && url.contains("&icode=S1&platForm=1"));

        JSMall page = (JSMall) shadowOf(webView).getJavascriptInterface("exercise");
        page.setTitleForAndroid("Flowers");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Flowers", ((TextView) activity.findViewById(R.id.mall)).getText().toString());

        page.purBingdingSuc();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theSchoolMiniProgramEntryOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        ServiceGlobal.resetUrls("http://127.0.0.1:9/");
        ServiceGlobal.urls.SchoolWechatH5Url = "http://127.0.0.1:9/school";
        ServiceGlobal.common.config.token = "tok";
        Global.user.adInst.code = "S1";

        MallActivity shop = Robolectric.buildActivity(MallActivity.class, new Intent(app, MallActivity.class)).setup().get();
        MallActivity.startThisForEnjoyApp(shop);
        Intent entry = shadowOf(shop).getNextStartedActivity();

        MallActivity activity = Robolectric.buildActivity(MallActivity.class, entry).setup().get();
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.mall_webview)).getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:9/school?code=S1&token=tok&page=index"));
    }
}
