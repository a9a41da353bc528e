/*
 * Shows a full-screen reward popup whose text and confirm image depend on whether this is the
 * first reward and whether a daily limit was exceeded. The constructor stores the flags and then
 * inflates and fills the view at once. When the dialog is enabled, a Lottie animation is posted to
 * the main thread, played once, and then looped over its second half. Otherwise the window
 * dismisses itself and show() does nothing. Message 93 is sent with false when the view is built
 * and with true when the user confirms.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;

public class RewardPopupwindow extends PopupWindow {
    private Activity mActivity;
    private eContentType mContentType;


    private int mScreenWidth;
    private int mScreenHeight;


    private View mParentView;

    private RelativeLayout mMainView;
    private AutoConstraintLayout mDialogView;
    private TextView mRewardInfoViw;
    private ImageView mConfirmCFB;

    private boolean mIsFirstTime;
    private boolean mExceedDayLimit;
    private boolean mShowStar;

    /**
     * Delegates with a null content type.
     */
    public RewardPopupwindow(Activity activity, boolean isFirstTime, boolean showDialog, boolean showStar, boolean exceedDayLimit) {
        this(activity, null, isFirstTime, showDialog, showStar,exceedDayLimit);
    }

    public RewardPopupwindow(Activity activity, eContentType contentType, boolean isFirstTime, boolean showDialog, boolean showStar, boolean exceedDayLimit) {
        // All flags are assigned before addContentView, because initView and cancelFlowerView read
        // mIsFirstTime, mExceedDayLimit and mShowDialog while the object is still being
        // constructed.
        mIsFirstTime = isFirstTime;
        mExceedDayLimit = exceedDayLimit;
        mShowStar= showStar;
        mShowDialog = showDialog;
        mActivity = activity;

        mContentType = contentType;
        addContentView();
    }


    private void addContentView() {
        // The layout is inflated with no parent, and the popup is then sized to MATCH_PARENT in
        // both directions so it covers the whole window.
        mParentView = mActivity.getLayoutInflater().inflate(R.layout.activity_reward, null);
        setContentView(mParentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
    }

    /**
     * Ensures the half-range infinite loop is configured and started only on the first animation
     * end event.
     */
    private boolean hasLoopStarted = false;

    private boolean mShowDialog;

    /**
     * Called from initView during construction, so the else branch dismisses a popup that was
     * never shown. The animation work is posted to the main-thread handler, so it runs later on
     * the main thread instead of inside the constructor.
     */
    private void cancelFlowerView() {
        if (mShowDialog) {
            Global.var.mainthreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    final LottieAnimationView lottieView = (LottieAnimationView) findViewById(R.id.lottieView);
                    // A repeat count of 0 plays the full animation once, and its end triggers the
                    // listener added below.
                    lottieView.setRepeatCount(0);
                    lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (!hasLoopStarted) {
                                hasLoopStarted = true;
                                // Limits playback to progress 0.5 to 1.0 and repeats it forever,
                                // so the first half plays once and only the second half loops.
                                lottieView.setMinAndMaxProgress(0.5f, 1.0f);
                                lottieView.setRepeatCount(LottieDrawable.INFINITE);
                                lottieView.playAnimation();
                            }
                        }
                    });
                    lottieView.playAnimation();
                    mDialogView.setVisibility(View.VISIBLE);
                    // For a first reward, a sound plays 40 ms after the animation starts.
                    if(mIsFirstTime){
                        Global.var.mainthreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Global.mSoundpoolUtil.playSxx();
                            }
                        },40);
                    }
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * PopupWindow has no findViewById, so lookups go through the inflated root. This works only
     * after addContentView has set mParentView.
     */
    private View findViewById(int id) {
        return mParentView.findViewById(id);
    }

    private void initView() {
        mMainView = (RelativeLayout) findViewById(R.id.reward_view_main);

        mDialogView = (AutoConstraintLayout) findViewById(R.id.reward_view_dialog);

        mRewardInfoViw = (TextView) findViewById(R.id.reward_info_tv);
        mConfirmCFB = (ImageView) findViewById(R.id.reward_view_confirm);
        mConfirmCFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹框
                dismiss();

                Global.var.messageHandler.sendMessage(93, true);
            }
        });

        // The first-time text formats the string resource with 10 and passes the substring "10"
        // and the ls_color_red color to SpannableStringHelper, which decorates that part of the
        // text.
        if (mIsFirstTime) {
            SpannableString reward = SpannableStringHelper.decorateColorSubString(String.format(SkinResourcesUtils.getString(R.string.description_gxnhddxhh_s), 10).toString(), String.valueOf(10), SkinResourcesUtils.getColor(R.color.ls_color_red));
            mRewardInfoViw.setText(reward);
            SkinResourcesUtils.setImageResource(mConfirmCFB, R.drawable.ls_reward_kxsx);
        } else {
            // Later rewards choose between two texts based on mExceedDayLimit and use the
            // ls_reward_comfrom confirm image.
            if (mExceedDayLimit) {
                mRewardInfoViw.setText(SkinResourcesUtils.getString(R.string.description_jrhhydsx));
            } else {
                mRewardInfoViw.setText(SkinResourcesUtils.getString(R.string.description_bzpnyjhdghh));
            }
            SkinResourcesUtils.setImageResource(mConfirmCFB, R.drawable.ls_reward_comfrom);
        }
        cancelFlowerView();


        // Sent after cancelFlowerView with false. The confirm click sends the same code with true.
        Global.var.messageHandler.sendMessage(93, false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show() {
        // Returns without showing when the dialog is disabled, which matches the dismiss in
        // cancelFlowerView.
        if (!mShowDialog) {
            return;
        }
        // mMainView serves as the anchor for the window token. NO_GRAVITY with offset 0,0 places
        // the full-screen popup at the top-left corner.
        showAtLocation(mMainView, Gravity.NO_GRAVITY, 0, 0);
    }
}
