/*
 * Runs a letter-reading drill for one lesson. It fetches the lesson's words, then shows each
 * word's picture and plays its audio. When that audio finishes, a five-second recording window
 * opens in which the speech recorder scores the child's reading of the word. Each score is sent to
 * the word service and shown with a grow, hold and shrink animation, and then the next word starts
 * the same cycle until the list runs out. The word list and wordIndex are the shared state every
 * step reads; stopAll halts audio, timer and recorder and cancels a pending move to the next word.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import a5.PermissionHelper;
import a5.ToastUtils;

import android.Manifest.permission;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatui.utils.CommonUtils;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.inst.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CircleProgressBar;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.zhy.autolayout.AutoRelativeLayout;

import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

import m9.AnswerListener;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import zi.SpeechRecorder;

/**
 * 牛津/来这里认读字母
 */
public class OxfordRecognizeLettersActivity extends BaseActivity {

    private ImageView coverImage;
    private ImageView playImage;

    private AutoRelativeLayout recordContainer;
    private CircleProgressBar progressBar;
    private ImageView recordAnimationImage;
    private ImageView recordAnimationImage2;

    private TextView scoreText;
    private ImageView scoreImage;

    /**
     * Filled by loadWords and empty until that request succeeds; every step that reads it checks
     * wordIndex against its size first.
     */
    private List<Word> words = new ArrayList<>();
    /**
     * Index of the word being drilled; it only grows, in onNext, and a value equal to words.size()
     * means the lesson is over.
     */
    private int wordIndex = 0;

    private AudioPlayer audioPlayer;
    private SpeechRecorder speechRecorder;

    /**
     * Number of ticks the progress bar spans: the 5000 ms timer ticks every 100 ms, about 50
     * ticks, so the bar empties as the window closes.
     */
    private final int maxProgress = 50;
    /**
     * Counts down from maxProgress during a recording window; showRecordingUi puts it back to
     * maxProgress for each new window.
     */
    private int progress = maxProgress;
    private CountDownTimer countDownTimer;
    /**
     * Animated drawable shown on the second record image while recording; showRecordingUi starts
     * it and hideRecordingUi stops it.
     */
    private AnimationDrawable recordAnimation = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animate_audio_recording_oxford_letter);
    // Bumped by stopAll, so a score chain started earlier does not move on to the next word.
    private int scoreSession = 0;
    /**
     * Read from the intent extra that launch sets, and passed to every word service call.
     */
    private String lessonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxford_recognize_letters);

        Intent intent = getIntent();
        lessonId = intent.getStringExtra("key_lesson_id");

        ((ImageView) findViewTyped(R.id.oxford_letter_back)).setOnClickListener(this::confirmExit);
        coverImage = findViewTyped(R.id.oxford_letter_cover_img);

        playImage = findViewTyped(R.id.oxford_letter_play_img);
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Tapping play replays the current word, and the end of that playback opens a new
                // recording window; play is disabled during a window, so a replay cannot overlap
                // one.
                showCurrentWord();
            }
        });

        recordContainer = findViewTyped(R.id.oxford_letter_record_container);

        progressBar = findViewTyped(R.id.oxford_letter_record_progress_bar);
        progressBar.setProgressMax(maxProgress);

        recordAnimationImage = findViewTyped(R.id.oxford_letter_record_animation_img);
        recordAnimationImage2 = findViewTyped(R.id.oxford_letter_record_animation_img2);

        scoreImage = findViewTyped(R.id.oxford_letter_score_img);
        scoreImage.setBackground(ResourceUtils2.getDrawable(R.drawable.animate_audio_score_oxford_letter));
        scoreText = findViewTyped(R.id.oxford_letter_score_tv);

        // Tapping the record area never starts recording, which begins only from the audio finish
        // callback; a tap during a window ends it early.
        recordContainer.setOnClickListener(this::onRecordClick);

        audioPlayer = new AudioPlayer();
        audioPlayer.setSpeakerView(
                playImage,
                R.drawable.ls_opw_letter_audio_play_3,
                R.drawable.animate_audio_play_oxford_letter
        );
        audioPlayer.setListener(new AudioPlayListener() {
            @Override
            public void onPlayAction(ePlayAudioActionType type) {
                // Only the end of an item matters here, since that is what moves the drill from
                // listening to recording.
                if (type == ePlayAudioActionType.onFinishPlayItem) {
                    startCountdown();
                }
            }

            @Override
            public void onPrepared(String url) {

            }

            @Override
            public void onStart(String path) {

            }
        });

        speechRecorder = new SpeechRecorder(getActivity2(), null, null);
        speechRecorder.setListener(new SpeechRecorder.RecordListener() {
            @Override
            public void onResult(AnswerListener result) {
                // A null result leaves the drill on the current word with no score and no advance.
                if (result != null) {
                    int score = result.getScore();

                    // Guards the get below: with three words and wordIndex already 3, the index is
                    // pulled back to 2 so the last word is scored instead of throwing.
                    if (wordIndex >= words.size()) {
                        wordIndex = words.size() - 1;
                    }

                    // The server's answer is not used; showing the score and moving on do not wait
                    // for it.
                    evaluateWord(words.get(wordIndex).word, result.getScore(), new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response, Exception ex) {

                        }
                    });

                    // onNext runs only after the score animation ends, and only if no stopAll
                    // happened since showScore began.
                    showScore(score, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            onNext(success);
                        }
                    });
                }
            }

            private void onNext(boolean success) {
                // Example: with three words, index 2 becomes 3, which equals the size, so the
                // finished event is sent instead of another word being played.
                wordIndex++;
                if (wordIndex >= words.size()) {
                    // 识字结束
                    AppContext.flags.navigator.sendEventWithActivity(123, getActivity2());
                } else {
                    // Playing the next word's audio opens the next recording window through the
                    // playback listener, so the drill loops with no further input.
                    showCurrentWord();
                }
            }
        });

        // The first word is shown from the load callback; onResume, which runs right after
        // onCreate, finds the list still empty and returns early.
        loadWords();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback, the timer, the recorder and any pending score chain are stopped here.
        stopAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the current word after a pause, because onPause stopped its audio and any open
        // recording window.
        showCurrentWord();
    }

    private void loadWords() {
        ServiceApi.wordService.getWords(lessonId, new ResponseCallback<WordsResponse>() {
            @Override
            public void onResponse(WordsResponse readResponse, Exception ex) {
                // Only a response that passes the check replaces the list; on failure the list
                // keeps its old contents and nothing plays.
                if (ResponseChecker2.check(readResponse, ex, "")) {
                    // Clearing before adding keeps a repeated load from duplicating words.
                    if (words.size() > 0) {
                        words.clear();
                    }
                    words.addAll(readResponse.words);
                    showCurrentWord();
                }
            }
        });
    }

    private void showCurrentWord() {
        // Past the last word there is nothing to show, which also keeps onResume from restarting a
        // finished lesson.
        if (words == null || wordIndex >= words.size()) {
            return;
        }
        Word w = words.get(wordIndex);
        AppContext.imageLoader.display(w.photourl, coverImage);
        // The end of this playback triggers startCountdown through the listener set in onCreate.
        audioPlayer.play(w.audio);
    }

    private void evaluateWord(String word, int score, ResponseCallback<BaseResponse> listener) {
        ServiceApi.wordService.evaluate(lessonId, word, score, listener);
    }

    private void showScore(int score, FinishCallback onShown) {
        // Captured so the callback at the end of the chain can tell whether stopAll, which bumps
        // scoreSession, ran in the meantime.
        final int session = scoreSession;
        scoreImage.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        scoreText.setText("" + score);

        final AnimationDrawable drawable = (AnimationDrawable) scoreImage.getBackground();
        // One-shot, so the score drawable plays its frames once for each score.
        drawable.setOneShot(true);
        // Timeline: a 400 ms grow, a 1350 ms hold posted to the main handler, then a 400 ms
        // shrink, so onShown fires about 2150 ms after the score appears.
        scaleUp(scoreText, 400, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                drawable.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AppContext.flags.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scaleDown(scoreText, 400, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                scoreText.setText("");
                                drawable.stop();
                                scoreImage.setVisibility(View.GONE);
                                scoreText.setVisibility(View.GONE);
                                // Skipped when stopAll ran after this chain began: a pause during
                                // the hold bumps scoreSession from 1 to 2, so the word does not
                                // advance while paused.
                                if (session == scoreSession) {
                                    onShown.onFinish(true);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }, 1350);

                // Runs when the grow ends, at the start of the hold.
                AppContext.audioPlayer.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public static void scaleUp(View v, int duration, Animation.AnimationListener listener) {
        // The pivot is the view's centre in pixels, so the view grows in place from half size to
        // full size; fill-after keeps it at full size for the hold.
        Animation animation = new ScaleAnimation(0.5f, 1.f, 0.5f, 1.f, v.getWidth() / 2, v.getHeight() / 2);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        v.startAnimation(animation);
    }

    public static void scaleDown(View v, int duration, Animation.AnimationListener listener) {
        Animation animation = new ScaleAnimation(1.f, 0.5f, 1.f, 0.5f, v.getWidth() / 2, v.getHeight() / 2);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        animation.setInterpolator(new LinearInterpolator());
        // Without fill-after, the view returns to its normal size when the shrink ends, just
        // before it is hidden.
        animation.setFillAfter(false);
        animation.setAnimationListener(listener);
        v.startAnimation(animation);
    }

    private void onRecordClick(View v) {
        ClickTracker.onClick(v);
        // Taps during word playback are ignored, so a window cannot be cut before it has opened.
        if (audioPlayer.isPlaying()) {
            return;
        }

        if (speechRecorder.isRecording()) {
            finishRecording();
        }
    }

    private void startRecording() {
        // Each check below returns without recording, but startCountdown still shows the recording
        // UI and runs the timer to its end.
        if (!CommonUtils.isExitsSdcard()) {
            String message = getResources().getString(R.string.Send_voice_need_sdcard_support);
            ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (words.isEmpty() || wordIndex >= words.size()) {
            return;
        }

        if (!PermissionHelper.instance.hasPermission(activity)) {
            try {
                // Without permission, evaluation of the current word starts only once the request
                // reports a grant.
                PermissionHelper.instance.requestPermission(activity, new String[]{permission.RECORD_AUDIO}, new FinishCallback() {
                    @Override
                    public void onFinish(boolean granted) {
                        if (granted) {
                            speechRecorder.startEvaluate(words.get(wordIndex).word);
                        }
                    }
                });
            } catch (Exception e) {
                // If the permission request throws, the recorder is stopped and a failure toast is
                // shown.
                e.printStackTrace();
                if (speechRecorder != null) {
                    speechRecorder.stop();
                }
                ToastUtils.makeText(activity, getString(R.string.recoding_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            speechRecorder.startEvaluate(words.get(wordIndex).word);
        }
    }

    private void startCountdown() {
        // A 5000 ms window with a tick every 100 ms; onFinish closes the window whether or not the
        // child has spoken.
        countDownTimer = new CountDownTimer(5000L, 100L) {
            @Override
            public void onTick(long l) {
                // Stops decrementing once progress has gone below zero, so late ticks do not keep
                // lowering it.
                if (progress >= 0) {
                    progress = progress - 1;
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                finishRecording();
            }
        };
        countDownTimer.start();
        // Play stays disabled for the whole window, so the word cannot be replayed over the
        // recording.
        playImage.setEnabled(false);
        startRecording();
        showRecordingUi();
    }

    private void showRecordingUi() {
        progressBar.setProgressMax(maxProgress);
        progress = maxProgress;

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);

        recordAnimationImage.setVisibility(View.GONE);

        recordAnimationImage2.setVisibility(View.VISIBLE);
        recordAnimationImage2.setBackground(recordAnimation);
        recordAnimation.start();
    }

    private void stopRecording() {
        if (speechRecorder.isRecording()) {
            // Ends the evaluation, the path taken when a window closes normally; resetRecordState
            // calls stopRecorder instead.
            speechRecorder.stopEvaluate(null);
        }
    }

    private void finishRecording() {
        // Cancelling first keeps the timer's own onFinish from calling this a second time when a
        // tap has already ended the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        stopRecording();
        playImage.setEnabled(true);
        hideRecordingUi();
    }

    private void hideRecordingUi() {
        progressBar.setVisibility(View.GONE);

        if (recordAnimation.isRunning()) {
            recordAnimation.stop();
        }
        recordAnimationImage2.setVisibility(View.GONE);
        recordAnimationImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an "actiontype" extra are acted on.
        if (data == null) {
            return;
        }

        String st3 = data.getStringExtra("actiontype");
        if (st3 == null)
            return;

        // valueOf throws IllegalArgumentException if the extra names no eScoreActionType constant;
        // only BackToBookView is handled, by closing this screen.
        eScoreActionType actionType = eScoreActionType.valueOf(st3);
        switch (actionType) {
            case BackToBookView:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Everything stops before the dialog opens, so choosing cancel leaves the drill paused
        // until play is tapped or the screen resumes.
        stopAll();
        ConfirmDialog2.showConfirm(getActivity2(),
                ResourceUtils2.getString(R.string.title_t_shi),
                ResourceUtils2.getString(R.string.message_quit_has_no_over),
                ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                },
                ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming sends signal 124 and then runs the default back handling.
                        AppContext.flags.navigator.sendSignal(124);
                        OxfordRecognizeLettersActivity.super.onBackPressed();
                    }
                });
    }

    private void confirmExit(View v) {
        ClickTracker.onClick(v);
        // Same dialog as the back key, except that confirming finishes the activity directly.
        stopAll();
        ConfirmDialog2.showConfirm(getActivity2(),
                ResourceUtils2.getString(R.string.title_t_shi),
                ResourceUtils2.getString(R.string.message_quit_has_no_over),
                ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                },
                ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppContext.flags.navigator.sendSignal(124);
                        finish();
                    }
                });
    }

    private void stopAll() {
        // Bumping the counter makes any score chain in progress drop its move to the next word.
        scoreSession++;
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        resetRecordState();
    }

    private void resetRecordState() {
        // Also hides the recording UI and re-enables play, so a reset works whether or not a
        // window was open.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopRecorder();
        playImage.setEnabled(true);
        hideRecordingUi();
    }

    private void stopRecorder() {
        if (speechRecorder.isRecording()) {
            // Uses stop rather than stopEvaluate, the call made when a window ends normally.
            speechRecorder.stop();
        }
    }

    public static void launch(BaseActivity activity, String lessonId) {
        // The screen opens only after record-audio permission is granted, and a denial opens
        // nothing; the lesson id goes under the extra key that onCreate reads.
        PermissionHelper.instance.requestPermission(activity, new String[]{permission.RECORD_AUDIO}, new FinishCallback() {
            @Override
            public void onFinish(boolean granted) {
                if (granted) {
                    Intent intent = new Intent(activity, OxfordRecognizeLettersActivity.class);
                    intent.putExtra("key_lesson_id", lessonId);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
