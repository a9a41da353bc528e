/*
 * Shows one student's submitted work in a pager, with title-bar buttons that switch between the
 * answer, the task topic, the original material and product or score playback. The work can be a
 * custom answer, an Agc work, a show, a share, a solved question or a practice piece. onCreate
 * reads whichever extras the chosen static start method put into the Intent. initViews then picks
 * one branch by which input is present, in a fixed priority, labels the buttons and starts an
 * asynchronous service load. The load callback builds a StudentAnswerSubview, adds it to the pager
 * under its button and wires the click listeners. Load callbacks write hasVideo, answerContent and
 * agcContent before the setup methods and listeners read them, while the five button fields share
 * selection and play state through updateButtonSelection and selectPlayButton.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.GetShowDetailResponse;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.AcResponse;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SolventShareResponse;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eQuestionType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.EnableLinearLayout;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserRecordActivity;
import com.quanevan.tyty.inst.activity.comment.CustomeHomeworkCommentActivity;
import com.quanevan.tyty.inst.ui.adapter.cell.CheckCommentsCell;
import com.quanevan.tyty.inst.ui.books.PreviewLauncher;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.TaskTopicPopup;
import com.quanevan.tyty.inst.ui.homework.workcell.StudentAnswerSubview;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import a5.PermissionHelper;

import upload.FinishCallback;
import callback.UploadCallback;
import n1.ClickTracker;

import callback.ResultCallback;
import q8.ExerciseMaterialLibrary;

import ta.PageNavigator;

import com.quanevan.tyty.inst.activity.comment.CommentDoodleHelper;

import subview.ItemListView;
import subview.ListItem;

import w9.ReportDialogHelper;

import xp.ResourceUtils2;

import y9.LoginChecker;

/**
 * Implements ReviewPageHost because each StudentAnswerSubview is built with this activity as its
 * host, which lets it call back into setTitleText and onAnswerContentChanged.
 */
public class CustomeHomeworkReviewActivity extends ViewBaseActivity implements ReviewPageHost {
    private ImageView backButton;
    private ImageView backButtonIcon;
    private ColorFilterTextView shareButton;
    /**
     * Student whose work is shown. It comes from the SUser extra, from the share (combined with
     * the current account for teacher uploads), or from the selected list entry in onCreate.
     */
    private SUser user;
    /**
     * Homework element under review. setupPractiseAnswer may replace it with one built from the
     * loaded answer's ids, so isPractise and the share listener always read the latest instance.
     */
    private SElement element;
    private TaskTopicPopup taskDialog;
    /**
     * setupPractiseAnswer clears this, so after a homework load startComment no longer takes the
     * opus branch and falls through to the element branch.
     */
    private SOpus opus;
    private SShow show;
    private ItemListView itemListView;
    private StudentAnswerSubview answerView;

    private String questionId;
    private String questionTitle;
    private eQuestionType questionType;
    /**
     * Set only by startWithAgcParam. When present, onAnswerContentChanged leaves answerButton
     * alone, because this flow uses answerAgcButton instead.
     */
    private AgcParam agcParam;

    private SShare share;
    private CommentDoodleHelper doodleHelper;
    /**
     * Original or source material loaded by loadSourceAgc or loadAgcWithSource. The Agc button
     * listeners read its hasAudio and hasPicture at click time, so it stays null until such a load
     * succeeds.
     */
    private SAgcContent agcContent;
    /**
     * The answer content from the latest load. shareSolvent takes its id, so a question share
     * needs a finished Solvent load first.
     */
    private SAgcContent answerContent;
    private PageNavigator listHelper;
    /**
     * True only through startWithSharedReview; initViews then hides the share button.
     */
    private boolean reviewed;
    private boolean isStar;
    private boolean hasSourceAgc;
    private boolean notCanUpdate;
    private boolean isFromTeacherShares;
    /**
     * Read from kIsCreate. When true, setupAnswerTask skips the topic popup button.
     */
    private boolean isCreate;
    private View headerGroup;

    private boolean isPractiseHomework;

    /**
     * Which of these button fields gets assigned depends on the initViews branch, so the shared
     * helpers null-check each one before touching it.
     */
    private CustomTitleWorkButton topicButton;  //题目
    private CustomTitleWorkButton answerButton; //作答
    private CustomTitleWorkButton productButton; //智能语音批改、听原声等
    /**
     * Homework mode keeps the initViews title (setTitleText ignores subview titles), and
     * loadAnswerContent sends a custom answer to the practise setup.
     */
    private boolean isHomework;
    /**
     * When true, the share button launches a task preview from the element's snapshot. onCreate
     * forces it on whenever list data is present.
     */
    private boolean needTaskId;
    private eAgcType agcType;
    /**
     * Set by every initViews branch except the user-plus-element one. In loadAnswerContent a false
     * value sends a custom answer through setupAnswerTask rather than the plain answer view.
     */
    private boolean hasContent;
    /**
     * Rewritten by each load callback and by setVideoFlag. It decides whether answer buttons show
     * a play icon, whether answer audio plays on click and whether audio is enabled.
     */
    private boolean hasVideo;

    /**
     * Id last passed to loadAnswerContent. onCommentResult uses it to tell the subview which
     * content the returned comment belongs to.
     */
    private String contentId;

    /**
     * Answer button for the Agc flows (a share with a source Agc, or agcParam).
     * getNextAnswerButton returns it, and setupAgcButtons wires its listener.
     */
    private CustomTitleWorkButton answerAgcButton;
    /**
     * Set for a share whose source is a real Agc. onAnswerContentChanged then does nothing, since
     * answerButton is never assigned in that flow.
     */
    private boolean hasSourceShow;

    private CustomTitleWorkButton originalButton; //播放原声
    /**
     * Defaults to true when the extra is absent. loadAgcWithSource shows originalButton only if
     * this is on and source content was loaded.
     */
    private boolean showOriginalBtn;

    //打开练习作品库
    private String practiseAgcId;
    private String practiseAgcTitle;
    private String lessonId;

    private boolean pageVideoMode;

    private String workBgm;
    private String workBgmTitle;

    private String assignmentId;

    /**
     * Index-keyed list of submissions passed in through kData. Together with curIndex (default -1)
     * it lets PageNavigator move between neighbouring students.
     */
    private HashMap<Integer, CheckCommentsCell.UserElement> userElements;
    private int curIndex;
    private eTaskType taskType;
    private String selectedStatus;
    private String groupId;
    /**
     * Pictures of the lesson loaded in setupProductButton. They gate whether the product button is
     * shown and are what playOriginal receives on click.
     */
    private List<String> lessonPictures;

    /**
     * Opens a show review. initViews reaches the show branch only when no share, element, opus,
     * agcParam or practice id was supplied.
     */
    public static void start(BaseActivity activity, SShow show, SUser user) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShow", show);
        bundle.putSerializable("SUser", user);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * List-mode entry. The HashMap travels as a Serializable extra, and onCreate replaces element,
     * user and assignmentId from the entry at curIndex.
     */
    public static void startWithTaskType(BaseActivity activity, int curIndex, eTaskType taskType, String selectedStatus, HashMap<Integer, CheckCommentsCell.UserElement> data){
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        intent.putExtra("kCurIndex", curIndex);
        intent.putExtra("kData", data);
        intent.putExtra("kNeedTaskId", true);
        intent.putExtra("kTaskType", taskType);
        intent.putExtra("kSelectedStatus", selectedStatus);
        activity.startActivity(intent);
    }


    /**
     * Same as startWithTaskType, but PageNavigator gets a group id instead of a task type and
     * selected status.
     */
    public static void startWithGroup(BaseActivity activity, int curIndex, String groupId, HashMap<Integer, CheckCommentsCell.UserElement> data) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        intent.putExtra("kCurIndex", curIndex);
        intent.putExtra("kData", data);
        intent.putExtra("kNeedTaskId", true);
        intent.putExtra("kGroupId", groupId);
        activity.startActivity(intent);
    }

    /**
     * True only for list-mode launches, since curIndex defaults to -1 and kData is otherwise
     * absent.
     */
    public boolean hasIndexAndData() {
        return curIndex >= 0 && userElements != null;
    }

    public PageNavigator getListHelper() {
        return listHelper;
    }


    /**
     * Delegates with pageVideoMode off.
     */
    public static void startWithOpusDefault(BaseActivity activity, SOpus opus, SUser user, boolean isCreate, boolean isHomework) {
        startWithOpus(activity, opus, user, isCreate, isHomework, false);
    }


    /**
     * kIsCreate goes in as a Serializable Boolean; onCreate still reads it with getBooleanExtra,
     * because the bundle holds a Boolean either way.
     */
    public static void startWithOpus(BaseActivity activity, SOpus opus, SUser user, boolean isCreate, boolean isHomework, boolean pageVideoMode) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SOPUS", opus);
        bundle.putSerializable("SUser", user);
        bundle.putSerializable("kIsCreate", isCreate);
        bundle.putBoolean("kIsHomework", isHomework);
        bundle.putBoolean("kPageVideoMode", pageVideoMode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The key is spelled assignemntId here and in onCreate, and both spellings must stay identical
     * for the id to arrive.
     */
    public static void startWithElement(BaseActivity activity, SUser user, SElement element, String assignemntId, boolean needTaskId) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SElement", element);
        bundle.putSerializable("SUser", user);
        bundle.putString("assignemntId", assignemntId);
        bundle.putBoolean("kNeedTaskId", needTaskId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * intent.putExtras merges the bundle into extras already on the Intent, so the two kWorkBgm
     * extras set just before survive.
     */
    public static void startWithElementCallback(BaseActivity activity, SUser user, SElement element, String assignemntId, boolean canRedoAnswerTask, ActivityResultCallback callback, boolean needTaskId, String workBgm, String workBgmTitle) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SElement", element);
        bundle.putString("assignemntId", assignemntId);
        bundle.putSerializable("SUser", user);
        bundle.putBoolean("kCanRedo", canRedoAnswerTask);
        bundle.putBoolean("kNeedTaskId", needTaskId);
        intent.putExtra("kWorkBgm", workBgm);
        intent.putExtra("kWorkBgmTitle", workBgmTitle);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, callback);
    }

    public static void startWithElementNoCallback(BaseActivity activity, SUser user, SElement element, boolean needTaskId) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SElement", element);
        bundle.putSerializable("SUser", user);
        bundle.putBoolean("kNeedTaskId", needTaskId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * General share entry. startWithShowDefault, startWithShareNotUpdate and startWithSharedReview
     * are variants of it with fixed flags.
     */
    public static void startWithShareCallback(BaseActivity activity, SShare share, boolean isStar, boolean notCanUpdate, boolean hasSourceAgc, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", share);
        bundle.putBoolean("kIsStarKey", isStar);
        bundle.putBoolean("kNotCanUpdate", notCanUpdate);
        bundle.putBoolean("kHasSourceAgc", hasSourceAgc);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, callback);
    }


    /**
     * Delegates with hasSourceAgc on, so a share whose source is an Agc goes through the
     * permission and lesson load in loadSourceAgc.
     */
    public static void startWithShowDefault(BaseActivity activity, SShare share, boolean isStar, boolean notCanUpdate, ActivityResultCallback callback) {
        startWithShareCallback(activity, share, isStar, notCanUpdate, true, callback);
    }

    /**
     * Delegates with hasSourceAgc on and the star slot fixed to false; its own boolean argument is
     * forwarded in the position that becomes notCanUpdate.
     */
    public static void startWithShareNotUpdate(BaseActivity activity, SShare share, boolean isStar, ActivityResultCallback callback) {
        startWithShareCallback(activity, share, false, isStar, true, callback);
    }

    /**
     * Packs the source id and type into an AgcParam. initViews loads by srcContentId, and
     * resultAgc is left unset here.
     */
    public static void startWithAgcParam(BaseActivity activity, String id, String title, String srcContentId, eContentType srcContentType, eAgcType agcType, String workBgm, String workBgmTitle, boolean showOriginalBtn) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        AgcParam param = new AgcParam();
        param.agcId = id;
        param.agcTitle = title;
        param.srcContentId = srcContentId;
        param.srcContentType = srcContentType;

        Bundle bundle = new Bundle();
        bundle.putSerializable("kAgcParam", param);
        intent.putExtra("kAgcType", agcType);
        intent.putExtra("kWorkBgm", workBgm);
        intent.putExtra("kWorkBgmTitle", workBgmTitle);
        intent.putExtra("kShowOriginalBtn", showOriginalBtn);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * An empty id or "0" is stored as null. For example, id "0" becomes null, so initViews skips
     * the practice branch and falls through to the later checks.
     */
    public static void startWithPractise(BaseActivity activity, String lessonId, String id, String title, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        intent.putExtra("kPractiseAgc", TextUtils.isEmpty(id) || "0".equals(id) ? null : id);
        intent.putExtra("kPractiseAgcTitle", title);
        intent.putExtra("klessonId", lessonId);
        activity.startActivityWithCallback(intent, callback);
    }


    /**
     * Same extras as a share launch, plus kReviewed, which hides the share button.
     */
    public static void startWithSharedReview(BaseActivity activity, SShare share, boolean notCanUpdate, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", share);
        bundle.putBoolean("kIsStarKey", false);
        bundle.putBoolean("kNotCanUpdate", notCanUpdate);
        bundle.putBoolean("kHasSourceAgc", true);
        bundle.putBoolean("kReviewed", true);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, callback);
    }


    /**
     * With a user present, loadAnswerContent fetches that user's solution through getUserSolvent
     * rather than the generic getSolvent.
     */
    public static void startWithQuestion(BaseActivity activity, SUser user, String questionId, String questionTitle, eQuestionType questionType, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        intent.putExtra("kQuestionId", questionId);
        intent.putExtra("kQuestionTitle", questionTitle);
        intent.putExtra("kQuestionType", questionType);
        intent.putExtra("SUser", user);
        activity.startActivityWithCallback(intent, callback);
    }


    public static void startWithQuestionNoUser(BaseActivity activity, String questionId, String questionTitle, eQuestionType questionType, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        intent.putExtra("kQuestionId", questionId);
        intent.putExtra("kQuestionTitle", questionTitle);
        intent.putExtra("kQuestionType", questionType);
        activity.startActivityWithCallback(intent, callback);
    }


    /**
     * Opens the answer answerContentId that was handed in for the question.
     */
    public static void start(BaseActivity activity, String questionId, String answerContentId, eQuestionType questionType, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CustomeHomeworkReviewActivity.class);
        intent.putExtra("kQuestionId", questionId);
        // The answer id rides under the assignment key. With no user or element, initViews reaches
        // the question branch, and the id only reaches the subview as the assignmentId argument of
        // setData.
        intent.putExtra("assignemntId", answerContentId);
        intent.putExtra("kQuestionType", questionType);
        activity.startActivityWithCallback(intent, callback);
    }


    /**
     * Overloads Activity.setTitle. A String argument resolves to this more specific method, so
     * titles go into the work_review_title view rather than the window title.
     */
    private void setTitle(String title) {
        ((TextView) findViewById(R.id.work_review_title)).setText(title);
    }


    /**
     * Reached only from the startComment branches that register a callback. A RESULT_OK result
     * carrying a kData string updates the comment on the content identified by contentId.
     */
    private void onCommentResult(int resultCode, final Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            if (result != null) {
                final String comment = result.getStringExtra("kData");
                answerView.updateComment(contentId, comment);
            }
        }
    }

    /**
     * Runs from setupAgcView and again from setVideoFlag. Each call replaces both click listeners
     * and re-applies answerAgcButton's visibility from the current hasVideo.
     */
    private void setupAgcButtons() {
        if(answerAgcButton != null) {
            answerAgcButton.setPlayStatus(true);
            answerAgcButton.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
            answerAgcButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // updateButtonSelection runs before selectPlayButton, which flips this
                    // button's play state, so isPlaying() read below already holds the new toggled
                    // value.
                    updateButtonSelection(v);
                    selectPlayButton(v);
                    //停止播放原声和题目
                    AppContext.audioPlayer.stop();
                    // Without the speech feature, the original button returns to its material
                    // label and shows a play icon only if the source content has audio.
                    if (!AppContext.features.isMeHasAgcSpeech()) {
                        originalButton.setButtonText(ResourceUtils2.getString(R.string.button_original_material));
                        originalButton.setPlayImageVisible(agcContent != null && agcContent.hasAudio());
                    }

                    if (!hasVideo) {
                        // Plays the answer if the toggle just turned it on and pauses it if it
                        // turned off; video answers are left to the page itself.
                        answerView.playAnswer(getNextAnswerButton().isPlaying());
                    }
                    //是否是智能语音批改，是否打开
                    if (agcContent != null) {
                        answerView.showAgcAnswer();
                    }
                }
            });
        }


        // The original button stops any answer playback, then shows the source page if there are
        // source pictures or a material library is configured.
        if (originalButton != null) {
            originalButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    updateButtonSelection(v);
                    selectPlayButton(v);
                    //停止播放原声和题目
                    AppContext.audioPlayer.stop();
                    if (!AppContext.features.isMeHasAgcSpeech()) {
                        originalButton.setButtonText(ResourceUtils2.getString(R.string.button_original_material));
                        originalButton.setPlayImageVisible(agcContent != null && agcContent.hasAudio());
                    }

                    if (getNextAnswerButton() != null) {
                        answerView.stopAnswer();
                    }
                    if ((agcContent != null && agcContent.hasPicture()) || AppContext.features.myMaterialLibrary != null) {
                        answerView.showOriginal(originalButton);
                    }
                }
            });
        }
    }


    /**
     * The content argument is the student's work and becomes answerContent. The third argument is
     * the source material that is handed to setSourceContent. The early return covers callbacks
     * that arrive after onDestroy has nulled itemListView.
     */
    private void setupAgcView(SAgcContent content, String audioUrl, SAgcContent answerContent) {
        if (itemListView == null) {
            return;
        }
        hasVideo = content.hasVideo();
        this.answerContent = content;
        answerView = new StudentAnswerSubview(activity, content, this, agcType, workBgm, workBgmTitle, pageVideoMode);
        doodleHelper = new CommentDoodleHelper(getActivity2(), findViewTyped(R.id.work_review_doodle_container));
        answerView.bindControls(doodleHelper, shareButton, topicButton);
        answerView.setData(audioUrl, isStar, notCanUpdate, isFromTeacherShares, isCreate, user, element, share, opus, null, isPractiseHomework);
        if (answerContent != null) {
            answerView.setSourceContent(answerContent);
        }
        // The menu container is told to control answerAgcButton, and the same container is shared
        // with the subview so both act on one set of title buttons.
        EnableLinearLayout menuContainer = (EnableLinearLayout) findViewTyped(R.id.work_review_title_menu_container);
        menuContainer.addControlledView(answerAgcButton);
        answerView.setMenuContainer(menuContainer);
        answerView.setAnswerButton(answerAgcButton);
        answerView.setProductButton(productButton);
        addPagerView(answerAgcButton, answerView);
        answerView.setOnContentClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                toggleHeader();
            }
        });
        // Moves to the page just added before wiring the buttons, so clicks act on a page that is
        // already visible.
        setPager(0);
        setupAgcButtons();
        // Audio is enabled only for audio without video; for example, a video work that also has
        // audio gets false.
        boolean audioFlag = content.hasAudio() && !hasVideo;
        setAudioEnabled(audioFlag);
        setupBackAndShareClicks();
    }

    @Override
    public void setTitleText(String title) {
        // Subview title updates are ignored in homework mode, so the opus title set by initViews
        // stays.
        if (!isHomework) {
            this.setTitle(title);
        }
    }

    /**
     * Does nothing while answerView is still null, so calls made before a load finishes have no
     * effect.
     */
    public void setAudioEnabled(boolean enable) {
        if (answerView != null) {
            answerView.setAudioEnabled(enable);
        }
    }

    @Override
    public void onAnswerContentChanged(SAgcContent content) {
        // Skipped for the agcParam and source-show flows, because those never assign answerButton,
        // which the body dereferences.
        if (agcParam == null && !hasSourceShow) {
            hasVideo = content.hasVideo();
            setupAnswerButton(content, content.contentType, !TextUtils.isEmpty(content.questionUrl));
            answerButton.setPlayStatus(false);
        }
    }

    /**
     * The parameter a carries the content type; setupAnswerTask passes null, which skips both
     * Solvent-specific branches. For Solvent content the product button shows only when a question
     * URL exists.
     */
    private void setupAnswerButton(final SAgcContent content, final eContentType a, boolean hasQuestion) {
        if (a == eContentType.Solvent) {
            setViewVisible(productButton, hasQuestion);
        }

        boolean isSinglePageReview = AppContext.features.customReviewSinglePagePlay() && content.agcAudio == null && hasContent;

        // Hidden when there is no product button and the work is practice or non-homework video.
        // For example, productButton null, hasContent true, isHomework false and hasVideo true
        // gives true, so the answer button becomes GONE.
        boolean audioFlag = productButton == null && (isPractise() || (hasContent && !isHomework && hasVideo));
        answerButton.setVisibility(isSinglePageReview || audioFlag ? View.GONE : View.VISIBLE);
        setAudioEnabled(content.hasAudio());

        // With a product button present, the answer button starts selected without a play icon;
        // otherwise it starts unselected, with a play icon unless the work is video.
        if (productButton != null) {
            answerButton.setSelect(true);
            answerButton.setPlayImageVisible(false);
        } else {
            answerButton.setSelect(false);
            answerButton.setPlayImageVisible(!hasVideo);
        }
        // Marks the answer as playing except in single-page review, where no separate answer audio
        // runs.
        answerButton.setPlayStatus(!isSinglePageReview);
        answerButton.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                ClickTracker.onClick(v);
                                                updateButtonSelection(v);
                                                selectPlayButton(v);
                                                // Both branches return to the first page, but only
                                                // non-video answers toggle playback from the
                                                // button's new play state.
                                                if (hasVideo) {
                                                    setPager(0);
                                                } else {
                                                    setPager(0);
                                                    answerView.playAnswer(getAnswerButton().isPlaying());
                                                }
                                                // Clicking the answer resets the product button.
                                                // Solvent content switches to the solution page, and
                                                // AgcShow content, or any content when the speech
                                                // feature is on, switches back to the answer page.
                                                if (productButton != null) {
                                                    productButton.setPlayStatus(false);
                                                    if (a == eContentType.Solvent) {
                                                        answerView.showSolventAnswer();
                                                    } else if (a == eContentType.AgcShow || AppContext.features.isMeHasAgcSpeech()) {
                                                        answerView.showAnswerPage();
                                                    }
                                                }
                                            }
                                        }

        );
    }

    //任务类型
    private void setupAnswerTask(final AcResponse answerResponse, String audioUrl) {
        if (itemListView == null) {
            return;
        }
        if (!isPractise()) {
            taskDialog = new TaskTopicPopup(activity, answerResponse.task);
            taskDialog.setOnDismissListener(() -> onTaskDialogDismiss());
        }
        answerView = new StudentAnswerSubview(activity, answerResponse.answer, this, agcType, workBgm, workBgmTitle, pageVideoMode);
        if (hasVideo) {
            answerView.setAudioPlayType(StudentAnswerSubview.eAudioPlayType.singlePageAudio);
        }
        doodleHelper = new CommentDoodleHelper(getActivity2(), findViewTyped(R.id.work_review_doodle_container));
        answerView.bindControls(doodleHelper, shareButton, topicButton);

        EnableLinearLayout menuContainer = (EnableLinearLayout) findViewTyped(R.id.work_review_title_menu_container);
        menuContainer.addControlledView(answerButton);
        answerView.setMenuContainer(menuContainer);
        // Unlike setupAgcView, this passes assignmentId so the subview can tie comments and shares
        // to the student's submission.
        answerView.setData(audioUrl, isStar, notCanUpdate, isFromTeacherShares, isCreate, user, element, share, opus, assignmentId, isPractiseHomework);
        answerView.setAnswerButton(answerButton);
        answerView.setProductButton(productButton);
        addPagerView(answerButton, answerView);
        answerView.setOnContentClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                toggleHeader();
            }
        });
        setPager(0);
        setupBackAndShareClicks();
        // Passes a null type and no question, so only the generic visibility and selection rules
        // apply.
        setupAnswerButton(answerResponse.answer, null, false);

        // The topic button is wired only when taskDialog was built, that is for non-practice
        // answers, and it is also skipped when isCreate is set.
        if (!isPractise() && !isCreate) {
            setupTopicPopupButton();
        }
    }

    // 题目按钮弹出任务说明
    private void setupTopicPopupButton() {
        topicButton.setVisibility(View.VISIBLE);
        topicButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                updateButtonSelection(v);
                selectPlayButton(v);
                AppContext.audioPlayer.stop();
                topicButton.setButtonText(ResourceUtils2.getString(R.string.button_task_topic));
                answerButton.setButtonText(ResourceUtils2.getString(R.string.button_task_answer));
                answerButton.setPlayImageVisible(!hasVideo);
                taskDialog.showAtLocation(topicButton, Gravity.END, 0, 0);
                taskDialog.setBackgroundAlpha(0.5f);
                if (answerButton != null) {
                    answerView.playAnswer(false);
                }
            }
        });
    }

    /**
     * Restores full background opacity after the popup closes, but only while a user is logged in.
     */
    private void onTaskDialogDismiss() {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        taskDialog.setBackgroundAlpha(1.0f);
    }

    /**
     * The header and the frame container must be inflated first, because every branch below looks
     * up title buttons and the setup callbacks add pages to itemListView.
     */
    private void initViews() {
        setHeaderVisibleCheck();
        inflateHeader(R.layout.headre_work_review);

        itemListView = new ItemListView(inflateFrameContainer());

        headerGroup = findViewTyped(R.id.header_base_layout);

        //左右页边距
        int pagemagin_left = getResources().getDimensionPixelOffset(R.dimen.full_screen_margin_left);
        int pagemagin_right = getResources().getDimensionPixelOffset(R.dimen.full_screen_margin_right);
        int pagemagin_bottom = getResources().getDimensionPixelOffset(R.dimen.full_screen_margin_bottom);
        View frame_container = findViewTyped(R.id.frame_container);
        frame_container.setPadding(AppContext.platform.screen.getScaler().scale(pagemagin_left), 0, AppContext.platform.screen.getScaler().scale(pagemagin_right),
                AppContext.platform.screen.getScaler().scale(pagemagin_bottom));
        // Branch priority is share, then user with element, opus, agcParam, practice id, show and
        // question id; only the first match runs.
        if (share != null) {
            hasContent = true;
            if (share.isTeachUpload()) {
                // Teacher uploads combine the share's user with the current account id; other
                // shares use the share's own user.
                user = share.getCombinedUser(AppContext.session.account.userId);
            } else {
                user = share.user;
            }
            // Custom answers get their title wrapped in a format string; other types show the raw
            // title.
            setTitle(share.contentType == eContentType.CustomAnswer ? String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), share.title) : share.title);
            // The plain path runs unless the share is an AgcShow whose source is an Agc with a
            // real id. For example, a sourceContentId of "0" takes the plain path with the z_pin
            // answer button.
            if (TextUtils.isEmpty(share.sourceContentId) || "0".equals(share.sourceContentId) || share.sourceContentType != eContentType.Agc || share.contentType != eContentType.AgcShow) {
                answerButton = findTitleButtonFrom2(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
                setupProductButton(share.lessonId, share.contentType);
                loadAnswerContent(share.mediaId, share.contentType);
            } else {
                // Source path: the answer and original buttons are set up and loadSourceAgc builds
                // the view once the share and its source are fetched.
                hasSourceShow = true;
                answerAgcButton = findTitleButtonFrom2(R.id.work_review_answer_cb, true, false, false, ResourceUtils2.getString(R.string.button_z_pin));
                originalButton = findTitleButtonFrom2(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                loadSourceAgc(share.mediaId, share.sourceContentId, share.sourceContentType, share.contentType);
            }
        } else if (user != null && element != null) {
            // Any exception while reading the element, such as a missing answer or task, is
            // caught, shown as an open-failure toast, and the screen finishes.
            try {
                isPractiseHomework = element.isPractiseHomework();
                setTitle(element.title);
                loadAnswerContent(element.answer.contentId, eContentType.CustomAnswer);
                topicButton = findTitleButtonFrom2(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_task_topic));
                if (AppContext.features.myMaterialLibrary != null && AppContext.features.myMaterialLibrary instanceof ExerciseMaterialLibrary
                ) {
                    // Video tasks get no play icon on the answer button; both branches configure
                    // the button the same way.
                    answerButton = findTitleButtonFrom2(R.id.work_review_answer_cb, element.task.taskType != eTaskType.video, true, false, ResourceUtils2.getString(R.string.button_task_answer));
                } else {
                    answerButton = findTitleButtonFrom2(R.id.work_review_answer_cb, element.task.taskType != eTaskType.video, true, false, ResourceUtils2.getString(R.string.button_task_answer));
                }
                // Disables audio for video tasks; this has no effect if answerView has not been
                // built yet.
                boolean audioFlag = element.task.taskType == eTaskType.video ? false : true;
                setAudioEnabled(audioFlag);
            } catch (Exception e) {
                e.printStackTrace();
                this.showToastSafely(ResourceUtils2.getString(R.string.message_tst_open_fail_content_error));
                getActivity2().finish();
            }

        } else if (opus != null) {
            hasContent = true;
            setTitle(opus.contentType == eContentType.CustomAnswer ? String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), opus.title) : opus.title);
            answerButton = findTitleButtonFrom2(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
            if (isHomework) {
                topicButton = findTitleButtonFrom2(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_task_topic));
            } else {
                setupProductButton(opus.lessonId, opus.contentType);
            }
            loadAnswerContent(opus.id, opus.contentType);
        } else if (agcParam != null) {
            hasContent = true;
            isPractiseHomework = true;

            setTitle(agcParam.agcTitle);
            answerAgcButton = findTitleButtonFrom2(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
            //声音情况下，播放原声按钮
            if (AppContext.features.isMeHasAgcSpeech()) {
                originalButton = findTitleButtonFrom2(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_listen_original));
            } else {
                originalButton = findTitleButtonFrom2(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
            }
            // Loads by the source id and type; the agc id stored in AgcParam is not used here.
            loadAgcWithSource(agcParam.srcContentId, agcParam.srcContentType);
        } else if (!TextUtils.isEmpty(practiseAgcId)) {
            hasContent = true;
            isPractiseHomework = true;
            setTitle(practiseAgcTitle);
            answerButton = findTitleButtonFrom2(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
            loadAnswerContent(practiseAgcId, eContentType.Agc);
            // Only the speech feature loads the lesson that backs the product button; without it
            // no product button is prepared in this branch.
            if (AppContext.features.isMeHasAgcSpeech()) {
                loadPractiseLesson(lessonId);
            }
        } else if (show != null) {
            hasContent = true;
            setTitle(show.contentType == eContentType.CustomAnswer ? String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), show.title) : show.title);
            loadAnswerContent(show.contentId, show.contentType);
            setupProductButton(show.lessonId, show.contentType);
            // A show's answer button starts with no play icon.
            answerButton = findTitleButtonFrom2(R.id.work_review_answer_cb, false, true, false, ResourceUtils2.getString(R.string.button_z_pin));
        } else if (!TextUtils.isEmpty(questionId)) {
            hasContent = true;
            setTitle(questionTitle);
            loadAnswerContent(questionId, eContentType.Solvent);
            setupProductButton(null, eContentType.Solvent);
            answerButton = findTitleButtonFrom2(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
        }


        // The share button is shown for every branch and then hidden again for an already reviewed
        // share.
        shareButton = (ColorFilterTextView) findViewById(R.id.work_review_share_btn);
        shareButton.setVisibility(View.VISIBLE);
        if (reviewed) {
            shareButton.setVisibility(View.GONE);
        }

        // The listener acts only on a BVStoryBook result. It fetches the show detail for that
        // book's lesson, opens UserRecordActivity with it and closes this screen; a failed fetch
        // leaves the screen open.
        putListener(68, new ResultCallback() {
            @Override
            public void onResult(int result, final Object data) {
                if (data instanceof BVStoryBook) {
                    ServiceApi.mediaService.getShowDetail(((BVStoryBook) data).getContentType(),
                            ((BVStoryBook) data).getLessonId(), new ResponseCallback<GetShowDetailResponse>() {
                                @Override
                                public void onResponse(GetShowDetailResponse response, Exception e) {
                                    if (e == null && response.isSucess()) {
                                        UserRecordActivity.startWithShow(getActivity2(),
                                                null, response.showDetails,
                                                true, false, new ActivityLauncher.ActivityResultCallback() {
                                                    @Override
                                                    public void onActivityResult(int resultCode, Intent data) {

                                                    }
                                                });
                                        finish();
                                    }
                                }
                            });
                }

            }
        });
    }

    /**
     * Called from outside to report video state. It re-runs setupAgcButtons so answerAgcButton's
     * visibility and listeners follow the new flag.
     */
    public void setVideoFlag(boolean videoFlag) {
        hasVideo = videoFlag;
        setupAgcButtons();
    }

    /**
     * The branch order here puts opus before share, unlike initViews. Only the share, practice,
     * question and element branches register onCommentResult, so comments from the other branches
     * do not refresh this screen.
     */
    public void startComment() {
        if (opus != null) {
            CustomeHomeworkCommentActivity.start(getActivity2(), opus, user, isHomework, pageVideoMode);
        } else if (share != null) {
            CustomeHomeworkCommentActivity.startWithShare(getActivity2(), share, notCanUpdate, hasSourceAgc, (resultCode, result) -> onCommentResult(resultCode, result));
        } else if (agcParam != null) {
            CustomeHomeworkCommentActivity.startWithAgcParam(getActivity2(), agcParam, showOriginalBtn);
        } else if (show != null) {
            CustomeHomeworkCommentActivity.startWithShow(getActivity2(), show, user);
        } else if (practiseAgcId != null) {
            CustomeHomeworkCommentActivity.startPractise(getActivity2(), lessonId, practiseAgcId, practiseAgcTitle, (resultCode, result) -> onCommentResult(resultCode, result));
        } else if (!TextUtils.isEmpty(questionId)) {
            CustomeHomeworkCommentActivity.startQuestion(getActivity2(), user, questionId, questionTitle, questionType, (resultCode, result) -> onCommentResult(resultCode, result));
        } else {
            CustomeHomeworkCommentActivity.startWithElement(getActivity2(), user, element, needTaskId, assignmentId, (resultCode, result) -> onCommentResult(resultCode, result));
        }
    }

    /**
     * These private accessors are read inside the click listeners, so each click sees the field's
     * value at click time.
     */
    private CustomTitleWorkButton getAnswerButton() {
        return answerButton;
    }

    private CustomTitleWorkButton getNextAnswerButton() {
        return answerAgcButton;
    }

    private SElement getElement() {
        return element;
    }

    private boolean isShowOriginalBtn() {
        return showOriginalBtn;
    }

    /**
     * Follows the current element, which setupPractiseAnswer may have replaced with one whose
     * practice flag is set.
     */
    private boolean isPractise() {
        return this.element != null && this.element.isPractiseHomework();
    }

    private boolean isNeedTaskId() {
        return this.needTaskId;
    }

    private SAgcContent getAnswerContent() {
        return this.answerContent;
    }

    private eQuestionType getQuestionType() {
        return this.questionType;
    }

    private String getQuestionId() {
        return this.questionId;
    }

    private SShow getShow() {
        return show;
    }

    private eAgcType getAgcType() {
        return agcType;
    }

    private SShare getShare() {
        return share;
    }

    private StudentAnswerSubview getAnswerView() {
        return answerView;
    }

    private boolean isHasSourceAgcFlag() {
        return hasSourceAgc;
    }

    /**
     * Builds an element from the loaded ids so the share and comment paths that need one work. For
     * example, a homework opus whose answer has no task becomes a practice element, and
     * startComment then takes its element branch.
     */
    private void setupPractiseAnswer(String audioUrl, AcResponse answer) {
        opus = null;
        element = new SElement();
        element.answer = new SElmAnswer();
        element.answer.contentId = answer.answer.id;
        if (answer.task != null) {
            element.task = new SElmTask();
            element.task.contentId = answer.task.id;
            setupAnswerTask(answer, audioUrl);
        } else {
            element.isPractiseHomework = true;
            isPractiseHomework = true;
            setupStudentAnswerView(answer.answer, audioUrl);
        }
    }

    /**
     * Shared setup for plain answers, questions and practice answers. It returns early if the
     * activity was destroyed while loading.
     */
    private void setupStudentAnswerView(SAgcContent content, String audioUrl) {
        if (itemListView == null) {
            return;
        }
        answerView = new StudentAnswerSubview(activity, content, this, agcType, workBgm, workBgmTitle, pageVideoMode);
        doodleHelper = new CommentDoodleHelper(getActivity2(), findViewTyped(R.id.work_review_doodle_container));
        answerView.bindControls(doodleHelper, shareButton, topicButton);
        answerView.setData(audioUrl, isStar, notCanUpdate, isFromTeacherShares, isCreate, user, element, share, opus, assignmentId, isPractiseHomework);
        EnableLinearLayout menuContainer = (EnableLinearLayout) findViewTyped(R.id.work_review_title_menu_container);
        menuContainer.addControlledView(answerButton);
        answerView.setMenuContainer(menuContainer);

        // Single-page audio applies when the feature is on, the content has no Agc audio and
        // hasContent is set.
        if (isSinglePageReview(content)) {
            answerView.setAudioPlayType(StudentAnswerSubview.eAudioPlayType.singlePageAudio);
        }

        answerView.setAnswerButton(answerButton);
        answerView.setProductButton(productButton);
        // Only question flows forward the id, which the subview needs to resolve solution actions.
        if (!TextUtils.isEmpty(questionId)) {
            answerView.setQuestionId(questionId);
        }
        addPagerView(answerButton, answerView);
        answerView.setOnContentClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                toggleHeader();
            }
        });
        setPager(0);

        // Runs last because it reads productButton and hasVideo, both of which are settled by now.
        setupAnswerButton(content, content.contentType, !TextUtils.isEmpty((content.questionUrl)));
        setupBackAndShareClicks();
    }


    /**
     * The header shows when the screen (re)builds its views; tapping the content toggles it later.
     */
    private void setHeaderVisibleCheck() {
        if (headerGroup != null) {
            headerGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the header on each content tap; headerGroup is assigned in initViews before any
     * content view exists.
     */
    private void toggleHeader() {
        headerGroup.setVisibility(headerGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private boolean isSinglePageReview(SAgcContent content) {
        return AppContext.features.customReviewSinglePagePlay() && content.agcAudio == null && hasContent;
    }

    /**
     * These forwarders keep service callbacks short. In each one, the id passed as contentId
     * becomes the audioUrl argument of the setup method.
     */
    private void setupAnswerViewFrom(final SAgcContent content, final String contentId) {
        setupStudentAnswerView(content, contentId);
    }

    private void setupShowViewFrom(final SAgcContent content, final String contentId, final SShow showId) {
        setupShowAnswerView(content, contentId, showId);
    }

    private void setupAgcViewFrom(final SAgcContent content, final String contentId, final SAgcContent contentResult) {
        setupAgcView(content, contentId, contentResult);
    }

    private void setupAnswerTaskFrom(final AcResponse response, final String contentId) {
        setupAnswerTask(response, contentId);
    }

    private void setupPractiseFrom(final String contentId, final AcResponse response) {
        setupPractiseAnswer(contentId, response);
    }

    /**
     * The product button is looked up before the async load so that a failure can hide it even
     * without a label.
     */
    private void loadPractiseLesson(String lessonId) {
        productButton = (CustomTitleWorkButton) findViewTyped(R.id.work_review_product_cb);
        AppContext.lessonManager.loadLesson(lessonId, eContentType.EduLesson, null, null, new UploadCallback<Lesson>() {

            @Override
            public void onResult(boolean successful, Lesson response) {
                if (!successful || response == null) {
                    setViewVisible(productButton, false);
                    return;
                }
                //答案按钮，有声音的情况
                if (AppContext.features.hasSolutions && response.hasAudio()) {
                    productButton = findTitleButtonFrom2(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                } else if (response.hasVideo()) {
                    productButton = findTitleButtonFrom2(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_original_material));
                } else if (AppContext.features.hasSolutions && !response.hasAudio()) {
                    productButton = findTitleButtonFrom2(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                } else { //默认听原声
                    productButton = findTitleButtonFrom2(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_listen_original));
                }
                SAgcContent content = response.toAgcContent();
                // Shown only when the lesson is not locked; its click plays the lesson converted
                // to Agc content.
                setViewVisible(productButton, successful && !response.isLock());

                setupAgcProductClick(productButton, content);
            }
        });
    }

    /**
     * The lock argument sets visibility: true shows the button and false hides it. Every call in
     * this class passes false, so each returned button stays hidden until a later step shows it.
     */
    private CustomTitleWorkButton findTitleButtonFrom2(@IdRes int btnId, boolean hasPlayIcon, boolean checked, boolean lock, String title) {
        CustomTitleWorkButton button = (CustomTitleWorkButton) findViewById(btnId);
        button.setSelect(checked);
        button.setVisibility(lock ? View.VISIBLE : View.GONE);
        button.setPlayImageVisible(hasPlayIcon);
        button.setButtonText(title);
        return button;
    }

    //查看SShow
    private void setupShowAnswerView(final SAgcContent content, String audioUrl, SShow show) {
        if (itemListView == null) {
            return;
        }
        answerView = new StudentAnswerSubview(activity, content, this, show);
        doodleHelper = new CommentDoodleHelper(getActivity2(), findViewTyped(R.id.work_review_doodle_container));
        answerView.bindControls(doodleHelper, shareButton, null);
        answerView.setData(audioUrl, false, false, false, false, user, null, null, null, null, isPractiseHomework);
        EnableLinearLayout menuContainer = (EnableLinearLayout) findViewTyped(R.id.work_review_title_menu_container);
        menuContainer.addControlledView(answerButton);
        answerView.setMenuContainer(menuContainer);
        answerView.setAnswerButton(answerButton);
        answerView.setProductButton(productButton);

        addPagerView(answerButton, answerView);
        answerView.setOnContentClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                toggleHeader();
            }
        });
        setPager(0);
        setupBackAndShareClicks();

        // The answer button is hidden when there is no product button and the work is practice or
        // video.
        boolean audioFlag = productButton == null && (isPractise() || hasVideo);
        answerButton.setVisibility(audioFlag ? View.GONE : View.VISIBLE);
        answerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                updateButtonSelection(v);
                selectPlayButton(v);
                //停止播放原声和题目
                AppContext.audioPlayer.stop();
                // Video answers skip audio toggling, but every click returns to the answer page.
                if (!hasVideo) {
                    answerView.playAnswer(getAnswerButton().isPlaying());
                }
                answerView.showAnswerPage();
            }
        });
    }

    private void setPager(int index) {
        itemListView.setCurrentItem(index);
    }

    /**
     * Called after each view setup. Both back views stop global audio and the answer before
     * finishing, so playback does not outlive the screen.
     */
    private void setupBackAndShareClicks() {
        backButton = (ImageView) findViewById(R.id.work_review_back_btn);

        backButtonIcon = (ImageView) findViewById(R.id.work_review_back_btn_icon);
        backButtonIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.audioPlayer.stop();
                if (answerView != null) {
                    answerView.playAnswer(false);
                }
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.audioPlayer.stop();
                if (answerView != null) {
                    answerView.playAnswer(false);
                }
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View addButton) {
                ClickTracker.onClick(addButton);
                // Share priority: a task preview when task ids are needed, then the show share
                // dialog for AgcShow, then the solution share for questions, and otherwise the
                // subview's own share.
                if (isNeedTaskId() && getElement() != null) {
                    PreviewLauncher.launch(activity, getElement().task.snapShotUrl, getElement().answer.contentId, getElement().answer.contentType, getElement().task.taskId);
                } else if (getShow() != null && getShow().contentType == eContentType.AgcShow) {
                    shareShow();
                } else if (getQuestionId() != null) {
                    shareSolvent();
                } else {
                    String sourceContentId = null;
                    eContentType sourceContentType = null;
                    if (getShare() != null) {
                        // Falls back to the lesson id when the share has no source id. For
                        // example, a null source id with lesson L passes L.
                        sourceContentId = getShare().sourceContentId != null ? getShare().sourceContentId : getShare().lessonId;
                        sourceContentType = getShare().sourceContentType;
                    }
                    getAnswerView().share("", sourceContentId, sourceContentType);
                }
            }
        });
    }

    private void shareShow() {
        ReportDialogHelper.showShareDialog(getActivity2(), show, notCanUpdate);
    }

    /**
     * Fetches share metadata for the loaded solution and opens the share dialog only if the
     * response check passes; a failure shows a toast carrying the given title.
     */
    private void shareSolvent() {
        ServiceApi.shareService.getSolventShare(getAnswerContent().id, new ResponseCallback<SolventShareResponse>() {

            @Override
            public void onResponse(SolventShareResponse response, Exception e) {
                if (ResponseChecker2.checkWithToast(response, e, ResourceUtils2.getString(R.string.title_jtzp))) {
                    ReportDialogHelper.showSolventShare(getActivity2(), getAnswerContent().id,
                            response.getTitle(), response.getShareUrl(), eContentType.Solvent, response.getDesc(), response.getShareDate(), response.getSnapshotUrl());
                }
            }
        });
    }

    /**
     * Only AgcShow and Solvent content get a product button. AgcShow also needs a lesson id and
     * waits for the lesson load; other types leave productButton null.
     */
    private void setupProductButton(String lessonId, eContentType contentType) {
        if (contentType == eContentType.AgcShow || contentType == eContentType.Solvent) {
            productButton = (CustomTitleWorkButton) findViewTyped(R.id.work_review_product_cb);
            if (contentType == eContentType.AgcShow && !TextUtils.isEmpty(lessonId)) {
                AppContext.lessonManager.loadLesson(lessonId, contentType, null, null, new UploadCallback<Lesson>() {

                    @Override
                    public void onResult(boolean successful, Lesson response) {
                        if (!successful || response == null) {
                            setViewVisible(productButton, false);
                            return;
                        }
                        //答案按钮，有声音的情况
                        if (AppContext.features.hasSolutions && response.hasAudio()) {
                            productButton = findTitleButtonFrom2(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                        } else if (AppContext.features.hasSolutions && !response.hasAudio()) {
                            productButton = findTitleButtonFrom2(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                        } else { //默认听原声
                            productButton = findTitleButtonFrom2(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_listen_original));
                        }
                        lessonPictures = response.getPictures();
                        // Shown only for an unlocked lesson with at least one picture; an empty
                        // picture list keeps it hidden.
                        setViewVisible(productButton, successful && !response.isLock() && lessonPictures != null && lessonPictures.size() > 0);
                        setupProductClick(contentType, response.getAudio(), response.getTimes());
                    }
                });
            } else if (contentType == eContentType.Solvent) {   //解题答案
                // A Solvent product button starts hidden; setupAnswerButton later shows it only if
                // the content has a question URL.
                productButton = findTitleButtonFrom2(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_original_quiz));
                setupProductClick(contentType, null, null);
            }
        }
    }

    /**
     * Fetches the shared work. It builds the view at once when source loading is off or the source
     * is not an Agc; otherwise it requests permission and continues only if the request is
     * granted.
     */
    private void loadSourceAgc(String agcId, final String sourceId, final eContentType sourceContentType, final eContentType contentType) {
        ServiceApi.socialService.getAgc(contentType, agcId, new ResponseCallback<AgcResponse>() {
            @Override
            public void onResponse(AgcResponse resultResponse, Exception e) {
                if (ResponseChecker2.checkWithDialog(getActivity2(), resultResponse, e, ResourceUtils2.getString(R.string.description_hqzy))) {
                    if (!isHasSourceAgcFlag() || sourceContentType != eContentType.Agc) {
                        setupAgcViewFrom(resultResponse.content, agcId, agcContent);
                        return;
                    }

                    PermissionHelper.instance.request(getActivity2(), new FinishCallback() {

                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                AppContext.lessonManager.loadLesson(sourceId, sourceContentType, null, null, new UploadCallback<Lesson>() {
                                    @Override
                                    public void onResult(boolean successful, Lesson response) {
                                        // Even when the lesson load fails the view is still built,
                                        // with agcContent left at its previous value.
                                        if (response != null) {
                                            agcContent = response.toAgcContent();
                                            setViewVisible(originalButton, successful && agcContent != null && agcContent.hasPicture());
                                        }
                                        setupAgcViewFrom(resultResponse.content, agcId, agcContent);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Two steps: the first call learns the work's Agc type, the second fetches the source content
     * for the original button. The view is built from the first response in either outcome.
     */
    private void loadAgcWithSource(String contentId, eContentType contentType) {
        ServiceApi.socialService.getAgcContent(contentId, contentType, new ResponseCallback<AgcResponse>() {
            @Override
            public void onResponse(AgcResponse response, Exception e) {
                if (ResponseChecker2.checkWithDialog(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_hqzy))) {
                    agcType = response.content.agcType;
                    ServiceApi.socialService.getAgc(contentType, contentId, new ResponseCallback<AgcResponse>() {
                        @Override
                        public void onResponse(AgcResponse resultResponse, Exception e) {
                            if (resultResponse != null) {
                                agcContent = resultResponse.content;
                                AppContext.features.isMeHasAgcSpeech();
                                setViewVisible(originalButton, agcContent != null && isShowOriginalBtn());
                            }
                            setupAgcViewFrom(response.content, response.content.id, agcContent);
                        }
                    });
                } else if (response != null && response.content != null) {
                    setupAgcViewFrom(response.content, response.content.id, agcContent);
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * Dispatch by type. CustomAnswer uses getAc, Solvent with a user uses getUserSolvent, Solvent
     * without a user uses getSolvent, and everything else, including Solvent with no question id,
     * uses getAgc. Any failed check finishes the screen.
     */
    private void loadAnswerContent(String contentId, eContentType contentType) {
        this.contentId = contentId;
        if (eContentType.CustomAnswer == contentType) {
            ServiceApi.socialService.getAc(contentId, new ResponseCallback<AcResponse>() {

                @Override
                public void onResponse(AcResponse resultResponse, Exception e) {
                    if (ResponseChecker2.checkWithDialog(getActivity2(), resultResponse, e, ResourceUtils2.getString(R.string.description_hqzy))) {
                        //设置是否有视频
                        answerContent = resultResponse.answer;
                        hasVideo = answerContent.hasVideo();
                        setAudioEnabled(resultResponse.answer.hasAudio() && !hasVideo);

                        // Homework goes through the practice setup, the element branch (no
                        // hasContent) through the task setup, and the remaining flows through the
                        // plain answer view.
                        if (isHomework) {
                            setupPractiseFrom(contentId, resultResponse);
                        } else if (!hasContent) {
                            setupAnswerTaskFrom(resultResponse, contentId);
                        } else {
                            setupAnswerViewFrom(resultResponse.answer, contentId);
                        }
                    } else {
                        finish();
                    }
                }
            });
        } else if (contentType == eContentType.Solvent && questionId != null && user != null) {
            ServiceApi.socialService.getUserSolvent(questionId, user.userId, questionType, new ResponseCallback<AgcResponse>() {

                @Override
                public void onResponse(AgcResponse resultResponse, Exception e) {
                    if (ResponseChecker2.checkWithDialog(getActivity2(), resultResponse, e, ResourceUtils2.getString(R.string.description_hqzy))) {
                        answerContent = resultResponse.content;
                        hasVideo = answerContent.hasVideo();
                        // A question type from the launch overrides the one in the response, so
                        // the subview follows the caller's type.
                        if (getQuestionType() != null) {
                            resultResponse.content.questionType = getQuestionType();
                        }
                        setupAnswerViewFrom(resultResponse.content, resultResponse.content.id);
                    } else {
                        finish();
                    }
                }
            });
        } else if (contentType == eContentType.Solvent && questionId != null) {
            ServiceApi.socialService.getSolvent(questionId, questionType, new ResponseCallback<AgcResponse>() {

                @Override
                public void onResponse(AgcResponse resultResponse, Exception e) {
                    if (ResponseChecker2.checkWithDialog(getActivity2(), resultResponse, e, ResourceUtils2.getString(R.string.description_hqzy))) {
                        answerContent = resultResponse.content;
                        hasVideo = answerContent.hasVideo();
                        if (getQuestionType() != null) {
                            resultResponse.content.questionType = getQuestionType();
                        }
                        setupAnswerViewFrom(resultResponse.content, resultResponse.content.id);
                    } else {
                        finish();
                    }
                }
            });
        } else {
            ServiceApi.socialService.getAgc(contentType, contentId, new ResponseCallback<AgcResponse>() {

                @Override
                public void onResponse(AgcResponse response, Exception e) {
                    if (ResponseChecker2.checkWithDialog(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_hqzy))) {
                        hasVideo = response.content.hasVideo();
                        answerContent = response.content;
                        // With the song library feature, the response's Agc type is stored, and a
                        // practice type sets the practice flag before the view is built, so
                        // setData receives it.
                        if(AppContext.features.hasSongLibrary) {
                            agcType = response.content.agcType;
                            if (getAgcType() != null && getAgcType() == eAgcType.practice) {
                                isPractiseHomework = true;
                            }
                        }

                        // Shows use the show-specific view so the subview gets the SShow itself.
                        if (getShow() != null) {
                            setupShowViewFrom(response.content, contentId, getShow());
                        } else {
                            setupAnswerViewFrom(response.content, contentId);
                        }
                    } else {
                        finish();
                    }
                }
            });
        }
    }


    /**
     * Releases the subview's playback as soon as the screen starts closing; onDestroy also calls
     * release and then clears the field.
     */
    @Override
    public void finish() {
        if (answerView != null) {
            answerView.release();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every start method sets only its own extras. Missing ones read as null or false, except
        // hasSourceAgc and showOriginalBtn, which default to true.
        user = (SUser) getIntent().getSerializableExtra("SUser");
        element = (SElement) getIntent().getSerializableExtra("SElement");
        opus = (SOpus) getIntent().getSerializableExtra("SOPUS");
        show = (SShow) getIntent().getSerializableExtra("SShow");
        share = (SShare) getIntent().getSerializableExtra("SShare");
        isCreate = getIntent().getBooleanExtra("kIsCreate", false);
        isStar = getIntent().getBooleanExtra("kIsStarKey", false);
        isHomework = getIntent().getBooleanExtra("kIsHomework", false);
        agcType = (eAgcType) getIntent().getSerializableExtra("kAgcType");
        notCanUpdate = getIntent().getBooleanExtra("kNotCanUpdate", false);
        isFromTeacherShares = getIntent().getBooleanExtra("kIsFromTeacherShares", false);
        needTaskId = getIntent().getBooleanExtra("kNeedTaskId", false);
        hasSourceAgc = getIntent().getBooleanExtra("kHasSourceAgc", true);
        reviewed = getIntent().getBooleanExtra("kReviewed", false);

        practiseAgcId = getIntent().getStringExtra("kPractiseAgc");
        practiseAgcTitle = getIntent().getStringExtra("kPractiseAgcTitle");
        workBgm = getIntent().getStringExtra("kWorkBgm");
        workBgmTitle = getIntent().getStringExtra("kWorkBgmTitle");
        showOriginalBtn = getIntent().getBooleanExtra("kShowOriginalBtn", true);
        lessonId = getIntent().getStringExtra("klessonId");
        pageVideoMode = getIntent().getBooleanExtra("kPageVideoMode", false);
        questionTitle = getIntent().getStringExtra("kQuestionTitle");
        questionId = getIntent().getStringExtra("kQuestionId");
        questionType = (eQuestionType) getIntent().getSerializableExtra("kQuestionType");
        agcParam = (AgcParam) getIntent().getSerializableExtra("kAgcParam");
        //学生提交答案id
        assignmentId = getIntent().getStringExtra("assignemntId");

        //list
        userElements = (HashMap<Integer, CheckCommentsCell.UserElement>) getIntent().getSerializableExtra("kData");
        curIndex = getIntent().getIntExtra("kCurIndex", -1);
        taskType = (eTaskType) getIntent().getSerializableExtra("kTaskType");
        selectedStatus = getIntent().getStringExtra("kSelectedStatus");
        groupId = getIntent().getStringExtra("kGroupId");
        // In list mode the entry at curIndex replaces element, user and assignmentId, and its
        // practice flag is derived from the task type. For example, curIndex 2 uses entry 2, and a
        // practice task type marks the element as practice.
        if (userElements != null) {
            CheckCommentsCell.UserElement curUserElement = userElements.get(curIndex);
            needTaskId = true;
            if (curUserElement != null) {
                element = curUserElement.element;
                element.isPractiseHomework = eTaskType.practice == element.task.taskType;
                user = curUserElement.user;
                assignmentId = curUserElement.assignmentId;
            }
        }

        // Built even without list data (a null map and index -1); the listener reopens this screen
        // at the next index and mirrors the navigator's progress state.
        listHelper = new PageNavigator(curIndex, userElements, taskType, selectedStatus, groupId, new PageNavigator.Listener() {
            @Override
            public void onAfterNext(int index, HashMap<Integer, CheckCommentsCell.UserElement> userElements) {
                listHelper.openAt(CustomeHomeworkReviewActivity.this, index, userElements);
            }

            @Override
            public void onHideProgress() {
                dismissLoading();
            }

            @Override
            public void onShowProgress() {
                showProgressOnUi();
            }
        });


        // Must run after all extras are read, because its branch choice depends on them.
        initViews();

    }


    /**
     * Nulls itemListView so that service callbacks arriving later hit the early returns in the
     * setup methods.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (answerView != null) {
            answerView.release();
            answerView = null;
        }
        if (itemListView != null) {
            itemListView.release();
            itemListView = null;
        }
    }

    /**
     * A flow without the given button adds no page, which avoids adding a page with no button to
     * select it.
     */
    private void addPagerView(View view, ListItem listItem) {
        if (view == null) {
            return;
        }
        itemListView.addItem(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, listItem);
    }

    /**
     * Solvent: stops the answer and global audio, shows the original quiz and marks the button
     * playing. AgcShow: plays lesson pictures with the given audio and intervals, and the button
     * reflects whether playback started.
     */
    private void setupProductClick(final eContentType a, final String highScoreResultUrl, final int[] scoreAudioInterval) {
        if (productButton != null) {
            productButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    updateButtonSelection(v);
                    selectPlayButton(v);

                    if (answerView != null) {
                        if (a == eContentType.Solvent) {
                            if (getAnswerButton() != null) {
                                answerView.stopAnswer();
                            }
                            AppContext.audioPlayer.stop();
                            answerView.showOriginalQuiz();
                            productButton.setPlayStatus(true);
                        } else if (a == eContentType.AgcShow) {
                            if (lessonPictures != null && lessonPictures.size() > 0) {
                                boolean isPlaying = answerView.playOriginal(lessonPictures, highScoreResultUrl, scoreAudioInterval);
                                productButton.setPlayStatus(isPlaying);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Plays the lesson-derived content through the subview; button is the productButton captured
     * when the lesson loaded.
     */
    private void setupAgcProductClick(final CustomTitleWorkButton button, final SAgcContent answerContent) {
        if (productButton != null) {
            productButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    updateButtonSelection(v);
                    selectPlayButton(v);
                    if (answerView != null) {
                        answerView.playSourceContent(button, answerContent);
                    }
                }
            });
        }
    }

    /**
     * Clears every button and counts the visible ones, then selects the clicked button only when
     * more than one is visible. For example, visible answer and product buttons give 2, so the
     * clicked one is selected; a lone visible answer gives 1 and stays unselected.
     */
    private void updateButtonSelection(View v) {
        int viewVisible = 0;
        if (topicButton != null) {
            topicButton.setSelect(false);
            if (topicButton.getVisibility() == View.VISIBLE) {
                viewVisible += 1;
            }
        }
        if (answerButton != null) {
            answerButton.setSelect(false);
            if (answerButton.getVisibility() == View.VISIBLE) {
                viewVisible += 1;
            }
        }
        if (answerAgcButton != null) {
            answerAgcButton.setSelect(false);
            if (answerAgcButton.getVisibility() == View.VISIBLE) {
                viewVisible += 1;
            }
        }
        if (originalButton != null) {
            originalButton.setSelect(false);
            if (originalButton.getVisibility() == View.VISIBLE) {
                viewVisible += 1;
            }
        }
        if (productButton != null) {
            productButton.setSelect(false);
            if (productButton.getVisibility() == View.VISIBLE) {
                viewVisible += 1;
            }
        }
        if (viewVisible > 1) {
            ((CustomTitleWorkButton) v).setSelect(true);
        } else {
            ((CustomTitleWorkButton) v).setSelect(false);
        }
    }

    /**
     * Stops play state on every other button, then toggles the target. Clicking an already playing
     * button therefore turns it off, and callers read isPlaying afterwards to get the new state.
     */
    private void selectPlayButton(View v) {
        CustomTitleWorkButton target = (CustomTitleWorkButton) v;
        if (topicButton != null && topicButton != target) {
            topicButton.setPlayStatus(false);
        }
        if (answerButton != null && answerButton != target) {
            answerButton.setPlayStatus(false);
        }
        if (answerAgcButton != null && answerAgcButton != target) {
            answerAgcButton.setPlayStatus(false);
        }
        if (originalButton != null && originalButton != target) {
            originalButton.setPlayStatus(false);
        }
        if (productButton != null && productButton != target) {
            productButton.setPlayStatus(false);
        }
        target.setPlayStatus(!target.isPlaying());
    }

    /**
     * Serializable so it can travel in the Intent under kAgcParam and be forwarded to the comment
     * screen.
     */
    public static class AgcParam implements Serializable {
        public String agcId;
        public String agcTitle;
        public String srcContentId;
        public eContentType srcContentType;
        public SAgcContent resultAgc;
    }
}
