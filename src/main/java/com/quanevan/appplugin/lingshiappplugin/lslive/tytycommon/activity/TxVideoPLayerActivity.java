/*
 * Launches a video playback activity and turns its outcome into calls on an iPlayVideoListener.
 * The static justPlay, start and openBookVideo methods pack playback options into Intent extras
 * and start the activity through the caller's ActivityForResult. The listener they register sends
 * the returned code and data through handleResult. When the activity is created, or reused through
 * onNewIntent, initData reads the same keys back into fields, with fallbacks that mirror the
 * launch defaults. On finish the activity folds elapsed play time and the play count into
 * mResultData and returns mCurrentCode.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener.iPlayVideoListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BVPhotoshowParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eScoreActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.UserUsage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;


import java.io.Serializable;

public class TxVideoPLayerActivity extends BaseActivity {

    /**
     * Only openBookVideo sets this, and only for the outTime open mode; when it is true,
     * canSendVideoPlayCompleteMessage returns false.
     */
    private static final String kIsOutTimeReview = "kIsOutTimeReview";

    /**
     * Both are filled from the intent in initData and are false when the extra is missing or was
     * stored as null.
     */
    private boolean continueFromLastTime;
    private boolean isRememberVideoProgress;

    /**
     * Serializable so it can travel as one intent extra under kParameter. initData reads it back
     * as mParameter, and onActivityResult uses its comeFrom.
     */
    public static class Parameter implements Serializable {
        public String title;
        public boolean isHideMenu;
        public eOpenMode openMode;
        public String comeFrom;
        public boolean hasLoopPlay;
        public boolean isTaskDone;
        public boolean isFromTask;
        public String taskId;
        /**
         * These are private, yet start reads them directly, because an enclosing class may access
         * a nested class's private members. The Builder has no setter for them, so callers assign
         * its public fields instead.
         */
        private boolean continueFromLastTime;
        private boolean isRememberVideoProgress;

        public Parameter(Builder builder) {
            this.isHideMenu = builder.isHideMenu;
            this.title = builder.title;
            this.openMode = builder.openMode;
            this.comeFrom = builder.comeFrom;
            this.hasLoopPlay = builder.hasLoopPlay;
            this.isTaskDone = builder.isTaskDone;
            this.isFromTask = builder.isFromTask;
            this.taskId = builder.taskId;
            this.continueFromLastTime = builder.continueFromLastTime;
            this.isRememberVideoProgress = builder.isRememberVideoProgress;
        }

        /**
         * Only five options have chainable setters. taskId, isTaskDone, isFromTask,
         * continueFromLastTime and isRememberVideoProgress are public fields assigned directly;
         * isTaskDone starts true and isFromTask false.
         */
        public static final class Builder {
            private boolean isHideMenu;
            private String title;
            public String taskId;
            public boolean isTaskDone = true;
            public boolean isFromTask = false;
            private eOpenMode openMode;
            private String comeFrom;
            public boolean hasLoopPlay;
            public boolean continueFromLastTime;
            public boolean isRememberVideoProgress;

            public Builder setHideMenu(boolean isHideMenu) {
                this.isHideMenu = isHideMenu;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }


            public Builder setOpenMode(eOpenMode open_mode) {
                this.openMode = open_mode;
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


            /**
             * Copies the builder's current values into a new Parameter, so changing the builder
             * afterwards leaves a Parameter already built unchanged.
             */
            public Parameter build() {
                return new Parameter(this);
            }
        }
    }


    private static final String TITLE = "title";
    private static final String VID = "vid";
    private static final String URL = "url";


    /**
     * Extras are looked up by exact string, so each key must be spelled the same in start,
     * openBookVideo and initData. The leading dot is part of some keys.
     */
    private static final String kSetUsage = ".kSetUsage";
    private static final String kLessonId = ".kLessonId";
    private static final String kRegComplete = "kRegComplete";

    private static final String kIsShowScore = "kIsShowScore";
    private static final String kIsFromCreation = "kIsFromCreation";

    private static final String kServiceParam = ".kServiceParam";
    private static final String kParameter = "kParameter";
    private static final String kActivity = "kActivity";
    public static final String kAcitionType = "actiontype";

    /**
     * Keys of the result intent: finish writes them, and handleResult reads them on the caller's
     * side.
     */
    public static final String PLAY_DURATION = "playDuration";
    public static final String PLAY_TIEMS = "playTimes";

    private static final String kContentType = "kContentType";

    private static final String kIsDistinguishRole = "kIsDistinguishRole";
    private static final String kHasNextVideo = "kHasNextVideo";
    private static final String kContinueFromLastTime = "kContinueFromLastTime";
    private static final String kIsRememberVideoProgress = "kIsRememberVideoProgress";

    /**
     * 播放失败
     */
    public static final int PLAY_FAILED_CODE = 177;


    /**
     * 正常关闭播放
     */
    public static final int COMPLETION_NORMAL_CODE = -1;

    /**
     * Result code given to setResult in finish. It starts at 178, which matches none of
     * handleResult's cases. Unless makePlayCompleNormal changes it to COMPLETION_NORMAL_CODE, the
     * listener gets no completion, error or cancel call, only the duration and play-count calls.
     */
    private int mCurrentCode = 178;

    private String mUrl;
    private BVStoryBook mStoryBook;
    private Parameter mParameter;
    private String mTitle;
    private String mLessonId;
    private boolean mHasUsage;
    private boolean mRegComplete;
    private eContentType mContentType;


    private boolean mIsShowScore = true;
    private boolean mIsOutTimeReview;

    private boolean isDistinguishRole = true;
    /**
     * Collects PLAY_DURATION and PLAY_TIEMS over the activity's life and is handed to setResult in
     * finish.
     */
    private Intent mResultData = new Intent();
    private int mPlayDuration;
    private int mPlayTimes;
    /**
     * Wall-clock start of the running play interval. 0 means no interval is open, which
     * recordPlayDuration checks before adding anything.
     */
    private long mStartSysTimeMillis;

    private boolean hasNextVieo = false;

    /**
     * These defaults equal the fallbacks in initData. A launch that omits the extras, such as the
     * url-only start, therefore ends with speed allowed and drag enabled.
     */
    private boolean mForbidSpeed = false;
    private boolean mDrag = true;


    /**
     * Plays without recording usage or registering completion: hasUsage and regComplete are false,
     * scores are shown, and neither speed nor drag is forbidden.
     */
    public static void justPlay(ServiceParam param, BaseActivity context, String vid, String parentBvcTitle, String title, String lessonId, iPlayVideoListener handlerPlayCompletion, eContentType eContentType) {
        start(param, context, vid, parentBvcTitle, title, lessonId, false, false, true, handlerPlayCompletion, eContentType, false);
    }

    /**
     * The shorter overloads fill in defaults step by step: forbidSpeedOrDrag false, then
     * regComplete and isShowScore true, then isDistinguishRole true and a null Parameter.
     */
    public static void start(ServiceParam param, BaseActivity context, String vid, String parentBvcTitle, String title, String lessonId, boolean hasUsage, iPlayVideoListener handlerPlayCompletion, eContentType eContentType) {
        start(param, context, vid, parentBvcTitle, title, lessonId, hasUsage, handlerPlayCompletion, eContentType, false);
    }

    public static void start(ServiceParam param, BaseActivity context, String vid, String parentBvcTitle, String title, String lessonId, boolean hasUsage, iPlayVideoListener handlerPlayCompletion, eContentType eContentType, boolean forbidSpeedOrDrag) {
        start(param, context, vid, parentBvcTitle, title, lessonId, hasUsage, true, true, handlerPlayCompletion, eContentType, forbidSpeedOrDrag);
    }

    public static void start(ServiceParam param, BaseActivity context, String vid, String parentBvcTitle, String title, String lessonId, boolean hasUsage, boolean regComplete, boolean isShowScore, iPlayVideoListener handlerPlayCompletion, eContentType eContentType, boolean forbidSpeedOrDrag) {
        start(param, context, vid, parentBvcTitle, title, lessonId, hasUsage, regComplete, isShowScore, handlerPlayCompletion, eContentType, forbidSpeedOrDrag, true, null);
    }

    public static void start(ServiceParam param, BaseActivity context, String vid, String parentBvcTitle, String title, String lessonId, boolean hasUsage, boolean regComplete, boolean isShowScore, iPlayVideoListener handlerPlayCompletion, eContentType eContentType, boolean forbidSpeedOrDrag, boolean isDistinguishRole, Parameter parameter) {
        // drag is the inverse of forbidSpeedOrDrag; for example, true gives drag false. Both
        // options stay locked together unless the full overload is called directly.
        start(param, context, vid, parentBvcTitle, title, lessonId, hasUsage, regComplete, isShowScore, handlerPlayCompletion, eContentType, forbidSpeedOrDrag, !forbidSpeedOrDrag, isDistinguishRole, parameter);
    }

    /**
     * justPlay and every other start overload end here. This method writes every launch extra and
     * starts the activity through context.getActivityForResult(), which must not be null on this
     * path.
     */
    public static void start(final ServiceParam param, final BaseActivity context, final String vid, final String parentBvcTitle, final String title, String lessonId, boolean hasUsage, boolean regComplete, boolean isShowScore, final iPlayVideoListener handlerPlayCompletion, eContentType eContentType, boolean forbidSpeedOrDrag, boolean drag, boolean isDistinguishRole, Parameter parameter) {
        Intent intent = new Intent(context, TxVideoPLayerActivity.class);
        intent.putExtra(kServiceParam, param);
        intent.putExtra(TITLE, title);
        intent.putExtra(VID, vid);
        // On this path the URL key carries parentBvcTitle, and initData reads it into mUrl.
        intent.putExtra(URL, parentBvcTitle);
        intent.putExtra(kLessonId, lessonId);
        intent.putExtra(kSetUsage, hasUsage);
        intent.putExtra(kRegComplete, regComplete);
        intent.putExtra(kIsShowScore, isShowScore);
        intent.putExtra(kContentType, eContentType);
        intent.putExtra("forbidSpeedOrDrag", forbidSpeedOrDrag);
        intent.putExtra("drag", drag);
        intent.putExtra(kIsDistinguishRole, isDistinguishRole);
        intent.putExtra(kParameter, parameter);
        // Only the calling activity's hash code is passed; initData stores it in activityHasCode.
        intent.putExtra(kActivity, context.hashCode());
        // With no Parameter the extra is stored as null. initData's getBooleanExtra then falls
        // back to false, the same result as a Parameter whose flag is false.
        intent.putExtra(kContinueFromLastTime, parameter == null ? null :
                parameter.continueFromLastTime);
        intent.putExtra(kIsRememberVideoProgress, parameter != null ? parameter
                .isRememberVideoProgress : null);

        // The lambda forwards the returned code and data through dispatchResult to handleResult,
        // so the listener runs from the caller's result handling, not inside this activity.
        context.getActivityForResult().startActivityForResult(intent,
                (resultCode, data) -> dispatchResult(handlerPlayCompletion, resultCode, data));
    }

    /**
     * Maps a result code to at most one listener call: COMPLETION_NORMAL_CODE to onCompletion,
     * PLAY_FAILED_CODE to onError plus a log line, and RESULT_CANCELED to onCancel. Any other code
     * calls none of them. A null listener is allowed and only skips the calls.
     */
    private static void handleResult(int resultCode, Intent data, iPlayVideoListener handlerPlayCompletion) {
        switch (resultCode) {
            case COMPLETION_NORMAL_CODE: {
                if (handlerPlayCompletion != null) {
                    handlerPlayCompletion.onCompletion();
                }
                break;
            }
            case PLAY_FAILED_CODE: {
                if (handlerPlayCompletion != null) {
                    handlerPlayCompletion.onError();
                }
                LSLogUtils.dLiveTag("LIVE_RECORD_VIDEO", "play video failed");
                break;
            }
            case Activity.RESULT_CANCELED: {
                if (handlerPlayCompletion != null) {
                    handlerPlayCompletion.onCancel();
                }
                break;
            }
        }

        // Runs for every code, including codes no case matched, so the duration and play count
        // still reach the listener.
        if (data != null) {
            int duration = data.getIntExtra(PLAY_DURATION, 0);
            // A missing or zero duration is skipped. A session whose whole-second total is 0, such
            // as 800 ms of playback, never calls getPlayDuration.
            if (duration != 0 && handlerPlayCompletion != null) {
                handlerPlayCompletion.getPlayDuration(duration);
            }
            int times = data.getIntExtra(PLAY_TIEMS, 0);
            // Unlike the duration, the play count is delivered even when it is 0 or missing.
            if (handlerPlayCompletion != null) {
                handlerPlayCompletion.getPlayTimes(times);
            }
        }
    }

    /**
     * Minimal launch with only the service parameter, title and url. Every other field takes
     * initData's fallback; for example, isShowScore and isDistinguishRole become true.
     */
    public static void start(ServiceParam param, BaseActivity context, String url, String title, final iPlayVideoListener handlerPlayCompletion) {
        LSLogUtils.dLiveTag("LIVE_RECORD_VIDEO", "start video player activity. url: " + url + " title: " + title);

        Intent intent = new Intent(context, TxVideoPLayerActivity.class);
        intent.putExtra(kServiceParam, param);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);

        context.getActivityForResult().startActivityForResult(intent, new ActivityForResult.ResultListener() {
            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                handleResult(resultCode, data, handlerPlayCompletion);
            }
        });
    }

    /**
     * Reads every launch extra into fields. Most missing booleans fall back to false, but
     * kIsShowScore, drag and kIsDistinguishRole fall back to true. This runs on creation and again
     * on each new intent, overwriting the earlier values.
     */
    private void initData(Intent intent) {
        // When this yields null, mStoryBook keeps its previous value, which is null on first
        // creation. The cast assumes the created photoshow is a BVStoryBook.
        BVPhotoshowParameter bvPhotoshowParameter = KidsUtils.resultFromIntent(intent, BVPhotoshowParameter.class);
        if (bvPhotoshowParameter != null) {
            mStoryBook = (BVStoryBook) bvPhotoshowParameter.createPhotoshow();
        }
        mParameter = (Parameter) intent.getSerializableExtra(kParameter);
        activityHasCode = intent.getIntExtra(kActivity, 0);
        mTitle = intent.getStringExtra(TITLE);
        mLessonId = intent.getStringExtra(kLessonId);
        mHasUsage = intent.getBooleanExtra(kSetUsage, false);
        mRegComplete = intent.getBooleanExtra(kRegComplete, false);
        mIsShowScore = intent.getBooleanExtra(kIsShowScore, true);
        mForbidSpeed = intent.getBooleanExtra("forbidSpeedOrDrag", false);
        mDrag = intent.getBooleanExtra("drag", true);
        mContentType = (eContentType) intent.getSerializableExtra(kContentType);
        mIsOutTimeReview = intent.getBooleanExtra(kIsOutTimeReview, false);
        isDistinguishRole = intent.getBooleanExtra(kIsDistinguishRole, true);
        mUrl = intent.getStringExtra(URL);
        hasNextVieo = intent.getBooleanExtra(kHasNextVideo, false);
        continueFromLastTime = intent.getBooleanExtra(kContinueFromLastTime, false);
        isRememberVideoProgress = intent.getBooleanExtra(kIsRememberVideoProgress, false);
    }

    /**
     * Returns silently on a null context; otherwise usage recording defaults to on.
     */
    public static void openBookVideo(final BaseActivity context, BVStoryBook storyBook, final iPlayVideoListener handlerPlayCompletion) {
        if (context == null) return;
        openBookVideo(context, storyBook, true, handlerPlayCompletion);
    }

    /**
     * Every option comes from storyBook, and kRegComplete is always true here, unlike in justPlay.
     */
    public static void openBookVideo(final BaseActivity context, BVStoryBook storyBook, boolean hasUsage, final iPlayVideoListener handlerPlayCompletion) {
        Intent intent = new Intent(context, TxVideoPLayerActivity.class);
        intent.putExtra(TITLE, storyBook.getTitle());
        intent.putExtra(VID, storyBook.getVideoVid());
        intent.putExtra(URL, storyBook.getVideoUrl());
        intent.putExtra(kLessonId, storyBook.getLessonId());
        intent.putExtra(kSetUsage, hasUsage);
        intent.putExtra(kRegComplete, true);
        intent.putExtra(kIsShowScore, storyBook.ismIsShowScore());
        intent.putExtra(kIsFromCreation, storyBook.isFromCreation());
        intent.putExtra(kContentType, storyBook.getContentType());
        intent.putExtra(kHasNextVideo, storyBook.isHasNextVideo());
        intent.putExtra(kContinueFromLastTime, storyBook.isContinueFromLastTime());
        intent.putExtra(kIsRememberVideoProgress, storyBook.isRememberVideoProgress());
        // For a chained video, CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of
        // the task. That instance receives the intent in onNewIntent and reloads its fields
        // through initData.
        if (storyBook.isHasNextVideo() || storyBook.isPlayNextVideo()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (storyBook.getOpenMode() == eOpenMode.outTime) {
            intent.putExtra(kIsOutTimeReview, true);
        }

        // A failure to attach the book parameter is only printed, and the launch still goes ahead.
        try {
            KidsUtils.resultToIntent(intent, storyBook.asParameter());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a result handler, the activity is started plainly with no transition animation,
        // and the listener passed in is never called.
        ActivityForResult resultHandler = context.getActivityForResult();
        if (resultHandler != null) {
            resultHandler.startActivityForResult(intent, new ActivityForResult.ResultListener() {
                @Override
                public void onActivityForResult(int resultCode, Intent data) {
                    handleResult(resultCode, data, handlerPlayCompletion);
                }
            });
        } else {
            LSLogUtils.dAli("resultHandler == null");
            context.startActivity(intent);
            context.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer_tx);
        initData(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the requested orientation is portrait and Global.isPortraitApp() is false, back only
     * rotates to sensor landscape. The next back press exits, because the requested orientation is
     * no longer portrait.
     */
    @Override
    public void onBackPressed() {
        // 屏幕横竖屏切换
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !Global.isPortraitApp()) {
            // 如果是竖屏，则设置为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // 否则退出
            super.onBackPressed();
        }
    }


    /**
     * Acts only on results that carry an action name under kAcitionType; results without one are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String action = data.getStringExtra(kAcitionType);
            data.getIntExtra("kUnDoneCycleTimes", -1);
            if (action != null) {
                // valueOf needs an exact constant name and throws IllegalArgumentException for any
                // other string. Types other than BackToBookView and GoNext do nothing.
                eScoreActionType type = eScoreActionType.valueOf(action);
                switch (type) {
                    case BackToBookView:
                        Global.var.messageHandler.sendMessage(92, null);
                        finish();
                        break;
                    case GoNext:
                        // With a next video the activity stays open, and the play count restarts
                        // at 0 for it.
                        if (hasNextVieo) {
                            Global.var.messageHandler.sendMessage(177, null);
                            mPlayTimes = 0;
                        } else {
                            // The message payload is the Parameter's comeFrom when it is set and
                            // non-empty; otherwise it is this activity itself.
                            Global.var.messageHandler.sendMessage(10, mParameter != null && !TextUtils.isEmpty(mParameter.comeFrom) ? mParameter.comeFrom : this);
                            finish();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Marks the session as completed normally. -1 has the same value as Activity.RESULT_OK, and
     * handleResult turns it into onCompletion.
     */
    private void makePlayCompleNormal() {
        mResultData.putExtra(PLAY_DURATION, mPlayDuration);
        mCurrentCode = COMPLETION_NORMAL_CODE;
    }

    /**
     * Members always pass the role check. With isDistinguishRole true a non-member gets false at
     * once; otherwise the result needs scores shown, completion registration on and no out-of-time
     * review.
     */
    private boolean canSendVideoPlayCompleteMessage() {
        if (isDistinguishRole) {
            if (!Global.user.amIMember()) return false;
        }

        return mIsShowScore && mRegComplete && !mIsOutTimeReview;
    }

    private int activityHasCode;

    /**
     * The second argument is the result code the launched activity returned, not a request code;
     * it reaches handleResult as resultCode.
     */
    public static void dispatchResult(iPlayVideoListener handlerPlayCompletion, int requestCode, Intent data) {
        forwardResult(handlerPlayCompletion, requestCode, data);
    }

    private static void forwardResult(iPlayVideoListener handlerPlayCompletion, int requestCode, Intent data) {
        handleResult(requestCode, data, handlerPlayCompletion);
    }


    /**
     * Every finish, whether from a back press or from onActivityResult, closes the play interval
     * and attaches the play count before setting the result, so callers see the final totals.
     */
    @Override
    public void finish() {
        // Must run before setResult so that the seconds of the closing interval are already in
        // mResultData.
        recordPlayDuration();
        mResultData.putExtra(PLAY_TIEMS, mPlayTimes);
        setResult(mCurrentCode, mResultData);

        super.finish();
    }

    private UserUsage mUserUsage = new UserUsage("TXVideoPlayer");

    private void recordPlayDuration() {
        if (mStartSysTimeMillis != 0) {
            // Adds the whole seconds of the open interval and drops the remainder; for example, an
            // interval from 10,000 ms to 72,500 ms adds 62. Resetting the start to 0 makes a
            // second call add nothing until a new interval starts.
            mPlayDuration += (System.currentTimeMillis() - mStartSysTimeMillis) / 1000;
            mStartSysTimeMillis = 0;
            mResultData.putExtra(PLAY_DURATION, mPlayDuration);
        }
    }

    /**
     * Only members with usage enabled and a non-empty lesson id report anything. Every path resets
     * the tracker, so each report covers only the time since the last one.
     */
    private void submitUsage() {
        mUserUsage.addDuration();
        if (Global.user.amIMember()) {
            if (mHasUsage && !TextUtils.isEmpty(mLessonId)) {
                int duration = mUserUsage.getDuration();
                // Converts milliseconds to whole seconds; for example, 95,400 becomes 95.
                duration = duration / 1000;
                // Agc content is reported by content id and returns early after its own reset. All
                // other content is reported by lesson id and content type, then reset below.
                if (mStoryBook != null && mStoryBook.getContentType() == eContentType.Agc) {
                    Global.user.usage.setAgcVideoDurationNow(mStoryBook.getContentId(), duration);
                    mUserUsage.resetDuration();
                    return;
                } else {
                    Global.user.usage.setVideoDurationNow(mLessonId, duration, mContentType);
                }
            }
        }
        mUserUsage.resetDuration();
    }


}
