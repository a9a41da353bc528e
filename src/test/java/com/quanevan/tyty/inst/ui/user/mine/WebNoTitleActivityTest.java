package com.quanevan.tyty.inst.ui.user.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/**
 * The help page the profile opens (start): it loads the page it is given, and Back first walks
 * the page's history instead of closing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebNoTitleActivityTest {

    @Test
    public void loadsThePageAndBackWalksItsHistory() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebNoTitleActivity.class)
                .putExtra("webUrl", "http://127.0.0.1:9/help.html").putExtra("backFinish", false);
        WebNoTitleActivity activity = Robolectric.buildActivity(WebNoTitleActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view_user_help);
        assertEquals("http://127.0.0.1:9/help.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true);
        activity.findViewById(R.id.back_btn).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
