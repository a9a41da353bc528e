/*
 * Hosts an event web page whose URL arrives in the "event_center_url" extra, with a back button
 * that closes the screen and a confirmation to leave when the page fails to load. onCreate must
 * call initViews first, because that creates webView and registers the bridge listener before the
 * URL is loaded. The bridge listener has two public entry points. onReportData asks the share
 * service for a clock record for the current month and shows it in a report dialog. onShareClicked
 * checks the WeChat client and then opens a scheme URL, a mall page or a parent QR code dialog.
 * The web view is destroyed in onDestroy.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.ParentQRCodelResponse;
import com.quanevan.service.social.model.SShareStudyClockRecord;
import com.quanevan.service.social.model.ShareStudyClockRecordResponse;
import com.quanevan.service.social.model.WechatProgShemeUrlResponse;
import com.quanevan.service.social.model.gson_ParentQrCodeArgu;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import da.RecyclerAdapterCallback;
import da.WebViewHelper;

import java.util.Calendar;
import java.util.Map;

import qrcode.QrCodeDialog;

import n1.ClickTracker;

import dialog.ConfirmDialog2;

import w9.ReportDialogHelper;

import xp.ResourceUtils2;

public class StudyCjActivity extends BaseActivity {

    private ImageView     backButton;
    private WebViewHelper webView;
    private String eventCenterUrl;

    /**
     * Static wrapper so the anonymous error listener can open the exit confirmation on a given
     * activity.
     */
    static void promptExit(StudyCjActivity activity) {
        activity.showExitDialog();
    }

    /**
     * Name under which the bridge listener is registered on the web view in setupWebBridge.
     */
    private final String webTag = "reportWebAndroid";

    /**
     * Confirming the dialog finishes this activity; no negative action is set here, so declining
     * only closes the dialog.
     */
    private void showExitDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.activity);
        confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_bqnfwdymccl));
        addObject(confirmDialog);
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.dl_ok), new ConfirmDialog2.OnViewClickListener() {
            public void onClick(View contentView) {
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * The only place that puts "event_center_url" into the Intent, so onCreate depends on starting
     * the screen through here.
     */
    public static void launch(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, StudyCjActivity.class);
        intent.putExtra("event_center_url", url);
        activity.startActivity(intent);
    }

    private void initViews() {
        (backButton = (ImageView) findViewTyped(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });
        // webView must exist before setupWebBridge, loadUrl and setListener use it, which is why
        // initViews runs before those calls in onCreate.
        webView = new WebViewHelper(activity, R.id.web_view_parent, R.id.web_view_content);
        setupWebBridge();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.setContentView(R.layout.study_cj_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when no extras were put, so this activity needs the extra that
        // launch always sets.
        eventCenterUrl = bundle.getString("event_center_url");
        initViews();
        // With an empty or null URL nothing is loaded and no error listener is attached; the
        // screen then shows only the back button.
        if (!TextUtils.isEmpty(eventCenterUrl)) {
            ClickTracker.loadUrl(webView, eventCenterUrl);
            setupWebErrorHandler();
        }
    }

    private void setupWebErrorHandler() {
        webView.setListener(new WebViewHelper.WebViewListener() {
            public void onReceivedError(int errorCode, String description) {
                // Any load error reported by the helper opens the leave confirmation instead of
                // leaving a broken page on screen.
                StudyCjActivity.promptExit(StudyCjActivity.this);
            }
        });
    }

    private void setupWebBridge() {
        // Only onReportData and onShareClicked are public here; the private helpers are reached
        // only from those callbacks.
        webView.addBridge(new RecyclerAdapterCallback(new RecyclerAdapterCallback.Listener() {
            private void onSchemeUrlResult(WechatProgShemeUrlResponse response, Exception exception) {
                // The loading indicator is dismissed first so it is cleared even when the response
                // is missing.
                getActivity2().dismissLoading();
                if (null == response) return;
                // A missing data object or an empty schemeUrl ends the flow silently, with no
                // message to the user.
                if (null == response.data || TextUtils.isEmpty(response.data.schemeUrl)) return;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(response.data.schemeUrl));
                // The scheme URL is opened as an ACTION_VIEW intent; its result goes to
                // onSchemeResult, which ignores it.
                startActivityWithCallback(intent, (resultCode, data) -> onSchemeResult(resultCode, data));
            }

            private void onClientValidChecked(Boolean isValid) {
                UserConfig userConfig;
                if (isValid) {
                    // A valid client on a device that is not a pad, not restricted and not in
                    // parent mode gets the scheme URL, tagged "achv". Every other valid case falls
                    // to the parent QR code request below.
                    if (!AppConfig.isPad() && !AppConfig.isRestricted() && !AppConfig.isParent()) {
                        getActivity2().showProgressOnUi();
                        ServiceApi.userService.getWechatSchemeUrl(AppConfig.appSession.institution.code, AppConfig.session.userConfig.institutionCode, (userConfig = GlobalConfig.session.account).serverIdUser, "achv", userConfig.token, (resp, e) -> onSchemeUrlResult(resp, e));
                    } else {
                        gson_ParentQrCodeArgu.Data argu = new gson_ParentQrCodeArgu.Data();
                        argu.token = GlobalConfig.session.account.token;
                        getActivity2().showProgressOnUi();
                        ServiceApi.userService.getParentQrCode(AppConfig.appSession.institution.code, GlobalConfig.session.account.serverIdUser, "achv", AppConfig.session.userConfig.institutionCode, argu, new ResponseCallback<ParentQRCodelResponse>() {
                            public void onResponse(ParentQRCodelResponse response, Exception e) {
                                getActivity2().dismissLoading();
                                // Both a null response and a null data object skip the dialog; the
                                // error argument e is not inspected.
                                if (null == response || null == response.data) return;
                                QrCodeDialog dialog = new QrCodeDialog(StudyCjActivity.this.getActivity2(), response.data.url);
                                dialog.show();
                            }
                        });
                    }
                } else if (!AppConfig.isPad() && !AppConfig.isRestricted() && !AppConfig.isParent()) {
                    String mURL = MallActivity.buildSchoolUrl("index");
                    MallActivity.startH(getActivity2(), ResourceUtils2.getString(R.string.button_parent_communication_small_routine), mURL, "index", (resultCode, data) -> onMallResult(resultCode, data));
                } else {
                    gson_ParentQrCodeArgu.Data argu = new gson_ParentQrCodeArgu.Data();
                    argu.token = GlobalConfig.session.account.token;
                    getActivity2().showProgressOnUi();
                    ServiceApi.userService.getParentQrCode(AppConfig.appSession.institution.code, GlobalConfig.session.account.serverIdUser, "achv", AppConfig.session.userConfig.institutionCode, argu, new ResponseCallback<ParentQRCodelResponse>() {
                        public void onResponse(ParentQRCodelResponse response, Exception e) {
                            getActivity2().dismissLoading();
                            if (null == response || null == response.data) return;
                            QrCodeDialog dialog = new QrCodeDialog(StudyCjActivity.this.getActivity2(), response.data.url);
                            dialog.show();
                        }
                    });
                }
            }

            private static void onMallResult(int resultCode, Intent data) {
            }

            // data is read as a JSON object of string pairs. If parsing throws, all three values
            // stay "". A key missing from valid JSON comes back from get as null instead, so
            // {"reportType":"x"} gives reportType "x" and null start and end dates.
            public void onReportData(String data) {
                Map<String, String> extras;
                String reportType = "";
                String startDate = "";
                String endDate = "";
                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    extras = gson.fromJson(data, type);
                    reportType = extras.get("reportType");
                    startDate = extras.get("startDate");
                    endDate = extras.get("endDate");
                } catch (Exception e) {
                }
                // 取点击时的当前日期
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH) + 1; // 月份从0开始
                
                getActivity2().showProgressOnUi();
                // Year and month are sent as plain numbers in text, so the fourth month goes out
                // as "4", not "04".
                ServiceApi.shareService.getShareClockRecord(AppConfig.appSession.userInfo.userId, String.valueOf(currentYear), String.valueOf(currentMonth), reportType, startDate, endDate, new ResponseCallback<ShareStudyClockRecordResponse>() {
                    public void onResponse(ShareStudyClockRecordResponse response, Exception e) {
                        getActivity2().dismissLoading();
                        // When the response fails the check, the method returns and no report
                        // dialog is shown.
                        if (!ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_get_share_clock_record))) {
                            return;
                        }
                        BaseActivity activity = getActivity2();
                        SShareStudyClockRecord dataInfo = response.dataInfo;
                        // The dialog gets the record's id, title, description and snapshot URL
                        // plus the response's own id.
                        ReportDialogHelper.showReport(activity, dataInfo.id, dataInfo.title, dataInfo.description, dataInfo.snapshotUrl, response.id);
                    }
                });
            }

            private static void onSchemeResult(int resultCode, Intent data) {
            }

            public void onShareClicked(String data) {
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                // The WeChat platform reports asynchronously whether its client is valid; all
                // share routing happens in onClientValidChecked.
                platform.isClientValid(valid -> onClientValidChecked(valid));
            }
        }), webTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view helper is destroyed after the base class finishes its own teardown.
        webView.destroy();
    }
}
