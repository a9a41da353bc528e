/*
 * Hosts the editor where a user records a multi-page work, or edits one, and then saves, submits
 * or shares it. onCreate reads the launch extras (from launchForNewAgc, launchForPractise or a
 * serialized SourceInfo and SAgcContent) and picks a title. It then builds the DoTaskPage
 * presenter, either at once or after the social service has returned existing content. The
 * presenter records and saves; this activity owns the title-bar buttons, the dialogs and the
 * server follow-ups. The save button dispatches on where the work came from to one of several
 * callback chains that end in an evaluation, a posted result or finish(). contentId is shared
 * state: it is seeded from extras, overwritten by each successful save, and read later by
 * evaluation and sharing.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import a5.PermissionHelper;
import helper.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.QuestionArgu;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SCoursewares;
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
import com.quanevan.tyty.inst.activity.CreationActivity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.DoTaskPage;
import com.quanevan.tyty.inst.ui.homework.dialog.sign.HomeWorkSignDialog;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;

import titlebar.TitleBar2;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;

import share.ShareType;
import share.ReportDialogHelper;

import resources.ResourceUtils2;

import tracker.ClickTracker;

import event.ActionEvent;

import y9.LoginChecker;

import submit.EvaluationParam;

import mf.AttachedAgcInfo;
import attachedagc.AttachedAgcPresenter;

public class CreateAgcWorksActivity extends ViewBaseActivity {
    /**
     * Carries the origin of the work into the activity through IntentUtils. onCreate, onSaveClick,
     * onBackClick and resolveContentType each branch on which fields are set, so a caller should
     * set from together with its matching object (question, videoShow, courseware, practiseTask or
     * storyBook).
     */
    public static class SourceInfo {
        /**
         * With the default eUnkown and no practise task or story book, onSaveClick matches no
         * branch and does nothing, and onBackClick takes its plain stop-and-leave path.
         */
        eFrom from = eFrom.eUnkown;
        BVStoryBook storyBook;
        BVStoryPractiseTask practiseTask;

        Question question;
        VideoShow videoShow;
        AttachedAgcInfo courseware;
        /**
         * Defaults to practice, so isPractise() is true unless a caller changes it. This includes
         * the instance onCreate builds from createParameter.storyBook, which makes
         * isPractiseMode() true for it.
         */
        eAgcType agcType = eAgcType.practice;
        /**
         * For a practise task or an eUpateAgc source, onCreate copies this into the activity's
         * contentId, which makes onCreate load that content from the server before any page
         * exists.
         */
        String contentId;
        eContentType contentType;
        /**
         * A non-empty subtitle selects the two-argument SolventPresenter constructor in onCreate.
         */
        String subtitle;


        SourceInfo(BVStoryBook storyBook) {
            this.storyBook = storyBook;
        }

        public boolean isPractise() {
            return agcType == eAgcType.practice;
        }
    }

    /**
     * Chooses the title, the save chain and the back warning. eSolving and eAttachedAgc also get
     * their own presenter in onCreate.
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
     * Stays null until onAgcLoaded runs whenever onCreate starts with a contentId. For that reason
     * onResume, onStop, the back handlers, updateActionButtons and the title-bar clicks test it
     * before use.
     */
    private DoTaskPage presenter21;
    /**
     * Built only for eSolving sources and used here only for the title.
     */
    private SolventPresenter solventPresenter;
    /**
     * Built only for eAttachedAgc sources, so onCreate reads its title only on that path.
     */
    private AttachedAgcPresenter attachedPresenter;
    private SourceInfo sourceInfo;
    /**
     * Null means a new work; saveAgc reads that as a create. Each successful save callback
     * replaces it with the returned id, and evaluation and sharing then send that id.
     */
    private String contentId;
    /**
     * Switched to CustomAnswer for practise tasks, or copied from SourceInfo for updates. When the
     * load finishes, onAgcLoaded uses it to pick which DoTaskPage constructor to call.
     */
    private eContentType contentType = eContentType.Agc;
    private boolean isPractise;
    private String practiseTitle;

    /**
     * These three buttons exist only when the subject model allows local music; otherwise they
     * stay null, and setViewVisible2 skips them.
     */
    private ColorFiltButton selectLocalAudioButton;
    private ColorFiltButton resetPagePointText, changeLocalAudioText;
    private ColorFiltButton saveButton;
    /**
     * Static, so it is shared by every instance. Both launchers reset it, and every assignment in
     * this class uses button_b_cun.
     */
    private static int saveButtonText = R.string.button_b_cun;
    private boolean onlyOnePage = false;
    private String agcActivityTitle = "";
    /**
     * Overwritten by the "kCreateNewAgcType" extra and then by createParameter. Only the paths
     * with no SourceInfo and the server load pass it on to the page.
     */
    private eWayCreationType wayCreationType = eWayCreationType.all;
    private eAgcType agcType;
    private SAgcContent agcContent;

    private boolean fastStart;
    private String coursewareGroupId;
    private String bgmUrl, bgmTitle;
    private CreateAgcActivity.CreateNewAgcParmeter createParameter;
    private eCoursewareContentType coursewareContentType;
    /**
     * Read from the same "kISRedoAgc" extra as isRedoAgcExtra. This copy is handed to DoTaskPage,
     * while isRedoAgcExtra drives redoMaterial in startEvaluation and the back warning.
     */
    private boolean isRedoAgc;
    private boolean isRedoAgcExtra;

    /**
     * Runs only after onAgcLoaded has built the page. Audio wins over disabled audio, which wins
     * over video or background music. For example, a loaded work with audio and 3 pages hands true
     * to select-audio and false to change-audio and reset-point; with 1 page, reset-point is left
     * as it was.
     */
    private void updateButtonVisibility() {
        if (presenter21.hasAudio()) {
            setViewVisible2(selectLocalAudioButton, true);
            setViewVisible2(changeLocalAudioText, false);
            if (presenter21.getPageCount() > 1) {
                setViewVisible2(resetPagePointText, false);
            }
        } else if (presenter21.isAudioDisabled()) {
            // Reached when there is no audio but the page reports audio as disabled; both audio
            // buttons get the flag.
            setViewVisible2(selectLocalAudioButton, true);
            setViewVisible2(changeLocalAudioText, true);
        } else if (presenter21.getPages() == null || presenter21.getPages().isEmpty() || presenter21.hasAudio() || presenter21.isAudioDisabled() ||
                presenter21.getAgcVideo() != null || presenter21.hasBgm() || presenter21.hasAudio()) {
            // The first two branches have already handled audio and disabled audio, so this branch
            // is taken for a null or empty page list, a video or background music. Only the video
            // or music cases change the button; an empty page list alone leaves it unchanged.
            if (presenter21.getAgcVideo() != null || presenter21.hasBgm()) {
                setViewVisible2(selectLocalAudioButton, true);
            }
        } else {
            // Only a non-empty page list with no audio, no video and no music reaches this branch.
            setViewVisible2(selectLocalAudioButton, false);

        }
    }

    /**
     * Shares the view tag with setViewVisible2. With visible set, it stores the current visibility
     * in the tag and calls setViewVisible(view, false). Otherwise it restores from the stored
     * Integer (VISIBLE maps to true), or passes true when no Integer tag is present.
     */
    private void restoreViewVisibility(View view, boolean visible) {
        if (view == null) {
            return;
        }

        if (visible) {
            view.setTag(view.getVisibility());
            setViewVisible(view, false);
        } else {
            if (view.getTag() != null && view.getTag() instanceof Integer) {
                setViewVisible(view, ((int) view.getTag()) == View.VISIBLE);
            } else {
                setViewVisible(view, true);
            }
        }
    }

    /**
     * True if the intent flagged a practise, or if a SourceInfo exists whose agcType is still
     * practice.
     */
    private boolean isPractiseMode() {
        return isPractise || (sourceInfo != null && sourceInfo.isPractise());
    }

    /**
     * Order matters here. Extras are read first, then the title is chosen, then the title bar is
     * built, and only then is the page built or loaded, because the button-state listener and
     * updateActionButtons need the bar's buttons to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window keeps the screen on for as long as this activity
        // is shown, recording included.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        contentId = getIntent().getStringExtra(".ContentId");
        isPractise = getIntent().getBooleanExtra(".IS_PRACTISE", false);
        practiseTitle = getIntent().getStringExtra(".Practise_Title");
        // May be null. A non-null createParameter below replaces it regardless, even with a null
        // agcType of its own.
        agcType = (eAgcType) getIntent().getSerializableExtra("kAgcType");
        eWayCreationType extraWayCreationType = (eWayCreationType) getIntent().getSerializableExtra("kCreateNewAgcType");
        if (extraWayCreationType != null) {
            wayCreationType = extraWayCreationType;
        }
        // Read from the intent by class, so a caller may pass a ready SourceInfo or SAgcContent
        // instead of the launcher extras.
        sourceInfo = IntentUtils.getObject(getIntent(), SourceInfo.class);
        agcContent = IntentUtils.getObject(getIntent(), SAgcContent.class);
        createParameter = (CreateAgcActivity.CreateNewAgcParmeter) getIntent().getSerializableExtra("kCreateNewAgcParam");
        // Every field is copied without null checks, so the parameter's values override the
        // agcType and wayCreationType extras read above.
        if (createParameter != null) {
            coursewareContentType = createParameter.coursewareContentType;
            fastStart = createParameter.fastStart;
            coursewareGroupId = createParameter.coursewareGroupId;
            agcActivityTitle = createParameter.agcActivtyTtle;
            onlyOnePage = createParameter.onlyOnePage;
            agcType = createParameter.agcType;
            wayCreationType = createParameter.wayCreationType;
            // A story book from the parameter builds a SourceInfo only when none was passed, so an
            // explicit SourceInfo takes priority.
            if (createParameter.storyBook != null && sourceInfo == null) {
                sourceInfo = new SourceInfo(createParameter.storyBook);
            }
        }
        bgmUrl = getIntent().getStringExtra("kWorkBgm");
        bgmTitle = getIntent().getStringExtra("kWorkBgmTilte");
        // Both fields read the same key; see the field comments for how each is used.
        isRedoAgcExtra = getIntent().getBooleanExtra("kISRedoAgc", false);
        isRedoAgc = getIntent().getBooleanExtra("kISRedoAgc", false);

        String title = ResourceUtils2.getString(R.string.title_create_product);

        if (sourceInfo != null) {
            // Only these two origins need a helper presenter; the other values fall through the
            // switch.
            switch (sourceInfo.from) {
                case eSolving:
                    if (TextUtils.isEmpty(sourceInfo.subtitle)) {
                        solventPresenter = new SolventPresenter(sourceInfo.question);
                    } else {
                        solventPresenter = new SolventPresenter(sourceInfo.question, sourceInfo.subtitle );
                    }
                    break;
                case eAttachedAgc:
                    attachedPresenter = new AttachedAgcPresenter(sourceInfo.courseware);
                    break;
            }

            // The first matching branch sets the title. The eSolving title comes from the
            // solventPresenter created just above.
            if (sourceInfo.from == eFrom.eSolving) {
                title = String.format(ResourceUtils2.getString(R.string.title_djtsl_enq_s), solventPresenter.getTitle());
            } else if ((sourceInfo.from == eFrom.eVideoShow || sourceInfo.from == eFrom.eAgcShow) && sourceInfo.videoShow != null) {
                // Video and AGC shows use the show title, but only when a videoShow is present;
                // otherwise the chain goes on to the next tests.
                title = String.format(ResourceUtils2.getString(R.string.title_djj_enq_s), sourceInfo.videoShow.title);
            } else if (sourceInfo.practiseTask != null) {
                // A practise task also takes its content id and switches the type to CustomAnswer.
                // Because contentId is then non-null, the page is built in onAgcLoaded with the
                // task constructor.
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s), sourceInfo.practiseTask.getTitle());
                this.contentId = sourceInfo.contentId;
                this.contentType = eContentType.CustomAnswer;
            } else if (sourceInfo.storyBook != null) {
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s), sourceInfo.storyBook.getTitle());
            } else if (sourceInfo.from == eFrom.eAttachedAgc) {
                // The attached presenter exists for this origin, but its title is used only when
                // courseware is non-null.
                if (sourceInfo.courseware != null) {
                    title = attachedPresenter.getTitle();
                }
            } else if (sourceInfo.from == eFrom.eUpateAgc) {
                // Copying the id and type here routes an update through the server load below.
                this.contentId = sourceInfo.contentId;
                this.contentType = sourceInfo.contentType;
            }
        } else {
            // With no SourceInfo: a practise with a title gets the formatted practice title, any
            // other non-empty title is used as is, and otherwise the default depends on whether
            // the user is a teacher.
            if (isPractise && !TextUtils.isEmpty(practiseTitle)) {
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s), practiseTitle);
            } else if (!TextUtils.isEmpty(practiseTitle)) {
                title = practiseTitle;
            } else {
                title = AppConfig.user.isTeacher() ? ResourceUtils2.getString(R.string.title_creation_courseware) : ResourceUtils2.getString(R.string.title_create_product);
            }
        }

        // createParameter may set agcActivityTitle to null or leave it as ""; both fall back to
        // the computed title.
        String titleFina = TextUtils.isEmpty(agcActivityTitle) ? title : agcActivityTitle;

        TitleBar2 titleBar = new TitleBar2(titleFina);
        setTitleBar(titleBar);
        titleBar.addImageButton(R.drawable.btn_help).setOnClickListener(this::onHelpClick);

        // The local-audio controls are created only when the subject allows local music, which is
        // why later calls may receive null buttons.
        if (AppConfig.subjectModel.hasSelectLocalMusic) {
            selectLocalAudioButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_select_local_audio), R.dimen.spinner_5_length_w);
            selectLocalAudioButton.setOnClickListener(this::onSelectLocalMusicClick);
            // setViewVisible2 hands the negated flag to setViewVisible. The bar starts with these
            // buttons flagged, and updateActionButtons or the page listener adjusts them once the
            // page state is known.
            setViewVisible2(selectLocalAudioButton, true);


            changeLocalAudioText = titleBar.addButton(ResourceUtils2.getString(R.string.button_change_local_audio));
            resetPagePointText = titleBar.addButton(ResourceUtils2.getString(R.string.button_reset_point_of_page_turning));
            setViewVisible2(resetPagePointText, true);
            setViewVisible2(changeLocalAudioText, true);
            resetPagePointText.setOnClickListener(this::onPageTurnClick);
            changeLocalAudioText.setOnClickListener(this::onSelectLocalAudioClick);
        }

        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);
        // The label comes from the static saveButtonText, which the launchers set before starting
        // this activity.
        saveButton = titleBar.addStyledButton(ResourceUtils2.getString(saveButtonText), 0, R.drawable.bg_button_common, R.color.ls_color_white);
        // Shown from the start, as in CreateAgcActivity: the page hands no save-button state, and an
        // empty work is refused on save.
        setViewVisible2(saveButton, false);
        saveButton.setOnClickListener(this::onSaveClick);
        // Three ways to build the page. With a contentId, it is built asynchronously in
        // onAgcLoaded. With a SourceInfo but no id, it is built here from the task or the source.
        // With neither, it is built from createParameter.
        if (contentId != null) {
            showProgressOnUi();
            ServiceApi.socialService.getAgcContent(contentId, contentType, this::onAgcLoaded);
        } else if (sourceInfo != null) {
            // A task that had a contentId would have set this.contentId above and taken the load
            // path, so this branch covers tasks whose SourceInfo has no content id.
            if (sourceInfo.practiseTask != null) {
                presenter21 = new DoTaskPage(activity, true, false, AppConfig.subjectModel.isPracticeOnlyHasVideoMode(), sourceInfo.contentId, isPractiseMode(), null, null, false, bgmUrl, bgmTitle, isRedoAgc);
                bindPresenterListener();
                presenter21.attachTo(inflateFrameContainer());
            } else {
                // This constructor is given eWayCreationType.all, not the wayCreationType field.
                presenter21 = new DoTaskPage(activity, isPractiseMode(), null, agcContent, onlyOnePage, eWayCreationType.all, resolveAgcType(), contentId, bgmUrl, bgmTitle, coursewareContentType);
                bindPresenterListener();
                presenter21.attachTo(inflateFrameContainer());

                if (sourceInfo != null && sourceInfo.storyBook != null) {
                    // Story-book sources switch the page into book mode after it has been
                    // attached.
                    presenter21.setBookMode();
                }
            }
        } else {
            // Only the no-source path passes createParameter's media mode and the courseware group
            // id to the page.
            presenter21 = new DoTaskPage(activity, isPractiseMode(), null, agcContent, createParameter != null ? createParameter.mSelectMediaMode : null, onlyOnePage, wayCreationType, resolveAgcType(), coursewareGroupId, contentId, bgmUrl, bgmTitle, coursewareContentType);
            bindPresenterListener();
            presenter21.attachTo(inflateFrameContainer());
        }

        // On the load path the page does not exist yet, so this returns at once; onAgcLoaded calls
        // updateButtonVisibility instead.
        updateActionButtons();

        // Listeners go in last, once the presenter is in place or pending; their handlers use
        // presenter21 and sourceInfo.
        registerEvents();
    }

    /**
     * Sets the title-bar audio buttons for a page built in onCreate. The order of tests is: the
     * create parameter's media mode (audio, local audio or write), then video or background music,
     * then an empty (non-null) page list, then audio, then disabled audio. For example, write mode
     * flags only select-audio, whatever the page holds.
     */
    private void updateActionButtons() {
        if (presenter21 == null) {
            return;
        }
        if (createParameter != null && (createParameter.mSelectMediaMode == SelectMediaDialog.eSelectMediaMode.audio || createParameter.mSelectMediaMode == SelectMediaDialog.eSelectMediaMode.local_audio || createParameter.mSelectMediaMode == SelectMediaDialog.eSelectMediaMode.write)) {
            setViewVisible2(selectLocalAudioButton, true);
        } else if (presenter21.getAgcVideo() != null || presenter21.hasBgm()) {
            setViewVisible2(selectLocalAudioButton, true);
        } else if (presenter21.getPages() != null && presenter21.getPages().size() == 0) {
            setViewVisible2(selectLocalAudioButton, true);
        } else if (presenter21.hasAudio()) {
            // With audio present, the change-audio button is unflagged, and reset-point is
            // unflagged once there is more than one page.
            setViewVisible2(selectLocalAudioButton, true);
            setViewVisible2(changeLocalAudioText, false);
            if (presenter21.getPageCount() > 1) {
                setViewVisible2(resetPagePointText, false);
            }
        } else if (presenter21.isAudioDisabled()) {
            setViewVisible2(selectLocalAudioButton, true);
            setViewVisible2(changeLocalAudioText, true);
        } else {
            // Reached when the page list is null or non-empty and holds no video, music or audio,
            // and audio is not disabled.
            setViewVisible2(selectLocalAudioButton, false);
        }
    }

    /**
     * Does nothing unless an evaluation submitter is configured. It sends the current contentId
     * and contentType, so it must run after a save has stored the new id. The agcType from
     * SourceInfo is preferred over the field.
     */
    private void startEvaluation(final Activity activity, final boolean isTakePhoto) {
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.Custom;
            param.sharer = null;
            param.contentId = contentId;
            param.contentType = contentType;
            param.isBookRelated = false;
            param.showVideo = isTakePhoto;
            param.evalutionType = eEvalutionType.notSuport;
            param.openClipboard = false;
            param.keywordDescribe = false;
            param.title = presenter21.getTitle();
            if (sourceInfo != null) {
                param.agcType = sourceInfo.agcType;
            } else {
                param.agcType = agcType;
            }

            // Redo material is requested only when a material library exists, an agcType was
            // given, and the launch was a redo.
            if (AppConfig.subjectModel.myMaterialLibrary != null && agcType != null && isRedoAgcExtra) {
                param.redoMaterial = true;
            }

            AppConfig.evaluation.submitter.submit(activity, param);
        }
    }

    /**
     * Reads sourceInfo.question, so it is only valid for eSolving sources. Video is offered only
     * when the user may also share.
     */
    private void startSolventEvaluation(final Activity activity, final boolean isTakePhoto) {
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.Solvent;
            param.contentType = eContentType.Solvent;
            param.sharer = null;
            param.contentId = contentId;
            param.sourceId = sourceInfo.question.questionId;
            param.isBookRelated = false;
            param.showVideo = isTakePhoto && AppConfig.user.canShare();
            param.evalutionType = eEvalutionType.notSuport;
            param.openClipboard = false;
            param.keywordDescribe = false;
            AppConfig.evaluation.submitter.submit(activity, param);
        }
    }

    /**
     * Uses the courseware as the source, so it is only valid for eAttachedAgc sources. It runs
     * after onAttachedAgcSaved has stored the new contentId.
     */
    private void startAttachedEvaluation() {
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.attachedAgc;
            param.sharer = null;
            param.sourceId = sourceInfo.courseware.agcId;
            param.contentType = sourceInfo.courseware.contentType;
            param.contentId = contentId;
            param.isBookRelated = false;
            param.showVideo = AppConfig.user.canShare();
            param.evalutionType = eEvalutionType.notSuport;
            param.openClipboard = false;
            param.keywordDescribe = false;
            AppConfig.evaluation.submitter.submit(getActivity2(), param);
        }
    }

    /**
     * Negates the flag before calling setViewVisible, then stores the resulting visibility in the
     * tag that restoreViewVisibility reads. Null views are skipped, which covers the local-audio
     * buttons when they were never created.
     */
    private void setViewVisible2(View view, boolean state) {
        if (view == null) {
            return;
        }
        setViewVisible(view, !state);
        view.setTag(view.getVisibility());
    }

    /**
     * Builds the page only when the load succeeds. On failure, checkAndToast shows the message and
     * presenter21 stays null, so save does nothing and back leaves directly.
     */
    private void onAgcLoaded(AgcResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.checkAndToast(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_get_content))) {

            if (contentType == eContentType.CustomAnswer) {
                // CustomAnswer content, as set for practise tasks in onCreate, uses the task
                // constructor. The video-only flag falls back to false when the response has no
                // content.
                presenter21 = new DoTaskPage(activity, true, false,
                        response.content != null ? response.content.onlyVideo : false, contentId, isPractiseMode(),
                        null, response.content, false,
                        bgmUrl, bgmTitle, isRedoAgc);
            } else {
                // This constructor reads response.content.wayCreationType without a null check, so
                // non-task loads need content in the response.
                presenter21 = new DoTaskPage(activity, isPractiseMode(), contentId, response.content, onlyOnePage, response.content.wayCreationType, resolveAgcType(), contentId, bgmUrl, bgmTitle, coursewareContentType);
            }

            bindPresenterListener();
            presenter21.attachTo(inflateFrameContainer());
            // The loaded page's audio, video and music state decides the buttons here, which is
            // why this runs after attachTo.
            updateButtonVisibility();
        }
    }

    /**
     * Prefers the explicit agcType, then the SourceInfo's, else null. For example, a
     * launchForPractise call with a null agcType and no SourceInfo gives null.
     */
    private eAgcType resolveAgcType() {
        if (agcType != null) {
            return agcType;
        } else if (sourceInfo != null) {
            return sourceInfo.agcType;
        } else {
            return null;
        }
    }

    private void onPageTurnClick(View view) {
        ClickTracker.onClick(view);
        // Page-turn points are not changed while a recording is running.
        if (presenter21 != null) {
            if (presenter21.isRecording()) {
                return;
            }
            presenter21.setPageTurnPoints();
        }
    }

    private void onHelpClick(View view) {
        ClickTracker.onClick(view);
        HomeWorkSignDialog dialog = new HomeWorkSignDialog();
        dialog.show(getSupportFragmentManager(), HomeWorkSignDialog.class.getSimpleName());
    }

    /**
     * Both audio buttons request read-storage permission and, once it is granted, open the same
     * local-audio picker on the page.
     */
    private void onSelectLocalAudioClick(View view) {
        ClickTracker.onClick(view);
        PermissionHelper.INSTANCE.requestPermissions(getActivity2(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, this::onLocalPermissionGranted);
    }

    private void onSelectLocalMusicClick(View view) {
        ClickTracker.onClick(view);
        PermissionHelper.INSTANCE.requestPermissions(getActivity2(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, this::onReadStoragePermitted);
    }

    /**
     * Stops the page first, then checks login, then stops the shared player. After that it
     * dispatches on the source, in this order: solving, video show, AGC show, attached courseware,
     * practise task, story book, update, no source. A SourceInfo that matches none of these does
     * nothing.
     */
    private void onSaveClick(View v) {
        ClickTracker.onClick(v);
        if (presenter21 != null) {
            presenter21.onPageStop();

            // Playback and recording are stopped first; a stopped recording waits to be kept.
            if (presenter21.isRecordFinished()) {
                return;
            }
        }

        // The login check comes after onPageStop, so leaving playback stopped is harmless even
        // when the save goes no further.
        if (!LoginChecker.isLoggedIn()) {
            return;
        }

        AppConfig.audioPlayer.stop();
        if (presenter21 != null) {

            // A save during recording only shows a toast; the recording must end first.
            if (presenter21.isRecording()) {
                showToastSafely(ResourceUtils2.getString(R.string.description_lyz_bktj));
                return;
            }

            if (sourceInfo != null && sourceInfo.from == eFrom.eSolving) {
                if (!checkCanSubmit()) {
                    return;
                }
                // An unchanged answer to an existing question just closes; a new question is
                // submitted even when unmodified.
                if (presenter21.isModified() || sourceInfo.question.isCreate) {
                    submitSolvent();
                } else {
                    finish();
                }
            } else if (sourceInfo != null && sourceInfo.from == eFrom.eVideoShow) {
                if (!checkCanSubmit()) {
                    return;
                }
                handleVideoShowSubmit();
            } else if (sourceInfo != null && sourceInfo.from == eFrom.eAgcShow) {
                if (!checkCanSubmit()) {
                    return;
                }
                handleAgcShowSubmit();
            } else if (sourceInfo != null && sourceInfo.from == eFrom.eAttachedAgc) {
                // Attached courseware is saved without the empty-page check the other branches
                // apply.
                submitAttachedAgc();
            } else if (sourceInfo != null && sourceInfo.practiseTask != null) {

                // Teachers only preview tasks, so saving shows a toast and submits nothing.
                if (AppConfig.user.isTeacher()) {
                    showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
                } else {

                    if (!checkCanSubmit()) {
                        return;
                    }

                    if (presenter21.isModified()) {
                        // The confirm dialog carries the video-only flag through to
                        // savePractiseTask as shouldEvaluate.
                        confirmSubmitAssignment(AppConfig.subjectModel.isPracticeOnlyHasVideoMode());
                    } else {
                        finish();
                    }
                }

            } else if (sourceInfo != null && sourceInfo.storyBook != null) {
                // A story book is saved as a practice, keyed by the book's media id, id and title.
                // Unchanged work just closes.
                if (!checkCanSubmit()) {
                    return;
                }

                if (presenter21.isModified()) {
                    submitPractiseTask(sourceInfo.storyBook.getMediaId(), sourceInfo.storyBook.getID(), sourceInfo.storyBook.getTitle(), AppConfig.subjectModel.isPracticeOnlyHasVideoMode());
                } else {
                    finish();
                }
            } else if (sourceInfo != null && sourceInfo.from == eFrom.eUpateAgc) {
                // The update id is copied again here, so saveAgc treats this as an edit rather
                // than a create.
                this.contentId = sourceInfo.contentId;

                // A single page is submitted through its own path before any other check. A
                // modified multi-page work without page-turn points opens the page-turn dialog
                // instead of saving.
                if (presenter21.getPageCount() == 1 && presenter21.getSinglePage() != null) {
                    presenter21.submitSinglePage(sourceInfo.agcType);
                } else if (presenter21.isModified() && !presenter21.hasPageTurnPoints()) {
                    showPageTurnDialog();
                } else {
                    if (!checkCanSubmit()) {
                        return;
                    }
                    saveAgc(false, sourceInfo.agcType);
                }
            } else if (sourceInfo == null) {
                // New work with no source follows the same single-page, page-turn and save order.
                // Empty work is refused here before the single-page test.
                if (!checkCanSubmit()) {
                    return;
                }
                if (presenter21.getPageCount() == 1 && presenter21.getSinglePage() != null) {
                    presenter21.submitSinglePage(agcType);
                } else if (presenter21.isModified() && !presenter21.hasPageTurnPoints()) {
                    showPageTurnDialog();
                } else {
                    // Evaluation is requested only for practises in the subject's video-only
                    // practice mode.
                    saveAgc(isPractise && AppConfig.subjectModel.isPracticeOnlyHasVideoMode(), agcType);
                }
            }
        }
    }

    /**
     * Binds the handlers to event ids on the activity's listener registry; those ids are posted
     * elsewhere.
     */
    private void registerEvents() {
        putListener(42, this::onSolventEvent);
        putListener(61, this::onFinishEvent);
        putListener(82, this::onShareEvent);
        putListener(83, this::onSaveNameEvent);
    }

    /**
     * A missing page (for example, while loading) lets the user leave at once, and a running
     * recording blocks leaving. Otherwise it warns only when unsaved work would be lost: for
     * questions, when the work is non-empty and modified or new; for video shows, when non-empty;
     * for redo launches, when modified; and in all other cases, when non-empty.
     */
    @Override
    public void onBackClick() {
        if (presenter21 == null) {
            AppConfig.audioPlayer.stop();
            super.onBackClick();
            return;
        }
        if (presenter21.isRecording()) {
            return;
        }
        if (sourceInfo != null) {
            if (sourceInfo.question != null) {
                if (!presenter21.isEmpty() && (presenter21.isModified() || sourceInfo.question.isCreate)) {
                    ConfirmDialog2.showMessage(getActivity2(), R.string.message_solution_method_not_done_yet);
                } else {
                    // This exit and the video-show exit below call the base back handling without
                    // stopping the shared audio player first.
                    super.onBackClick();
                }
            } else if (sourceInfo.videoShow != null) {
                if (!presenter21.isEmpty()) {
                    ConfirmDialog2.showMessage(getActivity2(), R.string.message_explain_not_done_yet);
                } else {
                    super.onBackClick();
                }
            } else {
                // Other sources leave without any check, after stopping the player.
                AppConfig.audioPlayer.stop();
                super.onBackClick();
            }
        } else if (isRedoAgcExtra) {
            if (presenter21.isModified()) {
                ConfirmDialog2.showMessage(getActivity2(), R.string.message_alt_creat_work_back);
            } else {
                AppConfig.audioPlayer.stop();
                super.onBackClick();
            }
        } else if (!presenter21.isEmpty()) {
            ConfirmDialog2.showMessage(getActivity2(), R.string.message_alt_creat_work_back);
        } else {
            AppConfig.audioPlayer.stop();
            super.onBackClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String actionType = data.getStringExtra("actiontype");
        if (actionType == null) {
            return;
        }
        // Enum.valueOf throws IllegalArgumentException for a string that is not a constant name,
        // rather than returning null.
        eScoreActionType type = eScoreActionType.valueOf(actionType);
        if (type == null) {
            return;
        }
        switch (type) {
            case BackToBookView:
                startCreationIfFastStart();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Used only on the way back to the book view, and only when the create parameter asked for a
     * fast start.
     */
    private void startCreationIfFastStart() {
        if (fastStart) {
            CreationActivity.startCreation(getActivity2());
        }
    }

    /**
     * Posts the resume-side camera event only while the camera service flag is on, then resumes
     * the page.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (getActivity2() != null && AppConfig.cameraServiceOn) {
            AppConfig.global.eventBus.post(81, null);
        }
        if (presenter21 != null) {
            presenter21.onPageResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the page when the activity goes to the background. The stop-side event is posted only
     * while the activity is not finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (presenter21 != null) {
            presenter21.onPageStop();
        }
        if (getActivity2() != null && !isFinishing()) {
            AppConfig.global.eventBus.post(80, null);
        }
    }

    /**
     * Assumes presenter21 is non-null; every caller sits inside a presenter check in onSaveClick.
     */
    private boolean checkCanSubmit() {
        if (presenter21.isEmpty()) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_add_the_picture_first), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Takes a String payload as the new contentId and then starts an evaluation. A payload of any
     * other type starts the evaluation with the current contentId.
     */
    private void onSaveNameEvent(int id, Object obj) {
        if (obj != null && obj instanceof String) {
            contentId = (String) obj;
        }
        startEvaluation(activity, true);
    }


    /**
     * Ignored once the activity is gone. Question sources fetch the solvent share; all others open
     * the save-and-share dialog.
     */
    private void onSolventEvent(int id, Object obj) {
        if (isActivityAlive()) {
            if (obj != null && obj instanceof ActionEvent) {
                ActionEvent event = (ActionEvent) obj;
                if (sourceInfo != null && sourceInfo.question != null) {
                    fetchSolventShare();
                } else {
                    sharePresenterWork(sourceInfo != null && sourceInfo.practiseTask != null, event.activity);
                }
            }
        }
    }

    private void onShareEvent(int id, Object obj) {
        if (isActivityAlive()) {
            if (obj != null && obj instanceof ActionEvent) {
                ActionEvent event = (ActionEvent) obj;
                shareAgc(event.activity);
            }
        }
    }

    /**
     * A work can be saved to the library unless an agcType is set and there is neither a material
     * library nor the math subject. A SourceInfo replaces the field-based values. For example,
     * with music_score, no library and a non-math subject, isMusicTab is true and saving is off.
     * Saving is offered only to managers or admins.
     */
    private void shareAgc(BaseActivity activity) {
        boolean isSupportSave = !(agcType != null && AppConfig.subjectModel.myMaterialLibrary == null &&
                !AppConfig.subjectModel.isMathSubject());
        boolean isMusicTab = agcType == eAgcType.music_score;
        boolean isTutorialTab = agcType == eAgcType.tutorial;
        if (sourceInfo != null) {
            isSupportSave = !(sourceInfo.agcType != null && AppConfig.subjectModel.myMaterialLibrary == null &&
                    !AppConfig.subjectModel.isMathSubject());
            isMusicTab = sourceInfo.agcType == eAgcType.music_score;
            isTutorialTab = sourceInfo.agcType == eAgcType.tutorial;
        }

        List<ShareParamter> list = new ArrayList<>();
        // The share entry uses the agcType field, not the SourceInfo's type used for the flags
        // above.
        list.add(new ShareParamter(contentId, presenter21.getTitle(),
                eContentType.Agc, agcType));

        ReportDialogHelper.showAgcShare(activity, isMusicTab, isTutorialTab,
                AppConfig.user.isTeacher(), isSupportSave && (AppConfig.user.isManager() || AppConfig.user.isAdmin()), list,
                presenter21.getTitle(), presenter21.getCoverUrl(), AppConfig.user.info.nickname, eContentType.Agc, ResourceUtils2.getString(presenter21.getAgcVideo() != null ? ShareType.VIDEO_WORK_TITLE : ShareType.WORK_TITLE),
                AppConfig.user.isTeacher(), "");
    }

    private void onFinishEvent(int id, Object o) {
        finish();
    }

    /**
     * Both branches call launchSaveShare with false, so neither the savable argument nor the video
     * and music test changes the result.
     */
    public void sharePresenterWork(boolean savable, final BaseActivity activity) {
        if (presenter21.getAgcVideo() != null && !TextUtils.isEmpty(presenter21.getAgcVideo().srcOssUrl) && presenter21.hasBgm()) {//上传成功 或者 不需上传
            launchSaveShare(activity, false);
        } else {
            launchSaveShare(activity, false);
        }
    }

    /**
     * The dialog's content type comes from resolveContentType, and its title text depends on
     * whether the page holds a video.
     */
    private void launchSaveShare(BaseActivity activity, boolean savable) {

        ReportDialogHelper.show(activity, contentId, presenter21.getTitle(), presenter21.getCoverUrl(), resolveContentType(),
                AppConfig.user.info.nickname, ResourceUtils2.getString(presenter21.getAgcVideo() != null ? ShareType.VIDEO_WORK_TITLE : ShareType.WORK_TITLE), AppConfig.subjectModel.isHasAchievement(),
                savable, AppConfig.user.isTeacher(), AppConfig.user.isTeacher(), false, AppConfig.subjectModel.needPoster(), AppConfig.user.info.userId, "", false);
    }

    /**
     * Question sources share as Solvent and attached courseware as Agc. Any other SourceInfo
     * without a story book shares as CustomAnswer (for example, a practise task). Story books and
     * the no-source case share as Agc.
     */
    private eContentType resolveContentType() {
        if (sourceInfo != null && sourceInfo.question != null) {
            return eContentType.Solvent;
        } else if (sourceInfo != null && sourceInfo.from == eFrom.eAttachedAgc) {
            return eContentType.Agc;
        } else if (sourceInfo != null && sourceInfo.storyBook == null) {
            return eContentType.CustomAnswer;
        } else {
            return eContentType.Agc;
        }
    }

    /**
     * Called right after each DoTaskPage is created, so that the page's later audio changes reach
     * the title-bar buttons through setViewVisible2.
     */
    private void bindPresenterListener() {
        if (presenter21 != null) {
            // Each flag is true when the page's audio state takes the button away.
            presenter21.setButtonStateListener(new DoTaskPage.OnButtonStateListener() {
                @Override
                public void onLocalAudioButtonChanged(boolean enable) {
                    setViewVisible2(selectLocalAudioButton, enable);
                }

                @Override
                public void onPageTurnButtonChanged(boolean enable) {
                    setViewVisible2(resetPagePointText, enable);
                }

                @Override
                public void onChangeAudioButtonChanged(boolean enable) {
                    setViewVisible2(changeLocalAudioText, enable);
                }
            });
        }
    }

    /**
     * Asks before an existing show is replaced. Only the positive button continues the chain,
     * always with true; cancelling leaves the screen open and submits nothing.
     */
    private void confirmReplaceOldShow(final FinishCallback callback) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(R.string.title_cxtjjj);
        dialog.setMessage(R.string.meesage_warin_to_replace_old_show);
        dialog.setNegativeButton(R.string.button_q_xiao);
        dialog.setPositiveButton(R.string.button_q_ding, v -> {
            callback.onFinish(true);
        });
        dialog.show();
    }

    /**
     * Submits the current practise task under the SourceInfo's content id; the clicked view is not
     * used.
     */
    private void submitAssignmentAfterConfirm(boolean shouldEvaluate, View v) {
        submitPractise(sourceInfo.practiseTask, sourceInfo.contentId, shouldEvaluate);
    }

    /**
     * Cancelling calls an empty handler, so nothing is submitted and the screen stays open.
     */
    private void confirmSubmitAssignment(final boolean shouldEvaluate) {

        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_qrtj));
        dialog.setMessage(R.string.message_dig_submit_assignment_tip);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), CreateAgcWorksActivity::onCancelClick);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> submitAssignmentAfterConfirm(shouldEvaluate, v));
        dialog.show();
    }

    private static void onCancelClick(View v) {

    }

    /**
     * Shown when a modified multi-page work has no page-turn points. The positive button starts
     * setting them; the save itself is not resumed from here.
     */
    public void showPageTurnDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.description_change_music_image_content_need_set_page_turning_point));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_set_point_of_page_turning), this::onSetPagePoint);
        dialog.show();
    }

    private void onSetPagePoint(View v) {
        if (presenter21 != null) {
            presenter21.setPageTurnPoints();
        }
    }

    /**
     * A known show content id is replaced. With an AGC show id it is updated in place
     * (onAgcShowSubmit). Without one it is treated as an EduShow: its detail is fetched and a new
     * show is created under that id. With no content id, a missing show id creates a new show, and
     * an existing one is replaced through a freshly created show.
     */
    private void handleVideoShowSubmit() {
        if (sourceInfo.videoShow.agcShowContentId != null) {
            eContentType type = sourceInfo.videoShow.agcShowId != null ? eContentType.AgcShow : eContentType.EduShow;

            if (type == eContentType.EduShow) {
                confirmReplaceOldShow(create -> createEduShowFromAgc(sourceInfo.videoShow.agcShowContentId, type, create));
            } else {
                confirmReplaceOldShow(this::onAgcShowSubmit);
            }
        } else {
            if (sourceInfo.videoShow.agcShowId == null) {
                createNewShow();
            } else {
                confirmReplaceOldShow(this::onAgcShowResult);
            }
        }
    }

    /**
     * Saves the page as new show content; createCourseShow then registers it with the media
     * service.
     */
    private void createNewShow() {
        presenter21.createShowContent(sourceInfo.videoShow.title, this::createCourseShow);
    }

    /**
     * Returns the server's new id as the show id of the result.
     */
    private void onCourseShowCreated(CreateContentResponse response, Exception e) {
        if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(com.quanevan.service.R.string.message_tst_create_courseshow))) {
            returnResult(response.id);
        }
    }

    /**
     * Keeps the new id as contentId before registering the AgcShow. A false result stops the chain
     * silently.
     */
    private void createCourseShow(boolean result, String id) {
        if (result) {
            contentId = id;
            ServiceApi.mediaService.createContent(id, eContentType.AgcShow, sourceInfo.videoShow.title, sourceInfo.videoShow.sourceContentId, sourceInfo.videoShow.sourceContentType, this::onCourseShowCreated);
        }
    }

    /**
     * The dialog's flag is ignored; the existing show content is updated and the AGC show
     * replaced.
     */
    private void onVideoShowResult(boolean state) {
        createShowWithTitle(sourceInfo.videoShow.agcShowContentId, sourceInfo.videoShow.agcShowId);
    }

    /**
     * The dialog's flag is ignored; a new show is created for the existing show id.
     */
    private void onAgcShowResult(boolean state) {
        createAgcShowById(sourceInfo.videoShow.agcShowId);
    }

    /**
     * Updates the given show content with the show title, then replaces the show with the returned
     * content id.
     */
    private void createShowWithTitle(final String contentId, final String agcShowId) {
        presenter21.updateShowContent(contentId, sourceInfo.videoShow.title, (success, id) -> createAgcShow(agcShowId, success, id));
    }

    /**
     * An AGC show with no id is created fresh; otherwise the user confirms and the existing
     * content is updated.
     */
    private void handleAgcShowSubmit() {
        if (sourceInfo.videoShow.agcShowId == null) {
            createNewShow();
        } else {
            confirmReplaceOldShow(this::onVideoShowResult);
        }
    }

    /**
     * Creates new show content from the page, then replaces the given show with it through
     * createEduShow.
     */
    private void createAgcShowById(final String agcContentId) {
        presenter21.createShowContent(sourceInfo.videoShow.title, (success, id) -> createEduShow(agcContentId, success, id));
    }

    /**
     * Stores the show content id before replacing the show, so returnResult reports it. A failed
     * update stops the chain.
     */
    private void createAgcShow(final String agcShowId, boolean success, String showContentId) {
        if (success) {
            this.contentId = showContentId;
            ServiceApi.mediaService.replaceShow(agcShowId, showContentId, eContentType.AgcShow, sourceInfo.videoShow.title, null, null, this::onAgcShowCreateResult);
        }
    }

    private void onAgcShowCreateResult(BaseResponse response, Exception e) {
        // A successful replace reports the original show id from SourceInfo, not the new content
        // id.
        if (ResponseChecker2.checkAndToast(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            returnResult(sourceInfo.videoShow.agcShowId);
        }
    }

    /**
     * Replaces the show as an AgcShow with the new content; a failed creation stops the chain.
     */
    private void createEduShow(final String agcShowId, boolean success, String showContentId) {
        if (success) {
            this.contentId = showContentId;
            ServiceApi.mediaService.replaceShow(agcShowId, showContentId, eContentType.AgcShow, sourceInfo.videoShow.title, null, null, this::onEduShowCreateResult);
        }
    }

    private void onEduShowCreateResult(BaseResponse response, Exception e) {
        if (ResponseChecker2.checkAndToast(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            returnResult(sourceInfo.videoShow.agcShowId);
        }
    }

    /**
     * Updates the known show content, then replaces the show with that same content id.
     */
    private void shareAgcShow(final String agcShowId) {
        presenter21.updateContent(sourceInfo.videoShow.agcShowContentId, (success, showContentId) -> shareAgcShowContent(agcShowId, success, showContentId));
    }

    private void shareAgcShowContent(String agcShowId, boolean success, String showContentId) {
        if (success) {
            // Uses the SourceInfo content id, not the callback's id, as the id to replace and
            // report.
            this.contentId = sourceInfo.videoShow.agcShowContentId;
            ServiceApi.mediaService.replaceShow(agcShowId, this.contentId, eContentType.AgcShow, sourceInfo.videoShow.title, null, null, this::onAgcShowCreated);
        }
    }

    private void onAgcShowCreated(BaseResponse response, Exception e) {
        if (ResponseChecker2.checkAndToast(getActivity2(), response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            returnResult(sourceInfo.videoShow.agcShowId);
        }
    }

    /**
     * The flag from the dialog is ignored; the raw show id is looked up by its content type.
     */
    private void createEduShowFromAgc(final String rawShowId, final eContentType type, boolean state) {
        ServiceApi.mediaService.getShowDetail(type, rawShowId, this::onCourseShowDetail);
    }

    private void onCourseShowDetail(GetShowDetailResponse response, Exception e) {
        // A missing showDetails ends the chain without a toast.
        if (ResponseChecker2.isSuccess(getActivity2(), response, e) && response.showDetails != null) {
            createAgcShowById(response.showDetails.id);
        }
    }

    /**
     * Runs after the replace confirmation for a show that has both a content id and an AGC show
     * id.
     */
    private void onAgcShowSubmit(boolean state) {
        shareAgcShow(sourceInfo.videoShow.agcShowId);
    }

    //返回数据
    private void returnResult(String agcShowId) {
        // Hands the source content id, the show id and the latest contentId to listeners through a
        // posted event, then closes the screen. It reads sourceInfo.videoShow, so only the show
        // chains call it.
        HomeworkCallbacks callbacks = new HomeworkCallbacks();
        callbacks.sourceContentId = sourceInfo.videoShow.sourceContentId;
        callbacks.agcShowId = agcShowId;
        callbacks.contentId = this.contentId;
        AppConfig.global.eventBus.post(60, callbacks);
        finish();
    }

    /**
     * The system back press is ignored while the page is recording.
     */
    @Override
    public void onBackPressed() {
        if (presenter21 != null && presenter21.isRecording()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Starts the editor for a new or given work. The content goes through IntentUtils only when
     * present, and the parameter under the key onCreate reads. The result comes back through the
     * launcher callback.
     */
    public static void launchForNewAgc(BaseActivity activity, SAgcContent agcContent, CreateAgcActivity.CreateNewAgcParmeter parmeter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateAgcWorksActivity.class);
        if (agcContent != null) {
            IntentUtils.putObject(intent, agcContent);
        }
        saveButtonText = R.string.button_b_cun;
        intent.putExtra("kCreateNewAgcParam", parmeter);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Puts each argument under the key onCreate reads. practiseId becomes the content to load, so
     * a non-null id makes the page wait for the server response.
     */
    public static void launchForPractise(BaseActivity activity, String practiseId,
                                         boolean isPractise, String practiseTitle, eAgcType agcType,
                                         String bgmUrl, String bgmTitle,
                                         boolean isRedoAgc, eWayCreationType wayCreationType,
                                         ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateAgcWorksActivity.class);
        saveButtonText = R.string.button_b_cun;
        intent.putExtra(".ContentId", practiseId);
        intent.putExtra(".IS_PRACTISE", isPractise);
        intent.putExtra(".Practise_Title", practiseTitle);
        intent.putExtra("kAgcType", agcType);

        intent.putExtra("kWorkBgm", bgmUrl);
        intent.putExtra("kWorkBgmTilte", bgmTitle);
        intent.putExtra("kISRedoAgc", isRedoAgc);
        intent.putExtra("kCreateNewAgcType", wayCreationType);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * A refused permission does nothing; the picker opens only once the page exists.
     */
    private void onReadStoragePermitted(boolean state) {
        if (!state) {
            return;
        }

        if (presenter21 != null) {
            presenter21.selectLocalAudio();
        }
    }

    private void onLocalPermissionGranted(boolean state) {
        if (!state) {
            return;
        }

        if (presenter21 != null) {
            presenter21.selectLocalAudio();
        }
    }

    /**
     * Records the saved content as the task's custom answer and passes the update's result on to
     * the callback.
     */
    private void submitTaskAnswer(final BVStoryPractiseTask task, String contentId, final FinishCallback callback) {
        SElmAnswer answer = SElmAnswer.createUGCTaskDone(eContentType.CustomAnswer, eAnswerType.custom, task.getID(), contentId);
        task.updateAnser(getActivity2(), answer, callback::onFinish);
    }

    /**
     * A missing agcType falls back to common before the courseware is saved under its source id
     * and type.
     */
    private void submitAttachedAgc() {
        eAgcType agcType = sourceInfo.agcType;
        if (agcType == null) {
            agcType = eAgcType.common;
        }
        presenter21.saveAttachedAgc(sourceInfo.courseware.agcId, sourceInfo.courseware.contentType, agcType, sourceInfo.courseware.showed, this::onAttachedAgcSaved);
    }

    /**
     * The returned id is stored even when the save fails. Usage reporting and evaluation follow
     * only on success.
     */
    private void onAttachedAgcSaved(boolean success, String contentId) {
        this.contentId = contentId;

        if (success) {
            AppConfig.user.usageReporter.reportLessonUsage(sourceInfo.courseware.agcId, presenter21.getUsageInfo(), sourceInfo.courseware.contentType);
            startAttachedEvaluation();
        }
    }

    /**
     * Saves as a practice under the task's media and lesson; the callback gets the task so it can
     * be marked as done.
     */
    private void submitPractise(BVStoryPractiseTask task, String practiseId, boolean shouldEvaluate) {
        presenter21.savePractiseTask(task.getMediaId(), task.getLessonId(), eAgcType.practice, practiseId, task.getTitle(), shouldEvaluate, (success, contentId) -> onTaskSubmitResult(task, success, contentId));
    }

    /**
     * On success, the new id is stored and submitted as the task answer; otherwise a failure toast
     * is shown and the screen stays open.
     */
    private void onTaskSubmitResult(BVStoryPractiseTask task, Boolean success, String contentId) {
        if (success) {
            // 创建成功.
            this.contentId = contentId;
            this.submitTaskAnswer(task, contentId, state -> onTaskSubmitted(contentId, task, state));
        } else {
            showToastSafelyRes(R.string.message_tst_submission_failed);
        }
    }

    /**
     * Only an accepted answer with an id reports usage, marks the task practised and sets
     * RESULT_OK. The screen stays open after this.
     */
    private void onTaskSubmitted(String contentId, BVStoryPractiseTask task, boolean state) {

        if (state && contentId != null) {
            AppConfig.user.usageReporter.reportLessonUsage(sourceInfo.practiseTask.getLessonId(), presenter21.getUsageInfo(), sourceInfo.practiseTask.getContentType());

            task.setPracticed(getActivity2(), true);
            setResult(Activity.RESULT_OK);
        } else {
            showToastSafelyRes(R.string.message_tst_submission_failed);
        }
    }

    /**
     * Saves a story-book practice under the given media and practise ids; onPractiseSaved then
     * marks the book.
     */
    private void submitPractiseTask(String mediaId, String practiseId, String title, boolean shouldEvaluate) {
        presenter21.save(mediaId, practiseId, eAgcType.practice, title, shouldEvaluate, this::onPractiseSaved);
    }

    /**
     * Needs both success and an id. Failure is silent here, with no toast.
     */
    private void onPractiseSaved(boolean success, String contentId) {
        if (success && contentId != null) {
            this.contentId = contentId;
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_save_success));
            // A SourceInfo without a content id reports against the story book's lesson; one with
            // an id reports against the practise task's lesson and type.
            String lessonId = sourceInfo.contentId == null ? sourceInfo.storyBook.getLessonId() : sourceInfo.practiseTask.getLessonId();
            AppConfig.user.usageReporter.reportLessonUsage(lessonId, presenter21.getUsageInfo(),
                    sourceInfo.contentId == null ? sourceInfo.storyBook.getContentType() : sourceInfo.practiseTask.getContentType()
            );
            sourceInfo.storyBook.setPractised(getActivity2(), true, contentId);
        }
    }

    /**
     * Uses the contentId saved by the solvent submit, so it is meaningful only after
     * submitQuestion has run.
     */
    public void fetchSolventShare() {
        ServiceApi.shareService.getSolventShare(contentId, this::onSolventShared);
    }

    private void onSolventShared(SolventShareResponse response, Exception e) {
        if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(R.string.title_jtzp))) {
            ReportDialogHelper.showSolventShare(getActivity2(), contentId, response.getTitle(), response.getShareUrl(),
                    eContentType.Solvent, response.getDesc(), response.getShareDate(), response.getSnapshotUrl());
        }
    }

    /**
     * submitResultCode steers this. With a contentId while the code is still -1, existing content
     * is updated instead of resubmitted. After a failure that carried a server message, that
     * message is repeated and nothing is sent. In the remaining cases the solution is submitted
     * again.
     */
    private void submitSolvent() {
        if ((contentId != null) && (submitResultCode == -1)) {
            presenter21.updateContent(contentId, (success, contentId) -> onQuestionSaved(success, contentId));
            return;
        }

        if (submitResultCode != 0 && !TextUtils.isEmpty(lastErrorMessage)) {
            showToastSafely(lastErrorMessage);
            return;
        }

        presenter21.submitSolvent(sourceInfo.question, (success, contentId) -> submitQuestion(success, contentId));
    }

    /**
     * Posts the refresh event without a URL and starts the solvent evaluation; a failed update is
     * silent.
     */
    private void onQuestionSaved(boolean success, String contentId) {
        if (success) {
            AppConfig.global.eventBus.post(62, null);
            startSolventEvaluation(getActivity2(), true);
        }
    }

    /**
     * -1 means no question submit has finished, 0 that the last one succeeded, and 1 that it
     * failed. Only onQuestionCreated changes it.
     */
    private int submitResultCode = -1;
    /**
     * Holds the server message from the last failed submit; it is never cleared.
     */
    private String lastErrorMessage;

    /**
     * Stores the new content id before the question is registered, so a second save during this
     * call takes the update branch of submitSolvent.
     */
    private void submitQuestion(boolean success, String contentId) {
        if (success) {
            this.contentId = contentId;
            QuestionArgu argu = new QuestionArgu();
            argu.contentId = contentId;
            argu.contentType = eContentType.Solvent;
            argu.questionUrl = sourceInfo.question.questionOriUrl;
            argu.questionId = sourceInfo.question.questionId;
            argu.questionType = sourceInfo.question.questionType;
            ServiceApi.socialService.submitQuestion(argu, (r, e) -> onQuestionCreated(r, e));
        }
    }

    /**
     * On success, the code is set to 0, evaluation starts and the question URL is posted. On
     * failure, the code is set to 1 and the server message, if any, is kept for submitSolvent.
     */
    private void onQuestionCreated(BaseResponse r, Exception e) {
        if (ResponseChecker2.checkAndToast(getActivity2(), r, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            submitResultCode = 0;
            startSolventEvaluation(getActivity2(), true);
            AppConfig.global.eventBus.post(62, sourceInfo.question.questionOriUrl);
        } else {
            submitResultCode = 1;
            if (r != null && r.message != null) {
                lastErrorMessage = r.message;
            }
        }
    }

    /**
     * Audio mode refuses to save without a recording. isCreate is captured before the save because
     * onAgcSaved overwrites contentId.
     */
    private void saveAgc(boolean shouldEvaluate, eAgcType agcType) {
        if (presenter21.selectMediaMode == SelectMediaDialog.eSelectMediaMode.audio && !presenter21.hasAudio()) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_please_add_record), Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isCreate = contentId == null;
        if (createParameter != null) {
            // The operation type and the users to bind are passed on only when a create parameter
            // exists.
            presenter21.setOperationType(createParameter.createAgcOperationType);
        }
        if (createParameter != null && createParameter.bindUserList != null) {
            presenter21.setBindUsers(createParameter.bindUserList);
        }
        presenter21.save(null, null, agcType, null, shouldEvaluate, (success, contentId) -> onAgcSaved(isCreate, agcType, success, contentId));
    }

    /**
     * Needs both success and an id. It stores the id, reports OK and posts the refresh events,
     * then decides: an edit that the page no longer reports as modified closes, combined works
     * close, and anything else goes on to evaluation and usage reporting.
     */
    private void onAgcSaved(boolean isCreate, eAgcType agcType, boolean success, String contentId) {
        if (success && contentId != null) {
            this.contentId = contentId;
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_save_success));
            setResult(Activity.RESULT_OK);

            AppConfig.lessonManager.addContent(contentId, eContentType.Agc);

            AppConfig.global.eventBus.post(136, null);
            // This second event is delayed by 500 ms after the first.
            AppConfig.global.eventBus.postDelayed(27, null, 500);

            // support to save course group
            if (!TextUtils.isEmpty(coursewareGroupId)) {
                saveCoursewareList(contentId, eContentType.Agc);
            }

            // For example, a new practice work goes to evaluation, while re-saving an unchanged
            // existing work just closes.
            if (!isCreate && !presenter21.isModified()) {
                finish();
            } else {
                if (agcType == eAgcType.combined) {
                    finish();
                } else {
                    startEvaluation(getActivity2(), true);

                    AppConfig.user.usageReporter.reportContentUsage(this.contentId, presenter21.getUsageInfo());
                }
            }
        }
    }

    /**
     * Moves the one saved item into the courseware group from the create parameter; the service
     * result is not checked.
     */
    public void saveCoursewareList(String contentId, eContentType type) {
        List<SCoursewares> coursewareses = new ArrayList<>();

        SCoursewares cw = new SCoursewares();
        cw.contentId = contentId;
        cw.contentType = type;
        coursewareses.add(cw);
        ServiceApi.coursewareService.moveCoursewares(coursewareGroupId, coursewareses, (r, e) -> {
        });
    }
}
