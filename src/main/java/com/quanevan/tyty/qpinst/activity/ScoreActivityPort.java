/*
 * Shows a full-screen score page after a lesson step, driven by an EvaluationParam read from the
 * launching intent. onCreate binds the views and decides whether the system score is shown,
 * tappable or hidden. It then builds the action slots and, for marked sessions, sends a star
 * request whose reply updates lesson progress and shows a tip. Tapping a zero score runs a group
 * evaluation through MediaSaver, and the averaged result goes through loadScore to the score
 * service and into a whole-read report. Slot taps reach handleAction, or performAction for
 * punch-card sessions, which posts a bus event whose done callback rebuilds the slots, starts a
 * share, or finishes with the chosen action in the result intent. Callbacks change session fields
 * that later steps read: content id and type, system score and the pending-upload flag.
 */
package com.quanevan.tyty.qpinst.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.thirdparty.iflytek.common.GroupEvaluateResult;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.PreviewLauncher;
import com.quanevan.tyty.qpinst.ui.mine.SelectPublishPlaceDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import m9.AnswerListener;
import m9.EvaluateScoreUtil;

import oi.EvaluateReporter;

import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import dialog.StarRewardDialog;

import w9.LessonShareAction;
import w9.ShareAction2;

import resource.ResourceUtils2;

import event.ActionEvent;
import y8.ActionKeys;
import y8.ScoreEvent;
import y8.SelectedContent;

import submit.EvaluateResultList;
import submit.EvaluationParam;

import toast.ToastUtils;
import r5.DialogHolder;
import track.ClickTracker;
import layout.LayoutSelector;
import state.AppState;
import skin.BgResource;
import t8.MediaSaver;
import density.DensityUtils;

/**
 * Score screen shown after a lesson step. It shows the system score, requests stars, and offers up
 * to three follow-up actions chosen by session.scoreCoreType and the user's rights.
 */
@Deprecated
public class ScoreActivityPort extends BaseActivity {
    /**
     * Created in onCreate from the activity. isReady() decides whether the system score area can
     * appear, save() keeps each scored reading, and submitGroup() runs the tap-to-evaluate
     * request.
     */
    MediaSaver presenter;
    /**
     * Read from the intent extras in onCreate before any other method uses it. Callbacks later
     * overwrite contentId, contentType, systemScore and pendingUploadRecord, so later slot
     * rebuilds and score submissions see the new values.
     */
    EvaluationParam session;

    TextView homeworkScoreView;
    AutoLinearLayout systemContainer;
    AutoRelativeLayout topContainer;
    AutoRelativeLayout scoreContainer;
    ImageView bgImage;
    ColorFiltImageView closeButton;

    AutoLinearLayout bottomContainer;
    AutoRelativeLayout buttonContainer1, buttonContainer2, buttonContainer3;
    private TextView descView1;
    private TextView descView2;
    private TextView descView3;

    TextView systemScoreView;
    /**
     * Created only in onSystemScoreClick. onGroupEvaluated dismisses it, so that callback depends
     * on the tap having run first.
     */
    LoadingDialogView loadingDialog;

    private TextView titleView;
    private AutoRelativeLayout friendContainer;

    /**
     * Becomes true once onStarSubmitted accepts a star reply. finish() posts SCORE_FINISHED only
     * when this is set.
     */
    boolean scored = false;
    /**
     * Indexed by the position of each visible slot in layoutButtons. When exactly two slots are
     * visible, indexing starts at 1, so they take entries 1 and 2 instead of 0 and 1.
     */
    private final int[] defaultBackgrounds = new int[]{R.drawable.dialog_score_btn_blue_phone_nine, R.drawable.dialog_score_btn_yellow_phone_nine, R.drawable.dialog_score_btn_blue_phone_nine};
    /**
     * Used in place of defaultBackgrounds when the alternative style is on. All three entries are
     * the same drawable, so slot count does not change the look.
     */
    private final int[] altBackgrounds = new int[]{R.drawable.qipei_shape_dialog_confirm_btn, R.drawable.qipei_shape_dialog_confirm_btn, R.drawable.qipei_shape_dialog_confirm_btn};

    /**
     * Holds the Gson-parsed form of session.resultsJson after getEvaluateResults first parses it.
     */
    private EvaluateResultList resultCache;

    /**
     * Callback for submitScore. When the response check passes, the score is shown and a
     * ScoreEvent carrying the content id, type and score is posted on the bus for other screens.
     * When it fails, the label is left unchanged and only tappability is reset, so a zero score
     * can be retried.
     */
    private void onScoreLoaded(int finalScore, String sentenceId, eContentType type, BaseResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_tjpcfs))) {
            showSystemScore(finalScore);
            AppContext.app.eventBus.post(35, new ScoreEvent(sentenceId, type, finalScore));
        } else {
            // A failed submit of a zero score leaves the view tappable so the user can start
            // evaluation again. A failed nonzero score stays untappable.
            systemScoreView.setClickable(finalScore == 0);
        }
    }

    /**
     * Rebuilds the three action slots from session.scoreCoreType. It runs once from onCreate and again
     * from the event callbacks, so it must be safe to repeat. Each run sets fresh listeners that
     * replace the old ones.
     */
    private void setupButtons() {
        // Punch-card sessions use their own slot layout and route taps through performAction
        // instead of handleAction, so the rest of this method is skipped.
        if (session.isPunchCard) {
            setupAlternateButtons();
            return;
        }

        // Hidden by default. Only the Play, Record/AgcShow and Custom branches below show it
        // again, each with its own listener, so a rerun with another type hides it.
        closeButton.setVisibility(View.GONE);

        // Fresh wrappers are made on every run, with action starting as null, but they wrap the
        // same three label and container views. Nothing here sets a container back to VISIBLE, so
        // a slot hidden on an earlier run stays hidden on later runs.
        ArrayList<ActionButton> actions = new ArrayList<>();
        actions.add(new ActionButton(null, descView1, buttonContainer1));
        actions.add(new ActionButton(null, descView2, buttonContainer2));
        actions.add(new ActionButton(null, descView3, buttonContainer3));

        ActionButton actionButton = actions.get(0);
        // index of the last button that stays visible and clickable
        int count = 1;
        // Watch-only sessions always show two slots, back and watch again, and this is the only
        // path that calls layoutButtons to size the buttons to their text.
        if (session.isWatchOnly) {
            closeButton.setVisibility(View.GONE);

            actionButton.action = eScoreActionType.BackToBookView;
            ResourceUtils2.setText(actionButton.label, R.string.button_f_hui);

            actionButton = actions.get(1);
            actionButton.action = eScoreActionType.PlayLesson;
            ResourceUtils2.setText(actionButton.label, R.string.description_watch_again);

            // Slots 0 and 1 get click listeners that dispatch their action. Slot 2 is hidden.
            for (int i = 0; i < actions.size(); i++) {
                ActionButton button = actions.get(i);
                if (i <= 1) {
                    button.label.setOnClickListener(view -> onLabelClick(button, view));
                } else {
                    button.container.setVisibility(View.GONE);
                }
            }

            layoutButtons(actions);
            return;
        } else if (session.scoreCoreType == eSCoreType.followRead) {
            actionButton.action = eScoreActionType.BackToBookView;
            actionButton.label.setVisibility(View.VISIBLE);
            ResourceUtils2.setText(actionButton.label, R.string.button_f_hui);

            if (AppContext.userState.isLoggedIn()) {
                // pendingUploadRecord is cleared by onPlayDone and onPracticeDone when they report done.
                // Those callbacks re-run this method, so slot 1 switches from upload to share.
                if (session.pendingUploadRecord) {
                    actionButton = actions.get(1);
                    actionButton.action = eScoreActionType.UploadRecord;
                    ResourceUtils2.setText(actionButton.label, R.string.button_s_chuan);
                } else {
                    actionButton = actions.get(1);
                    // When sharing is hidden, slot 1's container is hidden, but count still
                    // increases below. Slot 2 then takes read again, and slot 1 keeps a listener
                    // on an invisible view.
                    if (!AppContext.isShareHidden()) {
                        actionButton.action = eScoreActionType.ShareRecord;
                        ResourceUtils2.setText(actionButton.label, R.string.button_f_xiang);
                    } else {
                        actionButton.container.setVisibility(View.GONE);
                    }
                }
                count++;
            }

            // count is 1 or 2 here, so the replay action lands right after the last filled slot.
            actionButton = actions.get(count);
            actionButton.action = eScoreActionType.PlayLesson;
            ResourceUtils2.setText(actionButton.label, R.string.description_read_again);
        } else if (session.scoreCoreType == eSCoreType.Play) {
            // In Play mode slot 0 loops playback, and the close button sends the user back to the
            // book view through onLoopClick.
            actionButton.action = eScoreActionType.LoopPlay;
            ResourceUtils2.setText(actionButton.label, R.string.description_loop);

            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(view -> onLoopClick(view));

            // The record slot appears only when the session allows recording. Students and replays
            // see one label and everyone else sees the other, but the action is Record either way.
            if (session.canRecord) {
                actionButton = actions.get(1);
                actionButton.action = eScoreActionType.Record;

                if (AppContext.session.isStudent() || session.isReplay) {
                    ResourceUtils2.setText(actionButton.label, R.string.description_l_yin);
                } else {
                    ResourceUtils2.setText(actionButton.label, R.string.description_j_jie);
                }
                count++;
            }

            // The last filled slot replays the lesson. Its label is watch again when the subject
            // has practice and read again otherwise.
            actionButton = actions.get(count);
            actionButton.action = eScoreActionType.PlayLesson;
            ResourceUtils2.setText(actionButton.label, AppContext.subjectModel.hasPractice ? R.string.description_watch_again : R.string.description_read_again);
        } else if (session.scoreCoreType == eSCoreType.Record || session.scoreCoreType == eSCoreType.AgcShow) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(view -> onRecordClick(view));

            if (AppContext.subjectModel.myMaterialLibrary != null) {
                actionButton.action = eScoreActionType.shareExplainToStory;
                ResourceUtils2.setText(actionButton.label, R.string.description_tbdyw);

                actionButton = actions.get(1);
                if (session.agcType == eAgcType.music_score) {
                    actionButton.action = eScoreActionType.shareMyMaterialToSchool;
                } else if (session.agcType == eAgcType.tutorial) {
                    actionButton.action = eScoreActionType.shareMyCourseToSchool;
                } else {
                    actionButton.action = eScoreActionType.shareToMaterialArea;
                }
                // The label is built by inserting the school title string into the share-to-school
                // template.
                actionButton.label.setText(String.format(ResourceUtils2.getString(R.string.description_share_to_school), ResourceUtils2.getString(R.string.title_school)));
            } else {
                actionButton.action = eScoreActionType.shareExplainToStory;
                ResourceUtils2.setText(actionButton.label, R.string.description_tbdyw);

                actionButton = actions.get(1);
                actionButton.action = eScoreActionType.shareExplainToclass;
                ResourceUtils2.setText(actionButton.label, R.string.description_send_class);
            }

            // Logged-in users get a third slot (count 2) for sharing the record, hidden when
            // sharing is hidden. Logged-out users stop at two slots.
            if (AppContext.userState.isLoggedIn()) {
                count++;
                actionButton = actions.get(count);
                if (AppContext.isShareHidden()) {
                    actionButton.container.setVisibility(View.GONE);
                } else {
                    actionButton.action = eScoreActionType.ShareRecord;
                    ResourceUtils2.setText(actionButton.label, R.string.button_f_xiang);
                }
            }
        } else if (session.scoreCoreType == eSCoreType.PlayVideo) {
            actionButton.action = eScoreActionType.BackToBookView;
            ResourceUtils2.setText(actionButton.label, R.string.button_f_hui);
            actionButton = actions.get(1);
            actionButton.action = eScoreActionType.LoopPlay;
            ResourceUtils2.setText(actionButton.label, R.string.description_watch_again);
        } else if (session.scoreCoreType == eSCoreType.PlayAudio) {
            actionButton.action = eScoreActionType.BackToBookView;
            actionButton.label.setVisibility(View.VISIBLE);
            ResourceUtils2.setText(actionButton.label, R.string.button_f_hui);
            actionButton = actions.get(1);
            actionButton.action = eScoreActionType.PlayAudio;
            ResourceUtils2.setText(actionButton.label, R.string.button_replay);
            actionButton = actions.get(2);
            actionButton.container.setVisibility(View.GONE);
            count++;
        } else if (session.scoreCoreType == eSCoreType.Custom) {
            int base = 0;

            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(view -> onCustomClick(view));

            // The homepage slot needs share rights plus either a material library or the math
            // subject.
            if ((AppContext.subjectModel.myMaterialLibrary != null || AppContext.subjectModel.subjectModel == eSubjectType.math) && AppState.canShare()) {
                if (session.agcType == eAgcType.music_score) {
                    actionButton.action = eScoreActionType.shareMyMaterialToSchool;
                } else if (session.agcType == eAgcType.tutorial) {
                    actionButton.action = eScoreActionType.shareMyCourseToSchool;
                } else {
                    actionButton.action = eScoreActionType.shareToMaterialArea;
                }

                actionButton.label.setText(ResourceUtils2.getString(R.string.button_homepage_public_course));
                base++;

                actionButton = actions.get(1);
            }

            // Teachers get the send-to-class action and others go back to the book view. The label
            // depends on share rights, not on the teacher check.
            actionButton.action = AppState.isTeacher() ? eScoreActionType.shareExplainToclass : eScoreActionType.BackToBookView;
            actionButton.label.setText(ResourceUtils2.getString(AppState.canShare() ? R.string.button_bjnr : R.string.button_q_ding));

            // ShareCustom always lands just after the class-or-back slot. Hiding it for hidden
            // sharing keeps count unchanged, so its listener stays on an invisible view.
            actionButton = actions.get(1 + base);
            actionButton.action = eScoreActionType.ShareCustom;
            ResourceUtils2.setText(actionButton.label, R.string.button_f_xiang);

            if (AppContext.isShareHidden()) {
                actionButton.container.setVisibility(View.GONE);
            }
            count += base;
        } else if (session.scoreCoreType == eSCoreType.Dubbing) {
            actionButton.action = eScoreActionType.BackToBookView;
            ResourceUtils2.setText(actionButton.label, R.string.button_f_hui);

            actionButton = actions.get(1);
            if (!AppContext.isShareHidden()) {
                actionButton.action = eScoreActionType.ShareDubbing;
                ResourceUtils2.setText(actionButton.label, R.string.button_f_xiang);
            } else {
                actionButton.container.setVisibility(View.GONE);
            }
        } else if (session.scoreCoreType == eSCoreType.Practise || session.scoreCoreType == eSCoreType.attachedAgc || session.scoreCoreType == eSCoreType.CustomTask || session.scoreCoreType == eSCoreType.Solvent) {
            actionButton.action = eScoreActionType.BackToBookView;
            ResourceUtils2.setText(actionButton.label, R.string.button_f_hui);

            actionButton = actions.get(1);
            if (!AppContext.isShareHidden()) {
                actionButton.action = eScoreActionType.ShareCustom;
                ResourceUtils2.setText(actionButton.label, R.string.button_f_xiang);
            } else {
                actionButton.container.setVisibility(View.GONE);
            }
        } else {
            // Any other score type keeps only slot 0, and the final loop hides slots 1 and 2.
            count = 0;
        }

        // Slots with index up to count get listeners that dispatch through handleAction, and every
        // slot past count is hidden.
        for (int i = 0; i < actions.size(); i++) {
            ActionButton button = actions.get(i);
            if (i <= count) {
                button.label.setOnClickListener(view -> onActionItemClick(button, view));
            } else {
                button.container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Punch-card layout. The close listener is set first and its visibility is decided per branch
     * below. Close goes through performAction, which finishes with the back action.
     */
    private void setupAlternateButtons() {
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(view -> onCloseClick(view));

        ArrayList<ActionButton> actions = new ArrayList<>();
        actions.add(new ActionButton(null, descView1, buttonContainer1));
        actions.add(new ActionButton(null, descView2, buttonContainer2));
        actions.add(new ActionButton(null, descView3, buttonContainer3));

        ActionButton actionButton;
        // Play in punch-card mode shows loop, read again, and a punch-card share unless sharing is
        // hidden.
        if (session.scoreCoreType == eSCoreType.Play) {
            closeButton.setVisibility(View.VISIBLE);

            actionButton = actions.get(0);
            actionButton.action = eScoreActionType.LoopPlay;
            actionButton.label.setVisibility(View.VISIBLE);
            ResourceUtils2.setText(actionButton.label, R.string.description_loop);

            actionButton = actions.get(1);
            actionButton.action = eScoreActionType.PlayLesson;
            actionButton.label.setVisibility(View.VISIBLE);
            ResourceUtils2.setText(actionButton.label, R.string.description_read_again);

            actionButton = actions.get(2);
            if (AppContext.isShareHidden()) {
                actionButton.container.setVisibility(View.GONE);
            } else {
                actionButton.action = eScoreActionType.SharePunchCard;
                actionButton.label.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(actionButton.label, R.string.button_share_punch_card);
            }
        } else {
            actionButton = actions.get(0);
            actionButton.action = eScoreActionType.BackToBookView;
            actionButton.label.setVisibility(View.VISIBLE);
            ResourceUtils2.setText(actionButton.label, R.string.button_f_hui);

            actionButton = actions.get(1);
            if (AppContext.isShareHidden()) {
                actionButton.container.setVisibility(View.GONE);
            } else {
                actionButton.action = eScoreActionType.SharePunchCard;
                actionButton.label.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(actionButton.label, R.string.button_share_punch_card);
            }

            actionButton = actions.get(2);
            if (AppContext.isShareHidden()) {
                actionButton.container.setVisibility(View.GONE);
            } else {
                actionButton.action = eScoreActionType.ShareProduction;
                actionButton.label.setVisibility(View.VISIBLE);
                ResourceUtils2.setText(actionButton.label, R.string.button_share_production);
            }

            if (session.hasProduction) {
                closeButton.setVisibility(View.VISIBLE);
                actions.get(0).container.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.GONE);
                actions.get(2).container.setVisibility(View.GONE);
            }
        }

        // Every label gets a listener here, including those in hidden containers, and each
        // listener passes the slot's action to performAction.
        for (int i = 0; i < actions.size(); i++) {
            ActionButton button = actions.get(i);
            button.label.setOnClickListener(view -> onItemClick(button, view));
        }
    }

    private void applyEvaluateResult(GroupEvaluateResult group) {
        // The group's score is the shown average of its scored readings; each reading is kept
        // for the lesson's evaluation record.
        int sum = 0;
        int count = 0;
        // Items that are not the m9 AnswerListener type are skipped, so they neither count toward
        // the average nor get saved.
        for (model.AnswerListener item : group.getResults()) {
            if (item instanceof AnswerListener) {
                presenter.save((AnswerListener) item);
                sum += ((AnswerListener) item).getScore();
                count++;
            }
        }
        // Example: readings scored 80, 90 and 71 give sum 241 and count 3. Integer division yields
        // 80, which is passed to averageScore. No scored readings give 0 directly, which avoids
        // dividing by zero.
        this.session.systemScore = count == 0 ? 0 : EvaluateScoreUtil.averageScore(sum / count);
        // Dubbing sessions submit and report under the Dubbing content type. All other types use
        // the session's own content type.
        if (this.session.scoreCoreType == eSCoreType.Dubbing) {
            loadScore(this.session.contentId, eContentType.Dubbing, this.session.systemScore);
            requestWholeRead(eContentType.Dubbing, this.session.contentId);
        } else {
            loadScore(this.session.contentId, this.session.contentType, this.session.systemScore);
            requestWholeRead(this.session.contentType, this.session.contentId);
        }
    }

    /**
     * Sizes each visible button to its label length and spreads the leftover width as equal side
     * margins. Example in design units: English labels of 4 and 6 chars give widths 4×15+40=100
     * and 6×15+40=130, total 230. With the standard 600, each side margin is (600−230)/2/2=92. A
     * total wider than the standard width gives negative margins.
     */
    private void layoutButtons(ArrayList<ActionButton> buttons) {
        ArrayList<ActionButton> validActions = new ArrayList<>();

        for (int i = 0; i < buttons.size(); i++) {
            // Only VISIBLE containers count. GONE and INVISIBLE slots take no width and get no
            // background.
            if (buttons.get(i).container.getVisibility() == View.VISIBLE) {
                validActions.add(buttons.get(i));
            }
        }

        int standardWidth = DensityUtils.scaleWidth(AppContext.isAlternativeStyle() ? 640 : 600);
        // English labels get half the per-character width of other languages.
        int standardCharWidth = DensityUtils.scaleWidth(eLan.en.equals(AppContext.settings.language) ? 15 : 30);
        int widthGap = DensityUtils.scaleHeight(40);

        int buttonWidth = 0;
        for (int i = 0; i < validActions.size(); i++) {
            LinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) validActions.get(i).container.getLayoutParams();
            int singleWidth = validActions.get(i).label.getText().length() * standardCharWidth + widthGap;
            params.width = singleWidth;
            buttonWidth += singleWidth;
            validActions.get(i).container.setLayoutParams(params);
        }

        for (int i = 0; i < validActions.size(); i++) {
            LinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) validActions.get(i).container.getLayoutParams();
            params.rightMargin = params.leftMargin = (standardWidth - buttonWidth) / validActions.size() / 2;
            validActions.get(i).container.setLayoutParams(params);
        }

        for (int i = 0; i < validActions.size(); i++) {
            // Two visible buttons take background entries 1 and 2. One or three take entries from
            // 0 upward.
            validActions.get(i).label.setBackground(ResourceUtils2.getDrawable(validActions.size() == 2 ? getButtonBackgrounds()[i + 1] : getButtonBackgrounds()[i]));
        }
    }

    /**
     * A zero score shows the tap-to-evaluate prompt and stays clickable. Any other score shows the
     * number and turns clicks off, so evaluation cannot be started again.
     */
    private void showSystemScore(int score) {
        if (score == 0) {
            systemScoreView.setText(ResourceUtils2.getString(R.string.button_djpc));
        } else {
            systemScoreView.setText(String.valueOf(score));
        }
        systemScoreView.setClickable(score == 0);
    }

    /**
     * Shows the score area and wires taps to start group evaluation. This is used only when the
     * session has a zero score plus both recordings and texts.
     */
    private void enableSystemScore() {
        systemContainer.setVisibility(View.VISIBLE);
        systemScoreView.setOnClickListener(view -> onSystemScoreClick(view));
    }

    /**
     * Called only for a successful, already-scored or daily-limit reply. Success picks a star
     * count by type and marks lesson progress. The two failure states show their own tip. The
     * progress marking after the if/else runs for all three states.
     */
    private void handleStarResponse(SetStarResponse starResponse) {
        if (starResponse.isSucess()) {
            // Star counts are 30 by default, and also for Record, Dubbing and the practice-like
            // types. Listen and PlayAudio get 5 and every other type gets 20.
            int starCount = 30;
            String addMessage = ResourceUtils2.getString(R.string.description_bchdkxx_enq_2s);

            // Record keeps the default 30 stars and marks the lesson recorded here, and again in
            // the shared marking below.
            if (session.scoreCoreType == eSCoreType.Record) {
                if (session.isTask) {
                    addMessage = String.format(ResourceUtils2.getString(R.string.description_bchdkxx_enq_2s), ResourceUtils2.getString(R.string.description_z_ye), starCount);
                } else {
                    if (AppContext.session.isTeacher()) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_j_jie), starCount);
                    } else {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_l_yin), starCount);
                    }
                }
                AppContext.lessonManager.markRecorded(session.lessonId, true);
            } else {
                if (session.scoreCoreType == eSCoreType.Dubbing) {
                    starCount = 30;
                } else if (session.scoreCoreType == eSCoreType.Listen || session.scoreCoreType == eSCoreType.PlayAudio) {
                    starCount = 5;
                } else if (session.scoreCoreType == eSCoreType.Practise
                        || session.scoreCoreType == eSCoreType.attachedAgc
                        || session.scoreCoreType == eSCoreType.CustomTask
                        || session.scoreCoreType == eSCoreType.Custom
                        || session.scoreCoreType == eSCoreType.AgcShow
                        || session.scoreCoreType == eSCoreType.Solvent) {
                    starCount = 30;
                } else {
                    starCount = 20;
                }


                // Tasks of any non-Record type are marked read before the type is checked.
                if (session.isTask) {
                    addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_z_ye), starCount);
                    AppContext.lessonManager.markReaded(session.lessonId, true);
                } else {
                    if (session.scoreCoreType == eSCoreType.Dubbing) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_dub), starCount);
                        AppContext.lessonManager.markLessonOpened(session.lessonId, true);
                    } else if (session.scoreCoreType == eSCoreType.Listen) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.enum_etasktype_listen), starCount);
                        AppContext.lessonManager.markListened(session.lessonId, true);
                    } else if (session.scoreCoreType == eSCoreType.Practise) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.enum_etasktype_practice), starCount);
                        AppContext.lessonManager.markPractised(session.lessonId, null, true);
                    } else if (session.scoreCoreType == eSCoreType.Custom) {
                        String baseStr = session.fromTask ? ResourceUtils2.getString(R.string.description_zou) : ResourceUtils2.getString(R.string.description_c_zuo_chuang);
                        addMessage = String.format(addMessage, baseStr, starCount);
                        AppContext.lessonManager.markPractised(session.lessonId, null, true);
                    } else if (session.scoreCoreType == eSCoreType.CustomTask) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_z_ye), starCount);
                        AppContext.lessonManager.markPractised(session.lessonId, null, true);
                    } else if (session.scoreCoreType == eSCoreType.PlayVideo) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_watch), starCount);
                        AppContext.lessonManager.markReaded(session.lessonId, true);
                    } else if (session.scoreCoreType == eSCoreType.PlayAudio) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_listen), 5);
                        AppContext.lessonManager.markListened(session.lessonId, true);
                    } else if (session.scoreCoreType == eSCoreType.AgcShow) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_j_jie), starCount);
                        AppContext.lessonManager.markRecorded(session.lessonId, true);
                    } else if (session.scoreCoreType == eSCoreType.Solvent) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_solve), starCount);
                    } else if (session.scoreCoreType == eSCoreType.attachedAgc) {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_zou), starCount);
                    } else {
                        addMessage = String.format(addMessage, ResourceUtils2.getString(R.string.description_study), starCount);
                        AppContext.lessonManager.markReaded(session.lessonId, true);
                    }
                }
            }

            // The tip always shows starCount, so PlayAudio's 5 and Listen's 5 appear here, while
            // Record shows 30.
            showTip(String.format(ResourceUtils2.getString(R.string.description_number_of_get_star_enq_s), starCount));
        } else {
            // Besides these two states, only success reaches this method, so no other failure tip
            // is needed.
            if (starResponse.isScored()) {
                showTip(ResourceUtils2.getString(R.string.description_bzpnyjhdgx));
            } else if (starResponse.isExceedDayLimit()) {
                showTip(ResourceUtils2.getString(R.string.description_jrxxydsx));
            }
        }

        // Progress is marked even when no stars were granted. isTask is checked before the type,
        // so any non-Record task is marked read.
        if (session.scoreCoreType == eSCoreType.Record) {
            AppContext.lessonManager.markRecorded(session.lessonId, true);
        } else {
            if (session.isTask) {
                AppContext.lessonManager.markReaded(session.lessonId, true);
            } else if (session.scoreCoreType == eSCoreType.Dubbing) {
                AppContext.lessonManager.markLessonOpened(session.lessonId, true);
            } else if (session.scoreCoreType == eSCoreType.Listen) {
                AppContext.lessonManager.markListened(session.lessonId, true);
            } else if (session.scoreCoreType == eSCoreType.Practise) {
                AppContext.lessonManager.markPractised(session.lessonId, null, true);
            } else if (session.scoreCoreType == eSCoreType.Custom) {
                AppContext.lessonManager.markPractised(session.lessonId, null, true);
            } else if (session.scoreCoreType == eSCoreType.CustomTask) {
                AppContext.lessonManager.markPractised(session.lessonId, null, true);
            } else if (session.scoreCoreType == eSCoreType.PlayVideo) {
                AppContext.lessonManager.markReaded(session.lessonId, true);
            } else if (session.scoreCoreType == eSCoreType.PlayAudio) {
                AppContext.lessonManager.markListened(session.lessonId, true);
            } else if (session.scoreCoreType == eSCoreType.AgcShow) {
                AppContext.lessonManager.markRecorded(session.lessonId, true);
            } else if (session.scoreCoreType != eSCoreType.Solvent && session.scoreCoreType != eSCoreType.attachedAgc) {
                AppContext.lessonManager.markReaded(session.lessonId, true);
            }
        }

        // Posted with no payload after every handled star reply.
        AppContext.app.eventBus.post(79, null);
    }

    /**
     * Users without share rights skip the dialog and go straight to sending the explanation to the
     * class. Otherwise a non-cancelable dialog makes them pick a place or close.
     */
    private void showPublishDialog() {
        if (!AppState.canShare()) {
            handleAction(eScoreActionType.shareExplainToclass);
            return;
        }
        final SelectPublishPlaceDialog dlg = new SelectPublishPlaceDialog(getActivity2());
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setListener(new SelectPublishPlaceDialog.PublishPlaceListener() {
            @Override
            public void onPlaceSelected(int place) {
                // Place 1 sends to the class and place 0 shares to the material area. Any other
                // value does nothing and leaves the screen open.
                switch (place) {
                    case 1:
                        handleAction(eScoreActionType.shareExplainToclass);
                        break;
                    case 0:
                        handleAction(eScoreActionType.shareToMaterialArea);
                        break;
                }
            }

            @Override
            public void onClose() {
                // Closing the dialog returns to the book view through handleAction.
                handleAction(eScoreActionType.BackToBookView);
            }
        });
        dlg.show();
    }

    /**
     * Tips are dropped when the activity is no longer alive or star tips are turned off in app
     * state.
     */
    private void showTip(String message) {
        if (!getActivity2().isActivityAlive() || !AppState.isStarTipEnabled()) {
            return;
        }

        ToastUtils.show(getActivity2(), message);
    }

    /**
     * Uploads the lesson's records as a whole-read evaluation. The resulting map is then reported
     * against the given source through reportEvaluate.
     */
    private void requestWholeRead(eContentType sourceType, String sourceId) {
        eEvaluateType evaluateType = eEvaluateType.WholeRead;
        EvaluateReporter.uploadRecords(session.lessonId, evaluateType, sourceType, (map) -> {
            reportEvaluate(evaluateType, sourceType, sourceId, map);
        });
    }

    /**
     * The score is stored on the session before any check, so later steps see it even when nothing
     * is submitted. A null source id or a negative score only updates the label. Any other score,
     * zero included, is submitted, and onScoreLoaded handles the reply.
     */
    private void loadScore(String sourceId, eContentType sourceType, int finalScore) {
        session.systemScore = finalScore;

        if (sourceId == null || finalScore < 0) {
            showSystemScore(finalScore);
            return;
        }

        ServiceApi.scoreService.submitScore(sourceId, sourceType, finalScore, (response, e) -> onScoreLoaded(finalScore, sourceId, sourceType, response, e));
    }

    /**
     * The reward dialog is shown before the request and independently of its result, and only when
     * star tips are enabled.
     */
    private void submitStar() {
        if (AppState.isStarTipEnabled()) {
            StarRewardDialog rewardDialog = new StarRewardDialog(getActivity2());
            rewardDialog.show();
        }

        // Custom, CustomTask, Solvent and AgcShow are keyed by contentId (the made work), attachedAgc by sourceId, and
        // all other types by lessonId.
        SStarArgu starArgu;

        // Record and AgcShow both use createRecord. Record passes the lesson id and session
        // content type, while AgcShow passes the made work's id with the AgcShow type.
        if (session.scoreCoreType == eSCoreType.Record) {
            starArgu = SStarArgu.createRecord(session.lessonId, session.contentType, session.isTask, session.scoreCoreType);
        } else{
            if (session.scoreCoreType == eSCoreType.Dubbing) {
                starArgu = SStarArgu.createDubbing(session.lessonId, session.contentType, session.isTask, session.scoreCoreType);
            } else if (session.scoreCoreType == eSCoreType.Listen || session.scoreCoreType == eSCoreType.PlayAudio) {
                starArgu = SStarArgu.createListen(session.lessonId, session.contentType, session.isTask, session.scoreCoreType);
            } else if (session.scoreCoreType == eSCoreType.Practise) {
                starArgu = SStarArgu.createPractice(session.lessonId, session.contentType, session.isTask, session.scoreCoreType);
            } else if (session.scoreCoreType == eSCoreType.attachedAgc) {
                starArgu = SStarArgu.createAttachAgc(session.sourceId, session.contentType, session.isTask, session.scoreCoreType);
            } else if (session.scoreCoreType == eSCoreType.Custom) {
                starArgu = SStarArgu.createCustom(session.contentId, session.scoreCoreType);
            } else if (session.scoreCoreType == eSCoreType.CustomTask) {
                starArgu = SStarArgu.createCustomTask(session.contentId, session.contentType, session.scoreCoreType);
            } else if (session.scoreCoreType == eSCoreType.Solvent) {
                starArgu = SStarArgu.createSolvent(session.contentId, session.isTask, session.scoreCoreType);
            } else if(session.scoreCoreType == eSCoreType.AgcShow) {
                starArgu = SStarArgu.createRecord(session.contentId, eContentType.AgcShow, session.isTask, session.scoreCoreType);
            } else {
                starArgu = SStarArgu.createRead(session.lessonId, session.contentType, session.isTask, session.scoreCoreType);
            }
        }

        // The reply goes to onStarSubmitted, which decides whether handleStarResponse runs.
        ServiceApi.socialService.setStar(starArgu, (response, e) -> onStarSubmitted(response, e));
    }

    /**
     * Punch-card dispatcher. Back, loop and replay finish the screen with that action. The two
     * share actions open a preview and leave the screen open. Any other action does nothing.
     */
    private void performAction(eScoreActionType action) {
        switch (action) {
            case BackToBookView:
                finishWithAction(action);
                break;
            case SharePunchCard:
                // With a production, the preview uses the answer's own content type. Without one,
                // it passes None.
                if (session.hasProduction) {
                    PreviewLauncher.startPreview(getActivity2(), session.snapshotUrl, session.answerContentId, session.answerContentType, session.taskId);
                    break;
                }
                PreviewLauncher.startPreview(getActivity2(), session.snapshotUrl, session.answerContentId, eContentType.None, session.taskId);
                break;
            case ShareProduction:
                // Shares the session's own content, not the answer content used by SharePunchCard.
                PreviewLauncher.startPreview(getActivity2(), session.snapshotUrl, session.contentId, session.contentType, session.taskId);
                break;
            case LoopPlay:
                finishWithAction(action);
                break;
            case PlayLesson:
                finishWithAction(action);
                break;
            default:
                break;
        }
    }

    public void handleAction(eScoreActionType action) {
        boolean finish = false;

        // cases are eScoreActionType ordinals; any other action closes the screen
        switch (action.ordinal()) {
            // Each event carries this activity and a done callback. The callbacks rebuild the
            // slots, and the play callback also clears the pending-upload flag on success.
            case 5:
                AppContext.app.eventBus.post(29, new ActionEvent(activity, (done) -> onPlayDone(done)));
                break;

            case 10:
                AppContext.app.eventBus.post(41, new ActionEvent(activity, (done) -> onRecordDone(done)));
                break;

            case 8:
                AppContext.app.eventBus.post(30, new ActionEvent(activity, (done) -> onPracticeDone(done)));
                break;

            case 11:
                AppContext.app.eventBus.post(42, new ActionEvent(activity, (done) -> onDubbingDone(done)));
                break;

            case 12:
                // EduLesson content is shared as EduShow. For AgcShow the source id (the agc) and
                // the made work's id are shared.
                LessonShareAction lessonShare = new LessonShareAction(null,
                        session.lessonId,
                        eContentType.EduLesson,
                        session.title,
                        session.contentType == eContentType.EduLesson ? eContentType.EduShow : session.contentType,
                        session.contentType == eContentType.AgcShow ? session.sourceId : session.contentId,
                        session.contentType == eContentType.AgcShow ? session.contentId : session.contentId
                );
                lessonShare.execute(activity);
                break;

            case 13: {
                ShareAction2 shareAction;
                // Sessions with an agcType share the content id with a fixed label string. Others
                // share by content type and thumbnail id, with EduLesson mapped to EduShow as in
                // the lesson share above.
                if (session.agcType != null) {
                    shareAction = new ShareAction2(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_b_ji_ban), session.contentType, session.contentId, session.title);
                } else {
                    // The thumbnail id is the content id (the made work for AgcShow, the uploaded
                    // record otherwise).
                    String thumbnail = session.contentType == eContentType.AgcShow ? session.contentId : session.contentId;
                    if (TextUtils.isEmpty(thumbnail)) {
                        if (session.contentType == eContentType.Agc) {
                            thumbnail = session.contentId;
                        }
                    }
                    shareAction = new ShareAction2(session.contentType == eContentType.EduLesson ? eContentType.EduShow : session.contentType, session.title, thumbnail);
                }

                // Custom sessions wait for the share screen's result in onSaveResult. Other types
                // share and stay on this screen.
                if (session.scoreCoreType == eSCoreType.Custom) {
                    shareAction.shareForResult(activity, (resultCode, data) -> onSaveResult(resultCode, data));
                } else {
                    shareAction.share(activity);
                }
            }
            break;

            // These three ordinals post the same event with onCustomSaved as the callback.
            case 18:
            case 19:
            case 20:
                AppContext.app.eventBus.post(82, new ActionEvent(activity, (done) -> onCustomSaved(done)));
                break;

            default:
                finish = true;
                break;
        }

        // Only actions with no matching case close the screen, and they carry the action back in
        // the result intent.
        if (finish) {
            finishWithAction(action);
        }
    }

    @Override
    public void finish() {
        // SCORE_FINISHED is posted after the activity has started finishing, and only once a star
        // reply has been accepted.
        super.finish();
        if (scored) {
            AppContext.app.eventBus.post(ActionKeys.SCORE_FINISHED, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied right after the super call so the window is edge-to-edge before any content is
        // laid out.
        setFullScreen(this);

        // LayoutSelector picks one of the two score layouts. Every findViewById below depends on
        // this running first.
        this.setContentView(LayoutSelector.select(R.layout.dialog_score, R.layout.dialog_score_port));

        this.presenter = new MediaSaver(activity);

        closeButton = (ColorFiltImageView) findViewById(R.id.close_score);
        friendContainer = (AutoRelativeLayout) findViewById(R.id.friendView);

        bgImage = (ImageView) findViewById(R.id.score_img_bg);
        scoreContainer = (AutoRelativeLayout) findViewById(R.id.score_container);
        topContainer = (AutoRelativeLayout) findViewById(R.id.score_top_container);

        bottomContainer = (AutoLinearLayout) findViewById(R.id.bottom_activity_score_container);

        buttonContainer1 = (AutoRelativeLayout) findViewById(R.id.score_btn_container1);
        buttonContainer2 = (AutoRelativeLayout) findViewById(R.id.score_btn_container2);
        buttonContainer3 = (AutoRelativeLayout) findViewById(R.id.score_btn_container3);

        descView1 = (TextView) findView(R.id.score_desc_tv1);
        descView2 = (TextView) findView(R.id.score_desc_tv2);
        descView3 = (TextView) findView(R.id.score_desc_tv3);

        systemContainer = (AutoLinearLayout) findViewById(R.id.score_system_container);
        systemScoreView = (TextView) findViewById(R.id.score_system_score);

        titleView = (TextView) findViewById(R.id.dialog_title);

        homeworkScoreView = (TextView) findViewById(R.id.score_homework_get_score);

        // Every later step in onCreate reads this session, so it must be read before setupButtons
        // or any score logic.
        session = IntentUtils.getExtra(getIntent(), EvaluationParam.class);

        ResourceUtils2.setImage(bgImage, BgResource.scoreBackground);

        // The score area is decided only for non-replay, logged-in users. For replays or
        // logged-out users it keeps the visibility set by the layout.
        if (!session.isReplay && AppContext.userState.isLoggedIn()) {
            if (session.evalutionType == eEvalutionType.support && this.presenter.isReady()) {
                systemContainer.setVisibility(View.VISIBLE);

                // A zero score becomes tap-to-evaluate only when there are both recordings and
                // texts to send. If either list is null or empty, the area is hidden.
                if (session.systemScore == 0) {
                    if (session.recordPaths == null || session.recordPaths.size() <= 0) {
                        systemContainer.setVisibility(View.GONE);
                    } else if (session.texts == null || session.texts.size() <= 0) {
                        systemContainer.setVisibility(View.GONE);
                    } else {
                        enableSystemScore();
                    }
                } else {
                    showSystemScore(session.systemScore);
                }
            } else {
                systemContainer.setVisibility(View.GONE);
            }
        }

        // Runs after the score area is set up and before any early return, so the slots exist even
        // when the screen closes at once.
        setupButtons();

        if (!AppContext.userState.isLoggedIn()) {
            homeworkScoreView.setVisibility(View.VISIBLE);
            homeworkScoreView.setText(ResourceUtils2.getString(R.string.description_lxms));
        } else {
            if (session.isReplay) {
                homeworkScoreView.setVisibility(View.VISIBLE);
                homeworkScoreView.setText(ResourceUtils2.getString(R.string.description_ylms));
            } else {
                // Only marked sessions request stars, so non-marked sessions never set scored and
                // never post SCORE_FINISHED.
                if (session.isMark) {
                    submitStar();
                }

                homeworkScoreView.setText(getFinishText());
                homeworkScoreView.setVisibility(View.VISIBLE);

                // Custom hides the score block. Without share rights it shows a save toast, closes
                // and returns before the bus listeners are registered. With rights it opens the
                // publish dialog.
                if (session.scoreCoreType == eSCoreType.Custom) {
                    scoreContainer.setVisibility(View.INVISIBLE);
                    if (!session.canShare) {
                        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_save_success));
                        handleAction(eScoreActionType.BackToBookView);
                        return;
                    } else {
                        showPublishDialog();
                    }
                }
                // CustomTask always closes immediately after hiding the score, also skipping
                // listener registration.
                if (session.scoreCoreType == eSCoreType.CustomTask) {
                    scoreContainer.setVisibility(View.INVISIBLE);
                    handleAction(eScoreActionType.BackToBookView);
                    return;
                }
            }
        }

        // Registered last, so the early-return paths above leave this screen without these
        // listeners.
        putListener(31, (what, data) -> onEvaluateEvent(what, data));
        putListener(93, (what, data) -> onFriendVisibilityEvent(what, data));
        putListener(125, (what, data) -> onFinishEvent(what, data));
    }

    /**
     * The payload is ignored and the screen closes with the back action.
     */
    private void onFinishEvent(int what, Object data) {
        finishWithAction(eScoreActionType.BackToBookView);
    }

    /**
     * The result code is always RESULT_CANCELED. The caller learns what happened from the
     * actiontype extra, which holds the action's toString value.
     */
    private void finishWithAction(eScoreActionType action) {
        int actionCode = Activity.RESULT_CANCELED;
        Intent intent = new Intent();
        intent.putExtra("actiontype", action.toString());
        setResult(actionCode, intent);
        finish();
    }

    /**
     * PlayVideo is checked before isTask, so a video task still shows the video-finished text.
     * Example: a non-task Custom session returns the create-success text with share rights, the
     * publish-to-group text for teachers, and the generic created text otherwise.
     */
    private String getFinishText() {
        int textid = R.string.description_ywc;

        if (session.scoreCoreType == eSCoreType.PlayVideo) {
            textid = R.string.description_video_play_finish;
        } else if (session.isTask) {
            textid = R.string.description_task_complete;
        } else {
            if (session.scoreCoreType == eSCoreType.Custom) {
                if (AppState.canShare()) {
                    return ResourceUtils2.getString(R.string.description_creatsucess);
                } else if (AppState.isTeacher()) {
                    return ResourceUtils2.getString(R.string.description_creatsucess_publish_to_group);
                } else {
                    textid = R.string.description_nycjcg;
                }
            }
        }
        return ResourceUtils2.getString(textid);
    }

    /**
     * Back goes through handleAction with the back action, the same path the on-screen back slots
     * use.
     */
    @Override
    public void onBackPressed() {
        handleAction(eScoreActionType.BackToBookView);
    }

    /**
     * Wrapper pairing one slot's label and container with the action it dispatches. icon is passed
     * as null by every caller here.
     */
    private static class ActionButton {
        ColorFiltImageView icon;
        AutoRelativeLayout container;
        TextView label;
        eScoreActionType action;

        public ActionButton(ColorFiltImageView icon, TextView label, AutoRelativeLayout container) {
            this.icon = icon;
            this.container = container;
            this.label = label;
        }
    }

    /**
     * Parses session.resultsJson with Gson into resultCache. A parse exception is logged at debug
     * level and gives null, which onGroupEvaluated treats as no stored results.
     */
    private List<AnswerListener> getEvaluateResults() {
        if (resultCache != null) {
            return null;
        }

        try {
            resultCache = new Gson().fromJson(session.resultsJson, EvaluateResultList.class);
            return resultCache.getResults();
        } catch (Exception e) {
            Log.d(ScoreActivityPort.class.getSimpleName(), "getEvaluateResults: " + e.getMessage());
            return null;
        }
    }

    /**
     * Picks the background set by app style. Both arrays have three entries, matching the three
     * slots.
     */
    private int[] getButtonBackgrounds() {
        if (AppContext.isAlternativeStyle()) {
            return altBackgrounds;
        } else {
            return defaultBackgrounds;
        }
    }

    private static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The flags are ORed into the current ones so other system UI flags already set are kept.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With the status bar transparent and layout extended behind it, the score background
        // fills the top of the screen.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Only a non-null reply in the success, already-scored or daily-limit state is handled and
     * sets scored. Any other reply or an error is shown through ResponseChecker2, and only when
     * the subject has achievements.
     */
    private void onStarSubmitted(SetStarResponse starResponse, Exception e) {
        if (activity != null && starResponse != null && (starResponse.isSucess() || starResponse.isScored() || starResponse.isExceedDayLimit())) {
            handleStarResponse(starResponse);
            scored = true;
        } else if (AppContext.subjectModel.isHasAchievement()) {
            ResponseChecker2.check(activity, starResponse, e, ResourceUtils2.getString(R.string.description_tjfs));
        }
    }

    /**
     * A done callback clears pendingUploadRecord so that the rebuilt buttons offer sharing. The rebuild is
     * skipped if the activity has already gone.
     */
    private void onPlayDone(boolean done) {
        if (done) {
            session.pendingUploadRecord = false;
        }

        if (isActivityAlive()) {
            setupButtons();
        }
    }

    /**
     * Rebuilds the slots whether or not the recording finished, and leaves the pending-upload flag
     * alone.
     */
    private void onRecordDone(boolean done) {
        if (isActivityAlive()) {
            setupButtons();
        }
    }

    private void onPracticeDone(boolean done) {
        if (done) {
            session.pendingUploadRecord = false;
        }

        if (isActivityAlive()) {
            setupButtons();
        }
    }

    /**
     * Like onRecordDone, the rebuild ignores the done flag.
     */
    private void onDubbingDone(boolean done) {
        if (isActivityAlive()) {
            setupButtons();
        }
    }

    /**
     * A canceled share result closes the screen with the back action and shows a save-success
     * toast. Any other result code leaves the screen open.
     */
    private void onSaveResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            handleAction(eScoreActionType.BackToBookView);
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_save_success));
        }
    }

    /**
     * Custom sessions always close after saving, and the save toast shows only when done is false.
     * Other types stay open and rebuild their slots.
     */
    private void onCustomSaved(boolean done) {
        if (session.scoreCoreType == eSCoreType.Custom) {
            handleAction(eScoreActionType.BackToBookView);

            if (!done) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_save_success));
            }
        } else {
            if (isActivityAlive()) {
                setupButtons();
            }
        }
    }

    /**
     * Logs the tap through ClickTracker, then dispatches the slot's current action. Because the
     * lambda holds the ActionButton, a later rebuild must set a new listener to change what the
     * tap does.
     */
    private void onActionItemClick(ActionButton button, View view) {
        ClickTracker.onClick(view);
        handleAction(button.action);
    }

    /**
     * Same dispatch as onActionItemClick, kept separate for the watch-only slots.
     */
    private void onLabelClick(ActionButton button, View view) {
        ClickTracker.onClick(view);
        handleAction(button.action);
    }

    /**
     * The close button in Play mode returns to the book view.
     */
    private void onLoopClick(View view) {
        ClickTracker.onClick(view);
        handleAction(eScoreActionType.BackToBookView);
    }

    private void onRecordClick(View view) {
        ClickTracker.onClick(view);
        handleAction(eScoreActionType.BackToBookView);
    }

    private void onCustomClick(View view) {
        ClickTracker.onClick(view);
        handleAction(eScoreActionType.BackToBookView);
    }

    /**
     * Punch-card close uses performAction, which finishes with the back action directly.
     */
    private void onCloseClick(View view) {
        ClickTracker.onClick(view);
        performAction(eScoreActionType.BackToBookView);
    }

    /**
     * Punch-card slot taps are logged and passed to performAction.
     */
    private void onItemClick(ActionButton button, View view) {
        ClickTracker.onClick(view);
        performAction(button.action);
    }

    /**
     * Only the first SelectedContent fills in the content id and type, and later events are
     * ignored once contentId is set. The score is submitted only when evaluation is supported.
     */
    private void onEvaluateEvent(int what, Object data) {
        if (data instanceof SelectedContent) {
            if (session.contentId == null) {
                SelectedContent content = (SelectedContent) data;
                session.contentId = content.contentId;
                session.contentType = content.contentType;

                if (session.evalutionType == eEvalutionType.support) {
                    loadScore(session.contentId, session.contentType, session.systemScore);
                }
            }
        }
    }

    /**
     * A Boolean payload shows or hides the friend view. Any other payload is ignored.
     */
    private void onFriendVisibilityEvent(int what, Object data) {
        if (data instanceof Boolean) {
            boolean visible = (boolean) data;
            friendContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dismisses the dialog opened by onSystemScoreClick. It then feeds any results stored in
     * resultsJson into the group through onFinish before averaging, so they count alongside the
     * new readings.
     */
    private void onGroupEvaluated(GroupEvaluateResult result) {
        this.loadingDialog.dismiss();

        if (session.resultsJson != null) {
            List<AnswerListener> answers = getEvaluateResults();
            if (answers != null) {
                for (AnswerListener answer : answers) {
                    result.onFinish(answer);
                }
            }
        }

        applyEvaluateResult(result);
    }

    /**
     * Clicks are turned off before the request so a second tap cannot start another evaluation.
     * loadScore or showSystemScore later decides whether tapping comes back.
     */
    private void onSystemScoreClick(View view) {
        ClickTracker.onClick(view);
        systemScoreView.setClickable(false);
        loadingDialog = new LoadingDialogView(getActivity2());
        loadingDialog.show();
        DialogHolder loadingHolder = new DialogHolder();
        loadingHolder.setDialog(loadingDialog);

        // The lesson id, content type, texts and recording paths go to the presenter, and the
        // loading holder lets the request manage the dialog while it runs.
        presenter.submitGroup(session.lessonId, session.contentType, session.texts, session.recordPaths, loadingHolder, (result) -> {
            onGroupEvaluated(result);
        });
    }

    /**
     * A null or empty map from the upload sends no report.
     */
    private static void reportEvaluate(eEvaluateType wholeRead, eContentType contentType, String sourceId, Map map) {
        if (map != null && map.size() > 0) {
            EvaluateReporter.report(wholeRead, contentType, sourceId, map);
        }
    }
}
