/*
 * Hosts the screen where a user builds or edits a work inside a DoTaskPage and then submits it
 * along one of several paths. onCreate reads a CreateNewAgcParmeter or loose intent extras plus an
 * optional EventParams, picks the title, and then either loads existing content by contentId
 * (handled in onContentLoaded) or builds the DoTaskPage directly, in one case through a
 * SolventPresenter. The title-bar text button runs onSubmitClick, which branches on EventParams
 * into solvent, video-show, agc-show, attached, practice, book and plain save chains. Each chain
 * is a series of asynchronous service or creator callbacks that overwrite the shared contentId
 * before opening an evaluation preview, posting on the event bus or finishing. Event-bus listeners
 * registered at the end of onCreate let other screens trigger sharing, preview and finish.
 */
package com.quanevan.tyty.qpinst.ui.homework.custom;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.CreateContentResponse;
import com.quanevan.service.media.model.GetShowDetailResponse;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.eAnswerType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.CategoryResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.QuestionArgu;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.SolventShareResponse;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.task.BVStoryPractiseTask;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;
import com.quanevan.tyty.inst.ui.homework.custom.SelectMediaDialog;
import com.quanevan.tyty.inst.ui.homework.custom.SolventPresenter;
import com.quanevan.tyty.inst.ui.homework.custom.VideoShowTaskHandler;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.AttachedAgcTaskHandler;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.DoTaskPage;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.SolventTaskHandler;
import com.quanevan.tyty.qpinst.activity.CreationActivityPort;
import com.quanevan.tyty.qpinst.ui.books.dialog.SelectCategoryDialogFragment;

import attachedagc.AttachedAgcPresenter;

import mf.AttachedAgcInfo;

import event.ActionEvent;

import login.LoginChecker;

import titlebar.TitleBar2;

import tracker.ClickTracker;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dialog.MessageDialog;

import share.ReportDialogHelper;
import share.ShareType;

import submit.EvaluationParam;

import resources.ResourceUtils2;

public class CreateAgcActivityPort extends ViewBaseActivityPort {

    TitleBar2 titleBar;
    /**
     * Created only when the subject model allows local music; otherwise it stays null and the
     * setViewVisible calls on it receive null.
     */
    ColorFiltButton btnPageTurn;
    /**
     * The page editor that every submit path acts on; it stays null until onCreate builds it or
     * until the content load or presenter load finishes, so onSubmitClick and onPageTurnClick
     * check it first.
     */
    DoTaskPage creator;
    /**
     * Starts from the .ContentId extra or from EventParams; each successful save, create or upload
     * callback overwrites it, so later previews, shares and returned results use the newest id.
     */
    private String contentId;
    /**
     * Stays Agc unless EventParams carries a practice task (CustomAnswer) or an update request
     * (its own type); used when loading content and in openAgcPreview.
     */
    private eContentType contentType = eContentType.Agc;
    private eCoursewareContentType coursewareContentType;
    private eAgcType agcType;
    private boolean onlyOnePage = false; // 是否只能创建一页作品
    private eWayCreationType wayCreationType = eWayCreationType.all;//创建作品的方式
    /**
     * Set only for eSolving; it builds the DoTaskPage asynchronously in onCreate.
     */
    private SolventPresenter solventHelper;
    /**
     * Set only for eAttachedAgc; onCreate uses it just for the title.
     */
    private AttachedAgcPresenter attachedAgcHelper;
    /**
     * Content from the intent; it seeds the general DoTaskPage constructors and is null for a
     * blank start.
     */
    private SAgcContent content;
    /**
     * When non-empty, each successful save in onContentSaved also moves the new content into this
     * group.
     */
    private String coursewareGroupId;
    private String title = ""; // 标题
    /**
     * Set only through the parameter object; the audio, local_audio and write modes turn off the
     * local-audio offer in updateSubmitButton.
     */
    private SelectMediaDialog.eSelectMediaMode mediaMode;
    /**
     * Copy of the kCreateNewAgcParam extra; when present, it takes priority over the loose extras
     * in onCreate.
     */
    private CreateNewAgcParmeter parmeter;
    /**
     * Task context read through IntentUtils; onCreate, onSubmitClick and onBackPressed each branch
     * first on whether it is null.
     */
    EventParams params;

    /**
     * Must stay Serializable because it travels as an intent extra. Fields left unset by the
     * shorter constructors read back as null or false, so a null wayCreationType replaces the
     * activity's default of all.
     */
    public static class CreateNewAgcParmeter implements Serializable {
        /**
         * mediaMode：判断是否只能创建视频或图片内容 param coursewareContentType：创建录制作品的类型
         * wayCreationType：创建作品的方式 agcType：作品的类型 coursewareGroupId：课件组的id
         * onlyOnePage：是否只能创建一页作品 fromFast：是否是从快速开始创建作品
         *
         */
        public SelectMediaDialog.eSelectMediaMode mSelectMediaMode;
        public eCoursewareContentType coursewareContentType;
        public eWayCreationType wayCreationType;
        public eAgcType agcType;
        public String coursewareGroupId;
        public String title;
        public boolean onlyOnePage;
        public boolean fromFast;

        /**
         * Only the media mode is set; every other field stays null or false.
         */
        public CreateNewAgcParmeter(SelectMediaDialog.eSelectMediaMode selectMediaMode) {
            mSelectMediaMode = selectMediaMode;
        }


        /**
         * Adds the courseware content type to the media mode; the creation way and agc type stay
         * null.
         */
        public CreateNewAgcParmeter(SelectMediaDialog.eSelectMediaMode selectMediaMode, eCoursewareContentType coursewareContentType) {
            mSelectMediaMode = selectMediaMode;
            this.coursewareContentType = coursewareContentType;
        }

        public CreateNewAgcParmeter(SelectMediaDialog.eSelectMediaMode selectMediaMode, eCoursewareContentType coursewareContentType,
                                    eWayCreationType wayCreationType, eAgcType agcType, String coursewareGroupId,
                                    String title, boolean onlyOnePage, boolean fromFast) {
            mSelectMediaMode = selectMediaMode;
            this.coursewareContentType = coursewareContentType;
            this.wayCreationType = wayCreationType;
            this.agcType = agcType;
            this.coursewareGroupId = coursewareGroupId;
            this.title = title;
            this.onlyOnePage = onlyOnePage;
            this.fromFast = fromFast;

        }
    }


    /**
     * Task context filled by the caller; fromType selects the creation path. Most other fields are
     * read only by the path they belong to, such as solventQuestion for eSolving and videoShow for
     * the show paths.
     */
    public static class EventParams {
        eFrom fromType;
        Question solventQuestion;
        VideoShow videoShow;
        String contentId;
        eContentType contentType;
        BVStoryPractiseTask practiseTask;
        BVStoryBook bookTask;
        AttachedAgcInfo attachedAgc;
        eAgcType agcType;
        String coursewareGroupId;

        /**
         * Practice mode can also be turned on by the .IS_PRACTISE extra; isPracticeMode combines
         * both.
         */
        public boolean isPractice() {
            return agcType == eAgcType.practice;
        }
    }

    /**
     * Only eSolving and eAttachedAgc create a presenter in onCreate; the other values differ later
     * in title, page setup and submit handling.
     */
    public enum eFrom {
        eUnkown,
        eSolving,
        eVideoShow,
        eAgcShow,
        eAttachedAgc,
        eUpateAgc,
    }

    /**
     * Puts in the parameter object only; content, when given, goes in through IntentUtils and
     * later seeds the DoTaskPage.
     */
    public static void launch(BaseActivity baseActivity, SAgcContent content, CreateNewAgcParmeter parmeter,
                              ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, CreateAgcActivityPort.class);
        if (content != null) {
            IntentUtils.putExtra(intent, content);
        }
        intent.putExtra("kCreateNewAgcParam", parmeter);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Writes the group id and fast flag both into the parameter object (when there is one) and as
     * loose extras, so onCreate finds them on either of its branches; a null parameter leaves only
     * the loose extras.
     */
    public static void launchFast(BaseActivity baseActivity, SAgcContent content, String coursewareGroupId,
                                  CreateNewAgcParmeter parmeter, boolean fromFast,
                                  ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, CreateAgcActivityPort.class);
        if (content != null) {
            IntentUtils.putExtra(intent, content);
        }
        intent.putExtra("kFastStart", fromFast);
        if (parmeter != null) {
            parmeter.coursewareGroupId = coursewareGroupId;
            parmeter.fromFast = fromFast;
        }
        intent.putExtra("kCreateNewAgcParam", parmeter);
        intent.putExtra("kCoursewareGroupId", coursewareGroupId);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    // 启动函数
    public static void launchWithOptions(BaseActivity baseActivity, SAgcContent content, String coursewareGroupId,
                                         CreateNewAgcParmeter parmeter, boolean fromFast,
                                         ActivityLauncher.ActivityResultCallback callback, boolean onlyOnePage,
                                         eWayCreationType wayCreationType, String title, eAgcType agcType) {
        // Every option is also put as a loose extra, but onCreate reads onlyOnePage, the way, the
        // title and agcType from these extras only when parmeter is null; a non-null parmeter wins
        // even where these arguments differ.
        Intent intent = new Intent(baseActivity, CreateAgcActivityPort.class);
        if (content != null) {
            IntentUtils.putExtra(intent, content);
        }
        intent.putExtra("kFastStart", fromFast);
        intent.putExtra("kCreateNewAgcParam", parmeter);
        intent.putExtra("kCoursewareGroupId", coursewareGroupId);
        intent.putExtra("kCreateNewAgcOnlyOnePage", onlyOnePage);//是否仅仅创建一页视频
        intent.putExtra("kCreateNewAgcType", wayCreationType);
        intent.putExtra("kCreateNewAgcTitle", title);
        intent.putExtra("kAgcType", agcType);
        baseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Same as launchWithOptions, with the creation way fixed to all.
     */
    public static void launchDefaultWay(BaseActivity baseActivity, SAgcContent content, String coursewareGroupId,
                                        CreateNewAgcParmeter parmeter, boolean fromFast,
                                        ActivityLauncher.ActivityResultCallback callback, boolean onlyOnePage,
                                        String title, eAgcType agcType) {
        launchWithOptions(baseActivity, content, coursewareGroupId, parmeter, fromFast, callback, onlyOnePage,
                eWayCreationType.all, title, agcType);
    }

    /**
     * Values from kWorkBgm and kWorkBgmTilte, passed unchanged to the DoTaskPage constructors and
     * to the attached-agc handler.
     */
    private String workBgm;
    private String workBgmTitle;
    /**
     * From .IS_PRACTISE; when params is null, this flag alone decides practice mode.
     */
    private boolean isPractise;
    /**
     * Read from the parameter object or from kFastStart; when true, returnToCreation reopens the
     * creation screen.
     */
    private boolean fromFast;
    private boolean isRedoAgcPreview;//重做
    private boolean isRedoAgc;//重做
    /**
     * From .Practise_Title; the title logic reads it only when there is no EventParams.
     */
    private String practiseTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Keeps the display awake while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        contentId = getIntent().getStringExtra(".ContentId");
        isPractise = getIntent().getBooleanExtra(".IS_PRACTISE", false);
        practiseTitle = getIntent().getStringExtra(".Practise_Title");
        params = IntentUtils.getExtra(getIntent(), EventParams.class);
        content = IntentUtils.getExtra(getIntent(), SAgcContent.class);
        // A parameter object sets all eight fields below. Without it, the loose extras cover six
        // of them, so mediaMode and coursewareContentType stay null, and missing extras give false
        // for the flags and null for the rest.
        parmeter = (CreateNewAgcParmeter) getIntent().getSerializableExtra("kCreateNewAgcParam");
        if (parmeter != null) {
            this.coursewareContentType = parmeter.coursewareContentType;
            mediaMode = parmeter.mSelectMediaMode;
            coursewareGroupId = parmeter.coursewareGroupId;
            fromFast = parmeter.fromFast;
            onlyOnePage = parmeter.onlyOnePage;
            title = parmeter.title;
            agcType = parmeter.agcType;
            wayCreationType = parmeter.wayCreationType;
        } else {
            coursewareGroupId = getIntent().getStringExtra("kCoursewareGroupId");
            fromFast = getIntent().getBooleanExtra("kFastStart", false);
            onlyOnePage = getIntent().getBooleanExtra("kCreateNewAgcOnlyOnePage", false);
            title = getIntent().getStringExtra("kCreateNewAgcTitle");
            agcType = (eAgcType) getIntent().getSerializableExtra("kAgcType");
            wayCreationType = (eWayCreationType) getIntent().getSerializableExtra("kCreateNewAgcType");
        }
        workBgm = getIntent().getStringExtra("kWorkBgm");
        workBgmTitle = getIntent().getStringExtra("kWorkBgmTilte");
        // Both redo flags come from the kISRedoAgc extra. isRedoAgcPreview feeds only
        // openAgcPreview; isRedoAgc goes to the pages and handlers.
        isRedoAgcPreview = getIntent().getBooleanExtra("kISRedoAgc", false);
        isRedoAgc = getIntent().getBooleanExtra("kISRedoAgc", false);
        // This local title shadows the field: it is built from the task context below and is
        // replaced at the end only when the field this.title, which came from the launcher, is
        // non-empty.
        String title = ResourceUtils2.getString(R.string.title_create_product);
        if (params != null) {
            // EventParams must carry a non-null fromType, because switching on a null enum throws.
            switch (params.fromType) {
                case eSolving:
                    // A question with no courseware group gets the one-argument presenter;
                    // otherwise the group id is passed on.
                    if (TextUtils.isEmpty(params.coursewareGroupId)) {
                        solventHelper = new SolventPresenter(params.solventQuestion);
                    } else {
                        solventHelper = new SolventPresenter(params.solventQuestion, params.coursewareGroupId);
                    }
                    break;
                case eAttachedAgc:
                    attachedAgcHelper = new AttachedAgcPresenter(params.attachedAgc);
                    break;
                default:
                    break;
            }
            // First match wins. eSolving uses the presenter's title and the show modes use the
            // video title. Next comes a practice task, which also switches to loading its
            // CustomAnswer by params.contentId, then a book task and an attached work. An update
            // request only sets the id and type to load and keeps the default title.
            if (params.fromType == eFrom.eSolving) {
                title = String.format(ResourceUtils2.getString(R.string.title_djtsl_enq_s), solventHelper.getTitle());
            } else if ((params.fromType == eFrom.eVideoShow || params.fromType == eFrom.eAgcShow)
                    && params.videoShow != null) {
                title = String.format(ResourceUtils2.getString(R.string.title_djj_enq_s), params.videoShow.title);
            } else if (params.practiseTask != null) {
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s),
                        params.practiseTask.getTitle());
                contentId = params.contentId;
                contentType = eContentType.CustomAnswer;
            } else if (params.bookTask != null) {
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s),
                        params.bookTask.getTitle());
            } else if (params.fromType == eFrom.eAttachedAgc) {
                if (params.attachedAgc != null) {
                    title = attachedAgcHelper.getTitle();
                }
            } else if (params.fromType == eFrom.eUpateAgc) {
                contentId = params.contentId;
                contentType = params.contentType;
            }
        } else {
            // Without task context, a practice with a title is formatted, a bare title is used as
            // is, and otherwise teachers get a different default title from other users.
            if (isPractise && !TextUtils.isEmpty(practiseTitle)) {
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s), practiseTitle);
            } else if (!TextUtils.isEmpty(practiseTitle)) {
                title = practiseTitle;
            } else {
                title = ResourceUtils2.getString(AppConfig.session.isTeacher()
                        ? R.string.title_creation_courseware : R.string.title_create_product);
            }

        }
        // A non-empty title from the parameter object or from kCreateNewAgcTitle beats every title
        // computed above.
        if (!TextUtils.isEmpty(this.title)) {
            title = this.title;
        }
        titleBar = new TitleBar2(title, true, true);
        setTitleBar(titleBar);

        // The page-turn button starts hidden and is shown later by the audio checks.
        if (AppConfig.subjectModel.hasSelectLocalMusic) {
            addPageTurnButton(titleBar);
        }
        // This single right-side text button drives every submit path through onSubmitClick; the
        // solvent and show paths relabel it.
        TextView btn = titleBar.addRightText(ResourceUtils2.getString(R.string.button_xyb), 12);
        btn.setOnClickListener(view -> onSubmitClick(view));
        FrameLayout containerView = inflateWeightedFrameContainer();
        // An id from the extras, from a practice task or from an update request means existing
        // content. The page is then created only after getAgcContent answers in onContentLoaded,
        // and updateSubmitButton below is skipped.
        if (contentId != null) {
            showProgressOnUi();
            ServiceApi.socialService.getAgcContent(contentId, contentType,
                    (resp, ex) -> onContentLoaded(containerView, resp, ex));
        } else {
            if (params != null) {

                if (params.practiseTask != null) {
                    creator = new DoTaskPage(activity, true, false, AppConfig.subjectModel.isPracticeOnlyHasVideoMode(),
                            params.contentId, isPracticeMode(), null, null, false, workBgm, workBgmTitle, isRedoAgc);
                    creator.attachTo(containerView);
                } else if (params.fromType == eFrom.eSolving && solventHelper != null &&
                        !TextUtils.isEmpty(params.solventQuestion.questionId)) {
                    ResourceUtils2.setText(btn, R.string.button_submit);
                    solventHelper.load(getActivity2(),
                            (id, presenter) -> onPresenterReady(containerView, id, presenter));
                } else if (params.fromType == eFrom.eVideoShow || params.fromType == eFrom.eAgcShow) {
                    ResourceUtils2.setText(btn, R.string.button_submit);
                    // Wraps the video path and thumbnail with no picture list, so buildContent
                    // takes its video branch.
                    SAgcContent agc = buildContent(params.videoShow.videoPath, params.videoShow.thumbnailPath, null);
                    creator = new DoTaskPage(activity, agc, eContentType.AgcShow);
                    creator.setHandler(new VideoShowTaskHandler(creator, creator.getContentView(), params.videoShow, isRedoAgc));
                    creator.attachTo(containerView);
                } else if (params.fromType == eFrom.eAttachedAgc) {
                    // The attached work's own content seeds the page.
                    creator = new DoTaskPage(getActivity2(), params.attachedAgc.content, eContentType.Agc);
                    creator.setHandler(new AttachedAgcTaskHandler(creator, creator.getContentView(), params.attachedAgc, workBgm, workBgmTitle, isRedoAgc));
                    creator.attachTo(containerView);
                } else {
                    // With other task context, the way is forced to all and the group id is
                    // dropped, unlike the no-params branch below, which keeps both.
                    creator = new DoTaskPage(activity, isPracticeMode(), null, content, mediaMode, onlyOnePage, eWayCreationType.all, getAgcType(), null, contentId, workBgm, workBgmTitle, coursewareContentType);
                    creator.attachTo(containerView);
                }

            } else {
                creator = new DoTaskPage(activity, isPracticeMode(), null, content, mediaMode, onlyOnePage,
                        wayCreationType, getAgcType(), coursewareGroupId, contentId, workBgm, workBgmTitle,
                        coursewareContentType);
                creator.attachTo(containerView);
            }
            // On the solvent path creator is still null here, so this call does nothing;
            // onPresenterReady repeats it once the page exists.
            updateSubmitButton();
        }

        registerEventHandlers();
    }

    private static SPageItem buildPageItem(String contentUrl, eFileType fileType) {
        SPageItem item = new SPageItem();
        item.fileType = fileType;
        item.contentUrl = contentUrl;
        return item;
    }

    // 有图片列表时按页创建图片内容，否则创建视频内容
    private static SAgcContent buildContent(String srcOssUrl, String thumbnailUrl, List<String> pictures) {
        SAgcContent agc = new SAgcContent();
        agc.contentType = eContentType.Solvent;
        // A null list means video; an empty, non-null list gives an empty page list and no video.
        if (pictures != null) {
            agc.pages = new ArrayList<>();
            for (String url : pictures) {
                SContentPage page = new SContentPage();
                SPageItem photo = buildPageItem(url, eFileType.PagePhoto);
                // Each picture gives one page with two items for the same URL, a PagePhoto and a
                // PagePhotoMix; for example, two URLs give two pages and four items.
                SPageItem photoMix = buildPageItem(url, eFileType.PagePhotoMix);
                page.items = new ArrayList<>();
                page.items.add(photo);
                page.items.add(photoMix);
                agc.pages.add(page);
            }
        } else {
            SAgcVideo video = new SAgcVideo();
            agc.agcVideo = video;
            video.srcOssUrl = srcOssUrl;
            video.thumbnailUrl = thumbnailUrl;
        }
        return agc;
    }

    /**
     * Does nothing before the page exists.
     */
    private void onPageTurnClick(View v) {
        ClickTracker.onClick(v);
        if (creator != null) {
            creator.setPageTurnPoints();
        }
    }

    /**
     * Created hidden; the page-turning listeners and the audio checks decide when it shows.
     */
    private void addPageTurnButton(TitleBar2 bar2) {
        btnPageTurn = bar2.addButton(ResourceUtils2.getString(R.string.button_reset_point_of_page_turning));
        setViewVisible(btnPageTurn, false);
        btnPageTurn.setOnClickListener(v -> onPageTurnClick(v));
    }

    private void onContentLoaded(FrameLayout containerView, AgcResponse resp, Exception ex) {
        // The page is built only when the response check passes; on failure the screen stays
        // without a creator.
        dismissLoading();
        if (ResponseChecker2.checkResponse(getActivity2(), resp, ex,
                ResourceUtils2.getString(R.string.message_tst_get_content))) {

            // Practice answers use the practice constructor, taking onlyVideo from the content or
            // false when there is none; other content uses the general constructor with the
            // content's own creation way.
            if (contentType == eContentType.CustomAnswer) {
                creator = new DoTaskPage(activity, true, false,
                        resp.content != null ? resp.content.onlyVideo : false, contentId,
                        isPracticeMode(), null, resp.content, false, workBgm, workBgmTitle, isRedoAgc);
            } else {
                creator = new DoTaskPage(activity, isPracticeMode(), contentId, resp.content, mediaMode, onlyOnePage, resp.content.wayCreationType, getAgcType(), null, contentId, workBgm, workBgmTitle, coursewareContentType);
            }

            creator.attachTo(containerView);
            // Shows the button while the page reports no turn and hides it once one exists.
            creator.setPageTurningListener(hasTurn -> setPageTurnVisible(hasTurn));
            // Work with audio may take other music from the device (as may pages without audio,
            // video or background music). The page-turn button only makes sense with more than
            // one page.
            if (creator.hasAudio()) {
                creator.setLocalAudioOffered(true);
                if (creator.getPageCount() > 1) {
                    setViewVisible(btnPageTurn, true);
                }
            } else if (creator.isAudioDisabled()) {
                creator.setLocalAudioOffered(false);
            } else if (creator.getPages() != null && creator.getPages().size() > 0 && !creator.hasAudio() && !creator.isAudioDisabled()) {
                if (creator.getAgcVideo() == null && !creator.hasBgm()) {
                    creator.setLocalAudioOffered(true);
                } else {
                    creator.setLocalAudioOffered(false);
                }
            } else {
                // Otherwise the offer is left as the creator set it, unless a video or
                // background music is present.
                if (creator.getAgcVideo() != null || creator.hasBgm()) {
                    creator.setLocalAudioOffered(false);
                }
            }
        }
    }

    private void setPageTurnVisible(boolean hasTurn) {
        // Inverts the flag: for example, hasTurn false makes the button visible.
        setViewVisible(btnPageTurn, !hasTurn);
    }

    /**
     * The presenter's id becomes contentId, so a later submit updates that content instead of
     * creating new content; a null presenter closes the screen.
     */
    private void onPresenterReady(FrameLayout containerView, String id, DoTaskPage presenter) {
        if (presenter != null) {
            this.contentId = id;
            creator = presenter;
            creator.setHandler(new SolventTaskHandler(creator, creator.getContentView(), params.solventQuestion, isRedoAgc));
            creator.attachTo(containerView);
            updateSubmitButton();
        } else {
            finish();
        }
    }

    /**
     * The field, from the parameter object or kAgcType, wins; EventParams' type is the fallback,
     * and the result is null when neither is set.
     */
    private eAgcType getAgcType() {
        if (agcType != null) {
            return agcType;
        } else {
            if (params != null)
                return params.agcType;
            else
                return null;
        }
    }

    /**
     * Solvent when a question is present, Agc for attached works, CustomAnswer for other task
     * context without a book task, and Agc otherwise, including when there are no params.
     */
    private eContentType getShareContentType() {
        if (params != null && params.solventQuestion != null) {
            return eContentType.Solvent;
        }
        if (params != null && params.fromType == eFrom.eAttachedAgc) {
            return eContentType.Agc;
        }
        return params != null && params.bookTask == null ? eContentType.CustomAnswer : eContentType.Agc;
    }

    /**
     * True when either the .IS_PRACTISE extra or EventParams' practice agc type says so; false
     * when neither does, including when params is null.
     */
    private boolean isPracticeMode() {
        if (!isPractise) {
            if (params == null || !params.isPractice()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Event data must be an ActionEvent, whose activity and callback go to the category share; the
     * event is ignored once the activity is gone.
     */
    private void onShareEvent(int eventId, Object data) {
        if (isActivityAlive() && data instanceof ActionEvent) {
            ActionEvent event = (ActionEvent) data;
            shareWithCategories(event.activity, event.callback);
        }
    }

    /**
     * A String payload replaces contentId before the preview opens, and any other payload keeps
     * the current id; the replay flag follows whether the page has changes.
     */
    private void handleContentPicked(int eventId, Object data) {
        if (data instanceof String) {
            contentId = (String) data;
        }
        openAgcPreview(activity, true, creator.isModified());
    }

    /**
     * A solvent question shares the solvent result; everything else goes to shareSolvent, whose
     * first argument says whether a practice task is present.
     */
    private void handleSubmitEvent(int eventId, Object data) {
        if (isActivityAlive() && data instanceof ActionEvent) {
            ActionEvent event = (ActionEvent) data;
            if (params != null && params.solventQuestion != null) {
                shareSolventResult();
            } else {
                shareSolvent(params != null && params.practiseTask != null, event.activity);
            }
        }
    }

    /**
     * Handlers read contentId and creator when the event arrives, not at registration, so they act
     * on whatever was last saved.
     */
    private void registerEventHandlers() {
        putListener(0x2a, (id, data) -> handleSubmitEvent(id, data));
        putListener(0x3d, (id, data) -> onFinishEvent(id, data));
        putListener(0x52, (id, data) -> onShareEvent(id, data));
        putListener(0x53, (id, data) -> handleContentPicked(id, data));
    }

    private void onFinishEvent(int eventId, Object data) {
        finish();
    }

    /**
     * The activity is not finished here; each caller decides whether to finish afterwards.
     */
    private void returnToCreation() {
        if (fromFast) {
            CreationActivityPort.start(getActivity2());
        }
    }

    /**
     * Does nothing unless an evaluation submitter is installed. Needs params.solventQuestion,
     * whose id becomes the source; the video is shown only when showResult is set and the user is
     * a teacher.
     */
    private void openSolventPreview(Activity activity, boolean showResult) {
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.Solvent;
            param.contentType = eContentType.Solvent;
            param.sharer = null;
            param.contentId = contentId;
            param.sourceId = params.solventQuestion.questionId;
            param.isBookRelated = false;
            param.showVideo = showResult && AppConfig.session.isTeacher();
            param.evalutionType = eEvalutionType.notSuport;
            param.openClipboard = false;
            param.keywordDescribe = false;
            AppConfig.evaluation.submitter.submit(activity, param);
        }
    }

    /**
     * The source is the attached work's id and type, and contentId is the saved copy; teachers
     * always get the video.
     */
    private void confirmAttachedAgcPreview() {
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.attachedAgc;
            param.sharer = null;
            param.sourceId = params.attachedAgc.agcId;
            param.contentType = params.attachedAgc.contentType;
            param.contentId = contentId;
            param.isBookRelated = false;
            param.showVideo = AppConfig.session.isTeacher();
            param.evalutionType = eEvalutionType.notSuport;
            param.openClipboard = false;
            param.keywordDescribe = false;
            AppConfig.evaluation.submitter.submit(getActivity2(), param);
        }
    }

    // 准备提交相关
    private void openAgcPreview(Activity activity, boolean showResult, boolean isFistEvalutionMode) {
        // The agc type prefers EventParams even when its value is null, unlike getAgcType.
        // redoMaterial is set only when a material library exists, the agcType field is set and
        // the redo extra was passed. isReplay carries the caller's flag, which the callers take
        // from creator.isModified().
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.Custom;
            param.sharer = null;
            param.contentId = contentId;
            param.contentType = contentType;
            param.isBookRelated = false;
            param.showVideo = showResult;
            param.evalutionType = eEvalutionType.notSuport;
            param.openClipboard = false;
            param.keywordDescribe = false;
            param.title = creator.getTitle();
            if (params != null) {
                param.agcType = params.agcType;
            } else {
                param.agcType = agcType;
            }
            if (AppConfig.subjectModel.myMaterialLibrary != null && agcType != null && isRedoAgcPreview) {
                param.redoMaterial = true;
            }
            param.isReplay = isFistEvalutionMode;
            AppConfig.evaluation.submitter.submit(activity, param);
        }
    }

    /**
     * Stores the returned id even on failure; only a success reports usage and opens the preview.
     */
    private void onAttachedAgcSaved(boolean success, String contentId) {
        this.contentId = contentId;
        if (success) {
            AppConfig.user.usageReporter.reportLessonUsage(params.attachedAgc.agcId, creator.getUsageInfo(), params.attachedAgc.contentType);
            confirmAttachedAgcPreview();
        }
    }

    /**
     * A missing agc type defaults to common.
     */
    private void saveAttachedAgc() {
        creator.saveAttachedAgc(params.attachedAgc.agcId, params.attachedAgc.contentType,
                params.agcType == null ? eAgcType.common : params.agcType,
                params.attachedAgc.showed, this::onAttachedAgcSaved);
    }

    /**
     * Takes the show id from the detail and creates new show content for it; a missing detail does
     * nothing.
     */
    private void onShowDetailLoaded(GetShowDetailResponse resp, Exception ex) {
        if (ResponseChecker2.isResponseOk(getActivity2(), resp, ex)) {
            if (resp.showDetails != null) {
                loadShowDetail(resp.showDetails.id);
            }
        }
    }

    /**
     * shouldLoad is ignored, and the service call goes out on every confirmed replace.
     */
    private void loadEduShow(String showId, eContentType eduShowContentType, boolean shouldLoad) {
        ServiceApi.mediaService.getShowDetail(eduShowContentType, showId, this::onShowDetailLoaded);
    }

    /**
     * Cancel has no action; confirm calls finish.onFinish(true) through onConfirmClick, so each
     * follow-up step runs only after the user agrees to the replacement.
     */
    private void confirmReplaceShow(FinishCallback finish) {
        MessageDialog dialog = new MessageDialog(getActivity2());
        dialog.setTitle(R.string.title_cxtjjj);
        dialog.setMessage(R.string.meesage_warin_to_replace_old_show);
        dialog.setNegativeButton(R.string.button_q_xiao);
        dialog.setPositiveButton(R.string.button_q_ding, btn -> onConfirmClick(finish, btn));

        dialog.show();
    }

    /**
     * Creates new show content titled after the video; onCreateShowDone then registers it with
     * createContent.
     */
    private void loadAgcShow() {
        creator.createShowContent(params.videoShow.title, (success, id) -> onCreateShowDone(success, id));
    }

    /**
     * With a known id and no question submit tried yet, the content is updated in place. After a
     * failed submit that left a server message, that message is shown and nothing is sent.
     * Otherwise the content is submitted again and uploadSolventQuestion posts the question.
     */
    private void submitExistingSolvent() {
        if (contentId != null && saveStatus == -1) {
            creator.updateContent(contentId, this::onSolventSaved);
        } else {

            if (saveStatus != 0 && !TextUtils.isEmpty(errorMessage)) {
                showToastSafely(errorMessage);
                return;
            }
            creator.submitSolvent(params.solventQuestion, this::uploadSolventQuestion);
        }
    }

    /**
     * -1 before any question submit, 0 after a successful one and 1 after a failure; it is set
     * only in onSolventSubmitted.
     */
    private int saveStatus = -1;
    /**
     * Server message from the last failed question submit; it stays null when the response had
     * none, so the guard in submitExistingSolvent then lets the retry through.
     */
    private String errorMessage;

    /**
     * Does nothing when the creator reports false; otherwise the new id is stored and sent with
     * the question's original URL, id and type.
     */
    private void uploadSolventQuestion(boolean shouldSubmit, String id) {
        if (shouldSubmit) {
            contentId = id;
            QuestionArgu argu = new QuestionArgu();
            argu.contentId = id;
            argu.contentType = eContentType.Solvent;
            argu.questionUrl = params.solventQuestion.questionOriUrl;
            argu.questionId = params.solventQuestion.questionId;
            argu.questionType = params.solventQuestion.questionType;
            ServiceApi.socialService.submitQuestion(argu, (resp, ex) -> onSolventSubmitted(resp, ex));

        }
    }

    /**
     * No show content and no show id creates a new show. A show id without content asks first,
     * then builds fresh content for that show. Existing content asks before replacing: without an
     * agc show id it loads the edu show's detail first, otherwise it updates the agc show's
     * content in place.
     */
    private void submitVideoShow() {
        String showId = params.videoShow.agcShowContentId;
        if (showId == null) {
            if (params.videoShow.agcShowId == null) {
                loadAgcShow();
            } else {
                confirmReplaceShow(this::shareAgcShow);
            }
        } else {
            eContentType eduShowContentType = params.videoShow.agcShowId != null ? eContentType.AgcShow : eContentType.EduShow;
            if (eduShowContentType == eContentType.EduShow) {
                confirmReplaceShow(shouldLoad -> loadEduShow(showId, eduShowContentType, shouldLoad));
            } else {
                confirmReplaceShow(this::confirmAttachedAgc);
            }
        }
    }

    /**
     * Updates the existing show content in place, then links it to the show again.
     */
    private void confirmAttachedAgc(boolean shouldLoad) {
        updateAgcShow(params.videoShow.agcShowId);
    }

    private void updateAgcShow(String agcShowId) {
        creator.updateContent(params.videoShow.agcShowContentId, (success, id) -> {
            uploadAgcShow(agcShowId, success, id);
        });
    }

    /**
     * shouldLoad is ignored; fresh show content is created for the existing agc show id.
     */
    private void shareAgcShow(boolean shouldLoad) {
        loadShowDetail(params.videoShow.agcShowId);
    }

    /**
     * Creates new show content titled after the video and hands its id, together with agcShowId,
     * to onAgcShowContentReady.
     */
    private void loadShowDetail(String agcShowId) {
        creator.createShowContent(params.videoShow.title, (success, id) -> {
            onAgcShowContentReady(agcShowId, success, id);
        });

    }

    /**
     * Updates the content and its title in place; onAgcShowTitleUpdated then links the result to
     * the show.
     */
    private void updateAgcShowContent(String agcShowContentId, String agcShowId) {
        creator.updateShowContent(agcShowContentId, params.videoShow.title, (success, id) -> {
            onAgcShowTitleUpdated(agcShowId, success, id);
        });
    }

    private static void onCancelClick(View v) {
    }

    /**
     * Always reports true, so a confirmed dialog runs the pending step.
     */
    private static void onConfirmClick(FinishCallback callback, View v) {
        callback.onFinish(true);
    }


    /**
     * On success the new id becomes contentId and replaces the show's content; a failed create
     * ends the chain with no message.
     */
    private void onAgcShowContentReady(String agcShowId, boolean success, String id) {
        if (success) {
            contentId = id;
            ServiceApi.mediaService.replaceShow(agcShowId, id,
                    eContentType.AgcShow, params.videoShow.title, null, null, (resp, ex) -> onAgcShowUpdated(agcShowId, resp, ex));
        }
    }

    /**
     * Same as onAgcShowContentReady, but the reply goes to onAgcShowCreated, which returns the
     * show id from params instead of the argument.
     */
    private void onAgcShowTitleUpdated(String agcShowId, boolean success, String id) {
        if (success) {
            contentId = id;
            ServiceApi.mediaService.replaceShow(agcShowId, id,
                    eContentType.AgcShow, params.videoShow.title, null, null, (resp, ex) -> onAgcShowCreated(resp, ex));
        }
    }

    /**
     * Opens the share dialog for contentId with the page's title and cover; the title resource
     * depends on whether a video is present, and the content type comes from getShareContentType.
     */
    private void shareToCommunity(BaseActivity baseActivity, boolean isCommon) {
        ReportDialogHelper.show(baseActivity, contentId, creator.getTitle(), creator.getCoverUrl(),
                getShareContentType(), AppConfig.session.account.nickname,
                ResourceUtils2.getString(creator.getAgcVideo() != null ? ShareType.VIDEO_WORK_TITLE : ShareType.WORK_TITLE),
                AppConfig.subjectModel.isHasAchievement(), isCommon, AppConfig.session.isTeacher(),
                AppConfig.session.isTeacher(), false, AppConfig.subjectModel.needPoster(),
                AppConfig.session.account.userId, "", false);
    }

    /**
     * Without a show id a new show is created; otherwise, after confirmation, the existing show
     * content is updated with the title and linked again.
     */
    private void submitAgcShow() {
        if (params.videoShow.agcShowId == null) {
            loadAgcShow();
        } else {
            confirmReplaceShow(shouldLoad -> updateAgcShowFromSource(shouldLoad));
        }
    }

    private void updateAgcShowFromSource(boolean shouldLoad) {
        updateAgcShowContent(params.videoShow.agcShowContentId, params.videoShow.agcShowId);
    }

    /**
     * On success it returns the show id from params and closes the screen.
     */
    private void onAgcShowSaved(BaseResponse resp, Exception ex) {
        if (ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            returnResult(params.videoShow.agcShowId);
        }
    }

    /**
     * Ignores the returned id and reuses the existing show content id, because the content was
     * updated in place.
     */
    private void uploadAgcShow(String agcShowId, boolean success, String id) {
        if (success) {
            contentId = params.videoShow.agcShowContentId;
            ServiceApi.mediaService.replaceShow(agcShowId, contentId,
                    eContentType.AgcShow, params.videoShow.title, null, null,
                    (resp, ex) -> onAgcShowSaved(resp, ex));
        }
    }

    /**
     * Whether the page offers music from the device as the work's audio; the checks run in priority
     * order. Audio, local audio and write modes never offer it. Then a video or background music
     * takes it away, and so does an empty (non-null) page list. Work with audio offers it, and more
     * than one page shows the page-turn button. A video-only or painting-only work does not offer
     * it, and anything else does. A null page list skips the empty-list check.
     */
    private void updateSubmitButton() {
        if (creator != null) {
            // Same inversion as in onContentLoaded: the button hides once the page reports a turn.
            creator.setPageTurningListener(hasTurn -> setPageTurnVisibleInverse(hasTurn));
            // For example, write mode returns here with no offer even when the page has audio and
            // several pages, so the page-turn button stays hidden.
            if (mediaMode != null && (mediaMode == SelectMediaDialog.eSelectMediaMode.audio ||
                    mediaMode == SelectMediaDialog.eSelectMediaMode.local_audio ||
                    mediaMode == SelectMediaDialog.eSelectMediaMode.write)) {
                creator.setLocalAudioOffered(false);
                return;
            }
            if (creator.getAgcVideo() != null || creator.hasBgm()) {
                creator.setLocalAudioOffered(false);
            } else if (creator.getPages() != null && creator.getPages().size() == 0) {
                creator.setLocalAudioOffered(false);
            } else if (creator.hasAudio()) {
                creator.setLocalAudioOffered(true);
                if (creator.getPageCount() > 1) {
                    setViewVisible(btnPageTurn, true);
                }
            } else if (creator.isAudioDisabled()) {
                creator.setLocalAudioOffered(false);
            } else {
                creator.setLocalAudioOffered(true);
            }
        }
    }

    private void setPageTurnVisibleInverse(boolean hasTurn) {
        setViewVisible(btnPageTurn, !hasTurn);
    }

    /**
     * Shows a toast and returns false when the page has no picture; callers stop submitting on
     * false.
     */
    private boolean checkPictureAdded() {
        if (creator.isPictureEmpty()) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_add_the_picture_first), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void onSubmitClick(View btn) {
        ClickTracker.onClick(btn);
        // A user who is not logged in stops here without a message.
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        // Playback is stopped before any submit path starts.
        AppConfig.mediaPlayer.stop();
        if (creator != null) {
            if (params != null) {
                // A solvent page needs a picture; an unchanged page whose question was not newly
                // created just closes the screen.
                if (params.fromType == eFrom.eSolving) {
                    if (!checkPictureAdded()) {
                        return;
                    }
                    if (creator.isModified() || params.solventQuestion.isCreate) {
                        submitExistingSolvent();
                    } else {
                        finish();
                        return;
                    }
                } else if (params.fromType == eFrom.eVideoShow) {
                    if (!checkPictureAdded()) {
                        return;
                    }
                    submitVideoShow();
                } else if (params.fromType == eFrom.eAgcShow) {
                    if (!checkPictureAdded()) {
                        return;
                    }
                    submitAgcShow();
                } else if (params.fromType == eFrom.eAttachedAgc) {
                    saveAttachedAgc();
                } else if (params.practiseTask != null) {
                    if (AppConfig.session.isTeacher()) {
                        showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
                        return;
                    } else {
                        if (!checkPictureAdded()) {
                            return;
                        }
                        if (!creator.isModified()) {
                            finish();
                        } else {
                            confirmSubmitAssignment(AppConfig.subjectModel.isPracticeOnlyHasVideoMode());
                        }
                        return;
                    }
                } else if (params.bookTask != null) {
                    if (!checkPictureAdded()) {
                        return;
                    }
                    if (!creator.isModified()) {
                        finish();
                    } else {
                        savePractise(params.bookTask.getMediaId(), params.bookTask.getID(), params.bookTask.getTitle(), AppConfig.subjectModel.isPracticeOnlyHasVideoMode());
                    }
                    return;
                } else if (params.fromType == eFrom.eUpateAgc) {
                    contentId = params.contentId;
                    if (creator.getPageCount() == 1 && creator.getSinglePage() != null) {
                        creator.submitSinglePage(params.agcType);
                    } else if (creator.isModified() && !creator.hasPageTurnPoints()) {
                        promptSetPageTurn();
                        return;
                    } else {
                        if (!checkPictureAdded()) {
                            return;
                        }
                        saveContent(false, params.agcType);
                    }
                }
            } else {
                // Checks the picture first, then follows the same single-page, page-turn and save
                // order as the update branch, using the agcType field.
                if (!checkPictureAdded()) {
                    return;
                }
                if (creator.getPageCount() == 1 && creator.getSinglePage() != null) {
                    creator.submitSinglePage(agcType);
                } else if (creator.isModified() && !creator.hasPageTurnPoints()) {
                    promptSetPageTurn();
                    return;
                } else {

                    // onlyAudio is true only when .IS_PRACTISE was passed and the subject model's
                    // isPracticeOnlyHasVideoMode holds.
                    saveContent(isPractise && AppConfig.subjectModel.isPracticeOnlyHasVideoMode() ? true : false, agcType);
                }
            }
        }
    }

    /**
     * Confirming runs onPageTurnReset; the submit is not resumed, so the user presses the button
     * again afterwards.
     */
    public void promptSetPageTurn() {
        MessageDialog dialog = new MessageDialog(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2
                .getString(R.string.description_change_music_image_content_need_set_page_turning_point));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_set_point_of_page_turning),
                v -> onPageTurnReset(v));
        dialog.show();
    }

    private void onPageTurnReset(View view) {
        if (creator != null) {
            creator.setPageTurnPoints();
        }
    }

    private void saveContent(boolean onlyAudio, eAgcType agcType) {
        // isNew is taken before saving, because the callback later replaces contentId;
        // onContentSaved needs the earlier state.
        boolean isNew = contentId == null;
        creator.save(null, null, agcType, null, onlyAudio, (done, contentId) -> {
            onContentSaved(isNew, done, contentId);
        });
    }

    /**
     * Marks the practice as answered with a CustomAnswer done record that points at the new
     * content id.
     */
    private void updatePractiseAnswer(BVStoryPractiseTask task, String contentId, FinishCallback finish) {
        task.updateAnser(getActivity2(), SElmAnswer.createUGCTaskDone(eContentType.CustomAnswer, eAnswerType.custom,
                task.getID(), contentId), finish);
    }

    private void savePractise(String practiseId, String serverId, String title, boolean onlyAudio) {
        // Saves as a practice; onPracticeSaved then reports usage.
        creator.save(practiseId, serverId, eAgcType.practice, title, onlyAudio, this::onPracticeSaved);
    }

    /**
     * params.contentId decides whose lesson usage is reported: null uses the book task and
     * anything else the practice task. The book task is then marked practised with the new id.
     */
    private void onPracticeSaved(boolean success, String contentId) {
        if (success && contentId != null) {
            this.contentId = contentId;
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_save_success));
            AppConfig.user.usageReporter.reportLessonUsage(
                    params.contentId == null ? params.bookTask.getLessonId() : params.practiseTask.getLessonId(),
                    creator.getUsageInfo(), params.contentId == null ? params.bookTask.getContentType()
                            : params.practiseTask.getContentType());
            params.bookTask.setPractised(getActivity2(), true, contentId);
        }
    }

    /**
     * Confirm runs submitPractice with the practice task and params.contentId; cancel does
     * nothing.
     */
    private void confirmSubmitAssignment(boolean onlyAudio) {
        MessageDialog dialog = new MessageDialog(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_qrtj));
        dialog.setMessage(R.string.message_dig_submit_assignment_tip);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> onCancelClick(v));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                v -> onAssignmentConfirm(onlyAudio, v));
        dialog.show();
    }

    /**
     * Saves the page as a practice under the task's media and lesson ids; onPracticeUploaded then
     * records the answer.
     */
    private void submitPractice(BVStoryPractiseTask task, String practiseId, boolean onlyAudio) {
        this.creator.savePractiseTask(task.getMediaId(), task.getLessonId(), eAgcType.practice, practiseId, task.getTitle(), onlyAudio, (b, s) -> onPracticeUploaded(task, b, s));
    }

    private void onAssignmentConfirm(boolean onlyAudio, View v) {
        submitPractice(params.practiseTask, params.contentId, onlyAudio);
    }

    /**
     * Success stores the id and records the answer on the task before marking it; failure shows a
     * toast.
     */
    private void onPracticeUploaded(BVStoryPractiseTask task, Boolean success, String id) {
        if (success) {
            this.contentId = id;
            updatePractiseAnswer(task, id, success1 -> onPracticeSubmitted(id, task, success1));
        } else {
            showToastSafelyRes(R.string.message_tst_submission_failed);
        }

    }

    /**
     * Only a successful answer with an id reports usage, marks the task practiced and sets
     * RESULT_OK; the screen stays open either way.
     */
    private void onPracticeSubmitted(String id, BVStoryPractiseTask task, boolean success) {
        if (success && id != null) {
            AppConfig.user.usageReporter.reportLessonUsage(params.practiseTask.getLessonId(), creator.getUsageInfo(),
                    params.practiseTask.getContentType());
            task.setPracticed(getActivity2(), true);
            setResult(RESULT_OK);
        } else
            showToastSafelyRes(R.string.message_tst_submission_failed);
    }

    /**
     * Does nothing on failure or a null id. On success the id is recorded, a saved toast appears
     * only when the page has no pending changes, and the lesson manager and event 27 (after 500
     * ms) are told. A new or still-modified work opens the preview, and teachers from a fast start
     * also reopen creation; an unmodified existing work closes the screen.
     */
    private void onContentSaved(boolean isNew, boolean success, String contentId) {
        if (success && contentId != null) {
            this.contentId = contentId;
            if (!creator.isModified())
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_save_success));
            setResult(RESULT_OK);
            AppConfig.lessonManager.addContent(contentId, eContentType.Agc);
            AppConfig.flags.eventBus.postDelayed(27, null, 500);
            if (!TextUtils.isEmpty(coursewareGroupId)) {
                addCoursewareToGroup(contentId, eContentType.Agc);
            }
            if (isNew || creator.isModified()) {
                if (AppConfig.session.isTeacher()) {
                    returnToCreation();
                }
                openAgcPreview(getActivity2(), true, creator.isModified());
                AppConfig.user.usageReporter.reportContentUsage(this.contentId, creator.getUsageInfo());

            } else {
                finish();
            }
        }
    }

    /**
     * Moves a single courseware, the saved content, into coursewareGroupId; the reply is ignored.
     */
    public void addCoursewareToGroup(String contentId, eContentType contentType) {
        List<SCoursewares> coursewares = new ArrayList<SCoursewares>();
        SCoursewares coursewares2 = new SCoursewares();
        coursewares2.contentId = contentId;
        coursewares2.contentType = contentType;
        coursewares.add(coursewares2);
        ServiceApi.coursewareService.moveCoursewares(coursewareGroupId, coursewares,
                (resp, ex) -> onEmptyCallback(resp, ex));
    }

    /**
     * Shares just the current content, typed Agc with the agcType field, through the category
     * flow.
     */
    private void shareWithCategories(BaseActivity baseActivity, FinishCallback finish) {
        List<ShareParamter> params = new ArrayList<ShareParamter>();
        ShareParamter shareParamter = new ShareParamter(contentId, creator.getTitle(), eContentType.Agc, agcType);
        params.add(shareParamter);
        fetchAndShareCategories(baseActivity, params, finish);
    }

    private void fetchAndShareCategories(BaseActivity baseActivity, List<ShareParamter> shareParams,
                                         FinishCallback finish) {
        // The loading indicator stays up until onCategoriesFetched or onCategoryLoaded dismisses
        // it on every outcome.
        showProgressOnUi();
        fetchCategories(categories -> onCategoriesFetched(baseActivity, shareParams, finish, categories));
    }

    private void fetchCategories(ResultCallback2<List<LSCategory>> callback) {
        ServiceApi.shareService.fetchCategoryPage(0, 0, false,
                (resp, ex) -> onCategoriesLoaded(callback, resp, ex));
    }

    /**
     * On failure the callback receives null, on which onCategoriesFetched only dismisses the
     * loading.
     */
    private static void onCategoriesLoaded(final ResultCallback2<List<LSCategory>> callback, CategoriesResponse resp, Exception ex) {
        if (ResponseChecker2.checkResult(resp, ex, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
            // A null category list in a good response becomes an empty list, which leads to
            // creating a default category.
            if (callback != null)
                callback.onResult(resp.categories != null ? resp.categories : new ArrayList<LSCategory>());
        } else {
            callback.onResult(null);
        }
    }

    private void onCategoriesFetched(BaseActivity baseActivity, List<ShareParamter> params, FinishCallback finish,
                                     List<LSCategory> categories) {
        if (categories == null) {
            dismissLoading();
            return;
        }
        // An empty list means no category exists yet: one is created with a default title, and the
        // share goes into it.
        if (categories.isEmpty()) {
            loadCategoryAndSelect(baseActivity, ResourceUtils2.getString(R.string.title_latest_course), params, finish);
        } else {
            dismissLoading();
            showCategoryDialog(baseActivity, params, categories, finish);
        }
    }

    private void loadCategoryAndSelect(BaseActivity baseActivity, String title, List<ShareParamter> params,
                                       FinishCallback finish) {
        // The title doubles as the description, with index 0; addCategory's reply goes to
        // onCategoryLoaded.
        LSCategory category = new LSCategory();
        category.title = title;
        category.desc = title;
        category.index = 0;
        ServiceApi.shareService.addCategory(category, (resp, ex) -> onCategoryLoaded(baseActivity, params, resp, ex),
                false);
    }

    private void onCategoryLoaded(BaseActivity baseActivity, List<ShareParamter> params,
                                  CategoryResponse resp, Exception ex) {
        // On success the new category is posted as event 126 and the share is sent straight into
        // it, without the selection dialog.
        dismissLoading();
        if (ResponseChecker2.checkResponse(getActivity2(), resp, ex,
                ResourceUtils2.getString(R.string.description_xznrfl))) {
            AppConfig.flags.eventBus.post(126, resp.category);
            SelectCategoryDialogFragment.shareCategories(baseActivity, resp.category, params, null);
        }
    }

    public void shareSolvent(boolean isCommon, BaseActivity baseActivity) {
        // A video with a source URL and background music first calls fetchAgcVideo, typed
        // CustomAnswer when isCommon and CustomTask otherwise, and shares only if that call
        // succeeds; anything else shares directly. isCommon affects only that type, and the
        // community share always gets false.
        if (creator.getAgcVideo() != null && !TextUtils.isEmpty(creator.getAgcVideo().srcOssUrl) && creator.hasBgm()) {
            eContentType type = isCommon ? eContentType.CustomAnswer : eContentType.CustomTask;
            ServiceApi.shareService.fetchAgcVideo(type, contentId,
                    (resp, ex) -> onShareCreated(baseActivity, resp, ex));
        } else {
            shareToCommunity(baseActivity, false);
        }
    }

    private void onShareCreated(BaseActivity baseActivity, BaseResponse resp, Exception ex) {
        // Passes an empty message and two flags to the checker; on success, the same share as the
        // direct path follows.
        if (ResponseChecker2.checkResponseOptions(getActivity2(), resp, ex, "", false, true)) {
            shareToCommunity(baseActivity, false);
        }
    }

    public void showCategoryDialog(BaseActivity baseActivity, List<ShareParamter> params,
                                   List<LSCategory> categories, FinishCallback finish) {
        SelectCategoryDialogFragment fragment = new SelectCategoryDialogFragment(baseActivity, categories, params);
        // The fragment's result goes to finish when one was given.
        fragment.setCallback(b -> notifyFinish(finish, b));
        fragment.show();
    }

    private static void notifyFinish(FinishCallback finish, boolean b) {
        if (finish != null)
            finish.onFinish(b);
    }

    /**
     * Acts only on a result Intent with an actiontype extra; BackToBookView reopens creation after
     * a fast start and closes this screen. valueOf throws on a name that is not in
     * eScoreActionType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        String scoreActionType = data.getStringExtra("actiontype");
        if (scoreActionType == null)
            return;
        eScoreActionType actionType = eScoreActionType.valueOf(scoreActionType);
        switch (actionType) {
            case BackToBookView:
                returnToCreation();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is blocked with a message while work is unfinished: a solvent page with a picture
        // and either changes or a new question, a show page with a picture, or a plain creation
        // with a picture. Otherwise the screen closes, and playback stops first except on the
        // solvent and show paths.
        if (params != null) {
            if (params.solventQuestion != null) {
                if (creator != null && !creator.isPictureEmpty() && (creator.isModified() || params.solventQuestion.isCreate)) {
                    MessageDialog.showMessage(getActivity2(), R.string.message_solution_method_not_done_yet);
                    return;
                }
            } else if (params.videoShow != null) {
                if (!creator.isPictureEmpty()) {
                    MessageDialog.showMessage(getActivity2(), R.string.message_explain_not_done_yet);
                    return;
                }
            } else {
                AppConfig.mediaPlayer.stop();
            }
        } else {
            if (creator != null && !creator.isPictureEmpty()) {
                MessageDialog.showMessage(getActivity2(), R.string.message_alt_creat_work_back);
                return;
            } else {
                AppConfig.mediaPlayer.stop();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume while the camera service is on.
        if (getActivity2() != null) {
            if (AppConfig.cameraServiceOn) {
                AppConfig.flags.eventBus.post(81, null);
            }
        }
    }

    @Override
    protected void onStop() {
        // Event 80 is posted on each stop unless the activity is finishing.
        if (getActivity2() != null && !isFinishing()) {
            AppConfig.flags.eventBus.post(80, null);
        }
        super.onStop();
    }

    public void shareSolventResult() {
        // Loads share data for contentId; onSolventShareLoaded opens the solvent share dialog with
        // the returned title, URL, description, date and snapshot.
        ServiceApi.shareService.getSolventShare(contentId, (resp, ex) -> onSolventShareLoaded(resp, ex));
    }

    private void onSolventShareLoaded(SolventShareResponse resp, Exception ex) {
        if (ResponseChecker2.checkResult(resp, ex, ResourceUtils2.getString(R.string.title_jtzp))) //分享
            ReportDialogHelper.showSolventShare(
                    getActivity2(), contentId, resp.getTitle(), resp.getShareUrl(), eContentType.Solvent, resp.getDesc(), resp.getShareDate(),
                    resp.getSnapshotUrl());
    }

    /**
     * After an in-place update, event 62 is posted with no data and the preview opens; a failed
     * update does nothing.
     */
    private void onSolventSaved(boolean success, String id) {
        if (success) {
            AppConfig.flags.eventBus.post(62, null);
            openSolventPreview(getActivity2(), true);
        }
    }

    private static void onEmptyCallback(BaseResponse resp, Exception ex) {

    }

    /**
     * Returns the show id from params, not the newly created content id.
     */
    private void onAgcShowCreated(BaseResponse response, Exception ex) {
        if (ResponseChecker2.checkResponse(getActivity2(), response, ex,
                ResourceUtils2.getString(R.string.tst_q_qiu))) {
            returnResult(params.videoShow.agcShowId);
        }
    }

    /**
     * Success records status 0, opens the preview and posts event 62 with the question's original
     * URL; failure records status 1 and keeps the server message for submitExistingSolvent.
     */
    private void onSolventSubmitted(BaseResponse resp, Exception ex) {
        if (ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            saveStatus = 0;
            openSolventPreview(getActivity2(), true);
            AppConfig.flags.eventBus.post(62, params.solventQuestion.questionOriUrl);
        } else {
            saveStatus = 1;
            if (resp != null && resp.message != null) {
                errorMessage = resp.message;
            }
        }
    }

    private void onAgcShowUpdated(String agcShowId, BaseResponse resp, Exception ex) {
        if (ResponseChecker2.checkResponse(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            returnResult(agcShowId);
        }
    }

    /**
     * Posts event 60 with the source content id, the given show id and the latest contentId, then
     * closes the screen; the argument becomes agcShowId while the field fills contentId. Needs
     * params.videoShow.
     */
    private void returnResult(String contentId) {
        HomeworkCallbacks helper = new HomeworkCallbacks();
        helper.sourceContentId = params.videoShow.sourceContentId;
        helper.agcShowId = contentId;
        helper.contentId = this.contentId;
        AppConfig.flags.eventBus.post(60, helper);
        finish();
    }

    private void onCourseShowCreated(CreateContentResponse resp, Exception ex) {
        if (ResponseChecker2.checkResult(resp, ex,
                ResourceUtils2.getString(com.quanevan.service.R.string.message_tst_create_courseshow))) {
            // The id from createContent becomes the returned show id.
            returnResult(resp.id);
        }
    }

    /**
     * Registers a show that links the new content to the video's source content and type; a failed
     * create ends with no message.
     */
    private void onCreateShowDone(boolean success, String id) {
        if (success) {
            contentId = id;
            ServiceApi.mediaService.createContent(id, eContentType.AgcShow, params.videoShow.title,
                    params.videoShow.sourceContentId, params.videoShow.sourceContentType,
                    (response, ex) -> onCourseShowCreated(response, ex));
        }
    }
}
