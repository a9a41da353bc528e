/*
 * Shows a learner's recorded reading of a book or show as a swipeable set of pages, with playback
 * of the recording and the original audio, review tools, flowers, comments and options to record
 * again. The static start methods put extras on the intent, and onCreate reads them and picks one
 * of five sources: show, share, homework element, story or opus. Each source builds a
 * BoardPageManager and then loads data asynchronously. When the data is ready, bindStoryInfo,
 * initStoryViews and initPointRead build the screen, and an AudioManager2 holding one player per
 * ePlayAudioType is set up. The activity receives that manager's page and progress callbacks and
 * keeps the ViewPager, the play icons and the two seek bars in step with the audio through shared
 * fields such as currentPage, evaluateMode, isFullScreen and autoPageChanging.
 */
package com.quanevan.tyty.inst.activity;

import a5.DataLoader;
import a5.PermissionHelper;
import a5.ToastUtils;

import com.quanevan.tyty.inst.ui.opw.ui.dialog.SelectSpeedDialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import ao.DensityUtils;

import pointread.PointDataAdapter;

import c9.BooksItemHolder;

import co.ViewTapListener;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.Utils.IndexArrary;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.BaseResponse;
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
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.SShowDetails;
import com.quanevan.service.media.model.SStory;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.LikeResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eActionType;
import com.quanevan.service.social.model.eAuditStatusType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.social.model.eRedoStatus;
import com.quanevan.service.user.model.GetUserResponse;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.adapter.ReViewAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.DoodleView;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.customView.LoadingDialog.DownProgress;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BookData;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.model.bookview.task.BVStoryPractiseTask;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.provider.table.StoryRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.comment.UserRecordCommentActivity;
import com.quanevan.tyty.inst.customView.PageTurningPointSeekbar;
import com.quanevan.tyty.inst.customView.TimeSeekBar;
import com.quanevan.tyty.inst.customView.review.BoardPageManager;
import com.quanevan.tyty.inst.customView.review.PauseablePageRecorder;
import com.quanevan.tyty.inst.customView.review.ePlayAudioType;
import com.quanevan.tyty.inst.ui.adapter.cell.CheckCommentsCell;
import com.quanevan.tyty.inst.ui.books.PreviewLauncher;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import audio.AudioPlayerCallbacks;
import i8.PlayerCallback;
import audio.PlayerEvent;
import i8.PlayerInfo;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.UploadCallback;
import picture.CoverImage;

import n1.ClickTracker;

import oa.DrawableSelector;

import oi.BookOpener;

import callback.ResultCallback;

import dialog.ConfirmDialog;
import r7.PagerMarginHelper;
import r7.ViewPagerScroller;

import holder.ShowHolder;

import ta.PageNavigator;
import ta.ScoreTextHelper;
import ta.StoryLoader;

import tb.DoodleController;
import tb.PlaybackListener;
import tb.RecordEventListener;

import w9.ReportDialogHelper;
import w9.ShareType;

import xa.EvaluateResult;

import xp.ResourceUtils2;

import y8.ActionKeys;
import y8.ScoreEvent;
import y8.SelectedContent;

import y9.DateFormatUtils;
import y9.FontUtils;

import audio.AudioControlView;
import audio.AudioManager2;
import audio.AudioPlayer2;
import z8.PageController;
import z8.ProgressController;

import share.ShareHelper;

public class UserRecordActivity extends BaseActivity implements BooksItemHolder, PlaybackListener, PlayerCallback, PageController {

    /**
     * Visibility of the play-original button, captured once on the first recording-state change
     * (guarded by originalVisibilitySaved) and restored when recording ends, so a button that was
     * hidden before recording stays hidden afterwards.
     */
    private int originalPlayVisibility;
    private AutoRelativeLayout rightContainerLayout;
    private boolean originalVisibilitySaved;
    private FrameLayout leftLayout;
    private ReViewAdapter reviewAdapter;
    private ViewGroup rightTitleLayout;
    private HackyViewPager viewPager;
    /**
     * Full-screen seek bar for StoryAudio. It is bound in initStoryViews, so it is null until
     * story data has loaded; setRecordPlayIcon checks it for null for that reason.
     */
    PageTurningPointSeekbar storySeekbar;
    private ColorFiltImageView enlargeImg;
    /**
     * Two doodle controllers, one for the normal layout and one for full screen. toggleFullScreen
     * moves the pen and eraser state from one to the other, and both share a pen listener that
     * forwards the colour to reviewAdapter.
     */
    private DoodleController doodleController;
    private DoodleController fullscreenDoodleController;
    /**
     * Batch-review data keyed by list index, with curIndex selecting the current entry. When it is
     * non-null, onCreate takes the element, user and assignment from that entry, and hasValidPages
     * enables the previous/next turning buttons.
     */
    private HashMap<Integer, CheckCommentsCell.UserElement> userElements;
    private ImageView playOriginalImg;
    private ImageView playRecordImg;
    /**
     * Index into userElements. It defaults to -1 when the intent has no kCurIndex, and
     * hasValidPages treats any negative value as "not in batch mode".
     */
    private int curIndex;
    private eTaskType taskType;
    /**
     * ViewPager position, updated in onPageSelected. playAudioType plays from this page, and the
     * seek bars read this page's duration.
     */
    private int currentPage;
    private String selectedStatus;
    private View recordBg; //背景色
    private String groupId;
    private PageNavigator pageNavigator;
    private ArrayList<CoverImage> pictures;
    /**
     * Set by pauseForPlayback when it stops audio for another playback, and cleared by
     * togglePlayback once that audio has been restarted.
     */
    private boolean needResumePlay;
    private ColorFiltButton detailBtn;//展开右上角弹窗按钮
    /**
     * Holds one player per ePlayAudioType and plays from one current type at a time. It stays null
     * until a load path creates it: setupOriginalPlayer on the lesson path, or the lesson callback
     * in prepareStoryData on the AGC path. Many callbacks check it for null for that reason.
     */
    private AudioManager2<ePlayAudioType> audioPlayer;
    private AutoRelativeLayout originalRecordLayout;
    private ProgressController progressController;
    private AutoLinearLayout evaluateDetailLayout;//评测模式上下按钮和录音控制栏整体
    private String ownerNickname;
    private RadioButton transTextToggle;//最右上角显示点读按钮
    private String shareId;
    private ColorFiltImageView lastBtn;//左侧上一页
    private String mediaId;//作品ID
    private TextView contextText;
    private boolean isOwnWork;
    private ColorFiltImageView nextBtn;//左侧下一页
    private Lesson lesson;
    private TextView evaluatePageNumber;
    private LessonCover lessonCover;
    private TextView evaluateTitle;
    private SAgcContent agcContent;
    private PageTurningPointSeekbar evaluateSeekbar;
    /**
     * Whether the "let me try" recording button may appear. Each init path sets it before
     * bindStoryInfo reads it.
     */
    private boolean canTryRecord;
    private ScoreTextHelper scoreTextHelper;
    private boolean canAddFlower;
    private TextView evaluateScore;
    private boolean hasSentFlower;
    private String recordId;
    private String recordTitle;
    private eContentType contentType;
    private ColorFiltButton prevPageBtn;
    /**
     * Set when a homework redo recording is opened. While it is true, reloaded stories and the
     * event-31 handler clear their review and comment ids, so the new attempt does not show the
     * old review.
     */
    private boolean isRedoing;
    private ColorFiltButton nextPageBtn;
    /**
     * When true, the close button returns result code 2578 to the caller. It is set whenever this
     * screen starts a new recording.
     */
    private boolean needSetResult;
    public View turningLayout;//整体上下翻页按钮框
    private String assignmentId;
    private SElement recordElement;
    /**
     * Stays true between onPause and onResume. playAudioType checks it so that playback never
     * starts while the screen is in the background.
     */
    private boolean isPaused;
    /**
     * Marks that the MyRecord player finished a page without auto-play. The evaluate play button
     * then restarts the page instead of resuming it.
     */
    private boolean recordPlayFinished;
    private SShare recordShare;
    private ColorFiltImageView closeBtn;//退出按钮
    private SOpus recordOpus;
    private TextView titleText;
    private SShow recordShow;
    private ColorFiltButton shareBtn;
    private SShow loadedShow;
    private ColorFiltButton tryItBtn;
    private BoardPageManager pageManager;
    private ColorFiltImageView sendFlowerImg;
    private AutoRelativeLayout tryItContainer;
    private AutoLinearLayout sendFlowerLayout;
    private boolean bookOpened;
    private TextView pageNumberText;
    private AutoConstraintLayout flowerContainer;
    private AutoRelativeLayout doAgainContainer;
    private boolean reviewed;
    private ColorFiltButton doAgainBtn;//老师评阅界面右上角“重做”按钮
    private SUser recordUser;
    private AutoRelativeLayout redoContainer;
    private ColorFiltButton redoBtn;
    private SelectSpeedDialog speedDialog;
    private AutoRelativeLayout teacherAlertContainer;
    /**
     * Sorted page indexes that the work covers. They come from the opus, the element task or the
     * story, as chosen in onCreate and checkValidLessonPages.
     */
    private int[] contentIndexs;
    boolean isTeacher;
    private ColorFiltButton teacherAlertBtn;
    private AutoRelativeLayout onlineAlertContainer;
    private ColorFiltButton onlineAlertBtn;
    private boolean isStar;//红星优秀作品，默认无
    private AutoLinearLayout playRecordLayout;//播放录音按钮
    private boolean fromRecordShow;
    private AutoLinearLayout playOriginalLayout;//播放原文按钮
    private boolean originalPlaying = false;//是否原文播放
    private boolean recordPlaying = false;//是否录音播放
    private final String tag = IntentHelper.getTag(getClass());
    private boolean isFullScreen = false;//是否全屏
    private boolean needTaskId = false;//是否需要存储taskid
    private float speed = 1.0F;
    /**
     * Page on which the evaluate play button last started playback. Together with
     * recordPlayFinished it decides between resuming and replaying the page from its start.
     */
    private int lastPlayPage = -1;
    /**
     * Page-turn animation length in milliseconds, handed to the ViewPagerScroller that
     * initStoryViews installs.
     */
    private int scrollDuration = 400;
    /**
     * True only while code moves the pager to follow the audio. onPageSelected runs inside
     * setCurrentItem and reads this flag, so a page change made by the audio does not restart or
     * pause that same audio.
     */
    private boolean autoPageChanging = false;
    /**
     * Evaluate mode shows per-page score and a MyRecord seek bar in place of the two play buttons.
     * It is toggled by detailBtn.
     */
    boolean evaluateMode = false;//是否评测模式

    /**
     * Returns null. The log calls in this class use the tag field instead.
     */
    @Override
    public String getTag() {
        return null;
    }

    /**
     * Starts the screen for one homework element and expects a result. onCreate sends this intent
     * down the element path, where canAddFlower is worked out from ownership alone.
     */
    public static void startWithElementForResult(BaseActivity activity, SUser user, SElement element, ActivityLauncher.ActivityResultCallback resultCallback, boolean needTaskId) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        intent.putExtra("SUser", user);
        intent.putExtra("SElement", element);
        intent.putExtra("kNeedTaskId", needTaskId);
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Batch review opened from a list. curIndex picks the entry in data, and onCreate replaces the
     * element, user and assignment with that entry's values. kIsHasNoRecordAgain keeps the try-it
     * button hidden, and kGroupId goes to the PageNavigator used for previous/next.
     */
    public static void startGroupReview(BaseActivity activity, int curIndex, String groupId, HashMap<Integer, CheckCommentsCell.UserElement> data) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        intent.putExtra("kCurIndex", curIndex);
        intent.putExtra("kData", data);
        intent.putExtra("kIsHasNoRecordAgain", true);
        intent.putExtra("kNeedTaskId", true);
        intent.putExtra("kGroupId", groupId);
        activity.startActivity(intent);
    }

    /**
     * Opens one assignment element without a result callback. The CanAddFlower extra is written,
     * but on the element path onCreate derives canAddFlower only from whether the viewer owns the
     * work.
     */
    public static void startWithAssignment(BaseActivity activity, SUser user, SElement element, String assignmentId, boolean needTaskId) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        intent.putExtra("SUser", user);
        intent.putExtra("SElement", element);
        intent.putExtra("CanAddFlower", true);
        intent.putExtra("kIsHasNoRecordAgain", true);
        intent.putExtra("kAssignmentId", assignmentId);
        intent.putExtra("kNeedTaskId", needTaskId);
        activity.startActivity(intent);
    }

    /**
     * Opens a shared work. onCreate takes the share path unless a kSShow extra is also present.
     * Ownership is judged from the share's user, and canAddFlower combines the passed flag with
     * "not own work".
     */
    public static void startWithShare(BaseActivity activity, SShare share, boolean canAddFlower, boolean fromRecordShow,
                                      ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", share);
        bundle.putBoolean("CanAddFlower", canAddFlower);
        bundle.putBoolean("kFromRecordShow", fromRecordShow);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Opens a share for moderation. kReviewed makes onCreate hide the share button and route the
     * page manager's agree/refuse actions to showAuditDialog. The IsOxford argument is stored as
     * kFromRecordShow.
     */
    public static void startReviewedShare(BaseActivity activity, SShare share, boolean IsOxford,
                                          ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", share);
        bundle.putBoolean("CanAddFlower", false);
        bundle.putBoolean("kFromRecordShow", IsOxford);
        bundle.putBoolean("kReviewed", true);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Opens a show. Because onCreate checks kSShow before SShare, this start always takes the show
     * path, where a teacher viewer is treated as the owner.
     */
    public static void startWithShow(BaseActivity activity, SShare share, SShow show,
                                     boolean canAddFlower, boolean formRecordShow,
                                     ActivityLauncher.ActivityResultCallback resultCallback ) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", share);
        bundle.putBoolean("CanAddFlower", canAddFlower);
        bundle.putSerializable("kSShow", show);
        bundle.putBoolean("kFromRecordShow", formRecordShow);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Opens a local task element as the SElement extra and copies its assignmentId into
     * kAssignmentId. hasFinishTeach becomes the CanAddFlower extra, but the element path in
     * onCreate does not read it.
     */
    public static void startWithTask(BaseActivity activity, SUser user, TaskElement localElement, boolean hasFinishTeach,
                                     ActivityLauncher.ActivityResultCallback resultCallback, boolean needTaskId) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        intent.putExtra("SUser", user);
        intent.putExtra("SElement", localElement);
        intent.putExtra("CanAddFlower", hasFinishTeach);
        intent.putExtra("kNeedTaskId", needTaskId);
        intent.putExtra("kAssignmentId", localElement.assignmentId);
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Opens a saved opus. isReview is stored as CanAddFlower, but the opus path in onCreate
     * derives canAddFlower from ownership. The opus's contentIndexs are sorted into contentIndexs
     * only when an element with a task is also present.
     */
    public static void startWithOpus(BaseActivity activity, boolean isReview, SOpus opus, SUser user, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("CanAddFlower", isReview);
        bundle.putSerializable("SOpus", opus);
        bundle.putSerializable("SUser", user);
        intent.putExtras(bundle);
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Batch review filtered by task type and selected status. Both values go to the PageNavigator
     * so that previous/next stays within the same filtered list.
     */
    public static void startTaskReview(BaseActivity activity, int curIndex, eTaskType mKTaskType, String selectedStatus, HashMap<Integer, CheckCommentsCell.UserElement> data) {
        Intent intent = new Intent(activity, UserRecordActivity.class);
        intent.putExtra("kCurIndex", curIndex);
        intent.putExtra("kData", data);
        intent.putExtra("kNeedTaskId", true);
        intent.putExtra("kTaskType", mKTaskType);
        intent.putExtra("kSelectedStatus", selectedStatus);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call in initViews and in the init paths
        // below.
        setContentView(R.layout.activity_user_record);

        isTeacher = AppContext.session.isTeacher();
        recordShow = (SShow) getIntent().getSerializableExtra("kSShow");
        recordShare = (SShare) getIntent().getSerializableExtra("SShare");
        assignmentId = getIntent().getStringExtra("kAssignmentId");
        recordElement = (SElement) getIntent().getSerializableExtra("SElement");
        recordOpus = (SOpus) getIntent().getSerializableExtra("SOpus");

        // When both the opus and the element task carry page indexes, the sorted opus indexes
        // replace the task's own. The later page check then uses the opus selection. Both fields
        // now refer to the same array.
        if (recordOpus != null && recordOpus.contentIndexs != null && recordElement != null && recordElement.task != null) {
            SElmTask.sort(recordOpus.contentIndexs);
            contentIndexs = recordElement.task.contentIndexs = recordOpus.contentIndexs;
        }

        isStar = getIntent().getBooleanExtra("starKey", false);
        fromRecordShow = getIntent().getBooleanExtra("kFromRecordShow", false);
        needTaskId = getIntent().getBooleanExtra("kNeedTaskId", false);
        recordUser = (SUser) getIntent().getSerializableExtra("SUser");

        SStory mRecordStory = (SStory) getIntent().getSerializableExtra("SStory");
        reviewed = getIntent().getBooleanExtra("kReviewed", false);
        // Unchecked cast of the serialized batch map; it is null when the intent did not come from
        // a batch start.
        userElements = (HashMap) getIntent().getSerializableExtra("kData");
        curIndex = getIntent().getIntExtra("kCurIndex", -1);
        taskType = (eTaskType) getIntent().getSerializableExtra("kTaskType");
        selectedStatus = getIntent().getStringExtra("kSelectedStatus");
        groupId = getIntent().getStringExtra("kGroupId");

        // In batch mode the map entry for curIndex overrides the single-record extras and forces
        // needTaskId on. If that entry is missing, the intent's own extras stay in effect.
        if (userElements != null) {
            //批量评阅
            CheckCommentsCell.UserElement userElement = userElements.get(curIndex);
            needTaskId = true;
            if (userElement != null) {
                recordElement = userElement.element;
                recordUser = userElement.user;
                assignmentId = userElement.assignmentId;
            }
        }

        // Falls back to the signed-in profile, so the element, story and opus branches below can
        // still match when the caller passed no user.
        if (recordUser == null) {
            recordUser = AppContext.session.profile.toSUser();
        }

        // PageNavigator drives previous/next in batch mode and reports progress through this
        // listener. After a move it opens the screen again at the new index using this activity's
        // userElements map.
        pageNavigator = new PageNavigator(curIndex, userElements, taskType, selectedStatus, groupId, new PageNavigator.Listener() {
            @Override
            public void onShowProgress() {
                showProgressOnUi();
            }

            @Override
            public void onHideProgress() {
                dismissLoading();
            }

            @Override
            public void onAfterNext(int index, HashMap<Integer, CheckCommentsCell.UserElement> data) {
                pageNavigator.openAt(UserRecordActivity.this, index, userElements);
            }
        });

        // Created before the init paths because prepareStoryData and prepareLessonData set its
        // lesson or AGC id. It is started only after the branch below has run.
        progressController = new ProgressController(getActivity2());
        enlargeImg = (ColorFiltImageView) findViewById(R.id.user_record_enlarge_img);

        // initViews binds every view and listener, and must run before the init paths touch
        // tryItBtn, shareBtn or the play layouts. Controls stay disabled until bindStoryInfo or
        // loadShowById enables them.
        initViews();
        setControlsEnabled(false);

        // The branches are checked in a fixed order: show, share, element, story, then opus; the
        // first match wins. Each branch sets ownership and flower flags, builds a fresh
        // BoardPageManager, gives it both doodle controllers and the enlarge button, and then
        // starts the matching asynchronous load.
        if (recordShow != null) {
            isOwnWork = isTeacher;
            canAddFlower = getIntent().getBooleanExtra("CanAddFlower", false) && !isOwnWork;
            hasSentFlower = false;
            pageManager = null;
            pageManager = new BoardPageManager(getActivity2(), isOwnWork, true, recordElement, recordOpus, true, this);
            pageManager.setDoodleControllers(doodleController, fullscreenDoodleController, enlargeImg);

            initFromShow(recordShow);
        } else if (recordShare != null) {
            // A share counts as own work when its user is the signed-in user. The EduShow content
            // type is passed to the page manager as a flag.
            isOwnWork = AppContext.session.isSelf(recordShare.user.userId);
            canAddFlower = getIntent().getBooleanExtra("CanAddFlower", false) && !isOwnWork;
            hasSentFlower = false;
            pageManager = null;
            pageManager = new BoardPageManager(getActivity2(), this);
            pageManager.init(isOwnWork, (recordShare.contentType == eContentType.EduShow), isStar, recordElement, recordOpus, true);
            pageManager.setDoodleControllers(doodleController, fullscreenDoodleController, enlargeImg);

            initFromShare(recordShare);
        } else if (recordUser != null && recordElement != null) {
            isOwnWork = AppContext.session.isSelf(recordUser.userId);
            canAddFlower = !isOwnWork;
            hasSentFlower = false;
            pageManager = null;
            pageManager = new BoardPageManager(getActivity2(), isOwnWork, false, recordElement, recordOpus, true, this);
            pageManager.setDoodleControllers(doodleController, fullscreenDoodleController, enlargeImg);

            initFromElement(recordUser, recordElement);
        } else if (recordUser != null && mRecordStory != null) {
            isOwnWork = AppContext.session.isSelf(recordUser.userId);
            canAddFlower = !isOwnWork;
            hasSentFlower = false;
            pageManager = null;
            pageManager = new BoardPageManager(getActivity2(), isOwnWork, false, recordElement, recordOpus, true, this);
            pageManager.setDoodleControllers(doodleController, fullscreenDoodleController, enlargeImg);

            initFromStory(recordUser, mRecordStory);
        } else if (recordUser != null && recordOpus != null) {
            isOwnWork = AppContext.session.isSelf(recordUser.userId);
            canAddFlower = !isOwnWork;
            hasSentFlower = false;
            pageManager = null;
            pageManager = new BoardPageManager(getActivity2(), isOwnWork, false, recordElement, recordOpus, true, this);
            pageManager.setDoodleControllers(doodleController, fullscreenDoodleController, enlargeImg);

            initFromOpus(recordUser, recordOpus);
        }
        // A local copy is taken for the lambda, so the comments screen opens for the user who was
        // current at this point, even if loadUserInfo later replaces recordUser.
        pageManager.setEditMode(false);
        SUser commentUser = recordUser;
        pageManager.setOnCommentsClickListener(() -> openComments(commentUser));
        updateNickLabel();
        progressController.start();

        // Event 31 carries a SelectedContent. It acts only when the id and type match the record
        // on screen; the Chinese comment marks this as deletion of the work. A story is reloaded
        // and a show is refetched.
        putListener(31, new ResultCallback() {
            @Override
            public void onResult(int eventId, Object data) {
                if (pageManager != null && data instanceof SelectedContent) {
                    SelectedContent content = (SelectedContent) data;
                    if (!TextUtils.isEmpty(recordId) && recordId.equals(content.contentId) && contentType == content.contentType) {
                        //删除作品
                        if (contentType == eContentType.EduStory) {
                            // During a homework redo, the element is marked done with its review
                            // and postil ids cleared. It is then broadcast as TASK_ELEMENT_CHANGED
                            // so that other screens drop the old review.
                            if (isRedoing && recordElement != null) {
                                recordElement.redoStatus = eRedoStatus.done;
                                recordElement.taskStatus = eTaskStatus.done;
                                recordElement.textReviewId = null;
                                recordElement.audioReviewId = null;
                                recordElement.postilCommentId = null;
                                recordElement.review = null;
                                TaskElement task = new TaskElement(recordElement, assignmentId);
                                AppContext.app.eventBus.post(ActionKeys.TASK_ELEMENT_CHANGED, task);
                            }

                            loadStoryRecord(recordId, recordTitle);
                            setRecordPlayIcon(false);
                        } else if (contentType == eContentType.EduShow) {
                            loadShowById(recordId);
                        }
                    }
                }
            }
        });

        // Event 35 pushes a new score for the displayed record. Events for other records or other
        // content types are ignored.
        putListener(35, new ResultCallback() {
            @Override
            public void onResult(int eventId, Object data) {
                if (pageManager != null && data != null && data instanceof ScoreEvent) {
                    ScoreEvent event = (ScoreEvent) data;
                    if (contentType == event.contentType && recordId != null && recordId.equals(event.contentId)) {
                        pageManager.updateScore(String.valueOf(event.score), null);
                    }
                }
            }
        });

        // Event 64 fetches the show named in HomeworkCallbacks and opens the custom homework
        // review for it. This screen finishes whether or not the fetch succeeded.
        putListener(64, new ResultCallback() {
            @Override
            public void onResult(int eventId, Object data) {
                if (data instanceof HomeworkCallbacks) {
                    HomeworkCallbacks callbacks = (HomeworkCallbacks) data;
                    ServiceApi.mediaService.getShowDetail(eContentType.EduShow, callbacks.showId, new ResponseCallback<GetShowDetailResponse>() {
                        @Override
                        public void onResponse(GetShowDetailResponse resp, Exception ex) {
                            if (ResponseChecker2.checkResponse(getActivity2(), resp, ex)) {
                                BaseActivity activity = getActivity2();
                                SShow showDetails = resp.showDetails;
                                CustomeHomeworkReviewActivity.start(activity, showDetails, showDetails.user);
                            }

                            UserRecordActivity.this.finish();
                        }
                    });
                }
            }
        });

        // Runs after isOwnWork and canAddFlower have been set by the branch above, because the
        // flower container depends on both.
        initFlowerButtons();
        // Moderation mode: the agree action preselects option 0 in the audit dialog and the refuse
        // action preselects option 1.
        if (reviewed) {
            shareBtn.setVisibility(View.GONE);
            pageManager.setReviewListener(new BoardPageManager.ReviewListener() {
                @Override
                public void agree() {
                    showAuditDialog(0);
                }

                @Override
                public void refuse() {
                    showAuditDialog(1);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The lesson's bitmap list is cleared only when an adapter was built from it.
        if (reviewAdapter != null) {
            reviewAdapter = null;
            if (lesson != null && lesson.getPicturesBitmap() != null) {
                lesson.getPicturesBitmap().clear();
            }
        }
        if (pageManager != null) {
            pageManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // isPaused is set first, so any playAudioType call from here on will not start playback.
        // Both play icons are reset because the player has been paused.
        isPaused = true;
        super.onPause();

        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause(false);
        }

        if (recordPlaying) {
            setRecordPlayIcon(!recordPlaying);
        }
        if (originalPlaying) {
            setOriginalPlayIcon(!originalPlaying);
        }
    }

    @Override
    protected void onResume() {
        isPaused = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The left panel is hidden only in full screen, so Back first leaves full screen and only
        // a second press closes the screen.
        if (leftLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            toggleFullScreen();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void initFlowerButtons(){
        // For independent institution builds, the review function row is hidden and the online
        // flower button is used instead. Without achievements that button is INVISIBLE, so it
        // still keeps its space in the layout.
        boolean isInstConfig = AppContext.isIndependInstOrInstSub();
        if (isInstConfig) {
            findViewTyped(R.id.review_func_cotainer).setVisibility(View.GONE);
            if (canAddFlower && !isOwnWork) {
                findViewTyped(R.id.thumb_up_send_flower_ol_container).setVisibility(AppContext.subjectConfig.isHasAchievement() ? View.VISIBLE : View.INVISIBLE);
                findViewTyped(R.id.thumb_up_send_flower_for_ol).setOnClickListener(UserRecordActivity.this::onFlowerClick);
            }
        }
    }

    private void onFlowerClick(View view){
        ClickTracker.onClick(view);
        sendFlower(false);
    }

    /**
     * Any comment playback and page audio are stopped first, and audio stopped by pauseForPlayback
     * is restarted. Then, if the tapped type is already current, the player toggles; in record
     * mode it stops, or plays the current page. A different type is switched to and played.
     */
    private void togglePlayback(ePlayAudioType type) {
        if (pageManager.isCommentPlaying()) {
            pageManager.stopCommentPlay(true);
        }
        pageManager.stopAudio();
        if (needResumePlay && !isPaused) {
            needResumePlay = false;
            playAudioType(type, true);
        }
        pageManager.refreshState(false, isTeacher);

        if (audioPlayer == null) {
            return;
        }
        if (audioPlayer.getCurrentType() == type) {
            if (!pageManager.isRecordMode()) {
                audioPlayer.toggle();
            } else {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                } else {
                    audioPlayer.playPage(currentPage);
                }
            }
        } else {
            playAudioType(type, true);
        }
    }

    /**
     * A disabled view is also dimmed to half opacity and cannot take focus by touch.
     */
    public void setViewEnabledState(View view, boolean enabled) {
        view.setClickable(enabled);
        if (!enabled) {
            view.setEnabled(false);
            view.setFocusableInTouchMode(false);
            view.setAlpha(0.5f);
        } else {
            view.setEnabled(true);
            view.setFocusableInTouchMode(true);
            view.setAlpha(1f);
        }
    }

    public void updateNickLabel() {
        FontUtils.bindNickLabel(this, titleText, findViewById(R.id.nick_label));
    }

    /**
     * Stops the page audio for another playback and sets needResumePlay so that the next
     * togglePlayback restarts it.
     */
    @Override
    public void pauseForPlayback() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            needResumePlay = true;
        }
    }

    @Override
    public void stopAndPause() {
        // Stops the app-wide player and then runs the same pause handling as onPause, which also
        // sets isPaused.
        AppContext.audioPlayer.stop();
        onPause();
    }

    /**
     * In record mode the finished page pauses the player and stops comment playback. Otherwise
     * only MyRecord is paused. A MyRecord page that ends without auto-play sets
     * recordPlayFinished, so the evaluate play button will replay the page.
     */
    @Override
    public void onPageFinished(int curIndex) {
        if (pageManager.isRecordMode()) {
            if (audioPlayer != null) {
                audioPlayer.pause(true);
                pageManager.stopCommentPlay(true);
            }
        } else {
            if (audioPlayer != null && audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
                audioPlayer.pause(false);
            }
        }
        if (audioPlayer != null && !audioPlayer.isAutoPlay() && audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
            recordPlayFinished = true;
        }
        Log.v(tag, String.format("onAudioFinishAtIndex : %d", curIndex));
    }

    @Override
    public void onPlaybackFinished() {
        Log.v(tag, "onAudioFinishAll");
        setOriginalPlayIcon(false);
        setRecordPlayIcon(false);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStopped() {
        Log.v(tag, String.format("onPlayerStop : %d", currentPage));
    }

    public void onPlayerPrepare(String s) {
    }

    @Override
    public void onPageChanged(int audioIndex0) {
        Log.v(tag, String.format("onAudioPlayAtIndex : %d", audioIndex0));
        // MyRecord plays inside evaluate mode and never moves the pager; it only clears
        // recordPlayFinished. Other audio turns the pager to the page it reached, unless the page
        // manager has turned page following off.
        boolean isAudioRecord = audioPlayer.getCurrentType() == ePlayAudioType.MyRecord;

        if (isAudioRecord) {
            recordPlayFinished = false;
        } else {
            if (!pageManager.isPageFollowDisabled()) {
                if (audioIndex0 != viewPager.getCurrentItem()) {
                    // The flag is raised around setCurrentItem because ViewPager calls
                    // onPageSelected from inside that call.
                    autoPageChanging = true;
                    viewPager.setCurrentItem(audioIndex0);
                    autoPageChanging = false;
                    refreshStorySeekbar(false);
                }
            }
        }
    }

    @Override
    public void onPageActive(int audioIndex0) {
        Log.v(tag, String.format("onAudioStartAtIndex : %d", audioIndex0));
        // Same page following as onPageChanged, but gated on record mode instead of the
        // page-follow setting. MyRecord is again left alone.
        boolean isAudioRecord = audioPlayer.getCurrentType() == ePlayAudioType.MyRecord;

        if (isAudioRecord) {
            return;
        }
        if (!pageManager.isRecordMode()) {
            if (audioIndex0 != viewPager.getCurrentItem()) {
                autoPageChanging = true;
                viewPager.setCurrentItem(audioIndex0);
                autoPageChanging = false;
                refreshStorySeekbar(false);
            }
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onPlayStart() {
        AudioPlayerCallbacks.notifyStart(this);
    }

    @Override
    public void onError(int what, int extra) {
        AudioPlayerCallbacks.notifyError(this, what, extra);
    }

    @Override
    public void onPagePaused(int audioIndex) {
        Log.v(tag, String.format("onAudioStopAtIndex : %d", audioIndex));
    }

    /**
     * Progress goes to the full-screen seek bar only for StoryAudio in full screen, and to the
     * evaluate seek bar only for MyRecord in evaluate mode. Any other progress is dropped.
     */
    @Override
    public void onProgress(int currentPosition, ePlayerStatus status, PlayerInfo info) {
        if (audioPlayer != null) {
            if (isFullScreen && audioPlayer.getCurrentType() == ePlayAudioType.StoryAudio) {
                updateStorySeeker(currentPosition, status);
            } else if (evaluateMode && audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
                updateRecordSeeker(currentPosition, status);
            }
        }
    }

    public void updateRecordSeeker(int currentPosition, ePlayerStatus status) {
        Log.e(tag, "updateEvaluateRecordSeeker: playTime " + currentPosition + "statues" + status.toString());
        updateSeekbarState(currentPosition, status, evaluateSeekbar);
    }

    public void updateStorySeeker(int currentPosition, ePlayerStatus status) {
        updateSeekbarState(currentPosition, status, storySeekbar);
    }

    /**
     * The duration is that of currentPage. While Playing, the bar moves only when both the
     * position and the duration are positive, so a 0 ms tick leaves it as it was. Stop shows the
     * play icon and sets the bar; Pause changes only the icon.
     */
    private void updateSeekbarState(int currentPosition, ePlayerStatus status, PageTurningPointSeekbar seekbar) {
        int duration = getPageDuration(currentPage);
        if (status == ePlayerStatus.Playing && currentPosition > 0 && duration > 0) {
            seekbar.setStartTime(DateFormatUtils.formatTime(currentPosition));
            seekbar.setSeekbar(currentPosition, duration);
            seekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_suspended);
        } else if (status == ePlayerStatus.Stop) {
            seekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_play);
            seekbar.setSeekbar(currentPosition, duration);
        } else if (status == ePlayerStatus.Pause) {
            seekbar.getmPlayBtn().setImageResource(R.drawable.progress_bar_icon_play);
        }
    }

    @Override
    public void onPlayerEvent(PlayerEvent playerEvent) {
        refreshStorySeekbar(false);
    }

    public void onPlayerPause() {
    }

    @Override
    public void finish() {
        // Global playback is stopped and the page manager released before the activity finishes.
        // The page manager is released only while it is still set.
        AppContext.audioPlayer.stop();
        if (pageManager != null) {
            pageManager.release();
        }
        super.finish();
    }

    @Override
    public void setPlaybackLocked(boolean locked) {
        // Locking disables the play-original, share and flower controls and stops local audio.
        // Unlocking only re-enables the controls.
        FontUtils.setEnabled(playOriginalLayout, !locked);
        FontUtils.setEnabled(shareBtn, !locked);
        FontUtils.setEnabled(sendFlowerImg, !locked);
        sendFlowerLayout.setEnabled(!locked);

        if (locked) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }
    }

    private void setupOriginalPlayer(String roomId, int[] recorderTimes, int[] recordPages) {
        // Builds a new manager and replaces any earlier one, so the players must be added again
        // afterwards. lesson must already be loaded.
        audioPlayer = new AudioManager2<>();
        audioPlayer.setPlayerCallback(this);

        setupRecordPlayers(roomId, recorderTimes, recordPages);
        if (lesson.hasAudio()) {
            // The original-audio player is added only when the lesson has audio, using the
            // lesson's page times, its valid pages and its page interval.
            PhotoAudioPlayer player = new PhotoAudioPlayer(lesson.getAudio(), lesson.getTimes(), lesson.getValidPages(), lesson.getPageInterval());
            player.setSpeed(speed);
            audioPlayer.addPlayer(ePlayAudioType.OriginalAudio, player);

            setRecordPlayIcon(true);
        }
    }

    private void setupRecordPlayers(String roomId, int[] recorderTimes, int[] recordPages) {
        // MyRecord and StoryAudio are two separate players over the same recording and page times.
        // Evaluate mode seeks one of them without moving the other. Both take the current speed,
        // and this activity is registered as the manager's page controller.
        PhotoAudioPlayer player2 = new PhotoAudioPlayer(roomId, recorderTimes, recordPages, 0, 5, 3);
        player2.setSpeed(speed);
        audioPlayer.addPlayer(ePlayAudioType.MyRecord, player2);

        PhotoAudioPlayer player3 = new PhotoAudioPlayer(roomId, recorderTimes, recordPages, 0, 5, 3);
        player3.setSpeed(speed);
        audioPlayer.setPageController(this);
        audioPlayer.addPlayer(ePlayAudioType.StoryAudio, player3);
        setRecordPlayIcon(true);
    }

    public void showSpeedDialog() {
        if (speedDialog != null) {
            speedDialog = null;
        }

        // A new dialog opens each time with the current speed, and the choice made is applied
        // through setSpeed.
        speedDialog = new SelectSpeedDialog(this, speed, (index, newSpeed) -> setSpeed(newSpeed));

        if (!speedDialog.isShowing()) {
            speedDialog.show();
        }
    }

    void bindStoryInfo(final SStoryFull story, String title) {
        // Called once story data is ready. It enables the controls, stores the media id and
        // content type used by sharing and flowers, and then decides which record-again buttons to
        // show.
        mediaId = story.mediaId;
        setControlsEnabled(true);
        titleText.setText(title);
        contentType = story.contentType;

        shareBtn.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            String lessonTitle;
            String coverUrl;

            // The share text uses the lesson title and cover; both are empty strings when no
            // lesson is loaded.
            if (lesson != null) {
                lessonTitle = lesson.getTitle();
                coverUrl = lesson.getCoverUrl();
            } else {
                lessonTitle = "";
                coverUrl = "";
            }

            // Homework views with a task id open a preview of the task snapshot. Other views open
            // the share dialog for the work.
            if (needTaskId && recordElement != null) {
                PreviewLauncher.startPreview(getActivity2(), recordElement.task.snapShotUrl,
                        recordElement.answer.contentId,
                        recordElement.answer.contentType,
                        recordElement.task.taskId);
            } else {
                boolean showAchievement = (AppContext.session.isTeacher() || isOwnWork) && AppContext.subjectConfig.isHasAchievement();

                ReportDialogHelper.showShareDialog(UserRecordActivity.this,
                        mediaId,
                        lessonTitle,
                        coverUrl,
                        ownerNickname,
                        eContentType.EduStory,
                        ResourceUtils2.getString(ShareType.RECORD_SHARE_TEXT),
                        showAchievement,
                        ""
                );
            }

        });

        // Recording is offered only to non-teacher, non-admin users on paths that set
        // canTryRecord. lesson must be non-null here because isLock is read from it.
        boolean canRecording = canTryRecord && !isTeacher && !AppContext.session.isAdmin();
        boolean hasNoRecordAgain = getIntent().getBooleanExtra("kIsHasNoRecordAgain", false);
        boolean isLock = lesson.isLock();
        final eContentType bookType = isTeacher ? eContentType.EduShow : eContentType.EduStory;

        // "Let me try" appears only when the work is not starred, not the viewer's own, not opened
        // in batch or assignment mode, and the lesson is unlocked. The new recording uses the
        // lesson cover.
        if (!isStar && canRecording && !isOwnWork && !hasNoRecordAgain && !isLock) {
            tryItContainer.setVisibility(View.VISIBLE);
            tryItBtn.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                if (lessonCover != null) {
                    BVStoryBook fullStory = new BVStoryBook(lessonCover, bookType, null, eLoadStoryType.lessonRecord, null, false);
                    ShareHelper.startBookRecord(getActivity2(), fullStory, eLoadStoryType.lessonRecord, eBVShowType.Record, null, false, eVoiceAssessType.ok, null, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                        }
                    });
                }

            });
        }

        // Record-again options apply only to a student's own work that is not starred and was not
        // opened from a record show. Independent institution builds use the online record button,
        // and the return also skips the share-button setup at the end.
        if (isOwnWork && !isTeacher && !isStar && !fromRecordShow) {

            if (AppContext.isIndependInstOrInstSub()) {
                bindOnlineRecord();
                return;
            }
            // For homework elements, "do again" appears only when a redo was requested, and the
            // self-redo button appears only when the element allows a redo by the student.
            if (recordElement != null) {
                doAgainContainer.setVisibility(recordElement.isRedo() ? View.VISIBLE : View.GONE);
                if (recordElement.isRedo()) {
                    ResourceUtils2.setText(doAgainBtn, R.string.button_redo_homework);
                }
                redoContainer.setVisibility(recordElement.canRedoBySelf() ? View.VISIBLE : View.GONE);
                if (recordElement.canRedoBySelf()) {
                    bindSelfRedoButton();
                }
            } else if (recordOpus != null) {
                // For an opus: teachers always see the button. Homework shows it only when a redo
                // was requested. Other work shows it unless it is locked or of an Oxford open
                // mode.
                if (AppContext.session.isTeacher()) {
                    doAgainContainer.setVisibility(View.VISIBLE);
                } else if (recordOpus.isHomework()) {
                    if (recordOpus.isRedo()) {
                        doAgainContainer.setVisibility(View.VISIBLE);
                        ResourceUtils2.setText(doAgainBtn, R.string.button_redo_homework);
                    } else {
                        doAgainContainer.setVisibility(View.GONE);
                    }
                } else if (!isLock && !eOpenMode.isOxfordType(recordOpus.openMode)) {
                    // 锁定或者牛津类型的作品不能重新录制
                    doAgainContainer.setVisibility(View.VISIBLE);
                    ResourceUtils2.setText(doAgainBtn, R.string.button_record_again);
                }
            }

            // A click re-checks the element at that moment. Overdue homework gets a toast and
            // nothing more. An opus starts a new book recording and sets needSetResult so the
            // caller learns that content may have changed.
            doAgainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (recordElement != null) {
                        if (recordElement.isOverdue()) {
                            ToastUtils.makeText(getActivity2(),
                                    ResourceUtils2.getString(R.string.message_tst_homework_overdue_can_not_redo), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (recordElement.isRedo()) {
                            contentType = recordElement.answer.contentType;
                            startRecordFromHomework();
                        }
                    } else if (recordOpus != null) {
                        contentType = recordOpus.contentType;
                        needSetResult = true;
                        BVStoryBook fullStory = new BVStoryBook(lessonCover, contentType, mediaId, eLoadStoryType.storyRecord, null, false);
                        ShareHelper.startBookRecord(getActivity2(), fullStory, eLoadStoryType.storyRecord, eBVShowType.Record, null, false, eVoiceAssessType.ok, null, new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                            }
                        });
                    }
                }
            });
        }

        // When sharing is enabled, the share button is visible only to a teacher or the owner, and
        // only when achievements are on.
        if (AppContext.isShareEnabled()) {
            boolean isShowShareButton = (AppContext.session.isTeacher() || isOwnWork) && AppContext.subjectConfig.isHasAchievement();

            shareBtn.setVisibility(isShowShareButton ? View.VISIBLE : View.GONE);
        }
    }

    private void bindSelfRedoButton() {
        redoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Overdue and redo permission are checked at click time, not when the button was
                // bound.
                if (recordElement.isOverdue()) {
                    ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_homework_overdue_can_not_redo), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (recordElement.canRedoBySelf()) {
                    contentType = recordElement.answer.contentType;
                    startRecordFromHomework();
                }
            }
        });
    }

    private void showRecordAgainAlert(final BookItem book) {
        // Only the owner sees this, and only when viewing a show rather than a share and not
        // coming from a record show. Oxford shows hide the teacher's record-again button.
        if (isOwnWork && !fromRecordShow && recordShare == null) {
            if (AppContext.isIndependInstOrInstSub()) {
                onlineAlertContainer.setVisibility(View.VISIBLE);
                onlineAlertBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        onRecordAgain(book);
                    }
                });
                return;
            }
            teacherAlertContainer.setVisibility((recordShow != null && eOpenMode.isOxfordType(recordShow.openMode)) ? View.GONE : View.VISIBLE);
            ResourceUtils2.setText(teacherAlertBtn, R.string.button_record_again);
            teacherAlertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    onRecordAgain(book);
                }
            });
        }
    }

    private void onRecordAgain(BookItem book) {
        // Without the recording permission, a toast appears and nothing opens. Otherwise the
        // loaded show is reopened in record mode, and the caller is told on close.
        if (!PermissionHelper.INSTANCE.hasPermission(this)) {
            ToastUtils.makeText(this, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
            return;
        }
        needSetResult = true;
        new BookOpener().openBook(getActivity2(), book, loadedShow, eBVShowType.Record);
    }

    private void startRecordFromHomework() {
        // The element is wrapped in a RecordTask for the assignment. Only a successful open sets
        // isRedoing, so a cancelled open does not clear review data on later reloads.
        contentType = recordElement.answer.contentType;
        BookOpener opener = new BookOpener();
        RecordTask task = new RecordTask(new TaskElement(recordElement, assignmentId));

        opener.openTask(getActivity2(), task, null, new BookOpener.Listener() {
            @Override
            public void onOpened(BookContent book, eBVShowType openType, SShow show) {
                isRedoing = true;
                ShareHelper.startTaskRecord(getActivity2(), task, openType, show, false, false, false, eVoiceAssessType.ok, true);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onAnswerTask(AnswerTask answerTask) {

            }

            @Override
            public void onPracticeTask(BVStoryPractiseTask bvstoryPractiseTask) {

            }
        });
    }

    private void bindOnlineRecord() {
        // Record-again for independent institution builds. A share is preferred over an opus. Only
        // the opus branch sets needSetResult.
        onlineAlertContainer.setVisibility(View.VISIBLE);
        onlineAlertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (recordShare != null) {
                    contentType = recordShare.contentType;
                    ShareHelper.startShareRecord(getActivity2(), recordShare, eLoadStoryType.storyRecord, eBVShowType.Record, null, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                        }
                    });
                } else if (recordOpus != null) {
                    contentType = recordOpus.contentType;
                    needSetResult = true;
                    BVStoryBook fullStory = new BVStoryBook(lessonCover, contentType, mediaId, eLoadStoryType.storyRecord, null, false);
                    ShareHelper.startBookRecord(getActivity2(), fullStory, eLoadStoryType.storyRecord, eBVShowType.Record, null, false, eVoiceAssessType.ok, null, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                        }
                    });
                }
            }
        });
    }

    private void showAuditDialog(int auditStatus) {
        // Option 0 means agree and option 1 means refuse, and the caller's choice is preselected.
        // This relies on recordShare, which the reviewed-share start supplies.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity2());
        dialog.setCancelOnTouchOutside(true);
        dialog.setDialogWidth(AppContext.app.screenAdapter.getScaler().scaleX(185));
        dialog.setTitle(ResourceUtils2.getString(R.string.title_zpsh));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_audits_work_tip));

        dialog.setOptions(ResourceUtils2.getString(R.string.button_agree), ResourceUtils2.getString(R.string.button_j_jue));
        dialog.setSelectedIndex(auditStatus);

        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog.OnViewClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                showProgressOnUi();
                MyProfile profile = AppContext.session.profile;
                // The selected option is read again when confirming, so the user can change their
                // choice. On success a matching toast appears and the screen finishes; on failure
                // the dialog's error tip is shown and the screen stays open.
                ServiceApi.shareService.auditShare(recordShare.shareId, dialog.getSelectedIndex() == 0 ? eAuditStatusType.audited : eAuditStatusType.failureAudit,
                        profile.instId, profile.userId, new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse resp, Exception ex) {
                                dismissLoading();
                                if (ResponseChecker2.checkWithTip(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.title_zpsh))) {
                                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(dialog.getSelectedIndex() == 0 ? R.string.message_audits_agree : R.string.message_audits_refuse));
                                    UserRecordActivity.this.finish();
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    public boolean isAtEndOfSeekbar() {
        // Seek bar progress above 99 counts as the end of the page, so the play button starts the
        // page again rather than resuming.
        return evaluateSeekbar.getSeekbar().getProgress() > 99;
    }

    private void initViews() {

        recordBg = findViewById(R.id.record_bg);
        doodleController = new DoodleController(getActivity2(), findViewTyped(R.id.userecord_doodle_container));
        fullscreenDoodleController = new DoodleController(getActivity2(), findViewTyped(R.id.fullscreen_userecord_doodle_container));
        // One listener serves both doodle controllers, so a colour chosen in either layout reaches
        // the adapter's drawing view.
        DoodleController.PenListener listener = new DoodleController.PenListener() {
            @Override
            public void onColorChanged(int colorType) {
                if (reviewAdapter != null) {
                    reviewAdapter.setPenColor(colorType);
                }
            }
        };

        doodleController.setPenListener(listener);
        fullscreenDoodleController.setPenListener(listener);

        sendFlowerImg = (ColorFiltImageView) findViewById(R.id.thumb_up_send_flower);
        sendFlowerLayout = (AutoLinearLayout) findViewById(R.id.layout_send_flower);
        flowerContainer = (AutoConstraintLayout) findViewById(R.id.homework_flower_container);
        // Without achievements the flower button and container are hidden and the flower layout
        // ignores clicks.
        if (!AppContext.subjectConfig.isHasAchievement()) {
            setViewVisible(sendFlowerImg, false);
            sendFlowerLayout.setEnabled(false);
            setViewVisible(flowerContainer, false);
        }
        tryItContainer = (AutoRelativeLayout) findViewById(R.id.try_it_container);
        ResourceUtils2.setText(tryItBtn = (ColorFiltButton) findViewById(R.id.try_it_btn), R.string.button_let_me_try);
        titleText = (TextView) findViewById(R.id.record_title);
        rightTitleLayout = (ViewGroup) findViewById(R.id.user_record_right_title_layout);

        teacherAlertContainer = (AutoRelativeLayout) findViewTyped(R.id.alert_container_tea);
        ResourceUtils2.setText(teacherAlertBtn = (ColorFiltButton) findViewTyped(R.id.alert_again_tea), R.string.button_modify);

        onlineAlertContainer = (AutoRelativeLayout) findViewTyped(R.id.alert_online_container);
        ResourceUtils2.setText(onlineAlertBtn = (ColorFiltButton) findViewTyped(R.id.alert_online_btn), R.string.button_record_again);

        redoContainer = (AutoRelativeLayout) findViewTyped(R.id.stu_redo_homework_container);
        ResourceUtils2.setText(redoBtn = (ColorFiltButton) findViewTyped(R.id.stu_redo_btn), R.string.button_record_again);

        doAgainContainer = (AutoRelativeLayout) findViewTyped(R.id.do_again_container);
        ResourceUtils2.setText(doAgainBtn = (ColorFiltButton) findViewById(R.id.doAgain), R.string.button_redo_homework);

        pageNumberText = (TextView) findViewTyped(R.id.homework_record_page_number);

        playOriginalImg = (ImageView) findViewTyped(R.id.user_record_play_original_img);
        playRecordImg = (ImageView) findViewTyped(R.id.user_record_play_record_img);

        playOriginalLayout = (AutoLinearLayout) findViewById(R.id.user_record_play_original);
        playRecordLayout = (AutoLinearLayout) findViewById(R.id.user_record_play_record);
        shareBtn = (ColorFiltButton) findViewById(R.id.tv_share_btn);

        leftLayout = (FrameLayout) findViewById(R.id.user_record_left_layout);

        originalRecordLayout = (AutoRelativeLayout) findViewById(R.id.layout_original_record);
        closeBtn = (ColorFiltImageView) findViewById(R.id.close_user_record);
        // Close stops the app-wide player. If this screen started a new recording, it returns
        // result code 2578 before finishing.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.audioPlayer.stop();
                if (needSetResult) {
                    setResult(2578);
                }
                finish();
            }
        });

        detailBtn = (ColorFiltButton) findViewById(R.id.user_record_detail);
        lastBtn = (ColorFiltImageView) findViewById(R.id.last_btn);
        contextText = (TextView) findViewById(R.id.tv_context);
        evaluateScore = (TextView) findViewById(R.id.evaluate_score);
        nextBtn = (ColorFiltImageView) findViewById(R.id.next_btn);
        evaluatePageNumber = (TextView) findViewById(R.id.evaluate_record_page_number);
        evaluateTitle = (TextView) findViewById(R.id.evaluate_title);

        transTextToggle = (RadioButton) findViewById(R.id.evaluate_packup);
        transTextToggle.setButtonDrawable(DrawableSelector.forOrientation(R.drawable.ls_bg_rb, R.drawable.ls_bg_rb_portrait));
        evaluateDetailLayout = (AutoLinearLayout) findViewById(R.id.layout_evaluate_record_detail);

        transTextToggle.setChecked(AppContext.userData.userConfig.isShowTransText);
        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Entering evaluate mode switches to MyRecord without playing and seeks it to the
                // page on screen. Leaving the mode pauses MyRecord and shows the two play buttons
                // again.
                evaluateMode = !evaluateMode;

                if (evaluateMode) {
                    if (audioPlayer.getCurrentType() != ePlayAudioType.MyRecord) {
                        playAudioType(ePlayAudioType.MyRecord, false);
                    }
                    audioPlayer.seekToPage(viewPager.getCurrentItem());
                    showEvaluateMode();
                } else {
                    if (audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
                        audioPlayer.pause(false);
                    }
                    showOriginalMode();
                }
            }
        });

        lastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Previous-page button for evaluate mode only. On page 0 it does nothing.
                // Otherwise it moves back one page, seeks MyRecord to that page and refreshes the
                // score and the seek bar.
                if (evaluateMode) {

                    int pageIndex = viewPager.getCurrentItem();
                    if (pageIndex == 0) {
                        return;
                    }
                    viewPager.setCurrentItem(pageIndex - 1);

                    if (audioPlayer.getCurrentType() != ePlayAudioType.MyRecord) {
                        playAudioType(ePlayAudioType.MyRecord, false);
                    }
                    audioPlayer.seekToPage(viewPager.getCurrentItem());
                    showEvaluateMode();

                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (evaluateMode) {
                    int pageIndex = viewPager.getCurrentItem();
                    // Next-page button for evaluate mode. It stops at the adapter's last page, for
                    // example index 4 of 5 pages.
                    if (pageIndex == reviewAdapter.getCount() - 1) {
                        return;
                    }
                    viewPager.setCurrentItem(pageIndex + 1);

                    if (audioPlayer.getCurrentType() != ePlayAudioType.MyRecord) {
                        playAudioType(ePlayAudioType.MyRecord, false);
                    }
                    audioPlayer.seekToPage(viewPager.getCurrentItem());
                    showEvaluateMode();
                }
            }
        });

        transTextToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The translation-text setting is saved in the user config and the page text is
                // redrawn at once with or without translations.
                UserConfig config = AppContext.userData.userConfig;
                config.isShowTransText = !config.isShowTransText;
                config.save();
                transTextToggle.setChecked(AppContext.userData.userConfig.isShowTransText);
                int pageIndex = viewPager.getCurrentItem();
                refreshPageIndexText(pageIndex);
            }
        });

        evaluateSeekbar = (PageTurningPointSeekbar) findViewById(R.id.evaluate_time_seekbar);
        evaluateSeekbar.getmPlayBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Three cases. If playing, pause. If not at the end and the player is not stopping
                // or finished, resume. Otherwise turn auto-play off, then resume when still on the
                // last-played page with no drag and no finished page, or else replay the current
                // page from its start.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause(false);
                } else if (!isAtEndOfSeekbar() && !audioPlayer.isStopping() && !audioPlayer.isFinished()) {
                    audioPlayer.resume();
                } else {
                    audioPlayer.setAutoPlay(false);
                    if (!recordPlayFinished && !evaluateSeekbar.isDragging()
                            && lastPlayPage == viewPager.getCurrentItem()) {
                        audioPlayer.resume();
                    } else {
                        audioPlayer.playPage(viewPager.getCurrentItem());
                    }
                    lastPlayPage = viewPager.getCurrentItem();
                }
            }
        });

        evaluateSeekbar.setOnSeekBarChangeListener(new TimeSeekBar.SeekBarChangeAdapter() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's progress is used as the seek position. recordPlayFinished is cleared
                // so that the next play resumes from there.
                audioPlayer.seekTo(seekBar.getProgress());
                evaluateSeekbar.setStartTime(DateFormatUtils.formatTime(seekBar.getProgress()));
                recordPlayFinished = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        // Hidden until a lesson with original or AGC audio is loaded; loadLessonStory and
        // prepareStoryData reveal it.
        playOriginalLayout.setVisibility(View.GONE);
        playOriginalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The AGC original player is used once AGC content has been loaded, and the lesson
                // original player otherwise.
                togglePlayback(agcContent == null ? ePlayAudioType.OriginalAudio : ePlayAudioType.OriginalAudio_Agc);
                setOriginalPlayIcon(!originalPlaying);
                setRecordPlayIcon(false);
            }
        });

        playRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // This button always plays StoryAudio, the recording player used outside evaluate
                // mode.
                togglePlayback(ePlayAudioType.StoryAudio);
                setRecordPlayIcon(!recordPlaying);
                setOriginalPlayIcon(false);
            }
        });

        TextView setSpeed = (TextView) findViewById(R.id.user_record_set_speed);
        setSpeed.setText(ResourceUtils2.getString(R.string.description_double_speed));
        setSpeed.setOnClickListener(UserRecordActivity.this::onSpeedClick);

        // The previous/next buttons move between learners in batch mode. A click disables its
        // button, so a second tap cannot start another move while the navigator is loading.
        turningLayout = findViewById(R.id.turning_layout);
        prevPageBtn = (ColorFiltButton) findViewById(R.id.btn_last);
        prevPageBtn.setOnClickListener(UserRecordActivity.this::onPrevPageClick);

        nextPageBtn = (ColorFiltButton) findViewById(R.id.btn_next);
        nextPageBtn.setOnClickListener(UserRecordActivity.this::onNextPageClick);

        // Must run after onCreate has created pageNavigator; without it the turning row is hidden.
        initTurningLayout();
    }

    private void onSpeedClick(View view){
        ClickTracker.onClick(view);
        showSpeedDialog();
    }

    private void onPlayClick(View view){
        ClickTracker.onClick(view);
        // Full-screen play button. It toggles whichever player is current, and shows the result on
        // the record icon.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause(false);
            recordPlaying = false;
        } else {
            audioPlayer.resume();
            recordPlaying = true;
        }

        setRecordPlayIcon(recordPlaying);
        setOriginalPlayIcon(false);
    }

    private void onPrevPageClick(View view){
        ClickTracker.onClick(view);
        prevPageBtn.setEnabled(false);
        pageNavigator.previous();
    }

    private void onNextPageClick(View view){
        ClickTracker.onClick(view);
        nextPageBtn.setEnabled(false);
        pageNavigator.next();
    }

    private void onSendFlowerClick(SUser user, View view){
        ClickTracker.onClick(view);
        sendFlower(user.isTeacher());
    }

    private void onUsersLoaded(SUser[] users, boolean success) {
        // users[0] is the second fetched user. It stays null when that request failed, because
        // both loader tasks report success either way.
        pageManager.setUsers(this, recordUser, users[0], isStar, null);
    }

    private void initTurningLayout() {
        // The turning row shows only in batch mode with a navigator.
        if (!hasValidPages()) {
            turningLayout.setVisibility(View.GONE);
            return;
        }
        if (pageNavigator == null) {
            turningLayout.setVisibility(View.GONE);
            return;
        }
        turningLayout.setVisibility(View.VISIBLE);
        updateTurningButtons(pageNavigator);
    }

    private void updateTurningButtons(PageNavigator navigator) {
        if (navigator == null) {
            return;
        }
        // The first entry disables and dims previous, and the last entry does the same to next.
        prevPageBtn.setAlpha(navigator.isFirst() ? 0.5F : 1.0F);
        prevPageBtn.setEnabled(!navigator.isFirst());
        nextPageBtn.setAlpha(!navigator.isLast() ? 1.0F : 0.5F);
        nextPageBtn.setEnabled(!navigator.isLast());
    }

    private void openComments(SUser user) {
        // The comments screen is chosen in the same order as onCreate's sources. Each variant gets
        // the current speed and reports back through onCommentResult.
        if (recordShow != null) {
            UserRecordCommentActivity.startFromShow(
                    getActivity2(),
                    recordShare,
                    recordShow,
                    canAddFlower,
                    fromRecordShow,
                    speed,
                    (resultCode, data) -> onCommentResult(resultCode, data)
            );
        } else if (recordShare != null) {
            UserRecordCommentActivity.startFromShare(
                    getActivity2(), recordShare,
                    canAddFlower,
                    fromRecordShow,
                    speed,
                    (resultCode, data) -> onCommentResult(resultCode, data)
            );
        } else if (recordUser != null && recordElement != null){

            // On the element path, teachers open the review form of the comments screen and
            // students open the element comment form.
            if (isTeacher) {
                UserRecordCommentActivity.launchUserElement(
                        getActivity2(),
                        user,
                        recordElement,
                        assignmentId,
                        true,
                        false,
                        speed,
                        (resultCode, data) -> onCommentResult(resultCode, data)
                );

            } else {
                UserRecordCommentActivity.launchElementComment(
                        getActivity2(),
                        user,
                        recordElement,
                        assignmentId,
                        needTaskId,
                        canAddFlower,
                        speed,
                        (resultCode, data) -> onCommentResult(resultCode, data)
                );
            }
        } else if(recordUser != null && recordOpus != null){
            UserRecordCommentActivity.startFromOpus(
                    getActivity2(),
                    canAddFlower,
                    recordOpus,
                    user,
                    speed,
                    (resultCode, data) -> onCommentResult(resultCode, data)
            );
        }
    }

    private void onCommentResult(int i, Intent intent) {
        if (i != RESULT_OK) {
            return;
        }

        if (intent == null) {
            return;
        }
        // A speed returned by the comments screen is applied even when no new comment came back. A
        // missing extra means 1x.
        speed = intent.getFloatExtra("kSpeed", 1f);

        setSpeed(speed);

        String newestComment = intent.getStringExtra("kData");

        if (newestComment == null) {
            return;
        }
        if (TextUtils.isEmpty(newestComment)) {
            return;
        }

        // Only a non-empty newest comment is shown on the record.
        pageManager.updateNewestComment(recordId, newestComment);
    }

    private void setSpeed(float newSpeed) {
        // The field is kept, so players created later start at this speed.
        speed = newSpeed;
        if (audioPlayer != null) {
            audioPlayer.setSpeed(newSpeed);
        }
    }

    private void setOriginalPlayIcon(boolean playing) {
        playOriginalImg.setBackground(ResourceUtils2.getDrawable(playing ? R.drawable.works_icon_pause : R.drawable.works_icon_play));
        originalPlaying = playing;
    }

    /**
     * Only in evaluate mode with MyRecord. It shows the current position and the page duration,
     * and hides the bar for a page whose duration is 0 or less.
     */
    private void refreshRecordSeekbar() {

        if (pageManager == null) {
            return;
        }

        if (pageManager.isRecordMode()) {
            return;
        }

        if (audioPlayer == null) {
            return;
        }

        if (evaluateMode) {
            if (audioPlayer.getCurrentType() == ePlayAudioType.MyRecord) {
                int totalTime = getPageDuration(currentPage);
                int seekTime = audioPlayer.getCurrentPosition();

                evaluateSeekbar.setStartTime(DateFormatUtils.formatTime(audioPlayer.getCurrentPosition()));
                evaluateSeekbar.getSeekbar().setProgress(0);
                evaluateSeekbar.setTotalTime(DateFormatUtils.formatTime(totalTime));

                evaluateSeekbar.setSeekbar(seekTime, totalTime);
                evaluateSeekbar.setVisibility(totalTime <= 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    private void setRecordPlayIcon(boolean playing) {
        // recordPlaying changes only when the record icon exists. The full-screen seek bar button
        // mirrors the same state.
        if (playRecordImg != null) {
            playRecordImg.setBackground(ResourceUtils2.getDrawable(playing ? R.drawable.works_icon_pause : R.drawable.works_icon_play));
            recordPlaying = playing;
        }
        if (storySeekbar != null && storySeekbar.getmPlayBtn() != null) {
            storySeekbar.getmPlayBtn().setImageResource(playing ? R.drawable.progress_bar_icon_suspended : R.drawable.progress_bar_icon_play);
        }
    }

    /**
     * Only shown in full screen with StoryAudio and outside record mode. When playing and not a
     * peek, the bar is filled to the previous page's duration; for example, page 2 lasting 4000 ms
     * gives 4000/4000. Otherwise it shows the position within the current page.
     */
    private void refreshStorySeekbar(boolean peek) {
        if (pageManager == null) {
            return;
        }

        if (pageManager.isRecordMode()) {
            return;
        }
        if (audioPlayer != null && isFullScreen && audioPlayer.getCurrentType() == ePlayAudioType.StoryAudio) {
            int totalTime = getPageDuration(currentPage);
            int seekTime = audioPlayer.getCurrentPosition();

            storySeekbar.setStartTime(DateFormatUtils.formatTime(audioPlayer.getCurrentPosition()));

            storySeekbar.setTotalTime(DateFormatUtils.formatTime(totalTime));

            if (audioPlayer.isPlaying() && !peek) {
                try {
                    int lastTotal = getPageDuration(currentPage - 1);
                    if (DateFormatUtils.toSeconds(lastTotal) > 0) {
                        storySeekbar.setSeekbar(lastTotal, lastTotal);
                    } else {
                        storySeekbar.setSeekbar(0, lastTotal);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                storySeekbar.setSeekbar(seekTime, totalTime);
            }

            storySeekbar.setVisibility(DateFormatUtils.toSeconds(totalTime) > 0 ? View.VISIBLE : View.GONE);
        } else {
            storySeekbar.setVisibility(View.GONE);
        }
    }

    private void toggleFullScreen() {

        // The width is measured before the layout changes. Entering full screen, it is later
        // divided into the new pager width to scale the pages, so 600 px becoming 1000 px gives a
        // scale of about 1.67.
        int currentWidth = !isFullScreen ? rightContainerLayout.getWidth() : 0;

        isFullScreen = !isFullScreen;
        ResourceUtils2.setImage(enlargeImg, isFullScreen ? R.drawable.icon_tagging_narrow : R.drawable.ls_enlarge_icon);

        rightTitleLayout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        leftLayout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // In full screen the right panel loses its margins and the pager its side margin. The
        // normal layout puts the margins back.
        if (isFullScreen) {
            AutoRelativeLayout.LayoutParams rl = new AutoRelativeLayout.LayoutParams(AppContext.app.screenAdapter.getScaler().scaleX(72),
                    AppContext.app.screenAdapter.getScaler().scaleY(72));
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.setMargins(0, AppContext.app.screenAdapter.getBaseScaler().scaleY(5), AppContext.app.screenAdapter.getBaseScaler().scaleX(10), 0);
            enlargeImg.setLayoutParams(rl);
            lp.setMargins(0, 0, 0, 0);
            rightContainerLayout.setLayoutParams(lp);
            setPagerMargin(false);
        } else {
            RelativeLayout.LayoutParams rl = new AutoRelativeLayout.LayoutParams(DensityUtils.scaleWidth(76), DensityUtils.scaleHeight(60));
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            enlargeImg.setLayoutParams(rl);
            lp.setMargins(AppContext.app.screenAdapter.getBaseScaler().scaleY(10), 0, AppContext.app.screenAdapter.getBaseScaler().scaleY(30), AppContext.app.screenAdapter.getBaseScaler().scaleY(20));
            rightContainerLayout.setLayoutParams(lp);
            setPagerMargin(true);
        }

        viewPager.setBackground(isFullScreen ? new ColorDrawable(Color.WHITE) :
                ResourceUtils2.getDrawable(R.drawable.bg_rec_half_circle_white_px));
        refreshStorySeekbar(false);
        // 全屏切换时把画笔状态转到对应的画板
        if (isFullScreen) {
            // The pen and eraser state moves to whichever doodle board is now visible, and the
            // other board's tools are hidden.
            fullscreenDoodleController.showPen(isFullScreen && doodleController.penShown);
            fullscreenDoodleController.showEraser(isFullScreen && doodleController.eraserShown);
            doodleController.showPen(false);
            doodleController.showEraser(false);
        } else {
            doodleController.showPen(fullscreenDoodleController.penShown);
            doodleController.showEraser(fullscreenDoodleController.eraserShown);
            fullscreenDoodleController.showPen(false);
            fullscreenDoodleController.showEraser(false);

            if (audioPlayer != null && audioPlayer.getCurrentType() == ePlayAudioType.StoryAudio) {
                setRecordPlayIcon(audioPlayer.isPlaying());
            }
        }

        if (reviewAdapter != null) {
            if (isFullScreen) {
                // The scale is set in a posted runnable so that the pager's width is read after
                // the new layout has been measured.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        int containerWidth = viewPager.getWidth();
                        Log.d("HackyViewPager", "run: " + containerWidth);
                        reviewAdapter.setFullScreen(true);
                        reviewAdapter.setScale(containerWidth * 1.0f / currentWidth);
                    }
                });
            } else {
                reviewAdapter.setFullScreen(false);
                reviewAdapter.setScale(1.0f);
            }
        }
    }

    private void sendFlower(boolean teacherFlower) {
        // hasSentFlower is set only after a recorded flower, so a repeat tap is refused here
        // without a request.
        if (hasSentFlower) {
            ToastUtils.makeText(getActivity2(),
                    ResourceUtils2.getString(R.string.message_tst_already_flowers), Toast.LENGTH_SHORT).show();
            return;
        }
        // A share is flowered by its media id, and anything else by mediaId. A teacher's flower is
        // sent as EduShow and others as EduStory.
        ServiceApi.shareService.giveFlower(recordShare != null ? recordShare.mediaId : mediaId,
                teacherFlower ? eContentType.EduShow : eContentType.EduStory, new ResponseCallback<LikeResponse>() {
                    @Override
                    public void onResponse(LikeResponse resp, Exception ex) {

                        if (getActivity2() == null || resp == null) {
                            return;
                        }

                        // This server code gets the same "already flowered" toast as the local
                        // check.
                        if (resp.code == -6000) {
                            ToastUtils.makeText(getActivity2(),
                                    ResourceUtils2.getString(R.string.message_tst_already_flowers), Toast.LENGTH_SHORT).show();
                        } else if (ResponseChecker2.checkResponse(getActivity2(), resp, ex)) {
                            String recordShowId;
                            eActionType type;

                            if (recordShare != null) {
                                // A share of a lesson-based show, with a source id other than
                                // empty or "0", is recorded against mediaId as recordFlower. Other
                                // shares use shareId with flower, and non-share records use
                                // mediaId with recordFlower.
                                if (!TextUtils.isEmpty(recordShare.sourceContentId) &&
                                        !"0".equals(recordShare.sourceContentId)
                                        && recordShare.sourceContentType == eContentType.EduLesson
                                        && recordShare.contentType == eContentType.EduShow) {
                                    recordShowId = mediaId;
                                    type = eActionType.recordFlower;
                                } else {
                                    recordShowId = shareId;
                                    type = eActionType.flower;
                                }

                            } else {
                                recordShowId = mediaId;
                                type = eActionType.recordFlower;
                            }
                            pageManager.recordFlower(recordShowId, teacherFlower ? eContentType.EduShow : eContentType.EduStory, type, new FinishCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    // Set only when the flower was recorded, so a failed one can
                                    // be sent again.
                                    hasSentFlower = success;
                                }
                            });
                        }
                    }
                });
    }

    private void showOriginalMode() {
        originalRecordLayout.setVisibility(View.VISIBLE);
        evaluateDetailLayout.setVisibility(View.GONE);

        // In original mode both play buttons are enabled again because evaluateMode is false.
        setViewEnabledState(playRecordLayout, !evaluateMode);
        setViewEnabledState(playOriginalLayout, !evaluateMode);
    }

    private void refreshPageIndexText(int index) {
        // Needs scoreTextHelper, which initPointRead creates only when a lesson exists. A null
        // result from it clears the text.
        SpannableStringBuilder builder = scoreTextHelper.getPageText(index, viewPager.getAdapter().getCount());
        if (builder != null) {
            contextText.setText(builder);
        } else {
            contextText.setText("");
        }
    }

    private void showEvaluateMode() {
        setRecordPlayIcon(false);
        setOriginalPlayIcon(false);
        originalRecordLayout.setVisibility(View.GONE);

        evaluateDetailLayout.setVisibility(View.VISIBLE);
        setViewEnabledState(playRecordLayout, !evaluateMode);
        setViewEnabledState(playOriginalLayout, !evaluateMode);

        refreshPageState();
    }

    private void refreshPageState() {
        // For index 0 of 5 pages, the previous button is hidden, next is shown and the label reads
        // "1/5". The score line is hidden when the helper has no score for that page.
        int index = viewPager.getCurrentItem();
        int total = reviewAdapter.getCount();

        refreshPageIndexText(index);
        String score = scoreTextHelper.getPageScore(index);
        if (TextUtils.isEmpty(score)) {
            evaluateScore.setVisibility(View.GONE);
        } else {
            evaluateScore.setVisibility(View.VISIBLE);
            evaluateScore.setText(score);
        }

        lastBtn.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
        nextBtn.setVisibility(total - 1 != index ? View.VISIBLE : View.INVISIBLE);
        evaluateTitle.setText(scoreTextHelper.getTitle());
        evaluatePageNumber.setText(String.format("%d/%d", index + 1, reviewAdapter.getCount()));

        refreshRecordSeekbar();
    }

    private int getPageDuration(int page) {
        // Returns 0 before any player has been created.
        if (audioPlayer != null) {
            return audioPlayer.getPageDuration(page);
        }
        return 0;
    }

    private boolean hasValidPages() {
        // Batch mode needs a non-negative index and a data map.
        return curIndex >= 0 && userElements != null;
    }

    private void loadUserInfo(SUser mSUser) {
        if ((recordUser != null) && (recordUser.userId.equals(recordUser.userId))) {
            // Two user requests run in parallel under one DataLoader: the owner's profile and
            // nickname, and the user passed in. Each task reports success even when its request
            // failed, so the final step still runs and sets the page manager's users.
            DataLoader dataLoader = new DataLoader("获取两个人的用户信息");

            FinishCallback aMi = dataLoader.addTask("获取作品拥有者的信息");
            FinishCallback bMi = dataLoader.addTask("获取作品拥有者的信息");

            ServiceApi.userService.getUser(recordUser.userId, new ResponseCallback<GetUserResponse>() {
                @Override
                public void onResponse(GetUserResponse resp, Exception ex) {
                    if (ResponseChecker2.isSuccess(resp, ex, ResourceUtils2.getString(R.string.message_tst_get_user_info))) {
                        recordUser = resp.user;
                        ownerNickname = resp.user.nickname;
                    }
                    aMi.onFinish(true);
                }
            });

            // A one-slot array, because the anonymous callback can only capture effectively final
            // locals.
            final SUser[] sUser = new SUser[1];

            ServiceApi.userService.getUser(mSUser.userId, new ResponseCallback<GetUserResponse>() {
                @Override
                public void onResponse(GetUserResponse resp, Exception ex) {
                    if (ResponseChecker2.isSuccess(resp, ex, ResourceUtils2.getString(R.string.message_tst_get_user_info))) {
                        sUser[0] = resp.user;
                    }
                    bMi.onFinish(true);
                }
            });

            dataLoader.onAllFinished(success -> onUsersLoaded(sUser, success));

        } else {
            // The single-request path sets the page manager's users and the nickname directly, and
            // only on success.
            ServiceApi.userService.getUser(mSUser.userId, new ResponseCallback<GetUserResponse>() {
                @Override
                public void onResponse(GetUserResponse resp, Exception ex) {
                    if (ResponseChecker2.isSuccess(resp, ex, ResourceUtils2.getString(R.string.message_tst_get_user_info))) {
                        pageManager.setUsers(UserRecordActivity.this, recordUser, resp.user, isStar, null);
                        ownerNickname = resp.user.nickname;
                    }
                }
            });
        }

        //送花绑定
        if (canAddFlower) {
            // Teachers and admins may send flowers, and so may students whose institution allows
            // flowers or when the target user is a teacher.
            if (AppContext.session.isTeacher()
                    || (AppContext.session.isStudent() && (AppContext.session.institution.hasFlower || mSUser.isTeacher()))
                    || AppContext.session.isAdmin()
                    ) {
                sendFlowerLayout.setOnClickListener(view -> onSendFlowerClick(mSUser, view));
            }
        }
    }

    private void initFromOpus(SUser user, SOpus opus) {
        canTryRecord = true;
        loadUserInfo(user);
        loadStoryRecord(opus.id, opus.title);
    }

    private void initFromShare(SShare share) {
        if (share.isTeachUpload()) {
            // Teacher uploads show a combined user for the signed-in viewer. Owner info is still
            // fetched for the share's user.
            recordUser = share.getCombinedUser(AppContext.session.profile.userId);
        } else {
            recordUser = share.user;
        }
        loadUserInfo(share.user);
        shareId = share.shareId;
        canTryRecord = true;
        // Stories load as records. Shows load by id and turn off "let me try". Other content types
        // start no load.
        if (eContentType.EduStory == share.contentType) {
            loadStoryRecord(share.mediaId, share.title);
        } else if (eContentType.EduShow == share.contentType) {
            canTryRecord = false;
            loadShowById(share.mediaId);
        }
    }

    private void initFromShow(SShow show) {
        // A show is opened with the signed-in profile as the user.
        loadUserInfo(AppContext.session.profile.toSUser());
        canTryRecord = false;
        contentType = show.contentType;
        loadShowById(show.id);
    }

    private void initFromStory(SUser user, SStory story) {
        loadUserInfo(user);
        loadStoryRecord(story.mediaId, story.title);
        contentType = story.contentType;
        canTryRecord = false;
    }

    private void initFromElement(SUser user, SElement element) {
        loadUserInfo(user);
        // The element's answer content is the record to load, and the task title is shown.
        loadStoryRecord(element.answer.contentId, element.task.title);
        canTryRecord = true;
    }

    private void loadStoryRecord(String id, String title) {

        // The id and title are kept so that event 31 can reload the same record, and so that the
        // story binding shows this title.
        recordId = id;
        recordTitle = title;
        // StoryLoader reports through one of two callbacks: one for stories built on a lesson, one
        // for stories built on AGC content. A missing story or source closes the screen.
        new StoryLoader().load(id, ResourceUtils2.getString(R.string.message_tst_get_record), new AssignedSharesCallback<SStoryFull, SLesson>() {
            @Override
            public void onResult(SStoryFull story, SLesson lessonInfo) {

                if (story == null || lessonInfo == null) {
                    finish();
                    return;
                }

                // During a redo the fetched story's review, postil and comment ids are cleared so
                // that the old review is not shown.
                if (isRedoing) {
                    story.textReviewId = null;
                    story.audioReviewId = null;
                    story.postilCommentId = null;
                    story.review = null;
                }

                pageManager.resetReview();

                // The lesson path needs the permission first. If it is denied nothing more loads
                // and the screen stays in its initial state.
                PermissionHelper.INSTANCE.requestPermission(getActivity2(), new FinishCallback() {
                    @Override
                    public void onFinish(boolean granted) {
                        if (granted) {
                            loadLessonStory(story, lessonInfo);
                        }
                    }
                });
            }
        }, new AssignedSharesCallback<SStoryFull, SAgcContent>() {
            @Override
            public void onResult(SStoryFull story, SAgcContent content) {

                if (story == null || content == null) {
                    finish();
                    return;
                }

                if (isRedoing) {
                    story.textReviewId = null;
                    story.audioReviewId = null;
                    story.postilCommentId = null;
                    story.review = null;
                }

                pageManager.resetReview();
                loadStoryWithAgc(story, content);
            }
        });
    }

    private void loadStoryWithAgc(final SStoryFull story, SAgcContent content) {
        // The AGC path keeps the content for the play-original button and uses only the recording
        // players. They are added to the manager that prepareStoryData created in its lesson
        // callback.
        agcContent = content;

        final BookLoadingProgress cancelableProgress = new BookLoadingProgress(getActivity2());
        cancelableProgress.showDelayed();
        prepareStoryData(story, agcContent, cancelableProgress, new UploadCallback<BookData>() {
            @Override
            public void onResult(boolean success, BookData data) {
                // Order matters: bindStoryInfo enables controls, initStoryViews builds the pager,
                // initPointRead creates the score helper, and only then are players added and
                // StoryAudio started.
                if (success) {
                    bindStoryInfo(story, recordTitle);
                    recordBg.setVisibility(View.GONE);
                    initStoryViews(false, story);
                    initPointRead(cancelableProgress, story.hasEvaluateRecord, story.mediaId, story.contentType);
                    setupRecordPlayers(data.getAudioPath(), data.getPageTimes(), null);
                    bookOpened = containsCurrentIndex(data.getPageTimes());
                    playAudioType(ePlayAudioType.StoryAudio, true);
                } else {
                    cancelableProgress.hideDialog();
                    finish();
                }
            }
        });
    }

    private void loadLessonStory(final SStoryFull story, final SLesson lessonInfo) {

        final BookLoadingProgress cancelableProgress = new BookLoadingProgress(getActivity2());
        cancelableProgress.showDelayed();
        prepareLessonData(story, lessonInfo, cancelableProgress, new UploadCallback<BookData>() {
            @Override
            public void onResult(boolean success, BookData data) {
                if (success) {
                    bindStoryInfo(story, recordTitle);
                    recordBg.setVisibility(View.GONE);
                    initStoryViews(false, story);
                    initPointRead(cancelableProgress, story.hasEvaluateRecord, story.mediaId, story.contentType);
                    // Page indexes are sorted before the page times are spread over every picture.
                    // setupOriginalPlayer then builds a fresh manager holding the recording and
                    // original players.
                    SElmTask.sort(story.contentIndexs);
                    int totalPic = lesson.getTotalPictures() != null ? lesson.getTotalPictures().size() : 0;
                    int times[] = buildPageTimes(story.contentIndexs, data.getPageTimes(), totalPic);
                    setupOriginalPlayer(data.getAudioPath(), times, story.contentIndexs);

                    if (lesson.hasAudio() && !lesson.isLock()) {
                        playOriginalLayout.setVisibility(View.VISIBLE);
                    }
                    playAudioType(ePlayAudioType.StoryAudio, true);
                } else {
                    cancelableProgress.hideDialog();
                    finish();
                }
            }
        });
    }

    // 按选中的页码把录音时间铺到整本书的每一页
    private int[] buildPageTimes(int[] contentIndexs, int[] picIndexs, int totalPics) {
        // Spreads recording times over all pages when a subset was recorded. For example,
        // contentIndexs {2,5}, times {3000,7000} and 8 pictures give
        // {0,0,3000,3000,3000,7000,7000,7000}. When the index list is null, the lengths already
        // match or there are no pictures, the times are returned unchanged.
        if (contentIndexs != null && picIndexs.length != totalPics && totalPics != 0) {
            int pageCount = totalPics;

            int pics[] = new int[pageCount];

            int time = 0;
            for (int i = 0; i <= contentIndexs.length; i++) {
                if (i == 0) {
                    for (int j = 0; j < contentIndexs[0]; j++) {
                        if (j < pageCount) {
                            pics[j] = 0;
                        }
                    }
                } else if (i == contentIndexs.length) {
                    for (int j = contentIndexs[contentIndexs.length - 1]; j < pageCount; j++) {
                        if (j < pageCount) {
                            pics[j] = time;
                        }
                    }
                } else {
                    int start = contentIndexs[i - 1];
                    int end = contentIndexs[i];

                    for (int j = start; j < end; j++) {
                        if (j < pageCount) {
                            pics[j] = time;
                        }
                    }
                }

                // Each pass records the time to use for the next range. Passes after the last
                // given time use the constant instead.
                if (i < picIndexs.length) {
                    time = picIndexs[i];
                } else {
                    time = 18 * 1000 * 1000;
                }
            }
            return pics;
        }
        return picIndexs;
    }

    private void initStoryViews(boolean hasLesson, SStoryFull story) {

        // The pager and seek bar are bound here, not in initViews, so they exist only after a
        // story has loaded.
        viewPager = (HackyViewPager) findViewById(R.id.user_record_pager);
        setPagerMargin(true);
        storySeekbar = (PageTurningPointSeekbar) findViewTyped(R.id.userecord_time_seekbar);
        storySeekbar.setSeekbar(0, 1000);
        rightContainerLayout = (AutoRelativeLayout) findViewById(R.id.user_record_right_container_layout);
        new PointDataAdapter(null);

        if (lesson != null) {
            pictures = lesson.getPicturesBitmap();
        }

        // An adapter is built only when the lesson has pictures. Custom point-read stories also
        // mark their unselected pages and get an audio control view.
        if (pictures != null && pictures.size() > 0) {
            reviewAdapter = new ReViewAdapter(pictures, pageManager.getPageRecords());

            if (story != null && story.hasCustomPointRead()) {
                ArrayList<SPagePointRead> datas = lesson.getPagePointReads();
                reviewAdapter.setUnselectedPages(story.initUnSelectPointReadPages(datas));
                reviewAdapter.setPointReadEnabled(true);
                reviewAdapter.setAudioControlView(new AudioControlView(getActivity2()));
            }
            reviewAdapter.bindPager(viewPager);
            reviewAdapter.setOnViewTapListener(new ViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap toggles full screen unless the user is drawing on the page.
                    if (reviewAdapter != null && reviewAdapter.isDrawing()) {
                        return;
                    }
                    toggleFullScreen();
                }
            });
        }
        enlargeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                toggleFullScreen();
            }
        });

        pageManager.setVisibilityListener(new BoardPageManager.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {

            }
        });

        pageManager.setScrollListener(new BoardPageManager.ScrollListener() {
            @Override
            public void onScrollEnabled() {
                // Scrolling is turned back on only when the adapter reports that drawing is in
                // progress.
                if (reviewAdapter.isDrawing()) {
                    viewPager.setCanScroll(true);
                }
            }

            @Override
            public void onStopPlay() {
                if (recordPlaying) {
                    setRecordPlayIcon(!recordPlaying);
                }
            }

            @Override
            public boolean canScroll() {
                return true;
            }

            @Override
            public void onIdle() {

            }
        });

        pageManager.setTouchListener(new BoardPageManager.TouchListener() {
            @Override
            public void onInterceptTouch(boolean intercepted) {
                // While the page manager intercepts touches, the pager consumes them and the
                // adapter enables touch on the current page.
                viewPager.setConsumeTouch(intercepted);
                reviewAdapter.setTouchEnabled(intercepted, viewPager.getCurrentItem());
            }

            @Override
            public boolean isDrawing() {
                return reviewAdapter.isDrawing();
            }

            @Override
            public DoodleView getDoodleView() {
                return reviewAdapter.getDoodleView();
            }

            @Override
            public List<SPointReadItem> getPointReadItems() {
                return reviewAdapter.getPointReadItems();
            }

        });

        pageManager.setRecordEventListener(new RecordEventListener() {

            @Override
            public void onRecordPage(int page) {
                reviewAdapter.resetDoodle();
                reviewAdapter.showRecordPage(page);
            }

            @Override
            public void onRecordingChanged(boolean recording) {
                // The visibility is saved once, at the first recording change. Recording hides
                // play-original and share; stopping restores play-original for an unlocked lesson
                // and always shows share.
                if (!originalVisibilitySaved) {
                    originalVisibilitySaved = true;
                    originalPlayVisibility = playOriginalLayout.getVisibility();
                }
                if (recording) {
                    playOriginalLayout.setVisibility(View.GONE);
                    shareBtn.setVisibility(View.GONE);
                } else {
                    if (lesson != null && !lesson.isLock()) {
                        playOriginalLayout.setVisibility(originalPlayVisibility);
                    }
                    shareBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRecordStop(int page) {
                viewPager.setCanScroll(true);
                reviewAdapter.setTouchEnabled(true, viewPager.getCurrentItem());
                // A page with neither a recording nor a comment has its doodle cleared; otherwise
                // the recorded marker is shown.
                if (!pageManager.hasRecordAt(viewPager.getCurrentItem()) && !pageManager.hasCommentAt(viewPager.getCurrentItem())) {
                    reviewAdapter.resetDoodle();
                } else {
                    reviewAdapter.showRecorded(false);
                }
            }

            @Override
            public void onRecordPause(int page) {
                // Page swipes stay blocked while the recorder is paused.
                viewPager.setCanScroll(pageManager.getRecorderStatus() != PauseablePageRecorder.eStatus.ePause);
                if (!pageManager.hasRecordAt(viewPager.getCurrentItem()) && !pageManager.hasCommentAt(viewPager.getCurrentItem())) {
                    reviewAdapter.resetDoodle();
                } else {
                    reviewAdapter.showPlaying(true);
                }
            }

            @Override
            public void onRecordFinish(String recordPath, int totalTime) {
                viewPager.setCanScroll(!pageManager.isRecordingNow());
                // A null path is only a time update: the adapter shows the new total and nothing
                // else changes.
                if (recordPath == null) {
                    reviewAdapter.setRecordTime(totalTime);
                    return;
                }
                if (!pageManager.hasRecordAt(viewPager.getCurrentItem()) && !pageManager.hasCommentAt(viewPager.getCurrentItem())) {
                    reviewAdapter.hideRecordMark();
                } else {
                    reviewAdapter.setRecordPath(recordPath, false);
                    reviewAdapter.showPlaying(true);
                }
            }

            @Override
            public void onGuideDismiss() {
                if (recordPlaying) {
                    setRecordPlayIcon(!recordPlaying);
                }
                reviewAdapter.cancelGuide();
            }

            @Override
            public void onRecordsChanged() {
                reviewAdapter.updateRecords(pageManager.getPageRecords());
            }
        });

        pageManager.setLoadListener(new BoardPageManager.LoadListener() {
            @Override
            public void onPicturesLoaded(IndexArrary<String> pictureList) {

            }
        });

        viewPager.setAdapter(reviewAdapter);

        // Both callers pass false, so the page manager always binds the pager here. The page count
        // falls back to 1 when there are no pictures.
        if (!hasLesson) {
            pageManager.bindPager(viewPager);
            int count = pictures != null && pictures.size() != 0 ? pictures.size() : 1;
            pageManager.setTotalPages(count);
        }

        // 通过反射替换ViewPager的滚动器以控制翻页速度
        try {
            // The private field is replaced so that page turns use the slower, accelerating
            // animation. If the field lookup fails, the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setScrollDuration(scrollDuration);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageNumberText.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 1));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                if (reviewAdapter != null) {
                    reviewAdapter.setCurrentPageView((RelativeLayout) viewPager.getChildAt(position > 0 ? position - 1 : position));
                    reviewAdapter.setPointReadEnabled(story != null && story.hasCustomPointRead());
                }

                // currentPage is updated before the audio logic, because the seek bars read its
                // duration.
                currentPage = position;
                pageNumberText.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, viewPager.getAdapter().getCount()));

                // In review mode the page manager handles the change and the audio is left alone.
                if (pageManager != null && pageManager.isInReviewMode()) {
                    pageManager.onPageChanged(position);
                    return;
                }

                boolean isOriginalAudioPlaying = audioPlayer != null && audioPlayer.getPlayer(ePlayAudioType.OriginalAudio) != null
                        && audioPlayer.getPlayer(ePlayAudioType.OriginalAudio).isPlaying();

                // Audio reacts when the user turns the page, or when an automatic turn happens
                // while original audio plays. If the player has no audio for the page and
                // auto-play is off, it pauses and both icons reset. A playing player plays the new
                // page; an idle one stops and seeks there.
                if ((!autoPageChanging || isOriginalAudioPlaying) && audioPlayer != null) {
                    boolean playing = audioPlayer.isPlaying();
                    if (!autoPageChanging || playing) {
                        Log.v(tag, String.format("onPageSelected : %d", position));
                        if (!audioPlayer.hasPage(position) && !audioPlayer.isAutoPlay()) {
                            audioPlayer.pause(true);
                            ePlayAudioType type = audioPlayer.getCurrentType();
                            if (type == ePlayAudioType.StoryAudio) {
                                recordPlaying = false;
                            } else if (type == ePlayAudioType.OriginalAudio_Agc || type == ePlayAudioType.OriginalAudio) {
                                originalPlaying = false;
                            }
                            setRecordPlayIcon(false);
                            setOriginalPlayIcon(false);
                        } else if (playing) {
                            audioPlayer.playPage(position);
                        } else {
                            audioPlayer.stop();
                            audioPlayer.seekToPage(position);
                        }
                        refreshStorySeekbar(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        storySeekbar.getmPlayBtn().setOnClickListener(UserRecordActivity.this::onPlayClick);
        storySeekbar.setOnSeekBarChangeListener(new TimeSeekBar.SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // A drag in full screen pauses playback and seeks to the progress. The shown time
                // is capped at the page duration, so progress 9000 on an 8000 ms page shows 8000.
                if (isFullScreen && fromUser) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause(false);
                    }

                    audioPlayer.seekTo(progress);
                    int totalTime = getPageDuration(currentPage);
                    storySeekbar.setStartTime(DateFormatUtils.formatTime(progress > totalTime ? totalTime : progress));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                // Releasing the bar in full screen resumes playback from the new position.
                if (isFullScreen && audioPlayer != null) {
                    audioPlayer.resume();
                }
            }
        });
    }

    private void prepareStoryData(final SStoryFull story, SAgcContent content, final DownProgress d, final UploadCallback<BookData> o) {
        // Three tasks must all finish: the review download, the story audio and the lesson. The
        // work starts when the page manager calls onStart after loadReview, and the combined
        // result goes to the caller with whatever BookData was prepared.
        progressController.setAgcId(content.id);
        DataLoader dataLoader = new DataLoader("initDataForStory");
        final ShowHolder<BookData> holder = new ShowHolder<>();
        final FinishCallback down_review = dataLoader.addTask("down_review");

        final FinishCallback waitStory = dataLoader.addTask("waitStory");
        final FinishCallback waitAudio = dataLoader.addTask("waitAudio");

        pageManager.setStartListener(new BoardPageManager.StartListener() {
            @Override
            public void onStart() {
                if (story != null && getActivity2() != null) {
                    lessonCover = new LessonCover(story, content.toLesson());
                }

                StoryRow s = AppContext.storyStore.getStoryRow(story);
                boolean needDown;

                if (AppContext.fileStorage.exists(s.audio_url)) {
                    BookData data = new BookData(s);
                    int[] times = data.getPageTimes();
                    needDown = false;
                    // Cached audio is kept when there is at most one page time, or when the file
                    // is at least as long as the first time. For example, times[0] 5000 with a
                    // 3000 ms file is treated as damaged, deleted and downloaded again.
                    if (times.length <= 1 || IntentHelper.getAudioDuration(data.getAudioPath()) >= times[0]) {
                        holder.set(data);
                    } else {
                        // 资源被破坏
                        AppContext.fileStorage.delete(s.audio_url);
                        needDown = true;
                    }
                } else {
                    needDown = true;
                }
                if (needDown) {
                    AppContext.storyStore.downloadStory(story, d.getProgressManager(), new UploadCallback<StoryRow>() {
                        @Override
                        public void onResult(boolean success, StoryRow data) {
                            if (success) {
                                holder.set(new BookData(data));
                            }
                            // waitStory reports the download result, so a failed download
                            // fails the whole preparation instead of passing on no BookData.
                            waitStory.onFinish(success);
                        }
                    });
                } else {
                    waitStory.onFinish(true);
                }

                // The lesson callback creates the audio manager for the AGC path. An AGC original
                // player is added only when the lesson has AGC audio items, and that also reveals
                // the play-original button.
                AppContext.lessonManager.loadLesson(story.sourceContentId, story.sourceContentType, null, d.getProgressManager(), new UploadCallback<Lesson>() {
                    @Override
                    public void onResult(boolean success, Lesson data) {
                        lesson = data;
                        audioPlayer = new AudioManager2<>();
                        audioPlayer.setPlayerCallback(UserRecordActivity.this);

                        if (success && lesson != null && lesson.getAgcAudioItems() != null
                                && lesson.getAgcAudioItems().size() > 0) {

                            playOriginalLayout.setVisibility(View.VISIBLE);

                            AudioPlayer2 eduWorkOriginAudio = new AudioPlayer2(lesson.getAgcAudioItems(), 0);
                            eduWorkOriginAudio.setAutoPlay(true);
                            eduWorkOriginAudio.setSpeed(speed);

                            audioPlayer.addPlayer(ePlayAudioType.OriginalAudio_Agc, eduWorkOriginAudio);
                        }

                        waitAudio.onFinish(success);
                    }
                });

            }

            @Override
            public void onLoaded(boolean successful, IndexArrary<String> totalPictures) {
                down_review.onFinish(successful);
            }
        });
        pageManager.loadReview(story, d);

        dataLoader.onAllFinished(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                o.onResult(success, holder.value);
            }
        });
    }

    private void prepareLessonData(final SStoryFull story, final SLesson lessonInfo, final BookLoadingProgress d, final UploadCallback<BookData> o) {
        // Same three-task pattern as prepareStoryData, with a lesson download in place of the AGC
        // lesson load. The combined result goes to a StoryFinishListener together with the story,
        // the callback and the BookData holder.
        progressController.setLessonId(lessonInfo.lessonId);
        DataLoader dataLoader = new DataLoader("initDataForStory");
        final ShowHolder<BookData> holder = new ShowHolder<>();
        final FinishCallback down_review = dataLoader.addTask("down_review");

        final FinishCallback waitStory = dataLoader.addTask("waitStory");
        final FinishCallback waitLesson = dataLoader.addTask("waitLesson");

        pageManager.setStartListener(new BoardPageManager.StartListener() {
            @Override
            public void onStart() {
                // The locally cached lesson is read first so that the valid pages can be checked
                // before the download finishes; the download then replaces lesson.
                lesson = AppContext.lessonManager.getLesson(lessonInfo.lessonId, eContentType.EduLesson, 0);

                checkValidLessonPages(story, recordElement, recordOpus);

                StoryRow s = AppContext.storyStore.getStoryRow(story);

                if (story != null && getActivity2() != null) {
                    lessonCover = new LessonCover(story, lessonInfo);
                }

                boolean needDown;

                if (AppContext.fileStorage.exists(s.audio_url)) {
                    BookData data = new BookData(s);
                    int[] times = data.getPageTimes();
                    needDown = false;
                    if (times.length <= 1 || IntentHelper.getAudioDuration(data.getAudioPath()) >= times[0]) {
                        holder.set(data);
                    } else {
                        // 资源被破坏
                        AppContext.fileStorage.delete(s.audio_url);
                        needDown = true;
                    }
                } else {
                    needDown = true;
                }
                if (needDown) {
                    AppContext.storyStore.downloadStory(story, d.getProgressManager(), new UploadCallback<StoryRow>() {
                        @Override
                        public void onResult(boolean success, StoryRow data) {
                            if (success) {
                                holder.set(new BookData(data));
                            }
                            waitStory.onFinish(success);
                        }
                    });
                } else {
                    waitStory.onFinish(true);
                }

                AppContext.lessonManager.downloadLesson(lessonInfo.lessonId, lessonInfo.lessonVersion, false, null, d.getProgressManager(), new UploadCallback<Lesson>() {
                    @Override
                    public void onResult(boolean success, Lesson data) {
                        lesson = data;
                        waitLesson.onFinish(success);
                    }
                });

            }

            @Override
            public void onLoaded(boolean successful, IndexArrary<String> totalPictures) {
                down_review.onFinish(successful);
            }
        });
        pageManager.loadReview(story, d);

        dataLoader.onAllFinished(new StoryFinishListener(this, story, o, holder));
    }

    private void checkValidLessonPages(SStoryFull story, SElement element, SOpus opus) {
        // Index source priority: an opus with indexes uses the story's indexes. Otherwise the
        // element task's indexes are used, then the story's. The chosen array becomes
        // contentIndexs and limits the lesson's valid pages; the page count then follows the
        // lesson's pictures.
        if (lesson == null) {
            return;
        }
        if (opus != null && opus.contentIndexs != null) {
            if (story != null && story.contentIndexs != null) {
                SElmTask.sort(story.contentIndexs);
                contentIndexs = story.contentIndexs;
                lesson.checkValidLesson(story.contentIndexs);
            }
        } else {
            if (element != null && element.task != null && element.task.contentIndexs != null) {
                SElmTask.sort(element.task.contentIndexs);
                contentIndexs = element.task.contentIndexs;
                lesson.checkValidLesson(element.task.contentIndexs);
            } else if (story != null && story.contentIndexs != null) {
                contentIndexs = story.contentIndexs;
                lesson.checkValidLesson(story.contentIndexs);
            }
        }

        if (lesson.getPictures(false) != null) {
            pageManager.setPageCount(lesson.getPictures(false).size());
        }
    }

    private void loadShowAudio(SShow show) {
        // Downloads the show's audio for this show and date, with a delayed progress dialog.
        // AudioDownloadCallback receives the result.
        BookLoadingProgress progress = new BookLoadingProgress(getActivity2());
        progress.showDelayed();

        AppContext.lessonAudioStore.downloadAudio(eLessonAudioType.EduShow, show.id, show.date, progress.getProgressManager(),
                new AudioDownloadCallback(this, progress, show));
    }

    private void loadShowById(final String showId) {
        // The show id serves as both media id and record id, so flowers and event 31 refer to this
        // show. The review load and the detail fetch start together; missing details close the
        // screen.
        mediaId = showId;
        recordId = showId;
        setControlsEnabled(true);

        pageManager.loadShowReview(showId, eContentType.EduShow);
        GlobalConfig.showCache.getShow(showId, ResourceUtils2.getString(R.string.description_hqkj), null, new ResultCallback2<SShowDetails>() {
            @Override
            public void onResult(SShowDetails details) {
                if (details != null) {
                    titleText.setText(details.title);
                    recordTitle = details.title;
                    loadShowLessons(new LessonCover(details), details);
                } else {
                    finish();
                }
            }
        });
    }

    private void setControlsEnabled(boolean enabled) {
        // The turning row follows the enabled state but appears only in batch mode.
        tryItBtn.setEnabled(enabled);
        playOriginalLayout.setEnabled(enabled);
        playRecordLayout.setEnabled(enabled);
        shareBtn.setEnabled(enabled);
        turningLayout.setVisibility(hasValidPages() && enabled ? View.VISIBLE : View.GONE);
    }

    private void setPagerMargin(boolean portrait) {
        PagerMarginHelper helper = new PagerMarginHelper(viewPager);
        if (portrait) {
            // Portrait pages get a 50-unit scaled margin, and full screen uses none.
            helper.setMargin(DensityUtils.scaleWidth(50));
        } else {
            helper.setMargin(DensityUtils.scaleWidth(0));
        }
    }

    private boolean containsCurrentIndex(int[] pageTimes) {
        if (pageTimes != null && pageTimes.length != 0) {
            int currentIndex = pageTimes[0];
            for (int pageTime : pageTimes) {
                if (currentIndex == pageTime) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initPointRead(final BookLoadingProgress c, boolean hasEvaluateRecord, String evaluateId, eContentType evaluateType) {

        if (lesson != null) {
            transTextToggle.setVisibility(lesson.hasTransTexts() ? View.VISIBLE : View.INVISIBLE);
            lesson.checkValidPointReadItem(pageManager.pointReadData.pointReadItems);

            scoreTextHelper = new ScoreTextHelper(getActivity2(), lesson, pageManager.pointReadData.evaluateItems, pageManager.pointReadData.pointReadItems);
            if (hasEvaluateRecord) {
                scoreTextHelper.loadEvaluate(evaluateId, evaluateType, new ResultCallback2<EvaluateResult>() {
                    @Override
                    public void onResult(EvaluateResult result) {
                        if (result != null) {
                            detailBtn.setVisibility(View.VISIBLE);
                        }

                        c.hideDialog();
                    }
                });
            } else {
                c.hideDialog();
            }
        } else {
            c.hideDialog();
        }
    }

    private void playAudioType(ePlayAudioType type, boolean play) {
        // The type is switched without playing, and the current speed is applied. Original lesson
        // audio also runs the lesson check. Playback starts only when asked and not paused: it
        // stops the app-wide player, then plays currentPage.
        audioPlayer.switchType(type, false);
        audioPlayer.setSpeed(speed);

        switch (type) {
            case OriginalAudio:
                lesson.checkLesson();
                break;
            default:
                break;
        }

        if (play && !isPaused) {
            AppContext.audioPlayer.stop();
            audioPlayer.playPage(currentPage);
        }
    }

    public void loadShowLessons(LessonCover cover, SShow show) {

        // Sets the content type and lesson id, then builds the book to open. An own show opens as
        // a record of that show; another user's show opens with no record.
        contentType = show.contentType;

        progressController.setLessonId(cover.getLessonId());

        eLoadStoryType storyType = eLoadStoryType.noRecord;
        String id;
        eContentType type;
        if (AppContext.session.isSelf(show.user.userId)) {
            id = show.id;
            type = eContentType.EduShow;
            storyType = eLoadStoryType.storyRecord;
        } else {
            type = null;
            id = null;
        }

        BVStoryBook b = new BVStoryBook(cover, type, id, storyType, null, false);
        // The show is kept for onRecordAgain, and the record-again alert is set up before the
        // permission request.
        loadedShow = show;
        final ShowHolder<SShow> c = new ShowHolder<>(show);
        showRecordAgainAlert(b);
        PermissionHelper.INSTANCE.requestPermission(getActivity2(), new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (!success) {
                    ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
                    return;
                }
                final BookLoadingProgress progress = new BookLoadingProgress(getActivity2());
                progress.showDelayed();
                DataLoader dataLoader = new DataLoader("loadLessons");
                // Two tasks: the show audio task always reports success, and the story download
                // reports its own result. When both are done and succeed, a book with pictures
                // loads the show audio from a copy of the show; a failure gives a toast.
                FinishCallback d = dataLoader.addTask("waitShow");

                AppContext.lessonAudioStore.downloadAudio(eLessonAudioType.EduShow, show.id, show.date, progress.getProgressManager(), new UploadCallback<LessonAudioRow>() {
                    @Override
                    public void onResult(boolean loaded, LessonAudioRow data) {
                        d.onFinish(true);
                    }
                });

                FinishCallback d1 = dataLoader.addTask("waitStory");

                b.downloadStroy(false, eLoadStoryType.storyRecord, progress.getProgressManager(), new UploadCallback<BookItem>() {
                    @Override
                    public void onResult(boolean loaded, BookItem data) {
                        // The lesson is read from the local lesson manager using the downloaded
                        // book's lesson id.
                        lesson = AppContext.lessonManager.getLesson(data.getLessonId(), eContentType.EduLesson, 0);
                        d1.onFinish(loaded);
                    }
                });

                dataLoader.onAllFinished(new FinishCallback() {
                    @Override
                    public void onFinish(boolean allLoaded) {
                        progress.hideDialog();
                        if (allLoaded) {
                            if (b.hasPictures()) {
                                SShow showCopy = new SShow(c.value);
                                loadShowAudio(showCopy);
                            }
                        } else {
                            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_book_open_fail_try_later), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    // Accessors for the screen's helpers in this package (AudioDownloadCallback, StoryFinishListener).
    static View getRecordBg(UserRecordActivity a) { return a.recordBg; }
    static void initStoryViewsStatic(UserRecordActivity a, boolean hasLesson, SStoryFull story) { a.initStoryViews(hasLesson, story); }
    static void initPointReadStatic(UserRecordActivity a, BookLoadingProgress c, boolean hasEvaluateRecord, String evaluateId, eContentType evaluateType) { a.initPointRead(c, hasEvaluateRecord, evaluateId, evaluateType); }
    static void setupOriginalPlayerStatic(UserRecordActivity a, String roomId, int[] recorderTimes, int[] recordPages) { a.setupOriginalPlayer(roomId, recorderTimes, recordPages); }
    static void playAudioTypeStatic(UserRecordActivity a, ePlayAudioType type, boolean play) { a.playAudioType(type, play); }
    static Lesson getLessonValue(UserRecordActivity a) { return a.lesson; }
    static View getOriginalPlayLayout(UserRecordActivity a) { return a.playOriginalLayout; }
    static View getShareButton(UserRecordActivity a) { return a.shareBtn; }
    static boolean isFromRecordShowFlag(UserRecordActivity a) { return a.fromRecordShow; }
    static SElement getElement(UserRecordActivity a) { return a.recordElement; }
    static SOpus getOpus(UserRecordActivity a) { return a.recordOpus; }
    /**
     * Runs the same page-index check as the lesson load path on behalf of the helpers in this
     * package.
     */
    static void prepareLessonPages(UserRecordActivity a, SStoryFull story, SElement element, SOpus opus) { a.checkValidLessonPages(story, element, opus); }
}
