/*
 * Runs the screen where a user builds, records or edits a page-based work and submits it, with the
 * submit flow chosen by how the screen was launched. The static start methods put plain extras, a
 * serialized AgcSource or a CreateNewAgcParmeter on the intent. onCreate reads them, picks the
 * title and builds a DoTaskPage, either from content fetched by id or from local data, then wires
 * the title-bar buttons and event listeners. The submit button routes by source to the solving,
 * video-show, agc-show, attached, practise-task, story-book, update or plain save chain, each
 * nesting page save calls and service requests in callbacks. The chains share contentId, agcSource
 * and agcPage, and report back through setResult or event-bus posts.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import a5.PermissionHelper;
import helper.ToastUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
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
import com.quanevan.service.social.model.QuestionArgu;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.SolventShareResponse;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCreateAgcArouterType;
import com.quanevan.service.social.model.eQuestionType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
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
import com.quanevan.tyty.inst.ui.homework.custom.dotask.AttachedAgcTaskHandler;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.DoTaskPage;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.SolventTaskHandler;
import com.quanevan.tyty.inst.ui.homework.HomeworkCallbacks;

import titlebar.TitleBar2;

import upload.FinishCallback;
import y9.LoginChecker;
import dialog.ConfirmDialog2;

import submit.EvaluationParam;

import event.ActionEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

import share.ReportDialogHelper;
import share.ShareType;

import tracker.ClickTracker;

public class CreateAgcActivity extends ViewBaseActivity {

    /**
     * Id of the work being edited or just saved; null marks a new work, which submitAgc records as
     * isNew. It comes from the launch extra or the source in onCreate, or from
     * solventPresenter.load, and most save callbacks replace it so later share dialogs use the
     * newest id.
     */
    private String contentId;
    private String practiseTitle;

    /**
     * Read from the .IS_PRACTISE extra; with the source's type it decides checkHasContentSource
     * and whether the no-source title uses the practice format.
     */
    private boolean isPractise;
    /**
     * Copied from CreateNewAgcParmeter; when set, a BackToBookView result also starts
     * CreationActivity before this screen finishes.
     */
    private boolean fastStart;
    /**
     * Null for startCreateAgc and startCreateAgcFromContent launches unless the parameter carries
     * a storyBook; onCreate, the submit handler and onBackClick branch on it.
     */
    private AgcSource agcSource;//设置agc的来源

    /**
     * Created in onCreate only for eSolving sources; it supplies the title and asynchronously
     * loads the solving page.
     */
    private SolventPresenter solventPresenter;
    /**
     * Created in onCreate only for eAttachedAgc sources, where it supplies the title.
     */
    private attachedagc.AttachedAgcPresenter attachedAgcPresenter;

    /**
     * When non-empty, each successful submitAgc save also moves the new content into this group
     * through addToCoursewares.
     */
    private String coursewareGroupId;
    /**
     * A non-empty value replaces every title onCreate would otherwise choose.
     */
    private String agcActivityTitle = "";
    /**
     * Passed to getAgcContent when loading by id and to the share dialog; onCreate switches it to
     * CustomAnswer for practise tasks and to the source's type for updates.
     */
    private eContentType contentType = eContentType.Agc;
    /**
     * Comes from the kAgcType extra or from CreateNewAgcParmeter, so it can be null;
     * currentAgcType then falls back to the source's type.
     */
    private eAgcType agcType;
    private String workBgm;
    private String workBgmTitle;
    /**
     * Both flags read the same kISRedoAgc extra; redoAgc is handed to pages and task handlers,
     * redoAgcMaterial only decides redoMaterial in showShareDialog.
     */
    private boolean redoAgc;
    private boolean redoAgcMaterial;
    /**
     * A CreateNewAgcParmeter overwrites this in onCreate, a null value included.
     */
    private eWayCreationType wayCreationType = eWayCreationType.all;//创作方式

    private eCoursewareContentType coursewareContentType;//备课内容类型

    /**
     * Null until onCreate builds it, or for solving sources until solventPresenter.load delivers a
     * page; the button handlers act on it.
     */
    private DoTaskPage agcPage;
    /**
     * This and the two buttons below are created only when hasSelectLocalMusic is on, so all three
     * stay null otherwise.
     */
    private ColorFiltButton pageTurnButton;
    private ColorFiltButton changeAudioButton;//修改本地音频
    private ColorFiltButton localAudioButton;//本地配乐按钮
    private boolean onlyOnePage = false;
    /**
     * Serialized launch options from the kCreateNewAgcParam extra; later read by updateButtons for
     * the media mode and by submitAgc for the operation type and bound users.
     */
    private CreateNewAgcParmeter createParameter;
    private int solvingState = -1;  // -1，初状态； 0：请求成功；1：请求失败
    private String solvingErrorMessage;//请求失败返回的错误信息

    private SAgcContent agcContent;

    /**
     * Shared by all instances: each start method sets it before launching and onCreate reads it
     * for the submit button label, so the start method called last decides the label.
     */
    private static int buttonTextRes = R.string.button_b_cun;


    /**
     * 跳转到CreateAgcActivity
     *
     * @param activity               act
     * @param contentId              ContentId
     * @param isPractise             IS_PRACTISE
     * @param practiseTitle          Practise_Title
     * @param agcType                AGC类型
     * @param workBgm                作业背景音乐
     * @param workBgmTitle           作业背景音乐名称
     * @param redoAgc                重新制作AGC
     * @param wayCreationType        创作方式
     * @param activityResultCallback 回调
     */
    public static final void startCreateAgc(BaseActivity activity, String contentId, boolean isPractise, String practiseTitle, eAgcType agcType, String workBgm, String workBgmTitle, boolean redoAgc, eWayCreationType wayCreationType, ActivityLauncher.ActivityResultCallback activityResultCallback) {
        // The extras written here are read back in onCreate under the same keys; no AgcSource is
        // attached, so onCreate takes its agcSource == null paths.
        Intent intent = new Intent(activity, CreateAgcActivity.class);
        buttonTextRes = R.string.button_b_cun;
        intent.putExtra(".ContentId", contentId);
        intent.putExtra(".IS_PRACTISE", isPractise);
        intent.putExtra(".Practise_Title", practiseTitle);
        intent.putExtra("kAgcType", agcType);
        intent.putExtra("kWorkBgm", workBgm);
        intent.putExtra("kWorkBgmTilte", workBgmTitle);
        intent.putExtra("kISRedoAgc", redoAgc);
        intent.putExtra("kCreateNewAgcType", wayCreationType);
        activity.startActivityWithCallback(intent, activityResultCallback);
    }

    /**
     * Serializes the source into the intent and maps the activity result to a boolean, so the
     * callback gets true only for RESULT_OK.
     */
    public static void startCreateAgcWithCallback(BaseActivity activity, AgcSource agcSource, FinishCallback callback) {
        Intent intent = new Intent(activity, CreateAgcActivity.class);
        buttonTextRes = R.string.button_b_cun;
        IntentUtils.putObject(intent, agcSource);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                if (callback != null) {
                    callback.onFinish(resultCode == Activity.RESULT_OK);
                }
            }
        });
        // Posts code 61, which this class's own listener answers by finishing, so an instance
        // already listening closes; the new screen's onCreate runs after this call returns.
        AppConfig.global.eventBus.post(61, null);
    }

    /**
     * Labels the submit button button_submit and wraps the task with its answer content id; a
     * non-null id makes onCreate load that answer as CustomAnswer content.
     */
    public static final void startPractiseTaskWithBgm(BaseActivity activity, BVStoryPractiseTask task, String agcTaskContentId, String workBgm, String workBgmTitle, boolean redoAgc, FinishCallback callback) {
        buttonTextRes = R.string.button_submit;
        Intent intent = new Intent(activity, CreateAgcActivity.class);
        IntentUtils.putObject(intent, new AgcSource(task, agcTaskContentId));
        intent.putExtra("kWorkBgm", workBgm);
        intent.putExtra("kWorkBgmTilte", workBgmTitle);
        intent.putExtra("kISRedoAgc", redoAgc);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                if (callback != null) {
                    callback.onFinish(resultCode == Activity.RESULT_OK);
                }
            }
        });
    }

    /**
     * Same as startPractiseTaskWithBgm but with no background music extras, so workBgm and
     * workBgmTitle stay null in onCreate.
     */
    public static final void startPractiseTask(BaseActivity activity, BVStoryPractiseTask task, String agcTaskContentId, boolean redoAgc, FinishCallback callback) {
        Intent intent = new Intent(activity, CreateAgcActivity.class);
        buttonTextRes = R.string.button_submit;
        IntentUtils.putObject(intent, new AgcSource(task, agcTaskContentId));
        intent.putExtra("kISRedoAgc", redoAgc);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                if (callback != null) {
                    callback.onFinish(resultCode == Activity.RESULT_OK);
                }
            }
        });
    }

    /**
     * Serializable because it travels as the kCreateNewAgcParam extra. Each constructor fills only
     * a subset, callers set the other public fields directly, and onCreate copies these fields
     * over values from the other extras.
     */
    public static class CreateNewAgcParmeter implements Serializable {
        public boolean fastStart;
        public String coursewareGroupId;
        public String agcActivtyTtle;
        public boolean onlyOnePage;
        public eAgcType agcType;
        public BVStoryBook storyBook;
        public eCoursewareContentType coursewareContentType;//备课内容类型
        public eCreateAgcArouterType createAgcOperationType;
        /**
         * Package-private; handed to DoTaskPage when there is no source, and the audio,
         * local_audio and write modes make updateButtons hide the local-audio button.
         */
        SelectMediaDialog.eSelectMediaMode mSelectMediaMode;
        /**
         * Given to the page by submitAgc just before saving.
         */
        public List<String> bindUserList;
        public eWayCreationType wayCreationType;

        public CreateNewAgcParmeter(boolean fastStart, String coursewareGroupId, String agcActivtyTtle, boolean onlyOnePage, eAgcType agcType) {
            this.fastStart = fastStart;
            this.coursewareGroupId = coursewareGroupId;
            this.agcActivtyTtle = agcActivtyTtle;
            this.onlyOnePage = onlyOnePage;
            this.agcType = agcType;
        }

        public CreateNewAgcParmeter(SelectMediaDialog.eSelectMediaMode mSelectMediaMode) {
            this.mSelectMediaMode = mSelectMediaMode;
        }

        public CreateNewAgcParmeter(SelectMediaDialog.eSelectMediaMode mSelectMediaMode, eCoursewareContentType coursewareContentType) {
            this.mSelectMediaMode = mSelectMediaMode;
            this.coursewareContentType = coursewareContentType;
        }
    }

    /**
     * Like startCreateAgcWithCallback, plus a title under the kCreateNewAgcTitle key; it posts
     * code 61 the same way.
     */
    public static void startCreateAgcWithTitle(BaseActivity activity, AgcSource agcSource, String title, FinishCallback callback) {
        Intent intent = new Intent(activity, CreateAgcActivity.class);
        buttonTextRes = R.string.button_b_cun;
        intent.putExtra("kCreateNewAgcTitle", title);
        IntentUtils.putObject(intent, agcSource);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                if (callback != null) {
                    callback.onFinish(resultCode == Activity.RESULT_OK);
                }
            }
        });
        AppConfig.global.eventBus.post(61, null);
    }

    /**
     * The content is serialized only when non-null; onCreate reads it back as agcContent and
     * passes it to the page it builds.
     */
    public static void startCreateAgcFromContent(BaseActivity activity, SAgcContent agcContent, CreateNewAgcParmeter createAgcParm, ActivityLauncher.ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(activity, CreateAgcActivity.class);
        if (agcContent != null) {
            IntentUtils.putObject(intent, agcContent);
        }
        buttonTextRes = R.string.button_b_cun;
        intent.putExtra("kCreateNewAgcParam", createAgcParm);
        activity.startActivityWithCallback(intent, activityResultCallback);
    }


    // Helpers
    public static class AgcSource {
        /**
         * Defaults to eUnkown; the practise-task and story-book constructors leave it there, so
         * onCreate and the submit handler recognise those sources by a non-null practiseTask or
         * storyBook instead.
         */
        eFrom from = eFrom.eUnkown;
        /**
         * Only the update constructor changes this default, so isPractice() is true for every
         * other source, which makes checkHasContentSource return true for them.
         */
        eAgcType agcType = eAgcType.practice;

        Question solvingQuestion;
        String solvingContentId;
        VideoShow videoShow;
        //附加合成
        mf.AttachedAgcInfo attachedAgc;
        //更新agc
        String contentId;
        eContentType contentType;
        BVStoryPractiseTask practiseTask;
        BVStoryBook storyBook;

        /**
         * Used by the practise launchers; contentId holds the answer content to load, and null
         * means a fresh page.
         */
        AgcSource(BVStoryPractiseTask practiseTask, String agcTaskContentId) {
            this.practiseTask = practiseTask;
            this.contentId = agcTaskContentId;
        }

        /**
         * isAgcShow picks eAgcShow or eVideoShow, which route submit to onAgcShowClick or
         * onVideoShowClick.
         */
        public AgcSource(VideoShow videoShow, boolean isAgcShow) {
            this.from = isAgcShow ? eFrom.eAgcShow : eFrom.eVideoShow;
            this.videoShow = videoShow;
        }

        public AgcSource(Question question) {
            this.from = eFrom.eSolving;
            this.solvingQuestion = question;
        }

        /**
         * A non-empty solvingId makes onCreate build the two-argument SolventPresenter.
         */
        public AgcSource(Question question, String solvingId) {
            this.from = eFrom.eSolving;
            this.solvingQuestion = question;
            this.solvingContentId = solvingId;
        }

        /**
         * onCreate loads agcContentId with the given content type, and the submit handler saves
         * with this agcType.
         */
        public AgcSource(String agcContentId, eAgcType agcType, eContentType contentType) {
            from = eFrom.eUpateAgc;
            this.agcType = agcType;
            this.contentId = agcContentId;
            this.contentType = contentType;
        }

        public AgcSource(mf.AttachedAgcInfo attachedAgc) {
            from = eFrom.eAttachedAgc;
            this.attachedAgc = attachedAgc;
        }

        /**
         * Built by onCreate from CreateNewAgcParmeter.storyBook when no AgcSource came with the
         * intent.
         */
        AgcSource(BVStoryBook storyBook) {
            this.storyBook = storyBook;
        }

        /**
         * Builds a fresh Question from local paths. isCreate true lets submit go ahead even on an
         * unmodified page, and makes back ask for confirmation when the page is not empty.
         */
        public AgcSource(String title, String questionOriUrl, String questionId, eQuestionType questionType, String videoPath, String thumbnailPath, List<String> imgPaths, boolean isCreate) {
            this.from = eFrom.eSolving;
            this.solvingQuestion = new Question();
            this.solvingQuestion.title = title;
            this.solvingQuestion.questionId = questionId;
            this.solvingQuestion.questionType = questionType;
            this.solvingQuestion.questionOriUrl = questionOriUrl;
            this.solvingQuestion.thumbnailPath = thumbnailPath;
            this.solvingQuestion.videoPath = videoPath;
            this.solvingQuestion.imgPaths = imgPaths;
            this.solvingQuestion.isCreate = isCreate;
        }

        public boolean isPractice() {
            return agcType == eAgcType.practice;
        }
    }

    // 来源
    public enum eFrom {
        eUnkown,
        eSolving,              // 请求解题题目
        eVideoShow,            // 视频说明
        eAgcShow,
        eAttachedAgc,          // 附加合成
        eUpateAgc               // 更新agc
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Added before super.onCreate; the window keeps the display on for as long as it is
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        contentId = getIntent().getStringExtra(".ContentId");
        isPractise = getIntent().getBooleanExtra(".IS_PRACTISE", false);
        practiseTitle = getIntent().getStringExtra(".Practise_Title");
        // Null when the extra is absent; a CreateNewAgcParmeter below may replace it.
        agcType = (eAgcType) getIntent().getSerializableExtra("kAgcType");
        eWayCreationType extraWayCreationType = (eWayCreationType) getIntent().getSerializableExtra("kCreateNewAgcType");
        // Only a non-null extra replaces the default all.
        if (extraWayCreationType != null) {
            wayCreationType = extraWayCreationType;
        }
        agcSource = IntentUtils.getObject(getIntent(), AgcSource.class);
        agcContent = IntentUtils.getObject(getIntent(), SAgcContent.class);
        createParameter = (CreateNewAgcParmeter) getIntent().getSerializableExtra("kCreateNewAgcParam");
        // The parameter's agcType and wayCreationType are assigned even when null, replacing the
        // extra values and the default.
        if (createParameter != null) {
            coursewareContentType = createParameter.coursewareContentType;
            fastStart = createParameter.fastStart;
            coursewareGroupId = createParameter.coursewareGroupId;
            agcActivityTitle = createParameter.agcActivtyTtle;
            onlyOnePage = createParameter.onlyOnePage;
            agcType = createParameter.agcType;
            wayCreationType = createParameter.wayCreationType;
            // The story book becomes the source only when no AgcSource object arrived with the
            // intent.
            if (createParameter.storyBook != null && agcSource == null) {
                agcSource = new AgcSource(createParameter.storyBook);
            }
        }

        workBgm = getIntent().getStringExtra("kWorkBgm");
        workBgmTitle = getIntent().getStringExtra("kWorkBgmTilte");
        redoAgcMaterial = getIntent().getBooleanExtra("kISRedoAgc", false);
        redoAgc = getIntent().getBooleanExtra("kISRedoAgc", false);

        //标题栏设置
        String title = ResourceUtils2.getString(R.string.title_create_product);
        if (agcSource != null) {
            // Presenters exist only for solving and attached sources; the title chain below
            // dereferences them only in those cases.
            switch (agcSource.from) {
                case eSolving:
                    if (TextUtils.isEmpty(agcSource.solvingContentId)) {
                        solventPresenter = new SolventPresenter(agcSource.solvingQuestion);
                    } else {
                        solventPresenter = new SolventPresenter(agcSource.solvingQuestion, agcSource.solvingContentId);
                    }
                    break;
                case eAttachedAgc:
                    attachedAgcPresenter = new attachedagc.AttachedAgcPresenter(agcSource.attachedAgc);
                    break;
            }
            // Checked in this order: solving, video or agc show with a videoShow, practise task,
            // story book, attached, update. An update source keeps the default title but takes
            // over its contentId and type, so the content is fetched below.
            if (agcSource.from == eFrom.eSolving) {
                title = String.format(ResourceUtils2.getString(R.string.title_djtsl_enq_s), solventPresenter.getTitle());
            } else if ((agcSource.from == eFrom.eVideoShow || agcSource.from == eFrom.eAgcShow) && agcSource.videoShow != null) {
                title = String.format(ResourceUtils2.getString(R.string.title_djj_enq_s), agcSource.videoShow.title);
            } else if (agcSource.practiseTask != null) {
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s), agcSource.practiseTask.getTitle());
                // The answer id replaces any extra id; when it is null the page is built locally
                // further down.
                contentId = agcSource.contentId;
                contentType = eContentType.CustomAnswer;
            } else if (agcSource.storyBook != null) {
                // 书籍创课任务
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s), agcSource.storyBook.getTitle());
            } else if (agcSource.from == eFrom.eAttachedAgc) {
                if (agcSource.attachedAgc != null) {
                    title = attachedAgcPresenter.getTitle();
                }
            } else if (agcSource.from == eFrom.eUpateAgc) {
                contentId = agcSource.contentId;
                contentType = agcSource.contentType;
            }
        } else {
            // Without a source: practice with a title uses the practice format, a title alone is
            // shown as is, and otherwise teachers see the courseware title.
            if (isPractise && !TextUtils.isEmpty(practiseTitle)) {
                title = String.format(ResourceUtils2.getString(R.string.title_do_practice_enq_s), practiseTitle);
            } else if (!TextUtils.isEmpty(practiseTitle)) {
                title = practiseTitle;
            } else {
                title = ResourceUtils2.getString(AppConfig.user.isTeacher() ? R.string.title_creation_courseware : R.string.title_create_product);
            }
        }
        if (!TextUtils.isEmpty(agcActivityTitle)) {
            title = agcActivityTitle;
        }
        TitleBar2 title_bar = new TitleBar2(title);

        setTitleBar(title_bar);
        if (AppConfig.subjectModel.hasSelectLocalMusic) {
            // The local-audio button starts hidden; updateButtons or the page's state listener
            // shows it later.
            localAudioButton = title_bar.addButton(ResourceUtils2.getString(R.string.button_select_local_audio), R.dimen.spinner_5_length_w);
            localAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Asks for READ_EXTERNAL_STORAGE first and opens the page's local-audio picker
                    // only when the request reports success.
                    PermissionHelper.INSTANCE.requestPermissions(getActivity2(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            onClickFinish(success);
                        }
                    });
                }
                private void onClickFinish(boolean success) {
                    if (success) {
                        if (agcPage != null) {
                            agcPage.selectLocalAudio();
                        }
                    }
                }
            });
            localAudioButton.setVisibility(View.GONE);
            initExtraButtons(title_bar);
        }
        title_bar.setBackIcon(R.drawable.ls_new_style_back_btn);

        // Label comes from the static buttonTextRes; the solving and show paths below relabel it
        // button_submit.
        ColorFiltButton submitButton = title_bar.addButton(buttonTextRes);
        submitButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Stops here when LoginChecker reports the user is not logged in.
            if (!LoginChecker.isLoggedIn()) {
                return;
            }
            AppConfig.audioPlayer.stop();
            if (agcPage != null) {
                // No submit while recording; the toast depends on whether the recording has
                // already finished.
                if (agcPage.isRecording()) {
                    if (agcPage.isRecordFinished()) {
                        showToastSafely(ResourceUtils2.getString(R.string.description_lywwc_qxtjlynr));
                    } else {
                        showToastSafely(ResourceUtils2.getString(R.string.description_lyz_bktj));
                    }
                    return;
                }
                // Sources are tested by from first, while practise-task and story-book sources,
                // whose from stays eUnkown, are caught by their fields further down.
                if (agcSource != null && agcSource.from == eFrom.eSolving) {
                    //学生解题方法提交
                    if (!checkPictureAdded()) {
                        return;
                    }
                    // An unmodified page whose question is not newly created closes the screen
                    // without submitting.
                    if ((!agcPage.isModified()) && !agcSource.solvingQuestion.isCreate) {
                        finish();
                    } else {
                        submitSolving();
                    }
                } else if (agcSource != null && agcSource.from == eFrom.eVideoShow) {
                    if (!checkPictureAdded()) {
                        return;
                    }
                    onVideoShowClick();
                } else if (agcSource != null && agcSource.from == eFrom.eAgcShow) {
                    if (!checkPictureAdded()) {
                        return;
                    }
                    onAgcShowClick();
                } else if (agcSource != null && agcSource.from == eFrom.eAttachedAgc) {//附加合成
                    attachedAgcClick();
                } else if (agcSource != null && agcSource.practiseTask != null) {
                    // Teachers only get a toast here; students pass the picture and modified
                    // checks before a confirmation dialog.
                    if (AppConfig.user.isTeacher()) {
                        showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
                    } else {
                        if (!checkPictureAdded()) {
                            return;
                        }
                        if (!agcPage.isModified()) {
                            finish();
                            return;
                        }
                        confirmSubmitAssignment(AppConfig.subjectModel.isPracticeOnlyHasVideoMode());
                    }
                } else if (agcSource != null && agcSource.storyBook != null) {
                    //书籍内创课任务
                    if (!checkPictureAdded()) {
                        return;
                    }
                    if (!agcPage.isModified()) {
                        finish();
                    } else {
                        submitPractise(agcSource.storyBook.getMediaId(), agcSource.storyBook.getID(), agcSource.storyBook.getTitle(), AppConfig.subjectModel.isPracticeOnlyHasVideoMode());
                    }
                } else if (agcSource != null && agcSource.from == eFrom.eUpateAgc) {
                    // Restores the source's id before saving so submitAgc treats the work as
                    // existing.
                    contentId = agcSource.contentId;
                    // A single page is submitted on its own; with several pages, a modified work
                    // without page-turn points first gets the hint dialog.
                    if (agcPage.getPageCount() == 1 && agcPage.getSinglePage() != null) {
                        agcPage.submitSinglePage(agcSource.agcType);
                    } else {
                        if ((agcPage.isModified()) && !agcPage.hasPageTurnPoints()) {
                            showPageTurnHint();
                        } else {
                            if (!checkPictureAdded()) {
                                return;
                            }
                            submitAgc(false, agcSource.agcType);
                        }
                    }
                } else if (agcSource == null) {
                    // Unlike the update branch, the picture check runs before the single-page
                    // test.
                    if (!checkPictureAdded()) {
                        return;
                    }
                    if (agcPage.getPageCount() == 1 && agcPage.getSinglePage() != null) {
                        agcPage.submitSinglePage(agcType);
                    } else {
                        if ((agcPage.isModified()) && !agcPage.hasPageTurnPoints()) {
                            showPageTurnHint();
                        } else {
                            //普通agc
                            submitAgc(isPractise && AppConfig.subjectModel.isPracticeOnlyHasVideoMode(), agcType);
                        }
                    }
                }
            }
        });

        if (contentId != null) {
            showProgressOnUi();
            // Loading stays visible until the response arrives; the page is built only when
            // checkAndToast reports success.
            ServiceApi.socialService.getAgcContent(contentId, contentType, new ResponseCallback<AgcResponse>() {
                @Override
                public void onResponse(AgcResponse agcResponse, Exception e) {
                    dismissLoading();
                    if (ResponseChecker2.checkAndToast(getActivity2(), agcResponse, e, ResourceUtils2.getString(R.string.message_tst_get_content))) {
                        if (contentType == eContentType.CustomAnswer) {
                            // onlyVideo is taken from the loaded content, or false when that
                            // content is null.
                            agcPage = new DoTaskPage(activity, true, false, agcResponse.content != null ? agcResponse.content.onlyVideo : false, contentId, checkHasContentSource(), null, agcResponse.content, false, workBgm, workBgmTitle, redoAgc);
                            agcPage.attachTo(inflateFrameContainer());
                        } else {
                            agcPage = new DoTaskPage(activity, checkHasContentSource(), contentId, agcResponse.content, onlyOnePage, agcResponse.content.wayCreationType, currentAgcType(), contentId, workBgm, workBgmTitle, coursewareContentType);
                            agcPage.attachTo(inflateFrameContainer());
                        }
                        // Visibility is the inverse of each reported flag: a button shows when its
                        // flag is false.
                        agcPage.setButtonStateListener(new DoTaskPage.OnButtonStateListener() {
                            @Override
                            public void onLocalAudioButtonChanged(boolean enable) {
                                setViewVisible(localAudioButton, !enable);
                            }

                            @Override
                            public void onPageTurnButtonChanged(boolean enable) {
                                setViewVisible(pageTurnButton, !enable);
                            }

                            @Override
                            public void onChangeAudioButtonChanged(boolean enable) {
                                setViewVisible(changeAudioButton, !enable);
                            }
                        });

                        // Initial buttons: with audio, change-audio shows and page-turn shows for
                        // more than one page; disabled audio hides both. A non-empty page list
                        // without audio, video or bgm shows local audio, and video or bgm hides
                        // it. Example: two pages, no audio, no video, no bgm shows the local-audio
                        // button; an empty page list changes nothing.
                        if (agcPage.hasAudio()) {
                            setViewVisible(localAudioButton, false);
                            setViewVisible(changeAudioButton, true);
                            if (agcPage.getPageCount() > 1) {
                                setViewVisible(pageTurnButton, true);
                            }
                        } else if (agcPage.isAudioDisabled()) {
                            setViewVisible(localAudioButton, false);
                            setViewVisible(changeAudioButton, false);
                        } else if (agcPage.getPages() != null && agcPage.getPages().size() > 0 && !agcPage.hasAudio() && !agcPage.isAudioDisabled() && agcPage.getAgcVideo() == null && !agcPage.hasBgm()) {
                            if (localAudioButton != null) {
                                localAudioButton.setVisibility(View.VISIBLE);
                            }
                        } else if (agcPage.getAgcVideo() != null || agcPage.hasBgm()) {
                            setViewVisible(localAudioButton, false);
                        }

                    }
                }
            });
        } else {
            // No id to load, so the page is built from local data.
            if (agcSource != null) {
                if (agcSource.practiseTask != null) {
                    //提交Practise
                    agcPage = new DoTaskPage(activity, true, false, AppConfig.subjectModel.isPracticeOnlyHasVideoMode(), agcSource.contentId, checkHasContentSource(), null, null, false, workBgm, workBgmTitle, redoAgc);
                    agcPage.attachTo(inflateFrameContainer());
                } else if (agcSource.from == eFrom.eSolving && solventPresenter != null && !TextUtils.isEmpty(agcSource.solvingQuestion.questionId)) {
                    //学生解题方法页
                    ResourceUtils2.setText(submitButton, R.string.button_submit);
                    // Loads asynchronously; a null page closes the screen, otherwise the
                    // presenter's content id becomes contentId.
                    solventPresenter.load(getActivity2(), (solventContentId, page) -> {
                        if (page != null) {
                            contentId = solventContentId;
                            agcPage = page;
                            page.setHandler(new SolventTaskHandler(page, page.getContentView(), agcSource.solvingQuestion, redoAgc));
                            agcPage.attachTo(inflateFrameContainer());
                            // Needed here because the page can arrive after the updateButtons call
                            // below, which does nothing while agcPage is null.
                            updateButtons();
                        } else {
                            finish();
                        }
                    });
                } else if (agcSource.from == eFrom.eVideoShow || agcSource.from == eFrom.eAgcShow) {

                    ResourceUtils2.setText(submitButton, R.string.button_submit);
                    // The page gets content holding only the show's video and thumbnail, typed
                    // AgcShow.
                    agcPage = new DoTaskPage(activity, buildAgcContent(agcSource.videoShow.videoPath, agcSource.videoShow.thumbnailPath, null), eContentType.AgcShow);
                    agcPage.setHandler(new VideoShowTaskHandler(agcPage, agcPage.getContentView(), agcSource.videoShow, redoAgc));
                    agcPage.attachTo(inflateFrameContainer());
                } else if (agcSource.from == eFrom.eAttachedAgc) {

                    agcPage = new DoTaskPage(getActivity2(), agcSource.attachedAgc.content, eContentType.Agc);
                    agcPage.setHandler(new AttachedAgcTaskHandler(agcPage, agcPage.getContentView(), agcSource.attachedAgc, workBgm, workBgmTitle, redoAgc));
                    agcPage.attachTo(inflateFrameContainer());

                } else {
                    // Reached by story-book sources and any other source that has no id to load;
                    // story books also switch the page to book mode.
                    agcPage = new DoTaskPage(activity, checkHasContentSource(), null, agcContent, onlyOnePage, eWayCreationType.all, currentAgcType(), contentId, workBgm, workBgmTitle, coursewareContentType);
                    agcPage.attachTo(inflateFrameContainer());
                    if (agcSource != null && agcSource.storyBook != null) {
                        agcPage.setBookMode();
                    }
                }
            } else {
                // Without a source, the parameter's select-media mode and courseware group are
                // passed to the page.
                agcPage = new DoTaskPage(activity, checkHasContentSource(), null, agcContent, createParameter != null ? createParameter.mSelectMediaMode : null, onlyOnePage, wayCreationType, currentAgcType(), coursewareGroupId, contentId, workBgm, workBgmTitle, coursewareContentType);
                agcPage.attachTo(inflateFrameContainer());
            }
            updateButtons();
        }
        // Runs on both the load-by-id and the local path, before any content response arrives.
        registerEventHandlers();
    }

    /**
     * Applies the same inverse state listener as the load path, then sets the starting button
     * visibility.
     */
    private void updateButtons() {
        if (agcPage != null) {
            agcPage.setButtonStateListener(new DoTaskPage.OnButtonStateListener() {
                @Override
                public void onLocalAudioButtonChanged(boolean enable) {
                    setViewVisible(localAudioButton, !enable);
                }

                @Override
                public void onPageTurnButtonChanged(boolean enable) {
                    setViewVisible(pageTurnButton, !enable);
                }

                @Override
                public void onChangeAudioButtonChanged(boolean enable) {
                    setViewVisible(changeAudioButton, !enable);
                }
            });
            if (createParameter != null) {
                SelectMediaDialog.eSelectMediaMode mSelectMediaMode = createParameter.mSelectMediaMode;
                // These media modes hide local audio and return before every other visibility
                // rule.
                if (mSelectMediaMode == SelectMediaDialog.eSelectMediaMode.audio
                        || mSelectMediaMode == SelectMediaDialog.eSelectMediaMode.local_audio
                        || mSelectMediaMode == SelectMediaDialog.eSelectMediaMode.write) {
                    setViewVisible(localAudioButton, false);
                    return;
                }
            }
            // Video or bgm hides local audio. Otherwise an empty page list hides it, audio shows
            // change-audio plus page-turn for more than one page, and disabled audio hides both.
            // Example: three pages, no audio, audio allowed shows only local audio.
            if (agcPage.getAgcVideo() == null && !agcPage.hasBgm()) {
                if (agcPage.getPages() != null && agcPage.getPages().size() == 0) {
                    setViewVisible(localAudioButton, false);
                } else if (agcPage.hasAudio()) {
                    setViewVisible(localAudioButton, false);
                    setViewVisible(changeAudioButton, true);
                    if (agcPage.getPageCount() > 1) {
                        setViewVisible(pageTurnButton, true);
                    }
                } else if (agcPage.isAudioDisabled()) {
                    setViewVisible(localAudioButton, false);
                    setViewVisible(changeAudioButton, false);
                } else {
                    setViewVisible(localAudioButton, true);
                }
            } else {
                setViewVisible(localAudioButton, false);
            }
        }
    }

    private void confirmSubmitAssignment(boolean isHasVideo) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
        confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_qrtj));
        confirmDialog.setMessage(R.string.message_dig_submit_assignment_tip);
        // Cancel has an empty listener, so the dialog just closes with nothing submitted.
        confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                submitPractiseTask(agcSource.practiseTask, agcSource.contentId, isHasVideo);
            }
        });
        confirmDialog.show();
    }

    private void submitPractiseTask(BVStoryPractiseTask task, String agcContentId, boolean isHasVideo) {
        // Saves with the task's media id, lesson id, practice type and the existing answer id,
        // then passes the new id on.
        agcPage.savePractiseTask(task.getMediaId(), task.getLessonId(), eAgcType.practice, agcContentId, task.getTitle(), isHasVideo, (success, newContentId) -> onPractiseTaskSaved(task, success, newContentId));
    }

    /**
     * Two stages: the save, then recording the answer on the task. Only when both succeed with a
     * non-null id is usage reported, the task marked practised and RESULT_OK set; the screen stays
     * open.
     */
    private void onPractiseTaskSaved(BVStoryPractiseTask task, Boolean success, String newContentId) {
        if (success) {
            contentId = newContentId;
            updateTaskAnswer(task, newContentId, new FinishCallback() {
                @Override
                public void onFinish(boolean updated) {
                    if (updated && newContentId != null) {
                        AppConfig.user.usageReporter.reportLessonUsage(agcSource.practiseTask.getLessonId(), agcPage.getUsageInfo(), agcSource.practiseTask.getContentType());
                        task.setPracticed(getActivity2(), true);
                        setResult(RESULT_OK);
                    } else {
                        showToastSafelyRes(R.string.message_tst_submission_failed);
                    }
                }
            });
        } else {
            showToastSafelyRes(R.string.message_tst_submission_failed);
        }
    }

    private void updateTaskAnswer(BVStoryPractiseTask task, String answerContentId, FinishCallback callback) {
        // The answer is recorded as a CustomAnswer of type custom linking the task's id to the
        // saved content id.
        task.updateAnser(getActivity2(), SElmAnswer.createUGCTaskDone(eContentType.CustomAnswer, eAnswerType.custom, task.getID(), answerContentId), success -> callback.onFinish(success));
    }

    private void onVideoShowClick() {
        // With a content id: an agcShowId means an AgcShow, handled by replaceAgcShow, and none
        // means an EduShow whose detail is fetched first. Without a content id: no agcShowId
        // creates a new course show, otherwise new content is bound to the existing show id. Every
        // path except the last-but-one asks for confirmation first.
        if (agcSource.videoShow.agcShowContentId != null) {
            //替换agc
            String agcShowContentId = agcSource.videoShow.agcShowContentId;
            eContentType agcShowType;
            if (agcSource.videoShow.agcShowId != null) {
                agcShowType = eContentType.AgcShow;
            } else {
                agcShowType = eContentType.EduShow;
            }
            if (agcShowType == eContentType.EduShow) {
                confirmReplaceAgc(new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        loadShowDetail(agcShowContentId, agcShowType, success);
                    }
                });
            } else {
                confirmReplaceAgc(new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        onReplaceAgcConfirmed(success);
                    }
                });
            }
        } else {
            if (agcSource.videoShow.agcShowId == null) {
                createAgcShowPrompt();
            } else {
                confirmReplaceAgc(new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        onReplaceAgcShow(success);
                    }
                });
            }
        }

    }

    private void loadShowDetail(String agcShowContentId, eContentType agcShowType, boolean success) {
        // Nothing happens when the request fails or showDetails is null; otherwise new show
        // content is created and bound to the returned detail id.
        ServiceApi.mediaService.getShowDetail(agcShowType, agcShowContentId, new ResponseCallback<GetShowDetailResponse>() {
            @Override
            public void onResponse(GetShowDetailResponse getShowDetailResponse, Exception e) {
                if (ResponseChecker2.isSuccess(getActivity2(), getShowDetailResponse, e)) {
                    if (getShowDetailResponse.showDetails != null) {
                        createAgcShowFromId(getShowDetailResponse.showDetails.id);
                    }
                }
            }
        });
    }

    private void onAgcShowClick() {
        // No show yet creates one; otherwise, after confirmation, the existing show content is
        // updated and the show replaced.
        if (agcSource.videoShow.agcShowId == null) {
            createAgcShowPrompt();
        } else {
            confirmReplaceAgc(new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    onReplaceAgcVideo(success);
                }
            });

        }
    }

    private void confirmReplaceAgc(FinishCallback callback) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity2());
        confirmDialog2.setTitle(R.string.title_cxtjjj);
        confirmDialog2.setMessage(R.string.meesage_warin_to_replace_old_show);
        confirmDialog2.setNegativeButton(R.string.button_q_xiao);
        // Only the positive button calls back, and always with true; cancel just closes the
        // dialog.
        confirmDialog2.setPositiveButton(R.string.button_q_ding, v -> {
            callback.onFinish(true);
        });
        confirmDialog2.show();
    }

    private void onReplaceAgcShow(boolean success) {
        createAgcShowFromId(agcSource.videoShow.agcShowId);
    }

    private void onReplaceAgcVideo(boolean success) {
        // Updates the existing show content with the show's title, then replaces the show in
        // createAgcShow.
        replaceAgcShowContent(agcSource.videoShow.agcShowContentId, agcSource.videoShow.agcShowId);
    }

    private void onReplaceAgcConfirmed(boolean success) {
        // Rewrites the existing content id in place, then replaces the show in
        // updateAgcShowContent.
        replaceAgcShow(agcSource.videoShow.agcShowId);
    }

    private void registerEventHandlers() {

        // Ignored once the activity is gone or the payload is not an ActionEvent; solving sources
        // share the solvent result, other sources get the poster dialog.
        putListener(42, (code, data) -> {
            if (isActivityAlive()) {
                if (data != null && data instanceof ActionEvent) {
                    ActionEvent event = (ActionEvent) data;
                    if (agcSource != null && agcSource.solvingQuestion != null) {
                        //来自截图解题的AGC
                        shareSolventResult();
                    } else {
                        showAgcDialog((agcSource != null && agcSource.practiseTask != null), event.activity);
                    }
                }
            }
        });

        // Any code 61 post closes this screen, including the one sent by
        // startCreateAgcWithCallback and startCreateAgcWithTitle.
        putListener(61, (code, data) -> finish());

        putListener(82, (code, data) -> {
            if (isActivityAlive()) {
                if (data != null && data instanceof ActionEvent) {
                    ActionEvent event = (ActionEvent) data;
                    shareAgcDialog(event.activity);
                }
            }
        });


        putListener(83, (code, data) -> {
            // A String payload replaces contentId before the share dialog opens; any other payload
            // leaves the current id.
            if (data != null) {
                if ((data instanceof String)) {
                    contentId = (String) data;
                }
            }
            showShareDialog(activity, true);
        });
    }

    private void submitAgc(boolean isHasVideo, eAgcType agcType) {

        // In audio select mode a page without recorded audio is refused with a toast and nothing
        // is saved.
        if (agcPage.selectMediaMode == SelectMediaDialog.eSelectMediaMode.audio) {
            if (!agcPage.hasAudio()) {

                ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_please_add_record), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Captured before saving because onAgcSaved overwrites contentId.
        boolean isNew = (contentId == null);
        // Operation type and bound users are set on the page before save so they go out with it.
        if (createParameter != null) {
            agcPage.setOperationType(createParameter.createAgcOperationType);
        }
        if (createParameter != null && createParameter.bindUserList != null) {
            agcPage.setBindUsers(createParameter.bindUserList);
        }
        agcPage.save(null, null, agcType, null, isHasVideo, (success, newContentId) -> onAgcSaved(isNew, agcType, success, newContentId));
    }

    private void onAgcSaved(boolean isNew, eAgcType agcType, boolean success, String newContentId) {
        // Nothing runs on failure or on a null id, so the screen stays open with no result set.
        if (success && newContentId != null) {
            contentId = newContentId;
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_save_success));
            setResult(RESULT_OK);
            AppConfig.lessonManager.addContent(newContentId, eContentType.Agc);
            AppConfig.global.eventBus.post(136, null);
            // Code 27 is posted 500 ms later, after the immediate post of code 136.
            AppConfig.global.eventBus.postDelayed(27, null, 500);

            if (!TextUtils.isEmpty(coursewareGroupId)) {
                addToCoursewares(newContentId, eContentType.Agc);
            }

            // A new or modified work shows the share dialog unless it is combined, which closes
            // the screen instead; an unchanged existing work just closes it. Example: editing with
            // no changes finishes right away.
            if (isNew || agcPage.isModified()) {
                if (agcType == eAgcType.combined) {
                    finish();
                    return;
                }
                //分享信息
                showShareDialog(getActivity2(), true);
                AppConfig.user.usageReporter.reportContentUsage(contentId, agcPage.getUsageInfo());
            } else {
                finish();
            }
        }
    }

    public void addToCoursewares(String contentId, eContentType contentType) {
        // Wraps the single item in a one-element list for moveCoursewares; the response is
        // ignored.
        List list = new ArrayList<>();
        SCoursewares coursewares = new SCoursewares();
        coursewares.contentId = contentId;
        coursewares.contentType = contentType;
        list.add(coursewares);
        ServiceApi.coursewareService.moveCoursewares(coursewareGroupId, list, (response, e) -> {
        });
    }

    private void showShareDialog(Activity activity, boolean showVideo) {
        // Does nothing unless an evaluation submitter is configured; the current contentId and
        // contentType identify the work.
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.Custom;//评测引擎类型
            param.sharer = null;
            param.contentId = contentId;
            param.contentType = contentType;
            param.isBookRelated = false;
            param.showVideo = showVideo;
            param.evalutionType = eEvalutionType.notSuport;//答题评估类型
            param.openClipboard = false;
            param.keywordDescribe = false;
            param.title = agcPage.getTitle();
            if (agcSource != null) {
                // The source's type wins over the field when a source exists.
                param.agcType = agcSource.agcType;
            } else {
                param.agcType = agcType;
            }
            // Set only when a material library exists, agcType is non-null and the redo extra was
            // true.
            if (AppConfig.subjectModel.myMaterialLibrary != null && agcType != null && redoAgcMaterial) {
                param.redoMaterial = true;
            }
            AppConfig.evaluation.submitter.submit(activity, param);
        }
    }

    private void submitPractise(String lessonId, String resourceId, String practiseTitle, boolean isHasVideo) {

        // Its only caller passes the story book's media id as lessonId and the book's id as
        // resourceId.
        agcPage.save(lessonId, resourceId, eAgcType.practice, practiseTitle, isHasVideo, (success, newContentId) -> onPractiseSaved(success, newContentId));
    }

    private void onPractiseSaved(boolean success, String newContentId) {
        if (success && newContentId != null) {
            contentId = newContentId;
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_save_success));

            // A null source contentId, as for story-book sources, picks the book's lesson and
            // type; otherwise the practise task's.
            AppConfig.user.usageReporter.reportLessonUsage(agcSource.contentId == null ? agcSource.storyBook.getLessonId() : agcSource.practiseTask.getLessonId(), agcPage.getUsageInfo(), agcSource.contentId == null ? agcSource.storyBook.getContentType() : agcSource.practiseTask.getContentType());
            agcSource.storyBook.setPractised(getActivity2(), true, newContentId);
        }
    }

    public void showPageTurnHint() {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.description_change_music_image_content_need_set_page_turning_point));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        // The positive button sets the page-turn points right away.
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_set_point_of_page_turning), view -> onSetPageTurnClick(view));
        dialog.show();
    }


    private void onSetPageTurnClick(View v) {
        if (agcPage != null) {
            agcPage.setPageTurnPoints();
        }
    }

    public void showAgcDialog(boolean isPractiseAgc, BaseActivity baseActivity) {
        if (agcPage.getAgcVideo() != null && !TextUtils.isEmpty(agcPage.getAgcVideo().srcOssUrl) && agcPage.hasBgm()) {
            showPosterShare(baseActivity, false);
        } else {
            showPosterShare(baseActivity, false);
        }
    }

    private void showPosterShare(BaseActivity mActivity, boolean isResPublic) {
        // Content type comes from currentContentType, and the work title string depends on whether
        // the page has a video.
        ReportDialogHelper.show(mActivity, contentId, agcPage.getTitle(), agcPage.getCoverUrl(), currentContentType(), AppConfig.user.info.nickname, ResourceUtils2.getString((agcPage.getAgcVideo() != null) ? ShareType.VIDEO_WORK_TITLE : ShareType.WORK_TITLE), AppConfig.subjectModel.isHasAchievement(), isResPublic, AppConfig.user.isTeacher(), AppConfig.user.isTeacher(), false, AppConfig.subjectModel.needPoster(), AppConfig.user.info.userId, "", false);
    }

    private void shareAgcDialog(BaseActivity baseActivity) {
        // Starts from the field type and switches to the source's type when a source exists. Local
        // share needs a null type, a material library or a math subject, and the user also has to
        // be an admin or manager.
        eAgcType shareAgcType = agcType;
        boolean allowLocalShare = shareAgcType == null || AppConfig.subjectModel.myMaterialLibrary != null || AppConfig.subjectModel.isMathSubject();
        boolean isMusicScore = shareAgcType == eAgcType.music_score;
        boolean isTutorial = shareAgcType == eAgcType.tutorial;
        if (agcSource != null) {
            shareAgcType = agcSource.agcType;
            allowLocalShare = shareAgcType == null || AppConfig.subjectModel.myMaterialLibrary != null || AppConfig.subjectModel.isMathSubject();
            isMusicScore = shareAgcType == eAgcType.music_score;
            isTutorial = shareAgcType == eAgcType.tutorial;
        }
        List<ShareParamter> shareParamterList = new ArrayList<>();
        shareParamterList.add(new ShareParamter(contentId, agcPage.getTitle(), eContentType.Agc, agcType));

        ReportDialogHelper.showAgcShare(baseActivity, isMusicScore, isTutorial, AppConfig.user.isTeacher(), allowLocalShare && (AppConfig.user.isAdmin() || AppConfig.user.isManager()), shareParamterList, agcPage.getTitle(), agcPage.getCoverUrl(), AppConfig.user.info.nickname, eContentType.Agc, ResourceUtils2.getString((agcPage.getAgcVideo() != null) ? ShareType.VIDEO_WORK_TITLE : ShareType.WORK_TITLE), AppConfig.user.isTeacher(), "");
    }

    private eContentType currentContentType() {
        // Solving sources give Solvent, attached sources Agc, other non-story-book sources
        // CustomAnswer, and story books or no source Agc. Example: a video-show source has no
        // solving question and no story book, so it yields CustomAnswer.
        eContentType contenttype = eContentType.Agc;
        if (agcSource != null && agcSource.solvingQuestion != null) {
            contenttype = eContentType.Solvent;
        } else if (agcSource != null && agcSource.from == eFrom.eAttachedAgc) {
            contenttype = eContentType.Agc;
        } else if (agcSource != null && agcSource.storyBook == null) {
            contenttype = eContentType.CustomAnswer;
        }
        return contenttype;
    }

    private eAgcType currentAgcType() {
        // The launch's type (CreateNewAgcParmeter, else the kAgcType extra) wins. Otherwise the
        // source's type is used, which defaults to practice. Null is returned only when neither
        // exists.
        if (agcType != null) {
            // Example: startPractiseTask leaves agcType null and its source keeps the practice
            // default, so practice is returned.
            return agcType;
        } else {
            if (agcSource != null) {
                return agcSource.agcType;
            } else {
                return null;
            }
        }
    }

    /**
     * Builds one page item of the given file type pointing at the path.
     */
    private static SPageItem createPageItem(String path, eFileType type) {
        SPageItem item = new SPageItem();
        item.fileType = type;
        item.contentUrl = path;
        return item;
    }

    private static SAgcContent buildAgcContent(String videoPath, String thumbnailPath, List<String> pagePaths) {
        SAgcContent content = new SAgcContent();
        content.contentType = eContentType.Solvent;
        // With paths, each becomes a page holding two items of the same path, PagePhoto and
        // PagePhotoMix, and no video; two paths make two pages and four items. Without paths only
        // the video and thumbnail are set, which is how onCreate calls it.
        if (pagePaths != null) {
            content.pages = new ArrayList<>();
            for (String pagePath : pagePaths) {
                SContentPage page = new SContentPage();
                SPageItem item = createPageItem(pagePath, eFileType.PagePhoto);
                SPageItem item2 = createPageItem(pagePath, eFileType.PagePhotoMix);
                page.items = new ArrayList<>();
                page.items.add(item);
                page.items.add(item2);
                content.pages.add(page);
            }
            return content;
        }
        content.agcVideo = new SAgcVideo();
        content.agcVideo.srcOssUrl = videoPath;
        content.agcVideo.thumbnailUrl = thumbnailPath;
        return content;
    }


    /**
     * 提交截图题，及agc
     */
    private void submitSolving() {

        // Trace: a first submit with no content id runs submitSolvent; success plus an accepted
        // question sets state 0, so later taps submit again. A rejected question with a message
        // makes later taps toast it; one without a message resubmits. An id from
        // solventPresenter.load with state -1 updates that content instead.
        if (contentId != null && solvingState == -1) {//解题过程作品已经提交，再次点击提交操作
            agcPage.updateContent(contentId, (isSuccess, contentId) -> onSolvingSaved(isSuccess, contentId));
        } else if (solvingState == 0 || TextUtils.isEmpty(solvingErrorMessage)) {//解题过程提交
            agcPage.submitSolvent(agcSource.solvingQuestion, (isSuccess, contentId) -> onSolventCommitted(isSuccess, contentId));
        } else {//题目提交不成功，toast提示错误信息
            showToastSafely(solvingErrorMessage);
        }

    }

    private void onSolventCommitted(boolean isSuccess, final String newcontentId) {
        // A failed save changes nothing; contentId and solvingState stay as they were.
        if (isSuccess) {
            contentId = newcontentId;
            QuestionArgu arguments = new QuestionArgu();

            arguments.contentId = newcontentId;
            arguments.contentType = eContentType.Solvent;
            arguments.questionUrl = agcSource.solvingQuestion.questionOriUrl;
            arguments.questionId = agcSource.solvingQuestion.questionId;
            arguments.questionType = agcSource.solvingQuestion.questionType;

            ServiceApi.socialService.submitQuestion(arguments, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    // State 0 lets submitSolving resubmit, and state 1 with a server message makes
                    // it toast that message instead.
                    if (ResponseChecker2.checkAndToast(getActivity2(), baseResponse, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                        solvingState = 0;//提交成功
                        shareSolventEvent(getActivity2(), true);
                        AppConfig.global.eventBus.post(62, agcSource.solvingQuestion.questionOriUrl);
                    } else {
                        solvingState = 1;
                        if (baseResponse != null && baseResponse.message != null) {
                            solvingErrorMessage = baseResponse.message;
                        }
                    }
                }
            });
        }
    }

    private void shareSolventEvent(Activity mActivity, boolean isHasVideo) {
        // Does nothing without an evaluation submitter; the video option also needs the user to be
        // allowed to share.
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.Solvent;//评测引擎类型
            param.contentType = eContentType.Solvent;
            param.sharer = null;
            param.contentId = contentId;
            param.sourceId = agcSource.solvingQuestion.questionId;
            param.isBookRelated = false;
            param.showVideo = isHasVideo && AppConfig.user.canShare();
            param.evalutionType = eEvalutionType.notSuport;//答题评估类型
            param.openClipboard = false;
            param.keywordDescribe = false;
            AppConfig.evaluation.submitter.submit(mActivity, param);
        }
    }

    public void shareSolventResult() {
        // Fetches share data for the current contentId and opens the solvent share dialog only
        // when the check passes.
        ServiceApi.shareService.getSolventShare(contentId, new ResponseCallback<SolventShareResponse>() {
            @Override
            public void onResponse(SolventShareResponse solventShareResponse, Exception e) {
                if (ResponseChecker2.check(solventShareResponse, e, ResourceUtils2.getString(R.string.title_jtzp))) {
                    ReportDialogHelper.showSolventShare(getActivity2(), contentId, solventShareResponse.getTitle(), solventShareResponse.getShareUrl(), eContentType.Solvent, solventShareResponse.getDesc(), solventShareResponse.getShareDate(), solventShareResponse.getSnapshotUrl());
                }
            }
        });
    }


    private void onSolvingSaved(boolean isSuccess, String newContentId) {
        // Reached from the update path of submitSolving; a success posts code 62 without a
        // payload, then opens the share flow.
        if (isSuccess) {
            AppConfig.global.eventBus.post(62, null);
            shareSolventEvent(getActivity2(), true);
        }
    }

    private void initExtraButtons(TitleBar2 title_bar) {
        // Both buttons start hidden and are shown later by updateButtons or the page's state
        // listener.
        changeAudioButton = title_bar.addButton(ResourceUtils2.getString(R.string.button_change_local_audio));//修改本地音频
        pageTurnButton = title_bar.addButton(ResourceUtils2.getString(R.string.button_reset_point_of_page_turning));
        setViewVisible(pageTurnButton, false);
        setViewVisible(changeAudioButton, false);
        pageTurnButton.setOnClickListener(v -> onResetPageTurnClick(v));
        changeAudioButton.setOnClickListener(v -> onSelectLocalAudioClick(v));
    }

    private void onResetPageTurnClick(View v) {
        ClickTracker.onClick(v);
        if (agcPage != null) {
            // Ignored while recording.
            if (agcPage.isRecording())
                return;
            agcPage.setPageTurnPoints();
        }
    }

    private void onSelectLocalAudioClick(View v) {
        ClickTracker.onClick(v);
        // Same permission flow as the local-audio button created in onCreate.
        PermissionHelper.INSTANCE.requestPermissions(getActivity2(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                onClickFinish(success);
            }
        });
    }

    private void onClickFinish(boolean success) {
        if (success) {
            if (agcPage != null) {
                agcPage.selectLocalAudio();
            }
        }
    }

    private boolean checkHasContentSource() {
        // True when isPractise is set or the source is practice. Example: no source and isPractise
        // false gives false; a solving source keeps the practice default and gives true.
        return (!isPractise && (agcSource == null || !agcSource.isPractice())) ? false : true;
    }

    private boolean checkPictureAdded() {
        // An empty page shows a toast and blocks the caller's submit.
        if (agcPage.isEmpty()) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_add_the_picture_first), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackClick() {
        // Back does nothing while recording.
        if (agcPage != null && agcPage.isRecording()) {
            return;
        }
        if (agcSource != null) {
            if (agcSource.solvingQuestion != null) {
                // Solving sources leave when the page is missing, empty, or unmodified with an
                // existing question; otherwise a message blocks leaving.
                if (agcPage == null || agcPage.isEmpty() || (!agcPage.isModified() && !agcSource.solvingQuestion.isCreate)) {
                    super.onBackClick();
                } else {
                    ConfirmDialog2.showMessage(getActivity2(), R.string.message_solution_method_not_done_yet);
                }
            } else if (agcSource.videoShow != null) {
                //教学视频
                if (agcPage.isEmpty()) {
                    super.onBackClick();
                } else {
                    ConfirmDialog2.showMessage(getActivity2(), R.string.message_explain_not_done_yet);
                }
            } else {
                AppConfig.audioPlayer.stop();
                super.onBackClick();
            }
        } else {
            AppConfig.audioPlayer.stop();
            super.onBackClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a BackToBookView action in the actiontype extra is handled; missing data or extra
        // returns early.
        if (data == null)
            return;
        String actiontypeString = data.getStringExtra("actiontype");
        if (actiontypeString == null)
            return;
        eScoreActionType actionType = eScoreActionType.valueOf(actiontypeString);
        if (actionType == null)
            return;

        switch (actionType) {
            case BackToBookView: {
                returnToBookView();
                finish();
            }
            break;
        }
    }

    private void returnToBookView() {
        // Starts CreationActivity first only for fast-start launches; the caller finishes this
        // screen afterwards.
        if (fastStart) {
            CreationActivity.startCreation(getActivity2());
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press is also ignored while recording.
        if( agcPage != null && agcPage.isRecording() ){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getActivity2() != null) {
            // Code 81 is posted only when the camera service flag is on; the page is then told it
            // resumed.
            if (AppConfig.cameraServiceOn) {
                AppConfig.global.eventBus.post(81, null);
            }
        }
        if (agcPage != null) {
            agcPage.onPageResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (agcPage != null) {
            agcPage.onPageStop();
        }
        // Code 80 is posted only when the screen stops without finishing.
        if (getActivity2() != null && !isFinishing()) {
            AppConfig.global.eventBus.post(80, null);
        }
    }

    private void createCourseShow(boolean isSuccess, String contentId) {
        if (isSuccess) {
            this.contentId = contentId;
            // Registers the new content as an AgcShow linked to the video show's source content,
            // then returns the new show id.
            ServiceApi.mediaService.createContent(contentId, eContentType.AgcShow, agcSource.videoShow.title, agcSource.videoShow.sourceContentId, agcSource.videoShow.sourceContentType, new ResponseCallback<CreateContentResponse>() {
                @Override
                public void onResponse(CreateContentResponse createCourseShowResponse, Exception e) {
                    if (ResponseChecker2.check(createCourseShowResponse, e, ResourceUtils2.getString(com.quanevan.service.R.string.message_tst_create_courseshow))) {
                        returnAgcResult(createCourseShowResponse.id);
                    }
                }
            });
        }
    }

    private void returnAgcResult(String agcShowId) {
        // The result goes out as event 60 carrying the source content id, show id and content id,
        // and the screen then finishes.
        HomeworkCallbacks callbacks = new HomeworkCallbacks();
        callbacks.sourceContentId = agcSource.videoShow.sourceContentId;
        callbacks.agcShowId = agcShowId;
        callbacks.contentId = contentId;
        AppConfig.global.eventBus.post(60, callbacks);
        finish();
    }

    private void replaceAgcShow(String agcShowId) {

        // The existing show content is updated in place, and the show is replaced only after that
        // succeeds.
        agcPage.updateContent(agcSource.videoShow.agcShowContentId, (isSuccess, agcShowContentId) -> updateAgcShowContent(agcShowId, isSuccess, agcShowContentId));
    }

    private void updateAgcShowContent(String agcShowId, boolean isSuccess, String agcShowContentId) {
        if (isSuccess) {
            // contentId becomes the existing show content id, not the id passed back by the
            // callback.
            contentId = agcSource.videoShow.agcShowContentId;
            ServiceApi.mediaService.replaceShow(agcShowId, contentId, eContentType.AgcShow, agcSource.videoShow.title, null, null, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker2.checkAndToast(getActivity2(), baseResponse, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                        returnAgcResult(agcSource.videoShow.agcShowId);
                    }
                }
            });
        }
    }

    private void replaceAgcShowContent(String agcShowContentId, String agcShowId) {
        // The show content is updated with the show's title, and the returned id is then bound to
        // the show.
        agcPage.updateShowContent(agcShowContentId, agcSource.videoShow.title, (isSuccess, newContentId) -> createAgcShow(agcShowId, isSuccess, newContentId));
    }

    private void createAgcShow(String agcShowId, boolean isSuccess, String newContentId) {
        if (isSuccess) {
            this.contentId = newContentId;
            ServiceApi.mediaService.replaceShow(agcShowId, contentId, eContentType.AgcShow, agcSource.videoShow.title, null, null, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker2.checkAndToast(getActivity2(), baseResponse, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                        returnAgcResult(agcSource.videoShow.agcShowId);
                    }
                }
            });
        }
    }

    /**
     * Unlike the other replace callbacks, it returns the show id it was given, which may come from
     * loadShowDetail.
     */
    private void createAgcShowAgain(String agcShowId, boolean isSuccess, String agcShowcontentId) {
        if (isSuccess) {
            this.contentId = agcShowcontentId;
            ServiceApi.mediaService.replaceShow(agcShowId, contentId, eContentType.AgcShow, agcSource.videoShow.title, null, null, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker2.checkAndToast(getActivity2(), baseResponse, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                        returnAgcResult(agcShowId);
                    }
                }
            });
        }
    }

    private void createAgcShowFromId(String agcShowId) {
        // Creates new show content, then binds it to the given show id through createAgcShowAgain.
        agcPage.createShowContent(agcSource.videoShow.title, (isSuccess, agcShowContentId) -> createAgcShowAgain(agcShowId, isSuccess, agcShowContentId));
    }

    private void createAgcShowPrompt() {
        // Creates new show content, then registers it as a new course show through
        // createCourseShow.
        agcPage.createShowContent(agcSource.videoShow.title, (isSuccess, contentId) -> createCourseShow(isSuccess, contentId));
    }

    //附加合成点击
    private void attachedAgcClick() {
        // Copies the fields into locals before starting the save.
        DoTaskPage agcPage = this.agcPage;
        AgcSource agcSource = this.agcSource;
        String attachedAgcId = agcSource.attachedAgc.agcId;
        eContentType contentType = agcSource.attachedAgc.contentType;
        // Falls back to common only when the source's type is null; a source built from attached
        // info keeps its practice default.
        eAgcType agcType = this.agcSource.agcType == null ? eAgcType.common : this.agcSource.agcType;
        agcPage.saveAttachedAgc(attachedAgcId, contentType, agcType, agcSource.attachedAgc.showed, (isSuccess, agcId) -> onAttachedAgcSaved(isSuccess, agcId));
    }

    private void onAttachedAgcSaved(boolean isSuccess, String newAgcId) {
        // contentId takes the returned id before the success check, so it changes even when the
        // save reports failure.
        this.contentId = newAgcId;
        if (isSuccess) {
            AppConfig.user.usageReporter.reportLessonUsage(agcSource.attachedAgc.agcId, agcPage.getUsageInfo(), agcSource.attachedAgc.contentType);
            sendAttachedAgcEvent();
        }
    }

    private void sendAttachedAgcEvent() {
        // Does nothing without an evaluation submitter; the attached agc id becomes the source id,
        // and video depends on the user being allowed to share.
        if (AppConfig.evaluation.submitter != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.attachedAgc;//评测引擎类型
            param.sharer = null;
            param.sourceId = agcSource.attachedAgc.agcId;
            param.contentId = contentId;
            param.contentType = agcSource.attachedAgc.contentType;
            param.isBookRelated = false;
            param.showVideo = AppConfig.user.canShare();
            param.evalutionType = eEvalutionType.notSuport;//答题评估类型
            param.openClipboard = false;
            param.keywordDescribe = false;
            AppConfig.evaluation.submitter.submit(getActivity2(), param);
        }
    }
}
