/*
 * Shows a login QR code on this device and waits for another signed-in device to scan and approve
 * it. loadQrCode asks the server for a new code, draws its key as a QR image and starts
 * pollStatus. pollStatus checks the expiry locally, then fetches the code's status and reacts to
 * it. While the status is create or waiting it re-polls every 500 ms through StatusPollHandler. On
 * expired it shows the refresh controls, on cancel it requests a new code, and on done it logs in
 * with the key. Back and cancel paths mark the code expired on the server and clear the key, which
 * stops any further poll.
 */
package com.quanevan.tyty.inst.activity;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.scanCode.model.QRCodeInfo;
import com.quanevan.service.scanCode.model.eQrCodeStatus;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.scanning.ZXingUtils;

import java.lang.ref.WeakReference;

import tracker.ClickTracker;

import resource.ResourceUtils2;

public class ScanCodeToLoginActivity extends BaseActivity {
    private ImageView refreshButton;
    private ImageView guideView;
    private ImageView photoView;
    private ImageView codeView;
    private View invalidView;
    private TextView invalidTextView;
    private AutoLinearLayout codeTipLayout;
    private AutoConstraintLayout createLayout;
    private AutoLinearLayout successLayout;
    private AutoRelativeLayout backLayout;

    /**
     * Set by each successful loadQrCode and cleared by cancelLogin. pollStatus stops while it is
     * null.
     */
    private String qrCodeKey;
    private String targetClassName;
    private TitleBarHelper loginManager;
    private String loginAction = "";

    /**
     * Server-given expiry of the current code, compared in pollStatus against the current time
     * minus one second.
     */
    private long expiryTime;

    /**
     * Each message re-runs pollStatus with the activity's current key and expiry, so after a
     * refresh the loop moves on to the new code.
     */
    private static class StatusPollHandler extends Handler {
        private WeakReference<ScanCodeToLoginActivity> activityRef;

        StatusPollHandler(ScanCodeToLoginActivity scanCodeToLoginActivity) {
            this.activityRef = new WeakReference<>(scanCodeToLoginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScanCodeToLoginActivity scanCodeToLoginActivity = activityRef.get();
            if (scanCodeToLoginActivity != null) {
                scanCodeToLoginActivity.pollStatus(scanCodeToLoginActivity.qrCodeKey, scanCodeToLoginActivity.expiryTime);
            }
            super.handleMessage(msg);
        }
    }

    private StatusPollHandler pollHandler = new StatusPollHandler(this);

    /**
     * On success this resets the views to the active code state and starts polling. On failure
     * only the loading indicator is dismissed.
     */
    private void loadQrCode() {
        showProgressOnUi();
        ServiceApi.scanCodeService.createCode(new ResponseCallback<QRCodeInfo>() {
            @Override
            public void onResponse(QRCodeInfo qrCodeInfo, Exception e) {
                dismissLoading();
                if (qrCodeInfo != null && qrCodeInfo.getQrCode() != null) {
                    codeView.setVisibility(View.VISIBLE);
                    guideView.setVisibility(View.VISIBLE);
                    codeTipLayout.setVisibility(View.VISIBLE);
                    invalidView.setVisibility(View.GONE);
                    invalidTextView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    codeView.setImageBitmap(ZXingUtils.createQRImage(qrCodeInfo.getQrCode().getQrCodeKey(), null));
                    qrCodeKey = qrCodeInfo.getQrCode().getQrCodeKey();
                    expiryTime = qrCodeInfo.getQrCode().getExpiryTime();
                    // The first poll runs at once; later ones come from handler messages 500 ms
                    // apart.
                    pollStatus(qrCodeKey, expiryTime);
                }
            }
        });
    }

    private void pollStatus(String qrCodeKey, long expiryTime) {
        // This tests the field, not the argument, so a poll message still pending after
        // cancelLogin cleared the key exits here.
        if (this.qrCodeKey == null) return;
        long currentTime = System.currentTimeMillis();
        long serviceTime = currentTime - 1000;

        // The local expiry check avoids a request. With expiry 20_000 and now 21_000 the threshold
        // is 20_000, which equals the expiry, so the code is shown as invalid and polling stops
        // until refresh is tapped.
        if (expiryTime <= serviceTime) {
            codeView.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.GONE);
            codeTipLayout.setVisibility(View.GONE);
            invalidView.setVisibility(View.VISIBLE);
            invalidTextView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            return;
        }
        ServiceApi.scanCodeService.getCodeInfo(qrCodeKey, new ResponseCallback<QRCodeInfo>() {
            @Override
            public void onResponse(QRCodeInfo qrCodeInfo, Exception e) {
                // A failed request is retried at the next tick. Any other missing response schedules
                // no further poll.
                if (qrCodeInfo == null || qrCodeInfo.getQrCode() == null) {
                    // A request that fails with an exception is retried at the next tick. A null
                    // response without an exception schedules no further poll.
                    if (e != null) {
                        pollHandler.sendEmptyMessageDelayed(0, 500);
                    }
                    return;
                }

                AppConfig.imageLoader.displayImage(qrCodeInfo.getQrCode().getPhotourl(), photoView);
                // Only create and waiting re-schedule a poll. Expired and done end the loop, and
                // cancel restarts it through loadQrCode with a new code.
                if (qrCodeInfo.getQrCode().getQrCodeStatus() == eQrCodeStatus.create) {
                    pollHandler.sendEmptyMessageDelayed(0, 500);
                } else if (qrCodeInfo.getQrCode().getQrCodeStatus() == eQrCodeStatus.expired) {
                    codeView.setVisibility(View.VISIBLE);
                    guideView.setVisibility(View.GONE);
                    codeTipLayout.setVisibility(View.GONE);
                    invalidView.setVisibility(View.VISIBLE);
                    invalidTextView.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                } else if (qrCodeInfo.getQrCode().getQrCodeStatus() == eQrCodeStatus.waiting) {
                    // Waiting means the other device has scanned but not yet approved, so the
                    // success layout replaces the code layout while polling goes on.
                    createLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    pollHandler.sendEmptyMessageDelayed(0, 500);
                } else if (qrCodeInfo.getQrCode().getQrCodeStatus() == eQrCodeStatus.cancel) {
                    // After a cancel on the scanning device, the code layout is restored and a
                    // fresh code replaces the old one.
                    successLayout.setVisibility(View.GONE);
                    createLayout.setVisibility(View.VISIBLE);
                    loadQrCode();
                } else if (qrCodeInfo.getQrCode().getQrCodeStatus() == eQrCodeStatus.done) {
                    loginManager.loginWithCode(qrCodeKey);
                }
            }
        });
    }

    /**
     * Only the login action is passed here, so onCreate reads a null targetClassName when the
     * screen is launched this way.
     */
    public static void start(BaseActivity context, String loginAction) {
        Intent intent = new Intent(context, ScanCodeToLoginActivity.class);
        intent.putExtra("login_action_key", loginAction);
        context.startActivity(intent);
    }


    /**
     * The code is reported as expired rather than cancelled. The key and expiry are cleared and
     * the screen closes whatever the server answered, and a toast appears only on an explicit
     * failure.
     */
    public void cancelLogin(String qrCodeKey) {
        showProgressOnUi();
        ServiceApi.scanCodeService.updateStatus(qrCodeKey, eQrCodeStatus.expired, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                if (baseResponse != null && !baseResponse.isSucess()) {
                    ToastUtils.show(ScanCodeToLoginActivity.this, baseResponse.message);
                }
                dismissLoading();
                // Clearing the key makes any poll still in flight return early at its first check.
                ScanCodeToLoginActivity.this.qrCodeKey = null;
                expiryTime = 0;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(qrCodeKey)) {
            finish();
        } else {
            cancelLogin(qrCodeKey);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_to_login);
        // Both extras are handed to loginManager.init so that the done status can later log in
        // through it.
        targetClassName = getIntent().getStringExtra("targetClassName");
        loginAction = getIntent().getStringExtra("login_action_key");
        loginManager = new TitleBarHelper(getActivity2());
        loginManager.init(targetClassName, loginAction);
        photoView = findViewTyped(R.id.iv_user_photo);
        backLayout = findViewTyped(R.id.user_back_parent);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (TextUtils.isEmpty(qrCodeKey)) {
                    finish();
                } else {
                    cancelLogin(qrCodeKey);
                }
            }
        });
        guideView = findViewTyped(R.id.iv_guide);
        ResourceUtils2.setImage(guideView, AppConfig.isNewStyle() ? R.drawable.icon_sacnning_guide : R.drawable.icon_sacnning_guide_old);
        codeView = findViewTyped(R.id.iv_code);
        invalidView = findViewTyped(R.id.view_invalid);
        invalidTextView = findViewTyped(R.id.tv_code_invalid);
        refreshButton = findViewTyped(R.id.iv_refresh_code);
        codeTipLayout = findViewTyped(R.id.ll_code_tip);
        createLayout = findViewTyped(R.id.cl_code_create);
        successLayout = findViewTyped(R.id.cl_code_success);
        // The refresh listener below is set after loading starts. That is harmless because the
        // refresh button stays hidden until a code is shown as expired.
        loadQrCode();
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                loadQrCode();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes any pending poll message so pollStatus is not scheduled again after the
        // activity is destroyed.
        pollHandler.removeCallbacksAndMessages(null);
    }
}
