/*
 * Runs a web page exercise and returns its outcome to the launching activity. launch passes a
 * serializable Parameter holding the page URL and registers a result callback. onCreate rewrites
 * that URL through ExamUrlUtils, loads it, and installs a bridge named exercise whose listener
 * methods the page calls. Those calls start or stop the shared exercise state, open a share
 * dialog, or finish with a result code and gate ids. submitSuccess is set when the page reports a
 * submission and is copied into every result intent.
 */
package com.quanevan.tyty.inst.ui.word;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.WordShareInfoResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;

import da.WebViewHelper;
import tracker.ClickTracker;

import java.io.Serializable;

import resource.ResourceUtils2;

public class GateActivity extends BaseActivity {

    private Parameter parameter;
    private WebViewHelper webView;
    private boolean submitSuccess;

    /**
     * Launch argument carried through the intent as a Serializable extra; url is replaced by its
     * rebuilt form in onCreate.
     */
    public static class Parameter implements Serializable {
        String url;

        public Parameter(String url) {
            this.url = url;
        }

    }

    /**
     * Leaves without a gate result. The code is RESULT_CANCELED, but the intent still reports
     * whether a submission succeeded, so the caller can tell an exit after submitting from one
     * before.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("kIsSubmitSuccess", submitSuccess);
        getActivity2().setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    public static void launch(BaseActivity activity, Parameter parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, GateActivity.class);
        intent.putExtra("KParameter", parameter);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Finishes with the page's outcome. The ids and crown count arrive as strings and are parsed
     * with Integer.valueOf, which throws NumberFormatException for non-numeric text. The
     * completion handlers pass "-1" as nextGateId.
     */
    public void finishWithGateResult(int resultCode, String curGateId, String crownCount, String nextGateId) {
        Intent intent = new Intent();
        intent.putExtra("kCurGateId", Integer.valueOf(curGateId));
        intent.putExtra("kNextGateId", Integer.valueOf(nextGateId));
        intent.putExtra("kCrownCount", Integer.valueOf(crownCount));
        intent.putExtra("kIsSubmitSuccess", submitSuccess);
        getActivity2().setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parameter = (Parameter) getIntent().getSerializableExtra("KParameter");

        setContentView(R.layout.activity_gate_layout);
        webView = new WebViewHelper(getActivity2(), R.id.layout_examine, R.id.gate_webview, false);

        // The stored URL is replaced with its ExamUrlUtils.buildPlainUrl form, and that form is
        // what gets loaded.
        parameter.url = ExamUrlUtils.buildPlainUrl(parameter.url);
        ClickTracker.loadUrl(webView, parameter.url);
        GateJsBridge rec = new GateJsBridge(new GateJsBridge.Listener() {
            @Override
            public void onStart() {
                // Listener methods are invoked from the page, so work that touches the UI or
                // finishes the activity is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.exerciseState.start();
                    }
                });
            }

            @Override
            public void onShare(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sharing needs a signed-in user; otherwise only a toast is shown and no
                        // request is made.
                        if (!AppContext.appSession.isLoggedIn()) {
                            showToastSafelyRes(R.string.messgae_teacher_wordShare_toast);
                            return;
                        }

                        // This progress indicator is dismissed when the request fails or when the
                        // share dialog closes, so it stays up while the dialog is open.
                        showProgressOnUi();
                        ServiceApi.mediaService.fetchWordShareInfo(new ResponseCallback<WordShareInfoResponse>() {
                            @Override
                            public void onResponse(WordShareInfoResponse result, Exception localError) {
                                if (ResponseChecker2.check(result, localError, ResourceUtils2.getString(R.string.tst_q_qiu))) {

                                    ShareDialog.ShareDialogData data = new ShareDialog.ShareDialogData(result.wordDate, result.wordNum, result.learnDays);
                                    data.setNickName(result.nickName);
                                    data.setPhotoUrl(result.photourl);
                                    data.setShortTitle(result.shortTitle);
                                    data.setTitle(result.title);
                                    data.setWcProgAddQrCodeUrl(result.wcProgAddQrCodeUrl);
                                    data.setAdQrCodeUrl(result.adQrCodeUrl);
                                    data.setTotalWordNum(result.totalWordNum);

                                    ShareDialog dialog = new ShareDialog(getActivity2(), data);
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            dismissLoading();
                                        }
                                    });
                                    dialog.show();

                                } else {
                                    dismissLoading();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onNext(String level, String crown, String id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onNext finishes with code 2 and the page-supplied next gate id.
                        // onCompleted uses code 1 and onComplete uses code 3, both with -1 as the
                        // next id, so the caller tells the three apart by code alone.
                        finishWithGateResult(2, level, crown, id);
                    }
                });
            }

            @Override
            public void onCompleted(String level, String crown) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWithGateResult(1, level, crown, "-1");
                    }
                });
            }

            @Override
            public void onReady() {

            }

            @Override
            public void onSubmitted() {
                // Only records the flag; no result is sent until one of the finishing calls runs.
                submitSuccess = true;
            }

            @Override
            public void onExit() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResultAndFinish();
                    }
                });
            }

            @Override
            public void onComplete(final String level, final String crown) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWithGateResult(3, level, crown, "-1");
                    }
                });
            }

            @Override
            public void onStop() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.exerciseState.stop();
                    }
                });
            }
        });
        webView.addBridge(rec, "exercise");
    }


    @Override
    protected void onDestroy() {
        if (null != webView) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != webView && null != webView.getWebView()) {
                // When the helper reports that it handles back itself, the default key handling
                // runs. Otherwise the page's androidTrunBack script is invoked and the key is
                // consumed, leaving the page to exit through the bridge.
                if (webView.handlesBack) {
                    return super.onKeyDown(keyCode, event);
                }
                ClickTracker.loadUrl(webView.getWebView(), "javascript:androidTrunBack()");
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
