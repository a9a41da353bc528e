/*
 * Plays one video in a full-screen player view and reports the outcome to the screen that launched
 * it. The static start methods pack flags, a lesson id and, for books, a serialized story book
 * into the intent. onCreate, or onNewIntent when the instance is reused, reads them back with
 * readIntentParams and then wires the player in initPlayer. Each completion updates the play count
 * and watched seconds, may post a completion event and usage, and marks the story book as played.
 * finish stores the count and duration in the result, which the launcher's callback passes through
 * dispatchResult to the PlayerResultListener.
 */
package com.quanevan.tyty.common.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.Media.SuperPlayerView;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.user.UserUsage;
import com.quanevan.tyty.common.tools.IntentUtils;

import java.io.Serializable;

import m7.PlayerResultListener;

import n1.ClickTracker;

import u7.BackListener;
import u7.CompletionListener;
import u7.PreparedListener;

import xp.ResourceUtils2;

import y8.ActionKeys;
import y8.PlayCompleteEvent;

public class TxVideoPLayerActivity extends BaseActivity {

    protected SuperPlayerView playerView;

    private String title;
    private String url;
    private String lessonId;
    private boolean setUsage;
    private boolean regComplete;
    /**
     * Defaults to true before the intent is read, which matches the default used when the extra is
     * absent.
     */
    private boolean showScore = true;

    /**
     * Built from the serialized parameter in the intent; when it is null, a completion sets the
     * RESULT_OK result instead of updating a book.
     */
    private BVStoryBook storyBook;
    /**
     * Shared with the player view; reportUsage reads its duration in milliseconds and then resets
     * it.
     */
    private UserUsage usageTimer;

    private int resultCode;
    private Intent resultIntent;
    /**
     * Total whole seconds watched, summed over repeated plays by updatePlayTime.
     */
    private int playDuration;
    private int playCount;

    /**
     * Zero means no span is being timed, so updatePlayTime adds nothing.
     */
    private long startTimeMillis;
    private boolean outTimeReview;
    private eContentType contentType;

    private Parameter parameter;

    // 需要区分非本人的情况
    private boolean distinguishRole = true;

    /**
     * Hash code of the launching activity, sent back in each PlayCompleteEvent.
     */
    private int activityHash;

    private boolean hasNextVideo = false;
    private boolean forbidSpeedOrDrag = false;

    /**
     * Optional launch options carried in the kParameter extra, which is why the class is
     * Serializable. Of its fields, this activity reads only hasLoopPlay, openMode and comeFrom.
     */
    public static class Parameter implements Serializable {

        public boolean isHideMenu;
        public String title;
        public boolean hasLoopPlay;
        public eOpenMode openMode;
        public String comeFrom;

        public Parameter(Builder builder) {
            this.isHideMenu = builder.hideMenu;
            this.title = builder.title;
            this.openMode = builder.openMode;
            this.comeFrom = builder.comeFrom;
            this.hasLoopPlay = builder.hasLoopPlay;
        }

        public static final class Builder {
            private boolean hideMenu;
            private String title;
            private eOpenMode openMode;
            private String comeFrom;
            public boolean hasLoopPlay;

            public Builder setHideMenu(boolean isHideMenu) {
                this.hideMenu = isHideMenu;
                return this;
            }

            public Builder setOpenMode(eOpenMode openMode) {
                this.openMode = openMode;
                return this;
            }

            public Builder setComeFrom(String comeFrom) {
                this.comeFrom = comeFrom;
                return this;
            }

            public Builder setHasLoopPlay(boolean hasLoopPlay) {
                this.hasLoopPlay = hasLoopPlay;
                return this;
            }

            public Parameter build() {
                return new Parameter(this);
            }
        }

    }

    /**
     * The result code stays 178 until a completion happens without a story book, and
     * dispatchResult matches 178 to none of its cases. For example, backing out early still
     * delivers playTimes and any nonzero playDuration but calls no completion, cancel or error
     * callback.
     */
    public TxVideoPLayerActivity() {
        super();

        resultCode = 178;
        resultIntent = new Intent();
        usageTimer = new UserUsage("TXVideoPlayer");
    }

    /**
     * Runs after each completion. The event is posted only when shouldReport passes. A story book
     * is marked played only when scores are shown, with 1 when another video follows and 0
     * otherwise, and its given stars are reset in either case. Usage goes last, which also pauses
     * and resets the timer.
     */
    private void reportPlayback() {
        if (shouldReport()) {
            LSLogUtils.d("TxVideoPLayerActivity ", "  发送消息：" + playCount);
            AppContext.AppFlags.eventBus.post(53, new PlayCompleteEvent(getActivity2(), lessonId, activityHash));
        }

        if (null != storyBook) {
            if (showScore) {
                storyBook.setVideoPlayed(getActivity2(), hasNextVideo ? 1 : 0);
            }
            storyBook.resetGiveStar();
        } else {
            setResultOk();
        }

        reportUsage();
    }

    /**
     * First maps the code to one listener call, then reports stats. Duration goes to onPlayDuration
     * only when nonzero. The play count goes to onPlayTimes even when it is 0. A
     * null listener only skips the calls.
     */
    static private void dispatchResult(int resultCode, Intent data, PlayerResultListener listener) {
        switch (resultCode) {
            case RESULT_OK:
                if (null != listener) {
                    listener.onCompletion();
                }
                break;
            case RESULT_CANCELED:
                if (null != listener) {
                    listener.onCancel();
                }
                break;
            case 177:
                if (null != listener) {
                    listener.onError();
                }

                LSLogUtils.dLiveTag("LIVE_RECORD_VIDEO", "play video failed");
                break;
        }

        if (null != data) {
            int playDuration = data.getIntExtra("playDuration", 0);
            if (0 != playDuration && null != listener) {
                listener.onPlayDuration(playDuration);
            }

            int playTimes = data.getIntExtra("playTimes", 0);
            if (null != listener) {
                listener.onPlayTimes(playTimes);
            }
        }
    }

    /**
     * Overwrites the launch fields from the intent, so onNewIntent can reuse it. Missing extras
     * take the defaults shown, for example true for showScore and distinguishRole. storyBook keeps
     * its previous value when the intent carries no book parameter.
     */
    private void readIntentParams(Intent intent) {
        BVPhotoshowParameter param = IntentUtils.readParameter(intent, BVPhotoshowParameter.class);
        if (null != param) {
            storyBook = (BVStoryBook) param.createPhotoshow();
        }
        parameter = (Parameter) intent.getSerializableExtra("kParameter");
        activityHash = intent.getIntExtra("kActivity", 0);
        lessonId = intent.getStringExtra(".kLessonId");
        setUsage = intent.getBooleanExtra(".kSetUsage", false);
        regComplete = intent.getBooleanExtra("kRegComplete", false);
        showScore = intent.getBooleanExtra("kIsShowScore", true);
        forbidSpeedOrDrag = intent.getBooleanExtra("forbidSpeedOrDrag", false);
        contentType = (eContentType) intent.getSerializableExtra("kContentType");
        outTimeReview = intent.getBooleanExtra("kIsOutTimeReview", false);
        distinguishRole = intent.getBooleanExtra("kIsDistinguishRole", true);
        url = intent.getStringExtra("url");
        hasNextVideo = intent.getBooleanExtra("kHasNextVideo", false);
        title = intent.getStringExtra("title");
    }

    /**
     * Must run after readIntentParams because it reads those fields, and it starts playing url at
     * once. Seeking is turned off exactly when forbidSpeedOrDrag is set, and looping is on only
     * when a Parameter asks for it.
     */
    protected void initPlayer() {

        playerView = (SuperPlayerView) findViewTyped(R.id.videoplayer_view);
        playerView.setActivity(getActivity2());
        playerView.setGestureEnable(true);
        playerView.setIshasVideoMirroMode(AppContext.subjectConfig.hasVideoMirroMode);
        playerView.setUserUsage(usageTimer);
        playerView.setForbidSpeedOrDrag(forbidSpeedOrDrag);
        playerView.setRotateButtonVisible(AppContext.supportsRotation() ? View.VISIBLE : View.GONE);
        playerView.setKeepScreenOn(true);
        playerView.setHasLoopPlay(parameter != null && parameter.hasLoopPlay);
        playerView.setSeekBarEnable(!forbidSpeedOrDrag);
        playerView.playWithTitle(url, title);
        playerView.setOnBackListener(new BackListener() {
            @Override
            public void onClickBack() {
                // Stops the player and drops its listeners before leaving, so no callback runs
                // while the activity finishes.
                if (playerView != null) {
                    playerView.exitPlayer();
                    playerView.clearListeners();
                }

                if (parameter != null && eOpenMode.isOxfordType(parameter.openMode)) {
                    AppContext.AppFlags.eventBus.postEmpty(124);
                }

                AppContext.AppFlags.eventBus.post(92, null);
                finish();
            }
        });
        playerView.setOnPreparedListener(new PreparedListener() {
            @Override
            public void onPrepared() {
                if (playerView != null) {
                    playerView.resumePlayback();
                }
                // The timing for playDuration starts when the source is ready, not when the screen
                // opens.
                startTimeMillis = System.currentTimeMillis();
            }
        });
        playerView.getLargeFullScreenBtn().setOnClickListener(v -> onFullScreenClick(v));
        playerView.setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion() {
                LSLogUtils.d("TxVideoPLayerActivity: ", "  mStartSysTimeMillis：" + startTimeMillis);

                // The count and the elapsed time are updated before reportPlayback, which may set
                // RESULT_OK using the new playDuration.
                ++playCount;

                updatePlayTime();

                reportPlayback();
            }
        });
    }

    /**
     * All four conditions must hold: a member session or role distinction turned off, scores
     * shown, completion registration on, and not an out-of-time review. For example, startVideo
     * passes regComplete false, so it never reports.
     */
    private boolean shouldReport() {
        // 只有本人播放且包含评星的才上报
        return (!distinguishRole || AppContext.AppSession.isMember())
                && showScore && regComplete && !outTimeReview;
    }

    private void setResultOk() {
        this.resultIntent.putExtra("playDuration", playDuration);
        this.resultCode = RESULT_OK;
    }

    /**
     * Pauses the timer first so its duration is final, then converts milliseconds to whole
     * seconds; for example, 95,400 ms gives 95. Agc content from a story book is reported by
     * content id, and anything else by lesson id and contentType. Nothing is sent for non-members,
     * when setUsage is off, or when lessonId is empty. The timer is reset on every path.
     */
    private void reportUsage() {
        usageTimer.pause();

        if (AppContext.AppSession.isMember() && setUsage && !TextUtils.isEmpty(lessonId)) {
            int duration = usageTimer.getDuration() / 1000;
            if (null != storyBook && storyBook.getContentType() == eContentType.Agc) {
                AppContext.AppSession.usageReporter.reportContentUsage(storyBook.getContentId(), duration);
                usageTimer.reset();
                return;
            }

            AppContext.AppSession.usageReporter.reportLessonUsage(lessonId, duration, contentType);
        }
        usageTimer.reset();
    }

    /**
     * Adds the whole seconds since the player was prepared; for example, a start at 10,000 ms and
     * a call at 75,500 ms adds 65. It then clears the start time, so a later call, such as the one
     * in finish, cannot count the same span twice.
     */
    private void updatePlayTime() {
        if (0 != startTimeMillis) {
            playDuration += (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
            resultIntent.putExtra("playDuration", playDuration);
            startTimeMillis = 0;
        }
    }

    /**
     * From sensor landscape it goes to portrait and shows the lock button. From portrait or sensor
     * portrait it goes to sensor landscape and unlocks the controls. Any other requested
     * orientation is left unchanged, but the button image is still set.
     */
    private void onFullScreenClick(View view) {
        ClickTracker.onClick(view);
        int orientation = getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playerView.showLockButton();
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            playerView.unlockControls();
        }
        ResourceUtils2.setImage(playerView.getLargeFullScreenBtn(), R.drawable.ls_video_play_vertical);
    }

    /**
     * Every path that calls finish first closes any open timing and stores playTimes with the
     * current result code, so the launcher's callback always receives the counts.
     */
    @Override
    public void finish() {
        updatePlayTime();

        resultIntent.putExtra("playTimes", playCount);
        setResult(resultCode, resultIntent);

        super.finish();
    }

    /**
     * Handles the action chosen on a screen started from here. valueOf throws
     * IllegalArgumentException for a name outside eScoreActionType, and enum values other than the
     * three cases below are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null == data) {
            return;
        }

        String actionType = data.getStringExtra("actiontype");
        if (null == actionType) {
            return;
        }

        eScoreActionType action = eScoreActionType.valueOf(actionType);
        switch (action) {
            case LoopPlay:
                playerView.seekTo(0);
                playerView.resumePlayback();
                break;
            case BackToBookView:
                AppContext.AppFlags.eventBus.post(92, null);
                finish();
                break;
            case GoNext:
                // When a next video follows, the screen stays open and the count restarts at 0.
                // Otherwise the inspire event carries comeFrom when it is set, or this activity
                // when it is not, and the screen closes.
                if (hasNextVideo) {
                    AppContext.AppFlags.eventBus.post(177, null);
                    playCount = 0;
                } else {
                    AppContext.AppFlags.eventBus.post(ActionKeys.Course_Show_Inspire, (null != parameter && !TextUtils.isEmpty(parameter.comeFrom)) ? parameter.comeFrom : this);
                    finish();
                }
                break;
        }
    }

    /**
     * Turns off usage reporting and completion registration, so shouldReport is false. Scores are
     * shown and seeking is allowed.
     */
    static public void startVideo(BaseActivity activity, String vid, String url, String title, String lessonId, PlayerResultListener listener, eContentType contentType) {
        startVideoFull(activity, vid, url, title, lessonId, false, false, true, listener, contentType, false);
    }

    static public void startVideoWithScore(BaseActivity activity, String vid, String url, String title, String lessonId, boolean setUsage, PlayerResultListener listener, eContentType contentType, boolean forbidSpeedOrDrag) {
        startVideoFull(activity, vid, url, title, lessonId, setUsage, true, true, listener, contentType, forbidSpeedOrDrag);
    }

    static public void startVideoFull(BaseActivity activity, String vid, String url, String title, String lessonId, boolean setUsage, boolean regComplete, boolean showScore, PlayerResultListener listener, eContentType contentType, boolean forbidSpeedOrDrag) {
        startWithParameter(activity, vid, url, title, lessonId, setUsage, regComplete, showScore, listener, contentType, forbidSpeedOrDrag, true, null);
    }

    /**
     * Writes every launch flag as an extra and stores the caller's hash code for the completion
     * event. The result callback goes through onCallbackResult to dispatchResult.
     */
    static public void startWithParameter(BaseActivity activity, String vid, String url, String title, String lessonId, boolean setUsage, boolean regComplete, boolean showScore, PlayerResultListener listener, eContentType contentType, boolean forbidSpeedOrDrag, boolean isDistinguishRole, Parameter parameter) {
        Intent intent = new Intent(activity, TxVideoPLayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("vid", vid);
        intent.putExtra("url", url);
        intent.putExtra(".kLessonId", lessonId);
        intent.putExtra(".kSetUsage", setUsage);
        intent.putExtra("kRegComplete", regComplete);
        intent.putExtra("kIsShowScore", showScore);
        intent.putExtra("kContentType", contentType);
        intent.putExtra("forbidSpeedOrDrag", forbidSpeedOrDrag);
        intent.putExtra("kIsDistinguishRole", isDistinguishRole);
        intent.putExtra("kParameter", parameter);
        intent.putExtra("kActivity", activity.hashCode());
        activity.getResultHelper().startForResult(intent, (resultCode, data) -> onCallbackResult(listener, resultCode, data));
    }

    static private void onCallbackResult(PlayerResultListener listener, int resultCode, Intent data) {
        dispatchResult(resultCode, data, listener);
    }

    static public void startBook(BaseActivity activity, BVStoryBook book, PlayerResultListener listener) {
        startBookVideo(activity, book, true, listener);
    }

    /**
     * Passes only the title and url, so the player falls back to its defaults. There is no usage
     * report, no completion event and no story book, and a completion yields RESULT_OK.
     */
    static public void startWithUrl(BaseActivity activity, String url, String title, PlayerResultListener listener) {
        LSLogUtils.dLiveTag("LIVE_RECORD_VIDEO", "start video player activity. url: " + url + " title: " + title);
        Intent intent = new Intent(activity, TxVideoPLayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.getResultHelper().startForResult(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                dispatchResult(resultCode, data, listener);
            }
        });
    }

    /**
     * Fills the extras from the book. Completion registration is always on, and out-of-time review
     * is set only for the outTime open mode. The clear-top and single-top flags let a player
     * already on top receive the intent through onNewIntent. If writing the book parameter throws,
     * the stack trace is printed and the player still starts.
     */
    public static void startBookVideo(BaseActivity activity, BVStoryBook book, boolean setUsage, PlayerResultListener listener) {
        Intent intent = new Intent(activity, TxVideoPLayerActivity.class);
        intent.putExtra("title", book.getTitle());
        intent.putExtra("vid", book.getVideoVid());
        intent.putExtra("url", book.getVideoUrl());
        intent.putExtra(".kLessonId", book.getLessonId());
        intent.putExtra(".kSetUsage", setUsage);
        intent.putExtra("kRegComplete", true);
        intent.putExtra("kIsShowScore", book.ismIsShowScore());
        intent.putExtra("kIsFromCreation", book.isFromCreation());
        intent.putExtra("kContentType", book.getContentType());
        intent.putExtra("kHasNextVideo", book.isHasNextVideo());
        if (book.isHasNextVideo() || book.isPlayNextVideo()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        if (book.getOpenMode() == eOpenMode.outTime) {
            intent.putExtra("kIsOutTimeReview", true);
        }

        try {
            IntentUtils.writeParameter(intent, book.asParameter());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        activity.getResultHelper().startForResult(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                dispatchResult(resultCode, data, listener);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_videoplayer_tx);
        readIntentParams(getIntent());
        initPlayer();
    }

    /**
     * Exits the player, drops its listeners and releases it before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (null != playerView) {
            playerView.exitPlayer();
            playerView.clearListeners();
            playerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 横竖屏切换处理
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !AppContext.isPortraitApp()) {
            // In portrait, unless the app is portrait-only, back switches to landscape instead of
            // leaving.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ResourceUtils2.setImage(playerView.getLargeFullScreenBtn(), R.drawable.ls_video_play_vertical);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for the new intent: every launch field is read again and the player
        // is reconfigured and restarted with the new url.
        readIntentParams(intent);
        initPlayer();
    }

    @Override
    protected void onStop() {
        if (null != playerView) {
            // In play mode 2 the video keeps running after the screen stops if the large
            // controller allows background play. In every other mode it pauses.
            if (playerView.getPlayMode() == 2) {
                if (!playerView.getVodControllerLarge().isBackgroundPlayEnabled()) {
                    playerView.pausePlayback();
                }
            } else {
                playerView.pausePlayback();
            }

        }

        super.onStop();
    }

}
