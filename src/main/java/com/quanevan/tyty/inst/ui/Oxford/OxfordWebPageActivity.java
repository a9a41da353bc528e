/*
 * Shows an Oxford exercise web page. openUrl passes the address as the "key_web_url" extra.
 * onCreate loads it into a WebViewHelper through ClickTracker and registers a bridge named
 * "exercise". The page drives the screen through that bridge: close and exit requests both move to
 * the UI thread, track 124 and close the page. A wrong-book request starts ExerciseActivity, and
 * page opening posts event 123. releaseWebHelper can be called twice without harm, so closePage
 * and onDestroy may both call it.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;
import android.webkit.WebView;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.ExerciseActivity;

import web.WebCallback;
import da.WebViewHelper;
import tracking.ClickTracker;

public class OxfordWebPageActivity extends BaseActivity {

    private ViewStub examWebviewStub;
    private WebViewHelper webHelper;

    private void closePage() {
        releaseWebHelper();
        finish();
    }

    @Override
    protected void onDestroy() {
        releaseWebHelper();
        super.onDestroy();
    }

    /**
     * Setting the field to null after destroy makes the later call from onDestroy a no-op.
     */
    private void releaseWebHelper() {
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }
    }

    public static void openUrl(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, OxfordWebPageActivity.class);
        intent.putExtra("key_web_url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static WebView switch only takes effect if called before any WebView is created, so
        // it must stay ahead of setContentView.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.activity_oxford_web_page_layout);

        examWebviewStub = (ViewStub) findViewTyped(R.id.examin_webview_vs);
        String url = getIntent().getStringExtra("key_web_url");
        webHelper = new WebViewHelper(getActivity2(), R.id.layout_examine_oxford,
                R.id.oxford_webview, false);
        ClickTracker.loadUrl(webHelper, url);
        webHelper.addBridge(new WebCallback(new WebCallback.Listener() {
            @Override
            public void onIdsReceived(String requiredIds, String optionalIds) {

            }

            @Override
            public void onExitRequested() {
                // WebView JavaScript interface methods run off the main thread, so finishing the
                // activity is posted to the UI thread.
                runOnUiThread(this::onExit);
            }

            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onUrlLoaded(String url) {

            }

            @Override
            public void onPageOpened() {
                // Event 123 with this screen: the module list moves on from it (as the other
                // Oxford pages do when their content is done).
                AppConfig.AppFlags.eventBus.sendEventWithActivity(123, getActivity2());
            }

            @Override
            public void onOpenWebUrl(String webUrl) {

            }

            @Override
            public void onCloseRequested() {
                runOnUiThread(this::onClose);
            }

            @Override
            public void onCoursesReceived(String courseIds) {

            }

            @Override
            public void onDataReceived(String data1, String data2, String data3, String nwUrl, String zzdm) {

            }

            @Override
            public void onOpenWrongBook() {
                // Opens the exercise screen with the "wrongBook" parameter. Its result is ignored.
                ExerciseActivity.start(resultHelper, new ExerciseActivity.Parameter("wrongBook"), new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                    }
                });
            }

            @Override
            public void onTypeReceived(String type) {
            }

            @Override
            public void onLoaded() {

            }

            // Does the same as onExit. Both close and exit requests end in the same tracking call
            // and closePage.
            private void onClose() {
                AppConfig.AppFlags.statistics.track(124);
                closePage();
            }

            private void onExit() {
                AppConfig.AppFlags.statistics.track(124);
                closePage();
            }
        }), "exercise");
    }

}
