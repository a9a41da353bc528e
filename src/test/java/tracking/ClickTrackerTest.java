package tracking;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ClickTrackerTest {

    /** A page helper that is no WebView but loads URLs, like the app's web view helpers. */
    public static class PageHelper {
        String loaded;

        public void loadUrl(String url) {
            loaded = url;
        }
    }

    @Test
    public void webHooksLoadTheUrlIntoTheirTarget() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        ClickTracker.loadUrl(webView, "https://example.org/a");
        assertEquals("https://example.org/a", Shadows.shadowOf(webView).getLastLoadedUrl());

        PageHelper helper = new PageHelper();
        ClickTracker.loadUrl(helper, "javascript:f()");
        assertEquals("javascript:f()", helper.loaded);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aTargetThatCannotLoadIsRefused() {
        ClickTracker.loadUrl(new Object(), "https://example.org");
    }
}
