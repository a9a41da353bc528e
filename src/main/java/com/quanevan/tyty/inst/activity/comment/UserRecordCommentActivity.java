/*
 * Shows one learner's recorded reading of a story, AGC item or show as a paged picture book. It
 * plays the recording and the lesson's original audio in step with the pages, and lets a teacher
 * draw, type and voice-annotate each page before submitting a comment. A static launcher packs the
 * extras, and onCreate picks the show, share, user-plus-element or user-plus-opus source in that
 * order, builds a BoardPageManager and calls the matching bind method. Loading runs DataLoader
 * tasks for the review, story audio, lesson and postil; setupPages then builds the CommentAdapter
 * pager and the AudioManager2 players are attached. Submitting exports the current page layer,
 * then CommentSaver uploads.
 */
package com.quanevan.tyty.inst.activity.comment;

import a5.DataLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import a5.PermissionHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.tyty.inst.ui.opw.ui.dialog.SelectSpeedDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import xa.EvaluateResult;

import c9.BooksItemHolder;

import y8.ActionKeys;
import y8.ScoreEvent;
import y8.SelectedContent;

import callback.UploadCallback;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.Utils.IndexArrary;
import com.quanevan.common.app.UserConfig;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.GetShowDetailResponse;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.SShowDetails;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.social.ShareService;
import com.quanevan.service.social.model.LikeResponse;
import com.quanevan.service.social.model.PostilBean;
import com.quanevan.service.social.model.ReviewResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SReview;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eActionType;
import com.quanevan.service.social.model.eRedoStatus;
import com.quanevan.service.user.model.GetUserResponse;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.customView.LoadingDialog.DownProgress;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.book.BookData;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;
import com.quanevan.tyty.common.model.cache.bitmap.eBitmapOrientation;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.provider.table.StoryRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.NetWatcher;
import com.quanevan.tyty.common.ui.doodle.CommentDoodleView;
import com.quanevan.tyty.common.ui.doodle.DoodleColor;
import doodlecore.DoodleItem;
import com.quanevan.tyty.common.ui.doodle.DoodleShape;
import com.quanevan.tyty.inst.customView.PageTurningPointSeekbar;
import com.quanevan.tyty.inst.customView.TimeSeekBar;
import com.quanevan.tyty.inst.customView.review.BoardPageManager;
import com.quanevan.tyty.inst.customView.review.ePlayAudioType;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import comments.CommentSaver;
import listener.CommentActionListener;
import comments.NoopAnnotationListener;
import comments.NoopPageListener;

import density.DensityUtils;

import doodle.DoodleParam;
import doodle.TextItem;
import com.quanevan.tyty.common.ui.doodle.RecordItem;

import download.DownloadResult;

import events.PlayerEventListener;
import tb.PlaybackListener;

import holder.ShowHolder;

import picture.CoverImage;

import upload.FinishCallback;
import audio.AudioPlayerCallbacks;
import i8.PlayerCallback;
import audio.PlayerEvent;
import i8.PlayerInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

import ta.ScoreTextHelper;
import ta.StoryLoader;

import tracking.ClickTracker;

import y9.DateFormatUtils;
import y9.FontUtils;

import dialog.ConfirmDialog2;
import r7.ViewPagerScroller;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ViewStyleSetter;

import audio.AudioControlView;
import audio.AudioManager2;
import audio.AudioPlayer2;
import z8.PageController;
import z8.ProgressController;

/**
 * Registers itself with AudioManager2 as both the page controller (setPageController) and the
 * player callback (setPlayerCallback). The page, progress, finish and error events of whichever
 * player is current therefore arrive in the overrides at the end of this class.
 */
public class UserRecordCommentActivity extends BaseActivity implements PageController, BooksItemHolder, PlaybackListener, PlayerCallback {

    /**
     * Tag for the Log traces written by the page and player callbacks.
     */
    private final String logTag = IntentHelper.getTag(this.getClass());

    private TextView evaluateTitle;

    private TextView recordTitle;
    private AutoLinearLayout buttonsLayout;
    private TextView pageNumberText;

    private AutoRelativeLayout rightContainer;
    /**
     * Size of the page area in fullscreen mode. calcContentLayout computes it to match the
     * background image's aspect ratio, and toggleFullscreen applies it with zero margins.
     */
    AutoRelativeLayout.LayoutParams contentLayoutParams;
    private HackyViewPager viewPager;
    /**
     * Owns the drawing toolbar inside the doodle container; its DoodleCallback, set in initViews,
     * forwards tool choices to pageAdapter.
     */
    private CommentDoodleHelper doodleHelper;

    //录音播放
    private ImageView playRecordImage;
    //原声播放
    private ImageView playOriginalImage;
    private AutoLinearLayout originalPlayLayout;
    private AutoLinearLayout recordPlayLayout;
    private AutoConstraintLayout doodleContainer;
    private ColorFiltImageView nextButton;
    private ColorFiltImageView lastButton;
    private ImageView nextPageView;
    private ImageView lastPageView;
    private TextView contextText;
    private TextView evaluateScore;
    private AutoLinearLayout leftLayout;
    private AutoRelativeLayout originalRecordLayout;
    private ColorFiltButton detailButton;
    private ColorFiltImageView closeButton;
    /**
     * Progress bar of the evaluation panel. It follows the MyRecord player while isEvaluateMode is
     * set, and its progress also decides isRecordFinished for both play buttons.
     */
    private PageTurningPointSeekbar evaluateSeekbar;
    /**
     * Progress bar for story audio in fullscreen. setupPages looks it up and wires drag-to-seek,
     * which only acts while isEnlarged is set.
     */
    PageTurningPointSeekbar recordSeekbar;
    private TextView evaluatePageNumber;

    /**
     * Fullscreen toggle button. It is found in onCreate before the bind branches hand it to
     * BoardPageManager.bindDoodleHelper, and toggleFullscreen later resizes it.
     */
    private ColorFiltImageView enlargeImage;
    private View recordBackground;

    private ColorFiltImageView sendFlowerImage;
    /**
     * Submit button shown to teachers; it starts disabled, and updateSubmitEnabled switches it on
     * after the first change.
     */
    private ColorFiltButton submitButton;
    private RadioButton packupButton;
    private AutoConstraintLayout homeworkFlowerContainer;
    private AutoLinearLayout sendFlowerLayout;
    private AutoLinearLayout evaluateDetailLayout;
    private View rightTitleLayout;
    private ImageView baseBackgroundImage;

    /**
     * Speed picker, created on first use by showSpeedDialog and reused afterwards.
     */
    private SelectSpeedDialog speedDialog;
    // 放大模式， 点评模式
    private boolean isEnlarged = false;
    /**
     * Evaluation-panel state flipped by the detail button. While it is set, progress of the
     * MyRecord player drives evaluateSeekbar and the plain play buttons are dimmed.
     */
    boolean isEvaluateMode = false;
    // 内容对象
    private Lesson lesson;
    // 音频播放
    private AudioManager2<ePlayAudioType> audioPlayer;
    /**
     * Progress controller started at the end of onCreate; it is told the lesson or AGC id once the
     * content is known.
     */
    private ProgressController dataLoader;
    /**
     * Mirror the play and pause icons set by setOriginalPlaying and setRecordPlaying. The click
     * handlers flip them, so they track button state rather than querying the player.
     */
    private boolean isOriginalPlaying = false;
    private boolean isRecordPlaying = false;
    /**
     * True when the opened record belongs to the signed-in account (for shows, when the account is
     * a teacher). It blocks flowering one's own record.
     */
    private boolean isOwnRecord;
    boolean isTeacher;
    private boolean needTaskId = false;
    /**
     * Read from the starKey extra, false when absent, and passed to BoardPageManager and the user
     * header.
     */
    private boolean isStarred;
    // 音速
    private float speed = 1.0F;
    /**
     * Milliseconds for one page-turn animation, given to the ViewPagerScroller that setupPages
     * installs by reflection.
     */
    private int scrollDuration = 400;
    private boolean autoPlayPending = false;
    /**
     * Built in setupAnnotation from the lesson and the point-read data. It supplies the title,
     * page text and page score for the evaluation panel.
     */
    private ScoreTextHelper annotationHelper;
    /**
     * Collects per-page doodle parameters, postil pages and the score-open flag, and uploads them
     * in submitToServer. Its hasChanges feeds the exit prompt.
     */
    private CommentSaver commentSaver;

    /**
     * When true, story loads and matching review events clear the text, audio and postil review
     * ids, so the record reloads without its earlier review.
     */
    private boolean isReviewReset;

    /**
     * canAddFlower allows the flower button. flowerSent blocks a second flower after the server
     * accepts one. isScoreShown records whether the system score is shown on page one.
     */
    private boolean canAddFlower, flowerSent, isScoreShown;
    private ImageView scoreIcon;
    private TextView scoreText;
    /**
     * Page bitmaps from the lesson; their count sets the adapter pages and the BoardPageManager
     * page count.
     */
    private ArrayList<CoverImage> pictures;
    /**
     * Set by pauseForPlayback when it stops playing audio, and cleared by the next same-type
     * togglePlay in the foreground.
     */
    private boolean resumeOnForeground;
    /**
     * True between onPause and onResume; switchAudio skips autoplay, and togglePlay keeps the
     * resume flag, while it is set.
     */
    private boolean inBackground;

    /**
     * Last position reported by onPageSelected. Playback, seeking and page-duration lookups use
     * it.
     */
    private int currentPage;
    /**
     * Pages of the loaded postil, handed to commentSaver before each submit.
     */
    private List<PostilBean.PagesBean> postilPages;
    private SShow show;
    private SShare share;
    private SAgcContent agcContent;
    private SElement element;
    private SOpus opus;
    /**
     * Task assignment id from kAssignmentId, sent with UPDATE_TASK when a reset review marks the
     * element done.
     */
    private String assignmentId;
    /**
     * 内容ID
     */
    private String contentId;
    /**
     * 媒体ID
     */
    private String mediaId;
    /**
     * 媒体类型
     */
    private eContentType mediaContentType;
    /**
     * Type of the loaded content, compared with contentId against review and score events.
     */
    private eContentType contentType;
    private String title;
    /**
     * Per-content page manager. It loads the review, runs point-read, score and recording features
     * and fills the user header; it is null after onDestroy.
     */
    private BoardPageManager bookController;
    /**
     * Flower source id used when the open share is not a lesson-based show.
     */
    private String shareId;
    /**
     * Id that flowers go to when no share is open, set from the story mediaId or the show id.
     */
    private String mediaRecordId;
    /**
     * Remembered when a valid postil is fetched; a valid value makes submit ask before
     * overwriting.
     */
    private String postilId;
    /**
     * Page indexes chosen by applyContentIndexes for the opened task or opus.
     */
    private int[] contentIndexs;
    private boolean isOpusSource;

    /**
     * Locking disables the flower image and layout and stops the current player if one exists.
     * Unlocking re-enables the flower controls but does not restart playback.
     */
    @Override
    public void setPlaybackLocked(boolean locked) {
        FontUtils.setEnabled(sendFlowerImage, !locked);
        sendFlowerLayout.setEnabled(!locked);

        if (locked) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }
    }

    /**
     * Result of a story load: the story row data and its postil. Either may be null: the story
     * when its download failed, the postil when no valid id exists or the review request failed.
     */
    class StoryPostilPair {
        BookData storyRow;
        PostilBean postil;

        public StoryPostilPair(BookData row, PostilBean postil) {
            storyRow = row;
            this.postil = postil;
        }
    }

    /**
     * Opens the screen for one user's answer to a task element. onCreate handles it in the
     * user-and-element branch, where flower permission comes from ownership. The add argument is
     * stored under kNeedTaskId.
     */
    public static void launchUserElement(BaseActivity activity,
                                         SUser user,
                                         SElement Element,
                                         String assignmentId,
                                         boolean isHasNoRecordAgain,
                                         boolean add,
                                         float speed,
                                         ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserRecordCommentActivity.class);
        intent.putExtra("SUser", user);
        intent.putExtra("SElement", Element);
        intent.putExtra("kIsHasNoRecordAgain", isHasNoRecordAgain);
        intent.putExtra("kAssignmentId", assignmentId);
        intent.putExtra("kNeedTaskId", add);
        intent.putExtra("kSpeed", speed);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Like launchUserElement, but puts needTaskId under kNeedTaskId and add under CanAddFlower. In
     * the user-and-element branch of onCreate, canAddFlower is still computed from ownership.
     */
    public static void launchElementComment(BaseActivity activity, SUser user, SElement Element,
                                            String assignmentId, boolean needTaskId, boolean add,
                                            float Speed, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserRecordCommentActivity.class);
        intent.putExtra("SUser", user);
        intent.putExtra("SElement", Element);
        intent.putExtra("CanAddFlower", add);
        intent.putExtra("kAssignmentId", assignmentId);
        intent.putExtra("kNeedTaskId", needTaskId);
        intent.putExtra("kSpeed", Speed);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Opens a user's opus. With no SElement extra, onCreate reaches the user-and-opus branch,
     * where the opus id becomes the story id passed to loadStory.
     */
    public static void startFromOpus(BaseActivity activity, boolean add, SOpus sOpus, SUser user, float Speed,
                                     ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserRecordCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("CanAddFlower", add);
        bundle.putSerializable("SOpus", sOpus);
        bundle.putSerializable("SUser", user);
        bundle.putFloat("kSpeed", Speed);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Opens a shared record. onCreate takes the share branch, where CanAddFlower is honoured when
     * the share's user is not the current account.
     */
    public static void startFromShare(BaseActivity activity, SShare sShare, boolean add, boolean isShow, float speed,
                                      ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserRecordCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", sShare);
        bundle.putBoolean("CanAddFlower", add);
        bundle.putBoolean("kFromRecordShow", isShow);
        bundle.putFloat("kSpeed", speed);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Opens a show. The share is also packed, but onCreate tests kSShow first, so the show branch
     * wins. The isTeacher argument travels as CanAddFlower, yet that branch treats a teacher
     * account as the owner and so clears canAddFlower for it.
     */
    public static void startFromShow(BaseActivity activity, SShare sShare, SShow sShow, boolean isTeacher, boolean isShow,
                                     float speed, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserRecordCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", sShare);
        bundle.putBoolean("CanAddFlower", isTeacher);
        bundle.putSerializable("kSShow", sShow);
        bundle.putBoolean("kFromRecordShow", isShow);
        bundle.putFloat("kSpeed", speed);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Reads the extras, builds the views and then the BoardPageManager for the first source
     * present. If none of the four source combinations is present, bookController stays null and
     * no content loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.quanevan.tyty.inst.R.layout.activity_user_record_comment);
        isTeacher = AppContext.account.isTeacher();
        show = (SShow) getIntent().getSerializableExtra("kSShow");
        share = (SShare) getIntent().getSerializableExtra("SShare");
        assignmentId = getIntent().getStringExtra("kAssignmentId");
        element = (SElement) getIntent().getSerializableExtra("SElement");
        opus = (SOpus) getIntent().getSerializableExtra("SOpus");
        // When both an opus and an element task carry page indexes, the opus list is sorted and
        // then shared by element.task and contentIndexs, so all three refer to the same array.
        if (opus != null && opus.contentIndexs != null && element != null && element.task != null) {
            SElmTask.sort(opus.contentIndexs);
            contentIndexs = element.task.contentIndexs = opus.contentIndexs;
        }
        isStarred = getIntent().getBooleanExtra("starKey", false);
        needTaskId = getIntent().getBooleanExtra("kNeedTaskId", false);
        SUser user = (SUser) getIntent().getSerializableExtra("SUser");
        speed = getIntent().getFloatExtra("kSpeed", 1.0f);
        dataLoader = new ProgressController(this.activity);
        commentSaver = new CommentSaver();
        enlargeImage = findViewById(com.quanevan.tyty.inst.R.id.user_record_enlarge_img);
        // initViews must run before setPlayEnabled, which dereferences the play layouts that
        // initViews looks up.
        initViews();
        setPlayEnabled(false);
        if (show != null) {
            isOwnRecord = isTeacher;
            // For shows, ownership is the account's teacher role, so a teacher account never gets
            // the flower option here.
            canAddFlower = getIntent().getBooleanExtra("CanAddFlower", false) && !isOwnRecord;
            flowerSent = false;
            bookController = null;
            bookController = new BoardPageManager(getActivity2(), isOwnRecord, true, element, opus, true, this);
            bookController.bindDoodleHelper(doodleHelper, enlargeImage);
            bindShow(show);
        } else if ((share != null)) {
            // Ownership compares the share's author with the signed-in account.
            isOwnRecord = AppContext.account.isCurrentUser(share.user.userId);
            canAddFlower = getIntent().getBooleanExtra("CanAddFlower", false) && !isOwnRecord;
            flowerSent = false;
            bookController = null;
            bookController = new BoardPageManager(getActivity2(), this);
            // This BoardPageManager is constructed and initialised in two steps; the second
            // argument to init tells it whether the share is a show.
            bookController.init(isOwnRecord, share.contentType == eContentType.EduShow, isStarred, element, opus, true);
            bookController.bindDoodleHelper(doodleHelper, enlargeImage);
            bindShare(share);
        } else if ((user != null) && (element != null)) {
            // An element with a user loads the answer's content; canAddFlower here does not read
            // any CanAddFlower extra.
            isOwnRecord = AppContext.account.isCurrentUser(user.userId);
            canAddFlower = !isOwnRecord;
            flowerSent = false;
            bookController = null;
            bookController = new BoardPageManager(getActivity2(), isOwnRecord, false, element, opus, true, this);
            bookController.bindDoodleHelper(doodleHelper, enlargeImage);
            bindElement(user, element);
        } else if ((user != null) && (opus != null)) {
            isOwnRecord = AppContext.account.isCurrentUser(user.userId);
            canAddFlower = !isOwnRecord;
            flowerSent = false;
            bookController = null;
            bookController = new BoardPageManager(getActivity2(), isOwnRecord, false, element, opus, true, this);
            bookController.bindDoodleHelper(doodleHelper, enlargeImage);
            bindOpus(user, opus);
        }
        setNickLabel();
        dataLoader.start();

        // Subscribes to three notifier event ids; each handler checks its payload type and ignores
        // other payloads.
        putListener(31, (event, userData) -> onReviewEvent(event, userData));
        putListener(35, (event, userData) -> onFlowerCountEvent(event, userData));
        putListener(64, (event, userData) -> onHomeworkEvent(event, userData));

        // Runs last because it reads canAddFlower and isOwnRecord, which the branches above set.
        setupFlowerEntry();
    }

    /**
     * Reloads the content when a review event names the same contentId and contentType as the
     * opened record; other payloads and other content are ignored.
     */
    private void onReviewEvent(int event, Object userData) {

        if (null == bookController) {
            return;
        }

        if (userData instanceof SelectedContent) {
            SelectedContent sc = (SelectedContent) userData;
            if (TextUtils.isEmpty(contentId) || !contentId.equals(sc.contentId)
                    || contentType != sc.contentType) {
                return;
            }

            if (contentType == eContentType.EduStory) {
                // With isReviewReset, the element is marked done with its review ids cleared, and
                // UPDATE_TASK is posted with the assignment so listeners elsewhere see the change.
                if (isReviewReset) {
                    if (element != null) {
                        element.redoStatus = eRedoStatus.done;
                        element.taskStatus = eTaskStatus.done;
                        element.textReviewId = null;
                        element.audioReviewId = null;
                        element.postilCommentId = null;
                        element.review = null;

                        TaskElement te = new TaskElement(element, assignmentId);
                        AppContext.global.notifier.post(ActionKeys.UPDATE_TASK, te);
                    }
                }

                // Stories reload through loadStory, which rebuilds pages and players, and the
                // record button returns to its play icon; shows reload by id.
                loadStory(contentId, title);
                setRecordPlaying(false);
            } else if (contentType == eContentType.EduShow) {
                loadShowById(contentId);
            }
        }
    }

    /**
     * Reverses showEvaluateMode: shows the play row, hides the evaluation panel, and re-enables
     * the play buttons when isEvaluateMode is false. Teachers see the doodle tools; for others
     * they stay invisible but still take space.
     */
    private void showNormalLayout() {
        originalRecordLayout.setVisibility(View.VISIBLE);
        evaluateDetailLayout.setVisibility(View.GONE);
        setViewEnabled(recordPlayLayout, !isEvaluateMode);
        setViewEnabled(originalPlayLayout, !isEvaluateMode);
        if (AppContext.account.isTeacher()) {
            doodleContainer.setVisibility(View.VISIBLE);
        } else {
            doodleContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pushes a new score into BoardPageManager when a ScoreEvent matches the opened content; for
     * example, a score of 3 becomes the text "3". A missing manager, payload or contentId makes it
     * return early.
     */
    private void onFlowerCountEvent(int event, Object userData) {

        if ((null == bookController) || (null == userData)) {
            return;
        }
        if (!(userData instanceof ScoreEvent)) {
            return;
        }
        ScoreEvent scoreEvent = (ScoreEvent) userData;
        if (contentType == scoreEvent.contentType) {
            if (contentId == null) {
                return;
            }
            if (contentId.equals(scoreEvent.contentId)) {
                bookController.updateScore(String.valueOf(scoreEvent.score), null);
            }
        }
    }

    /**
     * Kids-app builds hide the review function row. When this viewer may flower someone else's
     * record, the online flower entry is shown, or kept invisible without the achievement feature,
     * and its click sends a story flower.
     */
    private void setupFlowerEntry() {
        if (AppContext.isKidsApp()) {
            findViewTyped(com.quanevan.tyty.inst.R.id.review_func_cotainer).setVisibility(View.GONE);
            if (canAddFlower && !isOwnRecord) {
                findViewTyped(com.quanevan.tyty.inst.R.id.thumb_up_send_flower_ol_container)
                        .setVisibility(AppContext.features.isHasAchievement() ? View.VISIBLE : View.INVISIBLE);
                findViewTyped(com.quanevan.tyty.inst.R.id.thumb_up_send_flower_for_ol).setOnClickListener((v) -> onFlowerClick(v));
            }
        }
    }

    /**
     * Fetches the show named in the event; onShowDetailResult then hands it to the homework review
     * screen.
     */
    private void onHomeworkEvent(int event, Object userData) {
        if (userData instanceof HomeworkCallbacks) {
            HomeworkCallbacks helper = (HomeworkCallbacks) userData;
            ServiceApi.mediaService.getShowDetail(eContentType.EduShow, helper.showId, (r, e) -> onShowDetailResult(r, e));
        }
    }

    /**
     * This screen finishes whether or not the show detail request succeeded; the review screen
     * opens only on a valid response.
     */
    private void onShowDetailResult(GetShowDetailResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e)) {
            CustomeHomeworkReviewActivity.start(getActivity2(), response.showDetails, response.showDetails.user);
        }
        this.finish();
    }

    /**
     * Remembers agcContent, which later makes the original-audio button use the OriginalAudio_Agc
     * player. It then shows a delayed progress dialog while loadStoryContent runs.
     */
    private void loadAgcStory(final SStoryFull sStoryFull, final SAgcContent agcContent) {
        this.agcContent = agcContent;
        BookLoadingProgress progress = new BookLoadingProgress(getActivity2());
        progress.showDelayed();
        loadStoryContent(sStoryFull, this.agcContent, progress, (success, result) -> {
            onAgcStoryReady(sStoryFull, progress, success, result);
        });
    }

    /**
     * On success, fills in the title and pages, starts the annotation helper, adds the record and
     * story players to the AudioManager2 created in the lesson callback, and starts story audio at
     * once. On failure, the progress dialog closes and the screen finishes.
     */
    private void onAgcStoryReady(SStoryFull sStoryFull, BookLoadingProgress progress, boolean success, StoryPostilPair result) {
        if (success) {
            setStoryInfo(sStoryFull, this.title);
            recordBackground.setVisibility(View.GONE);
            setupPages(false, sStoryFull, result.postil);
            setupAnnotation(progress, sStoryFull.hasEvaluateRecord, sStoryFull.mediaId, sStoryFull.contentType);
            // setupRecordPlayers is used rather than setupOriginalPlayer because the manager
            // already holds the AGC original player; setupOriginalPlayer would create a new
            // manager without it.
            setupRecordPlayers(result.storyRow.getAudioPath(), result.storyRow.getPageTimes(), null);
            switchAudio(ePlayAudioType.StoryAudio, true);
        } else {
            progress.hideDialog();
            finish();
        }
    }

    /**
     * Loads everything an AGC record needs in parallel and passes the story data and postil to
     * listener once the loader reports. The StartListener given to BoardPageManager starts the
     * story, lesson and postil work in onStart, and its onLoaded completes the review task.
     */
    private void loadStoryContent(SStoryFull sStoryFull, SAgcContent agcContent, DownProgress loadingListener, UploadCallback<StoryPostilPair> listener) {
        dataLoader.setAgcId(agcContent.id);
        DataLoader loader = new DataLoader("initDataForStory");
        ShowHolder<BookData> holderStory = new ShowHolder<>();
        ShowHolder<PostilBean> holderPostil = new ShowHolder<>();
        // One loader task per piece of data; each FinishCallback is completed by the matching
        // callback below.
        FinishCallback finish_1 = loader.addTask("down_review");
        FinishCallback finish_2 = loader.addTask("waitStory");
        FinishCallback finish_3 = loader.addTask("waitAudio");
        FinishCallback finish_4 = loader.addTask("waitPostil");
        BoardPageManager.StartListener loadListener = new BoardPageManager.StartListener() {
            @Override
            public void onLoaded(boolean success, IndexArrary<String> indexs) {
                finish_1.onFinish(success);
            }

            @Override
            public void onStart() {
                StoryRow sRaw = AppContext.storyStore.getStoryRow(sStoryFull);
                boolean load = true;
                if (AppContext.downloader.isCached(sRaw.audio_url)) {
                    BookData item = new BookData(sRaw);
                    int[] times = item.getPageTimes();
                    // A cached audio file is reused when the story has at most one page time or
                    // the file lasts at least the first page time. For example, times {12000,
                    // 25000} with an 8000 ms file fail the check, so the cached file is removed
                    // and downloaded again.
                    if (times.length <= 1 || IntentHelper.getAudioDuration(item.getAudioPath()) >= times[0]) {
                        holderStory.set(item);
                        load = false;
                    } else {
                        AppContext.downloader.remove(sRaw.audio_url);
                    }
                }
                if (load) {
                    AppContext.storyStore.downloadStory(sStoryFull, loadingListener.getProgressManager(), (success, row) -> {
                        if (success) {
                            holderStory.set(new BookData(row));
                        }
                        // A failed download fails the loader, so no story without its data is
                        // passed on.
                        finish_2.onFinish(success);
                    });
                } else {
                    finish_2.onFinish(true);
                }
                // The AGC lesson callback also builds a new AudioManager2 and registers this
                // activity as its callback, before any player is added.
                AppContext.lessonManager.loadLesson(sStoryFull.sourceContentId, eContentType.Agc, null, loadingListener.getProgressManager(), (success, lesson) -> {

                    UserRecordCommentActivity.this.lesson = lesson;
                    audioPlayer = new AudioManager2<>();
                    audioPlayer.setPlayerCallback(UserRecordCommentActivity.this);
                    // The AGC original player is added only when the lesson loaded with a
                    // non-empty AGC audio list; teachers have the original button hidden.
                    if (success && lesson != null && lesson.getAgcAudioItems() != null && lesson.getAgcAudioItems().size() > 0) {
                        originalPlayLayout.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
                        AudioPlayer2 audioPlayer2 = new AudioPlayer2(lesson.getAgcAudioItems(), 0);
                        audioPlayer2.setAutoPlay(true);
                        audioPlayer2.setSpeed(speed);
                        audioPlayer.addPlayer(ePlayAudioType.OriginalAudio_Agc, audioPlayer2);
                    }
                    // The lesson task reports the raw success flag, unlike the postil task, which
                    // completes with true even after a failed request.
                    finish_3.onFinish(success);
                });
                loadPostil(sStoryFull.postilCommentId, holderPostil, finish_4);
            }
        };
        // The start listener and the score and only-comment listeners are attached before
        // loadReview is called.
        bookController.setStartListener(loadListener);
        setupBookListeners();
        bookController.loadReview(sStoryFull, loadingListener);
        // The result is passed on from the loader's callback without runOnUiThread, unlike in
        // loadLessonStory.
        loader.onAllFinished(success -> deliverLoadResult(listener, holderStory, holderPostil, success));
    }

    /**
     * Builds the pair from whatever the holders contain, so a failed load can still deliver null
     * story data or a null postil.
     */
    private void deliverLoadResult(UploadCallback<StoryPostilPair> callback, ShowHolder<BookData> showStory, ShowHolder<PostilBean> showPostil, boolean success) {
        callback.onResult(success, new StoryPostilPair(showStory.value, showPostil.value));
    }

    /**
     * Lesson-story counterpart of loadAgcStory: shows a delayed progress dialog and hands the
     * loaded pair to onLessonStoryReady.
     */
    private void loadFullStory(final SStoryFull sStoryFull, final SLesson sLesson) {
        BookLoadingProgress progress = new BookLoadingProgress(getActivity2());
        progress.showDelayed();
        loadLessonStory(sStoryFull, sLesson, progress, (success, result) -> {
            onLessonStoryReady(sStoryFull, progress, success, result);
        });
    }

    /**
     * Same four-task pattern as loadStoryContent, but for an EduLesson story. The lesson is first
     * taken from the local store so page indexes can be applied early, then downloaded. The result
     * is delivered on the UI thread after the indexes are applied again.
     */
    private void loadLessonStory(final SStoryFull sStoryFull, SLesson lessonRef, BookLoadingProgress progress, UploadCallback<StoryPostilPair> listener) {
        // The progress controller is told which lesson is loading.
        dataLoader.setLessonId(lessonRef.lessonId);
        DataLoader loader = new DataLoader("initDataForStory");
        ShowHolder<BookData> holderStory = new ShowHolder<>();
        ShowHolder<PostilBean> showPostil = new ShowHolder<>();
        FinishCallback finish_1 = loader.addTask("down_review");
        FinishCallback finish_2 = loader.addTask("waitStory");
        FinishCallback finish_3 = loader.addTask("waitLesson");
        FinishCallback finish_4 = loader.addTask("waitPostil");
        setupBookListeners();
        BoardPageManager.StartListener loadListener;
        bookController.setStartListener(loadListener = new BoardPageManager.StartListener() {
            @Override
            public void onLoaded(boolean success, IndexArrary<String> indexs) {
                finish_1.onFinish(success);
            }

            @Override
            public void onStart() {
                // The locally stored lesson may be null; applyContentIndexes then returns without
                // change.
                UserRecordCommentActivity.this.lesson = AppContext.lessonManager.getLesson(lessonRef.lessonId, eContentType.EduLesson, 0);
                applyContentIndexes(sStoryFull, element, opus);
                StoryRow sRaw = AppContext.storyStore.getStoryRow(sStoryFull);
                boolean load = true;
                if (AppContext.downloader.isCached(sRaw.audio_url)) {
                    BookData item = new BookData(sRaw);
                    int[] times = item.getPageTimes();
                    if (times.length <= 1 || IntentHelper.getAudioDuration(item.getAudioPath()) >= times[0]) {
                        holderStory.set(item);
                        load = false;
                    } else {
                        AppContext.downloader.remove(sRaw.audio_url);
                    }
                }
                if (load) {
                    AppContext.storyStore.downloadStory(sStoryFull, progress.getProgressManager(), (success, row) -> {
                        if (success) {
                            holderStory.set(new BookData(row));
                        }
                        finish_2.onFinish(success);
                    });
                } else {
                    finish_2.onFinish(true);
                }
                // The downloaded lesson replaces the stored one whether or not the download
                // succeeded, and finish_3 reports that success.
                AppContext.lessonManager.downloadLesson(lessonRef.lessonId, lessonRef.lessonVersion, false, null, progress.getProgressManager(), (success, lesson) -> {
                    UserRecordCommentActivity.this.lesson = lesson;
                    finish_3.onFinish(success);
                });
                loadPostil(sStoryFull.postilCommentId, showPostil, finish_4);
            }
        });
        bookController.loadReview(sStoryFull, progress);
        // postLoadResult runs on the UI thread and reapplies the indexes against the downloaded
        // lesson before the listener sees the pair.
        loader.onAllFinished(success -> runOnUiThread(() -> postLoadResult(sStoryFull, listener, success, holderStory, showPostil)));
    }

    /**
     * Fetches the postil review when the id is valid and remembers it in postilId, which later
     * makes submit ask before overwriting. An invalid id completes the postil task at once with
     * success.
     */
    private void loadPostil(String postilId, ShowHolder<PostilBean> showPostil, FinishCallback finish_4) {
        if (ResponseChecker2.isValidId(postilId)) {
            this.postilId = postilId;
            ServiceApi.socialService.getReview(postilId,
                    (ResponseCallback<ReviewResponse>) (response, exception) -> onReviewLoaded(showPostil, finish_4, response, exception));
        } else {
            finish_4.onFinish(true);
        }
    }

    /**
     * A failed review request just shows a toast; the task is still completed with true, so a
     * missing postil does not stop the story from opening. A present review also supplies the
     * open-system-score flag.
     */
    private void onReviewLoaded(ShowHolder<PostilBean> showPostil, FinishCallback callback, ReviewResponse response, Exception ex) {
        if (ResponseChecker2.checkAndToast(response, ex, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_hqpl))) {
            SReview review = response.review;
            if (review != null) {
                showPostil.set(review.postil);
                onSystemScoreLoaded(response.review.postil.openSystemScore);
            }
        }
        callback.onFinish(true);
    }

    /**
     * Downloads the show's lesson audio. Success continues on the main handler in
     * onShowAudioReady; failure closes the dialog, with a toast when the network is up.
     */
    private void loadShowAudio(final SShow sSshow) {
        BookLoadingProgress progress = new BookLoadingProgress(getActivity2());
        progress.showDelayed();
        AppContext.lessonAudioStore.downloadAudio(eLessonAudioType.EduShow, sSshow.id, sSshow.date, progress.getProgressManager(), (success, row) -> {
            if (success) {
                AppContext.global.mainHandler.post(() -> onShowAudioReady(row, progress, sSshow));
            } else {
                if (NetWatcher.isNetworkConnected(getActivity2())) {
                    progress.hideDialog();
                    ToastUtils.makeText(getActivity2(),
                            ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_download_explain_fail), Toast.LENGTH_SHORT).show();
                } else {
                    progress.hideDialog();
                }
            }
        });
    }

    /**
     * Finishes a lesson story load: pages, annotations, and a fresh AudioManager2 with record,
     * story and original players; story audio is then selected without autoplay and the pager set
     * to page one. On failure, the dialog closes and the screen finishes.
     */
    private void onLessonStoryReady(final SStoryFull sStoryFull, BookLoadingProgress progress, boolean success, StoryPostilPair result) {
        if (success) {
            setStoryInfo(sStoryFull, this.title);
            recordBackground.setVisibility(View.GONE);
            setupPages(false, sStoryFull, result.postil);
            setupAnnotation(progress, sStoryFull.hasEvaluateRecord, sStoryFull.mediaId, sStoryFull.contentType);
            SElmTask.sort(sStoryFull.contentIndexs);
            setupOriginalPlayer(result.storyRow.getAudioPath(), result.storyRow.getPageTimes(), sStoryFull.contentIndexs);
            // The original-audio button appears for non-teachers when the lesson has audio and is
            // not locked.
            if (lesson.hasAudio() && !lesson.isLock() && !isTeacher) {
                originalPlayLayout.setVisibility(View.VISIBLE);
            }
            switchAudio(ePlayAudioType.StoryAudio, false);

            viewPager.setCurrentItem(0);
        } else {
            progress.hideDialog();
            finish();
        }
    }

    /**
     * The score listener is attached for everyone; the only-comment filter toggle is added for
     * non-teachers.
     */
    private void setupBookListeners() {
        bookController.setScoreListener((score, shown) -> onScoreChanged(score, shown));
        if (!isTeacher) {
            bookController.setOnlyCommentListener((button, checked) -> onOnlyCommentChecked(button, checked));
            bookController.showOnlyCommentToggle();
        }
    }

    /**
     * Applies the content indexes again, now that the downloaded lesson is set, before handing the
     * pair to the listener.
     */
    private void postLoadResult(SStoryFull sStoryFull, UploadCallback<StoryPostilPair> callback, boolean success, ShowHolder<BookData> showStory, ShowHolder<PostilBean> showPostil) {
        applyContentIndexes(sStoryFull, element, opus);
        callback.onResult(success, new StoryPostilPair(showStory.value, showPostil.value));
    }

    /**
     * Chooses which lesson pages belong to this record and checks them against the lesson. Without
     * opus indexes, the element task's sorted indexes win and the story's are the fallback; with
     * opus indexes, the story's sorted indexes are used. BoardPageManager then gets the lesson's
     * picture count when a picture list exists.
     */
    private void applyContentIndexes(SStoryFull sStoryFull, SElement element, SOpus sOpus) {
        if (lesson == null) {
            return;
        }
        if (sOpus == null || sOpus.contentIndexs == null) {
            boolean isSmartMode = element != null
                    && element.task != null && element.task.contentIndexs != null;
            if (isSmartMode) {
                SElmTask.sort(element.task.contentIndexs);
                contentIndexs = element.task.contentIndexs;
                lesson.checkValidLesson(element.task.contentIndexs);
            } else if (sStoryFull != null && sStoryFull.contentIndexs != null) {
                contentIndexs = sStoryFull.contentIndexs;
                lesson.checkValidLesson(contentIndexs);
            }
        } else if (sStoryFull != null && sStoryFull.contentIndexs != null) {
            SElmTask.sort(sStoryFull.contentIndexs);
            contentIndexs = sStoryFull.contentIndexs;
            lesson.checkValidLesson(contentIndexs);
        }
        if (lesson.getPictures(false) != null) {
            bookController.setPictureCount(lesson.getPictures(false).size());
        }
    }

    /**
     * Builds the show's pages from audio_times, one time per page. When that list is empty, the
     * whole file forms a single page; for example, a 42000 ms file gives {42000}.
     */
    private void onShowAudioReady(final LessonAudioRow row, BookLoadingProgress progress, SShow sSshow) {
        String path = AppContext.downloader.getLocalPath(row.audio_url);
        int[] times = IntentHelper.stringToIntArray(row.audio_times);
        int[] pages = null;
        if (times == null || times.length == 0) {
            pages = new int[]{IntentHelper.getAudioDuration(path)};
        } else {
            pages = times;
        }
        recordBackground.setVisibility(View.GONE);
        // Passing true marks a show, so setupPages skips bindPager and setPageCount.
        setupPages(true, null, null);
        setupAnnotation(progress, false, sSshow.contentId, sSshow.contentType);
        setupOriginalPlayer(path, pages, null);
        switchAudio(ePlayAudioType.StoryAudio, true);
        // Unlike the lesson story path, this path does not hide the original button from teachers.
        if (lesson.hasAudio() && !lesson.isLock()) {
            originalPlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the story's mediaId as the flower target, enables the play buttons, and keeps
     * contentType for event matching.
     */
    void setStoryInfo(final SStoryFull sStoryFull, String name) {
        mediaRecordId = sStoryFull.mediaId;
        setPlayEnabled(true);
        recordTitle.setText(name);
        contentType = sStoryFull.contentType;
    }

    /**
     * The detail button that opens the evaluation panel appears once evaluation data exists; the
     * progress dialog closes either way.
     */
    private void onAnnotationLoaded(BookLoadingProgress progress, final EvaluateResult data) {
        if (data != null) {
            detailButton.setVisibility(View.VISIBLE);
        }
        progress.hideDialog();
    }

    /**
     * Continues the lesson story load once PermissionHelper reports granted; a denial leaves the
     * screen without content.
     */
    private void onLessonStoryLoaded(final SStoryFull lessonRef, final SLesson lesson, boolean success) {
        if (success) {
            loadFullStory(lessonRef, lesson);
        }
    }

    /**
     * Builds the annotation helper from the lesson and BoardPageManager's point-read data, after
     * the lesson filters the point-read items. With evaluation records, the dialog closes when
     * they load; without them, it closes at once. The translation toggle is visible only for
     * lessons with translated text.
     */
    private void setupAnnotation(BookLoadingProgress progress, boolean isHasEvaluate, String mediaId, eContentType type) {
        if (lesson != null) {
            packupButton.setVisibility(lesson.hasTransTexts() ? View.VISIBLE : View.INVISIBLE);
            lesson.checkValidPointReadItem(bookController.pointReadData.pointReadItems);
            BoardPageManager.PointReadData pageInfo = bookController.pointReadData;
            annotationHelper = new ScoreTextHelper(getActivity2(), lesson, pageInfo.evaluateItems, pageInfo.pointReadItems);
            if (isHasEvaluate) {
                annotationHelper.loadEvaluate(mediaId, type, (a) -> onAnnotationLoaded(progress, a));
            } else {
                progress.hideDialog();
            }
        }
    }

    /**
     * Toggling score visibility counts as an edit: when shown differs from isScoreShown, the
     * submit button is enabled. The tilted score and its icon appear on page one; for example,
     * shown=true on page 2 stores the score text but keeps both hidden.
     */
    private void onScoreChanged(String score, boolean shown) {
        updateSubmitEnabled(isScoreShown != shown);
        isScoreShown = shown;
        if (shown) {
            scoreText.setRotation(-10.0F);
            scoreText.setText(score);
            scoreText.setVisibility(viewPager != null && viewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
            scoreIcon.setVisibility(viewPager == null || viewPager.getCurrentItem() != 0 ? View.GONE : View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
            scoreIcon.setVisibility(View.GONE);
        }
    }

    /**
     * For teachers with a doodle page, the current layer is exported first and the page changes in
     * the export callback; otherwise the pager moves at once. BoardPageManager learns the new page
     * in both paths.
     */
    private void moveToPage(int index) {
        CommentDoodleView commentpage = pageAdapter.getCurrentDoodleView();
        if (commentpage != null && AppContext.account.isTeacher()) {
            commentpage.exportLayer(success -> goToPage(index, success));
        } else {
            viewPager.setCurrentItem(index);
            bookController.onPageChanged(viewPager.getCurrentItem());
        }
    }

    /**
     * Shows load their review through BoardPageManager and their details through the show cache;
     * the details callback then loads the cover and book.
     */
    private void loadShowById(String showId) {
        mediaRecordId = showId;
        contentId = showId;
        setPlayEnabled(true);
        bookController.loadShowReview(showId, eContentType.EduShow);
        GlobalConfig.showCache.getShow(showId, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_hqkj), null, details ->
                onShowDetails(details));
    }

    /**
     * Saves the filter preference, reloads the adapter pages for it, returns to page one,
     * refreshes the counter and arrows, and stops all playback.
     */
    private void onOnlyCommentChecked(CompoundButton button, boolean checked) {
        ClickTracker.onCheckedChanged(button, checked);
        AppContext.preferences.saveByKey("only_check_has_comment_page", checked);
        CommentAdapter adapter = this.pageAdapter;
        if (adapter != null) {
            adapter.reloadPages(checked);
            viewPager.setCurrentItem(0);
            // For page 0 of 4 pages, the counter reads "1/4".
            pageNumberText.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, viewPager.getAdapter().getCount()));
            lastPageView.setVisibility(viewPager.getCurrentItem() == 0 ? View.INVISIBLE : View.VISIBLE);
            nextPageView.setVisibility(pageAdapter.getCount() - 1 != viewPager.getCurrentItem() ? View.VISIBLE : View.INVISIBLE);
            if (isEvaluateMode) {
                updatePageIndicators();
            }
        }
        AppContext.audioPlayer.stop();
        setOriginalPlaying(false);
        setRecordPlaying(false);
    }

    private CommentAdapter pageAdapter;

    /**
     * Builds the page pager and wires the listeners between the pager, adapter, BoardPageManager
     * and the players. Without page pictures, the adapter stays null and the pager gets no
     * adapter.
     */
    private void setupPages(boolean isShow, SStoryFull sStoryFull, PostilBean postil) {
        if (postil != null) {
            // postilPages keeps its earlier value when no postil came with this load.
            postilPages = postil.pages;
        }
        viewPager = (HackyViewPager) findViewById(com.quanevan.tyty.inst.R.id.user_record_pager);
        // Swiping is off; pages change through the arrows and moveToPage.
        viewPager.setCanScroll(false);
        setPagerEdge(true);
        recordSeekbar = (PageTurningPointSeekbar) findViewTyped(com.quanevan.tyty.inst.R.id.userecord_time_seekbar);
        recordSeekbar.setSeekbar(0, 1000);
        rightContainer = (AutoRelativeLayout) findViewById(com.quanevan.tyty.inst.R.id.user_record_right_container_layout);
        // calcContentLayout runs after rightContainer is found because it reads that container's
        // size.
        calcContentLayout();
        if (lesson != null) {
            pictures = lesson.getPicturesBitmap();
        }
        if (pictures != null && pictures.size() > 0) {
            // Per-page layers are cached under a prefix that includes mediaId; for mediaId m1, the
            // prefix ends in layer_m1_.
            String layerPrefix = AppContext.global.layerCacheDir + "layer_" + mediaId + "_";
            pageAdapter = new CommentAdapter(pictures, bookController.getLayerParams(), layerPrefix, postil,
                    (index, param) -> onPageParamChanged(index, param));
            // Stories with custom point-read get per-page point data, point-read turned on, and an
            // AudioControlView as page listener.
            if (sStoryFull != null && sStoryFull.hasCustomPointRead()) {
                ArrayList<SPagePointRead> pagePointReads = lesson.getPagePointReads();
                pageAdapter.setPagePoints(sStoryFull.initUnSelectPointReadPages(pagePointReads));
                pageAdapter.setPointReadEnabled(true);
                pageAdapter.setPageListener(new AudioControlView(getActivity2()));
            }
            pageAdapter.setViewPager(viewPager);
            pageAdapter.setActionListener(new CommentActionListener() {
                @Override
                public void onRecordSelected(RecordItem item) {
                    // A tapped voice note plays from its local file, or is first downloaded with
                    // priority and its path updated. Either way, both play buttons are left
                    // showing their play icons.
                    if (FileUtils.exists(item.audioPath)) {
                        bookController.playItemAudio(true, item.audioPath, item);
                    } else {
                        AppContext.downloader.download(item.audioPath, eDownloadQuene.priority, null, null,
                                new UploadCallback<DownloadResult>() {
                                    @Override
                                    public void onResult(boolean success, DownloadResult result) {
                                        if (success) {
                                            item.audioPath = result.path;
                                            bookController.playItemAudio(true, item.audioPath, item);
                                        } else {
                                            ToastUtils.show(getActivity2(), ResourceUtils2.getString(
                                                    com.quanevan.tyty.inst.R.string.message_tst_invalid_audio_file_download_fail));
                                        }
                                    }
                                });
                    }
                    if (isRecordPlaying) {
                        setRecordPlaying(!isRecordPlaying);
                    }
                    if (isOriginalPlaying) {
                        setOriginalPlaying(!isOriginalPlaying);
                    }
                }

                @Override
                public void onUndoRedoChanged(boolean canUndo, boolean canRedo) {
                    // Keeps the toolbar's undo and redo buttons in step with the current page.
                    doodleHelper.updateCategoryStates(canUndo, canRedo);
                }

                @Override
                public void onTextSelected(TextItem item) {
                    TextSelectCommentActivity.startWithOldText(getActivity2(), item.getText(),
                            ((DoodleColor) item.getColor()).getColor(), new ActivityLauncher.ActivityResultCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    // The colour comes back as an index
                                    // into COLOR_RES_IDS, with 0 as the default.
                                    if (resultCode == Activity.RESULT_OK) {
                                        item.updateText(data.getStringExtra("CommentText"),
                                                new DoodleColor(ResourceUtils2.getColor(
                                                        CommentDoodleHelper.paintColors[data.getIntExtra("CommentTextColor", 0)])));
                                    }
                                }
                            });
                }

                @Override
                public void onContentChanged(boolean changed) {
                    // A content change enables the submit button; once on, updateSubmitEnabled
                    // keeps it on.
                    updateSubmitEnabled(changed);
                }

                @Override
                public void onDoodling(boolean doodling) {}

                @Override
                public void onItemSelected(DoodleItem item) {
                    // The selected drawing item goes to BoardPageManager; the arrow handlers reset
                    // it to null before leaving a page.
                    bookController.setSelectedItem(item);
                }
            });
        }
        enlargeImage.setOnClickListener((v) -> onEnlargeClick(v));
        bookController.setPageListener(new NoopPageListener());
        // BoardPageManager reports through this listener when a voice note stops, when text is
        // inserted, and when the pages need refreshing.
        bookController.setPlaybackListener(new BoardPageManager.CommentPlaybackListener() {
            @Override
            public void onStopped() {
                if (isRecordPlaying) {
                    setRecordPlaying(!isRecordPlaying);
                }
            }

            @Override
            public void onTextInserted(String text, int index) {
                if (pageAdapter != null) {
                    pageAdapter.addRecordItem(text, index);
                }
            }

            @Override
            public void onRefresh() {
                pageAdapter.refresh();
            }
        });
        // BoardPageManager decides through this callback whether the pager consumes touches.
        bookController.setConsumeTouchListener(new BoardPageManager.ConsumeTouchListener() {
            @Override
            public void onConsume(boolean consumeTouch) {
                viewPager.setConsumeTouch(consumeTouch);
            }
        });
        // This listener ignores every event; the activity follows playback through its own
        // PlayerCallback methods instead.
        bookController.setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onPageIndex(int index) {}

            @Override
            public void onPlayingChanged(boolean playing) {}

            @Override
            public void onPosition(int position) {}

            @Override
            public void onDuration(int duration) {}

            @Override
            public void onFinished() {}

            @Override
            public void onSubtitle(String text, int index) {}

            @Override
            public void onReset() {}
        });
        bookController.setAnnotationListener(new NoopAnnotationListener());
        viewPager.setAdapter(pageAdapter);
        // Stories bind the pager to BoardPageManager and report at least one page, so zero
        // pictures still count as 1.
        if (!isShow) {
            bookController.bindPager(viewPager);
            int pageCount = pictures != null && pictures.size() != 0 ? pictures.size() : 1;
            bookController.setPageCount(pageCount);
        }
        // 通过反射替换 ViewPager 的 Scroller，控制翻页速度
        try {
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setScrollDuration(scrollDuration);
            declaredField.set(viewPager, scroller);
        } catch (Exception e) {
            // On failure, the trace is printed and the pager keeps its default scroller speed.
            e.printStackTrace();
        }
        // The counter shows position plus one over the page count, for example "1/5"; without an
        // adapter it reads "1/0".
        pageNumberText.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, pageAdapter != null ? pageAdapter.getCount() : 0));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageAdapter != null) {
                    // The current page view is taken from the child one before the position, or
                    // from child 0 on the first page; for example, position 3 uses child 2.
                    pageAdapter.setCurrentPageView((RelativeLayout) viewPager.getChildAt(position > 0 ? position - 1 : position));
                    pageAdapter.setPointReadEnabled(sStoryFull != null && sStoryFull.hasCustomPointRead());
                }
                // currentPage is set first because updateStorySeekbar in the branch below reads
                // it.
                currentPage = position;
                pageNumberText.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, viewPager.getAdapter().getCount()));
                // With a BoardPageManager, the player is moved to the new page without playing.
                if (bookController != null) {
                    bookController.setCurrentPage(position);
                    bookController.refreshPointRead();
                    seekAudioPage(position);
                } else {
                    // Without a manager, the player state decides. A page without audio pauses it
                    // unless it autoplays; a playing player continues on the new page; a stopped
                    // one is stopped and moved there.
                    boolean originalIsPlay = audioPlayer != null
                            && audioPlayer.getPlayer(ePlayAudioType.OriginalAudio) != null
                            && audioPlayer.getPlayer(ePlayAudioType.OriginalAudio).isPlaying();
                    if ((!autoPlayPending || originalIsPlay) && audioPlayer != null) {
                        boolean playing = audioPlayer.isPlaying();
                        if (!autoPlayPending || playing) {
                            Log.v(logTag, String.format("onPageSelected : %d", position));
                            if (!audioPlayer.hasPage(position) && !audioPlayer.isAutoPlay()) {
                                audioPlayer.pause(true);
                                if (audioPlayer.getCurrentType() == ePlayAudioType.StoryAudio) {
                                    isRecordPlaying = false;
                                }
                                setRecordPlaying(false);
                            } else if (playing) {
                                playAudioAt(position);
                            } else {
                                audioPlayer.stop();
                                seekAudioPage(position);
                            }
                            updateStorySeekbar();
                        }
                    }
                }
                // Arrows hide at the ends, and the score shows on page one when isScoreShown is
                // set.
                lastPageView.setVisibility(viewPager.getCurrentItem() == 0 ? View.INVISIBLE : View.VISIBLE);
                nextPageView.setVisibility(pageAdapter.getCount() - 1 != viewPager.getCurrentItem() ? View.VISIBLE : View.INVISIBLE);
                scoreText.setVisibility(viewPager.getCurrentItem() == 0 && isScoreShown ? View.VISIBLE : View.GONE);
                scoreIcon.setVisibility(viewPager.getCurrentItem() != 0 || !isScoreShown ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        recordSeekbar.getmPlayBtn().setOnClickListener((v) -> onRecordSeekPlayClick(v));
        recordSeekbar.setOnSeekBarChangeListener(new TimeSeekBar.SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // Dragging acts only in fullscreen: the player pauses, jumps to the current page
                // and then to the dragged position. The start label is capped at the page length;
                // for example, progress 70000 on a 60000 ms page shows 60000 formatted.
                if (isEnlarged && fromUser) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause(false);
                    }
                    seekAudioPage(currentPage);
                    audioPlayer.seekTo(progress);
                    int duration = getPageDuration(currentPage);
                    recordSeekbar.setStartTime(DateFormatUtils.formatTime(Math.min(progress, duration)));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                // Releasing the bar in fullscreen resumes playback and sets the chosen speed
                // again.
                if (isEnlarged && audioPlayer != null) {
                    audioPlayer.resume();
                    audioPlayer.setSpeed(speed);
                }
            }
        });
        // Sets the initial pager state: BoardPageManager learns the start page, and the arrows and
        // score match it.
        boolean isFirstPage = viewPager.getCurrentItem() == 0;
        bookController.onPageChanged(viewPager.getCurrentItem());
        lastPageView.setVisibility(isFirstPage ? View.INVISIBLE : View.VISIBLE);
        nextPageView.setVisibility(pageAdapter != null && pageAdapter.getCount() - 1 != viewPager.getCurrentItem() ? View.VISIBLE : View.INVISIBLE);
        scoreText.setVisibility(isFirstPage && isScoreShown ? View.VISIBLE : View.GONE);
        scoreIcon.setVisibility(!isFirstPage || !isScoreShown ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the page's doodle parameters for submit, keyed by page index.
     */
    private void onPageParamChanged(Integer index, DoodleParam param) {
        commentSaver.putPageParam(index, param);
    }

    /**
     * Adds two players for the same recording file and page times: MyRecord, used by the
     * evaluation panel, and StoryAudio, used by the record button. Neither autoplays. The activity
     * becomes the page controller, and the record icon is set to its pause state.
     */
    private void setupRecordPlayers(String path, int[] times, int[] pages) {
        PhotoAudioPlayer recordPlayer = new PhotoAudioPlayer(path, times, pages, 0, 5, 3);
        recordPlayer.setAutoPlay(false);
        recordPlayer.setSpeed(speed);
        audioPlayer.addPlayer(ePlayAudioType.MyRecord, recordPlayer);
        PhotoAudioPlayer storyPlayer = new PhotoAudioPlayer(path, times, pages, 0, 5, 3);
        storyPlayer.setAutoPlay(false);
        storyPlayer.setSpeed(speed);
        audioPlayer.setPageController(this);
        audioPlayer.addPlayer(ePlayAudioType.StoryAudio, storyPlayer);
        setRecordPlaying(true);
    }

    /**
     * Creates a fresh AudioManager2, discarding any earlier players, and adds the record and story
     * players. When the lesson has audio, it also adds an OriginalAudio player built from the
     * lesson's audio, times, valid pages and interval. The record icon then follows the manager's
     * autoplay flag, which was just set false.
     */
    private void setupOriginalPlayer(String path, int[] times, int[] pages) {
        audioPlayer = new AudioManager2<>();
        audioPlayer.setPlayerCallback(this);
        setupRecordPlayers(path, times, pages);
        if (lesson.hasAudio()) {
            PhotoAudioPlayer bgPlayer = new PhotoAudioPlayer(lesson.getAudio(), lesson.getTimes(), lesson.getValidPages(), lesson.getPageInterval());
            bgPlayer.setAutoPlay(false);
            bgPlayer.setSpeed(speed);
            audioPlayer.addPlayer(ePlayAudioType.OriginalAudio, bgPlayer);
            audioPlayer.setAutoPlay(false);
            setRecordPlaying(audioPlayer.isAutoPlay());
        }
    }

    /**
     * Moves the pager after a layer export; the saved flag is not consulted.
     */
    private void goToPage(int page, boolean saved) {
        viewPager.setCurrentItem(page);
        bookController.onPageChanged(viewPager.getCurrentItem());
    }

    public void setNickLabel() {
        FontUtils.bindNickLabel(this, recordTitle, findViewById(com.quanevan.tyty.inst.R.id.nick_label));
    }

    /**
     * Without the achievement feature, the flower controls are hidden and disabled; with it,
     * teachers get the doodle container shown.
     */
    void initFlowerViews() {
        sendFlowerImage = (ColorFiltImageView) findViewById(com.quanevan.tyty.inst.R.id.thumb_up_send_flower);
        sendFlowerLayout = findViewById(com.quanevan.tyty.inst.R.id.layout_send_flower);
        homeworkFlowerContainer = findViewById(com.quanevan.tyty.inst.R.id.homework_flower_container);

        if (!AppContext.features.isHasAchievement()) {
            setViewVisible(sendFlowerImage, false);
            sendFlowerLayout.setEnabled(false);
            setViewVisible(homeworkFlowerContainer, false);
        } else if (AppContext.account.isTeacher()) {
            findViewById(com.quanevan.tyty.inst.R.id.userecord_doodle_container).setVisibility(View.VISIBLE);
            setViewVisible(submitButton, true);
        }
    }

    /**
     * Looks up the views and wires the click handlers. Most DoodleCallback actions are forwarded
     * to pageAdapter and skipped while it is null; rotate reads the adapter directly, and the
     * recording actions go to BoardPageManager.
     */
    private void initViews() {

        recordBackground = findViewById(com.quanevan.tyty.inst.R.id.record_bg);

        scoreText = (TextView) findViewTyped(com.quanevan.tyty.inst.R.id.tv_score);
        scoreIcon = (ImageView) findViewTyped(com.quanevan.tyty.inst.R.id.iv_score);

        //画笔容器
        doodleHelper = new CommentDoodleHelper(getActivity2(), findViewTyped(com.quanevan.tyty.inst.R.id.userecord_doodle_container));
        CommentDoodleHelper.DoodleCallback doodleCallback = new CommentDoodleHelper.DoodleCallback() {
            @Override
            public void setPaintColor(int color) {
                if (null != pageAdapter) {
                    pageAdapter.setBrushColor(color);
                }
            }

            @Override
            public void setRecordPopupEnabled(Boolean isChanged) {
                // Passing false dims and disables the page arrows, both play buttons and the
                // detail button; passing true restores them.
                FontUtils.setEnabled(lastPageView, isChanged);
                FontUtils.setEnabled(nextPageView, isChanged);
                setViewEnabled(recordPlayLayout, isChanged);
                setViewEnabled(originalPlayLayout, isChanged);
                setViewEnabled(detailButton, isChanged);
            }

            @Override
            public void finger() {
                if (null != pageAdapter) {
                    pageAdapter.enableFingerMode();
                }
            }

            @Override
            public void setShape(DoodleShape shape) {
                if (null != pageAdapter) {
                    pageAdapter.setShape(shape);
                }
            }

            @Override
            public void rotate(eBitmapOrientation orientation) {
                // An untouched page, with no layer bitmap and no drawn items, rotates at once.
                // Otherwise the user confirms first, since rotatePageAt clears the page's
                // drawings.
                int page = viewPager.getCurrentItem();
                if (pageAdapter.getDoodleViewAt(page).getmLayerBitmap() == null
                        && pageAdapter.getDoodleViewAt(page).getItemCount() <= 0) {
                    rotatePageAt(page, orientation);
                } else {
                    ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
                    dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_t_shi));
                    dialog.setMessage(String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dialog_annotation_rotate_confirm),
                            ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_l_yin)));
                    dialog.setNegativeButton(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            rotatePageAt(page, orientation);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void setPaintSize(int size) {
                if (null != pageAdapter) {
                    pageAdapter.setBrushSize(size);
                }
            }

            @Override
            public void setAnswerMark(boolean bold) {
                if (null != pageAdapter) {
                    pageAdapter.enableBitmapMode(bold);
                }
            }

            @Override
            public void backward() {
                if (null != pageAdapter) {
                    pageAdapter.undoCurrent();
                }
            }

            @Override
            public void addTextComment(String text, int color) {
                if (null != pageAdapter) {
                    pageAdapter.addTextItem(text, color);
                }
            }

            @Override
            public void forward() {
                if (null != pageAdapter) {
                    pageAdapter.redoCurrent();
                }
            }

            @Override
            public void setEraserSize(int size) {
                if (null != pageAdapter) {
                    pageAdapter.setEraserSize(size);
                }
            }

            @Override
            public void setRecording(boolean recording) {
                bookController.setRecording(recording);
            }

            @Override
            public void startRecord() {
                bookController.startRecord(true);
            }
        };
        doodleHelper.setCallback(doodleCallback);
        initFlowerViews();
        recordTitle = findViewById(com.quanevan.tyty.inst.R.id.record_title);
        buttonsLayout = findViewById(com.quanevan.tyty.inst.R.id.btns);
        rightTitleLayout = findViewById(com.quanevan.tyty.inst.R.id.user_record_right_title_layout);
        //分页资源
        pageNumberText = (TextView) findViewTyped(com.quanevan.tyty.inst.R.id.homework_record_page_number);
        //播放资源
        playOriginalImage = (ImageView) findViewTyped(com.quanevan.tyty.inst.R.id.user_record_play_original_img);
        playRecordImage = (ImageView) findViewTyped(com.quanevan.tyty.inst.R.id.user_record_play_record_img);
        originalPlayLayout = findViewById(com.quanevan.tyty.inst.R.id.user_record_play_original);
        recordPlayLayout = findViewById(com.quanevan.tyty.inst.R.id.user_record_play_record);
        leftLayout = findViewById(com.quanevan.tyty.inst.R.id.user_record_left_layout);
        originalRecordLayout = findViewById(com.quanevan.tyty.inst.R.id.layout_original_record);
        closeButton = findViewById(com.quanevan.tyty.inst.R.id.close_user_record);
        closeButton.setOnClickListener((v) -> onCloseClick(v));
        detailButton = findViewById(com.quanevan.tyty.inst.R.id.user_record_detail);
        lastButton = findViewById(com.quanevan.tyty.inst.R.id.last_btn);
        contextText = findViewById(com.quanevan.tyty.inst.R.id.tv_context);
        evaluateScore = findViewById(com.quanevan.tyty.inst.R.id.evaluate_score);
        nextButton = findViewById(com.quanevan.tyty.inst.R.id.next_btn);
        evaluatePageNumber = findViewById(com.quanevan.tyty.inst.R.id.evaluate_record_page_number);
        evaluateTitle = findViewById(com.quanevan.tyty.inst.R.id.evaluate_title);
        lastPageView = findViewById(com.quanevan.tyty.inst.R.id.last_view_page);
        nextPageView = findViewById(com.quanevan.tyty.inst.R.id.next_view_page);
        packupButton = findViewById(com.quanevan.tyty.inst.R.id.evaluate_packup);
        packupButton.setButtonDrawable(com.quanevan.tyty.inst.R.drawable.ls_bg_rb);
        evaluateDetailLayout = findViewById(com.quanevan.tyty.inst.R.id.layout_evaluate_record_detail);
        // The check state reflects the saved show-translation preference.
        packupButton.setChecked(AppContext.userData.userConfig.isShowTransText);
        doodleContainer = findViewById(com.quanevan.tyty.inst.R.id.userecord_doodle_container);
        detailButton.setOnClickListener((v) -> onRecordToggleClick(v));
        lastButton.setOnClickListener((v) -> onPrevEvaluateClick(v));
        nextButton.setOnClickListener((v) -> onNextEvaluateClick(v));
        packupButton.setOnClickListener((v) -> onPackupClick(v));

        evaluateSeekbar = findViewById(com.quanevan.tyty.inst.R.id.evaluate_time_seekbar);
        evaluateSeekbar.getmPlayBtn().setOnClickListener((v) -> onEvaluatePlayClick(v));
        // The evaluation bar seeks only when the drag ends, not while it moves.
        evaluateSeekbar.setOnSeekBarChangeListener(new TimeSeekBar.SeekBarChangeAdapter() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioPlayer.seekTo(seekBar.getProgress());
                evaluateSeekbar.setStartTime(DateFormatUtils.formatTime(seekBar.getProgress()));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
        });
        lastPageView.setOnClickListener((v) -> onPrevClick(v));
        nextPageView.setOnClickListener((v) -> onNextClick(v));
        // Hidden until a load decides the original audio is available.
        originalPlayLayout.setVisibility(View.GONE);
        originalPlayLayout.setOnClickListener((v) -> onOriginalPlayClick(v));
        recordPlayLayout.setOnClickListener((v) -> onRecordPlayClick(v));

        TextView setSpeedButton = findViewById(com.quanevan.tyty.inst.R.id.user_record_set_speed);
        setSpeedButton.setText(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_double_speed));
        setSpeedButton.setOnClickListener((v) -> onSpeedClick(v));
        submitButton = (ColorFiltButton) findViewById(com.quanevan.tyty.inst.R.id.submit_comment);
        // Teachers get the submit button, disabled until updateSubmitEnabled sees a change.
        submitButton.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        submitButton.setCustomEnable(false);
        submitButton.setOnClickListener((v) -> onSubmitClick(v));
    }

    /**
     * Teacher and student targets send the same way; sendFlower types a flower to a teacher as
     * EduShow and any other as EduStory.
     */
    private void onTeacherFlowerClick(final SUser user, View view) {
        ClickTracker.onClick(view);
        sendFlower(user.isTeacher());
    }

    private void onStudentFlowerClick(final SUser user, View view) {
        ClickTracker.onClick(view);
        sendFlower(user.isTeacher());
    }

    /**
     * The kids-app flower entry always sends a story-typed flower.
     */
    private void onFlowerClick(View view) {
        ClickTracker.onClick(view);
        sendFlower(false);
    }

    /**
     * Goes through confirmExit, which may ask about unsaved comments.
     */
    private void onCloseClick(View view) {
        ClickTracker.onClick(view);
        confirmExit();
    }

    /**
     * The answer's contentId is the story to load, and the task title becomes the heading.
     */
    private void bindElement(SUser user, SElement element) {
        bindUser(user);
        loadStory(element.answer.contentId, element.task.title);
        isOpusSource = true;
    }

    /**
     * Entering evaluation mode switches the manager to MyRecord without autoplay and moves it to
     * the current page. Leaving pauses MyRecord if it is current.
     */
    private void onRecordToggleClick(View view) {
        ClickTracker.onClick(view);
        isEvaluateMode = !isEvaluateMode;
        if (isEvaluateMode) {
            if (audioPlayer.getCurrentType() != ePlayAudioType.MyRecord) {
                switchAudio(ePlayAudioType.MyRecord, false);
            }
            seekAudioPage(viewPager.getCurrentItem());
            showEvaluateMode();
        } else {
            if (audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
                audioPlayer.pause(false);
            }
            showNormalLayout();
        }
    }

    /**
     * Steps back one page after clearing the selected item, stopping the global player and
     * resetting both icons; the toolbar's undo state is then refreshed.
     */
    private void onPrevClick(View view) {
        ClickTracker.onClick(view);
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            return;
        }
        bookController.setSelectedItem(null);
        AppContext.audioPlayer.stop();
        setOriginalPlaying(false);
        setRecordPlaying(false);
        currentItem--;
        moveToPage(currentItem);
        doodleHelper.updateCategoryStates(pageAdapter.canUndo(), pageAdapter.canRedo());
    }

    /**
     * Mirror of onPrevClick that stops at the last adapter page.
     */
    private void onNextClick(View view) {
        ClickTracker.onClick(view);
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == pageAdapter.getCount() - 1) {
            return;
        }
        bookController.setSelectedItem(null);
        AppContext.audioPlayer.stop();
        setOriginalPlaying(false);
        setRecordPlaying(false);
        currentItem++;
        moveToPage(currentItem);
        doodleHelper.updateCategoryStates(pageAdapter.canUndo(), pageAdapter.canRedo());
    }

    /**
     * Evaluation-panel arrows move the page, keep MyRecord current and at the page start, and
     * refresh the panel; outside evaluation mode they do nothing.
     */
    private void onPrevEvaluateClick(View view) {
        ClickTracker.onClick(view);
        if (isEvaluateMode) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0) {
                return;
            }
            currentItem--;
            moveToPage(currentItem);
            if (audioPlayer.getCurrentType() != ePlayAudioType.MyRecord) {
                switchAudio(ePlayAudioType.MyRecord, false);
            }
            seekAudioPage(viewPager.getCurrentItem());
            showEvaluateMode();
        }
    }

    private void onNextEvaluateClick(View view) {
        ClickTracker.onClick(view);
        if (isEvaluateMode) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == pageAdapter.getCount() - 1) {
                return;
            }
            currentItem++;
            moveToPage(currentItem);
            if (audioPlayer.getCurrentType() != ePlayAudioType.MyRecord) {
                switchAudio(ePlayAudioType.MyRecord, false);
            }
            seekAudioPage(viewPager.getCurrentItem());
            showEvaluateMode();
        }
    }

    /**
     * Lesson stories use OriginalAudio and AGC content uses OriginalAudio_Agc. The original icon
     * flips and the record icon resets, whatever the player then does.
     */
    private void onOriginalPlayClick(View view) {
        ClickTracker.onClick(view);
        togglePlay(agcContent == null ? ePlayAudioType.OriginalAudio : ePlayAudioType.OriginalAudio_Agc);
        setOriginalPlaying(!isOriginalPlaying);
        setRecordPlaying(false);
    }

    private void onRecordPlayClick(View view) {
        ClickTracker.onClick(view);
        togglePlay(ePlayAudioType.StoryAudio);
        setRecordPlaying(!isRecordPlaying);
        setOriginalPlaying(false);
    }

    /**
     * Flips and saves the user's translation preference, then rewrites the current page text.
     */
    private void onPackupClick(View view) {
        ClickTracker.onClick(view);
        UserConfig config = AppContext.userData.userConfig;
        config.isShowTransText = !config.isShowTransText;
        config.save();
        packupButton.setChecked(AppContext.userData.userConfig.isShowTransText);
        updateContextText(viewPager.getCurrentItem());
    }

    /**
     * Pauses a playing player. Otherwise it replays the page from its start when isRecordFinished,
     * which reads the evaluation bar, or resumes with the speed set again.
     */
    private void onRecordSeekPlayClick(View view) {
        ClickTracker.onClick(view);
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause(false);
        } else if (isRecordFinished()) {
            playAudioAt(viewPager.getCurrentItem());
        } else {
            audioPlayer.resume();
            audioPlayer.setSpeed(speed);
        }
        setRecordPlaying(!isRecordPlaying);
    }

    /**
     * Rounded corners of 20 when the arrows are in view; square corners in fullscreen.
     */
    private void setPagerEdge(boolean hasArrow) {
        ViewStyleSetter helper = new ViewStyleSetter(viewPager);
        if (hasArrow) {
            helper.setRound(20f);
        } else {
            helper.setRound(DensityUtils.scaleWidth(0));
        }
    }

    /**
     * Stops playing audio when another player needs the output and remembers that it did, so
     * togglePlay can clear the flag later.
     */
    @Override
    public void pauseForPlayback() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            resumeOnForeground = true;
        }
    }

    /**
     * Stops the global player and calls onPause directly, which marks the activity as in
     * background until the next onResume.
     */
    @Override
    public void stopAndPause() {
        AppContext.audioPlayer.stop();
        onPause();
    }

    /**
     * Drops the adapter and manager; the lesson's picture list is cleared only when an adapter was
     * built.
     */
    @Override
    protected void onDestroy() {
        if (null != pageAdapter) {
            pageAdapter = null;
            if (lesson != null && lesson.getPicturesBitmap() != null) {
                lesson.getPicturesBitmap().clear();
            }
        }
        if (bookController != null) {
            bookController = null;
        }
        super.onDestroy();
    }

    /**
     * Back leaves fullscreen first, since the left layout is gone then. Otherwise the default back
     * runs, which finishes without the unsaved-changes prompt of the close button.
     */
    @Override
    public void onBackPressed() {
        if (leftLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            toggleFullscreen();
        }
    }

    /**
     * Stops audio, releases the manager and the doodle helper, and returns the current speed in
     * kSpeed.
     */
    @Override
    public void finish() {
        AppContext.audioPlayer.stop();
        bookController.release();
        if (doodleHelper != null) {
            doodleHelper.release();
        }
        Intent data = new Intent();
        data.putExtra("kSpeed", speed);
        getActivity2().setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * Switches between the fullscreen and split layouts. The container width before enlarging is
     * kept so that, after layout, the pages can be zoomed by the new width over the old width.
     */
    private void toggleFullscreen() {
        int colorWidth = 0;
        if (!isEnlarged) {
            colorWidth = rightContainer.getWidth();
        }
        isEnlarged = !isEnlarged;
        ResourceUtils2.setImage(enlargeImage, isEnlarged ? com.quanevan.tyty.inst.R.drawable.icon_tagging_narrow
                : com.quanevan.tyty.inst.R.drawable.ls_enlarge_icon);
        rightTitleLayout.setVisibility(isEnlarged ? View.GONE : View.VISIBLE);
        leftLayout.setVisibility(isEnlarged ? View.GONE : View.VISIBLE);
        recordTitle.setVisibility(isEnlarged ? View.INVISIBLE : View.VISIBLE);
        closeButton.setVisibility(isEnlarged ? View.INVISIBLE : View.VISIBLE);
        buttonsLayout.setVisibility(isEnlarged ? View.INVISIBLE : View.VISIBLE);
        AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
        // Fullscreen gets a small button at the top right, content sized by calcContentLayout
        // without margins, a white background and square corners.
        if (isEnlarged) {
            RelativeLayout.LayoutParams params1 = new AutoRelativeLayout.LayoutParams(
                    AppContext.global.screenScaler.designScale().scaleWidth(72),
                    AppContext.global.screenScaler.designScale().scaleHeight(72));
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params1.setMargins(0, AppContext.global.screenScaler.currentScale().scaleHeight(5),
                    AppContext.global.screenScaler.currentScale().scaleWidth(10), 0);
            enlargeImage.setLayoutParams(params1);
            contentLayoutParams.setMargins(0, 0, 0, 0);
            rightContainer.setLayoutParams(contentLayoutParams);
            baseBackgroundImage.setImageDrawable(new ColorDrawable(Color.WHITE));
            setPagerEdge(false);

        } else {

            // The split layout gets the larger button, the skin background, and the container
            // placed right of the left panel with margins.
            RelativeLayout.LayoutParams params1 = new AutoRelativeLayout.LayoutParams(DensityUtils.scaleWidth(76), DensityUtils.scaleHeight(60));
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            enlargeImage.setLayoutParams(params1);
            applyBackground();
            params.setMargins(AppContext.global.screenScaler.currentScale().scaleHeight(10), 0,
                    AppContext.global.screenScaler.currentScale().scaleHeight(20),
                    AppContext.global.screenScaler.currentScale().scaleHeight(20));
            params.addRule(RelativeLayout.RIGHT_OF, com.quanevan.tyty.inst.R.id.split_base_left_container);
            rightContainer.setLayoutParams(params);
            setPagerEdge(true);

        }

        viewPager.setBackground(isEnlarged ? new ColorDrawable(Color.WHITE)
                : ResourceUtils2.getDrawable(com.quanevan.tyty.inst.R.drawable.bg_rec_half_circle_white_px));

        if (null != pageAdapter) {
            if (isEnlarged) {
                int finalColorWidth = colorWidth;
                // Zoom is computed in a posted task, after layout gives the pager its new width.
                viewPager.post(() -> applyEnlargedScale(finalColorWidth));
            } else {
                pageAdapter.setFullScreen(false);
                pageAdapter.setZoom(1.0f);
            }
        }
    }

    /**
     * The zoom factor is the new pager width over the old container width; for example, 1200 / 800
     * gives 1.5.
     */
    private void applyEnlargedScale(int colorWidth) {
        int rightRelativeContainweight = viewPager.getWidth();
        Log.d("HackyViewPager", "run: " + rightRelativeContainweight);
        pageAdapter.setFullScreen(true);
        pageAdapter.setZoom(rightRelativeContainweight * 1.0f / colorWidth);
    }

    /**
     * Fits the content area to the background image's aspect ratio: a wider image limits width and
     * a taller one limits height. For example, a 1600x900 image (1.78) and a 1000x800 container
     * (1.25) give width ceil(900*1.25)=1125, centred horizontally. Before layout both sizes are 0,
     * the ratios are NaN, both tests fail, and MATCH_PARENT is used.
     */
    private void calcContentLayout() {
        baseBackgroundImage = (ImageView) findViewTyped(com.quanevan.tyty.inst.R.id.base_skin_background_image);
        float imageWidth = baseBackgroundImage.getWidth();
        float imageHeight = baseBackgroundImage.getHeight();
        float imageRatio = imageWidth / imageHeight;
        float contentRatio = (float) rightContainer.getWidth() / rightContainer.getHeight();
        if (imageRatio > contentRatio) {
            int actualImageWidth = (int) Math.ceil(imageHeight * contentRatio);
            contentLayoutParams = new AutoRelativeLayout.LayoutParams(actualImageWidth, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
            contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        } else if (imageRatio < contentRatio) {
            int actualImageHeight = (int) Math.ceil(imageWidth / contentRatio);
            contentLayoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, actualImageHeight);
            contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            contentLayoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Makes type current without starting it and reapplies the speed; OriginalAudio also has the
     * lesson checked. With autoplay in the foreground, the global player is stopped and the
     * current page plays.
     */
    private void switchAudio(ePlayAudioType type, boolean isAutoPlay) {
        audioPlayer.switchType(type, false);
        audioPlayer.setSpeed(speed);
        switch (type) {
            case OriginalAudio:
                lesson.checkLesson();
                break;
            default:
                break;
        }
        if (isAutoPlay && !inBackground) {
            AppContext.audioPlayer.stop();
            playAudioAt(currentPage);
        }
    }

    /**
     * Point-read is stopped and refreshed first. A different type is switched to and played. For
     * the same type outside follow mode, a pending resume flag is cleared and stray global audio
     * stopped; teachers toggle play and pause, while others stop or restart the page. In follow
     * mode, it stops or restarts the page.
     */
    private void togglePlay(ePlayAudioType type) {

        if (bookController.isPointReading()) {
            bookController.stopPointRead(true);
        }
        bookController.refreshPointRead();
        if (null == audioPlayer) {
            return;
        }
        if (audioPlayer.getCurrentType() != type) {
            switchAudio(type, true);
        } else if (!bookController.isFollowMode()) {
            // This clears the resume flag set by pauseForPlayback and stops any global audio
            // still running.
            if (resumeOnForeground && !inBackground) {
                resumeOnForeground = false;
                if (AppContext.audioPlayer.isPlaying()) {
                    AppContext.audioPlayer.stop();
                }
            }
            if (AppContext.account.isTeacher()) {
                audioPlayer.toggle();
            } else {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                } else {
                    playAudioAt(currentPage);
                }
            }
        } else {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            } else {
                playAudioAt(currentPage);
            }
        }
    }

    /**
     * The opus id is loaded as the story id, and its title is shown.
     */
    private void bindOpus(SUser user, SOpus opus) {
        isOpusSource = true;
        bindUser(user);
        loadStory(opus.id, opus.title);
    }

    /**
     * Null details close the screen; otherwise the title is set and the cover and book load.
     */
    private void onShowDetails(SShowDetails details) {
        if (details != null) {
            recordTitle.setText(details.title);
            this.title = details.title;
            loadShowCover(new LessonCover(details), details);
        } else {
            finish();
        }
    }

    /**
     * Story shares load by mediaId through loadStory; show shares load by mediaId through
     * loadShowById.
     */
    private void bindShare(SShare share) {
        bindUser(share.user);
        shareId = share.shareId;
        isOpusSource = true;
        if (eContentType.EduStory == share.contentType) {
            loadStory(share.mediaId, share.title);
        } else if (eContentType.EduShow == share.contentType) {
            isOpusSource = false;
            loadShowById(share.mediaId);
        }
    }

    /**
     * Sets the original button's icon and its flag together.
     */
    private void setOriginalPlaying(boolean isPlaying) {
        playOriginalImage.setBackground(ResourceUtils2.getDrawable(isPlaying ? com.quanevan.tyty.inst.R.drawable.works_icon_pause
                : com.quanevan.tyty.inst.R.drawable.works_icon_play));
        isOriginalPlaying = isPlaying;
    }

    /**
     * The flag changes only when the record image exists; the fullscreen bar's button gets the
     * matching icon either way.
     */
    private void setRecordPlaying(boolean isPlaying) {
        if (playRecordImage != null) {
            playRecordImage.setBackground(ResourceUtils2.getDrawable(isPlaying ? com.quanevan.tyty.inst.R.drawable.works_icon_pause
                    : com.quanevan.tyty.inst.R.drawable.works_icon_play));
            isRecordPlaying = isPlaying;
        }
        if (recordSeekbar != null && recordSeekbar.getmPlayBtn() != null) {
            recordSeekbar.getmPlayBtn().setImageResource(isPlaying ? com.quanevan.tyty.inst.R.drawable.progress_bar_icon_suspended
                    : com.quanevan.tyty.inst.R.drawable.progress_bar_icon_play);
        }
    }

    /**
     * A denied permission shows a toast and stops. Two loader tasks run: the show audio, whose
     * task reports true even on failure, and the story download, whose result counts. onBookLoaded
     * then fetches the show audio through loadShowAudio for playback.
     */
    private void loadShowBook(SShow sSshow, BVStoryBook book, ShowHolder<SShow> showHolder, boolean granted) {
        if (!granted) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
            return;
        }
        BookLoadingProgress progress = new BookLoadingProgress(activity);
        progress.showDelayed();
        DataLoader loader = new DataLoader("loadLessons");
        FinishCallback waitShow = loader.addTask("waitShow");
        AppContext.lessonAudioStore.downloadAudio(eLessonAudioType.EduShow, sSshow.id, sSshow.date, progress.getProgressManager(),
                (success, row) -> onShowAudioCached(waitShow, success, row));
        FinishCallback waitStory = loader.addTask("waitStory");
        book.downloadStroy(false, eLoadStoryType.storyRecord, progress.getProgressManager(),
                (success, item) -> onStoryDownloaded(waitStory, success, item));
        loader.onAllFinished(success -> onBookLoaded(progress, book, showHolder, success));
    }

    private static void onShowAudioCached(FinishCallback callback, boolean success, LessonAudioRow row) {
        callback.onFinish(true);
    }

    /**
     * The story's lesson is read from the local lesson store before its task finishes, so
     * onShowAudioReady finds it later.
     */
    private void onStoryDownloaded(FinishCallback callback, boolean success, BookItem item) {
        lesson = AppContext.lessonManager.getLesson(item.getLessonId(), eContentType.EduLesson, 0);
        callback.onFinish(success);
    }

    /**
     * Pager positions are mapped to adapter page indexes before they reach the player.
     */
    private void playAudioAt(int pageIndex) {
        int page = toAdapterPosition(pageIndex);
        if (audioPlayer != null) {
            audioPlayer.playPage(page);
        }
    }

    private void seekAudioPage(int pageIndex) {
        final int page = toAdapterPosition(pageIndex);
        if (audioPlayer != null) {
            audioPlayer.seekToPage(page);
        }
    }

    /**
     * Refreshes the evaluation panel for the current page: text, score, arrows, title, counter and
     * progress bar.
     */
    private void updatePageIndicators() {
        int currentItem = viewPager.getCurrentItem();
        int count = pageAdapter.getCount();
        updateContextText(currentItem);
        updateEvaluateScore(currentItem);
        lastButton.setVisibility(currentItem == 0 ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(count - 1 != currentItem ? View.VISIBLE : View.INVISIBLE);
        evaluateTitle.setText(annotationHelper.getTitle());
        evaluatePageNumber.setText(String.format("%d/%d", currentItem + 1, pageAdapter.getCount()));
        updateEvaluateSeekbar();
    }

    /**
     * Outside follow mode, resets the evaluation bar to the current MyRecord position and page
     * length; a page of 0 ms or less hides the bar.
     */
    private void updateEvaluateSeekbar() {
        if (bookController != null && !bookController.isFollowMode()) {
            if (null != audioPlayer && isEvaluateMode && audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
                int duration = getPageDuration(currentPage);
                int currentTime = audioPlayer.getCurrentPosition();
                evaluateSeekbar.setStartTime(DateFormatUtils.formatTime(audioPlayer.getCurrentPosition()));
                evaluateSeekbar.getSeekbar().setProgress(0);
                evaluateSeekbar.setTotalTime(DateFormatUtils.formatTime(duration));
                evaluateSeekbar.setSeekbar(currentTime, duration);
                evaluateSeekbar.setVisibility(duration <= 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Null page text clears the label.
     */
    protected void updateContextText(int pageIndex) {
        pageIndex = toAdapterPosition(pageIndex);
        SpannableStringBuilder text = annotationHelper.getPageText(pageIndex, viewPager.getAdapter().getCount());
        if (text != null) {
            contextText.setText(text);
        } else {
            contextText.setText("");
        }
    }

    /**
     * An empty score hides the score label.
     */
    private void updateEvaluateScore(int pageIndex) {
        pageIndex = toAdapterPosition(pageIndex);
        String score = annotationHelper.getPageScore(pageIndex);
        if (TextUtils.isEmpty(score)) {
            evaluateScore.setVisibility(View.GONE);
            return;
        }
        evaluateScore.setVisibility(View.VISIBLE);
        evaluateScore.setText(score);
    }

    /**
     * Without an adapter, the index passes through unchanged.
     */
    private int toAdapterPosition(int pageIndex) {
        if (null != pageAdapter) {
            pageIndex = pageAdapter.mapPageIndex(pageIndex);
        }
        return pageIndex;
    }

    /**
     * Length of the given page in the current player after mapping; 0 without a player.
     */
    private int getPageDuration(int currentPage) {
        if (audioPlayer != null) {
            int adapterPosition = toAdapterPosition(currentPage);
            return audioPlayer.getPageDuration(adapterPosition);
        }
        return 0;
    }

    /**
     * Evaluation layout: the record icon resets, the play row is hidden but keeps its space, the
     * panel shows, the play buttons dim, and the doodle tools hide.
     */
    private void showEvaluateMode() {
        setRecordPlaying(false);
        originalRecordLayout.setVisibility(View.INVISIBLE);
        evaluateDetailLayout.setVisibility(View.VISIBLE);
        setViewEnabled(recordPlayLayout, !isEvaluateMode);
        setViewEnabled(originalPlayLayout, !isEvaluateMode);
        updatePageIndicators();
        doodleContainer.setVisibility(View.INVISIBLE);
    }

    private void onEnlargeClick(View v) {
        ClickTracker.onClick(v);
        toggleFullscreen();
    }

    /**
     * A flower already accepted blocks a second request with a toast. Otherwise the share's
     * mediaId, or mediaRecordId without a share, is flowered, typed EduShow for teacher flowers
     * and EduStory otherwise.
     */
    private void sendFlower(boolean isTeacherFlower) {
        if (flowerSent) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_already_flowers), Toast.LENGTH_SHORT).show();
            return;
        }
        ShareService shareService = ServiceApi.shareService;
        String mediaId = share != null ? share.mediaId : mediaRecordId;
        shareService.giveFlower(mediaId, isTeacherFlower ? eContentType.EduShow : eContentType.EduStory,
                (response, ex) -> onFlowerResponse(isTeacherFlower, response, ex));
    }

    private void onSpeedClick(View v) {
        ClickTracker.onClick(v);
        showSpeedDialog();
    }

    /**
     * With an existing postil, the user confirms overwriting it first; otherwise submission starts
     * at once.
     */
    private void onSubmitClick(View v) {
        ClickTracker.onClick(v);
        if (ResponseChecker2.isValidId(postilId)) {
            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
            dialog.setTitle((ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_t_shi)));
            dialog.setMessage(String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_alt_comment_covered),
                    ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_d_ping)));
            dialog.setPositiveButton((ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_ding)), view -> onConfirmSubmit(dialog, view));
            dialog.setNegativeButton((ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_xiao)), (view) -> {
                cancelSubmitDialog(dialog, view);
            });
            dialog.show();
            return;
        }
        submitHomework();
    }

    /**
     * Postil pages go into the saver, then the current page layer is exported, and submitToServer
     * runs in the export callback.
     */
    private void submitHomework() {
        commentSaver.setPostilPages(getPostilPages());
        pageAdapter.getCurrentDoodleView().exportLayer(success -> submitToServer(success));
    }

    /**
     * Once enabled, the button stays enabled, because the new state is enabled or changed; for
     * example, false and false keeps it off. A hidden button is left alone.
     */
    private void updateSubmitEnabled(boolean changed) {
        View view = submitButton;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            boolean enabled = submitButton.isEnabled();
            submitButton.setCustomEnable(enabled || changed);
        }
    }

    /**
     * Stores the flag in the saver. When open, it shows the tilted score through BoardPageManager;
     * otherwise it hides the score text and icon.
     */
    private void onSystemScoreLoaded(boolean open) {
        commentSaver.setScoreOpen(open);
        isScoreShown = open;
        if (open) {
            scoreText.setRotation(-10.0F);
            scoreText.setText(bookController.getScoreText(isScoreShown));
            bookController.showScore();
        } else {
            scoreText.setVisibility(View.GONE);
            scoreIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Combines the page's current orientation with the requested turn, redraws the background in
     * the result, clears the drawn items, and stores the new orientation value for submit under
     * pageIndex.
     */
    private void rotatePageAt(int pageIndex, eBitmapOrientation orientation) {
        DoodleParam param = pageAdapter.getCurrentParam();
        CommentDoodleView view = pageAdapter.getCurrentDoodleView();
        eBitmapOrientation newOrientation = BitmapUtils.combineOrientations(view.getCurrentOrientation(), orientation);
        Bitmap bitmap = BitmapUtils.applyOrientation(param.bgBitmap, newOrientation);
        view.setCurrentOrientation(newOrientation);
        view.setLayerImgBitmap(bitmap, param.mixBitmap);
        view.clear();
        param.orientation = newOrientation.getValue();
        commentSaver.putPageParam(pageIndex, param);
    }

    /**
     * Loads the user's profile for the header. The flower click is wired when canAddFlower holds
     * and the viewer is a teacher, a parent, or a student whose school has flowers or who is
     * flowering a teacher.
     */
    private void bindUser(SUser user) {
        ServiceApi.userService.getUser(user.userId, (response, ex) -> onUserLoaded(response, ex));
        if (canAddFlower && (AppContext.account.isTeacher()
                || AppContext.account.isStudent() && (AppContext.account.school.hasFlower || user.isTeacher())
                || AppContext.account.isParent())) {
            if (user.isTeacher()) {
                sendFlowerLayout.setOnClickListener((v) -> onTeacherFlowerClick(user, v));
            } else {
                sendFlowerLayout.setOnClickListener((v) -> onStudentFlowerClick(user, v));
            }
        }
    }

    private void onUserLoaded(GetUserResponse response, Exception ex) {
        if (ResponseChecker2.checkAndToast(response, ex, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_get_user_info))) {
            bookController.showUserInfo(this, response.user, isStarred, null);
        }
    }

    /**
     * Shows are opened as the current account's own work, so its profile fills the header.
     */
    private void bindShow(SShow sshow) {
        bindUser(AppContext.account.profile.toSUser());
        isOpusSource = false;
        contentType = sshow.contentType;
        loadShowById(sshow.id);
    }

    private void setFlowerSentFlag(boolean sent) {
        flowerSent = sent;
    }

    /**
     * Playing with a positive time and page length moves the bar and shows the pause icon; stop
     * and pause show the play icon. Other statuses change nothing.
     */
    private void updateSeekbarStatus(int currentPlayTime, ePlayerStatus status, PageTurningPointSeekbar seekbar) {
        int duration = getPageDuration(currentPage);
        if (ePlayerStatus.Playing == status && currentPlayTime > 0 && duration > 0) {
            seekbar.setStartTime(DateFormatUtils.formatTime(currentPlayTime));
            seekbar.setSeekbar(currentPlayTime, duration);
            seekbar.getmPlayBtn().setImageResource(com.quanevan.tyty.inst.R.drawable.progress_bar_icon_suspended);
        } else if (ePlayerStatus.Stop == status) {
            seekbar.getmPlayBtn().setImageResource(com.quanevan.tyty.inst.R.drawable.progress_bar_icon_play);
        } else if (ePlayerStatus.Pause == status) {
            seekbar.getmPlayBtn().setImageResource(com.quanevan.tyty.inst.R.drawable.progress_bar_icon_play);
        }
    }

    /**
     * Evaluation-panel progress, routed from onProgress.
     */
    public void updateRecordSeek(int currentPlayTime, ePlayerStatus status) {
        Log.e(logTag, "updateEvaluateRecordSeeker: playTime " + currentPlayTime + "statues" + status.toString());
        updateSeekbarStatus(currentPlayTime, status, evaluateSeekbar);
    }

    /**
     * Fullscreen story progress, routed from onProgress.
     */
    public void updateStoryRecordSeek(int currentPlayTime, ePlayerStatus status) {
        updateSeekbarStatus(currentPlayTime, status, recordSeekbar);
    }

    /**
     * Uploads the collected comment for mediaId; the export result passed in is not consulted.
     */
    private void submitToServer(boolean successful) {
        commentSaver.submit(getActivity2(), mediaId, mediaContentType, isScoreShown, (success, s) -> {
            onSubmitResult(success, s);
        });
    }

    /**
     * On success, the comment text returns in kData and the activity closes through super.finish,
     * bypassing this class's finish, which would replace the result with the speed. On failure,
     * the screen stays open.
     */
    private void onSubmitResult(boolean success, String comment) {
        if (success) {
            final Intent data = new Intent();
            data.putExtra("kData", comment);
            setResult(RESULT_OK, data);
            AppContext.audioPlayer.stop();
            bookController.release();

            super.finish();
        }
    }

    private void onConfirmSubmit(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
        submitHomework();
    }

    /**
     * Asks before leaving when the current page or the saver has unsaved changes; without an
     * adapter, no prompt appears.
     */
    private void confirmExit() {
        CommentAdapter adapter = this.pageAdapter;
        if (adapter != null && (adapter.getCurrentDoodleView() != null && pageAdapter.getCurrentDoodleView().hasChanges()
                || commentSaver.hasChanges())) {
            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
            dialog.setTitle((ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_t_shi)));
            dialog.setMessage(String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_has_not_submit_homework_confirm_submit),
                    ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_d_ping)));
            dialog.setPositiveButton((ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_ding)), view -> onExitConfirmed(dialog, view));
            dialog.setNegativeButton((ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_xiao)), (view) -> {
                cancelExit(dialog, view);
            });
            dialog.show();
            return;
        }
        finish();
    }

    /**
     * Confirming discards the whole layer cache directory before finishing.
     */
    private void onExitConfirmed(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
        FileUtils.delete(new File(AppContext.global.layerCacheDir), true);
        finish();
    }

    private static void cancelSubmitDialog(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
    }

    private static void cancelExit(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Returns at once if the activity reference is gone, and passes a null response to the
     * checker. Code -6000 gets the same toast as a repeated local send. On success, a record
     * flower on mediaRecordId is logged without a share or for a lesson-based show share;
     * otherwise a share flower on shareId, so sourceContentId "0" picks the share.
     */
    private void onFlowerResponse(boolean isTeacherFlower, LikeResponse response, Exception ex) {
        BaseActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        if (response == null) {
            ResponseChecker2.check(activity, response, ex);
            return;
        }
        if (response.code == -6000) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_already_flowers), Toast.LENGTH_SHORT).show();
        } else if (ResponseChecker2.checkResponse(activity, response, ex)) {
            String sourceContentId;
            eActionType type;
            if (share == null) {
                sourceContentId = mediaRecordId;
                type = eActionType.recordFlower;
            } else {
                if ((!TextUtils.isEmpty(share.sourceContentId))
                        && (!"0".equals(share.sourceContentId))
                        && (share.sourceContentType == eContentType.EduLesson)
                        && (share.contentType == eContentType.EduShow)) {
                    sourceContentId = mediaRecordId;
                    type = eActionType.recordFlower;
                } else {
                    sourceContentId = shareId;
                    type = eActionType.flower;
                }
            }
            bookController.recordFlower(sourceContentId, isTeacherFlower ? eContentType.EduShow : eContentType.EduStory, type,
                    (isFlowerAdd) -> setFlowerSentFlag(isFlowerAdd));
        }
    }

    /**
     * Disabled views are also made unclickable, unfocusable in touch mode, and drawn at half
     * alpha.
     */
    public void setViewEnabled(View v, boolean enable) {
        v.setClickable(enable);
        if (!enable) {
            v.setEnabled(false);
            v.setFocusableInTouchMode(false);
            v.setAlpha(0.5f);
        } else {
            v.setEnabled(true);
            v.setFocusableInTouchMode(true);
            v.setAlpha(1f);
        }
    }

    @Override
    protected void onPause() {
        inBackground = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        inBackground = false;
        super.onResume();
    }

    /**
     * Fullscreen story playback outside follow mode drives the bar; other states hide it. A
     * duration whose toSeconds value is 0 or less also hides it.
     */
    private void updateStorySeekbar() {
        if (bookController != null && !bookController.isFollowMode()) {
            if (null != audioPlayer && isEnlarged && audioPlayer.getCurrentType() == ePlayAudioType.StoryAudio) {
                int duration = getPageDuration(currentPage);
                int currentTime = audioPlayer.getCurrentPosition();
                recordSeekbar.setStartTime(DateFormatUtils.formatTime(audioPlayer.getCurrentPosition()));
                recordSeekbar.setTotalTime(DateFormatUtils.formatTime(duration));
                recordSeekbar.setSeekbar(currentTime, duration);
                recordSeekbar.setVisibility(DateFormatUtils.toSeconds(duration) <= 0 ? View.GONE : View.VISIBLE);
            } else {
                recordSeekbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * StoryLoader reports either a lesson story or an AGC story, through the first or second
     * callback.
     */
    private void loadStory(final String storyId, String title) {
        contentId = storyId;
        this.title = title;
        new StoryLoader().load(storyId, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_get_record),
                (full, lesson) -> onStoryLoaded(full, lesson), (full, content) -> onAgcStoryLoaded(full, content));
    }

    /**
     * Null results close the screen. With isReviewReset, the review ids are cleared before
     * loading, and the lesson path waits for the permission request.
     */
    private void onStoryLoaded(SStoryFull sStoryFull, SLesson sLesson) {
        if (sStoryFull != null && sLesson != null) {
            mediaId = sStoryFull.mediaId;
            mediaContentType = sStoryFull.contentType;
            if (isReviewReset) {
                sStoryFull.textReviewId = null;
                sStoryFull.audioReviewId = null;
                sStoryFull.postilCommentId = null;
                sStoryFull.review = null;
            }
            PermissionHelper.instance.request(getActivity2(), granted -> onLessonStoryLoaded(sStoryFull, sLesson, granted));
        } else {
            finish();
        }
    }

    /**
     * AGC stories load without the permission request.
     */
    private void onAgcStoryLoaded(SStoryFull sStoryFull, SAgcContent content) {
        if (sStoryFull != null && content != null) {
            mediaId = sStoryFull.mediaId;
            mediaContentType = sStoryFull.contentType;
            if (isReviewReset) {
                sStoryFull.textReviewId = null;
                sStoryFull.audioReviewId = null;
                sStoryFull.postilCommentId = null;
                sStoryFull.review = null;
            }
            loadAgcStory(sStoryFull, content);
        } else {
            finish();
        }
    }

    /**
     * Own shows load the story with its record; other users' shows load the book without a record,
     * with no id or type.
     */
    public void loadShowCover(LessonCover cover, SShow sShow) {
        contentType = sShow.contentType;
        dataLoader.setLessonId(cover.getLessonId());
        eLoadStoryType loadType = eLoadStoryType.noRecord;
        String id;
        eContentType type;
        if (AppContext.account.isCurrentUser(sShow.user)) {
            id = sShow.id;
            type = eContentType.EduShow;
            loadType = eLoadStoryType.storyRecord;
        } else {
            type = null;
            id = null;
        }
        BVStoryBook book = new BVStoryBook(cover, type, id, loadType, null, false);
        ShowHolder<SShow> showHolder = new ShowHolder<>(sShow);
        PermissionHelper.instance.request(activity, granted -> loadShowBook(sShow, book, showHolder, granted));
    }

    /**
     * Show audio loads only when the book has pictures, using a copy of the held SShow.
     */
    private void onBookLoaded(BookLoadingProgress progress, BVStoryBook book, ShowHolder<SShow> showHolder, boolean success) {

        progress.hideDialog();
        if (success) {
            if (book.hasPictures()) {
                loadShowAudio(new SShow(showHolder.value));
            }
        } else {
            ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_book_open_fail_try_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 录音完成时的界面
     */
    public boolean isRecordFinished() {
        // True when the evaluation bar's progress is above 99; both play buttons use it to choose
        // replay over resume.
        return evaluateSeekbar.getSeekbar().getProgress() > 99;
    }

    /**
     * The dialog is created once with the speed at that moment and reused afterwards.
     */
    public void showSpeedDialog() {

        if (null == speedDialog) {
            speedDialog = new SelectSpeedDialog(this, speed, (index, speed) -> {
                onSpeedChanged(speed);
            });
        }

        if (!speedDialog.isShowing()) {
            speedDialog.show();
        }
    }

    /**
     * A running player gets the new speed at once; otherwise it is applied when switchAudio or a
     * resume path calls setSpeed.
     */
    private void onSpeedChanged(float newSpeed) {
        speed = newSpeed;
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.setSpeed(speed);
        }
    }

    /**
     * Pauses when playing, resumes when the page is not finished, stopping or done, and otherwise
     * replays the current page from its start.
     */
    private void onEvaluatePlayClick(View v) {
        ClickTracker.onClick(v);
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause(false);
        } else if (!isRecordFinished() && !audioPlayer.isStopping() && !audioPlayer.isFinished()) {
            audioPlayer.resume();
        } else {
            playAudioAt(viewPager.getCurrentItem());
        }
    }

    private void setPlayEnabled(boolean isEnable) {
        originalPlayLayout.setEnabled(isEnable);
        recordPlayLayout.setEnabled(isEnable);
    }

    /**
     * Both icons return to play when playback finishes.
     */
    @Override
    public void onPlaybackFinished() {
        Log.v(logTag, "onAudioFinishAll");
        setOriginalPlaying(false);
        setRecordPlaying(false);
    }

    /**
     * In follow mode, the end of a page pauses and stops point-read; otherwise a MyRecord page end
     * pauses, keeping evaluation to one page. The icons reset in both cases.
     */
    @Override
    public void onPageFinished(int pageIndex) {
        if (bookController.isFollowMode()) {
            if (audioPlayer != null) {
                audioPlayer.pause(true);
                bookController.stopPointRead(true);
            }
        } else {
            if (audioPlayer != null && audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
                audioPlayer.pause(false);
            }
        }
        setOriginalPlaying(false);
        setRecordPlaying(false);
        Log.v(logTag, String.format("onAudioFinishAtIndex : %d", pageIndex));
    }

    @Override
    public void onPageChanged(int pageIndex) {
        Log.v(logTag, String.format("onAudioPlayAtIndex : %d", pageIndex));
        audioPlayer.getCurrentType();
    }

    /**
     * Outside MyRecord and follow mode, the player moving to a page other than the one shown
     * clears autoPlayPending and refreshes the story bar.
     */
    @Override
    public void onPageActive(int pageIndex) {
        Log.v(logTag, String.format("onAudioStartAtIndex : %d", pageIndex));
        if (audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
            return;
        }
        if (!bookController.isFollowMode() && pageIndex != viewPager.getCurrentItem()) {
            this.autoPlayPending = false;
            updateStorySeekbar();
        }
    }

    @Override
    public void onPagePaused(int pageIndex) {
        Log.v(logTag, String.format("onAudioStopAtIndex : %d", pageIndex));
    }

    @Override
    public void onPaused() {}

    @Override
    public void onPlayStart() {
        AudioPlayerCallbacks.notifyStart(this);
    }

    /**
     * Progress goes to the fullscreen bar for StoryAudio or to the evaluation bar for MyRecord;
     * other types are not shown.
     */
    @Override
    public void onProgress(int playTime, ePlayerStatus status, PlayerInfo info) {
        if (null != audioPlayer) {
            if (isEnlarged && audioPlayer.getCurrentType() == ePlayAudioType.StoryAudio) {
                updateStoryRecordSeek(playTime, status);
            } else if (isEvaluateMode && audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
                updateRecordSeek(playTime, status);
            }
        }
    }

    public void onTextCue(String subtitle) {}

    @Override
    public void onPrepared() {}

    public void onEmptyQueue() {}

    @Override
    public void onError(int what, int extra) {
        AudioPlayerCallbacks.notifyError(this, what, extra);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Any player event refreshes the fullscreen story bar.
     */
    @Override
    public void onPlayerEvent(PlayerEvent event) {
        updateStorySeekbar();
    }

    @Override
    public void onStopped() {
        Log.v(logTag, String.format("onPlayerStop : %d", currentPage));
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Pages of the loaded postil, or null before one loads.
     */
    public List<PostilBean.PagesBean> getPostilPages() {
        return this.postilPages;
    }
}
