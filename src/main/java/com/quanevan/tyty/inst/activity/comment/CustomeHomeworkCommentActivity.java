/*
 * Shows a submitted work (picture pages, audio, video or a question page) so it can be played
 * back, annotated, scored, sent a flower or audited. The static start methods put extras that
 * onCreate reads. initViews then picks one entry route, sets up the title buttons and requests the
 * content from ServiceApi. Loaded content reaches setupViews and bindContent, which build the
 * AnnotationHelper, the BoardPageManager and an AudioManager2 and wire them together. Page
 * annotations collect in a CommentSaver and are submitted on request, and the comment comes back
 * as the activity result.
 */
package com.quanevan.tyty.inst.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.Utils.IndexArrary;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.BaseResponse;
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
import com.quanevan.service.social.ShareService;
import com.quanevan.service.social.model.AcResponse;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.LikeResponse;
import com.quanevan.service.social.model.PostilBean;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eActionType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eAuditStatusType;
import com.quanevan.service.social.model.eQuestionType;
import com.quanevan.service.user.model.GetUserResponse;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.EnableLinearLayout;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.model.bookview.task.BVStoryPractiseTask;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;
import com.quanevan.tyty.common.model.cache.bitmap.eBitmapOrientation;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowAudioType;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.doodle.CommentDoodleView;
import com.quanevan.tyty.common.ui.doodle.DoodleColor;
import doodlecore.DoodleItem;
import com.quanevan.tyty.common.ui.doodle.DoodleShape;
import com.quanevan.tyty.common.ui.doodle.RecordItem;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.AppTypeException;
import com.quanevan.tyty.inst.activity.UserRecordActivity;
import com.quanevan.tyty.inst.customView.TimeSeekBar;
import com.quanevan.tyty.inst.ui.homework.AudioPageListener;
import com.quanevan.tyty.inst.ui.homework.CustomTitleWorkButton;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskService;
import com.quanevan.tyty.inst.ui.homework.custom.PageChangeCallback;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import annotation.AnnotationHelper;
import annotation.AnnotationListener;
import comments.CommentSaver;

import doodle.DoodleParam;
import doodle.TextItem;

import callback.UploadCallback;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.tyty.inst.customView.review.BoardPageManager;
import tb.PlaybackListener;
import controls.TouchListener;

import density.DensityUtils;

import com.quanevan.tyty.inst.ui.opw.ui.dialog.SelectSpeedDialog;

import download.DownloadResult;

import java.io.File;
import java.util.List;

import upload.FinishCallback;
import z8.AudioPlayer;
import player.PageAudioPlayer;
import z8.PageController;
import audio.AudioManager2;

import i8.ActivityEventListener;

import resources.ResourceUtils2;

import tracker.ClickTracker;

import y9.DateFormatUtils;
import y9.FontUtils;

import da.WebViewHelper;
import dialog.ConfirmDialog2;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ViewStyleSetter;

/**
 * Receives player callbacks through AudioPageListener, PlaybackListener and PageController. Each
 * of those handlers ends by passing the new play state to updatePlayStatus, so all title buttons
 * and the active time bar show the same state.
 */
public class CustomeHomeworkCommentActivity extends BaseActivity implements AudioPageListener, PlaybackListener, PageController {

    /**
     * Read from the "assignemntId" extra. It is handed to each TaskElement built in setupViews.
     */
    private String assignmentId;

    /**
     * Speed given to every player this screen creates. setPlaySpeed replaces it when a speed is
     * picked in the dialog, so players added later start at that speed too.
     */
    private float playSpeed = 1.0F;
    /**
     * Holds one player per ePhotoShowAudioType. "record" plays the reviewed work's own audio and
     * "original" plays source or lesson audio. bindContent creates it, so it is null until content
     * has loaded, and several methods check for that.
     */
    private AudioManager2<ePhotoShowAudioType> audioPlayer;
    /**
     * Taken from the "kCurIndex" extra, falling back to -1 when the extra is absent.
     */
    private int curIndex;
    private SElement element;
    private boolean hasSourceAgc;
    private SUser user;
    private SOpus opus;
    private SShow show;
    private HackyViewPager pager;
    private View headerGroup;
    private View leftContainer;
    private AutoLinearLayout flowerContainer;
    private ColorFiltImageView flowerImage;//点赞
    private boolean fullScreen = false;//是否全屏
    /**
     * Built by computePagerLayout from the measured aspect ratios. toggleFullScreen applies it to
     * pagerLayout when entering full screen.
     */
    AutoRelativeLayout.LayoutParams pagerLayoutParams;
    private RelativeLayout pagerLayout;
    private TextView commentTitleView;
    /**
     * setupAudioProgress points this at pageTimeBar. Until that happens it stays null and
     * updatePlayStatus skips it.
     */
    private TimeSeekBar activeTimeBar;
    private TimeSeekBar pageTimeBar;//翻页进度条
    private TimeSeekBar playTimeBar;//播放进度条
    /**
     * Follows the score toggle and the annotation edit mode. It is sent with the submission and
     * decides whether the score badge shows on the first page.
     */
    private boolean commentBadgeOn;
    private TextView scoreText;
    private ImageView scoreIcon;
    private AutoRelativeLayout alertContainer;//提醒 布局
    private ColorFiltImageView enlargeImage;//全屏按钮
    private EnableLinearLayout titleMenuContainer;

    private ColorFiltButton alertAgainButton;

    private SAgcContent content;
    AnswerTask taskHelper2;
    private TextView speedText;
    private ImageView back;
    private BoardPageManager bottomControls;
    private boolean isQuestionFlag;
    private eAgcType agcType;
    private SShare share;

    private String contentId;

    private boolean isOwnContent;//是否自己提交的内容

    private boolean isTeacherContent;//是否老师提交的内容

    private List<String> lessonPictures;
    private SAgcContent answerAgc;

    private AutofitTextView pageNumberText;//页码

    /**
     * When set, setupAlertArea leaves the alert container hidden even for the user's own content.
     */
    private boolean notCanUpdate;

    private boolean hasVideoFlag;
    private boolean hasPractise;
    AnnotationHelper annotationHelper;
    BVStoryPractiseTask practiseTask;//练习作业
    /**
     * Read from the "kIsCreate" extra. When true, showTaskResponse does not set up the topic
     * button.
     */
    private boolean isCreate;
    private ViewGroup descContainer;
    /**
     * Usually the view with id work_review_product_cb, reassigned by the lesson callbacks through
     * findTitleButton. Many methods test it for null to tell whether an original or question
     * button is active in the current route.
     */
    private CustomTitleWorkButton currentButton;
    private AutoLinearLayout webParent;
    private WebViewHelper webHelper;
    private ImageView questionImage;//显示题目
    private String practiseAgcId;
    private CustomTaskService taskFragment;//右侧的题目

    private boolean isHomework;
    private boolean showOriginalBtn;
    private String lessonId;
    private ImageView backgroundImage;

    private boolean pageVideoMode;

    private String questionId;
    private String questionTitle;
    private eQuestionType questionType;

    private String practiseAgcTitle;
    private List<SContentPage> pages;

    private CustomeHomeworkReviewActivity.AgcParam agcParam;

    /**
     * Set true when record playback starts from the answer view, and false when the question page
     * is shown or playback is paused for another page.
     */
    private boolean answerShown = true;
    /**
     * Every initViews route except the element one sets this. onAnswerLoaded uses it to choose the
     * task layout, and setupAnswerButton and isStandaloneMode read it as well.
     */
    private boolean hasContent;
    private CommentDoodleHelper doodleHelper;
    private eTaskType taskType;

    private CustomTitleWorkButton originalButton;

    private CustomTitleWorkButton commentButton;

    private CustomTitleWorkButton topicButton;
    /**
     * playOriginalAudio uses this to load the lesson pictures only on the first press and to
     * toggle pause and resume on later presses. resetPlayback clears it, so the next press reloads
     * the pictures.
     */
    private boolean originalPlaying;
    private ColorFiltButton submitButton;
    CustomTitleWorkButton answerButton;
    /**
     * Filled from answerButton by loadAgcContent. updatePlayStatus and onPageFinished update its
     * play icon.
     */
    private CustomTitleWorkButton answerPlayButton;
    /**
     * Copied from currentButton when a task response is shown. It may therefore be null if no
     * product button was bound at that time.
     */
    private CustomTitleWorkButton taskPlayButton;

    private ImageView lastPageButton;
    private ImageView nextPageButton;

    /**
     * Set when a share is an AgcShow built from an Agc source. Once set, onAnswerContentChanged no
     * longer rebuilds the answer button.
     */
    private boolean hasSourceShow;

    private String groupId;//作业组id

    private SelectSpeedDialog speedDialog;

    private String snapshotUrl;
    // 原作品(收藏来源)的内容
    private SAgcContent originalContent;
    /**
     * Source content fetched by the second request in loadAgcFromId. Whether it is non-null
     * decides whether originalButton is shown.
     */
    private SAgcContent sourceAgcContent;
    /**
     * The topic button's visibility, saved the first time the board hides its controls so it can
     * be restored afterwards. topicVisibilitySaved makes sure the save happens only once.
     */
    private int topicVisibility;
    private boolean topicVisibilitySaved;

    /**
     * Collects per-page doodle parameters, the postil page list and the score flag, and submits
     * them. onCreate creates it before initViews, because the annotation callbacks write into it.
     */
    private CommentSaver annotationStore;

    /**
     * Opens the screen for an opus. The bundle keys here must match the ones onCreate reads;
     * isHomework switches on the topic button and the homework answer flow.
     */
    public static void start(BaseActivity baseActivity, SOpus sOpus, SUser user, boolean isHomework, boolean pageVideoMode) {
        Intent intent = new Intent(baseActivity, CustomeHomeworkCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SOPUS", sOpus);
        bundle.putSerializable("SUser", user);
        bundle.putBoolean("kIsHomework", isHomework);
        bundle.putBoolean("kPageVideoMode", pageVideoMode);
        intent.putExtras(bundle);
        baseActivity.startActivity(intent);
    }

    /**
     * Opens the screen for an assignment element and reports back through the callback. The
     * "assignemntId" key must be spelled exactly as onCreate reads it, or assignmentId stays null.
     */
    public static void startWithElement(BaseActivity baseActivity, SUser user, SElement element, boolean needTaskId, String assignmentId, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, CustomeHomeworkCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SElement", element);
        bundle.putSerializable("SUser", user);
        bundle.putBoolean("kNeedTaskId", needTaskId);
        bundle.putString("assignemntId", assignmentId);
        intent.putExtras(bundle);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Opens the screen for a show. onCreate finds it under "SShow", and the show route in
     * initViews loads its content and the lesson's original button.
     */
    public static void startWithShow(BaseActivity baseActivity, SShow show, SUser user) {
        Intent intent = new Intent(baseActivity, CustomeHomeworkCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShow", show);
        bundle.putSerializable("SUser", user);
        intent.putExtras(bundle);
        baseActivity.startActivity(intent);
    }

    /**
     * Opens a shared work for review. notCanUpdate suppresses the alert area. hasSourceAgc decides
     * whether ContentLoadCallback also fetches the source content.
     */
    public static void startWithShare(BaseActivity baseActivity, SShare share, boolean notCanUpdate, boolean hasSourceAgc, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, CustomeHomeworkCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SShare", share);
        bundle.putBoolean("kNotCanUpdate", notCanUpdate);
        bundle.putBoolean("kHasSourceAgc", hasSourceAgc);
        intent.putExtras(bundle);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    public static void startPractise(BaseActivity baseActivity, String lessonId, String contentId, String practiseAgcTitle, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, CustomeHomeworkCommentActivity.class);
        // An empty or "0" content id is stored as null, so onCreate's isEmpty test fails and the
        // practise route is skipped; for example, "0" never reaches loadContent.
        intent.putExtra("kPractiseAgc", (TextUtils.isEmpty(contentId) || "0".equals(contentId)) ? null : contentId);
        intent.putExtra("kPractiseAgcTitle", practiseAgcTitle);
        intent.putExtra("klessonId", lessonId);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * The user goes in with putExtra rather than a bundle. onCreate reads every user extra through
     * getSerializableExtra, so both ways arrive the same.
     */
    public static void startQuestion(BaseActivity baseActivity, SUser user, String questionId,
                                     String questionTitle, eQuestionType questionType, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, CustomeHomeworkCommentActivity.class);
        intent.putExtra("kQuestionId", questionId);
        intent.putExtra("kQuestionTitle", questionTitle);
        intent.putExtra("kQuestionType", questionType);
        intent.putExtra("SUser", user);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Mixes putExtra and putExtras. Intent.putExtras merges the bundle into the existing extras,
     * so both kAgcParam and kShowOriginalBtn reach onCreate.
     */
    public static void startWithAgcParam(BaseActivity baseActivity, CustomeHomeworkReviewActivity.AgcParam agcParam, boolean showOriginalBtn) {
        Intent intent = new Intent(baseActivity, CustomeHomeworkCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("kAgcParam", agcParam);
        intent.putExtra("kShowOriginalBtn", showOriginalBtn);
        intent.putExtras(bundle);
        baseActivity.startActivity(intent);
    }

    /**
     * Copies every launch extra into fields before any view work. The order matters because
     * initViews picks its route from which of these fields are non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_homework_comment);
        user = (SUser) getIntent().getSerializableExtra("SUser");
        element = (SElement) getIntent().getSerializableExtra("SElement");
        opus = (SOpus) getIntent().getSerializableExtra("SOPUS");
        show = (SShow) getIntent().getSerializableExtra("SShow");
        share = (SShare) getIntent().getSerializableExtra("SShare");

        isCreate = getIntent().getBooleanExtra("kIsCreate", false);
        isHomework = getIntent().getBooleanExtra("kIsHomework", false);

        agcType = (eAgcType) getIntent().getSerializableExtra("kAgcType");
        notCanUpdate = getIntent().getBooleanExtra("kNotCanUpdate", false);
        // Defaults to true, so every route except startWithShare (which sets it explicitly)
        // behaves as if a source content exists.
        hasSourceAgc = getIntent().getBooleanExtra("kHasSourceAgc", true);
        practiseAgcId = getIntent().getStringExtra("kPractiseAgc");

        practiseAgcTitle = getIntent().getStringExtra("kPractiseAgcTitle");
        // Defaults to true when the launcher did not set it.
        showOriginalBtn = getIntent().getBooleanExtra("kShowOriginalBtn", true);
        lessonId = getIntent().getStringExtra("klessonId");

        pageVideoMode = getIntent().getBooleanExtra("kPageVideoMode", false);

        questionTitle = getIntent().getStringExtra("kQuestionTitle");
        questionId = getIntent().getStringExtra("kQuestionId");
        questionType = (eQuestionType) getIntent().getSerializableExtra("kQuestionType");
        agcParam = (CustomeHomeworkReviewActivity.AgcParam) getIntent().getSerializableExtra("kAgcParam");

        assignmentId = getIntent().getStringExtra("assignemntId");
        curIndex = getIntent().getIntExtra("kCurIndex", -1);
        taskType = (eTaskType) getIntent().getSerializableExtra("kTaskType");
        groupId = getIntent().getStringExtra("kGroupId");

        // Created before initViews because rotation and annotation callbacks store page parameters
        // into it as soon as content is bound.
        annotationStore = new CommentSaver();
        initViews();
    }

    /**
     * Checks the routes in a fixed order: share, user with element, opus, agcParam, practise id,
     * show, then question id. Only the first match runs. Each route labels the title buttons
     * through findTitleButton, which hides them at first, and then starts loading content.
     */
    private void initViews() {
        headerGroup = findViewTyped(R.id.header_base_group_layout);
        leftContainer = findViewTyped(R.id.split_base_left_container);
        descContainer = (ViewGroup) findViewTyped(R.id.homework_desc_container);
        back = (ImageView) findViewTyped(R.id.activity_close_btn);
        nextPageButton = (ImageView) findViewTyped(R.id.next_view_page);//查看下一页
        lastPageButton = (ImageView) findViewTyped(R.id.last_view_page);//查看上一页
        scoreText = (TextView) findViewTyped(R.id.tv_score);
        scoreIcon = (ImageView) findViewTyped(R.id.iv_score);
        titleMenuContainer = (EnableLinearLayout) findViewTyped(R.id.work_review_title_menu_container);

        back.setOnClickListener(this::onCloseClick);
        // A share sets user from share.user, overriding any "SUser" extra.
        if (share != null) {
            hasContent = true;
            user = share.user;
            showTitle(share.contentType == eContentType.CustomAnswer ? String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), share.title) : share.title);
            // A show made from another Agc gets a comment and an original button, and is loaded
            // through loadCommentAction. Every other share loads its own content directly.
            if (!TextUtils.isEmpty(share.sourceContentId) && !"0".equals(share.sourceContentId) && share.sourceContentType == eContentType.Agc && share.contentType == eContentType.AgcShow) {
                hasSourceShow = true;
                commentButton = findTitleButton(R.id.work_review_answer_cb, true, false, false, ResourceUtils2.getString(R.string.button_z_pin));
                originalButton = findTitleButton(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                loadCommentAction(share.mediaId, share.sourceContentId, share.sourceContentType, share.contentType);
            } else {
                answerButton = findTitleButton(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
                setupOriginalAgcButton(share.lessonId, share.contentType);
                loadContent(share.mediaId, share.contentType);
            }
        } else if (user != null && element != null) {
            // An element missing its answer or task throws here. The route then shows a toast and
            // closes instead of opening a half-filled screen.
            try {
                hasPractise = element.isPractiseHomework();
                showTitle(element.title);
                loadContent(element.answer.contentId, eContentType.CustomAnswer);
                // The topic button starts hidden here; setupTopicButton reveals it only for
                // teachers once the task response arrives.
                topicButton = findTitleButton(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_task_topic));
                answerButton = findTitleButton(R.id.work_review_answer_cb,
                        element.task.taskType != eTaskType.video, true, false, ResourceUtils2.getString(R.string.button_task_answer));
                // Video tasks do not offer the speed control. Because setSpeedVisible never hides
                // a button that is already shown, this can only turn the button on.
                setSpeedVisibleFromAudio(element.task.taskType != eTaskType.video);
            } catch (Exception e) {
                e.printStackTrace();
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_open_fail_content_error));
                getActivity2().finish();
            }
        } else if (opus != null) {
            hasContent = true;
            showTitle(opus.contentType == eContentType.CustomAnswer ? String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), opus.title) : opus.title);
            answerButton = findTitleButton(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
            // Homework opus shows the task topic. Other opus types may get a lesson original
            // button instead.
            if (isHomework) {
                topicButton = findTitleButton(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_task_topic));
            } else {
                setupOriginalAgcButton(opus.lessonId, opus.contentType);
            }
            loadContent(opus.id, opus.contentType);
        } else if (agcParam != null) {
            hasContent = true;
            hasPractise = true;
            showTitle(agcParam.agcTitle);
            commentButton = findTitleButton(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
            // The original button's label depends on the subject config. The label can read
            // "listen original" or "original text".
            if (AppContext.subjectConfig.isMeHasAgcSpeech()) {
                originalButton = findTitleButton(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_listen_original));
            } else {
                originalButton = findTitleButton(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
            }
            loadAgcFromId(agcParam.srcContentId, agcParam.srcContentType);
        } else if (!TextUtils.isEmpty(practiseAgcId)) {
            hasContent = true;
            hasPractise = true;
            showTitle(practiseAgcTitle);
            answerButton = findTitleButton(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
            loadContent(practiseAgcId, eContentType.Agc);
            // The lesson's audio button is added only when the subject config supports agc speech.
            if (AppContext.subjectConfig.isMeHasAgcSpeech()) {
                loadLessonAudio(lessonId);
            }
        } else if (show != null) {
            hasContent = true;
            showTitle(show.contentType == eContentType.CustomAnswer ? String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), show.title) : show.title);
            loadContent(show.contentId, show.contentType);
            setupOriginalAgcButton(show.lessonId, show.contentType);
            // Unlike the other routes, the answer button here starts without its play image.
            answerButton = findTitleButton(R.id.work_review_answer_cb, false, true, false, ResourceUtils2.getString(R.string.button_z_pin));
        } else if (!TextUtils.isEmpty(questionId)) {
            hasContent = true;
            showTitle(questionTitle);
            loadContent(questionId, eContentType.Solvent);
            // The question route has no lesson id. The Solvent type makes setupOriginalAgcButton
            // bind the original-quiz button.
            setupOriginalAgcButton(null, eContentType.Solvent);

            answerButton = findTitleButton(R.id.work_review_answer_cb, true, true, false, ResourceUtils2.getString(R.string.button_z_pin));
        }
        // Registered after whichever route ran. onBookEvent reacts only when the event data is a
        // BVStoryBook.
        putListener(68, (eventId, data) -> onBookEvent(eventId, data));
    }

    //判断课文画廊原文按钮是否显现
    private void setupOriginalAgcButton(String lessonId, eContentType contentType) {
        // Only AgcShow and Solvent content have an original button. For any other type
        // currentButton is left as it was.
        if (contentType != eContentType.AgcShow && contentType != eContentType.Solvent) {
            return;
        }
        currentButton = (CustomTitleWorkButton) findViewTyped(R.id.work_review_product_cb);
        // An AgcShow without a lesson id assigns currentButton here but binds no click handler and
        // changes nothing else about it.
        if (contentType == eContentType.AgcShow && !TextUtils.isEmpty(lessonId)) {
            AppContext.lessonManager.loadLesson(lessonId, null, null, null, new UploadCallback<Lesson>() {
                @Override
                public void onResult(boolean success, Lesson lesson) {
                    if (lesson == null) {
                        setViewVisible(currentButton, false);
                        return;
                    }
                    // Picks the label and play image from the subject config and whether the
                    // lesson has audio. With hasSolutions, the play-image flag follows
                    // lesson.hasAudio(); without it, the "listen original" label is used.
                    if (AppContext.subjectConfig.hasSolutions && lesson.hasAudio()) {
                        currentButton = findTitleButton(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                    } else if (AppContext.subjectConfig.hasSolutions && !lesson.hasAudio()) {
                        currentButton = findTitleButton(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                    } else {
                        currentButton = findTitleButton(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_listen_original));
                    }
                    lessonPictures = lesson.getPictures();
                    //有资源且资源存在
                    setViewVisible(currentButton, (success && !lesson.isLock()) && (lessonPictures != null) && (lessonPictures.size() > 0));
                    // Binds the click handler even when the button was just hidden. A hidden
                    // button cannot be pressed, so the binding only matters once it is shown.
                    bindOriginalButton(contentType, lesson.getAudio(), lesson.getTimes());
                }
            });
        } else if (contentType == eContentType.Solvent) {
            // The original-quiz button starts hidden. setupAnswerButton shows it later if the
            // loaded content has a question URL.
            currentButton = findTitleButton(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_original_quiz));
            bindOriginalButton(contentType, null, null);
        }
    }

    /**
     * Lays out a task answer. For non-practise homework, the task description goes into
     * descContainer before the answer views are built. The second argument holds the content id
     * from both callers and is not read here.
     */
    private void showTaskResponse(AcResponse response, String status) {
        if (!isPractiseHomework()) {
            taskFragment = CustomTaskService.create(activity, response.task);
            taskFragment.attachTo(descContainer);
        }
        setupViews(response.answer);
        // Captures whatever currentButton holds at this moment so updatePlayStatus can update it
        // later.
        taskPlayButton = currentButton;
        setupAnswerButton(response.answer, null, false);
        // A practise homework, or a screen opened with kIsCreate, gets no topic button.
        if (!isPractiseHomework() && !isCreate) {
            setupTopicButton();
        }
    }

    /**
     * Like setupOriginalAgcButton, but it also handles video lessons. Its visibility depends only
     * on success and the lock state, and the button plays the lesson converted with toAgcContent.
     */
    private void loadLessonAudio(String lessonId) {
        currentButton = (CustomTitleWorkButton) findViewTyped(R.id.work_review_product_cb);
        AppContext.lessonManager.loadLesson(lessonId, null, null, null, new UploadCallback<Lesson>() {
            @Override
            public void onResult(boolean success, Lesson lesson) {
                if (lesson == null) {
                    setViewVisible(currentButton, false);
                    return;
                }
                if (AppContext.subjectConfig.hasSolutions && lesson.hasAudio()) {
                    currentButton = findTitleButton(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                } else if (lesson.hasVideo()) {
                    currentButton = findTitleButton(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_original_material));
                } else if (AppContext.subjectConfig.hasSolutions && !lesson.hasAudio()) {
                    currentButton = findTitleButton(R.id.work_review_product_cb, false, false, false, ResourceUtils2.getString(R.string.button_yuan_wen));
                } else {
                    currentButton = findTitleButton(R.id.work_review_product_cb, true, false, false, ResourceUtils2.getString(R.string.button_listen_original));
                }
                SAgcContent agcContent = lesson.toAgcContent();
                setViewVisible(currentButton, success && !lesson.isLock());
                bindAudioButton(currentButton, agcContent);
            }

        });
    }

    /**
     * Labels and configures a title button in one call. When isGone is true the button is made
     * VISIBLE, and when false it is made GONE. Every call in this class passes false, so buttons
     * start hidden and are revealed later.
     */
    private CustomTitleWorkButton findTitleButton(@IdRes int id, boolean playImgIsGone, boolean isSelect, boolean isGone, String title) {
        CustomTitleWorkButton button = (CustomTitleWorkButton) findViewById(id);
        button.setSelect(isSelect);
        button.setVisibility(isGone ? View.VISIBLE : View.GONE);
        button.setPlayImageVisible(playImgIsGone);
        button.setButtonText(title);
        return button;
    }

    /**
     * Routes the request by type: CustomAnswer goes to getAc and onAnswerLoaded. Solvent with a
     * question id goes to getUserSolvent when a user is known, or getSolvent otherwise. Everything
     * else goes to getAgc and onAgcLoaded.
     */
    private void loadContent(String contentId, eContentType type) {
        if (eContentType.CustomAnswer == type) {
            ServiceApi.socialService.getAc(contentId, (response, exception) -> onAnswerLoaded(contentId, response, exception));
        } else {
            // The contentId argument is not used for Solvent. The question id field picks the
            // question instead.
            if (type == eContentType.Solvent && questionId != null) {
                if (user != null) {
                    ServiceApi.socialService.getUserSolvent(questionId, user.userId, questionType, (response, exception) -> onContentLoaded(response, exception));
                    return;
                }
                ServiceApi.socialService.getSolvent(questionId, questionType, (response, exception) -> onPractiseLoaded(response, exception));
                return;
            }
            ServiceApi.socialService.getAgc(type, contentId, (response, exception) -> onAgcLoaded(contentId, response, exception));
        }
    }

    /**
     * Handles a user's solvent answer. On failure ResponseChecker2 reports the error and the
     * screen closes.
     */
    private void onContentLoaded(AgcResponse response, Exception exception) {
        if (ResponseChecker2.checkWithContext(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_hqzy))) {
            answerAgc = response.content;
            hasVideoFlag = response.content.hasVideo();

            // Writes the launch question type into the content so later views see the type the
            // screen was opened with.
            if (questionType != null) {
                response.content.questionType = questionType;
            }

            loadAgcContent(response.content, response.content.id);
        } else {
            finish();
        }
    }

    /**
     * Handles a solvent with no user. It fills answerAgc and hasVideoFlag the same way
     * onContentLoaded does.
     */
    private void onPractiseLoaded(AgcResponse response, Exception exception) {
        if (ResponseChecker2.checkWithContext(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_hqzy))) {
            answerAgc = response.content;
            hasVideoFlag = response.content.hasVideo();

            if (questionType != null) {
                response.content.questionType = questionType;
            }

            loadAgcContent(response.content, response.content.id);
        } else {
            finish();
        }
    }

    /**
     * Handles a custom answer. Homework goes through bindAnswerElement. The element route, the
     * only one leaving hasContent false, shows the task layout. Other routes display the answer
     * content directly.
     */
    private void onAnswerLoaded(String contentId, AcResponse response, Exception exception) {
        if (ResponseChecker2.checkWithContext(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_hqzy))) {
            answerAgc = response.answer;
            hasVideoFlag = answerAgc.hasVideo();
            // The speed control is offered for audio only, and not when the answer also has video.
            setSpeedVisibleFromAudio(response.answer.hasAudio() && !hasVideoFlag);
            if (isHomework) {
                bindAnswerElement(contentId, response);
                return;
            }
            if (!hasContent) {
                showTaskResponse(response, contentId);
            } else {
                loadAgcContent(response.answer, contentId);
            }
        } else {
            finish();
        }
    }

    /**
     * Handles an Agc. With the song library enabled, a practice agc type marks the screen as
     * practise. A show gets its own answer button through setupShowButton.
     */
    private void onAgcLoaded(String contentId, AgcResponse response, Exception exception) {
        if (ResponseChecker2.checkWithContext(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_hqzy))) {
            hasVideoFlag = response.content.hasVideo();
            SAgcContent agcContent = response.content;
            answerAgc = agcContent;
            if (AppContext.subjectConfig.hasSongLibrary) {
                agcType = agcContent.agcType;
                if (agcType != null && agcType == eAgcType.practice) {
                    hasPractise = true;
                }
            }
            if (show != null) {
                setupShowButton(agcContent, contentId, show);
            } else {
                loadAgcContent(agcContent, contentId);
            }
        } else {
            finish();
        }
    }

    //当作业学生端打开本页面,需要bindElement和答案数据来创建BVStoryPractiseTask/AnswerTask
    private void bindAnswerElement(String contentId, AcResponse response) {
        // Homework opened from an opus has no element. This builds one from the response so
        // setupViews can create the AnswerTask or BVStoryPractiseTask. opus is cleared at the same
        // time.
        opus = null;
        element = new SElement();
        element.answer = new SElmAnswer();
        element.answer.contentId = response.answer.id;
        // If a task comes back, only its content id is kept and the task layout is shown. Without
        // a task the answer is treated as practise homework.
        if (response.task != null) {
            element.task = new SElmTask();
            element.task.contentId = response.task.id;
            showTaskResponse(response, contentId);
        } else {
            hasPractise = true;
            element.isPractiseHomework = true;
            loadAgcContent(response.answer, contentId);
        }
    }

    /**
     * setupViews must come first because it creates the views and the player that
     * setupAnswerButton relies on. answerPlayButton then follows answerButton so updatePlayStatus
     * reaches it.
     */
    private void loadAgcContent(SAgcContent agcContent, String contentId) {
        setupViews(agcContent);
        setupAnswerButton(agcContent, agcContent.contentType, !TextUtils.isEmpty(agcContent.questionUrl));
        answerPlayButton = answerButton;
    }

    /**
     * Finds the review widgets, wires the doodle callbacks to the AnnotationHelper, and stores the
     * content in content and pages. bindContent then builds the board, the annotations and the
     * player. Each load replaces the earlier helpers.
     */
    public void setupViews(SAgcContent agcContent) {
        CommentDoodleHelper.DoodleCallback doodleCallback = new CommentDoodleHelper.DoodleCallback() {
            @Override
            public void setRecordPopupEnabled(Boolean enabled) {
                FontUtils.setEnabled(nextPageButton, enabled);
                FontUtils.setEnabled(lastPageButton, enabled);
                if (commentButton != null) {
                    commentButton.setClickable(enabled);
                }
            }

            @Override
            public void rotate(final eBitmapOrientation orientation) {
                final int currentPage = pager.getCurrentItem();
                // A page with no layer bitmap and no drawn items rotates right away. Otherwise a
                // confirm dialog comes first, because rotateAnnotation clears the drawn items.
                if (annotationHelper.getDoodleView(currentPage).getmLayerBitmap() == null
                        && annotationHelper.getDoodleView(currentPage).getItemCount() <= 0) {
                    rotateAnnotation(currentPage, orientation);
                } else {
                    final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
                    dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                    dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dialog_annotation_rotate_confirm), ResourceUtils2.getString(R.string.button_l_yin)));
                    dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            rotateAnnotation(currentPage, orientation);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void setPaintSize(int size) {
                if (annotationHelper != null)
                    annotationHelper.setPaintSize(size);
            }

            @Override
            public void forward() {
                if (annotationHelper != null)
                    annotationHelper.forward();
            }

            @Override
            public void setShape(DoodleShape doodleShape) {
                if (annotationHelper != null)
                    annotationHelper.setShape(doodleShape);
            }

            @Override
            public void setEraserSize(int size) {
                if (annotationHelper != null)
                    annotationHelper.setEraserSize(size);
            }

            @Override
            public void setAnswerMark(boolean value) {
                if (annotationHelper != null)
                    annotationHelper.setDrawEnabled(value);
            }

            @Override
            public void finger() {
                if (annotationHelper != null)
                    annotationHelper.finishEdit();
            }

            @Override
            public void addTextComment(String text, int position) {
                if (annotationHelper != null)
                    annotationHelper.addText(text, position);
            }

            // Both recording callbacks forward to bottomControls, which bindContent creates just
            // after the doodle helper.
            @Override
            public void setRecording(boolean record) {
                bottomControls.setRecording(record);
            }

            @Override
            public void startRecord() {
                bottomControls.startRecord(true);
            }

            @Override
            public void backward() {
                if (annotationHelper != null)
                    annotationHelper.backward();
            }

            @Override
            public void setPaintColor(int color) {
                if (annotationHelper != null)
                    annotationHelper.setPaintColor(color);
            }
        };

        alertContainer = (AutoRelativeLayout) findViewTyped(R.id.alert_container_tea);
        alertAgainButton = (ColorFiltButton) findViewTyped(R.id.alert_again_tea);
        flowerImage = (ColorFiltImageView) findViewTyped(R.id.thumb_up_send_flower);
        flowerContainer = (AutoLinearLayout) findViewById(R.id.layout_send_flower);
        submitButton = (ColorFiltButton) findViewTyped(R.id.submit_comment);
        // Starts disabled. updateSubmitEnabled turns it on once the score or the edit state
        // changes.
        submitButton.setCustomEnable(false);
        submitButton.setOnClickListener(v -> onSubmitClick(v));
        // Without achievements, the flower image, the flower container and submit are all switched
        // off. With achievements, a logged-in session shows the doodle tools and the submit
        // button.
        if (!AppContext.subjectConfig.isHasAchievement()) {
            setViewVisible(flowerImage, false);
            flowerContainer.setEnabled(false);
            setViewVisible(submitButton, false);
        } else if (AppContext.userSession.isLoggedIn()) {
            findViewById(R.id.doodle_container).setVisibility(View.VISIBLE);
            setViewVisible(submitButton, true);
        }

        pager = (HackyViewPager) findViewTyped(R.id.custom_answer_vp);
        // Swiping is off. Pages change through the prev and next buttons, the annotation helper
        // and the progress bars.
        pager.setCanScroll(false);
        applyRoundCorner(pager);
        playTimeBar = (TimeSeekBar) findViewTyped(R.id.audio_play_time_progress_tsb);
        //关闭播放栏的暂停按钮,只显示进度条
        playTimeBar.setPlayButtonVisible(View.GONE);
        playTimeBar.setPlayButtonOnClickListener(v -> onPlayTimeToggle(v));
        pageTimeBar = (TimeSeekBar) findViewTyped(R.id.audio_page_turning_progress_tsb);
        //关闭翻页栏的暂停按钮,只显示进度条
        pageTimeBar.setPlayButtonVisible(View.GONE);
        pageTimeBar.setPlayButtonOnClickListener(v -> onPageTurnToggle(v));
        questionImage = (ImageView) findViewTyped(R.id.custom_answer_original_question_img);

        webParent = (AutoLinearLayout) findViewTyped(R.id.webview_parent);
        pagerLayout = (RelativeLayout) findViewTyped(R.id.custom_answer_vp_Layout);
        // This runs during setup. If the two layouts are not measured yet, a 0/0 division gives
        // NaN, both comparisons fail, and the params fall back to MATCH_PARENT in both directions.
        this.computePagerLayout();
        applyRoundCorner(pagerLayout);
        pageNumberText = (AutofitTextView) findViewTyped(R.id.homework_custom_page_number);
        enlargeImage = (ColorFiltImageView) findViewTyped(R.id.homework_custom_enlarge_img);
        speedText = (TextView) findViewTyped(R.id.homework_custom_set_speed);
        speedText.setText(ResourceUtils2.getString(R.string.description_double_speed));
        speedText.setOnClickListener(v -> {
            onSpeedClick(v);
        });

        // Both fields must be set before bindContent, which reads content for the user request and
        // page counts.
        this.content = agcContent;
        this.pages = agcContent.pages;
        // In the watermelon style a video attachment starts playing through CustomAttachHelper as
        // soon as the content is bound.
        if (AppContext.subjectConfig.isWaterMelonStyle() && content != null && content.agcVideo != null) {
            CustomAttachHelper.playVideo(getActivity2(), content.agcVideo.getUrl(), content.agcVideo.isTranscodeDone());
        }

        doodleHelper = new CommentDoodleHelper(getActivity2(), findViewTyped(R.id.doodle_container));
        doodleHelper.setCallback(doodleCallback);
        bindContent(content);
        // Only a share still in unaudited state gets the agree and refuse handlers. Both open the
        // audit dialog with that option preselected.
        if (share != null && eAuditStatusType.unaudited == share.auditStatusType) {
            bottomControls.setReviewListener(new BoardPageManager.ReviewListener() {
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
        // The task model follows the element type: practise homework gets a BVStoryPractiseTask,
        // and any other element gets an AnswerTask.
        if (element != null) {
            if (element.isPractiseHomework()) {
                practiseTask = new BVStoryPractiseTask(new TaskElement(element, assignmentId));
            } else {
                taskHelper2 = new AnswerTask(new TaskElement(element, assignmentId), true);
            }
        }
    }

    /**
     * The click handler is put on currentButton. The button argument is only handed on to
     * playContent. Each click updates selection and play state before starting the audio.
     */
    private void bindAudioButton(CustomTitleWorkButton button, SAgcContent contentAgc) {
        if (currentButton != null) {
            currentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    updateSelectState(v);
                    resetButtonStates(v);
                    playContent(button, contentAgc);
                }
            });
        }
    }

    /**
     * Loads the content into the annotation pages, then starts or toggles its audio under the
     * original type. A second click while original audio plays stops it. Audio from one file and
     * audio split per page each get their own player on first use.
     */
    public void playContent(CustomTitleWorkButton button, SAgcContent contentAgc) {
        if (contentAgc == null) return;
        int activeIndex = this.pager.getCurrentItem();
        // Non-video content is shown only when a material library or agc speech is configured.
        // Video content is always shown.
        if (annotationHelper != null) {
            if (!this.content.hasVideo()) {
                SubjectModelConfig config = AppContext.subjectConfig;
                if (config.myMaterialLibrary != null || config.isMeHasAgcSpeech()) {
                    annotationHelper.loadContent(contentAgc, null);
                }
            } else {
                annotationHelper.loadContent(contentAgc, null);
            }
        }
        //播放语音
        if (contentAgc.hasSingleAudio()) {
            // Once an original player exists, a click either stops it (if it is already playing)
            // or resumes it at the pager's current page.
            if (audioPlayer.getPlayer(ePhotoShowAudioType.original) != null) {
                if (audioPlayer.getCurrentType() == ePhotoShowAudioType.original && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                } else {
                    audioPlayer.switchType(ePhotoShowAudioType.original, false);
                    audioPlayer.playPage(activeIndex);
                }
            } else {
                // Breakpoints mark segment ends. For example, "{4000, 9000}" gives two segments
                // and a 9000 ms bar. Without breakpoints the whole audio duration is the only
                // segment.
                int[] parsedTimes = IntentHelper.parseTimes(contentAgc.agcAudio.breakpoint);
                final int[] audioTimes = (parsedTimes == null || parsedTimes.length == 0) ? new int[]{IntentHelper.getAudioDuration(contentAgc.agcAudio.audioUrl)} : parsedTimes;
                AudioPlayer photoAudioPlayer = new PhotoAudioPlayer(contentAgc.agcAudio.audioUrl, audioTimes, 0);
                photoAudioPlayer.setSpeed(playSpeed);
                audioPlayer.addPlayer(ePhotoShowAudioType.original, photoAudioPlayer);
                audioPlayer.switchType(ePhotoShowAudioType.original, false);
                audioPlayer.playPage(activeIndex);
                // Passing isFromAudio as true leaves out the drag listener, so this bar shows
                // progress but cannot be used to seek.
                setupAudioProgress(audioTimes[audioTimes.length - 1], audioTimes, true, false);
            }
        } else if (contentAgc.hasPageAudio()) {
            if (audioPlayer.getPlayer(ePhotoShowAudioType.original) != null) {
                if (audioPlayer.getCurrentType() == ePhotoShowAudioType.original && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                } else {
                    audioPlayer.switchType(ePhotoShowAudioType.original, false);
                    audioPlayer.playPage(activeIndex);
                }
            } else {
                // Page audio loads asynchronously and playback starts in the finish callback. The
                // progress bar is set up there too, from what the loaded player reports.
                final PageAudioPlayer pageAudioPlayer = new PageAudioPlayer(getActivity2());
                pageAudioPlayer.loadPages(contentAgc.pages, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        pageAudioPlayer.setSpeed(playSpeed);
                        audioPlayer.addPlayer(ePhotoShowAudioType.original, pageAudioPlayer);
                        audioPlayer.switchType(ePhotoShowAudioType.original, false);
                        audioPlayer.playPage(activeIndex);
                        setupAudioProgress(pageAudioPlayer.getTotalDuration(), pageAudioPlayer.getPageTimes(), false, true);
                    }
                });
            }
        }
    }

    /**
     * Binds the product button. A Solvent shows the question page and marks the button playing. An
     * AgcShow with lesson pictures plays the lesson audio and marks the button with the result.
     */
    private void bindOriginalButton(eContentType answerType, String audioUrl, int[] audioTimes) {
        if (currentButton != null) {
            currentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    updateSelectState(v);
                    resetButtonStates(v);
                    // Record playback is paused through stopAndPause only in routes that have an
                    // answer button. The shared app player is stopped in every case.
                    if (answerType == eContentType.Solvent) {
                        if (answerButton != null) {
                            stopAndPause();
                        }
                        AppContext.audioPlayer.stop();
                        showQuestionPage();
                        currentButton.setPlayStatus(true);
                    } else if (answerType == eContentType.AgcShow && lessonPictures != null && lessonPictures.size() > 0) {
                        boolean r = playOriginalAudio(lessonPictures, audioUrl, audioTimes);
                        currentButton.setPlayStatus(r);
                    }
                }
            });
        }
    }

    /**
     * Plays the work's own single audio as the "record" player. It starts at page 0 with auto
     * play, then builds a seekable progress bar from the segment ends.
     */
    private void playAudio(String audioUrl, int[] audioTimes) {
        if (!TextUtils.isEmpty(audioUrl)) {
            // For example, an audio with no breakpoints becomes the one-element array {duration},
            // so the bar covers the whole file.
            if (audioTimes == null || audioTimes.length == 0) {//添加对没有breakpoint的处理
                audioTimes = new int[]{IntentHelper.getAudioDuration(audioUrl)};
            }
            PhotoAudioPlayer player = new PhotoAudioPlayer(audioUrl, audioTimes, 0);
            player.setSpeed(playSpeed);
            player.setAutoPlay(true);
            audioPlayer.addPlayer(ePhotoShowAudioType.record, player);
            audioPlayer.switchType(ePhotoShowAudioType.record, false);
            audioPlayer.playPage(0);
        }
        // The bar's length is the last segment end. With times {3000, 7000, 10000}, the maximum is
        // 10000 ms.
        setupAudioProgress(audioTimes[audioTimes.length - 1], audioTimes, false, false);
    }

    /**
     * Forwards to setSpeedVisible.
     */
    public void setSpeedVisibleFromAudio(boolean visible) {
        setSpeedVisible(visible);
    }

    // 已显示的倍速按钮保持显示
    public void setSpeedVisible(boolean visible) {
        // The result is VISIBLE unless the button is hidden and visible is false. So a shown
        // control stays shown, and a hidden one appears once any caller passes true.
        boolean shown = speedText != null && speedText.getVisibility() == View.VISIBLE;
        if (speedText != null) {
            speedText.setVisibility(!shown && !visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Clears the selection on every known title button and counts the visible ones. The clicked
     * button stays selected only if more than one is visible. Several fields can refer to the same
     * view, so one view may be counted more than once.
     */
    private void updateSelectState(View v) {
        int count = 0;

        if (topicButton != null) {
            topicButton.setSelect(false);
            if (topicButton.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        if (commentButton != null) {
            commentButton.setSelect(false);
            if (commentButton.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        if (answerButton != null) {
            answerButton.setSelect(false);
            if (answerButton.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        if (originalButton != null) {
            originalButton.setSelect(false);
            if (originalButton.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        if (currentButton != null) {
            currentButton.setSelect(false);
            if (currentButton.getVisibility() == View.VISIBLE) {
                count++;
            }
        }

        ((CustomTitleWorkButton) v).setSelect(count > 1);
    }

    /**
     * Marks every other known title button as not playing, then flips the clicked one. Buttons are
     * compared by reference, so a field that aliases the clicked view is skipped.
     */
    private void resetButtonStates(View v) {
        CustomTitleWorkButton button = ((CustomTitleWorkButton) v);
        if (topicButton != null && topicButton != button) {
            this.topicButton.setPlayStatus(false);
        }
        if (commentButton != null && commentButton != button) {
            this.commentButton.setPlayStatus(false);
        }
        if (answerButton != null && answerButton != button) {
            answerButton.setPlayStatus(false);
        }
        if (originalButton != null && originalButton != button) {
            this.originalButton.setPlayStatus(false);
        }
        if (currentButton != null && currentButton != button) {
            currentButton.setPlayStatus(false);
        }

        // The flip happens after the others are cleared. Callers then read the button's isPlaying
        // to decide whether to start playback.
        button.setPlayStatus(!button.isPlaying());
    }

    /**
     * Sets up the answer button for the loaded content. A Solvent shows the question button only
     * when a question URL exists. The answer button hides in standalone mode, and also when there
     * is no product button and the work is practise homework or a non-homework video.
     */
    private void setupAnswerButton(SAgcContent content, eContentType type, boolean hasQuestionUrl) {
        if (type == eContentType.Solvent) {
            setViewVisible(currentButton, hasQuestionUrl);
        }
        boolean hasOriginal = (hasContent && !isHomework);
        // For example, a shared video with hasContent true, isHomework false and no currentButton
        // hides the answer button, since nothing else could switch back.
        boolean answerButtonGone = (currentButton == null && (isPractiseHomework() || (hasOriginal && hasVideoFlag)));
        answerButton.setVisibility(!isStandaloneMode(content) && !answerButtonGone ? View.VISIBLE : View.GONE);
        setSpeedVisibleFromAudio(content.hasAudio());
        // With a product button present, the answer starts selected and without a play image, so
        // the two buttons are clearly told apart.
        if (currentButton != null) {
            this.answerButton.setSelect(true);
            this.answerButton.setPlayImageVisible(false);
        } else {
            this.answerButton.setSelect(false);
            this.answerButton.setPlayImageVisible(true);
        }
        answerButton.setPlayStatus(false);
        answerButton.setOnClickListener(v -> onAnswerClick(type, v));
    }

    /**
     * Switches back to the answer view. resetButtonStates must run first, because
     * setPlaybackEnabled reads the flipped play state to decide whether record playback starts.
     */
    private void onAnswerClick(eContentType type, View v) {
        ClickTracker.onClick(v);
        updateSelectState(v);
        resetButtonStates(v);
        descContainer.setVisibility(View.GONE);
        setPlaybackEnabled(answerButton.isPlaying());
        // Leaving the product view clears its play icon. A Solvent restores the pager, and an
        // AgcShow or speech-enabled subject reloads the answer and stops the original audio.
        if (currentButton != null) {
            currentButton.setPlayStatus(false);
            if (type == eContentType.Solvent) {
                showOriginalMode();
            } else if (type == eContentType.AgcShow || AppContext.subjectConfig.isMeHasAgcSpeech()) {
                resetPlayback();
            }
        }
    }

    //题目页面
    public void showQuestionPage() {
        // Shows the question instead of the pager. A URL ending in .png, .jpg or .jpeg loads as an
        // image, and any other URL loads in a web view. The match is case-sensitive, so "q.PNG"
        // goes to the web view.
        boolean hasQuestionPage = content != null && !TextUtils.isEmpty(content.questionUrl);
        int pageCount = this.content.pages.size();
        setViewVisible(enlargeImage, true);
        setViewVisible(pageNumberText, !hasQuestionPage && (pageCount > 0));
        setViewVisible(pager, !hasQuestionPage);
        answerShown = false;
        if (hasQuestionPage) {
            Log.i("StudentAnswerSubview", "questionUrl: " + content.questionUrl);
            if (!content.questionUrl.endsWith(".png") && !content.questionUrl.endsWith(".jpg") && !content.questionUrl.endsWith(".jpeg")) {
                questionImage.setVisibility(View.GONE);
                webParent.setVisibility(View.VISIBLE);
                webHelper = new WebViewHelper(getActivity2(), R.id.webview_parent, R.id.exercise_webview, false);
                ClickTracker.loadUrl(webHelper, content.questionUrl);
            } else {
                // In full screen, content that is not vertical gets a black background. Otherwise
                // the image gets the rounded white one.
                questionImage.setBackground(ResourceUtils2.getDrawable(fullScreen && !CustomAttachHelper.isVerticalContent(content)
                        ? R.drawable.bg_color_black : R.drawable.bg_rec_corner_white));
                questionImage.setVisibility(View.VISIBLE);
                webParent.setVisibility(View.GONE);
                AppContext.imageLoader.display(content.questionUrl, questionImage, 0);
            }
        } else {
            questionImage.setVisibility(View.GONE);
            webParent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the task description and stops the shared player. The answer label is reset, and its
     * play image is shown only for non-video answers.
     */
    private void onTopicClick(View v) {
        ClickTracker.onClick(v);
        updateSelectState(v);
        resetButtonStates(v);
        AppContext.audioPlayer.stop();
        topicButton.setButtonText(ResourceUtils2.getString(R.string.button_task_topic));
        answerButton.setButtonText(ResourceUtils2.getString(R.string.button_task_answer));
        answerButton.setPlayImageVisible(!hasVideoFlag);
        descContainer.setVisibility(View.VISIBLE);
        if (answerButton != null) {
            setPlaybackEnabled(false);
        }
    }

    /**
     * Only teachers see the topic button. Other roles keep it GONE.
     */
    private void setupTopicButton() {
        topicButton.setVisibility(AppContext.userSession.isTeacherRole() ? View.VISIBLE : View.GONE);
        topicButton.setOnClickListener(this::onTopicClick);
    }

    /**
     * Refreshes hasVideoFlag and the speed control from the loaded content.
     */
    private void updateHasVideo(SAgcContent content, String contentId, SAgcContent sourceContent) {
        hasVideoFlag = content.hasVideo();
        this.setSpeedVisibleFromAudio(content.hasAudio() && !hasVideoFlag);
    }

    /**
     * Undoes showQuestionPage. It shows the pager again and hides the image and web views; the
     * enlarge button returns only for non-video content.
     */
    public void showOriginalMode() {
        setViewVisible(enlargeImage, content == null || !content.hasVideo());
        int pageCount = content != null ? content.pages.size() : 0;
        setViewVisible(pageNumberText, pageCount > 0);
        setViewVisible(questionImage, false);
        setViewVisible(webParent, false);
        setViewVisible(pager, true);
    }

    /**
     * Answer-button handler for shows. It hides the task description, stops the shared player, and
     * starts or stops record playback for non-video shows before reloading the show's own pages.
     */
    private void onShowClick(View v) {
        ClickTracker.onClick(v);
        descContainer.setVisibility(View.GONE);
        updateSelectState(v);
        resetButtonStates(v);
        AppContext.audioPlayer.stop();
        if (!hasVideoFlag) {
            this.setPlaybackEnabled(answerButton.isPlaying());
        }
        resetPlayback();
    }

    /**
     * Reloads the reviewed content into the annotation pages and stops the original audio if it is
     * playing. This clears originalPlaying, so the next original press reloads the lesson
     * pictures.
     */
    public void resetPlayback() {
        originalPlaying = false;
        if (annotationHelper != null) {
            annotationHelper.loadContent(content, null);
            updatePageNumberVisibility();
        }
        if (audioPlayer != null && audioPlayer.getCurrentType() == ePhotoShowAudioType.original && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    /**
     * Single-page play mode needs the subject flag, no single audio file on the content, and
     * hasContent; in that mode the answer button is hidden.
     */
    private boolean isStandaloneMode(SAgcContent agcContent) {
        return AppContext.subjectConfig.customReviewSinglePagePlay() && agcContent.agcAudio == null && hasContent;//作业单页播放页面
    }

    /**
     * Show content gets the same views as other content, but its answer button is wired to
     * onShowClick instead of onAnswerClick.
     */
    private void setupShowButton(SAgcContent showAgc, String agcContentId, SShow sShow) {
        setupViews(showAgc);
        answerButton.setVisibility(currentButton == null && (isPractiseHomework() || hasVideoFlag) ? View.GONE : View.VISIBLE);
        answerButton.setOnClickListener(this::onShowClick);
    }

    /**
     * Sizes pageTimeBar to maxDuration and makes it the active bar. Record audio also gets
     * drag-to-seek. The progress listener moves the bar while playing; isFromPageTimes keeps the
     * fixed maximum instead of the player's duration.
     */
    private void setupAudioProgress(int maxDuration, final int[] pageTimes, final boolean isFromAudio, boolean isFromPageTimes) {
        activeTimeBar = pageTimeBar;
        activeTimeBar.setSeekbar(0, maxDuration);
        pageTimeBar.setTotalTime(DateFormatUtils.formatTime(maxDuration));

        // Dragging is wired only for non-original audio. While dragging, record audio is paused,
        // moved to the offset inside the segment under the thumb, and resumed on release.
        if (!isFromAudio) {
            //可以滑动进度条播放学生录音
            pageTimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        if (audioPlayer.getCurrentType() == ePhotoShowAudioType.record && audioPlayer.getPlayer(ePhotoShowAudioType.record) != null) {
                            boolean isPlaying = audioPlayer.isPlaying();
                            if (isPlaying) {
                                audioPlayer.pause(false);
                            }
                            // With segment ends {3000, 7000, 10000} and progress 5000, the index
                            // is 1. The step back to index 0 gives 5000 − 3000 = 2000, the seek
                            // offset. Progress past the last end gives index 3, which seeks to 0.
                            int currentPage = findSegmentIndex(progress, pageTimes);
                            if (currentPage > 0) {
                                if (currentPage <= pageTimes.length - 1) {
                                    currentPage--;
                                    progress -= pageTimes[currentPage >= 0 ? currentPage : 0];
                                } else {
                                    progress = 0;
                                }
                            }
                            audioPlayer.seekTo(progress);
                            pageTimeBar.setStartTime(DateFormatUtils.formatTime(progress));
                        }
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    ClickTracker.onStopTrackingTouch(seekBar);
                    // On release, record audio resumes where the seek left it. Original audio
                    // instead restarts at the segment index, and the pager jumps to that page if
                    // it is not already there.
                    int currentPage = findSegmentIndex(seekBar.getProgress(), pageTimes);
                    if (audioPlayer.getCurrentType() == ePhotoShowAudioType.record && audioPlayer.getPlayer(ePhotoShowAudioType.record) != null) {
                        audioPlayer.resume();
                    } else if (audioPlayer.getCurrentType() == ePhotoShowAudioType.original && audioPlayer.getPlayer(ePhotoShowAudioType.original) != null) {
                        audioPlayer.playPage(currentPage);
                    }
                    if (pager.getCurrentItem() != currentPage) {
                        pager.setCurrentItem(currentPage);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // Updates happen only while the status is Playing. Without page times, the total follows
        // the player's reported duration.
        audioPlayer.setActivityListener(new ActivityEventListener() {
            @Override
            public void onProgressUpdate(int nowPage, final int currentPosition, int totalPages, ePlayerStatus status, boolean isPlaying) {
                if (status == ePlayerStatus.Playing) {
                    pageTimeBar.getSeekbar().setProgress(currentPosition);
                    pageTimeBar.setStartTime(DateFormatUtils.formatTime(currentPosition));
                    if (isFromPageTimes) {
                        pageTimeBar.setTotalTime(DateFormatUtils.formatTime(maxDuration));
                        pageTimeBar.getSeekbar().setMax(maxDuration);
                    } else {
                        pageTimeBar.setTotalTime(DateFormatUtils.formatTime(audioPlayer.getDuration()));
                        pageTimeBar.getSeekbar().setMax(audioPlayer.getDuration());
                    }
                }
            }
        });

        // For page-based players, a second listener is registered that posts each update to the UI
        // thread and keeps the precomputed total duration.
        if (isFromPageTimes) {
            audioPlayer.setActivityListener(new ActivityEventListener() {
                @Override
                public void onProgressUpdate(int nowPage, final int currentPosition, int totalPages, ePlayerStatus status, boolean isPlaying) {
                    if (status == ePlayerStatus.Playing && getActivity2() != null) {
                        getActivity2().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pageTimeBar.getSeekbar().setProgress(currentPosition);
                                pageTimeBar.setStartTime(DateFormatUtils.formatTime(currentPosition));
                                pageTimeBar.setTotalTime(DateFormatUtils.formatTime(maxDuration));
                                pageTimeBar.getSeekbar().setMax(maxDuration);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Starts or stops the work's own audio. A running recording is stopped first so two sources
     * never play at once. Nothing happens until a record player exists and the pager is built.
     */
    public void setPlaybackEnabled(boolean enabled) {
        if (bottomControls != null && bottomControls.isRecording()) {
            bottomControls.stopAudio(true);
        }
        if (audioPlayer != null && audioPlayer.getPlayer(ePhotoShowAudioType.record) != null && pager != null) {
            if (enabled) {
                bottomControls.pauseAudio();
                answerShown = true;
                audioPlayer.switchType(ePhotoShowAudioType.record, false);
                audioPlayer.setSpeed(playSpeed);
                // With the comment-page filter on (true by default) and no logged-in session, the
                // pager shows only some pages. The page info's index minus one is played, so a
                // filtered position whose info index is 4 plays page 3.
                audioPlayer.playPage(AppContext.kidsSetting.getBooleanValueByKey("only_check_has_comment_page", true) && !AppContext.userSession.isLoggedIn() ?
                        annotationHelper.getPageInfos().get(pager.getCurrentItem()).index - 1 : pager.getCurrentItem());
            } else if (audioPlayer.getCurrentType() == ePhotoShowAudioType.record) {
                audioPlayer.stop();
            }
        }
    }

    /**
     * When a page ends while comment audio is active, record playback stops and the answer play
     * icon is cleared. In every case the buttons show stopped.
     */
    @Override
    public void onPageFinished(int index) {
        if (bottomControls.isAudioActive()) {
            if (audioPlayer.getCurrentType() == ePhotoShowAudioType.record && audioPlayer.getPlayer(ePhotoShowAudioType.record) != null) {
                audioPlayer.stop();
                if (answerPlayButton != null) {
                    answerPlayButton.setPlayStatus(false);
                }
                bottomControls.stopAudio(true);
            }
        }
        updatePlayStatus(false);
        Log.i(this.getClass().getSimpleName(), "--onAudioFinishAtIndex--" + index);
    }

    @Override
    public void onPagePaused(int index) {
        Log.i(this.getClass().getSimpleName(), "--onAudioStopAtIndex--" + index);
        updatePlayStatus(false);
    }

    @Override
    public void onPageActive(int index) {
        Log.i(this.getClass().getSimpleName(), "--onAudioStartAtIndex--" + index);
        updatePlayStatus(true);
    }

    /**
     * If comment audio is active, the page change is refused and all audio stops. Otherwise the
     * pager follows the player, unless the comment-page filter is on.
     */
    @Override
    public void onPageChanged(int page) {
        if (bottomControls.isAudioActive()) {
            audioPlayer.stop();
            bottomControls.stopAudio(true);
            return;
        }
        if (page != pager.getCurrentItem() && !AppContext.kidsSetting.getBooleanValueByKey("only_check_has_comment_page", true)) {
            pager.setCurrentItem(page);
        }
        updatePlayStatus(true);
    }

    /**
     * Stores the speed for players created later and applies it to the current manager if there is
     * one.
     */
    private void setPlaySpeed(float speedValue) {
        playSpeed = speedValue;
        if (audioPlayer != null) {
            audioPlayer.setSpeed(speedValue);
        }
    }

    @Override
    public void onStopped() {
        updatePlayStatus(false);
    }

    @Override
    public void onPlaybackFinished() {
        updatePlayStatus(false);
    }

    /**
     * Stops record playback and resets every play icon.
     */
    @Override
    public void stopAndPause() {
        setPlaybackEnabled(false);
        updatePlayStatus(false);
    }

    private boolean hasAudioAt(int index) {
        return audioPlayer != null && audioPlayer.getPageDuration(index) != 0;
    }

    /**
     * Puts the same play state on the answer, task and active-bar controls. Each one is skipped
     * while still null.
     */
    public void updatePlayStatus(boolean playing) {
        if (answerPlayButton != null) {
            answerPlayButton.setPlayStatus(playing);
        }
        if (answerButton != null) {
            answerButton.setPlayStatus(playing);
        }
        if (taskPlayButton != null) {
            taskPlayButton.setPlayStatus(playing);
        }
        if (activeTimeBar != null) {
            activeTimeBar.setPlayButtonStatus(playing);
        }
    }

    private static void dismissDialog(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
    }

    private CommentDoodleView getDoodleView() {
        return annotationHelper.getDoodleView(pager.getCurrentItem());
    }

    /**
     * Adds the requested turn to the page's current orientation and redraws the background at the
     * result. Drawn items are cleared because they were placed for the old orientation, and the
     * new orientation is saved into the page parameters.
     */
    private void rotateAnnotation(int currentPage, eBitmapOrientation rotation) {
        DoodleParam doodleParam = annotationHelper.getDoodleParam();
        CommentDoodleView doodleView = getDoodleView();

        eBitmapOrientation doodleOrientation = BitmapUtils.combineOrientations(doodleView.getCurrentOrientation(), rotation);
        Bitmap bitmap = BitmapUtils.applyOrientation(doodleParam.bgBitmap, doodleOrientation);

        doodleView.setCurrentOrientation(doodleOrientation);
        doodleView.setLayerImgBitmap(bitmap, doodleParam.mixBitmap);
        doodleView.clear();
        doodleParam.orientation = doodleOrientation.getValue();

        annotationStore.putPageParam(currentPage, doodleParam);
    }

    /**
     * Records the page list, exports the current page's layer, and submits only after the export
     * reports back. Without a doodle view nothing is sent.
     */
    private void submitComment() {
        annotationStore.setPostilPages(annotationHelper.getPageInfos());
        if (getDoodleView() != null) {
            getDoodleView().exportLayer(exported -> submitFeedback(exported));
        }
    }

    /**
     * Sends every stored page with the content id, type and score flag. finishWithResult receives
     * the outcome.
     */
    private void submitFeedback(boolean successful) {
        annotationStore.submit(getActivity2(), contentId, content.contentType, commentBadgeOn, (successfully, comment) -> finishWithResult(successfully, comment));
    }

    /**
     * On success, returns the comment under "kData" with RESULT_OK and closes. On failure the
     * screen stays open so the user can retry.
     */
    private void finishWithResult(boolean successfully, String comment) {
        if (successfully) {
            Intent intent = new Intent();
            intent.putExtra("kData", comment);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Saves the filter setting that setPlaybackEnabled and onPageChanged also read, then rebuilds
     * the visible pages with it.
     */
    private void onOnlyCheckChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.onCheckedChanged(buttonView, isChecked);
        AppContext.kidsSetting.saveByKey("only_check_has_comment_page", isChecked);
        annotationHelper.filterPages(pages, isChecked);
    }

    /**
     * Homework keeps the title set by initViews. Other routes take the title of the loaded
     * content.
     */
    @Override
    public void setTitleText(String title) {
        if (!isHomework) {
            showTitle(title);
        }
    }

    /**
     * Builds the whole review surface for one content. The steps are title and ownership flags,
     * the AnnotationHelper, the BoardPageManager with its listeners, the AudioManager2 with page
     * audio, and finally the author's profile. The board is loaded before the player is created,
     * and page counts come from pages, video or breakpoints.
     */
    private void bindContent(final SAgcContent agcContent) {
        if (agcContent != null) {
            questionTitle = agcContent.title;
            //不是视频则显示放大按钮
            enlargeImage.setVisibility(agcContent.hasVideo() ? View.GONE : View.VISIBLE);
            // A custom answer opened without an element gets a title formatted from both title
            // resources. All others use the plain content title.
            setTitleText(element == null && agcContent.contentType == eContentType.CustomAnswer ?
                    String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s), agcContent.title)) : agcContent.title);
            onAnswerContentChanged(agcContent);
            contentId = agcContent.id;
            // isSelf decides whether this is the viewer's own work. It enables the alert area and
            // gates the flower.
            isOwnContent = AppContext.userSession.isSelf(agcContent.user.userId);
            isTeacherContent = agcContent.user.isTeacher();
            updateFlowerButton(agcContent);
            if (user == null) {
                user = agcContent.user;
            }

            // Cached page layers are named per content. For example, content id "abc" uses files
            // beginning "layer_abc_" in the cache directory.
            String layerPrefix = AppContext.flags.annotationCacheDir + "layer_" + contentId + "_";
            // Each page's doodle parameters go straight into annotationStore through
            // storeAnnotation as they change.
            annotationHelper = new AnnotationHelper(this, pager, pageVideoMode, layerPrefix, (page, doodleParam) -> storeAnnotation(page, doodleParam));
            if (!TextUtils.isEmpty(questionId)) {
                annotationHelper.lessonKey = questionId;
            }
            lastPageButton.setOnClickListener(v -> onPrevPage(v));
            nextPageButton.setOnClickListener(v -> onNextPage(v));
            // All board listeners below are set before init and startLoad are called.
            bottomControls = new BoardPageManager(getActivity2(), this);
            bottomControls.initState(new BoardPageManager.InitCallback() {
            });

            bottomControls.setPlayerCallback(new BoardPageManager.AudioCallback() {
                @Override
                public void onAudioStop() {
                    if (answerPlayButton != null) {
                        answerPlayButton.setPlayStatus(false);
                    }
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                }

                @Override
                public void onAudioSeek(String audioUrl, int position) {
                    if (annotationHelper != null) {
                        annotationHelper.restoreText(audioUrl, position);
                    }
                }

                @Override
                public void onAudioStart() {
                }
            });
            //图片加载完毕之后的回调
            bottomControls.setStartListener(new BoardPageManager.StartListener() {
                @Override
                public void onLoaded(final boolean success, final IndexArrary<String> audioUrl) {
                    // A show with no pictures or video of its own is displayed using the original
                    // Agc's pictures or video, when those exist. Otherwise the show's own pages
                    // are loaded, with page turning locked for shows.
                    if (agcContent.contentType == eContentType.AgcShow
                            && !agcContent.hasVideo()
                            && !agcContent.hasPicture()
                            && originalContent != null
                            && originalContent.contentType == eContentType.Agc
                            && (originalContent.hasPicture() || originalContent.hasVideo())) {
                        annotationHelper.loadContent(originalContent, null);
                    } else {
                        if (agcContent.contentType == eContentType.AgcShow) {
                            annotationHelper.setPageTurnEnabled(false);
                        }
                        annotationHelper.loadContent(agcContent, audioUrl);
                    }
                    setupPageControls();
                }

                @Override
                public void onStart() {
                }
            });
            bottomControls.setConsumeTouchListener(new BoardPageManager.ConsumeTouchListener() {
                @Override
                public void onConsume(boolean consume) {
                    pager.setConsumeTouch(consume);
                }
            });

            bottomControls.setTouchListener(new TouchListener() {
                @Override
                public void onVisibilityChanged(boolean isGone) {
                    // The topic button's visibility is saved once, before the first change, so
                    // hiding and showing return it to its earlier state rather than to VISIBLE.
                    if (topicButton != null && !topicVisibilitySaved) {
                        topicVisibility = topicButton.getVisibility();
                        topicVisibilitySaved = true;
                    }
                    if (isGone) {
                        if (topicButton != null) {
                            topicButton.setVisibility(View.GONE);
                        }
                    } else if (topicButton != null) {
                        topicButton.setVisibility(topicVisibility);
                    }
                }

                @Override
                public void onPositionChanged(int position) {
                }

                @Override
                public void onScrollStart(int currentPage) {
                }

                @Override
                public void onScrollEnd(int position) {
                }

                @Override
                public void onPlaybackRequest() {
                    annotationHelper.setPageNumber(bottomControls.getPageNumber());
                }

                @Override
                public void onLessonCallback(String request, int page) {
                }

                @Override
                public void onReset() {
                    annotationHelper.refresh();
                }
            });

            // bindPager follows init, so the board links to the pager only after it knows the
            // ownership and task context.
            bottomControls.init(isOwnContent, false, isQuestionFlag, element, opus, false);
            bottomControls.bindPager(pager);

            annotationHelper.setTouchListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    toggleFullScreen(v);
                }
            });

            annotationHelper.setAnnotationListener(new AnnotationListener() {
                @Override
                public void onItemTapped(final RecordItem item) {
                    // A local file plays at once. A remote file is downloaded first with priority,
                    // and the item's path is replaced by the local one, so later taps play without
                    // downloading again.
                    if (FileUtils.exists(item.audioPath)) {
                        bottomControls.playItemAudio(true, item.audioPath, item);
                    } else {
                        AppContext.downloader.download(item.audioPath, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
                            @Override
                            public void onResult(boolean success, DownloadResult result) {
                                if (success) {
                                    item.audioPath = result.path;
                                    bottomControls.playItemAudio(true, item.audioPath, item);
                                } else {
                                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_invalid_audio_file_download_fail));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onModeChanged(boolean isEdit) {
                    // Entering edit mode turns on scoring in the store and the badge flag, and
                    // shows the score text tilted 10 degrees.
                    annotationStore.setScoreOpen(isEdit);
                    commentBadgeOn = isEdit;
                    if (isEdit) {
                        scoreText.setRotation(-10.0F);
                        scoreText.setText(bottomControls.getScoreText(isEdit));
                        bottomControls.refreshItems();
                    }
                }

                @Override
                public void onSelectionChanged(boolean hasText, boolean hasRecording) {
                    doodleHelper.updateCategoryStates(hasText, hasRecording);
                }

                @Override
                public void onTextTapped(final TextItem item) {
                    TextSelectCommentActivity.startWithOldText(getActivity2(), item.getText(), ((DoodleColor) item.getColor()).getColor(), new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int state, Intent data) {
                            if (state == Activity.RESULT_OK) {
                                // The returned color is an index into paintColors, and 0 is used
                                // when the extra is missing.
                                item.updateText(data.getStringExtra("CommentText"), new DoodleColor(ResourceUtils2.getColor(CommentDoodleHelper.paintColors[data.getIntExtra("CommentTextColor", 0)])));
                            }
                        }
                    });
                }

                @Override
                public void onEditToggle(boolean isEditing) {
                    // Starting or finishing an edit can enable submit. Passing false does not
                    // disable it again.
                    updateSubmitEnabled(isEditing);
                }

                @Override
                public void onItemRemove(DoodleItem item) {
                    bottomControls.onItemRemoved(item);
                }
            });
            bottomControls.setScoreListener((text, on) -> setCommentBadge(text, on));
            bottomControls.setOnlyCommentListener((buttonView, isChecked) -> onOnlyCheckChanged(buttonView, isChecked));
            // Loading starts only after every board listener above is in place, so the
            // StartListener is ready when loading completes.
            bottomControls.startLoad();

            enlargeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    toggleFullScreen(v);
                }
            });

            bottomControls.setContentBook(agcContent);

            // A new manager replaces any earlier one and sends page events back to this activity
            // as PageController.
            audioPlayer = new AudioManager2<>();
            audioPlayer.setPageController(this);
            // Page content counts its pages and video counts as one page. A single audio file
            // counts one page per breakpoint; for example, "{3000,7000}" gives 2, and no
            // breakpoints gives 1.
            if (CustomAttachHelper.isPageContent(agcContent)) {
                bottomControls.setPageCount(agcContent.pages.size());
                loadPageAudio(agcContent.pages);
            } else if (agcContent.agcVideo != null) {
                bottomControls.setPageCount(1);
                loadPageAudio(null);
            } else {
                SAgcAudio agcAudio = agcContent.agcAudio;
                if (agcAudio != null && !TextUtils.isEmpty(agcAudio.audioUrl)) {
                    int[] pageTimes = IntentHelper.parseTimes(agcContent.agcAudio.breakpoint);
                    playAudio(agcContent.agcAudio.audioUrl, pageTimes);
                    // playAudio has its own fallback for missing breakpoints. This repeats it only
                    // to get a page count.
                    if (pageTimes == null) {
                        pageTimes = new int[]{IntentHelper.getAudioDuration(agcContent.agcAudio.audioUrl)};
                    }
                    bottomControls.setPageCount(pageTimes.length > 0 ? pageTimes.length : 1);
                } else if (agcContent.pages != null) {
                    bottomControls.setPageCount(agcContent.pages.size());
                    loadPageAudio(agcContent.pages);
                }
            }
            // The alert and record-again area is offered only on the viewer's own work.
            if (isOwnContent) {
                setupAlertArea(agcContent);
            }
            //分享回顾页的截图
            snapshotUrl = !TextUtils.isEmpty(agcContent.snapshotUrl) ? agcContent.snapshotUrl : AppContext.userSession.userInfo.photourl;

            // For a share the profile comes from the sharer. Otherwise it comes from the content's
            // author. The response fills the board's user panel and description.
            SUser requestUser;
            if (share != null && share.user != null) {
                requestUser = share.user;
            } else {
                requestUser = content.user;
            }
            ServiceApi.userService.getUser(requestUser.userId, new ResponseCallback<GetUserResponse>() {
                @Override
                public void onResponse(GetUserResponse response, Exception e) {
                    if (ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.message_tst_get_user_info))) {
                        if (agcContent != null && agcContent.contentBindUsers != null) {
                            bottomControls.showUserInfo(getActivity2(), response.user, AppContext.subjectConfig.isWaterMelonStyle(), agcContent.contentBindUsers);
                        } else {
                            bottomControls.showUserInfo(getActivity2(), response.user, AppContext.subjectConfig.isWaterMelonStyle(), null);
                        }
                        bottomControls.setDescription(CustomeHomeworkCommentActivity.this.content.desc);
                    }
                }
            });
            // Runs once the board has all content-dependent state in place.
            bottomControls.refreshState();
        }
    }

    // 按父布局比例计算全屏时页面的布局参数
    private void computePagerLayout() {
        // Fits the pager to its parent while keeping its aspect ratio. For example, with the
        // parent at 2000×1000 (ratio 2) and the pager at 1500×1000 (ratio 1.5), the width becomes
        // ceil(1000×1.5) = 1500, the height matches the parent, and the pager is centered
        // horizontally.
        View pagerLayoutParent = (ViewGroup) findViewTyped(R.id.split_base_layout_background);
        backgroundImage = (ImageView) findViewTyped(R.id.base_skin_background_image);
        float parentWidth = pagerLayoutParent.getWidth();
        float parentHeight = pagerLayoutParent.getHeight();
        float pParent = parentWidth / parentHeight;
        float p = (float) pagerLayout.getWidth() / pagerLayout.getHeight();
        if (pParent > p) {
            int width = (int) Math.ceil(parentHeight * p);
            pagerLayoutParams = new AutoRelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            pagerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (pParent < p) {
            int height = (int) Math.ceil(parentWidth / p);
            pagerLayoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            pagerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            pagerLayoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Called when the answer content changes. It rebuilds the answer button only in routes that
     * use one; the agcParam and source-show routes use commentButton instead.
     */
    @Override
    public void onAnswerContentChanged(SAgcContent agcContent) {
        if (agcParam == null && !hasSourceShow) {
            hasVideoFlag = agcContent.hasVideo();
            setupAnswerButton(agcContent, agcContent.contentType, !TextUtils.isEmpty(agcContent.questionUrl));
            answerButton.setPlayStatus(false);
        }
    }

    /**
     * Stops the shared app player and clears record playback through setPlaybackEnabled, which
     * handles a null manager. This activity's own manager is stopped too, because load failures
     * can call finish before it exists.
     */
    @Override
    public void finish() {
        // Stops the shared player and this screen's players, and releases the doodle helper,
        // before the activity goes.
        AppContext.audioPlayer.stop();
        setPlaybackEnabled(false);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (doodleHelper != null) {
            doodleHelper.release();
        }
        super.finish();
    }

    /**
     * Switches between the framed layout and full screen. The pager width is read before the
     * change, so the new annotation scale is the ratio between the two. For example, a width going
     * from 1200 to 1800 gives a scale of 1.5.
     */
    private void toggleFullScreen(View v) {
        int pageLayoutWidth = pagerLayout.getWidth();
        fullScreen = !fullScreen;
        ResourceUtils2.setImage(enlargeImage, fullScreen ? R.drawable.icon_tagging_narrow : R.drawable.ls_enlarge_icon);
        headerGroup.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        commentTitleView.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        back.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        titleMenuContainer.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);
        leftContainer.setVisibility(!fullScreen ? View.VISIBLE : View.GONE);
        AutoRelativeLayout.LayoutParams pagerParams = new AutoRelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (fullScreen) {
            // The full-screen enlarge button takes a scaled 72×72 size pinned top right, and the
            // pager takes the params from computePagerLayout with no margins.
            AutoRelativeLayout.LayoutParams enlargeParams = new AutoRelativeLayout.LayoutParams(AppContext.flags.displayScale.horizontal().width(72),
                    AppContext.flags.displayScale.horizontal().height(72));
            enlargeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            enlargeParams.setMargins(0, AppContext.flags.displayScale.vertical().height(30), AppContext.flags.displayScale.vertical().width(20), 0);
            enlargeImage.setLayoutParams(enlargeParams);
            pagerLayoutParams.setMargins(0, 0, 0, 0);
            pagerLayout.setLayoutParams(pagerLayoutParams);
            backgroundImage.setImageDrawable(new ColorDrawable(Color.WHITE));
            applyRoundCorner(pagerLayout);
        } else {
            RelativeLayout.LayoutParams enlargeParams = new AutoRelativeLayout.LayoutParams(DensityUtils.scale(76), DensityUtils.scaleHeight(60));
            enlargeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            enlargeImage.setLayoutParams(enlargeParams);
            applyBackground();
            pagerParams.setMargins(AppContext.flags.displayScale.vertical().height(20), 0, AppContext.flags.displayScale.vertical().height(20), AppContext.flags.displayScale.vertical().height(20));
            pagerParams.addRule(RelativeLayout.RIGHT_OF, R.id.split_base_left_container);
            pagerLayout.setLayoutParams(pagerParams);
            applyRoundCorner(pagerLayout);
        }

        pager.setBackground(fullScreen ? new ColorDrawable(Color.WHITE) : ResourceUtils2.getDrawable(R.drawable.bg_rec_half_circle_white_px));

        // The new width is known only after layout, so it is read in a posted runnable. Leaving
        // full screen sets the scale back to 1 and turns rotation off at once.
        if (fullScreen) {
            pagerLayout.post(new Runnable() {
                @Override
                public void run() {
                    int viewWidth = pagerLayout.getWidth();
                    annotationHelper.setRotatable(true);
                    annotationHelper.setScale(viewWidth * 1.0F / pageLayoutWidth);
                }
            });
        } else {
            annotationHelper.setRotatable(false);
            annotationHelper.setScale(1.0F);
        }
    }

    /**
     * Shown for the logged-in viewer's own work outside a share, unless it is a question or
     * updates are barred. Content with a question gets the "record again" label.
     */
    private void setupAlertArea(SAgcContent agcContent) {
        if (!isQuestionFlag && !notCanUpdate) {
            if (AppContext.userSession.isLoggedIn() && share == null) {
                alertContainer.setVisibility(View.VISIBLE);
                if (agcContent.hasQuestion()) {
                    ResourceUtils2.setText(alertAgainButton, R.string.button_record_again);
                }
                alertAgainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                    }
                });
            } else if (element == null) {
                if (opus != null) {
                    opus.isHomework();
                }
            }
        }
    }

    /**
     * In the kids app, the alert area and tool bar are hidden. The flower container becomes
     * INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private void hideReviewControls() {
        alertContainer.setVisibility(View.GONE);
        findViewTyped(R.id.review_func_cotainer).setVisibility(View.GONE);//隐藏工具栏
        if (!isOwnContent) {
            findViewTyped(R.id.thumb_up_send_flower_ol_container).setVisibility(AppContext.subjectConfig.isHasAchievement() ? View.VISIBLE : View.INVISIBLE);
        }
        AppTypeException.alertKidsLogicOnly();
    }

    /**
     * Submit is enabled only when the badge state actually flips. The badge and icon appear only
     * while the first page is showing, and updatePageIndicator keeps that true as pages change.
     */
    private void setCommentBadge(String text, boolean on) {
        boolean changed = (commentBadgeOn != on);
        updateSubmitEnabled(changed);
        commentBadgeOn = on;
        if (on) {
            scoreText.setRotation(-10.0F);
            scoreText.setText(text);
            scoreText.setVisibility(pager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
            scoreIcon.setVisibility(pager.getCurrentItem() != 0 ? View.GONE : View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
            scoreIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Turning on is allowed while the button is visible. Passing false keeps whatever isEnabled()
     * reports, so nothing here disables the button.
     */
    private void updateSubmitEnabled(boolean on) {
        if (submitButton != null && submitButton.getVisibility() == View.VISIBLE) {
            boolean lastOn = submitButton.isEnabled();
            submitButton.setCustomEnable(lastOn || on);
        }
    }

    /**
     * Unsaved strokes on the current page, or any stored annotation changes, trigger a confirm
     * dialog before leaving. Otherwise the screen closes at once.
     */
    private void confirmExit() {
        if (pager != null && ((getDoodleView() != null && getDoodleView().hasChanges()) || annotationStore.hasChanges())) {
            final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
            dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_has_not_submit_homework_confirm_submit), ResourceUtils2.getString(R.string.description_d_ping)));
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), view -> onExitConfirm(dialog, view));
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), view -> dismissDialog(dialog, view));
            dialog.show();
            return;
        }
        finish();
    }

    /**
     * Deletes the whole annotation cache directory, including other contents' layer_ files, and
     * then closes.
     */
    private void onExitConfirm(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
        FileUtils.delete(new File(AppContext.flags.annotationCacheDir), true);
        finish();
    }

    /**
     * True only with an element flagged as practise homework. Routes without an element count as
     * false.
     */
    private boolean isPractiseHomework() {
        return element != null && element.isPractiseHomework();
    }

    /**
     * Loads the agcParam content with getAgcContent and builds the views from it, then fetches the
     * same id with getAgc as the source. The second result decides whether originalButton is shown
     * and refreshes the video flag.
     */
    private void loadAgcFromId(final String srcContentId, final eContentType contentType) {
        ServiceApi.socialService.getAgcContent(srcContentId, contentType, new ResponseCallback<AgcResponse>() {
            @Override
            public void onResponse(AgcResponse response, Exception exception) {
                if (ResponseChecker2.checkWithContext(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_hqzy))) {
                    agcType = response.content.agcType;
                    setupViews(response.content);
                    // Runs after setupViews, so originalButton already exists when its visibility
                    // is set.
                    ServiceApi.socialService.getAgc(contentType, srcContentId, new ResponseCallback<AgcResponse>() {
                        @Override
                        public void onResponse(AgcResponse sourceResponse, Exception e) {
                            if (sourceResponse != null) {
                                sourceAgcContent = sourceResponse.content;
                                AppContext.subjectConfig.isMeHasAgcSpeech();
                                setViewVisible(originalButton, sourceAgcContent != null && showOriginalBtn);
                            }
                            updateHasVideo(response.content, response.content.id, sourceAgcContent);
                        }
                    });
                } else if (response != null && response.content != null) {
                    // On a failed check that still returned content, only the video flag and speed
                    // control are updated.
                    updateHasVideo(response.content, response.content.id, sourceAgcContent);
                }
            }
        });
    }

    /**
     * Shows the lesson pictures and plays their audio as the "original" type. The first press
     * loads and starts at page 0. Later presses pause if playing and resume otherwise, and the
     * return value is true unless this press paused the audio.
     */
    public boolean playOriginalAudio(List<String> pictures, String audioUrl, int[] audioTimes) {
        boolean isPlayAudio = false;
        if (annotationHelper != null && pictures != null && pictures.size() > 0) {
            isPlayAudio = true;
            // A player made on an earlier press is reused, so the audio resumes at its place after
            // the pictures reload.
            if (!originalPlaying) {
                annotationHelper.loadContent(new SAgcContent().createPhotoAgc(pictures), null);
                originalPlaying = true;
                if (audioPlayer.getPlayer(ePhotoShowAudioType.original) == null) {
                    // 没有原文音频时按页播放
                    boolean hasSections = audioUrl == null;
                    AudioPlayer player;
                    if (hasSections) {
                        player = new PageAudioPlayer(getActivity2());
                    } else {
                        player = new PhotoAudioPlayer(audioUrl, audioTimes, 0);
                    }
                    if (hasSections) {
                        ((PageAudioPlayer) player).setPageCount(pictures.size());
                    }
                    player.setSpeed(playSpeed);
                    audioPlayer.addPlayer(ePhotoShowAudioType.original, player);
                }
                audioPlayer.switchType(ePhotoShowAudioType.original, false);
                audioPlayer.playPage(0);
            } else {
                // The manager's isPlaying is checked as well as the player's own, so either one
                // reporting playback leads to a pause.
                AudioPlayer player = audioPlayer.getPlayer(ePhotoShowAudioType.original);
                if (player != null && (player.isPlaying() || audioPlayer.isPlaying())) {
                    player.pausePlaying(true);
                    isPlayAudio = false;
                } else {
                    audioPlayer.switchType(ePhotoShowAudioType.original, false);
                    audioPlayer.resume();
                }
            }
            // The page counter appears whenever lesson pictures are shown.
            pageNumberText.setVisibility(View.VISIBLE);
        }
        return isPlayAudio;
    }

    /**
     * The close button goes through confirmExit so unsaved annotations are not lost silently.
     */
    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        confirmExit();
    }

    /**
     * Loads the show and hands the result to ContentLoadCallback together with the source's id and
     * type.
     */
    private void loadCommentAction(final String mediaId, final String sourceContentId, final eContentType sourceType, eContentType contentType) {
        ServiceApi.socialService.getAgc(contentType, mediaId, new ContentLoadCallback(this, sourceType, sourceContentId, mediaId));
    }

    /**
     * Handles the show response for a share built from an Agc. When hasSourceAgc is set it also
     * fetches the source. It reaches the activity's fields through outer.
     */
    static class ContentLoadCallback implements ResponseCallback<AgcResponse> {

        private CustomeHomeworkCommentActivity outer;
        private String mediaId;
        private eContentType sourceType;
        private String sourceContentId;

        public ContentLoadCallback(CustomeHomeworkCommentActivity outer, eContentType sourceType, String sourceContentId, String mediaId) {
            this.outer = outer;
            this.sourceType = sourceType;
            this.sourceContentId = sourceContentId;
            this.mediaId = mediaId;
        }

        @Override
        public void onResponse(AgcResponse response, Exception exception) {
            if (ResponseChecker2.checkWithContext(outer.getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_hqzy))) {
                final SAgcContent showContent = response.content;
                outer.hasVideoFlag = showContent.hasVideo();
                outer.answerAgc = showContent;
                // The source is stored before loadAgcContent runs, so bindContent's StartListener
                // can fall back to its pictures. The show is displayed even if the source request
                // fails.
                if (outer.hasSourceAgc) {
                    ServiceApi.socialService.getAgc(sourceType, sourceContentId, (sourceResponse, sourceException) -> {
                        if (sourceResponse != null && sourceResponse.content != null) {
                            outer.originalContent = sourceResponse.content;
                            outer.setViewVisible(outer.originalButton, true);
                        }
                        outer.loadAgcContent(showContent, mediaId);
                    });
                } else {
                    outer.loadAgcContent(showContent, mediaId);
                }
            } else {
                outer.finish();
            }
        }

    }

    /**
     * Lets the reviewer agree (index 0) or refuse (index 1) an unaudited share. The dialog opens
     * with the button's choice preselected. Confirming sends the audit with the session's
     * institution and user ids.
     */
    private void showAuditDialog(int selectedIndex) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setCancelable(true);
        dialog.setDialogWidth(AppContext.flags.displayScale.horizontal().width(185));
        dialog.setTitle(ResourceUtils2.getString(R.string.title_zpsh));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_audits_work_tip));
        dialog.setOptions(ResourceUtils2.getString(R.string.button_agree),
                ResourceUtils2.getString(R.string.button_j_jue));
        dialog.setSelectedIndex(selectedIndex);

        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                showProgressOnUi();
                ShareService shareService = ServiceApi.shareService;
                String shareId = share.shareId;
                // Index 0 maps to audited. Any other index maps to failureAudit.
                eAuditStatusType status = dialog.getSelectedIndex() == 0 ? eAuditStatusType.audited : eAuditStatusType.failureAudit;
                MyProfile profile = AppContext.userSession.profile;
                shareService.auditShare(shareId, status, profile.instId, profile.userId,
                        new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, Exception e) {
                                dismissLoading();
                                if (ResponseChecker2.checkWithContext(getActivity2(), response, e, ResourceUtils2.getString(R.string.title_zpsh))) {
                                    ToastUtils.show(getActivity2(),
                                            ResourceUtils2.getString(dialog.getSelectedIndex() == 0 ?
                                                    R.string.message_audits_agree :
                                                    R.string.message_audits_refuse));
                                    // The screen closes only after a successful audit. On failure
                                    // the checker reports the error and the screen stays open.
                                    getActivity2().finish();
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Rounds the view's corners with a scaled radius of 10.
     */
    private void applyRoundCorner(final View view) {
        new ViewStyleSetter(view).setRound(DensityUtils.scale(10));
    }

    // 返回进度所在的分段下标
    private int findSegmentIndex(int progress, int[] pageTimes) {
        // Segments are searched in ascending order of end time. For ends {3000, 7000, 10000},
        // progress 5000 gives 1 and progress 12000 gives 3 (past the end). An empty array gives
        // -1.
        for (int i = 0; i < pageTimes.length; i++) {
            if (progress < pageTimes[i]) {
                return i;
            }
            if (i == pageTimes.length - 1) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Shown when the content has pictures, or when CustomAttachHelper treats it as page content.
     */
    private void updatePageNumberVisibility() {
        boolean visible = content.getPictures() != null && content.getPictures().size() > 0 || CustomAttachHelper.isPageContent(content);
        pageNumberText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs after the current page's layer is exported, so the page's strokes are stored before the
     * pager moves.
     */
    private void showPreviousPageAfterExport(boolean exported) {
        annotationHelper.showPreviousPage();
        bottomControls.refreshState();
    }

    /**
     * Logged-in sessions export the current layer before moving. Others move at once.
     */
    private void onPrevPage(View v) {
        ClickTracker.onClick(v);
        if (getDoodleView() != null && AppContext.userSession.isLoggedIn()) {
            getDoodleView().exportLayer(exported -> showPreviousPageAfterExport(exported));
        } else {
            annotationHelper.showPreviousPage();
            bottomControls.refreshState();
        }
    }

    private void showNextPageAfterExport(boolean exported) {
        annotationHelper.showNextPage();
        bottomControls.refreshState();
    }

    private void onNextPage(View v) {
        ClickTracker.onClick(v);
        if (getDoodleView() != null && AppContext.userSession.isLoggedIn()) {
            getDoodleView().exportLayer(exported -> showNextPageAfterExport(exported));
        } else {
            annotationHelper.showNextPage();
            bottomControls.refreshState();
        }
    }

    /**
     * Confirming the overwrite continues with the normal submission.
     */
    private void onCoverConfirm(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
        submitComment();
    }

    /**
     * If a comment was already submitted, a confirmation comes first, since the new one replaces
     * it.
     */
    private void onSubmitClick(View v) {
        ClickTracker.onClick(v);
        if (annotationHelper.hasSubmittedComment()) {
            final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
            dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_alt_comment_covered), ResourceUtils2.getString(R.string.description_d_ping)));
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), view -> onCoverConfirm(dialog, view));
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), view -> dismissDialog(dialog, view));
            dialog.show();
            return;
        }
        submitComment();
    }

    /**
     * Flips record playback from the manager's current state, then updates this bar and every
     * title button. Before bindContent creates the manager, a press only writes a debug log.
     */
    private void onPlayTimeToggle(View v) {
        ClickTracker.onClick(v);
        if (audioPlayer != null) {
            setPlaybackEnabled(!audioPlayer.isPlaying());
            playTimeBar.setPlayButtonStatus(audioPlayer.isPlaying());
            updatePlayStatus(audioPlayer.isPlaying());
        } else {
            LSLogUtils.d("\u64ad\u653e\u5668\u521d\u59cb\u5316\u672a\u5b8c\u6210");
        }
    }

    private void onPageTurnToggle(View v) {
        ClickTracker.onClick(v);
        if (audioPlayer != null) {
            setPlaybackEnabled(!audioPlayer.isPlaying());
            pageTimeBar.setPlayButtonStatus(audioPlayer.isPlaying());
            updatePlayStatus(audioPlayer.isPlaying());
        } else {
            LSLogUtils.d("\u64ad\u653e\u5668\u521d\u59cb\u5316\u672a\u5b8c\u6210");
        }
    }

    /**
     * Opens the speed picker. The chosen speed applies through setPlaySpeed.
     */
    private void onSpeedClick(View v) {
        ClickTracker.onClick(v);
        showSpeedDialog();
    }

    /**
     * On success opens UserRecordActivity for the show detail and closes this screen. A failed
     * request does nothing.
     */
    private void onShowDetailLoaded(GetShowDetailResponse response, Exception e) {
        if (e == null && response.isSucess()) {
            UserRecordActivity.startWithShow(getActivity2(), null, response.showDetails, true, false, (resultCode, data) -> {
            });
            finish();
        }
    }

    /**
     * Only BVStoryBook data is handled. Its content type and lesson id fetch the show detail.
     */
    private void onBookEvent(int eventId, Object data) {
        if (data instanceof BVStoryBook) {
            BVStoryBook book = (BVStoryBook) data;
            ServiceApi.mediaService.getShowDetail(book.getContentType(), book.getLessonId(),
                    (response, e) -> onShowDetailLoaded(response, e));
        }
    }

    /**
     * The title view is fetched on every call. This also sets commentTitleView, which
     * toggleFullScreen hides in full screen.
     */
    private void showTitle(String title) {
        commentTitleView = (TextView) findViewById(R.id.work_comment_title);
        commentTitleView.setText(title);
    }

    /**
     * Runs on annotation page changes. If the player is on a different page, audio stops and the
     * pager moves. Then the page counter, the prev and next arrows, and the first-page score badge
     * are updated.
     */
    private void updatePageIndicator(int page, int pageCount) {
        if (audioPlayer != null && page != audioPlayer.getCurrentPage()) {
            audioPlayer.stop();
            bottomControls.pauseAudio();
            hasAudioAt(page);
            pager.setCurrentItem(page);
        }
        // The counter is 1-based. For example, current item 2 of 5 reads "3/5".
        pageNumberText.setText(String.format("%d/%d", Integer.valueOf(pager.getCurrentItem() + 1), Integer.valueOf(pageCount)));
        lastPageButton.setVisibility(pager.getCurrentItem() == 0 ? View.INVISIBLE : View.VISIBLE);
        nextPageButton.setVisibility(pageCount - 1 != pager.getCurrentItem() ? View.VISIBLE : View.INVISIBLE);
        scoreText.setVisibility(pager.getCurrentItem() == 0 && commentBadgeOn ? View.VISIBLE : View.GONE);
        scoreIcon.setVisibility(pager.getCurrentItem() != 0 || !commentBadgeOn ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends a flower for the shared media or the content. A response code of -6000 shows the
     * already-flowered toast. On success the board records the flower against the target chosen
     * below.
     */
    private void sendFlower() {
        ServiceApi.shareService.giveFlower(share != null ? share.mediaId : contentId, content.contentType, new ResponseCallback<LikeResponse>() {
            @Override
            public void onResponse(LikeResponse response, Exception e) {
                if (response != null && response.code == -6000) {
                    ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_already_flowers), Toast.LENGTH_SHORT).show();
                } else if (ResponseChecker2.check(response, e, "")) {
                    String targetId;
                    eActionType actionType;
                    // A share whose source is an EduLesson and whose type is AgcShow is flowered
                    // as a record on the content id. Any other share uses its share id. Without a
                    // share, the content id is used.
                    if (share != null) {
                        if (!TextUtils.isEmpty(share.sourceContentId)
                                && !"0".equals(share.sourceContentId)
                                && share.sourceContentType == eContentType.EduLesson
                                && share.contentType == eContentType.AgcShow) {
                            targetId = contentId;
                            actionType = eActionType.recordFlower;
                        } else {
                            targetId = share.shareId;
                            actionType = eActionType.flower;
                        }
                    } else {
                        targetId = contentId;
                        actionType = eActionType.recordFlower;
                    }
                    bottomControls.recordFlower(targetId, content.contentType, actionType, null);
                }
            }
        });
    }

    /**
     * Runs once the board has loaded its pages. The kids app hides the review tools. Otherwise the
     * flower click is wired for eligible viewers, and the page counter, change callback and arrows
     * are set up.
     */
    private void setupPageControls() {
        if (AppContext.isKidsApp()) {
            hideReviewControls();
        } else if (!isOwnContent
                && (AppContext.userSession.isLoggedIn()
                || AppContext.userSession.isTeacherRole() && (AppContext.userSession.institution.hasFlower || isTeacherContent)
                || AppContext.userSession.isParentRole())
                && !isTeacherContent) {
            // Only someone else's non-teacher work gets the flower click. A logged-in viewer
            // qualifies, and so do a teacher at an institution with flowers and a parent.
            flowerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    sendFlower();
                }
            });
        }
        // content.pages may be null here and then counts as no pages. The page change callback is
        // attached only when there are pages.
        int pageCount = content.pages != null ? content.pages.size() : 0;
        updatePageNumberVisibility();
        if (pageCount > 0) {
            pageNumberText.setText(String.format("%d/%d", Integer.valueOf(pager.getCurrentItem() + 1), Integer.valueOf(pageCount)));
            annotationHelper.setPageChangeCallback(new PageChangeCallback() {
                @Override
                public void onPageChanged(int page, int count) {
                    updatePageIndicator(page, count);
                }
            }, false);
        }
        lastPageButton.setVisibility(pager.getCurrentItem() == 0 ? View.INVISIBLE : View.VISIBLE);
        nextPageButton.setVisibility(pageCount - 1 == pager.getCurrentItem() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Loads per-page audio as the "record" player without starting it. Continuous mode is set so
     * playback can run across pages. A whole-content progress bar is added only when the subject
     * asks for one and there are pages.
     */
    private void loadPageAudio(final List<SContentPage> pagesToLoad) {
        final PageAudioPlayer pageAudioPlayer = new PageAudioPlayer(getActivity2()).setAutoStart(false);
        pageAudioPlayer.setContinuous(true);
        pageAudioPlayer.loadPages(pagesToLoad, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                pageAudioPlayer.setSpeed(playSpeed);
                audioPlayer.addPlayer(ePhotoShowAudioType.record, pageAudioPlayer);
                audioPlayer.switchType(ePhotoShowAudioType.record, false);
                // Video content passes null pages, so it gets no whole progress bar.
                if (AppContext.subjectConfig.hasWholeProgress && pagesToLoad != null) {
                    setupAudioProgress(pageAudioPlayer.getTotalDuration(), pageAudioPlayer.getPageTimes(), false, true);
                }
            }
        });
    }

    /**
     * Without achievements the flower is off. Otherwise the flower is enabled only on another
     * user's work that is not by a teacher, at an institution with flowers, for a logged-in viewer
     * or one of the qualifying roles.
     */
    private void updateFlowerButton(SAgcContent agcContent) {
        boolean hasAchievement = AppContext.subjectConfig.isHasAchievement();
        boolean canSendFlower = false;
        if (!hasAchievement) {
            setViewVisible(flowerImage, false);
            flowerContainer.setEnabled(false);
        } else if (!isOwnContent) {
            UserSession session = AppContext.userSession;
            if (session.institution.hasFlower) {
                if (!session.isLoggedIn()) {
                    if (AppContext.userSession.isTeacherRole() && isTeacherContent) {
                        canSendFlower = !agcContent.isTeachUpload();
                    } else if (AppContext.userSession.isParentRole()) {
                        canSendFlower = true;
                    }
                } else {
                    canSendFlower = true;
                }
                if (canSendFlower && !isTeacherContent) {
                    setViewVisible(flowerImage, true);
                    flowerContainer.setEnabled(true);
                }
            }
        }
    }

    /**
     * The dialog is created once and reused. show is skipped while it is already visible, so
     * repeated taps do not stack dialogs.
     */
    public void showSpeedDialog() {
        if (speedDialog == null) {
            speedDialog = new SelectSpeedDialog(getActivity2(), (index, speed) -> setPlaySpeed(speed));
        }
        if (!speedDialog.isShowing()) {
            speedDialog.show();
        }
    }

    /**
     * Bridges the AnnotationHelper page callback to the store, keyed by page index.
     */
    private void storeAnnotation(Integer page, DoodleParam doodleParam) {
        annotationStore.putPageParam(page, doodleParam);
    }

    /**
     * Marks the answer as not shown while another page panel takes over playback.
     */
    @Override
    public void pauseForPlayback() {
        answerShown = false;
    }

    /**
     * A true argument stops all playback. A false argument leaves playback as it is.
     */
    @Override
    public void setPlaybackLocked(boolean stop) {
        if (stop) {
            audioPlayer.stop();
        }
    }

    @Override
    public void onPanelShown() {
    }

    @Override
    public void onPanelHidden() {
    }
}
