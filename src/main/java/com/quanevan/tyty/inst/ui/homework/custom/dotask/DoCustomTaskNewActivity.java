/*
 * Runs the screen where a custom homework task is done or edited. onCreate reads ExplainParams
 * from the intent, plus an SAgcContent only when startWithParams supplied one. It builds the
 * header menu, then creates an AgcWorksPresenter either at once or after CustomTaskService.loadAgc
 * answers, and taskPage stays null until then. In non-edit mode with local music enabled, the
 * presenter's listener drives the audio, page-point and submit buttons. Submitting passes checks
 * and a confirm dialog, calls taskPage.submit, then for an AnswerTask calls submitAnswer and
 * showScore, setting RESULT_OK for the starter's callback.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskService;
import a5.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.PreviewLauncher;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.homework.dialog.sign.HomeWorkSignDialog;

import upload.FinishCallback;
import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import event.ActionEvent;

import y9.LoginChecker;

public class DoCustomTaskNewActivity extends HeaderTopMenuActivity {
    /**
     * Null until content is available (at once or after loadAgc) and again after onDestroy; the
     * null checks below guard those windows.
     */
    private AgcWorksPresenter taskPage;
    /**
     * Read once in onCreate from the intent; editMode, previewMode, hideSubmit, taskItem and the
     * ids steer every later branch.
     */
    private ExplainParams taskParams;
    /**
     * Created only in non-edit mode when appConfig.hasSelectLocalMusic is set, otherwise null; the
     * visibility helpers return early on null.
     */
    ColorFiltImageView selectAudioView;
    ColorFilterTextView changeAudioView;
    ColorFilterTextView resetPointView;

    /**
     * Holder returned by createTextMenu; when it is null the presenter is added as a bottom menu
     * item instead.
     */
    private ViewGroup contentContainer;
    /**
     * Save button in edit mode, Submit otherwise; its click listener is attached near the end of
     * onCreate.
     */
    private ColorFiltButton submitButton;

    /**
     * 以答题任务启动
     */
    public static void startWithTask(BaseActivity activity, AnswerTask task, SAgcContent sAgcContent, FinishCallback callback) {
        // No separate SAgcContent extra is added, so onCreate loads the content through loadAgc;
        // the callback gets true only when the callback's first argument equals RESULT_OK.
        Intent intent = new Intent(activity, DoCustomTaskNewActivity.class);
        IntentUtils.putExtraObject(intent, new ExplainParams(task, sAgcContent));
        activity.startActivityWithCallback(intent, (requestCode, data) -> {
            callback.onFinish(requestCode == Activity.RESULT_OK);
        });
    }

    /**
     * No SAgcContent extra is put here, so onCreate loads the content through
     * CustomTaskService.loadAgc.
     */
    public static void startWithLocalTask(BaseActivity activity, String assignmentId, String answerContentId, eLocalAgcType localAgcType, SAgcContent content, boolean forOneView, FinishCallback callback) {
        Intent intent = new Intent(activity, DoCustomTaskNewActivity.class);
        ExplainParams params = new ExplainParams(assignmentId, answerContentId, localAgcType, content, forOneView);
        IntentUtils.putExtraObject(intent, params);
        activity.startActivityWithCallback(intent, (requestCode, data) -> {
            callback.onFinish(requestCode == Activity.RESULT_OK);
        });
    }

    /**
     * The only starter that adds an SAgcContent extra, so onCreate builds the presenter at once;
     * the result callback is passed through without mapping to a boolean.
     */
    public static void startWithParams(BaseActivity activity, ExplainParams params, SAgcContent agcContent, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, DoCustomTaskNewActivity.class);
        IntentUtils.putExtraObject(intent, params);
        IntentUtils.putExtraObject(intent, agcContent);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * 显示/隐藏按钮(保留tag)
     */
    private void setViewVisible3(View v, boolean visible) {
        if (v == null) {
            return;
        }
        // The flag is inverted before it reaches setViewVisible, so true hides the view and false
        // shows it; every caller in this class relies on that.
        setViewVisible(v, !visible);
        // Records the resulting visibility in the tag so a later toggleViewVisible(view, false)
        // restores this state rather than simply showing the view.
        v.setTag(v.getVisibility());
    }

    /**
     * 显示/隐藏按钮
     */
    private void toggleViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }

        // Hiding first stashes the current visibility; a view already hidden by setViewVisible3
        // has a non-VISIBLE tag, so it stays hidden when the state is restored.
        if (visible) {
            view.setTag(view.getVisibility());
            setViewVisible(view, false);
        } else {
            // Restores from the stashed Integer; a view that never passed through either helper
            // has no such tag and is shown.
            if (view.getTag() != null && view.getTag() instanceof Integer) {
                setViewVisible(view, (Integer) view.getTag() == View.VISIBLE);
            } else {
                setViewVisible(view, true);
            }
        }
    }


    /*****************************   事件回调处理   *****************************/

    /**
     * 注册界面上的事件
     */
    private void registerEvents() {
        // Routes event id 42 from the base activity's listener table to onTaskEvent.
        putListener(42, this::onTaskEvent);
    }

    /**
     * 习题点击事件
     */
    private void onTaskEvent(int event, Object data) {
        // Events can arrive while the activity is no longer alive, so they are dropped then.
        if (!isActivityAlive()) {
            return;
        }
        // Only ActionEvent payloads open the preview, and only once the presenter exists.
        if (data instanceof ActionEvent) {
            if (taskPage == null) {
                return;
            }
            openSnapshotPreview();
        }
    }

    /**
     * 进入预览
     */
    public void openSnapshotPreview() {
        // Needs taskParams.taskItem, so this path applies to tasks started with an AnswerTask; it
        // passes the element's snapshot URL, answer content id and type, and task id.
        PreviewLauncher.open(this, taskParams.taskItem.getElement().task.snapShotUrl, taskParams.taskItem.getElement().answer.contentId, taskParams.taskItem.getElement().answer.contentType, taskParams.taskItem.getElement().task.taskId);
    }

    /**
     * 提示设置翻页点
     */
    public void showPageTurnDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.description_change_music_image_content_need_set_page_turning_point));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        // Confirming resets the page-turn points through the presenter; cancelling leaves the
        // submit flow stopped.
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_set_point_of_page_turning), v -> {
            onSetPointConfirmed(v);
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // The extra must hold an eScoreActionType constant name, since valueOf throws
        // IllegalArgumentException for any other string.
        final String actionType = data.getStringExtra("actiontype");
        if (actionType == null) return;
        eScoreActionType type = eScoreActionType.valueOf(actionType);
        switch (type) {
            // Only BackToBookView closes this screen too; every other action type leaves it open.
            case BackToBookView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (taskPage != null) {
            // The system back key is ignored entirely while the presenter is busy.
            if (taskPage.isBusy()) {
                return;
            }
            // Unsaved changes show a message and keep the screen open; unlike the header back
            // button this offers no way to leave.
            if (taskPage.hasChanged()) {
                ConfirmDialog2.showMessage(getActivity2(), R.string.message_alt_creat_work_back);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumed present; in edit mode the title formats content.title, otherwise it comes from
        // taskItem, so the matching field must be set.
        taskParams = IntentUtils.getExtraObject(getIntent(), ExplainParams.class);
        // Only startWithParams puts this extra; when it is absent the content is fetched below.
        SAgcContent sAgcContent = IntentUtils.getExtraObject(getIntent(), SAgcContent.class);
        String title;
        if (taskParams.editMode) {
            title = String.format(ResourceUtils2.getString(R.string.title_dzp_enqs_s), taskParams.content.title);
        } else {
            title = taskParams.taskItem.getTitle();
        }
        contentContainer = createTextMenu(title);

        getMenuModel().addIconButton(R.drawable.btn_help).setOnClickListener(v -> onHelpClicked(v));

        ColorFiltButton submitFixedBtn = null;

        if (taskParams.editMode) {
            // Edit mode gets the fixed popup button and a Save button but never the audio or
            // page-point controls.
            submitFixedBtn = getMenuModel().addFixedButton(ResourceUtils2.getString(R.string.button_zyt), R.dimen.spinner_5_length_w);
            submitButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_b_cun), 0, R.drawable.bg_button_common, R.color.ls_color_white);
            submitButton.setLayoutParams(getMenuModel().createMarginParams(10));
        } else {
            if (AppContext.appConfig.hasSelectLocalMusic) {
                // Each audio control is created hidden (setViewVisible3 with true) and shown later
                // by updateButtonVisibility or the presenter listener.
                selectAudioView = getMenuModel().addImageView(R.drawable.ls_agc_select_audio);
                setViewVisible3(selectAudioView, true);
                selectAudioView.setOnClickListener(v -> onSelectAudioClicked(v));
                changeAudioView = getMenuModel().addTextItem(ResourceUtils2.getString(R.string.button_change_local_audio));
                setViewVisible3(changeAudioView, true);
                changeAudioView.setOnClickListener(v -> onChangeAudioClicked(v));
                resetPointView = getMenuModel().addTextItem(ResourceUtils2.getString(R.string.button_reset_point_of_page_turning));
                resetPointView.setLayoutParams(getMenuModel().createMarginParams(5));
                setViewVisible3(resetPointView, true);
                resetPointView.setOnClickListener(v -> onResetPointClicked(v));
            }
            // This fixed button opens the content popup once initTaskPage wires its listener.
            submitFixedBtn = getMenuModel().addFixedButton(ResourceUtils2.getString(R.string.button_zyt), R.dimen.spinner_5_length_w);
            submitButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_submit), 0, R.drawable.bg_button_common, R.color.ls_color_white);
            submitButton.setLayoutParams(getMenuModel().createMarginParams(10));
            if (taskParams.hideSubmit) {
                setViewVisible3(submitButton, true);
            }
        }
        // Because setViewVisible3 inverts its flag, hideSubmit true hides the submit button and
        // false shows it.
        setViewVisible3(submitButton, taskParams.hideSubmit);

        if (sAgcContent != null) {
            initTaskPage(sAgcContent, submitFixedBtn);
        } else {
            // Progress stays up until onContentLoaded dismisses it.
            showProgressOnUi();
            eLocalAgcType localAgcType = taskParams.localAgcType;
            // For a CustomAnswer local type the answer content id is the id to load; every other
            // type uses the assignment id.
            String assignmentId = localAgcType == eLocalAgcType.CustomAnswer ? taskParams.answerContentId : taskParams.assignmentId;
            // Copied to an effectively final local so the callback lambda can capture it.
            ColorFiltButton finalSubmitFixedBtn = submitFixedBtn;
            CustomTaskService.loadAgc(localAgcType, assignmentId, eContentType.CustomTask, (p0, p1) -> {
                DoCustomTaskNewActivity.this.onContentLoaded(finalSubmitFixedBtn, p0, p1);
            });
        }

        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);
        // The header back icon goes through onBackRequested, which behaves differently from the
        // system back handling in onBackPressed.
        getMenuModel().setOnBackListener(() -> onBackRequested());
        //提交
        submitButton.setOnClickListener(v -> onSubmitClicked(v));

        // Registered last, after the menu is built, while taskPage may still be loading.
        registerEvents();
    }

    private void initTaskPage(SAgcContent sAgcContent, ColorFiltButton submitFixedBtn) {
        // The second-to-last flag is true only when the app allows more than one homework video;
        // sAgcContent.attachs supplies the attachments.
        taskPage = new AgcWorksPresenter(baseActivity, true, taskParams.editMode, taskParams.getContentKey(), null, false, sAgcContent.attachs, taskParams.content, taskParams.previewMode, taskParams.isLocalTask(), null, null, AppContext.appConfig.homeWorkVideoMaxCount() > 1, true);

        // Registered before attaching so the presenter's first state changes already reach the
        // header buttons.
        registerTaskCallbacks();

        //有内容容器时：放入内容容器
        if (contentContainer != null) {
            taskPage.attachTo(contentContainer);
            if (AppContext.appConfig.hasSelectLocalMusic) {
                if (taskParams.isLocalTask() && AppContext.appConfig.hasNewCustomTask) {
                    updateButtonVisibility();
                }
            }
        } else {
            //否则作为menuItem来放入底部菜单
            addMenuItem(taskPage);
            // Shows the presenter by selecting menu item 0.
            selectMenuItem(0);
        }
        updateButtonVisibility();
        // Wired here rather than in onCreate because the popup needs the loaded SAgcContent.
        submitFixedBtn.setOnClickListener(v -> showSubmitMenu(sAgcContent, submitFixedBtn, v));
    }

    private void showSubmitMenu(SAgcContent sAgcContent, ColorFiltButton submitFixedBtn, View v) {
        ClickTracker.onClick(v);
        // Logged-out users get no popup.
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        ContentPopupWindow contentPopupWindow = new ContentPopupWindow(getActivity2(), sAgcContent);
        // The window is dimmed to half alpha while the popup is open and set back to full alpha on
        // dismiss.
        contentPopupWindow.showAtLocation(submitFixedBtn, Gravity.RIGHT | Gravity.END, 0, 0);
        contentPopupWindow.setOnDismissListener(() -> contentPopupWindow.setBackgroundAlpha(1.0f));
        contentPopupWindow.setBackgroundAlpha(0.5f);
    }

    /**
     * Picks visibility from the presenter's audio state; all flags pass through setViewVisible3,
     * so true hides. For example, with two pictures whose audio is unchanged, select-audio is
     * hidden while change-audio and reset-point are shown.
     */
    private void updateButtonVisibility() {
        if (taskPage != null) {
            // Pictures with original audio: select hidden, change shown, reset shown only when
            // there is more than one picture.
            if (taskPage.hasPictureWithOriginalAudio()) {//图片 且没有更改过音频
                setViewVisible3(selectAudioView, true);
                setViewVisible3(changeAudioView, false);
                if (taskPage.getPictureCount() > 1) {
                    setViewVisible3(resetPointView, false);
                }
            } else if (taskPage.hasPictureWithLocalAudio()) {//图片 且更改过音频（本地选择音频）
                setViewVisible3(selectAudioView, true);
                setViewVisible3(changeAudioView, true);
            } else if (taskPage.getAttachments() != null && !taskPage.getAttachments().isEmpty() && !taskPage.hasPictureWithOriginalAudio() && !taskPage.hasPictureWithLocalAudio() && taskPage.getBoundAudio() == null && !taskPage.isAudioBound()) {//其他，没有跟图片绑定的音频
                setViewVisible3(selectAudioView, false);
            } else if (taskPage.getBoundAudio() != null || taskPage.isAudioBound()) {//有跟图片绑定的音频
                setViewVisible3(selectAudioView, true);
            }
        }
    }

    private void registerTaskCallbacks() {
        // The listener is only set in non-edit mode with local music enabled, the same case in
        // which the audio views exist.
        if (taskParams.editMode == false) {
            if (AppContext.appConfig.hasSelectLocalMusic) {
                // 随任务页状态切换顶部按钮
                taskPage.setPresenterListener(new AgcWorksPresenter.AgcPresenterListener() {
                    @Override
                    public void onAllChanged(boolean enable) {
                        // true stashes and hides all four controls, false restores each one's
                        // stashed state, so the calls need to come in hide/restore pairs.
                        toggleViewVisible(selectAudioView, enable);
                        toggleViewVisible(changeAudioView, enable);
                        toggleViewVisible(resetPointView, enable);
                        toggleViewVisible(submitButton, enable);
                    }

                    @Override
                    public void onSelectAudioChanged(boolean enable) {
                        // Single-control updates also overwrite the stashed tag, so a later
                        // restore uses this new state.
                        setViewVisible3(selectAudioView, enable);
                    }

                    @Override
                    public void onResetPointChanged(boolean enable) {
                        setViewVisible3(resetPointView, enable);
                    }

                    @Override
                    public void onChangeAudioChanged(boolean enable) {
                        setViewVisible3(changeAudioView, enable);
                    }

                    @Override
                    public void onSubmitChanged(boolean enable) {
                        setViewVisible3(submitButton, enable);
                    }
                });
            }
        }
    }

    /*****************************   界面事件回调   *****************************/
    @Override
    protected void onDestroy() {
        if (taskPage != null) {
            // Releases the presenter and clears the field so later null checks skip their work.
            taskPage.destroy();
            taskPage = null;
        }
        releaseMenu();
        super.onDestroy();
    }

    //提交
    private void onSubmitClicked(View v) {
        ClickTracker.onClick(v);
        // Playback is stopped and state saved even when the checks below then stop the submit.
        taskPage.stopPlayback();
        taskPage.saveState();
        if (!taskPage.checkReady()) {
            return;
        }

        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        if (taskPage != null) {

            // Preview mode only shows a toast; nothing is submitted.
            if (taskParams.previewMode) {
                showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
            } else {
                // A busy presenter blocks submitting with a toast.
                if (taskPage.isBusy()) {
                    showToastSafely(ResourceUtils2.getString(R.string.description_lyz_bktjrw));
                    return;
                }

                if (!validatePictures()) {
                    return;
                }

                // With no changes the screen closes without setting a result, so the starter's
                // callback does not receive RESULT_OK.
                if (!taskPage.hasChanged()) {
                    finish();
                    return;
                } else {
                    //判断是否加点(改变过音频且没有设置过点 则需加点)
                    //只有一张图 且加点
                    if (taskPage.getPictureCount() == 1 && taskPage.getPagePoint() != null) {
                        // A single picture with a pending page point gets that point applied
                        // before the confirm dialog.
                        taskPage.applyPagePoint();
                        showSubmitDialog();
                    } else if (taskPage.hasChanged() && !taskPage.hasPagePoints()) {//没有加过翻页点
                        showPageTurnDialog();
                    } else {
                        // Otherwise the user confirms before submitTask runs.
                        showSubmitDialog();
                    }
                }
            }
        }
    }

    private void onHelpClicked(View v) {
        ClickTracker.onClick(v);
        // The dialog fragment is tagged with its simple class name.
        new HomeWorkSignDialog().show(getSupportFragmentManager(), HomeWorkSignDialog.class.getSimpleName());
    }

    /**
     * 忽略点击事件
     */
    private static void onNoopClicked(View v) {
    }

    private void onSelectAudioClicked(View v) {
        ClickTracker.onClick(v);
        taskPage.selectLocalAudio();
    }

    /**
     * Same action as onSelectAudioClicked; only the menu item that triggers it differs.
     */
    private void onChangeAudioClicked(View v) {
        ClickTracker.onClick(v);
        taskPage.selectLocalAudio();
    }

    private void onResetPointClicked(View v) {
        ClickTracker.onClick(v);
        // Same call the page-turn dialog's confirm button makes.
        if (taskPage != null) {
            taskPage.resetPagePoints();
        }
    }

    private void onContentLoaded(ColorFiltButton submitFixedBtn, AgcResponse rsp, Exception error) {
        // Load results can arrive after the activity has closed, so they are ignored then.
        if (!isActivityAlive()) {
            return;
        }
        dismissLoading();

        // ResponseChecker2 judges the response and error, with the given string as the failure
        // message; a failed check closes the screen.
        if (ResponseChecker2.check(getApplicationContext(), rsp, error, ResourceUtils2.getString(R.string.description_hqzyt))) {
            initTaskPage(rsp.content, submitFixedBtn);
        } else {
            finish();
        }
    }

    private void onBackRequested() {
        // A busy presenter makes the header back button do nothing.
        if (taskPage != null && taskPage.isBusy()) {
            return;
        }
        //编辑模式或预览模式，不提示
        if (!taskParams.editMode && !taskParams.previewMode) {
            // Asks before leaving only when there are pictures and unsaved changes; Yes finishes
            // and stops playback, No just dismisses the dialog.
            if (taskPage != null && !taskPage.isPictureEmpty() && taskPage.hasChanged()) {
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
                confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_tczy));
                confirmDialog.setMessage(ResourceUtils2.getString(R.string.message_dig_homeowrk_unfinish_exit_now));
                confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_shi), v -> {
                    onExitConfirmed(v);
                });
                confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_fou), v -> {//点了否按钮dialog取消显示
                    dismissDialog(confirmDialog, v);
                });

                confirmDialog.show();
                return;
            }
        }

        //停止预览音频
        AppContext.player.stop();
        finish();
    }

    private static void dismissDialog(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
    }

    private void showSubmitDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_qrtj));
        dialog.setMessage(R.string.message_dig_submit_assignment_tip);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> {
            onNoopClicked(v);
        });
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            onSubmitConfirmed(v);
        });
        dialog.show();
    }

    private void onExitConfirmed(View v) {
        // Unlike onBackRequested this finishes before stopping the player; no result is set on
        // either path.
        finish();
        //停止预览音频
        AppContext.player.stop();
    }

    private void onSetPointConfirmed(View v) {
        if (taskPage != null) {
            taskPage.resetPagePoints();
        }
    }

    private void onSubmitConfirmed(View v) {
        // Submits with the params read in onCreate.
        submitTask(taskParams);
    }

    private boolean validatePictures() {
        // An empty picture set blocks submitting with a short toast.
        if (taskPage.isPictureEmpty()) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_add_the_picture_first), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void submitTask(ExplainParams params) {
        String title;
        // Tasks started with an AnswerTask take its title; local tasks use the content's title.
        if (params.taskItem != null) {
            title = params.taskItem.getTitle();
        } else {
            title = params.content.title;
        }
        // The callback reports success and a text that later becomes the answer's snapshot URL.
        taskPage.submit(null, null, null, params.answerContentId, title, params.getContentKey(), (p0, p1) -> {
            DoCustomTaskNewActivity.this.onTaskPrepared(params, p0, p1);
        });
    }

    private void onTaskPrepared(ExplainParams params, Boolean success, String updateText) {
        // On failure the screen simply stays open.
        if (!success) {
            return;
        }

        // Posts event 27 with no data after a 500 ms delay.
        AppContext.AppFlags.events.postDelayed(27, null, 500);

        // Local tasks end here with RESULT_OK; AnswerTask ones still need the answer recorded.
        if (params.taskItem == null) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setProgressVisible(false);
            // The text returned by submit is passed on as the answer's snapshot URL.
            submitAnswer(params.taskItem, updateText, ret -> {
                onTaskDoneResult(params, ret);
            });
        }
    }

    private void onTaskDoneResult(ExplainParams params, boolean success) {
        if (success) {
            // Event 136 is posted only after the answer update succeeds.
            AppContext.AppFlags.events.post(136, null);

            // Without a task on the element the result is OK, but no record is saved and no score
            // is shown, and the screen stays open.
            if (params.taskItem.getElement().task == null) {
                setResult(Activity.RESULT_OK);
                hideProgress();
                return;
            }
            // Stores the presenter's work data keyed by the task's content id.
            AppContext.AppSession.taskRecords.save(params.taskItem.getElement().task.contentId, taskPage.getWorkData());

            // Opens the score view with the task and answer identifiers, typed as CustomTask.
            params.taskItem.showScore(
                    getActivity2(),
                    params.taskItem.getElement().task.contentId,
                    params.taskItem.getElement().task.contentType,
                    eSCoreType.CustomTask,
                    true,
                    params.taskItem.getElement().isAnswerContentIdValid(),
                    params.taskItem.getElement().isSerial(),
                    params.taskItem.getElement().task.taskId,
                    params.taskItem.getElement().answer.contentId,
                    params.taskItem.getElement().answer.contentType,
                    params.taskItem.getElement().task.snapShotUrl
            );
            // Sets RESULT_OK without finishing; closing is left to the user or to
            // onActivityResult.
            setResult(Activity.RESULT_OK);
        }
        // Also runs on failure, so the progress indicator is cleared on every path.
        hideProgress();
    }

    private void submitAnswer(AnswerTask taskItem, String snapshotUrl, FinishCallback callback) {
        // Builds a custom-task-done answer from the item id and the submitted text.
        SElmAnswer answer = SElmAnswer.createCustomTaskDone(taskItem.getID(), snapshotUrl);
        // updateAnser reports success to onTaskDoneResult through the callback.
        taskItem.updateAnser(getActivity2(), answer, callback);
    }

}
