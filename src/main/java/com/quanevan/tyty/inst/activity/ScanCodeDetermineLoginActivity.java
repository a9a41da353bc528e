/*
 * Shows the confirmation screen on the device that scanned a login QR code, where the signed-in
 * user approves or cancels a sign-in elsewhere. onCreate reads the code key from the intent and
 * loadCode fetches the code's details and shows the target device type. If the code is still
 * waiting, it reports waiting back to the server and starts a once-per-second expiry check on
 * CountdownHandler. The authorize button reports done and the cancel, back and back-press paths
 * report cancel, each through updateStatus. Once showInvalid sets codeInvalid, the authorize
 * button starts a new scan instead.
 */
package com.quanevan.tyty.inst.activity;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.scanCode.model.CodeInfo;
import com.quanevan.service.scanCode.model.QRCodeContent;
import com.quanevan.service.scanCode.model.QRCodeInfo;
import com.quanevan.service.scanCode.model.eQrCodeStatus;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.RecordUiListener;
import com.quanevan.tyty.qpinst.activity.ScanCodeDetermineLoginActivityPort;

import d7.FirstRunChecker;

import java.lang.ref.WeakReference;

import tracker.ClickTracker;

import resource.ResourceUtils2;

public class ScanCodeDetermineLoginActivity extends BaseActivity {
    private ColorFiltImageView backButton;
    private TextView deviceText, errorText, userNameText;
    private RoundImageView photoView;
    private ColorFiltButton authorizeButton;
    private ColorFilterTextView cancelView;

    private RecordUiListener loginHelper;
    /**
     * Stays null until loadCode gets a successful response, and the authorize tap does nothing
     * while it is null.
     */
    private CodeInfo codeInfo;
    //从外部获取codeKey
    private String codeKey;
    //判断此二维码是否已经失效
    private boolean codeInvalid;
    /**
     * Drives the expiry countdown: each message runs checkExpiry, and checkExpiry posts the next
     * message, so one message is pending at a time while the loop runs.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<ScanCodeDetermineLoginActivity> activityRef;

        CountdownHandler(ScanCodeDetermineLoginActivity scanCodeDetermineLoginActivity) {
            this.activityRef = new WeakReference<>(scanCodeDetermineLoginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference keeps a delayed message from holding the activity in memory, and
            // a message that arrives after the activity is collected is dropped.
            ScanCodeDetermineLoginActivity scanCodeDetermineLoginActivity = activityRef.get();
            if (scanCodeDetermineLoginActivity != null) {
                scanCodeDetermineLoginActivity.checkExpiry();
            }
            super.handleMessage(msg);
        }
    }

    private CountdownHandler refreshHandler = new CountdownHandler(this);

    /**
     * A code counts as expired only once its expiry time is at least one second in the past. With
     * expiry 10_000 and now 10_500 the threshold is 9_500, so the check runs again a second later;
     * at now 11_000 the threshold is 10_000, which equals the expiry, so showInvalid runs and the
     * loop stops.
     */
    public void checkExpiry() {
        long currentTime = System.currentTimeMillis();
        long expiryTime = currentTime - 1000;
        if (codeInfo.getExpiryTime() <= expiryTime) {
            showInvalid();
        } else {
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Chooses the device description from the code's device type: PC and Mallbackstage share one
     * text, PC_Live and MAC share another, and every other type gets the new-device text. A null
     * content leaves the text unchanged.
     */
    public void showDeviceType(QRCodeContent qrCodeContentBean) {
        if (qrCodeContentBean == null) return;
        switch (qrCodeContentBean.getDeviceType()) {
            case PC:
            case Mallbackstage:
                deviceText.setText(ResourceUtils2.getString(R.string.description_login_to_web));
                break;
            case PC_Live:
            case MAC:
                deviceText.setText(ResourceUtils2.getString(R.string.description_login_to_pc));
                break;
            default:
                deviceText.setText(ResourceUtils2.getString(R.string.description_login_to_new_device));
                break;
        }
    }

    /**
     * Opens the portrait or landscape variant of this screen and delivers its result through the
     * callback.
     */
    public static void startWithKey(BaseActivity activity, String codeKey, ActivityLauncher.ActivityResultCallback callback) {
        Class targetCls = FirstRunChecker.isPortrait(activity) ? ScanCodeDetermineLoginActivityPort.class : ScanCodeDetermineLoginActivity.class;
        Intent intent = new Intent(activity, targetCls);
        // An empty key is left out of the intent, so onCreate reads null and shows the invalid
        // state without calling the server.
        if (!TextUtils.isEmpty(codeKey)) {
            intent.putExtra("codeKey", codeKey);
        }
        activity.startActivityWithCallback(intent, callback);
    }

    public static void startWithoutKey(BaseActivity activity, ActivityLauncher.ActivityResultCallback callback) {
        startWithKey(activity, null, callback);
    }

    /**
     * With no key there is nothing to cancel on the server, so the screen just closes; otherwise
     * cancelLogin reports cancel and then closes.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(codeKey)) {
            finish();
        } else {
            cancelLogin(codeKey);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new RecordUiListener(this);
        // This must be read before the views are wired, because the click listeners and the
        // load-or-invalid choice below all use it.
        codeKey = getIntent().getStringExtra("codeKey");
        setContentView(layoutResId());
        photoView = findViewTyped(R.id.iv_user_photo);
        AppConfig.imageLoader.displayImage(AppConfig.AppSession.profile.photourl, photoView);
        backButton = findViewTyped(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // An invalid code is not reported as cancelled; the screen simply closes.
                if (codeInvalid) {
                    finish();
                } else {
                    cancelLogin(codeKey);
                }
            }
        });
        deviceText = findViewTyped(R.id.tv_device);
        errorText = findViewTyped(R.id.tv_error);
        userNameText = findViewTyped(R.id.tv_user_name);
        userNameText.setText(AppConfig.AppSession.profile.nickname);
        authorizeButton = findViewTyped(R.id.cfb_authorized_login);
        authorizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // In the invalid state the button reads as scan again. It opens a new scan and
                // closes this screen when that scan returns a result.
                if (codeInvalid) {
                    loginHelper.startScanCode(new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, Intent resIntent) {
                            finish();
                        }
                    });
                    return;
                }
                if (codeInfo == null) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                long expiryTime = currentTime - 1000;
                // This applies the same one-second rule as checkExpiry, so a code that expires
                // between ticks is still caught at tap time.
                if (codeInfo.getExpiryTime() <= expiryTime) {
                    ToastUtils.show(ScanCodeDetermineLoginActivity.this, ResourceUtils2.getString(R.string.description_scan_code_invalid));
                    showInvalid();
                } else
                    confirmLogin(codeKey);
            }
        });
        cancelView = findViewTyped(R.id.cftv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                cancelLogin(codeKey);
            }
        });
        // Without a key the screen opens straight into the invalid state, and the error text comes
        // from the OtherCode or OtherGroup extras.
        if (codeKey != null) {
            loadCode(codeKey);
        } else {
            showInvalid();
        }
    }

    protected int layoutResId() {
        return R.layout.activity_scan_code_determine_login_inst;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops any pending countdown message so checkExpiry cannot run against a destroyed
        // activity.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    private void loadCode(String codeKey) {
        ServiceApi.scanCodeService.getCodeInfo(codeKey, new ResponseCallback<QRCodeInfo>() {
            @Override
            public void onResponse(QRCodeInfo qrCodeInfo, Exception e) {
                // If the request fails or returns no code, nothing on screen changes and codeInfo
                // stays null.
                if (qrCodeInfo != null && qrCodeInfo.isSucess() && qrCodeInfo.getQrCode() != null) {
                    codeInfo = qrCodeInfo.getQrCode();
                    //无论什么状态都显示加载到的信息
                    showDeviceType(codeInfo.getQrCodeContentBean());

                    // Only a waiting code can be approved. The waiting status is sent back first,
                    // and the countdown starts only after the server accepts it.
                    if (codeInfo.getQrCodeStatus() == eQrCodeStatus.waiting) {
                        ServiceApi.scanCodeService.updateStatus(codeKey, eQrCodeStatus.waiting, new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse baseResponse, Exception e) {
                                if (baseResponse != null && baseResponse.isSucess()) {
                                    //初始化倒计时
                                    checkExpiry();
                                } else {
                                    if (baseResponse != null) {
                                        showError(baseResponse.message);
                                    } else {
                                        // A null response, as after a failed request, is treated
                                        // as an invalid code rather than an error with a message.
                                        showInvalid();
                                    }
                                }
                            }
                        });

                    } else {
                        // For any status other than waiting, the response's own message is shown
                        // as an error.
                        showError(qrCodeInfo.message);
                    }

                }
            }
        });
    }

    /**
     * This marks the code invalid for every later tap and turns the authorize button into a rescan
     * button. The error text takes the OtherCode tip first, then the OtherGroup tip, then the
     * generic invalid text.
     */
    public void showInvalid() {
        codeInvalid = true;
        cancelView.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.VISIBLE);
        authorizeButton.setText(ResourceUtils2.getString(R.string.description_again_scan_code));
        if (getIntent().getBooleanExtra("OtherCode", false))
            ResourceUtils2.setText(errorText, R.string.description_scan_code_error_tip);
        else if (getIntent().getBooleanExtra("OtherGroup", false))
            ResourceUtils2.setText(errorText, R.string.description_scan_code_user_tip);
        else
            ResourceUtils2.setText(errorText, R.string.description_scan_code_invalid);
    }


    /**
     * Unlike showInvalid, this leaves codeInvalid unchanged and hides the device text. The back
     * button therefore still reports cancel, and an authorize tap still goes through the expiry
     * check.
     */
    public void showError(String message) {
        authorizeButton.setText(ResourceUtils2.getString(R.string.description_again_scan_code));
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        deviceText.setVisibility(View.INVISIBLE);
        ToastUtils.show(this, message);
    }

    /**
     * The null check reads the field, not the parameter. Every caller passes that same field, and
     * a null key closes the screen without a request.
     */
    private void cancelLogin(String key) {
        if (codeKey == null) {
            finish();
            return;
        }
        showProgressOnUi();
        ServiceApi.scanCodeService.updateStatus(key, eQrCodeStatus.cancel, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                dismissLoading();
                // A toast appears only when the server answers with a failure. A null response and
                // a success both go straight on to close the screen.
                if (baseResponse != null && !baseResponse.isSucess()) {
                    ToastUtils.show(ScanCodeDetermineLoginActivity.this, baseResponse.message);
                }
                // Result code 1003 is set whatever the server answered, so the caller's callback
                // receives it on every cancel that reaches the server.
                setResult(1003);
                finish();
            }
        });
    }

    /**
     * On success the screen closes with no result set. A failure with a response shows its
     * message, and a null response shows the invalid state.
     */
    private void confirmLogin(String codeKey) {
        showProgressOnUi();
        ServiceApi.scanCodeService.updateStatus(codeKey, eQrCodeStatus.done, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                dismissLoading();
                if (baseResponse != null && baseResponse.isSucess()) {
                    finish();
                } else {
                    if(baseResponse != null){
                        showError(baseResponse.message);
                    }else{
                        showInvalid();
                    }
                }
            }
        });
    }

    /**
     * Opens the screen without a key but with OtherCode set, so it goes straight into the invalid
     * state with the OtherCode tip.
     */
    public static void startForCode(BaseActivity activity, ActivityLauncher.ActivityResultCallback callback) {
        Class targetCls = FirstRunChecker.isPortrait(activity) ? ScanCodeDetermineLoginActivityPort.class : ScanCodeDetermineLoginActivity.class;
        Intent intent = new Intent(activity, targetCls);
        intent.putExtra("OtherCode", true);
        activity.startActivityWithCallback(intent, callback);

    }

    /**
     * Like startForCode, but OtherGroup selects the OtherGroup tip.
     */
    public static void startForGroup(BaseActivity activity, ActivityLauncher.ActivityResultCallback callback) {
        Class targetCls = FirstRunChecker.isPortrait(activity) ? ScanCodeDetermineLoginActivityPort.class : ScanCodeDetermineLoginActivity.class;
        Intent intent = new Intent(activity, targetCls);
        intent.putExtra("OtherGroup", true);
        activity.startActivityWithCallback(intent, callback);
    }
}
