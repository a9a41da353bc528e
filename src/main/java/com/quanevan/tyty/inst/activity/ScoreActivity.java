/*
 * Shows the result screen after a lesson step: it reads an EvaluationParam from the launching
 * intent, titles the screen, shows or computes a system evaluation score when allowed, uploads the
 * star award and fills a row of up to four action buttons. onCreate runs the setup in a fixed
 * order. Network callbacks for the score submit and star upload, and the event-bus listeners,
 * later update the same views and change the shared scoreData. Taps go through handleAction in
 * plain mode, which switches on the action's ordinal, or dispatchAction in punch-card mode; each
 * either opens a preview or share, posts an event-bus request whose callback rebuilds the buttons,
 * or finishes with an "actiontype" extra in the result. One CountDownTimer field serves both
 * auto-advance countdowns, and stop and destroy cancel it.
 */
package com.quanevan.tyty.inst.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.AppContext;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.thirdparty.iflytek.common.GroupEvaluateResult;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.PreviewLauncher;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import m9.AnswerListener;
import m9.EvaluateScoreUtil;

import n1.ClickTracker;

import oi.EvaluateReporter;

import r5.DialogHolder;

import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;

import t8.MediaSaver;

import w9.LessonShareAction;
import w9.ShareAction2;

import xp.ResourceUtils2;

import y8.ScoreEvent;

import y9.FontUtils;
import y9.SpanUtils;

import submit.EvaluateResultList;
import submit.EvaluationParam;
import event.ActionEvent;

@Deprecated
public class ScoreActivity extends BaseActivity {

    /**
     * Header score area; showUndoneTime hides it when the undone-count text takes its place, and
     * it is null-checked there before use.
     */
    private ViewGroup topScoreLayout;

    /**
     * Top close control. setupButtons hides it first and some branches show it again; in
     * punch-card mode it routes to onCloseClick. In portrait it may be shifted sideways by
     * resetCloseButtonPosition.
     */
    ColorFiltImageView closeButton;
    /**
     * Second close control, used only by the Play row and the teacher Record/AgcShow row, where it
     * replaces closeButton when scoreData.isLoopOn is set.
     */
    ColorFiltImageView closeButton2;

    /**
     * The four containers pair with descText1..4 to form four button slots in fixed order; slot
     * order decides which visible slot gets the yellow background in updateButtonBackgrounds.
     */
    AutoRelativeLayout buttonContainer1;
    AutoRelativeLayout buttonContainer2;
    AutoRelativeLayout buttonContainer3;
    AutoRelativeLayout buttonContainer4;

    private AutofitTextView descText1;
    private AutofitTextView descText2;
    private AutofitTextView descText3;
    private AutofitTextView descText4;

    /**
     * Shown or hidden by the listener registered under key 93, and also the ConstraintSet root
     * whose h_view_line height setLineHeightPercent changes per orientation.
     */
    private AutoConstraintLayout friendLayout;

    private ViewGroup homeworkScoreLayout;
    private TextView autoNextCountdownText;
    private TextView autoNextVideoCountdownText;
    private TextView homeworkScoreTipsText;
    private ViewGroup systemScoreLayout;
    TextView undoneTimeDescText;
    private TextView undoneTimeTitleText;
    private TextView systemScoreText;

    /**
     * Read once from the intent in onCreate and then changed in place by callbacks (contentId,
     * contentType, systemScore, pendingUploadRecord); a later setupButtons rebuild reads those new
     * values.
     */
    EvaluationParam scoreData;
    /**
     * Created in onCreate before its isReady check; setupSystemScoreClick uses it to evaluate the
     * recorded readings and submitEvaluateResult uses it to save each scored reading.
     */
    MediaSaver evaluateHelper;

    /**
     * Holds the parsed resultsJson so it is read from JSON at most once per screen.
     */
    private EvaluateResultList evaluateCache;

    /**
     * Shared by the loop-play and the video countdown. onCreate starts at most one of them, so a
     * single field is enough for the cancel calls.
     */
    private CountDownTimer countDownTimer;

    /**
     * Infinite rotation started by rotateView; kept so onDestroy can cancel it.
     */
    private ObjectAnimator glowAnimator;

    /**
     * Loading dialog shown while the group evaluation runs; the evaluation callback dismisses it.
     */
    LoadingDialogView loadingDialog3;

    /**
     * Set once the star upload is accepted; finish() reads it to decide whether to post
     * SCORE_SUBMITTED.
     */
    boolean scoreSubmitted = false;

    /**
     * Setup order matters: views are looked up right after setContentView, scoreData must be read
     * before setTitle, the score section and setupButtons, and the countdown text is made visible
     * before its timer starts because the start methods return early on a GONE text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_score3);

        // Runs right after setContentView because it looks up a view in the freshly inflated
        // layout.
        setSystemScoreTitle();

        // Must exist before the isReady check below, which decides whether the system score
        // section can show.
        evaluateHelper = new MediaSaver(activity);

        closeButton = (ColorFiltImageView) findViewById(R.id.close_score);
        ResourceUtils2.setImage(closeButton, R.drawable.dialog_score_back);
        closeButton2 = (ColorFiltImageView) findViewById(R.id.close_score_2);

        friendLayout = (AutoConstraintLayout) findViewById(R.id.friendView);

        homeworkScoreLayout = (ViewGroup) findViewById(R.id.ll_score_homework_get_score);

        homeworkScoreTipsText = (TextView) findViewById(R.id.score_homework_get_score_tips);

        systemScoreLayout = (ViewGroup) findViewById(R.id.ll_score_system_score);
        systemScoreText = (TextView) findViewById(R.id.score_system_score2);

        buttonContainer1 = (AutoRelativeLayout) findViewById(R.id.score_btn_container1);
        buttonContainer2 = (AutoRelativeLayout) findViewById(R.id.score_btn_container2);
        buttonContainer3 = (AutoRelativeLayout) findViewById(R.id.score_btn_container3);
        buttonContainer4 = (AutoRelativeLayout) findViewById(R.id.score_btn_container4);
        descText1 = (AutofitTextView) findViewTyped(R.id.score_desc_tv1);
        descText2 = (AutofitTextView) findViewTyped(R.id.score_desc_tv2);
        descText3 = (AutofitTextView) findViewTyped(R.id.score_desc_tv3);
        descText4 = (AutofitTextView) findViewTyped(R.id.score_desc_tv4);
        // Sets the autofit size range and the placeholder label on each slot; setupButtons
        // overwrites the label of every slot it uses, and unused slots are hidden.
        setShareText(descText1);
        setShareText(descText2);
        setShareText(descText3);
        setShareText(descText4);

        autoNextCountdownText = (TextView) findViewById(R.id.tv_auto_next_countdown);
        autoNextVideoCountdownText = (TextView) findViewById(R.id.tv_auto_next_video_countdown);

        undoneTimeDescText = (TextView) findViewById(R.id.score_homework_undone_time_desc);
        undoneTimeTitleText = (TextView) findViewById(R.id.score_homework_undone_time_title);

        topScoreLayout = (ViewGroup) findViewById(R.id.ll_top_score);

        // Everything below reads scoreData, so a launch without this extra fails at the first
        // field access.
        scoreData = IntentUtils.getExtra(getIntent(), EvaluationParam.class);

        setTitle(scoreData);

        // 设置评测分
        if (!scoreData.isReplay && AppConfig.session.isLoggedIn()) {
            // The system score shows only for a non-replay, logged-in session whose evaluation
            // type is support and whose MediaSaver is ready; in the other cases of this outer
            // check it is hidden. When not logged in or replaying, the section keeps the
            // visibility the layout gives it.
            if (scoreData.evalutionType == eEvalutionType.support && evaluateHelper.isReady()) {
                systemScoreLayout.setVisibility(View.VISIBLE);

                int systemScore = scoreData.systemScore;
                // A zero score means no score yet: with at least one recording and one text the
                // section becomes tap-to-evaluate; with either list null or empty it is hidden.
                // For example 2 recordings and 0 texts hides it.
                if (systemScore == 0) {
                    if (scoreData.recordPaths != null && scoreData.recordPaths.size() > 0) {
                        if (scoreData.texts != null && scoreData.texts.size() > 0) {
                            setupSystemScoreClick();
                        } else {
                            systemScoreLayout.setVisibility(View.GONE);
                        }
                    } else {
                        systemScoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero score such as 85 is shown as the number and the text is made
                    // non-clickable.
                    setSystemScore(systemScore);
                }
            } else {
                systemScoreLayout.setVisibility(View.GONE);
            }
        }

        // 设置按钮
        setupButtons();

        // 提交评星或显示成绩
        if (!AppConfig.session.isLoggedIn()) {
            // Passing -1 as the star count makes showScoreText set the message as plain text with
            // no highlighted number.
            showScoreText(View.VISIBLE, ResourceUtils2.getString(R.string.description_lxms), -1);
            showUndoneTime(false, null);
        } else if (scoreData.isReplay) {
            // scoreSpan stays null here, so showUndoneTime only hides the undone-count
            // description.
            SpannableString scoreSpan = null;
            String alreadyFinished = ResourceUtils2.getString(R.string.description_ylms);
            showScoreText(View.VISIBLE, alreadyFinished, -1);
            showUndoneTime(false, scoreSpan);
        } else if (scoreData.isMark) {
            // The score text and the undone-count line are filled later, by onStarUploaded when
            // the upload response arrives.
            uploadStarRecord();
        } else if (!AppConfig.subjectConfig.isHasAchievement()) {
            showScoreText(View.VISIBLE, ResourceUtils2.getString(R.string.description_ywc), -1);
            showUndoneTime(false, null);
        } else {
            // Same message is shown in the score text and, through the span, in the undone-count
            // title; the title only appears when undoneCount is non-zero.
            String notSubmitString = ResourceUtils2.getString(R.string.description_bzpnyjhdgx);
            showScoreText(View.VISIBLE, notSubmitString, -1);
            undoneTimeDescText.setVisibility(View.VISIBLE);
            SpannableString scoreSpan = new SpannableString(notSubmitString);
            showUndoneTime(true, scoreSpan);
        }

        // Only a value other than SCREEN_ORIENTATION_UNSPECIFIED overrides the orientation; the
        // unspecified default leaves the system's choice.
        int orientation = scoreData.orientation;
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(scoreData.orientation);
        }

        // The two countdowns are exclusive: loop play wins when isLoopPlayEnabled holds, else the
        // video countdown runs if requested. Each text is made visible first because the start
        // methods return early on a GONE text.
        if (isLoopPlayEnabled()) {
            autoNextCountdownText.setVisibility(View.VISIBLE);
            startAutoNextCountdown();
        } else if (scoreData.showVideoCountdown) {
            autoNextVideoCountdownText.setVisibility(View.VISIBLE);
            startVideoCountdown();
        }

        // Event-bus keys 31 and 93 deliver content selection and friend-view visibility; the
        // handlers check the carrier type and ignore others.
        putListener(31, this::onEvaluateChanged);
        putListener(93, this::onFriendVisibilityChanged);

        setSkinLocked(true);

        // 按屏幕方向调整布局
        adjustLayoutForOrientation(getResources().getConfiguration());
        // Receives savedInstanceState so a recreated screen shows the finished star image instead
        // of replaying the animation.
        startStarAnimation(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Both may be null: the timer only exists when a countdown started, the animator only
        // after startStarAnimation ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (glowAnimator != null) {
            glowAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows the homework score row with a message. A starCount of -1 means plain text; any other
     * value highlights that number inside the message. Hidden visibility skips setting text.
     */
    private void showScoreText(int visibility, String statusText, int starCount) {
        homeworkScoreLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (starCount == -1) {
                homeworkScoreTipsText.setText(statusText);
            }else{
                // The star count's decimal string is the part highlighted, e.g. 20 highlights "20"
                // in the message at size 25 in the given color; if the digits do not occur in the
                // message the span helper decides the outcome.
                SpannableString highlightSpan = SpanUtils.highlight(this,
                        statusText, "" + starCount, 25, Color.parseColor("#5678A0"));
                homeworkScoreTipsText.setText(highlightSpan);
            }
        }
    }

    /**
     * Shows the remaining-task line only when asked and undoneCount is non-zero; in every other
     * case the description is hidden. A null span leaves the title as it was.
     */
    private void showUndoneTime(boolean showUndoneTime, SpannableString undonetimescoreSpan) {
        if (showUndoneTime && scoreData.undoneCount != 0) {
            if (topScoreLayout != null) {
                topScoreLayout.setVisibility(View.GONE);
            }
            if (undonetimescoreSpan != null) {
                if (undoneTimeTitleText != null) {
                    undoneTimeTitleText.setVisibility(View.VISIBLE);
                    undoneTimeTitleText.setText(undonetimescoreSpan);
                }
            }
            // The pattern chosen depends on whether the subject has practice; both receive the
            // undone count as their format argument.
            int basicString = AppConfig.subjectConfig.hasPractice ? R.string.description_zckcjkywclxl_ios : R.string.description_zcdcjkywclxl_ios;
            String retEn = ResourceUtils2.getString(basicString);
            // The count's string form is what gets highlighted, e.g. undoneCount 3 formats the
            // pattern with 3 and highlights "3".
            String count = String.format("%s", scoreData.undoneCount);
            SpannableString spans = SpanUtils.highlight(this,
                    String.format(retEn, scoreData.undoneCount), count, 25, Color.parseColor("#5678A0"));
            undoneTimeDescText.setText(spans);
            undoneTimeDescText.setVisibility(View.VISIBLE);
        } else {
            undoneTimeDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Zero shows the tap-to-evaluate label and keeps the text clickable; any other score shows its
     * number and disables clicks, so a scored item cannot be evaluated again from here.
     */
    private void setSystemScore(int score) {
        if (score == 0) {
            systemScoreText.setText(ResourceUtils2.getString(R.string.button_djpc));
        } else {
            systemScoreText.setText(String.valueOf(score));
        }
        systemScoreText.setClickable(score == 0);
    }

    /**
     * Sets the system score heading from a shared string with its colons removed; any failure in
     * the lookup or cast is printed and the heading is left as laid out.
     */
    private void setSystemScoreTitle() {
        try {
            // This local shadows the field of the same name, so the field keeps pointing at the
            // undone-count title view.
            TextView undoneTimeTitleText = (TextView) findViewTyped(com.quanevan.tyty.common.R.id.tv_score_system_score);
            String sInternalScoreTitel = ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xtpcf_sub);
            // Both the ASCII colon and the full-width colon are removed, since the resource may
            // use either form.
            sInternalScoreTitel = sInternalScoreTitel.replace(":", "");
            sInternalScoreTitel = sInternalScoreTitel.replace("：", "");

            undoneTimeTitleText.setText(sInternalScoreTitel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch formats the same button_w_cheng_s_enq pattern, and only the inserted word
     * changes with scoreCoreType and isTask.
     */
    private void setTitle(EvaluationParam scoreData) {
        // Looked up here rather than stored in a field because only this method writes the title.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        // For task screens only PlayVideo gets its own word; every other core type gets the same
        // homework word, taken from the common module's resources.
        if (scoreData.isTask) {
            if (scoreData.scoreCoreType == eSCoreType.PlayVideo) {
                String videoHomeworkFinished = ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_watch);
                String text1 = ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, videoHomeworkFinished));
            } else {
                String homeworkFinished = ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_z_ye);
                tvTitle.setText(String.format(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_w_cheng_s_enq), homeworkFinished));
            }
        } else {
            if (scoreData.scoreCoreType == eSCoreType.Dubbing) {
                String dubbingFinished = ResourceUtils2.getString(R.string.description_dub);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, dubbingFinished));
            } else if (scoreData.scoreCoreType == eSCoreType.Listen) {
                String finishedTask = ResourceUtils2.getString(R.string.enum_etasktype_listen);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, finishedTask));
            } else if (scoreData.scoreCoreType == eSCoreType.Practise) {
                String finishedTask = ResourceUtils2.getString(R.string.enum_etasktype_practice);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, finishedTask));
            } else if (scoreData.scoreCoreType == eSCoreType.Custom) {
                // Custom uses a different word depending on whether the screen was reached from a
                // task.
                if (scoreData.fromTask) {
                    String finishedTask = ResourceUtils2.getString(R.string.description_zou);
                    String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                    tvTitle.setText(String.format(text1, finishedTask));
                } else {
                    String finishedTask = ResourceUtils2.getString(R.string.description_c_zuo_chuang);
                    tvTitle.setText(String.format(ResourceUtils2.getString(R.string.button_w_cheng_s_enq), finishedTask));
                }
            } else if (scoreData.scoreCoreType == eSCoreType.CustomTask) {
                String homeworkFinished = ResourceUtils2.getString(R.string.description_z_ye);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, homeworkFinished));
            } else if (scoreData.scoreCoreType == eSCoreType.PlayVideo) {
                String videoHomeworkFinished = ResourceUtils2.getString(R.string.description_watch);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, videoHomeworkFinished));
            } else if (scoreData.scoreCoreType == eSCoreType.PlayAudio) {
                String audioHomeworkFinished = ResourceUtils2.getString(R.string.description_listen);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, audioHomeworkFinished));
            } else if (scoreData.scoreCoreType == eSCoreType.AgcShow) {
                String audioHomeworkFinished = ResourceUtils2.getString(R.string.description_j_jie);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, audioHomeworkFinished));
            } else if (scoreData.scoreCoreType == eSCoreType.Solvent) {
                String audioHomeworkFinished = ResourceUtils2.getString(R.string.description_solve);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, audioHomeworkFinished));
            } else if (scoreData.scoreCoreType == eSCoreType.attachedAgc) {
                String audioHomeworkFinished = ResourceUtils2.getString(R.string.description_zou);
                String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                tvTitle.setText(String.format(text1, audioHomeworkFinished));
            } else if (scoreData.scoreCoreType == eSCoreType.Record) {
                // Record's word depends on the session role: students get one word, every other
                // role gets the other.
                if (AppConfig.appSession.isStudent()) {
                    String record = ResourceUtils2.getString(R.string.description_l_yin);
                    String text1 = ResourceUtils2.getString(R.string.button_w_cheng_s_enq);
                    tvTitle.setText(String.format(text1, record));
                } else {
                    String jinisie = ResourceUtils2.getString(R.string.description_j_jie);
                    tvTitle.setText(String.format(ResourceUtils2.getString(R.string.button_w_cheng_s_enq), jinisie));
                }
            } else {
                String finishedTask = ResourceUtils2.getString(R.string.description_study);
                tvTitle.setText(String.format(ResourceUtils2.getString(R.string.button_w_cheng_s_enq), finishedTask));
            }
        }
    }

    /**
     * Makes the system score tappable: a tap evaluates all recorded readings as one group and then
     * submits the averaged score.
     */
    private void setupSystemScoreClick() {
        systemScoreLayout.setVisibility(View.VISIBLE);

        systemScoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                // Disabled before the work starts so a second tap cannot start a second
                // evaluation; setSystemScore or the submit failure path sets clickability again.
                systemScoreText.setClickable(false);// 不可以点第二次

                loadingDialog3 = new LoadingDialogView(getActivity2());
                loadingDialog3.show();
                DialogHolder holder = new DialogHolder();
                holder.setDialog(loadingDialog3);

                // The dialog is handed to submitGroup through a DialogHolder, and the result
                // callback dismisses the dialog before anything else runs.
                evaluateHelper.submitGroup(scoreData.lessonId, scoreData.contentType, scoreData.texts, scoreData.recordPaths, holder, new ResultCallback2<GroupEvaluateResult>() {
                    @Override
                    public void onResult(GroupEvaluateResult groupResut) {
                        loadingDialog3.dismiss();
                        // Earlier results stored as JSON in scoreData are pushed into the group
                        // before submitting, so the average covers both the new and the earlier
                        // readings.
                        if (scoreData.resultsJson != null) {
                            List<AnswerListener> results = getEvaluateResults();
                            if (results != null) {
                                {// 将之前的评测结果推入group result上报
                                    for (AnswerListener result : results) {
                                        groupResut.onFinish(result);
                                    }
                                }
                            }
                        }

                        // Computes the average, submits it and uploads the whole-read records.
                        submitEvaluateResult(groupResut);
                    }
                });

            }
        });
    }

    /**
     * Fills the four-slot action row for the plain (non punch-card) mode. The index i counts slots
     * in use; the final loop wires a click handler on each used slot and hides the rest, then
     * updateButtonBackgrounds sizes the dialog. Called again from handleAction callbacks, which
     * replaces the earlier click listeners.
     */
    private void setupButtons() {

        if (scoreData.isPunchCard) {//分享
            setupButtonsWithShare();
            return;
        }

        // Hidden by default here; branches that need it make it visible again and attach their own
        // listener.
        closeButton.setVisibility(View.GONE);

        final ArrayList<ActionButton> buttons = new ArrayList<>();
        buttons.add(new ActionButton(null, descText1, buttonContainer1));
        buttons.add(new ActionButton(null, descText2, buttonContainer2));
        buttons.add(new ActionButton(null, descText3, buttonContainer3));
        buttons.add(new ActionButton(null, descText4, buttonContainer4));

        int i = 0;
        // Slot 0 is always taken, so i is 1 from here on and at least one slot stays visible in
        // every branch.
        ActionButton button0 = buttons.get(i++);
        // Watch-only uses just slots 0 and 1 and wires them itself before returning, skipping the
        // shared loop at the end.
        if (scoreData.isWatchOnly) {
            closeButton.setVisibility(View.GONE);

            {// 回顾
                button0.actionType = eScoreActionType.BackToBookView;
                ResourceUtils2.setText(button0.descView, R.string.button_f_hui);
            }

            {// 重看
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.PlayLesson;
                ResourceUtils2.setText(button.descView, R.string.description_watch_again);
            }

            // Slots 0 and 1 (k up to i - 1 = 1) get handlers; slots 2 and 3 are hidden.
            for (int k = 0; k < buttons.size(); k++) {
                final ActionButton button = buttons.get(k);
                if (k <= (i - 1)) {
                    button.descView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            handleAction(button.actionType);
                        }
                    });
                } else {
                    button.container.setVisibility(View.GONE);
                }
            }

            updateButtonBackgrounds(buttons);

            return;
        } else if (scoreData.scoreCoreType == eSCoreType.followRead) {
            // 回顾
            button0.actionType = eScoreActionType.BackToBookView;
            button0.container.setVisibility(View.VISIBLE);
            ResourceUtils2.setText(button0.descView, R.string.button_f_hui);

            // The second slot is upload while a record is pending, otherwise share; handleAction
            // clears pendingUploadRecord on a successful upload and rebuilds, which swaps upload
            // for share.
            if (AppConfig.session.isLoggedIn()) {
                if (scoreData.pendingUploadRecord) {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.UploadRecord;
                    ResourceUtils2.setText(button.descView, R.string.button_s_chuan);
                } else {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.ShareRecord;
                    ResourceUtils2.setText(button.descView, R.string.button_f_xiang);
                }
            }

            // 精听
            {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.PlayLesson;
                ResourceUtils2.setText(button.descView, R.string.description_read_again);
            }
        } else if (scoreData.scoreCoreType == eSCoreType.Play) {
            // 循环
            {
                // Slot 0 becomes loop play. With isLoopOn the second close control is shown, and
                // its handler asks to roll back to the first page.
                final ActionButton button = button0;
                button.actionType = eScoreActionType.LoopPlay;
                ResourceUtils2.setText(button.descView, R.string.description_loop);

                if (scoreData.isLoopOn) {
                    closeButton2.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.GONE);
                } else {
                    closeButton2.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                }

            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    handleAction(eScoreActionType.BackToBookView);
                }
            });

            closeButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    handleAction(eScoreActionType.BackToBookViewAndRollBackFirstPage);
                }
            });

            // 录音
            if (scoreData.canRecord) {
                // The label depends on role and replay: students or replays get one text, other
                // roles another, while the action stays Record.
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.Record;
                if (AppConfig.appSession.isStudent() || scoreData.isReplay) {
                    ResourceUtils2.setText(button.descView, R.string.description_l_yin);
                } else {
                    ResourceUtils2.setText(button.descView, R.string.description_j_jie);
                }
            }

            // 精听、重看
            {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.PlayLesson;
                ResourceUtils2.setText(button.descView, AppConfig.subjectConfig.hasPractice ? R.string.description_watch_again :
                        R.string.description_read_again);
            }

            // 晒作业
            if (scoreData.isTask && scoreData.undoneCount == 0) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.SharePunchCard;

                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.button_f_xiang);
            }

            // 下一环节
            if (scoreData.hasNextTask && scoreData.undoneCount == 0 && !scoreData.isLastTask && i < buttons.size()) {
                // The i < buttons.size() guard keeps this row within four slots: loop, record,
                // replay and punch card can fill all four, so next only gets a slot when record or
                // punch card was skipped.
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.GoNext;
                button.container.setVisibility(View.VISIBLE);

                ResourceUtils2.setText(button.descView, R.string.button_next_task);
            }
        } else if (scoreData.scoreCoreType == eSCoreType.PlayVideo) {
            // 回看按钮
            {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        handleAction(eScoreActionType.BackToBookView);
                    }
                });
            }
            // 重看
            {
                final ActionButton button = button0;
                button.actionType = eScoreActionType.LoopPlay;
                ResourceUtils2.setText(button.descView, R.string.description_watch_again);
            }
            // 晒作业
            if (scoreData.isTask && scoreData.undoneCount == 0) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.SharePunchCard;

                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.button_f_xiang);
            }

            // 下一环节
            if (scoreData.hasNextTask && scoreData.undoneCount == 0 && !scoreData.isLastTask) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.GoNext;
                button.container.setVisibility(View.VISIBLE);

                ResourceUtils2.setText(button.descView, R.string.button_next_task);
            }

            // A non-task screen with no next task can still offer next while the video countdown
            // is requested, so a tap matches what the countdown would do.
            if (!scoreData.isTask && !(scoreData.hasNextTask)) {
                if (scoreData.showVideoCountdown) {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.GoNext;
                    button.container.setVisibility(View.VISIBLE);

                    ResourceUtils2.setText(button.descView, R.string.button_next_task);
                }
            }

        } else if (scoreData.scoreCoreType == eSCoreType.Record || scoreData.scoreCoreType == eSCoreType.AgcShow) {
            // Teachers get share targets in slots 0 and 1 and both close controls return to the
            // book view; other roles get only the review button before the common logged-in
            // buttons.
            if (AppConfig.appSession.isTeacher()) {
                if (scoreData.isLoopOn) {
                    closeButton2.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.GONE);
                } else {
                    closeButton2.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                }

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        handleAction(eScoreActionType.BackToBookView);
                    }
                });

                closeButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        handleAction(eScoreActionType.BackToBookView);
                    }
                });

                // With a material library, slot 1 shares to the school and the agcType picks which
                // school share action; without one, slot 1 sends to the class.
                if (AppConfig.subjectConfig.myMaterialLibrary != null) {
                    button0.actionType = eScoreActionType.shareExplainToStory;
                    ResourceUtils2.setText(button0.descView, R.string.description_tbdyw);

                    ActionButton button = buttons.get(i++);
                    if (scoreData.agcType == eAgcType.music_score) {
                        button.actionType = eScoreActionType.shareMyMaterialToSchool;
                    } else if (scoreData.agcType == eAgcType.tutorial) {
                        button.actionType = eScoreActionType.shareMyCourseToSchool;
                    } else {
                        button.actionType = eScoreActionType.shareToMaterialArea;
                    }

                    String contentDesc = ResourceUtils2.getString(R.string.description_share_to_school);
                    button.descView.setText(String.format(contentDesc, ResourceUtils2.getString(R.string.title_school)));
                } else {
                    button0.actionType = eScoreActionType.shareExplainToStory;
                    ResourceUtils2.setText(button0.descView, R.string.description_tbdyw);

                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.shareExplainToclass;
                    ResourceUtils2.setText(button.descView, R.string.description_send_class);
                }
            } else {
                // 回顾
                button0.actionType = eScoreActionType.BackToBookView;
                ResourceUtils2.setText(button0.descView, R.string.button_f_hui);
            }

            // Up to two more slots follow, so the teacher path with a task uses all four: story
            // share, school or class share, share production and punch card.
            if (AppConfig.session.isLoggedIn()) {
                // 分享作品
                {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.ShareRecord;
                    ResourceUtils2.setText(button.descView, R.string.button_share_production);
                }

                // 晒作业
                if (scoreData.isTask) {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.SharePunchCard;
                    button.container.setVisibility(View.VISIBLE);
                    ResourceUtils2.setText(button.descView, R.string.button_f_xiang);
                }
            }
        } else if (scoreData.scoreCoreType == eSCoreType.Dubbing) {
            // 回顾
            button0.actionType = eScoreActionType.BackToBookView;
            ResourceUtils2.setText(button0.descView, R.string.button_f_hui);

            // 分享作品
            {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.ShareDubbing;
                ResourceUtils2.setText(button.descView, R.string.button_share_production);
            }

            // 晒作业
            if (scoreData.isTask) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.SharePunchCard;

                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.button_f_xiang);
            }

        } else if (scoreData.scoreCoreType == eSCoreType.PlayAudio) {
            // 回顾
            button0.actionType = eScoreActionType.BackToBookView;
            button0.container.setVisibility(View.VISIBLE);
            ResourceUtils2.setText(button0.descView, R.string.button_f_hui);

            // 重听
            {
                // Slot 1 replays the audio and slot 2 is taken and hidden, leaving i at 3 so the
                // final loop only hides slot 3.
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.PlayAudio;
                ResourceUtils2.setText(button.descView, R.string.button_replay);
                ActionButton button2 = buttons.get(i++);
                button2.container.setVisibility(View.GONE);
            }
        } else if (scoreData.scoreCoreType == eSCoreType.Practise ||
                scoreData.scoreCoreType == eSCoreType.attachedAgc ||
                scoreData.scoreCoreType == eSCoreType.CustomTask ||
                scoreData.scoreCoreType == eSCoreType.Solvent) {
            // 回顾
            button0.actionType = eScoreActionType.BackToBookView;
            ResourceUtils2.setText(button0.descView, R.string.button_f_hui);

            // 分享作品
            {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.ShareCustom;
                ResourceUtils2.setText(button.descView, R.string.button_share_production);
            }

            // 晒作业
            if (scoreData.isTask) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.SharePunchCard;

                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.button_f_xiang);
            }

        } else if (scoreData.scoreCoreType == eSCoreType.Custom) {
            // Non-student roles get the close control plus class and production share; students
            // get review, production share and the optional punch card.
            if (!AppConfig.appSession.isStudent()) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        handleAction(eScoreActionType.BackToBookView);
                    }
                });

                // Starts as slot 0; when a school share is offered it moves to the next slot, so
                // the class share always follows the school share. Example: a teacher has school
                // share in slot 0, class share in slot 1 and production share in slot 2.
                ActionButton classButton = button0;
                if (AppConfig.appSession.isTeacher() ||
                        AppConfig.subjectConfig.myMaterialLibrary != null ||
                        AppConfig.subjectConfig.subjectModel == eSubjectType.math) {

                    if (scoreData.agcType == eAgcType.music_score) {
                        button0.actionType = eScoreActionType.shareMyMaterialToSchool;
                    } else if (scoreData.agcType == eAgcType.tutorial) {
                        button0.actionType = eScoreActionType.shareMyCourseToSchool;
                    } else {
                        button0.actionType = eScoreActionType.shareToMaterialArea;
                    }

                    String contentDesc = ResourceUtils2.getString(R.string.description_share_to_school);
                    button0.descView.setText(String.format(contentDesc, ResourceUtils2.getString(R.string.title_school)));

                    classButton = buttons.get(i++);
                }

                classButton.actionType = eScoreActionType.shareExplainToclass;
                ResourceUtils2.setText(classButton.descView, R.string.description_send_class);

                // 分享作品
                {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.ShareCustom;
                    ResourceUtils2.setText(button.descView, R.string.button_share_production);
                }

                // 晒作业
                if (scoreData.isTask) {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.SharePunchCard;
                    button.container.setVisibility(View.VISIBLE);
                    ResourceUtils2.setText(button.descView, R.string.button_f_xiang);
                }
            } else {
                // 回顾
                button0.actionType = eScoreActionType.BackToBookView;
                ResourceUtils2.setText(button0.descView, R.string.button_f_hui);

                // 分享作品
                {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.ShareCustom;
                    ResourceUtils2.setText(button.descView, R.string.button_share_production);
                }

                // 晒作业
                if (scoreData.isTask) {
                    ActionButton button = buttons.get(i++);
                    button.actionType = eScoreActionType.SharePunchCard;
                    button.container.setVisibility(View.VISIBLE);
                    ResourceUtils2.setText(button.descView, R.string.button_f_xiang);
                }
            }
        }

        // Slots 0 to i - 1 are the ones a branch filled; they route taps to handleAction with
        // their stored action. Slots from i on are hidden so they count as neither button nor
        // dialog width.
        for (int k = 0; k < buttons.size(); k++) {
            final ActionButton button = buttons.get(k);
            if (k <= (i - 1)) {
                button.descView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        handleAction(button.actionType);
                    }
                });
            } else {
                button.container.setVisibility(View.GONE);
            }
        }

        updateButtonBackgrounds(buttons);
    }

    /**
     * Punch-card variant of the row: same four slots and tail loop, but taps go through
     * dispatchAction, and the close control is wired to onCloseClick from the start.
     */
    private void setupButtonsWithShare() {
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this::onCloseClick);

        final ArrayList<ActionButton> buttons = new ArrayList<>();
        buttons.add(new ActionButton(null, descText1, buttonContainer1));
        buttons.add(new ActionButton(null, descText2, buttonContainer2));
        buttons.add(new ActionButton(null, descText3, buttonContainer3));
        buttons.add(new ActionButton(null, descText4, buttonContainer4));

        int i = 0;

        ActionButton button0;
        // Play fills slots from index 0 without a review button and shows the close control for
        // returning; the other types take review as slot 0.
        if (scoreData.scoreCoreType == eSCoreType.Play) {
            // 循环
            {
                closeButton.setVisibility(View.VISIBLE);

                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.LoopPlay;
                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.description_loop);
            }
            // 精听、重看
            {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.PlayLesson;
                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.description_read_again);
            }
            // 晒作业
            if (scoreData.isTask && scoreData.undoneCount == 0) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.SharePunchCard;

                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.button_share_punch_card);
            }

            // 下一环节
            if (scoreData.hasNextTask && scoreData.undoneCount == 0 && !scoreData.isLastTask) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.GoNext;
                button.container.setVisibility(View.VISIBLE);

                ResourceUtils2.setText(button.descView, R.string.button_next_task);
            }

        } else if (scoreData.scoreCoreType == eSCoreType.PlayVideo) {
            // 回顾
            {
                button0 = buttons.get(i++);
                button0.actionType = eScoreActionType.BackToBookView;
                button0.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button0.descView, R.string.button_f_hui);
            }
            // 重看
            {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.LoopPlay;
                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.description_watch_again);
            }

            // 晒作业
            if (scoreData.isTask && scoreData.undoneCount == 0) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.SharePunchCard;

                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.button_share_punch_card);
            }

            // 下一环节
            if (scoreData.hasNextTask && scoreData.undoneCount == 0 && !scoreData.isLastTask) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.GoNext;
                button.container.setVisibility(View.VISIBLE);

                ResourceUtils2.setText(button.descView, R.string.button_next_task);
            }
        } else {
            // 回顾
            {
                button0 = buttons.get(i++);
                button0.actionType = eScoreActionType.BackToBookView;
                button0.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button0.descView, R.string.button_f_hui);
            }
            // 晒作业
            if (scoreData.isTask && scoreData.undoneCount == 0) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.SharePunchCard;
                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.button_share_punch_card);

                // 分享作品
                {
                    ActionButton productionButton = buttons.get(i++);
                    productionButton.actionType = eScoreActionType.ShareProduction;
                    productionButton.container.setVisibility(View.VISIBLE);
                    ResourceUtils2.setText(productionButton.descView, R.string.button_share_production);

                    // Without hasProduction, only review and punch card stay. With it, the production
                    // share and close button replace the review button.
                    if (!scoreData.hasProduction) {
                        closeButton.setVisibility(View.GONE);
                        productionButton.container.setVisibility(View.GONE);
                    } else {
                        closeButton.setVisibility(View.VISIBLE);
                        button0.container.setVisibility(View.GONE);
                    }
                }
            }

            // 下一环节
            if (scoreData.hasNextTask && scoreData.undoneCount == 0 && !scoreData.isLastTask) {
                ActionButton button = buttons.get(i++);
                button.actionType = eScoreActionType.GoNext;
                button.container.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(button.descView, R.string.button_next_task);
            }
        }

        // Same rule as the plain row: filled slots get a handler, the rest are hidden; here the
        // handler goes through onActionButtonClick.
        for (int k = 0; k < buttons.size(); k++) {
            final ActionButton button = buttons.get(k);
            if (k <= (i - 1)) {
                button.descView.setOnClickListener((v) -> onActionButtonClick(button, v));
            } else {
                button.container.setVisibility(View.GONE);
            }
        }

        updateButtonBackgrounds(buttons);

    }

    /**
     * Close control handler in punch-card mode; sends the book-view action through dispatchAction,
     * which finishes with that action.
     */
    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        dispatchAction(eScoreActionType.BackToBookView);
    }

    /**
     * Shared slot handler in punch-card mode; reads the action at tap time, so a slot's action
     * changed by a rebuild takes effect.
     */
    private void onActionButtonClick(ActionButton button, View v) {
        ClickTracker.onClick(v);
        dispatchAction(button.actionType);
    }

    /**
     * Handler for the content-selection event; non-SelectedContent carriers are ignored.
     */
    private void onEvaluateChanged(int code, Object carrier) {
        if (carrier instanceof y8.SelectedContent) {
            // Only the first content selection is taken. Once contentId is set, later events on
            // this key are ignored, so the score is submitted at most once per screen.
            if (scoreData.contentId == null) {
                y8.SelectedContent info = (y8.SelectedContent) carrier;
                scoreData.contentId = info.contentId;
                scoreData.contentType = info.contentType;

                if (scoreData.evalutionType == eEvalutionType.support) {
                    submitScoreRecord(scoreData.contentId, scoreData.contentType, scoreData.systemScore);
                }
            }
        }
    }

    /**
     * Shows or hides the friend view from a Boolean carrier; other carrier types are ignored.
     */
    private void onFriendVisibilityChanged(int code, Object carrier) {
        if (carrier instanceof Boolean) {
            boolean visible = (boolean) carrier;
            friendLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // 全段的评测数据上报
    private void submitEvaluateResult(GroupEvaluateResult group) {
        // The group's score is the shown average of its scored readings; each reading is kept
        // for the lesson's evaluation record.
        int sum = 0;
        // Only items that are AnswerListener count; other result types add to neither sum nor
        // count.
        int count = 0;
        for (model.AnswerListener item : group.getResults()) {
            if (item instanceof AnswerListener) {
                evaluateHelper.save((AnswerListener) item);
                sum += ((AnswerListener) item).getScore();
                count++;
            }
        }
        // Integer average passed through EvaluateScoreUtil.averageScore. Example: scores 80, 90
        // and 75 give 245 / 3 = 81 before that call. An empty group gives 0 without dividing.
        scoreData.systemScore = count == 0 ? 0 : EvaluateScoreUtil.averageScore(sum / count);
        // Dubbing always submits and reports under the Dubbing content type; every other core type
        // uses the content type already in scoreData.
        if (scoreData.scoreCoreType == eSCoreType.Dubbing) {
            submitScoreRecord(scoreData.contentId, eContentType.Dubbing, scoreData.systemScore);
            evaluateWholeRead(eContentType.Dubbing, scoreData.contentId);
        } else {
            submitScoreRecord(scoreData.contentId, scoreData.contentType, scoreData.systemScore);
            evaluateWholeRead(scoreData.contentType, scoreData.contentId);
        }
    }

    /**
     * Uploads the lesson's whole-read records, then reports them against the given content once
     * the upload hands back its map.
     */
    private void evaluateWholeRead(eContentType contentType, String contentId) {
        eEvaluateType evaluateType = eEvaluateType.WholeRead;
        // The lambda only uses parameters and a static method, so it captures no reference to this
        // activity.
        EvaluateReporter.uploadRecords(scoreData.lessonId, evaluateType, contentType,
                map -> reportEvaluate(evaluateType, contentType, contentId, map));
    }

    /**
     * A null or empty map means nothing to report, so the report call is skipped.
     */
    private static void reportEvaluate(eEvaluateType evaluateType, eContentType contentType, String contentId, Map map) {
        if (map != null && map.size() > 0) {
            EvaluateReporter.report(evaluateType, contentType, contentId, map);
        }
    }

    /**
     * Stores the score first, then submits it only when a content id exists and the score is
     * non-negative; otherwise the score is just shown locally.
     */
    private void submitScoreRecord(final String contentId, final eContentType contentType, final int score) {
        scoreData.systemScore = score;

        if (contentId != null && score >= 0) {
            ServiceApi.scoreService.submitScore(contentId, contentType, score, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse r, Exception error) {
                    // On success the score is shown and event 35 broadcasts it with its content id
                    // and type; on failure clicks come back only for a zero score, so the user can
                    // retry the evaluation.
                    if (ResponseChecker2.check(activity, r, error, ResourceUtils2.getString(R.string.description_tjpcfs))) {
                        setSystemScore(score);
                        AppConfig.flags.eventBus.post(35, new ScoreEvent(contentId, contentType, score));
                    } else {
                        systemScoreText.setClickable(score == 0);
                    }
                }
            });
        } else {
            setSystemScore(score);
        }
    }

    private void uploadStarRecord() {
        eSCoreType coreType = scoreData.scoreCoreType;
        SStarArgu argu;
        // The id sent depends on the type. attachedAgc uses sourceId, Custom, CustomTask, Solvent and
        // AgcShow use contentId (the made work), and all others use lessonId. AgcShow reuses the record argument
        // with the AgcShow content type.
        if (coreType == eSCoreType.Record) {
            argu = SStarArgu.createRecord(scoreData.lessonId, scoreData.contentType, scoreData.isTask, coreType);
        } else if (coreType == eSCoreType.Dubbing) {
            argu = SStarArgu.createDubbing(scoreData.lessonId, scoreData.contentType, scoreData.isTask, coreType);
        } else if (coreType == eSCoreType.Listen) {
            argu = SStarArgu.createListen(scoreData.lessonId, scoreData.contentType, scoreData.isTask, coreType);
        } else if (coreType == eSCoreType.PlayVideo) {
            argu = SStarArgu.createVideo(scoreData.lessonId, scoreData.contentType, scoreData.isTask, coreType);
        } else if (coreType == eSCoreType.Practise) {
            argu = SStarArgu.createPractice(scoreData.lessonId, scoreData.contentType, scoreData.isTask, coreType);
        } else if (coreType == eSCoreType.attachedAgc) {
            argu = SStarArgu.createAttachAgc(scoreData.sourceId, scoreData.contentType, scoreData.isTask, coreType);
        } else if (coreType == eSCoreType.Custom) {
            argu = SStarArgu.createCustom(scoreData.contentId, coreType);
        } else if (coreType == eSCoreType.CustomTask) {
            argu = SStarArgu.createCustomTask(scoreData.contentId, scoreData.contentType, coreType);
        } else if (coreType == eSCoreType.Solvent) {
            argu = SStarArgu.createSolvent(scoreData.contentId, scoreData.isTask, coreType);
        } else if (coreType == eSCoreType.AgcShow) {
            argu = SStarArgu.createRecord(scoreData.contentId, eContentType.AgcShow, scoreData.isTask, coreType);
        } else {
            argu = SStarArgu.createRead(scoreData.lessonId, scoreData.contentType, scoreData.isTask, coreType);
        }
        // The reply goes to onStarUploaded, which fills the score text and undone-count line.
        ServiceApi.socialService.setStar(argu, (response, error) -> onStarUploaded(response, error));
    }

    /**
     * Success, already-scored and day-limit replies are all treated as handled: the result is
     * shown and scoreSubmitted is set so finish() posts the submit event. Other replies go to
     * ResponseChecker2 only when the subject has achievements.
     */
    private void onStarUploaded(SetStarResponse response, Exception error) {
        if (activity != null && response != null
                && (response.isSucess() || response.isScored() || response.isExceedDayLimit())) {
            showStarResult(response);
            scoreSubmitted = true;
        } else if (AppConfig.subjectConfig.isHasAchievement()) {
            ResponseChecker2.check(activity, response, error, ResourceUtils2.getString(R.string.description_tjfs));
        }
    }

    /**
     * Builds the star message for a successful upload, or a fixed notice for already-scored and
     * day-limit replies, marks the lesson's progress in lessonManager and then fills the
     * undone-count line.
     */
    private void showStarResult(SetStarResponse response) {
        SpannableString scoreSpan;
        if (response.isSucess()) {
            // Start value 30; the checks below lower it for some types. Record and Dubbing keep
            // 30, Listen and PlayAudio get 5, Practise, attachedAgc, CustomTask, Custom, AgcShow
            // and Solvent keep 30, and every remaining type gets 20.
            int starCount = 30;
            String message;
            if (scoreData.scoreCoreType == eSCoreType.Record) {
                if (scoreData.isTask) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_z_ye), 30);
                } else if (AppConfig.appSession.isTeacher()) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_j_jie), 30);
                } else {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_l_yin), 30);
                }
                scoreSpan = SpanUtils.highlight(this, message, String.valueOf(30), 25, Color.parseColor("#5678A0"));
                AppConfig.lessonManager.markRecorded(scoreData.lessonId, true);
            } else {
                ResourceUtils2.getString(R.string.description_bchdkxx_enq_2s);
                eSCoreType coreType = scoreData.scoreCoreType;
                // 星星数按类型区分
                if (coreType != eSCoreType.Dubbing) {
                    if (coreType != eSCoreType.Listen && coreType != eSCoreType.PlayAudio) {
                        if (coreType != eSCoreType.Practise && coreType != eSCoreType.attachedAgc
                                && coreType != eSCoreType.CustomTask && coreType != eSCoreType.Custom
                                && coreType != eSCoreType.AgcShow && coreType != eSCoreType.Solvent) {
                            // Example: PlayVideo reaches here and gets 20, while Listen took the
                            // branch below and gets 5.
                            starCount = 20;
                        }
                    } else {
                        starCount = 5;
                    }
                }
                // Task screens choose the message by watch versus homework before any core-type
                // check, so for tasks only PlayVideo differs.
                if (scoreData.isTask) {
                    if (coreType == eSCoreType.PlayVideo) {
                        message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                                ResourceUtils2.getString(R.string.description_watch), starCount);
                        AppConfig.lessonManager.markListened(scoreData.lessonId, true);
                    } else {
                        message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                                ResourceUtils2.getString(R.string.description_z_ye), starCount);
                        AppConfig.lessonManager.markReaded(scoreData.lessonId, true);
                    }
                } else if (coreType == eSCoreType.Dubbing) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_dub), starCount);
                    AppConfig.lessonManager.markLessonOpened(scoreData.lessonId, true);
                } else if (coreType == eSCoreType.Listen) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.enum_etasktype_listen), starCount);
                    AppConfig.lessonManager.markListened(scoreData.lessonId, true);
                } else if (coreType == eSCoreType.Practise) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.enum_etasktype_practice), starCount);
                    AppConfig.lessonManager.markPractised(scoreData.lessonId, null, true);
                } else if (coreType == eSCoreType.Custom) {
                    if (scoreData.fromTask) {
                        message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                                ResourceUtils2.getString(R.string.description_zou), starCount);
                    } else {
                        message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                                ResourceUtils2.getString(R.string.description_c_zuo_chuang), starCount);
                    }
                    AppConfig.lessonManager.markPractised(scoreData.lessonId, null, true);
                } else if (coreType == eSCoreType.CustomTask) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_z_ye), starCount);
                    AppConfig.lessonManager.markPractised(scoreData.lessonId, null, true);
                } else if (coreType == eSCoreType.PlayVideo) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_watch), starCount);
                    AppConfig.lessonManager.markListened(scoreData.lessonId, true);
                } else if (coreType == eSCoreType.PlayAudio) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_listen), starCount);
                    AppConfig.lessonManager.markListened(scoreData.lessonId, true);
                } else if (coreType == eSCoreType.AgcShow) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_j_jie), starCount);
                    AppConfig.lessonManager.markRecorded(scoreData.lessonId, true);
                } else if (coreType == eSCoreType.Solvent) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_solve), starCount);
                } else if (coreType == eSCoreType.attachedAgc) {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_zou), starCount);
                } else {
                    message = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                            ResourceUtils2.getString(R.string.description_study), starCount);
                    AppConfig.lessonManager.markReaded(scoreData.lessonId, true);
                }
                scoreSpan = SpanUtils.highlight(this, message, String.valueOf(starCount), 25, Color.parseColor("#5678A0"));
            }
            // Passes the star count so showScoreText highlights its digits in the message.
            showScoreText(View.VISIBLE, message, starCount);
        } else {
            // Neither notice carries a number, so -1 keeps them plain; scoreSpan is null so the
            // undone-count title is left unchanged.
            if (response.isScored()) {
                showScoreText(View.VISIBLE, ResourceUtils2.getString(R.string.description_bzpnyjhdgx), -1);
            } else if (response.isExceedDayLimit()) {
                showScoreText(View.VISIBLE, ResourceUtils2.getString(R.string.description_jrxxydsx), -1);
            }
            scoreSpan = null;
        }

        // Progress is marked again here for every reply that reached this method, including
        // already-scored and day-limit, so those also set the lesson's state.
        eSCoreType coreType = scoreData.scoreCoreType;
        if (coreType == eSCoreType.Record) {
            AppConfig.lessonManager.markRecorded(scoreData.lessonId, true);
        } else if (scoreData.isTask) {
            AppConfig.lessonManager.markReaded(scoreData.lessonId, true);
        } else if (coreType == eSCoreType.Dubbing) {
            AppConfig.lessonManager.markLessonOpened(scoreData.lessonId, true);
        } else if (coreType == eSCoreType.Listen) {
            AppConfig.lessonManager.markListened(scoreData.lessonId, true);
        } else if (coreType == eSCoreType.Practise) {
            AppConfig.lessonManager.markPractised(scoreData.lessonId, null, true);
        } else if (coreType == eSCoreType.Custom) {
            AppConfig.lessonManager.markPractised(scoreData.lessonId, null, true);
        } else if (coreType == eSCoreType.CustomTask) {
            AppConfig.lessonManager.markPractised(scoreData.lessonId, null, true);
        } else if (coreType == eSCoreType.PlayVideo) {
            AppConfig.lessonManager.markListened(scoreData.lessonId, true);
        } else if (coreType == eSCoreType.PlayAudio) {
            AppConfig.lessonManager.markListened(scoreData.lessonId, true);
        } else if (coreType == eSCoreType.AgcShow) {
            AppConfig.lessonManager.markRecorded(scoreData.lessonId, true);
        } else if (coreType != eSCoreType.Solvent && coreType != eSCoreType.attachedAgc) {
            AppConfig.lessonManager.markReaded(scoreData.lessonId, true);
        }

        // Without achievements the star message is replaced by the plain notice and the
        // undone-count line is hidden.
        if (!AppConfig.subjectConfig.isHasAchievement()) {
            showScoreText(View.VISIBLE, ResourceUtils2.getString(R.string.description_ywc), -1);
            showUndoneTime(false, null);
        } else {
            showUndoneTime(true, scoreSpan);
        }
        // Posts event 79 with no payload after the result is shown.
        AppConfig.flags.eventBus.post(79, null);
    }

    /**
     * Posts the submit event after the activity begins finishing, and only when the star upload
     * was accepted.
     */
    @Override
    public void finish() {
        super.finish();

        if (scoreSubmitted) {
            AppConfig.flags.eventBus.post(y8.ActionKeys.SCORE_SUBMITTED, null);
        }
    }

    /**
     * Punch-card mode's action handler. It stops any countdown first so an auto-advance cannot
     * fire after the tap, then handles the six known actions by constant; any other action does
     * nothing.
     */
    private void dispatchAction(final eScoreActionType actionType) {

        cancelAutoNextCountdown();
        cancelVideoCountdown();

        switch (actionType) {
            case BackToBookView: {
                finishWithAction(actionType);
            }
            break;

            case SharePunchCard: {
                // With a production the answer's own content type is passed; without one, None is
                // passed with the same answer id.
                if (scoreData.hasProduction) {
                    PreviewLauncher.startPreview(getActivity2(), scoreData.snapshotUrl, scoreData.answerContentId, scoreData.answerContentType, scoreData.taskId);
                } else {
                    PreviewLauncher.startPreview(getActivity2(), scoreData.snapshotUrl, scoreData.answerContentId, eContentType.None, scoreData.taskId);
                }
            }
            break;

            case ShareProduction: {
                PreviewLauncher.startPreview(getActivity2(), scoreData.snapshotUrl, scoreData.contentId, scoreData.contentType, scoreData.taskId);
            }
            break;

            case LoopPlay: {
                finishWithAction(actionType);
            }
            break;

            case PlayLesson: {
                finishWithAction(actionType);
            }
            break;

            case GoNext: {
                finishWithAction(actionType);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Every exit shown here uses RESULT_CANCELED, so the caller tells actions apart by the
     * "actiontype" extra holding the enum's name.
     */
    private void finishWithAction(eScoreActionType actionType) {
        Intent intent = new Intent();
        intent.putExtra("actiontype", actionType.toString());
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Same as finishWithAction for the book-view action, plus a RollBackFirstPage flag for the
     * caller.
     */
    private void finishWithBackAction(boolean rollBackFirstPage) {
        Intent intent = new Intent();
        intent.putExtra("actiontype", eScoreActionType.BackToBookView.toString());
        intent.putExtra("RollBackFirstPage", rollBackFirstPage);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Plain mode's action handler, also used by back, the close controls and the countdowns. It
     * switches on the action's ordinal, so reordering eScoreActionType changes which branch each
     * action takes. Countdowns are stopped first.
     */
    private void handleAction(final eScoreActionType actionType) {
        cancelAutoNextCountdown();
        cancelVideoCountdown();

        // Set only by the default branch, so listed ordinals never finish here unless their branch
        // calls a finish method itself.
        boolean finishNeeded = false;
        // 按eScoreActionType的序号分派
        switch (actionType.ordinal()) {
            case 6: {
                finishWithBackAction(false);
            }
            break;

            case 15: {
                if (scoreData.hasProduction) {
                    PreviewLauncher.startPreview(getActivity2(), scoreData.snapshotUrl, scoreData.answerContentId, scoreData.answerContentType, scoreData.taskId);
                } else {
                    PreviewLauncher.startPreview(getActivity2(), scoreData.snapshotUrl, scoreData.answerContentId, eContentType.None, scoreData.taskId);
                }
            }
            break;

            case 5: {
                // The upload runs elsewhere through the event bus. On success pendingUploadRecord is
                // cleared so the rebuilt row shows share instead of upload. The rebuild is skipped
                // if the activity has already gone.
                AppConfig.flags.eventBus.post(29, new ActionEvent(activity, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            scoreData.pendingUploadRecord = false;
                        }
                        if (isActivityAlive()) {
                            setupButtons();
                        }
                    }
                }));
            }
            break;

            case 10: {
                AppConfig.flags.eventBus.post(41, new ActionEvent(activity, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (isActivityAlive()) {
                            setupButtons();
                        }
                    }
                }));
            }
            break;

            case 7: {
                // Rolls back to the first page only for a Play screen; the null check keeps this
                // safe against a missing scoreData.
                finishWithBackAction(scoreData != null && scoreData.scoreCoreType == eSCoreType.Play);
            }
            break;

            case 8: {
                AppConfig.flags.eventBus.post(30, new ActionEvent(activity, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            scoreData.pendingUploadRecord = false;
                        }
                        if (isActivityAlive()) {
                            setupButtons();
                        }
                    }
                }));
            }
            break;

            case 11: {
                AppConfig.flags.eventBus.post(42, new ActionEvent(activity, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (isActivityAlive()) {
                            setupButtons();
                        }
                    }
                }));
            }
            break;

            case 12: {
                // EduLesson content is shared as EduShow. For AgcShow the two trailing ids are
                // sourceId and contentId, and for all other types both are contentId.
                eContentType shareType = scoreData.contentType == eContentType.EduLesson ? eContentType.EduShow : scoreData.contentType;
                LessonShareAction shareAction = new LessonShareAction(null, scoreData.lessonId, eContentType.EduLesson, scoreData.title, shareType,
                        (scoreData.contentType == eContentType.AgcShow) ? scoreData.sourceId : scoreData.contentId,
                        (scoreData.contentType == eContentType.AgcShow) ? scoreData.contentId : scoreData.contentId);
                shareAction.execute(activity);
            }
            break;

            case 13: {
                ShareAction2 shareAction;
                // A non-null agcType takes the labelled share path. Otherwise the id is contentId
                // (the made work for AgcShow, the uploaded record otherwise).
                if (scoreData.agcType != null) {
                    shareAction = new ShareAction2(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_b_ji_ban), scoreData.contentType, scoreData.contentId, scoreData.title);
                } else {
                    String customContentId = (scoreData.contentType == eContentType.AgcShow) ? (scoreData.contentId) : scoreData.contentId;
                    if (TextUtils.isEmpty(customContentId) && scoreData.contentType == eContentType.Agc) {
                        customContentId = scoreData.contentId;
                    }
                    shareAction = new ShareAction2(scoreData.contentType == eContentType.EduLesson ? eContentType.EduShow : scoreData.contentType,
                            scoreData.title, customContentId);
                }
                shareAction.share(activity);
            }
            break;

            case 18:
            case 19:
            case 20: {
                AppConfig.flags.eventBus.post(82, new ActionEvent(activity, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (isActivityAlive()) {
                            setupButtons();
                        }
                    }
                }));
            }
            break;

            // Every ordinal not listed above finishes with the action name, the same result
            // finishWithAction produces.
            default:
                finishNeeded = true;
                break;
        }

        if (finishNeeded) {
            Intent intent = new Intent();
            intent.putExtra("actiontype", actionType.toString());
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Re-applies the orientation layout when the configuration changes without recreating the
     * activity.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        adjustLayoutForOrientation(newConfig);
    }

    /**
     * Sets the dialog's background and its percent size. The content view's parent must use
     * AutoConstraintLayout params, or the cast below throws.
     */
    private void setDialogSize(int width, int height, int backgroundId) {
        View dialogContent = (AutoRelativeLayout) findViewById(com.quanevan.tyty.common.R.id.content);
        ResourceUtils2.setBackground(dialogContent, backgroundId);
        AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) dialogContent.getLayoutParams();
        layoutParams.setPercent(width, height);
        dialogContent.setLayoutParams(layoutParams);
    }

    /**
     * Landscape and undefined orientations share the 0.196 line height and an unshifted close
     * control; portrait uses 0.3 and may shift it.
     */
    private void adjustLayoutForOrientation(Configuration config) {
        int orientation = config.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            setLineHeightPercent(0.196F);
            closeButton.setTranslationX(0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            setLineHeightPercent(0.3F);
            resetCloseButtonPosition();
        } else {
            setLineHeightPercent(0.196F);
            closeButton.setTranslationX(0);
        }
    }

    private void resetCloseButtonPosition() {
        try {
            // 只调整竖屏模式
            if (closeButton.getLeft() <= 0) {
                // getLeft is 0 before the first layout pass, so when called from onCreate in
                // portrait the shift is applied; after layout it only applies if the control sits
                // at the left edge.
                closeButton.setTranslationX(AppConfig.flags.screenInfo.getDisplay().scale(72));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current constraints from friendLayout, changes only the percent height of
     * h_view_line, and applies them back so other constraints stay as they were.
     */
    private void setLineHeightPercent(float heightPercent) {

        ConstraintSet set = new ConstraintSet();
        set.clone(friendLayout);
        set.constrainPercentHeight(R.id.h_view_line, heightPercent);
        set.applyTo(friendLayout);
    }

    /**
     * The saved flag is true after any save, so a recreated screen shows the static star image; a
     * fresh screen plays the star animation with the static image as its fallback.
     */
    private void startStarAnimation(Bundle savedInstanceState) {
        boolean isAnimPlayed = false;
        if (savedInstanceState != null) {
            isAnimPlayed = savedInstanceState.getBoolean("star_anim_play");
        }

        ImageView aplanaStar = (ImageView) findViewById(R.id.iv_star);

        if (isAnimPlayed) {
            aplanaStar.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_score_xinxinxin));
        } else {
            BitmapUtils2.setAnimatedImage(aplanaStar, R.drawable.ls_score_star_anim, com.quanevan.tyty.common.R.drawable.ls_score_xinxinxin);
        }

        // The glow spins forever; rotateView stores its animator so onDestroy can stop it.
        ImageView guangIcon = (ImageView) findViewById(R.id.iv_guang);
        rotateView(guangIcon);

        ImageView pianIcon = (ImageView) findViewById(R.id.iv_pian);
        BitmapUtils2.setFrameAnimation(pianIcon, R.drawable.ls_score_pian_anim);
    }

    /**
     * Loop play auto-advance needs the per-user "loop_play" setting (stored under "video_play_"
     * plus the user id, e.g. "video_play_42") and a PlayVideo step with a next task, no undone
     * tasks and not the last task; any failed check returns false.
     */
    private boolean isLoopPlayEnabled() {
        // 打开了循环
        boolean loopPlay = ConfigStore.getBoolean(getActivity2(), String.format("%s_%s", "video_play", AppContext.userState.user.userId), "loop_play");
        if (!loopPlay) {
            return false;
        }

        // 还有下一个环节
        if (!scoreData.hasNextTask) {
            return false;
        }

        // 没有未完成的作业任务
        if (scoreData.undoneCount != 0) {
            return false;
        }

        // 不是最后一个环节
        if (scoreData.isLastTask) {
            return false;
        }

        // 是视频类型
        if (scoreData.scoreCoreType != eSCoreType.PlayVideo) {
            return false;
        }

        return true;
    }

    /**
     * Returns without a timer if the text is missing or hidden, so onCreate must make it visible
     * before calling.
     */
    private void startAutoNextCountdown() {
        if (autoNextCountdownText == null || autoNextCountdownText.getVisibility() == View.GONE) {
            return;
        }

        // Counts down 6 seconds with 1-second ticks and then advances.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 5400 ms left shows 5.
                autoNextCountdownText.setText(String.format(ResourceUtils2.getString(R.string.description_auto_play_next_d), (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Routes GoNext through handleAction like a tap, which also cancels the timer
                // again and hides the countdown text.
                countDownTimer.cancel();
                handleAction(eScoreActionType.GoNext);
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels whatever timer the shared field holds and hides the loop countdown text.
     */
    private void cancelAutoNextCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();

            if (autoNextCountdownText != null) {
                autoNextCountdownText.setVisibility(View.GONE);
            }
        }
    }

    private void startVideoCountdown() {
        if (autoNextVideoCountdownText == null || autoNextVideoCountdownText.getVisibility() == View.GONE) {
            return;
        }

        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                autoNextVideoCountdownText.setText(String.format(ResourceUtils2.getString(R.string.description_play_next_after_seconds), (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                handleAction(eScoreActionType.GoNext);
            }
        };
        countDownTimer.start();
    }

    /**
     * Acts only when the video countdown was requested; the loop countdown is handled by
     * cancelAutoNextCountdown, and both are always called together.
     */
    private void cancelVideoCountdown() {
        if (scoreData.showVideoCountdown) {
            if (countDownTimer != null) {
                countDownTimer.cancel();

                if (autoNextVideoCountdownText != null) {
                    autoNextVideoCountdownText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One full turn every 5.5 seconds at constant speed, repeating until cancelled.
     */
    private void rotateView(ImageView view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotation.setDuration(5500);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.start();
        glowAnimator = rotation;
    }

    /**
     * Written on every save, so after any recreation the star animation is not replayed.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("star_anim_play", true);
    }

    /**
     * Parses resultsJson into the cache and returns its results; a parse failure is logged and
     * null is returned, which the caller treats as no earlier results.
     */
    private List<AnswerListener> getEvaluateResults() {
        if (evaluateCache == null) {
            try {
                evaluateCache = new Gson().fromJson(scoreData.resultsJson, EvaluateResultList.class);
                return evaluateCache.getResults();

            } catch (Exception e) {
                Log.d(ScoreActivity.class.getSimpleName(), "getEvaluateResults: " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Leaving the screen stops any countdown so it cannot advance in the background; nothing
     * restarts it on return.
     */
    @Override
    protected void onStop() {
        cancelAutoNextCountdown();
        cancelVideoCountdown();

        super.onStop();
    }

    /**
     * Back goes through handleAction so the caller gets an "actiontype" result instead of a bare
     * finish.
     */
    @Override
    public void onBackPressed() {
        handleAction(eScoreActionType.BackToBookView);
    }

    /**
     * Sizes the dialog from the number of visible slots and colours them in order; hidden slots
     * are skipped so the first visible one gets the yellow background.
     */
    private void updateButtonBackgrounds(ArrayList<ActionButton> buttons){
        ArrayList<ActionButton> validButtons=new ArrayList<>();
        for (int i = 0; i < buttons.size(); i++) {
            if(buttons.get(i).container.getVisibility()== View.VISIBLE){
                validButtons.add(buttons.get(i));
            }
        }
        // 动态调整按钮
        if (validButtons.size() <= 3) {
            // Up to three visible slots use the narrow 572 width; four switch to 740 and the large
            // background. Example: review, share production and punch card give three and the
            // narrow dialog.
            setDialogSize(572, 422, R.drawable.ls_score_dialog_bg);
        } else if(validButtons.size() > 3){
            setDialogSize(740, 422, R.drawable.ls_score_dialog_bg_large);
        } else{
            setDialogSize(572, 422, R.drawable.ls_score_dialog_bg);
        }

        // 按钮背景颜色
        for (int i = 0; i < validButtons.size(); i++) {
            ActionButton button=validButtons.get(i);
            // Index i runs up to the visible count minus one, at most 3, which stays within the
            // four-entry array.
            button.container.setBackground(ResourceUtils2.getDrawable(buttonBackgrounds[i]));
        }
    }

    /**
     * One background per slot position: the first visible slot is yellow and the others blue.
     */
    private int[] buttonBackgrounds={
            R.drawable.ls_score_dialog_yellow_button,
            R.drawable.ls_score_dialog_blue_button,
            R.drawable.ls_score_dialog_blue_button,
            R.drawable.ls_score_dialog_blue_button
    };

    /**
     * Gives each label an autofit range from scaled 28 down to 14, converted by FontUtils, starts
     * at the largest size, and sets a placeholder text that setupButtons replaces on used slots.
     */
    private void setShareText(AutofitTextView descText) {
        int maxSize = AppConfig.flags.screenInfo.getMetrics().scale(28);
        int minSize = AppConfig.flags.screenInfo.getMetrics().scale(14);
        float maxSpValue = FontUtils.toTextSize(this, (float) maxSize);
        float minSpValue = FontUtils.toTextSize(this, minSize);
        Log.d("ScoreActivity", "maxSp = " + maxSize + " minSp = " + minSize+ " maxSpValue = " + maxSpValue + " minSpValue = " + minSpValue);
        descText.setMaxTextSize(maxSpValue);
        descText.setMinTextSize((int) minSpValue);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxSpValue);
        descText.setText("分享");
    }

    /**
     * One slot of the action row: the action its tap sends, its label view and its container,
     * whose visibility decides whether the slot counts as shown.
     */
    private static class ActionButton {

        eScoreActionType actionType;
        /**
         * Every construction here passes null, so this stays null for all slots.
         */
        ColorFiltImageView backgroundView;
        TextView descView;
        AutoRelativeLayout container;

        public ActionButton(ColorFiltImageView backgroundView, TextView descView, AutoRelativeLayout container) {
            this.backgroundView = backgroundView;
            this.container = container;
            this.descView = descView;
        }
    }
}
