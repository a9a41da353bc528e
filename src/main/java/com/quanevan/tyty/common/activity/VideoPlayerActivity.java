/*
 * Deprecated player that plays a url in a player view driven by a VideoController and counts
 * completions and watched seconds. onCreate reads the url, the lesson id, the usage flag and an
 * optional story book, then initPlayerView wires the buttons and the loading, ready and playback
 * listeners and prepares the source. Each completion rewinds, counts, posts an event, and marks
 * either the story book or the result. finish returns the play count with the result code.
 */
package com.quanevan.tyty.common.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import bo.LoadingListener;
import bo.PlaybackListener;
import bo.ReadyListener;
import bo.VideoController;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.tools.IntentUtils;

import exoplayer.PlayerView;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y8.PlayCompleteEvent;

/**
 * Deprecated!!! 使用TxVideoPLayerActivity
 */
@Deprecated
public class VideoPlayerActivity extends BaseActivity {

    /**
     * Read from the serialized parameter in onCreate; when it is absent, a completion sets
     * RESULT_OK.
     */
    private BVStoryBook storyBook;
    private PlayerView playerView;
    private VideoController playController;

    private String url;
    private String lessonId;
    private boolean setUsage;
    /**
     * Starts at 178 and changes only to RESULT_OK, through setResultOk.
     */
    private int resultCode;
    private Intent resultIntent;
    /**
     * Seconds watched since the last usage report; it is reset to 0 after each report.
     */
    private int playDuration;
    private int playTimes;

    private long startMillis;

    public VideoPlayerActivity() {
        super();

        resultCode = 178;
        resultIntent = new Intent();
    }

    /** Plays the video at url (an address or a local file) under the given title. */
    public static void start(android.app.Activity activity, String url, String title) {
        // Passes only url and title, so onCreate finds no lesson id and the usage flag stays
        // false.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Needs url to be set first, since it ends by preparing that source. Loading is shown before
     * prepare and dismissed once the controller is ready, which then resumes playback.
     */
    private void initPlayerView() {
        playerView = (PlayerView) findViewTyped(R.id.videoplayer_view);
        playerView.setKeepScreenOn(true);
        playerView.setTitle(getIntent().getStringExtra("title"));
        playController = new VideoController();
        // Toggles between sensor landscape and portrait and swaps the button image to match. Any
        // other orientation is left unchanged.
        playerView.getScreenModeBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ResourceUtils2.setImage(playerView.getScreenModeBtn(), R.drawable.screen_mode_large);
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    ResourceUtils2.setImage(playerView.getScreenModeBtn(), R.drawable.screen_mode_small);
                }
            }
        });
        playerView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // In portrait, back returns to landscape; only from another orientation does it
                // close the screen.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    ResourceUtils2.setImage(playerView.getScreenModeBtn(), R.drawable.screen_mode_small);
                } else {
                    finish();
                }
            }
        });
        playerView.setShowBufferPosition(true);

        showProgressOnUi();

        playController.setReadyListener(new ReadyListener() {
            @Override
            public void onReady() {
                dismissLoading();

                if (null != playController) {
                    playController.resume();
                }
            }
        });

        playController.setLoadingListener(new LoadingListener() {
            @Override
            public void showLoading() {
                showProgressOnUi();
            }

            @Override
            public void hideLoading() {
                dismissLoading();
            }
        });

        playController.setPlaybackListener(new PlaybackListener() {

            @Override
            public void onComplete() {
                // Rewinds to position 0 and pauses, so the video waits at the start instead of
                // ending.
                if (null != playController) {
                    playController.seekTo(0);
                    playController.pause();
                }

                ++playTimes;

                // Time is counted before the usage report below, so the report includes this run.
                accumulatePlayTime();

                AppContext.AppFlags.eventBus.post(53, new PlayCompleteEvent(getActivity2(), null));

                if (null != storyBook) {
                    storyBook.setVideoPlayed(getActivity2());
                    storyBook.resetGiveStar();
                } else {
                    setResultOk();
                }

                // Reports whole seconds, so a two-minute view sends 120. It then clears the total,
                // so the next report counts only new time.
                if (setUsage && !TextUtils.isEmpty(lessonId)) {
                    AppContext.AppSession.usageReporter.reportLessonUsage(lessonId, playDuration, null);
                    playDuration = 0;
                }
            }

            @Override
            public void onPlayStart() {
                startMillis = System.currentTimeMillis();
            }

            @Override
            public void onPause() {
                accumulatePlayTime();
            }
        });

        playController.prepare(getActivity2(), playerView, url);
    }

    /**
     * Called on pause, completion and finish. Clearing startMillis means repeated calls add
     * nothing until onPlayStart sets it again; for example, a start at 5,000 ms and a pause at
     * 35,900 ms adds 30.
     */
    private void accumulatePlayTime() {
        if (0 != startMillis) {
            playDuration += (int) ((System.currentTimeMillis() - startMillis) / 1000);
            startMillis = 0;
        }
    }

    private void setResultOk() {
        this.resultCode = RESULT_OK;
    }

    /**
     * Closes any open timing and returns playTimes with the current result code; no duration is
     * placed in this result.
     */
    @Override
    public void finish() {
        accumulatePlayTime();

        resultIntent.putExtra("playTimes", playTimes);
        setResult(resultCode, resultIntent);

        super.finish();
    }

    /**
     * BackToBookView closes the screen and LoopPlay restarts from 0, while other actions fall to
     * the default. A name outside the enum makes valueOf throw IllegalArgumentException.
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

            case BackToBookView:
                finish();
                break;

            case LoopPlay:
                playController.seekTo(0);
                playController.resume();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the on-screen back button: portrait switches to landscape, and otherwise
        // the default back handling runs.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ResourceUtils2.setImage(playerView.getScreenModeBtn(), R.drawable.screen_mode_small);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // activity_videoplayer holds the Aliyun player view now; this screen keeps its ExoPlayer one.
        setContentView(R.layout.activity_videoplayer_exo);
        BVPhotoshowParameter param = IntentUtils.readParameter(getIntent(), BVPhotoshowParameter.class);
        if (null != param) {
            storyBook = (BVStoryBook) param.createPhotoshow();
        }

        url = getIntent().getStringExtra("url");
        lessonId = getIntent().getStringExtra(".kLessonId");
        setUsage = getIntent().getBooleanExtra(".kSetUsage", false);

        initPlayerView();
    }

    @Override
    protected void onDestroy() {
        if (null != playController) {
            playController.release();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Playback always pauses when the screen stops; this player has no background-play path.
        if (null != playController) {
            playController.pause();
        }

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
