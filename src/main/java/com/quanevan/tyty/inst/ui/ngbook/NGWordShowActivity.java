/*
 * Runs a word drill: each lesson word is shown as a card, its audio plays, and when playback
 * finishes a timed recording starts whose score is kept per word. onCreate wires views, the card
 * pager, the recorder and the audio player, then loadWords and loadAverageScore fetch data. A
 * recorder result goes through recordScore, which keeps the word's best score in wordList, plays
 * the score animation and refreshes the bottom score strip that this activity feeds through
 * loadData and bindItem. Once every word holds a score from 1 to 100, the rounded-up average is
 * submitted and the round ends.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import a5.PermissionHelper;
import util.ToastUtils;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.easemob.chatui.utils.CommonUtils;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.media.model.WordAverageScoreResponse;
import com.quanevan.service.media.model.WordScore;
import com.quanevan.service.media.model.WordsHistoryScore;
import com.quanevan.service.media.model.WordsResponse;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CircleProgressBar;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayListener;
import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;
import com.quanevan.tyty.inst.ui.ngbook.model.NGWordScoreCell;
import com.quanevan.tyty.inst.ui.ngbook.model.NGWordShowCardCell;
import com.quanevan.tyty.inst.ui.ngbook.view.WordFlowAdapter;
import com.quanevan.tyty.inst.ui.ngbook.view.WordFlowViewPager;
import com.quanevan.tyty.inst.ui.word.GateActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;

import evaluation.AnswerListener;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;

import upload.FinishCallback;
import answer.FavContentList;

import resource.ResourceUtils2;

import recorder.VoiceRecorder;

import tracking.ClickTracker;

public class NGWordShowActivity extends BaseActivity implements View.OnClickListener, ListDataSource<Word>, AdapterDataSource<Word, NGWordScoreCell> {
    /**
     * 默认录音进度值
     */
    private final int maxProgress = 36;

    /**
     * Receives every non-null recorder answer before the score is stored.
     */
    private FavContentList wordScoreListener;

    /**
     * One list object shared with the card pager and returned by loadData; loadWords refills it in
     * place, and the Word scores are changed in place by applyScores, recordScore and
     * submitAverageScore.
     */
    private ArrayList<Word> wordList = new ArrayList<>();

    /**
     * 底部评价列表（通过适配器来设置分数以及当前的 Icon）
     */
    private RecyclerView wordScoreList;
    /**
     * notifyDataChanged is called after any score or currentIndex change, since bindItem reads
     * both to paint each cell.
     */
    private RecyclerViewBinder scoreListBinder;

    /**
     * 当前单词序号文本
     */
    private TextView wordCountText;

    private WordFlowViewPager cardPager;
    /**
     * Index into wordList of the card on screen. Playback, recording, submissions and bindItem's
     * highlighting all read it at the moment they run.
     */
    private int currentIndex = 0;
    private String lessonId;

    /**
     * Set by loadWords; while it is null or empty the have-fun button does nothing.
     */
    private String questionUrl;

    // 录音器
    private VoiceRecorder voiceRecorder;
    /**
     * Word text captured when a recording starts; the result listener records and submits the
     * score under this word rather than reading currentIndex again.
     */
    private String recordingWord;
    private Button voiceButton;

    // 录音动画
    private ImageView recordAnimImage;
    /**
     * Stays null until the first recording session, which is why resetRecordingView checks it.
     */
    private AnimationDrawable audioRecordAnim;

    private AutoRelativeLayout aniContainer;
    private ImageView scoreAniImage;
    private TextView scoreText;

    /**
     * Read from the kIsOxfordStyle extra; it picks the drawables and whether finishing a round
     * sends an event or opens NGScoreActivity.
     */
    private eOpenMode openMode;

    /**
     * 进度条
     */
    private int progress = maxProgress;
    private CircleProgressBar recordProgressBar;

    private AudioPlayer audioPlayer;
    /**
     * Replaced on every recording session; cancelled by both stop methods, by
     * startRecordingSession before replacing it, and by clearResources.
     */
    private CountDownTimer countDownTimer;

    private AutoRelativeLayout starContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ng_word_show);

        Intent intent = getIntent();
        lessonId = intent.getStringExtra("kLessonId");
        openMode = (eOpenMode) intent.getSerializableExtra("kIsOxfordStyle");

        ImageView backImg = findViewTyped(R.id.word_background_img);
        ColorFiltButton backBtn = findViewTyped(R.id.back_btn);
        backBtn.setOnClickListener(this);

        // 设置单词列表
        ColorFiltButton wordListBtn = findViewTyped(R.id.word_list_btn);
        wordListBtn.setOnClickListener(this);
        wordListBtn.setVisibility(View.GONE);

        // 设置玩一会
        ColorFiltButton haveFunBtn = findViewTyped(R.id.have_fun_btn);
        haveFunBtn.setBackgroundDrawable(ResourceUtils2.getDrawable(R.drawable.btn_playgame));
        haveFunBtn.setOnClickListener(this);
        haveFunBtn.setVisibility(View.GONE);

        AutoLinearLayout recordContainer = findViewTyped(R.id.record_background_view_container);
        recordContainer.setVisibility(View.GONE);

        // 判断是否为牛津样式
        if (!eOpenMode.isOxfordType(openMode)) {
            ResourceUtils2.setBackground(backImg, R.drawable.geo_background_img);
            backBtn.setBackground(ResourceUtils2.getDrawable(R.drawable.geo_btn_ng_back_img));
        } else {
            ResourceUtils2.setImage(findViewTyped(R.id.word_score_list_parent), R.drawable.ls_oxford_word_top_star_bg);
            ResourceUtils2.setImage(findViewTyped(R.id.word_score_head_parent), R.drawable.ls_oxford_word_top_header_bg);
        }

        voiceButton = findViewTyped(R.id.voice_btn);
        voiceButton.setOnClickListener(this);
        Button leftButton = findViewTyped(R.id.left_word_btn);
        leftButton.setOnClickListener(this);
        Button rightButton = findViewTyped(R.id.right_word_btn);
        rightButton.setOnClickListener(this);

        aniContainer = findViewTyped(R.id.ani_container);

        scoreAniImage = findViewTyped(R.id.score_ani_iv);
        scoreAniImage.setBackground(ResourceUtils2.getDrawable(R.drawable.animate_audio_score_oxford_letter));

        recordAnimImage = findViewTyped(R.id.record_animation_img2);
        recordAnimImage.setOnClickListener(this);
        recordProgressBar = findViewTyped(R.id.record_progress_bar);
        scoreText = findViewTyped(R.id.score_tv);

        starContainer = findViewTyped(R.id.star_container);

        wordCountText = findViewTyped(R.id.words_counts);

        wordScoreList = findViewTyped(R.id.word_score_list);
        // 屏蔽用户对列表的触摸操作
        wordScoreList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so the strip moves only through the
                // smoothScrollToPosition call in onPageChosen.
                return true;
            }
        });

        // 设置底部评价模块
        scoreListBinder = new RecyclerViewBinder(activity, wordScoreList, null, 3, 1);
        // This activity supplies both the rows (loadData) and the cells (createItemHolder/bindItem).
        scoreListBinder.setRequester(this, this, -1);

        // 设置所有需要背的单词的 ViewPager
        cardPager = (WordFlowViewPager) findViewById(R.id.cover);
        cardPager.setLeftandRightBtn(leftButton, rightButton);
        // 翻转单词动画时播放单词音频
        cardPager.setStatusListener(new NGWordShowCardCell.AnimationStatusListener() {
            @Override
            public void onStatusChanged(NGWordShowCardCell.AnimationStatus currentStatus) {
                // When a card flips, any recording is stopped and the pager unlocked before the
                // word plays; when that playback finishes, onPlayAction starts a new recording
                // session.
                if (currentStatus == NGWordShowCardCell.AnimationStatus.playing) {
                    stopRecording();
                    audioPlayer.play(wordList.get(currentIndex).audio);
                }
            }
        });

        cardPager.setOnPageSelectListener(new WordFlowAdapter.PageSelectListener() {
            @Override
            public void onPageChosen(int position) {
                // Must change before the refresh, because bindItem picks the highlighted cell from
                // currentIndex.
                currentIndex = position;
                scoreListBinder.notifyDataChanged();

                // A fresh empty RecyclerView.State is passed; the strip scrolls toward the current
                // word's cell.
                wordScoreList.getLayoutManager().smoothScrollToPosition(wordScoreList, new RecyclerView.State(), currentIndex);
                updateCounterText();

                // currentIndex is read when the runnable fires 300 ms later, so if another page is
                // chosen meanwhile, this runnable plays the newer card's word, and finishing that
                // playback starts a recording.
                AppContext.flags.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        audioPlayer.play(wordList.get(currentIndex).audio);
                    }
                }, 300);
            }
        });

        voiceRecorder = new VoiceRecorder(getActivity2(), null, null);
        voiceRecorder.setListener(new VoiceRecorder.ResultListener() {
            @Override
            public void onResult(AnswerListener answer) {
                // A null answer is ignored: nothing is scored, submitted or animated.
                if (answer != null) {
                    // 通知评分结果
                    if (wordScoreListener != null) {
                        wordScoreListener.onAnswer(answer);
                    }

                    // 记录分数，如果最终显示在屏幕上的有效分数数等于整个单词的个数，则显示最终的总成绩页面
                    int vaildScoreNums = recordScore(recordingWord, answer.getScore());
                    LSLogUtils.d("vaildScoreNums  " + vaildScoreNums + "    wordList.size = " + wordList.size() + "  mCurrentIndex   " + currentIndex);

                    // 只有当全部单词都获取到分数之后才显示最终的结果
                    // 这样即使切换单词，没有录音也不会显示最终结果
                    if (vaildScoreNums == wordList.size()) {
                        // On the last word, showResult is chained to this word's evaluate callback
                        // and runs whether or not that call succeeded, while the lesson is marked
                        // right away without waiting for the response.
                        submitWordScore(recordingWord, answer.getScore(), new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, Exception exception) {
                                    showResult();
                            }
                        });

                        // 同步基础模块的进度, 存储记录
                        AppContext.session.lessonHelper.markLesson(lessonId, eContentType.EduLesson);

                    } else {
                        // Other results are submitted with a callback that ignores the response.
                        submitWordScore(recordingWord, answer.getScore(), new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, Exception exception) {
                            }
                        });
                    }
                }
            }
        });

        wordScoreListener = new FavContentList(activity);
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(new AudioPlayListener() {
            @Override
            public void onPrepared(String filePath) {
            }

            @Override
            public void onPlayAction(ePlayAudioActionType action) {
                // Finishing a word's audio starts the timed recording, so playback started by
                // loading, paging or flipping leads into a recording once it finishes.
                if (action == ePlayAudioActionType.onFinishPlayItem) {
                    startRecordingSession();
                }
            }

            @Override
            public void onPlayError(String message) {
            }
        });

        loadWords();

        loadAverageScore();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 先暂停正在播放的资源
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }

    }

    private static void onHaveFunResult(int resultCode, Intent data) {
    }

    /**
     * 处理当需要显示最终结果
     */
    private void showResult() {
        // 求出所有的分数之和
        int totalScore = 0;
        for (Word word : wordList) {
            totalScore += word.score;
        }

        // Sums every word's stored score and rounds the average up, e.g. 90, 85 and 72 sum to 247,
        // and 247 / 3 = 82.33 becomes 83.
        totalScore = (int) Math.ceil((double) totalScore / wordList.size());

        // 上传平均分
        submitAverageScore(totalScore);

        // 牛津样式直接发送完成事件，否则跳入结算界面
        if (eOpenMode.isOxfordType(openMode)) {
            // Oxford mode skips NGScoreActivity and reports completion through
            // event 123 with the activity.
            AppContext.flags.eventBus.sendEventWithActivity(123, getActivity2());
        } else {
            // 跳入结算界面
            NGScoreActivity.startWithReward(activity, new NGScoreActivity.NGScoreParams(lessonId, eContentType.EduLesson, totalScore, true), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // No result data closes the drill; type 1 also closes it, type 2 refreshes the
                    // strip and returns to the first card, and any other type does nothing.
                    if (data == null) {
                        finish();
                        return;
                    }

                    int type = data.getIntExtra("type", -1);

                    switch (type) {
                        case 1:
                            finish();
                            break;

                        case 2:
                            // If submitAverageScore has already succeeded, every score is 0 by
                            // now, so the refreshed strip shows no scores.
                            scoreListBinder.notifyDataChanged();
                            cardPager.scrollToFirst();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 显示计分动画
     */
    private void showScoreAnimation(final int score, final boolean advance) {
        // The text zooms in over 400 ms, ScoreAnimationListener runs the frame animation, and
        // HideScoreRunnable and HideScoreAnimationListener later zoom out and hide both views; the
        // only caller, recordScore, passes advance as false, so the pager is not moved from here.
        scoreAniImage.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        scoreText.setText("" + score);

        final AnimationDrawable transGrowAnimationDrawable = (AnimationDrawable) scoreAniImage.getBackground();
        // One-shot makes the frame animation play once instead of looping;
        // HideScoreAnimationListener stops it at the end.
        transGrowAnimationDrawable.setOneShot(true);


        zoomIn(scoreText, 400, new ScoreAnimationListener(this, transGrowAnimationDrawable, advance));
    }

    /**
     * 恢复录音按钮
     */
    private void resetRecordingView() {
        recordProgressBar.setVisibility(View.GONE);
        if (audioRecordAnim != null) {
            audioRecordAnim.stop();
        }
        recordAnimImage.setVisibility(View.GONE);

        voiceButton.setVisibility(View.VISIBLE);
    }

    /**
     * 结束本次录音会话，重置录音器而不是直接停止
     */
    private void stopRecordingSession() {
        // Reached when the countdown finishes or the recording image is tapped; unlike
        // stopRecording it calls reset on the recorder whether or not it is recording.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        voiceRecorder.reset(null);

        resetRecordingView();

        // 禁止状态为已经停止
        audioPlayer.setLocked(true);
        // Together with setLocked(true) this undoes the setLocked(false) and setCanScroll(false)
        // that startRecordingSession applied.
        cardPager.setCanScroll(true);
    }

    /**
     * Stops the recorder only if it is recording; used before paging with the arrows, on card
     * flips and before the quit dialog.
     */
    private void stopRecording() {
        // 停止所有录音动画
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (voiceRecorder.isRecording()) {
            voiceRecorder.stop();
        }

        resetRecordingView();

        // 禁止状态为已经停止
        audioPlayer.setLocked(true);
        cardPager.setCanScroll(true);
    }

    /**
     * Keeps the best score per word: every Word whose text equals word is raised only if the new
     * score is higher, e.g. stored 70 and new 65 keep 70 though the animation still shows 65; it
     * then counts the words holding 1 to 100.
     */
    private int recordScore(String word, int score) {
        // 先记录当前输入的分数到对应的数据量里面
        int vaildScoreNums = 0;
        // With no words nothing is refreshed and 0 is returned; an empty word skips the update and
        // the animation but still counts and refreshes.
        if (wordList.size() > 0) {
            for (Word tempWord : wordList) {
                if (!TextUtils.isEmpty(word)) {
                    if (tempWord.word.equals(word)) {
                        if (tempWord.score < score) {
                            tempWord.score = score;
                        }
                    }
                }

                if (isValidScore(tempWord.score)) {
                    vaildScoreNums++;
                }
            }

            if (!TextUtils.isEmpty(word)) {
                showScoreAnimation(score, false);
            }

            scoreListBinder.notifyDataChanged();
        }

        return vaildScoreNums;
    }

    @Override
    public void onClick(View view) {
        // Every click is tracked and stops word playback before the view id is dispatched.
        ClickTracker.onClick(view);

        // 停止单词音频
        audioPlayer.stop();

        int viewId = view.getId();

        // Back stops playback and recording before asking; cancelling the dialog does nothing
        // more, so the learner stays on the same card with no recording running.
        if (viewId == R.id.back_btn) {
            // 点击离开的时候，需要判断是否停掉正在播放的资源
            restartRecordingSession();

            // 询问是否确定退出
            ConfirmDialog2.showConfirm(getActivity2(),
                    ResourceUtils2.getString(R.string.title_t_shi),
                    ResourceUtils2.getString(R.string.message_quit_has_no_over),
                    ResourceUtils2.getString(R.string.button_q_xiao),
                    new ConfirmDialog2.OnViewClickListener() {

                @Override
                public void onClick(View view) {

                }
            },
                    ResourceUtils2.getString(R.string.button_q_ding),
                    new ConfirmDialog2.OnViewClickListener() {

                        @Override
                        public void onClick(View view) {
                            // 在点确定的时候进行记录
                            if (eOpenMode.isOxfordType(openMode)) {
                                // Oxford mode posts event 124 before leaving.
                                AppContext.flags.eventBus.sendSignal(124);
                            }

                            onBackPressed();
                        }
                    });
        } else if (viewId == R.id.word_list_btn) {
            // Opens the list screen with the current wordList, scores included.
            NGWordListActivity.startWithWords(activity, wordList);

        } else if (viewId == R.id.voice_btn) {
            // Records directly; the word audio stopped above is not replayed first.
            startRecordingSession();

        } else if (viewId == R.id.record_animation_img2) {
            // Tapping the running recording image ends the session early.
            stopRecordingSession();
        } else if (viewId == R.id.left_word_btn) {
            // Each arrow stops any recording and countdown before the page changes.
            stopRecording();
            cardPager.previousPage();
        } else if (viewId == R.id.right_word_btn) {
            stopRecording();
            cardPager.nextPage();
        } else if (viewId == R.id.have_fun_btn) {
            // TextUtils.isEmpty also covers null, so the button does nothing until loadWords sets
            // a URL.
            if (TextUtils.isEmpty(questionUrl)) {
                return;
            }

            String url2 = questionUrl + "&entrance=nj";

            GateActivity.Parameter parameter = new GateActivity.Parameter(url2);
            GateActivity.launch(getActivity2(), parameter, (resultCode, data) -> onHaveFunResult(resultCode, data));
        }
    }

    /**
     * 退出前停止播放和录音
     */
    private void restartRecordingSession() {
        // Stops playback, then recording; used only by the back button.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        stopRecording();
    }

    // 开始录音
    private void startVoiceRecording() {
        // Checks run in order: storage, activity, record permission, non-empty list; returning
        // early does not undo the countdown and animation that startRecordingSession starts around
        // this call.
        if (!CommonUtils.isExitsSdcard()) {
            String message = getResources().getString(R.string.Send_voice_need_sdcard_support);
            ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (activity == null) {
            return;
        }

        try {
            if (PermissionHelper.Companion.hasRecordPermission(activity)) {
                if (wordList.isEmpty())
                    return;
                // currentIndex is read now, and the result is later credited to this word through
                // recordingWord.
                recordingWord = wordList.get(currentIndex).word;
                voiceRecorder.start(recordingWord);
            } else {
                // 申请权限
                PermissionHelper.Companion.requestPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO}, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {}
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception stops the recorder and shows a failure toast.
            if (voiceRecorder != null)
                voiceRecorder.stop();
            ToastUtils.makeText(activity, getString(R.string.recoding_fail), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 启动计时器录音
     */
    private void startRecordingSession() {
        // Countdown length in 100 ms ticks is the audio duration divided by 100 times 1.3, rounded
        // up but never below maxProgress; e.g. a duration of 4000 gives 52 ticks and a 5200 ms
        // timer, while 2000 gives 26 and falls back to 36.
        int singleMaxProgress = Math.max((int) Math.ceil(audioPlayer.getDuration() / 100.0 * 1.3), maxProgress);

        // 设置当前计时器最大时间
        recordProgressBar.setProgressMax(singleMaxProgress);

        // 设置开启计时器
        if (countDownTimer != null) {
            // A previous countdown is cancelled so its onFinish cannot end this new session.
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(singleMaxProgress * 100, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (progress >= 0) {
                    progress--;
                    recordProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the session ends through reset, not stop.
                stopRecordingSession();
            }
        };

        // 录音期间禁止切换单词
        cardPager.setCanScroll(false);

        countDownTimer.start();
        audioPlayer.stop();

        audioPlayer.setLocked(false);

        startVoiceRecording();
        startRecordingAnimation();
    }

    private void startRecordingAnimation() {
        progress = maxProgress;

        recordProgressBar.setVisibility(View.VISIBLE);
        recordProgressBar.setProgress(progress);

        voiceButton.setVisibility(View.GONE);
        recordAnimImage.setVisibility(View.VISIBLE);

        // An existing background on the recording image is reused; otherwise the drawable is
        // loaded and set once, so later sessions reuse it.
        audioRecordAnim = (AnimationDrawable) recordAnimImage.getBackground();
        if (audioRecordAnim == null) {
            audioRecordAnim = (AnimationDrawable) ResourceUtils2.getDrawable(R.drawable.animate_audio_recording_oxford_letter);
            recordAnimImage.setBackground(audioRecordAnim);
        }

        audioRecordAnim.start();
    }

    /**
     * 退出的时候
     */
    @Override
    protected void clearResources() {
        // Cancels the countdown, stops a recorder that is recording and stops playback; unlike
        // onPause it also ends recording.
        super.clearResources();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (voiceRecorder.isRecording()) {
            voiceRecorder.stop();
        }

        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    // 供分数动画监听器访问
    static TextView getScoreText(NGWordShowActivity activity) {
        return activity.scoreText;
    }

    static ImageView getScoreAniImage(NGWordShowActivity activity) {
        return activity.scoreAniImage;
    }

    static WordFlowViewPager getCardPager(NGWordShowActivity activity) {
        return activity.cardPager;
    }

    private void loadWords() {
        // On success the list is refilled in place so the pager and strip keep the same object,
        // then the current word's audio plays, which leads into a recording; on failure nothing
        // changes.
        ServiceApi.wordService.getWords(lessonId, new ResponseCallback<WordsResponse>() {
            @Override
            public void onResponse(WordsResponse response, Exception exception) {
                if (ResponseChecker2.check(response, exception, "")) {
                    questionUrl = response.wordQuestionUrl;
                    if (wordList.size() > 0) {
                        wordList.clear();
                    }
                    wordList.addAll(response.words);
                    scoreListBinder.reload();
                    cardPager.setViewList(activity, wordList);

                    if (!wordList.isEmpty()) {
                        audioPlayer.play(wordList.get(currentIndex).audio);
                    }
                    updateCounterText();
                }
            }
        });
    }

    /**
     * 加载平均成绩
     */
    private void loadAverageScore() {
        ServiceApi.wordService.getAverageScore(lessonId, new ResponseCallback<WordAverageScoreResponse>() {
            @Override
            public void onResponse(WordAverageScoreResponse response, Exception exception) {
                if (ResponseChecker2.check(response, exception, "")) {
                    // The stars show the server's average for the lesson until a round ends and
                    // updateStars is called with the new average.
                    updateStars(response.averageScore);
                }
            }
        });
    }

    /**
     * 分数在 1~100 之间为有效分数
     */
    public boolean isValidScore(int score) {
        // 0 is the unscored value and what submitAverageScore resets to; e.g. 0 and 101 are
        // invalid, 1 and 100 valid.
        return score > 0 && score <= 100;
    }

    private void updateCounterText() {
        // e.g. currentIndex 2 with 10 words shows 3/10; with no words it shows 1/0.
        String counterStr = String.format("%1$d/%2$d", currentIndex + 1, wordList.size());
        wordCountText.setText(counterStr);
    }

    private void updateStars(int score) {
        // A valid score maps to stars: 1 to 80 gives 1, 81 to 90 gives 2, 91 to 100 gives 3,
        // anything else 0, e.g. 90 gives 2; the first that many child images of starContainer get
        // the selected drawable and the rest the normal one.
        int currentStar = 0;
        if (isValidScore(score)) {
            currentStar = 1;
            // 当大于 90 才为 3 颗星
            if (score > 90) {
                currentStar = 3;
            } else if (score > 80) {
                currentStar = 2;
            }
        }

        // 控制当前星星的显示
        for (int i = 0; i < starContainer.getChildCount(); i++) {
            ImageView starImage = (ImageView) starContainer.getChildAt(i);
            if (i < currentStar) {
                ResourceUtils2.setImage(starImage, eOpenMode.isOxfordType(openMode) ? R.drawable.ls_oxford_word_star_select: R.drawable.geo_word_score_seled);
            } else {
                ResourceUtils2.setImage(starImage, eOpenMode.isOxfordType(openMode) ? R.drawable.ls_oxford_word_star_normal : R.drawable.geo_word_unscore_seled);
            }
        }
    }

    private void applyScores(List<WordScore> wordScores) {
        // History scores overwrite the stored ones even when lower; history words missing from
        // wordList are skipped, and if a word appears twice in history the later entry wins.
        if (wordScores == null || wordList.size() == 0) {
            return;
        }

        // 单词历史记录如果找不到相应的单词列表记录，则直接跳过
        for (Word dbWord : wordList) {
            for (WordScore wordScore : wordScores) {
                if (dbWord.word.equals(wordScore.word)) {
                    dbWord.score = wordScore.score;
                }
            }
        }
    }

    private void submitWordScore(final String word, final int score, final ResponseCallback<BaseResponse> callback) {
        ServiceApi.wordService.evaluate(lessonId, word, score, callback);
    }

    private void submitAverageScore(final int score) {
        // On success the stars show the submitted average and every word score is reset to 0 for a
        // new round, though the strip is not refreshed here; on failure the scores stay.
        ServiceApi.wordService.submitAverageScore(lessonId, score, new ResponseCallback<WordAverageScoreResponse>() {
            @Override
            public void onResponse(WordAverageScoreResponse response, Exception exception) {
                if (ResponseChecker2.check(response, exception, "")) {
                    updateStars(score);
                    for (Word word : wordList) {
                        word.score = 0;
                    }
                }
            }
        });
    }

    public static void start(BaseActivity activity, String lessonId) {
        // Opens with eOpenMode.normal.
        startWithMode(activity, lessonId, eOpenMode.normal);
    }

    public static void startWithMode(BaseActivity activity, final String lessonId, final eOpenMode mode) {
        // The screen opens only after RECORD_AUDIO is granted; the extra keys match what onCreate
        // reads.
        PermissionHelper.Companion.requestPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO}, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    Intent intent = new Intent(activity, NGWordShowActivity.class);
                    intent.putExtra("kLessonId", lessonId);
                    intent.putExtra("kIsOxfordStyle", mode);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData(int limit, int offset, final DataCallback<Word> callback) {
        // limit and offset are ignored: history scores are applied and the whole wordList is
        // returned at once, while a failed check reports a ResponseException instead.
        ServiceApi.wordService.getWordsHistory(lessonId, new ResponseCallback<WordsHistoryScore>() {
            @Override
            public void onResponse(WordsHistoryScore result, Exception exception) {
                if (ResponseChecker2.check(result, exception, "")) {
                    applyScores(result.wordScores);
                    callback.onLoaded(wordList, null);

                } else {
                    callback.onLoaded(null, new com.quanevan.tyty.common.model.ResponseException(exception));
                }
            }
        });
    }

    @Override
    public NGWordScoreCell createItemHolder(ViewGroup parent, int viewType) {
        return new NGWordScoreCell(parent, viewType);
    }

    @Override
    public void bindItem(NGWordScoreCell cell, int position, Word t) {
        // 当前单词使用选中样式
        if (currentIndex == position) {
            if (isValidScore(t.score)) {
                cell.scoreLayout.setBackground(ResourceUtils2.getDrawable(eOpenMode.isOxfordType(openMode) ? R.drawable.ls_oxford_word_star_select: R.drawable.geo_word_score_seled));
            } else {
                cell.scoreLayout.setBackground(ResourceUtils2.getDrawable(eOpenMode.isOxfordType(openMode) ? R.drawable.ls_oxford_word_star_normal : R.drawable.geo_word_unscore_seled));
            }
        } else {
            if (!isValidScore(t.score)) {
                cell.scoreLayout.setBackground(ResourceUtils2.getDrawable(eOpenMode.isOxfordType(openMode) ? R.drawable.ls_oxford_word_star_normal_normal :R.drawable.geo_word_unscore_unseled));
            } else {
                cell.scoreLayout.setBackground(ResourceUtils2.getDrawable(eOpenMode.isOxfordType(openMode) ? R.drawable.ls_oxford_word_star_select_normal : R.drawable.geo_word_score_unseled));
            }
        }

        cell.scoreText.setText(isValidScore(t.score)? String.valueOf(t.score) : "");
    }

    public static void zoomIn(final View view, int duration, Animation.AnimationListener listener) {
        // Scales from half to full size around the view's centre given in pixels, e.g. a 120 by 80
        // view pivots at (60, 40); integer division drops the half pixel for odd sizes.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, view.getWidth() / 2, view.getHeight() / 2);
        scaleAnim.setDuration(duration);
        // 不重复
        scaleAnim.setRepeatCount(0);
        scaleAnim.setInterpolator(new LinearInterpolator());
        // 设置动画在结束时，保持结束时的状态
        scaleAnim.setFillAfter(true);
        scaleAnim.setAnimationListener(listener);
        view.startAnimation(scaleAnim);
    }

    public static void zoomOut(View view, int duration, Animation.AnimationListener listener) {
        // Mirror of zoomIn from full to half size; fill-after is off, so the scale is not kept
        // after the end, and HideScoreAnimationListener then hides the view.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, view.getWidth() / 2, view.getHeight() / 2);
        scaleAnim.setDuration(duration);
        scaleAnim.setRepeatCount(0);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setFillAfter(false);
        scaleAnim.setAnimationListener(listener);
        view.startAnimation(scaleAnim);
    }
}
