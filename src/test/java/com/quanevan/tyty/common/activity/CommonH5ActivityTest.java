package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.quanevan.tyty.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The H5 screen opens on the address its start() hands it, and closes at once without one. */
@RunWith(RobolectricTestRunner.class)
public class CommonH5ActivityTest {

    @Test
    public void opensTheGivenPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonH5Activity.start(caller, "http://127.0.0.1:9/page.html");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        CommonH5Activity activity = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.single_webview);
        assertEquals("http://127.0.0.1:9/page.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutAnAddressTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class);
        CommonH5Activity activity = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
