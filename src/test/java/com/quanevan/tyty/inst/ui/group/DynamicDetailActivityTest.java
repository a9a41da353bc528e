package com.quanevan.tyty.inst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import webview.JsBridge;

/** The news detail opens its page and closes when the page's close button calls the bridge. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    @Test
    public void showsThePageAndClosesFromIt() {
        AppContext.init(RuntimeEnvironment.getApplication());
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DynamicDetailActivity.launch(caller.getResultHelper(), new DynamicDetailActivity.DynamicDetailParamter("News", "", "http://127.0.0.1:9/news/1", null, null), null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, started).setup().get();

        // The X5 web view holds the system web view the page runs in.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_view_content)).getView();
        assertEquals("http://127.0.0.1:9/news/1", shadowOf(web).getLastLoadedUrl());
        ((JsBridge) shadowOf(web).getJavascriptInterface("jsdynamicDetail")).onClose();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAParameterItClosesAndIsDestroyed() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        ActivityController<DynamicDetailActivity> controller = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
