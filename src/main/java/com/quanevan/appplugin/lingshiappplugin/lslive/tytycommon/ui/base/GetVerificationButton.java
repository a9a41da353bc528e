/*
 * Text button that shows a verification-code label and, once started, counts down once per second,
 * showing the resend text with the remaining seconds while it is not clickable. countDown and
 * smsCountDown each repost their own Runnable on mHandler until count reaches 0, then make the
 * button clickable again; smsCountDown also switches text colors. revert stops either chain and
 * posts resetState one second later. Detaching from the window cancels everything.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class GetVerificationButton extends AppCompatTextView {
    private int count;
    /**
     * True while a countdown is showing seconds; the start methods ignore calls while it is set.
     */
    private boolean isBlock;
    /**
     * Set by revert and cleared by each start; while it is set, a pending tick only decrements
     * count and ends the chain.
     */
    private boolean isRevert;
    /**
     * Created without a Looper argument, so it posts to the thread that constructed the view.
     */
    private Handler mHandler = new Handler();
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            GetVerificationButton.this.countDown();
        }
    };
    private Runnable revertDownRunnable = new Runnable() {
        @Override
        public void run() {
            GetVerificationButton.this.resetState();
        }
    };
    private Runnable smsCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            GetVerificationButton.this.smsCountDown();
        }
    };

    public interface Callback {
        void click();
    }

    public GetVerificationButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public GetVerificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GetVerificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void countDown() {
        // Each tick decrements first, so starting at 60 shows 59s at once; a start value of 1
        // restores the button on the first tick, and 0 or less leaves it unchanged.
        int i = this.count - 1;
        this.count = i;
        if (!this.isRevert) {
            if (i > 0) {
                setText(SkinResourcesUtils.getString(AppResources.string.description_cxfs) + "(" + this.count + "s)");
                setClickable(false);
                this.isBlock = true;
                this.mHandler.postDelayed(this.countDownRunnable, 1000);
                return;
            } else if (i == 0) {
                this.isBlock = false;
                setClickable(true);
                setText(SkinResourcesUtils.getString(AppResources.string.description_hqyzm));
                setAlpha(1.0f);
            }
        }
    }

    public void initView() {
        setTypeface(UIUtils.typeface);
        User user = Global.user;
        // The text color depends on whether Global.user is present and available.
        if (user == null || !user.isUserAvailable()) {
            setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_obtain_verification_code));
        } else {
            setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_theme));
        }
        setGravity(Gravity.CENTER);
        setText(SkinResourcesUtils.getString(AppResources.string.description_hqyzm));
    }

    public boolean isBlock() {
        return this.isBlock;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacks(this.countDownRunnable);
            this.mHandler.removeCallbacks(this.revertDownRunnable);
            this.mHandler.removeCallbacks(this.smsCountDownRunnable);
        }
        // Detaching cancels pending ticks and the delayed reset, then resets right away, so no
        // posted callback runs on the detached view.
        resetState();
    }

    public void resetState() {
        this.isBlock = false;
        setAlpha(1.0f);
        setText(SkinResourcesUtils.getString(AppResources.string.description_hqyzm));
        setClickable(true);
    }

    public void revert() {
        this.isRevert = true;
        this.isBlock = false;
        // The countdown chain stops now, and resetState restores the text and
        // clickability one second later.
        this.mHandler.removeCallbacks(this.countDownRunnable);
        this.mHandler.removeCallbacks(this.smsCountDownRunnable);
        this.mHandler.postDelayed(this.revertDownRunnable, 1000);
    }

    public void smsCountDown() {
        int i = this.count - 1;
        this.count = i;
        if (!this.isRevert) {
            if (i > 0) {
                setText(SkinResourcesUtils.getString(AppResources.string.description_cxfs) + "(" + this.count + "s)");
                setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_new_color_assist));
                setClickable(false);
                this.isBlock = true;
                this.mHandler.postDelayed(this.smsCountDownRunnable, 1000);
                return;
            } else if (i == 0) {
                this.isBlock = false;
                setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_theme));
                setClickable(true);
                setText(SkinResourcesUtils.getString(AppResources.string.description_cxfs));
                setAlpha(1.0f);
            }
        }
    }

    /**
     * startCountDown only posts the first tick and leaves isBlock unchanged, so the callback runs
     * exactly when this call was not blocked.
     */
    public void startCountDown(int s, Callback callback) {
        startCountDown(s);
        if (!this.isBlock) {
            callback.click();
        }
    }

    public void startSmsCountDown(int s) {
        if (!this.isBlock) {
            this.isRevert = false;
            this.count = s;
            // Clearing the pending revert and any old tick chain first keeps only one chain
            // running.
            this.mHandler.removeCallbacks(this.revertDownRunnable);
            this.mHandler.removeCallbacks(this.smsCountDownRunnable);
            this.mHandler.post(this.smsCountDownRunnable);
        }
    }

    public void startCountDown(int s) {
        if (!this.isBlock) {
            this.isRevert = false;
            this.count = s;
            this.mHandler.removeCallbacks(this.revertDownRunnable);
            this.mHandler.removeCallbacks(this.countDownRunnable);
            this.mHandler.post(this.countDownRunnable);
        }
    }
}
