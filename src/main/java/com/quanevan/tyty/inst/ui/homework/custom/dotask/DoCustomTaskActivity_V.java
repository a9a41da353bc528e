/*
 * Shows a custom homework task in two tabs: the task content on tab 0 and the student's answer
 * page (a DoTaskPage) on tab 1. Launch arguments arrive in the intent as DoCustomTaskArgs.
 * onCreate works out whether submission is allowed, builds the toolbar and tabs, then loads the
 * content asynchronously, and onContentLoaded builds the subviews from it. Submitting goes through
 * validation, page-turning checks and a confirm dialog, then an upload, an update of the answer
 * record and the score display. args, canSubmit, taskView, pendingAnswerId and resetButton are
 * shared across these callbacks.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskService;
import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import screen.DensityUtils;

import upload.FinishCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;
import dialog.ConfirmDialog;
import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskView;

import dialog.ConfirmDialog2;

import event.ActionEvent;

import share.ShareType;
import share.ReportDialogHelper;

import resources.ResourceUtils2;

import tracker.ClickTracker;

public class DoCustomTaskActivity_V extends SubviewSplitActivityPort {

    /**
     * Launch arguments carried through the intent by IntentHelper. Both constructors read ids out
     * of the AnswerTask, so answerTask must be non-null when they run.
     */
    public static class DoCustomTaskArgs {
        public boolean reviewMode = false;
        public AnswerTask answerTask;
        public boolean previewMode;
        public SAgcContent customContent;
        public String contentId;//任务内容id
        public String answerContentId;//答案内容id
        public String answerId;
        public eLocalAgcType agcType;
        private boolean saveMode;
        public String taskId;
        public boolean readOnly;
        public boolean localMode;

        /**
         * Used by the review and callback launchers. It reads the task's contentId and taskId
         * directly, so the element's task must be non-null. Answer ids are filled only when answer
         * info exists; otherwise answerContentId stays null.
         */
        public DoCustomTaskArgs(AnswerTask answer, boolean previewMode) {
            this.answerTask = answer;
            this.previewMode = previewMode;
            contentId = answerTask.getElement().task.contentId;
            taskId = answerTask.getElement().task.taskId;
            this.answerContentId = null;
            if (answerTask.getAnswerInfo() != null) {
                answerContentId = answerTask.getAnswerInfo().contentId;
                answerId = answerTask.getAnswerInfo().answerId;

            }
            agcType = answerTask.getAgcType();
        }

        /**
         * Used by launchForResult with prepared content. previewMode is forced off, and contentId
         * is read only when the element has a task. taskId is not set by this constructor.
         */
        public DoCustomTaskArgs(AnswerTask answer, SAgcContent content) {
            this.answerTask = answer;
            this.previewMode = false;
            this.customContent = content;
            if (answerTask.getElement().task != null) {
                contentId = answerTask.getElement().task.contentId;
            }
            this.answerContentId = null;
            if (answerTask.getAnswerInfo() != null) {
                answerContentId = answerTask.getAnswerInfo().contentId;
                answerId = answerTask.getAnswerInfo().answerId;

            }
            agcType = answerTask.getAgcType();
        }

        public void setReviewMode(boolean reviewMode) {
            this.reviewMode = reviewMode;
        }

        /**
         * Static accessor for the private saveMode flag, which gates the save-only title, toolbar
         * and layout paths.
         */
        static boolean isSaveMode(DoCustomTaskArgs args) {
            return args.saveMode;
        }

        /**
         * True only outside save mode and when a custom content object was passed. The result is
         * fed to DoTaskPage and to the reset-button visibility checks.
         */
        public boolean hasCustomContent() {
            return !saveMode && customContent != null;
        }

        /**
         * Either source can mark the task video-only: the passed content's onlyVideo flag or the
         * AnswerTask's own flag.
         */
        public boolean isOnlyVideo() {
            return (customContent != null && customContent.onlyVideo) || (answerTask != null && answerTask.isOnlyVideo());
        }
    }

    private DoCustomTaskArgs args;
    /**
     * Computed once in onCreate before the toolbar is built. It decides whether the submit and
     * edit buttons appear and whether the answer page starts editable.
     */
    private boolean canSubmit;
    private IndicatorTabLayout tabLayout;
    /**
     * Answer content id used as the share target. It starts as the incoming answerContentId and is
     * replaced by the id returned from a successful upload.
     */
    private String pendingAnswerId;
    private CustomTaskView contentView;
    private DoTaskPage taskView;
    /**
     * Created only outside save mode and only when the local-music feature is enabled; otherwise
     * it stays null.
     */
    private TextView resetButton;

    private TextView submitButton = null;

    /**
     * Wraps the FinishCallback so the caller receives true only when this screen ends with
     * RESULT_OK.
     */
    public static void launchForResult(BaseActivity from, AnswerTask answerTask, SAgcContent content, final FinishCallback callback) {
        Intent intent = new Intent(from, DoCustomTaskActivity_V.class);
        IntentHelper.putArgs(intent, new DoCustomTaskArgs(answerTask, content));

        from.startActivityWithCallback(intent, (resultCode, data) -> onActivityResultFinish(callback, resultCode, data));
    }

    /**
     * The args are built with previewMode true, and the previewMode parameter is stored as
     * reviewMode.
     */
    public static void launchForReview(BaseActivity from, AnswerTask answerTask, boolean previewMode) {
        Intent intent = new Intent(from, DoCustomTaskActivity_V.class);

        DoCustomTaskArgs args = new DoCustomTaskArgs(answerTask, true);
        args.setReviewMode(previewMode);
        IntentHelper.putArgs(intent, args);

        from.startActivity(intent);
    }

    /**
     * The caller's callback is passed straight through, so it gets the raw result code and data.
     */
    public static void launchWithCallback(BaseActivity from, AnswerTask answerTask, boolean previewMode, ActivityResultCallback callback) {
        Intent intent = new Intent(from, DoCustomTaskActivity_V.class);
        IntentHelper.putArgs(intent, new DoCustomTaskArgs(answerTask, previewMode));

        from.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        args = IntentHelper.getArgs(getIntent(), DoCustomTaskArgs.class);
        pendingAnswerId = args.answerContentId;

        // Local mode never allows submission. Otherwise submission needs an end time that has not
        // passed and no read-only flag. It is then withdrawn when prefilled content meets a
        // checked element, or when the task status is done. For example, an expired endDateTime
        // gives false whatever the other flags are.
        if (args.localMode) {
            canSubmit = false;
        } else {
            canSubmit = !DateUtils.instance.isExpired(args.answerTask.getElement().task.endDateTime) && !args.readOnly;
            if (args.customContent != null && args.answerTask.getElement().isCheck()) {
                canSubmit = false;
            }
            if (args.answerTask.getElement().taskStatus == eTaskStatus.done) {
                canSubmit = false;
            }
        }

        // Tab order is fixed: index 0 holds the task content and index 1 the answer page, and
        // these indices are used throughout.
        String tabs[] = new String[]{
                ResourceUtils2.getString(R.string.title_zyt),
                ResourceUtils2.getString(R.string.title_zzy),
        };

        // The tab layout must be inflated before setupTabs looks up R.id.tab_layout. setupToolbar
        // runs after canSubmit is known because it decides which buttons exist.
        setLeftLayout(R.layout.include_top_tablayout);
        setupToolbar();

        setupTabs(tabs);
        // The out-of-time review notice is shown only to students in review mode outside save
        // mode, until they tick don't-show-again.
        if ((!DoCustomTaskArgs.isSaveMode(args)) && (args.reviewMode) && (!AppConfig.KidsSetting2.not_showAgain_outtime_review) && (AppConfig.user.isStudent())) {
            final ConfirmDialog dialog = new ConfirmDialog(getActivity2());
            dialog.setMessage(ResourceUtils2.getString(R.string.message_exercise_out_time_only_review));
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_zdl));
            dialog.setOnConfirmListener(() -> suppressOuttimePrompt(dialog));
            dialog.show();
        }


        // Local mode without a content id skips loading. An empty content view goes on tab 0 and
        // an answer page built from the passed content's attachments goes on tab 1, which is
        // selected. customContent is dereferenced here, so it must be provided. The early return
        // also skips the padding reset and the share listener registration below.
        if (args.localMode && args.contentId == null) {
            contentView = CustomTaskView.create(activity, null);
            addSubview(tabLayout.getTabAt(0).view, contentView);

            boolean allowEdit = canSubmit && args.customContent == null;

            taskView = new DoTaskPage(activity, allowEdit,
                    DoCustomTaskArgs.isSaveMode(args), args.isOnlyVideo(), null,
                    false, args.customContent.attachs, args.customContent, args.previewMode, args.hasCustomContent(), null, null, AppConfig.features.homeWorkVideoMaxCount() > 1);

            addSubview(tabLayout.getTabAt(1).view, taskView);
            tabLayout.selectTab(tabLayout.getTabAt(1));
            setCurrentIndex(1);
            return;
        }

        // The progress indicator stays up until onContentLoaded dismisses it.
        showProgressOnUi();

        // A custom answer loads the answer's content id; every other type loads the task's content
        // id. Both results go to onContentLoaded.
        if (args.agcType == eLocalAgcType.CustomAnswer) {
            CustomTaskService.loadAgc(args.agcType, args.answerContentId, eContentType.CustomTask,
                    (response, exception) -> onContentLoaded(response, exception));
        } else {
            CustomTaskService.loadAgc(args.agcType, args.contentId, eContentType.CustomTask,
                    (response, exception) -> onContentLoaded(response, exception));
        }

        getSubviewManager().setPadding(0, 0, 0, 0);

        // Listens for event 42, which drives sharing through onItemAction.
        registerHandler();

    }

    /**
     * Three modes pick the title and action label. Save mode uses a formatted title with the
     * content title and a save label. Review mode has no label, so no submit button is added. Any
     * other mode gets submit.
     */
    protected void setupToolbar() {
        String title, ms;
        if (DoCustomTaskArgs.isSaveMode(args)) {
            title = String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), args.customContent.title);
            ms = ResourceUtils2.getString(R.string.button_b_cun);
        } else if (args.reviewMode) {
            title = ResourceUtils2.getString(R.string.title_zyt);
            ms = null;
        } else {
            title = ResourceUtils2.getString(R.string.title_zzy);
            ms = ResourceUtils2.getString(R.string.button_submit);
        }

        setSimpleTitle(title);

        if (!DoCustomTaskArgs.isSaveMode(args)) {
            if (AppConfig.features.hasSelectLocalMusic) {
                String resetlabel = ResourceUtils2.getString(R.string.button_reset_point_of_page_turning);
                resetButton = addDefaultTitleButton(resetlabel, 0);
                setViewVisible(resetButton, false);
                resetButton.setOnClickListener(v -> resetPageTurning(v));
            }
        }
        // Submit exists only with a label and canSubmit. It starts hidden when custom content was
        // passed, and the edit button is shown instead, so edit mode must be entered before
        // submitting.
        if (!TextUtils.isEmpty(ms) && canSubmit) {
            submitButton = addDefaultTitleButton(ms, 12);
        }

        final TextView editButton = addDefaultTitleButton(ResourceUtils2.getString(R.string.button_b_ji_bian), 12);
        editButton.setVisibility(canSubmit && args.customContent != null ? View.VISIBLE : View.GONE);
        if (submitButton != null) {
            submitButton.setVisibility(args.customContent != null ? View.GONE : View.VISIBLE);
        }
        editButton.setOnClickListener(v -> {
            onEditClicked(editButton, v);
        });
        if (submitButton != null)
            submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    /**
     * Manual reset of the page-turn points; it does nothing until the answer page exists.
     */
    private void resetPageTurning(View v) {
        ClickTracker.onClick(v);
        if (taskView != null) {
            taskView.setPageTurnPoints();
        }
    }

    /**
     * Swaps edit for submit and unlocks the answer page.
     */
    private void onEditClicked(TextView editButton, View v) {
        ClickTracker.onClick(v);
        editButton.setVisibility(View.GONE);
        if (submitButton != null)
            submitButton.setVisibility(View.VISIBLE);
        if (taskView != null)
            taskView.enterEditMode();
    }

    /**
     * Checks run in this order. Preview mode only shows a toast. Missing pictures stop with a
     * toast. An unchanged answer just closes the screen. A single page with music gets default
     * page turning and goes straight to confirm. Otherwise a modified answer without page-turn
     * points shows the tip dialog instead of confirming.
     */
    private void onSubmitClicked(View v) {
        ClickTracker.onClick(v);
        if (taskView == null)
            return;
        if (args.previewMode) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
        } else {
            if (!validateBeforeSubmit())
                return;
            if (!taskView.isModified()) {
                finish();
            } else if (taskView.getPageCount() == 1 && taskView.getMusic() != null) {
                taskView.applyDefaultPageTurning();
                showSubmitConfirm();
            } else {
                // isModified is already known to be true in this branch, so the outcome depends
                // only on the page-turn points.
                if (taskView.isModified() && !taskView.hasPageTurnPoints()) {
                    showPageTurningTip();
                } else {
                    showSubmitConfirm();
                }
            }
        }
    }

    /**
     * Keeps the visible tab in step with the subview index set by the superclass.
     */
    @Override
    public void setCurrentIndex(int index) {
        super.setCurrentIndex(index);
        tabLayout.selectTab(tabLayout.getTabAt(index));
    }

    /**
     * Adds one tab per label in array order and preselects the first.
     */
    private void setupTabs(String[] tabs) {
        tabLayout = findViewTyped(R.id.tab_layout);
        for (String item : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(item));
        }

        tabLayout.selectTab(tabLayout.getTabAt(0));

    }

    /**
     * On failure ResponseChecker2 reports the error and the screen finishes. On success, outside
     * save mode, the loaded content goes on tab 0 with a 32dp top padding. Review mode shows only
     * that content and hides the tab strip; otherwise the answer page is built from the loaded
     * content's attachments.
     */
    private void onContentLoaded(final AgcResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.check(getApplicationContext(), response, e, ResourceUtils2.getString(R.string.description_hqzyt))) {
            if (!DoCustomTaskArgs.isSaveMode(args)) {
                contentView = CustomTaskView.create(activity, response.content);
                contentView.setTopPadding(DensityUtils.dp2px(32));
                addSubview(tabLayout.getTabAt(0).view, contentView);
                // With prefilled content and the new custom-task feature, the reset button is
                // hidden on the content tab.
                if (AppConfig.features.hasSelectLocalMusic && args.hasCustomContent()&&AppConfig.features.hasNewCustomTask) {
                    resetButton.setVisibility(View.GONE);
                }
            }
            if (args.reviewMode) {
                setCurrentIndex(0);
                tabLayout.setVisibility(View.GONE);
            } else {
                // Editable only when submission is allowed and no content was passed in; with
                // passed content, enterEditMode unlocks it later.
                boolean allowEdit = canSubmit && args.customContent == null;
                taskView = new DoTaskPage(
                        activity, allowEdit, DoCustomTaskArgs.isSaveMode(args), args.isOnlyVideo(), null, false,
                        response.content.attachs, args.customContent, args.previewMode, args.hasCustomContent(),
                        null, null, AppConfig.features.homeWorkVideoMaxCount() > 1);

                // Save mode hides the tab strip, leaving only the answer page.
                if (DoCustomTaskArgs.isSaveMode(args)) {
                    addSubview(tabLayout.getTabAt(1).view, taskView);
                    tabLayout.setVisibility(View.GONE);
                    if(AppConfig.features.hasSelectLocalMusic && args.hasCustomContent()&&AppConfig.features.hasNewCustomTask){
                        showResetButton();
                    }
                } else {
                    addSubview(tabLayout.getTabAt(1).view, taskView);
                    // With prefilled content the answer tab opens first; otherwise the task
                    // content tab opens first.
                    if (!DoCustomTaskArgs.isSaveMode(args) && args.customContent != null) {
                        setCurrentIndex(1);
                    } else {
                        setCurrentIndex(0);
                    }
                }
                // The page-turning listener hides the reset button while its flag is true and
                // shows it when false.
                if (!DoCustomTaskArgs.isSaveMode(args) && AppConfig.features.hasSelectLocalMusic) {
                    taskView.setPageTurningListener(v -> setResetVisible(v));
                    showResetButton();
                }
            }

        } else {
            finish();
        }
    }

    /**
     * The flag is inverted: true hides the button and false shows it.
     */
    private void setResetVisible(boolean v) {
        setViewVisible(resetButton, v ? false : true);
    }

    /**
     * Handles event 42. It ignores the event once the activity is gone, when the payload is not an
     * ActionEvent, or before the answer page exists, and shares from the event's activity.
     */
    private void onItemAction(int categoryId, Object extra) {

        if (!isActivityAlive())
            return;

        if (!(extra instanceof ActionEvent))
            return;

        ActionEvent evt = (ActionEvent) extra;
        if (taskView != null) {
            shareTask(evt.activity);
        }
    }


    /**
     * Opens the share dialog using the user's vote setting.
     */
    public void shareTask(final BaseActivity activity) {

        if (taskView.getAgcVideo() != null && !TextUtils.isEmpty(taskView.getAgcVideo().srcOssUrl)) {
            showShareDialog(activity, AppConfig.user.isVoteOpen());

        } else {
            showShareDialog(activity, AppConfig.user.isVoteOpen());
        }
    }

    /**
     * The poster is the answer video's thumbnail when a video exists, else the task cover. The
     * share type is DEFAULT for video or public-library content and for an empty page list,
     * AUDIO_IMAGE when the music has a non-empty audioUrl, and IMAGE otherwise. For example, three
     * image pages plus music with an audio URL give AUDIO_IMAGE.
     */
    private void showShareDialog(BaseActivity activity, boolean voteOpen) {

        String poster;
        int shareTypes;
        if (taskView.getAgcVideo() != null) {
            poster = taskView.getAgcVideo().thumbnailUrl;
        } else {
            poster = args.answerTask.getCoverUrl();
        }

        if ((taskView.getAgcVideo() != null) || taskView.isFromPublicLibrary()) {
            shareTypes = ShareType.DEFAULT;

        } else if (taskView.getPages().size() == 0) {

            shareTypes = ShareType.DEFAULT;
        } else if (!TextUtils.isEmpty(taskView.getMusic() == null ? null : taskView.getMusic().audioUrl)) {
            shareTypes = ShareType.AUDIO_IMAGE;
        } else {
            shareTypes = ShareType.IMAGE;
        }


        boolean showVote = AppConfig.user.isVoteOpen();
        // pendingAnswerId points the share at the answer uploaded during this visit, if any.
        ReportDialogHelper.show(
                activity,
                pendingAnswerId,
                args.answerTask.getTitle(),
                poster,
                eContentType.CustomAnswer,
                AppConfig.user.account.nickname,
                ResourceUtils2.getString(AppConfig.features.hasNewCustomTask ? R.string.description_z_ye : shareTypes),
                AppConfig.features.isHasAchievement(),
                voteOpen,
                AppConfig.user.isVoteOpen(),
                showVote,
                false,
                AppConfig.features.needPoster(),
                AppConfig.user.account.userId,
                args.taskId,
                false
        );
    }

    /**
     * Leaves at once, stopping audio, when nothing can be lost: save or preview mode, no answer
     * page, no pictures, or no changes. Otherwise it asks for confirmation; yes finishes and stops
     * audio, and no only dismisses the dialog.
     */
    @Override
    public void closeActivity() {

        if (DoCustomTaskArgs.isSaveMode(args) || args.previewMode || taskView == null || taskView.isPictureEmpty() || (!taskView.isModified())) {
            //未做题或只预览
            AppConfig.audioPlayer.stop();
            finish();
        } else {
            ConfirmDialog2 dlg = new ConfirmDialog2(getActivity2());
            dlg.setTitle(ResourceUtils2.getString(R.string.title_tczy));
            dlg.setMessage(ResourceUtils2.getString(R.string.message_dig_homeowrk_unfinish_exit_now));
            dlg.setPositiveButton(ResourceUtils2.getString(R.string.button_shi), v -> onExitConfirmed(v));
            dlg.setNegativeButton(ResourceUtils2.getString(R.string.button_fou), v -> dismissDialog(dlg, v));
            dlg.show();
        }
    }

    private void registerHandler() {
        putListener(42, (cid, extra) -> onItemAction(cid, extra));

    }

    private static void dismissDialog(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
    }

    private static void onCancel(View v) {

    }

    /**
     * Stops shared audio playback so it does not continue after the screen closes.
     */
    private void onExitConfirmed(View v) {
        finish();
        AppConfig.audioPlayer.stop();
    }

    /**
     * Cancel only closes the dialog; the positive button starts setting page-turn points instead
     * of submitting.
     */
    public void showPageTurningTip() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
        confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_change_music_image_content_need_set_page_turning_point));
        confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_set_point_of_page_turning), v -> {
            onSetPointClicked(v);
        });
        confirmDialog.show();

    }

    private void onSetPointClicked(View v) {
        if (taskView != null) {
            taskView.setPageTurnPoints();
        }
    }

    /**
     * Confirming leads to submitTaskAnswer; cancelling does nothing further.
     */
    private void showSubmitConfirm() {
        ConfirmDialog2 dlg = new ConfirmDialog2(getActivity2());
        dlg.setTitle(ResourceUtils2.getString(R.string.title_qrtj));
        dlg.setMessage(R.string.message_dig_submit_assignment_tip);
        dlg.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> onCancel(v));
        dlg.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onSubmitConfirmed(v));
        dlg.show();
    }

    private void onSubmitConfirmed(View v) {
        submitTaskAnswer(args);
    }

    /**
     * The title comes from the AnswerTask, falling back to the passed content's title. The upload
     * reuses args.answerContentId and hands the success flag and the new answer content id to
     * onSubmitResult.
     */
    private void submitTaskAnswer(DoCustomTaskArgs args) {
        String title = args.answerTask != null ? args.answerTask.getTitle() : args.customContent.title;
        taskView.upload(null, null, null, args.answerContentId, title, args.isOnlyVideo(), (success, content) -> onSubmitResult(args, success, content));
    }

    /**
     * On success it posts event 27 after 500 ms. With no AnswerTask the screen closes with
     * RESULT_OK; otherwise the new id becomes the share target and the answer record is updated. A
     * failure leaves the screen open.
     */
    private void onSubmitResult(DoCustomTaskArgs args, Boolean success, String answerContentId) {
        if (success) {
            AppConfig.services.eventBus.postDelayed(27, null, 500);
            AnswerTask answer = args.answerTask;
            if (answer == null) {
                setResult(RESULT_OK);
                finish();
            } else {
                pendingAnswerId = answerContentId;
                updateAnswer(answer, answerContentId, b -> onAnswerConfirmed(args, b));
            }
        }
    }

    /**
     * After the answer record is confirmed, it stores the page's local data in taskRecords under
     * the task content id, shows the score, sets RESULT_OK and posts event 136. It returns early
     * when the element has no task and does not call finish.
     */
    private void onAnswerConfirmed(DoCustomTaskArgs args, boolean success) {
        if (success) {
            if(args.answerTask.getElement().task==null){
                return;
            }
            AppConfig.user.taskRecords.put(args.answerTask.getElement().task.contentId, taskView.getLocalData());
            args.answerTask.showScore(getActivity2(), args.answerTask.getElement().task.contentId, args.answerTask.getElement().task.contentType,
                    eSCoreType.CustomTask, true,
                    args.answerTask.getElement().isAnswerContentIdValid(), args.answerTask.getElement().isSerial(), args.answerTask.getElement().task.taskId, args.answerTask.getElement().answer.contentId, args.answerTask.getElement().answer.contentType, args.answerTask.getElement().task.snapShotUrl);
            setResult(RESULT_OK);
            AppConfig.services.eventBus.post(136, null);
        }
    }

    /**
     * Marks the answer done, linking the AnswerTask's id to the newly uploaded content id.
     */
    private void updateAnswer(AnswerTask answer, String answerContentId, FinishCallback callback) {
        SElmAnswer elmAnswer = SElmAnswer.createCustomTaskDone(answer.getID(), answerContentId);
        answer.updateAnser(getActivity2(), elmAnswer, callback);
    }

    /**
     * Only the empty-picture case blocks submission here.
     */
    private boolean validateBeforeSubmit() {
        if (taskView.isPictureEmpty()) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_add_the_picture_first), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static void onActivityResultFinish(FinishCallback callback, int resultCode, Intent data) {

        callback.onFinish(resultCode == RESULT_OK);

    }

    /**
     * The don't-show-again choice is saved only when the box is ticked; otherwise the notice
     * appears again next time.
     */
    private static void suppressOuttimePrompt(ConfirmDialog dialog) {
        if (dialog.isChecked()) {
            AppConfig.KidsSetting2.not_showAgain_outtime_review = true;
            AppConfig.KidsSetting2.save();
        }

    }

    /**
     * A result from another screen may carry an actiontype extra naming an eScoreActionType, and
     * BackToBookView closes this screen as well. valueOf throws for a name that is not in the
     * enum.
     */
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

        eScoreActionType type = eScoreActionType.valueOf(actionType);

        if (type == eScoreActionType.BackToBookView) {
            finish();
        }

    }


    /**
     * Shows the reset button only when the page uses local music and has more than one page. With
     * a single page the current visibility is left unchanged.
     */
    private void showResetButton(){
        if(taskView!=null&&taskView.hasLocalMusic()){
            if(taskView.getPageCount()>1){//两页以上才显示重设翻页按钮
                setViewVisible(resetButton, true);
            }
        }

    }

    /**
     * Releases both subviews and drops the references before the superclass teardown, matching the
     * null checks the other callbacks make on taskView.
     */
    @Override
    protected void onDestroy() {
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
        if (taskView != null) {
            taskView.release();
            taskView = null;
        }

        super.onDestroy();
    }
}
