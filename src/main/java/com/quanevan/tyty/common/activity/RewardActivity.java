/*
 * Shows a reward screen after a like, choosing its message from intent flags. In landscape mode
 * without the star option, it first plays falling images and then reveals a dialog. onStart begins
 * the flow once per instance. Depending on the flags, it shows the dialog at once, calls
 * showReward, or calls startFloatingTimers, which spawns images every 40 ms and calls showReward
 * after 5 s. showReward stops the timer and then either reveals the dialog, sending event 93 with
 * false, or finishes, sending event 93 with true. The confirm button also finishes and sends event
 * 93 with true.
 */
package com.quanevan.tyty.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;
import y9.SpanUtils;

public class RewardActivity extends BaseActivity {

    public static String EXTRA_IS_FIRST_TIME = "kIsFirstTime";           //是否是第一次点赞
    public static String EXTRA_SHOW_DIALOG = "kShowDialog";             //最后点赞的时候，是否需要显示Dialog
    /**
     * Selects the star image instead of the flower for falling images. In landscape mode it also
     * skips the animation and goes straight to showReward.
     */
    public static String EXTRA_SHOW_STAR = "kShowStar";
    public static String EXTRA_EXCEED_DAY_LIMIT = "kExceedDayLimit";        //是否超出每日点赞数量
    /**
     * When true, onStart skips both animation and showReward and reveals the dialog directly.
     */
    public static String EXTRA_NO_ANIMATION = "kHasNoAnimation";


    private RelativeLayout mainLayout;
    private RelativeLayout dialogLayout;
    private TextView infoText;
    private ColorFiltButton confirmButton;

    private boolean isResumed = true;
    /**
     * Guards onStart, which runs again each time the activity returns to the foreground, so the
     * reward flow starts only once.
     */
    private boolean rewardStarted;

    private boolean isFirstTime;
    private boolean exceedDayLimit;
    private boolean showStar;
    private boolean showDialog;
    private boolean hasNoAnimation;

    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_app);

        if (!AppConfig.isPortraitMode()) {
            // Outside portrait mode, the caller can pass an orientation to restore. The default of
            // -1 means none was passed and the orientation is left alone.
            int initOrientation = getIntent().getIntExtra("kInitRequestedOrientation", -1);
            if (initOrientation != -1) {
                setRequestedOrientation(initOrientation);
            }
        }

        mainLayout = (RelativeLayout) findViewById(R.id.reward_view_main);
        dialogLayout = (RelativeLayout) findViewById(R.id.reward_view_dialog);
        infoText = (TextView) findViewById(R.id.reward_info_tv);
        confirmButton = (ColorFiltButton) findViewById(R.id.reward_view_confirm);
        confirmButton.setTypeface(FontUtils.boldTypeface);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                finish();
                // Same outcome as showReward's no-dialog branch: the screen closes and event 93 is
                // sent with true.
                AppConfig.AppFlags.eventCenter.sendEvent(93, true);
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size in pixels bounds where falling images start horizontally and how far
        // they fall.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        isFirstTime = getIntent().getBooleanExtra(EXTRA_IS_FIRST_TIME, true);
        exceedDayLimit = getIntent().getBooleanExtra(EXTRA_EXCEED_DAY_LIMIT, false);
        showStar = getIntent().getBooleanExtra(EXTRA_SHOW_STAR, false);
        showDialog = getIntent().getBooleanExtra(EXTRA_SHOW_DIALOG, true);
        hasNoAnimation = getIntent().getBooleanExtra(EXTRA_NO_ANIMATION, false);

        if (isFirstTime) {
            // berryCount must match the number formatted into the message, because highlightText
            // colours the text "10" where it appears in the message.
            String info = String.format(ResourceUtils2.getString(R.string.description_gxnhddxhh_s), 10).toString();
            int berryCount = 10;
            SpannableString spanString = SpanUtils.highlightText(info, String.valueOf(berryCount), ResourceUtils2.getColor(R.color.ls_color_red));
            infoText.setText(spanString);
        } else {
            // Only repeat likes reach this branch: one message when the daily limit is exceeded
            // and another otherwise.
            if (exceedDayLimit) {
                infoText.setText(ResourceUtils2.getString(R.string.description_jrhhydsx));
            } else {
                infoText.setText(ResourceUtils2.getString(R.string.description_bzpnyjhdghh));
            }
        }

        // Tapping the main area cuts the animation short and moves straight to the reward result.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                showReward();
            }
        });

        setSkinLocked(true);
    }

    private void animateFloatingView(final ImageView floatingView) {
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation anim3 = new AlphaAnimation(1f, 0.5f);
        // Offsets are in pixels. x moves from 1 to a random value between 0 and screenWidth, with
        // a random sign, so the image drifts left or right. y moves from 1 to screenHeight plus
        // the view's current height, so the image falls off the bottom.
        TranslateAnimation anim2 = new TranslateAnimation(1f, randomInt(0, screenWidth) * (randomInt(0, 1) == 0 ? -1 : 1), 1f, screenHeight + floatingView.getHeight());
        AnimationSet animationSet = new AnimationSet(activity, null);
        animationSet.addAnimation(anim);
        animationSet.addAnimation(anim3);
        animationSet.addAnimation(anim2);
        // The duration is set on the set, so rotation, fade and fall all share one random length
        // between 1000 and 5000 ms.
        animationSet.setDuration(randomInt(1000, 5000));
        floatingView.startAnimation(animationSet);


        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Removal is posted so the view is taken out of mainLayout after the animation
                // callback returns, not from inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mainLayout.removeView(floatingView);
                    }
                });

            }
        });
    }

    private void showReward() {
        // Stops the timer first so no more images spawn. showReward can run on the UI thread, from
        // a tap or onStart, or on the timer thread through the 5-second task.
        cancelTimer();
        if (showDialog) {
            // The dialog change is posted to the main handler because this may be running on the
            // timer thread.
            AppConfig.AppFlags.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialogLayout.setVisibility(View.VISIBLE);
                    AppConfig.AppFlags.eventCenter.sendEvent(93, false);
                }
            });
        } else {
            finish();
            AppConfig.AppFlags.eventCenter.sendEvent(93, true);
        }
    }

    private int randomInt(int Min, int Max) {
        // Both bounds are inclusive: randomInt(1000, 5000) yields 1000 to 5000, and randomInt(0,
        // 1) yields 0 or 1.
        return new Random().nextInt(Max - Min + 1) + Min;
    }

    private Timer timer;

    /**
     * Synchronized because the timer thread and the UI thread both call this. Nulling the field
     * makes repeated calls harmless.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startFloatingTimers() {
        cancelTimer();

        timer = new Timer();
        // Spawns a new floating image every 40 ms.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                // activity is checked on the timer thread and again on the main thread before
                // building a view, since it can change between the two.
                if (activity == null)
                    cancelTimer();
                else {
                    AppConfig.AppFlags.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                final ImageView imageView = new ImageView(activity);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Each image is a square with a side between 30 dp and 150 dp,
                                // converted to pixels.
                                int size = randomInt(AppConfig.AppFlags.displayHelper.metrics().dpToPx(30), AppConfig.AppFlags.displayHelper.metrics().dpToPx(150));

                                ViewGroup.MarginLayoutParams margin = new RelativeLayout.LayoutParams(size, size);
                                // A random left margin between 0 and screenWidth sets where the
                                // image starts horizontally.
                                margin.setMargins(randomInt(0, screenWidth), 0, 0, 0);
                                imageView.setLayoutParams(margin);

                                ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
                                imageView.setScaleType(type);

                                int resId = showStar ? R.drawable.ls_poster_star : R.drawable.ls_poster_flower;
                                ResourceUtils2.setImage(imageView, resId);

                                mainLayout.addView(imageView);

                                animateFloatingView(imageView);
                            } else {
                                cancelTimer();
                            }
                        }
                    });

                }
            }
        };
        // The first spawn starts immediately and then repeats with fixed delay, so about 125
        // images spawn before the 5-second task fires.
        timer.schedule(timerTask, new Date(), 40);

        TimerTask showReward = new TimerTask() {
            @Override
            public void run() {
                showReward();
            }
        };
        // Runs showReward on the timer thread after 5000 ms. Its cancelTimer call also stops the
        // repeating spawn task.
        timer.schedule(showReward, 5000);


        AppConfig.AppFlags.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Feedback plays on the main handler 40 ms after the timers start.
                AppConfig.feedback.play();
            }
        }, 40);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops spawning once the activity is destroyed, because otherwise the timer tasks would
        // keep running after the screen is gone.
        cancelTimer();

    }

    @Override
    protected void onPause() {
        super.onPause();

        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        isResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (rewardStarted) {
            return;
        }
        rewardStarted = true;
        if (!hasNoAnimation) {
            // Portrait mode skips the falling images entirely. In landscape mode, the star option
            // also skips them; otherwise the images play first.
            if (AppConfig.isPortraitMode()) {
                showReward();
            } else {
                if (showStar) {
                    showReward();
                } else {
                    startFloatingTimers();
                }
            }
        } else {
            // Matches showReward's dialog branch but needs no cancelTimer, because no timer was
            // started on this path.
            dialogLayout.setVisibility(View.VISIBLE);
            AppConfig.AppFlags.eventCenter.sendEvent(93, false);
        }
    }
}
