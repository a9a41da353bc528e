package com.quanevan.tyty.qpinst.ui.user.mine;

import static org.junit.Assert.assertEquals;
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
 * The portrait page screen as startWithBackFinish opens it: with backFinish, Back closes the
 * screen even when the page has history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class WebActivityPortTest {

    @Test
    public void withBackFinishBackCloses() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivityPort.class)
                .putExtra("webUrl", "http://127.0.0.1:9/agreement.html").putExtra("backFinish", true);
        WebActivityPort activity = Robolectric.buildActivity(WebActivityPort.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view_user_help);
        assertEquals("http://127.0.0.1:9/agreement.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true);
        activity.findViewById(R.id.back_btn).performClick();
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
