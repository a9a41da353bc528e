package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.entry.KLXTGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.smtt.sdk.WebView;

/**
 * The plugin's web page screen loads its page into the web view that sits in the page's parent
 * view (the helper looks it up there), shows its title, and back closes a page with no history.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageInsideItsParentAndBackCloses() {
        KLXTGlobal.initInstGlobal(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.WEB_VIEW_URL, "http://127.0.0.1:9/help.html")
                .putExtra(WebViewActivity.WEB_VIEW_TITLE, "Help");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView page = activity.findViewById(AppResources.id.webViewParent).findViewById(AppResources.id.contentWebview);
        assertEquals("http://127.0.0.1:9/help.html", page.getUrl());
        assertEquals("Help", ((TextView) activity.findViewById(AppResources.id.title_tv)).getText().toString());
        activity.findViewById(AppResources.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
