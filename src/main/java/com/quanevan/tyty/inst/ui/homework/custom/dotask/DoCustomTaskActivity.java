/*
 * Runs one custom homework task page (DoTaskPage) so a user can do it, edit it or preview it, and
 * then submits the result. The launch helpers put CustomTaskParams, and with startWithParams also
 * the SAgcContent, into the intent. onCreate reads them, builds the header buttons for edit or
 * normal mode, then calls setupTask either at once with the passed content or after
 * CustomTaskService.loadAgc answers. A submit click checks recording, pictures and page-turn
 * points, then asks for confirmation before uploadTask uploads the page; when an AnswerTask is
 * present it then records the answer and shows the score. Every handler shares the taskView field,
 * which is null until setupTask runs and again after onDestroy.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SAgcAttach;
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
import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskParams;
import com.quanevan.tyty.inst.ui.homework.custom.CustomTaskService;

import titlebar.BackClickListener;
import upload.AssignedSharesCallback;
import upload.FinishCallback;
import n1.ClickTracker;

import callback.ResultCallback;
import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import event.ActionEvent;

import y9.LoginChecker;
import ParamUtils.TextJoiner;

import a5.ToastUtils;

/**
 * The static package-level helpers at the end forward to private members so that the anonymous
 * listeners and callbacks can reach them through the activity instance.
 */
public class DoCustomTaskActivity extends HeaderTopMenuActivity {
    /**
     * Menu container returned by createTextMenu in onCreate; when it is null, setupTask adds the
     * page as a menu item instead of attaching it.
     */
    private ViewGroup taskContainer;
    /**
     * Starts as the answer id from the params and is replaced by the id returned from a successful
     * upload.
     */
    private String answerId;
    /**
     * Every handler checks this for null, because it is created only in setupTask, possibly after
     * an asynchronous load, and cleared in onDestroy.
     */
    private DoTaskPage taskView;

    /**
     * These three header controls are created only in non-edit mode when hasSelectLocalMusic is
     * enabled; otherwise they stay null.
     */
    ColorFiltImageView selectAudioButton;
    ColorFiltImageView reselectAudioButton;
    ColorFilterTextView resetTurnPointView;

    /**
     * Read from the intent in onCreate; editMode, preview, hideSubmit, agcType and task all drive
     * the branches below.
     */
    private CustomTaskParams taskParams;
    /**
     * Content handed in by startWithParams; when present, onCreate uses it directly and skips the
     * network load.
     */
    private SAgcContent savedContent;

    /**
     * Sole check behind validateForSubmit: with no picture on the page it shows a short toast and
     * blocks submission.
     */
    private boolean checkHasPictures() {
        if (taskView.isPictureEmpty()) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_add_the_picture_first), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Records the click, then does nothing for a user who is not logged in; otherwise it shows the
     * content popup at the end edge of the question button and dims the background to half.
     */
    private void showContentPopup(SAgcContent content, ColorFiltButton taskQuestionButton, View view) {
        ClickTracker.onClick(view);

        if (!LoginChecker.isLoggedIn()) {
            return;
        }

        final TaskTopicPopup contentPopupWindow = new TaskTopicPopup(getActivity2(), content);
        contentPopupWindow.showAtLocation(taskQuestionButton, Gravity.END, 0, 0);
        // Restores full background alpha when the popup closes, so the screen does not stay dimmed
        // after dismissal.
        contentPopupWindow.setOnDismissListener(() -> {
            resetPopupAlpha(contentPopupWindow);
        });

        contentPopupWindow.setBackgroundAlpha(0.5f);
    }


    /**
     * Undoes the 0.5 dimming set in showContentPopup by returning the background alpha to 1.0.
     */
    private static void resetPopupAlpha(TaskTopicPopup contentPopupWindow) {
        contentPopupWindow.setBackgroundAlpha(1.0f);
    }


    /**
     * 做服务器作业
     */
    public static void launchForTask(BaseActivity activity, AnswerTask task, SAgcContent content, final FinishCallback finishCallback) {
        // Params are built from the answer task and its content; content is not put in the intent,
        // so onCreate loads it by id.
        Intent intent = new Intent(activity, DoCustomTaskActivity.class);
        CustomTaskParams params = new CustomTaskParams(task, content);
        IntentUtils.putExtra(intent, params);
        // Only RESULT_OK reports true; any other code, including the canceled result of a plain
        // back press, reports false.
        ActivityResultCallback resultCallback = new ActivityResultCallback() {

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    finishCallback.onFinish(true);
                } else {
                    finishCallback.onFinish(false);
                }
            }
        };
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * 做本地作业
     */
    public static void launchForLocalTask(BaseActivity activity, String contentId, String taskId, eLocalAgcType myAgcType, SAgcContent textContent, boolean preview, final FinishCallback finishCallback) {
        // Local variant: params carry ids, the local AGC type, the text content and the preview
        // flag instead of an AnswerTask, and the result is mapped the same way.
        Intent intent = new Intent(activity, DoCustomTaskActivity.class);
        CustomTaskParams params = new CustomTaskParams(contentId, taskId, myAgcType, textContent, preview);
        IntentUtils.putExtra(intent, params);
        ActivityResultCallback resultCallback = new ActivityResultCallback() {

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    finishCallback.onFinish(true);
                } else {
                    finishCallback.onFinish(false);
                }
            }
        };
        activity.startActivityWithCallback(intent, resultCallback);
    }

    /**
     * Chooses header button visibility from the page state, first match wins. With local music,
     * select is hidden, reselect is shown and the reset-turn-point text appears only with more
     * than one page; with locked music both audio buttons are hidden; with pictures and no music
     * or voice, select is shown; with a voice, select is hidden. Example: local music on 3 pages
     * shows reselect and reset; on 1 page the reset text keeps its earlier visibility. With no
     * pictures and no voice, nothing changes.
     */
    private void updateSelectButtons() {
        if (taskView != null) {
            if (taskView.hasLocalMusic()) {
                setViewVisible(selectAudioButton, false);
                setViewVisible(reselectAudioButton, true);
                if (taskView.getPageCount() > 1) {
                    setViewVisible(resetTurnPointView, true);
                }
            } else if (taskView.isMusicLocked()) {
                setViewVisible(selectAudioButton, false);
                setViewVisible(reselectAudioButton, false);
            } else if (taskView.getPictures() != null && taskView.getPictures().size() > 0 && !taskView.hasLocalMusic() && !taskView.isMusicLocked() && taskView.getVoice() == null && !taskView.hasVoice()) {
                setViewVisible(selectAudioButton, true);
            } else if (taskView.getVoice() != null || taskView.hasVoice()) {
                setViewVisible(selectAudioButton, false);
            }
        }
    }

    /**
     * Runs once the content is known, either directly from onCreate or from the load callback, so
     * the menu buttons created in onCreate already exist here.
     */
    private void setupTask(final SAgcContent content, final ColorFiltButton taskQuestionButton) {
        boolean hasVideoTask = false;
        // The page gets the content's attachments, the edit mode, task mode, preview flag and
        // whether music may be selected; several videos are allowed when the configured homework
        // video maximum exceeds 1.
        taskView = new DoTaskPage(activity, true, taskParams.editMode, taskParams.getTaskMode(), null, false, content.attachs, taskParams.content, taskParams.preview, taskParams.canSelectMusic(), null, null, AppContext.config.homeWorkVideoMaxCount() > 1, true);
        // With a container the page is attached into it; without one it becomes menu item 0 and is
        // selected.
        if (taskContainer != null) {
            taskView.attachTo(taskContainer);
            if (AppContext.config.hasSelectLocalMusic) {
                if (taskParams.canSelectMusic() && AppContext.config.hasNewCustomTask) {
                    updateSelectButtons();
                }
            }
        } else {
            addMenuItem(taskView);
            selectMenuItem(0);
        }

        // 查找是否有带内容的附件
        for (SAgcAttach attach : content.attachs) {
            if (!TextUtils.isEmpty(attach.contentId) && attach.contentType != null) {
                hasVideoTask = true;
                break;
            } else if (attach.fileType != null && attach.fileType != eFileType.PageVideo && !TextJoiner.isLocalPath(attach.contentId)) {
                hasVideoTask = true;
                break;
            }
        }
        if (!hasVideoTask) {
            taskView.onNoContent();
        }
        // Refreshes the buttons after onNoContent, whatever the config flags checked above.
        updateSelectButtons();

        // In non-edit mode with local music enabled, the page reports state changes through this
        // listener; each flag describes emptiness or the toolbar, so it is inverted into
        // visibility.
        if (!taskParams.editMode) {
            if (AppContext.config.hasSelectLocalMusic) {
                taskView.setButtonStateListener(new DoTaskPage.OnButtonStateListener() {
                    @Override
                    public void onLocalAudioButtonChanged(boolean isEmpty) {
                        setViewVisible(selectAudioButton, !isEmpty);
                    }

                    @Override
                    public void onPageTurnButtonChanged(boolean pointEmpty) {
                        setViewVisible(resetTurnPointView, !pointEmpty);
                    }

                    @Override
                    public void onChangeAudioButtonChanged(boolean showToolBar) {
                        setViewVisible(reselectAudioButton, !showToolBar);
                    }
                });
                // Syncs the buttons once more now that the listener is in place, since the
                // listener reports only later changes.
                updateSelectButtons();
            }
        }
        // The question button opens the popup for the same content the page was built from, in
        // both edit and normal mode.
        taskQuestionButton.setOnClickListener((view) -> showContentPopup(content, taskQuestionButton, view));
    }


    /**
     * Last step of a submit click; the negative handler is empty, and only the positive button
     * starts the upload with the current params.
     */
    private void showSubmitConfirm() {
        ConfirmDialog2 confirm = new ConfirmDialog2(getActivity2());
        confirm.setTitle(ResourceUtils2.getString(R.string.title_qrtj));
        confirm.setMessage(R.string.message_dig_submit_assignment_tip);
        confirm.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        confirm.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                doUpload(DoCustomTaskActivity.this, getTaskParams(DoCustomTaskActivity.this));
            }
        });

        confirm.show();
    }

    /**
     * Unlike the launch helpers, this also stores the content in the intent, so onCreate skips
     * loading, and the caller supplies its own result callback.
     */
    public static void startWithParams(BaseActivity activity, CustomTaskParams params, SAgcContent content, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(activity, DoCustomTaskActivity.class);
        IntentUtils.putExtra(intent, params);
        IntentUtils.putExtra(intent, content);

        activity.startActivityWithCallback(intent, activityResultCallback);
    }

    /**
     * Title comes from the task when there is one, else from the content. An upload that reports
     * failure does nothing further, so the activity stays open and no result is set.
     */
    private void uploadTask(final CustomTaskParams params) {
        String taskTitle = params.task != null ? params.task.getTitle() : params.content.title;

        taskView.upload(null, null, null, params.answerId, taskTitle, params.getTaskMode(), new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean success, String data) {
                if (success) {
                    // Event code 27 is dispatched with a 500 ms delay after every successful
                    // upload, with or without a task.
                    AppContext.managers.eventDispatcher.dispatchDelayed(27, null, 500);

                    // With a task, the returned data is the uploaded answer id; it is stored and
                    // then submitted as the task's answer while loading is shown.
                    if (params.task != null) {
                        setAnswerId(DoCustomTaskActivity.this, data);
                        showLoading();
                        doSubmitAnswer(DoCustomTaskActivity.this, params.task, data, new FinishCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    AppContext.managers.eventDispatcher.dispatch(136, null);

                                    // An element without a task sets the result and returns here,
                                    // without showing the score.
                                    if (params.task.getElement().task == null) {
                                        setResult(RESULT_OK);
                                        hideLoading();
                                        return;
                                    }
                                    // Stores the page's local data in the session under the task's
                                    // contentId before the score screen is opened.
                                    AppContext.session.taskRecords.put(params.task.getElement().task.contentId, getTaskView(DoCustomTaskActivity.this).getLocalData());
                                    // The score screen gets the task and answer ids and types, the
                                    // serial and answer-validity flags and the snapshot URL from
                                    // the task element; the activity is not finished here, and
                                    // RESULT_OK applies when it later closes.
                                    params.task.showScore(getActivity2(),
                                            params.task.getElement().task.contentId,
                                            params.task.getElement().task.contentType,
                                            eSCoreType.CustomTask,
                                            true,
                                            params.task.getElement().isAnswerContentIdValid(),
                                            params.task.getElement().isSerial(),
                                            params.task.getElement().task.taskId,
                                            params.task.getElement().answer.contentId,
                                            params.task.getElement().answer.contentType,
                                            params.task.getElement().task.snapShotUrl);
                                    setResult(RESULT_OK);
                                }
                                // Loading is hidden on failure as well; a failed answer update
                                // leaves the result unset and the activity open.
                                hideLoading();
                            }
                        });
                    } else {
                        // Without a task there is no answer to record, so a successful upload ends
                        // the activity at once with RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    static void doUpload(DoCustomTaskActivity activity, CustomTaskParams params) {
        activity.uploadTask(params);
    }

    /**
     * Builds a done answer from the task id and the uploaded answer id, then passes the update's
     * success flag through unchanged.
     */
    private void submitAnswer(AnswerTask homeworkTask, String answerId, final FinishCallback finishCallback) {
        SElmAnswer localAnswer = SElmAnswer.createCustomTaskDone(homeworkTask.getID(), answerId);
        homeworkTask.updateAnser(getActivity2(), localAnswer, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                finishCallback.onFinish(success);
            }
        });
    }

    static void doSubmitAnswer(DoCustomTaskActivity activity, AnswerTask homeworkTask, String answerId, final FinishCallback finishCallback) {
        activity.submitAnswer(homeworkTask, answerId, finishCallback);
    }

    /**
     * Precondition: taskParams.task, its element's task and its answer must be set, because the
     * snapshot URL, answer ids and task id all come from them.
     */
    public void openAnswerPreview(final BaseActivity activity) {
        PreviewLauncher.open(this, taskParams.task.getElement().task.snapShotUrl, taskParams.task.getElement().answer.contentId, taskParams.task.getElement().answer.contentType, taskParams.task.getElement().task.taskId);
    }

    /**
     * Shown on submit when a modified page has no page-turn points; the positive button starts
     * setting points instead of submitting, so the user must press submit again.
     */
    public void showPageTurnDialog() {
        ConfirmDialog2 confirm = new ConfirmDialog2(getActivity2());
        confirm.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        confirm.setMessage(ResourceUtils2.getString(R.string.description_change_music_image_content_need_set_page_turning_point));
        confirm.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        confirm.setPositiveButton(ResourceUtils2.getString(R.string.button_set_point_of_page_turning), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                if (getTaskView(DoCustomTaskActivity.this) != null) {
                    getTaskView(DoCustomTaskActivity.this).setPageTurnPoints();
                }
            }
        });
        confirm.show();
    }

    /**
     * Reads the action type passed back by a launched screen; only BackToBookView finishes this
     * activity as well, and other types or missing data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;
        String agENType = data.getStringExtra("actiontype");
        if (agENType == null)
            return;

        eScoreActionType actionType = eScoreActionType.valueOf(agENType);
        if (actionType == null) return;
        switch (actionType) {
            case BackToBookView:
                finish();
                break;

        }
    }

    /**
     * Back is swallowed while recording so the recording is not cut off by leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (taskView != null && taskView.isRecording()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Params must be read first, because the title, the buttons and the content load all depend on
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        taskParams = IntentUtils.getExtra(getIntent(), CustomTaskParams.class);
        savedContent = IntentUtils.getExtra(getIntent(), SAgcContent.class);
        answerId = taskParams.answerId;

        ColorFiltButton questionButton = null;
        String title;
        View submitButton = null;
        // Edit mode formats the title with the content title and adds the question and save
        // buttons, without audio controls.
        if (taskParams.editMode) {
            title = ResourceUtils2.getString(R.string.title_dzp_enqs_s);
            title = String.format(title, taskParams.content.title);
            taskContainer = createTextMenu(title);
            questionButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_zyt), R.dimen.spinner_5_length_w);
            submitButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_b_cun), R.dimen.spinner_2_length_w);
            submitButton.setLayoutParams(getMenuModel().createMarginParams(10));
        } else {
            // Normal mode takes its title from the task, so taskParams.task must be set when
            // editMode is false.
            title = taskParams.task.getTitle();
            taskContainer = createTextMenu(title);
            // Audio controls start hidden and are revealed later by updateSelectButtons or the
            // page listener; select and reselect both open local audio selection.
            if (AppContext.config.hasSelectLocalMusic) {
                selectAudioButton = getMenuModel().addImageButton(R.drawable.ls_select_audio);
                selectAudioButton.setVisibility(View.GONE);
                selectAudioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        getTaskView(DoCustomTaskActivity.this).selectLocalAudio();
                    }
                });
                reselectAudioButton = getMenuModel().addImageButton(R.drawable.ls_reselect_audio);
                reselectAudioButton.setVisibility(View.GONE);
                reselectAudioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        getTaskView(DoCustomTaskActivity.this).selectLocalAudio();
                    }
                });

                resetTurnPointView = getMenuModel().addRightText(ResourceUtils2.getString(R.string.button_reset_point_of_page_turning));
                resetTurnPointView.setLayoutParams(getMenuModel().createMarginParams(5));
                setViewVisible(resetTurnPointView, false);
                resetTurnPointView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        if (getTaskView(DoCustomTaskActivity.this) != null) {
                            getTaskView(DoCustomTaskActivity.this).setPageTurnPoints();
                        }
                    }
                });
            }

            // The submit button is hidden when hideSubmit is set but is still wired up below.
            questionButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_zyt), R.dimen.spinner_5_length_w);
            submitButton = getMenuModel().addButton(R.string.button_submit);
            submitButton.setLayoutParams(getMenuModel().createMarginParams(10));
            if (taskParams.hideSubmit) {
                submitButton.setVisibility(View.GONE);
            }
        }

        // Passed content is used at once; otherwise a progress indicator is shown and the content
        // is loaded.
        if (savedContent != null) {
            setupTask(savedContent, questionButton);
        } else {
            showProgressOnUi();
            String contentId;
            // A CustomAnswer is loaded by the answer id; every other AGC type is loaded by the
            // content id.
            if (taskParams.agcType == eLocalAgcType.CustomAnswer) {
                contentId = taskParams.answerId;
            } else {
                contentId = taskParams.contentId;
            }
            // questionButton is reassigned above and so cannot be captured by the anonymous
            // callback; this final copy can.
            final ColorFiltButton taskQuestionButton = questionButton;
            CustomTaskService.loadAgc(taskParams.agcType, contentId, eContentType.CustomTask, new ResponseCallback<AgcResponse>() {

                @Override
                public void onResponse(AgcResponse response, Exception exception) {
                    dismissLoading();
                    // If the response check fails, the activity finishes instead of showing an
                    // empty page.
                    if (ResponseChecker2.check(getApplicationContext(), response, exception, ResourceUtils2.getString(R.string.description_hqzyt))) {
                        setupTaskFor(DoCustomTaskActivity.this, response.content, taskQuestionButton);
                    } else {
                        finish();
                    }
                }
            });
        }

        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);
        // Back is ignored while recording. In normal mode, not preview, a page with pictures and
        // changes asks before leaving: yes finishes and stops audio, no dismisses the dialog.
        // Otherwise audio stops and the activity finishes at once.
        getMenuModel().setBackClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                if (getTaskView(DoCustomTaskActivity.this) != null && getTaskView(DoCustomTaskActivity.this).isRecording()) {
                    return;
                }
                if (!getTaskParams(DoCustomTaskActivity.this).editMode && !getTaskParams(DoCustomTaskActivity.this).preview) {
                    if (getTaskView(DoCustomTaskActivity.this) != null && !getTaskView(DoCustomTaskActivity.this).isPictureEmpty() && getTaskView(DoCustomTaskActivity.this).isModified()) {
                        final ConfirmDialog2 confirm = new ConfirmDialog2(getActivity2());
                        confirm.setTitle(ResourceUtils2.getString(R.string.title_tczy));
                        confirm.setMessage(ResourceUtils2.getString(R.string.message_dig_homeowrk_unfinish_exit_now));
                        confirm.setPositiveButton(ResourceUtils2.getString(R.string.button_shi), new ConfirmDialog2.OnViewClickListener() {

                            @Override
                            public void onClick(View view) {
                                finish();
                                AppContext.audioPlayer.stop();
                            }
                        });
                        confirm.setNegativeButton(ResourceUtils2.getString(R.string.button_fou), new ConfirmDialog2.OnViewClickListener() {

                            @Override
                            public void onClick(View view) {
                                confirm.dismiss();
                            }
                        });
                        confirm.show();
                        return;
                    }
                }
                AppContext.audioPlayer.stop();
                finish();
            }
        });
        // Submit passes through these checks in order: login, preview, recording, pictures, then
        // changes and page-turn points.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (!LoginChecker.isLoggedIn()) {
                    return;
                }
                if (getTaskView(DoCustomTaskActivity.this) != null) {
                    if (getTaskParams(DoCustomTaskActivity.this).preview) {
                        showToastSafely(ResourceUtils2.getString(R.string.message_tst_preview_mode_cannt_commit_task));
                        return;
                    }
                    // While recording, the toast depends on whether the recording has already
                    // finished; submission stops in both cases.
                    if (getTaskView(DoCustomTaskActivity.this).isRecording()) {
                        if (getTaskView(DoCustomTaskActivity.this).isRecordFinished()) {
                            showToastSafely(ResourceUtils2.getString(R.string.description_lywwc_qxtjlynr));
                        } else {
                            showToastSafely(ResourceUtils2.getString(R.string.description_lyz_bktjrw));
                        }
                        return;
                    }
                    if (!validateForSubmit(DoCustomTaskActivity.this)) {
                        return;
                    }
                    // An unchanged page finishes without upload and without setting a result, so
                    // launch callers receive false.
                    if (!getTaskView(DoCustomTaskActivity.this).isModified()) {
                        finish();
                    } else {
                        // A single page with music gets default page turning and goes straight to
                        // confirmation; any other case needs page-turn points. Example: 3 pages
                        // with music and no points opens the page-turn dialog, and 1 page with
                        // music skips it.
                        if (getTaskView(DoCustomTaskActivity.this).getPageCount() != 1 || getTaskView(DoCustomTaskActivity.this).getMusic() == null) {
                            if (getTaskView(DoCustomTaskActivity.this).isModified()
                                    && !getTaskView(DoCustomTaskActivity.this).hasPageTurnPoints()) {
                                showPageTurnDialog();
                            } else {
                                confirmSubmit(DoCustomTaskActivity.this);
                            }
                        } else {
                            getTaskView(DoCustomTaskActivity.this).applyDefaultPageTurning();
                            confirmSubmit(DoCustomTaskActivity.this);
                        }
                    }
                }
            }

        });
        // Registered after the menu and handlers so that preview requests can be served once the
        // page exists.
        registerSnapShotListener();
    }


    /**
     * Event code 42 opens the answer preview, but only while the activity is alive, the data is an
     * ActionEvent and the page has been set up.
     */
    private void registerSnapShotListener() {
        putListener(42, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (isActivityAlive() && data != null && data instanceof ActionEvent) {
                    final ActionEvent event = (ActionEvent) data;
                    if (getTaskView(DoCustomTaskActivity.this) != null) {
                        openAnswerPreview(event.activity);
                    }
                }
            }
        });
    }

    /**
     * The page is released and nulled before the menu, so any late callback finds a null page and
     * skips its work.
     */
    @Override
    protected void onDestroy() {
        if (taskView != null) {
            taskView.release();
            taskView = null;
        }
        releaseMenu();
        super.onDestroy();
    }

    /**
     * Accessors like this one let the anonymous listeners read or change the private state through
     * the activity instance.
     */
    static DoTaskPage getTaskView(DoCustomTaskActivity activity) {
        return activity.taskView;
    }

    static CustomTaskParams getTaskParams(DoCustomTaskActivity activity) {
        return activity.taskParams;
    }

    static void setAnswerId(DoCustomTaskActivity activity, String answerId) {
        activity.answerId = answerId;
    }

    static boolean validateForSubmit(DoCustomTaskActivity activity) {
        return activity.checkHasPictures();
    }

    static void setupTaskFor(DoCustomTaskActivity activity, SAgcContent content, ColorFiltButton taskQuestionButton) {
        activity.setupTask(content, taskQuestionButton);
    }

    static void confirmSubmit(DoCustomTaskActivity activity) {
        activity.showSubmitConfirm();
    }
}
