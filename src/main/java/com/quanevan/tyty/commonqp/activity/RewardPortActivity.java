/*
 * Shows a reward message picked from intent flags, followed by an optional tip dialog. On start,
 * the screen either shows the dialog at once or goes through dismissReward, which shows the dialog
 * or finishes. Event 93 is dispatched with false when the dialog appears and with true when the
 * screen closes. Tapping the main view reruns dismissReward, and the confirm button closes the
 * screen.
 */
package com.quanevan.tyty.commonqp.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;

import java.util.Timer;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import textstyle.SpanUtils;
import textstyle.FontUtils;

public class RewardPortActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate.
     */
    public static String firstTimeKey = "kIsFirstTime";
    public static String showDialogKey = "kShowDialog";
    public static String showStarKey = "kShowStar";
    public static String exceedDayLimitKey = "kExceedDayLimit";

    public static String noAnimationKey = "kHasNoAnimation";

    private boolean isFirstTime;
    private boolean exceedDayLimit;
    /**
     * 是否显示小贴士对话框
     */
    private boolean showDialog;
    private boolean showStar;
    private boolean hasNoAnimation;
    private int screenWidth;
    private int screenHeight;

    private Timer timer;

    private RelativeLayout mainView;
    private RelativeLayout dialogView;
    private TextView infoText;
    private ColorFiltButton confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_app);

        this.mainView = (RelativeLayout) findViewById(R.id.reward_view_main);
        this.dialogView = (RelativeLayout) findViewById(R.id.reward_view_dialog);
        this.infoText = (TextView) findViewById(R.id.reward_info_tv);
        this.confirmButton = (ColorFiltButton) findViewById(R.id.reward_view_confirm);
        confirmButton.setTypeface(FontUtils.typeface);
        this.confirmButton.setOnClickListener(v -> onConfirmClick(v));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Defaults with no extras: first visit and dialog shown, with no day-limit, star or
        // no-animation flags.
        isFirstTime = getIntent().getBooleanExtra(firstTimeKey, true);
        exceedDayLimit = getIntent().getBooleanExtra(exceedDayLimitKey, false);
        showStar = getIntent().getBooleanExtra(showStarKey, false);
        showDialog = getIntent().getBooleanExtra(showDialogKey, true);
        this.hasNoAnimation = getIntent().getBooleanExtra(noAnimationKey, false);


        // The first-visit text wins over the day-limit text, which wins over the remaining
        // star-dependent branch.
        if (isFirstTime) {
            // The value 10 is formatted into the resource string, and its text "10" is then
            // highlighted in red wherever it appears.
            int dailyExp = 10;
            String temp = String.format(ResourceUtils2.getString(R.string.description_gxnhddxhh_s), dailyExp);
            SpannableString info = SpanUtils.highlight(temp, String.valueOf(dailyExp), ResourceUtils2.getColor(R.color.ls_color_red));
            this.infoText.setText(info);
        } else {
            if (exceedDayLimit) {
                this.infoText.setText(ResourceUtils2.getString(R.string.description_jrhhydsx));
            } else {
                if (showStar) {
                    this.infoText.setText(ResourceUtils2.getString(R.string.description_bzpnyjhdghh));
                } else {
                    this.infoText.setText(ResourceUtils2.getString(R.string.description_bzpnyjhdghh));
                }
            }
        }

        this.mainView.setOnClickListener(v -> onMainViewClick(v));

        setSkinLocked(true);
    }

    @Override
    protected void onDestroy() {
        cancelTimer();

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The no-animation path shows the dialog directly, without consulting showDialog; the
        // other path honours it through dismissReward.
        if (!hasNoAnimation) {
            dismissReward();
        } else {
            dialogView.setVisibility(View.VISIBLE);
            AppConfig.global.eventCenter.dispatch(93, false);
        }
    }

    // Private
    // Action
    private void dismissReward() {
        this.cancelTimer();

        // show dialog
        if (showDialog) {
            // Deferred to a later turn of the main handler's queue instead of running inside
            // onStart.
            AppConfig.global.mainHandler.post(() -> showDialogView());
        } else {
            // finish
            this.finish();
            AppConfig.global.eventCenter.dispatch(93, true);
        }
    }

    private void showDialogView() {
        dialogView.setVisibility(View.VISIBLE);
        AppConfig.global.eventCenter.dispatch(93, false);
    }

    private void onConfirmClick(View v) {
        // The click is tracked before the screen closes.
        ClickTracker.onClick(v);

        this.finish();
        AppConfig.global.eventCenter.dispatch(93, true);
    }

    private void onMainViewClick(View v) {
        ClickTracker.onClick(v);
        // With showDialog true, a repeat tap shows the dialog again and dispatches false again.
        this.dismissReward();
    }

    private void cancelTimer() {
        // The null check and reset let this run from both dismissReward and onDestroy without a
        // second cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
