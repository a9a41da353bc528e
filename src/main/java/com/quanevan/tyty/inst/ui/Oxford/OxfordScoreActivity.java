/*
 * Shows the result screen after an Oxford lesson module. It spins a light behind a star badge,
 * pops the badge with a sound, and offers replay, the next module, sharing, a report and opening
 * the recorded work. A caller sends a ScoreParams through launch, sometimes after a reward screen
 * first. onCreate reads the params back before building views, so params must be set before
 * initViews runs. A six-second CountDownTimer runs only when needsCountdown is true. Every tap
 * handler cancels it, so onFinish cannot later call finishWithResult on a screen that has moved
 * on. Results go back to the caller through finishWithResult.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.user.model.SBaseContent;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.activity.RewardActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PlaybackHelper;
import com.quanevan.tyty.inst.activity.UserRecordActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import tracking.ClickTracker;

import share.ReportDialogHelper;

import resources.ResourceUtils2;

import utils.StringUtils;
import utils.UserNameUtils;

public class OxfordScoreActivity extends BaseActivity {
    private AutoLinearLayout nextModuleContainer;
    private ImageView lessonCoverImg;
    private TextView countdownTv;
    private ColorFiltImageView resetBtn;
    private ColorFiltImageView productionImg;
    private ImageView lightBg;
    private AutoRelativeLayout starBgContainer;

    /**
     * Sets both the timer length (6 × 1000 ms) and the starting value of remainingSeconds.
     * remainingSeconds copies it once, when the field is initialised.
     */
    private int initialCountdown = 6; // 初始倒计时6秒

    /**
     * onTick lowers this by one before showing it, so with the default 6 the label reads 5, 4, …
     * down to 0.
     */
    private int remainingSeconds = initialCountdown; // 剩余时间
    private CountDownTimer countDownTimer;
    private ScoreParams params;

    /**
     * Needs params to be non-null, so it must run after params is read in onCreate. The share
     * entry and production image appear only when a show or opus exists. The report entry appears
     * only when reportEnabled is set. The next-module entry appears only when needsCountdown is
     * true.
     */
    private void initViews() {
        ColorFiltButton back = findViewTyped(R.id.oxford_score_back);
        back.setOnClickListener(this::onBackClick);

        lightBg = findViewTyped(R.id.oxford_score_light_bg);
        starBgContainer = findViewTyped(R.id.oxford_score_star_bg_container);

        lessonCoverImg = findViewTyped(R.id.oxford_score_lesson_cover_img);
        if (!TextUtils.isEmpty(params.coverUrl)) {
            AppConfig.imageLoader.displayImage(params.coverUrl, lessonCoverImg);
        }

        resetBtn = findViewTyped(R.id.oxford_score_reset_btn);
        resetBtn.setOnClickListener(this::onResetClick);

        countdownTv = findViewTyped(R.id.oxford_score_countdown_tv);
        ImageView nextModuleIcon = findViewTyped(R.id.oxford_score_next_module_icon);
        TextView nextModuleName = findViewTyped(R.id.oxford_score_next_module_tv);

        nextModuleContainer = findViewTyped(R.id.oxford_score_next_module_container);
        nextModuleContainer.setOnClickListener(this::onNextModuleClick);

        productionImg = findViewTyped(R.id.oxford_score_lesson_production_img);
        AutoLinearLayout shareProduction = findViewTyped(R.id.oxford_score_share_production_container);
        shareProduction.setOnClickListener(this::onShareClick);
        AutoLinearLayout reportContainer = findViewTyped(R.id.oxford_score_report_container);
        reportContainer.setOnClickListener(this::onReportClick);

        if (hasProduction()) {
            shareProduction.setVisibility(View.VISIBLE);
            productionImg.setVisibility(View.VISIBLE);
            productionImg.setOnClickListener(this::onProductionClick);
        }

        if (params.reportEnabled) {
            reportContainer.setVisibility(View.VISIBLE);
        }

        // The next-module icon path is built from the URL-encoded lessonName. Without a countdown,
        // the label is made INVISIBLE, so it keeps its layout space, while the next-module entry
        // is GONE and takes none.
        if (needsCountdown()) {
            // 下一模块图标url
            String iconUrl = String.format("https://cdn.example/down/appRes/opw/%s/small_icon.png",
                    StringUtils.encodeUrl(params.lessonName));
            AppConfig.imageLoader.displayImage(iconUrl, nextModuleIcon);
            nextModuleName.setText(params.lessonName);

            nextModuleContainer.setVisibility(View.VISIBLE);
        } else {
            countdownTv.setVisibility(View.INVISIBLE);
            nextModuleContainer.setVisibility(View.GONE);
        }
    }

    // 返回按钮，切换回课本视图
    private void onBackClick(View v) {
        ClickTracker.onClick(v);

        // Cancelling first stops a pending onFinish from sending a second result after this one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Sends BackToBookView with recordEvent false. finishWithResult has already called
        // finish() before onBackPressed runs.
        finishWithResult(eScoreActionType.BackToBookView, false);
        onBackPressed();
    }

    // 再听再看按钮
    private void onResetClick(View v) {
        ClickTracker.onClick(v);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Returns LoopPlay. finishWithResult ignores recordEvent for this action.
        finishWithResult(eScoreActionType.LoopPlay, false);
    }

    private void onNextModuleClick(View v) {
        ClickTracker.onClick(v);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Same action as the back button, but recordEvent is true, so event 121 is posted as well.
        finishWithResult(eScoreActionType.BackToBookView, true);
    }

    private void onShareClick(View v) {
        ClickTracker.onClick(v);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer stays cancelled while the share dialog is open, so the screen no longer closes
        // by itself.
        share();
    }

    private void onReportClick(View v) {
        ClickTracker.onClick(v);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // As with sharing, the score screen stays open under the report, and the countdown does
        // not resume.
        OxfordReportActivity.start(getActivity2(), params.reportParam);
    }

    private void onProductionClick(View v) {
        ClickTracker.onClick(v);
        // openRecord cancels the timer itself, so this handler does not repeat the check.
        openRecord();
    }

    private void startLightRotation() {
        // Going from 360 to 0 degrees turns the light counter-clockwise around its centre. It
        // makes one turn per 5000 ms and repeats forever. The linear interpolator keeps the speed
        // even across each restart.
        Animation rotateAnimation = new RotateAnimation(360, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        lightBg.startAnimation(rotateAnimation);
    }

    private void openRecord() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }

        // A show takes priority over an opus. With neither set, only the timer is cancelled. The
        // production image gets this listener only when one of them exists.
        if(params.show != null) {
            UserRecordActivity.startWithShow(getActivity2(), null, params.show, true, false, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                }
            });
        } else if(params.opus != null) {
            // For an opus, the current session user is passed as its owner.
            SUser user = AppConfig.AppSession.current.toSUser();
            UserRecordActivity.startWithOpus(getActivity2(), true, params.opus, user, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                }
            });
        }
    }

    private void playAchieveAnimation() {
        // Two-stage pop on the star container: it grows from 0.2 to 1.2 in 500 ms, then the
        // listener shrinks it from 1.2 to 1.0 in 250 ms. setFillAfter holds the 1.2 size between
        // the stages, so the second stage starts without a jump.
        Animation scaleAnimation1 = new ScaleAnimation(0.2f, 1.2f, 0.2f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setInterpolator(new LinearInterpolator());
        scaleAnimation1.setDuration(500);
        scaleAnimation1.setRepeatCount(0);
        scaleAnimation1.setRepeatMode(Animation.REVERSE);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The sound starts with the first stage. onPause evicts the same URL from the
                // player cache, so the two literals must stay identical.
                PlaybackHelper.getInstance().play(getApplicationContext(),
                        "https://res.example/down/appRes/opw/soundEffect/achieveSoundEffect.mp3", false, null);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation scaleAnimation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation2.setInterpolator(new LinearInterpolator());
                scaleAnimation2.setDuration(250);
                scaleAnimation2.setRepeatCount(0);
                scaleAnimation2.setRepeatMode(Animation.REVERSE);
                scaleAnimation2.setFillAfter(true);
                starBgContainer.startAnimation(scaleAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        starBgContainer.startAnimation(scaleAnimation1);
    }

    private void share(){
        String description;
        // The share text depends only on whether a user is logged in.
        if (AppConfig.AppSession.isLoggedIn()) {
            description = ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_l_yin);
        } else {
            description = ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_j_jie);
        }
        // A show is shared with its own id, title, snapshot and content type. An opus uses its id
        // and title, but with params.coverUrl and a fixed EduStory type.
        if(params.show != null) {
            ReportDialogHelper.showShareDialog(getActivity2(), params.show.contentId,
                    params.show.title, params.show.snapshotUrl,
                    UserNameUtils.getDisplayName(AppConfig.AppSession.current.toSUser()),
                    params.show.contentType,
                    description, AppConfig.subjectConfig.isHasAchievement(), "");
        } else if(params.opus != null) {
            SBaseContent opus = params.opus;
            ReportDialogHelper.showShareDialog(getActivity2(), opus.id,
                    opus.title, params.coverUrl,
                    UserNameUtils.getDisplayName(AppConfig.AppSession.current.toSUser()),
                    eContentType.EduStory,
                    description, AppConfig.subjectConfig.isHasAchievement(), "");
        }
    }

    private void startAnimations() {
        startLightRotation();
        playAchieveAnimation();
    }

    /**
     * Returns quietly for a null activity, but p must be non-null. With rewardEnabled,
     * RewardActivity opens first (star shown, no dialog, current orientation passed on). This
     * screen opens from its callback, whatever result code it returns. The caller's callback
     * receives this screen's result, not the reward's.
     */
    public static void launch(BaseActivity activity, final ScoreParams p, final ActivityResultCallback callback) {
        if(activity == null) {
            return;
        }
        if(p.rewardEnabled) {
            Intent intent = new Intent(activity, RewardActivity.class);
            intent.putExtra(RewardActivity.EXTRA_SHOW_DIALOG, false);
            intent.putExtra(RewardActivity.EXTRA_SHOW_STAR, true);
            intent.putExtra("kInitRequestedOrientation", activity.getRequestedOrientation());
            activity.startActivityWithCallback(intent, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    launchIntent(activity, p, callback);
                }
            });
        } else {
            launchIntent(activity, p, callback);
        }
    }

    private static void launchIntent(BaseActivity activity, ScoreParams p, ActivityResultCallback callback){
        Intent intent = new Intent(activity, OxfordScoreActivity.class);
        // The params travel in the intent and are read back with IntentHelper.getParams in
        // onCreate.
        IntentHelper.putParams(intent, p);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Within this class, only BackToBookView and LoopPlay are passed in. The switch still maps all
     * four actions to the same extra key.
     */
    public void finishWithResult(eScoreActionType action, boolean recordEvent) {
        Intent intent = new Intent();
        switch (action) {
            // 返回课本
            case BackToBookView:
                intent.putExtra("actiontype", eScoreActionType.BackToBookView.toString());
                if(recordEvent) {
                    // Event 121 (the module list moves on to the next step) is posted only for
                    // BackToBookView with recordEvent true. That covers the next-module tap and
                    // the end of the countdown, but not the back button.
                    AppConfig.AppFlags.eventBus.post(121, null);
                }
                break;
            case LoopPlay:
                intent.putExtra("actiontype", eScoreActionType.LoopPlay.toString());
                break;
            case ShareProduction:
                intent.putExtra("actiontype", eScoreActionType.ShareProduction.toString());
                break;
            case CheckReport:
                intent.putExtra("actiontype", eScoreActionType.CheckReport.toString());
                break;
        }
        // The result code is always RESULT_CANCELED. Callers must read the chosen action from the "actiontype"
        // extra, which holds the enum name.
        this.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_oxford);

        // Must come before initViews, because every view decision reads params.
        params = IntentHelper.getParams(getIntent(), ScoreParams.class);

        initViews();
        // Runs 6000 ms in total and ticks every 1000 ms. It is created on every launch but started
        // only when a countdown is wanted. cancel() on a timer that never started does nothing, so
        // the handlers need no extra check.
        countDownTimer = new CountDownTimer(initialCountdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 更新剩余时间
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    // The string resource is a format that takes the remaining seconds as an
                    // integer. The clamp keeps the value from showing below 0.
                    countdownTv.setText(String.format(ResourceUtils2.getString(R.string.description_jrxghj), remainingSeconds > 0 ? remainingSeconds : 0));
                }
            }

            @Override
            public void onFinish() {
                // Reaching zero acts like tapping the next-module entry: it sends the same action
                // and posts the same event 121.
                countDownTimer.cancel();
                finishWithResult(eScoreActionType.BackToBookView, true);
            }
        };
        // Example: with lessonName "Unit 1", reportEnabled true and finished false, the timer
        // starts. If finished is also true, it does not start.
        if(needsCountdown()) {
            countDownTimer.start();
        }

        // The animations run whether or not a countdown is shown.
        startAnimations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops onFinish from calling finishWithResult after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Drops the cached sound effect whenever the screen leaves the foreground, so it is
        // fetched again on the next visit.
        if(PlaybackHelper.getInstance().isCached("https://res.example/down/appRes/opw/soundEffect/achieveSoundEffect.mp3")) {
            PlaybackHelper.getInstance().remove("https://res.example/down/appRes/opw/soundEffect/achieveSoundEffect.mp3");
        }
    }

    private boolean hasLessonName() {
        return !TextUtils.isEmpty(params.lessonName);
    }

    private boolean hasProduction() {
        return params.show != null || params.opus != null;
    }

    /**
     * Needs a non-empty lessonName. It is true unless a report is enabled and finished is set.
     * With an empty name it is false, whatever the report flags say.
     */
    private boolean needsCountdown() {
        if (hasLessonName()) {
            if (params.reportEnabled && params.finished) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The constructor fills in the name, reward flag and cover. setReport fills in the two report
     * fields. finished, show and opus are assigned directly.
     */
    public static class ScoreParams {
        public boolean finished;
        public SShow show;
        public SOpus opus;
        public boolean reportEnabled;
        public OxfordReportActivity.Parameter reportParam;
        public String lessonName;
        public boolean rewardEnabled;
        public String coverUrl;

        public ScoreParams(String lessonName, boolean rewardEnabled, String coverUrl) {
            this.lessonName = lessonName;
            this.rewardEnabled = rewardEnabled;
            this.coverUrl = coverUrl;
        }

        public void setReport(boolean enabled, OxfordReportActivity.Parameter parameter) {
            this.reportEnabled = enabled;
            this.reportParam = parameter;
        }
    }
}
