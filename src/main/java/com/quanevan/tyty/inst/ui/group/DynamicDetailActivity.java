/*
 * Shows a web page in a WebView and lets the page's JavaScript call back into the app to share,
 * preview the image list, view one image or close the screen. Callers start it through launch,
 * which stores a parameter object in the intent. onCreate reads that object back and finishes at
 * once if it is missing, then loads its URL and registers the bridge under the name
 * "jsdynamicDetail". The bridge callbacks read the same parameter object from the field, and
 * onDestroy destroys the WebView helper.
 */
package com.quanevan.tyty.inst.ui.group;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.community.model.Moment;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;

import webview.JsBridge;
import da.WebViewHelper;
import java.io.Serializable;
import java.util.ArrayList;

import tracking.ClickTracker;
import layout.LayoutSelector;
import moment.MomentDialog;

import share.ReportDialogHelper;

import resource.ResourceUtils2;

public class DynamicDetailActivity extends BaseActivity {

    /**
     * Serializable so IntentHelper can carry it in the Intent. mHasShareCount is not set by the
     * constructor, so it stays false unless assigned afterwards.
     */
    public static class DynamicDetailParamter implements Serializable {
        public String mShareTitle;
        public String mShareDesc;
        public String mUrl;
        /**
         * Image URLs in the order that the index passed to onPreview counts against.
         */
        public ArrayList<String> mImgs;
        public boolean mHasShareCount;
        public Moment moment;

        public DynamicDetailParamter(String mShareTitle, String mShareDesc, String mUrl, ArrayList<String> imgs, Moment moment) {
            this.mShareTitle = mShareTitle;
            this.mShareDesc = mShareDesc;
            this.mUrl = mUrl;
            this.mImgs = imgs;
            this.moment = moment;
        }
    }

    private WebViewHelper webView;
    private DynamicDetailParamter paramter;

    /**
     * Started for a result, so the caller's callback receives whatever this screen returns when it
     * closes.
     */
    public static void launch(ActivityLauncher launcher, DynamicDetailParamter parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), DynamicDetailActivity.class);
        IntentHelper.putParamter(intent, parameter);
        launcher.startActivityForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_LAYOUT_NO_LIMITS is cleared so content stays within the screen bounds. Together
        // with ADJUST_RESIZE below, the window resizes for the soft keyboard instead of being
        // covered by it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(LayoutSelector.select(R.layout.activity_common_web, R.layout.activity_common_web_port));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A missing parameter finishes the screen before webView is created, which is why
        // onDestroy checks webView for null.
        this.paramter = IntentHelper.readParamter(getIntent(), DynamicDetailParamter.class);
        if (paramter == null) {
            finish();
            return;
        }


        webView = new WebViewHelper(activity, R.id.web_view_parent, R.id.web_view_content);
        ClickTracker.loadUrl(webView, paramter.mUrl);

        // The page calls these methods by the bridge name given as the second argument, so that
        // name must match the script in the loaded page.
        webView.addBridge(new JsBridge(new JsBridge.Callback() {
            @Override
            public void onShare(String shareStrId) {
                // In trial mode sharing only shows a toast.
                if (AppConfig.isTrialMode()) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_unsupport_function), Toast.LENGTH_SHORT);
                } else {
                    if (paramter.moment != null) {
                        // A moment opens the moment dialog, posted to the UI thread in case the
                        // bridge calls in on another thread. Without a moment, the generic share
                        // dialog is used.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MomentDialog(activity,
                                        paramter.moment,
                                        false, false).show();
                            }
                        });
                    } else {
                        // When mShareDesc is null or empty, the default description string is
                        // shared instead.
                        ReportDialogHelper.share(getActivity2(),
                                shareStrId,
                                paramter.mShareTitle,
                                !TextUtils.isEmpty(paramter.mShareDesc) ? paramter.mShareDesc : ResourceUtils2.getString(R.string.description_wonderful_news));
                    }
                }
            }

            @Override
            public void onPreview(String imageIdx) {
                // The index arrives as text from the page and is parsed before the image list is
                // checked. Non-numeric text throws NumberFormatException.
                int index = Integer.valueOf(imageIdx);
                if (paramter.mImgs != null) {
                    CustomAttachesActivity.AttachList attachList = new CustomAttachesActivity.AttachList();
                    // Each URL becomes a photo item that also uses the same URL as its thumbnail.
                    // With three images and index "2", the viewer opens on the third one.
                    for (String imgUrl : paramter.mImgs) {
                        CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
                        item.url = imgUrl;
                        item.thumbnailUrl = imgUrl;
                        item.fileType = eFileType.PagePhoto;
                        attachList.addItem(item);
                    }

                    // The viewer's result is ignored.
                    CustomAttachesActivity.startWithBackOption(getActivity2(), index, true, attachList, new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {

                        }
                    });
                }
            }

            @Override
            public void onViewImage(String imageUrl) {
                CustomAttachHelper.showImage(getActivity2(), imageUrl, true);
            }

            @Override
            public void onClose() {
                finish();
            }
        }), "jsdynamicDetail");
    }

    /**
     * webView is null when onCreate finished early.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
